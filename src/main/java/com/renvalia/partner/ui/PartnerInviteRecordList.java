/*
 * Pages through the user's invite records and shows two invite counters above the list. onCreate
 * and onScrollStateChanged each fetch one page on a worker thread with BrokerService.getMyInvite,
 * store the map in the shared result field and post message 1 (code "000") or 2 to mHandler.
 * mHandler runs on the main thread, appends the rows, updates the counters, and builds or
 * refreshes the adapter. onRestart refreshes only the counters, through result2 and message 3.
 */
package com.renvalia.partner.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.partner.adapter.PartnerInviteRecordAdapter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerInviteRecordList extends BaseActivity implements AbsListView.OnScrollListener{
	
	private PartnerInviteRecordAdapter adapter;
	private Dialog dialog ;
	private ListView listView ;
	private TextView noDataHint ,totlePerson,successPerson;
	private LinearLayout noDataHintLin ,personNumLin;
	private int visibleLastIndex = 0;      // 最后的可视项索引  
    private int visibleItemCount;          // 当前窗口可见项总数  
    /**
     * The next page to request. It starts at 1 and is incremented in handleMessage after each
     * successful page, so page == 2 means the first page has just been added.
     */
    private int page =1 ;
    private int totalPage = 1 ;
    private int totalResult=0;
    private int showCount=0;
    private int count=0;
    private String errorStr = "";
    private Map<String, Object> result = new HashMap<String, Object>();
    private Map<String, Object> result2 = new HashMap<String, Object>();
    private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
    /**
     * Starts true so that no scroll can begin a load before the first page returns. Both the
     * success message and the failure message clear it.
     */
    private boolean isGetting = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_invite_record_list);
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PartnerInviteRecordList.this.finish();
			}
		});
		dialog = new LoadingDialog(PartnerInviteRecordList.this) ;
		listView = (ListView)findViewById(R.id.broker_invite_record_listview) ;
		noDataHint = (TextView)findViewById(R.id.broker_invite_record_no) ;
		noDataHintLin = (LinearLayout)findViewById(R.id.broker_invite_record_no_lin) ;
		totlePerson =	(TextView)findViewById(R.id.broker_invite_totole_Person) ;
		successPerson =	(TextView)findViewById(R.id.broker_invite_success_Person) ;
		personNumLin = (LinearLayout) findViewById(R.id.broker_invite_person_num_lin);
		findViewById(R.id.broker_record_invite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PartnerInviteRecordList.this, MyPartnerErWeiMa.class));
			}
		});
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				isGetting = true;
				// Runs off the main thread. result and errorStr are written before sendMessage, so
				// the handler reads them only after they are set.
				result = BrokerService.getInstance().getMyInvite(PartnerInviteRecordList.this, mHandler, page);
				Message msg = new Message();  
				if("000".equals(result.get("code"))){  
					msg.what = 1;
				}else{
					errorStr =  (String) result.get("message") ;
					msg.what = 2;
				}   
				mHandler.sendMessage(msg);  
			}
		}).start();
		listView.setOnScrollListener(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fetches page 1 again only for its counters, into result2, so the paging data in
				// result is left alone. On a failed code msg.what stays 0, and handleMessage
				// ignores it.
				result2 = BrokerService.getInstance().getMyInvite(PartnerInviteRecordList.this, mHandler, 1);
				Message msg = new Message();  
				if("000".equals(result2.get("code"))){  
					msg.what = 3;
				}
				mHandler.sendMessage(msg);  
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){  
        @SuppressWarnings("unchecked")
		@Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case 1:  
            	if(dialog.isShowing()){
            		dialog.dismiss();
            	}
            	isGetting = false;
            	// A first-page response replaces any old rows. Rows from later pages are appended.
            	if(page == 1){
            		list.clear();
            	}
        		page++;
            	List<Map<String, String>> infoList = (List<Map<String, String>>) result.get("list");
        		for(int i =0 ; i<infoList.size() ; i++){
        			list.add(infoList.get(i));
        		}
            	totalPage = (Integer) result.get("totalPage") ;
            	totalResult = (Integer) result.get("totalResult") ;
            	showCount = (Integer) result.get("showCount") ;
				// The counter shows "0" when the value is null, empty or the text "null".
				// Otherwise it shows the value's toString.
				if(!"".equals(result.get("invitCount")) && !"null".equals(result.get("invitCount")) && result.get("invitCount") != null){
					totlePerson.setText(result.get("invitCount").toString());
				}else{
					totlePerson.setText("0");
				}
				if(!"".equals(result.get("invitTotal")) && !"null".equals(result.get("invitTotal")) && result.get("invitTotal") != null){
					successPerson.setText(result.get("invitTotal").toString());
				}else{
					successPerson.setText("0");
				}
            	if(list.size() == 0){
            		listView.setVisibility(View.GONE);
            		noDataHintLin.setVisibility(View.VISIBLE);
            		noDataHint.setText("暂时没有邀请记录");
            	}else{
            		listView.setVisibility(View.VISIBLE);
            		noDataHintLin.setVisibility(View.GONE);
            		// page has already been advanced, so 2 means the first page just loaded and a
            		// fresh adapter is attached. For later pages the existing adapter is
            		// refreshed.
            		if(page==2){
            			initAdapter();
                		//显示
            			listView.setAdapter(adapter);
            		}else if(page >2){
            			if(adapter == null){
	            			initAdapter();
	                		//显示
	            			listView.setAdapter(adapter);
            			}else{
	                		//显示
	            			adapter.notifyDataSetChanged();
	            			// Restores the row that was at the top before the append. For example,
	            			// visibleLastIndex 19 with visibleItemCount 10 selects row 10.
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
            	// The error hint replaces the list only when nothing has been loaded yet. A failed
            	// later page keeps its rows and shows just the toast.
            	if(list.isEmpty()){
            		listView.setVisibility(View.GONE);
            		noDataHintLin.setVisibility(View.VISIBLE);
	    			noDataHint.setText("抱歉，获取数据失败!");
            	}
            	MyToast.t(PartnerInviteRecordList.this, errorStr);
                break;
			case 3:
				
				if(!"".equals(result2.get("invitCount")) && !"null".equals(result2.get("invitCount")) && result2.get("invitCount") != null){
					totlePerson.setText(result2.get("invitCount").toString());
				}else{
					totlePerson.setText("0");
				}
				if(!"".equals(result2.get("invitTotal")) && !"null".equals(result2.get("invitTotal")) && result2.get("invitTotal") != null){
					successPerson.setText(result2.get("invitTotal").toString());
				}else{
					successPerson.setText("0");
				}
				break;
            default:  
                break;  
            }  
        }
	}; 
	
	//定义适配器
	private void initAdapter(){
		// No adapter is made when totalResult is 0. count becomes the smaller of totalResult and
		// showCount, so 7 results with showCount 10 give 7.
		if (totalResult>=1){
			if(totalResult<showCount){
				count = totalResult ;
			}else{
				count =showCount ;
			}
			adapter = new PartnerInviteRecordAdapter(this,list);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, final int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1;    // 数据集最后一项的索引  
	    int lastIndex = itemsLastIndex;
		// Loads the next page only when scrolling stops with the last row visible, page has not
		// passed totalPage and no load is running. For example, with totalPage 3, page becomes 4
		// once page 3 arrives, and loading stops.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&visibleLastIndex == lastIndex&&page<=totalPage && !isGetting){
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					isGetting = true;
					result = BrokerService.getInstance().getMyInvite(PartnerInviteRecordList.this, mHandler, page);
					Message msg = new Message();  
					if("000".equals(result.get("code"))){
						msg.what = 1;
					}else{
						errorStr =  (String) result.get("message") ;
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
        // The last visible row. A first visible row of 5 with 6 rows visible gives 10, and
        // onScrollStateChanged compares this against the adapter's last index.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		
	}
}
