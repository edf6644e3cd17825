/*
 * Builds and drives the goods rows of one cart group inside a LinearLayout. initGoodsData inflates
 * one row per item map and fills it. It keeps each row view in viewList with a ViewHold tag, so
 * viewList, items and the layout's children share one index order. Tapping a row toggles its check
 * state, updates the group's check image through the shared ShopCarInfo.ViewHold, then has
 * ShopCarActivity.payCount recount totals. Quantity and delete taps post to the cart edit endpoint
 * on an AsyncTask and change the row only after a "000" reply. The ViewHold.isSelected flag is
 * inverted, so false means the row is checked.
 */
package com.renvalia.shop.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Html.ImageGetter;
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
 * Row controller for one group: the caller sets rows with initGoodsData, then reads or changes
 * them by row index.
 */
public class ShopCarGoodsInfo {
	private Context context;
	/**
	 * Loading dialog shared by the quantity and delete requests; each reply branch dismisses it.
	 */
	private LoadingDialog dialog;

	private LayoutInflater inflater;
	/**
	 * A private copy of the row data, kept in the same order as viewList so index-based reads and
	 * removals line up.
	 */
	private List<Map<String, String>> items;
	/**
	 * Row views in the order they were added to the layout; each carries its ViewHold as the tag.
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Overwritten with each item's id while rows are built, so after the loop it holds the last
	 * item's id.
	 */
	private String goodsId;

	/**
	 * The inflater is fetched once here and reused for every row inflated in initGoodsData.
	 */
	public ShopCarGoodsInfo(Context context) {
		this.context = context;
		dialog = new LoadingDialog(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Copies the list so later removals in delGoods do not change the caller's list, then empties
	 * the layout before adding one row per map.
	 */
	public void initGoodsData(List<Map<String, String>> items,
			final LinearLayout lin, ShopCarInfo.ViewHold vh) throws Exception {
		this.items = new ArrayList<Map<String, String>>(items);
		lin.removeAllViews();
		// Turns an img src into a drawable by parsing it as a resource id; a non-numeric src
		// throws NumberFormatException. The bounds are 5px larger than the intrinsic size, so a
		// 40x40 icon is drawn at 45x45.
		ImageGetter imgGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				Drawable drawable = context.getResources().getDrawable(id);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5,
						drawable.getIntrinsicHeight() + 5);
				return drawable;
			}
		};
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			final LinearLayout linn = lin;
			// Inflated with no parent, because the view is attached later through lin.addView.
			final View view = inflater.inflate(R.layout.shop_car_item_item_layout,
					null);
			ViewHold viewHold = new ViewHold();
			viewHold.selectImg = (ImageView) view
					.findViewById(R.id.shop_car_item_item_selectImg);
			viewHold.goodsImg = (ImageView) view
					.findViewById(R.id.shop_car_item_item_goodImg);
			viewHold.goodsShowRel = (RelativeLayout) view
					.findViewById(R.id.shop_car_item_item_goodShowRel);
			viewHold.goodsEditRel = (RelativeLayout) view
					.findViewById(R.id.shop_car_item_item_goodEditRel);
			viewHold.goodsName = (TextView) view
					.findViewById(R.id.shop_car_item_item_goodShowName);
			viewHold.goodsInfo = (TextView) view
					.findViewById(R.id.shop_car_item_item_goodShowInfo);
			viewHold.goodsAttr = (TextView) view
					.findViewById(R.id.shop_car_item_item_goodShowAttr);
			viewHold.goodsPrice = (TextView) view
					.findViewById(R.id.shop_car_item_item_goodShowPrice);
			viewHold.goodsOldPrice = (TextView) view
					.findViewById(R.id.shop_car_item_item_goodShowOldPrice);
			viewHold.number = (TextView) view
					.findViewById(R.id.shop_car_item_item_goodShowNum);

