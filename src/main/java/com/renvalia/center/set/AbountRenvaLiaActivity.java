/*
 * Shows the about screen and wires each row to its destination. One row closes the screen, one
 * reopens BootActivity with an "introduce" flag, one opens the store listing, and two show bundled
 * HTML pages in WebStaticActivity. All of this wiring happens once, in initView, after the layout
 * has been set.
 */
package com.renvalia.center.set;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebStaticActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.startLogin.BootActivity;

/**关于界面
 */
public class AbountRenvaLiaActivity extends BaseActivity
{

	LinearLayout ll_back;
	LinearLayout ll_function_introduce;
	LinearLayout ll_function_pingfen;
	LinearLayout about_function_privacy;
	LinearLayout ll_function_fuwuxieyi;
	TextView tv_version;

	/**
	 * setContentView must run before initView, because findViewById returns null until the layout
	 * is inflated and the listener setup would then fail.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abount_you_too);
		initState();
		initView();
	}

	private void initView()
	{
		ll_back = (LinearLayout) findViewById(R.id.about_renvalia_back);
		ll_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		ll_function_introduce = (LinearLayout) findViewById(R.id.about_function_introduce);
		ll_function_introduce.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Passes the boolean extra "introduce" as true; BootActivity decides what that
				// flag changes.
				Intent intent = new Intent(AbountRenvaLiaActivity.this, BootActivity.class);
				intent.putExtra("introduce", true);
				startActivity(intent);
			}
		});

		ll_function_pingfen = (LinearLayout) findViewById(R.id.about_function_pingfen);
		ll_function_pingfen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (ActivityNotFoundException e)
				{
					MyToast.t(AbountRenvaLiaActivity.this, "找不到应用市场");
				}
			}
		});

		about_function_privacy = (LinearLayout) findViewById(R.id.about_function_privacy);
		about_function_privacy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent_webstaticActivity = new Intent(AbountRenvaLiaActivity.this, WebStaticActivity.class);
				intent_webstaticActivity.putExtra("title", "隐私政策");
				intent_webstaticActivity.putExtra("htmlName", "file:///android_asset/renvalia_protocol.html");
				startActivity(intent_webstaticActivity);
			}
		});

		ll_function_fuwuxieyi = (LinearLayout) findViewById(R.id.about_function_fuwuxieyi);
		ll_function_fuwuxieyi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent_webstaticActivity = new Intent(AbountRenvaLiaActivity.this, WebStaticActivity.class);
				intent_webstaticActivity.putExtra("title", "用户服务协议");
				intent_webstaticActivity.putExtra("htmlName", "file:///android_asset/renvalia_agreements.html");
				startActivity(intent_webstaticActivity);
			}
		});

		tv_version = (TextView) findViewById(R.id.about_renvalia_version);
		// The version text is a literal, so it must be edited here by hand to show a different
		// number.
		tv_version.setText("6.0.9");
	}
}
