/*
 * Shows a user's fuel-card rebates in two tabs: refuel rebates for one selected card in a chosen
 * month, and consumer rebates for a chosen month. Each request runs on a background thread that
 * calls the OilcardService singleton, stores the reply in a field and posts a numbered message to
 * mHandler. The handler then updates views on the main thread. Some handler cases start the next
 * request, so the card list leads to initData, then to the points query, then to the paged pay
 * list. The tab in type, the selected card in index, the paging counters and the shared text in
 * string are fields read by both sides. The static flags isBangKa and isRestart decide whether the
 * card list is reloaded on entry, on restart or after adding a card.
 */
package com.renvalia.oilcard.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.adapter.ConsumerRebatesAdapter;
import com.renvalia.oilcard.adapter.OilcardInfoAdapter;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MyOilScrollView;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PullableScrollView;
import com.renvalia.publics.pickTime.view.TimePickerView;
import com.renvalia.publics.pickTime.view.TimePickerView.OnTimeSelectListener;
import com.renvalia.publics.pickTime.view.TimePickerView.Type;
import com.renvalia.shop.ui.ShowGoodsInfoWebView2;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PullableScrollView listener only drives onScroll, which toggles the floating card bar;
 * paging is driven separately by mScrollChangedListener on the MyOilScrollView.
 */
public class OilcardInfoActivity extends BaseActivity implements PullableScrollView.OnScrollListener{

	private LinearLayout back,ll_oil_rebates,ll_oil_change_card,ll_changetime,
	ll_oil_remainder,ll_jiayoufanli,ll_xiaofeifanli,ll_infrom_bangka,ll_bangka,ll_xiaofei_changetime,ll_oil_banner,
	ll_noInfo;
	
	private FrameLayout fr_oilcard;

	private MyListView mylistview_jiayou,mylistview_xiaofei;

	private OilcardInfoAdapter adapter = null;
	private ConsumerRebatesAdapter re_adapter;
	
	private List<Map<String,String>> list = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> listChangeCard = new ArrayList<Map<String, String>>();
	private List<Map<String,String>> listChangeCard2 = new ArrayList<Map<String, String>>();
	private List<Map<String,Object>> ConsumerRebateslist = new ArrayList<Map<String,Object>>();
	private List<Map<String,Object>> RebatesInfolist = new ArrayList<Map<String,Object>>();
	private List<Map<String,String>> jiayoulist=new ArrayList<Map<String,String>>();
	private List<Map<String,Object>> xiaofeilist=new ArrayList<Map<String,Object>>();
	
	private Map<String,Object> jiFenResult=new HashMap<String, Object>();//积分返利结果
	private Map<String,Object> oilpayResult=new HashMap<String, Object>();//加油点返利
	private Map<String,Object> ConsumerRebatesResult=new HashMap<String, Object>();//消费点返利

	private Map<String, Object> allRebates=new HashMap<String, Object>();//总的oilCount
	private Map<String, Object> pageResult=new HashMap<String, Object>();//分页数据
	private Map<String, Object> allRetMoneyResult=new HashMap<String, Object>();//总的可用积分
	private String backoilincome="";//油返收益汇总
	
	private TextView jiayoufanli,xiaofeifanli,fanyou,monthRebate,nowdate;
	private View line1,line2;
	private TextView youtongnum,tv_date,tv_inform_time;
	private TextView tv_addoilcard;
	private TextView oilcard_manager;
	private TextView oilcardName,tv_oilcardNumber,oilcardNumber_suspension;
	private RelativeLayout rl_wushouyi,rl_xiaofei_wushouyi, rl_oil_suspend;
	private ImageView iv_weifanli,iv_youzhan;
	private TextView tv_oil_fanyou_logo,tv_oil_fanyou_logo_suspension,tv_oilcard_info_flag;

	private LoadingDialog dialog;
	
