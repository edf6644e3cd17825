/*
 * Drives a screen for agency handling of traffic violations: a vertical ticker of recently
 * completed handlings and a swipeable page for each bound car showing its violation count, fines
 * and points. onCreate builds the views, then fills the ticker from a shared-data cache before
 * refreshing it from the server. Each onStart rereads the membership flags and the bound-vehicle
 * JSON; with no car it shows a no-car panel, otherwise it posts for violation data. The response
 * is parsed into violationInfoList with the default car first, turned into prebuilt page views in
 * violationInfoView, and served to the pager by ViolationInfoAdapter. The click handlers on each
 * page look up the matching bind entry in vehbindinfo by bindId to fill the intents they start.
 */
package com.renvalia.carFile.violation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.shop.ui.WebCommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能：代办违章管理
 */
public class CarViolationAgencyActivity extends BaseActivity {

    /**
     * Each child is one notice built from an entry of flipperList; initView sets it to slide new
     * children in from the bottom and old ones out upward.
     */
    private ViewFlipper mViewFlipper; //代办违章处理提示

    /**
     * Holds one page per car; the negative page margin set in initView makes neighbouring pages
     * overlap so their edges stay visible.
     */
    private ViewPager mViewPager;
    private LinearLayout ll_back;
    private ImageView iv_goVip;
    private LinearLayout ll_lookViolation;
    private LinearLayout ll_newViolationTips;
    private LinearLayout ll_jiqiren;

    /**
     * Each entry has the keys "dealDate" and "vehnum"; the list is cleared before each refill,
     * from the cache and then from the server.
     */
    private List<Map<String,String>> flipperList = new ArrayList<>();

    /**
     * One map per car from the violation response, keyed bindId, hphm, brandIco, violationNum,
     * fines, deduction, queryStatus, isCarVerifyPass and, when a bind entry matches, model; the
     * default car sits at index 0.
     */
    private List<Map<String,String>> violationInfoList = new ArrayList<>();
    /**
     * Prebuilt pages that match violationInfoList by index, possibly followed by one add-car page;
     * the adapter reads this list directly.
     */
    private List<View> violationInfoView = new ArrayList<>();

    private ViolationInfoAdapter vioAdapter;


    private ImageView iv_vip;
    private ImageView iv_addCar;

    /**
     * JSON array text of bound vehicles read in onStart; empty or "[]" means no car, and the
     * parser and click handlers search it by bindId.
     */
    private String vehbindinfo = "";
    /**
     * Compared as text against "true"; any other stored value counts as no active membership.
     */
    private String isActivate = "";
    
    private RelativeLayout ll_noCar;

    /**
     * The response entry whose bindId equals this value is moved to the front, so its page shows
     * first.
     */
    private String defaultBindId = "";

