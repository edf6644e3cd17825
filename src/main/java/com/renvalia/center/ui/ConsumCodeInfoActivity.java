/*
 * Shows the details of one consumption code for an order, including goods, price, validity, store
 * and a scannable QR image. onCreate reads the order number and code state from the launching
 * intent, binds the views, then starts a worker thread that fetches the code's JSON. The worker
 * posts message 1 on success or 2 on failure to mHandler, which dismisses the loading dialog and,
 * only for 1, fills the views on the main thread. initInfoData also stores the store, goods and
 * phone fields that the three click handlers read later, so a click before loading finishes sees
 * their initial empty strings.
 */
package com.renvalia.center.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.ui.FuwuShangActivity;
import com.renvalia.publics.DES;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.permission.PermissionTipsDialog;
import com.renvalia.publics.permission.PermissionsConfig;
import com.renvalia.shop.ui.WebCommonActivity;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumCodeInfoActivity extends BaseActivity{
	private LoadingDialog dialog;
	private ConsumCodeInfoActivity mContext;
	/**
	 * Written by the worker thread only when the response reports success, then read by
	 * initInfoData after message 1 arrives; it stays null on failure.
	 */
	private JSONObject result_data;
	private String orderSn="";//订单编号
	/**
	 * Taken from the intent, not the server; initInfoData matches it against "0", "1", "-1" and
	 * "2", and any other value, including null, leaves the state views as the layout defines them.
	 */
	private String consumCodeState="";//消费码的使用状态
	private Typeface type;//设置字体
	private ImageView iv_goodsImg,iv_storePhone,iv_consumCode,iv_consumCode_state;//商品图片，商家电话，消费码
	private TextView tv_goodsName,tv_consumCodeCondition,tv_price,tv_validityTime,tv_consumCode,tv_consumCode_tips,tv_storeName,tv_storeAddress;//商品信息
	private LinearLayout ll_back,ll_tips,ll_useIntroduce,ll_moreShop;
	private String storeId="";//商家id
	/**
	 * Unlike storeId, which goes into the QR content and the web URL, this value is only forwarded
	 * to the shop list screen.
	 */
	private String storeIds="";
	/**
	 * Filled as the last step of initInfoData, so the call button dials "tel:" with nothing after
	 * it until the data has loaded.
	 */
	private String shopPhone="";//商家联系电话
	private String storeName="";//商家名称
	private String goodsCommonId="";//商品id
	private String busiType="";
	private String goodsImg="";//商品图片
	private String goodsName="";//商品名称
	private String goodsPayPrice="";
	

	@SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A failure while dismissing is caught and printed so that initInfoData still
				// runs.
				try {
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				initInfoData();
				break;
			case 2:
				try {
					if(dialog.isShowing()){
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// On failure the dialog is only closed; the views keep their layout defaults.
				break;
			default:
				break;
			}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consum_code_info);
		initState();
		initData();
		// initView must run before initVerifGoodsInfo because it creates the dialog that the fetch
		// shows.
		initView();
		mContext = this;
		initVerifGoodsInfo();
	}
	private void initData(){
		// A missing extra yields null, which string concatenation later turns into the text "null"
		// in the request URL.
		orderSn = getIntent().getStringExtra("orderSn");
		consumCodeState = getIntent().getStringExtra("consumCodeState");
	}
	private void initView(){
		// The font is loaded once here and applied only to the spaced-out code text.
		type = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
		dialog = new LoadingDialog(this);
		ll_back = (LinearLayout) findViewById(R.id.consum_code_info_ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_tips = (LinearLayout) findViewById(R.id.consum_code_info_ll_tips);
		iv_goodsImg = (ImageView) findViewById(R.id.consum_code_info_iv_goodsImg);
		tv_goodsName = (TextView) findViewById(R.id.consum_code_info_tv_goodsName);
		tv_consumCodeCondition = (TextView) findViewById(R.id.consum_code_info_tv_consumCodeCondition);
		tv_price = (TextView) findViewById(R.id.consum_code_info_tv_price);
		tv_validityTime = (TextView) findViewById(R.id.consum_code_info_tv_validityTime);
		iv_consumCode = (ImageView) findViewById(R.id.consum_code_info_iv_erweima);
		iv_consumCode_state = (ImageView) findViewById(R.id.consum_code_info_iv_consumCode_state);
		tv_consumCode = (TextView) findViewById(R.id.consum_code_info_tv_erweima);
		tv_consumCode_tips = (TextView) findViewById(R.id.consum_code_info_tv_consumCode_tips);
		tv_storeName = (TextView) findViewById(R.id.consum_code_info_tv_storeName);
		tv_storeAddress = (TextView) findViewById(R.id.consum_code_info_tv_addressInfo);
		iv_storePhone = (ImageView) findViewById(R.id.consum_code_info_iv_storePhone);
		iv_storePhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests the phone permission group with request code 136, showing the shared
				// rationale dialog when the system asks for one.
				AndPermission.with(mContext)
				.requestCode(136)
				.permission(PermissionsConfig.PHONE)
				.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
						PermissionTipsDialog.getDefault().showRationalePermission(rationale, mContext);
					}
				})
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
						// CALL_PHONE is checked again because ACTION_CALL places the call directly
						// instead of opening the dialer.
						if(AndPermission.hasPermission(mContext,grantPermissions)){
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopPhone));
							if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
								startActivity(intent);
							}
						}else{
							MyToast.t(mContext, "拨号功能未被授权，无法进行拨号");
							PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
						}
					}
					@Override
					public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
						// Both branches show the same never-ask tips dialog.
						if(AndPermission.hasAlwaysDeniedPermission(mContext,deniedPermissions)){
							PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
						}else{
							PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
						}
					}
				})
				.start();
			}
		});
		ll_useIntroduce = (LinearLayout) findViewById(R.id.consum_code_info_ll_useInstructions);
		ll_useIntroduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsumCodeInfoActivity.this,WebCommonActivity.class);
				// The query uses the values stored by initInfoData plus the member id read from
				// the shared preference "cardid".
				String url = C.goodsInfoWeb+"goodsCommonId="+goodsCommonId+"&storeName="+storeName+"&storeId="+
				storeId+"&busiType="+busiType+"&select=1&noDiscount=&fromId=shop&memberId="+MySharedData.sharedata_ReadString(mContext, "cardid");
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
		ll_moreShop = (LinearLayout) findViewById(R.id.consum_code_info_ll_moreShop);
		ll_moreShop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsumCodeInfoActivity.this,FuwuShangActivity.class);
				// Passes the storeIds list rather than the single storeId, and flags the target
				// screen with isVerifShop.
				intent.putExtra("storeId", storeIds);
				intent.putExtra("isVerifShop", true);
				startActivity(intent);
			}
		});
	}
	private void initVerifGoodsInfo(){
		// The dialog is shown on the main thread before the worker starts; both handler branches
		// dismiss it.
		dialog.show();
		// The blocking HTTP call runs off the main thread; only the resulting message comes back
		// to it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getVerifgoodsInfo();
			}
		}).start();
	}
	private void getVerifgoodsInfo() {
		String url = C.mineConsumCodeInfo;
		// Coordinates come from the "lat_" and "lon_" preferences, and an empty value uses a fixed
		// fallback. With both empty the URL ends "lat=34.809086&lng=113.678024&orderSn=" followed
		// by the order number.
		if("".equals(MySharedData.sharedata_ReadString(this, "lat_"))){
			url += "lat="+"34.809086";
		}else{
			url += "lat="+MySharedData.sharedata_ReadString(this, "lat_");
		}
		if("".equals(MySharedData.sharedata_ReadString(this, "lon_"))){
			url += "&lng="+"113.678024";
		}else{
			url += "&lng="+MySharedData.sharedata_ReadString(this, "lon_");
		}
		url+="&orderSn="+orderSn;
		Message msg = new Message();
		try {
			// The timeout comes from the http_get_time_shop integer resource.
			String reStr = HttpHelper.getJsonData(this, url, true,this.getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			if(reObject.getBoolean("isSuccess")){
				result_data = reObject.getJSONObject("resultData");
				msg.what = 1;
			}else{
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * 加载商品的详细信息
	 * 
	 * */
	private void initInfoData() {
		// Any missing key throws JSONException and skips every later step, so fields assigned
		// further down, such as storeName and shopPhone, keep their earlier values.
		try {
			String isOther = result_data.getString("isOther");
			// "0" hides the tips row and "1" shows it; any other value leaves it unchanged.
			if("0".equals(isOther)){
				ll_tips.setVisibility(View.GONE);
			}else if("1".equals(isOther)){
				ll_tips.setVisibility(View.VISIBLE);
			}
			goodsImg = result_data.getString("goodsImage");
			try {
				Glide.with(this).load(goodsImg).into(iv_goodsImg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			goodsName = result_data.getString("goodsName");
			tv_goodsName.setText(goodsName);
			tv_consumCodeCondition.setText(result_data.getString("goodsSpec"));
			goodsPayPrice = result_data.getString("goodsPayPrice");
			// A price that parses to zero, such as "0.00", shows the free label in green; anything
			// else shows "¥" plus the raw string in orange.
			if(Double.parseDouble(goodsPayPrice)!=0){
				tv_price.setText("¥"+goodsPayPrice);
				tv_price.setTextColor(Color.parseColor("#FF8949"));
			}else{
				tv_price.setText("免费");
				tv_price.setTextColor(Color.parseColor("#27C084"));
			}
			String effectiveDate = result_data.getString("effectiveDate");
			try {
				if(!TextUtils.isEmpty(effectiveDate)){
					// Dashes become dots, so "yyyy-MM-dd" is displayed as "yyyy.MM.dd"; an empty
					// date shows the unlimited-validity text.
					effectiveDate = effectiveDate.replace("-", ".");
					tv_validityTime.setText("有效期至: "+effectiveDate);
				}else{
					tv_validityTime.setText("不限期使用");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			goodsCommonId = result_data.getString("goodsCommonId");
			busiType = result_data.getString("busiType");
			storeId = result_data.getString("storeId");
			storeIds = result_data.getString("storeIds");
			JSONObject verifcode_object = result_data.getJSONObject("ticketSnVO");
			String consumeTime = verifcode_object.getString("consumeTime");
			try {
				consumeTime = consumeTime.replace("-", ".");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String ticketSn = verifcode_object.getString("ticketSn");
			// The QR text is "storeId=…&ticketSn=…" DES-encoded and prefixed with a fixed
			// Authorization parameter, drawn 218 dp square after conversion to pixels.
			String content="storeId="+storeId+"&"+"ticketSn="+ticketSn;
			try {
				String jiai = "Authentication=Basic YOUR_BASIC_AUTH_TOKEN&"+DES.encode(content);
				iv_consumCode.setImageBitmap(setQrImage(jiai, Tools.dp2px(this, 218)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Adds a space after each run of three digits unless it ends the string, so "1234567"
			// becomes "123 456 7" and "123456" becomes "123 456" with no trailing space.
			String ticketSnStr = ticketSn.replaceAll("\\d{3}(?!$)","$0 ");
			tv_consumCode.setTypeface(type);
			tv_consumCode.setText(ticketSnStr);
			// "0" shows every section with its stamp, "1" hides the more-shops row and shows the
			// consume time, "-1" hides the usage instructions, and "2" hides the stamp image.
			if("0".equals(consumCodeState)){
				ll_moreShop.setVisibility(View.VISIBLE);
				ll_useIntroduce.setVisibility(View.VISIBLE);
				iv_consumCode_state.setVisibility(View.VISIBLE);
				iv_consumCode_state.setImageResource(R.drawable.zhang_kuaiguoqi_170);
				tv_consumCode_tips.setText("请在商家消费时使用");
			}else if("1".equals(consumCodeState)){
				ll_moreShop.setVisibility(View.GONE);
				ll_useIntroduce.setVisibility(View.VISIBLE);
				iv_consumCode_state.setVisibility(View.VISIBLE);
				iv_consumCode_state.setImageResource(R.drawable.zhang_yishiyong_170);
				tv_consumCode_tips.setText("使用时间: "+consumeTime);
			}else if("-1".equals(consumCodeState)){
				ll_moreShop.setVisibility(View.VISIBLE);
				ll_useIntroduce.setVisibility(View.GONE);
				iv_consumCode_state.setVisibility(View.VISIBLE);
				iv_consumCode_state.setImageResource(R.drawable.zhang_yiguoqi_170);
				tv_consumCode_tips.setText("请在商家消费时使用");
			}else if("2".equals(consumCodeState)){
				ll_moreShop.setVisibility(View.VISIBLE);
				ll_useIntroduce.setVisibility(View.VISIBLE);
				iv_consumCode_state.setVisibility(View.GONE);
				tv_consumCode_tips.setText("请在商家消费时使用");
			}
			storeName = result_data.getString("storeName");
			tv_storeName.setText(storeName);
			String storeAddress = result_data.getString("storeAddress");
			String distance = result_data.getString("distance");//距离
			double distance_d = Double.parseDouble(distance);
			// Rounds half up to two decimals with a fixed scale, so "1.2345" shows as "1.23" and
			// "0.5" as "0.50".
			BigDecimal distance_b = new BigDecimal(distance_d).setScale(2, BigDecimal.ROUND_HALF_UP);//计算后的距离
			String distanceStr = distance_b.toString();
			String addressInfo = distanceStr+"km  |  "+storeAddress;
			tv_storeAddress.setText(addressInfo);
			// Read last, so the dial button sees the new number only when every earlier key was
			// present.
			shopPhone = result_data.getString("storeTel");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private int QR_HEIGHT = 0;
	private int QR_WIDTH = 0;
	//生成二维码
			private Bitmap setQrImage(String text, int size) {
				Bitmap bitmap = null;
				try {
					// UTF-8 allows non-ASCII text; margin 0 removes the quiet-zone border, and
					// level H gives the highest error correction.
					Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
					//字符转码格式设置
					hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
					hints.put(EncodeHintType.MARGIN, 0);
					//容错级别设置
					hints.put(EncodeHintType.ERROR_CORRECTION,
							ErrorCorrectionLevel.H);
					BitMatrix bitMatrix = new QRCodeWriter().encode(text,
							BarcodeFormat.QR_CODE, size, size, hints);
					// Row-major array: module (x, y) is stored at y*size+x, black when the matrix
					// bit is set and white otherwise.
					int[] pixels = new int[size * size];
					for (int y = 0; y < size; y++) {
						for (int x = 0; x < size; x++) {
							if (bitMatrix.get(x, y)) {
								pixels[y * size + x] = Color.BLACK;
							} else {
								pixels[y * size + x] = Color.WHITE;
							}
						}
					}
					bitmap = Bitmap.createBitmap(size, size,
							Bitmap.Config.ARGB_8888);
					bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
				}catch (WriterException e) {
					e.printStackTrace();
				}
				return bitmap;
			}
}
