/*
 * Signs the current user into the kf5 chat SDK through one shared instance. login(Activity) skips
 * empty or guest emails. It stores the app id, help address and user agent in SPUtilsYC, then
 * calls createUser. A createUser response with a non-zero error falls back to the private
 * login(Map, Activity), which calls loginUser. A successful response with a user object stores the
 * token and id, sets WXApplication.emcFlag to 1 and calls saveToken to register the push client
 * id. Each response is parsed on the UI thread via runOnUiThread.
 */
package com.renvalia.main.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.kf5.sdk.im.utils.IMCacheUtils;
import com.kf5.sdk.system.init.UserInfoAPI;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.kf5.sdk.system.utils.SafeJson;
import com.renvalia.R;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.yichuang.utils.AgentUtils;
import com.renvalia.yichuang.utils.PreferenceYC;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EMClientUtil {

	  /**
	   * Created eagerly when the class loads; the private constructor leaves getInstance as the
	   * only access.
	   */
	  private static final EMClientUtil ourInstance = new EMClientUtil();
	  public static EMClientUtil getInstance() {
	    return ourInstance;
	  }
	  
	  private EMClientUtil(){
		  
	  }
	  
	  
	  //登录  
	  public void  login(Activity activity){
		  String helpUrl = activity.getResources().getString(R.string.yc_url);
		  String appId = activity.getResources().getString(R.string.yc_appid);

		  final String email = SPUtilsYC.getUserEmail();
		  KLog.e("email " + email);
		  // Only an email that passes Tools.isNull and differs from the guest value goes on.
		  // Otherwise nothing is saved and no request is sent.
		  if(!Tools.isNull(email) && !"guest@mail.example".equals(email)){
			  String mobile = SPUtilsYC.getMobile();
			  String name = SPUtilsYC.getName();
			  SPUtilsYC.saveAppID(appId);
			  SPUtilsYC.saveHelpAddress(helpUrl);
			  SPUtilsYC.saveUserAgent(AgentUtils.getAgent(new SoftReference<>(activity)));
			  IMCacheUtils.setTemporaryMessageFirst(activity, true);
			  // This one map object travels through createUser and the private login to saveToken,
			  // which clears it and reuses it.
			  Map<String,String> map = new ArrayMap<>();
			  map.put("email",email);
			  map.put("phone",mobile);
			  map.put("name",name);
			  createUser(map, activity);
		  }

	  }
	  
	  
	  //创建用户，失败时改为登录
	  private void  createUser(final Map<String,String> map,final Activity activity){
		  // The onFailure callback is empty, so a failed createUser call neither toasts nor falls
		  // back to loginUser.
		  UserInfoAPI.getInstance().createUser(map, new HttpRequestCallBack(){
			  @Override
			  public void onSuccess(final String result) {
				  activity.runOnUiThread(new Runnable() {
					 public void run() {
						 JSONObject resultObj = SafeJson.parseObj(result);
						 int errorCode = SafeJson.safeInt(resultObj,"error");
						 try {
							 // An error code of 0 means success; any other code retries through
							 // loginUser with the same map.
							 if(errorCode == 0){//成功
								 PreferenceYC.saveBoolLogin(activity,true);// 保存登录标识
								 JSONObject dataObj = SafeJson.safeObject(resultObj, "data");
								 JSONObject userObj = SafeJson.safeObject(dataObj, "user");
								 // If data.user is missing, the login flag is still saved, but no
								 // token is stored and emcFlag is left unchanged.
								 if(userObj != null){
									 String token = userObj.getString("userToken");
									 int userId = userObj.getInt("id");
									 SPUtilsYC.saveUserToken(token);
									 SPUtilsYC.saveUserId(userId);
									 saveToken(map);
									 KLog.i("逸创登录成功！");
									 WXApplication.emcFlag=1;
								 }
							 }else{
								 login(map,activity);
							 }
						 }catch (Exception e) {
							 e.printStackTrace();
						 }
	
					 }
				  });
				}
			  @Override
			  public void onFailure(String message) {
			  }
		  });
	  }
	  
	  //逸创登录
	  private void  login(final Map<String, String> map,final Activity activity){
		  UserInfoAPI.getInstance().loginUser(map ,new HttpRequestCallBack(){
			  @Override
			  public void onSuccess(final String result) {
				  activity.runOnUiThread(new Runnable(){
					  @Override
					  public void run() {
						  try {
							  JSONObject resultObj = SafeJson.parseObj(result);
							  int errorCode = SafeJson.safeInt(resultObj,"error");
							  if(errorCode == 0){//成功
								  PreferenceYC.saveBoolLogin(activity,true);// 保存登录标识
								  JSONObject dataObj = SafeJson.safeObject(resultObj, "data");
								  JSONObject userObj = SafeJson.safeObject(dataObj, "user");
								  if(userObj != null){
									  String token = userObj.getString("userToken");
									  int userId = userObj.getInt("id");
									  SPUtilsYC.saveUserToken(token);
									  SPUtilsYC.saveUserId(userId);
									  saveToken(map);
									  WXApplication.emcFlag=1;
								  }
							  }
						  }catch (JSONException e) {
							  e.printStackTrace();
						  }
					  }
				  });
			  }
			  @Override
			  public void onFailure(String message) {
				  // Only this failure path tells the user, by logging the message and showing a
				  // toast.
				  KLog.i("逸创登录失败！" + message);
				  MyToast.show("聊天创建失败");
			  }
		  });
		  
	  }
	  
	  
	  //保存推送设备Token，未取到时每10秒重试，最多4次
	  @SuppressLint("CheckResult")
	  private void saveToken(final Map<String, String> map){
	  	// Clearing drops email, phone and name, so the device-token request carries only
	  	// deviceToken.
	  	map.clear();
		if (WXApplication.isUpdateUserGetuiId && !TextUtils.isEmpty(WXApplication.getuiClientId)) {
			map.put("deviceToken", WXApplication.getuiClientId);
			KLog.e("getui: " + WXApplication.getuiClientId);
			UserInfoAPI.getInstance().saveDeviceToken(map, new HttpRequestCallBack() {
				@Override
				public void onSuccess(String response) {
					KLog.e("getui保存设备Token成功" + response);
				}

				@Override
				public void onFailure(String message) {
					KLog.e("getui保存设备Token失败" + message);
				}
				});
			}else {
				// The first tick comes after 1 second and then every 10 seconds, four ticks in
				// total, at about 1, 11, 21 and 31 seconds. Each tick checks the same two
				// conditions and sends if they hold. Results are delivered on the main thread.
				Observable.interval(1, 10, TimeUnit.SECONDS).take(4).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long t) throws Exception {
						if (WXApplication.isUpdateUserGetuiId && !TextUtils.isEmpty(WXApplication.getuiClientId)) {
							map.put("deviceToken", WXApplication.getuiClientId);
							UserInfoAPI.getInstance().saveDeviceToken(map, new HttpRequestCallBack() {
								@Override
								public void onSuccess(String response) {
								}
								@Override
								public void onFailure(String message) {
									KLog.e("getui保存设备Token失败" + message);
								}
							});
						}
					}
				});
			}
	  }

}
