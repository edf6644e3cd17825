/*
 * Shows a bottom share panel that launches WXEntryActivity, QQShareActivity or WeiboShareActivity
 * with the link, image, title and description given to setData. Unlike ShareFragment, the share
 * buttons do not signal the owner. Only a background tap or the cancel button posts a message with
 * what 5000 to the handler passed to the constructor. The image value is passed on as given, with
 * no disk copy.
 */
package com.renvalia.share;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.renvalia.R;
import com.renvalia.wxapi.WXEntryActivity;

@SuppressLint("ValidFragment")
public class ShareFragmentBottom extends Fragment {

	private Handler mHandler;
	private View view;

	private String imageUrl;
	private String url;
	private String title;
	private String desc;
	
	/**
	 * The handler is the only dependency; no Context is kept because nothing here reads assets or
	 * the disk.
	 */
	public ShareFragmentBottom(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_share_bottom, container, false);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 返回
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 5000;
				mHandler.sendMessage(msg);
			}
		});
		
		// 朋友圈
		view.findViewById(R.id.share_bighealth_wxq).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity()
								.getApplicationContext(), WXEntryActivity.class);
						intent.putExtra("isShare", true);
						// isFriend true selects the friends-circle target, and the friend-chat
						// button below leaves it out.
						intent.putExtra("isFriend", true);
						intent.putExtra("imageUrl", imageUrl);
						intent.putExtra("url", url);
						intent.putExtra("desc", desc);
						intent.putExtra("title", title);
						// No handler message follows the launch, so this fragment does not signal
						// its owner after a share.
						startActivity(intent);
					}
				});

		// 微信好友
		view.findViewById(R.id.share_bighealth_wx_friend).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity()
								.getApplicationContext(), WXEntryActivity.class);
						intent.putExtra("isShare", true);
						intent.putExtra("imageUrl", imageUrl);
						intent.putExtra("url", url);
						intent.putExtra("desc", desc);
						intent.putExtra("title", title);
						startActivity(intent);
					}
				});

		// QQ
		view.findViewById(R.id.share_bighealth_qq).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity()
								.getApplicationContext(), QQShareActivity.class);
						// imageUrl goes to QQShareActivity unchanged, even when it is not an http
						// address.
						intent.putExtra("imageUrl", imageUrl);
						intent.putExtra("url", url);
						intent.putExtra("desc", desc);
						intent.putExtra("title", title);
						startActivity(intent);
					}
				});

		// 微博
		view.findViewById(R.id.share_bighealth_weibo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity()
								.getApplicationContext(), WeiboShareActivity.class);
						// The link goes under the key demoUrl, which WeiboShareActivity reads, and
						// no image is sent.
						intent.putExtra("demoUrl", url);
						intent.putExtra("desc", desc);
						intent.putExtra("title", title);
						startActivity(intent);
					}
				});

		// 关闭
		view.findViewById(R.id.share_bighealth_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 5000;
						mHandler.sendMessage(msg);
					}
				});
	}


	/**
	 * This method only stores the values, so call it before any share tap. Unlike ShareFragment,
	 * it starts no asset copy.
	 */
	public void setData(String url ,String imageUrl, String title , String desc) {
		this.url = url;
		this.imageUrl = imageUrl;
		this.title = title;
		this.desc = desc;
		
		
	}
	
	private void pause() {

	}

	

}
