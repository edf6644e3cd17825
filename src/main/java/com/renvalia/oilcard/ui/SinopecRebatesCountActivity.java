/*
 * Shows the rebate total and rebate entries for the one card passed in as "strSinopeccard".
 * onCreate starts getData, whose worker thread asks OilcardService for the list, keeps the map in
 * mapResult and posts a message. The handler then reads that map on the main thread to set the
 * total text and the list adapter.
 */
package com.renvalia.oilcard.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.adapter.SinopecRebatesCountAdapter;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SinopecRebatesCountActivity extends BaseActivity{
	private ListView lv_sinopec_rebateCount;
	private LinearLayout tv_sinopec_rebates_back1;
	private String strSinopeccard,string;
	private TextView tv_sinopec_rebates_scoretxt;
	private Map<String, Object> mapResult = new HashMap<String, Object>();
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	private SinopecRebatesCountAdapter adapter;
	private LoadingDialog dialog;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sinopec_rebates);
		dialog=new LoadingDialog(SinopecRebatesCountActivity.this);
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with the card extra set.
		strSinopeccard=getIntent().getExtras().getString("strSinopeccard");
		tv_sinopec_rebates_scoretxt=(TextView) findViewById(R.id.tv_sinopec_rebates_scoretxt);
		lv_sinopec_rebateCount=(ListView) findViewById(R.id.lv_sinopec_rebateCount);
		tv_sinopec_rebates_back1=(LinearLayout) findViewById(R.id.tv_sinopec_rebates_back1);
		tv_sinopec_rebates_back1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData(strSinopeccard);
	}



	private void getData(final String strSinopeccard) {
	    new Thread(new Runnable() {
		  @Override
		public void run() {
		  // The handler is given to the service as well as used below to report the result.
		  mapResult = OilcardService.getInstance().getRetoilMoneyList(SinopecRebatesCountActivity.this, mHandler, strSinopeccard);
				Log.i("RetoilMoneyListData", "RetoilMoneyListData:"+mapResult.toString());
				Message msg=new Message();
				// "000" maps to what 1 and "001" to what 2; any other code leaves what at 0.
				if (mapResult.get("code").equals("000")) {
					msg.what=1;
				}else if (mapResult.get("code").equals("001")) {
					msg.what=2;
				}
				mHandler.sendMessage(msg);
			}
	    }).start();
	}



	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Only what 1 is handled. A "001" result or what 0 falls to default, and the screen
			// keeps its empty list.
			switch (msg.what) {
			case 1:
				listData = (List<Map<String, Object>>) mapResult.get("list");

				Log.i("leijifanli", listData.toString());
				// A "000" result is expected to carry retOilMoneyTotal; its string form becomes
				// the total text.
				tv_sinopec_rebates_scoretxt.setText(mapResult.get("retOilMoneyTotal").toString());
				adapter = new SinopecRebatesCountAdapter(SinopecRebatesCountActivity.this, listData);
				lv_sinopec_rebateCount.setAdapter(adapter);
				// This class never calls show on the dialog; the check only dismisses it if it is
				// up.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;

			default:
				break;
			}
		}



	};
}
