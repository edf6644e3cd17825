/*
 * Lets the user buy one car-care package: it shows the package and gift options passed in by the
 * caller, lets the user change the quantity, pick a gift and pick one of three payment channels,
 * then posts the order and hands the returned order id to the chosen payment screen. Data flows
 * from the intent extras into goodsMap, zengpinList and the price fields in initData, then into
 * submitOrder, initResult and getPay. onActivityResult reads the payment screen's answer, reports
 * the outcome through upOrderStatus and opens the success or failure screen. payTypeId, orderSn
 * and moneyBigDecimal are shared by all these steps, and payBtn is disabled while a request or
 * payment is in progress.
 */
package com.renvalia.yangchebao.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvalia.R;
import com.renvalia.alipay.BasePayDemoActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpClient;
import com.renvalia.connect.HttpClient.mGetResultListener;
import com.renvalia.main.BaseActivity;
import com.renvalia.newproject.bighealth.ui.BigHealthWebActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.wxapi.WXPayEntryActivity;
import com.renvalia.yangchebao.adapter.YcbPaymentZengPinAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YcbPaymentActivity extends BaseActivity{

    private LinearLayout backLin;
    private TextView taocanTitleTV,taocanInfoTV,storeNameTV,moneyTV,numberTV,zengpinTV,zengpinCancle,zengpinOk;
    private ImageView taocanImgIV,jianImgIV,jiaImgIV,wxSelIV,zfbSelIV,jhwySelIV;
    private ListView zengpinSelLsitView;
    private RelativeLayout wxPayRel,zfbPayRel,jhwyPayRel,zengpinLin,zengpinSelRel;
    private Button payBtn;
    /**
     * Filled from the package JSON in initData; submitOrder reads goodsId and getPay reads
     * packageName from it.
     */
    private Map<String,String> goodsMap = new HashMap<String,String>();
    /**
     * One map per gift with keys id, name and isSelected, where isSelected holds "true" for at
     * most the clicked or default gift; the adapter shows this list, so edits need
     * notifyDataSetChanged.
     */
    private List<Map<String,String>> zengpinList = new ArrayList<Map<String,String>>();
    private YcbPaymentZengPinAdapter adapter;
    /**
     * Quantity ordered, kept at 1 or more because the minus handler stops at 1.
     */
    private int number = 1;
    /**
     * goodsPricebigDecimal is the unit price; moneyBigDecimal is the total sent to the payment
     * screens, equal to the unscaled price until the quantity first changes.
     */
    private BigDecimal goodsPricebigDecimal=null,moneyBigDecimal=null;
    /**
     * payTypeId "0" routes to the Alipay screen, "3" to WeChat and "4" to the web payment screen;
     * "4" is used if the user never taps a channel. zengpinId is the gift id sent with the order.
     */
    private String payTypeId="4",zengpinId = "";
    /**
     * Index in zengpinList of the gift last clicked in the picker, read back when the picker is
     * confirmed.
     */
    private int zengpinPosition = 0;
    private String storeId = "";
    private String givePhone = "";
    /**
     * Order id from the order response; upOrderStatus and startFailActivity need it after the
     * payment screen returns.
     */
    private String orderSn = "";
    private String goodsStr = "";
    /**
     * Kept so the failure screen can retry a WeChat payment with the same payment data.
     */
    private String wxPayInfo = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_health_payment);
        // Views must be bound before initData writes into them and before onClick attaches
        // listeners.
        findViewById();
        initData();
        onClick();
	}

	private void findViewById() {
        backLin = (LinearLayout) findViewById(R.id.myorder_back);
        taocanTitleTV = (TextView) findViewById(R.id.tv_big_thealth_taocan);
        taocanInfoTV = (TextView) findViewById(R.id.tv_big_health_depict);
        taocanImgIV = (ImageView) findViewById(R.id.big_health_payment_taocanImg);
        storeNameTV = (TextView) findViewById(R.id.big_health_payment_sotreTxt);
        jianImgIV = (ImageView) findViewById(R.id.big_health_payment_jianIm);
        jiaImgIV = (ImageView) findViewById(R.id.big_health_payment_jiaIm);
        numberTV = (TextView) findViewById(R.id.big_health_payment_numberTxt);
        zengpinLin = (RelativeLayout) findViewById(R.id.big_health_payment_zengpinRel);
        zengpinTV = (TextView) findViewById(R.id.big_health_payment_zengpinTxt);
        moneyTV = (TextView) findViewById(R.id.big_health_payment_moneytxt);
        wxPayRel = (RelativeLayout) findViewById(R.id.big_health_payment_wxrel);
        zfbPayRel = (RelativeLayout) findViewById(R.id.big_health_payment_zfbrel);
        jhwyPayRel = (RelativeLayout) findViewById(R.id.big_health_payment_jhwyrel);
        wxSelIV = (ImageView) findViewById(R.id.big_health_payment_wxSel);
        zfbSelIV = (ImageView) findViewById(R.id.big_health_payment_zfbsel);
        jhwySelIV = (ImageView) findViewById(R.id.big_health_payment_jhwysel);
        payBtn = (Button) findViewById(R.id.big_health_payment_payBtn);
        zengpinSelRel = (RelativeLayout) findViewById(R.id.big_health_payment_zengpingSelRel);
        zengpinSelLsitView = (ListView) findViewById(R.id.big_health_payment_zengpinListView);
        zengpinCancle = (TextView) findViewById(R.id.big_health_payment_cengpinSelCancle);
        zengpinOk = (TextView) findViewById(R.id.big_health_payment_cengpinSelOk);
        // Custom font loaded from the assets folder, applied only to the package title.
        Typeface type = Typeface.createFromAsset(getAssets(), "MFLANGQIAN_NONCOMMERCIAL-REGULAR.OTF");
        taocanTitleTV.setTypeface(type);
        givePhone = getIntent().getStringExtra("givePhone");
	}

	private void initData() {
	    // A missing or malformed package extra lands in the catch below, which leaves the price
	    // fields null and shows a load-failure title.
	    try {
            goodsStr = getIntent().getStringExtra("taocanInfo");
            JSONObject object = new JSONObject(goodsStr);
            goodsPricebigDecimal = new BigDecimal(object.getString("price"));
            moneyBigDecimal = goodsPricebigDecimal;
            // setScale(2,4) rounds half up to two decimals, so a price of "19.995" shows as
            // ￥20.00.
            moneyTV.setText("￥"+goodsPricebigDecimal.setScale(2,4));
            taocanTitleTV.setText(object.getString("packageName"));
            taocanInfoTV.setText(object.getString("desc"));
            goodsMap.put("goodsId", object.getString("goodsId"));
            goodsMap.put("packageName", object.getString("packageName"));
            goodsMap.put("price", object.getString("price"));
            goodsMap.put("desc", object.getString("desc"));

            // The image path uses the text before the first underscore as a folder, so "123_a.jpg"
            // loads from .../123/123_a.jpg. A name with no underscore makes substring throw, which
            // the catch turns into the failure title.
            String imgeStr = object.getString("image");
            if(!"".equals(imgeStr)){
                Glide.with(this)
                        .load("http://shop-images.example/app/im/shop/store/goods/"+imgeStr.substring(0,imgeStr.indexOf("_"))+"/"+imgeStr)
                        .centerCrop()
                        .placeholder(R.drawable.shop_image2)
                        .into(taocanImgIV);
            }
        } catch (Exception e) {
            e.printStackTrace();
            taocanTitleTV.setText("数据加载失败");
        }

        // Gift loading has its own try so a bad gift extra leaves the package data already shown.
        try {
	        //-------------------------加载赠品项-----------------------------
            String zengpinStr = getIntent().getStringExtra("zengpinInfo");
            JSONObject jsonObject = new JSONObject(zengpinStr);
            Map<String,String> tempMap = null;
            zengpinId = jsonObject.getString("zengpinSelectId");  //默认选中赠品ID
            JSONArray array = jsonObject.getJSONArray("zengpinInfoList");
            for(int i=0;i<array.length();i++){
                JSONObject temp = array.getJSONObject(i);
                tempMap = new HashMap<String, String>();
                tempMap.put("id",temp.getString("id"));
                tempMap.put("name",temp.getString("name"));
                //设置默认选中赠品信息
                if(zengpinId.equals(temp.getString("id"))){
                    tempMap.put("isSelected","true");
                    zengpinPosition = i;
                    zengpinTV.setText(temp.getString("name"));
                } else {
                    tempMap.put("isSelected","false");
                }
                zengpinList.add(tempMap);
            }
            if(adapter == null){
                adapter = new YcbPaymentZengPinAdapter(this,zengpinList);
                zengpinSelLsitView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e){
	        e.printStackTrace();
        }
	    // Store id and name are read outside both try blocks, so they are set even when the JSON
	    // extras fail to parse.
	    storeId = getIntent().getStringExtra("storeId");
	    storeNameTV.setText(getIntent().getStringExtra("storeName"));
	}

	private void onClick() {
		backLin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Result code 2 tells the caller the user backed out; payment outcomes finish with
                // result code 1 instead.
                setResult(2);
				finish();
			}
		});

		jianImgIV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(number >1){
				 	number -=1;
				 	countMoney();
				}
			}
		});
		
		jiaImgIV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// number is at least 1 here, so every tap adds one and recomputes the total.
				if(number >0 ){
					number +=1;
					countMoney();
				}
			}
		});
		
		wxPayRel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payTypeId = "3";
				// Each channel handler resets all three check images first, then marks its own, so
				// exactly one appears selected.
				setDefaltPayTypeSel();
				wxSelIV.setImageResource(R.drawable.dabaojian_btn_fuxuankuang_xuanze);
			}
		});
		
		zfbPayRel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payTypeId = "0";
				setDefaltPayTypeSel();
				zfbSelIV.setImageResource(R.drawable.dabaojian_btn_fuxuankuang_xuanze);
				
			}
		});
		
		jhwyPayRel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payTypeId = "4";
				setDefaltPayTypeSel();
				jhwySelIV.setImageResource(R.drawable.dabaojian_btn_fuxuankuang_xuanze);
				
			}
		});
		
		zengpinLin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zengpinSelRel.setVisibility(View.VISIBLE);
			}
		});

		zengpinSelLsitView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A click only moves the selection marks; zengpinId and the shown gift name change
                // only when the picker is confirmed.
                zengpinPosition = position;
                Map<String,String> tempMap = null;
                for(int i=0;i<zengpinList.size();i++){
                    tempMap = zengpinList.get(i);
                    if(i == position){
                        tempMap.put("isSelected","true");
                    }else {
                        tempMap.put("isSelected","false");
                    }
                    zengpinList.set(i,tempMap);
                }
                if(adapter == null){
                    adapter = new YcbPaymentZengPinAdapter(YcbPaymentActivity.this,zengpinList);
                    zengpinSelLsitView.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
            }
        });

		zengpinCancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel just hides the picker, so selection marks and zengpinPosition set by
				// clicks stay for the next confirm.
				zengpinSelRel.setVisibility(View.GONE);	
			}
		});
		
		zengpinOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zengpinSelRel.setVisibility(View.GONE);
                Map<String,String> tempMap = zengpinList.get(zengpinPosition);
                zengpinId = tempMap.get("id");
                zengpinTV.setText(tempMap.get("name"));
            }
		});
		
		payBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Disabled to block double submits; it is enabled again on request failure, on
                // error responses, or in onResume.
                payBtn.setEnabled(false);
				submitOrder();
			}
		});
		
	}

	/**
	 * Recomputes the total as unit price times quantity, rounded half up to two places; for price
	 * 29.9 and number 3 the label shows ￥89.70.
	 */
	private void countMoney(){
	    if(moneyBigDecimal ==null){
	        moneyBigDecimal=new BigDecimal(0.0);
	    }
	    moneyBigDecimal = goodsPricebigDecimal.multiply(new BigDecimal(number)).setScale(2,4);
	    numberTV.setText(String.valueOf(number));
	    moneyTV.setText("￥"+moneyBigDecimal);
	}

	/**
	 * Clears all three channel check images; callers then mark the chosen one.
	 */
	private void setDefaltPayTypeSel() {
		wxSelIV.setImageResource(R.drawable.select_off_backimg);
		zfbSelIV.setImageResource(R.drawable.select_off_backimg);
		jhwySelIV.setImageResource(R.drawable.select_off_backimg);
	}
	
	//提交套餐订单
	private void submitOrder() {
		// Request body for the order post, built again from current fields each time the method
		// runs.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("packageId",goodsMap.get("goodsId"));
        // A null or empty gift phone is sent as an empty string.
        if(!"".equals(givePhone) && givePhone != null){
            map.put("phone", givePhone);
        }else{
            map.put("phone", "");
        }
		map.put("businId", storeId);
		map.put("packageNum", number);
		map.put("giftId", zengpinId );
		map.put("payType", payTypeId);
		// Member id comes from shared preferences under the key "cardid".
		map.put("memberid", MySharedData.sharedata_ReadString(this,"cardid"));
		String jsonDoc = XJson.mapToJsonObject(map);
		HttpClient httpClient = new HttpClient(this, true, false);
		httpClient.mSetOnGetResultListener(new mGetResultListener() {
            @Override
            public void mOnResult(int resultId, JSONObject jsonObj) {
                // resultId 0 passes the response on; 2 repeats the whole submission; any other
                // value only enables the pay button again.
                if (resultId == 0) {
                    initResult(jsonObj.toString());
                } else if (resultId == 2) {
                    submitOrder();
                }else {
                	payBtn.setEnabled(true);
				}
            }
        });
		httpClient.execute(C.bighealthOrderPost, jsonDoc);
	}
	
	private void initResult(String result) {
		try {
			// An empty response and a code other than "0000" both show a toast and enable the
			// button again; a parse error only prints the stack trace.
			if("".equals(result)){
				MyToast.t(this, "服务器正在打盹");
				payBtn.setEnabled(true);
			}else{
				JSONObject reObject = new JSONObject(result);
				if("0000".equals(reObject.getString("code"))){
					//下单成功，则跳转发起支付
				    if ("3".equals(payTypeId)){
                        getPay(reObject.getString("orderId"),reObject.getString("payResult"));
                    }else {
                        getPay(reObject.getString("orderId"),"");
                    }
				}else{
					MyToast.t(this, reObject.getString("codeMsg"));
					payBtn.setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//发起支付
	private void getPay(String orderSn, String payResult){
	    this.orderSn = orderSn;
		if ("0".equals(payTypeId)) {
			Intent intent = new Intent(this, BasePayDemoActivity.class);
			intent.putExtra("operationName","养车宝");
			intent.putExtra("orderSn", orderSn);
			intent.putExtra("money",String.valueOf(moneyBigDecimal));
			intent.putExtra("info",goodsMap.get("packageName"));
			startActivityForResult(intent, 1);
        } else if ("3".equals(payTypeId)){
            wxPayInfo = payResult;
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            //最低支持微信支付的API版本
            boolean isPaySupported = (api.getWXAppSupportAPI() >= 570425345);
            if(isPaySupported){
                Intent intent = new Intent(this,WXPayEntryActivity.class);
                intent.putExtra("wxPayInfo",payResult);
                startActivityForResult(intent, 2);
            } else {
                MyToast.t(this,"您当前还未安装微信应用，无法使用微信支付。");
                payBtn.setEnabled(true);
            }
        }else if ("4".equals(payTypeId)){
            Intent intent = new Intent(this,BigHealthWebActivity.class);
            intent.putExtra("busiDesc","养车宝");
            intent.putExtra("orderSn",orderSn);
            intent.putExtra("money",String.valueOf(moneyBigDecimal));
            startActivityForResult(intent, 3);
        }
	}

    /**
     * 修改订单状态
     */
    private void upOrderStatus(final String updateStatus, final String payStatus){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("orderId",orderSn);
        map.put("updateType","1");
        map.put("updateStatus",updateStatus);
        map.put("payCode",payStatus);

        String jsonDoc = XJson.mapToJsonObject(map);
        HttpClient httpClient = new HttpClient(this, false, false);
        httpClient.mSetOnGetResultListener(new mGetResultListener() {
            @Override
            public void mOnResult(int resultId, JSONObject jsonObj) {
                if (resultId == 2) {
                    upOrderStatus(updateStatus,payStatus);
                }
            }
        });
        httpClient.execute(C.bighealthUpOrder, jsonDoc);
    }

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Alipay success: report status "0", open the success screen, return result 1 and close.
		if(resultCode ==1 && requestCode ==1){
			String payResult = data.getStringExtra("payResult");
			String updateType = "0", payStatus = data.getStringExtra("payStatus");
			if("0".equals(updateType)){
			    upOrderStatus(updateType,payStatus);
            }
            payBtn.setEnabled(true);

			Intent intent = new Intent(this,YcbPaySuccessActivity.class);
			intent.putExtra("isGiveFriend",getIntent().getStringExtra("isGiveFriend"));
			intent.putExtra("taocanName",taocanTitleTV.getText().toString());
			startActivity(intent);
            setResult(1);
			finish();
		}else if(resultCode ==5 && requestCode ==1){
			String message = data.getStringExtra("payMessage");
			MyToast.t(this, message);
		}else if(resultCode == 2 && requestCode ==1){
            String updateType = "1", payStatus = data.getStringExtra("payStatus");
            if("1".equals(updateType)){
                upOrderStatus(updateType,payStatus);
            }
			startFailActivity("支付宝");
			finish();
		}else if(resultCode == 3 && requestCode ==1){
            String updateType = "1", payStatus = data.getStringExtra("payStatus");
            if("1".equals(updateType)){
                upOrderStatus(updateType,payStatus);
            }
            startFailActivity("支付宝");
            finish();
		}else if(resultCode ==1 && requestCode ==2){
			String payResult = data.getStringExtra("payStatus");
            String updateType = "0";
			if("0".equals(updateType)){
                upOrderStatus(updateType,payResult);
            }
            payBtn.setEnabled(true);

			Intent intent = new Intent(this,YcbPaySuccessActivity.class);
            intent.putExtra("taocanName",taocanTitleTV.getText().toString());
			intent.putExtra("isGiveFriend",getIntent().getStringExtra("isGiveFriend"));
			startActivity(intent);
            setResult(1);
			finish();
		}else if(resultCode == 3 && requestCode ==2){
			String payActionMsg = data.getStringExtra("payStatus");
            String updateType = "1";
            if("1".equals(updateType)){
                upOrderStatus(updateType,payActionMsg);
            }
			startFailActivity("微信");
			finish();
		}else if(resultCode ==5 && requestCode ==2){
			String message = data.getStringExtra("payMessage");
			MyToast.t(this, message);
		}else if(resultCode ==0 && requestCode ==3 && data != null && "0".equals(data.getStringExtra("result"))){
            String updateType = "0";
			String result = data.getStringExtra("result");
			if("0".equals(result)){
                upOrderStatus(updateType,result);
            }

            payBtn.setEnabled(true);
			Intent intent = new Intent(this,YcbPaySuccessActivity.class);
            intent.putExtra("taocanName",taocanTitleTV.getText().toString());
			intent.putExtra("isGiveFriend",getIntent().getStringExtra("isGiveFriend"));
			startActivity(intent);
            setResult(1);
			finish();
		}else if(resultCode == 1 && requestCode ==3){
			String result = data.getStringExtra("result");
            String updateType = "1";
            if("1".equals(result)){
                upOrderStatus(updateType,result);
            }
            startFailActivity("建行网银");
			finish();
		}
		
		// Pairs not matched above change nothing here; onResume enables the pay button again.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//跳转支付失败界面
	private void startFailActivity(String payType) {
		Intent intent = new Intent(this,YcbPayFailActivity.class);
		intent.putExtra("taocanInfo", goodsStr);
		intent.putExtra("orderSn", orderSn);
		intent.putExtra("storeName", storeNameTV.getText());
		intent.putExtra("number", String.valueOf(number));
		intent.putExtra("money", String.valueOf(moneyBigDecimal));
		intent.putExtra("payType", payType);
		intent.putExtra("payId",payTypeId);
		intent.putExtra("isGiveFriend",getIntent().getStringExtra("isGiveFriend"));
		intent.putExtra("wxPayInfo",wxPayInfo);
        startActivity(intent);
        setResult(1);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when any payment screen returns, so the button is usable again even for result
        // codes that onActivityResult ignores.
        payBtn.setEnabled(true);
    }
}
