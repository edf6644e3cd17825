/*
 * Lists service stores page by page for a chosen package, and lets the user order from a store or
 * open it on a map. onCreate shows a loading dialog and fetches page 1 on a worker thread.
 * initStoreData builds the request, parses one page into row maps and posts them to mHandler,
 * which on the main thread appends them to storeDataList and creates or refreshes the adapter.
 * onScroll records the last visible index, and onScrollStateChanged uses it with page and
 * totalPage to fetch the next page when the list stops at its final row.
 */
package com.renvalia.carFile.baoyang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大保健门店列表
 */
@SuppressLint("HandlerLeak")
public class BaoyangSelStoreActivity extends BaseActivity implements OnScrollListener{

    /**
     * Created on the first successful page and bound to the same storeDataList object, so later
     * pages only need notifyDataSetChanged.
     */
    private BaoyangSelStoreAdapter adapter;

    private ListView storeDataLV;

    /**
     * Backing rows, shared by reference with the adapter: one map per store, with string values
     * keyed by the response field names. Only changed on the main thread, in mHandler.
     */
    private List<Map<String, String>> storeDataList = new ArrayList<>();

    private LinearLayout backLin;
    private LoadingDialog dialog;

    private String errorStr;
    
    /**
     * Static so other screens can read it; each onCreate overwrites it with this launch's
     * "taocanInfo" extra.
     */
    public static String taocanInfo;
    
    private String city;
    
    /**
     * Set in onCreate so BaoyangSelStoreAdapter can call adapterToMap on the live screen.
     */
    public static BaoyangSelStoreActivity instance;
    
    private int visibleLastIndex = 0;   //最后的可视项索引

    private int visibleItemCount;       // 当前窗口可见项总数
    
    /**
     * Next page number to request; starts at 1 and is incremented in initStoreData after each
     * response with code "000".
     */
    private int page = 1;
    
    private boolean isGetData = true;
    
    /**
     * Page count reported by the server; no further load starts once page exceeds it.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_health_sel_store);
        instance = this;
        findViewById();
        dialog.show();
        
        // The network call blocks, so it runs off the main thread and its result comes back only
        // through mHandler.
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				initStoreData();
			}
		}).start();

        onClick();
    }

    private void findViewById() {
    	dialog = new LoadingDialog(this);
        backLin = (LinearLayout) findViewById(R.id.big_health_selstore_back);
        storeDataLV = (ListView) findViewById(R.id.big_health_selstore_listView);
        storeDataLV.setOnScrollListener(this);
        taocanInfo = getIntent().getStringExtra("taocanInfo");
        city = getIntent().getStringExtra("city");
    }

    private void onClick() {
        backLin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoyangSelStoreActivity.this.finish();
            }
        });

        storeDataLV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The adapter's item ids equal positions over this same list, so position indexes
                // the tapped store directly.
                Map<String, String> map = storeDataList.get(position);
				Intent intent = new Intent(BaoyangSelStoreActivity.this, OrderSureActivity.class);
            	// The whole row map travels as one JSON value, so OrderSureActivity gets the store
            	// together with the package info.
            	intent.putExtra("storeInfo", XJson.mapToJsonObj(map));
            	intent.putExtra("taocanInfo", taocanInfo);
            	startActivity(intent);
            }
            
        });
    }
    
    /**
     * Called from the adapter's location button; opens the store map screen with that row, the
     * city and the package info.
     */
    public void adapterToMap(int position) {
    	Intent intent = new Intent(this, BaoyangSelStoreMapActivity.class);
    	intent.putExtra("storeData", XJson.mapToJsonObj(storeDataList.get(position)));
    	intent.putExtra("city", city);
    	intent.putExtra("taocanInfo", taocanInfo);
    	startActivity(intent);
    }

