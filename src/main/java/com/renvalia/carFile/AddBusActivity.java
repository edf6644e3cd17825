/*
 * Runs the form for binding a new vehicle or editing one already bound, collecting plate, the last
 * six characters of the identification code, engine number, registration date and optional extras
 * such as city, brand, gearbox, colour, price, mileage and insurance date. Fields can be prefilled
 * from the cached bound-vehicle JSON in edit mode, or from a vehicle-licence OCR scan that goes
 * from camera through RecognizeService to infoPopText and then a confirm dialog. Every edit
 * re-runs jiance, which recolours the submit button. On submit, gatePost validates and posts the
 * data, stores the returned vehicle list and default car, and hands the outcome to a Handler.
 * Picker results all return through onActivityResult, told apart by request and result codes.
 */
package com.renvalia.carFile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.ocr.FileUtil;
import com.renvalia.ocr.RecognizeService;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.oilcard.ui.CameraActivity;
import com.renvalia.publics.CharSmallToBig;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.SoftKeyboard;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.pickTime.view.TimePickerView;
import com.renvalia.publics.widgets.FixedCursorEditText;
import com.renvalia.service.UserInfoService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that holds the form state in fields shared by the click handlers, the date picker
 * callback, the OCR callbacks and the network callback.
 */
public class AddBusActivity extends BaseActivity implements View.OnClickListener {

