/*
 * Shows the details of one order: either a traffic-violation payment or an oil card recharge,
 * chosen by the busiType Intent extra. onCreate reads the Intent extras, binds the views and
 * switches the layout, then starts a background thread that fetches the order by orderSn. The
 * worker stores the reply's resultData in result_data and posts a result code to mHandler. On the
 * main thread, mHandler dismisses the loading dialog and, on success, calls initInfoData.
 * initInfoData fills the views: the state line and icon, the coupon, and either the violation list
 * or the recharge and payment details.
 */
package com.renvalia.shop.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;
import com.renvalia.shop.adapter.ViolationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务订单详情界面
 */
public class BusinessOrderDetailsActivity extends BaseActivity {

	
	private LinearLayout ll_back;        //返回按钮
	private ImageView iv_wenhao;         //流程图按钮
	private TextView  tv_orderSn;        //订单Sn
	private TextView  tv_orderItem;      //订单项目
	private TextView  tv_payAllMoney;    //支付费用
	private TextView  tv_coupom;         //使用福利券
	private TextView  tv_payTime;        //支付时间
	private TextView  tv_businessState;  //业务办理状态
	private TextView  tv_failInfo;       //失败信息
	private TextView  tv_dealTime;       //办理/充值时间
	private View  v_line;                //线
	private ImageView iv_businessState;  //业务办理状态图标
	private LinearLayout ll_oilcardInfo; //充值的订单信息
	private TextView  tv_rechangeType;   //充值类型
	private ImageView iv_rechangeState;  //充值状态
	private TextView  tv_oilcardNum;     //充值的油卡号
	private TextView  tv_payMoney;       //充值付款金额
	private ImageView iv_payType;        //充值支付类型图标
	private TextView  tv_payType;        //充值支付类型
	private MyListView myListView;       //违章滚动视图
	private LoadingDialog dialog;
	
	/**
	 * initData overwrites these strings with the launching Intent's extras. For recharge orders,
	 * initInfoData later replaces paymentCode with the value from the server reply.
	 */
	private String orderSn = "";
	private String busi_type = "";
	/**
	 * Rows for the violation list, one map per record, keyed by the JSON field names. They are
	 * filled only in initInfoData, which runs once per successful fetch.
	 */
	private List<Map<String, String>> vehViolist = new ArrayList<>();
	private List<Map<String, String>> drvVoList = new ArrayList<>();
	private String addTime = "";
	private String paymentCode = "";
	private String busiState = "";
	private String failedMessage = "";
	private String dealDate = "";
	private String payMoney = "";
	/**
	 * The int busiType holds the parsed recharge state, and busi_state holds the violation state.
	 * Both use the same 1–97 / 98 / 99 scale.
	 */
	private int busiType = 0;
	private int busi_state = 0;
	
