/*
 * Shows a paged list of partner sales records for one year-month, along with that month's sale
 * count and income. The year and month start at the current month and change through a year-month
 * picker. Each change resets paging and reloads. Every request runs getMyInviteOrder on a
 * background thread, stores its map in result, and posts message 1 or 2 to mHandler. On the main
 * thread, mHandler appends rows, advances page and refreshes the views. Scrolling to the last row
 * while idle requests the next page; isGetData blocks overlapping requests and totalPage caps
 * them.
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
import com.renvalia.partner.BrokerDb;
import com.renvalia.partner.BrokerService;
import com.renvalia.partner.adapter.PartnerSellRecordAdapter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerSellRecordList extends BaseActivity implements AbsListView.OnScrollListener{
	
	
	private LinearLayout noDataHint;

	
	private	TextView title;
	/**
	 * Index of the last row on screen, kept up to date by onScroll and compared with the adapter's
	 * last index to detect reaching the bottom.
	 */
	private int visibleLastIndex = 0; 
	private int visibleItemCount; 
	private PartnerSellRecordAdapter adapter;
	
	/**
	 * Next page to request, starting at 1. The handler increments it after each successful load,
	 * so page 2 means only the first page has been loaded.
	 */
	private int page = 1;
	private int totalPage=1;
	private int totalResult= 0;
	private int showCount=0;
	private int  count = 0;
	private String errorStr = "";
	private	Dialog dialog;
	/**
	 * Written by the worker thread and read by the handler after the message arrives; getData
	 * clears it before each first-page load.
	 */
	private Map<String,Object> result=new HashMap<String,Object>();
	private List<Map<String,String>> list = new ArrayList<Map<String,String>>();
	private ListView listView;
	
	private LinearLayout broker_sellre_month_ll;
	private TextView broker_sellre_income;
	private TextView broker_sellre_month;
	private TextView broker_sellre_year;
	private TextView broker_sellre_sales;
	
	private String month;
	private String year;
	
	private String sales;
	private String income;
	private TimePickerView pvTime;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_sellrecord_list);
		init();
	}
	
	@Override
	protected void onDestroy() {
		BrokerDb.oldTime = "";
		super.onDestroy();
	}

	private void init(){
		title = (TextView)findViewById(R.id.title);
		
		broker_sellre_month_ll = (LinearLayout)findViewById(R.id.broker_sellre_month_ll);
		broker_sellre_month = (TextView)findViewById(R.id.broker_sellre_month);
		
		broker_sellre_year = (TextView)findViewById(R.id.broker_sellre_year);
		broker_sellre_sales = (TextView)findViewById(R.id.broker_sellre_sales);
		broker_sellre_income = (TextView)findViewById(R.id.broker_sellre_income);
		
		findViewById(R.id.broker_sellre_back)
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		broker_sellre_month_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pvTime.show();
			}
		});
		
		// Runs after the year and month text views are found, since it writes to them, and before
		// getData, which sends year-month in the request.
		setDate();
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
		Calendar calendar = Calendar.getInstance();
		pvTime.setRange(calendar.get(Calendar.YEAR) - 10,	calendar.get(Calendar.YEAR));
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);

		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				setDate(date);
				// A new month starts from the first page; getData does not reset page itself.
				page = 1;
				BrokerDb.oldTime = "";
				getData();
				
			}
		});
	
		dialog = new LoadingDialog(PartnerSellRecordList.this);
		noDataHint = (LinearLayout)findViewById(R.id.broker_sellrecord_no_data);
		listView = (ListView) findViewById(R.id.broker_sellrecord_lv);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PartnerSellRecordList.this, PartnerSellRecordInfo.class);
				// Both orderId and orderSn carry the row's orderSn value.
				intent.putExtra("orderId", list.get(position).get("orderSn"));
				intent.putExtra("dividedMoney", list.get(position).get("dividedMoney"));
				intent.putExtra("orderPrice", list.get(position).get("orderPrice"));
				intent.putExtra("productInfo", list.get(position).get("productInfo"));
				intent.putExtra("orderSn", list.get(position).get("orderSn"));
				intent.putExtra("productNum", list.get(position).get("productNum"));
				intent.putExtra("time", list.get(position).get("time"));
				intent.putExtra("agentSalePerName", list.get(position).get("agentSalePerName"));
				startActivity(intent);
			}});
		listView.setOnScrollListener(this);
		getData();
	}
	
	/**
	 * Stores the month after the chosen one. The formatted year-month is advanced by one, December
	 * rolls into January of the next year, and months below 10 are zero-padded. For example,
	 * 2023-12 gives year 2024 and month 01, 2023-05 gives month 06, and 2023-09 gives 10.
	 */
	private void setDate(Date date){
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String dates = sdf.format(date);
		year =  dates.split("-")[0];
		month = dates.split("-")[1];
		int months = Integer.parseInt(month);
		int years = Integer.parseInt(year);
		if(months == 12){
			broker_sellre_year.setText(""+(years+1));
			year = (years+1)+"";
			month = "01";
			broker_sellre_month.setText("01");
			
		}else if(months+1 >9){
			broker_sellre_year.setText(year);
			broker_sellre_month.setText(""+(months+1));
			month = ""+(months+1);
		}else{
			broker_sellre_year.setText(year);
			broker_sellre_month.setText("0"+(months+1));
			month = "0"+(months+1);
		}
	}
	/**
	 * Sets year and month to the current month, zero-padded by the yyyy-MM pattern, and shows
	 * them.
	 */
	private void setDate(){
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String date = sdf.format(new java.util.Date());
		year =  date.split("-")[0];
		month = date.split("-")[1];
		broker_sellre_year.setText(year);
		broker_sellre_month.setText(month);
	}
	
	/**
	 * Loads the current page after clearing the shown rows, so callers reset page to 1 first when
	 * switching months.
	 */
	private void getData(){

		dialog.show();
		isGetData = true;
		list.clear();
		result.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {

				result = BrokerService.getInstance().getMyInviteOrder(PartnerSellRecordList.this, mHandler, page,year+"-"+month);
				Message msg = new Message();
				// Only a code of "000" counts as success. Anything else takes message 2, with the
				// server's message text saved for the toast.
				if ( "000".equals(result.get("code"))) {
					msg.what = 1;
				} else {
					errorStr = (String) result.get("message");
					msg.what = 2;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	private boolean isGetData=false;
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				// page is still the number just fetched here, so only a first-page result replaces
				// the list.
				if(page==1){
					list.clear();
				}
				page++;
				List<Map<String,String>> infoList = (List<Map<String,String>>) result.get("list");
				for(int i =0;i<infoList.size();i++){
					list.add(infoList.get(i));
				}
				
				// The totals come from each response, so the sales label shows totalResult for the
				// whole month, not the number of rows loaded so far.
				totalPage = (Integer) result.get("totalPage");
				totalResult = (Integer) result.get("totalResult");
				showCount = (Integer) result.get("showCount");
				
				broker_sellre_sales.setText(totalResult+"");
				broker_sellre_income.setText(String.valueOf(result.get("monthMoney")));
				
				broker_sellre_income.setTextColor(getResources().getColor(R.color.white));
				
				if(list.size() == 0){
					
					listView.setVisibility(View.GONE);
					noDataHint.setVisibility(View.VISIBLE);
				}else {
					
					listView.setVisibility(View.VISIBLE);
					noDataHint.setVisibility(View.GONE);
				
					// After the increment, page 2 means the first page just arrived, so a new
					// adapter is built; later pages reuse it and only notify.
					if(page == 2){
						initAdapter();
						listView.setAdapter(adapter);
						
					}else if(page>2){
						if (adapter == null) {
							initAdapter();
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
							// Restores the rows that were on screen before the append. For
							// example, with visibleLastIndex 19 and 8 visible rows it selects row
							// 12, the previous first visible row.
							listView.setSelection(visibleLastIndex - visibleItemCount + 1);
						}
					}
				}
				isGetData=false;
				break;
				
			case 2:
				
				if(dialog.isShowing())
					dialog.dismiss();
				// Because getData clears the list, a failed first load or month change shows the
				// empty hint, while a failed next page keeps the loaded rows.
				if(list.isEmpty()){
					listView.setVisibility(View.GONE);
					noDataHint.setVisibility(View.VISIBLE);
				}
				MyToast.t(PartnerSellRecordList.this, errorStr);
				isGetData=false;
				break;

			
			}
		}
	};
	
	private void initAdapter(){
		// The adapter is built only when the month has at least one record; otherwise adapter
		// keeps its previous value.
		if(totalResult>=1){
			if(totalResult<showCount){
				count = totalResult;
			}else{
				count = showCount;
			}
			adapter = new PartnerSellRecordAdapter(PartnerSellRecordList.this, list);
		}
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex;
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			
			// Stops once every page has been fetched (page past totalPage) or while a request is
			// still running.
			if(page>totalPage||isGetData){
				return;
			}
			isGetData =true;
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {

					result = BrokerService.getInstance().getMyInviteOrder(PartnerSellRecordList.this, mHandler, page,year+"-"+month);
					Message msg = new Message();
					if ( "000".equals(result.get("code"))) {
						msg.what = 1;
					} else {
						errorStr = (String) result.get("message");
						msg.what = 2;
					}
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first visible item 10 with 6 rows visible gives last index 15.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
	
	 /**
	 * 将日期格式化为年月字符串
	 */
	public static String getTime(java.util.Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		return format.format(date);
	}
	

}
