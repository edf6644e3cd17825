/*
 * Lists the partner's settlement records and loads them page by page from BrokerService. Each
 * onResume refreshes the bank card banner and reloads from page 1. Scrolling to the last item
 * while idle fetches the next page. Every fetch runs on a worker thread, leaves its reply in
 * result, and posts what=1 or what=2 to mHandler. mHandler appends the rows to list, advances page
 * and updates the adapter. The isGetting flag stops a second fetch from starting while one is in
 * flight.
 */
package com.renvalia.partner.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.partner.adapter.PartnerGetMoneyAdapter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerGetMoneyList extends BaseActivity implements AbsListView.OnScrollListener{
	
	/**银行卡信息*/
	private TextView bindCard;
	
	/**银行卡信息提示*/
	private TextView bindCardHint;
	
	/**结款记录列表是否为空时展示布局*/
	private LinearLayout bindCardLin;
	
	/**结款记录列表*/
	private ListView listView;
	
	/**结款记录列表无数据时显示布局*/
	private TextView noDataHint;
	
	/**滚动条底部item位置*/
	private int visibleLastIndex = 0;
	
	/**可视item条数*/
	private int visibleItemCount;
	
	/**所取页数*/
	private int page = 1;
	
	/**显示总页数*/
	private int totalPage = 1;
	
	/**总的记录数量*/
	private int totalResult = 0;
	
	/**每页显示数据条数*/
	private int showCount = 0;
	
	/**计算共有多少数据*/
	private int count = 0;
	
	private Dialog dialog;
	
	/**错误提示*/
	private String errorStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_get_money_record_list);
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (ListView) findViewById(R.id.broker_getmoney_record_listview);
		bindCard = (TextView) findViewById(R.id.broker_getmoney_record_bindcard);
		bindCardLin = (LinearLayout) findViewById(R.id.broker_getmoney_record_bindcard_lin);
		bindCardHint = (TextView) findViewById(R.id.broker_getmoney_record_bindcard_hint);
		noDataHint = (TextView) findViewById(R.id.broker_getmoney_record_no);
		// This lookup replaces the one a few lines above, so bindCardLin refers to the no-record
		// layout that mHandler shows or hides.
		bindCardLin = (LinearLayout) findViewById(R.id.broker_getmoney_record_no_lin);
		dialog = new LoadingDialog(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(PartnerGetMoneyList.this, PartnerGetMoneyInfo.class);
				// The row's "billId" is handed to PartnerGetMoneyInfo, which reads the same extra
				// to fetch that bill.
				intent.putExtra("billId", list.get(position).get("billId"));
				startActivity(intent);
			}});
		listView.setOnScrollListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The banner and its click target are rebuilt on every resume so that they reflect any
		// card change made in the bank screens this page opens. "bank" is 1 when the bound card is
		// wrong and 0 when no card is bound.
		if(BrokerService.getInstance().isBindCard(this)){
			if(BrokerService.getInstance().isRightCard(this)){
				bindCardHint.setText("银行卡绑定成功");
				bindCard.setText("去查看");
				bindCard.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						startActivity(new Intent(PartnerGetMoneyList.this, PartnerBanksActivity.class));
					}});
			}else{
				bindCardHint.setText("银行卡信息错误");
				bindCard.setText("去修改");
				bindCard.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PartnerGetMoneyList.this, PartnerBanksAddActivity.class);
						intent.putExtra("bank", 1);
						startActivity(intent);
					}
				});
			}
		}else{
			bindCardHint.setText("未绑定银行卡");
			bindCard.setText("去绑定");
			bindCard.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PartnerGetMoneyList.this, PartnerBanksAddActivity.class);
					intent.putExtra("bank", 0);
					startActivity(intent);
				}
			});
		}
		// Resetting page to 1 makes mHandler clear the old rows and build a fresh adapter when the
		// reply arrives.
		page = 1;
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				isGetting = true;
				result = BrokerService.getInstance().getMyBill(PartnerGetMoneyList.this, mHandler, page);
				Message msg = new Message();
				if("000".equals(result.get("code"))){
					msg.what = 1;
				}else{
					errorStr = (String) result.get("message");
					msg.what = 2;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Map<String, Object> result = new HashMap<String, Object>();
	
	private PartnerGetMoneyAdapter adapter;
	
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	
	/**
	 * Starts as true so that scroll events before the first reply cannot start a second fetch. It
	 * is set again in each worker thread and cleared in mHandler on success or failure.
	 */
	private boolean isGetting = true;
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				isGetting = false;
				// Page 1 replaces the list, and later pages append to it.
				if(page == 1){
					list.clear();
				}
				page++;
				List<Map<String, String>> infoList = (List<Map<String, String>>) result.get("list");
				for (int i = 0; i < infoList.size(); i++) {
					list.add(infoList.get(i));
				}
				// The paging totals come back with every page. These casts assume the service
				// stores them as Integer values.
				totalPage = (Integer) result.get("totalPage");
				totalResult = (Integer) result.get("totalResult");
				showCount = (Integer) result.get("showCount");
				if(list.size() == 0){
					listView.setVisibility(View.GONE);
					bindCardLin.setVisibility(View.VISIBLE);
					noDataHint.setText("暂时没有结款记录");
				}else{
					listView.setVisibility(View.VISIBLE);
					bindCardLin.setVisibility(View.GONE);
					// page == 2 means the first page has just loaded, so a new adapter is built.
					// Past that point the existing adapter is notified instead.
					if(page == 2){
						initAdapter();
						listView.setAdapter(adapter);
					}else if(page >2){
						if(adapter == null){
							initAdapter();
							listView.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
							// visibleLastIndex - visibleItemCount + 1 is the first visible row, so
							// the view stays where the user was. For example, with rows 10–19
							// visible: 19 - 10 + 1 = 10.
							listView.setSelection(visibleLastIndex - visibleItemCount + 1);
						}
					}
				}
				break;
			case 2:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				isGetting = false;
				// The failure text replaces the list only when nothing has been loaded yet. If
				// earlier pages are showing, they stay and only the toast appears.
				if(list.isEmpty()){
					listView.setVisibility(View.GONE);
					bindCardLin.setVisibility(View.VISIBLE);
					noDataHint.setText("抱歉，获取数据失败!");
				}
				MyToast.t(PartnerGetMoneyList.this, errorStr);
			default:
				break;
			}
		};
	};
	
	private void initAdapter(){
		// The adapter is created only when at least one record exists. count becomes the smaller
		// of totalResult and showCount, for example min(3, 10) = 3.
		if(totalResult >= 1){
			if(totalResult < showCount){
				count = totalResult;
			}else{
				count = showCount;
			}
			adapter = new PartnerGetMoneyAdapter(this, list);
		}
	}
	
	@Override  
	public void onScrollStateChanged(AbsListView view, int scrollState) {  
			int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引  
			int lastIndex = itemsLastIndex;       
			// A load starts only when scrolling stops on the last row, page has not passed
			// totalPage and no fetch is running. With totalPage = 3, pages 2 and 3 load, then page
			// becomes 4 and loading stops.
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && page <= totalPage && !isGetting){  
				dialog.show();
				new Thread(new Runnable() {

					@Override
					public void run() {
						isGetting = true;
						result = BrokerService.getInstance().getMyBill(PartnerGetMoneyList.this, mHandler, page);
						Message msg = new Message();
						if("000".equals(result.get("code"))){
							msg.what = 1;
						}else{
							errorStr = (String) result.get("message");
							msg.what = 2;
						}
						mHandler.sendMessage(msg);
					}
				}).start();
			}  
	}

	@Override  
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {  
			this.visibleItemCount = visibleItemCount;      
			// With firstVisibleItem = 5 and 8 rows visible, the last visible index is 5 + 8 - 1 =
			// 12.
			visibleLastIndex = firstVisibleItem + visibleItemCount - 1;      
	}
}
