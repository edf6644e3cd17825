/*
 * Shows a list of insurance companies with a logo and a call button. It fetches the "110_company"
 * dictionary entries and flattens their nested company arrays into maps holding `dicName` and
 * `remark`. An inner adapter then renders those maps. Each remark packs a phone number and a logo
 * path separated by "_". Tapping the phone icon requests phone permission and, once granted, dials
 * the number directly.
 */
package com.renvalia.near.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.permission.PermissionTipsDialog;
import com.renvalia.publics.permission.PermissionsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *保险报案电话 
 */
public class InsuranceReportActivity extends BaseActivity {

  

    /**
     * The activity itself, kept as the context for permission requests and tips dialogs.
     */
    private InsuranceReportActivity mContext;
	 private ListView mListView;
	 private LinearLayout ll_back;
	 /**
	  * Reassigned to a new `HashMap` for every company, so each list entry is a separate map.
	  */
	 private Map<String, Object> map;
	 private String url = "",message="";
	 /**
	  * Rebuilt on every fetch; the adapter reads it directly by position.
	  */
	 private List<Map<String,Object>> dataList;
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_report);
		mContext = InsuranceReportActivity.this;
		initState();
		// Must come before `getInsuranceData` because the success callback sets the adapter on
		// `mListView`.
		initView();
		getInsuranceData();
	}
	 
	 //获取列表数据
	protected void getInsuranceData() {
		dataList = new ArrayList<>();
		// Appends the dictionary type to the base dictionary URL.
		url = C.someDicInfo +"&dicType=110_company";
		MyHttpRequest.getDefault().getRequestCompat(InsuranceReportActivity.this, url, null, true, new ObserverCallback<String>() {
			@Override
			public void onSuccess(String data) throws Exception {
				// Expected shape: `isSuccess`, then `resultData.someDicInfo`, an array whose
				// elements each hold a "company" array.
				JSONObject object = new JSONObject(data);
				boolean bl = object.getBoolean("isSuccess");
				if(bl) {
					JSONObject obj = object.getJSONObject("resultData");
					JSONArray jsarray = obj.getJSONArray("someDicInfo");
					for (int i = 0;i<jsarray.length();i++){
						JSONObject object1 = (JSONObject) jsarray.get(i);
						JSONArray array = (JSONArray) object1.get("company");
						// Flattens the groups into one list; for example, groups of 3 and 2
						// companies give 5 rows.
						for (int j= 0;j<array.length();j++){
							JSONObject jsonObject = (JSONObject) array.get(j);
							map = new HashMap<>();
							map.put("dicName", jsonObject.get("dicName"));
							map.put("remark", jsonObject.get("remark"));
							dataList.add(map);
						}
					}
					//加载列表数据
					InsuranceAdapter myAdapter = new InsuranceAdapter();
					mListView.setAdapter(myAdapter);
				}else{
					// On a false `isSuccess`, the server's message is shown as a toast and the
					// list is left unset.
					message = object.getString("message");
					MyToast.t(InsuranceReportActivity.this, message);
				}
			}
			
			@Override
			public void onError(String errorMsg) {
				MyToast.t(InsuranceReportActivity.this, errorMsg);
			}
		});
	}
	
	private void initView() {
		ll_back = findViewById(R.id.insurance_report_back);
		//返回
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = findViewById(R.id.insurance_report_listview);
	} 
	
	
	class InsuranceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches the child views only when no recycled row is available.
			if(convertView == null){
				convertView = View.inflate(InsuranceReportActivity.this, R.layout.baoxiandianhua_item, null);
				holder = new ViewHolder();
				holder.logoImageView = convertView.findViewById(R.id.baoxiandianhua_logoimg);
				holder.phoneImageView = convertView.findViewById(R.id.baoxiandianhua_iv_phone);
				holder.nameTextView = convertView.findViewById(R.id.baoxiandianhua_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			String remarkString = (String) dataList.get(position).get("remark");
			// The remark must contain "_"; for example, "123-456_/logo.png" gives the phone
			// "123-456" and the logo URL `conUrl` + "/app/im/logo.png".
			String[] split = remarkString.split("_");
			final String phoneString = split[0];
			String logoUrl = C.conUrl+"/app/im" + split[1];
			// `home_banner` is shown while the logo loads.
			RequestOptions options= new RequestOptions().placeholder(R.drawable.home_banner);
			Glide.with(InsuranceReportActivity.this).load(logoUrl).apply(options).into(holder.logoImageView);
			holder.nameTextView.setText((CharSequence) dataList.get(position).get("dicName"));
			//拨打电话
			holder.phoneImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//拨打电话
					callPhone(phoneString);
				}
			});
			
			return convertView;
		}
		
		 class ViewHolder{
			 ImageView logoImageView,phoneImageView;
			 TextView nameTextView;
		 }
		
	}

	//拨打电话
	private void callPhone(final String phoneString) {
		// Request code 136 tags this permission request in the library callbacks.
		AndPermission.with(mContext)
		.requestCode(136).permission(PermissionsConfig.PHONE)
		.rationale(new RationaleListener() {
		@Override
		public void showRequestPermissionRationale(int i, Rationale rationale) {
			// When the library asks for a rationale, the app's tips dialog explains why phone
			// access is needed.
			PermissionTipsDialog.getDefault().showRationalePermission(rationale, mContext);
		}
		})
		.callback(new PermissionListener(){
			@Override
			public void onSucceed(int requestCode, List<String> grantPermissions) {
				if (AndPermission.hasPermission(mContext, grantPermissions)) {
					// Dashes are stripped before dialing; for example, "123-456" becomes
					// "tel:123456".
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  phoneString.replace("-","")));
					// `ACTION_CALL` needs `CALL_PHONE`, so the platform grant is checked again and
					// the method returns silently without it.
					if (ActivityCompat.checkSelfPermission(InsuranceReportActivity.this,
							Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					startActivity(intent);
				}else{
					// If the grant list does not actually hold the permission, a toast explains
					// that dialing is not authorised and the never-ask dialog follows.
					MyToast.t(mContext,"拨号功能未被授权，无法进行拨号");
					PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
				}
			}

			@Override
			public void onFailed(int requestCode, List<String> deniedPermissions) {
				// Both denial cases lead to the same never-ask tips dialog.
				if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)){
					PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
				}else{
					PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
				}
			}
		}).start();
	}
	
}
