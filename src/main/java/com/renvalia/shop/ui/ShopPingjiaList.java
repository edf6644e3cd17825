/*
 * Shows a shop's customer reviews in a paged list with four filter tabs (all, high, middle, low).
 * A tap, the first screen or a scroll to the bottom starts a worker thread running getData, which
 * requests one page, parses the JSON into row maps and posts a Message to mhandler. mhandler runs
 * on the UI thread: it appends the rows to list, advances page, and binds or refreshes the
 * adapter. The shared loading and restart flags mean a new fetch starts only when none is running,
 * and a tab tap made during a fetch is replayed when that fetch answers. A "002" answer triggers a
 * re-login through LoginPostData, whose reply 16 fetches the same page again.
 */
package com.renvalia.shop.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopPingjiaList extends BaseActivity implements OnScrollListener {
	private LoadingDialog dialog;
	private TextView tv_all, tv_high, tv_middle, tv_low;
	private TextView tv_allNum, tv_highNum, tv_middleNum, tv_lowNum;
	private LinearLayout all, high, middle, low;
	private TextView noPingjia;
	private View line1, line2, line3, line4;
	/**
	 * Rows shown by ShopPingjiaAdapter, which reads this list directly; it is cleared by the tab
	 * listeners and filled by mhandler, both on the UI thread.
	 */
	private List<Map<String, String>> list;
	private ListView listView;
	private View loadMoreView;
	private ProgressBar loadMoreButton;
	/**
	 * Both come from the starting intent's extras and go unchanged into every request URL.
	 */
	private String evaId, type;
	/**
	 * Review counts per rating class, written by getData on the worker thread and shown by
	 * mhandler only while the "0" filter is active.
	 */
	private String allNum, goodNum, middleNum, badNum;
	private ShopPingjiaAdapter adapter;
	private int visibleLastIndex = 0;
	private String errorMessage;
	private int visibleItemCount;
	/**
	 * Next page to request, starting at 1; tab taps reset it to 1 and mhandler increments it on
	 * results 0 and 1.
	 */
	private int page = 1;
	/**
	 * totalPage, totalResult and showCount are copied from the server's "page" object on each
	 * successful answer; totalPage stops further paging in onScrollStateChanged.
	 */
	private int totalPage = 1;
	private int totalResult = 0;
	private int showCount = 0;
	/**
	 * Set by initAdapter to the smaller of totalResult and showCount.
	 */
	private int count = 0;
	/**
	 * Filter code sent as evaType; worker threads read this field when they run, not when they are
	 * created.
	 */
	private String evaType = "0";
	private boolean loading;// a fetch is running
	private boolean restart;// the filter changed while a fetch was running
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_pingjia_list);
		findViewById();
		onclick();
		// loading is set before the thread starts, so a tab tapped before the first answer arrives
		// takes the restart path instead of starting a second fetch.
		dialog.show();
		loading = true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getData(evaType);
			}
		}).start();
		
	}
	private void findViewById(){
		// Must run before onclick, since the listeners use these views; it also creates the dialog
		// that onCreate shows.
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (ProgressBar) loadMoreView.findViewById(R.id.loadMoreButton);	
		type=this.getIntent().getStringExtra("type");
		evaId=this.getIntent().getStringExtra("evaId");
		dialog=new LoadingDialog(this);
		all=(LinearLayout)findViewById(R.id.pingjia_all);
		high=(LinearLayout)findViewById(R.id.pingjia_high);
		middle=(LinearLayout)findViewById(R.id.pingjia_middle);
		low=(LinearLayout)findViewById(R.id.pingjia_low);
		tv_all=(TextView)findViewById(R.id.tv_pingjia_all);
		tv_allNum=(TextView)findViewById(R.id.tv_number_all);
		tv_high=(TextView)findViewById(R.id.tv_pingjia_high);
		tv_highNum=(TextView)findViewById(R.id.tv_number_high);
		tv_middle=(TextView)findViewById(R.id.tv_pingjia_middle);
		tv_middleNum=(TextView)findViewById(R.id.tv_number_middle);
		tv_low=(TextView)findViewById(R.id.tv_pingjia_low);
		tv_lowNum=(TextView)findViewById(R.id.tv_number_low);
		noPingjia=(TextView)findViewById(R.id.shop_pingjia_no);
		line1=findViewById(R.id.line_all);
		line2=findViewById(R.id.line_high);
		line3=findViewById(R.id.line_middle);
		line4=findViewById(R.id.line_low);
		
		list = new ArrayList<Map<String, String>>();
		listView = (ListView) findViewById(R.id.shop_pingjia_listview);
		// The list's scroll callbacks drive paging and track the last visible row.
		listView.setOnScrollListener(this);
		
	}
	private void onclick() {
			// 返回键监听
			findViewById(R.id.back1).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			// Each of the four tab listeners follows the same steps: grey every tab, highlight its
			// own, reset page to 1, store its filter code, empty list, then either mark restart if
			// a fetch is running or start a new one. Example: tapping "high" mid-fetch sets
			// evaType "1" and restart; when the old answer arrives mhandler drops it and fetches
			// page 1 of filter "1".
			all.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setMenuColor();
					page=1;
					tv_all.setTextColor(getResources().getColor(R.color.app_color));
					tv_allNum.setTextColor(getResources().getColor(R.color.app_color));
					line1.setBackgroundColor(getResources().getColor(R.color.app_color));
					evaType="0";
					// Emptying the list here lets mhandler's addAll start fresh, and page
					// returning to 2 after the fetch makes it bind a new adapter.
					if(list.size()>0){
						list.clear();
					}
					dialog.show();
					if (loading) {
						restart = true;
						return;
					}
					loading = true;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							getData(evaType);
						}
					}).start();
				}
			});
		
			high.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setMenuColor();
				page=1;
				tv_high.setTextColor(getResources().getColor(R.color.app_color));
				tv_highNum.setTextColor(getResources().getColor(R.color.app_color));
				line2.setBackgroundColor(getResources().getColor(R.color.app_color));
				evaType="1";
				if(list.size()>0){
					list.clear();
				}
				dialog.show();
				if (loading) {
					restart = true;
					return;
				}
				loading = true;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						getData(evaType);
					}
				}).start();
			}
		});
		
		middle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setMenuColor();
				page=1;
				tv_middle.setTextColor(getResources().getColor(R.color.app_color));
				tv_middleNum.setTextColor(getResources().getColor(R.color.app_color));
				line3.setBackgroundColor(getResources().getColor(R.color.app_color));
				evaType="2";
				if(list.size()>0){
					list.clear();
				}
				dialog.show();
				if (loading) {
					restart = true;
					return;
				}
				loading = true;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						getData(evaType);
					}
				}).start();
			}
		});
		
		low.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setMenuColor();
				page=1;
				tv_low.setTextColor(getResources().getColor(R.color.app_color));
				tv_lowNum.setTextColor(getResources().getColor(R.color.app_color));
				line4.setBackgroundColor(getResources().getColor(R.color.app_color));
				evaType="3";
				if(list.size()>0){
					list.clear();
				}
				dialog.show();
				if (loading) {
					restart = true;
					return;
				}
				loading = true;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						getData(evaType);
					}
				}).start();
			}
		});
	}
	/**
	 * Resets all four tabs to the unselected colours; each tab listener then colours only its own
	 * tab and underline.
	 */
	private void setMenuColor(){
		tv_all.setTextColor(getResources().getColor(R.color.grey));
		tv_allNum.setTextColor(getResources().getColor(R.color.grey));
		line1.setBackgroundColor(getResources().getColor(R.color.line_color));
		tv_high.setTextColor(getResources().getColor(R.color.grey));
		tv_highNum.setTextColor(getResources().getColor(R.color.grey));
		line2.setBackgroundColor(getResources().getColor(R.color.line_color));
		tv_middle.setTextColor(getResources().getColor(R.color.grey));
		tv_middleNum.setTextColor(getResources().getColor(R.color.grey));
		line3.setBackgroundColor(getResources().getColor(R.color.line_color));
		tv_low.setTextColor(getResources().getColor(R.color.grey));
		tv_lowNum.setTextColor(getResources().getColor(R.color.grey));
		line4.setBackgroundColor(getResources().getColor(R.color.line_color));
	}
	 /**
	  * Fetches page `page` of reviews for the given filter ("0" all, "1" high, "2" middle, "3"
	  * low). It then posts msg.what 0 (empty), 1 (rows in msg.obj), 2 (error in errorMessage) or
	  * 3 (login needed).
	  */
	 private void getData(String evaType){
		 Message msg=new Message();
		 String url=C.getShopPingjiaData;
		 // Example: type "a", evaId "5", filter "1", page 2 appends
		 // "type=a&evaId=5&evaType=1&page=2" to the base URL.
		 url+="type="+type+"&evaId="+evaId+"&evaType="+evaType+"&page="+page;
		 try{
				String reStr=HttpHelper.getJsonData(this, url,true,this.getResources().getInteger(R.integer.http_get_time_shop));
				JSONObject reObject = new JSONObject(reStr);
				if("000".equals(reObject.get("code"))){
					 // The page counter is advanced by mhandler only on code "000", so after a failed
					 // request the same page is asked for again next time.
					 JSONObject mPage = reObject.getJSONObject("page");
					 totalPage=mPage.getInt("totalPage");
					 totalResult=mPage.getInt("totalResult");
					 showCount=mPage.getInt("showCount");
					 JSONObject jsonObject = reObject.getJSONObject("evaInfo");
					 allNum = jsonObject.getString("all");
					 goodNum=jsonObject.getString("great");
					 middleNum=jsonObject.getString("general");
					 badNum=jsonObject.getString("bad");
					 JSONArray reArray = jsonObject.getJSONArray("evaluateList");
					 if (reArray.length() != 0) {						
						// Rows are built in a separate list and handed over in msg.obj, so list is
						// never changed on the worker thread.
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						for (int i = 0; i < reArray.length(); i++) {
							JSONObject jsonObject2 = reArray.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("evaluateContent", jsonObject2.getString("evaluateContent"));
							map.put("evaluateExplain", jsonObject2.getString("evaluateExplain"));
							map.put("evaluateImage", jsonObject2.getString("evaluateImage"));
							map.put("evaluateName", jsonObject2.getString("evaluateName"));
							map.put("evaluateScores", jsonObject2.getString("evaluateScores"));
							map.put("evaluateTime", jsonObject2.getString("evaluateTime"));
							rows.add(map);
						}
					
						msg.obj = rows;
						msg.what = 1;
					} else {
						msg.what = 0;
					}
				} else if ("002".equals(reObject.get("code"))) {
					msg.what = 3;
				} else {
					errorMessage = reObject.getString("message");
					msg.what = 2;
				}
		 }catch (Exception e) {
				errorMessage = "加载失败，请稍候重试";
				msg.what = 2;
				e.printStackTrace();
		 }
		 // This runs on a worker thread, so the result reaches the UI only through mhandler, which
		 // runs on the thread that created it and adds the rows in msg.obj to list.
		 mhandler.sendMessage(msg);
	 }	 
	/**
	 * Created as a field, so it is bound to the thread that builds the activity, which is the UI
	 * thread that mhandler's code expects.
	 */
	private Handler mhandler=new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			 // 16 and 17 answer the re-login of case 3: 16 fetches again, 17 only ends the wait
			 if (msg.what > 3 && msg.what != 16 && msg.what != 17) {
				 return;
			 }
			 // Every handled message clears loading before the restart check, so a fetch can start
			 // again from here or from a tap or scroll.
			 loading = false;
			 // A pending restart means this answer belongs to an old filter: its rows are not
			 // added and page is not advanced, and page 1 of the current evaType is fetched
			 // instead.
			 if (restart) {
				 restart = false;
				 loading = true;
				 new Thread(new Runnable() {
					 public void run() {
						 getData(evaType);
					 }
				 }).start();
				 return;
			 }
			 switch (msg.what) {
			case 0:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// page advances even with no rows, so the next scroll compares a larger page
				// against totalPage.
				page++;
				listView.setVisibility(View.GONE);
				noPingjia.setVisibility(View.VISIBLE);
				break;
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				list.addAll((List<Map<String, String>>) msg.obj);
				page++;
				listView.setVisibility(View.VISIBLE);
				//第一次tab点中获取评价的总数以显示
				if("0".equals(evaType)){
					tv_allNum.setText(allNum);
					tv_highNum.setText(goodNum);
					tv_middleNum.setText(middleNum);
					tv_lowNum.setText(badNum);
				}
				// page was incremented above on success, so 2 means the first page has just arrived
				// and a fresh adapter is bound; higher values mean a later page was appended.
				if (page == 2) {
					noPingjia.setVisibility(View.GONE);
					initAdapter();
					listView.setAdapter(adapter);
				} else if (page > 2) {
					if (adapter == null) {
						noPingjia.setVisibility(View.GONE);
						initAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
						// Keeps the view near where the user stopped; example: last visible index
						// 9 with 6 rows visible selects row 4.
						listView.setSelection(visibleLastIndex - visibleItemCount + 1);
					}
				}
				break;
			// page is not advanced here, so the next scroll to the bottom asks for the same page.
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				listView.setVisibility(View.GONE);
				noPingjia.setVisibility(View.VISIBLE);
				setErrorTxt(errorMessage);
				break;
			case 3:
				LoginPostData.rePostData(ShopPingjiaList.this, mhandler);
				loading = true;// until the login answers
				break;
			// The re-login succeeded, so the same page is fetched again; the case then continues
			// into default, which does nothing.
			case 16:
				loading = true;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						getData(evaType);
					}
				}).start();
			default:
				break;
			}
		}
	};
	
	private void initAdapter() {
		// Example: totalResult 7 and showCount 10 give count 7; with totalResult 0 no adapter is
		// created and the existing adapter field stays as it was.
		if (totalResult >= 1) {
			if (totalResult < showCount) {
				count = totalResult;
			} else {
				count = showCount;
			}			
			adapter = new ShopPingjiaAdapter();
		}
	}

	private void setErrorTxt(String errorStr) {
		MyToast.t(this, errorStr);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading is triggered only when scrolling stops and the last visible index computed in
		// onScroll equals the adapter's last row.
		int itemsLastIndex = adapter.getCount() - 1;
		int lastIndex = itemsLastIndex;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
			// page has passed totalPage once every page is in; example: totalPage 3, after the
			// third page page is 4, so the footer is hidden and nothing is requested.
			if (page > totalPage) {
				loadMoreView.setVisibility(View.GONE);
			} else if (!loading) {
				// 滑到底部时加载下一页
				loading = true;
				new Thread(new Runnable() {			
					@Override
					public void run() {
						getData(evaType);
					}
				}).start();	
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Example: first visible row 5 with 6 rows visible gives last visible index 10.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		loadMoreView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reads list on each call, so the list view only reflects appended rows after
	 * notifyDataSetChanged in mhandler.
	 */
	public class ShopPingjiaAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row already carries its ViewHolder as tag, so child views are looked up
			// only once per inflated row.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				getLayoutInflater();
				convertView = LayoutInflater.from(ShopPingjiaList.this).inflate(
						R.layout.shop_pingjia_item, null);
				//姓名
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.item_name);
				
				//评论内容
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.item_content);	
				
				//评论时间
				viewHolder.date = (TextView) convertView
						.findViewById(R.id.item_date);
		
				//商户回复内容
				viewHolder.reply = (TextView) convertView
						.findViewById(R.id.item_replay);	
				
				//商户回复布局
				viewHolder.replayLin = (LinearLayout) convertView
						.findViewById(R.id.item_replay_lin);	
				
				//星级
				viewHolder.star1 = (ImageView) convertView
						.findViewById(R.id.item_star1);		
				viewHolder.star2 = (ImageView) convertView
						.findViewById(R.id.item_star2);		
				viewHolder.star3 = (ImageView) convertView
						.findViewById(R.id.item_star3);	
				viewHolder.star4 = (ImageView) convertView
						.findViewById(R.id.item_star4);	
				viewHolder.star5 = (ImageView) convertView
						.findViewById(R.id.item_star5);	
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.name.setText(list.get(position).get("evaluateName"));
			viewHolder.content.setText(list.get(position).get("evaluateContent"));
			viewHolder.date.setText(list.get(position).get("evaluateTime"));
			// Scores "1" to "4" fill that many leading stars with star2 and the rest with star1;
			// any other value, "5" included, fills all five with star2.
			if("1".equals(list.get(position).get("evaluateScores"))){
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star1);
				viewHolder.star3.setImageResource(R.drawable.star1);
				viewHolder.star4.setImageResource(R.drawable.star1);
				viewHolder.star5.setImageResource(R.drawable.star1);
			}else if("2".equals(list.get(position).get("evaluateScores"))){
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star2);
				viewHolder.star3.setImageResource(R.drawable.star1);
				viewHolder.star4.setImageResource(R.drawable.star1);
				viewHolder.star5.setImageResource(R.drawable.star1);
			}else if("3".equals(list.get(position).get("evaluateScores"))){
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star2);
				viewHolder.star3.setImageResource(R.drawable.star2);
				viewHolder.star4.setImageResource(R.drawable.star1);
				viewHolder.star5.setImageResource(R.drawable.star1);
			}else if("4".equals(list.get(position).get("evaluateScores"))){
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star2);
				viewHolder.star3.setImageResource(R.drawable.star2);
				viewHolder.star4.setImageResource(R.drawable.star2);
				viewHolder.star5.setImageResource(R.drawable.star1);
			}else{
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star2);
				viewHolder.star3.setImageResource(R.drawable.star2);
				viewHolder.star4.setImageResource(R.drawable.star2);
				viewHolder.star5.setImageResource(R.drawable.star2);
			}
			//设置回复内容是否显示,界面是否显示
			if(!"".equals(list.get(position).get("evaluateExplain"))){
				viewHolder.replayLin.setVisibility(View.VISIBLE);
				viewHolder.reply.setText(list.get(position).get("evaluateExplain"));
			}else{
				viewHolder.replayLin.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds the child views of one row so getView can refill them without searching the layout
		 * again.
		 */
		private class ViewHolder {
			public TextView name;
			public TextView content;
			public TextView date;
			public TextView score;
			public TextView reply;
			public ImageView star1,star2,star3,star4,star5;
			public LinearLayout replayLin;
		}
	}
}
