/*
 * Partner home screen that shows earnings, counts and bank-card status, and routes taps to the
 * related screens. onCreate binds the views and registers the back button. onStart rereads the
 * cached userShopData JSON and the saved masking choice every time the screen becomes visible,
 * fills the text fields and applies the mask through change(). The activity is itself the click
 * listener for eleven views, and its switch maps each view id to a target activity. The eye icon
 * is the exception: it flips isshow and re-renders the amounts. change() both draws the amounts
 * and saves isshow under broker_money, so the mask choice is kept between visits.
 */
package com.renvalia.partner.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.ShowGoodsInfoWebView;
import com.renvalia.yangchebao.ui.YcbShareByErWeiMa;

import org.json.JSONObject;

/**
 * 我的经纪人  首页
 */
public class MyPartnerInfos extends BaseActivity implements View.OnClickListener{
	private LinearLayout yaoqing;
	private TextView month_detail;
	private TextView totalMoney_tv;
	private TextView dayMoney_tv;
	private TextView monthMoney_tv;
	private ImageView choice;
	/**
	 * 1 means amounts are masked and 0 means shown; it is loaded from broker_money in onStart and
	 * toggled by the choice icon.
	 */
	private int isshow = 0;
	private LinearLayout bank_init;
	private TextView bank_txt;
	private View bank_noshow;
	private RelativeLayout yangchebao;
	private RelativeLayout fenxiang_more;
	private TextView yangchebao_txt,fenxiang_more_txt;
	private ImageView broker_sanjiao;
	//显示
	private LinearLayout xiaoshoushouru,jiekuan,yaoqingjilu,jingjiren;
	private TextView xiaoshoushouru_txt,jiekuan_txt,yaoqingjilu_txt;
	
	/**
	 * Display strings filled in onStart; they stay null until userShopData has been parsed
	 * successfully.
	 */
	private String totalMoney;
	private String dayMoney;
	private String monthMoney;
	
