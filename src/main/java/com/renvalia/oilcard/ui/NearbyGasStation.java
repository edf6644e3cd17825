/*
 * Searches Baidu POIs through one PoiSearch whose listener turns each result page into rows. Each
 * row holds name, address, phone, coordinates and a two-decimal kilometre distance from the
 * position stored under lat_ and lon_. The rows are sorted by that distance and shown in the
 * refresh list. getPoiData picks either a nearby search within 5000 m of the stored position or,
 * once a city tile is tapped, a search in that city, both at ten per page and the current page
 * index. Key and click handlers open and close a search mode on the keyword field. Pull-down and
 * load-more step the page and re-query, and upOrDown tells the next result which list edge to
 * hide.
 */
package com.renvalia.oilcard.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.renvalia.R;
import com.renvalia.dbservice.CityCodeService;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.adapter.CityGridAdapter;
import com.renvalia.oilcard.adapter.NearbyGasAdapter;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.RefreshListView;
import com.renvalia.publics.RefreshListViewTwo;
import com.renvalia.publics.SoftKeyboard;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists Baidu POI results for gas stations, either nearby the stored position or within a chosen
 * city, with paging driven by the pull-to-refresh list. The keyword defaults to the fixed station
 * name and is reset to it when the search is cancelled.
 */
