/*
 * A full-screen share dialog whose buttons send one prepared web link to WeChat friend, WeChat
 * moments, QQ or Sina Weibo. A caller fills it through setData, setDataDrawable or
 * setDataWithMiniProgram. Each of these builds the UMWeb, resets typeLabel and calls show();
 * onCreate wires each button to share that UMWeb and then dismiss. isTopHome decides whether
 * closing the dialog posts a daohang_show MyEvent, and isMiniProgramShare sends the wx_ll button
 * through WechatMiniprogramUtil instead. Share results reach shareListener, which flags break-egg
 * links in MySharedData and posts a ShareNotifyCircleEvent chosen by typeLabel.
 */
package com.renvalia.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.renvalia.R;
import com.renvalia.connect.Constants;
import com.renvalia.main.event.ShareNotifyCircleEvent;
import com.renvalia.main.event.ShowTopicDetailEvent;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.WechatMiniprogramUtil;
import com.renvalia.publics.klogutil.KLog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ShareBottomDialog extends Dialog {
	private Activity mContext;
	private RelativeLayout share_bottom_rel;
	private LinearLayout wx_ll;
	private LinearLayout wx_friend_ll;
	private LinearLayout qq_ll;
	private LinearLayout sina_ll;
	private TextView cancle_tv;
	private UMWeb web;
	private String typeLabel;
	private UMImage image;

	/**
	 * When true, every exit posts MyEvent("daohang_show"): background tap, cancel, any share
	 * button and the back key.
	 */
	private boolean isTopHome = true;
	/**
	 * Only setDataWithMiniProgram sets this true; both setData overloads and setDataDrawable set
	 * it false.
	 */
	private boolean isMiniProgramShare = false;

	/**
	 * Only the String-poster setData sets this, to its title. The Sina button then uses it to
	 * replace the link description, and the int-poster methods leave any earlier value in place.
	 */
	private String title_weibo;

	private String shareUrl;
	private String title;
	private String content;
	private String miniProgram_appletId;
	private String miniProgram_appletPath;
	private String miniProgram_appletImg;

	private UMShareListener shareListener = new UMShareListener() {
	     @Override
	     public void onResult(SHARE_MEDIA platform) {
	         //分享成功
			 KLog.e("typelabel  " + typeLabel);
				String breakeggs = "staticHtml/breakegg";
				// A break-egg link stores isEggShareOk = "true" in MySharedData once the share
				// succeeds.
				if(shareUrl.contains(breakeggs)){
					MySharedData.sharedata_WriteString(mContext, "isEggShareOk", "true");
				}


			if ("article_share".equals(typeLabel)) {//本地文章分享
				EventBus.getDefault().post(new ShareNotifyCircleEvent(true, false));
			} else if ("dynamic_share".equals(typeLabel)){//footer 分享
				EventBus.getDefault().post(new ShareNotifyCircleEvent(false, true));
			}
	     }
	
	     @Override
	     public void onError(SHARE_MEDIA platform, Throwable t) {
	    		MyToast.show("失败"+t.getMessage());
	    	 
	     }
	
	     @Override
	     public void onCancel(SHARE_MEDIA platform) {
	    	 // A cancelled share shows a toast and posts no event.
	    	 MyToast.show("分享取消");
	     }

		@Override
		public void onStart(SHARE_MEDIA platform) {
			KLog.e("onStarttypelabel  " + typeLabel);
		}
	};
	

	public ShareBottomDialog(Activity context) {
		super(context, R.style.loadinganimdialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_bottom_dialog);
		share_bottom_rel = (RelativeLayout) findViewById(R.id.share_bottom_rel);
		wx_ll = (LinearLayout) findViewById(R.id.share_bottom_wx);
		wx_friend_ll = (LinearLayout) findViewById(R.id.share_bottom_wx_friend);
		qq_ll = (LinearLayout) findViewById(R.id.share_bottom_qq);
		sina_ll = (LinearLayout) findViewById(R.id.share_bottom_sina);
		cancle_tv = (TextView) findViewById(R.id.share_bottom_cancle);
		// The window is made transparent, padding-free and MATCH_PARENT in both directions. This
		// lets share_bottom_rel, whose click dismisses the dialog, fill the whole window.
		Window mWindow = getWindow();
		mWindow.setBackgroundDrawableResource(android.R.color.transparent);
		mWindow.getDecorView().setPadding(0, 0, 0, 0); // 可以让界面全屏
		mWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;

		mWindow.setAttributes(lp);
		// Background and cancel behave alike: an optional daohang_show, then a
		// ShowTopicDetailEvent, then dismiss. The share buttons skip the ShowTopicDetailEvent.
		share_bottom_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isTopHome) {
					EventBus.getDefault().post(new MyEvent("daohang_show"));
				}
				notifyTopicDetailResumeShow();
				dismiss();
			}

		});
		cancle_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isTopHome) {
					EventBus.getDefault().post(new MyEvent("daohang_show"));
				}
				notifyTopicDetailResumeShow();
				dismiss();
			}
		});
		wx_friend_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share is started before dismiss(); its result comes back later through
				// shareListener, after the dialog is gone.
				new ShareAction(mContext)
						.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.withMedia(web)
						.setCallback(shareListener)
						.share();
				if (isTopHome) {
					EventBus.getDefault().post(new MyEvent("daohang_show"));
				}
				dismiss();
			}
		});

		wx_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In mini-program mode this button bypasses ShareAction and does not pass
				// shareListener, so no ShareNotifyCircleEvent or egg flag follows from it.
				if (isMiniProgramShare){//小程序分享
					WechatMiniprogramUtil.getInstance().share(mContext,shareUrl,title,content,miniProgram_appletId,miniProgram_appletPath,miniProgram_appletImg);
				} else {
					new ShareAction(mContext)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withMedia(web)
							.setCallback(shareListener)
							.share();
				}
				if (isTopHome) {
					EventBus.getDefault().post(new MyEvent("daohang_show"));
				}
				dismiss();
			}
		});
		qq_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ShareAction(mContext)
						.setPlatform(SHARE_MEDIA.QQ)
						.withMedia(web)
						.setCallback(shareListener)
						.share();
				if (isTopHome) {
					EventBus.getDefault().post(new MyEvent("daohang_show"));
				}
				dismiss();
			}
		});
		sina_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The install check only shows a toast; the share below is attempted whether or
				// not the Weibo app is installed.
				UMShareAPI umShareAPI = UMShareAPI.get(mContext);
				if (null != umShareAPI){
					if (!umShareAPI.isInstall(mContext, SHARE_MEDIA.SINA)) {
						MyToast.show("未安装微博app");
					}
				}

				// This edits the shared UMWeb in place, so the Weibo post carries the title as its
				// description.
				if (!TextUtils.isEmpty(title_weibo)){
					web.setDescription(title_weibo);
				}

				new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA)
						.withMedia(web)
						.setCallback(shareListener).share();
				if (isTopHome) {
					EventBus.getDefault().post(new MyEvent("daohang_show"));
				}
				dismiss();
			}
		});
	}

	/**
	 * 通知topicDetail 界面恢复 发布按钮
	 */
	private void notifyTopicDetailResumeShow() {
		// The event is posted with success true on the background and cancel paths only.
		ShowTopicDetailEvent event = new ShowTopicDetailEvent();
		event.setSuccess(true);
		EventBus.getDefault().post(event);
	}

	/**
	 * show 微信小程序 微信分享弹框
	 */
	public void setDataWithMiniProgram (boolean isTopHome,String url, String poster, String title, String content, String appletId, String appletPath, String appletImg) {
		// This call marks the dialog as not top-home, so none of its exits post daohang_show.
		typeLabel = "";
		isMiniProgramShare = true;
		this.isTopHome = false;
		this.title = title;
		this.content = content;
		this.miniProgram_appletId = appletId;
		this.miniProgram_appletPath = appletPath;
		this.miniProgram_appletImg = appletImg;

		shareUrl = url;
		web = new UMWeb(shareUrl);
		if (TextUtils.isEmpty(poster)) {
			image = new UMImage(mContext, "http://cdn.example/app/im/image/app_logo_v3.png");
		} else {
			image = new UMImage(mContext, poster);
		}
		web.setThumb(image);
		web.setTitle(this.title);
		web.setDescription(this.content);

		// Errors from show() are only printed, and the thumbnail download below still starts.
		try {
			show();
		} catch (Exception e) {
			e.printStackTrace();
		}


		// isMiniProgramShare was set true above, so this block runs whenever appletImg is
		// non-empty.
		if (isMiniProgramShare){//小程序分享

			if (!StringUtils.isEmpty(appletImg)) {
				// Every call downloads to the same fixed file name under the app's external
				// PictureCache directory. An existing file is only scheduled for deletion at JVM
				// exit, not removed now.
				File savePath =   mContext.getExternalFilesDir("PictureCache");

				File f= new File(savePath,Constants.MINIPROGRAM_IMGTHUBM_NAME);
				if (f.exists()){
					f.deleteOnExit();
				}

				//开始下载该图片
				OkGo.<File>get(appletImg).execute(new FileCallback(savePath.getAbsolutePath(), Constants.MINIPROGRAM_IMGTHUBM_NAME) {  //文件下载时，需要指定下载的文件目录和文件名
					@Override
					public void onError(Response<File> response) {
						super.onError(response);
								f.deleteOnExit();
						KLog.e("下载失败 ");
					}

					@Override
					public void onSuccess(Response<File> response) {
						KLog.e("下载成功    大小"+response.body().length()/1024+"  地址"+response.body().getAbsolutePath());

					}

				});


			}
		}
	}

	/**
	 * The String-poster variant: an empty poster gets the default image URL, and only this
	 * overload sets JPEG compression and title_weibo.
	 */
	public void setData(boolean isTopHome,String url, String poster, String title, String description) {
		typeLabel = "";
		this.isTopHome = isTopHome;
		shareUrl = url;
		isMiniProgramShare = false;
		web = new UMWeb(url);
		if (TextUtils.isEmpty(poster)) {
			image = new UMImage(mContext, "http://cdn.example/app/im/image/app_logo_v3.png");
		} else {
			image = new UMImage(mContext, poster);
		}

		image.compressFormat = Bitmap.CompressFormat.JPEG;  //choose JPEG
		web.setThumb(image);
		KLog.e("shareImageUrl " + image);
		web.setTitle(title);
		String des = "";
		// A description longer than 90 characters is cut to its first 89; for example, 120
		// characters become 89, while exactly 90 stay whole. A null or empty description passes
		// through unchanged.
		if (!TextUtils.isEmpty(description) && description.length() > 90) {
			des = description.substring(0, 89);
		}else {
			des = description;
		}
		web.setDescription(des);

		try {
			show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is stored after show(), but before any button can be clicked, so the Sina button
		// sees it.
		title_weibo = title;

	}

	public void setTypeLabel(String typeLabel) {
		this.typeLabel = typeLabel;
	}


	public void setData(boolean isTopHome,String url, int poster, String title,
			String description) {
		typeLabel = "";
		this.isTopHome = isTopHome;
		shareUrl = url;
		isMiniProgramShare = false;
		web = new UMWeb(url);
		// A poster of -1 selects the default image URL; any other value is used as a drawable
		// resource id.
		if (-1==poster) {
			image = new UMImage(mContext, "http://cdn.example/app/im/image/app_logo_v3.png");
		} else {
			image = new UMImage(mContext, poster);
		}
		web.setThumb(image);
		// 标题
		web.setTitle(title);
		// 描述
		web.setDescription(description);
		try {
			show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This matches the int-poster setData but has no -1 check, so the poster is always treated as
	 * a resource id.
	 */
	public void setDataDrawable(boolean isTopHome,String url, int poster, String title,
			String description) {
		typeLabel = "";
		this.isTopHome = isTopHome;
		shareUrl = url;
		web = new UMWeb(url);
		image = new UMImage(mContext, poster);
		web.setThumb(image);
		// 标题
		web.setTitle(title);
		// 描述
		web.setDescription(description);
		
		isMiniProgramShare = false;
		try {
			show();
		} catch(Exception e) {
		   e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		// The back key posts daohang_show when isTopHome is true, but unlike cancel it posts no
		// ShowTopicDetailEvent.
		if (keyCode==KeyEvent.KEYCODE_BACK&&isTopHome) {
			EventBus.getDefault().post(new MyEvent("daohang_show"));
		}
		return super.onKeyDown(keyCode, event);
	}

}
