/*
 * Shows the user's saved shop goods in a swipeable list, loads them page by page from the
 * favorites service, and lets a row be deleted. onResume starts getData on a worker thread, and
 * each result goes to mhandler. mhandler updates list1 on the main thread and, while pages remain,
 * starts the next getData, so all pages load in a chain. The adapter holds the same list1 object,
 * so handler changes appear after notifyDataSetChanged. Deleting a row runs delStore on a worker
 * thread, and a 002 reply from either call hands off to LoginPostData, whose 16 reply reruns
 * getData.
 */
package com.renvalia.shop.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.DragDelItem;
import com.renvalia.publics.ListSlideView;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopStoreList extends BaseActivity {

	private LoadingDialog dialog;
	private ListSlideView listView;
	private ShopStoreAdapter adapter;
	/**
	 * Row data, one map of string fields per goods item. The adapter is given this same list, and
	 * only the main-thread handler changes it.
	 */
	private List<Map<String, String>> list1;
	/**
	 * Next page to request. getData sends the page it asked for in arg1 and then increments this,
	 * so after page 1 loads it holds 2.
	 */
	private int page = 1;
	/**
	 * Last error or server message. The worker writes it before posting code 2 or 12, and the
	 * handler shows it as a toast.
	 */
	private String string = "";
	/**
	 * Page count from the last successful reply. The load chain stops once page goes past it.
	 */
	private int totalPage = 1;
	private TextView goShop;
	private LinearLayout noStoreLin;
	private ImageView noStoreImg; 
	private TextView noStoreText1;
	/**
	 * Image name of the row being bound, reused by each getView call.
	 */
	private String urlImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_store_list);
		dialog = new LoadingDialog(this);
		list1 = new ArrayList<Map<String, String>>();
		listView = (ListSlideView) findViewById(R.id.shop_store_listview);
		adapter = new ShopStoreAdapter(list1);
		listView.setAdapter(adapter);
		noStoreLin = (LinearLayout) findViewById(R.id.shop_store_no_lin);
		noStoreImg = (ImageView) findViewById(R.id.shop_store_no_image);
		noStoreText1 = (TextView) findViewById(R.id.shop_store_no_text1);
		goShop = (TextView) findViewById(R.id.shop_store_go);
		
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Rows whose gcId is 1066, 1057 or 1219 only show a toast. Every other row opens
				// the goods detail page in ShowGoodsInfoWebView, with its goodsId in the url
				// query.
				if ("1066".equals(list1.get(position).get("gcId"))) {
					MyToast.t(ShopStoreList.this, "\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6");
				} else if ("1057".equals(list1.get(position).get("gcId"))||"1219".equals(list1.get(position).get("gcId"))){
					MyToast.t(ShopStoreList.this, "\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6");
				} else {
					Intent intent = new Intent(ShopStoreList.this,ShowGoodsInfoWebView.class);
					intent.putExtra("title", "\u5546\u54c1\u8be6\u60c5");
					intent.putExtra("url", C.conUrl+"/ec/appWap/oilactive/goodsDetail?id="+list1.get(position).get("goodsId"));
					startActivity(intent);
				}
			}
		});
		// Opens the goods list page in the same web view activity.
		goShop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopStoreList.this,ShowGoodsInfoWebView.class);
				intent.putExtra("title", "\u798f\u5229\u5546\u57ce");
				intent.putExtra("url", C.conUrl+"/ec/appWap/oilactive/goodsList?");
				startActivity(intent);
			}
		});
		

	}
	@Override
	protected void onResume() {
		// Each resume starts over from page 1. The old list is cleared only when page 1 loads
		// successfully, so a failed reload keeps the rows already shown.
		dialog.show();
		// Resetting page makes the next reply carry arg1 1, which is what lets the handler replace
		// the old rows.
		page = 1;
		new Thread(new Runnable() {
			public void run() {
				getData();
			}
		}).start();
		super.onResume();
	}
	
	public class ShopStoreAdapter extends BaseAdapter{
		
		private List<Map<String, String>> list;

		/**
		 * Keeps the list by reference, so changes made to list1 reach the adapter.
		 */
		public ShopStoreAdapter(List<Map<String, String>> list) {
			this.list = list;
		}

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final int index = position;
			// resolves <img> sources, which are drawable resource ids
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
	            @SuppressLint("NewApi")
				@Override
	            public Drawable getDrawable(String source) {
	                Drawable drawable = null;
	                // A src that is not a valid resource id gives null, and Html shows its default
	                // image instead.
	                try {
	                    drawable = getResources().getDrawable(Integer.parseInt(source));
	                    // The bounds add 5 px to the intrinsic size, so a 40x40 drawable is drawn
	                    // at 45x45.
	                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth()+5,drawable.getIntrinsicHeight()+5);
	                } catch (Exception e) {
	                    return null;
	                }
	                return drawable;
	            }
	        };
	        // A new row view is built only when there is nothing to recycle. The item layout is
	        // wrapped with the swipemenu view in a DragDelItem, and the holder is stored as its
	        // tag so recycled rows skip the lookups.
	        if (convertView == null) {
	            convertView = LayoutInflater.from(ShopStoreList.this).inflate(R.layout.shop_store_item, null);
	            View rightV = LayoutInflater.from(ShopStoreList.this).inflate(R.layout.swipemenu, null);
	            convertView = new DragDelItem(convertView,rightV);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.store_image);
				holder.name = (TextView) convertView.findViewById(R.id.store_name);
				holder.nowPrice = (TextView) convertView.findViewById(R.id.store_price_now);
				holder.marketPrice = (TextView) convertView.findViewById(R.id.store_price_market);
				holder.type = (TextView) convertView.findViewById(R.id.store_type_show);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Prices are rounded up to two decimals, so "12.3" gives "12.30" and "12.301" gives
			// "12.31". A scale of 2 always leaves a dot, so splitting on it gives the whole and
			// fraction parts used below.
			String nowPriceStr = new BigDecimal(list.get(position).get("goodsPrice")).setScale(2, BigDecimal.ROUND_UP).toString();
			String marketPriceStr = new BigDecimal(list.get(position).get("goodsMarketprice")).setScale(2, BigDecimal.ROUND_UP).toString();
			// gcId 1066 shows the unrounded market price string and an inline icon before the
			// name. 1057 shows the rounded price and a different icon. Other rows show the whole
			// part of the price in a larger font and the fraction in a smaller one.
			if ("1066".equals(list.get(position).get("gcId"))) {	
				holder.marketPrice.setText("\uffe5"+list.get(position).get("goodsMarketprice")+"\u5143");
				holder.name.setText(Html.fromHtml("<img src=\"2130838920\">  "+list.get(position).get("goodsName"), imgGetter, null));
				holder.type.setText("\u6c7d\u8f66\u7ef4\u4fdd");
			} else if ("1057".equals(list.get(position).get("gcId"))) {
				holder.marketPrice.setText("\uffe5"+marketPriceStr+"\u5143");
				holder.name.setText(Html.fromHtml("<img src=\"2130838921\">  "+list.get(position).get("goodsName"), imgGetter, null));
				
			} else {
				holder.marketPrice.setText(Html.fromHtml("<font size='15'>\uffe5</font>" +"<font size='18'>"+marketPriceStr.split("\\.")[0]+"</font>"+"<font size='15'>"+"."+marketPriceStr.split("\\.")[1]+"</font>"));
				holder.name.setText(list.get(position).get("goodsName"));
				holder.type.setText("\u798f\u5229\u5546\u57ce");
			}
			// The current price uses the same split, so "12.30" becomes a small currency sign, a
			// larger "12" and a small ".30".
			holder.nowPrice.setText(Html.fromHtml("<font size='12'>\uffe5</font>" +"<font size='15'>"+nowPriceStr.split("\\.")[0]+"</font>"+"<font size='12'>"+"."+nowPriceStr.split("\\.")[1]+"</font>"));
			// The strike-through is set on every bind, so recycled rows keep it.
			holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// The empty check runs first, but a null image name still goes to the placeholder
			// branch because the second test fails.
			if (!"".equals(list.get(index).get("goodsImage"))&&list.get(index).get("goodsImage")!=null) {
				urlImage = list.get(index).get("goodsImage");
				// The folder is the part of the image name before the first underscore, so
				// "88_a.jpg" loads from .../88/88_a.jpg. A name with no underscore makes substring
				// throw, and the catch shows the placeholder.
				try {
					String img = "http://images.example/app/im/shop/store/goods/" + urlImage.substring(0, urlImage.indexOf("_")) + "/"
							+ urlImage;
					Glide.with(ShopStoreList.this).load(img).centerCrop().placeholder(R.drawable.shop_image2).into(holder.image);
				} catch (Exception e) {
					holder.image.setImageResource(R.drawable.shop_image2);
				}
			} else {
				holder.image.setImageResource(R.drawable.shop_image2);
			}

			// The listener is set again on each bind so that index matches the row now shown. The
			// delete button opens a non-cancelable confirm dialog, and only its ok button starts
			// delStore.
			convertView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialogs = new AlertDialog.Builder(ShopStoreList.this).create();
					View view = LayoutInflater.from(ShopStoreList.this).inflate(R.layout.app_dialog_layout, null);
					TextView contentTxt = (TextView) view.findViewById(R.id.downloadTxt);
					ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
					TextView titleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
					Button okBtn = (Button) view.findViewById(R.id.download_dialog_ok);
					dialogs.setCancelable(false);
					dialogs.show();
					dialogs.getWindow().setContentView(view);
					contentTxt.setText("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6536\u85cf\u5417\uff1f");
					imageView.setImageResource(R.drawable.icon);
					titleTxt.setText("\u53cb\u60c5\u63d0\u793a");
					okBtn.setText("\u5220\u9664");
					okBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
							final String goodsId = list.get(index).get("goodsId");
							new Thread(new Runnable() {
								@Override
								public void run() {
									// The goods id is read on the UI thread before this starts.
									// The handler removes the row by that id, not by position.
									delStore(goodsId, index);
								}
							}).start();
						}
					});
					view.findViewById(R.id.download_dialog_cancle).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
				}
			});
			
			return convertView;
		}
		private class ViewHolder {
			public ImageView image;
			public TextView name;
			public TextView nowPrice;
			public TextView marketPrice;
			public TextView type;
		}
		
	}
	/**
	 * Fetches one page of favorites with type=0 and the current page, turns each item into a
	 * string map, and posts the result to mhandler. It runs on a worker thread and does no view
	 * work.
	 */
	private void getData(){
		Message msg = new Message();
		String url = C.getFavoritesDataOfShop;
		url += "type=0" + "&page=" + page;

		try {
			String reStr = HttpHelper.getJsonData(ShopStoreList.this, url, false, getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			// These branches compare with get, so they match only when code is a JSON string. The
			// 400 branch uses getString, which also accepts a number.
			if ("000".equals(reObject.get("code"))) {
				// Only page 1 clears the list, and later pages append to it. The items are
				// collected here and the handler changes the list on the main thread.
				List<Map<String, String>> pageList = new ArrayList<Map<String, String>>();
				msg.arg1 = page;
				page++;
				totalPage = reObject.getJSONObject("page").getInt("totalPage");
				JSONArray reArray = reObject.getJSONArray("favoritesInfo");
				if (reArray.length() != 0) {
					for (int i = 0; i < reArray.length(); i++) {
						JSONObject jsonObject = reArray.optJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("goodsId", jsonObject.getString("goodsId"));
						map.put("goodsImage", jsonObject.getString("goodsImage"));
						map.put("goodsName", jsonObject.getString("goodsName"));
						map.put("goodsPrice", jsonObject.getString("goodsPrice"));
						map.put("goodsMarketprice", jsonObject.getString("goodsMarketprice"));
						map.put("goodsSalenum", jsonObject.getString("goodsSalenum"));
						map.put("gcId", jsonObject.getString("gcId"));
						map.put("storeId", jsonObject.getString("storeId"));
						map.put("goodDtime", jsonObject.getString("goodDtime"));
						map.put("goodKtime", jsonObject.getString("goodKtime"));
						map.put("goodsJingle", jsonObject.getString("goodsJingle"));
						pageList.add(map);
					}
					msg.obj = pageList;
					msg.what = 1;
				} else {
					// An empty array gives code 0, the empty state.
					msg.what = 0;
				}
			} else if ("001".equals(reObject.get("code"))) {
				string = reObject.getString("message");
				msg.what = 2;
			} else if ("002".equals(reObject.get("code"))) {
				msg.what = 3;
			} else if ("1000".equals(reObject.get("code"))) {
				string = reObject.getString("message");
				msg.what = 2;
			} else if ("1001".equals(reObject.get("code"))) {
				string = reObject.getString("message");
				msg.what = 2;
			} else if ("400".equals(reObject.getString("code"))) {
				string = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			string = "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5";
			msg.what = 2;
			e.printStackTrace();
		}
		// A code that matches no branch leaves what at the Message default of 0, so it also shows
		// the empty state. Parse or network failures post 2 with a fixed message.
		mhandler.sendMessage(msg);
	}
	/**
	 * Asks the favorites delete service to remove one goods id for the member id saved under
	 * "cardid", with type 0 and delType 1. It posts 11 on success or 12 with a message, and 002
	 * asks for a re-login as getData does.
	 */
	private void delStore(String favId,int position){
		Message msg = new Message();
		String url = C.favoritesDelete;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberid", MySharedData.sharedata_ReadString(ShopStoreList.this, "cardid")));
		params.add(new BasicNameValuePair("type", "0"));
		params.add(new BasicNameValuePair("favId", favId));
		params.add(new BasicNameValuePair("delType", "1"));
		try {
			String reStr = HttpHelper.postJsonData(ShopStoreList.this, url, params, false, getResources().getInteger(R.integer.http_post_time));
			JSONObject reObject = new JSONObject(reStr);
			// The goods id is sent back, and the handler removes the row with that id.
			if ("000".equals(reObject.get("code"))) {
				Bundle data = new Bundle();
				data.putInt("position", position);
				data.putString("favId", favId);
				msg.setData(data);
				msg.what = 11;
			} else if ("001".equals(reObject.get("code"))) {
				string = reObject.getString("message");
				msg.what = 12;
			} else if ("002".equals(reObject.get("code"))) {
				msg.what = 3;
			} else if ("400".equals(reObject.get("code"))) {
				string = reObject.getString("message");
				msg.what = 12;
			} else {
				string = reObject.getString("message");
				msg.what = 12;
			}
		} catch (Exception e) {
			string = "\u53d6\u6d88\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5";
			msg.what = 12;
			e.printStackTrace();
		}
		mhandler.sendMessage(msg);
	}
	
	/**
	 * All worker results come back here on the main thread. The message codes are: 0 empty, 1 page
	 * loaded, 2 load error, 3 re-login, 16 logged in again, 11 deleted, 12 delete error.
	 */
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Shows the empty view and clears all rows. An empty array on any page reaches
				// here.
				noStoreLin.setVisibility(View.VISIBLE);
				noStoreImg.setImageResource(R.drawable.store_goods_no);
				noStoreText1.setVisibility(View.VISIBLE);
				if (list1.size() > 0) {
					list1.clear();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				noStoreLin.setVisibility(View.GONE);
				// Only the reply for page 1 replaces the rows, so a reload does not duplicate
				// items, while later pages append.
				if (msg.arg1 == 1 && list1.size() > 0) {
					list1.clear();
				}
				list1.addAll((List<Map<String, String>>) msg.obj);
				adapter.notifyDataSetChanged();
				// keep loading the following pages
				if (page <=totalPage) {
					// With totalPage 3, the replies for pages 1 and 2 leave page at 2 and 3 and
					// start another load. The reply for page 3 leaves page at 4 and stops.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							getData();
							
						}
					}).start();
				}
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				setErrorTxt(string);
				break;
			case 11:
				String favId = msg.getData().getString("favId");
				int position = -1;
				// The row is found by goods id. If a reload already dropped it, nothing is removed.
				for (int i = 0; i < list1.size(); i++) {
					if (favId != null && favId.equals(list1.get(i).get("goodsId"))) {
						position = i;
						break;
					}
				}
				if (position >= 0) {
					list1.remove(position);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// When the last row is deleted, the empty view returns.
				if (list1.size()==0) {
					noStoreLin.setVisibility(View.VISIBLE);
				}
				break;
			case 12:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				setErrorTxt(string);
				break;
			case 3:
				// The handler is passed along, so the login step can post its own messages to it.
				// getData is retried when the login answers 16 (logged in); a failed login (17)
				// fetches nothing.
				LoginPostData.rePostData(ShopStoreList.this, mhandler);
				break;
			// Posted back by the login step after a successful re-login. It retries from the
			// current page value, which the failed request did not change because only a 000 reply
			// increments it.
			case 16:
				new Thread(new Runnable() {
					@Override
					public void run() {
						getData();
					}
				}).start();
				break;

			default:
				break;
			}
		};
	};
		
	/**
	 * Every error path ends here as a short toast.
	 */
	private void setErrorTxt(String errorStr) {
		MyToast.t(ShopStoreList.this, errorStr);
	}
	
	/**
	 * Converts dp to pixels with the display density and truncates, so 10 dp at density 1.5 gives
	 * 15 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
}
