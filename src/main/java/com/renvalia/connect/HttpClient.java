/*
 * Posts a form to a URL off the main thread and reports the JSON reply through a listener. execute
 * takes the URL and a JSON text; doInBackground returns the marker 4040 when no network is
 * connected, the body of a 200 response, or null otherwise. onPostExecute closes the optional
 * loading dialog, then shows a no-network dialog, re-posts login on code 2, toasts other
 * non-success codes, and passes the code and parsed object to the listener, using -1 and null for
 * failures. The listener must be set with mSetOnGetResultListener before execute for results to
 * arrive.
 */
package com.renvalia.connect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.renvalia.R;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NoNetDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class HttpClient extends AsyncTask<String, Integer, String> {

	/**
	 * Returned from doInBackground in place of a body so onPostExecute knows there was no
	 * connection; a server body equal to this text is handled the same way.
	 */
	private final String err_nonet = "4040";
	/**
	 * Codes 9999 and 9998, like 0, reach the listener without an error toast.
	 */
	public static final int err_erorrdate = 9999,err_nodate = 9998;
	public static final int err_success = 0;
	/**
	 * Reply code that triggers LoginPostData.rePostData instead of a toast; the listener still
	 * receives it.
	 */
	public static final int repeat_login = 2;
	private LoadingDialog progressDialog = null;
	private Context mContext = null;
	private boolean mShowDialog = false; 
	private boolean isCancelable = true;
	private mGetResultListener mListener;
	public ImageView spaceshipImag;
	
	
	
	public HttpClient(Context context,boolean showDialog,boolean isCancelable){
		this.mContext = context;
		this.mShowDialog = showDialog;
	}
	
	@Override
	 protected String doInBackground(String... params) {
		if(!isNetworkAvalible())//检测无网络
		  return err_nonet;
		
	   /***************生成一个httppost对象************************/
	   String url = params[0];
	   // params must hold at least two entries, the URL at index 0 and the JSON text at index 1;
	   // fewer raise ArrayIndexOutOfBoundsException.
	   String jsonDoc = params[1];
	   
	   // null is returned only when both are empty, which leads onPostExecute to the unknown-error
	   // toast and -1.
	   if(jsonDoc.isEmpty()&&url.isEmpty())
	     return null;
	   
	   HttpPost mPost = new HttpPost(url);
	   Log.i("rovana", "请求网络："+url+jsonDoc.toString());
	   String resp;
	   try {
		    // Besides the JSON text, each request carries identifiers, the app version and the
		    // last saved coordinates read from shared data.
		    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		    PackageManager packageManager =mContext.getPackageManager();
		    PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
		    String versionName = packInfo.versionName;
		    nvps.add(new BasicNameValuePair("json", jsonDoc));
		    nvps.add(new BasicNameValuePair("androidsid", MySharedData.sharedata_ReadString(mContext, "androidsid")));
		    // mtype is the text 1 followed by whatever Iswork.isNetEnabled returns.
		    nvps.add(new BasicNameValuePair("mtype","1"+Iswork.isNetEnabled(mContext)));
		    nvps.add(new BasicNameValuePair("clientkey",MySharedData.sharedata_ReadString(mContext, "clientKey")));
		    nvps.add(new BasicNameValuePair("versionName",versionName));
		    nvps.add(new BasicNameValuePair("secretKey","YOUR_SECRET_KEY"));
		    nvps.add(new BasicNameValuePair("cardid",MySharedData.sharedata_ReadString(mContext, "cardid")));
		    nvps.add(new BasicNameValuePair("memberid",MySharedData.sharedata_ReadString(mContext, "cardid")));
		    nvps.add(new BasicNameValuePair("lat",MySharedData.sharedata_ReadString(mContext, "lat_")));
		    nvps.add(new BasicNameValuePair("lng",MySharedData.sharedata_ReadString(mContext, "lon_")));
		    mPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		   
		    //**************创建 HttpResponse object******************/
		    HttpResponse httpResponse = new DefaultHttpClient().execute(mPost);
		    //**************请求成功取回回复************************/
		   
		   if (httpResponse.getStatusLine().getStatusCode() == 200) {
		    //**************读取 Response 内容********************/
		    resp = EntityUtils.toString(httpResponse.getEntity());
		    
			return resp;
		  } 
		   
		 }catch (UnsupportedEncodingException e) {
		 }catch (ClientProtocolException e) {
		 } catch (IOException e) {
		   } catch (PackageManager.NameNotFoundException e1) {
		}
	   return null;
	 }
	

	@Override
	 protected void onPreExecute() {
	  // The loading dialog is created only when showDialog was true; onPostExecute dismisses it
	  // and clears the reference.
	  if(mShowDialog){
	   progressDialog = new LoadingDialog(mContext);
	   progressDialog.setCancelable(isCancelable);
	   progressDialog.getWindow().setGravity(Gravity.CENTER);
	   progressDialog.show();
	  }
	  super.onPreExecute();
	 }
	@Override
	 protected void onPostExecute(String result) {
	  if(progressDialog!=null){
	   progressDialog.dismiss();
	   progressDialog = null;
	  }
	  
	  if (result != null) {//返回成功
	         
	   if(result.equals(err_nonet)){//没有网络
	    // WXApplication.isNetworkDialog limits the no-network dialog to one showing; this class
	    // only sets it to 1, and while it is 1 this branch neither shows the dialog nor calls the
	    // listener.
	    if(WXApplication.isNetworkDialog==0){
	     showNetTipDialog(mContext.getResources().getString(R.string.xdialog_tip_without_net));
	     WXApplication.isNetworkDialog = 1;
	     returnError();
	    }
	   }else{
	    try {
	     JSONObject jObj = new JSONObject(result);
	     Log.i("rovana", "网络返回数据："+jObj.toString());
	     int code = jObj.getInt("code");
	                
	     if(repeat_login==code) {
	      LoginPostData.rePostData(mContext);
	     }else{
	      // The toast text prefers codeMsg, then message, then a fixed fallback.
	      String msg = "失败";
	      if(jObj.has("codeMsg")){
	       msg = jObj.getString("codeMsg");
	      }else if(jObj.has("message")){
	       msg = jObj.getString("message");
	      }
	               
	      if(code!=err_success && code!=err_nodate && code!=err_erorrdate){
	       showErrorTip(msg);
	      }
	     }
	     // Every parsed reply reaches the listener with its code, including code 2 and error codes
	     // already toasted.
	     if(mListener!=null)
	      mListener.mOnResult(code,jObj);
	                
	    }catch (JSONException e) {
	     // A body that is not JSON or lacks an integer code is reported as an unknown error and
	     // -1.
	     showErrorTip(mContext.getResources().getString(R.string.toast_unknown_error));
	     returnError();
	     e.printStackTrace();
	    }
	   }
	  }else{
	   showErrorTip(mContext.getResources().getString(R.string.toast_unknown_error));
	   returnError();
	  }
	  super.onPostExecute(result);
	 }
	
	/**************检测当前网络状况**********************/
	 private boolean isNetworkAvalible(){
		 boolean isNetwork = false;
		 //获取手机所有连接管理对象（包括对wi-fi,net等链接的管理）
		 ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
		 if (connectivityManager != null)
		 {
			 //获取网络连接管理的对象
		     NetworkInfo[] net_info =connectivityManager.getAllNetworkInfo(); 
		     if (net_info != null) 
		     {
		    	 // Returns true as soon as any network reports CONNECTED; a missing manager or
		    	 // network array gives false.
		    	 for (int i = 0; i < net_info.length; i++) 
		         {
		    		 if (net_info[i].getState() == NetworkInfo.State.CONNECTED) 
		             {
		                  return true;
		             }
		         }
		     }
		 }
		 return isNetwork;
	 }
	
	@SuppressWarnings("deprecation")
	private void showNetTipDialog(String message){
		new NoNetDialog(mContext, R.style.NoNetialog)
										.mSetMessage(message)
										.mSetOnclickListener(new NoNetDialog.mDialogOnClickListener() {
		    
		   @Override
		   public void onClick(int btnPosition) {
		    // Button position 0 opens the system settings screen; other positions only close the
		    // dialog.
		    if(0==btnPosition){
		     mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
		    }
		   }
		  }).show();
	}
	
	private void returnError(){
		if(mListener!=null)
			mListener.mOnResult(-1, null);
	}
	
	private void showErrorTip(String message){
		// Exclamation marks are stripped before the toast, e.g. Failed! becomes Failed.
		if(message.contains("!"))
			message = message.replace("!", "");
		MyToast.t(mContext, message);
	}
	
	public interface mGetResultListener{
		public void mOnResult(int resultCode,JSONObject resultJObj);
	}
	
	/**
	 * Returns this so the listener can be set in the same chain that calls execute.
	 */
	public HttpClient mSetOnGetResultListener(mGetResultListener listener){
		this.mListener = listener;
		return this;
	}
}