    /**
     * Every use checks for null, because onDestroy clears it while a request may still be pending.
     */
    private LoadingDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_violation_agency);
        // Created before anything can show it; initView must run before getVioTipsData because the
        // tips rebuild mViewFlipper's children.
        dialog = new LoadingDialog(this);
        initState();
        initView();
        getVioTipsData();
    }


    /**
     * 功能：获取代办违章提示
     */
    private void getVioTipsData(){
        // Cached tips are drawn at once so the ticker has content before the network answers; a
        // JSONException stops this pass before the flipper is rebuilt.
        if(!TextUtils.isEmpty(MySharedData.sharedata_ReadString(CarViolationAgencyActivity.this,"violationTipsInfo"))){
            try {
                flipperList.clear();
                JSONArray jsonArray = new JSONArray(MySharedData.sharedata_ReadString(CarViolationAgencyActivity.this, "violationTipsInfo"));
                for(int i = 0 ; i < jsonArray.length() ; i ++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Map<String,String> map = new HashMap<>();
                    map.put("dealDate",jsonObject.getString("dealDate"));
                    map.put("vehnum",jsonObject.getString("vehnum"));
                    flipperList.add(map);
                }
                // Old children must go first, or each refill would append a second copy of every
                // notice.
                mViewFlipper.removeAllViews();
                initViolateInfo();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String url = null;
        try {
            url = C.violationTipsInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // On success the fresh array overwrites the cache, so the next opening starts from it;
            // onFail does nothing, leaving the cached notices in place.
            MyHttpUtils.getInstance().get(this, false, false, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String s) {
                    KLog.w(s);
                    try {
                        JSONObject json = new JSONObject(s);
                        // When isSuccess is false the list, the cache and the flipper keep their
                        // current contents.
                        if (json.getBoolean("isSuccess")) {
                            JSONArray result_array = json.getJSONArray("resultData");
                            MySharedData.sharedata_WriteString(CarViolationAgencyActivity.this,"violationTipsInfo",result_array.toString());
                            flipperList.clear();
                            for(int i = 0 ; i < result_array.length() ; i++){
                                JSONObject violate_object = result_array.getJSONObject(i);
                                Map<String,String> violateMap = new HashMap<>();
                                violateMap.put("dealDate",violate_object.getString("dealDate"));
                                violateMap.put("vehnum",violate_object.getString("vehnum"));
                                flipperList.add(violateMap);
                            }
                            mViewFlipper.removeAllViews();
                            initViolateInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFail(String message) {
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：初始化代办违章提示
     */
    private void initViolateInfo() {
        // One inflated row per entry; an entry whose vehnum is the plate P and whose dealDate is D
        // shows "P违章办理成功" with D below it.
        for(int i = 0 ; i < flipperList.size() ; i ++){
            String vehnum = flipperList.get(i).get("vehnum");
            String dealDate = flipperList.get(i).get("dealDate");
            // Inflated without a parent, so the row gets its layout parameters from the flipper
            // when it is added.
            View view = getLayoutInflater().inflate(R.layout.violation_agency_home_tips, null);
            TextView tv_dealContent = view.findViewById(R.id.violation_agency_home_tips_tv_violation_dealContent);
            TextView tv_dealTime = view.findViewById(R.id.violation_agency_home_tips_tv_violation_dealTime);
            tv_dealContent.setText(vehnum + "违章办理成功");
            tv_dealTime.setText(dealDate);
            mViewFlipper.addView(view);
        }
    }

    /**
     * Looks up the views and wires the header and panel click handlers; it reads no shared data,
     * which onStart does on every visit.
     */
    private void initView() {
        ll_back = findViewById(R.id.car_violation_agency_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        iv_goVip = findViewById(R.id.car_violation_agency_iv_goVip);
        iv_goVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarViolationAgencyActivity.this , WebCommonActivity.class);
                intent.putExtra("url", C.vipytvip);
                startActivity(intent);
            }
        });

        mViewFlipper = findViewById(R.id.car_violation_agency_vFlipper);
        // Both animations are set once here, so every flip to the next child slides the same way.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_out));

        mViewPager = findViewById(R.id.car_violation_agency_vPager);
        // The page margin is the negated pixel size of the x75 dimension, so adjacent pages
        // overlap by that many pixels.
        mViewPager.setPageMargin(-getResources().getDimensionPixelSize(R.dimen.x75));
        // Keeps up to three pages on each side of the current one attached instead of destroying
        // them while swiping.
        mViewPager.setOffscreenPageLimit(3);
        ll_noCar = findViewById(R.id.car_violation_agency_ll_noCar);
        iv_vip = findViewById(R.id.car_violation_agency_iv_vip);

        iv_addCar = findViewById(R.id.car_violation_agency_iv_addCar);
        // Opens AddBusActivity with no extras, for adding a new car, unlike the per-car change
        // button, which passes cancle 2 and the car's details.
        iv_addCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarViolationAgencyActivity.this , AddBusActivity.class);
                startActivity(intent);
            }
        });


        ll_lookViolation = findViewById(R.id.car_violation_agency_ll_lookViolation);
        ll_lookViolation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ll_newViolationTips = findViewById(R.id.car_violation_agency_ll_newViolationTips);
        ll_newViolationTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ll_jiqiren = findViewById(R.id.car_violation_agency_ll_jiqirenService);
        ll_jiqiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Runs each time the screen becomes visible, so returning from AddBusActivity rereads the
     * bound cars and reloads the pages.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isActivate = MySharedData.sharedata_ReadString(this , "isActivate");
        vehbindinfo = MySharedData.sharedata_ReadString(this , "vehbindinfo");
        defaultBindId = MySharedData.sharedata_ReadString(this, "defaultBindId");

        // With no bound car, the badge shows svip first, then the plain VIP label, and is
        // otherwise hidden; no request is sent.
        if(TextUtils.isEmpty(vehbindinfo) || "[]".equals(vehbindinfo)) {
            if ("true".equals(MySharedData.sharedata_ReadString(this, "svip"))) {
                iv_vip.setBackgroundResource(R.drawable.label_svip_64);
                iv_vip.setVisibility(View.VISIBLE);
            } else if ("true".equals(isActivate)) {
                iv_vip.setBackgroundResource(R.drawable.label_vip_54);
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
            mViewPager.setVisibility(View.GONE);
            ll_noCar.setVisibility(View.VISIBLE);
        }else {
            // With at least one car, the pager replaces the no-car panel and is filled when the
            // violation response arrives.
            mViewPager.setVisibility(View.VISIBLE);
            ll_noCar.setVisibility(View.GONE);
            getVioLationData();
        }
    }


    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before the reference is dropped.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        super.onDestroy();
    }

    /**
     * 功能：获取违章信息
     */
    private void getVioLationData() {
        // Shown only if not already showing, so repeated onStart calls do not stack dialogs.
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
        String get_url = C.getViolationData;
        Map<String,String> map = new HashMap<>();
        // The member id sent to the server is the value stored under the shared-data key "cardid".
        map.put("memberid", MySharedData.sharedata_ReadString(CarViolationAgencyActivity.this,"cardid"));
        // Both the response and failure callbacks dismiss the dialog first, so it never stays up
        // after the request ends.
        MyHttpUtils.getInstance().post(CarViolationAgencyActivity.this, true, true, get_url, map, new MyHttpUtils.XCallBack() {
            @Override
            public void onResponse(String s) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("isSuccess")) {
                        // Entries are collected in a local list, so a JSONException part-way
                        // leaves violationInfoList and the current pages untouched.
                        List<Map<String, String>> parsedList = new ArrayList<>();
                        JSONArray result_array = jsonObject.getJSONArray("resultData");
                        for (int i = 0; i < result_array.length(); i++) {
                            JSONObject violation_object = result_array.getJSONObject(i);
                            Map<String, String> violatMap = new HashMap<>();
                            violatMap.put("bindId", violation_object.getString("bindId"));
                            violatMap.put("hphm", violation_object.getString("hphm"));
                            violatMap.put("brandIco", violation_object.getString("brandIco"));
                            violatMap.put("violationNum", violation_object.getString("violationNum"));
                            violatMap.put("fines", violation_object.getString("fines"));
                            violatMap.put("deduction", violation_object.getString("deduction"));
                            violatMap.put("queryStatus", violation_object.getString("queryStatus"));
                            violatMap.put("isCarVerifyPass", violation_object.getString("isCarVerifyPass")); //isCarVerifyPass：0车辆认证审核未通过，1认证通过
                            // This inner try means an unparsable vehbindinfo drops only the model
                            // key, not the whole car entry; vehbindinfo is the value read in the
                            // last onStart.
                            try {
                                JSONArray array = new JSONArray(vehbindinfo);
                                for (int j = 0; j < array.length(); j++) {
                                    if (violation_object.getString("bindId").equals(array.getJSONObject(j).getString("bindId"))) {
                                        violatMap.put("model", array.getJSONObject(j).getString("model"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Moves the default car to the front: response cars A, B, C with
                            // defaultBindId equal to B's bindId give the order B, A, C.
                            if(defaultBindId.equals(violation_object.getString("bindId"))){
                                parsedList.add(0, violatMap);
                            }else{
                                parsedList.add(violatMap);

                            }
                        }

                        // Both lists are cleared just before the swap, because getViolationInfo
                        // appends to violationInfoView and would otherwise keep stale pages.
                        if (violationInfoList.size() > 0) {
                            violationInfoList.clear();
                        }
                        if (violationInfoView.size() > 0) {
                            violationInfoView.clear();
                        }
                        violationInfoList.addAll(parsedList);
                        getViolationInfo();
                    } else {
                        // A response with isSuccess false shows the server's message as a toast
                        // and leaves the current pages in place.
                        errorImg(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String message) {
                // A failed request only hides the dialog; the previous pages stay on screen.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }

            }
        });


    }



    /**
     * 功能：异常提示
     */
    private void errorImg(String str) {
        MyToast.t(this, str);
    }

    /**
     * 功能：展示违章信息
     */
    private void getViolationInfo() {

        // Builds one page per car in list order, then an optional add-car page, then installs a
        // new adapter.
        for (int i = 0; i < violationInfoList.size(); i++){
            // Copied into a final local because the click handlers below need the index and the
            // loop variable cannot be captured.
            final int position = i ;
            View view = LayoutInflater.from(this).inflate(R.layout.car_violation_agency_list_item, null);
            // This local shadows the field iv_vip and refers to the badge inside the page being
            // built.
            ImageView iv_vip = view.findViewById(R.id.car_violation_agency_list_item_iv_vip); //vip标志
            TextView tv_carNum = view.findViewById(R.id.car_violation_agency_list_item_tv_carNum);//车牌号
            ImageView iv_carImg = view.findViewById(R.id.car_violation_agency_list_item_iv_carImg);//车标
            final ImageView iv_tips = view.findViewById(R.id.car_violation_agency_list_item_iv_tips);//车标提示图标
            LinearLayout ll_modifyCar = view.findViewById(R.id.car_violation_agency_list_item_ll_modifyCar); //车辆变更
            TextView tv_violatNum = view.findViewById(R.id.car_violation_agency_list_item_tv_violation_num); //违章数量
            TextView tv_fkkf = view.findViewById(R.id.car_violation_agency_list_item_tv_fkkf); //罚款扣分
            LinearLayout ll_checkViolation = view.findViewById(R.id.car_violation_agency_list_item_ll_checkViolation); //立即查违章


            //钻石vip

            if ("true".equals(MySharedData.sharedata_ReadString(CarViolationAgencyActivity.this, "svip"))) {
                // Page badges use the same priority as onStart: svip first, then active
                // membership, otherwise hidden.
                iv_vip.setBackgroundResource(R.drawable.label_svip_64);
                iv_vip.setVisibility(View.VISIBLE);
            } else if ("true".equals(isActivate)) {
                iv_vip.setBackgroundResource(R.drawable.label_vip_54);
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }

            try {
                // The brand icon URL is C.picUrl followed by brandIco, cropped to a circle; if the
                // load fails Glide shows car_defult_img.
                Glide.with(this)
                        .load(C.picUrl + violationInfoList.get(i).get("brandIco"))
                        .centerCrop()
                        .error(R.drawable.car_defult_img)
                        .transform(new GlideCircleTransform(this))
                        .into(iv_carImg);
            } catch (Exception e) {
                e.printStackTrace();
            }




            // Defaults to "1" so an entry without the key counts as verified; only exactly "1"
            // hides the warning icon, and "0" or any other value shows it.
            String isCarVerifyPass = "1";
            if(violationInfoList.get(i).containsKey("isCarVerifyPass")){
                isCarVerifyPass = violationInfoList.get(i).get("isCarVerifyPass");  //isCarVerifyPass：0车辆认证审核未通过，1认证通过
            }
            if("1".equals(isCarVerifyPass)){
                //认证通过
                iv_tips.setVisibility(View.GONE);
            }else{
                //认证未通过
                iv_tips.setVisibility(View.VISIBLE);
            }

            //车辆变更
           ll_modifyCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Finds the bind entry with this car's bindId, the last match winning, and
                    // sends its details to AddBusActivity with cancle 2; a missing key throws
                    // JSONException and no activity is started.
                    try {
                        int j = 0;
                        JSONArray array = new JSONArray(vehbindinfo);
                        for (int i = 0; i < array.length(); i++) {
                            if (violationInfoList.get(position).get("bindId").equals(array.getJSONObject(i).getString("bindId"))) {
                                j = i;
                            }
                        }
                        Intent intent = new Intent(CarViolationAgencyActivity.this , AddBusActivity.class);
                        intent.putExtra("cancle",2);
                        intent.putExtra("vehBindId",violationInfoList.get(position).get("bindId"));
                        intent.putExtra("carNum",violationInfoList.get(position).get("hphm"));
                        intent.putExtra("regDate",array.getJSONObject(j).getString("regDate"));
                        // The extra named startDate carries the bind entry's bxEndDate, and
                        // cartype below joins brandName and model with a space.
                        intent.putExtra("startDate",array.getJSONObject(j).getString("bxEndDate"));
                        intent.putExtra("vehType",array.getJSONObject(j).getString("hpzl"));
                        intent.putExtra("city",array.getJSONObject(j).getString("nowCity"));
                        intent.putExtra("brand",array.getJSONObject(j).getString("brand"));
                        intent.putExtra("vehSerial",array.getJSONObject(j).getString("clsbh"));
                        intent.putExtra("cartype",array.getJSONObject(j).getString("brandName") + " " + array.getJSONObject(j).getString("model"));
                        intent.putExtra("km",array.getJSONObject(j).getString("driveKm"));
                        intent.putExtra("bsxlx",array.getJSONObject(j).getString("bsxlx"));
                        intent.putExtra("csys",array.getJSONObject(j).getString("csys"));
                        intent.putExtra("gmjg",array.getJSONObject(j).getString("gmjg"));
                        intent.putExtra("endDate",array.getJSONObject(j).getString("endDate"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Values are shown as received; a car with fines 200 and deduction 3 reads "罚款 200  扣分
            // 3".
            tv_carNum.setText(violationInfoList.get(i).get("hphm"));
            tv_violatNum.setText(violationInfoList.get(i).get("violationNum"));
            String fkkf = "罚款 " + violationInfoList.get(i).get("fines") + "  扣分 " + violationInfoList.get(i).get("deduction");
            tv_fkkf.setText(fkkf);

            //代办违章
            ll_checkViolation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the same bindId lookup as the change button and opens
                    // CarViolationHomeActivity with the plate, clsbh and hpzl of the matched
                    // entry.
                    try {
                        int j = 0;
                        JSONArray array = new JSONArray(vehbindinfo);
                        for (int i = 0; i < array.length(); i++) {
                            if (violationInfoList.get(position).get("bindId").equals(array.getJSONObject(i).getString("bindId"))) {
                                j = i;
                            }
                        }
                        Intent intent = new Intent(CarViolationAgencyActivity.this , CarViolationHomeActivity.class);
                        intent.putExtra("carNum", violationInfoList.get(position).get("hphm"));
                        intent.putExtra("vehSerial",array.getJSONObject(j).getString("clsbh"));
                        intent.putExtra("vehType",array.getJSONObject(j).getString("hpzl"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


            // Appended in list order so page i always belongs to violationInfoList entry i.
            violationInfoView.add(view);
        }


        //如果绑定的车辆小于3辆，最后增加添加车辆的View

            if (violationInfoList.size() < 3) {
                // Added only when fewer than three cars are bound: two cars give three pages, and
                // three or more give no add-car page.
                View view = LayoutInflater.from(this).inflate(R.layout.car_violation_agency_no_car_item, null);
                ImageView iv_vip = view.findViewById(R.id.car_violation_agency_iv_vip);
                ImageView iv_addCar = view.findViewById(R.id.car_violation_agency_iv_addCar);


                iv_addCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CarViolationAgencyActivity.this,AddBusActivity.class);
                        startActivity(intent);
                    }
                });
                if ("true".equals(MySharedData.sharedata_ReadString(CarViolationAgencyActivity.this, "svip"))) {
                    iv_vip.setBackgroundResource(R.drawable.label_svip_64);
                    iv_vip.setVisibility(View.VISIBLE);
                } else if ("true".equals(isActivate)) {
                    iv_vip.setBackgroundResource(R.drawable.label_vip_54);
                    iv_vip.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so this page lines up
                    // with car pages that show a badge.
                    iv_vip.setVisibility(View.INVISIBLE);
                }
                violationInfoView.add(view);
            }

        // A new adapter on every rebuild makes the pager read the current page count and drop
        // pages from the previous response.
        vioAdapter = new ViolationInfoAdapter();
        mViewPager.setAdapter(vioAdapter);


    }


    /**
     * 功能：车辆违章信息PagerAdapter
     */
    private class ViolationInfoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count includes the add-car page when one was appended.
            return violationInfoView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is the right match.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are never inflated here; the prebuilt view for this position is attached to
            // the pager and returned as its key.
            container.addView(violationInfoView.get(position));
            return violationInfoView.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; it stays in violationInfoView and is attached again when the
            // user swipes back.
            container.removeView((View)object);
        }
    }
}
