/*
 * Shows the details of one fuel card, taken from the launching Intent's extras, and lets the user
 * unbind it from their account. onCreate runs initView, which looks up the views and wires the
 * click listeners, before initData, which reads the extras into the String fields and writes them
 * into those views. The delete link opens a confirmation box. Its confirm button runs
 * deleteOilCard on a new thread, which posts an unbind request and sends what 3 (success) or 4
 * (failure) to mHandler. On the UI thread, mHandler dismisses the loading dialog, reports the
 * outcome and, on success, closes the screen.
 */
package com.renvalia.oilcard.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.ShowShopInfoWebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 我的加油卡
 */
public class OilCardActivity extends BaseActivity {

	private LinearLayout ll_back;
	private LinearLayout ll_oilCard_introduce;
	private TextView tv_delete_card;
	private LoadingDialog dialog;

	/**
	 * These fields are overwritten by initData from Intent extras, so any of them becomes null
	 * when the matching extra is absent.
	 */
	private String defaultFlag = "";// 是否是默认卡
	private String ownerName = "";// 持卡人名称
	private String strOilcardNumber = "";// 油卡卡号
	private String banKaDate = "";// 办卡时间
	private String allCost = "";// 累计消费
	private String allOil = "";// 累计加油
	private String allRebate = "";// 累计返利
	private String message = "";// 返回消息
	/**
	 * The codes "1" to "4" select the label image in initData; the default "1" is replaced by the
	 * cardType extra.
	 */
	private String cardType = "1";// 卡类型

