/*
 * Builds and manages the goods rows of one shop group in the VIP shopping cart: initGoodsData
 * inflates one row per item map into a given LinearLayout, fills in its name, attributes, split
 * price, count and image, and wires its click handlers. Each row's ViewHold is stored as the view
 * tag. viewList, items and the layout's children are kept at matching positions, so one index
 * addresses all three. Toggling a row updates its check image, the parent group's check state
 * through ShopCarInfoVip, and the total through ShopCarActivity.payCount. Quantity changes and
 * deletions are posted to the server on an AsyncTask and applied to the row only after a "000"
 * reply.
 */
package com.renvalia.shop.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.ShopCarActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One instance serves one LinearLayout of rows. Its public methods take a row position, so callers
 * must use the same order that initGoodsData added the rows in.
 */
public class ShopCarGoodsInfoVip {
	private Context context;
	/**
	 * A single loading dialog is shared by the quantity and delete requests. It is shown before
	 * each request and dismissed in every reply branch.
	 */
	private LoadingDialog dialog;
	private LayoutInflater inflater;
	/**
	 * The item maps passed to initGoodsData, read by position in createOrderGoodsData and shrunk
	 * in step with viewList when a row is deleted.
	 */
	private List<Map<String, String>> items;
	private String goodsId;
	
