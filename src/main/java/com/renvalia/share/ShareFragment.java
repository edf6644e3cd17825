/*
 * Shows a share panel and sends the stored link, image, title and description to whichever share
 * activity the user taps. The owner builds it with a Handler and a Context and calls setData.
 * After any share button, the close button or a background tap, the fragment posts a message with
 * what 5000 to that handler. An image value that does not start with "http" is treated as an asset
 * name. setData copies that asset to disk on a background thread, and the QQ button later sends
 * the disk path instead of the name.
 */
package com.renvalia.share;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.renvalia.R;
import com.renvalia.publics.BitmapUtil;
import com.renvalia.wxapi.WXEntryActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lint's fragment-constructor check is suppressed because the handler and context reach this
 * fragment only through the constructor.
 */
@SuppressLint("ValidFragment")
public class ShareFragment extends Fragment {

	private Handler mHandler;
	private Context mContext;
	private View view;

	private String imageUrl;
	private String url;
	private String title;
	private String desc;
	
	public ShareFragment(Handler mHandler, Context mContext) {
		this.mHandler = mHandler;
		this.mContext = mContext;
	}

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_share, container, false);
		return view;
	}

	/**
	 * 本地没有缓存时，把 assets 中的图片存到 sdcard
	 */
	private void setImageSD(final String name) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				AssetManager am = mContext.getResources().getAssets();
				
				// The asset is copied only when BitmapUtil finds no bitmap on disk under this
				// name, so repeated setData calls with the same asset do no extra work.
				Bitmap bitmap = BitmapUtil.getDiskBitmap(name);
				if(bitmap == null){
					try {
						InputStream ins = am.open(name);
						
						bitmap = BitmapFactory.decodeStream(ins);
						// The asset stream is closed before saving. Any exception is printed and
						// dropped, which leaves no disk copy.
						ins.close();
						BitmapUtil.saveBmpToSd(mContext, bitmap, name, false);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 返回
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap on the panel background, outside the buttons, posts the same 5000 message
				// as the close button.
				Message msg = new Message();
				msg.what = 5000;
				mHandler.sendMessage(msg);
			}
		});
		
		// 朋友圈
		view.findViewById(R.id.share_wxq).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity()
								.getApplicationContext(), WXEntryActivity.class);
						intent.putExtra("isShare", true);
						// isFriend true marks the friends-circle target; the friend-chat button
						// below sends the same extras without it.
						intent.putExtra("isFriend", true);
						intent.putExtra("imageUrl", imageUrl);
						intent.putExtra("url", url);
						intent.putExtra("desc", desc);
						intent.putExtra("title", title);
						startActivity(intent);
						
						Message msg = new Message();
						msg.what = 5000;
						mHandler.sendMessage(msg);
					}
				});

		// 微信好友
		view.findViewById(R.id.share_wx_friend).setOnClickListener(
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
						
						Message msg = new Message();
						msg.what = 5000;
						mHandler.sendMessage(msg);
					}
				});

		// QQ
		view.findViewById(R.id.share_qq).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity()
								.getApplicationContext(), QQShareActivity.class);
						intent.putExtra("url", url);
						
						if(imageUrl.startsWith("http")){
							intent.putExtra("imageUrl", imageUrl);
						}else{
							String path = BitmapUtil.getDiskUrl(imageUrl);
							intent.putExtra("imageUrl", path);
						}
						intent.putExtra("desc", desc);
						intent.putExtra("title", title);
						startActivity(intent);
						
						Message msg = new Message();
						msg.what = 5000;
						mHandler.sendMessage(msg);
					}
				});

		// 微博
		view.findViewById(R.id.share_weibo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity()
								.getApplicationContext(), WeiboShareActivity.class);
						// WeiboShareActivity reads the link under the key demoUrl and receives no
						// image.
						intent.putExtra("demoUrl", url);
						intent.putExtra("desc", desc);
						intent.putExtra("title", title);
						startActivity(intent);
						
						Message msg = new Message();
						msg.what = 5000;
						mHandler.sendMessage(msg);
					}
				});

		// 关闭
		view.findViewById(R.id.share_close_rel).setOnClickListener(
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
	 * Call this before any share tap, since the listeners read these fields at tap time. imageUrl
	 * must not be null, because both this method and the QQ listener call startsWith on it.
	 */
	public void setData(String url ,String imageUrl, String title , String desc) {
		this.url = url;
		this.imageUrl = imageUrl;
		this.title = title;
		this.desc = desc;
		
		if(!imageUrl.startsWith("http")){
			setImageSD(imageUrl);
		}
	}
	
	private void pause() {

	}

	

}