			viewHold.downBtn = (Button) view
					.findViewById(R.id.shop_car_item_item_goodEditNumDown);
			viewHold.upBtn = (Button) view
					.findViewById(R.id.shop_car_item_item_goodEditNumUp);
			viewHold.editNumber = (TextView) view
					.findViewById(R.id.shop_car_item_item_goodEditNumTxt);
			viewHold.editAttr = (TextView) view
					.findViewById(R.id.shop_car_item_item_goodEditAttrTxt);
			viewHold.delGoods = (LinearLayout) view
					.findViewById(R.id.shop_car_item_item_goodEditDel);
			// Later methods get the row state back through getTag on the view stored in viewList.
			view.setTag(viewHold);
			String goodsImg = items.get(i).get("goodsImage");
			// A null image name is not equal to "", so it reaches the try below, where the
			// substring call throws and the placeholder is set.
			if (!"".equals(goodsImg)) {
				try {
					// The folder in the URL is the part of the name before the first underscore,
					// so "12_ab.jpg" loads ".../goods/12/12_ab.jpg". A name with no underscore
					// makes indexOf return -1, and substring then throws. The catch falls back to
					// the placeholder.
					Glide.with(context)
							.load("http://www.mall.example/app/im/shop/store/goods/"
									+ goodsImg.substring(0,
											goodsImg.indexOf("_"))
									+ "/"
									+ goodsImg)
							.centerCrop()
							.placeholder(R.drawable.shop_image2)
							.into(viewHold.goodsImg);
				} catch (Exception e1) {
					viewHold.goodsImg
							.setImageResource(R.drawable.shop_image2);
				}
			} else {
				viewHold.goodsImg.setImageResource(R.drawable.shop_image2);
			}
			viewHold.goodsId = items.get(i).get("goodsId");
			// The gcId picks the icon in front of the name and the label of the info line. Any
			// other gcId leaves both texts as the layout set them.
			if ("1057".equals(items.get(i).get("gcId"))) {
				viewHold.goodsName
						.setText(Html
								.fromHtml(
										"<img src=\"2130838921\">  "
												+ items.get(i).get("goodsName"),
										imgGetter, null));

				viewHold.goodsInfo.setText("购车优惠："
						+ items.get(i).get("goodsJingle"));
			} else if ("1066".equals(items.get(i).get("gcId"))) {
				viewHold.goodsName
						.setText(Html
								.fromHtml(
										"<img src=\"2130838920\">  "
												+ items.get(i).get("goodsName"),
										imgGetter, null));

				viewHold.goodsInfo.setText("维保项目："
						+ items.get(i).get("goodsJingle"));
			} else if ("1219".equals(items.get(i).get("gcId"))) {
				viewHold.goodsName
						.setText(Html
								.fromHtml(
										"<img src=\"2130838922\">  "
												+ items.get(i).get("goodsName"),
										imgGetter, null));
				// The validity line is goodKtime and goodDtime joined with a hyphen.
				viewHold.goodsInfo.setText("有效期："
						+ items.get(i).get("goodKtime") + "-"
						+ items.get(i).get("goodDtime"));
			}
			// A non-empty yixuan is shown in both panels. Otherwise the show line is hidden, and
			// the edit line is blank for typeId "0" or shows a prompt for any other type.
			if (!"".equals(items.get(i).get("yixuan"))) {
				viewHold.goodsAttr.setText("已选："
						+ items.get(i).get("yixuan"));
				viewHold.editAttr.setText(items.get(i).get("yixuan"));
			} else {
				viewHold.goodsAttr.setVisibility(View.GONE);
				if("0".equals(items.get(i).get("typeId"))){
					viewHold.editAttr.setText("");
				}else{
					viewHold.editAttr.setText("请点击选择");
				}
			}
			viewHold.goodsPrice.setText("￥" + items.get(i).get("goodsPrice"));
			// The raw price string is kept for countMoneyAndPaycount, which parses it with
			// BigDecimal, so it must be a plain number.
			viewHold.price = items.get(i).get("goodsPrice");

