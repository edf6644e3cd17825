/*
 * Shows the maintenance-package home screen for one bound car and lets the user correct its
 * mileage and engine displacement. The bound cars come as a JSON array from UserInfoService.
 * initCarData picks one entry, and getCarData copies its fields into the header views and into
 * kmTxt, ccText, brand and the picker fields. getRecommandGoods then loads up to three packages,
 * keyed on displacement, area, city and brand. Mileage is entered on a custom numeric keypad and
 * displacement in a picker dialog; each is posted through updateKm or updateDisplacement, which
 * write the change back into jsonArray and into both local stores.
 */
package com.renvalia.carFile.baoyang;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.carFile.CarManageActivity;
import com.renvalia.carFile.CarManageUtil;
import com.renvalia.carFile.entity.CarRecommendBean;
import com.renvalia.carFile.entity.PkgInfos;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.DialogCallback;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.PickValueView;
import com.renvalia.service.UserInfoService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养首页
 */
public class CarBaoyangHome extends BaseActivity implements CustomNumKeyView.CallBack, PickValueView.onSelectedChangeListener {
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    @BindView(R.id.baoyang_home_car_no_data)
    RelativeLayout baoyangHomeCarNoData;
    @BindView(R.id.baoyang_home_car_data)
    LinearLayout baoyangHomeCarData;
    @BindView(R.id.baoyang_home_rv)
    RecyclerView baoyangHomeRv;
    @BindView(R.id.baoyang_home_car_num)
    TextView baoyangHomeCarNum;
    @BindView(R.id.baoyang_home_car_model)
    TextView baoyangHomeCarModel;
    @BindView(R.id.baoyang_home_mileage_km)
    TextView baoyangHomeMileageKm;
    @BindView(R.id.baoyang_home_displacement_tv)
    TextView baoyangHomeDisplacementTv;
    @BindView(R.id.baoyang_home_data)
    LinearLayout baoyangHomeData;
    @BindView(R.id.baoyang_home_credit_tv)
    TextView baoyangHomeCreditTv;
    @BindView(R.id.baoyang_home_no_data)
    LinearLayout baoyangHomeNoData;
    @BindView(R.id.baoyang_home_car_iv)
    CircleImageView baoyangHomeCarIv;
    @BindView(R.id.baoyang_home_data_init)
    TextView baoyangHomeInit;

    /**
     * Shares the `list` field with this screen; getRecommandGoods refills that list in place and
     * then calls notifyDataSetChanged, so the adapter must keep this same list instance.
     */
    private BaoyangAdapter adapter;
    private Animation animations1;
    private Animation animations2;
    private Animation animations3;
    private Animation animations4;
    /**
     * Parsed copy of the stored bound-car array, kept so that updateKm and updateDisplacement can
     * edit the entry at carChoice and store the whole array again.
     */
    private JSONArray jsonArray;
    private String kmTxt = "";
    private String carNum = "";
    private String defaultBindId = "";
    private String vehBindExtId = "";
    private String vehBindId = "";

    /**
     * Bind id of the car chosen in CarManageActivity; when it is non-empty, initCarData matches on
     * it instead of on carNum or defaultBindId, and clicking the car row resets it to empty.
     */
    private String choicevehBindId = "";
    private List<CarRecommendBean> list = new ArrayList<>();
    /**
     * Index of the shown car inside jsonArray; it stays -1 until initCarData finds a matching
     * entry.
     */
    private int carChoice = -1;
    /**
     * byStatus and byScore are filled from the server by getKmStatus and decide whether the
     * credit-score hint is shown and what score it names.
     */
    private boolean byStatus = true;
    private String byScore = "15";
    @BindView(R.id.keyboardview)
    CustomNumKeyView keyboardview;
    @BindView(R.id.keyboardview_num)
    EditText keyboardviewNum;
    @BindView(R.id.baoyang_keyboardview)
    LinearLayout keyboardviewLl;
    @BindView(R.id.baoyang_home_data_tuijian)
    TextView baoyangHomeTuijian;
    //选择用到的
    private int leftPick = 0;
    /**
     * leftPick, rightPick and pickType hold the committed displacement, for example 1, 6 and 1 for
     * "1.6T"; they change only in getCarData and after a successful updateDisplacement.
     */
    private int rightPick = 0;
    /**
     * Working copies used while the picker dialog is open; showDialog seeds them from the
     * committed values, so cancelling the dialog leaves the committed values untouched.
     */
    private int selectLeftPick=0;
    private int selectRightPick=0;
    /**
     * Views of the picker dialog, assigned anew each time showDialog runs; changeTL and onSelected
     * write to them and assume the dialog has been built.
     */
    private TextView carPl;
    private TextView carL;
    private TextView carT;
    private int pickType = 0;//0 L  1 T
    private int selectPickType=0;//0 L  1 T

