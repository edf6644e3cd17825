/*
 * Shows one store's evaluations in a paged list, with four filter tabs (all, high, middle, low)
 * whose counts come from the server. Each fetch runs getData on a new worker thread, which parses
 * the JSON answer and posts a Message to mhandler: 0 for no rows, 1 with rows, 2 for an error and
 * 3 to ask for a re-login. The handler runs on the main thread, appends rows to the shared list,
 * advances page and builds or refreshes the adapter. The loading and restart flags start a new
 * fetch only when none is pending, and replay a fetch whose filter changed meanwhile.
 */
package com.renvalia.carFile.baoyang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

/**
 * 店铺评价查看
 */
public class BaoyangPingjiaList extends BaseActivity implements AbsListView.OnScrollListener {

	private ListView listView;
	private TextView noPingjia;
	private TextView tv_allNum;
	private TextView tv_all;
	private TextView tv_highNum;
	private TextView tv_high;
	private TextView tv_middleNum;
	private TextView tv_middle;
	private TextView tv_lowNum;
	private TextView tv_low;

	private View line1;
	private View line2;
	private View line3;
	private View line4;

	/**
	 * Tab counts from the server's evaCount object; the worker writes them and the handler shows
	 * them only while evaType is "0".
	 */
	private String allNum;
	private String goodNum;
	private String middleNum;
	private String badNum;

	private LinearLayout all;
	private LinearLayout high;
	private LinearLayout middle;
	private LinearLayout low;

	private String type;

	private LoadingDialog dialog;
	private ShopPingjiaAdapter adapter;
	private List<Map<String, String>> list;// 存放数据

	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private View loadMoreView; // 加载更多
	private ProgressBar loadMoreButton;// 加载更多进度
	/**
	 * Next page to request. It starts at 1, the handler adds one after each "000" answer, and
	 * every tab click resets it to 1.
	 */
	private int page = 1; // 页码
	/**
	 * Taken from the latest "000" answer; onScrollStateChanged stops fetching once page exceeds
	 * it.
	 */
	private int totalPage = 1;
	/**
	 * totalResult and showCount come from the same page object and are read only by initAdapter.
	 */
	private int totalResult = 0;
	private int showCount = 0;
	private int count = 0;

	/**
	 * Filter sent as the evaType query parameter: the tab listeners set "0" for all, "1" for high,
	 * "2" for middle and "3" for low.
	 */
	private String evaType = "0";
	private String storeId;// store Id(店铺id)

	/**
	 * The worker writes this before posting what 2, and handler case 2 shows it in a toast.
	 */
	private String errorMsg;