	public ShopCarGoodsInfoVip(Context context){
		this.context = context;
		dialog = new LoadingDialog(this.context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}
	
	/**
	 * Per-row holder kept as the row view's tag. A row counts as chosen when isSelected is false:
	 * that is the state countMoneyAndPaycount and createOrderGoodsData pick up.
	 */
	public class ViewHold {
    	public ImageView selectImg ;
    	public ImageView goodsImg ;
    	public RelativeLayout goodsShowRel;
    	public LinearLayout goodsEditRel ;
    	public TextView goodsName ;
    	public TextView goodsAttr ;
    	public TextView goodsPriceB ;
    	public TextView goodsPriceS ;
    	public boolean isSelected;
    	public TextView editGoodsPriceB ;
    	public TextView editGoodsPriceS ;
    	public String goodsId;
    	public TextView number ;
    	public Button downBtn ;
    	public Button upBtn ;
    	public TextView editNumber ;
    	public TextView editAttr ;
    	public LinearLayout delGoods ;
    	/**
    	 * The holder of the parent group row, shared by every goods row built in the same
    	 * initGoodsData call, so each row can update the group's check state.
    	 */
    	public ShopCarInfoVip.ViewHold viewHold ;
    	/**
    	 * The raw goodsPrice string, kept unsplit so it can be parsed as a BigDecimal when totals
    	 * are computed.
    	 */
    	public String price ;
    }
	/**
	 * Row views in the order they were added to the layout. Positions here must match the layout
	 * children and items for delete and lookups to hit the same row.
	 */
	private List<View> viewList = new ArrayList<View>();
	@SuppressWarnings("deprecation")
	public void initGoodsData(List<Map<String, String>> items, LinearLayout linearLayout, ShopCarInfoVip.ViewHold parentViewHold) throws Exception{
		this.items = items;
		linearLayout.removeAllViews();
		
		// Parses the img source as a drawable resource id and pads its bounds by 5 px in each
		// direction. A non-numeric source throws NumberFormatException.
		Html.ImageGetter imgGetter = new Html.ImageGetter(){
			@Override
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				Drawable d = context.getResources().getDrawable(id);
				d.setBounds(0, 0, d.getIntrinsicWidth()+5, d.getIntrinsicHeight()+5);
				return d;
			}
		};
		for(int i=0; i<items.size();i++){
			 // Inflated with a null parent, so the row is attached only later by addView.
			 View convertView = inflater.inflate(R.layout.vip_shop_car_item_item_layout, null);
			 ViewHold viewHold = new ViewHold();
			 
			 viewHold.selectImg = (ImageView) convertView.findViewById(R.id.vip_shop_car_item_item_selectImg);
			 viewHold.goodsImg = (ImageView) convertView.findViewById(R.id.vip_shop_car_item_item_goodImg);
			 viewHold.goodsShowRel = (RelativeLayout) convertView.findViewById(R.id.vip_shop_car_item_item_goodShowRel);
			 viewHold.goodsEditRel = (LinearLayout) convertView.findViewById(R.id.vip_shop_car_item_item_goodEditLin);
			 viewHold.goodsName = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodShowName);
			 viewHold.goodsAttr = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodShowInfo);
			 viewHold.goodsPriceB = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodShowPrice1);
			 viewHold.goodsPriceS = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodShowPrice2);
			 viewHold.editGoodsPriceB = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodShowPrice1_edit);
			 viewHold.editGoodsPriceS = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodShowPrice2_edit);
			 viewHold.number = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodShowNum);
			 viewHold.downBtn = (Button) convertView.findViewById(R.id.vip_shop_car_item_item_goodEditNumDown);
			 viewHold.upBtn = (Button) convertView.findViewById(R.id.vip_shop_car_item_item_goodEditNumUp);
			 viewHold.editNumber = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodEditNumTxt);
			 viewHold.editAttr = (TextView) convertView.findViewById(R.id.vip_shop_car_item_item_goodEditAttrTxt);
			 viewHold.delGoods = (LinearLayout) convertView.findViewById(R.id.vip_shop_car_item_item_goodEditDel);
			 
			 //初始化值
			 convertView.setTag(viewHold);
			 // Captured for the listeners, which look up the row's current position with
			 // viewList.indexOf(row) at click time. This is needed because deleting an earlier row
			 // shifts every later index.
			 final View row = convertView;
			 String indexImgStr = items.get(i).get("goodsImage");
			 // The image path uses the part of the name before the first underscore as a folder.
			 // For example, 12_a.jpg loads from folder 12. A name with no underscore makes
			 // substring throw, and the catch shows the placeholder instead.
			 if(!"".equals(indexImgStr)){
			 	try{
					Glide.with(context)
					.load("http://www.mall.example/app/im/shop/store/goods/" + indexImgStr.substring(0, indexImgStr.indexOf("_")) + "/" +indexImgStr)
					.centerCrop()
					.placeholder(R.drawable.shop_image2)
					.into(viewHold.goodsImg);
				}catch(Exception e1){
					viewHold.goodsImg.setImageResource(R.drawable.shop_image2);
				}
			}else{
				viewHold.goodsImg.setImageResource(R.drawable.shop_image2);
			}
			 viewHold.goodsId = items.get(i).get("goodsId");
			 viewHold.goodsName.setText(items.get(i).get("goodsName"));
			 // With no "yixuan" text, the attribute line is hidden. The edit field stays blank
			 // when typeId is "0" and otherwise prompts the user to choose.
			 if(!"".equals(items.get(i).get("yixuan"))){
				 viewHold.goodsAttr.setText(items.get(i).get("yixuan"));
				 viewHold.editAttr.setText(items.get(i).get("yixuan"));
			 }else{
				 viewHold.goodsAttr.setVisibility(View.GONE);
				 if("0".equals(items.get(i).get("typeId"))){
					 //不显示属性
					 viewHold.editAttr.setText("");
				 }else{
					 viewHold.editAttr.setText("请点击选择");
				 }
			 }
			 // The price is split for two text styles. "12.5" gives "12." and "5", while "12" has
			 // no dot and gives "12." and "00".
			 if(items.get(i).get("goodsPrice").contains(".")){
				 viewHold.goodsPriceB.setText(items.get(i).get("goodsPrice").split("\\.")[0] + ".");
				 viewHold.goodsPriceS.setText(items.get(i).get("goodsPrice").split("\\.")[1]);
			     viewHold.editGoodsPriceB.setText(items.get(i).get("goodsPrice").split("\\.")[0] + ".");
				 viewHold.editGoodsPriceS.setText(items.get(i).get("goodsPrice").split("\\.")[1]);
			 }else{
				 viewHold.goodsPriceB.setText(items.get(i).get("goodsPrice") + ".");
				 viewHold.goodsPriceS.setText("00");
				 viewHold.editGoodsPriceB.setText(items.get(i).get("goodsPrice") + ".");
				 viewHold.editGoodsPriceS.setText("00");
			 }
			 viewHold.price=items.get(i).get("goodsPrice");
			 viewHold.number.setText("×" + items.get(i).get("goodsNum"));
			 viewHold.editNumber.setText(items.get(i).get("goodsNum"));
			 viewHold.viewHold = parentViewHold;
			 // Each row starts as not chosen, because isSelected is true here.
			 viewHold.isSelected = true;
			 final int index = i;	
			 goodsId = items.get(i).get("goodsId");
			 //添加监听事件
			 viewHold.goodsShowRel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					try {
						upChildState(viewList.indexOf(row));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			 });
			 viewHold.selectImg.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					try {
						upChildState(viewList.indexOf(row));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			 });
			 // numType 1 decreases the count by one and 0 increases it. The same code is sent to
			 // the server as the request type.
			 viewHold.downBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					updateNumber(viewList.indexOf(row), 1);
				}
			 });
			 viewHold.upBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					updateNumber(viewList.indexOf(row), 0);
				}
			 });
			 final LinearLayout lin = linearLayout;
			 viewHold.delGoods.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The confirm dialog cannot be cancelled by back or outside touch, so only its
					// two buttons close it.
					final Dialog dialogs = new AlertDialog.Builder(context).create();
					View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_layout, null);
					TextView contentTxt = (TextView) view.findViewById(R.id.downloadTxt);
					ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
					TextView titleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
					Button okBtn = (Button) view.findViewById(R.id.download_dialog_ok);
					dialogs.setCancelable(false);
					dialogs.show();
					// The custom layout is put on the window after show(), replacing the content
					// AlertDialog builds when shown.
					dialogs.getWindow().setContentView(view); 
					contentTxt.setText("您确定要删除该商品吗？");
					imageView.setImageResource(R.drawable.icon);
					titleTxt.setText("友情提示");
					okBtn.setText("删除");
					okBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
							// The delete runs with the row's position at confirm time, not at
							// build time.
							delGoods(viewList.indexOf(row), lin);
						}
					});
					view.findViewById(R.id.download_dialog_cancle).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
				}
			 });
			 try{
				 linearLayout.addView(convertView);
			 }catch(Exception e1){
				 e1.printStackTrace();
			 }
			 // Added after addView, so the row's index in viewList equals its child index in the
			 // layout when the layout started empty.
			 viewList.add(convertView);
		}
	}
	
	
	/**
	 * Flips the row's choice state and image. It then recomputes the group check from all rows and
	 * asks ShopCarActivity for a new total, in that order, so the total sees the updated flag.
	 */
	private void upChildState(int index) throws Exception{
		View view = viewList.get(index);
		ViewHold viewHold = (ViewHold) view.getTag();
		if(viewHold.isSelected){
			viewHold.selectImg.setImageResource(R.drawable.select_on_backimg);
			viewHold.isSelected = false;
		}else{
			viewHold.selectImg.setImageResource(R.drawable.select_off_backimg);
			viewHold.isSelected = true;
		}
		view.setTag(viewHold);
		viewList.set(index, view);
		opParentSelectImg(index);
		
		//金额计算
		ShopCarActivity.payCount();
	}
	/**
	 * isAllSelected stays true only when every row has isSelected false, meaning all rows are
	 * chosen. In that case the parent group is marked chosen the same way. Any unchosen row marks
	 * the group unchosen.
	 */
	private void opParentSelectImg(int index) throws Exception{
		boolean isAllSelected = true;
		for(int i=0;i<viewList.size();i++){
			View view = viewList.get(i);
			ViewHold viewHold = (ViewHold) view.getTag();
			if(viewHold.isSelected){
				isAllSelected = false;
			}
		}
		View view = viewList.get(index);
		ViewHold viewHold = (ViewHold) view.getTag();
		if(isAllSelected){
			viewHold.viewHold.isSelected= false;
			viewHold.viewHold.selectImg.setImageResource(R.drawable.select_on_backimg);
		}else{
			viewHold.viewHold.isSelected= true;
			viewHold.viewHold.selectImg.setImageResource(R.drawable.select_off_backimg);
		}
		// Lets ShopCarInfoVip refresh the all-select control after this group's state changed.
		ShopCarInfoVip.opAllSelectImg();
	}
	
	/**
	 * Sets a row from outside, for example when the group check is toggled. isSelected true here
	 * means chosen, so the stored flag becomes false. A bad position is caught and only logged.
	 */
	public void upSelectImg(int position, boolean isSelected){
		try{
		View view = viewList.get(position);
		ViewHold viewHold = (ViewHold) view.getTag();
		if(isSelected){
			viewHold.selectImg.setImageResource(R.drawable.select_on_backimg);
			viewHold.isSelected = false;
		}else{
			viewHold.selectImg.setImageResource(R.drawable.select_off_backimg);
			viewHold.isSelected = true;
		}
		view.setTag(viewHold);
		viewList.set(position, view);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Switches one row between display mode and edit mode, which shows the count buttons and
	 * delete control. An invalid position is logged and ignored.
	 */
	public void upGoodsEdit(int position, boolean isEdit, LinearLayout parent){
		try{
			View view = viewList.get(position);
			ViewHold viewHold = (ViewHold) view.getTag();
			
			if(isEdit){
				viewHold.goodsShowRel.setVisibility(View.GONE);
				viewHold.goodsEditRel.setVisibility(View.VISIBLE);
				viewHold.delGoods.setVisibility(View.VISIBLE);
			}else{
				viewHold.goodsShowRel.setVisibility(View.VISIBLE);
				viewHold.goodsEditRel.setVisibility(View.GONE);
				viewHold.delGoods.setVisibility(View.GONE);
			}
			parent.invalidate();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//修改数量
	private void updateNumber(final int index, final int numType){
		// The row is read by the index passed in. The count changes only after the server answers
		// with code "000".
		final View view = viewList.get(index);
		final ViewHold viewHold = (ViewHold) view.getTag();
		// Blocks a decrease when the shown count is exactly "1", so it never asks the server to go
		// below one.
		if(numType == 1 && "1".equals(viewHold.editNumber.getText())){
			MyToast.t(context, "宝贝不能再减少咯～");
		}else{
			try {
				// A failure to show the loading dialog is ignored, and the request still goes out.
				dialog.show();
			} catch (Exception e1) {}
			try{
				//异步处理
				new AsyncTask<String, Integer, String>(){
					@Override
					protected String doInBackground(String... params) {
						// Stays an empty string if the post throws. The JSONObject parse in
						// onPostExecute then fails and lands in the generic error toast.
						String resultPost = "";
						try{
							List<NameValuePair> par = new ArrayList<NameValuePair>();
							par.add(new BasicNameValuePair("goodsId", params[0]));
							par.add(new BasicNameValuePair("num", "1"));
							par.add(new BasicNameValuePair("type", params[1]));
							par.add(new BasicNameValuePair("del", "0"));
							resultPost = HttpHelper.postJsonData(context, C.editShopCarDataOfShop, par,false, context.getResources().getInteger(R.integer.http_post_time));
						}catch(Exception e){
							e.printStackTrace();
						}
						
					    return resultPost;
					}
					@Override
					protected void onPostExecute(String result) {
						try{
							JSONObject reObject = new JSONObject(result);
							if("000".equals(reObject.getString("code"))){
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								// The new count is derived from the text on screen, not from the
								// server reply. For example, "3" becomes "4" on increase or "2" on
								// decrease.
								BigDecimal number = new BigDecimal(viewHold.editNumber.getText().toString());
								BigDecimal num2 = new BigDecimal(1);
								if(numType == 0){
									//加
									viewHold.editNumber.setText(String.valueOf(number.add(num2)));
									viewHold.number.setText("×" + number.add(num2));
								}else{
									//减
									viewHold.editNumber.setText(String.valueOf(number.subtract(num2)));
									viewHold.number.setText("×" + number.subtract(num2));
								}
								view.setTag(viewHold);
								viewList.set(index, view);
								
								//金额运算
								ShopCarActivity.payCount();
							}else if("002".equals(reObject.getString("code"))){
								//session不可用
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								MyToast.t(context, "网络不稳定，请稍候再试");
								LoginPostData.rePostData(context, mHandler);
							}else if("001".equals(reObject.getString("code"))){
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								MyToast.t(context, reObject.getString("message"));//error
							}else if("2004".equals(reObject.getString("code"))){
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								MyToast.t(context, "亲，该宝贝不能购买更多咯～");//error
							}else{
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								MyToast.t(context, reObject.getString("message"));
							}
						}catch(Exception e){
							e.printStackTrace();
							if(dialog.isShowing()){
								dialog.dismiss();
							}
							MyToast.t(context, "服务器正在的打盹，请稍候再试～");
						}
					}
					
				}.execute(viewHold.goodsId, String.valueOf(numType));
			}catch(Exception e1){
				e1.printStackTrace();
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(context, "网络稍慢，请稍候再试～");
			}
		}
	}
	//删除商品
	private void delGoods(int index, final LinearLayout linearLayout){
		try{
			// The index is the row's current position. An index past the end is clamped to the
			// last row.
			if(index >= viewList.size()){
				// For example, with 3 rows an index of 5 is changed to 2. An empty viewList gives
				// -1, and the following get throws into the outer catch.
				index = viewList.size()-1;
			}
			View view = viewList.get(index);
			final ViewHold viewHold = (ViewHold) view.getTag();
		
			// Copied into a final variable so the reply handler can remove the same position from
			// viewList, items and the layout.
			final int clampedIndex = index;
			
			try {
				dialog.show();
			} catch (Exception e1) {}
			try{
				//异步处理
				new AsyncTask<String, Integer, String>(){
					@Override
					protected String doInBackground(String... params) {
						String resultPost = "";
						try{
							List<NameValuePair> par = new ArrayList<NameValuePair>();
							par.add(new BasicNameValuePair("goodsId", params[0]));
							par.add(new BasicNameValuePair("del", "1"));
							resultPost = HttpHelper.postJsonData(context, C.editShopCarDataOfShop, par,false, context.getResources().getInteger(R.integer.http_post_time));
						}catch(Exception e){
							e.printStackTrace();
						}
						
					    return resultPost;
					}
					@Override
					protected void onPostExecute(String result) {
						try{
							JSONObject reObject = new JSONObject(result);
							if("000".equals(reObject.getString("code"))){
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								// All three removals use one index and must stay together.
								// Removing from only some would misalign later positions.
								viewList.remove(clampedIndex);
								items.remove(clampedIndex);
								linearLayout.removeViewAt(clampedIndex);
								linearLayout.invalidate();
								// When the group has no rows left, the group's whole container is
								// taken out of the cart list before the total is recomputed.
								if(linearLayout.getChildCount()<1){
									ShopCarActivity.carListView2.removeView((View)linearLayout.getParent());
									ShopCarActivity.payCount();
								}else{
									ShopCarActivity.payCount();
								}
								
								//用户购物车更新
								String userShopJsonStr = MySharedData.sharedata_ReadString(context, "userShopData");
								try{
									if(!"".equals(userShopJsonStr)){
										JSONObject oldJsonO = new JSONObject(userShopJsonStr);
										JSONObject j = new JSONObject();
										j.put("unEvaluate", oldJsonO.getString("unEvaluate"));
										j.put("unPayment", oldJsonO.getString("unPayment"));
										j.put("unUse", oldJsonO.getString("unUse"));
										j.put("fav", oldJsonO.getString("fav"));
										BigDecimal oldCart = new BigDecimal(oldJsonO.getString("cart"));
										BigDecimal onec = new BigDecimal(1);
										BigDecimal newCart = oldCart.subtract(onec);
										j.put("cart", newCart.toString());
										MySharedData.sharedata_WriteString(context, "userShopData",j.toString());
									}
								}catch(Exception e1){}
								
								
								
							}else if("002".equals(reObject.getString("code"))){
								//session不可用
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								LoginPostData.rePostData(context, mHandler);
								MyToast.t(context, "网络不稳定，请稍候再试");
								LoginPostData.rePostData(context, mHandler);
							}else if("001".equals(reObject.getString("code"))){
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								MyToast.t(context, reObject.getString("message"));//error
							}else{
								if(dialog.isShowing()){
									dialog.dismiss();
								}
								MyToast.t(context, reObject.getString("message"));
							}
						}catch(Exception e){
							e.printStackTrace();
							if(dialog.isShowing()){
								dialog.dismiss();
							}
							MyToast.t(context, "服务器正在的打盹，请稍候再试～");
						}
					}
					
				}.execute(viewHold.goodsId);
			}catch(Exception e1){
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(context, "网络稍慢，请稍候再试～");
			}
		}catch(Exception e){
			e.printStackTrace();
			MyToast.t(context, "操作异常，请稍候再试～");
		}
	}
	//计算选中的金额
	public Map<String, String> countMoneyAndPaycount(int position){
		Map<String, String> map = new HashMap<String, String>();
		BigDecimal countMoney = new BigDecimal(0.0);
		int payCount = 0;
		try{
			View view = viewList.get(position);
			ViewHold viewHold = (ViewHold) view.getTag();
			if(!viewHold.isSelected){
				BigDecimal price =  new BigDecimal(viewHold.price);
				BigDecimal number = new BigDecimal(String.valueOf(viewHold.editNumber.getText()));
				countMoney = price.multiply(number);
				payCount ++;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		map.put("money", countMoney.toString());
		map.put("count", String.valueOf(payCount));
		return map;
	}
	
	//获取选中商品的json数据
	public JSONObject createOrderGoodsData(int index){
		JSONObject jsonObject = null;
		try{
			View view = viewList.get(index);
			ViewHold viewHold = (ViewHold) view.getTag();
			
			jsonObject = new JSONObject();
			if(!viewHold.isSelected){
				jsonObject.put("goodsId", items.get(index).get("goodsId"));
				jsonObject.put("goodsImage", items.get(index).get("goodsImage"));
				jsonObject.put("goodsName", items.get(index).get("goodsName"));
				jsonObject.put("gcId", items.get(index).get("gcId"));
				jsonObject.put("goodsJingle", items.get(index).get("goodsJingle"));
				jsonObject.put("validity", items.get(index).get("goodKtime") + "-" + items.get(index).get("goodDtime"));
				// The attribute and count come from the edit fields, so they reflect changes made
				// in this session rather than the original item map.
				jsonObject.put("yixuan", viewHold.editAttr.getText());
				jsonObject.put("goodsPrice", items.get(index).get("goodsPrice"));
				jsonObject.put("number", viewHold.editNumber.getText());
			}else{
				jsonObject=null;
			}
		}catch(Exception e){
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}
	
	/**
	 * Receives the result of LoginPostData.rePostData. Only what == 17 is handled, and all other
	 * messages are ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 17://账号有误，需重新登录
					MyToast.t(context, "帐号有误，请重新登录！");
					context.startActivity(new Intent(context,User_login.class));
					break;
			}
		}
	};

	
	/**
	 * Converts dp to pixels using the screen density. For example, at density 2.0, 10 dp gives 20
	 * px, and the cast to int drops any fraction.
	 */
	private int dp2px(int dp) {  
	    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()); 
	}
}