    private String province = "";
    private String city = "";
    private String ccText = "";
    private String brand = "";
    /**
     * Set by the CarManageUtil callback; when it is false, initCarData ignores the incoming carNum
     * and falls back to the default bound car.
     */
    private boolean carHave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_home);
        initState();
        ButterKnife.bind(this);
        // The plate number passed in by the caller seeds the car selection; it may be null, and
        // initCarData then uses the default bind id.
        carNum = getIntent().getStringExtra("carNum");
        init();
    }

    private void init() {
        commonTitleTxt.setText("选择保养套餐");
        commonRightTxt.setText("保养记录");
        commonRightTxt.setVisibility(View.VISIBLE);
        // The list starts empty and is filled later by getRecommandGoods.
        adapter = new BaoyangAdapter(this, list);
        baoyangHomeRv.setAdapter(adapter);
        baoyangHomeRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        baoyangHomeRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 1), mContext.getResources().getColor(R.color.line_color_eb)));
        baoyangHomeRv.setNestedScrollingEnabled(false);
        baoyangHomeRv.setFocusable(false);
        baoyangHomeRv.setHasFixedSize(false);


        // Keypad keys arrive through clickNum and deleteNum; tapping the dimmed area around the
        // keypad hides it without saving.
        keyboardview.setOnCallBack(this);
        keyboardviewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardviewLl.setVisibility(View.GONE);
            }
        });
        keyboardviewNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after each change, because the keypad only appends
                // or removes the last character.
                keyboardviewNum.setSelection(s.length());
            }
        });
        // Must run after ButterKnife.bind, because it acts on the bound keyboardviewNum field.
        disableShowSoftInput();
        // The stored province is kept only when it names Beijing or Henan, and any Henan value is
        // normalised to the full province name. Every other case falls back to Henan and its
        // capital, so getRecommandGoods always has an area and a city to send.
        String storedProvince = MySharedData.sharedata_ReadString(mContext, "province");
        if (storedProvince.contains("北京") || storedProvince.contains("河南")) {
            province = storedProvince;
            if (province.contains("河南")) {
                province = "河南省";
            }
            city = MySharedData.sharedata_ReadString(mContext, "city");
        } else {
            province = "河南省";
            city = "郑州市";
        }
        // All three outcomes end in initCarData. Only haveCar changes carHave first, so the screen
        // is filled even when the update fails.
        CarManageUtil.getCarUpdate(this, carNum, "",true, new CarManageUtil.CarManage2Listener() {
            @Override
            public void haveCar(boolean carHave2) {
                carHave = carHave2;
                initCarData();
            }

            @Override
            public void noCar() {
                initCarData();
            }

            @Override
            public void error() {
                initCarData();
            }
        });
    }

    /**
     * Tries each of two method names by reflection and ignores whichever one the running platform
     * lacks. On focus, keyboardviewNum then does not raise the system keyboard, and only the
     * custom keypad is used.
     */
    public void disableShowSoftInput() {
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(keyboardviewNum, false);
        } catch (Exception e) {
        }
        try {
            Method method2 = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
            method2.setAccessible(true);
            method2.invoke(keyboardviewNum, false);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the header when the screen returns, for example after a car was added or chosen
        // in another activity.
        initCarData();
    }

    private void initCarData() {
        // The bound cars are stored as a JSON array string; a value shorter than five characters,
        // such as "[]", is treated as having no cars.
        String vehicleInformation = UserInfoService.getInstance(this).getUserInfoById("vehbindinfo");
        defaultBindId = MySharedData.sharedata_ReadString(mContext, "defaultBindId");
        KLog.i(vehicleInformation);
        try {
            // With no car, the header shows the add-car prompt and generic packages are loaded;
            // ccText and brand keep whatever earlier values they had, empty on first load.
            if (TextUtils.isEmpty(vehicleInformation) || vehicleInformation.length() < 5) {
                baoyangHomeCarData.setVisibility(View.GONE);
                baoyangHomeCarNoData.setVisibility(View.VISIBLE);
                baoyangHomeInit.setText("热门保养套餐");
                baoyangHomeTuijian.setVisibility(View.GONE);
                commonRightTxt.setVisibility(View.GONE);
                getRecommandGoods();
            } else {
                baoyangHomeInit.setText("保养套餐");
                baoyangHomeTuijian.setVisibility(View.VISIBLE);
                baoyangHomeCarData.setVisibility(View.VISIBLE);
                baoyangHomeCarNoData.setVisibility(View.GONE);
                commonRightTxt.setVisibility(View.VISIBLE);
                // Each entry is read for bindId, hphm, imgUrl, vehBindExtId, driveKm, brand,
                // ccText, brandName and chexi. getJSONObject and getString throw JSONException
                // when one is absent, and the catch below ends the loop.
                jsonArray = new JSONArray(vehicleInformation);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Selection rules: an explicit choice matches by bindId. Without one, the
                    // default bind id is used when carNum is missing or carHave is false, and
                    // otherwise the entry is matched by plate. The loop does not stop at a match,
                    // so a later match overrides an earlier one and getCarData may run, and reload
                    // packages, more than once.
                    if (Tools.isNull(choicevehBindId)) {
                        // Taking the plate from the default entry also sets carNum, so later
                        // entries with that plate match too in the else branch.
                        if ((Tools.isNull(carNum) || !carHave) && defaultBindId.equals(jsonObject.getString("bindId"))) {
                            carNum = jsonObject.getString("hphm");
                            getCarData(jsonObject);
                            carChoice = i;
                        } else {
                            if (jsonObject.getString("hphm").equals(carNum)) {
                                carNum = jsonObject.getString("hphm");
                                getCarData(jsonObject);
                                carChoice = i;
                            }
                        }
                    } else {
                        // carNum is overwritten with the chosen entry's plate before getCarData,
                        // which shows carNum in the header.
                        if (choicevehBindId.equals(jsonObject.getString("bindId"))) {
                            carNum = jsonObject.getString("hphm");
                            getCarData(jsonObject);
                            carChoice = i;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRecommandGoods() {
        String url = "";
        // Any displacement containing "0.0", such as "0.0L", is sent as an empty ccText parameter,
        // just as for an unknown displacement. The query values are joined into the URL as they
        // are.
        if (!Tools.isNull(ccText) && ccText.contains("0.0")) {
            url = C.getCarMaintenanceGoods + "ccText=&area=" + province + "&city=" + city + "&brand=" + brand;
        } else {
            url = C.getCarMaintenanceGoods + "ccText=" + ccText + "&area=" + province + "&city=" + city + "&brand=" + brand;
        }
        MyHttpRequest.getDefault().getRequest(url, this, null, new DialogCallback<LzyResponse<List<CarRecommendBean>>>(this, true) {
            @Override
            public void onSuccess(Response<LzyResponse<List<CarRecommendBean>>> response) {
                // The null check skips the update when the bound views are gone by the time the
                // response arrives.
                if (response.body().isSuccess) {
                    if (baoyangHomeNoData == null)
                        return;
                    List<CarRecommendBean> result = response.body().resultData;
                    if (result != null && result.size() != 0) {
                        list.clear();
                        // At most three packages are shown; for example, five results become the
                        // first three.
                        if (result.size() > 3) {
                            list.addAll(result.subList(0, 3));
                        } else {
                            list.addAll(result);
                        }
                        adapter.notifyDataSetChanged();
                        baoyangHomeNoData.setVisibility(View.GONE);
                        baoyangHomeRv.setVisibility(View.VISIBLE);
                    } else {
                        baoyangHomeNoData.setVisibility(View.VISIBLE);
                        baoyangHomeRv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<CarRecommendBean>>> response) {
                onErrorTips(response);
                // After a failure, earlier results stay on screen; the empty state appears only
                // when nothing was loaded yet.
                if (list.size() == 0) {
                    baoyangHomeNoData.setVisibility(View.VISIBLE);
                    baoyangHomeRv.setVisibility(View.GONE);
                }

            }
        });
    }

    private void getCarData(JSONObject jsonObject) {
        try {
            // The car image is requested as a 200-pixel thumbnail, with the default car drawable
            // as placeholder and error image.
            String carImgUrl = AliCloudUtil.getThumbnail(jsonObject.getString("imgUrl"),200);
            GlideUtils.loadCustomCircle(mContext, carImgUrl, baoyangHomeCarIv, R.drawable.default_car, R.drawable.default_car);
            baoyangHomeCarNum.setText(carNum);
            vehBindExtId = jsonObject.getString("vehBindExtId");
            vehBindId = jsonObject.getString("bindId");

            kmTxt = jsonObject.getString("driveKm");
            brand = jsonObject.getString("brand");
            ccText = jsonObject.getString("ccText");


            if (!Tools.isNull(jsonObject.getString("brandName"))) {
                baoyangHomeCarModel.setText(jsonObject.getString("brandName") + jsonObject.getString("chexi"));
            } else {
                baoyangHomeCarModel.setText("请完善车型");
            }
            if (!Tools.isNull(kmTxt)) {
                baoyangHomeMileageKm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                baoyangHomeMileageKm.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                baoyangHomeMileageKm.setText(kmTxt + "km");
            } else {
                baoyangHomeMileageKm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                baoyangHomeMileageKm.setTextColor(ContextCompat.getColor(mContext, R.color.bg_grey));
                baoyangHomeMileageKm.setText("请输入当前里程");
            }
            if (!Tools.isNull(jsonObject.getString("ccText"))) {
                baoyangHomeDisplacementTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                baoyangHomeDisplacementTv.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                baoyangHomeDisplacementTv.setText(jsonObject.getString("ccText"));
                // Parses the displacement into the picker state, for example "1.6T" splits into
                // "1" and "6T", giving leftPick 1 and rightPick 6. The second character 'T' or 't'
                // gives pickType 1, and any other letter, or none, gives 0.
                String[] ccTs = jsonObject.getString("ccText").split("\\.");
                leftPick = Integer.parseInt(ccTs[0]);
                // Only the first digit after the dot is kept, so a value such as "1.65L" gives
                // rightPick 6.
                rightPick = Integer.parseInt(ccTs[1].substring(0, 1));
                if (ccTs[1].length() > 1) {
                    if ("T".equals(ccTs[1].substring(1, 2)) || "t".equals(ccTs[1].substring(1, 2))) {//0 L  1 T
                        pickType = 1;
                    } else {
                        pickType = 0;
                    }
                } else {
                    pickType = 0;
                }
            } else {
                pickType = 0;
                leftPick = 0;
                rightPick = 0;
                baoyangHomeDisplacementTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                baoyangHomeDisplacementTv.setTextColor(ContextCompat.getColor(mContext, R.color.bg_grey));
                baoyangHomeDisplacementTv.setText("未匹配，请手动输入");
            }
            // The working picker values start equal to the committed ones for the newly shown car.
            selectPickType=pickType;
            selectRightPick=rightPick;
            selectLeftPick=leftPick;
            // Packages are reloaded with the new car's brand and displacement.
            getRecommandGoods();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取是否显示信用分
    private void getKmStatus() {
        // Asks the server whether updating mileage earns credit points; on success it sets the
        // hint text with byScore and shows it only when updateKmStatus is true, and a parse
        // failure hides it.
        String getKmUrl = C.vehUpdateKmStatus + "&vehBindExtId=" + vehBindExtId;
        MyHttpRequest.getRequest(getKmUrl, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        if (baoyangHomeCreditTv == null)
                            return;
                        JSONObject jsonObject = new JSONObject(response.body().toJsonString()).getJSONObject("resultData");
                        byScore = jsonObject.getString("updateKmScore");
                        byStatus = jsonObject.getBoolean("updateKmStatus");
                        baoyangHomeCreditTv.setText("更新里程 信用分+" + byScore);
                        if (byStatus) {
                            baoyangHomeCreditTv.setVisibility(View.VISIBLE);
                        } else {
                            baoyangHomeCreditTv.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baoyangHomeCreditTv.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    private void updateKm(final String km) {
        // A leading zero is rejected, as in "012", matching the checks in clickNum and in the
        // confirm button.
        if (km.startsWith("0")) {
            showToast("输入里程不合法");
            return;
        }
        String url = C.writeVehInfo;
        Map<String, String> logParams = new HashMap<String, String>();
        logParams.put("type", "2");
        logParams.put("vehBindExtId", vehBindExtId);
        logParams.put("driveKm", km);
        // The type value "2" marks a mileage update at the writeVehInfo endpoint;
        // updateDisplacement uses "4" at the same endpoint.
        MyHttpRequest.postRequest(url, this, logParams, new JsonCallback<LzyResponse<PkgInfos>>() {

            @Override
            public void onSuccess(Response<LzyResponse<PkgInfos>> response) {
                if (response.body().isSuccess) {
                    // kmTxt changes only after the server accepts the value, so a failed post
                    // leaves the old mileage in place.
                    kmTxt = km;
                    try {
                        if (baoyangHomeMileageKm == null)
                            return;
                        baoyangHomeMileageKm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        baoyangHomeMileageKm.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                        baoyangHomeMileageKm.setText(kmTxt + "km");
                        // Writes the new mileage into the shown car's entry and stores the whole
                        // array in both the UserInfoService database and shared preferences, so
                        // initCarData reads it back on the next visit.
                        jsonArray.getJSONObject(carChoice).put("driveKm", km);
                        ContentValues values = new ContentValues();
                        values.put("vehbindinfo", jsonArray.toString());
                        UserInfoService.getInstance(CarBaoyangHome.this).addUserInfo(values);
                        MySharedData.sharedata_WriteString(CarBaoyangHome.this, "vehbindinfo", jsonArray.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void updateDisplacement(final String displacement) {
        // Rejects "0.0" picks, for example "0.0L" when both wheels are at zero; the picker's left
        // wheel tops out at 6, so every other pick lacks that substring.
        if (displacement.contains("0.0")) {
            showToast("请选择发动机排量");
            return;
        }
        if (Tools.isNull(displacement)){
            showToast("请输入发动机排量");
            return;
        }
        String url = C.writeVehInfo;
        Map<String, String> logParams = new HashMap<String, String>();
        logParams.put("type", "4");
        logParams.put("vehBindExtId", vehBindExtId);
        logParams.put("displacement", displacement);
        MyHttpRequest.postRequest(url, this, logParams, new JsonCallback<LzyResponse>() {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    // The dialog's working values become the committed ones only on success, so
                    // the next showDialog opens at the saved displacement.
                    leftPick=selectLeftPick;
                    rightPick=selectRightPick;
                    pickType=selectPickType;
                    if (baoyangHomeDisplacementTv == null)
                        return;
                    baoyangHomeDisplacementTv.setText(displacement);
                    baoyangHomeDisplacementTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    baoyangHomeDisplacementTv.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                    try {
                        // Packages depend on ccText, so they are reloaded only when the
                        // displacement changed.
                        if (!displacement.equals(ccText)) {
                            ccText = displacement;
                            getRecommandGoods();
                        }
                        // Like updateKm, stores the edited array in both local stores so that
                        // getCarData sees the new ccText next time.
                        jsonArray.getJSONObject(carChoice).put("ccText", displacement);
                        ContentValues values = new ContentValues();
                        values.put("vehbindinfo", jsonArray.toString());
                        UserInfoService.getInstance(CarBaoyangHome.this).addUserInfo(values);
                        MySharedData.sharedata_WriteString(CarBaoyangHome.this, "vehbindinfo", jsonArray.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                onErrorTips(response);
            }
        });

    }

    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_baoyang_home_pick_dialog, null);

        carPl= (TextView) dialogView. findViewById(R.id.baoyang_pick_pl);
        LinearLayout carLll = (LinearLayout)dialogView. findViewById(R.id.baoyang_pick_bg_ll);
        carL = (TextView) dialogView.findViewById(R.id.baoyang_pick_l);
        carT= (TextView) dialogView.findViewById(R.id.baoyang_pick_t);
        PickValueView pickView = (PickValueView)dialogView. findViewById(R.id.baoyang_pick_pv);
        TextView cancle = (TextView) dialogView.findViewById(R.id.baoyang_pick_cancel);
        TextView sure = (TextView) dialogView.findViewById(R.id.baoyang_pick_sure);

        pickView.setOnSelectedChangeListener(this);
        // The left wheel offers 0 to 6 and the right wheel 0 to 9, so picks range from 0.0 to 6.9.
        Integer mLeftValues[] = new Integer[7];
        for (int i = 0; i < mLeftValues.length; i++) {
            mLeftValues[i] = i;
        }
        Integer mRightValues[] = new Integer[10];
        for (int i = 0; i < mRightValues.length; i++) {
            mRightValues[i] = i;
        }
        // Reseeds the working values from the committed ones on each opening, dropping any unsaved
        // pick from a dialog that was cancelled earlier.
        selectLeftPick=leftPick; selectRightPick=rightPick; selectPickType=pickType;
        pickView.setValueData(mLeftValues, leftPick, mRightValues, rightPick);
        // changeTL needs carPl, carL and carT, so it runs only after those views are looked up
        // above.
        changeTL(pickType);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();

        carL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPickType=0;
                changeTL(selectPickType);
            }
        });
        carT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPickType=1;
               changeTL(selectPickType);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Builds the value from the working picks, for example left 1, right 6 and type T
                // give "1.6T", which updateDisplacement then validates and posts.
                if(selectPickType==0){
                    updateDisplacement(selectLeftPick + "." + selectRightPick+"L");
                }else {
                    updateDisplacement(selectLeftPick + "." + selectRightPick+"T");
                }

                HashMap<String, String> logParams = new HashMap<String, String>();
                logParams.put("eventName", "10247");
                // The analytics action reads ccText before the asynchronous update returns, so it
                // reports whether a displacement existed before this change.
                if (Tools.isNull(ccText)) {
                    logParams.put("action", "添加");
                } else {
                    logParams.put("action", "修改");
                }
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, logParams);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //0 L    1 T
    private void changeTL(int type){
        // Highlights the chosen unit at full alpha and dims the other to half alpha. The preview
        // shows the committed numbers with the chosen unit letter.
        if(type==0){
            carT.setBackgroundResource(R.drawable.baoyang_pick_item_nochoice_bg);
            carT.setTextColor(Color.parseColor("#7f2CBF64"));
            carT.getBackground().setAlpha(128);
            carL.setBackgroundResource(R.drawable.baoyang_pick_item_bg);
            carL.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            carL.getBackground().setAlpha(255);
            carPl.setText(leftPick + "." + rightPick + " L");
        }else {
            carT.setBackgroundResource(R.drawable.baoyang_pick_item_bg);
            carT.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            carT.getBackground().setAlpha(255);
            carL.setBackgroundResource(R.drawable.baoyang_pick_item_nochoice_bg);
            carL.setTextColor(Color.parseColor("#7f2CBF64"));
            carL.getBackground().setAlpha(128);
            carPl.setText(leftPick + "." + rightPick + " T");
        }
    }
    @OnClick({R.id.common_title_back, R.id.common_right_txt,
            R.id.baoyang_home_car_no_data,
            R.id.baoyang_home_mileage_rl, R.id.keyboardview_cancle, R.id.keyboardview_sure, R.id.baoyang_home_car_ll,
            R.id.baoyang_home_data_top_rl, R.id.baoyang_home_displacement_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoyang_home_data_top_rl:
                MallSearchListActivity.enterLargeclass(this, "机油保养");
                break;
            case R.id.baoyang_home_car_ll:
                // Clearing the explicit choice means initCarData falls back to carNum or the
                // default car unless onActivityResult supplies a new bind id.
                choicevehBindId = "";
                Intent intent = new Intent(this, CarManageActivity.class);
                startActivityForResult(intent, 1);
                HashMap<String, String> logParams1 = new HashMap<String, String>();
                logParams1.put("eventName", "10245");
                logParams1.put("action", "查看");
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, logParams1);
                break;
            case R.id.baoyang_home_car_no_data:
                startActivity(new Intent(this, AddBusActivity.class).putExtra(AddBusActivity.SOURCE, "保养首页"));

                HashMap<String, String> logParams2 = new HashMap<String, String>();
                logParams2.put("eventName", "10245");
                logParams2.put("action", "添加");
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, logParams2);
                break;
            case R.id.baoyang_home_mileage_rl:
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10248");
                // Prefills the field with the current mileage so it can be edited; keyboardviewNum
                // is otherwise left as last typed.
                if (!Tools.isNull(kmTxt)) {
                    keyboardviewNum.setText(kmTxt);
                }
                keyboardviewLl.setVisibility(View.VISIBLE);
                // Focus and cursor are enabled right before requesting focus; the system keyboard
                // stays hidden because of disableShowSoftInput.
                keyboardviewNum.setFocusable(true);
                keyboardviewNum.setFocusableInTouchMode(true);
                keyboardviewNum.setCursorVisible(true);
                //获取焦点
                keyboardviewNum.requestFocus();
                break;
            case R.id.baoyang_home_displacement_rl:
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10249");
                showDialog();
                break;
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_txt:
                Intent intent1 = new Intent(this, CarBaoyangRecord.class);
                intent1.putExtra("vehBindExtId", vehBindExtId);
                startActivity(intent1);
                break;
            case R.id.keyboardview_cancle:
                keyboardviewLl.setVisibility(View.GONE);
                break;
            case R.id.keyboardview_sure:
                HashMap<String, String> logParams = new HashMap<String, String>();
                logParams.put("eventName", "10246");
                if (Tools.isNull(kmTxt)) {
                    logParams.put("action", "添加");
                } else {
                    logParams.put("action", "修改");
                }
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, logParams);
                // An empty field or a lone "0" keeps the keypad open with a prompt; other values
                // close it and go to updateKm, which also rejects leading zeros.
                if (keyboardviewNum.getText().toString().length() > 0 && !"0".equals(keyboardviewNum.getText().toString())) {
                    keyboardviewLl.setVisibility(View.GONE);
                    updateKm(keyboardviewNum.getText().toString());
                } else {
                    showToast("请输入里程");
                }
                break;
        }
    }

    @Override
    public void clickNum(String s) {
        keyboardviewNum.append(s);
        // Checks only the first character: a "0" typed into an empty field is cleared at once,
        // while zeros after other digits are kept, as in "10".
        if (keyboardviewNum.getText().toString().length() == 1) {
            if (s.equals("0")) {
                keyboardviewNum.setText("");
                showToast("输入里程不合法");
            }
        }
    }

    @Override
    public void deleteNum() {
        // Removes one character from the end, and does nothing when the field is already empty.
        int start = keyboardviewNum.getText().length();
        if (start > 0) {
            keyboardviewNum.getText().delete(start - 1, start);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from CarManageActivity means a car was chosen; its bind id is read from
        // shared preferences for initCarData to use.
        if (requestCode == 1 && resultCode == 1) {
            choicevehBindId = MySharedData.sharedata_ReadString(this, "bindId");
        }
    }

    @Override
    public void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue) {
        // The picker passes its first two wheels as Integer values, which unbox to int here; the
        // third value is not used. The preview uses the working unit type, so it matches the L/T
        // toggle.
        selectLeftPick = (int) leftValue;
        selectRightPick = (int) middleValue;
        if(selectPickType==0){
            carPl.setText(selectLeftPick + "." + selectRightPick + " L");
        }else {
            carPl.setText(selectLeftPick + "." + selectRightPick + " T");
        }
    }
}