			if ("".equals(items.get(i).get("goodsMarketprice"))) {
				viewHold.goodsOldPrice.setVisibility(View.GONE);
			} else {
				viewHold.goodsOldPrice.setText(items.get(i).get(
						"goodsMarketprice"));
				// setFlags replaces the paint's whole flag set with the strike-through flag.
				viewHold.goodsOldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG); // 中横线
			}
			viewHold.number.setText("×" + items.get(i).get("goodsNum"));
			// editNumber is the quantity that updateNumber and countMoneyAndPaycount read back,
			// while number is only the "×n" display.
			viewHold.editNumber.setText(items.get(i).get("goodsNum"));
			// Every row of this group shares the same parent holder, which opParentSelectImg
			// updates.
			viewHold.viewHold = vh;
			// Rows start with isSelected true, which the class treats as unchecked.
			viewHold.isSelected = true;
			goodsId = items.get(i).get("goodsId");
			viewHold.goodsShowRel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The index is looked up when tapped, so it stays right after a row is
						// deleted.
						upChildState(viewList.indexOf(view));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			viewHold.selectImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						upChildState(viewList.indexOf(view));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Decrease passes type 1 and increase passes type 0; updateNumber sends this value to
			// the server and also uses it to pick the local step.
			viewHold.downBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					updateNumber(viewList.indexOf(view), 1);
				}
			});
			viewHold.upBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					updateNumber(viewList.indexOf(view), 0);
				}
			});

			// Asks for confirmation in a custom dialog whose local name hides the loading dialog
			// field. The row index is only looked up once delete is confirmed.
			viewHold.delGoods.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final Dialog dialog = new AlertDialog.Builder(context)
							.create();
					View dialogView = LayoutInflater.from(context).inflate(
							R.layout.app_dialog_layout, null);
					TextView contentTxt = (TextView) dialogView
							.findViewById(R.id.downloadTxt);
					ImageView imageView = (ImageView) dialogView
							.findViewById(R.id.app_dialog_imageView);
					TextView titleTxt = (TextView) dialogView
							.findViewById(R.id.app_dialog_titleTxt);
					Button okBtn = (Button) dialogView
							.findViewById(R.id.download_dialog_ok);
					dialog.setCancelable(false);
					dialog.show();
					// The custom layout is installed after show(), because the AlertDialog sets up
					// its own window content when it is shown.
					dialog.getWindow().setContentView(dialogView);
					contentTxt.setText("您确定要删除该商品吗？");
					imageView.setImageResource(R.drawable.icon);
					titleTxt.setText("友情提示");
					okBtn.setText("删除");
					okBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							delGoods(viewList.indexOf(view), linn);
						}
					});
					dialogView.findViewById(R.id.download_dialog_cancle)
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
				}
			});
			try {
				lin.addView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The view is added to viewList after the layout, so its list position matches its
			// child position in lin.
			viewList.add(view);
		}
	}

	/**
	 * Converts dp to pixels with the display density, truncating; at density 2.0, 10dp gives 20px.
	 */
	private int dp2px(int dp) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
		return px;
	}

	/**
	 * Per-row holder stored as the view's tag; it holds the widgets plus the row's price, id and
	 * check state.
	 */
	public class ViewHold {
		public ShopCarInfo.ViewHold viewHold;
		public ImageView selectImg;
		public ImageView goodsImg;
		public RelativeLayout goodsShowRel;
		public RelativeLayout goodsEditRel;
		public TextView goodsName;
		public TextView goodsInfo;
		public TextView goodsAttr;
		public TextView goodsPrice;
		public TextView goodsOldPrice;
		public TextView number;

		public Button downBtn;
		public Button upBtn;
		public TextView editNumber;
		public TextView editAttr;

		public LinearLayout delGoods;

		public String price;
		public String goodsId;
		// true while the item is not checked
		public boolean isSelected;

	}
	
	/**
	 * Receives replies from LoginPostData.rePostData. Only what 17 is handled: it shows a toast
	 * and opens the login screen.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				MyToast.t(context, "帐号有误，请重新登录！");
				context.startActivity(new Intent(context, User_login.class));
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Flips one row between checked (isSelected false, "on" image) and unchecked, then updates the
	 * group and top-level images. payCount runs last so totals use the new state. A bad index
	 * throws to the click handler, which prints it.
	 */
	private void upChildState(int index) throws Exception {
		View view = viewList.get(index);
		ViewHold vh = (ViewHold) view.getTag();
		if (vh.isSelected) {
			vh.selectImg.setImageResource(R.drawable.select_on_backimg);
			vh.isSelected = false;
		} else {
			vh.selectImg.setImageResource(R.drawable.select_off_backimg);
			vh.isSelected = true;
		}
		view.setTag(vh);
		viewList.set(index, view);
		opParentSelectImg(index);
		ShopCarActivity.payCount();
	}

	/**
	 * isAllSelected stays true only when no row has isSelected true, meaning every row is checked.
	 * With three rows and one unchecked it is false, so the group image goes off. The group holder
	 * is reached through the tapped row, and ShopCarInfo.opAllSelectImg then updates the top
	 * level.
	 */
	private void opParentSelectImg(int index) throws Exception {
		boolean isAllSelected = true;
		for (int i = 0; i < viewList.size(); i++) {
			View view = viewList.get(i);
			ViewHold vh = (ViewHold) view.getTag();
			if (vh.isSelected) {
				isAllSelected = false;
			}
		}
		View view = viewList.get(index);
		ViewHold vh = (ViewHold) view.getTag();
		if (isAllSelected) {
			vh.viewHold.isSelected = false;
			vh.viewHold.selectImg
					.setImageResource(R.drawable.select_on_backimg);
		} else {
			vh.viewHold.isSelected = true;
			vh.viewHold.selectImg
					.setImageResource(R.drawable.select_off_backimg);
		}
		ShopCarInfo.opAllSelectImg();
	}

	/**
	 * Here the isSelected argument means "checked": true shows the on image and stores false in
	 * the row. Unlike upChildState, it does not update the group or recount totals. A bad index is
	 * caught and printed.
	 */
	public void upSelectImg(int index, boolean isSelected) {
		try {
			View view = viewList.get(index);
			ViewHold vh = (ViewHold) view.getTag();
			if (isSelected) {
				vh.selectImg.setImageResource(R.drawable.select_on_backimg);
				vh.isSelected = false;
			} else {
				vh.selectImg.setImageResource(R.drawable.select_off_backimg);
				vh.isSelected = true;
			}
			view.setTag(vh);
			viewList.set(index, view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps the row between its display panel and its edit panel; lin is only invalidated, not
	 * changed.
	 */
	public void upGoodsEdit(int index, boolean isEdit, LinearLayout lin) {
		try {
			View view = viewList.get(index);
			ViewHold vh = (ViewHold) view.getTag();
			if (isEdit) {
				vh.goodsShowRel.setVisibility(View.GONE);
				vh.goodsEditRel.setVisibility(View.VISIBLE);
			} else {
				vh.goodsShowRel.setVisibility(View.VISIBLE);
				vh.goodsEditRel.setVisibility(View.GONE);
			}
			lin.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * tp 0 adds one and tp 1 removes one. The server is asked first, and the local count changes
	 * only on a "000" reply.
	 */
	private void updateNumber(final int index, final int tp) {
		final View view = viewList.get(index);
		final ViewHold vh = (ViewHold) view.getTag();
		if (tp == 1 && "1".equals(vh.editNumber.getText())) {
			MyToast.t(context, "宝贝不能再减少咯～");
		} else {
			try {
				// Failures from show() are ignored so the request still runs.
				dialog.show();
			} catch (Exception e1) {
			}
			try {
				AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

					@Override
					protected String doInBackground(String... params) {
						String reString = "";
						try {
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("goodsId",
									params[0]));
							// Always sends num 1 with del 0, so each tap moves the server count by
							// one step in the direction given by type.
							param.add(new BasicNameValuePair("num", "1"));
							param.add(new BasicNameValuePair("type", params[1]));
							param.add(new BasicNameValuePair("del", "0"));
							reString = HttpHelper.postJsonData(context,
									C.editShopCarDataOfShop, param,
									false, context.getResources().getInteger(
											R.integer.http_post_time));
						} catch (Exception e) {
							e.printStackTrace();
						}
						return reString;
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							// An empty reply, from a failed post, makes the JSONObject constructor
							// throw. The catch then closes the loading dialog and shows a toast.
							JSONObject reObject = new JSONObject(result);
							if ("000".equals(reObject.getString("code"))) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								// The new count comes from the text on screen, so a count of 3
								// with tp 0 becomes 4 and is shown as "×4".
								BigDecimal bdOld = new BigDecimal(vh.editNumber
										.getText().toString());
								BigDecimal bd1 = new BigDecimal(1);
								if (tp == 0) {
									vh.editNumber.setText(String.valueOf(bdOld
											.add(bd1)));
									vh.number.setText("×" + bdOld.add(bd1));
								} else {
									vh.editNumber
											.setText(String.valueOf(bdOld
													.subtract(bd1)));
									vh.number.setText("×" + bdOld.subtract(bd1));
								}
								view.setTag(vh);
								viewList.set(index, view);
								ShopCarActivity.payCount();
							} else if ("002".equals(reObject.getString("code"))) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								MyToast.t(context, "网络不稳定，请稍候再试");
								LoginPostData.rePostData(context,
										mHandler);
							} else if ("001".equals(reObject.getString("code"))) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								MyToast.t(context, reObject.getString("message"));
							} else if ("2004".equals(reObject.getString("code"))) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								MyToast.t(context, "亲，该宝贝不能购买更多咯～");
							} else {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								MyToast.t(context, reObject.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							MyToast.t(context, "服务器正在的打盹，请稍候再试～");
						}
					}
				};
				// params[0] is the goods id and params[1] the type read in doInBackground.
				task.execute(vh.goodsId, String.valueOf(tp));
			} catch (Exception e1) {
				e1.printStackTrace();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MyToast.t(context, "网络稍慢，请稍候再试～");
			}
		}
	}

	/**
	 * Deletes one row on the server and then, on "000", from the view list, the item list and the
	 * layout. An index past the end is clamped to the last row, so index 5 with three rows becomes
	 * 2. An index of -1 from indexOf makes viewList.get throw, and the outer catch shows a toast.
	 */
	private void delGoods(final int index1, final LinearLayout linearLayout) {
		try {
			int index = index1;
			if(index>=viewList.size()){
				index = viewList.size() - 1;
			}
			View view = viewList.get(index);
			// The clamped index is captured for onPostExecute, which removes at that position.
			final int indext = index;
			final ViewHold vh = (ViewHold) view.getTag();
			try {
				dialog.show();
			} catch (Exception e1) {
			}
			try {
				AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

					@Override
					protected String doInBackground(String... params) {
						String reString = "";
						try {
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("goodsId",
									params[0]));
							// A delete sends del 1 with only the goods id and no num or type.
							param.add(new BasicNameValuePair("del", "1"));
							reString = HttpHelper.postJsonData(context,
									C.editShopCarDataOfShop, param,
									false, context.getResources().getInteger(
											R.integer.http_post_time));
						} catch (Exception e) {
							e.printStackTrace();
						}
						return reString;
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							JSONObject reObject = new JSONObject(result);
							if ("000".equals(reObject.getString("code"))) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								// The row is removed from viewList, items and the layout at the
								// same index, which keeps the three aligned.
								viewList.remove(indext);
								items.remove(indext);
								linearLayout.removeViewAt(indext);
								linearLayout.invalidate();
								if(linearLayout.getChildCount()<1){
									ShopCarActivity.payCount();
								}else{
									ShopCarActivity.payCount();
								}

								// Copies the four other counters unchanged and writes cart minus
								// one, so "5" becomes "4". An empty stored value skips the update.
								// A missing key or non-numeric cart makes the catch below drop the
								// update silently.
								String carNumber = MySharedData
										.sharedata_ReadString(context,
												"userShopData");
								// decrease the cached cart count by one
								try {
									if (!"".equals(carNumber)) {
										JSONObject oldObject = new JSONObject(
												carNumber);
										JSONObject newObject = new JSONObject();
										newObject.put("unEvaluate",
												oldObject
														.getString("unEvaluate"));
										newObject.put("unPayment",
												oldObject
														.getString("unPayment"));
										newObject.put("unUse",
												oldObject.getString("unUse"));
										newObject.put("fav",
												oldObject.getString("fav"));
										BigDecimal oldBd = new BigDecimal(oldObject.getString("cart"));
										BigDecimal bd1 = new BigDecimal(1);
										newObject.put("cart", oldBd.subtract(bd1).toString());
										MySharedData.sharedata_WriteString(
												context, "userShopData",
												newObject.toString());
									}
								} catch (Exception e2) {
								}
							} else if ("002".equals(reObject.getString("code"))) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								LoginPostData.rePostData(context, mHandler);
								MyToast.t(context, "网络不稳定，请稍候再试");
								LoginPostData.rePostData(context, mHandler);
							} else if ("001".equals(reObject.getString("code"))) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								MyToast.t(context, reObject.getString("message"));
							} else {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								MyToast.t(context, reObject.getString("message"));
							}
						} catch (Exception e) {
							// This catch handles an unparsable reply. It closes the dialog and
							// shows a toast, as the quantity path does.
							e.printStackTrace();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							MyToast.t(context, "服务器正在的打盹，请稍候再试～");
						}
					}
				};
				// Only the goods id is passed, which doInBackground reads as params[0].
				task.execute(vh.goodsId);
			} catch (Exception e1) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Unlike the other paths, this catch does not print the exception.
				MyToast.t(context, "网络稍慢，请稍候再试～");
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.t(context, "操作异常，请稍候再试～");
		}
	}

	/**
	 * Returns money and count as strings for one row: price times quantity and 1 when the row is
	 * checked, else "0" and 0. For example, price "19.90" with quantity 3 gives "59.70" and "1". A
	 * bad index or a non-numeric price also yields "0" and 0.
	 */
	public Map<String, String> countMoneyAndPaycount(int index) {
		Map<String, String> map = new HashMap<String, String>();
		BigDecimal money = new BigDecimal(0.0);
		int count = 0;
		try {
			View view = viewList.get(index);
			ViewHold vh = (ViewHold) view.getTag();
			if (!vh.isSelected) {
				BigDecimal moneyPrice = new BigDecimal(vh.price);
				BigDecimal number = new BigDecimal(String.valueOf(vh.editNumber
						.getText()));
				money = moneyPrice.multiply(number);
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.put("money", money.toString());
		map.put("count", String.valueOf(count));
		return map;
	}

	/**
	 * Builds the order entry for one row from items plus the edit panel's current attribute and
	 * quantity. It returns null when the row is unchecked or anything throws, so callers must skip
	 * null results.
	 */
	public JSONObject createOrderGoodsData(int index) {
		JSONObject object = null;
		try {
			View view = viewList.get(index);
			ViewHold vh = (ViewHold) view.getTag();
			object = new JSONObject();
			if (!vh.isSelected) {
				object.put("goodsId", items.get(index).get("goodsId"));
				object.put("goodsImage", items.get(index).get("goodsImage"));
				object.put("goodsName", items.get(index).get("goodsName"));
				object.put("gcId", items.get(index).get("gcId"));
				object.put("goodsJingle", items.get(index).get("goodsJingle"));
				object.put("validity",items.get(index).get("goodKtime")
						+ "-" + items.get(index).get("goodDtime"));
				object.put("yixuan", vh.editAttr.getText());
				object.put("goodsPrice", items.get(index).get("goodsPrice"));
				object.put("number", vh.editNumber.getText());
			} else {
				object = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
}
