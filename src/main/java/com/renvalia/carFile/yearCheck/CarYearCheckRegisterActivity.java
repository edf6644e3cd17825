/*
 * Lets the user pick a vehicle's registration date, previews the resulting inspection countdowns
 * from the server, and saves the date. Choosing a date in the picker fills the date text,
 * recolours and enables the submit button, and sends an opType "3" request. The callback stores
 * the reply in mapData and posts a code to mHandler, which renders the two day counts. Submitting
 * sends opType "1" with the same date text; on success the handler toasts, may open the vehicle
 * validation screen, and finishes.
 */
package com.renvalia.carFile.yearCheck;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.CarFileHomeActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CarYearCheckRegisterActivity extends BaseActivity{

	private LinearLayout ll_car_year_check_date;
	private TextView tv_car_year_check_time;
	private TextView tv_car_year_check_starttime;
	private TextView tv_car_year_check_register_endtime;
	private TextView cla_probar1;
	private TextView cla_probar2;
	private TextView tv_day_biaozhi;
	private TextView tv_day_shangxian;
	private Typeface type;
	private TextView tv_car_check_logo;
	private TextView tv_car_check_online;
	private Button bt_car_year_check_submit;
	private ImageView iv_year_check_question;
	private ImageView iv_shenche;
	private LinearLayout oilcard_info_back;
	/**
	 * Set to 1 only by the date picker callback, and the submit button refuses to send until then,
	 * so a save always follows at least one date selection.
	 */
	private int clicked = 0;
	
	private TimePickerView pvTime;
	private String checkDay = "", lineCheckDay = "", checkAllDay = "", lineCheckAllDay = "", vehBindExtId = "";//年检对应的vehbind的id
	private String vehBindId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_year_check_register);

		initState();
		
		type=Typeface.createFromAsset(getAssets(),"AkzidenzGrotesk-MediumCond.otf");
		// The ids and the caller's class name come from the launching Intent. vehBindExtId is sent
		// with every request, vehBindId is only forwarded to the next screen, and className
		// decides whether that screen opens after a save; a missing className extra gives null,
		// which TextUtils.isEmpty handles in the save branch.
		vehBindId = getIntent().getStringExtra("vehBindId");
		vehBindExtId = getIntent().getStringExtra("vehBindExtId");
		className = getIntent().getStringExtra("className");
		mapData = new HashMap<>();
		tv_car_year_check_register_endtime = (TextView) findViewById(R.id.tv_car_year_check_register_endtime);
		
		oilcard_info_back = (LinearLayout) findViewById(R.id.oilcard_info_back);
		oilcard_info_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		bt_car_year_check_submit = (Button) findViewById(R.id.bt_car_year_check_register_submit);
		bt_car_year_check_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clicked == 1){
					getData("1");
				}else{
					MyToast.t(CarYearCheckRegisterActivity.this, "请选择注册日期！");
				}
			}
		});
		
		ll_car_year_check_date = (LinearLayout) findViewById(R.id.ll_car_year_check_register_date);
		ll_car_year_check_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pvTime.show();
			}
		});
		iv_year_check_question = (ImageView) findViewById(R.id.iv_year_check_register_question);
		iv_year_check_question.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showExplain();
			}
		});
		tv_car_year_check_time = (TextView) findViewById(R.id.tv_car_year_check_register_starttime);
		iv_shenche = (ImageView) findViewById(R.id.car_year_check_register_iv_goShenhe);
		iv_shenche.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				MallSearchListActivity.enterLargeclass(mContext,"审车服务"); 
			}
			
		});
		
		cla_probar1 = (TextView) findViewById(R.id.cla_year_check_register_probar1);
		cla_probar2 = (TextView) findViewById(R.id.cla_year_check_register_probar2);
		cla_probar1.setTypeface(type);
		cla_probar2.setTypeface(type);
		
		tv_day_biaozhi = (TextView) findViewById(R.id.cla_year_check_register_tv_biaozhi);
		tv_day_shangxian = (TextView) findViewById(R.id.cla_year_check_register_tv_shangxian);
		
		//时间选择
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		//控制时间范围
		Calendar calendar = Calendar.getInstance();
		// Years offered run from forty years before the current year up to the current year. Later
		// days within the current year can still be chosen, and setDate catches those.
		pvTime.setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR));
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		//时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onTimeSelect(Date date) {

				// setDate must run before getData because the request reads the date back from
				// tv_car_year_check_time, not from the picked Date object.
				setDate(date);
				
				//改变按钮样式
				bt_car_year_check_submit.setBackgroundColor(Color.parseColor("#00DF8C"));
				// -1 is the int value of opaque white (0xFFFFFFFF).
				bt_car_year_check_submit.setTextColor(-1);
				clicked = 1;
				getData("3");
				
			}
		});
	}
	private String className = "";
	private Map<String, String> mapData;
	/**
	 * 修改上次年检信息数据请求
	 * @param opType
	 *   1:新增年检车辆
	 *   3:本地时间选择计算年检信息
	 */
	private void getData(final String opType){
			// type is always "1" here, so only opType tells an add apart from a preview; the date
			// sent is whatever setDate last wrote into the text view.
			HttpYearCheck.carYearCheckInfoEdit(this, "1", opType, vehBindExtId, tv_car_year_check_time.getText().toString(), new HttpYearCheck.OnYearCheckCallBack() {
				
				@Override
				public void onResult(Map<String, String> map) {
					// The reply is stored in the field before posting, so handleMessage reads
					// whichever map arrived last rather than one attached to the message.
					mapData = map;
					Message message = new Message();
					if("true".equals(mapData.get("isSuccess"))){
						if("1".equals(opType)){
							//新增年检信息成功,提示信息，跳转，退出界面
							message.what = 4;
						}else{
							//本地时间选择返回的数据
							message.what = 1;
						}
					}else{
						//请求失败信息
						message.what = 3;
					}
					mHandler.sendMessage(message);
				}
					
			});
		
	}
	/**
	 * 设置日期
	 * 
	 * @param date
	 */
	private void setDate(Date date) {
		// Dates are compared by full timestamp but shown as yyyy-MM-dd. Picking a date later than
		// the current moment toasts an error and displays today's date instead, while an earlier
		// date is shown as chosen.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date nowtime = new Date();
		String now = format.format(nowtime);
		String setDates = format.format(date);
		if(date.getTime()>nowtime.getTime()){
			MyToast.t(this, "日期选择有误,不能超过当前日期");
			setDates = now;
		}
		tv_car_year_check_time.setTextColor(Color.parseColor("#333333"));
		tv_car_year_check_time.setText(setDates);
	}
	/**
	 * Message codes: 1 is a preview result, 3 is a failed request, 4 is a saved record. Code 3
	 * maps hold only isSuccess and message, so case 3 shows the message.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				//上次年检时间选择返回的数据处理
				if(mapData.size()>0){
					tv_car_year_check_register_endtime.setText(mapData.get("endDate"));
					// Both counts arrive as strings and are parsed here. Each is classed as
					// expired (0 or less), warning (1 to 30) or normal (over 30). For example,
					// checkDay 12 shows "12" in the warning colour and lineCheckDay 45 shows "45"
					// in the normal colour, with each label coloured to match its number.
					int cd = Integer.parseInt(mapData.get("checkDay"));
					int lc = Integer.parseInt(mapData.get("lineCheckDay"));
					if(cd<=0){
						cla_probar1.setText("已到期");
						cla_probar1.setTextColor(Color.parseColor("#FF8949"));
						tv_day_biaozhi.setTextColor(Color.parseColor("#FF8949"));
					}else if(cd>0&&cd<=30){
						cla_probar1.setText(cd + "");
						cla_probar1.setTextColor(Color.parseColor("#FF8949"));
						tv_day_biaozhi.setTextColor(Color.parseColor("#FF8949"));
					}else if(cd>30){
						cla_probar1.setText(cd + "");
						cla_probar1.setTextColor(Color.parseColor("#27C084"));
						tv_day_biaozhi.setTextColor(Color.parseColor("#27C084"));
					}
					if(lc<=0){
						cla_probar2.setText("已到期");
						cla_probar2.setTextColor(Color.parseColor("#FF8949"));
						tv_day_shangxian.setTextColor(Color.parseColor("#FF8949"));
					}else if(lc>0&&lc<=30){
						cla_probar2.setText(lc + "");
						cla_probar2.setTextColor(Color.parseColor("#FF8949"));
						tv_day_shangxian.setTextColor(Color.parseColor("#FF8949"));
					}else if(lc>30){
						cla_probar2.setText(lc + "");
						cla_probar2.setTextColor(Color.parseColor("#27C084"));
						tv_day_shangxian.setTextColor(Color.parseColor("#27C084"));
					}
				}else{
					MyToast.t(CarYearCheckRegisterActivity.this, "网络不稳定请稍后重试");
				}
				break;
			case 3:
				//请求失败处理
				if(mapData.size()>0){
					MyToast.t(CarYearCheckRegisterActivity.this, mapData.get("message"));
				}else{
					MyToast.t(CarYearCheckRegisterActivity.this, "网络不稳定请稍后重试");
				}
				break;
			case 4:
				//年检信息保存成功提示以及页面跳转
				MyToast.t(CarYearCheckRegisterActivity.this, "保存成功！");
	   			// After a save, the validation screen opens only when the caller passed
	   			// CarFileHomeActivity's class name. From any other caller the activity just
	   			// closes.
	   			if(!TextUtils.isEmpty(className)&&className.equals(CarFileHomeActivity.class.getName())){
	   				Intent intent = new Intent(CarYearCheckRegisterActivity.this,ValidateCarActivity.class);
	   				intent.putExtra("vehBindId", vehBindId);
	   				startActivity(intent);
	   			}
				finish();
				break;
			}
			
		};
	};
	
	private void showExplain() {
		
		final Dialog dialog234 = new AlertDialog.Builder(this).create();
		
        View inflate =
            LayoutInflater.from(this).inflate(R.layout.uploadphoto_year_check, null);
		
        if (!dialog234.isShowing()) {
        	dialog234.show();
        }
        // The content view is set after show(), so the explanation layout replaces the
        // AlertDialog's own views. Set before show, it would be overwritten when the dialog
        // installs its default layout on creation.
        dialog234.getWindow().setContentView(inflate);
      
	}
	
	/**
	 * Converts density-independent pixels to pixels and rounds by adding 0.5 before truncating.
	 * For example, 7 dip at density 1.5 gives 10.5 + 0.5 = 11.
	 */
	public static int dip2px(Context context, float dipValue) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dipValue * scale + 0.5f);
	}
}
