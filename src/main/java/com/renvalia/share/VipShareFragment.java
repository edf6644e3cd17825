/*
 * The same share panel as ShareFragment, built on the support-library Fragment, inflating
 * fragment_share and wiring the same button ids. setData keeps the link, image, title and
 * description. An image value that is not an http address is taken as an asset name and copied to
 * disk in the background, and the QQ button sends the disk path for it. Each share tap launches
 * its activity and then posts a message with what 5000 to the constructor's handler, as the close
 * button and a background tap also do.
 */
package com.renvalia.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
 * The handler and context reach the fragment only through this constructor, so lint's check for
 * fragment constructors is turned off.
 */
@SuppressLint("ValidFragment")
public class VipShareFragment extends Fragment {

	private Handler mHandler;
	private Context mContext;
	private View view;

	private String imageUrl;
	private String url;
	private String title;
	private String desc;
	
	public VipShareFragment(Handler mHandler, Context mContext) {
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
				
				// A null from getDiskBitmap means no cached copy exists; only then is the asset
				// decoded and saved under the same name.
				Bitmap bitmap = BitmapUtil.getDiskBitmap(name);
				if(bitmap == null){
					try {
						InputStream ins = am.open(name);
						
						bitmap = BitmapFactory.decodeStream(ins);
						ins.close();
						// Errors in opening, decoding or saving are printed and swallowed, so the
						// thread ends without writing a disk copy.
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
				// A tap on the root view itself, outside any button, sends the same 5000 message
				// that the close button sends.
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
						intent.putExtra("isFriend", true);
						intent.putExtra("imageUrl", imageUrl);
						intent.putExtra("url", url);
						intent.putExtra("desc", desc);
						intent.putExtra("title", title);
						startActivity(intent);
						
						// The 5000 message is posted after startActivity, so the handler hears of
						// the tap only once the share screen has been requested.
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
						// Only the link, description and title go to Weibo, with the link under
						// the key demoUrl.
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
	 * Call this before showing the panel, because the listeners read these fields at tap time.
	 * imageUrl must be non-null for the startsWith checks here and in the QQ listener.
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