	/**
	 * The resultData object of the server reply. It is written on the worker thread before the
	 * success message is sent, and is read only by initInfoData on the main thread.
	 */
	private JSONObject result_data;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_order_details);
		// initData must run before initView, because initView reads busi_type and addTime. The
		// fetch starts last so that the views it fills already exist.
		initState();
		initData();
		initView();
		initBusinessDetailsData();
	}
	
	/**
	 * 获取业务信息
	 */
	private void initData() {
		orderSn = getIntent().getStringExtra("orderSn");
		busi_type = getIntent().getStringExtra("busiType");
		addTime = getIntent().getStringExtra("addTime");
		paymentCode = getIntent().getStringExtra("paymentCode");
		payMoney = getIntent().getStringExtra("payMoney");
	}


	/**
	 * 初始化控件信息
	 */
	private void initView() {
		
		dialog = new LoadingDialog(this);
		ll_back = (LinearLayout) findViewById(R.id.business_order_details_ll_back);;
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_wenhao = (ImageView) findViewById(R.id.business_order_details_iv_wenhao);;
		iv_wenhao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		tv_orderSn = (TextView) findViewById(R.id.business_order_detail_tv_orderSn);;
		tv_orderItem = (TextView) findViewById(R.id.business_order_details_tv_orderItem);;
		tv_payAllMoney = (TextView) findViewById(R.id.business_order_details_tv_allPayMoney);;
		tv_coupom = (TextView) findViewById(R.id.business_order_details_tv_coupom);;
		tv_payTime =  (TextView) findViewById(R.id.business_order_details_tv_payTime);;
		tv_payTime.setText(addTime);
		tv_businessState = (TextView) findViewById(R.id.business_order_details_tv_businessState);;
		tv_failInfo = (TextView) findViewById(R.id.business_order_details_tv_failInfo);;
		tv_dealTime = (TextView) findViewById(R.id.business_order_details_tv_dealTime);;
		
		v_line =  findViewById(R.id.business_order_details_view_line);;
		iv_businessState = (ImageView) findViewById(R.id.business_order_details_iv_businessState);;
		myListView = (MyListView) findViewById(R.id.business_order_details_mlv);
		ll_oilcardInfo = (LinearLayout) findViewById(R.id.business_order_details_ll_oilcard);
		tv_rechangeType = (TextView) findViewById(R.id.business_order_details_tv_rechange_type);
		tv_oilcardNum = (TextView) findViewById(R.id.business_order_details_tv_oilCardNum);
		tv_payMoney =  (TextView) findViewById(R.id.business_order_details_tv_payMoney);
		iv_rechangeState = (ImageView) findViewById(R.id.business_order_details_iv_rechangeState);
		tv_payType = (TextView) findViewById(R.id.business_order_details_tv_payType);
		iv_payType = (ImageView) findViewById(R.id.business_order_details_iv_payType);
		// An Intent busiType starting with 1 or 2 (e.g. "21") selects the violation layout with
		// the flow-chart button. Any other value, such as "3", selects the oil card recharge
		// layout.
		if(busi_type.startsWith("1")||busi_type.startsWith("2")){
			myListView.setVisibility(View.VISIBLE);
			ll_oilcardInfo.setVisibility(View.GONE);
			iv_wenhao.setVisibility(View.VISIBLE);
			tv_orderItem.setText("违章缴费");
		}else{
			myListView.setVisibility(View.GONE);
			ll_oilcardInfo.setVisibility(View.VISIBLE);
			iv_wenhao.setVisibility(View.GONE);
			tv_orderItem.setText("油卡充值");
		}
	}
	
	/**
	 * 获取业务详情信息
	 */
	private void initBusinessDetailsData() {
		// The loading dialog stays up until mHandler receives either result code. The network call
		// runs off the main thread so it does not block the UI.
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getBusinessDetailsData();
				
			}
		}).start();
	}
	
	/**
	 * 获取订单详情数据
	 */
	private void getBusinessDetailsData() {
		String url = C.businessInfo;
		// The order number is appended with no separator, so C.businessInfo must already end where
		// a query parameter can begin.
		url += "orderSn=" + orderSn;
		// what is 1 when the reply parses and isSuccess is true. It is 2 when isSuccess is false
		// or any exception occurs (network error, missing key, bad JSON). Either way, exactly one
		// message is sent per fetch.
		Message msg = new Message();
		try {
			String reStr =HttpHelper.getJsonData(this, url, true,
					getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			boolean isSuccess = reObject.getBoolean("isSuccess");
			if (isSuccess) {
				result_data = reObject.getJSONObject("resultData");
				msg.what = 1 ;
			} else {
				msg.what = 2 ;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 2 ;
		}
		mHandler.sendMessage(msg);
	}
	
	/**
	 * This Handler is created as a field while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread. On code 2, only the loading dialog is dismissed; the
	 * screen keeps its layout defaults plus the pay time set in initView.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				initInfoData();
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * 设置获取到的详细信息
	 */
	private void initInfoData() {
		try {
			tv_orderSn.setText("订单编号: "+orderSn);
			tv_payAllMoney.setText("¥" +payMoney);
			
			//使用福利券
			String coupom_str = result_data.getString("discountVO");
			if(!TextUtils.isEmpty(coupom_str)){
				JSONObject coupom_object = result_data.getJSONObject("discountVO");
				String discountNum = coupom_object.getString("discountNum");
				if(!TextUtils.isEmpty(discountNum)){
					tv_coupom.setText("使用福利券 " + "¥ "+discountNum);
				}else{
					tv_coupom.setText("使用福利券 "+ "¥ "+"0");
				}
			}else{
				tv_coupom.setText("使用福利券 "+ "¥ "+"0");
			}
			
			failedMessage = result_data.getString("failedMessage");
			dealDate = result_data.getString("dealDate");
			
			//违章业务
			if(busi_type.startsWith("1")||busi_type.startsWith("2")){
				busiState = result_data.getString("busiState");
				busi_state = Integer.parseInt(busiState);
				// State codes: 1–97 means in progress with the message hidden, 98 means failed
				// with failedMessage shown, 99 means succeeded with the green line and icon. Any
				// other value, such as 0, leaves these views unchanged.
				if(busi_state >=1 &&busi_state <98){
					tv_failInfo.setVisibility(View.GONE);
					tv_failInfo.setText(failedMessage);
					v_line.setBackgroundColor(Color.parseColor("#CCCCCC"));
					tv_businessState.setText("业务办理中");
					iv_businessState.setImageResource(R.drawable.money_grey_40);
				}else if(busi_state == 98){
					tv_failInfo.setVisibility(View.VISIBLE);
					tv_failInfo.setText(failedMessage);
					v_line.setBackgroundColor(Color.parseColor("#CCCCCC"));
					tv_businessState.setText("业务办理失败");
					iv_businessState.setImageResource(R.drawable.money_grey_40);
					
				}else if(busi_state ==99){
					tv_failInfo.setVisibility(View.GONE);
					v_line.setBackgroundColor(Color.parseColor("#00DB8A"));
					tv_businessState.setText("业务办理成功");
					iv_businessState.setImageResource(R.drawable.money_green_40);
				}
				tv_dealTime.setText(dealDate);
				
				// The server-side busiType chooses the record source: "0" reads vehVOList and "1"
				// reads drvVOList. Any other value sets no adapter. Vehicle rows carry xh, licence
				// rows carry wfbh, and both use the same adapter together with the violation state
				// string and payment code.
				String busiType = result_data.getString("busiType");
				//车辆信息
				if("0".equals(busiType)){
					JSONArray vehVolist = result_data.getJSONArray("vehVOList");
					for(int i=0;i<vehVolist.length();i++){
						JSONObject vehVolist_object = vehVolist.getJSONObject(i);
						Map<String, String> vehVioMap = new HashMap<String, String>();
						vehVioMap.put("xh", vehVolist_object.getString("xh"));
						vehVioMap.put("wfsj", vehVolist_object.getString("wfsj"));
						vehVioMap.put("wfdz", vehVolist_object.getString("wfdz"));
						vehVioMap.put("illegality", vehVolist_object.getString("illegality"));
						vehVioMap.put("fkje", vehVolist_object.getString("fkje"));
						vehVioMap.put("jfzt", vehVolist_object.getString("jfzt"));
						vehVioMap.put("disposeDate", vehVolist_object.getString("disposeDate"));
						vehVioMap.put("znj", vehVolist_object.getString("znj"));
						vehVioMap.put("deductPoint", vehVolist_object.getString("deductPoint"));
						vehViolist.add(vehVioMap);
					}
					myListView.setAdapter(new ViolationListAdapter(this,vehViolist,addTime,busiState,paymentCode));
				}else if("1".equals(busiType)){//驾驶证信息
					JSONArray drvVoList_array = result_data.getJSONArray("drvVOList");
					for(int i=0;i<drvVoList_array.length();i++){
						JSONObject drvVolist_object = drvVoList_array.getJSONObject(i);
						Map<String, String> drvVoMap = new HashMap<String, String>();
						drvVoMap.put("wfbh", drvVolist_object.getString("wfbh"));
						drvVoMap.put("wfsj", drvVolist_object.getString("wfsj"));
						drvVoMap.put("wfdz", drvVolist_object.getString("wfdz"));
						drvVoMap.put("illegality", drvVolist_object.getString("illegality"));
						drvVoMap.put("fkje", drvVolist_object.getString("fkje"));
						drvVoMap.put("jfzt", drvVolist_object.getString("jfzt"));
						drvVoMap.put("disposeDate", drvVolist_object.getString("disposeDate"));
						drvVoMap.put("znj", drvVolist_object.getString("znj"));
						drvVoMap.put("deductPoint", drvVolist_object.getString("deductPoint"));
						drvVoList.add(drvVoMap);
					}
					myListView.setAdapter(new ViolationListAdapter(this,drvVoList,addTime,busiState,paymentCode));
				}
			}else{
				//充值类型
				tv_dealTime.setText(dealDate);
				tv_oilcardNum.setText(result_data.getString("sinopecCardId"));
				String type = result_data.getString("type");
				// Recharge type "0" is shown as a points recharge and "1" as a cash recharge.
				// Other values keep the layout's text.
				if("0".equals(type)){
					tv_rechangeType.setText("积分充值");
				}else if("1".equals(type)){
					tv_rechangeType.setText("现金充值");
				}
				//充值状态
				busiType = Integer.parseInt(result_data.getString("busiState"));
				if(busiType>=1&&busiType<98){
					tv_failInfo.setVisibility(View.VISIBLE);
					tv_failInfo.setText(failedMessage);
					tv_dealTime.setText(dealDate);
					v_line.setBackgroundColor(Color.parseColor("#CCCCCC"));
					iv_businessState.setImageResource(R.drawable.money_grey_40);
					tv_businessState.setText("业务办理中");
				}else if(busiType == 98){
					tv_failInfo.setVisibility(View.VISIBLE);
					tv_failInfo.setText(failedMessage);
					tv_dealTime.setText(dealDate);
					v_line.setBackgroundColor(Color.parseColor("#CCCCCC"));
					iv_businessState.setImageResource(R.drawable.money_grey_40);
					tv_businessState.setText("业务办理失败");
					iv_rechangeState.setImageResource(R.drawable.zhang_fail_82);
				}else if(busiType==99){
					tv_failInfo.setVisibility(View.GONE);
					tv_dealTime.setText(dealDate);
					v_line.setBackgroundColor(Color.parseColor("#00DB8A"));
					iv_businessState.setImageResource(R.drawable.money_green_40);
					tv_businessState.setText("业务办理成功");
					iv_rechangeState.setImageResource(R.drawable.zhang_ok_82);
				}
				//支付信息
				tv_payMoney.setText("¥" +payMoney);
				// The server's paymentCode replaces the Intent value. Four codes map to a label
				// and icon, and the two WeChat codes share one icon. An unrecognised code leaves
				// the layout defaults.
				paymentCode = result_data.getString("paymentCode");
				if("alipay".equals(paymentCode)){
					tv_payType.setText("支付宝");
					iv_payType.setImageResource(R.drawable.zhifubao_40);
				}else if("wxpay".equals(paymentCode)){
					tv_payType.setText("APP微信");
					iv_payType.setImageResource(R.drawable.weixin_40);
				}else if("ccbpay".equals(paymentCode)){
					tv_payType.setText("建行网银");
					iv_payType.setImageResource(R.drawable.jianhang_40);
				}else if("webwxpay".equals(paymentCode)){
					tv_payType.setText("web微信");
					iv_payType.setImageResource(R.drawable.weixin_40);
				}
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Opens a full-screen dialog built from bussiness_order_dialog. It closes when the confirm
	 * area is tapped or when the user touches outside it.
	 */
	public void showDialog() {
		final Dialog showDialog;
		showDialog = new Dialog(this,
				R.style.AgreementDialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.bussiness_order_dialog,
				null);
		LinearLayout ll_sure = (LinearLayout) view
				.findViewById(R.id.bussiness_order_dialog_ll_sure);
		showDialog.setContentView(view);

		Window window = showDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER);
		showDialog.setCanceledOnTouchOutside(true);
		showDialog.show();

		ll_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog.dismiss();
			}
		});
	}
}
