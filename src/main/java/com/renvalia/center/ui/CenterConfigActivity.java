/*
 * Lets the signed-in user view and edit profile fields: avatar, nickname, gender, city and
 * signature. Profile data is fetched on every resume into userInfoMap, and initData draws it once
 * the Handler receives code 1. Edits post to the server and report back through the same Handler
 * with codes 1, 2, 11 or 12. The avatar goes from a picker dialog through a permission request and
 * the gallery or camera to uCrop, which writes a fixed PictureCache file; that file is re-encoded
 * on an io thread, compressed with Tiny, uploaded as multipart, then stored in shared preferences
 * and drawn with Glide. Request codes 1, 2, 8, REQUEST_CODE_SIGN and UCrop.REQUEST_CROP tie each
 * started activity to its branch in onActivityResult.
 */
package com.renvalia.center.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.UCrop;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 用户基本信息设置
 */
public class CenterConfigActivity extends BaseActivity {

	/**
	 * Set to this in onCreate and used as the Context for toasts, preferences and Glide, so it is
	 * null until onCreate has run.
	 */
	private CenterConfigActivity activity;
	private TextView nickTxt,cityTxt,sexShowTxt;
	private ImageView headerImg;
	
	
	/**
	 * Timestamp file name such as 1700000000000.jpg, reset on each ShowPickDialog call; openCamera
	 * and the camera branch of onActivityResult both rebuild the same PictureCache file from it,
	 * so it must not change between those two calls.
	 */
	private String cameraImageName;
	public LinearLayout ll_camera,ll_gallery,ll_cancle,ll_female,ll_male,ll_sex_cancle;
	public TextView tv_male,tv_female;
	private Dialog dialog;
	private View inflate;
	private City city;
	private ArrayList<City> toCitys;
	private LoadingDialog loadingDialog;
	/**
	 * Guards ShowPickDialog so only one picker is built at a time; cleared when the picker opens,
	 * set back on dismiss or by any of its buttons.
	 */
	private boolean isDialog=true;//是否显示弹出框
	/**
	 * errorMsg is toasted by Handler code 2 and resultMsg by code 12, so each must be assigned
	 * before its message is sent.
	 */
	private String errorMsg="";
	/**
	 * Filled by getUserInfo under the server's JSON field names and read by initData; entries from
	 * an earlier fetch stay until overwritten.
	 */
	private Map<String, String> userInfoMap=new HashMap<>();
	private String resultMsg="";//编辑返回信息
	private String ewmImgUrl="";
	private String invitionCode="";
	private String  zhiZhaoImgUrl="";
	/**
	 * Pipe-joined province|city|district text; once non-empty, initData shows it instead of the
	 * server's comefrom value.
	 */
	private String cityStr="";
	/**
	 * Holds "0" for male and "1" for female, as read from the server and as posted by postSexData;
	 * ShowSexDialog uses it to pick the highlighted option.
	 */
	private String sex="";
	private String user_img="";
	
	
	/**
	 * 修改个性签名
	 */
	private TextView mTvSign;
	/**
	 * Request code for the signature editor, matched as a case label in onActivityResult;
	 * RESULT_CODE_SIGN is the result code that branch compares against.
	 */
	private static final int REQUEST_CODE_SIGN = 0x18;
	private static final int RESULT_CODE_SIGN = 0x19;
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 12:
				MyToast.t(activity, resultMsg);
				break;
				
			case 2:
				MyToast.t(activity, errorMsg);
				break;
			case 1:
				
				initData();
				
				break;
				
			case 11://修改成功
				getUserInfo();
				
				break;
				
			case 3:
				LoginPostData.rePostData(activity, mHandler);
				getUserInfo();
				break;
			case 5:
				
				LoginPostData.rePostData(activity, mHandler);
				
				new Thread(new Runnable() {
					public void run() {
						upImage();
						
					}
				}).start();
				
			
				break;
			case 17:
				MyToast.t(activity, "帐号有误，请重新登录！");
				
				LoginSkipUtil.gotoLogin(mContext);
				break;

