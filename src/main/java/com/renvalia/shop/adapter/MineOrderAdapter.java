/*
 * Binds each of a member's orders to a list row showing its source label, goods count, total and
 * the action buttons its state and type allow, and turns taps into navigation, dialogs or server
 * calls. Two parallel lists feed it: items holds one map of order fields per row, and lists holds
 * that order's goods rows at the same index, whose first entry also carries store and buyer
 * details. getView computes the displayed total, hides every action button and then shows only
 * those chosen by order_state and typeId. The return and delete buttons run updateOrderState on a
 * new thread, which reports to the Handler given to the constructor.
 */
package com.renvalia.shop.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.baoyang.BaoyangPingjiaList;
import com.renvalia.carFile.baoyang.PaySelectBaoyangActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.MemberOrderInfoActivity;
import com.renvalia.shop.ui.PaySelectVipActivity;
import com.renvalia.shop.ui.ShopPingJiaActivity;
import com.renvalia.shop.ui.WebViewDemo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineOrderAdapter extends BaseAdapter
{

	/**
	 * Used for inflating, dialogs and starting activities; the return dialog casts it to Activity,
	 * so the adapter must be built with an Activity context.
	 */
	private Context context;
	/**
	 * One map of order fields per row; getCount follows its size, so lists needs an entry at every
	 * index used here.
	 */
	private List<Map<String, String>> items;
	private LayoutInflater inflater;
	/**
	 * Goods rows per order, indexed like items; several places read get(0) of an entry, so no
	 * entry may be empty.
	 */
	private List<List<Map<String, String>>> lists;
	/**
	 * Replaced with a new child adapter on every getView call, so it only refers to the row bound
	 * most recently.
	 */
	private MineChildOrderAdapter adapter;
	/**
	 * Read only for typeId 10 in state "30": an empty value picks one status label, anything else
	 * the other.
	 */
	private String orderState;
	private LinearLayout linearLayout;
	/**
	 * Scratch count, reset to 0 and set while binding a state "10" row, then copied into a local
	 * for the pay listener.
	 */
	private int size;
	private BigDecimal bigDecimal;
	private String goodsInfoStr;
	private String payResult;
	/**
	 * Receives updateOrderState results: what 66 after a successful type "1" request, 67 after any
	 * other successful type, with the row position in the data bundle.
	 */
	private  Handler handler;
	/**
	 * Choices shown in the return dialog; the tapped index selects the reason text sent to the
	 * server.
	 */
	private String[] reasons = {"改买其他商品", "改用其他配送方式", "从其他店铺购买", "其它原因"};
	/**
	 * Keeps the given list references, so the owner can change the lists and call
	 * notifyDataSetChanged to rebind.
	 */
	public MineOrderAdapter(Context context, String orderState, List<Map<String, String>> items,
			 List<List<Map<String, String>>> lists,Handler handler)
	{

		this.context = context;
		this.items = items;
		this.orderState = orderState;
		this.lists = lists;
		this.handler = handler;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
			return items.size();

	}

	@Override
	public Object getItem(int position)
	{

		return items.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable once the lists change.
	 */
	@Override
	public long getItemId(int position)
	{

		return position;
	}

	/**
	 * Listeners are set again on every bind, so each one captures the values of the order now
	 * shown rather than the order a recycled view held before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		final ViewHold viewHold;

			// View holder pattern: child lookups run once per inflated view, and the holder
			// travels in the view's tag for reuse.
			if (null == convertView)
			{
				// Inflated with a null parent, so layout params on the item layout's root are not
				// applied.
				convertView = inflater.inflate(R.layout.shop_order_item, null);
				viewHold = new ViewHold();
				/**
				 * 会员
				 */
				viewHold.shop_order_item_member_ll = (LinearLayout) convertView
						.findViewById(R.id.shop_order_item_member_ll);
				
				viewHold.member_storeName = (TextView) convertView
						.findViewById(R.id.shop_order_item_member_shopname);
				viewHold.member_orderState = (TextView) convertView
						.findViewById(R.id.shop_order_item_member_orderstate);
				viewHold.shop_order_item_member_lv = (MyListView) convertView
						.findViewById(R.id.shop_order_item_member_lv);
				viewHold.member_goodsNum = (TextView) convertView
						.findViewById(R.id.shop_order_item_member_count);
				viewHold.member_goodsMoney = (TextView) convertView
						.findViewById(R.id.shop_order_item_member_summoney);
				viewHold.member_goodsMoney_small = (TextView) convertView
						.findViewById(R.id.shop_order_item_member_summoney_small);
				viewHold.member_evaluateBtn = (Button) convertView
						.findViewById(R.id.shop_order_item_member_evaluateBtn);
				viewHold.member_returnBtn = (Button) convertView
						.findViewById(R.id.shop_order_item_member_returnBtn);
				viewHold.member_wuliuBtn = (Button) convertView
						.findViewById(R.id.shop_order_item_member_wuliu);
				viewHold.member_delete = (Button) convertView
						.findViewById(R.id.shop_order_item_member_delete);
				viewHold.member_shop_phone = (Button) convertView
						.findViewById(R.id.shop_order_item_member_shop_phone);
				viewHold.member_convertBtn = (Button) convertView
						.findViewById(R.id.shop_order_item_member_convertBtn);
				viewHold.member_pingjia = (Button) convertView
						.findViewById(R.id.shop_order_item_member_pingjia);
				viewHold.member_look = (Button) convertView
						.findViewById(R.id.shop_order_item_member_look);
				viewHold.member_payBtn = (Button) convertView
						.findViewById(R.id.shop_order_item_member_payBtn);
			
				convertView.setTag(viewHold);
	
		}else
		{
			viewHold = (ViewHold)convertView.getTag();
		}
		// The pattern has no required integer digit: 105.5 formats as "105.50" but 0.5 as ".50",
		// which is why several places below prepend "0" for values starting with 0.
		DecimalFormat decimalFormat = new DecimalFormat(".00");
		String state = items.get(position).get("order_state");
		// Throws if this order's goods list is empty.
		final String paySn = lists.get(position).get(0).get("pay_sn");
		final String payState = items.get(position).get("order_state");
		final String time = items.get(position).get("add_time");
		final String orderSn = items.get(position).get("order_sn");
		final String storeId = items.get(position).get("store_id");
		final String storeName = items.get(position).get("store_name");
		// typeId must be an integer string; a missing or non-numeric value throws and the bind
		// fails.
		final int typeId = Integer.parseInt(items.get(position).get("typeId"));
		// typeId 1 and 4 show the store name, 10 and 3 show fixed labels, and every other value,
		// including 2, shows a third fixed label.
		if (typeId == 1 || typeId == 4)
		{
			viewHold.member_storeName.setText(items.get(position).get("store_name"));
		}else if (typeId == 10){
			viewHold.member_storeName.setText("养车宝");
		}
		else if (typeId == 3){
			viewHold.member_storeName.setText("微活动");
		}
		else
		{
			viewHold.member_storeName.setText("福利商城");
		}
		// Counts goods rows, not quantities: three rows with goods_num 2 each still show 3.
		viewHold.member_goodsNum.setText("共" + lists.get(position).size() + "件商品");
		// Shown total = order_amount + expMoney - fuliMoney; e.g. 100.5 + 10 - 5 = 105.5,
		// formatted "105.50" and split into "105" for the large text and "50" for the small one.
		// All three keys must hold numbers, since parseFloat throws on null or text.
		final float fl_goodsMoney = Float.parseFloat(items.get(position).get("order_amount"));
		final float fl_expMoney = Float.parseFloat(items.get(position).get("expMoney"));
		final float fl_fuliMoney = Float.parseFloat(items.get(position).get("fuliMoney"));
		final float fl_all = fl_goodsMoney + fl_expMoney - fl_fuliMoney;
		final String[] goodsMoneys = decimalFormat.format(fl_all).split("\\.");
		// Below 1 the format gives ".50", so goodsMoneys[0] is empty; the float's own text, "0.5",
		// starts with 0, and the large text becomes "0" instead.
		if ((fl_all+"").startsWith("0"))
		{
			viewHold.member_goodsMoney.setText("0");
		}else
			{
				viewHold.member_goodsMoney.setText(goodsMoneys[0]);
			}
		// The freight suffix appears only for typeId 2: exactly "0" prints a fixed zero amount, a
		// value starting with 0 such as "0.8" gets "¥0" before ".80", and others such as "12.5"
		// print "¥12.50".
		if (items.get(position).get("expMoney").equals("0"))
		{
			if (typeId == 2)
			{
				viewHold.member_goodsMoney_small.setText("." + goodsMoneys[1] + "(含运费 "
							+ "¥0.00" + ")");
			} else
			{
				viewHold.member_goodsMoney_small.setText("." + goodsMoneys[1]);
			}
		} else
		if (items.get(position).get("expMoney").startsWith("0"))
		{
			if (typeId == 2)
			{
				viewHold.member_goodsMoney_small.setText("." + goodsMoneys[1]
							+ "(含运费 "
							+ "¥0"
							+ decimalFormat.format(Float
							.parseFloat(items.get(position).get("expMoney")))
						+ ")");
			} else
			{
				viewHold.member_goodsMoney_small.setText("." + goodsMoneys[1]);
			}
		} else
			{
				if (typeId == 2)
				{
					viewHold.member_goodsMoney_small.setText("." + goodsMoneys[1] + "(含运费 "
						+ "¥"
						+ decimalFormat.format(Float.parseFloat(items.get(position).get("expMoney")))
						+ ")");
				} else
				{
				viewHold.member_goodsMoney_small.setText("." + goodsMoneys[1]);
				}
			}
			// The nested list gets a new adapter over this order's goods rows, with typeId passed
			// as text.
			adapter = new MineChildOrderAdapter(context,
					lists.get(position),items.get(position).get("typeId"),"");
			viewHold.shop_order_item_member_lv.setAdapter(adapter);
			// A tap on any goods row opens the same detail screen, with the same extras, as a tap
			// on the whole row.
			viewHold.shop_order_item_member_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											final int positions, long id)
					{
						Intent intent = new Intent(context, MemberOrderInfoActivity.class);
						intent.putExtra("orderSn", orderSn);
						intent.putExtra("paySn", paySn);
						intent.putExtra("payState", payState);
						intent.putExtra("time", time);
						intent.putExtra("data", createJsonData(items.get(position),paySn,position));
						context.startActivity(intent);
					}
				});
				
			
			// All nine action buttons are hidden first so a recycled view never keeps a button
			// from the order it showed before; the state branches below only turn buttons on.
			viewHold.member_look.setVisibility(View.GONE);
			viewHold.member_pingjia.setVisibility(View.GONE);
			viewHold.member_shop_phone.setVisibility(View.GONE);
			viewHold.member_convertBtn.setVisibility(View.GONE);
			viewHold.member_payBtn.setVisibility(View.GONE);
			viewHold.member_wuliuBtn.setVisibility(View.GONE);
			viewHold.member_evaluateBtn.setVisibility(View.GONE);
			viewHold.member_returnBtn.setVisibility(View.GONE);
			viewHold.member_delete.setVisibility(View.GONE);
			if ("10".equals(state))// 待支付
			{

				// size starts at 0 and takes this order's goods row count, so count is that number
				// as text and body is the store name.
				bigDecimal = new BigDecimal(0f);
				size = 0;
				goodsInfoStr = "";
				viewHold.member_orderState.setText("待付款");
				viewHold.member_returnBtn.setVisibility(View.VISIBLE);
				int size1 = size;
				size = size1 + lists.get(position).size();
					goodsInfoStr = items.get(position).get("store_name");

				String fuliMoney;
				// Discount text for the payment screen: empty gives "0.00", "0.5" gives "0" +
				// ".50" = "0.50", and "12" gives "12.00".
				if (TextUtils.isEmpty(items.get(position).get("fuliMoney"))){
						fuliMoney = "0.00";
				}else{
					if(items.get(position).get("fuliMoney").startsWith("0"))
						fuliMoney = "0" + decimalFormat.format(Float.parseFloat(items.get(position).get("fuliMoney")));
					else
						fuliMoney = decimalFormat.format(Float.parseFloat(items.get(position).get("fuliMoney")));
				}

				String count = String.valueOf(size);
				final String body = goodsInfoStr;
				final String couponMoney = fuliMoney;

				viewHold.member_payBtn.setVisibility(View.VISIBLE);
				// The amount text is built on tap: 0.5 becomes "0.50", 105.5 stays "105.50".
				// typeId 1 and 4 open one payment screen with the discount, typeId 10 does
				// nothing, and any other type opens the other screen marked as coming from the
				// order list.
				viewHold.member_payBtn.setOnClickListener(new View.OnClickListener()// 跳去支付界面
						{

							@Override
							public void onClick(View v)
							{
								final String money_pay;
								if ((fl_all+"").startsWith("0")){
									money_pay = "0" + decimalFormat.format(fl_all);
								}else{
									money_pay = decimalFormat.format(fl_all);
								}
								if(typeId == 1 || typeId == 4){
									Intent intent = new Intent(context, PaySelectBaoyangActivity.class);
									intent.putExtra("paySn", paySn);
									intent.putExtra("orderSn", orderSn);
									intent.putExtra("money", money_pay);
									intent.putExtra("goodsCount", count);
									intent.putExtra("body", body);
									intent.putExtra("couponMoney",couponMoney);
									context.startActivity(intent);
								}else if (typeId != 10){
									Intent intent = new Intent(context, PaySelectVipActivity.class);
									intent.putExtra("paySn", paySn);
									intent.putExtra("orderSn", orderSn);
									intent.putExtra("money", money_pay);
									intent.putExtra("goodsCount", count);
									intent.putExtra("body", body);
									intent.putExtra("fromActivity","order");
									intent.putExtra("wxPayInfo",payResult);
									context.startActivity(intent);
								}
							}
						});
			}
			else if ("20".equals(state))// 待收货
			{

				// In state "20", typeId 2 gets the logistics button, typeId 3 only the convert
				// button, and every other type the convert and phone buttons.
				if (typeId == 2)
				{
					viewHold.member_orderState.setText("待收货");
					viewHold.member_wuliuBtn.setVisibility(View.VISIBLE);
				} else
				{
					if (typeId == 10) {
						viewHold.member_orderState.setText("待使用");
						viewHold.member_convertBtn.setVisibility(View.VISIBLE);
						viewHold.member_shop_phone.setVisibility(View.VISIBLE);
					}else if (typeId == 3){
						viewHold.member_orderState.setText("待使用");
						viewHold.member_convertBtn.setVisibility(View.VISIBLE);
				    }else {
						viewHold.member_orderState.setText("待使用");
						viewHold.member_convertBtn.setVisibility(View.VISIBLE);
						viewHold.member_shop_phone.setVisibility(View.VISIBLE);

					}
				}

			} 
			else if ("30".equals(state))// 待使用
			{

				// State "30" repeats the typeId 2 and 3 cases of state "20"; typeId 10 shows only
				// the phone button, and other types show convert and phone.
				if (typeId == 2)
				{
					viewHold.member_orderState.setText("待收货");
					viewHold.member_wuliuBtn.setVisibility(View.VISIBLE);
				}else if (typeId == 3) {
					viewHold.member_orderState.setText("待使用") ;
					viewHold.member_convertBtn.setVisibility(View.VISIBLE);

				}else if(typeId == 10){
					// The status label for this case depends only on whether the constructor's
					// orderState is empty.
					if (TextUtils.isEmpty(orderState))
						viewHold.member_orderState.setText("使用中");
					else
						viewHold.member_orderState.setText("待使用") ;
					viewHold.member_shop_phone.setVisibility(View.VISIBLE);

				}
				else
				{
					viewHold.member_orderState.setText("待使用");
					viewHold.member_convertBtn.setVisibility(View.VISIBLE);
					viewHold.member_shop_phone.setVisibility(View.VISIBLE);

				}

			}
			else if ("40".equals(state))// 已完成
					{
					// In state "40", typeId 10 and 3 get the look button; other types check
					// evaluation_state first.
					if (typeId == 10) {
						viewHold.member_orderState.setText("已完成");
						viewHold.member_look.setVisibility(View.VISIBLE);
					}else if (typeId == 3){
						viewHold.member_orderState.setText("已完成");
						viewHold.member_look.setVisibility(View.VISIBLE);

					}
					else{
						// Not yet evaluated ("0") shows the evaluate button; otherwise typeId 2
						// gets delete and other types the store review list button.
						if ("0".equals(items.get(position).get("evaluation_state")))
						{
							viewHold.member_orderState.setText("待评价");
							viewHold.member_evaluateBtn.setVisibility(View.VISIBLE);
						} else
						{
							viewHold.member_orderState.setText("已完成");
							if (typeId == 2)
							{
								viewHold.member_delete.setVisibility(View.VISIBLE);
							} else
							{
								viewHold.member_pingjia.setVisibility(View.VISIBLE);
							}

						}
					}
				}else if("1000000000".equals(state)){
					// This state sets only the label, so no action button is shown.
					viewHold.member_orderState.setText("支付确认中");
				}

			
		// Tapping anywhere else on the row opens the detail screen with the order and its first
		// goods row packed as JSON.
		convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, MemberOrderInfoActivity.class);
					intent.putExtra("paySn", paySn);
					intent.putExtra("orderSn", orderSn);
					intent.putExtra("payState", payState);
					intent.putExtra("time", time);
					intent.putExtra("data", createJsonData(items.get(position),paySn,position));
					context.startActivity(intent);
				}
			});
			viewHold.member_look.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, MemberOrderInfoActivity.class);
					intent.putExtra("paySn", paySn);
					intent.putExtra("orderSn", orderSn);
					intent.putExtra("payState", payState);
					intent.putExtra("time", time);
					intent.putExtra("data", createJsonData(items.get(position),paySn,position));
					context.startActivity(intent);
				}
			});
			// Opens a reason list dialog; picking a reason closes it and sends a type "1" update
			// with that reason text.
			viewHold.member_returnBtn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, R.layout.alert_dialog_item, reasons); 
					LayoutInflater factory = inflater; 
					View myview = LayoutInflater.from(context).inflate(R.layout.alert_dialog_view, null);
					ListView listView = (ListView) myview.findViewById(R.id.alert_dialog_listview);
					listView.setAdapter(adapter1); 
					AlertDialog.Builder build = new AlertDialog.Builder(context);
					// Created with no title or items, since its layout is put in after show().
					final AlertDialog dialog =  build.create(); 
					
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

						@Override
						public void onItemClick(AdapterView<?> parent, View view, final int positions, long id)
						{
							dialog.dismiss();
							// The update waits on HTTP, so it runs off the UI thread; the screen
							// learns the outcome only through the handler message.
							new Thread(new Runnable(){
									public 	void run() {updateOrderState(typeId, "1", orderSn,reasons[positions],position);}
									
								}).start();
						}
						
					});
					dialog.show();//显示对话框  
					// Set after show(), because an AlertDialog installs its own layout when first
					// shown and would replace content set earlier.
					dialog.getWindow().setContentView(myview);
					//获取当前手机的屏幕的宽度,并以屏幕宽度为标准
					WindowManager wm = ((Activity) context).getWindowManager();  
					Display display = wm.getDefaultDisplay();  
					int width = display.getWidth();  
					int height = display.getHeight(); 
					// 设置对话框大小
					dialog.getWindow().setLayout(width*3/4, height/2);
					
				}
				
				
			});
			
			// Asks for confirmation, then sends a type "2" update with no reason.
			viewHold.member_delete.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					final Dialog dialogs = new AlertDialog.Builder(context).create();
					View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_layout, null);
					final TextView content_tx = (TextView) view.findViewById(R.id.downloadTxt);
					final ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
					final TextView titleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
					Button ok_btn = (Button) view.findViewById(R.id.download_dialog_ok);
					// Back key and outside taps cannot close it; only the two buttons do.
					dialogs.setCancelable(false);
					dialogs.show();
					dialogs.getWindow().setContentView(view);

					content_tx.setText("您确定要删除该订单吗？");
					imageView.setImageResource(R.drawable.icon);
					titleTxt.setText("友情提示");
					ok_btn.setText("删除");
					ok_btn.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							dialogs.dismiss();
							
							new Thread(new Runnable(){
									public 	void run() {
										updateOrderState(typeId, "2", orderSn,"",position);
									}
									
								}).start();
						}

					});
					view.findViewById(R.id.download_dialog_cancle).setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{

							dialogs.dismiss();
						}
					});
				}
			});
			

			
			// Opens the review list of this order's store.
			viewHold.member_pingjia.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(context, BaoyangPingjiaList.class);
						intent.putExtra("storeId", items.get(position).get("store_id"));
						context.startActivity(intent);
					}
				});
			viewHold.member_shop_phone.setOnClickListener(new  View.OnClickListener(){

					@Override
					public void onClick(View v)
					{
						// Uses store_tel from the order's first goods row.
						toPhone(lists.get(position).get(0).get("store_tel"));
					}
				});
			// Opens the same detail screen as a row tap.
			viewHold.member_convertBtn.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v)
					{

						Intent intent = new Intent(context, MemberOrderInfoActivity.class);
						intent.putExtra("paySn", paySn);
						intent.putExtra("orderSn", orderSn);
						intent.putExtra("payState", payState);
						intent.putExtra("time", time);
						intent.putExtra("data", createJsonData(items.get(position),paySn,position));
						context.startActivity(intent);
					}
				});
			// Builds the review payload from the row's goodsList; it is "" if that list cannot be
			// read.
			viewHold.member_evaluateBtn.setOnClickListener(new  View.OnClickListener()
			{

					@Override
					public void onClick(View v)
					{

						Intent intent = new Intent(context, ShopPingJiaActivity.class);
						intent.putExtra("jsonObject", createPingjiaJsonData(orderSn,storeId,storeName,items.get(position).get("goodsList")));
						intent.putExtra("storeId", storeId);
						intent.putExtra("type", "goods");// ShopPingJiaActivity reads the kind of evaluation as a string
						context.startActivity(intent);
					}
				});
			viewHold.member_wuliuBtn.setOnClickListener(new  View.OnClickListener(){

					@Override
					public void onClick(View v)
					{
						Intent intent = new  Intent(context, WebViewDemo.class);
						intent.putExtra("title","查看物流");
						// The four express fields of the row are appended as they are to the
						// logistics page URL, which the web view screen loads under the given
						// title.
						String urlString = C.conUrl + "/ec/appWap/logistics/logisticsInfo?" +
								"expName="+items.get(position).get("expName") +
								"&expCode="+items.get(position).get("expCode") +
								"&expNo="+items.get(position).get("expNo") +
								"&expTime="+items.get(position).get("expTime");
						intent.putExtra("htmlName", urlString);
						context.startActivity(intent);
					}
				});

		return convertView;
	}
		
	/**
	 * Child views of one inflated row, created once and stored as its tag.
	 */
	public class ViewHold
		{

			public View viewLin;
			/** 会员 **/
			private MyListView shop_order_item_member_lv;
			private TextView member_storeName;
			private TextView member_orderState;
			private TextView member_goodsNum;
			private TextView member_goodsMoney;
			private TextView member_goodsMoney_small;
			private Button member_evaluateBtn;
			private Button member_payBtn;
			private Button member_returnBtn;
			private Button member_wuliuBtn;
			private Button member_delete;
			private Button member_shop_phone;
			private Button member_convertBtn;
			private Button member_pingjia;
			private Button member_look;
			private LinearLayout shop_order_item_member_ll;

		}

	/**
	 * 评价
	 */
	private String createPingjiaJsonData(String orderSn, String storeId, String storeName, String goods){

		// Stays "" if anything throws, such as a null or malformed goods string or a goods entry
		// missing a key, because it is assigned only after the whole object is built.
		String result = "";
		try {
			JSONObject object = new JSONObject();
			object.put("orderNo",orderSn);
			object.put("storeName",storeName);
			JSONArray array = new JSONArray();
			JSONArray reArray = new JSONArray(goods);
			// Each goods entry is renamed: goods_image, goods_name, goods_price and goods_num map
			// to camelCase keys, goods_id fills both goodsType and goodsId, and storeId is copied
			// into every entry; e.g. [{"goods_id":7,...}] yields goodsInfo
			// [{"storeId":..,"goodsType":7,"goodsId":7,...}].
			for (int i = 0;i < reArray.length();i++){
				JSONObject o = new JSONObject();
				JSONObject reo = reArray.getJSONObject(i);
				o.put("storeId",storeId);
				o.put("goodsImage",reo.get("goods_image"));
				o.put("goodsType",reo.get("goods_id"));
				o.put("goodsName",reo.get("goods_name"));
				o.put("goodsPrice",reo.get("goods_price"));
				o.put("number",reo.get("goods_num"));
				o.put("goodsId",reo.get("goods_id"));
				array.put(o);
			}
			object.put("goodsInfo",array);
			result = object.toString();
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 详情
	 */
	private String createJsonData(Map<String,String> map,String paySn,int positions){

		// Copies order fields from the row map and store, payment and buyer fields from the first
		// goods row at positions, so callers must pass the map and index of the same row.
		// org.json's put drops a key whose value is null, so absent fields simply don't appear; ""
		// is returned if building fails.
		String result = "";
		try {
			JSONObject object = new JSONObject();
			object.put("paySn",paySn);
			object.put("order_sn",map.get("order_sn"));
			object.put("order_id",map.get("order_id"));
			object.put("store_id",map.get("store_id"));
			object.put("store_name",map.get("store_name"));
			object.put("buyer_id",map.get("buyer_id"));
			object.put("order_state",map.get("order_state"));
			object.put("evaluation_state",map.get("evaluation_state"));
			object.put("rand",map.get("rand"));
			object.put("randstr",map.get("randstr"));
			object.put("order_amount",map.get("order_amount"));
			object.put("add_time",map.get("add_time"));
			object.put("typeId",map.get("typeId"));
			object.put("orderTimeDown",map.get("orderTimeDown"));
			object.put("expMoney",map.get("expMoney"));
			object.put("fuliMoney",map.get("fuliMoney"));
			object.put("store_tel",lists.get(positions).get(0).get("store_tel"));
			object.put("store_address",lists.get(positions).get(0).get("store_address"));
			object.put("pay_code",lists.get(positions).get(0).get("pay_code"));
			object.put("type",lists.get(positions).get(0).get("type"));
			object.put("title",lists.get(positions).get(0).get("title"));
			object.put("titleType",lists.get(positions).get(0).get("titleType"));
			object.put("goodsList",map.get("goodsList"));
			object.put("buyers_name",lists.get(positions).get(0).get("buyers_name"));
			object.put("buyers_mobile",lists.get(positions).get(0).get("buyers_mobile"));
			object.put("buyers_area",lists.get(positions).get(0).get("buyers_area"));
			object.put("buyers_address",lists.get(positions).get(0).get("buyers_address"));
			object.put("order_message",lists.get(positions).get(0).get("order_message"));
			object.put("expName",map.get("expName"));
			object.put("expCode",map.get("expCode"));
			object.put("expNo",map.get("expNo"));
			object.put("expTime",map.get("expTime"));

			result = object.toString();
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;

	}
  /**
   * Entry point for the dialogs; allows one retry after re-login.
   */
  private void updateOrderState(int typeId,String type, String orderSn,String reason,int position)
	{
		updateOrderState(typeId, type, orderSn, reason, position, true);
	}

  private void updateOrderState(int typeId,String type, String orderSn,String reason,int position,boolean mayRelogin)
	{
		// Starts with what 0 and no data; only a "000" reply sets what and the position, so a
		// rejected or unreadable reply reaches the handler as what 0.
		Message msg = new Message();
		// typeId 4 uses a separate endpoint that also takes empty payType and paySn; every other
		// typeId uses the general endpoint.
		if (typeId == 4){//保养的请求
			String url = C.updatePkgOrder;
		try
		{
			@SuppressWarnings("unchecked")
			List<NameValuePair> param = new ArrayList();
				param.add(new BasicNameValuePair("type", type));
				param.add(new BasicNameValuePair("orderSn", orderSn));
				param.add(new BasicNameValuePair("payType", ""));
				param.add(new BasicNameValuePair("paySn", ""));
				// The reason is sent only when non-empty, so delete requests, which pass "", leave
				// it out.
				if(!"".equals(reason)){
					param.add(new BasicNameValuePair("reason", reason));
				}
				// Blocking POST with a timeout read from resources; the reply must be a JSON
				// object with a code field.
				String reStr = HttpHelper.postJsonData(
					context, url, param, false,
					context.getResources()
						.getInteger(R.integer.http_post_time));
				JSONObject reObject = new JSONObject(reStr);
				if ("000".equals(reObject.getString("code")))
				{
					Bundle b = new Bundle();
					b.putInt("position", position);
					msg.setData(b);
					if (type.equals("1"))
					msg.what = 66;
					else
					msg.what = 67;
				} else if (mayRelogin && "002".equals(reObject.getString("code")))
				{
					// The request is repeated once, only after the re-login call returns.
					LoginPostData.rePostData(context, null);
					updateOrderState(typeId, type, orderSn, reason, position, false);
					return;
				} else
				{
					// Any other code, including "002" on the retry, shows the server's message and
					// leaves what at 0.
					MyToast.t(context, reObject.getString("message"));
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}else {
			String url = C.postUpdOrderData;
			try
			{
				@SuppressWarnings("unchecked")
				List<NameValuePair> param = new ArrayList();
				param.add(new BasicNameValuePair("type", type));
				param.add(new BasicNameValuePair("orderSn", orderSn));
				if(!"".equals(reason)){
					param.add(new BasicNameValuePair("reason", reason));
				}
				String reStr = HttpHelper.postJsonData(
						context, url, param, false,
						context.getResources()
								.getInteger(R.integer.http_post_time));
				JSONObject reObject = new JSONObject(reStr);
				if ("000".equals(reObject.getString("code")))
				{
					Bundle b = new Bundle();
					b.putInt("position", position);
					msg.setData(b);
					if (type.equals("1"))
						msg.what = 66;
					else
						msg.what = 67;
				} else if (mayRelogin && "002".equals(reObject.getString("code")))
				{
					LoginPostData.rePostData(context, null);
					updateOrderState(typeId, type, orderSn, reason, position, false);
					return;
				} else
				{
					MyToast.t(context, reObject.getString("message"));
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// This runs after every branch but the repeat, which sends its own, including exceptions,
		// so the caller always gets exactly one message per request.
		handler.sendMessage(msg);
	}
	/**
	 * 显示拨打店铺电话的对话框
	 */
	private void toPhone(final String phone)
	{
		// Shows a centered, wrap-size dialog with the number; the call button uses ACTION_CALL,
		// which dials at once without the dialer screen and needs the CALL_PHONE permission, while
		// cancel or an outside tap only closes it.
		final Dialog dialog = new Dialog(context, R.style.AgreementDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_dabaojian_phone_dialog,null);

		TextView dabaojian_phone_dialog_phonetxt = (TextView) view
						.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
		Button dabaojian_phone_dialog_cancleBtn = (Button) view
						.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
		Button dabaojian_phone_dialog_telBtn = (Button) view
						.findViewById(R.id.dabaojian_phone_dialog_telBtn);

		dabaojian_phone_dialog_phonetxt.setText(phone);

		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		dabaojian_phone_dialog_cancleBtn
						.setOnClickListener(new android.view.View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								dialog.dismiss();
							}
						});
		dabaojian_phone_dialog_telBtn
						.setOnClickListener(new android.view.View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								Intent callIntent = new Intent(
												Intent.ACTION_CALL, Uri.parse("tel:"
										+ phone));
								context.startActivity(callIntent);
								dialog.dismiss();
							}
						});
	}


	private int dp2px(int dp)
	{

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