	private TextView title,right,addbus_city,addbus_cartype,addbus_chexian_date,addbus_zhuce_date,car_province,shibie_txt;
	private FixedCursorEditText addbus_carnum,addbus_carno,addbus_engine,addbus_licheng;
	private LinearLayout back,ll_shibie,ll_zhuce,ll_chexian,ll_gearBoxType,ll_carColor,car_province_ll;
	private TextView car_province_close,tv_gearBoxType,tv_carColor;
	private RelativeLayout car_province_fl;
	private GridView car_province_gv;
	private ImageView shibie_ststus;
	private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
	private Button add_btn;
	private EditText et_price;
	private ImageView what_carno,what_engine,what_zhuce_date,what_chexian_date,car_jiantou;
	private static final int REQCODE_CHOOSE_BRAND = 19;
	/**
	 * Tells setDate which field the shared picker fills: 1 means registration date and 2 means
	 * insurance expiry date.
	 */
	private int time_choice = 1;
	/**
	 * Mode taken from the intent. 2 means editing, so setData prefills the form; 1 opens the
	 * success screen after binding; 3 is turned into 1 in onCreate. The value is also sent to the
	 * server.
	 */
	private int cancle = 1;
	/**
	 * Bind id of the vehicle being edited, filled by setData; gatePost sends it only when it is
	 * non-empty.
	 */
	private String vehBindId = "";
	/**
	 * Plate type passed to AddBusBitian. The shown code only ever sets it to "02", so the length
	 * rule for other plates applies; gatePost works out the type it sends from the plate length
	 * instead.
	 */
	private String hpzl = "02";
	private String name1, name3, name4, name5;
	private String cartype = "";
	private String cityStr = "";
	private String zhuce_date="";
	private String chexian_date="";//车险到期时间
	private String gearBoxType = "";//变速箱类型
	private String carColor = "";//车颜色
	private String carBrand = "";//车品牌
	public static TextView addbus_carbrand;
	public static Activity instance;
	/**
	 * Static flags passed to the gearbox and colour pickers; onDestroy sets them back to true.
	 */
	public static boolean isFirst_type = true;
	public static boolean isFirst_color = true;
	/**
	 * Stops duplicate submits: set just before the request and cleared by mHandler on both success
	 * and failure.
	 */
	private boolean  ispostData =false;
	private ProvinceAdapter adapter;
	/**
	 * Province abbreviations loaded from resources in init; used by the grid and by the province
	 * check in gatePost.
	 */
	private List<String> provinceList = new ArrayList<>();
	/**
	 * Currently chosen plate province, and the cell the grid draws as selected.
	 */
	private String choiceProvince = "豫";
	private String nianjianStr;
	private String baoyangStr;
	/**
	 * Its starting value is the extra key read in onCreate, after which it holds that extra's
	 * value; gatePost sends it as dataSource unless editing.
	 */
	public static String SOURCE="source";
	private String name2;
	/**
	 * Full plate of the vehicle to edit: setData matches it against cached "hphm" values, and its
	 * first character becomes the province.
	 */
	private String editCarNum ="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set because init's callback checks this mode.
		cancle = getIntent().getIntExtra("cancle",1);
		SOURCE = getIntent().getStringExtra(SOURCE);
		editCarNum = getIntent().getStringExtra("carNum");
		setContentView(R.layout.add_bus);
		initState();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
		instance = this;
		nianjianStr = getIntent().getStringExtra("nianjian_dialog");
		baoyangStr = getIntent().getStringExtra("baoyang_dialog");
		// The tip dialog appears when either reminder extra is present.
		if (!StringUtils.isEmpty(nianjianStr) || !StringUtils.isEmpty(baoyangStr)){
			initTipDialogShow();
		}
		init();
		StatService.onEvent(AddBusActivity.this, "008", "绑车页面", 1);
		// Mode 3 is handled as a new binding; this runs after init, but the init callback only
		// acts on mode 2.
		if(cancle == 3){
			cancle = 1;
		}
		// The OCR token is fetched once per process; setOcr refuses to start the camera until this
		// flag is true.
		if (!WXApplication.hasGotToken) {
			initAccessToken();
		}


	}

	/**
	 * Requests the OCR access token. Success sets the application-wide flag; on error the trace is
	 * only printed, so scanning stays off until a later onCreate tries again.
	 */
	private void initAccessToken() {
		OCR.getInstance(getApplication()).initAccessToken(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken accessToken) {
				WXApplication.hasGotToken = true;
			}
			@Override
			public void onError(OCRError error) {
				error.printStackTrace();
			}
		}, this);
	}

	/**
	 * Centred, wrap-content tip dialog dismissed by its button or an outside touch. When both
	 * reminder extras are set, the inspection text wins over the maintenance text.
	 */
	private void initTipDialogShow() {
		final Dialog dialog = new Dialog(this,R.style.AgreementDialog);
		final View view = LayoutInflater.from(this).inflate(R.layout.add_car_dialog_tips,null);
		view.findViewById(R.id.tv_ok_click).setOnClickListener(v -> dialog.dismiss());

		TextView tv_description = (TextView)view.findViewById(R.id.tv_description);
		if (!StringUtils.isEmpty(nianjianStr)){
			tv_description.setText("为了更好的为您提供服务\n"+"及时提醒您的审车时间\n"+"请绑定您的爱车资料");
		}else {
			if (!StringUtils.isEmpty(baoyangStr)){
				tv_description.setText("为了精确匹配您的保养套餐\n"+"请绑定您的爱车");
			}
		}
		Window windowSafetyInstruction = dialog.getWindow();
		dialog.setContentView(view);
		windowSafetyInstruction.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		windowSafetyInstruction.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Binds the views, wires all listeners, sets up the date picker and plate-province grid, then
	 * asks CarManageUtil about the vehicle being edited.
	 */
	private void init(){
		
		title = (TextView)findViewById(R.id.carfile_addbus_title);
		right = (TextView)findViewById(R.id.carfile_addbus_right);
		back = (LinearLayout) findViewById(R.id.carfile_addbus_back);
		addbus_city = (TextView)findViewById(R.id.carfile_addbus_city);
		addbus_cartype = (TextView)findViewById(R.id.carfile_addbus_cartype);
		car_province_ll = (LinearLayout)findViewById(R.id.carfile_addbus_car_province_ll);
		car_province = (TextView)findViewById(R.id.carfile_addbus_car_province);
		car_jiantou = (ImageView)findViewById(R.id.addbus_car_jiantou);
		car_province_fl = (RelativeLayout)findViewById(R.id.carfile_addbus_province_fl);
		car_province_gv = (GridView)findViewById(R.id.carfile_addbus_province_gv);
		car_province_close = (TextView)findViewById(R.id.carfile_addbus_car_province_close);
		addbus_carbrand = (TextView)findViewById(R.id.carfile_addbus_carbrand);
		ll_shibie = (LinearLayout)findViewById(R.id.carfile_addbus_xiangji);
		shibie_ststus = (ImageView)findViewById(R.id.carfile_addbus_iv_shibie_status);
		shibie_txt = (TextView)findViewById(R.id.carfile_addbus_shibie);
		addbus_carnum = (FixedCursorEditText)findViewById(R.id.carfile_addbus_carnum);
		addbus_carno = (FixedCursorEditText)findViewById(R.id.carfile_addbus_carno);
		addbus_engine = (FixedCursorEditText)findViewById(R.id.carfile_addbus_engine);
		what_carno = (ImageView)findViewById(R.id.carfile_addbus_what_carno);
		what_engine = (ImageView)findViewById(R.id.carfile_addbus_what_engine);
		addbus_licheng = (FixedCursorEditText)findViewById(R.id.carfile_addbus_licheng);

		tv_gearBoxType = (TextView)findViewById(R.id.carfile_addbus_tv_gearBoxType);
		ll_gearBoxType = (LinearLayout) findViewById(R.id.carfile_addbus_ll_gearBoxType);
		// Gearbox picker uses request code 1 with type 0; onActivityResult reads the choice back
		// from shared data, not from the result intent.
		ll_gearBoxType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddBusActivity.this,ChooseTypeOrColorActivity.class);
				intent.putExtra("type",0);
				intent.putExtra("isFirst_type",isFirst_type);
				startActivityForResult(intent,1);
			}
		});

		tv_carColor = (TextView)findViewById(R.id.carfile_addbus_tv_carColor);
		ll_carColor = (LinearLayout)findViewById(R.id.carfile_addbus_ll_carColor);
		// Colour picker uses request code 2 with type 1, and its result is also read from shared
		// data.
		ll_carColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddBusActivity.this,ChooseTypeOrColorActivity.class);
				intent.putExtra("type",1);
				intent.putExtra("isFirst_color",isFirst_color);
				startActivityForResult(intent,2);
			}
		});
		//输入购车价格
		et_price = (EditText)findViewById(R.id.carfile_addbus_et_buyCarPrice);

		ll_zhuce = (LinearLayout)findViewById(R.id.carfile_addbus_ll_zhuce_date);
		addbus_zhuce_date = (TextView)findViewById(R.id.carfile_addbus_zhuce_date);
		what_zhuce_date = (ImageView)findViewById(R.id.carfile_addbus_what_zhuce_date);
		ll_chexian = (LinearLayout)findViewById(R.id.carfile_addbus_ll_chexian_date);
		addbus_chexian_date = (TextView)findViewById(R.id.carfile_addbus_chexian_date);
		what_chexian_date = (ImageView)findViewById(R.id.carfile_addbus_what_chexian_date);
		add_btn = (Button) findViewById(R.id.carfile_addbus_addbtn);
		//点击
		back.setOnClickListener(this);
		addbus_city.setOnClickListener(this);
		addbus_cartype.setOnClickListener(this);
		addbus_carbrand.setOnClickListener(this);
		what_carno.setOnClickListener(this);
		what_engine.setOnClickListener(this);
		ll_zhuce.setOnClickListener(this);
		what_zhuce_date.setOnClickListener(this);
		ll_chexian.setOnClickListener(this);
		what_chexian_date.setOnClickListener(this);
		right.setOnClickListener(this);
		add_btn.setOnClickListener(this);
		ll_shibie.setOnClickListener(this);

		//车牌省份监听
		car_province_ll.setOnClickListener(this);
		car_province_fl.setOnClickListener(this);
		car_province_close.setOnClickListener(this);
		
		// The transformation only changes how the text looks, so gatePost still uppercases the
		// values before sending them.
		addbus_carnum.setTransformationMethod(new CharSmallToBig());
		addbus_carno.setTransformationMethod(new CharSmallToBig());
		addbus_engine.setTransformationMethod(new CharSmallToBig());
		
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		Calendar ca =Calendar.getInstance();
		// The picker covers the current year minus 30 to plus 10. Later registration dates are
		// still clamped to today in setDate.
		pvTime.setRange(ca.get(Calendar.YEAR)-30,ca.get(Calendar.YEAR)+10);
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		//时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				setDate(date);
			}
		});
		// Each of the three required text fields re-checks the form after every change so the
		// button colour stays current.
		addbus_carnum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				jiance();
			}
		});
		addbus_carno.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				jiance();
			}
		});
		addbus_engine.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				jiance();
			}
		});

		//初始化省份列表
		String[] province = getResources().getStringArray(R.array.addbus_province);
		// Grid gap is a seventh of the width left beside the 246dp grid. For example, a 1080 px
		// screen at density 3 gives (1080 − 738) / 7 = 48 px after integer division, and the close
		// button becomes 243 + 2·48 = 339 px wide.
		provinceList.addAll(Arrays.asList(province));
		int screen_width = Tools.getScreenWidth(this);
		int car_province_gv_width = Tools.dp2px(this,246);
		int hSpace = (screen_width-car_province_gv_width)/7;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)car_province_close.getLayoutParams();
		layoutParams.width = Tools.dp2px(this, 81)+hSpace*2;
		car_province_close.setLayoutParams(layoutParams);
		car_province_gv.setHorizontalSpacing(hSpace);
		adapter = new ProvinceAdapter(AddBusActivity.this);
		car_province_gv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// In edit mode (cancle 2), both the found-car and the error callbacks prefill from the
		// cache. When no car is reported, the screen falls back to new-binding mode.
		CarManageUtil.getCarUpdate(this, editCarNum, "", true, new CarManageUtil.CarManage2Listener() {
			@Override
			public void haveCar(boolean isHaveCar) {
				if(cancle == 2){
					setData();
					jiance();
				}
			}

			@Override
			public void noCar() {
				cancle = 1;
			}

			@Override
			public void error() {
				if(cancle == 2){
					setData();
					jiance();
				}
			}
		});
	}

	/**
	 * Prefills the form from the cached "vehbindinfo" JSON array, using the entry whose "hphm"
	 * equals editCarNum. A cache shorter than 5 characters switches to new-binding mode. getString
	 * throws on a missing key, and the catch then leaves the remaining fields empty.
	 */
	private void setData(){
		String carinfo = UserInfoService.getInstance(AddBusActivity.this)
				.getUserInfoById("vehbindinfo");
		try {
			if (!TextUtils.isEmpty(carinfo) && carinfo.length() >= 5) {
					JSONArray jsonArray = new JSONArray(carinfo);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject carObject = jsonArray.getJSONObject(i);
					if(editCarNum.equals(carObject.getString("hphm"))){
						title.setText("修改车辆信息");
						vehBindId = carObject.getString("bindId");
						hpzl = "02";
						cityStr = carObject.getString("nowCity");
						if(!TextUtils.isEmpty(cityStr)){
							addbus_city.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
							addbus_city.setText(cityStr);
						}
						carBrand = carObject.getString("brand");
						if(!TextUtils.isEmpty(carObject.getString("clsbh"))){
							addbus_carno.setText(carObject.getString("clsbh"));
						}
						if(!TextUtils.isEmpty(carObject.getString("engineNumber"))){
							addbus_engine.setText(carObject.getString("engineNumber"));
						}
						// brandName and chexi are joined with a space, and the text is shown only
						// when it is longer than 4 characters. Two empty parts give " " (length
						// 1), so the placeholder text stays.
						cartype = carObject.getString("brandName") + " "
								+ carObject.getString("chexi");
						if(!TextUtils.isEmpty(cartype) && cartype.length()>4){
							addbus_carbrand.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
							addbus_carbrand.setSelected(true);
							addbus_carbrand.setText(cartype);
						}
						if(!TextUtils.isEmpty(carObject.getString("driveKm"))){
							addbus_licheng.setText(carObject.getString("driveKm"));
						}
						gearBoxType = carObject.getString("bsxlx");
						if(!TextUtils.isEmpty(gearBoxType)){
							tv_gearBoxType.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
							tv_gearBoxType.setText(gearBoxType);
						}
						carColor = carObject.getString("csys");
						if(!TextUtils.isEmpty(carColor)){
							tv_carColor.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
							tv_carColor.setText(carColor);
						}
						if(!TextUtils.isEmpty(carObject.getString("gmjg"))){
							et_price.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
							et_price.setText(carObject.getString("gmjg"));
						}
						zhuce_date = carObject.getString("regDate");
						if(!TextUtils.isEmpty(zhuce_date)){
							addbus_zhuce_date.setText(zhuce_date);
						}
						chexian_date = carObject.getString("bxEndDate");
						if(!TextUtils.isEmpty(chexian_date)){
							addbus_chexian_date.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
							addbus_chexian_date.setText(chexian_date);
						}
						// The plate is split into its first character (the province, e.g. the
						// default "豫") and the rest for the input field.
						if(!TextUtils.isEmpty(editCarNum)){
							addbus_carnum.setText(editCarNum.substring(1));
							choiceProvince = editCarNum.substring(0, 1);
							car_province.setText(choiceProvince);
						}

					}
				}
			}else{
				cancle = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//监测信息完整性
	private void jiance(){
		if (AddBusBitian(hpzl, addbus_carnum.getText().toString(),
				addbus_engine.getText().toString(), addbus_carno.getText()
						.toString(),addbus_zhuce_date.getText().toString())) {
			// 车辆信息完整
			add_btn.setBackgroundResource(R.drawable.btn_green);
		} else {
			// 车辆信息不完整
			add_btn.setBackgroundResource(R.drawable.btn_grey);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Routes every view click registered in init; the gearbox and colour rows have their own
		// listeners.
		switch (v.getId()) {
		case R.id.carfile_addbus_back:  //  返回
			finish();
			break;
		case R.id.carfile_addbus_city: //  选择城市
			Intent intent_city = new Intent(AddBusActivity.this, CitySelect1Activity.class);
			startActivityForResult(intent_city, 1);
			break;
		case R.id.carfile_addbus_carbrand: //  选择品牌
			Intent intent = new Intent(this, CarBrandActivity.class);
			startActivityForResult(intent, REQCODE_CHOOSE_BRAND);
			break;
		case R.id.carfile_addbus_what_carno: //  点击问        识别代号
			showInitView(1);
			break;
		case R.id.carfile_addbus_what_engine: // 点击问
			showInitView(4);
			break;
		case R.id.carfile_addbus_ll_zhuce_date://注册日期
			// The keyboard is lowered first so it does not cover the bottom date picker;
			// time_choice decides which field the picked date fills.
			SoftKeyboard.getInstance().keyboardDown(AddBusActivity.this, addbus_licheng);
			time_choice = 1;
			pvTime.show();
			break;
		case R.id.carfile_addbus_what_zhuce_date: //  点击问    注册日期
			showInitView(2);
			break;
			case R.id.carfile_addbus_ll_chexian_date: //车险到期日期
			time_choice = 2;
			SoftKeyboard.getInstance().keyboardDown(AddBusActivity.this, addbus_licheng);
			pvTime.show();
			break;
		case R.id.carfile_addbus_what_chexian_date://点击问 车险
			showInitView(3);
			break;
		case R.id.carfile_addbus_right: //  右上
			finish();
			break;
		case R.id.carfile_addbus_xiangji://调取相机
			getQuanXian();
			break;
		case R.id.carfile_addbus_addbtn://点击绑车
			// When C.antiShake.check() returns true, the tap is dropped before any upload logic
			// runs.
			if(C.antiShake.check()){
				return;
            }
			if(!ispostData){
				upData();
			}
			break;
		case R.id.carfile_addbus_car_province_close:
		case R.id.carfile_addbus_province_fl:
			car_jiantou.setBackgroundResource(R.drawable.addbus_jiantou_down_6);
			car_province_fl.setVisibility(View.GONE);
			break;
		// Opens the province overlay: the keyboard is hidden, the three inputs are made focusable
		// again and the arrow turns up. Closing via the close button or the overlay background
		// turns it back down.
		case R.id.carfile_addbus_car_province_ll:
			Tools.hideInputKeyboard(this, addbus_carnum);
			addbus_carnum.setFocusable(true);
			addbus_carnum.setFocusableInTouchMode(true);

			addbus_carno.setFocusable(true);
			addbus_carno.setFocusableInTouchMode(true);
			addbus_engine.setFocusable(true);
			addbus_engine.setFocusableInTouchMode(true);
			car_province_fl.setVisibility(View.VISIBLE);
			car_jiantou.setBackgroundResource(R.drawable.addbus_jiantou_up_6);

			break;
			default:
				break;
		}
	}
	private TimePickerView pvTime;

	/**
	 * Formats the picked date as yyyy-MM-dd and writes it into the field chosen by time_choice.
	 * Only the registration date feeds the completeness check, so only that branch calls jiance.
	 */
	private void setDate(Date date){
		String[] str_nowDate = null; //当前时间字符串数组
		String[] str_selectedDate = null; //被选择的时间的字符串数组
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date();
		String nowTime = sdf.format(d);//当前时间
		String selectedTime = sdf.format(date); //选择时间
		str_nowDate = nowTime.split("-");
		str_selectedDate = selectedTime.split("-");
		Calendar ca = Calendar.getInstance();
		String nowYear = ""+ca.get(Calendar.YEAR);
		String firstTime = nowYear+"-"+"01"+"-"+"01";//当年第一天时间
		try {
			ca.setTime(new SimpleDateFormat("yyyy-MM-dd")
					.parse(firstTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (time_choice==1) {
			// A registration date in the future is replaced with today and a toast is shown. The
			// insurance expiry date below may lie in the future.
			if(date.getTime() > d.getTime()){
				MyToast.t(this, "日期选择有误,不能超过当前日期");
				zhuce_date = nowTime;
			} else {
				zhuce_date = selectedTime;
			}
			addbus_zhuce_date.setText(zhuce_date);
			jiance();
		} else if(time_choice==2){
			addbus_chexian_date.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
			chexian_date = selectedTime;
			addbus_chexian_date.setText(chexian_date);
		}
	}

	/**
	 * Logs event "10046", drops the keyboard and then runs validation and upload.
	 */
	private void upData() {
		StatisticAnalysisUtil.getInstance().buriedPoint(this,"10046");
		SoftKeyboard.getInstance().keyboardDown(this, addbus_carnum);
		gatePost();
	}
	private City city = new City();
	
	@Override
	protected void onResume() {
		StatService.onEvent(AddBusActivity.this, "003", "绑车页面", 1);
		super.onResume();
	}

	/**
	 * Help dialog chosen by type: 1 shows the identification-code sample image, 2 the
	 * registration-date sample, 3 an inflated insurance help layout, and 4 the engine-number
	 * sample. Image dialogs are sized to 282×196dp. Attributes and content are set after show(),
	 * once the window exists.
	 */
	private void showInitView(int type){
		final AlertDialog dialog = new AlertDialog.Builder(AddBusActivity.this).create();
		if(type ==1){//识别代号
			dialog.getWindow().setDimAmount(0.7f);
			ImageView iv_testImg = new ImageView(this);
			iv_testImg.setBackgroundResource(R.drawable.carno_ex_img);
			dialog.show();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.height = Tools.dp2px(this,196);
			params.width = Tools.dp2px(this,282);
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setContentView(iv_testImg);
		}else if(type ==2){//注册日期
			ImageView iv_testImg = new ImageView(this);
			iv_testImg.setBackgroundResource(R.drawable.zhucedate);
			dialog.getWindow().setDimAmount(0.7f);
			dialog.show();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.height = Tools.dp2px(this,196);
			params.width = Tools.dp2px(this,282);
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setContentView(iv_testImg);
		}else if(type ==3){//车险参考
			View carInitView = LayoutInflater.from(this).inflate(R.layout.dialog_carfile_addbus_init,null);
			TextView addbus_chexian_init = (TextView) carInitView.findViewById(R.id.carfile_addbus_chexian_init);
			addbus_chexian_init.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.getWindow().setDimAmount(0.7f);//设置背景暗度
			dialog.show();
			final Window window = dialog.getWindow();
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = window.getAttributes();
			// Insurance help width is 80% of the display width, e.g. 1080 px gives 864 px.
			params.width = (int)(display.getWidth() * 0.8);
			window.setAttributes(params);
			dialog.getWindow().setContentView(carInitView);
		}else if(type ==4){
			ImageView iv_testImg = new ImageView(this);
			iv_testImg.setBackgroundResource(R.drawable.carno_engine_img);
			dialog.getWindow().setDimAmount(0.7f);
			dialog.show();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.height = Tools.dp2px(this,196);
			params.width = Tools.dp2px(this,282);
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setContentView(iv_testImg);
		}
	}
	/**
	 * Validates in a fixed order: plate present, full plate of at least 7 characters,
	 * identification code present and exactly 6 characters, engine number present, province in the
	 * list, registration date present. The first failure toasts and returns before ispostData is
	 * set, so the user can fix it and tap again.
	 */
	private void gatePost() {
		String carNum = car_province.getText().toString() + addbus_carnum.getText().toString();
		String carNo = addbus_carno.getText().toString();
		if (Tools.isNull(carNum)) {
			MyToast.show("车牌号不能为空");
			return;
		} else if (carNum.length() < 7) {
			MyToast.show("车牌号有误，请检查");
			return;
		}

		if (Tools.isNull(carNo)) {
			MyToast.show("车辆识别代号不能为空");
			return;
		} else if (carNo.length() != 6) {
			MyToast.show("车辆识别代号有误，请检查");
			return;
		}
		if (TextUtils.isEmpty(addbus_engine.getText().toString())){
			MyToast.show("发动机号码不能为空");
			return;
		}
		if(!provinceList.contains(car_province.getText().toString())){
			MyToast.show("车牌号省份异常");
			return;
		}
		if (TextUtils.isEmpty(addbus_zhuce_date.getText().toString())){
			MyToast.show("车辆注册日期不能为空");
			return;
		}
		// One Message is filled by whichever callback branch runs and posted to mHandler, which
		// finishes or unlocks the screen.
		final Message msg = new Message();
		String url = C.vehiclebaseinfobind;

		Map<String, String> map = new HashMap<>();
		// Plate type comes from the plate length: 8 characters (province plus 7) sends "52", and 7
		// sends "02".
		if (carNum.toLowerCase().length() > 7) {// 新能源
			map.put("hpzl", "52");
		} else {
			map.put("hpzl", "02");
		}
		map.put("hphm", carNum.toUpperCase());
		map.put("engineNumber", addbus_engine.getText().toString().toUpperCase());
		map.put("clsbh", carNo.toUpperCase());
		map.put("brand", carBrand);
		map.put("cancle", "" + cancle);
		// The card id is taken from shared data, not from this form.
		map.put("cardid", MySharedData.sharedata_ReadString(this, "cardid"));
		map.put("nowCity",cityStr);// 车辆上牌城市
		map.put("driveKm",addbus_licheng.getText().toString());//行驶公里数
		map.put("regDate",zhuce_date);//车辆注册时间
		// The insurance expiry date is sent under the key "startDate".
		map.put("startDate",chexian_date);
		if (!TextUtils.isEmpty(vehBindId)){
			map.put("vehBindId",vehBindId);//已绑定的id
		}
		map.put("bsxlx",gearBoxType);
		map.put("csys",carColor);
		map.put("gmjg",et_price.getText().toString());
		// dataSource is only sent when not editing.
		if(cancle!=2){
			map.put("dataSource",SOURCE);
		}
		ispostData =true;
		MyHttpRequest.getDefault().postRequestCompat(this, url, map,true, new ObserverCallback<String>() {

			@Override
			public void onSuccess(String response) throws Exception {
				JSONObject object = new JSONObject(response);
				boolean issuccess = object.getBoolean("isSuccess");
				if (issuccess) {
					JSONObject obj = object.getJSONObject("resultData");
					// Both default-car keys are cleared first so a stale default cannot remain
					// when the new list is empty or "null".
					if (obj.has("vehbindinfo")) {
						// 绑车成功后记住默认车辆
						MySharedData.sharedata_WriteString(AddBusActivity.this,
								"defaultBindId", "");
						MySharedData.sharedata_WriteString(AddBusActivity.this,
								"defaultCar", "");
						
						String vehbindinfo = obj.getString("vehbindinfo");
						if (!TextUtils.isEmpty(vehbindinfo)
								&& !"null".equals(vehbindinfo)) {
							JSONArray array = obj.getJSONArray("vehbindinfo");
							if (array.length() > 0) {
								boolean sethasDefaultPlace = false;
								// The loop does not stop at a match, so when several entries have
								// isDefaultBind "1", the last one is stored. With no flagged
								// entry, the first entry becomes the default.
								for (int i = 0; i < array.length(); i++) {
									JSONObject o = array.getJSONObject(i);
									if (o.has("isDefaultBind")) {
										if (o.getString("isDefaultBind")
												.equals("1")) {
											MySharedData
													.sharedata_WriteString(
															AddBusActivity.this,
															"defaultBindId",
															o.getString("bindId"));
											MySharedData
													.sharedata_WriteString(
															AddBusActivity.this,
															"defaultCar",
															o.toString());
											sethasDefaultPlace = true;
										}
									}
								}
								if (!sethasDefaultPlace) {
									MySharedData
											.sharedata_WriteString(
													AddBusActivity.this,
													"defaultBindId",
													array.getJSONObject(0)
															.getString(
																	"bindId"));
									MySharedData
											.sharedata_WriteString(
													AddBusActivity.this,
													"defaultCar",
													array.getJSONObject(0)
															.toString());
								}
							}
						}

							// The raw list string is written to both the user-info store and
							// shared data, even when it is empty or "null", so setData later sees
							// the same value.
							UserInfoService.getInstance(AddBusActivity.this)
									.upUserInfo("vehbindinfo",
											obj.getString("vehbindinfo"));
						MySharedData.sharedata_WriteString(AddBusActivity.this,
								"vehbindinfo",obj.getString("vehbindinfo"));
					}
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					msg.what = 2;
					MyToast.show(object.getString("message"));
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onError(String error) {
				MyToast.show( "服务器正在打盹");
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
		});

	}


	/**
	 * Runs the UI side of the upload result. what 1 unlocks, opens the success screen only for a
	 * new binding (cancle 1), and closes this form. what 2 just unlocks so the user can retry.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ispostData =false;
				if (1 == cancle) {
					Intent intent = new Intent(AddBusActivity.this,
							CarAddOkActivity.class);
					intent.putExtra("cancle", cancle);
					startActivity(intent);
				}
				finish();
				break;
			case 2:
				ispostData =false;
			
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	
	// 判断输入的车辆信息是否完整合法
	private boolean AddBusBitian(String hpzl, String hphm, String engineNumber,
			String clsbh,String zhuce_date) {
		if ("".equals(hphm)) {
			return false;
		}
		if(hphm.contains(" ")){
			return false;
		}
		if ("15".equals(hpzl)) {
			if (hphm.length() != 5) {
				return false;
			}
		} else {
			if (hphm.length() < 6) {
				return false;
			}
		}
		if (TextUtils.isEmpty(engineNumber)) {
			return false;
		}
		if(TextUtils.isEmpty(zhuce_date)){
			return false;
		}
		if ("".equals(clsbh)) {
			return false;
		}
		if (clsbh.length() !=6){
			return false;
		}
		if(clsbh.contains(" ")){
			return false;
		}
		return true;
	}


	/**
	 * Reads the OCR JSON "words_result" object. An 8-digit date word in YYYYMMDD form becomes
	 * YYYY-MM-DD in zhuce_date. A 17-character identification code is cut to its last 6
	 * characters. The engine number is kept only when that code was accepted and the number has at
	 * least 4 characters. A plate longer than 1 character opens the confirm dialog; a missing
	 * plate or any exception shows the error path.
	 */
	private void infoPopText(String result) {
		try {
			JSONObject objectObject = new JSONObject(result);
			JSONObject words_object = objectObject.getJSONObject("words_result");
			//不需要验证，取文本中的注册日期
			if(words_object.has("注册日期")){
				JSONObject zhuceObject = words_object.getJSONObject("注册日期");
				String date = zhuceObject.getString("words");
				if(!TextUtils.isEmpty(date) && date.length()>7){
					zhuce_date = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
				}
			}
			String clsbh = "";
			if(words_object.has("车辆识别代号")){
				JSONObject clsbhObject = words_object.getJSONObject("车辆识别代号");
				String clsbh_words = clsbhObject.getString("words");
				if(!TextUtils.isEmpty(clsbh_words) && clsbh_words.length() == 17){
					clsbh = clsbh_words.substring(clsbh_words.length()-6);
				}
			}
			//取文本中的发动机号码
			String engine = "";
			if(words_object.has("发动机号码")){
				JSONObject engineObject = words_object.getJSONObject("发动机号码");
				String enginewords = engineObject.getString("words");
				if(!TextUtils.isEmpty(clsbh)){
					if(enginewords.length()>=4){
						engine = enginewords;
					}
				}
			}
			//取文本中的车牌号码
			if(words_object.has("号牌号码")){
				JSONObject carnumObject = words_object.getJSONObject("号牌号码");
				String carnum = carnumObject.getString("words");
				if(carnum.length()>1){
					//显示OCR识别的信息
					showOcrDialog(carnum,clsbh,engine);
				}else{
					//识别失败，显示错误提示
					shiBieError();
				}
			}else{
				//识别失败，显示错误提示
				shiBieError();
			}
		} catch (JSONException e) {
			shiBieError();
			e.printStackTrace();
		}catch (Exception e){
			shiBieError();
			e.printStackTrace();
		}
	}

	/**
	 * Marks the scan as failed and offers a retry or manual entry.
	 */
	private void shiBieError(){
		// The OCR date is reset to the date shown on screen so that a failed read does not carry a
		// stale value into a later confirm.
		zhuce_date = addbus_zhuce_date.getText().toString();
		showOcrErrorDialog();
		shibie_ststus.setImageResource(R.drawable.chai_green_40);
		shibie_txt.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
		shibie_txt.setText("智能识别失败，请手动填写");
	}
	

	/**
	 * Re-enables the submit button and toasts the given text.
	 */
	private void setErrorTxt(String str) {
		add_btn.setEnabled(true);
		MyToast.t(AddBusActivity.this, str);
	}
	/**
	 * Starts the camera only when the OCR token is present, writing the photo to the FileUtil save
	 * path that onActivityResult later sends for recognition.
	 */
	private void setOcr(){
		if (!WXApplication.hasGotToken) {
			MyToast.show("智能识别初始化失败，请手动输入");
			return;
		}
		StatisticAnalysisUtil.getInstance().buriedPoint(this,"10045");
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
		intent.putExtra("contentType", "general");
		startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
	}
	/**
	 * 申请存储和相机权限，全部授予后调取相机识别
	 */
	private void getQuanXian() {
		XXPermissions.with(this)
				// 申请存储卡权限
				.permission(Permission.Group.STORAGE)
				.permission(Permission.CAMERA)
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						if (!all){
							return;
						}
						setOcr();
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						PermissionUtils.errorPermission(AddBusActivity.this,permissions,never);
					}
				});
	}

	/**
	 * Full-screen dialog that outside touches cannot close, where the user corrects the OCR
	 * values. Confirm requires all three fields to be non-empty, then copies them into the form.
	 * The province is not checked against the list here, so gatePost catches a bad one later.
	 */
	private void showOcrDialog(String carNum , String clsbh, String engine){
		final Dialog dialog = new Dialog(this,R.style.AgreementDialog);
		//加载dialog的布局
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_ocr,null);
		//实例化dialog中的控件
		final EditText carEditNum = (EditText) view.findViewById(R.id.dialog_car_ocr_num_edit);
		Tools.setEditTextInputSpeChat(carEditNum);
		ImageView carNumDelete = (ImageView) view.findViewById(R.id.dialog_car_ocr_num_delete);
		final EditText clsbhEdit = (EditText) view.findViewById(R.id.dialog_car_ocr_code_edit);
		ImageView clsbhDelete = (ImageView) view.findViewById(R.id.dialog_car_ocr_code_delete);
		final EditText engineEdit = (EditText) view.findViewById(R.id.dialog_car_ocr_engine_edit);
		ImageView engineDelete = (ImageView) view.findViewById(R.id.dialog_car_ocr_engine_delete);
		TextView cancle = (TextView) view.findViewById(R.id.dialog_car_ocr_cancle);
		TextView sure = (TextView) view.findViewById(R.id.dialog_car_ocr_sure);

		carEditNum.setText(carNum);
		clsbhEdit.setText(clsbh);
		engineEdit.setText(engine);

		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogWindow.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		//确定
		sure.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//判断输入是否合法，如果合法则保存，不合法则提示
				if(Tools.isNull(carEditNum.getText().toString())){
					showToast("请输入车牌号码");
					return;
				}
				if(Tools.isNull(clsbhEdit.getText().toString())){
					showToast("请输入车辆识别代码后6位");
					return;
				}
				if(Tools.isNull(engineEdit.getText().toString())){
					showToast("请输入发动机号码");
					return;
				}
				Tools.hideInputKeyboard(AddBusActivity.this,carEditNum);
				String carnum = carEditNum.getText().toString();
				shibie_ststus.setImageResource(R.drawable.shibie_success_40);
				shibie_txt.setTextColor(Color.parseColor("#27C084"));
				shibie_txt.setText("智能识别成功，请核对信息");
				// The first character of the confirmed plate becomes the province and the rest
				// fills the plate field; the adapter refresh moves the grid highlight to match.
				addbus_carnum.setText(carnum.substring(1));
				addbus_carno.setText(clsbhEdit.getText().toString());
				addbus_engine.setText(engineEdit.getText().toString());
				choiceProvince=carnum.substring(0, 1);
				car_province.setText(choiceProvince);
				adapter.notifyDataSetChanged();
				// zhuce_date was set by infoPopText, or is the date shown before the scan, or is
				// empty after a retry.
				addbus_zhuce_date.setText(zhuce_date);
				jiance();
				dialog.dismiss();
			}
		});
		////重新识别
		cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Tools.hideInputKeyboard(AddBusActivity.this,carEditNum);
				zhuce_date = "";
				dialog.dismiss();
				getQuanXian();
			}
		});

		//车牌一键清除
		carNumDelete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				carEditNum.setText("");
			}
		});
		//发动机一键清除
		engineDelete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				engineEdit.setText("");
			}
		});
		//车辆识别代码一键清除
		clsbhDelete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clsbhEdit.setText("");
			}
		});

	}
	/**
	 * Scan-failure dialog: its confirm button restarts the permission and camera flow, and its
	 * cancel button just closes it for manual entry. Any exception while building it is only
	 * printed.
	 */
	private void showOcrErrorDialog(){
		try{
			final Dialog dialog = new Dialog(this,R.style.AgreementDialog);
			//加载dialog的布局
			final View view = LayoutInflater.from(this).inflate(R.layout.dialog_ocr_error,null);
			//实例化dialog中的控件
			TextView cancle = (TextView)view.findViewById(R.id.dialog_ocr_error_cancle);
			TextView sure = (TextView)view.findViewById(R.id.dialog_ocr_error_sure);


			dialog.setContentView(view);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			dialogWindow.setGravity(Gravity.CENTER);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			//重新识别
			sure.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					getQuanXian();
				}
			});
			////手动填写
			cancle.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The checks below are separate ifs, not else-if branches, and each is keyed by its own
	 * request or result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
			// OCR runs on the same file path setOcr gave the camera; the result goes to
			// infoPopText.
			RecognizeService.recVehicleLicense(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
					new RecognizeService.ServiceListener() {
						@Override
						public void onResult(String result) {
							infoPopText(result);
						}
					});
		}
		if (requestCode == REQCODE_CHOOSE_BRAND
				&& resultCode == Activity.RESULT_OK) {
			// The brand shown is name1 and name3 joined by a space; carBrand is the value sent to
			// the server.
			name1 = data.getStringExtra("name1");
			name3 = data.getExtras().getString("name3");
			name4 = data.getExtras().getString("name4");
			name5 = data.getExtras().getString("name5");
			carBrand = data.getExtras().getString("carBrand");
			addbus_carbrand.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
			addbus_carbrand.setSelected(true);
			cartype = name1 + " " + name3;
			addbus_carbrand.setText(cartype);
			jiance();
		}

		// Request code 1 is shared by the city picker and the gearbox picker. The city result is
		// told apart by RESULT_CITY, and the gearbox and colour results by resultCode 1.
		if (resultCode == CitySelect1Activity.RESULT_CITY) {
			city = (City) data.getParcelableExtra("city");
			// The city is only applied when the returned province is not empty.
			if (!"".equals(city.getProvince())) {
				cityStr = city.getCity();
				addbus_city.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
				addbus_city.setText(cityStr);
				jiance();
			}
		}
		//resultCode返回结果判断属于哪个页面
		if(resultCode ==1){
			//如果是变速箱的返回结果
			if (requestCode == 1){
				gearBoxType = MySharedData.sharedata_ReadString(AddBusActivity.this, "GEARBOXTYPE");
				tv_gearBoxType.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
				tv_gearBoxType.setText(gearBoxType);
			} else if (requestCode == 2){
				carColor = MySharedData.sharedata_ReadString(AddBusActivity.this,"CARCOLOR");
				tv_carColor.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
				tv_carColor.setText(carColor);
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Resets the static picker flags so the next form passes true again.
		isFirst_type=true;
		isFirst_color=true;
		super.onDestroy();
	}

	@Override
	protected void onActivityDestroyBuried() {
		// Records page tag "P2" when the screen is destroyed.
		setBuried("P2");
	}

	/**
	 * Grid adapter over provinceList. The cell equal to choiceProvince is drawn selected, and
	 * tapping a cell sets the province, redraws the grid and closes the overlay.
	 */
	class ProvinceAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater inflater;
		public ProvinceAdapter(Context ctx){
			this.context = ctx;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return provinceList.size();
		}

		@Override
		public Object getItem(int position) {
			return provinceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells keep their TextView in a ViewHolder tag so findViewById runs only
			// when a cell is first inflated.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.add_bus_item,null);
				holder = new ViewHolder();
				holder.itemTv = (TextView)convertView.findViewById(R.id.addbus_province_item_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			if(choiceProvince.equals(provinceList.get(position))){
				holder.itemTv.setSelected(true);
			}else{
				holder.itemTv.setSelected(false);
			}
			holder.itemTv.setText(provinceList.get(position));
			// The listener is set again on every bind so the captured position always matches the
			// row that a recycled cell now shows.
			holder.itemTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choiceProvince = provinceList.get(position);
					car_province.setText(choiceProvince);
					ProvinceAdapter.this.notifyDataSetChanged();
					car_province_fl.setVisibility(View.GONE);
					car_jiantou.setBackgroundResource(R.drawable.addbus_jiantou_down_6);
				}
			});
			return convertView;
		}
		class ViewHolder{
			public TextView itemTv;
		}
	}
}
