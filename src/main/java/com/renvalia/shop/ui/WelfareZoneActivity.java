/*
 * Shows a paged list of promotion goods near the member's stored location and city. Each row has a
 * live countdown to its start or end, and a claim or buy button. onResume reads the member id and
 * city from shared data, resets paging and calls initFuLiData, which builds the request URL and
 * appends each parsed item to fuliList as a string map; pull-down reloads page 1 and pull-up
 * fetches the next page. FuLiListAdapter binds rows from fuliList and records every ViewHolder it
 * creates in mViewHolderList, tagging each with the row position it currently shows. The first
 * bind with data starts a one-second Timer whose ticks go through mHandler to the main thread,
 * where notifyData repaints the countdown of each row found by that tag. Opening a goods page from
 * the row or the member's own welfare page cancels the timer, and onDestroy cancels it too.
 */
package com.renvalia.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.center.ui.MineConsumCodeActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.near.ui.ExploreNearbyActivity;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 福利专区
 */
public class WelfareZoneActivity extends BaseActivity {
    private LinearLayout ll_back;

    /**
     * 定位文本（城市信息）
     */
    private LinearLayout ll_position;
    /**
     * Shows the city that onResume reads from shared data; it is refreshed on every return to this
     * screen.
     */
    private TextView tv_city;

    /**
     * 我的福利入口（跳转时停止福利列表里的倒计时）
     */
    private RelativeLayout rl_myWewelfare;

    /**
     * 福利数量
     */
    private TextView tv_fuli_num;

    /**
     * 无福利数据界面
     */
    private LinearLayout ll_noFuLiData;
    private LinearLayout ll_look_tehui;    //查看精品特惠

    //刷新scrollView
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ILoadingLayout headerLayout; //下拉刷新
    private ILoadingLayout footLayout;   //上拉加载更多

    //福利列表
    private MyListView myListView;
    private FuLiListAdapter adapter;
    /**
     * One string map per goods item, holding the keys copied in initFuLiData. Pages are appended
     * in server order, so index i is both adapter position i and the index that notifyData
     * receives from the handler loop.
     */
    private List<Map<String,String>> fuliList = new ArrayList<>();

    /**
     * City name that onResume reads under a key built from memberid; initFuLiData sends it
     * URL-encoded as the area parameter.
     */
    private String city="";
    /**
     * Value of the "cardid" shared entry, read in onResume and used to build the city key; the
     * request and details URLs read "cardid" again by themselves.
     */
    private String memberid="";

    /**
     * Page to request next. It is reset to 1 by onResume and pull-down, and raised by one for each
     * pull-up that the totalPage check allows.
     */
    private int page=1;
    /**
     * Total page count from the latest successful response; onResume resets it to 0. Pull-up loads
     * more only while page differs from it.
     */
    private int totalPage=0;

    //我的福利数量
    private String myWelfareGoodsCount="";

    //福利列表的定时器
    private Timer timer;

    //存储每个item的ViewHolder
    private List<FuLiListAdapter.ViewHolder> mViewHolderList = new ArrayList<>();

    //上面时间框定时器的Handler
    Handler mHandler = new Handler(){
        // The handler is created while the activity object is built on the main thread, so this
        // method runs there; the Timer's background ticks are handed over here, where views may be
        // touched.
        @Override
        public void handleMessage(Message msg) {
            // Only code 1, sent by the TimerTask started in getView, is handled; any other code is
            // ignored.
            switch (msg.what){
                case 1:
                    // Each tick redraws the countdown of every row.
                    for(int i=0;i<fuliList.size();i++){
                        adapter.notifyData(i);
                    }
                    break;
            }
        }
    };

