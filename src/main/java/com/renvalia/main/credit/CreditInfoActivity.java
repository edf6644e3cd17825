/*
 * Shows the member's credit analysis: a five-label ability chart with a score per dimension and,
 * below it, a list of scoring tasks for the selected label. Each onStart fetches the dimension
 * scores. When that request succeeds or fails, it then fetches the task states for the chart's
 * selected label, and tapping a label shows its note and fetches that label's tasks. Task rows are
 * built from the fixed lists in CreditInfoUtil and merged with server status by dimension id.
 * Tapping an unfinished row goes through infoToJump to the matching screen.
 */
package com.renvalia.main.credit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.carFile.baoyang.CarBaoyangHome;
import com.renvalia.center.ui.CenterConfigActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.DriveDataActivity;
import com.renvalia.entity.AbilityBean;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.main.adapter.CreditInfoAdapter;
import com.renvalia.main.entity.CreditScoreResult;
import com.renvalia.main.entity.DimensionEntity;
import com.renvalia.near.social.SocialHomeActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.publics.AbilityMapView;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用分
 */
public class CreditInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView common_title_txt;
    LinearLayout common_title_back;
    /**
     * 列表
     */
    RecyclerView recycler_view;
    /**
     * 能力图
     */
    AbilityMapView ability_view;
    /**
     * 说明
     */
    TextView tv_lable_info;
    /**
     * 是首开页面
     */
    private boolean isFirstStart = true;

    /*************************************Data******************************************/
    /**
     * 当前默认车辆绑定ID
     */
    private String vehBindId;
    /**
     * 车辆信息缓存
     */
    private String vehbindinfo;
    /**
     * 能力集合
     */
    private ArrayList<AbilityBean> abilityBeans = new ArrayList<>();
    /**
     * 标签图标
     */
    private final int[][] icons = {
            {R.drawable.ic_credit_lable_1, R.drawable.ic_credit_lable_1_grey},
            {R.drawable.ic_credit_lable_2, R.drawable.ic_credit_lable_2_grey},
            {R.drawable.ic_credit_lable_3, R.drawable.ic_credit_lable_3_grey},
            {R.drawable.ic_credit_lable_4, R.drawable.ic_credit_lable_4_grey},
            {R.drawable.ic_credit_lable_5, R.drawable.ic_credit_lable_5_grey}};
    /**
     * 标签名称
     */
    private final String[] titles = new String[]{"身份", "活跃", "消费", "安全", "驾驶"};
    /**
     * 标签说明
     */
    private String[] lable_infos = null;
    /**
     * list
     */
    private List<CreditInfo> list = new ArrayList<>();
    /**
     * 适配器
     */
    private CreditInfoAdapter adapter;
    /**
     * 有无车辆
     */
    private boolean isHaveCar = false;
    /**
     * Filled by initUserCarInfo with the plate of the default bound car under the key carNum, and
     * emptied when no car list is cached.
     */
    private Map<String, String> carMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_info);
        common_title_txt.setText("星程信用分析");
        initState();
        // The label notes are loaded before the views and listeners are set up, so lable_infos is
        // filled before any label can be tapped; no data is requested here, and the first load
        // happens in onStart.
        initData();
        initViews();
        initEvent();
    }

    /**
     * Runs on first open and on every return to this screen, so scores and task states are fetched
     * again after coming back from any screen opened from the list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getDimensionScore();
        // The score request above already fetches the list when it finishes. On later starts the
        // current label's list is also requested directly, while the first start relies on that
        // callback alone.
        if (!isFirstStart) {
            getDimensionTypeList(ability_view.getSelect_position());
        }
        isFirstStart = false;
        initUserCarInfo();
    }

    /**
     * 读取缓存的车辆信息，取出默认车辆的车牌号
     */
    private void initUserCarInfo() {
        // Both values come from shared preferences; vehbindinfo is expected to be a JSON array of
        // bound cars, each with bindId and hphm.
        vehBindId = MySharedData.sharedata_ReadString(this, "defaultBindId");
        vehbindinfo = MySharedData.sharedata_ReadString(this, "vehbindinfo");
        // A missing or empty cache and a cached empty array both end the same way: carMap is
        // cleared and isHaveCar is false.
        if (!TextUtils.isEmpty(vehbindinfo)) {
            try {
                JSONArray jsonArray = new JSONArray(vehbindinfo);
                if (jsonArray.length() > 0) {
                    isHaveCar = true;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temJsonObject = jsonArray.getJSONObject(i);
                        // The car whose bindId equals the saved default id sets carNum. When no
                        // default id is saved, the first car is used. For cars [A, B] with default
                        // B, carNum becomes B's hphm.
                        if (vehBindId.equals(temJsonObject.getString("bindId"))) {
                            carMap.put("carNum", temJsonObject.getString("hphm"));
                        } else if (TextUtils.isEmpty(vehBindId) && i == 0) {
                            carMap.put("carNum", temJsonObject.getString("hphm"));
                        }
                    }
                } else {
                    carMap.clear();
                    isHaveCar = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            carMap.clear();
            isHaveCar = false;
        }
    }

    private void initData() {
        // One note per label, read by label index in the click handler, so this array needs at
        // least five entries in titles order.
        lable_infos = getResources().getStringArray(R.array.credit_lable_info);
    }

    private void initViews() {
        // The list never takes focus on touch and has nested scrolling turned off, so it does not
        // dispatch nested scroll events to a scrolling parent.
        recycler_view.setFocusableInTouchMode(false);
        recycler_view.requestFocus();
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on the empty list field. Each status load later swaps in a new list
        // through setNewData, so the field itself stays empty.
        adapter = new CreditInfoAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CreditInfo creditInfo = (CreditInfo) adapter.getData().get(position);
                // Rows already completed, or that have reached their daily limit, do nothing on
                // tap; other rows navigate by their dimension id.
                if (creditInfo.isComplete()) {
                    return;
                }
                if (creditInfo.isGetDailyCeiling()) {
                    return;
                }
                infoToJump(creditInfo.getId());
            }
        });
        recycler_view.setAdapter(adapter);
        // icons and titles share label order, and each icon row holds a normal and a grey
        // drawable.
        ability_view.setItems(icons, titles);
    }

    private void initEvent() {
        common_title_back.setOnClickListener(this);
        ability_view.setCreditInfoLableListener(new AbilityMapView.CreditInfoLableListener() {
            @Override
            public void onLableClick(int position, String lable) {
                // position indexes lable_infos directly, so it must stay within the note array's
                // length.
                tv_lable_info.setText(lable_infos[position]);
                getDimensionTypeList(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 维度分数列表
     */
    private void getDimensionScore() {
        String url = C.dimensionScore;
        String cardId = MySharedData.sharedata_ReadString(this, "cardid");
        HashMap<String, String> dimenMap = new HashMap<>();
        // The member is identified by the cached cardid value.
        dimenMap.put("memberId", cardId);
        // The TypeToken keeps the generic type, so the body is parsed as an LzyResponse wrapping a
        // CreditScoreResult.
        Type resultType = new TypeToken<LzyResponse<CreditScoreResult>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(resultType, this, url, dimenMap, false, new ObserverCallback<CreditScoreResult>() {
            @Override
            public void onSuccess(CreditScoreResult data) throws Exception {
                if (data != null) {
                    // Cleared first so that each onStart replaces the five entries instead of
                    // appending five more. Beans are added in the order 活跃, 消费, 安全, 驾驶, 身份, each
                    // with a score, a total and an icon.
                    abilityBeans.clear();
                    abilityBeans.add(new AbilityBean("活跃", ParseUtil.parseFloat(data.getMemberActivityScore()), ParseUtil.parseFloat(data.getMemberActivityTotalScore()), R.drawable.ic_credit_ability_1));
                    abilityBeans.add(new AbilityBean("消费", ParseUtil.parseFloat(data.getMemberConsumeScore()), ParseUtil.parseFloat(data.getMemberConsumeTotalScore()), R.drawable.ic_credit_ability_2));
                    abilityBeans.add(new AbilityBean("安全", ParseUtil.parseFloat(data.getMemberSafeInfoScore()), ParseUtil.parseFloat(data.getMemberSafeInfoTotalScore()), R.drawable.ic_credit_ability_3));
                    abilityBeans.add(new AbilityBean("驾驶", ParseUtil.parseFloat(data.getMemberDrvInfoScore()), ParseUtil.parseFloat(data.getMemberDrvInfoTotalScore()), R.drawable.ic_credit_ability_4));
                    abilityBeans.add(new AbilityBean("身份", ParseUtil.parseFloat(data.getMemberInfoScore()), ParseUtil.parseFloat(data.getMemberInfoTotalScore()), R.drawable.ic_credit_ability_5));
                    ability_view.setData(abilityBeans);
                }
                // Success and failure both go on to the task list for the selected label, so the
                // list still loads when the scores cannot be fetched.
                getDimensionTypeList(ability_view.getSelect_position());
            }

            @Override
            public void onError(String msg) {
                getDimensionTypeList(ability_view.getSelect_position());
            }
        });
    }

    /**
     * 每个积分维度完成状态
     */
    private void getDimensionTypeList(int position) {
        String url = C.dimensionTypeList;
        String cardId = MySharedData.sharedata_ReadString(this, "cardid");
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", cardId);
        // The server type is one-based: label index 0 (身份) is sent as "1" and index 4 (驾驶) as "5".
        map.put("type", "" + (position + 1));
        Type resultType = new TypeToken<LzyResponse<ArrayList<DimensionEntity>>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(resultType, this, url, map, true, new ObserverCallback<ArrayList<DimensionEntity>>() {
            @Override
            public void onSuccess(ArrayList<DimensionEntity> data) throws Exception {
                // A fresh set of the label's local tasks is built for every response, so merged
                // values never carry over between loads.
                ArrayList<CreditInfo> creditInfoList = CreditInfoUtil.getInfoIndex(position);
                if (data != null) {
                    for (CreditInfo info : creditInfoList) {
                        for (DimensionEntity entity : data) {
                            // Each task takes the first entity with the same dimension id. Tasks
                            // without a match keep their local defaults, and null data shows only
                            // those defaults.
                            if (info.getId().equals(entity.getDimensionId())) {
                                // Gone and always-show rows are never marked complete, whatever
                                // the server says. Other rows count as complete only when
                                // isComplete is exactly "true".
                                if (info.isGone()) {
                                    info.setComplete(false);
                                } else if (info.isAlwaysShowPoint()) {
                                    info.setComplete(false);
                                } else {
                                    info.setComplete("true".equals(entity.getIsComplete()));
                                }
                                info.setGetDailyCeiling("true".equals(entity.getIsGetDailyCeiling()));
                                info.setScore(entity.getScore());
                                info.setNowScore(entity.getNowScore());
                                break;
                            }
                        }
                    }
                }
                adapter.setNewData(creditInfoList);
            }

            // A failed load leaves the list currently shown unchanged.
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 信息跳转
     */
    private void infoToJump(String dimensionId) {
        // Most branches record a statistics point and then open the task's screen. Id 1004, and
        // ids with no branch such as 1006, 1013, 1017, 1020, 1022 and 1023 from CreditInfoUtil, do
        // nothing.
        if ("1002".equals(dimensionId)) {
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10286");
            Intent i = new Intent();
            i.setClass(this, CenterConfigActivity.class);
            startActivity(i);
        } else if ("1003".equals(dimensionId)) {
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10287");
            Intent i = new Intent();
            i.putExtra(AddBusActivity.SOURCE, "星程信用分析");
            i.setClass(this, AddBusActivity.class);
            startActivity(i);
        } else if ("1004".equals(dimensionId)) {
            // 无跳转
        } else if ("1005".equals(dimensionId)) {
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10289");
            Intent i = new Intent();
            i.setClass(this, OilSaveActivity.class);
            startActivity(i);
        } else if ("1007".equals(dimensionId) || "1011".equals(dimensionId) || "1012".equals(dimensionId)) {
            // 1011 and 1012 each record an extra point before the point shared by all three ids.
            if ("1011".equals(dimensionId)) {
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10329");
            }
            if ("1012".equals(dimensionId)) {
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10300");
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10290");
            Intent i = new Intent();
            i.setClass(this, MainActivity.class);
            // With CLEAR_TOP, activities above an existing MainActivity in the task, this one
            // included, are closed. A MyEvent tagged "circles_bottom" is then posted on the
            // default EventBus.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            EventBus.getDefault().post(new MyEvent("circles_bottom"));
        } else if ("1010".equals(dimensionId)) {
            Intent i = new Intent();
            i.setClass(this, SocialHomeActivity.class);
            startActivity(i);
        } else if ("1008".equals(dimensionId)) {
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10301");
            HelpCenterTypeActivity.enter(mContext);
        } else if ("1014".equals(dimensionId)) {
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10291");
            Intent i = new Intent(mContext, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            EventBus.getDefault().post(new MyEvent("mall_bottom"));
            // 1014 and 1015 act alike: they post "mall_bottom" and also finish this activity
            // explicitly.
            this.finish();
        } else if ("1015".equals(dimensionId)) {
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10292");
            Intent i = new Intent(mContext, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            EventBus.getDefault().post(new MyEvent("mall_bottom"));
            this.finish();
        } else if ("1016".equals(dimensionId)) {
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10293");
            startActivity(new Intent(this, CarBaoyangHome.class));
        } else if ("1019".equals(dimensionId)) {
            startActivity(new Intent(this, OilSaveActivity.class));
        } else if ("1021".equals(dimensionId)) {//使用开车赚钱
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10294");
            startActivity(new Intent(this, DriveDataActivity.class));
        } else if ("1009".equals(dimensionId)) {
            //参与线下活动
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10302");
            // Opens the page at C.vip_activity_all with tabIndex=2 appended as a query parameter.
            JumpToPageH5.jump2Normal(this,C.vip_activity_all+"?tabIndex=2");
        }
    }

    /**
     * 点用统计
     */
    @Override
    protected void onActivityDestroyBuried() {
        // Reports the page code P29 through BaseActivity's setBuried.
        setBuried("P29");
    }
}
