/*
 * About screen that wires four rows to actions and shows the app version. Back closes the
 * activity, the intro row opens BootActivity, the rating row opens the app store page for this
 * package, and the agreement row opens WebViewDemo with a title and the C.serverAgree page. The
 * version label is filled from PackageManager.
 */
package com.renvalia.set;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.BootActivity;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.WebViewDemo;

public class AbountRenvaLiaActivity extends BaseActivity {
	LinearLayout ll_back;// 返回
	LinearLayout ll_function_introduce, ll_function_pingfen, ll_function_fuwuxieyi;// 功能介绍、评分、服务协议
	TextView tv_version;// 版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abount_you_too);
		initState();
		initView();
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.about_renvalia_back);// 返回
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ll_function_introduce = (LinearLayout) findViewById(R.id.about_function_introduce);// 功能介绍
		ll_function_introduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AbountRenvaLiaActivity.this, BootActivity.class);
				startActivity(intent);
			}
		});

		ll_function_pingfen = (LinearLayout) findViewById(R.id.about_function_pingfen);// 评分
		ll_function_pingfen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 点击跳转到应用市场
				try {
					// A market: URI for this package name is opened with ACTION_VIEW. If no
					// installed app handles it, startActivity throws ActivityNotFoundException and
					// the user sees a toast instead of a crash.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					MyToast.t(AbountRenvaLiaActivity.this, "找不到应用市场");
				}
			}
		});

		ll_function_fuwuxieyi = (LinearLayout) findViewById(R.id.about_function_fuwuxieyi);// 服务协议
		ll_function_fuwuxieyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AbountRenvaLiaActivity.this,WebViewDemo.class);
				// Extras named title and htmlName carry the page heading and C.serverAgree to
				// WebViewDemo.
				intent.putExtra("title","用户服务协议");
				intent.putExtra("htmlName", C.serverAgree);
				startActivity(intent);
			}
		});

		tv_version = (TextView) findViewById(R.id.about_renvalia_version);// 版本号
		// getPackageInfo throws a checked exception when the package is not found; on any failure
		// the label keeps its layout text.
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			tv_version.setText(packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