	/**
	 * Created during construction on the main thread, so its messages run on the UI thread; what 3
	 * means the unbind succeeded and what 4 means it failed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				if (dialog.isShowing())
					dialog.dismiss();
				MyToast.t(OilCardActivity.this, "删除成功!");
				finish();
				break;
			case 4:
				if (dialog.isShowing())
					dialog.dismiss();
				MyToast.t(OilCardActivity.this, "删除失败!");
				break;
			default:
				break;
			}
		}
	};

	private TextView cardName;
	private ImageView oil_card_type;
	private TextView cardNum;
	private TextView bankashijian;
	private TextView leijixiaofei;
	private TextView leijijiayou;
	private TextView leijifanli;
	private TextView oilCardOwner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_card);
		// initView has to run before initData, because initData writes into the views that
		// initView looks up.
		initState();
		initView();
		initData();
	}

	private void initData() {
		defaultFlag = getIntent().getStringExtra("defaultFlag");
		ownerName = getIntent().getStringExtra("ownerName");
		strOilcardNumber = getIntent().getStringExtra("oilCardNumber");
		banKaDate = getIntent().getStringExtra("banKaDate");
		allCost = getIntent().getStringExtra("allCost");
		allOil = getIntent().getStringExtra("allOil");
		allRebate = getIntent().getStringExtra("allRebate");
		cardType = getIntent().getStringExtra("cardType");
		tv_delete_card.setText("删除此卡");
		// Any code other than "1" to "4", including a missing extra, hides the label entirely.
		if ("1".equals(cardType)) {// 待校验
			oil_card_type.setBackgroundResource(R.drawable.oil_label_daijiaoyan);
		} else if ("2".equals(cardType)) {// 卡号错误
			oil_card_type.setBackgroundResource(R.drawable.oil_label_numerror);
		} else if ("3".equals(cardType)) {// 主卡
			oil_card_type.setBackgroundResource(R.drawable.oil_label_zhuka);
		} else if ("4".equals(cardType)) {// 副卡
			oil_card_type.setBackgroundResource(R.drawable.oil_label_fuka);
		} else {
			oil_card_type.setVisibility(View.GONE);
		}
		cardName.setText(ownerName);
		oilCardOwner.setText(ownerName);
		// Inserts a space after each four-digit group that does not end the string, e.g.
		// "1234567812345678" becomes "1234 5678 1234 5678" and a 19-digit number ends with a
		// three-digit group.
		cardNum.setText(strOilcardNumber.replaceAll("\\d{4}(?!$)", "$0 "));
		// Cards still awaiting verification (1) or with a wrong number (2) show placeholder values
		// instead of the passed date and totals.
		if (("1".equals(cardType) || "2".equals(cardType))) {
			bankashijian.setText("未知");
			leijixiaofei.setText("¥0");
			leijijiayou.setText("0L");
			leijifanli.setText("¥0");
		} else {
			bankashijian.setText(banKaDate);
			// TextUtils.isEmpty is true for both null and "", so a missing or blank total is shown
			// as zero.
			if (!TextUtils.isEmpty(allCost)) {
				leijixiaofei.setText("¥" + allCost);
			} else
				leijixiaofei.setText("¥0");
			if (!TextUtils.isEmpty(allOil)) {
				leijijiayou.setText(allOil + "L");
			} else
				leijijiayou.setText("0L");
			if (!TextUtils.isEmpty(allRebate)) {
				leijifanli.setText("¥" + allRebate);
			} else
				leijifanli.setText("¥0");
		}
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.oil_card_ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_oilCard_introduce = (LinearLayout) findViewById(R.id.oil_card_ll_oilCard_introduce);
		ll_oilCard_introduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OilCardActivity.this,
						ShowShopInfoWebView.class);
				String url = C.onLineBanka;
				intent.putExtra("url", url);
				intent.putExtra("title", "加油卡");
				startActivity(intent);
			}
		});
		// The loading dialog is created here because mHandler calls isShowing on it for both
		// results.
		dialog = new LoadingDialog(this);
		tv_delete_card = (TextView) findViewById(R.id.oil_card_tv_delete_card);
		tv_delete_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		// cardName and oilCardOwner both receive ownerName in initData.
		cardName = (TextView) findViewById(R.id.oil_card_tv_oilCardOnwer);
		oilCardOwner = (TextView) findViewById(R.id.oil_card_tv_name);
		oil_card_type = (ImageView) findViewById(R.id.oil_card_type);// 卡类型标签

		cardNum = (TextView) findViewById(R.id.oil_card_tv_oilCardNum);
		bankashijian = (TextView) findViewById(R.id.oil_card_tv_bnakaDate);
		leijixiaofei = (TextView) findViewById(R.id.oil_card_tv_leijixiaofei);
		leijijiayou = (TextView) findViewById(R.id.oil_card_tv_leijijiayou);
		leijifanli = (TextView) findViewById(R.id.oil_card_tv_leijifanli);
	}

	// 确认是否删除加油卡
	private void showDialog() {
		// This local confirmation dialog is separate from the loading-dialog field that mHandler
		// dismisses.
		final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.oilcard_dailog_xml, null);
		TextView tv_quxiao = (TextView) view
				.findViewById(R.id.oilcard_dailog_tv_quxiao);
		TextView tv_queding = (TextView) view
				.findViewById(R.id.oilcard_dailog_tv_queding);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		tv_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirm closes the box and runs the blocking network call on a worker thread; its result
		// returns only through mHandler.
		tv_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new Thread(new Runnable() {

					@Override
					public void run() {
						deleteOilCard();
					}
				}).start();
			}
		});

	}

	// 删除加油卡
	private void deleteOilCard() {
		// 获取版本号
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The app's versionName from its own package info is sent as the "version" parameter.
		String versionName = packInfo.versionName;
		String url = C.unBind;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The member id is read from shared data under the key "cardid".
		params.add(new BasicNameValuePair("memberId", MySharedData
				.sharedata_ReadString(OilCardActivity.this, "cardid")));
		params.add(new BasicNameValuePair("cardNo", strOilcardNumber));
		params.add(new BasicNameValuePair("version", versionName));
		Message msg = new Message();
		// Any exception, whether from the network, JSON parsing or a missing key, is treated as
		// failure (what 4) with a fallback message.
		try {
			String reStr = HttpHelper.postJsonData(OilCardActivity.this, url,
					params, false,getResources().getInteger(R.integer.http_post_time));
			JSONObject reObject = new JSONObject(reStr);
			// isSuccess alone decides between what 3 and what 4; the server's message is stored in
			// both cases.
			if (reObject.getBoolean("isSuccess")) {
				message = reObject.getString("message");
				msg.what = 3;
			} else {
				message = reObject.getString("message");
				msg.what = 4;
			}
		} catch (Exception e) {
			msg.what = 4;
			message = "服务器正在打盹";
		}
		// Sending from the worker thread delivers the result to handleMessage on the UI thread.
		mHandler.sendMessage(msg);
	}
}