public class NearbyGasStation extends BaseActivity implements RefreshListView.OnRefreshListener{
    private RefreshListView listView;
    private NearbyGasAdapter adapter;
    /**
     * One map per POI of the current result page, keyed uid, name, address, phone, lat, lon and
     * km; the listener fills it, bubbleSort reorders it and the adapter shows it.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<Map<String,String>>();
    private PoiSearch mPoiSearch;
    private RelativeLayout listRel,notRel,zhezhaoceng;
    private TextView textView,searchCancel;
    private LoadingDialog dialog=null;
    private String keyword="中国石化加油站";
    /**
     * page is the zero-based page index sent with each query; totalPage is the page count of the
     * last successful result.
     */
    private int page = 0, totalPage;
    /**
     * True after a load-more and false after a pull-down, so hideListView hides the footer or the
     * header once the next result is shown.
     */
    private boolean upOrDown = false;
    private GridView gasGridView;
    private CityGridAdapter cityGridAdapter;
    /**
     * Adcode-to-name pairs read from the city table; it stays the empty map from this initializer
     * if the read throws.
     */
    private Map<String,String> cityMap = new HashMap<String, String>();
    private List<Map<String,String>> cityList= new ArrayList<Map<String,String>>();
    private EditText searchKeywordEdit;
    private LinearLayout back,searchLin,addLin;            
    /**
     * iskeySearch is true while the search field is open and is cleared after the first Enter is
     * handled; isCityPoi switches getPoiData to the city search once a city is tapped.
     */
    private boolean iskeySearch = true,isCityPoi=false;
    /**
     * Name of the tapped city, passed as the city of the city search.
     */
    private String admName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_gas_station);
        // Clears the stored city code each time the screen opens; only a city tap writes a new
        // one.
        MySharedData.sharedata_WriteString(NearbyGasStation.this,"cityCode","");
        // Views and the loading dialog must exist before initPoiSearch, which shows the dialog and
        // sends the first query at once.
        findViewById();
        initPoiSearch();
        onClick();
        // Resets the list's shared static page counter to match page, which starts at 0.
        RefreshListView.page = 0;
        initCityListData();
    }
    
    private void onClick(){
        searchKeywordEdit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Opens search mode, so the next Enter runs a search in dispatchKeyEvent.
                iskeySearch = true;
                searchKeywordEdit.setFocusable(true);
                searchKeywordEdit.setFocusableInTouchMode(true);
                searchKeywordEdit.requestFocus();
                
                zhezhaoceng.setVisibility(View.VISIBLE);
                searchCancel.setVisibility(View.VISIBLE);
                
                addLin.setVisibility(View.GONE);
                
                SoftKeyboard.getInstance().keyboardShow(searchKeywordEdit);
                
                // With the back button hidden, the search bar's left margin shrinks from 100 to 15
                // to take its place; closing the search restores 100.
                back.setVisibility(View.GONE);
                
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.setMargins(15, 0, 120, 0);
                searchLin.setLayoutParams(lp);
            }
        });
        
        searchCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                SoftKeyboard.getInstance().keyboardDown(NearbyGasStation.this,searchKeywordEdit);
                
                zhezhaoceng.setVisibility(View.GONE);
                searchCancel.setVisibility(View.GONE);
                
                searchKeywordEdit.setFocusable(false);
                searchKeywordEdit.setFocusableInTouchMode(false);
                
                back.setVisibility(View.VISIBLE);
                
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.setMargins(100, 0, 120, 0);
                searchLin.setLayoutParams(lp);
                
                searchKeywordEdit.setText("");
                searchKeywordEdit.setHint("请输入路名");
                if(!"中国石化加油站".equals(keyword)){
                    keyword = "中国石化加油站";
                }
                // Re-queries with the default keyword at the current page, even when it was
                // already in use, and without showing the loading dialog.
                getPoiData();
            }
        });
        
        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    
    /**
     * Consumes every Enter event but searches only while iskeySearch is true. That flag is cleared
     * after the first Enter, so the matching key-up or a repeated Enter sends no second query
     * until the field is tapped again. Back closes an open search instead of being passed on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER ){
            if(iskeySearch){
                SoftKeyboard.getInstance().keyboardDown(NearbyGasStation.this,searchKeywordEdit);
                
                zhezhaoceng.setVisibility(View.GONE);
                searchCancel.setVisibility(View.GONE);
                
                searchKeywordEdit.setFocusable(false);
                searchKeywordEdit.setFocusableInTouchMode(false);
                
                back.setVisibility(View.VISIBLE);
                
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.setMargins(100, 0, 120, 0);
                searchLin.setLayoutParams(lp);
                
                if("".equals(searchKeywordEdit.getText().toString())){
                    keyword = "中国石化加油站";
                }else{
                    // The typed text is put in front of the default keyword, so "X" searches
                    // "X" plus the station name.
                    keyword = searchKeywordEdit.getText().toString()+"中国石化加油站";
                }
                dialog.show();
                // The page index is not reset, so the new keyword is queried at whatever page is
                // current.
                getPoiData();
                iskeySearch = false;
            }
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
            // searchCancel is visible only while search mode is open, so its visibility serves as
            // the open-state test.
            if(searchCancel.getVisibility() ==View.VISIBLE){
                SoftKeyboard.getInstance().keyboardDown(NearbyGasStation.this,searchKeywordEdit);
                
                zhezhaoceng.setVisibility(View.GONE);
                searchCancel.setVisibility(View.GONE);
                
                searchKeywordEdit.setFocusable(false);
                searchKeywordEdit.setFocusableInTouchMode(false);
                
                back.setVisibility(View.VISIBLE);
                
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.setMargins(100, 0, 120, 0);
                searchLin.setLayoutParams(lp);
                
                searchKeywordEdit.setText("");
                searchKeywordEdit.setHint("请输入路名");
                // Unlike the cancel text, Back re-queries only when the keyword differs from the
                // default, so closing an unused search sends no request.
                if(!"中国石化加油站".equals(keyword)){
                    keyword = "中国石化加油站";
                    dialog.show();
                    getPoiData();
                }
                return true;
            }else{
                return super.dispatchKeyEvent(event);
            }
        }else{
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    private void findViewById(){
        listView = (RefreshListView) findViewById(R.id.lnearbygas_listView);
        listRel = (RelativeLayout) findViewById(R.id.nearbygas_listRel);
        notRel = (RelativeLayout) findViewById(R.id.nearbygas_notinfoRel);
        textView = (TextView) findViewById(R.id.nearbygas_textView);
        
        searchLin = (LinearLayout) findViewById(R.id.nearby_gas_search_lin);
        searchKeywordEdit = (EditText) findViewById(R.id.nearby_gas_search_edit);
        searchCancel = (TextView) findViewById(R.id.nearby_gas_search_canceltxt);
        zhezhaoceng = (RelativeLayout) findViewById(R.id.nearby_gas_zhezhaoceng);
        
        back = (LinearLayout) findViewById(R.id.nearbygas_back);
        
        dialog = new LoadingDialog(this);
        listView.setOnRefreshListener(this);
        
        gasGridView = (GridView) findViewById(R.id.nearbygas_gridView);
        // A ColorDrawable of color 0 is fully transparent, so grid taps show no selector
        // highlight.
        gasGridView.setSelector(new ColorDrawable(0));
        
        addLin = (LinearLayout) findViewById(R.id.addLin);
    }
    
    /**
     * Creates a new PoiSearch with its result listener and sends a query at once; a city tap calls
     * this again, so each call replaces the search object.
     */
    private void initPoiSearch(){
        dialog.show();
        mPoiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult result) {
                // Every response, including an error, dismisses the dialog shown before the query.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The keyword is kept, so later page loads use the same query.
                if(result==null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
                    // A null or not-found result shows the no-data panel without touching list, so
                    // the previous rows stay in the hidden list panel.
                    viewVisibility(notRel);
                    textView.setText("暂无数据！");
                    return;
                }
                if(result.error == SearchResult.ERRORNO.NO_ERROR){
                    totalPage = result.getTotalPageNum();
                    // Both copies are updated, so load-more can tell when the last page is
                    // reached.
                    RefreshListView.totalPage = totalPage;
                    List<PoiInfo> poiInfoList = result.getAllPoi();
                    if(poiInfoList != null){
                        // When rows exist they are cleared and the adapter dropped, so each
                        // response replaces the page rather than appending, and initAdapter
                        // attaches a new adapter.
                        if( list.size() > 0 ) {
                            list.clear();
                            adapter = null;
                        }
                        for(int i=0;i<poiInfoList.size();i++){
                            PoiInfo poiInfo = poiInfoList.get(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("uid", poiInfo.uid);
                            map.put("name", poiInfo.name);
                            map.put("address", poiInfo.address);
                            map.put("phone", poiInfo.phoneNum);
                            map.put("lat", String.valueOf(poiInfo.location.latitude));
                            map.put("lon", String.valueOf(poiInfo.location.longitude));
                            LatLng  p1 = poiInfo.location;
                            // The stored lat_ and lon_ texts must parse as doubles here, as in
                            // getPoiData.
                            LatLng  p2 = new LatLng(Double.parseDouble(MySharedData.sharedata_ReadString(NearbyGasStation.this, "lat_")), Double.parseDouble(MySharedData.sharedata_ReadString(NearbyGasStation.this, "lon_")));
                            DecimalFormat df = new DecimalFormat("0.00");
                            // getDistance gives metres; dividing by 1000 and formatting with 0.00
                            // gives kilometres, so 2345.6 m becomes 2.3456 and then "2.35".
                            map.put("km", df.format(DistanceUtil.getDistance(p1, p2)/1000));
                            list.add(map);
                        }
                        // Sorting also hands the rows to the adapter, so it must come after the
                        // loop has filled list.
                        bubbleSort();
                        viewVisibility(listRel);
                    }else{
                        viewVisibility(notRel);
                        textView.setText("暂无数据！");
                    }
                }else{
                    // Any other error code is shown the same way as an empty result.
                    viewVisibility(notRel);
                    textView.setText("暂无数据！");
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {

            }

            @Override
               public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult){
                   
               }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        getPoiData();
    }
    
    /**
     * Sends an asynchronous query whose result arrives in the listener set in initPoiSearch. City
     * mode uses admName with the keyword and no position.
     */
    private void getPoiData(){
        if(isCityPoi){
            mPoiSearch.searchInCity((new PoiCitySearchOption())
                    .city(admName)
                    .keyword(keyword)
                    .pageNum(page)
                    .pageCapacity(10));
        }else{
            PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
            try {
                // If either stored coordinate fails to parse, the catch dismisses the dialog and
                // shows the failure text instead of searching.
                nearbySearchOption.location(new LatLng(Double.parseDouble(MySharedData.sharedata_ReadString(NearbyGasStation.this, "lat_")), Double.parseDouble(MySharedData.sharedata_ReadString(NearbyGasStation.this, "lon_"))));
                nearbySearchOption.keyword(keyword);
                // The radius is in metres, so only stations within 5 km of the stored position are
                // returned.
                nearbySearchOption.radius(5000);
                nearbySearchOption.pageNum(page);
                nearbySearchOption.pageCapacity(10);
                nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
                mPoiSearch.searchNearby(nearbySearchOption);
            } catch (Exception e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }   
                viewVisibility(notRel);
                textView.setText("定位失败！");   
            }
        }
    }
    
    /**
     * Shows exactly one of the list panel and the no-data panel, chosen by the passed view's id;
     * any other view is ignored.
     */
    private void viewVisibility(View view) {
        switch (view.getId()) {
        case R.id.nearbygas_listRel:
            listRel.setVisibility(View.VISIBLE);
            notRel.setVisibility(View.GONE);
            break;
        case R.id.nearbygas_notinfoRel:
            notRel.setVisibility(View.VISIBLE);
            listRel.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
    
    /**
     * Orders rows by ascending km, comparing each position with every later one and swapping when
     * the later value is smaller. BigDecimal.min returns the receiver when both are equal, so the
     * identity test against b2 holds only when b2 is strictly smaller, and equal distances are not
     * swapped. Example: 1.20 then 0.85 gives min 0.85, which is b2, so the two rows swap.
     */
    private void bubbleSort(){
        for(int i=0;i<list.size()-1;i++){
            for(int j=i+1;j<list.size();j++){
                Map<String, String> m1 = list.get(i);
                Map<String, String> m2 = list.get(j);
                BigDecimal b1=new BigDecimal(m1.get("km"));
                BigDecimal b2=new BigDecimal(m2.get("km"));
                if(b1.min(b2)==b2){
                    list.set(i, m2);
                    list.set(j, m1);
                }
            }
        }
        initAdapter();
    }
    
    /**
     * Copies each city entry into cityList under amdCode and amdName for the grid; HashMap
     * iteration has no fixed order, so the grid is not sorted.
     */
    private void initCityGridView(){
        if(cityMap!=null){
            Iterator<Map.Entry<String, String>> ite = cityMap.entrySet().iterator();
            while( ite.hasNext() ){  
                Map.Entry<String, String> entry = ite.next();  
                Map<String, String> map = new HashMap<String, String>();
                map.put("amdCode", entry.getKey());
                map.put("amdName", entry.getValue());
                cityList.add(map);
                }
            cityGridAdapter = new CityGridAdapter(cityList,getApplicationContext());
            gasGridView.setAdapter(cityGridAdapter);
            gasGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position,
                        long id) {
                    // A tap stores the code, hides the overlay, resets paging to the first page
                    // and reruns initPoiSearch in city mode, so later paging stays in that city.
                    Map<String, String> map = (Map<String, String>) cityGridAdapter.getItem(position);
                    String adCode = map.get("amdCode");
                    admName = map.get("amdName");
                    MySharedData.sharedata_WriteString(NearbyGasStation.this,"cityCode", adCode);
                    addLin.setVisibility(View.GONE);
                    zhezhaoceng.setVisibility(View.GONE);
                    cityGridAdapter.notifyDataSetChanged();
                    page = 0;
                    RefreshListViewTwo.page = page;
                    isCityPoi = true;
                    initPoiSearch();
                }
            });
        }
    }
    
    /**
     * Loads the city table before the grid is built, and is called once from onCreate, so cityList
     * is filled once.
     */
    private void initCityListData(){
        try {
            cityMap = CityCodeService.getInstance(this).selInfosForMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String amdCode = MySharedData.sharedata_ReadString(NearbyGasStation.this, "admCode");
        // A missing or empty stored code falls back to a fixed code.
        if("".equals(amdCode) || amdCode==null){
            amdCode = "4101";
        }
        try {
            if(amdCode.length()>5){
                String adCodePrefix = amdCode.substring(0,4).toString();
            }
        } catch (Exception e) {
        }
        initCityGridView();
    }
    
    /**
     * Builds and attaches the adapter when none exists and otherwise refreshes it; either way it
     * hides the refresh edge that started the load.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new NearbyGasAdapter(NearbyGasStation.this, list);
            listView.setAdapter(adapter);
            hideListView();
        } else {
            adapter.notifyDataSetChanged();
            hideListView();
        }
    }
    
    private void hideListView() {
        if (upOrDown) {
            listView.hideFooterView();
        } else {
            listView.hideHeaderView();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nearby_gas_station, menu);
        return true;
    }

    @Override
    public void onDownPullRefresh() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Steps back one page and re-queries; at page 0 no query is sent, but the static
                // page and upOrDown are still updated.
                if (page > 0) {
                    page = page - 1;
                    getPoiData();
                }
                RefreshListView.page = page;
                upOrDown = false;
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

            }

        }.execute();
    }

    @Override
    public void onLoadingMore() {
        // totalPage is a count and pages are zero-based, so paging stops at the last index,
        // totalPage - 1.
        if (page >= totalPage - 1) {
            // At the last page no query is sent, so the footer is hidden here rather than by a
            // result.
            listView.hideFooterView();
        } else {
            // The next page's result replaces the shown rows instead of being appended.
            page = page + 1;
            getPoiData();
        }
        RefreshListView.page = page;
        upOrDown = true;
    }

}
