/*
 * Shows the traffic violation records of one bound car, or a panel that explains why none can be
 * shown. onCreate binds the views and calls init, which sizes the placeholder panels, sets up the
 * list and reads the intent extras. init then asks CarManageUtil whether the car exists; only
 * haveCar goes on to getCarData. getCarData picks the matching car from the stored bound-car JSON
 * into cardata and calls getData, which queries the server, fills vehList and chooses between
 * initSuccessView and initErrorView. cardata, vehList and vioUpdateTime are shared by these steps,
 * and vehList is also the list the adapter draws.
 */
package com.renvalia.carFile.violation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.carFile.CarManageUtil;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.ui.NearPoiActivity;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 公用查询违章查询
 *
 */
public class CarViolationOtherHomeActivity extends BaseActivity {


    /**
     * Top shadow image; the scroll listener set in init shows it once the scroll view is more than
     * 5px from the top.
     */
    @BindView(R.id.violation_other_shadow_up)
    ImageView carViolationOtherBottomShaDowUp;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.car_violation_other_home_error_iv)
    ImageView carViolationOtherHomeErrorIv;
    @BindView(R.id.car_violation_other_home_error_data_tv)
    TextView carViolationOtherHomeErrorDataTv;
    @BindView(R.id.car_violation_other_home_error_edit_tv)
    TextView carViolationOtherHomeErrorEditTv;
    @BindView(R.id.car_violation_other_home_error_edit)
    LinearLayout carViolationOtherHomeErrorEdit;
    @BindView(R.id.car_violation_other_home_vip_update)
    TextView carViolationOtherHomeVipUpdate;
    @BindView(R.id.car_violation_other_home_error_data)
    LinearLayout carViolationOtherHomeErrorData;
    @BindView(R.id.car_violation_other_home_no_data)
    LinearLayout carViolationOtherHomeNoData;
    @BindView(R.id.car_violation_other_home_add_car)
    TextView carViolationOtherHomeAddCar;
    @BindView(R.id.car_violation_other_home_end)
    LinearLayout carViolationOtherHomeEnd;
    @BindView(R.id.car_violation_other_rcv)
    RecyclerView carViolationOtherRcv;


    /**
     * Bottom bar that opens the nearby-store screen; initSuccessView shows it only when there are
     * records and the plate starts with the character it tests.
     */
    @BindView(R.id.ll_car_violate_other_bottom)
    LinearLayout carViolationOtherBottom;
    @BindView(R.id.car_violate_other_bottom_shadow)
    ImageView carViolationOtherBottomShaDow;
    @BindView(R.id.car_violation_top_time)
    TextView carViolationTopTime;
    @BindView(R.id.violation_other_nsl)
    NestedScrollView carViolationOtherRcvNsl;



    /**
     * Filled by getCarData from the stored car list for the matching plate; it stays without
     * "hphm" if no entry matched, and then getData uses intent extras and editErrorCar shows a
     * toast instead.
     */
    private Map<String, String> cardata = new HashMap<String, String>();//车辆基本对象信息
    /**
     * The same list instance is given to ViolationAdapter, so clearing or adding here changes what
     * the list shows after notifyDataSetChanged.
     */
    private List<Map<String, String>> vehList = new ArrayList<Map<String, String>>();//违章信息集合
    /**
     * Starts as the intent's "carNum" extra; getCarData may replace it with the plate of the
     * default bound car.
     */
    private String vehnum = "";//车牌号码
    /**
     * Read from the intent extra of the same name and passed to CarManageUtil.getCarUpdate.
     */
    private String vehBindId = "";//可以bindId,可以用车牌号查
    private LoadingDialog loadingDialog;

    @BindView(R.id.car_violation_top_time_ll)
    LinearLayout carViolationTopTimeLl;
    private ViolationAdapter onlineAdapter;
    private boolean isShowDialog = true;
    LinearLayoutManager layoutManager;

    /**
     * 229dp in pixels; initSuccessView subtracts it, together with 153dp per record, from the
     * screen height to estimate whether the list overflows.
     */
    private int baseHeight;
    /**
     * Set from the first record, then replaced by the response's updateDate when verification
     * passes; shown in the top time text.
     */
    private String vioUpdateTime = "";

    /**
     * Set by the haveCar callback; when false, getCarData switches vehnum to the default bound
     * car.
     */
    private boolean carHave = false;


    /**
     * The content view must be set before ButterKnife.bind, and binding must run before init,
     * which reads the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_violation_other_home);
        ButterKnife.bind(this);
        //添加百度统计
        StatService.onEvent(CarViolationOtherHomeActivity.this, "018", "违章详情页", 1);
        initState();
        init();
    }

    private void init() {

        // A 20dp fallback stays in place before KitKat or when the platform dimen cannot be found.
        int statusBarHeight = Tools.dp2px(this, 20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Looks up the platform's status_bar_height dimension by name; a result of 0 means it
            // does not exist.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = Tools.dp2px(mContext, 20);
            }
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)carViolationOtherHomeNoData.getLayoutParams();
        // The empty panel fills the screen minus 170dp and the status bar; with a 1920px screen,
        // density 3 and a 72px status bar, 1920 - 510 - 72 = 1338px.
        layoutParams.height = Tools.getScreenHeight(this) - Tools.dp2px(this, 170) - statusBarHeight;
        carViolationOtherHomeNoData.setLayoutParams(layoutParams);


        // The error panel gets the same height, so both placeholder states take up the same space.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)carViolationOtherHomeErrorData.getLayoutParams();
        layoutParams2.height = Tools.getScreenHeight(this) - Tools.dp2px(this, 170) - statusBarHeight;
        carViolationOtherHomeErrorData.setLayoutParams(layoutParams2);

        baseHeight = Tools.dp2px(this, 229);
        loadingDialog = new LoadingDialog(this);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        carViolationOtherRcv.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the RecyclerView scrolls with its NestedScrollView parent
        // and does not scroll on its own.
        carViolationOtherRcv.setNestedScrollingEnabled(false);
        carViolationOtherRcv.setFocusable(false);
        carViolationOtherRcv.setHasFixedSize(false);
        // The adapter is built over vehList itself, not over a copy, so later changes to vehList
        // show up after a notify.
        onlineAdapter = new ViolationAdapter(R.layout.weizhang_item, vehList);
        carViolationOtherRcv.setAdapter(onlineAdapter);
        vehnum = getIntent().getStringExtra("carNum");

        vehBindId = getIntent().getStringExtra("vehBindId");
        // Shows the top shadow only when scrollY > 5; a scrollY of 6 shows it and a scrollY of 5
        // hides it.
        carViolationOtherRcvNsl.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 5) {
                    carViolationOtherBottomShaDowUp.setVisibility(View.VISIBLE);
                }else {
                    carViolationOtherBottomShaDowUp.setVisibility(View.GONE);
                }
            }
        });



        // Only haveCar leads on to loading data; noCar and error both show the no-car panel (type
        // -1).
        CarManageUtil.getCarUpdate(this, "", vehBindId, true, new CarManageUtil.CarManage2Listener() {
            @Override
            public void haveCar(boolean isHave) {
                carHave = isHave;
                getCarData();
            }

            @Override
            public void noCar() {
                noCarView();
            }

            @Override
            public void error() {
                noCarView();
            }
        });

    }

    /**
     * Sets the title to the add-vehicle text and shows error type -1, which shows the add-car
     * button.
     */
    private void noCarView() {
        commonTitleTxt.setText("添加车辆");
        initErrorView(-1);
    }


    /**
     * 从本地储存中取数据
     */
    private void getCarData() {
        // The stored "vehbindinfo" value is a JSON array of bound cars.
        String reString = UserInfoService.getInstance(this).getUserInfoById("vehbindinfo");
        try {
            // Strings shorter than 5 characters count as no cars; for example "[]" (length 2) goes
            // straight to noCarView.
            if (!TextUtils.isEmpty(reString) && reString.length() >= 5) {
                JSONArray resultArray = new JSONArray(reString);
                // Cleared first so that a reload from onRestart with no match leaves cardata
                // without "hphm", and getData then falls back to intent extras.
                cardata.clear();
                for (int i = 0; i < resultArray.length(); i ++) {
                    JSONObject json = resultArray.getJSONObject(i);
                    // When there is no plate, or carHave is false, the entry whose bindId equals
                    // the stored "defaultBindId" sets vehnum; this runs before the plate check in
                    // the same pass, so that entry is then copied into cardata.
                    if ((Tools.isNull(vehnum) ||!carHave) && MySharedData.sharedata_ReadString(this, "defaultBindId").equals(json.getString("bindId"))) {

                        vehnum = json.getString("hphm");
                    }

                    // Every entry with a matching plate overwrites cardata, so the last one wins;
                    // a missing key makes getString throw, and the catch below then leaves the
                    // screen unchanged.
                    if (json.getString("hphm").equals(vehnum)) {
                        cardata.put("hpzl", json.getString("hpzl"));
                        cardata.put("hphm", json.getString("hphm"));
                        cardata.put("clsbh", json.getString("clsbh"));
                        cardata.put("cardid", json.getString("cardid"));
                        cardata.put("clImage", json.getString("clImage"));
                        cardata.put("xczImage", json.getString("xczImage"));
                        cardata.put("brand", json.getString("brand"));
                        cardata.put("bindId", json.getString("bindId"));
                        cardata.put("brandName", json.getString("brandName"));
                        cardata.put("chexi", json.getString("chexi"));
                        cardata.put("zichexi", json.getString("zichexi"));
                        cardata.put("year", json.getString("year"));
                        cardata.put("model", json.getString("model"));
                        cardata.put("imgUrl", json.getString("imgUrl"));
                        cardata.put("nowCity", json.getString("nowCity"));
                        cardata.put("driveKm", json.getString("driveKm"));
                        cardata.put("regDate", json.getString("regDate"));
                        // The bxEndDate value is kept under "startDate", and editErrorCar forwards
                        // it to AddBusActivity under that key.
                        cardata.put("startDate", json.getString("bxEndDate"));
                        cardata.put("ccText", json.getString("ccText"));
                        cardata.put("modelCc", json.getString("modelCc"));
                        cardata.put("pkgs", json.getString("pkgs"));
                        cardata.put("vehBindExtId", json.getString("vehBindExtId"));
                        //添加车辆更多信息
                        cardata.put("bsxlx", json.getString("bsxlx"));
                        cardata.put("csys", json.getString("csys"));
                        cardata.put("gmjg", json.getString("gmjg"));
                        cardata.put("endDate", json.getString("endDate"));
                    }
                }
                // Any non-empty array starts the request, even if no entry matched the plate;
                // getData then uses the intent extras.
                if (resultArray.length() > 0) {
                    // The dialog is dismissed in getData's onSuccess and onError callbacks.
                    loadingDialog.show();
                    getData();
                } else {
                    noCarView();
                }
            } else {
                noCarView();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning to this screen, for example from AddBusActivity, reloads the stored cars and
     * queries again, so edits show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getCarData();
    }

    /**
     * @describe 获取违章信息
     */
    private void getData() {
        // The query parameters below are joined onto this base string by plain concatenation.
        String url = C.vehicleAndVioInfo;
        String url2 = "";
        // With no matched car, the title and the plate, serial and type parameters come from
        // intent extras; cardid always comes from shared preferences.
        if (!cardata.containsKey("hphm")) {
            commonTitleTxt.setText(getIntent().getStringExtra("carNum"));
            url2 = url + "hphm=" + getIntent().getStringExtra("carNum") + "&clsbh=" + getIntent().getStringExtra("vehSerial") + "&hpzl=" + getIntent().getStringExtra("vehType") + "&cardid=" + MySharedData.sharedata_ReadString(this, "cardid");
        } else {
            commonTitleTxt.setText(cardata.get("hphm"));
            url2 = url + "hphm=" + cardata.get("hphm") + "&clsbh=" + cardata.get("clsbh") + "&hpzl=" + cardata.get("hpzl") + "&cardid=" + MySharedData.sharedata_ReadString(this, "cardid");
        }
        MyHttpRequest.getRequest(url2, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // The response body is turned back into a JSON string and parsed with
                    // org.json.
                    String responseBody = response.body().toJsonString();
                    JSONObject json = new JSONObject(responseBody);
                    if (json.getBoolean("isSuccess")) {
                        JSONObject resultJson = json.getJSONObject("resultData");
                        //违章数据按车牌号保存本地
                        MySharedData.sharedata_WriteString(CarViolationOtherHomeActivity.this, getIntent().getStringExtra("carNum"), responseBody);

                        // If the response has no "vioinfoList", vehList keeps its earlier rows.
                        if (resultJson.has("vioinfoList")) {
                            JSONArray vioinfoArray = resultJson.getJSONArray("vioinfoList");
                            // Cleared before refilling, so repeated queries from onRestart do not
                            // add the same rows twice.
                            if (vehList != null && vehList.size() > 0) {
                                vehList.clear();
                                onlineAdapter.notifyDataSetChanged();
                            }
                            if (vioinfoArray.length() > 0) {
                                // The first record's time is only a provisional value for
                                // vioUpdateTime.
                                JSONObject temp = vioinfoArray.getJSONObject(0);
                                vioUpdateTime = temp.getString("vioUpdateTime");
                                for(int i = 0;i < vioinfoArray.length();i ++){
                                    temp = vioinfoArray.getJSONObject(i);
                                    Map<String, String> items = new HashMap<String, String>();
                                    items.put("vioUpdateTime", temp.getString("vioUpdateTime"));
                                    items.put("kf", temp.getString("kf"));// 扣分
                                    items.put("jkzt", temp.getString("jkzt"));// 缴款状态
                                    items.put("clbj", temp.getString("clbj"));// 处理标记
                                    items.put("clsj", temp.getString("clsj"));
                                    items.put("xh", temp.getString("xh"));// 序号
                                    items.put("cfje", temp.getString("cfje"));// 罚款金额
                                    items.put("orderSn", temp.getString("orderSn"));// 订单
                                    items.put("wfdz", temp.getString("wfdz"));//违法地址
                                    items.put("wfsj", temp.getString("wfsj"));// 违法时间
                                    items.put("wfxw", temp.getString("wfxw"));// 违法行为
                                    items.put("znj", temp.getString("znj"));// 滞纳金
                                    items.put("ifDeal",temp.getString("ifDeal"));//是否可代办
                                    vehList.add(items);
                                }
                            }


                        }


                        // isCarVerifyPass "1" means success; any other non-empty value is parsed
                        // and passed to initErrorView (for example "5" shows the VIP panel); an
                        // empty value shows type 3. A non-numeric value throws
                        // NumberFormatException, which the generic catch turns into type 3.
                        int violateStatus = -1;
                        if ("1".equals(resultJson.getString("isCarVerifyPass"))) {
                            vioUpdateTime = resultJson.getString("updateDate");
                            initSuccessView();
                        } else if (!Tools.isNull(resultJson.getString("isCarVerifyPass"))) {
                            violateStatus = Integer.parseInt(resultJson.getString("isCarVerifyPass"));
                            initErrorView(violateStatus);
                        } else {
                            //服务器异常
                            initErrorView(3);
                        }

                    } else {
                        //服务器异常
                        initErrorView(3);
                    }
                } catch (JSONException e) {
                    // A parse failure shows the maintenance panel (type 3) and closes the loading
                    // dialog.
                    e.printStackTrace();
                    initErrorView(3);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    initErrorView(3);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            // Only closes the loading dialog; the views keep whatever state they had.
            @Override
            public void onError(Response<LzyResponse> response) {
                super.onError(response);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 数据成功隐藏view，显示rcv
     */
    private void initSuccessView() {

        //错误页隐藏
        carViolationOtherHomeErrorData.setVisibility(View.GONE);

        // The time label is set only when its view is bound.
        if (carViolationTopTime != null) {
            carViolationTopTime.setText("当前车辆违章信息截止到："+vioUpdateTime);
        }
        carViolationTopTimeLl.setVisibility(View.VISIBLE);




        // No records: the empty panel replaces the list, and the end marker, bottom bar and shadow
        // are hidden.
        if (vehList.size() == 0) {
            carViolationOtherHomeNoData.setVisibility(View.VISIBLE);
            carViolationOtherRcv.setVisibility(View.GONE);

            carViolationOtherHomeEnd.setVisibility(View.GONE);
            carViolationOtherBottom.setVisibility(View.GONE);
            carViolationOtherBottomShaDow.setVisibility(View.GONE);
        } else {
            carViolationOtherRcv.setVisibility(View.VISIBLE);
            carViolationOtherHomeNoData.setVisibility(View.GONE);

            carViolationOtherHomeEnd.setVisibility(View.GONE);

            // Estimate: screen height minus baseHeight minus 153dp per row. At density 3 on
            // 1920px, 1920 - 687 - 459n gives 315 for n=2 (fits, marker hidden) and -144 for n=3
            // (marker shown).
            if (Tools.getScreenHeight(this)  - baseHeight - Tools.dp2px(this, 153) * vehList.size() > 0) {
                carViolationOtherHomeEnd.setVisibility(View.GONE);
            } else {
                carViolationOtherHomeEnd.setVisibility(View.VISIBLE);
            }



            // This branch never sets the bottom bar to GONE, so for other plates it keeps the
            // visibility it had before.
            if (vehnum.startsWith("豫")) {
                carViolationOtherBottom.setVisibility(View.VISIBLE);
            }
            carViolationOtherBottomShaDow.setVisibility(View.VISIBLE);

        }

        // Notifies after the visibility changes, so the rows are drawn from the current vehList.
        onlineAdapter.notifyDataSetChanged();

    }


    /**
     * 数据错误显示view
     *
     * @param errorType 错误类型 -1-没有车辆;0-车辆信息有误请检查修改后重新查询;2-车辆信息校验中,请稍候查询;3-后台维护中,请稍后查询;4-夜间暂停服务;5-免费查询次数已用完;6-新能源车辆暂不支持;
     */
    private void initErrorView(int errorType) {
        // Returns without changes while the bound views are null.
        if (carViolationOtherHomeEnd == null)
            return;
        // Hides every content part before showing the error panel, so only one state is visible at
        // a time.
        carViolationOtherHomeEnd.setVisibility(View.GONE);
        carViolationOtherHomeNoData.setVisibility(View.GONE);
        carViolationTopTimeLl.setVisibility(View.GONE);
        carViolationOtherRcv.setVisibility(View.GONE);
        carViolationOtherBottom.setVisibility(View.GONE);
        carViolationOtherBottomShaDow.setVisibility(View.GONE);
        carViolationOtherHomeAddCar.setVisibility(View.GONE);
        if (carViolationOtherHomeErrorData == null)
            return;
        carViolationOtherHomeErrorData.setVisibility(View.VISIBLE);


        // -1 and 0 both hide the VIP button; 0 shows the edit button, while -1 shows the add-car
        // button and no edit button.
        if (errorType == 0 || errorType == -1) {
            //错误或没车
            carViolationOtherHomeVipUpdate.setVisibility(View.GONE);
            if (errorType == 0) {
                carViolationOtherHomeErrorEdit.setVisibility(View.VISIBLE);
                carViolationOtherHomeErrorIv.setBackgroundResource(R.drawable.violation_status_3);
                carViolationOtherHomeErrorDataTv.setText("填写的车辆信息有误\n请检查修改后重新查询");
                carViolationOtherHomeErrorEditTv.setText("立即修改");
            } else {
                carViolationOtherHomeErrorIv.setBackgroundResource(R.drawable.violation_status_4);
                carViolationOtherHomeErrorEdit.setVisibility(View.GONE);
                carViolationOtherHomeAddCar.setVisibility(View.VISIBLE);
                carViolationOtherHomeErrorDataTv.setText("您还没有车辆");
            }

        } else if (errorType == 2) {

            carViolationOtherHomeErrorEdit.setVisibility(View.GONE);
            carViolationOtherHomeVipUpdate.setVisibility(View.GONE);
            carViolationOtherHomeErrorIv.setBackgroundResource(R.drawable.violation_status_2);
            carViolationOtherHomeErrorDataTv.setText("车辆信息校验中\n请稍候查询");
        } else if (errorType == 3) {

            carViolationOtherHomeErrorEdit.setVisibility(View.GONE);
            carViolationOtherHomeVipUpdate.setVisibility(View.GONE);
            carViolationOtherHomeErrorIv.setBackgroundResource(R.drawable.violation_status_3);
            carViolationOtherHomeErrorDataTv.setText("后台维护中\n请稍后查询");
        } else if (errorType == 4) {

            carViolationOtherHomeErrorEdit.setVisibility(View.GONE);
            carViolationOtherHomeVipUpdate.setVisibility(View.GONE);
            carViolationOtherHomeErrorIv.setBackgroundResource(R.drawable.violation_status_4);
            carViolationOtherHomeErrorDataTv.setText("晚间20:00-早上8:00\n违章查询暂停服务");
        } else if (errorType == 5) {

            carViolationOtherHomeErrorEdit.setVisibility(View.GONE);
            carViolationOtherHomeVipUpdate.setVisibility(View.VISIBLE);
            carViolationOtherHomeErrorIv.setBackgroundResource(R.drawable.violation_status_5);
            carViolationOtherHomeErrorDataTv.setText("您的免费违章查询次数已用完\n升级VIP即可查看最新违章");
        } else if (errorType == 6) {
            carViolationOtherHomeErrorEdit.setVisibility(View.GONE);
            carViolationOtherHomeVipUpdate.setVisibility(View.GONE);
            carViolationOtherHomeErrorIv.setBackgroundResource(R.drawable.violation_status_3);
            carViolationOtherHomeErrorDataTv.setText("新能源车辆暂不支持违章查询");
        }

    }


    /**
     * 编辑车辆信息
     */
    private void editErrorCar() {
        // Works only after getCarData has filled cardata; the car's stored fields go to
        // AddBusActivity with "cancle" set to 2, and "cartype" joins brandName and chexi with a
        // space.
        if (cardata.containsKey("hphm")) {
            Intent intent = new Intent(CarViolationOtherHomeActivity.this, AddBusActivity.class);
            intent.putExtra("vehBindId", cardata.get("bindId"));
            intent.putExtra("carNum", cardata.get("hphm"));
            intent.putExtra("regDate", cardata.get("regDate"));
            intent.putExtra("cancle", 2);
            intent.putExtra("vehType", cardata.get("hpzl")); //车牌类型
            intent.putExtra("brand", cardata.get("brand"));
            intent.putExtra("city", cardata.get("nowCity"));
            intent.putExtra("model", cardata.get("model"));
            intent.putExtra("imgUrl", cardata.get("imgUrl"));
            intent.putExtra("vehSerial", cardata.get("clsbh"));
            intent.putExtra("cartype", cardata.get("brandName") + " " + cardata.get("chexi"));
            intent.putExtra("km", cardata.get("driveKm"));
            //添加车辆更多信息
            intent.putExtra("bsxlx", cardata.get("bsxlx"));
            intent.putExtra("csys", cardata.get("csys"));
            intent.putExtra("gmjg", cardata.get("gmjg"));
            intent.putExtra("endDate", cardata.get("endDate"));
            intent.putExtra("startDate", cardata.get("startDate"));
            startActivity(intent);
        } else {
            MyToast.t(this, "车辆信息异常，请稍后重试");
        }

    }


    /**
     * Full-screen hint dialog that closes on a tap of the cancel icon or anywhere on its view.
     */
    private void showHintDialog() {
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_violation_dialog, null);
        ImageView cacel = (ImageView) view.findViewById(R.id.violation_init_cancle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * One handler for the listed views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.common_title_back, R.id.car_violation_other_home_error_edit, R.id.car_violation_other_home_add_car, R.id.car_violation_wenhao, R.id.car_violation_other_home_vip_update, R.id.ll_car_violate_other_bottom, 2131297049})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.car_violation_other_home_error_edit:
                //编辑车辆信息
                editErrorCar();
                break;
            case R.id.car_violation_other_home_vip_update:
                //升级vip
                JumpToPageH5.jump2Normal(CarViolationOtherHomeActivity.this, C.singleVipCenter);
                // After opening the VIP page, records event "10330" with StatisticAnalysisUtil.
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10330");
                break;
            case R.id.car_violation_wenhao:
                showHintDialog();
                break;
            case R.id.car_violation_other_home_add_car:
                //添加车辆
                Intent intent = new Intent(this, AddBusActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_car_violate_other_bottom: {
                // 跳转附近门店页面
                Intent positionIntent = new Intent(this, NearPoiActivity.class);
                // Passes business_type 1 to the nearby-store screen.
                positionIntent.putExtra("business_type", 1);
                startActivity(positionIntent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Closes a loading dialog that is still showing, so it does not stay open after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Draws one row for each violation map in vehList, using the keys that getData stores.
     */
    class ViolationAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
        private List<Map<String, String>> data;

        public ViolationAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Map<String, String> map) {
            ImageView carViolationItemChoice = (ImageView) helper.getView(R.id.car_violation_item_choice);
            TextView carViolationItemTime = (TextView) helper.getView(R.id.car_violation_item_time);

            TextView carViolationItemAction = (TextView) helper.getView(R.id.car_violation_item_action);
            TextView carViolationItemAddress = (TextView) helper.getView(R.id.car_violation_item_address);
            TextView carViolationItemFen= (TextView) helper.getView(R.id.car_violation_item_fen);
            TextView carViolationItemFaMoney= (TextView) helper.getView(R.id.car_violation_item_fa_money);
            TextView carViolationItemZnjMoney= (TextView) helper.getView(R.id.car_violation_item_znj_money);

            View carViolationItemView = (View)helper.getView(R.id.car_violation_item_view_line);
            // Penalty points default to 0 when "kf" is empty; a non-numeric value would throw from
            // parseInt.
            int fen = 0;
            if (!TextUtils.isEmpty(map.get("kf"))) {
                fen = Integer.parseInt(TextUtils.isEmpty(map.get("kf")) ? "0" : map.get("kf"));
            }
            // The late fee is formatted by subZeroAndDot, while the fine amount "cfje" is shown as
            // received.
            carViolationItemZnjMoney.setText("滞纳金: ¥ "+ ClearMoreZeroUtil.subZeroAndDot(map.get("znj")));
            carViolationItemFen.setText("扣分: " + fen);
            carViolationItemFaMoney.setText("罚金: ¥ " + map.get("cfje"));
            carViolationItemAddress.setText(map.get("wfdz"));
            carViolationItemTime.setText(map.get("wfsj"));
            carViolationItemAction.setText(map.get("wfxw"));
            // The selection icon is hidden on every row.
            carViolationItemChoice.setVisibility(View.GONE);

            // The separator line is hidden on the last row only, by comparing the row's position
            // with vehList's size.
            if (helper.getAdapterPosition() == vehList.size()-1) {
                carViolationItemView.setVisibility(View.GONE);
            } else {
                carViolationItemView.setVisibility(View.VISIBLE);
            }
        }
    }


}
