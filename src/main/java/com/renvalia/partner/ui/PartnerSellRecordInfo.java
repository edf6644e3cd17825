/*
 * Displays one sale record whose values all arrive as string extras on the starting Intent;
 * nothing is fetched or stored. onCreate calls the no-argument findViewById(), which binds the
 * text views and wires the back row to finish. It then calls initData to fill the views.
 */
package com.renvalia.partner.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerSellRecordInfo extends BaseActivity {

	private TextView money,goods_name,date,number,price,name,danhao;
	private Map<String,Object> result=new HashMap<String,Object>();
	@SuppressWarnings("unused")
	private List<Map<String,String>> goodsList=new ArrayList<Map<String,String>>();
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_sell_record_info);
		
		findViewById();
	}

	/**
	 * This overload takes no arguments, so it does not replace Activity.findViewById(int), which
	 * it calls once per view.
	 */
	private void findViewById() {
		money=(TextView) findViewById(R.id.broker_sell_record_info_money);
		goods_name=(TextView) findViewById(R.id.broker_sell_record_info_goods_name);
		date=(TextView) findViewById(R.id.broker_sell_record_info_date);
		number=(TextView) findViewById(R.id.broker_sell_record_info_number);
		price=(TextView) findViewById(R.id.broker_sell_record_info_price);
		name=(TextView) findViewById(R.id.broker_sell_record_info_name);
		danhao=(TextView) findViewById(R.id.broker_sell_record_info_danhao);
		back=(LinearLayout) findViewById(R.id.broker_sell_record_info_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		initData();
	}

	/**
	 * Each label is a fixed caption followed by the extra's value; only dividedMoney is shown
	 * without a caption.
	 */
	protected void initData() {
		money.setText(getIntent().getStringExtra("dividedMoney"));
		
		goods_name.setText("商品名称："+getIntent().getStringExtra("productInfo"));
		// A missing or empty productNum is shown as a quantity of 1; an extra of "3" gives 销售数量：3.
		if(TextUtils.isEmpty(getIntent().getStringExtra("productNum")))
		{
			number.setText("销售数量："+"1");
		}else{
			number.setText("销售数量："+getIntent().getStringExtra("productNum"));
		}
		
		name.setText("销  售  人："+getIntent().getStringExtra("agentSalePerName"));
		price.setText("交易价格："+getIntent().getStringExtra("orderPrice"));
		date.setText("交易时间："+getIntent().getStringExtra("time"));
		danhao.setText("交易单号："+getIntent().getStringExtra("orderSn"));
	}
}