    /**
     * Only builds and wires the views. The first data request comes from onResume, which Android
     * calls right after onCreate and again on every return.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_zone);

        initState();
        initView();
    }

    /**
     * 初始化UI组件
     */
    private void initView() {
        //返回
        ll_back = (LinearLayout)findViewById(R.id.welfare_zone_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //定位文本（城市信息）
        ll_position = (LinearLayout)findViewById(R.id.wewelfare_zone_ll_position);
        // Opens the city picker. On return, onResume re-reads the stored city for this member and
        // reloads the list from page 1.
        ll_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelfareZoneActivity.this,ChooseCityActivity.class);
                startActivity(intent);
            }
        });
        tv_city = (TextView)findViewById(R.id.wewelfare_zone_tv_position_city);

        //我的福利
        rl_myWewelfare = (RelativeLayout)findViewById(R.id.wewelfare_zone_rl_myWewelfare);
        rl_myWewelfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops and clears the timer before leaving, so it does not keep ticking behind
                // the hidden list. Because the field is then null, the next getView with data
                // starts a fresh timer.
                if(timer!=null){
                    timer.cancel();
                    timer = null;
                }
                Intent intent = new Intent(WelfareZoneActivity.this,MineConsumCodeActivity.class);
                startActivity(intent);
            }
        });
        tv_fuli_num = (TextView)findViewById(R.id.wewelfare_zone_tv_fuli_num);

        //无福利数据
        ll_noFuLiData = (LinearLayout)findViewById(R.id.wewelfare_zone_ll_noFuLiData);

        //去查看精品特惠
        ll_look_tehui = (LinearLayout)findViewById(R.id.wewelfare_zone_ll_look_tehui);
        ll_look_tehui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelfareZoneActivity.this, ExploreNearbyActivity.class);
                startActivity(intent);
            }
        });

        //刷新组件
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.wewelfare_zone_ptrsv);
        // Pull-down restarts at page 1 and pull-up asks for the next page. Both paths end in
        // initFuLiData, whose callbacks call onRefreshComplete to close the indicator.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新
                fuliList.clear();
                // Holders are dropped together with the rows, because their stored positions refer
                // to the old list. notifyData repaints nothing until later getView calls register
                // holders again.
                mViewHolderList.clear();

                // The list is emptied before the request, and the next successful response fills
                // it again from its first row.
                page = 1;
                initFuLiData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载更多
                if(page != totalPage){
                    // Example: with totalPage 3, pulling on page 1 loads page 2 and pulling on
                    // page 2 loads page 3; pulling on page 3 shows the last-page toast instead.
                    page++;
                    initFuLiData();
                }else{
                    MyToast.t(WelfareZoneActivity.this,"已经是最后一页了");
                    // onRefreshComplete is posted with a 200 ms delay, so the footer resets after
                    // this callback has returned rather than from inside it.
                    mPullToRefreshScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshScrollView.onRefreshComplete();
                        }
                    }, 200);
                }
            }
        });
        // BOTH turns on the pull-down header and the pull-up footer, which the two callbacks of
        // the OnRefreshListener2 above rely on.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy for (true, false) affects only the header, and the one for (false, true) only
        // the footer; both get the same loading drawable.
        headerLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

        footLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

        //福利列表
        myListView = (MyListView)findViewById(R.id.wewelfare_zone_myListView);
        // The adapter reads the activity's fuliList directly, so changes to that list reach the
        // screen once notifyDataSetChanged or getView runs.
        adapter = new FuLiListAdapter(WelfareZoneActivity.this);
        myListView.setAdapter(adapter);
    }


    /**
     * Runs after onCreate and each time the screen comes back, for example from the city picker.
     * Each time it reloads page 1 using the member's current city.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // memberid has to be read first, because the city key is built from it: for a member id of
        // 123 the key is "123&_&chooseCity".
        memberid = MySharedData.sharedata_ReadString(WelfareZoneActivity.this, "cardid");
        city = MySharedData.sharedata_ReadString(WelfareZoneActivity.this,memberid+"&_&chooseCity");
        tv_city.setText(city);

        // Rows and holders are dropped and the adapter is notified right away, so the old rows are
        // not shown while page 1 loads.
        fuliList.clear();
        mViewHolderList.clear();

        adapter.notifyDataSetChanged();
        page = 1;
        // totalPage stays 0 until the new response sets it.
        totalPage = 0;
        initFuLiData();
    }


    /**
     * 初始化福利的列表数据
     */
    private void initFuLiData() {
        // The URL is C.welfareAreaHome followed by lat, lng, memberId, area and page. Because
        // "lat=" is appended with no separator, C.welfareAreaHome must end where the first query
        // parameter can start, as in ...lat=<lat>&lng=<lon>&memberId=<cardid>&area=<encoded
        // city>&page=2.
        String url = C.welfareAreaHome;

        //纬度
        if("".equals(MySharedData.sharedata_ReadString(WelfareZoneActivity.this,"lat_"))){
            // 默认纬度	郑州
            url = url + "lat=34.809086";
        }else{
            // A stored "lat_" or "lon_" value is appended exactly as stored; an empty one is
            // replaced by the fixed fallback coordinate above.
            url = url +"lat="+MySharedData.sharedata_ReadString(WelfareZoneActivity.this,"lat_");
        }
        //经度
        if("".equals(MySharedData.sharedata_ReadString(WelfareZoneActivity.this,"lon_"))){
            // 默认经度	郑州
            url = url +"&lng=113.678024";
        }else{
            url = url +"&lng="+MySharedData.sharedata_ReadString(WelfareZoneActivity.this,"lon_");
        }

        // URLEncoder writes non-ASCII characters as UTF-8 percent escapes and spaces as '+'. The
        // platform always supports UTF-8, so the catch is not expected to run; only in that case
        // would city_utf8 stay null.
        String city_utf8 = null;
        try {
            city_utf8 = URLEncoder.encode(city,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 区域	UTF-8转码
        url = url + "&memberId="+MySharedData.sharedata_ReadString(WelfareZoneActivity.this,"cardid")+"&area="+city_utf8+"&page="+page;

        try {
            // The response arrives in either onResponse or onFail. The parse paths that reach
            // their end, and onFail, all call onRefreshComplete to release the pull indicator.
            MyHttpUtils.getInstance().get(WelfareZoneActivity.this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {

                    try {
                        //获取数据成功
                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean throws JSONException when isSuccess is missing or is not a
                        // boolean. The catch below then only prints the error, leaving the list
                        // and the refresh indicator as they were.
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");

                        if (isSuccess) {
                            //获取数据后的操作
                            JSONObject result_object = jsonObject.getJSONObject("resultData");

                            //我的福利数量
                            myWelfareGoodsCount = result_object.getString("myWelfareGoodsCount");

                            //总的页数
                            JSONObject page_object = result_object.getJSONObject("page");
                            // Each response overwrites totalPage, so the pull-up check always
                            // compares page against the latest count.
                            totalPage = page_object.getInt("totalPage");

                            // 福利列表
                            String welfareStr = result_object.getString("welfareGoodsList");

                            // getString returns the text "null" for a JSON null, so this check
                            // separates a real array from a null or empty value before
                            // getJSONArray, which would throw on either.
                            if (!"".equals(welfareStr) && !"null".equals(welfareStr)) {
                                JSONArray welfare_array = result_object.getJSONArray("welfareGoodsList");

                                // Every field is read with getString, which throws when a key is
                                // missing. Rows parsed before such a key stay in fuliList, while
                                // the catch skips the remaining rows and the UI updates that
                                // follow the loop.
                                for (int i = 0; i < welfare_array.length(); i++) {
                                    JSONObject fuli_object = welfare_array.getJSONObject(i);

                                    // A fresh map per item, because each row keeps its own map;
                                    // the values stay strings and getView parses prices and times
                                    // on every bind.
                                    Map<String, String> welfareMap = new HashMap<String, String>();

                                    // 福利地点
                                    welfareMap.put("area",fuli_object.getString("area"));

                                    // 开始时间
                                    welfareMap.put("beginTime",fuli_object.getString("beginTime"));

                                    // 距离
                                    welfareMap.put("distance",fuli_object.getString("distance"));

                                    // 结束时间
                                    welfareMap.put("endTime",fuli_object.getString("endTime"));

                                    // 商品公共id
                                    welfareMap.put("goodsCommonId",fuli_object.getString("goodsCommonId"));

                                    // 商品id
                                    welfareMap.put("goodsId",fuli_object.getString("goodsId"));

                                    // 商品图片
                                    welfareMap.put("goodsImage",fuli_object.getString("goodsImage"));

                                    // 商品名称
                                    welfareMap.put("goodsName",fuli_object.getString("goodsName"));

                                    // 商品价格
                                    welfareMap.put("goodsPrice",fuli_object.getString("goodsPrice"));

                                    // 真实价格     0的话就是免费
                                    welfareMap.put("goodsRealPrice",fuli_object.getString("goodsRealPrice"));

                                    // 纬度
                                    welfareMap.put("lat",fuli_object.getString("lat"));

                                    // 经度
                                    welfareMap.put("lng",fuli_object.getString("lng"));

                                    // 会员id
                                    welfareMap.put("memberId",fuli_object.getString("memberId"));

                                    // 商品模板名称
                                    welfareMap.put("promotionName",fuli_object.getString("promotionName"));

                                    // 类型 0满减 1秒杀 2折扣 3赠品
                                    welfareMap.put("promotionType",fuli_object.getString("promotionType"));

                                    // 剩余数量
                                    welfareMap.put("remain",fuli_object.getString("remain"));

                                    // 自己有没有领取  0为否 1为是
                                    welfareMap.put("isGeted",fuli_object.getString("isGeted"));

                                    // 福利活动类型
                                    welfareMap.put("busiState",fuli_object.getString("busiState"));

                                    // Rows are only appended, never replaced, so later pages add
                                    // to earlier ones; the list is cleared only by onResume and
                                    // pull-down.
                                    fuliList.add(welfareMap);
                                }
                            }

                            mPullToRefreshScrollView.onRefreshComplete();

                            // 设置我的福利数量
                            tv_fuli_num.setText(""+myWelfareGoodsCount+"个");
                            // The check covers the whole accumulated list, not just this page. An
                            // empty list hides the list view and shows the empty-state panel; the
                            // adapter is notified only when rows exist.
                            if(fuliList.size()>0){
                                myListView.setVisibility(View.VISIBLE);
                                ll_noFuLiData.setVisibility(View.GONE);

                                adapter.notifyDataSetChanged();
                            }else{
                                myListView.setVisibility(View.GONE);
                                ll_noFuLiData.setVisibility(View.VISIBLE);
                            }

                        }else {
                            // A response with isSuccess false keeps the current rows and count and
                            // only closes the indicator.
                            mPullToRefreshScrollView.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(String result) {
                    // A failed request leaves fuliList and totalPage unchanged. For a pull-up,
                    // page was already raised before the request and stays raised.
                    mPullToRefreshScrollView.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adapter over the activity's fuliList. Beside normal binding, it keeps the holder registry
     * that the countdown uses. Its context is the activity itself, used for toasts and for Glide.
     */
    class FuLiListAdapter extends BaseAdapter{
        private Context context;

        public FuLiListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count comes straight from fuliList, so it follows adds and clears at once, even
            // before notifyDataSetChanged is called.
            return fuliList.size();
        }

        @Override
        public Object getItem(int position) {
            return fuliList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row. It fills or reuses a ViewHolder and registers it for countdown updates.
         * It then sets the promotion label, the price, the time state with its button, the
         * countdown digits, the image, the name, the condition, the old price, the remaining count
         * and the click target. It also starts the shared timer on the first bind that has data.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            // Without a recycled view, the row is inflated and each child is looked up once; later
            // binds of that view reuse the holder stored in its tag.
            if(convertView == null){
                convertView = LayoutInflater.from(WelfareZoneActivity.this).inflate(R.layout.fuli_list_item,parent,false);

                mViewHolder = new ViewHolder();
                //活动类型
                mViewHolder.tv_huodong_type = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_huodong_type);

                //活动状态（多久结束或者已结束）
                mViewHolder.tv_run_state = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_run_state);

                //多久结束(天数)
                mViewHolder.tv_day_num = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_day_num);
                //多久结束(天)
                mViewHolder.tv_day = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_day);
                //多久结束(小时)
                mViewHolder.tv_hour = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_hour);
                //多久结束(小形状)
                mViewHolder.iv_shape1 = (ImageView)convertView.findViewById(R.id.fuli_list_item_iv_dot_shape1);
                //多久结束(分钟)
                mViewHolder.tv_minute = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_minute);
                //多久结束(小形状)
                mViewHolder.iv_shape2 = (ImageView)convertView.findViewById(R.id.fuli_list_item_iv_dot_shape2);
                //多久结束(秒钟)
                mViewHolder.tv_second = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_second);


                //点击跳转页面
                mViewHolder.ll_goodsInfo = (LinearLayout) convertView.findViewById(R.id.fuli_list_item_ll_goodsInfo);

                //商品图片
                mViewHolder.iv_goodsImg = (ImageView)convertView.findViewById(R.id.fuli_list_item_iv_goodsImg);

                //商品名称
                mViewHolder.tv_goods_name = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_goodsName);

                //使用条件
                mViewHolder.tv_useCondition = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_useCondition);

                //新价格
                mViewHolder.tv_new_price = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_newPrice);

                //旧价格
                mViewHolder.tv_old_price = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_oldPrice);

                //活动剩余
                mViewHolder.tv_remain_num = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_remain_num);

                //活动状态
                mViewHolder.tv_huodong_state = (TextView)convertView.findViewById(R.id.fuli_list_item_tv_huodong_state);

                //活动状态icon
                mViewHolder.iv_huodong_state = (ImageView)convertView.findViewById(R.id.fuli_list_item_iv_huodong_state);

                convertView.setTag(mViewHolder);
            }else {
                mViewHolder = (ViewHolder)convertView.getTag();
            }

            // A holder is added only once, so mViewHolderList has one entry per inflated row view,
            // not one per position.
            if(!mViewHolderList.contains(mViewHolder)){
                mViewHolderList.add(mViewHolder);
            }
            // A holder left in the recycler with this position must not be taken for this row.
            for(ViewHolder holder : mViewHolderList){
                if(holder.position == position){
                    holder.position = -1;
                }
            }
            // Example: holder A showed row 0 and is now reused for row 5, while holder B still
            // carries 5 from an earlier bind. The loop sets B to -1 and A takes 5, so
            // notifyData(5) finds A and notifyData(0) finds nothing.
            mViewHolder.position = position;

            //活动类型 0满减 1秒杀 2折扣 3赠品
            String promotionType = fuliList.get(position).get("promotionType");
            // Values other than 0 to 3 set no text, so a recycled row keeps whatever label it
            // showed before.
            if("0".equals(promotionType)){
                mViewHolder.tv_huodong_type.setText("满减");
            }else if("1".equals(promotionType)){
                mViewHolder.tv_huodong_type.setText("秒杀");
            }else if("2".equals(promotionType)){
                mViewHolder.tv_huodong_type.setText("折扣");
            }else if("3".equals(promotionType)){
                mViewHolder.tv_huodong_type.setText("赠品");
            }

            //新价格  0.00免费
            String goodsRealPrice =  fuliList.get(position).get("goodsRealPrice");
            // parseDouble throws NumberFormatException for text that is not a number, such as
            // "null", and getView does not catch it. Any value equal to zero, such as "0.00", gets
            // the free label.
            if(Double.parseDouble(goodsRealPrice)==0){
                mViewHolder.tv_new_price.setText("免费");
                mViewHolder.tv_new_price.setTextColor(Color.parseColor("#27C084"));
            }else{
                double goodsRealPrice_d = Double.parseDouble(goodsRealPrice);
                // new BigDecimal(double) takes the exact binary value of the double, and setScale
                // then rounds it HALF_UP to two places: "9.9" shows as 9.90 and "19" as 19.00.
                BigDecimal bigDecimal = new BigDecimal(goodsRealPrice_d);
                String goodsRealPriceStr = bigDecimal.setScale(2,bigDecimal.ROUND_HALF_UP).toString();

                mViewHolder.tv_new_price.setText("¥ "+goodsRealPriceStr);
                mViewHolder.tv_new_price.setTextColor(Color.parseColor("#FF8949"));
            }

            //自己是否已领取  0  1
            String isGeted = fuliList.get(position).get("isGeted");
            //获取物品剩余个数  0  ...
            String remain = fuliList.get(position).get("remain");

            //活动的开始时间和结束时间
            String beginTime =  fuliList.get(position).get("beginTime");
            String endTime =  fuliList.get(position).get("endTime");

            // Both values stay 0 when parsing fails. A bad beginTime throws before endTime is
            // read, so both are 0 and the row counts as ended. A bad endTime alone leaves only
            // endTime at 0, so the row is either not started yet or ended.
            long beginTime_l = 0, endTime_l = 0;
            //将字符串时间换成时间戳
            try {
                // The pattern is read in the device's default time zone, and a new formatter is
                // built for each call.
                beginTime_l = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime).getTime();
                endTime_l = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //当前时间
            Long nowTime = new Date().getTime();

            // timeDiffer is the number of milliseconds the digits show. It stays 0 in the ended
            // and sold-out cases, which zeroes the digits below.
            long timeDiffer = 0;
            // There are three time states. Before beginTime, the row counts down to the start.
            // From beginTime to endTime, both inclusive, it counts down to the end. After endTime,
            // it shows the ended stamp.
            if(nowTime < beginTime_l){
                timeDiffer = beginTime_l - nowTime;

                //活动状态（多久开始或者多久结束）
                mViewHolder.tv_run_state.setText("距开始");

                mViewHolder.tv_day_num.setTextColor(Color.parseColor("#00DB8A"));
                mViewHolder.tv_hour.setVisibility(View.VISIBLE);
                mViewHolder.iv_shape1.setVisibility(View.VISIBLE);
                mViewHolder.tv_minute.setVisibility(View.VISIBLE);
                mViewHolder.iv_shape2.setVisibility(View.VISIBLE);
                mViewHolder.tv_second.setVisibility(View.VISIBLE);

                //多久结束(小时)
                mViewHolder.tv_hour.setTextColor(Color.parseColor("#00DB8A"));
                //多久结束(小形状)
                mViewHolder.iv_shape1.setImageResource(R.drawable.dot_green_4);
                //多久结束(分钟)
                mViewHolder.tv_minute.setTextColor(Color.parseColor("#00DB8A"));
                //多久结束(小形状)
                mViewHolder.iv_shape2.setImageResource(R.drawable.dot_green_4);
                //多久结束(秒钟)
                mViewHolder.tv_second.setTextColor(Color.parseColor("#00DB8A"));

                // Before the start, the button always reads as waiting and only shows a toast,
                // whatever isGeted, remain or the price are.
                mViewHolder.tv_huodong_state.setVisibility(View.VISIBLE);
                mViewHolder.iv_huodong_state.setVisibility(View.GONE);
                //该活动状态
                mViewHolder.tv_huodong_state.setText("等待开抢");
                mViewHolder.tv_huodong_state.setBackgroundResource(R.drawable.shape_green_btn);
                //该活动状态的点击事件
                mViewHolder.tv_huodong_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyToast.t(context,"暂未开始");
                    }
                });
            }else if(beginTime_l<=nowTime && nowTime<=endTime_l){
                // Example: with endTime 90 seconds away, timeDiffer is 90,000, which shows as
                // 00:01:30 with the day fields hidden.
                timeDiffer = endTime_l - nowTime;

                //活动状态（多久开始或者多久结束）
                mViewHolder.tv_run_state.setText("距结束");

                mViewHolder.tv_day_num.setTextColor(Color.parseColor("#FF8949"));
                mViewHolder.tv_hour.setVisibility(View.VISIBLE);
                mViewHolder.iv_shape1.setVisibility(View.VISIBLE);
                mViewHolder.tv_minute.setVisibility(View.VISIBLE);
                mViewHolder.iv_shape2.setVisibility(View.VISIBLE);
                mViewHolder.tv_second.setVisibility(View.VISIBLE);

                //多久结束(小时)
                mViewHolder.tv_hour.setTextColor(Color.parseColor("#FF8949"));
                //多久结束(小形状)
                mViewHolder.iv_shape1.setImageResource(R.drawable.dot_orange_4);
                //多久结束(分钟)
                mViewHolder.tv_minute.setTextColor(Color.parseColor("#FF8949"));
                //多久结束(小形状)
                mViewHolder.iv_shape2.setImageResource(R.drawable.dot_orange_4);
                //多久结束(秒钟)
                mViewHolder.tv_second.setTextColor(Color.parseColor("#FF8949"));

                //自己已领取
                if("1".equals(isGeted)){
                    // The member already holds this item, so the claimed stamp replaces the button
                    // while the end countdown keeps running.
                    mViewHolder.tv_huodong_state.setVisibility(View.GONE);
                    mViewHolder.iv_huodong_state.setVisibility(View.VISIBLE);

                    mViewHolder.iv_huodong_state.setImageResource(R.drawable.zhang_yilingqu_120);
                }else if("0".equals(isGeted)) { //自己未领取
                    //剩余等于0，已抢光
                    if ("0".equals(remain)) {
                        // Sold out: setting timeDiffer to 0 zeroes the digits, and hiding the time
                        // fields makes the row read as ended even before endTime.
                        timeDiffer = 0;

                        //活动状态（多久开始或者多久结束）
                        mViewHolder.tv_run_state.setText("已结束");

                        mViewHolder.tv_hour.setVisibility(View.GONE);
                        mViewHolder.iv_shape1.setVisibility(View.GONE);
                        mViewHolder.tv_minute.setVisibility(View.GONE);
                        mViewHolder.iv_shape2.setVisibility(View.GONE);
                        mViewHolder.tv_second.setVisibility(View.GONE);

                        mViewHolder.tv_huodong_state.setVisibility(View.GONE);
                        mViewHolder.iv_huodong_state.setVisibility(View.VISIBLE);

                        mViewHolder.iv_huodong_state.setImageResource(R.drawable.zhang_yiqiangguang_120);
                    } else {
                        //金额0.00 为免费
                        if(Double.parseDouble(goodsRealPrice)==0){
                            // Free items get the claim label and paid items the buy label. Both
                            // buttons open the same details page through toWebView. When isGeted
                            // is neither "0" nor "1", no branch here sets the button.
                            mViewHolder.tv_huodong_state.setVisibility(View.VISIBLE);
                            mViewHolder.iv_huodong_state.setVisibility(View.GONE);
                            //该活动状态
                            mViewHolder.tv_huodong_state.setText("立即领取");
                            mViewHolder.tv_huodong_state.setBackgroundResource(R.drawable.shape_orange_btn);
                            //该活动状态的点击事件
                            mViewHolder.tv_huodong_state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toWebView(position);
                                }
                            });
                        }else{
                            mViewHolder.tv_huodong_state.setVisibility(View.VISIBLE);
                            mViewHolder.iv_huodong_state.setVisibility(View.GONE);
                            //该活动状态
                            mViewHolder.tv_huodong_state.setText("立即抢购");
                            mViewHolder.tv_huodong_state.setBackgroundResource(R.drawable.shape_orange_btn);
                            //该活动状态的点击事件
                            mViewHolder.tv_huodong_state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toWebView(position);
                                }
                            });
                        }
                    }
                }
            }else{
                //活动状态（多久开始或者多久结束）
                mViewHolder.tv_run_state.setText("已结束");

                // Reached after endTime, or when the times failed to parse. The time fields are
                // hidden, the ended stamp is shown, and timeDiffer stays 0.
                mViewHolder.tv_hour.setVisibility(View.GONE);
                mViewHolder.iv_shape1.setVisibility(View.GONE);
                mViewHolder.tv_minute.setVisibility(View.GONE);
                mViewHolder.iv_shape2.setVisibility(View.GONE);
                mViewHolder.tv_second.setVisibility(View.GONE);

                mViewHolder.tv_huodong_state.setVisibility(View.GONE);
                mViewHolder.iv_huodong_state.setVisibility(View.VISIBLE);

                mViewHolder.iv_huodong_state.setImageResource(R.drawable.zhang_yijieshu_120);
            }

            // Splits timeDiffer into units. For example, 93,784,000 ms is 1 day (86,400,000), 2
            // hours (7,200,000), 3 minutes (180,000) and 4 seconds (4,000). The divisors fit in an
            // int, and because timeDiffer is a long, the arithmetic is done in long.
            long days = 0;
            long hours = 0;
            long minutes = 0;
            long seconds = 0;
            if(timeDiffer>0){
                days = timeDiffer / (1000 * 60 * 60 * 24);
                hours = (timeDiffer % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                minutes = (timeDiffer % (1000 * 60 * 60)) / (1000 * 60);
                seconds = (timeDiffer % (1000 * 60)) / 1000;
            }else if(timeDiffer ==0){
                days = 0;
                hours = 0;
                minutes = 0;
                seconds = 0;
            }

            // The day fields are shown only when at least one full day remains; otherwise the row
            // starts at hours.
            if(days==0){
                mViewHolder.tv_day_num.setVisibility(View.GONE);
                mViewHolder.tv_day.setVisibility(View.GONE);
            }else{
                mViewHolder.tv_day_num.setVisibility(View.VISIBLE);
                mViewHolder.tv_day.setVisibility(View.VISIBLE);
            }

            // Any unit below 10 gets a leading zero, so 7 shows as "07". Values of 10 or more,
            // including days of 100 or more, print as they are.
            if(days<10){
                mViewHolder.tv_day_num.setText("0"+days);
            }else{
                mViewHolder.tv_day_num.setText(days+"");
            }

            if(hours<10){
                mViewHolder.tv_hour.setText("0"+hours);
            }else{
                mViewHolder.tv_hour.setText(hours+"");
            }


            if(minutes<10){
                mViewHolder.tv_minute.setText("0"+minutes);
            }else{
                mViewHolder.tv_minute.setText(minutes+"");
            }

            if(seconds<10){
                mViewHolder.tv_second.setText("0"+seconds);
            }else{
                mViewHolder.tv_second.setText(seconds+"");
            }

            // One timer serves all rows. The first bind with data starts it; it ticks once per
            // second, starting immediately, and each tick redraws every row.
            if(timer ==null && fuliList.size()>0){
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The message only signals a tick. The TimerTask runs on the Timer's own
                        // thread, so the view updates are left to mHandler on the main thread.
                        Message msg = new Message();
                        msg.what = 1;

                        mHandler.sendMessage(msg);
                    }
                },0,1000);
            }

            //商品图片
            String imgUrl = fuliList.get(position).get("goodsImage");
            try {
                // Glide ties the load to the activity through context. Any exception from starting
                // the load, such as for an activity already destroyed, is swallowed, so the rest
                // of the row still binds.
                Glide.with(context).load(imgUrl).centerCrop().placeholder(R.drawable.home_banner).into(mViewHolder.iv_goodsImg);
            } catch (Exception e) {
            }
            // The grey shape is set as the view's background on every bind, apart from the image
            // that Glide draws into it.
            mViewHolder.iv_goodsImg.setBackgroundResource(R.drawable.shape_grey_bg);

            //商品名称
            mViewHolder.tv_goods_name.setText(fuliList.get(position).get("goodsName"));

            //商品使用条件
            mViewHolder.tv_useCondition.setText(fuliList.get(position).get("promotionName"));

            //旧价格  0.00元   设置中划线
            mViewHolder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The old price uses the same parse and HALF_UP rounding as the real price. It is
            // always shown with the currency sign, even when zero, and parseDouble throws on
            // non-numeric text here too.
            double goodsPrice_d = Double.parseDouble(fuliList.get(position).get("goodsPrice"));
            BigDecimal bigDecimal = new BigDecimal(goodsPrice_d);
            String goodsPriceStr = bigDecimal.setScale(2,bigDecimal.ROUND_HALF_UP).toString();
            mViewHolder.tv_old_price.setText("¥ "+goodsPriceStr);

            //剩余   剩余6
            mViewHolder.tv_remain_num.setText("剩余"+fuliList.get(position).get("remain"));


            //点击跳转页面
            mViewHolder.ll_goodsInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stops the countdown before leaving, as the member welfare entry does. The
                    // next bind with data starts a new timer.
                    if(timer!=null){
                        timer.cancel();
                        timer = null;
                    }

                    Intent intent = new Intent(WelfareZoneActivity.this, WebCommonActivity.class);
                    // noDiscount is "1" when the member already claimed the item, or when an
                    // unclaimed item is sold out; otherwise it stays empty, whether the activity
                    // has started, is running or has ended. isGeted and remain are the values
                    // captured when this row was bound, not re-read at click time.
                    String noDiscount = "";
                    if("1".equals(isGeted)){
                        noDiscount = "1";
                    }else if("0".equals(isGeted)){
                        if("0".equals(remain)){
                            noDiscount = "1";
                        }
                    }
                    //  noDiscount	已经领取：1、已经抢光：1
                    String url = C.goodsInfoWeb + "goodsCommonId=" + fuliList.get(position).get("goodsCommonId") + "&storeName=&storeId=&busiType=" + fuliList.get(position).get("busiState") + "&select=&noDiscount="+noDiscount+"&fromId=shop&memberId=" + MySharedData.sharedata_ReadString(WelfareZoneActivity.this, "cardid");
                    // The details page receives the whole URL as the "url" extra. goodsCommonId
                    // and busiState are read from fuliList at click time, using the position that
                    // was bound.
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Child view references for one inflated row, together with the row position it currently
         * shows.
         */
        class ViewHolder{
            public TextView tv_huodong_type;   //活动type

            public TextView tv_run_state;  //活动状态（多久开始或者多久结束）

            public TextView tv_day_num;  //多久结束(天数)
            public TextView tv_day;  //多久结束(天)
            public TextView tv_hour;     //多久结束(小时)
            public ImageView iv_shape1;  //多久结束(小形状)
            public TextView tv_minute;   //多久结束(分钟)
            public ImageView iv_shape2;  //多久结束(小形状)
            public TextView tv_second;   //多久结束(秒钟)

            public LinearLayout ll_goodsInfo; //点击跳转页面

            public ImageView iv_goodsImg;   //商品图片
            public TextView tv_goods_name;  //商品名称

            public TextView tv_useCondition;  //使用条件

            public TextView tv_new_price;   //新的价格
            public TextView tv_old_price;   //旧的价格

            public TextView tv_remain_num;  //活动剩余

            public TextView tv_huodong_state;  //活动状态
            public ImageView iv_huodong_state;  //活动状态icon

            /**
             * Row index from the latest bind, which notifyData matches against. It is -1 when
             * another holder has taken over this position.
             */
            public int position;  //当前绑定的位置
        }

        /**
         * Redraws only the countdown and state for one row from the current clock. It does nothing
         * when no recorded holder is currently bound to that position.
         */
        public void notifyData(int position){
            // Only the countdown digits, state text and button are repainted here; the price,
            // image, name and remaining count stay as getView set them.
            ViewHolder mViewHolder = null;
            // The loop keeps the last match. getView's clearing leaves at most one holder per
            // position, so there is normally a single match.
            for(ViewHolder holder : mViewHolderList){
                if(holder.position == position){
                    mViewHolder = holder;
                }
            }
            // When no holder carries this position, the tick skips the row until a getView binds
            // it.
            if(mViewHolder != null){

                //新价格 0.00元 为免费
                String goodsRealPrice =  fuliList.get(position).get("goodsRealPrice");

                //自己是否已领取  0  1
                String isGeted = fuliList.get(position).get("isGeted");
                //获取物品剩余个数  0  ...
                String remain = fuliList.get(position).get("remain");

                //活动的开始时间和结束时间
                String beginTime =  fuliList.get(position).get("beginTime");
                String endTime =  fuliList.get(position).get("endTime");

                // The parse rules match getView: on failure both times stay 0, or only endTime
                // does, and the branches below then treat the row accordingly.
                long beginTime_l = 0, endTime_l = 0;
                //将字符串时间换成时间戳
                try {
                    beginTime_l = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginTime).getTime();
                    endTime_l = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //当前时间
                Long nowTime = new Date().getTime();

                long timeDiffer = 0;
                // Unlike getView, the bounds are shifted by one second. A row counts as not
                // started only while at least 1,000 ms remain before beginTime; with beginTime 800
                // ms ahead, it already falls into the active branch and counts toward endTime.
                if(nowTime+1000 <= beginTime_l){        //开始倒计时
                    timeDiffer = beginTime_l - nowTime;

                    //活动状态（多久开始或者多久结束）
                    mViewHolder.tv_run_state.setText("距开始");

                    mViewHolder.tv_day_num.setTextColor(Color.parseColor("#00DB8A"));
                    mViewHolder.tv_hour.setVisibility(View.VISIBLE);
                    mViewHolder.iv_shape1.setVisibility(View.VISIBLE);
                    mViewHolder.tv_minute.setVisibility(View.VISIBLE);
                    mViewHolder.iv_shape2.setVisibility(View.VISIBLE);
                    mViewHolder.tv_second.setVisibility(View.VISIBLE);

                    //多久结束(小时)
                    mViewHolder.tv_hour.setTextColor(Color.parseColor("#00DB8A"));
                    //多久结束(小形状)
                    mViewHolder.iv_shape1.setImageResource(R.drawable.dot_green_4);
                    //多久结束(分钟)
                    mViewHolder.tv_minute.setTextColor(Color.parseColor("#00DB8A"));
                    //多久结束(小形状)
                    mViewHolder.iv_shape2.setImageResource(R.drawable.dot_green_4);
                    //多久结束(秒钟)
                    mViewHolder.tv_second.setTextColor(Color.parseColor("#00DB8A"));

                    mViewHolder.tv_huodong_state.setVisibility(View.VISIBLE);
                    mViewHolder.iv_huodong_state.setVisibility(View.GONE);
                    //该活动状态
                    mViewHolder.tv_huodong_state.setText("等待开抢");
                    mViewHolder.tv_huodong_state.setBackgroundResource(R.drawable.shape_green_btn);
                    //该活动状态的点击事件
                    mViewHolder.tv_huodong_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyToast.t(context,"暂未开始");
                        }
                    });
                } else if(beginTime_l < nowTime+1000 && nowTime+1000 < endTime_l){     //开始倒计时并在活动领取期间
                    // Active only while endTime is more than 1,000 ms ahead. With 500 ms left, the
                    // row goes to the ended branch, whereas getView would still bind it as active
                    // showing 00:00:00.
                    timeDiffer = endTime_l - nowTime;
                    //活动状态（多久开始或者多久结束）
                    mViewHolder.tv_run_state.setText("距结束");

                    mViewHolder.tv_day_num.setTextColor(Color.parseColor("#FF8949"));
                    mViewHolder.tv_hour.setVisibility(View.VISIBLE);
                    mViewHolder.iv_shape1.setVisibility(View.VISIBLE);
                    mViewHolder.tv_minute.setVisibility(View.VISIBLE);
                    mViewHolder.iv_shape2.setVisibility(View.VISIBLE);
                    mViewHolder.tv_second.setVisibility(View.VISIBLE);

                    //多久结束(小时)
                    mViewHolder.tv_hour.setTextColor(Color.parseColor("#FF8949"));
                    //多久结束(小形状)
                    mViewHolder.iv_shape1.setImageResource(R.drawable.dot_orange_4);
                    //多久结束(分钟)
                    mViewHolder.tv_minute.setTextColor(Color.parseColor("#FF8949"));
                    //多久结束(小形状)
                    mViewHolder.iv_shape2.setImageResource(R.drawable.dot_orange_4);
                    //多久结束(秒钟)
                    mViewHolder.tv_second.setTextColor(Color.parseColor("#FF8949"));

                    //自己已领取
                    if("1".equals(isGeted)){
                        mViewHolder.tv_huodong_state.setVisibility(View.GONE);
                        mViewHolder.iv_huodong_state.setVisibility(View.VISIBLE);

                        mViewHolder.iv_huodong_state.setImageResource(R.drawable.zhang_yilingqu_120);
                    }else if("0".equals(isGeted)){       //自己未领取
                        //剩余等于0，已抢光
                        if("0".equals(remain)){
                            // The same sold-out rule as in getView, applied on every tick: the
                            // digits are zeroed and the sold-out stamp replaces the button.
                            timeDiffer = 0;

                            //活动状态（多久开始或者多久结束）
                            mViewHolder.tv_run_state.setText("已结束");

                            mViewHolder.tv_hour.setVisibility(View.GONE);
                            mViewHolder.iv_shape1.setVisibility(View.GONE);
                            mViewHolder.tv_minute.setVisibility(View.GONE);
                            mViewHolder.iv_shape2.setVisibility(View.GONE);
                            mViewHolder.tv_second.setVisibility(View.GONE);

                            mViewHolder.tv_huodong_state.setVisibility(View.GONE);
                            mViewHolder.iv_huodong_state.setVisibility(View.VISIBLE);

                            mViewHolder.iv_huodong_state.setImageResource(R.drawable.zhang_yiqiangguang_120);
                        }else{
                            //金额0.00 为免费
                            if(Double.parseDouble(goodsRealPrice)==0){
                                mViewHolder.tv_huodong_state.setVisibility(View.VISIBLE);
                                mViewHolder.iv_huodong_state.setVisibility(View.GONE);
                                //该活动状态
                                mViewHolder.tv_huodong_state.setText("立即领取");
                                mViewHolder.tv_huodong_state.setBackgroundResource(R.drawable.shape_orange_btn);
                                //该活动状态的点击事件
                                mViewHolder.tv_huodong_state.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toWebView(position);
                                    }
                                });
                            }else{
                                mViewHolder.tv_huodong_state.setVisibility(View.VISIBLE);
                                mViewHolder.iv_huodong_state.setVisibility(View.GONE);
                                //该活动状态
                                mViewHolder.tv_huodong_state.setText("立即抢购");
                                mViewHolder.tv_huodong_state.setBackgroundResource(R.drawable.shape_orange_btn);
                                //该活动状态的点击事件
                                mViewHolder.tv_huodong_state.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toWebView(position);
                                    }
                                });
                            }
                        }
                    }

                }else {                 //活动结束
                    //活动状态（多久开始或者多久结束）
                    mViewHolder.tv_run_state.setText("已结束");

                    // Past the shifted end bound, or with unparsed times, the time fields are
                    // hidden and the ended stamp is shown.
                    mViewHolder.tv_hour.setVisibility(View.GONE);
                    mViewHolder.iv_shape1.setVisibility(View.GONE);
                    mViewHolder.tv_minute.setVisibility(View.GONE);
                    mViewHolder.iv_shape2.setVisibility(View.GONE);
                    mViewHolder.tv_second.setVisibility(View.GONE);

                    mViewHolder.tv_huodong_state.setVisibility(View.GONE);
                    mViewHolder.iv_huodong_state.setVisibility(View.VISIBLE);

                    mViewHolder.iv_huodong_state.setImageResource(R.drawable.zhang_yijieshu_120);
                }

                long days = 0;
                long hours = 0;
                long minutes = 0;
                long seconds = 0;
                // The same split and zero-padding as in getView, recomputed on every tick from the
                // current clock, so the seconds go down by one per tick.
                if(timeDiffer>0){
                    days = timeDiffer / (1000 * 60 * 60 * 24);
                    hours = (timeDiffer % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    minutes = (timeDiffer % (1000 * 60 * 60)) / (1000 * 60);
                    seconds = (timeDiffer % (1000 * 60)) / 1000;
                }else if(timeDiffer ==0){
                    days = 0;
                    hours = 0;
                    minutes = 0;
                    seconds = 0;
                }

                // Once less than a full day remains, a running countdown hides the day fields on
                // the next tick.
                if(days==0){
                    mViewHolder.tv_day_num.setVisibility(View.GONE);
                    mViewHolder.tv_day.setVisibility(View.GONE);
                }else{
                    mViewHolder.tv_day_num.setVisibility(View.VISIBLE);
                    mViewHolder.tv_day.setVisibility(View.VISIBLE);
                }

                if(days<10){
                    mViewHolder.tv_day_num.setText("0"+days);
                }else{
                    mViewHolder.tv_day_num.setText(days+"");
                }

                if(hours<10){
                    mViewHolder.tv_hour.setText("0"+hours);
                }else{
                    mViewHolder.tv_hour.setText(hours+"");
                }


                if(minutes<10){
                    mViewHolder.tv_minute.setText("0"+minutes);
                }else{
                    mViewHolder.tv_minute.setText(minutes+"");
                }

                if(seconds<10){
                    mViewHolder.tv_second.setText("0"+seconds);
                }else{
                    mViewHolder.tv_second.setText(seconds+"");
                }
            }
        }
    }

    /**
     * 使用webview打开商品详情
     */
    private void toWebView(int position) {
        // Called only from the claim and buy buttons, which appear for unclaimed items with stock
        // left during the active period, so noDiscount is sent empty. Unlike the row click, it
        // leaves the timer running.
        Intent intent = new Intent(WelfareZoneActivity.this, WebCommonActivity.class);
        // The same details URL as the row click: goodsCommonId, busiState sent as busiType, and
        // the member id read from "cardid" at call time.
        String url = C.goodsInfoWeb + "goodsCommonId=" + fuliList.get(position).get("goodsCommonId") + "&storeName=&storeId=&busiType=" + fuliList.get(position).get("busiState") + "&select=&noDiscount="+""+"&fromId=shop&memberId=" + MySharedData.sharedata_ReadString(WelfareZoneActivity.this, "cardid");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A Timer keeps its own thread running until cancelled. cancel stops further runs of the
        // TimerTask, so no new ticks are posted once the activity is gone.
        if(timer !=null){
            timer.cancel();
        }
    }
}