    /**
     * The first call creates and binds the adapter; every later call only refreshes it, because
     * storeDataList was already appended in place.
     */
    private void initAdapter(){
        if(adapter == null){
            adapter = new BaoyangSelStoreAdapter(this, storeDataList, city);
            storeDataLV.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 接口请求门店列表数据
     */
    private void initStoreData(){
        // Runs on a worker thread; parsed rows are handed to the main thread through mHandler,
        // which appends them to storeDataList.
        isGetData = false;
        Message msg = new Message();
        String url = C.getAllStore;
        // Coordinates come from shared data keys "lat_" and "lon_", plus the "storeId" extra, the
        // current page, and fixed sortStr=1 with an empty area. For page 2 the URL ends
        // "&page=2&sortStr=1&area=".
        url += "lat="
                + MySharedData.sharedata_ReadString(this, "lat_")
                + "&lng="
                + MySharedData.sharedata_ReadString(this, "lon_")
                + "&storeId="
                + getIntent().getStringExtra("storeId")
                + "&page="
                + page
                + "&sortStr=1&area=";
        try{
            String reStr = HttpHelper.getJsonData(BaoyangSelStoreActivity.this,
            		url, false, getResources().getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            String code = reObject.getString("code");
            // Only code "000" counts as success; any other code shows the server's "message" text.
            if("000".equals(code)){
            	isGetData = true;
            	JSONObject pageObject = reObject.getJSONObject("page");
            	// page and totalPage are updated before storeList is read. Example: with totalPage
            	// 3, page goes from 1 to 2, so the scroll check allows two more loads.
            	totalPage = pageObject.getInt("totalPage");
            	page++;
                JSONArray reArray = reObject.getJSONArray("storeList");
                // Any missing field throws, the whole page goes to the error path, and no rows
                // from this page are added to the list.
                List<Map<String, String>> pageList = new ArrayList<>();
                for(int i = 0; i < reArray.length(); i++){
                	JSONObject object = reArray.getJSONObject(i);
                	Map<String, String> map = new HashMap<String, String>();
                	map.put("address", object.getString("address"));	
                	map.put("commendInfo", object.getString("commendInfo"));	
                	map.put("distance", object.getString("distance"));	
                	map.put("id", object.getString("id"));	
                	map.put("keyWord", object.getString("keyWord"));	
                	map.put("lat", object.getString("lat"));	
                	map.put("lng", object.getString("lng"));	
                	map.put("logo", object.getString("logo"));	
                	map.put("name", object.getString("name"));	
                	map.put("praiseRate", object.getString("praiseRate"));	
                	map.put("saleNum", object.getString("saleNum"));	
                	map.put("sid", object.getString("sid"));	
                	map.put("storeCredit", object.getString("storeCredit"));	
                	map.put("tel", object.getString("tel"));	
                	pageList.add(map);
                }
                // The rows travel in msg.obj instead of being added here, so storeDataList is
                // never touched off the main thread.
                msg.obj = pageList;
                msg.what = 1;
            }else{
                errorStr = reObject.getString("message");
                msg.what = 2;
            }
        }catch(Exception e){
            e.printStackTrace();
            // Network, parse and missing-field failures all show the same generic toast text.
            errorStr = getResources().getString(R.string.toast_error);
            msg.what = 2;
        }
        // Every path sets what to 1 or 2 before this send, so the dialog is dismissed, if still
        // showing, on success and on failure.
        mHandler.sendMessage(msg);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case 1:
            	try {
            		if(dialog.isShowing()){
            			dialog.dismiss();
            		}
				} catch (Exception e) {}
                // Runs on the main thread, so appending and refreshing here keeps the list and the
                // ListView in step.
                storeDataList.addAll((List<Map<String, String>>) msg.obj);
                initAdapter();
                break;

            case 2:
            	if(dialog.isShowing()){
            		dialog.dismiss();
            	}
                MyToast.t(BaoyangSelStoreActivity.this, errorStr);
                break;
            }
        }
    };
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// adapter is still null until the first page succeeds, so a scroll before that is ignored.
    	if (adapter == null) {
    		return;
    	}
    	// Example: with 20 rows the last index is 19. If onScroll reported first visible 12 and 8
    	// visible, visibleLastIndex is 19, and the next page loads once scrolling stops.
    	int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == itemsLastIndex
                && page <= totalPage) {
        	dialog.show();
        	new Thread(new Runnable() {
    			
    			@Override
    			public void run() {
    				initStoreData();
    			}
    		}).start();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Index of the last row on screen, read by onScrollStateChanged when scrolling settles.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
