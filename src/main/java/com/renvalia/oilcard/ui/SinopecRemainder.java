/*
 * Lists the user's oil benefit balances and links to the welfare mall web page. onCreate wires the
 * buttons and calls getData, which shows the loading dialog and runs the OilcardService request on
 * a worker thread. The result map is kept in mapResult, and a message to mHandler tells the main
 * thread whether to fill the list, show the empty layout or toast a network error. If the screen
 * was opened with the "AppNotRunning" extra set, leaving through the back button or the back key
 * starts StartActivity first.
 */
package com.renvalia.oilcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.renvalia.R;
import com.renvalia.startLogin.StartActivity;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.adapter.SinopecRemainderAdapter;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SinopecRemainder extends BaseActivity {
	private LoadingDialog dialog;
	private LinearLayout ll_oil_have_remainder, ll_oil_no_remainder,ll_sinopec_remainder_back1;
	private LinearLayout ll_sinopec_more_rebates;
	private ListView lv_sinopec_remainder;
	private RoundCornerProgressBar roundCornerProgressBar1, roundCornerProgressBar2;
	private String string;
	/**
	 * Written by the worker thread and read by the handler only after the message posted for it
	 * arrives.
	 */
	private Map<String, Object> mapResult = new HashMap<String, Object>();
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	private SinopecRemainderAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sinopec_remainder);
		dialog = new LoadingDialog(SinopecRemainder.this);
		ll_oil_have_remainder = (LinearLayout) findViewById(R.id.ll_oil_have_remainder);
		ll_oil_no_remainder = (LinearLayout) findViewById(R.id.ll_oil_no_remainder);
		lv_sinopec_remainder = (ListView) findViewById(R.id.lv_sinopec_remainder);
		ll_sinopec_remainder_back1 = (LinearLayout) findViewById(R.id.tv_sinopec_remainder_back1);
		ll_sinopec_remainder_back1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "AppNotRunning" defaults to false, so a normal launch just finishes back to the
				// previous screen.
				if (getIntent().getBooleanExtra("AppNotRunning", false)) {
					startActivity(new Intent(SinopecRemainder.this, StartActivity.class));
				}
				finish();
			}
		});
		
		//福利商城
		ll_sinopec_more_rebates = (LinearLayout) findViewById(R.id.ll_sinopec_more_rebates);
		ll_sinopec_more_rebates.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page address is built from C.conUrl, so it follows whatever server base that
				// constant holds.
				Intent intent = new Intent(SinopecRemainder.this, ShowGoodsInfoWebView.class);
				intent.putExtra("title", "福利商城");
				intent.putExtra("url", C.conUrl + "/ec/appWap/oilactive/goodsList");
				startActivity(intent);
			}
		});
		getData();
	}

	private void getData() {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The handler is also handed to the service along with the activity.
				mapResult = OilcardService.getInstance().getSinopecBenefitstatuslist(SinopecRemainder.this, mHandler);
				Log.i("SinopecRemainder", "SinopecRemainder:" + mapResult.toString());
				// A result without "code" is reported to the handler like a failed request.
				if (mapResult.containsKey("code")) {
					Message msg = new Message();
					// "000" gives what 1 and "001" gives what 2. Any other value leaves what at 0,
					// which the handler ignores, so the dialog stays up.
					if (mapResult.get("code").equals("000")) {
						msg.what = 1;
					} else if ("001".equals(mapResult.get("code"))) {
						msg.what = 2;
					}
					mHandler.sendMessage(msg);
				} else {
					// The toast is raised by the handler on the main thread.
					mHandler.sendEmptyMessage(2);
				}

			}
		}).start();

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				listData = (List<Map<String, Object>>) mapResult.get("list");

				Log.i("SinopecRemainderList", listData.toString());
				// Emptiness is tested through the list's text form. An empty list prints as "[]"
				// and swaps in the no-remainder layout; a list with one entry prints longer and
				// fills the ListView.
				if (listData.toString().equals("[]")) {
					ll_oil_have_remainder.setVisibility(View.GONE);
					ll_oil_no_remainder.setVisibility(View.VISIBLE);
				} else {
					ll_oil_no_remainder.setVisibility(View.GONE);
					ll_oil_have_remainder.setVisibility(View.VISIBLE);
					// A new adapter is created on every load instead of updating an existing one.
					adapter = new SinopecRemainderAdapter(SinopecRemainder.this, listData);
					lv_sinopec_remainder.setAdapter(adapter);
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				break;	
			// Reached both for a "001" code and for a result that has no code at all.
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MyToast.t(SinopecRemainder.this, "网络不稳定请稍后重试");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning super afterwards lets the default back handling run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every back key event, including repeats of a held key, runs this branch.
			if (getIntent().getBooleanExtra("AppNotRunning", false)) {
				startActivity(new Intent(SinopecRemainder.this, StartActivity.class));
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