	private String xiaoshouNum;
	private String jiekuanNum;
	private String yaoqingNum;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_my_all_infos);
		
		findViewById();
		onClick();
		
		
    }
    @Override
	protected void onStart() {
    	try {
			String userData = MySharedData.sharedata_ReadString(MyPartnerInfos.this, "userShopData");
			isshow = MySharedData.sharedata_ReadInt(this, "broker_money");
			// Each field falls back to a zero value when hasData rejects it, e.g. an inviteSuc of
			// "null" becomes "0人", while a present value gets its unit appended, like a ycbCount
			// of 3 becoming "3单". getString throws for an absent key, which jumps to the catch and
			// skips the remaining text and bank-card updates.
			if(!"".equals(userData)){
				JSONObject obj = new JSONObject(userData);
				if(hasData(obj.getString("totalMoney"))) totalMoney=obj.getString("totalMoney");else  totalMoney="0.0";
				if(hasData(obj.getString("dayMoney"))) dayMoney=obj.getString("dayMoney");else  dayMoney="0.0";
				if(hasData(obj.getString("monthMoney"))) monthMoney=obj.getString("monthMoney");else monthMoney="0.0";
				if(hasData(obj.getString("ycbCount"))) xiaoshouNum=obj.getString("ycbCount")+"单";else xiaoshouNum="0单";
				if(hasData(obj.getString("lastWeekMoney"))) jiekuanNum="上周¥"+obj.getString("lastWeekMoney");else jiekuanNum="上周¥"+"0";
				if(hasData(obj.getString("inviteSuc"))) yaoqingNum=obj.getString("inviteSuc")+"人";else yaoqingNum="0人";
			}
			xiaoshoushouru_txt.setText(xiaoshouNum);
			jiekuan_txt.setText(jiekuanNum);
			yaoqingjilu_txt.setText(yaoqingNum);
			 
			// Runs after the strings are assigned so the unmasked branch shows the current values.
			change();
			// With a bound card the bind prompt and its arrow are hidden and bank_noshow is shown;
			// without one it is the reverse.
			if(BrokerService.getInstance().isBindCard(MyPartnerInfos.this)){
				bank_init.setVisibility(View.GONE);
				broker_sanjiao.setVisibility(View.GONE);
				bank_noshow.setVisibility(View.VISIBLE);
			}else{
				bank_init.setVisibility(View.VISIBLE);
				broker_sanjiao.setVisibility(View.VISIBLE);
				bank_noshow.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.onStart runs after the refresh, including when an exception was caught.
		super.onStart();
	}
    /**
     * Treats null, the empty string and the literal text "null" all as absent, since every value
     * is read as a string.
     */
    private boolean hasData(String str){
    	if(null!=str && !"".equals(str) && !"null".equals(str)){
    		return true;
    	}else{
    		return false;
    	}
    }
    /**
     * Registers only the back button; all other taps go through onClick(View).
     */
    private void onClick(){
    	findViewById(R.id.broker_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
	/**
	 * No-argument overload that binds every view by id; it runs from onCreate, before onStart
	 * writes to these fields.
	 */
	private void findViewById(){
		yaoqing = (LinearLayout)findViewById(R.id.broker_yaoqing);
		month_detail = (TextView)findViewById(R.id.broker_allinfos_month_detail);
		totalMoney_tv = (TextView)findViewById(R.id.broker_allinfos_total_money);
		dayMoney_tv = (TextView)findViewById(R.id.broker_allinfos_day_money);
		monthMoney_tv = (TextView)findViewById(R.id.broker_allinfos_month_money);
		choice = (ImageView)findViewById(R.id.broker_allinfos_choice);
		
		bank_init = (LinearLayout)findViewById(R.id.broker_bank_init);
		broker_sanjiao = (ImageView) findViewById(R.id.broker_sanjiao);
		bank_txt = (TextView)findViewById(R.id.broker_bank_txt);
		bank_noshow = findViewById(R.id.broker_bank_noshow);
		
		yangchebao = (RelativeLayout)findViewById(R.id.broker_yangchebao);
		fenxiang_more = (RelativeLayout)findViewById(R.id.broker_fenxiang_more);
		yangchebao_txt = (TextView)findViewById(R.id.broker_yangchebao_txt);
		fenxiang_more_txt = (TextView)findViewById(R.id.broker_fenxiang_more_txt);
		// The font is loaded from assets once and shared by the two headline labels.
		Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(),"MFLANGQIAN_NONCOMMERCIAL-REGULAR.OTF");
		yangchebao_txt.setTypeface(type);
		fenxiang_more_txt.setTypeface(type);
		
		//显示
		xiaoshoushouru = (LinearLayout)findViewById(R.id.broker_xiaoshoushouru_ll);
		jiekuan = (LinearLayout)findViewById(R.id.broker_jiekuan_ll);
		yaoqingjilu = (LinearLayout)findViewById(R.id.broker_yaoqingjilu_ll);
		jingjiren = (LinearLayout)findViewById(R.id.broker_jingjiren_ll);
		xiaoshoushouru_txt = (TextView)findViewById(R.id.broker_xiaoshoushouru_txt);
		jiekuan_txt = (TextView)findViewById(R.id.broker_jiekuan_txt);
		yaoqingjilu_txt = (TextView)findViewById(R.id.broker_yaoqingjilu_txt);
		
		month_detail.setOnClickListener(this);
		monthMoney_tv.setOnClickListener(this);
		yaoqing.setOnClickListener(this);
		choice.setOnClickListener(this);
		bank_txt.setOnClickListener(this);
		yangchebao.setOnClickListener(this);
		fenxiang_more.setOnClickListener(this);
		//显示
		xiaoshoushouru.setOnClickListener(this);
		jiekuan.setOnClickListener(this);
		yaoqingjilu.setOnClickListener(this);
		jingjiren.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.broker_yaoqing:
			Intent inten = new Intent(this,MyPartnerErWeiMa.class);
			startActivity(inten);
			break;
		// Flips between 0 and 1. Any other saved value is shown unmasked by change() and becomes 1
		// (masked) on the first tap.
		case R.id.broker_allinfos_choice:
			if (isshow == 1) {
				isshow = 0;
			} else {
				isshow = 1;
			}
			change();
			break;
		// Three entries open the same sales record list: the month detail link, the month amount
		// and the sales row.
		case R.id.broker_allinfos_month_detail:
			Intent it = new Intent(this,PartnerSellRecordList.class);
			startActivity(it);
			break;
		case R.id.broker_allinfos_month_money:
			Intent intent = new Intent(this,PartnerSellRecordList.class);
			startActivity(intent);
			break;
		case R.id.broker_bank_txt:
			Intent intentb = new Intent(this,PartnerBanksAddActivity.class);
			startActivity(intentb);
			break;
		case R.id.broker_yangchebao:
			Intent i = new Intent(this,YcbShareByErWeiMa.class);
			startActivity(i);
			break;
		// Opens a fixed product page in the in-app web view.
		case R.id.broker_fenxiang_more:
			Intent ia = new Intent(this,ShowGoodsInfoWebView.class);
			ia.putExtra("url", "http://www.partner-shop.example:361/ec/appWap/agent/products");
			startActivity(ia);
			break;
		case R.id.broker_xiaoshoushouru_ll:
			Intent it2 = new Intent(this,PartnerSellRecordList.class);
			startActivity(it2);
			break;
		case R.id.broker_jiekuan_ll:
			Intent it3 = new Intent(this,PartnerGetMoneyList.class);
			startActivity(it3);
			break;
		case R.id.broker_yaoqingjilu_ll:
			Intent it4 = new Intent(this,PartnerInviteRecordList.class);
			startActivity(it4);
			break;
		case R.id.broker_jingjiren_ll:
			Intent it5 = new Intent(this,PartnerInfosIntroduce.class);
			startActivity(it5);
			break;

		default:
			break;
		}
	}
	/**
	 * Shows the three amounts as **** when isshow is 1 and as the cached strings otherwise. It
	 * writes the same 0 or 1 back to broker_money, so onStart restores the choice on the next
	 * visit.
	 */
	private void change(){
		if (isshow == 1) {
			choice.setBackgroundResource(R.drawable.broker_yincang);
			totalMoney_tv.setText("****");
			dayMoney_tv.setText("****");
			monthMoney_tv.setText("****");
			MySharedData.sharedata_WriteInt(getApplicationContext(),
					"broker_money", 1);
		}else{
			choice.setBackgroundResource(R.drawable.broker_show);
			totalMoney_tv.setText(totalMoney);
			dayMoney_tv.setText(dayMoney);
			monthMoney_tv.setText(monthMoney);
			MySharedData.sharedata_WriteInt(getApplicationContext(),
					"broker_money", 0);
		}
		
	}

}
