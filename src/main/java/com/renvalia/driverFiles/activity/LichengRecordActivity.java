/*
 * Shows the result screen for one trip. It fetches the trip detail for the trip ID passed in the
 * intent and fills in distance, addresses, times, speeds and event counts. It then draws the
 * converted route, with two end markers, on a Baidu map fitted to the route's bounding box. When
 * the intent's tag extra is non-zero, it also posts a driver-file update: a level-up opens a
 * reward box whose button draws a prize, and otherwise the achievement dialogs are requested. The
 * reward box's view fields are assigned in the two-argument showDialog and then read by
 * drawReward, so drawReward only works after that dialog has been built. A share button opens a
 * chooser between two share URLs, which are handed to a bottom share sheet, and share results come
 * back through onActivityResult.
 */
package com.renvalia.driverFiles.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.UMShareAPI;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.share.ShareBottomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LichengRecordActivity extends BaseActivity{
    private MapView map_rl;
    private LinearLayout df_licheng_all;
    private LinearLayout df_licheng_change;
    private ImageView df_licheng_tubiao;
    private TextView licheng;
    private TextView start_address;
    private TextView end_address;
    private TextView startTime;
    private TextView endTime;
    private LinearLayout df_licheng_middle_ll;
    private TextView all_time;
    private TextView pingjun_speed;
    private TextView high_speed;
    private TextView jiasu_num;
    private TextView shache_num;
    private Button share;

    private BaiduMap mBaiduMap = null;
    /**
     * Copied from the tag intent extra, default 0; any non-zero value makes initView call
     * updateFiles right after starting the trip request.
     */
    private int tag = 0 ;
    /**
     * Converted route points in response order; setMapView draws the polyline through them and
     * places the two markers on the first and last entries.
     */
    private List<LatLng> list_data = new ArrayList<LatLng>();
    /**
     * Bounding box of the route, seeded from the first coordinate and widened by each later one;
     * setMapView centres the map on its midpoint and picks the zoom from its diagonal.
     */
    private double maxLat;
    private double maxLng;
    private double minLat;
    private double minLng;

    /**
     * True while the middle stats row is visible; each tap on df_licheng_change flips this flag
     * and the row's visibility together.
     */
    private boolean isZhankai = true;
    /**
     * Trip identifier from the id extra, used in the detail request and in both share URLs.
     */
    private String tripID;
    LinearLayout ll_back;
    private TextView title;

    private String awardRecordID;

    private String imgUrl;
    private String info;
    /**
     * Built once in onCreate and reused by every share choice; setShareDialog only feeds it new
     * data.
     */
    private ShareBottomDialog shareBottomDialog;
    /**
     * Set by the share chooser just before setShareDialog reads it.
     */
    private String shareUrl;
    private String suddenAcceleration;
    private String suddenBraking;
    private String share_title;
    /**
     * Reward box from the two-argument showDialog; it stays null until a level-up response
     * arrives, and drawReward and onDestroy dismiss it.
     */
    private Dialog boxDialog;
    /**
     * These views belong to the most recently built reward box and are reassigned each time one is
     * built; drawReward writes into them, which is why it must run after showDialog(content, id).
     */
    private TextView titleTv;
    private TextView kmTv;
    private LinearLayout boxLl;
    private TextView moneyTv;
    private TextView coinTv;
    private TextView contentTv;
    private LottieAnimationView boxIv;
    private TextView goTv;
    private TextView bottomTv;
    /**
     * Achievement codes, filled in onCreate and passed one by one to UnlockAchiDialogUtil by
     * getAchievement.
     */
    private List<String> achievements = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_licheng_record);
        initState();
        // The extras are read before initView because initView starts getData with tripID and
        // checks tag straight away.
        tag = getIntent().getIntExtra("tag",0);
        tripID = getIntent().getStringExtra("id");
        initView();
        shareBottomDialog = new ShareBottomDialog(this);
        achievements.add("1005");
        achievements.add("1006");
        achievements.add("1010");
        achievements.add("1011");
        achievements.add("1012");
        //baidu
        StatService.onEvent(this, "017", "行程结果页", 1);
        options = new RequestOptions()
                .dontAnimate()
                .error(R.drawable.default_img_200)
                .placeholder(R.drawable.default_img_200);
    }

    /**
     * Binds views, wires the back, share and collapse handlers, and sizes the map. It then starts
     * the detail request and, for a non-zero tag, the driver-file update; both requests are
     * started back to back and neither waits for the other.
     */
    private void initView()
    {
        ll_back=(LinearLayout) findViewById(R.id.common_title_back);
        title=(TextView) findViewById(R.id.common_title_txt);
        title.setText("里程记录");

        map_rl = (MapView)findViewById(R.id.df_licheng_mapview);
        df_licheng_all = (LinearLayout)findViewById(R.id.df_licheng_all);
        df_licheng_change = (LinearLayout)findViewById(R.id.df_licheng_change);
        df_licheng_tubiao = findViewById(R.id.df_licheng_tubiao);


        licheng = (TextView)findViewById(R.id.df_licheng_licheng);
        start_address = (TextView)findViewById(R.id.df_licheng_start_address);
        end_address = (TextView)findViewById(R.id.df_licheng_end_address);
        startTime = (TextView)findViewById(R.id.df_licheng_start_time);
        endTime = (TextView)findViewById(R.id.df_licheng_end_time);

        df_licheng_middle_ll = (LinearLayout)findViewById(R.id.df_licheng_middle_ll);
        all_time = (TextView)findViewById(R.id.df_licheng_all_time);

        pingjun_speed = (TextView)findViewById(R.id.df_licheng_pingjun_speed);
        high_speed = (TextView)findViewById(R.id.df_licheng_high_speed);
        jiasu_num = (TextView)findViewById(R.id.df_licheng_jiasu_num);
        shache_num = (TextView)findViewById(R.id.df_licheng_shache_num);
        share = findViewById(R.id.df_licheng_btn_share);

        // These extras fill the counts immediately; a successful getData later replaces them with
        // counts taken from the behaviors array.
        jiasu_num.setText(getIntent().getStringExtra("suddenAcceleration"));
        shache_num.setText(getIntent().getStringExtra("suddenBraking"));



        // One condensed typeface loaded from assets is shared by all the numeric fields.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        licheng.setTypeface(mTypeface);
        all_time.setTypeface(mTypeface);
        pingjun_speed.setTypeface(mTypeface);
        high_speed.setTypeface(mTypeface);
        jiasu_num.setTypeface(mTypeface);
        shache_num.setTypeface(mTypeface);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LichengRecordActivity.this.finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        df_licheng_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Collapsing hides df_licheng_middle_ll and swaps the arrow icon; expanding
                    // shows the row again and swaps the icon back.
                    if(isZhankai == true){
                        isZhankai = false;
                        df_licheng_all.setBackgroundResource(R.drawable.df_licheng_bg_566);
                        df_licheng_tubiao.setBackgroundResource(R.drawable.df_licheng_shang);
                        df_licheng_middle_ll.setVisibility(View.GONE);
                    }else{
                        isZhankai = true;
                        df_licheng_tubiao.setBackgroundResource(R.drawable.df_licheng_bg_922);
                        df_licheng_tubiao.setBackgroundResource(R.drawable.df_licheng_xia);
                        df_licheng_middle_ll.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // 地图高度 = 屏幕高度 - 300dp - 状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen","android");
        // getIdentifier looks up the platform's status_bar_height dimen, and its pixel size is
        // subtracted together with Tools.dp2px(this, 300.0) from Tools.getScreenHeight.
        RelativeLayout.LayoutParams map_para = (RelativeLayout.LayoutParams) map_rl.getLayoutParams();
        map_para.height = Tools.getScreenHeight(this)- Tools.dp2px(this,300.0) -getResources().getDimensionPixelSize(resourceId);
        map_rl.setLayoutParams(map_para);

        mBaiduMap =  map_rl.getMap();
        // Only the map's second child is checked; it is hidden when it is an ImageView or
        // ZoomControls and left alone otherwise.
        View child = map_rl.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
        // The built-in zoom buttons and scale bar are turned off.
        map_rl.showZoomControls(false);
        map_rl.showScaleControl(false);
        getData();
        if(tag != 0){
            updateFiles();
        }
    }
    /**
     * Requests the trip detail and, on success, fills the summary fields from resultData.trip,
     * counts behaviors, then converts and collects the coordinates before drawing the route. All
     * parsing sits in one try block, so the first missing key or unparsable number stops every
     * later update, including the map. onError does nothing.
     */
    private void getData(){
        String url = C.tripDetail+"tripID="+tripID;
        MyHttpRequest.getDefault().getRequestCompat(LichengRecordActivity.this,url,null, true,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject resultData = jsonObject.getJSONObject("resultData");
                            JSONObject trip = resultData.getJSONObject("trip");
                            licheng.setText(trip.getString("drivingDistance"));

                            start_address.setText(Tools.getCity(trip.getString("startLocationName")));
                            end_address.setText(Tools.getCity(trip.getString("endLocationName")));

                            // startTime and endTime arrive as strings of epoch milliseconds; the
                            // parsed Long is formatted in the device's default time zone as
                            // month-day hour:minute.
                            SimpleDateFormat myfmt = new SimpleDateFormat("MM-dd HH:mm");
                            long start = Long.parseLong(trip.getString("startTime"));
                            long end = Long.parseLong(trip.getString("endTime"));
                            String startT = myfmt.format(start);
                            String endT = myfmt.format(end);
                            startTime.setText(startT);
                            endTime.setText(endT);
                            all_time.setText(trip.getString("timeCost"));
                            pingjun_speed.setText(trip.getString("avgSpeed"));
                            high_speed.setText(trip.getString("highestSpeed"));
                            JSONArray behaviors = resultData.getJSONArray("behaviors");
                            int addCount = 0;
                            int shaCount = 0;

                            // Every behavior whose name is not exactly suddenAcceleration counts
                            // as braking; for example, the names suddenAcceleration,
                            // suddenBraking, suddenBraking give 1 and 2.
                            for(int i=0;i<behaviors.length();i++){
                                if ("suddenAcceleration".equals(behaviors.getJSONObject(i).getString("behaviorName"))) {
                                    addCount++;
                                }else{
                                    shaCount++;
                                }
                            }
                            jiasu_num.setText(addCount+"");
                            shache_num.setText(shaCount+"");
                            JSONArray coordinates = resultData.getJSONArray("coordinates");
                            for(int i=0;i<coordinates.length();i++){
                                JSONObject item = coordinates.getJSONObject(i);
                                // Entries with an empty latitude are skipped entirely: they are
                                // neither added to list_data nor used for the bounds.
                                if(!TextUtils.isEmpty(item.getString("latitude"))){
                                    // pianyi takes longitude first and latitude second, the
                                    // reverse of the LatLng constructor.
                                    LatLng desPot = pianyi(Double.parseDouble(item.getString("longitude")),Double.parseDouble(item.getString("latitude")));
                                    list_data.add(desPot);
                                    // The bounds are seeded from index 0 of the JSON array, not
                                    // from the first kept point.
                                    if(i == 0){
                                        maxLng = desPot.longitude;
                                        minLng = desPot.longitude;
                                        maxLat = desPot.latitude;
                                        minLat = desPot.latitude;
                                    }else{
                                        if(desPot.longitude > maxLng){
                                            maxLng = desPot.longitude;
                                        }
                                        if(desPot.longitude<minLng){
                                            minLng = desPot.longitude;
                                        }
                                        if(desPot.latitude > maxLat){
                                            maxLat = desPot.latitude;
                                        }
                                        if(desPot.latitude < minLat){
                                            minLat = desPot.latitude;
                                        }
                                    }
                                    // setMapView is called only when the array's last entry has a
                                    // latitude, after every kept point has been added and the
                                    // bounds are final.
                                    if(i == coordinates.length()-1){
                                        setMapView();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String err) {

                    }
                });

    }

    /**
     * 修改档案
     */
    private void updateFiles(){
        // Posts the stored user ID from shared-data key cardid; the response decides between the
        // reward box and the achievement dialogs.
        String url = C.updateDriverFiles;
        Map<String, String> map = new HashMap<>();
        map.put("userID", MySharedData.sharedata_ReadString(LichengRecordActivity.this,"cardid"));
        MyHttpRequest.getDefault().postRequestCompat(LichengRecordActivity.this,url,map,false,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject jsonObject = new JSONObject(data);
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        if(isSuccess){
                            JSONObject jo = jsonObject.getJSONObject("resultData");
                            boolean isExpUp = jo.getBoolean("isExpUp");
                            if(isExpUp){
                                // An empty distance falls back to the text 1; otherwise the
                                // distance string goes through Tools.keepIntDecimal before
                                // display.
                                if(TextUtils.isEmpty(jo.getString("distance"))) {
                                    showDialog("1",jo.getString("awardRecordID"));
                                }else{
                                    showDialog(Tools.keepIntDecimal(jo.getString("distance")),jo.getString("awardRecordID"));
                                }
                            }else{
                                // Without a level-up, the achievement dialogs are requested at
                                // once; with one, they wait until the reward box is tapped closed.
                                getAchievement();
                            }
                        }
                    }

                    @Override
                    public void onError(String err) {

                    }
                });
    }

    /**
     * 领取奖励
     */
    public void drawReward(String id){
        // The driver-file ID comes from shared-data key driverFilesId and the award ID from the
        // updateFiles response; both are appended to the query string.
        String url = C.drawReward+"driverFileID="+
                MySharedData.sharedata_ReadString(LichengRecordActivity.this,"driverFilesId")+"&awardRecordID="+id;
        MyHttpRequest.getDefault().getRequestCompat(LichengRecordActivity.this, url, null, true,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.getBoolean("isSuccess")) {
                                JSONArray jsonArray = object.getJSONObject("resultData").getJSONArray("prizes");
                                // Only the first prize is read. Type 4 splits prizeName at 元 and
                                // type 5 at 积, keeping the text before it, so a name like 10元
                                // shows 10. Any other type, an empty list, isSuccess false or a
                                // JSON error shows a toast and closes the box, while onError only
                                // closes it.
                                if (jsonArray.length() > 0) {//有奖品
                                    if ("4".equals(jsonArray.getJSONObject(0).getString("prizeType"))) {
                                        String[] sp = jsonArray.getJSONObject(0).getString("prizeName").split("元");
                                        // These are the views goTv hid before the call; showing
                                        // them again turns the box into the prize view while the
                                        // animation plays.
                                        bottomTv.setVisibility(View.VISIBLE);
                                        titleTv.setVisibility(View.VISIBLE);
                                        titleTv.setText("恭喜你，获得加油金 !");
                                        boxLl.setVisibility(View.VISIBLE);
                                        moneyTv.setVisibility(View.VISIBLE);
                                        coinTv.setVisibility(View.GONE);
                                        contentTv.setText(Tools.keepIntDecimal(sp[0]));
                                        boxIv.playAnimation();
                                    }else if("5".equals(jsonArray.getJSONObject(0).getString("prizeType"))){
                                        String[] sp = jsonArray.getJSONObject(0).getString("prizeName").split("积");
                                        bottomTv.setVisibility(View.VISIBLE);
                                        titleTv.setVisibility(View.VISIBLE);
                                        titleTv.setText("恭喜你，获得奖励 !");
                                        boxLl.setVisibility(View.VISIBLE);
                                        coinTv.setVisibility(View.VISIBLE);
                                        moneyTv.setVisibility(View.GONE);
                                        contentTv.setText(Tools.keepIntDecimal(sp[0]));
                                        boxIv.playAnimation();
                                    }
                                    else {
                                        MyToast.t(LichengRecordActivity.this, "很遗憾，未抽到奖");
                                        boxDialog.dismiss();
                                        boxIv.cancelAnimation();
                                    }
                                } else {
                                    MyToast.t(LichengRecordActivity.this, "很遗憾，未抽到奖");
                                    boxDialog.dismiss();
                                    boxIv.cancelAnimation();
                                }
                            }else {
                                MyToast.t(LichengRecordActivity.this,object.getString("message"));
                                boxDialog.dismiss();
                                boxIv.cancelAnimation();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyToast.t(LichengRecordActivity.this, "很遗憾，未抽到奖");
                            boxDialog.dismiss();
                            boxIv.cancelAnimation();
                        }
                    }

                    @Override
                    public void onError(String err) {
                        boxDialog.dismiss();
                        boxIv.cancelAnimation();
                    }
                });
    }
    /**
     * Builds a fresh reward box on each call, with content as the distance text. goTv hides the
     * header and calls drawReward with id, and tapping the root view closes the box and then shows
     * the achievement dialogs.
     */
    private void showDialog(String content,String id){
        boxDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward_result, null);
        titleTv =  view.findViewById(R.id.reward_box_title);
        kmTv =  view.findViewById(R.id.reward_box_km);
        boxLl =  view.findViewById(R.id.reward_box_ll);
        moneyTv =  view.findViewById(R.id.reward_box_money);
        coinTv =  view.findViewById(R.id.reward_box_coin);
        contentTv =  view.findViewById(R.id.reward_box_content);
        boxIv =  view.findViewById(R.id.reward_box_iv);
        goTv =  view.findViewById(R.id.reward_box_go);
        bottomTv =  view.findViewById(R.id.reward_box_bottom);

        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        contentTv.setTypeface(mTypeface);
        // The box animation is loaded from lottie_box.json with images from the assets folder, but
        // it is only started by drawReward once a prize of type 4 or 5 comes back.
        boxIv.setImageAssetsFolder("assets");
        boxIv.setAnimation("lottie_box.json");
        goTv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("恭喜你，完成今日目标 !");
        boxLl.setVisibility(View.VISIBLE);
        kmTv.setVisibility(View.VISIBLE);
        contentTv.setText(content);
        // The window attributes and content view are set after show(), because the AlertDialog
        // window is only fully set up once it is shown.
        boxDialog.show();
        Window window = boxDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        // MATCH_PARENT width and height make the transparent window cover the screen, so the root
        // view's click handler catches any tap not handled by a child view.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
        boxDialog.getWindow().setContentView(view);
        view.setOnClickListener(v -> {
            boxDialog.dismiss();
            boxIv.cancelAnimation();
            getAchievement();
        });

        goTv.setOnClickListener(v->{
            goTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            boxLl.setVisibility(View.GONE);
            kmTv.setVisibility(View.INVISIBLE);
            drawReward(id);
        });
    }
    /**
     * 设置地图的显示逻辑
     */
    private void setMapView(){

        // Reads the bounds and list_data filled by getData; any exception, for example from an
        // empty list, is only printed.
        try{
            //计算中心点
            double _zoomLevel = 0;
            double centerLng = (maxLng+minLng)/2;
            double centerLat = (maxLat+minLat)/2;
            // Thresholds in metres, from coarse to fine; the first one smaller than distance sets
            // the zoom to its index plus 4. For 3000 m the first smaller value is 2000 at index
            // 10, giving zoom 14; for 10 m it is 0 at index 16, giving 20; a distance of 0 matches
            // nothing and leaves the zoom at 0.
            int _meters[] = {2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000,500, 100, 50, 20,0};
            LatLng point_max = new LatLng(maxLat, maxLng);
            LatLng point_min = new LatLng(minLat, minLng);
            LatLng point_center = new LatLng(centerLat, centerLng);
            // Diagonal of the bounding box in metres, truncated to an int.
            int distance = (int) DistanceUtil.getDistance(point_max,point_min);
            for (int i = 0; i < 17; i++) {
                if (_meters[i] < distance) {
                    _zoomLevel = i + 4;//缩放级别
                    break;
                }
            }
            //设置地图的中心点和缩放级别
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point_center, (float) _zoomLevel);
            mBaiduMap.animateMapStatus(status);

            OverlayOptions startMarker; //起点图标
            BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromResource(R.drawable.start_licheng);
            //构建MarkerOption，用于在地图上添加Marker
            startMarker = new MarkerOptions().position(list_data.get(list_data.size() - 1)).icon(startBitmap).zIndex((int) _zoomLevel).draggable(true).anchor(0.5f, 0.5f);

            OverlayOptions finishMarker; //终点图标
            BitmapDescriptor finishBitmap = BitmapDescriptorFactory.fromResource(R.drawable.finish_licheng);
            //构建MarkerOption，用于在地图上添加Marker
            finishMarker = new MarkerOptions().position(list_data.get(0)).icon(finishBitmap).zIndex((int) _zoomLevel).draggable(true).anchor(0.5f, 0.5f);

            // 将图标添加到地图上
            List<OverlayOptions> _overlayOptionsList=new ArrayList();
            _overlayOptionsList.add(startMarker);
            _overlayOptionsList.add(finishMarker);
            mBaiduMap.addOverlays(_overlayOptionsList);
            //画折线
            OverlayOptions ooPolyline = new PolylineOptions().width(8).color(0xaa00db8a).points(list_data);
            mBaiduMap.addOverlay(ooPolyline);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts one GPS coordinate into the map's coordinate system with a new CoordinateConverter;
     * any exception is printed and null is returned.
     */
    private LatLng pianyi(double lng,double lat){
        LatLng desLatLng;
        try{
            CoordinateConverter converter =new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            // 待转换坐标
            converter.coord(new LatLng(lat, lng));
             desLatLng  = converter.convert();
        }catch(Exception e){
            desLatLng=null;
            e.printStackTrace();
        }
        return desLatLng;
    }
    RequestOptions options;

    /**
     * 分享弹窗场景选择弹窗
     */
    private void showDialog(){
        // Chooser between a share link without the track and one with it; each choice builds
        // shareUrl from C.webUrl and tripID, updates the bottom sheet and closes this dialog.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.df_licheng_dialog, null);
        ImageView bubaohan = view.findViewById(R.id.df_share_bubaohanbtn);
        ImageView baohan = view.findViewById(R.id.df_share_baohan);
        bubaohan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl = C.webUrl+"/webApp/landing/noTrackShare/?tripID=" + tripID;
                setShareDialog();
                dialog.dismiss();
            }
        });
        baohan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl = C.webUrl+"/webApp/landing/trackShare/?tripID="+tripID;
                setShareDialog();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setDimAmount(0.5f);
        dialog.show();

        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 90% of the display width, for example 972px on a 1080px display; as with the
        // reward box, the content view is set after show().
        p.width = (int) (d.getWidth() * 0.9);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);
        dialog.getWindow().setContentView(view);
    }

    /**
     * 设置分享的dialog
     */
    private void setShareDialog(){
        // Passes the current shareUrl, a drawable and a fixed title and text to the reusable
        // ShareBottomDialog.
        shareBottomDialog.setDataDrawable(false,shareUrl
                ,R.drawable.driver_share,
                "我刚刚获得了一次驾驶奖励","我一直在用管车侠培养良好的驾驶习惯，还有加油金奖励，你也快来吧！");
    }

    /**
     * Calls showAchiCardDialog once per code, in list order.
     */
    private void getAchievement(){
        for(int i = 0;i<achievements.size();i++)
        UnlockAchiDialogUtil.getInstance().showAchiCardDialog(this, achievements.get(i));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open reward box is dismissed here so its window does not outlive the activity; the
        // share SDK is released afterwards.
        if(boxDialog != null && boxDialog.isShowing()){
            boxDialog.dismiss();
        }
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