	private final static int JIAYOUFANLI = 0;
	private final static int XIAOFEIFANLI = 1;
	/**
	 * Whether the user has a card bound; read from the "isBangKa" extra in onCreate and set to
	 * true again after a card is added or the screen restarts. Being static, it holds one value
	 * shared by every instance.
	 */
	public static boolean isBangKa = true;
	/**
	 * onRestart reloads the card list only while this is true; every listener that opens another
	 * screen sets it false first, and the refuel tab sets it true.
	 */
	public static boolean isRestart = true;
	private Intent myIntent;
	private Time time;
	private int nowYear,nowMonth,year,month,yearInt,monthInt,nowDateYear,nowDateMonth,startYear,startMonth,daysToClear;
	private String nowDateStr,monthStr,startDateStr,endDateStr;
	private String defaultScardId,defaultOwner,defaultFlaggg;
	/**
	 * Guards infinite scrolling: the scroll listener clears it before requesting the next page,
	 * and handler cases 4 and 12 set it again once a page arrives.
	 */
	boolean mEnableFlag=true;
	/**
	 * Last scroll offset reported by the scroll listener; onResume scrolls back to it.
	 */
	private int SCROLL_Y = 0;
	private PullableScrollView oil_scrollView1;
	private MyOilScrollView scrollView;
	/**
	 * Text handed from worker threads to the handler: a JSON reply for case 1, or a message to
	 * toast for cases 3 and 11.
	 */
	private String string;
	private List<Map<String,Object>> listData=new ArrayList<Map<String,Object>>();
	private Map<String,Object> mapResult=new HashMap<String,Object>();
	private Map<String,Object> oilcardResult=new HashMap<String,Object>();
	private Map<String,Object> oilcardResult2=new HashMap<String,Object>();
	/**
	 * Position in the card list of the card being shown; -1 means none chosen yet, so initData and
	 * case 9 fall back to entry 0.
	 */
	private int index = -1;
	private int height = 0;
	private String defaultFlag = "1";
	private String ownerName = "";
	private String oilCardNumber = "";
	private String banKaDate = "";
	private String allCost = "";
	private String allOil = "";
	private String allRebate = "";
	private String strOilcardNumber="";//开始默认的油卡号
	private int type = 0;//标记最开始进去的时候点了哪个返利
	/**
	 * Pages are 1-based; every fresh load resets this to 1 and the scroll listener increases it by
	 * one per extra page.
	 */
	private int page = 1;//加载分页
	private int totalPage = 1;//总的分页
	private PickDialog pickDialog;
	private TimePickerView pvTime;
	private boolean isYouMoRenOilCard = true;
	private String cardType="1";
	private int dayNum;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oilcard_info);
		myIntent=getIntent();
		findViewById();
		// When the extra is missing the default is true, so the card list is loaded.
		isBangKa = getIntent().getBooleanExtra("isBangKa", true);
		// With no bound card, no request is made: only the current month is shown with the
		// bind-card prompt, and the card frame is hidden.
		if(!isBangKa){
			//默认显示当前月的返利信息、
			time=new Time();
			time.setToNow();
			nowYear=time.year;
			nowMonth=time.month+1;
			if(nowMonth<10){
				monthStr="0"+nowMonth;
			}else{
				monthStr=""+nowMonth;
			}
			nowdate.setText(nowYear+"-"+monthStr);
			//当没有油卡的时候没有办卡返利数据
			ll_infrom_bangka.setVisibility(View.VISIBLE);
			ll_bangka.setVisibility(View.VISIBLE);
			fr_oilcard.setVisibility(View.GONE);
			iv_weifanli.setVisibility(View.VISIBLE);
		}else {
			// Loads the card list; a "000" reply reaches case 8, which picks the card and calls
			// initData.
			dialog.show();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					oilcardResult = OilcardService.getInstance().getOilListData(OilcardInfoActivity.this, mHandler);

					Log.e("oilcardResult", ""+oilcardResult);
					Message msg = new Message();
					// "000" and "001" set their own message codes. Any other reply posts code 3,
					// which dismisses the dialog and shows the network notice.
					if("000".equals(oilcardResult.get("code"))){
						msg.what = 8;
					}else if("001".equals(oilcardResult.get("code"))){
						string = (String) oilcardResult.get("message");
						msg.what = 11;
					}else{
						string = "网络不稳定，请重试！";
						msg.what = 3;
					}
					mHandler.sendMessage(msg);
					
				}
			}).start();
		}

		onClick();		
	}
	/**
	 * 总积分
	 */
	private void monthIntegralSum() {

		// Adds the oilPoint values of list with BigDecimal; a missing or non-numeric value throws,
		// and the empty catch stops the loop without notice.
		int i=0;
		BigDecimal bigDecimal=new BigDecimal(0.00);
		try {
			for(i=0; i<list.size();i++){
				Map<String,String> _mapString=list.get(i);
				BigDecimal bigDecimal2=new BigDecimal(_mapString.get("oilPoint"));
				bigDecimal=bigDecimal.add(bigDecimal2);
			}

		} catch (Exception e) {
		}
		
	}
	
	

	/**
	 * 总数据
	 * @param defaultFl
	 */
	private void remainderIntegralSum(String defaultFl) {

		// Adds the remainMoney values of listData, where each value is turned into text before
		// parsing; a null entry or non-numeric value ends in the toast instead.
		int i=0;
		BigDecimal bigDecimal=new BigDecimal(0.00);
		try {

			for(i=0; i<listData.size();i++){
				Map<String,Object> _mapString=listData.get(i);

				BigDecimal bigDecimal2=new BigDecimal(_mapString.get("remainMoney").toString());
				bigDecimal=bigDecimal.add(bigDecimal2);

			}

		} catch (Exception e) {
			Toast.makeText(OilcardInfoActivity.this, "剩余额度查询失败，很重试！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取剩余收益数据
	 */
	private void getRemainderData() {
		// Fetches the benefit status list; a reply carrying code "000" posts 7, which feeds
		// remainderIntegralSum, and a reply with no code at all posts 3.
		try {
			dialog.show();   
			new Thread(new Runnable() {

				@Override
				public void run() {

					mapResult = OilcardService.getInstance().getSinopecBenefitstatuslist(OilcardInfoActivity.this, mHandler);
					
					if (mapResult.containsKey("code")) {
						Message msg = new Message();
						if(mapResult.get("code").equals("000")){
							msg.what = 7;
						}else if("001".equals(mapResult.get("code"))){
							
						}
						mHandler.sendMessage(msg);
					}else {
						string = "网络不稳定，请重试！";
						Message msg = new Message();
						msg.what = 3;
						mHandler.sendMessage(msg);
					}
				}
			}).start();
			
		} catch (Exception e) {
			MyToast.t(OilcardInfoActivity.this, "网络不稳定，请重试！");
			e.printStackTrace();
		}
	}


	private void findViewById() {
		
		// The loading dialog is built first, since nearly every request path calls dialog.show()
		// and the handler dismisses it.
		dialog=new LoadingDialog(this);
		jiayoufanli=(TextView) findViewById(R.id.oilcard_textview_jiayoufanli);
		xiaofeifanli=(TextView) findViewById(R.id.oilcard_textview_xiaofeifanli);
		line1=findViewById(R.id.oilcard_view_line1);
		line2=findViewById(R.id.oilcard_view_line2);
		
		scrollView = (MyOilScrollView) findViewById(R.id.oil_scrollView);
        scrollView.setScrollChangedListener(mScrollChangedListener);
		
		ll_jiayoufanli=(LinearLayout) findViewById(R.id.oilcard_llayout_jiayoufanli);
		ll_xiaofeifanli=(LinearLayout) findViewById(R.id.oilcard_llayout_xiaofeifanli);
		rl_wushouyi=(RelativeLayout) findViewById(R.id.oilcard_rlayout_wushouyi);
		rl_xiaofei_wushouyi=(RelativeLayout) findViewById(R.id.oilcard_xiaofeifanli__wushouyi);
		fanyou=(TextView) findViewById(R.id.oilcard_textview_fanyou);
		youtongnum=(TextView) findViewById(R.id.oilcard_tv_youtongnum);
		// Opens the income summary with busiType "2", passing the bind flag and whether a default
		// card exists.
		youtongnum.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OilcardInfoActivity.this,BackOilIncomeActivity.class);
				intent.putExtra("busiType", "2");
				intent.putExtra("isBangKa", isBangKa);
				intent.putExtra("isYouMoRenOilCard", isYouMoRenOilCard);
				startActivity(intent);
			}
		});

		tv_date = (TextView) findViewById(R.id.oilcard_date);
		ll_infrom_bangka = (LinearLayout) findViewById(R.id.oilcard_llayout_inform_bangka);
		tv_inform_time = (TextView) findViewById(R.id.oilcard_tv_inform_time);
		ll_bangka = (LinearLayout) findViewById(R.id.oilcard_llayout_bangka);
		tv_addoilcard=(TextView) findViewById(R.id.oilcard_tv_addoilcard);
		// Request code 1 is matched in onActivityResult, which reloads the card list when the add
		// screen returns result code 1.
		tv_addoilcard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isRestart=false;
				Intent addoilcard_intent = new Intent(OilcardInfoActivity.this,AddOilActivity.class);
				addoilcard_intent.putExtra("isAddOilCard", true);
				startActivityForResult(addoilcard_intent,1);
			}
		});
		iv_weifanli = (ImageView) findViewById(R.id.oilcard_iv_weifanli);
		iv_youzhan = (ImageView) findViewById(R.id.oilcard_iv_youzhan);
		// Opens a web page in ShowGoodsInfoWebView2, with isRestart cleared so returning does not
		// reload the list.
		iv_youzhan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isRestart=false;
				Intent intent=new Intent(OilcardInfoActivity.this,ShowGoodsInfoWebView2.class);
				intent.putExtra("url", "http://www.fuelapp.example:361/jiayouzhan/");
				intent.putExtra("title", "免费加油栈");
				startActivity(intent);
			}
		});
		oilcardName = (TextView) findViewById(R.id.oilcard_textview_owner);
		tv_oilcardNumber = (TextView) findViewById(R.id.oilcard_textview_cardnum);
		nowdate = (TextView) findViewById(R.id.oilcard_textview_date);
		monthRebate = (TextView) findViewById(R.id.oilcard_textview_rebatemoney);
		monthRebate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a bound card the label disables itself on first tap; otherwise it opens
				// the income summary with busiType "1" for the current card.
				if(!isBangKa){
					monthRebate.setEnabled(false);
				}else{
					isRestart=false;
					Intent intent=new Intent(OilcardInfoActivity.this,BackOilIncomeActivity.class);
					intent.putExtra("busiType", "1");
					intent.putExtra("oilcardnumber", strOilcardNumber);
					startActivity(intent);
				}
			}
		});
		mylistview_jiayou = (MyListView) findViewById(R.id.oilcard_listview_jiayoufanli);
		mylistview_xiaofei=(MyListView) findViewById(R.id.oilcard_listview_xiaofeifanli);
		fr_oilcard=(FrameLayout) findViewById(R.id.oilcard_frlayout_youcard);
		 
		
		fr_oilcard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the card detail only after initData has set strOilcardNumber, passing the
				// figures that initData copied from the card list.
				if(!TextUtils.isEmpty(strOilcardNumber)){
					isRestart=false;
					Intent intent=new Intent(OilcardInfoActivity.this,OilCardActivity.class);
					intent.putExtra("defaultFlag", defaultFlag);
					intent.putExtra("ownerName", ownerName);
					intent.putExtra("oilCardNumber", strOilcardNumber);
					intent.putExtra("banKaDate", banKaDate);
					intent.putExtra("allCost", allCost);
					intent.putExtra("allOil", allOil);
					intent.putExtra("allRebate", allRebate);
					intent.putExtra("cardType", cardType);
					startActivity(intent);
				}
			}
		});
		
		oilcard_manager = (TextView) findViewById(R.id.oilcard_manager);
		oilcard_manager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isRestart=false;
				Intent intentOilCardListActivity = new Intent(OilcardInfoActivity.this,OilCardListActivity.class);
				startActivity(intentOilCardListActivity);
			}
		});


		back=(LinearLayout) findViewById(R.id.oilcard_info_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//时间选择器
				pvTime = new TimePickerView(this, Type.YEAR_MONTH);
				//控制时间范围
				Calendar calendar = Calendar.getInstance();
				// The year-month picker covers the forty years up to the current year and opens on
				// today; the chosen date goes to updateData.
				pvTime.setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR));
				//时间转轮
				pvTime.setTime(new Date());
				pvTime.setCyclic(false);
				pvTime.setCancelable(true);
				//时间选择后回调
				pvTime.setOnTimeSelectListener(new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						updateData(date);
					}
				});
		ll_changetime=(LinearLayout) findViewById(R.id.oilcard_llayout_changetime);
		// Both date rows open the same picker, and updateData applies the result to whichever tab
		// type names.
		ll_changetime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				pvTime.show();
			}
		});
		
		ll_xiaofei_changetime=(LinearLayout) findViewById(R.id.oilcard_llayout_xiaofei_date);
		ll_xiaofei_changetime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				pvTime.show();

			}
		});
		
		ll_oil_change_card=(LinearLayout) findViewById(R.id.oilcard_llayout_changecard);
		ll_oil_change_card.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads the card list for the picker only when a card is already shown; a "000"
				// reply reaches case 9, which opens the selection dialog.
				if(!TextUtils.isEmpty(strOilcardNumber)){
					page = 1;
                    if(jiayoulist.size()>0){
                        jiayoulist.clear();
                    }
					dialog.show();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							oilcardResult2 = OilcardService.getInstance().getOilListData(OilcardInfoActivity.this, mHandler);
							Message msg = new Message();
							if("000".equals(oilcardResult2.get("code"))){
								msg.what = 9;
							}else{
								string = "网络不稳定，请重试！";
								msg.what = 3;
							}
							mHandler.sendMessage(msg);
							
						}
					}).start();
				}
			}
		});

	}
	/**
	 * 更改日期的时候刷新界面
	 */

	protected void updateData(Date date) {

		// Splits the current date and the picked date into year and month numbers through the
		// "yyyy-MM" pattern, then wraps a month of 0 or 13 into the previous or next year and pads
		// it to two digits for the labels.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Date nowDate = new Date();
		String [] nowTimes = sdf.format(nowDate).split("-");
		nowDateYear = Integer.parseInt(nowTimes[0]);
		nowDateMonth = Integer.parseInt(nowTimes[1]);

		String [] times = sdf.format(date).split("-");
		year = Integer.parseInt(times[0]);
		month = Integer.parseInt(times[1])+1;

		if(month == 0){
			year--;
			month=12;
		}
		if(month == 13){
			year++;
			month=1;
		}

		if(month <10){
			monthStr="0"+month;
		}else {
			monthStr=""+month;
		}

		Log.e("mapResult", date.getTime()+"         " +nowDate.getTime());

		// When the computed year is the current year and the computed month is later than the
		// current month, only a notice dialog appears and nothing is fetched.
		if (year == nowDateYear && month > nowDateMonth) {
			final Dialog alert0=new AlertDialog.Builder(this).create();
			View view0=LayoutInflater.from(this).inflate(R.layout.add_infomessage_layout, null);
			TextView title=(TextView) view0.findViewById(R.id.add_infomessage_title);
			TextView body=(TextView) view0.findViewById(R.id.add_infomessage_body);
			TextView ok=(TextView) view0.findViewById(R.id.add_infomessage_ok);
			
			alert0.show();
			alert0.getWindow().setContentView(view0);
			title.setText("车主注意");
			body.setText("油卡返利将于每月10号返还到您的帐户，如有疑惑，请拨打客服热线4000-123-456");
			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alert0.dismiss();
				}
			});
		}else {

			// type records which tab is shown: JIAYOUFANLI for refuel rebates and XIAOFEIFANLI for
			// consumer rebates. The chosen month is applied only to that tab.
			if(type==JIAYOUFANLI){
				nowdate.setText(year+"-"+monthStr);
				// Only a bound user reloads: the list is emptied, page goes back to 1, and
				// yearInt/monthInt become the month that getAddOilRebatesData queries.
				if(isBangKa){
					if(jiayoulist.size()>0){
						jiayoulist.clear();
					}
					yearInt=year;
					monthInt=month;
					page = 1;
					getAddOilRebatesData();
				}
			}else if(type==XIAOFEIFANLI){
				Log.e("tv_date", year+"-"+monthStr);
				// The "no rebate yet" image shows only for the current month, and always when no
				// card is bound.
				if (year == nowDateYear && month == nowDateMonth) {
					iv_weifanli.setVisibility(View.VISIBLE);
				}else {
					iv_weifanli.setVisibility(View.GONE);
				}
				tv_date.setText(year+"-"+monthStr);
				if(!isBangKa){
					iv_weifanli.setVisibility(View.VISIBLE);
				}else{
					if(xiaofeilist.size()>0){
						xiaofeilist.clear();
					}
					nowDateStr=year+"-"+monthStr;
					page = 1;
					getConsumerRebatesData();
				}
			}
		}
	}

	/**
	 * 根据选取得油卡号去查应的数据
	 * @param cardid 油卡号
	 * @param defaultFlag 是否默认的油卡
	 */
	private void initData(final String cardid,String owner,String defaultFlag){



		// Sets every date field to the current month, so a card switch always starts from this
		// month. startYear/startMonth later feed initTimeString in case 1.
		time=new Time();
		time.setToNow();
		startYear=time.year;
		startMonth=time.month+1;

		Log.e("yearr", ""+startMonth);

		nowYear=startYear;
		nowMonth=startMonth;

		yearInt=startYear;
		monthInt=startMonth;

		if(nowMonth<10){
			monthStr="0"+nowMonth;
		}else{
			monthStr=""+nowMonth;
		}

		strOilcardNumber = cardid;
		// Inserts a space after each group of four digits that is not at the end, for example
		// "1234567890123456" becomes "1234 5678 9012 3456".
		oilCardNumber = cardid.replaceAll("\\d{4}(?!$)", "$0 ");
		tv_oilcardNumber.setText(oilCardNumber);
		oilcardName.setText(owner);
		nowdate.setText(nowYear+"-"+monthStr);
		ownerName = owner;

		// Copies the card totals shown on the detail screen; listChangeCard must not be empty, and
		// index -1 falls back to the first card.
		if(index == -1){
			banKaDate = listChangeCard.get(0).get("dealTime");
			allCost = listChangeCard.get(0).get("dealMoney");
			allOil = listChangeCard.get(0).get("oilCount");
			allRebate = listChangeCard.get(0).get("totle");
		}else {
			banKaDate = listChangeCard.get(index).get("dealTime");
			allCost = listChangeCard.get(index).get("dealMoney");
			allOil = listChangeCard.get(index).get("oilCount");
			allRebate = listChangeCard.get(index).get("totle");
		}

		// The fanyou label appears only for the default card, flag "1".
		if(defaultFlag.equals("1")){
			fanyou.setVisibility(View.VISIBLE);
		}else {
			fanyou.setVisibility(View.GONE);
		}
		
		try {
			dialog.show();
		} catch (Exception e) {
		}

		// Queries the card's points; code "000" sends the JSON text in reStr to case 1, "001"
		// dismisses through case 2, and a reply with no code posts 3.
		new Thread(new Runnable() {

			@Override
			public void run() {
				jiFenResult=OilcardService.getInstance().getOilIntegral(OilcardInfoActivity.this, mHandler, cardid);
				Message msg=new Message();

				if(jiFenResult.containsKey("code")){

					if(jiFenResult.get("code").equals("000")){
						string=(String) jiFenResult.get("reStr");
						msg.what=1;
					}else if("001".equals(jiFenResult.get("code"))){
						string=(String) jiFenResult.get("message");
						msg.what=2;
					}
					mHandler.sendMessage(msg);
				}else{
					msg.what=3;
					string="网络不稳定，请重试！";
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			// Parses the points reply. The literal text "null" under consumepoint hides the refuel
			// list; otherwise oilTotal is kept and page 1 of the pay list is requested for the
			// card id in the reply.
			case 1:

				try {
					JSONObject jsb=new JSONObject(string);
					String code=jsb.getString("code");
					if (code.equals("000")) {
						if(jsb.getString("consumepoint").equals("null")){
							mylistview_jiayou.setVisibility(View.GONE);
							if (dialog.isShowing())dialog.dismiss();
						}else{
							mylistview_jiayou.setVisibility(View.VISIBLE);
							JSONObject jsObject = jsb.getJSONObject("consumepoint");
							backoilincome = jsObject.getString("oilTotal");
							// Type 0 keeps the month set by initData, so the range covers that
							// whole month, from day 1 to its last day.
							HashMap<String, String> date=initTimeString(startYear, startMonth, 0);
							final String startDate=date.get("startDateStr");
							final String endDate=date.get("endDateStr");
							final String id = jsObject.getString("sinopecCardId");
							new Thread(new Runnable() {

								@Override
								public void run() {
									oilpayResult=OilcardService.getInstance().
											getOilPayList(OilcardInfoActivity.this, mHandler, ""+page,id, startDate, endDate);
									Message msg=new Message();
									if("000".equals(oilpayResult.get("code"))){
										msg.what=4;
									}else if("001".equals(oilpayResult.get("code"))){
										msg.what=6;
										string=(String) oilpayResult.get("message");
									}
									mHandler.sendMessage(msg);
								}
							}).start();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			// The point query returned "001": only the loading dialog is closed.
			case 2:
				
				try {
					if (dialog.isShowing())dialog.dismiss();
				} catch (Exception e) {
				}

				break;
			// Generic failure: closes the dialog and toasts the text the worker left in string.
			case 3:

				if (dialog.isShowing())dialog.dismiss();
				MyToast.t(OilcardInfoActivity.this, string);
				break;

			// A refuel page arrived. The total points go to monthRebate, and totalPage is parsed
			// from its text form, so either a number or a string works.
			case 4:
				mEnableFlag = true;
				rl_wushouyi.setVisibility(View.GONE);
				mylistview_jiayou.setVisibility(View.VISIBLE);
				allRetMoneyResult=(Map<String, Object>) oilpayResult.get("allRetMoneyResult");
				monthRebate.setText(""+allRetMoneyResult.get("ALLOILPOINT"));

				pageResult = (Map<String, Object>) oilpayResult.get("pageResult");
				totalPage = Integer.parseInt(""+pageResult.get("totalPage"));

				list=(List<Map<String, String>>) oilpayResult.get("list");
				// Pages are appended to jiayoulist, so callers that start a new query must clear
				// it and reset page first. A new adapter is set over the whole list each time.
				jiayoulist.addAll(list);
				adapter = new OilcardInfoAdapter(OilcardInfoActivity.this, jiayoulist);
				mylistview_jiayou.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if(page==1){
					scrollView.smoothScrollTo(0, 0);
				}

				try {
					if(dialog.isShowing())dialog.dismiss();
				} catch (Exception e) {
				}

				break;
			// No refuel rebates for that month: shows the empty view and a zero total.
			case 6:
				try {
					if(dialog.isShowing())dialog.dismiss();
				} catch (Exception e) {
				}

				rl_wushouyi.setVisibility(View.VISIBLE);
				mylistview_jiayou.setVisibility(View.GONE);
				monthRebate.setText("0");
				break;
			// Remainder list arrived; a failure while reading or summing it ends in a toast.
			case 7:

				try {
					listData = (List<Map<String, Object>>) mapResult.get("list");
					remainderIntegralSum(defaultFlag);

				} catch (Exception e) {
					MyToast.t(OilcardInfoActivity.this, "暂无优惠返利额度！");
				}

				break;

			// Card list arrived. The loop leaves index at the last card whose defaultFlag is "1";
			// with none found and index still -1, entry 0 is loaded and marked as no default card.
			case 8:
				try {
					if(dialog.isShowing())dialog.dismiss();
					defaultFlag = "1";
					listChangeCard = (List<Map<String, String>>) oilcardResult.get("list");
					Log.e("listChangeCard", ""+listChangeCard);
					for (int i=0;i<listChangeCard.size();i++) {



						if(listChangeCard.get(i).get("defaultFlag").equals("1")){

							isYouMoRenOilCard = true;
							defaultScardId = listChangeCard.get(i).get("scardid");
							defaultOwner = listChangeCard.get(i).get("owner");
							defaultFlaggg = listChangeCard.get(i).get("defaultFlag");
							index = i;
						}
					}

					if (index == -1) {
						isYouMoRenOilCard = false;
						defaultScardId = listChangeCard.get(0).get("scardid");
						defaultOwner = listChangeCard.get(0).get("owner");
						defaultFlaggg = listChangeCard.get(0).get("defaultFlag");
						initData(defaultScardId, defaultOwner, defaultFlaggg);
						break;
					}
					// If initData throws, it is retried once with flag "1".
					try {
						initData(defaultScardId, defaultOwner, defaultFlaggg);
					} catch (Exception e) {
						initData(defaultScardId, defaultOwner, "1");
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Card list for switching arrived. A missing selection becomes 0, and that card's id
			// is passed to the dialog as the preselected one.
			case 9:

				listChangeCard2 = (List<Map<String, String>>) oilcardResult2.get("list");
				try {
					if (index == -1) {
						index = 0;
					}
					pickDialog = new PickDialog(OilcardInfoActivity.this,listChangeCard2.get(index).get("scardid"),listChangeCard2,"更换加油卡",new PickDialogListener() {
						@Override
						public void onLeftBtnClick() {

						}

						@Override
						public void onRightBtnClick() {
							// Confirm loads the card at index, which onListItemClick has set to
							// the tapped row, and keeps its flag for the detail screen.
							initData(listChangeCard2.get(index).get("scardid"), listChangeCard2.get(index).get("owner"),listChangeCard2.get(index).get("defaultFlag"));
							defaultFlag = listChangeCard2.get(index).get("defaultFlag");
						}

						@Override
						public void onCancel() {

						}

						@Override
						public void onListItemClick(int position, List<Map<String, String>> list) {
							index = position;
						}



						@Override
						public void onListItemLongClick(int position, String id) {

						}
					});
					pickDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
					pickDialog.show();
					pickDialog.initListViewData(listChangeCard2);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// Replaces list with the card list held in oilcardResult.
			case 10:

				if (dialog.isShowing())dialog.dismiss();

				if (list.size()>0) {
					list.clear();
				}
				list = (List<Map<String, String>>) oilcardResult.get("list");

				Log.i("OilCardListData", list.toString());

				break;
			// The card list returned "001": the date label resets to the current month and the
			// server message is toasted.
			case 11:
				if(dialog.isShowing())dialog.dismiss();
				time = new Time();
				time.setToNow();
				nowYear = time.year;
				nowMonth = time.month + 1;
				if (nowMonth < 10) {
					monthStr = "0" + nowMonth;
				} else {
					monthStr = "" + nowMonth;
				}

				nowdate.setText(nowYear + "-" + monthStr);
				//监听错误信息
				MyToast.t(OilcardInfoActivity.this, string);

				break;

			// A consumer-rebate page arrived; it is appended to xiaofeilist the same way refuel
			// pages are appended to jiayoulist.
			case 12:
				if(dialog.isShowing())dialog.dismiss();
				mEnableFlag = true;
				rl_xiaofei_wushouyi.setVisibility(View.GONE);
				mylistview_xiaofei.setVisibility(View.VISIBLE);
				if (ConsumerRebateslist.size()>0) {
					ConsumerRebateslist.clear();
				}
				allRebates=(Map<String, Object>) ConsumerRebatesResult.get("allRebates");
				youtongnum.setText(""+allRebates.get("oilCount"));
				pageResult=(Map<String, Object>) ConsumerRebatesResult.get("pageResult");
				// Unlike case 4, this cast requires pageResult to hold an Integer for totalPage.
				totalPage = (Integer) pageResult.get("totalPage");
				ConsumerRebateslist = (List<Map<String, Object>>) ConsumerRebatesResult.get("list");
				xiaofeilist.addAll(ConsumerRebateslist);
				re_adapter = new ConsumerRebatesAdapter(OilcardInfoActivity.this, xiaofeilist);
				mylistview_xiaofei.setAdapter(re_adapter);
				re_adapter.notifyDataSetChanged();
				if(page==1){
					scrollView.smoothScrollTo(0, 0);
				}
				break;

			// No consumer rebates: the total shows 0 and the empty view replaces the list.
			case 13:
				if(dialog.isShowing())dialog.dismiss();
				youtongnum.setText("0");
				rl_xiaofei_wushouyi.setVisibility(View.VISIBLE);

				mylistview_xiaofei.setVisibility(View.GONE);
				break;
			// Sends the user to the login screen with a notice.
			case 17:
				MyToast.t(OilcardInfoActivity.this, "帐号有误，请重新登录！");
				startActivity(new Intent(OilcardInfoActivity.this,User_login.class));
				break;

			}
		}
	};

	//设置默认第一次月份
	private HashMap<String, String> initTimeString(int year,int month,int type) {
		// Turns a year and month into a month's first and last day. Type 1 steps back one month,
		// type 2 steps forward, and any other value keeps the month. For example (2023, 1, 1)
		// becomes month 0, wraps to 2022/12, and yields "2022-12-1" and "2022-12-31". Months are
		// not zero-padded.
		HashMap<String, String> map = new HashMap<String, String>();

		if(type == 1){
			month--;
		}else if(type == 2){
			month++;
		}

		if(month == 0){
			year--;
			month=12;
		}
		if(month == 13){
			year++;
			month=1;
		}

		// Saves the resulting month back into startYear/startMonth and the two date-string fields,
		// not only into the returned map.
		startYear=year;
		startMonth=month;



		startDateStr=year+"-"+month+"-1";
		endDateStr=year+"-"+month;

		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			endDateStr+="-31";
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			endDateStr+="-30";
			break;
		case 2:
			// Gregorian leap rule: (2024, 2, 0) gives an end date of "2024-2-29", and 1900 gives
			// "-28".
			if(year%4==0&&year%100!=0||year%400==0){
				endDateStr+="-29";
			}else{
				endDateStr+="-28";
			}
			break;
		default:
			break;
		}

		map.put("startDateStr", startDateStr);
		map.put("endDateStr", endDateStr);
		return map;
	}

	/**
	 * Wires the two tab headers. Each header recolours the underline and text, sets type, and
	 * starts its tab's load from page 1.
	 */
	private void onClick() {
		jiayoufanli.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_jiayoufanli.setVisibility(View.VISIBLE);
				ll_xiaofeifanli.setVisibility(View.GONE);
				line1.setBackgroundColor(Color.parseColor("#00a8e5"));
				line2.setBackgroundColor(Color.parseColor("#ffffff"));
				jiayoufanli.setTextColor(Color.parseColor("#00a8e5"));
				xiaofeifanli.setTextColor(Color.parseColor("#333333"));
				type=JIAYOUFANLI;

				// For a bound user the refuel tab reloads the whole chain, from the card list
				// through case 8 and initData down to the pay list.
				if(isBangKa){
					ll_infrom_bangka.setVisibility(View.GONE);
					ll_bangka.setVisibility(View.GONE);
					fr_oilcard.setVisibility(View.VISIBLE);
					page = 1;
					isRestart=true;
                    if(jiayoulist.size()>0){
                        jiayoulist.clear();
                    }
					dialog.show();
					new Thread(new Runnable() {

						@Override
						public void run() {
							oilcardResult = OilcardService.getInstance().getOilListData(OilcardInfoActivity.this, mHandler);
							Message msg = new Message();
							if("000".equals(oilcardResult.get("code"))){
								msg.what = 8;
							}else if("001".equals(oilcardResult.get("code"))){
								string = (String) oilcardResult.get("message");
								msg.what = 11;
							}else{
								string = "网络不稳定，请重试！";
								msg.what = 3;
							}
							mHandler.sendMessage(msg);
						}
					}).start();

				}
			}
		});
		// The consumer tab always queries the current month, computes the days left before the
		// monthly reset, and requests page 1.
		xiaofeifanli.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_jiayoufanli.setVisibility(View.GONE);
				ll_xiaofeifanli.setVisibility(View.VISIBLE);
				line1.setBackgroundColor(Color.parseColor("#ffffff"));
				line2.setBackgroundColor(Color.parseColor("#00a8e5"));
				jiayoufanli.setTextColor(Color.parseColor("#333333"));
				xiaofeifanli.setTextColor(Color.parseColor("#00a8e5"));
				iv_weifanli.setVisibility(View.VISIBLE);
				type=XIAOFEIFANLI;
				page = 1;
				isRestart=false;
				if(xiaofeilist.size()>0){
					xiaofeilist.clear();
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date nowDate = new Date();
				String [] times = sdf.format(nowDate).split("-");
				int year = Integer.parseInt(times[0]);
				int month = Integer.parseInt(times[1]);
				if(month <10){
					monthStr="0"+month;
				}else {
					monthStr=""+month;
				}
				
				int day = Integer.parseInt(times[2]);
				// Today's day of the month feeds the countdown shown in the bind-card prompt.
				getDayNum(year, month, day);

				tv_date.setText(year+"-"+monthStr);
				nowDateStr = year+"-"+monthStr;
				getConsumerRebatesData();
			}
		});
	}
	
	/**
	 * Finds the length of the given month, with the same wrap and leap rules as initTimeString,
	 * then counts the days from today to the month end, today included.
	 */
	protected void getDayNum(int year, int month, int day) {
		if(month == 0){
			year--;
			month=12;
		}
		if(month == 13){
			year++;
			month=1;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayNum = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			dayNum = 30;
			break;
		case 2:
			if(year%4==0&&year%100!=0||year%400==0){
				dayNum = 29;
			}else{
				dayNum = 28;
			}
			break;
		default:
			break;
		}

		// For example April 28 gives 30 - 28 + 1 = 3 days.
		daysToClear = dayNum-day+1;

		tv_inform_time.setText("下月1号会自动清零本月累计赚取的油数,距清零时间还有"+daysToClear+"天");
	}
	/**
	 * 返积分
	 */
	private void getAddOilRebatesData(){
		// Requests one page of refuel rebates for strOilcardNumber in the month given by
		// yearInt/monthInt. The reply goes to case 4 or case 6, and page must already be set by
		// the caller.
		HashMap<String, String> date=initTimeString(yearInt, monthInt, 0);
		final String startDate=date.get("startDateStr");
		final String endDate=date.get("endDateStr");
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				oilpayResult=OilcardService.getInstance().getOilPayList(OilcardInfoActivity.this, mHandler,
						""+page, strOilcardNumber, startDate, endDate);
				Message msg=new Message();
				if("000".equals(oilpayResult.get("code"))){
					msg.what=4;
				}else if("001".equals(oilpayResult.get("code"))){
					msg.what=6;
					string=(String) oilpayResult.get("message");
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 返消费积分
	 */
	protected void getConsumerRebatesData() {

		// Requests one page of consumer rebates for nowDateStr ("yyyy-MM"); "000" goes to case 12,
		// and "001" goes to case 13 with its message.
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ConsumerRebatesResult = OilcardService.getInstance().getConsumerRebatesList(OilcardInfoActivity.this, mHandler, ""+page,
						nowDateStr);
				Message msg=new Message();
				if("000".equals(ConsumerRebatesResult.get("code"))){
					msg.what=12;
				}else if("001".equals(ConsumerRebatesResult.get("code"))){
					msg.what =13;
					string=(String) ConsumerRebatesResult.get("message");
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press closes the screen, and returning true consumes it; repeats and other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.oilcard_info, menu);
		return true;
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the card list on return only when the refuel tab is showing and no listener
		// cleared isRestart; returning to the consumer tab keeps its data.
		if(type==JIAYOUFANLI&&isRestart){
			ll_infrom_bangka.setVisibility(View.GONE);
			ll_bangka.setVisibility(View.GONE);
			fr_oilcard.setVisibility(View.VISIBLE);
			isBangKa = true;
			page = 1;
            if(jiayoulist.size()>0){
                jiayoulist.clear();
            }
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					oilcardResult = OilcardService.getInstance().getOilListData(OilcardInfoActivity.this, mHandler);

					Log.e("oilcardResult", ""+oilcardResult);
					Message msg = new Message();
					if("000".equals(oilcardResult.get("code"))){
						msg.what = 8;
					}else if("001".equals(oilcardResult.get("code"))){
						string = (String) oilcardResult.get("message");
						msg.what = 11;
					}else{
						string = "网络不稳定，请重试！";
						msg.what = 3;
					}
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	 /**
     * ScrollView的滚动接口
     */
    private MyOilScrollView.ScrollChangedListener mScrollChangedListener = new MyOilScrollView.ScrollChangedListener() {
		
		@Override
		public void onScrollChanged(int y) {
			 // The bottom is reached when offset plus visible height covers the content height.
			 // For example, with 800 visible, 2000 of content and an offset of 1200, 1200 + 800 ≥
			 // 2000 fires.
			 int scrollViewHeight = scrollView.getHeight();
	            int scrollViewMeasuredHeight = scrollView.getChildAt(0)
	                    .getMeasuredHeight();
	            SCROLL_Y = y;
	            if ((y + scrollViewHeight) >= scrollViewMeasuredHeight
	                    && mEnableFlag) {
	            	mEnableFlag = false;
	            	// Loads the next page for the active tab only while pages remain. mEnableFlag
	            	// stays cleared until that page lands, so one bottom reach triggers one
	            	// request.
	            	if(page != totalPage){
	            		page = page+1;
	            		if (type ==JIAYOUFANLI) {
	            			
	            			getAddOilRebatesData();
							
						}else if (type  == XIAOFEIFANLI) {
							getConsumerRebatesData();
						}
					}

	            }
		}
	};

	@Override
	public void onScroll(int y) {
		// Shows the floating card bar once the offset passes height.
		if (y > height) {
			rl_oil_suspend.setVisibility(View.VISIBLE);
		}else {
			rl_oil_suspend.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the add-card screen with result 1 marks the user as bound, swaps the
		// prompt for the card frame and reloads the card list.
		if (requestCode == 1 && resultCode == 1) {
			ll_infrom_bangka.setVisibility(View.GONE);
			ll_bangka.setVisibility(View.GONE);
			fr_oilcard.setVisibility(View.VISIBLE);
			isBangKa = true;
			page = 1;
            if(jiayoulist.size()>0){
                jiayoulist.clear();
            }
			dialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					oilcardResult = OilcardService.getInstance().getOilListData(OilcardInfoActivity.this, mHandler);
					Message msg = new Message();
					if("000".equals(oilcardResult.get("code"))){
						msg.what = 8;
					}else if("001".equals(oilcardResult.get("code"))){
						string = (String) oilcardResult.get("message");
						msg.what = 11;
					}else{
						string = "网络不稳定，请重试！";
						msg.what = 3;
					}
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}
	@Override
	protected void onResume() {
		try {
			StatService.onResume(this);
		} catch (Exception e) {
		}
		
		super.onResume();
		// Restores the offset last recorded by the scroll listener.
		scrollView.smoothScrollTo(0, SCROLL_Y);
	}
	@Override
	protected void onPause() {
		try {
			StatService.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPause();
	}
}