	private boolean loading;// a fetch is running
	private boolean restart;// the filter changed while a fetch was running

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_pingjia_list);
		initState();
		findViewById();
		onclick();
		// The dialog is shown before the worker starts; every handler path except the relogin path
		// (3) dismisses it, and a failed relogin (17) does.
		dialog.show();
		// Set before the thread starts, so a tab clicked before the first answer takes the restart
		// path instead of starting a second fetch.
		loading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				getData(evaType);
			}
		}).start();
	}

	/**
	 * This no-argument overload looks up all views once; the calls inside it resolve to the
	 * Activity's findViewById(int), not to itself.
	 */
	private void findViewById() {
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null); // 加载更多页面
		loadMoreButton = (ProgressBar) loadMoreView
				.findViewById(R.id.loadMoreButton);

		// Read from the launching intent; if the extra is missing, string concatenation in getData
		// puts the text "null" into the URL.
		storeId = getIntent().getStringExtra("storeId");

		dialog = new LoadingDialog(this);
		all = (LinearLayout) findViewById(R.id.pingjia_all);
		high = (LinearLayout) findViewById(R.id.pingjia_high);
		middle = (LinearLayout) findViewById(R.id.pingjia_middle);
		low = (LinearLayout) findViewById(R.id.pingjia_low);

		tv_all = (TextView) findViewById(R.id.tv_pingjia_all);
		tv_allNum = (TextView) findViewById(R.id.tv_number_all);
		tv_high = (TextView) findViewById(R.id.tv_pingjia_high);
		tv_highNum = (TextView) findViewById(R.id.tv_number_high);
		tv_middle = (TextView) findViewById(R.id.tv_pingjia_middle);
		tv_middleNum = (TextView) findViewById(R.id.tv_number_middle);
		tv_low = (TextView) findViewById(R.id.tv_pingjia_low);
		tv_lowNum = (TextView) findViewById(R.id.tv_number_low);
		noPingjia = (TextView) findViewById(R.id.shop_pingjia_no);

		line1 = findViewById(R.id.line_all);
		line2 = findViewById(R.id.line_high);
		line3 = findViewById(R.id.line_middle);
		line4 = findViewById(R.id.line_low);

		list = new ArrayList<Map<String, String>>();
		listView = (ListView) findViewById(R.id.shop_pingjia_listview);
		// This activity is the scroll listener, so onScroll and onScrollStateChanged drive paging.
		listView.setOnScrollListener(this);
	}

	/**
	 * The four tab listeners differ only in which tab is highlighted and which evaType they set;
	 * back1 closes the screen.
	 */
	private void onclick() {
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each tab click greys every tab, highlights its own, restarts at page 1 with an empty
		// list and fetches.
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setMenuColor();
				page = 1;
				tv_all.setTextColor(getResources().getColor(R.color.app_color));
				tv_allNum.setTextColor(getResources().getColor(
						R.color.app_color));
				line1.setBackgroundColor(getResources().getColor(
						R.color.app_color));

				evaType = "0";
				// Emptying list before the fetch keeps rows of the old filter from mixing with the
				// new one, since the handler only appends.
				if (list.size() > 0) {
					list.clear();
				}
				dialog.show();
				// A fetch is still pending, so its answer must not be shown. Setting restart makes
				// the handler drop it and fetch again with the evaType and page set here.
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
		high.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setMenuColor();
				page = 1;
				tv_high.setTextColor(getResources()
						.getColor(R.color.app_color));
				tv_highNum.setTextColor(getResources().getColor(
						R.color.app_color));
				line2.setBackgroundColor(getResources().getColor(
						R.color.app_color));

				evaType = "1";
				if (list.size() > 0) {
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
		middle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setMenuColor();
				page = 1;
				tv_middle.setTextColor(getResources().getColor(
						R.color.app_color));
				tv_middleNum.setTextColor(getResources().getColor(
						R.color.app_color));
				line3.setBackgroundColor(getResources().getColor(
						R.color.app_color));

				evaType = "2";
				if (list.size() > 0) {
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
		low.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setMenuColor();
				page = 1;
				tv_low.setTextColor(getResources().getColor(R.color.app_color));
				tv_lowNum.setTextColor(getResources().getColor(
						R.color.app_color));
				line4.setBackgroundColor(getResources().getColor(
						R.color.app_color));

				evaType = "3";
				if (list.size() > 0) {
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
	 * Resets all four tabs to the unselected colours; each click listener calls it first and then
	 * recolours one tab.
	 */
	private void setMenuColor() {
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
	 * Called only on worker threads. It builds the query, e.g. storeId "12", evaType "1", page 2
	 * gives storeId=12&evaType=1&page=2 after C.getStoreEvaluate, and reports the outcome through
	 * a single message.
	 */
	private void getData(String evaType) {
		Message msg = new Message();
		String url = C.getStoreEvaluate;
		url += "storeId=" + storeId + "&evaType=" + evaType + "&page=" + page;
		try {
			String reStr = HttpHelper.getJsonData(this, url, true, getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			// "000" is success, "002" asks for a re-login, and any other code is shown using the
			// server's message field.
			if ("000".equals(reObject.get("code"))) {
				// page is advanced by mhandler only for a "000" response, so a failed or
				// relogin-triggering request retries the same page next time.
				// 分页信息
				JSONObject pageObject = reObject.getJSONObject("page");
				// These paging values are kept for onScrollStateChanged and initAdapter.
				totalPage = pageObject.getInt("totalPage");
				totalResult = pageObject.getInt("totalResult");
				showCount = pageObject.getInt("showCount");

				// 总数目

				JSONObject evaCountObject = reObject.getJSONObject("evaCount");
				allNum = evaCountObject.getString("allEva");
				goodNum = evaCountObject.getString("goodEva");
				middleNum = evaCountObject.getString("noBadEva");
				badNum = evaCountObject.getString("badEva");

				// An empty evaInfo array yields what 0 on any page, and the handler then hides the
				// list and shows the no-evaluation text.
				JSONArray reArray = reObject.getJSONArray("evaInfo");
				if (reArray.length() != 0) {
					// Rows go into a new local list so the worker never touches list, which the
					// adapter reads on the main thread.
					List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
					for (int i = 0; i < reArray.length(); i++) {
						JSONObject evaItem = reArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						// JSON fields are renamed here to the map keys that
						// ShopPingjiaAdapter.getView reads.
						map.put("evaluateContent",
								evaItem.getString("evaContent"));
						map.put("evaluateImage", evaItem.getString("useHead"));
						map.put("evaluateName", evaItem.getString("useTel"));
						map.put("evaluateScores",
								evaItem.getString("evaScore"));
						map.put("evaluateTime", evaItem.getString("evaTime"));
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
				errorMsg = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			errorMsg = "加载失败，请稍候重试";
			msg.what = 2;
			e.printStackTrace();
		}
		// Runs on a worker thread, so all view updates go through mhandler to reach the main
		// thread; the parsed rows travel in msg.obj and are added to list on the main thread.
		mhandler.sendMessage(msg);
	}

	/**
	 * Creates the adapter only when the server reports at least one result; otherwise adapter
	 * keeps its old value. count is the smaller of totalResult and showCount, e.g. 7 and 10 give
	 * 7.
	 */
	private void initAdapter() {
		if (totalResult < 1) {
		} else {
			if (totalResult < showCount) {
				count = totalResult;
			} else {
				count = showCount;
			}
			adapter = new ShopPingjiaAdapter();
		}
	}

	/**
	 * Built as a field, so it is tied to the main thread's looper and every view change happens
	 * there.
	 */
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 16 and 17 answer the re-login of case 3: 16 fetches again, 17 only ends the wait
			if (msg.what > 3 && msg.what != 16 && msg.what != 17) {
				return;
			}
			// Any answer handled below clears the pending state; case 3 and case 16 set it again
			// because they leave or start another request.
			loading = false;
			// The answer belongs to a filter replaced by a tab click, so it is dropped without
			// touching page or list. The dialog the click showed stays up until the new answer.
			// E.g. clicking high during the first all fetch replays with evaType "1" and page 1.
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
				// page advances even with no rows, so the next fetch asks for the following page.
				page += 1;
				listView.setVisibility(View.GONE);
				noPingjia.setVisibility(View.VISIBLE);
				break;
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Rows parsed by the worker are appended to the list the adapter reads.
				list.addAll((List<Map<String, String>>) msg.obj);
				page += 1;
				listView.setVisibility(View.VISIBLE);
				// Counts refresh only on the all filter; the other tabs keep the last counts seen
				// there.
				if ("0".equals(evaType)) {
					tv_allNum.setText(allNum);
					tv_highNum.setText(goodNum);
					tv_middleNum.setText(middleNum);
					tv_lowNum.setText(badNum);
				}
				// page is incremented above after each successful fetch, so page == 2 here means the
				// first page of the current filter was just loaded; a tab click resets page to 1
				// before fetching.
				if (page == 2) {// 第一次加载做初始化
					noPingjia.setVisibility(View.GONE);
					initAdapter();
					listView.setAdapter(adapter);
				} else if (page > 2) {
					// adapter can still be null here if initAdapter skipped creating it on the
					// first page because totalResult was below 1.
					if (adapter == null) {
						noPingjia.setVisibility(View.GONE);
						initAdapter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
						// visibleLastIndex - visibleItemCount + 1 is the first visible row before
						// the refresh, e.g. last 9 and 10 visible give 0, so the list stays where
						// the user left it.
						listView.setSelection(visibleLastIndex - visibleItemCount
								+ 1); // 设置选中项
					}
				}
				break;
			// Errors hide the list and show the no-evaluation text together with a toast; page is
			// left as it was, so the next fetch repeats the same page.
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				listView.setVisibility(View.GONE);
				noPingjia.setVisibility(View.VISIBLE);
				setErrorTxt(errorMsg);
				break;
			case 3:
				// Code "002" from the server leads here: a re-login is posted; the same filter and
				// page are fetched again on a new thread when the login answers 16 (logged in). A
				// failed login (17) fetches nothing and closes the dialog.
				LoginPostData.rePostData(BaoyangPingjiaList.this, mhandler);
				// The flag stays set so scroll and tab clicks do not start a fetch while the login
				// is pending.
				loading = true;// until the login answers
				break;
			case 17:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case 16:
				loading = true;
				new Thread(new Runnable() {
					public void run() {

						getData(evaType);
					}
				}).start();
				break;

			default:
				break;
			}
		}
	};

	private void setErrorTxt(String errorStr) {
		MyToast.t(this, errorStr);
	}

	/**
	 * Reads the activity's shared list directly, so it reflects list changes once
	 * notifyDataSetChanged runs or the adapter is set again.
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
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				getLayoutInflater();
				convertView = LayoutInflater.from(BaoyangPingjiaList.this)
						.inflate(R.layout.shop_pingjia_item, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
				viewHolder.content = (TextView) convertView .findViewById(R.id.item_content);
				viewHolder.date = (TextView) convertView.findViewById(R.id.item_date);
				viewHolder.reply = (TextView) convertView .findViewById(R.id.item_replay);
				viewHolder.replayLin = (LinearLayout) convertView .findViewById(R.id.item_replay_lin);
				viewHolder.star1 = (ImageView) convertView.findViewById(R.id.item_star1);
				viewHolder.star2 = (ImageView) convertView.findViewById(R.id.item_star2);
				viewHolder.star3 = (ImageView) convertView.findViewById(R.id.item_star3);
				viewHolder.star4 = (ImageView) convertView.findViewById(R.id.item_star4);
				viewHolder.star5 = (ImageView) convertView.findViewById(R.id.item_star5);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 手机号第4到7位打码
			String phone = list.get(position).get("evaluateName");
			// Numbers longer than six characters have indices 3 to 6 replaced with stars, e.g.
			// 13812345678 becomes 138****5678, and 1234567 becomes 123****. Shorter or empty
			// values are shown as they are.
			if(!TextUtils.isEmpty(phone) && phone.length() > 6){
				StringBuilder sb = new StringBuilder();
				for(int j = 0; j < phone.length(); j++){
					char c = phone.charAt(j);
					if(j >= 3 && j <= 6){
						sb.append('*');
					}else{
						sb.append(c);
					}
				}
				phone=sb.toString();
			}
			viewHolder.name.setText(phone);
			// An empty content string shows a placeholder text instead of a blank row.
			if ("".equals(list.get(position).get("evaluateContent"))) {
				viewHolder.content.setText("评价内容为空。");
			} else {
				viewHolder.content.setText(list.get(position).get(
						"evaluateContent"));
			}
			viewHolder.date.setText(list.get(position).get("evaluateTime"));
			// Scores "1" to "4" show that many star2 images and star1 for the rest; any other
			// value, including "5" or a missing key, shows five star2 images.
			if ("1".equals(list.get(position).get("evaluateScores"))) {
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star1);
				viewHolder.star3.setImageResource(R.drawable.star1);
				viewHolder.star4.setImageResource(R.drawable.star1);
				viewHolder.star5.setImageResource(R.drawable.star1);
			} else if ("2"
					.equals(list.get(position).get("evaluateScores"))) {
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star2);
				viewHolder.star3.setImageResource(R.drawable.star1);
				viewHolder.star4.setImageResource(R.drawable.star1);
				viewHolder.star5.setImageResource(R.drawable.star1);
			} else if ("3"
					.equals(list.get(position).get("evaluateScores"))) {
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star2);
				viewHolder.star3.setImageResource(R.drawable.star2);
				viewHolder.star4.setImageResource(R.drawable.star1);
				viewHolder.star5.setImageResource(R.drawable.star1);
			} else if ("4"
					.equals(list.get(position).get("evaluateScores"))) {
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star2);
				viewHolder.star3.setImageResource(R.drawable.star2);
				viewHolder.star4.setImageResource(R.drawable.star2);
				viewHolder.star5.setImageResource(R.drawable.star1);
			} else {
				viewHolder.star1.setImageResource(R.drawable.star2);
				viewHolder.star2.setImageResource(R.drawable.star2);
				viewHolder.star3.setImageResource(R.drawable.star2);
				viewHolder.star4.setImageResource(R.drawable.star2);
				viewHolder.star5.setImageResource(R.drawable.star2);
			}
			// The reply row is hidden on every row, including recycled ones.
			viewHolder.replayLin.setVisibility(View.GONE);
			return convertView;
		}

		private class ViewHolder {
			public TextView name;
			public TextView date;
			public TextView content;
			public TextView reply;
			public LinearLayout replayLin;
			public TextView score;
			public ImageView star1;
			public ImageView star2;
			public ImageView star3;
			public ImageView star4;
			public ImageView star5;
		}

	}

	/**
	 * When scrolling stops with the last row visible, it loads the next page unless all pages are
	 * loaded or a fetch is pending. E.g. with totalPage 3, after three loads page is 4, so no more
	 * fetches start.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == itemsLastIndex) {
			// 滚动到底部时加载下一页
			if (page > totalPage) {
				loadMoreView.setVisibility(View.GONE);
			} else if (!loading) {
				loading = true;
				new Thread(new Runnable() {
					public void run() {

						getData(evaType);
					}
				}).start();
			}
		}
	}

	/**
	 * Stores the last visible row for paging and for restoring the position after a refresh, e.g.
	 * first 5 with 6 visible gives 10.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		loadMoreView.setVisibility(View.VISIBLE);
	}

}
