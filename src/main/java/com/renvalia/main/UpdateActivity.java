/*
 * Shows a loading dialog while a worker thread fetches update data as JSON. The worker stores the
 * fields in UpdataInfo's statics and posts 998 (success) or 999 (failure) to the handler. On 998
 * the description is shown and the layout made visible. On 999 a toast appears and the activity
 * finishes. Tapping the confirm view records the update in shared preferences, starts the download
 * service with the APK URL, and closes the screen.
 */
package com.renvalia.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.model.UpdataInfo;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import org.json.JSONObject;

public class UpdateActivity extends BaseActivity{
	private LoadingDialog dialog;
	private LinearLayout update_ll;//数据
	private TextView sure,content;
	private ImageView cancle;

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread; the
	 * worker thread never touches views and only sends messages here.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 998:// 数据获取成功
				if(dialog.isShowing()){
					dialog.dismiss();
				}	
				content.setText(UpdataInfo.getDescription());
				update_ll.setVisibility(View.VISIBLE);
				break;
			case 999:// 数据获取失败
				if(dialog.isShowing()){
					dialog.dismiss();
				}	
				MyToast.t(UpdateActivity.this, "版本更新数据获取失败");
				finish();
				break;
			// Also absorbs message 5000, which UpdataInfo.setIsUpdata sends just before 998, so it
			// is ignored.
			default:

				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		// Must run before dialog.show(), because it is what creates the dialog.
		findViewById();	
		dialog.show();
		// The HTTP request runs off the main thread, where Android forbids network calls.
		new Thread(new Runnable() {
			public void run() {
				updateData();				
			}
		}).start();




	};

	/**
	 * A no-argument overload of Activity.findViewById; the calls inside that pass an id reach the
	 * framework method.
	 */
	private void findViewById(){
		dialog=new LoadingDialog(this);
		update_ll=(LinearLayout) findViewById(R.id.activity_update_ll);
		sure=(TextView) findViewById(R.id.activity_update_sure);
		content=(TextView) findViewById(R.id.activity_update_content);
		cancle=(ImageView) findViewById(R.id.activity_update_cancle);		

		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mark an update as in progress and reset run_time before handing the URL to
				// AppDownService.
				MySharedData.sharedata_WriteString(UpdateActivity.this, "isUpdatting", "yes");
				MySharedData.sharedata_WriteInt(UpdateActivity.this, "run_time", 0);
				Intent intent = new Intent("com.renvalia.service.AppDownService.START");
				intent.setPackage(getPackageName());// a service is started by an explicit intent only
				intent.putExtra("downPath", UpdataInfo.getApkUrl());
				intent.putExtra("apkName", "友途");
				startService(intent);		
				finish();
			}
		});

	}

	private void updateData(){
		Message msg=new Message();
		String reStr;
		try {
			reStr = HttpHelper.getJsonData(UpdateActivity.this,
					C.UrlSDFolderName, false, getResources().getInteger(R.integer.http_get_time));
			JSONObject reObject=new JSONObject(reStr);
			// Only the code "000" counts as success; any other code, or a JSON reply missing these
			// keys, ends in 999.
			if(reObject.getString("code").equals("000")){//获取成功
				JSONObject jsonObject=reObject.getJSONObject("appversion");
				UpdataInfo.setApkUrl(jsonObject.getString("downloadurl"));
				UpdataInfo.setDescription(jsonObject.getString("updateinfo"));
				UpdataInfo.setInversion(jsonObject.getString("inversion"));
				UpdataInfo.setIsUpdata(mHandler,true);
				msg.what=998;
			}else{//数据获取错误
				msg.what=999;
			}
			mHandler.sendMessage(msg);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			msg.what=999;
			mHandler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			msg.what=999;
			mHandler.sendMessage(msg);
		}
	}


}