			default:

				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	/**
	 * Views are looked up and listeners wired before any data arrives; the first fetch happens in
	 * onResume. loadingDialog is created last, so handlers that touch it rely on onCreate having
	 * finished.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_config);
		
		initState();
		activity=this;
		city = new City();
		toCitys = new ArrayList<>();
		findViewById();
		initListen();
		loadingDialog=new LoadingDialog(this);
	}

	private void initListen() {

		// Kept in a field because initData and onActivityResult both write the signature into this
		// view.
		mTvSign = (TextView) findViewById(R.id.centerconfig_sign_txt);

		/**
		 * 个性签名
		 */
		LinearLayout lin_sign = (LinearLayout)findViewById(R.id.centerconfig_sign_lin);
		lin_sign.setOnClickListener(v -> {
			Intent intent = new Intent(getBaseContext(), PersonalSignActivity.class);
			// Passes the trimmed current signature so the editor opens with it.
			intent.putExtra("content", mTvSign.getText().toString().trim());
			startActivityForResult(intent, REQUEST_CODE_SIGN);
		});

	}


	/**
	 * 获取用户基本信息
	 */
	private void getUserInfo() {
		// One Message is created per call and filled by whichever callback fires; sending it
		// through mHandler moves the view updates onto the main thread.
		Message msg = new Message();
		// The stored card id is appended to the URL path, followed by a bare question mark.
		String url=C.userbaseinfo+ MySharedData.sharedata_ReadString(CenterConfigActivity.this, "cardid")+"?";
		MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
			@Override
			public void onSuccess(String resultJson) throws Exception {
				JSONObject jobj=new JSONObject(resultJson);
				// getBoolean and getJSONObject throw if a key is missing, which leaves onSuccess
				// before any message is sent.
				boolean success=jobj.getBoolean("isSuccess");
				if (success){//更新成功
					JSONObject jo=jobj.getJSONObject("resultData");
					JSONObject memberjo=jo.getJSONObject("member");
					// Each field is read with getString, so a single missing member key throws and
					// none of the keys after it are stored in userInfoMap.
					userInfoMap.put("memberid",memberjo.getString("memberid"));
					userInfoMap.put("user_img",memberjo.getString("user_img"));
					userInfoMap.put("membername",memberjo.getString("membername"));
					userInfoMap.put("gender",memberjo.getString("gender"));
					userInfoMap.put("comefrom",memberjo.getString("comefrom"));
					userInfoMap.put("realname",memberjo.getString("realname"));
					userInfoMap.put("nickname",memberjo.getString("nickname"));
					userInfoMap.put("headimgurl",memberjo.getString("headimgurl"));
					userInfoMap.put("signature",memberjo.getString("signature"));
					msg.what=1;
				}else {
					errorMsg="系统繁忙，请重试";
					msg.what=2;
				}
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(String resultErrorMsg) {
				errorMsg="系统繁忙，请重试";
				msg.what=2;
				mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	protected void onResume() {
		// Fetching on every resume refreshes the screen after the nickname editor, which is
		// started without a request code, returns.
		getUserInfo();
		super.onResume();
		
		// When the check returns true, only the achievement dialog below is skipped; the fetch
		// above has already started.
		if (C.antiShake.check())return;
		//成就卡片任务检测调用
		UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext,"1001");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The avatar comes from the imgurl preference rather than userInfoMap; finalUpLoadImg
		// writes that key after a successful upload.
		String headImg = MySharedData.sharedata_ReadString(activity, "imgurl");
		try{
			// Requests a 220 by 220 thumbnail URL and loads it at the same size with a circle
			// crop; any exception is swallowed so the text fields below still update.
			String thumbnail = AliCloudUtil.getThumbnail(headImg, 220, 220);
			RequestOptions fitsCenterTransform = new RequestOptions()
					.centerCrop()
					.placeholder(R.drawable.default_user_head)
					.override(220, 220)
					.dontAnimate()
					.transform(new CircleCrop());
			Glide.with(activity)
					.load(thumbnail)
					.apply(fitsCenterTransform)
					.into(headerImg);
		}catch (Exception e) {

		}

		try{
			String nickTemp=userInfoMap.get("membername");
			// A null or empty name shows an input prompt instead.
			if (!"".equals(nickTemp)&&nickTemp!=null){
				nickTxt.setText(nickTemp);
			}else{
				nickTxt.setText("请输入昵称");
			}
			sex=userInfoMap.get("gender");
			if (!"".equals(sex)&&sex!=null){
				// "0" shows male; any other non-empty value, not only "1", shows female.
				sexShowTxt.setText("0".equals(sex)?"男":"女");
			}else{
				sexShowTxt.setText("请输入性别");
			}
			// Only an empty string falls back to the server's comefrom value, so a city picked in
			// this session wins on later redraws.
			if ("".equals(cityStr)){
				cityStr=userInfoMap.get("comefrom");
			}
			if (!"".equals(cityStr)&&cityStr!=null){
				// "P|Q|R" splits into three parts and index 1, "Q", is shown; a value with no pipe
				// is shown whole.
				if (cityStr.split("\\|").length>1){
					cityTxt.setText(cityStr.split("\\|")[1]);
				}else {
					cityTxt.setText(cityStr);
				}
			}else{
				cityTxt.setText("请选择城市");
			}



            String signTemp = userInfoMap.get("signature");

            // An empty signature leaves whatever text the view already holds.
            if (!TextUtils.isEmpty(signTemp)) {
                mTvSign.setText(signTemp);
            }

		}catch (Exception e){
			
		}
		 
		
	}

	/**
	 * 获取视图
	 */
	private void findViewById() {
		
		// Every view field used by initData is assigned here, so this must run before the first
		// Handler code 1 arrives.
		headerImg=(ImageView) findViewById(R.id.centerconfig_header_img);//头像
	
		nickTxt=(TextView) findViewById(R.id.centerconfig_nick_txt);
		cityTxt=(TextView) findViewById(R.id.centerconfig_city_txt);
		sexShowTxt=(TextView) findViewById(R.id.centerconfig_sexshow_txt);
		
		
		//头像
		findViewById(R.id.centerconf_lin1).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowPickDialog();
			}
		});
		//昵称
		findViewById(R.id.centerconfig_nick_lin).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CenterConfigActivity.this, UserEditNickActivity.class);
				// The label text is passed whenever it is non-empty, which includes the
				// placeholder prompt set by initData when there is no name.
				if (!TextUtils.isEmpty(nickTxt.getText().toString())){
					intent.putExtra("nick", nickTxt.getText().toString());
				}
				startActivity(intent);
				
			}
		});
		//性别
		findViewById(R.id.centerconfig_sex_lin).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					ShowSexDialog();
				
			}
		});
		//城市
		findViewById(R.id.centerconfig_city_lin).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 8 is handled near the end of onActivityResult, outside the
				// RESULT_OK check.
				startActivityForResult(new Intent(CenterConfigActivity.this,
						CitySelect1Activity.class), 8);
				
			}
		});
		//返回
		findViewById(R.id.centerconfig_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//经纪人
		initBroker();
		
		
	}

	/**
	 * 经纪人处理
	 */
	private void initBroker() {
		// Cached shop data is parsed here; each getString throws on a missing key, so parsing
		// stops at the first absent field and only the fields read before it are changed.
		String userShopData = MySharedData.sharedata_ReadString(CenterConfigActivity.this, "userShopData");
		if (!"".equals(userShopData)){
			try {
				JSONObject jobject=new JSONObject(userShopData);
				ewmImgUrl=jobject.getString("qrCode");
				invitionCode=jobject.getString("invitationCode");
				zhiZhaoImgUrl=jobject.getString("agentLicense");
				String isAgent=jobject.getString("isAgent");
				if ("1".equals(isAgent)){//是经纪人


				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		//邀请有奖
		findViewById(R.id.centerconfig_broker_ewm_lin).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the invite page in the shared web screen with a fixed title.
				Intent intent = new Intent(mContext, WebCommonActivity.class);
				intent.putExtra("url", C.getInvitePrize);
				intent.putExtra("title", "邀请有奖");
				startActivity(intent);
			}
		});
	}
	
	public void ShowPickDialog() {
		// The name is regenerated even when the picker is already open, so the camera always
		// writes under the newest timestamp.
		cameraImageName=System.currentTimeMillis() + ".jpg";
		if (isDialog) {
			isDialog=false;
			dialog = new Dialog(this,R.style.ActionSheetDialogStyle);
			inflate = LayoutInflater.from(this).inflate(R.layout.my_img_popule_xml, null);
			// Resets the guard however the dialog closes, including the back key or a touch
			// outside it.
			dialog.setOnDismissListener(d -> isDialog = true);
			ll_camera =(LinearLayout) inflate.findViewById(R.id.ll_camera);
			ll_camera.setOnClickListener(new OnClickListener() {
				@Override  
				public void onClick(View v) {
					if (loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					// The permission request only starts here; its callback runs later, after the
					// dialog has been dismissed.
					requestCamera();
					isDialog=true;
					dialog.dismiss();
				}
			});
			
			ll_gallery=(LinearLayout) inflate.findViewById(R.id.ll_gallery);
			ll_gallery.setOnClickListener(new OnClickListener() {
				@Override 
				public void onClick(View v) {
					if (loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					requestAlbumPermission();
					
					isDialog=true;
					dialog.dismiss();
				}
			});
			ll_cancle=(LinearLayout) inflate.findViewById(R.id.ll_cancle);
			ll_cancle.setOnClickListener(new OnClickListener() {
				@Override  
				public void onClick(View v) {
					if (loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					
					isDialog=true;
					dialog.dismiss();
				}
			});
			// The sheet fills the screen width, sits at the bottom and has a transparent window
			// background, so only the inflated layout is drawn.
			dialog.setContentView(inflate);
			Window dialogWindow = dialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setAttributes(lp);
			dialog.show();
		}

	}
	
	/**
	 * 请求确定文件读写权限
	 */
	private void requestAlbumPermission() {
		//申请Group Permission
		XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
			@Override
			public void onGranted(List<String> permissions, boolean allGranted) {
				KLog.i("hasPermission");
				// allGranted is false when only part of the storage group was allowed; the gallery
				// opens only when every permission in the group is granted.
				if (allGranted){
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					// Request code 1 sends the picked image URI to cropping.
					startActivityForResult(intent, 1);
				}else{
					PermissionUtils.errorSinglePermission(permissions);
				}
			}

			@Override
			public void onDenied(List<String> permissions, boolean doNotAskAgain) {
				PermissionUtils.errorPermission(CenterConfigActivity.this,permissions,doNotAskAgain);
			}
		});
	}

	/**
	 * 请求相机权限
	 */
	private void requestCamera() {
		//申请Group Permission
		XXPermissions.with(this).permission(Manifest.permission.CAMERA).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
			@Override
			public void onGranted(List<String> permissions, boolean allGranted) {
				// Camera and storage must both be granted; a partial grant does nothing here.
				if (allGranted){
					openCamera();
				}
			}

			@Override
			public void onDenied(List<String> permissions, boolean doNotAskAgain) {
				PermissionUtils.errorPermission(CenterConfigActivity.this,permissions,doNotAskAgain);
			}
		});
	}

	/**
	 * 打开相机
	 */
	private void openCamera() {
		// The file lives in app-specific external storage under PictureCache and is named by
		// cameraImageName.
		File file = new File(getExternalFilesDir("PictureCache"), cameraImageName);
		if (file.exists()) {
			file.deleteOnExit();
		}
		Uri imageUri = null;
		Intent intent;
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			imageUri = FileProvider.getUriForFile(activity, "com.renvalia.fileProvider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}else{
			imageUri=Uri.fromFile(file);
		}

		// The camera writes the full image to this URI, so the result carries no image data and
		// onActivityResult rebuilds the file from cameraImageName.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 2);
		// 取得相片后返回到本画面

	}

	public void ShowSexDialog() {
		dialog = new Dialog(this,R.style.ActionSheetDialogStyle);
		inflate = LayoutInflater.from(this).inflate(R.layout.my_sex_popule_xml, null);
		tv_male =(TextView) inflate.findViewById(R.id.tv_male);
		tv_female =(TextView) inflate.findViewById(R.id.tv_female);
		
		
		// Highlights the current gender in green and greys the other; with no known gender both
		// keep the layout's colors.
		if ("0".equals(sex)){
			tv_male.setTextColor(Color.parseColor("#27C084"));
			tv_female.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
		}else if ("1".equals(sex)){
			tv_male.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
			tv_female.setTextColor(Color.parseColor("#27C084"));
		}
		ll_male=(LinearLayout) inflate.findViewById(R.id.ll_male);
		ll_male.setOnClickListener(new OnClickListener() {
			@Override  
			public void onClick(View v) {
				// sex is set before posting because postSexData reads the field rather than taking
				// a parameter.
				sex="0";
				//性别后台处理
				postSexData();
				
			}
		});
		ll_female=(LinearLayout) inflate.findViewById(R.id.ll_female);
		ll_female.setOnClickListener(new OnClickListener() {
			@Override 
			public void onClick(View v) {
				sex="1";
				postSexData();
			}
		});
		ll_sex_cancle=(LinearLayout) inflate.findViewById(R.id.ll_sex_cancle);
		ll_sex_cancle.setOnClickListener(new OnClickListener() {
			@Override 
			public void onClick(View v) {
				isDialog=true;
				dialog.dismiss();
			}
		});
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	
	
	/**
	 * 裁剪
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		UCrop.Options options = new UCrop.Options();
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
		options.setAllowedGestures(3,0,0);
		options.setMaxScaleMultiplier(4F);
		options.setCompressionQuality(90);
		options.setShowCropFrame(true);
		options.setToolbarColor(Color.DKGRAY);
		options.setStatusBarColor(Color.DKGRAY);
		options.setHideBottomControls(true);
		options.setImageToCropBoundsAnimDuration(300);
		options.setDragFrameEnabled(true);
		options.setFreeStyleCropEnabled(true);
		options.setRotateEnabled(false);
		// Every crop overwrites the same fixed file, which saveCropPic2Disk and upImage then
		// reuse.
		File fileOutputDir = new File(getExternalFilesDir("PictureCache"), "youtoocropName.jpg");

		// Forces a square crop with the output capped at 500 by 500 pixels; the result returns to
		// onActivityResult under UCrop.REQUEST_CROP.
		UCrop.of(uri, Uri.fromFile(fileOutputDir))
				.withAspectRatio(1F, 1F)
				.withMaxResultSize(500, 500)
				.withOptions(options)
				.start(CenterConfigActivity.this);

		// The loading dialog goes up as the crop screen starts; the upload callbacks in
		// finalUpLoadImg dismiss it.
		if (loadingDialog!=null){
			if (!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
	}


	/**
	 * 处理图片上传(先压缩再上传)
	 */
	private void upImage(){
		
		String imageName = "youtoocropName.jpg";
		// The same PictureCache file that saveCropPic2Disk writes.
		String stringImg=getExternalFilesDir("PictureCache").getAbsolutePath()+File.separator+imageName;
		File picFile = new File(stringImg);
		// Logs the size in whole kilobytes, so 300000 bytes logs 292.
		KLog.e("上传的头像大小为："+picFile.length()/1024);
		// Tiny aims for quality 90 and about 150 KB, that is 1024 times 150, or 153600 bytes.
		Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
		//设置压缩率
		options.quality=90;
		//设置压缩目标大小
		options.size=1024f*150f;
		Tiny.getInstance().source(picFile).asFile().withOptions(options).compress(new FileCallback() {
			@Override
			public void callback(boolean isSuccess, String outfile) {
				// When compression fails the uncompressed crop file is uploaded instead, so an
				// upload is attempted in both cases.
				if (isSuccess){
					File outFileNew=new File(outfile);
					finalUpLoadImg(outFileNew);
				}else{
					finalUpLoadImg(picFile);
				}
			}
		});
	}
	
	private void finalUpLoadImg(File newRealFile){
		if (loadingDialog!=null){
			if (!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
		
		Message message = new Message();
		// File.toString returns the path, so this checks for a non-null file with a non-empty
		// path.
		if (newRealFile!=null&&!newRealFile.toString().equals("")) {
			// The card id is appended to the uploadAvatar prefix as the memberId value.
			String url=C.uploadAvatar+"memberId="+MySharedData.sharedata_ReadString(CenterConfigActivity.this, "cardid");
			
			List<File> listFile=new ArrayList<>(1);
			listFile.add(newRealFile);
			// Sends the single file under the multipart field name "file"; the response body is
			// parsed into AvatarEntity.
			MyHttpRequest.upLoadFiles(url,this,null,"file",listFile, new JsonCallback<LzyResponse<AvatarEntity>>(){
				@Override
				public void onSuccess(Response<LzyResponse<AvatarEntity>> response) {
					if (loadingDialog!=null){
						if (loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
					}
					// The new URL is stored in three places: the imgurl preference that initData
					// reads, UserInfoService, and SPUtilsYC.
					AvatarEntity memberInfoVoBean=response.body().resultData;
					user_img=memberInfoVoBean.getUser_img();
					MySharedData.sharedata_WriteString(CenterConfigActivity.this, "imgurl", user_img);
					UserInfoService.getInstance(getBaseContext()).upUserInfo("imgurl",user_img);
					SPUtilsYC.saveUserAvatar(user_img);
					showToast("头像上传成功");
					
					//调用成就内卡片检测数据
					UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext,"1001");
					
					// Draws the full URL at 280 pixels with full disk caching, unlike the
					// 220-pixel thumbnail in initData.
					RequestOptions fitsCenterTransform = new RequestOptions()
	                        .centerCrop()
	                        .placeholder(R.drawable.default_user_head)
	                        .dontAnimate()
	                        .override(280, 280)
	                        .diskCacheStrategy(DiskCacheStrategy.ALL)
	                        .transform(new CircleCrop());
					 Glide.with(CenterConfigActivity.this)
                     .load(user_img)
                     .apply(fitsCenterTransform)
                     .into(headerImg);
				}
				
				@Override
				public void onError(Response<LzyResponse<AvatarEntity>> response) {
					super.onError(response);
					if (loadingDialog!=null){
						if (loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
					}
					
					// Toasts the message of the exception carried by the failed response.
					showToast(response.getException().getMessage());
				}
			});
		}else{
			// Only an empty path sets code 2; otherwise the Message keeps what 0, which the
			// Handler passes to default.
			message.what=2;
			errorMsg="网络超时";
		}
		
		if (loadingDialog!=null){
			if (!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
		
		// Sent straight away, before the upload callbacks run.
		mHandler.sendMessage(message);
	}
	

	
	/**
	 * 圆角化
	 * @param bitmap
	 * @param pixels
	 * @return
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		// Draws an opaque rounded rectangle as a mask on a transparent ARGB canvas, then draws the
		// bitmap with SRC_IN so only the pixels inside the mask remain. pixels is the corner
		// radius: 20 on a 100 by 100 bitmap rounds each corner with a 20-pixel radius, and the
		// output keeps the input's size.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// Only the mask's alpha matters here, because SRC_IN keeps the source colors wherever the
		// destination is opaque.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;

	}

	/**
	 * Bitmap转换为Drawable
	 * */

	public static Drawable bitmap2Drawable(Bitmap bitmap) {  
        return new BitmapDrawable(bitmap);  
    } 
	/**
	 * Drawable到Bitmap的转换
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable) {
		// Returns the drawable's own backing bitmap.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			// Nine-patches are drawn at their intrinsic size; translucent ones get ARGB_8888 to
			// keep alpha, while opaque ones use RGB_565 at half the memory.
			Bitmap bitmap = Bitmap
					.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
									: Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			return bitmap;
		} else {
			// Any other drawable type gives null, so callers must check for it.
			return null;
		}
	}
	
	/**
	 * 提交性别数据
	 */
	private void postSexData() {
		final Message msg=new Message();
		String url=C.user_editinfo;
		Map<String, String> map = new HashMap<>();
		map.put("memberId",MySharedData.sharedata_ReadString(CenterConfigActivity.this, "cardid"));
		map.put("sex",sex);
		MyHttpRequest.getDefault().postRequestCompat(this, url, map, true, new ObserverCallback<String>() {
			@Override
			public void onSuccess(String resultJson) throws Exception {
				JSONObject jobj=new JSONObject(resultJson);
				boolean success=jobj.getBoolean("isSuccess");
				if (success){//更新成功
					// Code 11 makes the Handler fetch again, so the label is redrawn from the
					// server's value.
					msg.what=11;
					resultMsg="修改成功";
					// The local user store changes only after the server confirms.
					UserInfoService.getInstance(CenterConfigActivity.this).upUserInfo("sex",sex);
				}else {
					msg.what=12;
					// The server's own message is shown through code 12.
					resultMsg=jobj.getString("message");
				}
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(String resultErrorMsg) {
				msg.what=12;
				resultMsg="修改失败";
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 提交数据
	 */
	private void postData(String comeFrom) {
		final Message msg=new Message();
		String url=C.user_editinfo;
		Map<String, String> map = new HashMap<>();
		map.put("memberId",MySharedData.sharedata_ReadString(CenterConfigActivity.this, "cardid"));
		// comefrom carries the pipe-joined province|city|district string built in
		// onActivityResult.
		map.put("comefrom",comeFrom);
		MyHttpRequest.getDefault().postRequestCompat(this, url, map, true, new ObserverCallback<String>() {
			@Override
			public void onSuccess(String resultJson) throws Exception {
				JSONObject jobj=new JSONObject(resultJson);
				boolean success=jobj.getBoolean("isSuccess");
				if (success){//更新成功
					UserInfoService.getInstance(CenterConfigActivity.this).upUserInfo("address",comeFrom);
					MySharedData.sharedata_WriteString(CenterConfigActivity.this, "comeFrom", comeFrom);
					// Code 1 redraws from userInfoMap, but cityStr already holds the new value, so
					// the label changes without a new fetch.
					msg.what=1;
				}else {
					msg.what=2;
					errorMsg=jobj.getString("message");
				}
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(String resultErrorMsg) {
				msg.what=2;
				errorMsg="修改失败";
				mHandler.sendMessage(msg);
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery, camera, signature and crop branches run only for RESULT_OK; the city branch
		// further down runs for any result code as long as data is present.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				//图库
				Uri uri = data.getData();
				startPhotoZoom(uri);
				break;
			case 2:  
				//相机
				File file = new File(getExternalFilesDir("PictureCache"), cameraImageName);
				Uri imgUri = null;
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
					imgUri = FileProvider.getUriForFile(CenterConfigActivity.this, "com.renvalia.fileProvider", file);
					// Grants read and write on the content URI to the package named in the call.
					mContext.grantUriPermission("com.renvalia",imgUri,Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}else{
					imgUri=Uri.fromFile(file);
				}
				KLog.e("__"+imgUri.getPath());
				if (file.exists()) {
					 startPhotoZoom(imgUri);

					
				}
				break;
				case REQUEST_CODE_SIGN:

					if (resultCode == RESULT_CODE_SIGN) {
						String signContent =  data.getStringExtra("signContent");
						if (!TextUtils.isEmpty(signContent)) {
							mTvSign.setText(signContent);
						}
					}
					break;

				case UCrop.REQUEST_CROP://裁剪
					// uCrop returns the output file URI; the bitmap is decoded from it and saved
					// again before upload, and a decode failure is only logged.
					final Uri resultUri = UCrop.getOutput(data);
					try {
						saveCropPic2Disk(BitmapFactory.decodeStream(
								this.getContentResolver().openInputStream(resultUri)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
			}

		}else if (resultCode == UCrop.RESULT_ERROR) {
			// RESULT_ERROR from any request shows the crop-error toast.
			MyToast.show("裁剪图像错误");
		}

		if (requestCode==8){
			if (data!=null){
				// A picker that returns no data is ignored, so the stored city stays unchanged.
				city=(City) data.getParcelableExtra("city");
				// Province P, city Q and district R give "P|Q|R", which initData later shows as
				// "Q".
				cityStr=city.getProvince()+"|"+city.getCity()+"|"+city.getDistrict();
				postData(cityStr);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void saveCropPic2Disk(Bitmap bmp) {
		if (bmp == null) return;
		// The file is written on an io thread and the result is handled on the main thread;
		// upImage runs only when compress reports success.
		Observable.just(bmp)
				.map(new Function<Bitmap, Boolean>() {
					private boolean compress;
					@Override
					public Boolean apply(Bitmap bitmap) {
						File file = new File(getExternalFilesDir("PictureCache"),
								"youtoocropName.jpg");
						try {
							if (!file.exists()) {
								file.createNewFile();
							}
							FileOutputStream fos = new FileOutputStream(file);
							// Writes PNG bytes into the .jpg-named file; PNG is lossless and
							// ignores the quality of 100.
							compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
							// getByteCount is the in-memory pixel size, so a 500 by 500 ARGB_8888
							// bitmap is 1000000 bytes and is logged as 976.
							KLog.e("裁剪后保存头像大小为："+bitmap.getByteCount()/1024);
							KLog.e("裁剪后保存头像宽高为："+bitmap.getWidth()+" height: "+bitmap.getHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Stays false if writing throws, so the upload is skipped.
						return compress;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) {
						if (aBoolean){
							upImage();
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		if(mHandler!=null)
		{

			mHandler.removeCallbacks(null);
		}
		super.onDestroy();

	}

}
