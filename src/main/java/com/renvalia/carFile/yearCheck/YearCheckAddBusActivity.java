/*
 * Lets the user bind a vehicle by entering its plate, the last six characters of its
 * identification code, its engine number and its registration date. These can be typed by hand or
 * filled from a photographed vehicle licence read through the Baidu OCR SDK. The OCR path asks for
 * permissions, opens a camera screen, sends the saved photo for recognition, and shows a
 * confirmation dialog that copies its fields into the form. Submitting checks the form, posts it,
 * and stores the returned vehicle list and default vehicle in shared preferences. It then either
 * returns a result to the caller or opens the web page, depending on the source extra. The fields
 * zhuce_date, haveOcr, ispostData and choiceProvince are shared across these steps and dialogs.
 */
package com.renvalia.carFile.yearCheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.ocr.FileUtil;
import com.renvalia.ocr.RecognizeService;
import com.renvalia.oilcard.ui.CameraActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.SoftKeyboard;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.pickTime.view.TimePickerView;
import com.renvalia.publics.widgets.FixedCursorEditText;
import com.renvalia.service.UserInfoService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//添加车辆
public class YearCheckAddBusActivity extends BaseActivity {

    /**
     * All views below are injected by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have run, and every id must exist in the year_check_add_bus layout.
     */
    @BindView(R.id.carfile_addbus_car_province)
    TextView carfileAddbusCarProvince;
    /**
     * Tapping this row opens the province grid panel; the grid writes its choice into
     * carfileAddbusCarProvince.
     */
    @BindView(R.id.carfile_addbus_car_province_ll)
    LinearLayout carfileAddbusCarProvinceLl;
    /**
     * Holds the plate without its first character; gatePost prefixes the province label's text to
     * build the full plate.
     */
    @BindView(R.id.carfile_addbus_carnum)
    FixedCursorEditText carfileAddbusCarnum;
    /**
     * Holds the six trailing characters of the identification code; gatePost rejects any other
     * length.
     */
    @BindView(R.id.carfile_addbus_carno)
    FixedCursorEditText carfileAddbusCarno;
    @BindView(R.id.carfile_addbus_engine)
    FixedCursorEditText carfileAddbusEngine;
    /**
     * Panel wrapping the province grid; every place that shows or hides it also swaps the arrow
     * image between its up and down drawables.
     */
    @BindView(R.id.carfile_addbus_province_rl)
    RelativeLayout carfileAddbusProvinceRl;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.carfile_addbus_province_gv)
    GridView carfileAddbusGv;
    @BindView(R.id.carfile_addbus_addbtn)
    TextView carfileAddbusBtn;
    @BindView(R.id.addbus_car_jiantou)
    ImageView addbusCarJiantou;
    @BindView(R.id.carfile_addbus_car_province_close)
    TextView carfileAddbusClose;
    @BindView(R.id.carfile_addbus_xiangji)
    LinearLayout carfileAddbusXiangji;
    @BindView(R.id.carfile_addbus_shibie)
    TextView carfileAddbusShibie;
    @BindView(R.id.carfile_addbus_iv_shibie_status)
    ImageView carfileAddbusIvShibieStatus;
    @BindView(R.id.carfile_addbus_ll_zhuce_date)
    LinearLayout carfileAddbusLlZhuceDate;
    /**
     * gatePost reads this label only for its empty check; the value actually posted is the
     * zhuce_date field.
     */
    @BindView(R.id.carfile_addbus_zhuce_date)
    TextView carfileAddbusZhuceDate;

    /**
     * Kept as yyyy-MM-dd and sent as regDate. setDate and infoPopText write it, while shiBieError
     * and the OCR cancel button clear it. The label is updated separately, so after recognition
     * the field can differ from the label until the user confirms the OCR dialog.
     */
    private String zhuce_date = "";//注册日期
    /**
     * Built once in init; every selection is routed through setDate, which clamps future dates.
     */
    private TimePickerView pvTime;

    /**
     * The order matters: the layout must be set and ButterKnife bound before init, because init
     * reads and resizes bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.year_check_add_bus);
        ButterKnife.bind(this);
        initState();
        init();
    }


    private String source = "";//source此处用于判断从哪个入口跳转至添加车辆页面

    private void init() {
        // getStringExtra returns null when the extra is absent, so source can be null here despite
        // its empty initial value. Code that checks it goes through Tools.isNull.
        source = getIntent().getStringExtra("source");
        commonTitleTxt.setText("绑定车辆");
        //键盘弹出时平移窗口，使输入框可见
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // hasGotToken is a static flag on the application class, so the token is requested only
        // until one request succeeds. setOcr refuses to open the camera while it is still false.
        if (!WXApplication.hasGotToken) {
            initAccessToken();
        }


        // provinceList must be filled before the adapter is attached, because ProvinceAdapter
        // reads the list directly for its count and items.
        String[] provinces = getResources().getStringArray(R.array.addbus_province);
        provinceList.addAll(Arrays.asList(provinces));
        int width = Tools.getScreenWidth(this);
        // Splits the width left over after 246dp of cells into 7 gaps. For example, if the screen
        // is 1080px wide and dp2px(246) gives 738, the gap is (1080-738)/7 = 48px after integer
        // division.
        int gvSpace = (width - Tools.dp2px(this, 246)) / 7;
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) carfileAddbusClose.getLayoutParams();
        // The close button takes two gaps plus 81dp, so its width follows the same gap value as
        // the grid spacing set next.
        rl.width = gvSpace * 2 + Tools.dp2px(this, 81);
        carfileAddbusClose.setLayoutParams(rl);
        carfileAddbusGv.setHorizontalSpacing(gvSpace);
        adapter = new ProvinceAdapter(this);
        carfileAddbusGv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();

        // For a current year Y the picker offers Y-30 through Y+10. Future days are still
        // selectable, and setDate replaces them with today.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 30, calendar.get(Calendar.YEAR) + 10);
        // The picker starts on today's date.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调以处理事务
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                setDate(date);
            }
        });
    }


    /**
     * Set to true only when the user confirms the OCR dialog, and reset to false whenever
     * getQuanXian starts a new capture. A successful bind returns it to the caller as the "ocr"
     * extra.
     */
    private boolean haveOcr = false;

    /**
     * 初始化OCR的AccessToken
     */
    private void initAccessToken() {
        // On success the static token flag is set. On error the failure is only printed, so the
        // flag stays false and setOcr keeps showing its fallback toast.
        OCR.getInstance(getApplication()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 更新token
                WXApplication.hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, this);
    }


    /**
     * Shared by the grid's own item clicks and by the OCR confirm button, which both call
     * notifyDataSetChanged to move the highlight.
     */
    private ProvinceAdapter adapter;

    /**
     * 设置注册日期,不能大于当前时间
     *
     * @param date
     */
    private void setDate(Date date) {
        // Formats both today and the picked day as yyyy-MM-dd strings. Only the comparison on raw
        // timestamps decides which string is stored and shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        String curDate = sdf.format(d);
        String bigDate = sdf.format(date);
        String[] bigD = curDate.split("-");
        String[] curD = bigDate.split("-");

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String yearDate = year + "-01-01";
        //今年第一天
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(yearDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Compares millisecond timestamps. If today is the 10th and the user picks the 12th, a
        // toast is shown and today's string is stored; any earlier instant keeps the picked day's
        // string.
        if (date.getTime() > d.getTime()) {
            MyToast.t(YearCheckAddBusActivity.this, "日期选择有误,不能超过当前日期");
            zhuce_date = curDate;
        } else {
            zhuce_date = bigDate;
        }

        carfileAddbusZhuceDate.setText(zhuce_date);

    }

    /**
     * Set to true just before the request is sent, and set back to false when the server reports
     * failure or the request errors. The add button ignores clicks while it is true, so a second
     * tap cannot start a duplicate bind.
     */
    private boolean ispostData = false;//是否已经请求

    /**
     * 上传数据
     */
    private void upData() {
        // Drops the keyboard from the plate field, then gatePost does all validation and the
        // request.
        SoftKeyboard.getInstance().keyboardDown(YearCheckAddBusActivity.this, carfileAddbusCarnum);
        gatePost();
    }

    /**
     * Shows an explanatory picture in a dimmed 282x196dp dialog. Flag 1 shows the
     * identification-code picture, 2 the registration-date picture and 4 the engine-number
     * picture; any other flag builds a dialog that is never shown.
     */
    private void showInitView(int flag) {
        AlertDialog picDialog = new AlertDialog.Builder(this).create();
        if (flag == 1) {
            picDialog.getWindow().setDimAmount(0.7f);
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.carno_ex_img);

            // The dialog is shown before its size and content are set. The window attributes are
            // then applied, and setContentView replaces the layout the AlertDialog installs when
            // it is first shown.
            picDialog.show();
            WindowManager.LayoutParams thisWindow = picDialog.getWindow().getAttributes();
            thisWindow.height = Tools.dp2px(this, 196);
            thisWindow.width = Tools.dp2px(this, 282);
            picDialog.getWindow().setAttributes(thisWindow);
            picDialog.getWindow().setContentView(iv);
        } else if (flag == 2) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.zhucedate);
            picDialog.getWindow().setDimAmount(0.7f);
            picDialog.show();
            WindowManager.LayoutParams thisWindow = picDialog.getWindow().getAttributes();
            thisWindow.height = Tools.dp2px(this, 196);
            thisWindow.width = Tools.dp2px(this, 282);
            picDialog.getWindow().setAttributes(thisWindow);
            picDialog.getWindow().setContentView(iv);
        } else if (flag == 4) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.carno_engine_img);
            picDialog.getWindow().setDimAmount(0.7f);
            picDialog.show();
            WindowManager.LayoutParams thisWindow = picDialog.getWindow().getAttributes();
            thisWindow.height = Tools.dp2px(this, 196);
            thisWindow.width = Tools.dp2px(this, 282);
            picDialog.getWindow().setAttributes(thisWindow);
            picDialog.getWindow().setContentView(iv);
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: plate present, plate
     * at least 7 characters, code present, code exactly 6 characters, engine present, date label
     * present. For example, "豫" plus "A12345" gives a 7-character plate that passes, while "豫"
     * plus "A1234" is rejected.
     */
    private void gatePost() {
        String carNum = carfileAddbusCarProvince.getText().toString() + carfileAddbusCarnum.getText().toString();
        String carBrand = carfileAddbusCarno.getText().toString();
        if (Tools.isNull(carNum)) {
            MyToast.show("车牌号不能为空");
            return;
        }
        if (carNum.length() < 7) {
            MyToast.show("车牌号有误，请检查");
            return;
        }
        if (Tools.isNull(carBrand)) {
            MyToast.show("车辆识别代号不能为空");
            return;
        }
        if (carBrand.length() != 6) {
            MyToast.show("车辆识别代号有误，请检查");
            return;
        }
        if (TextUtils.isEmpty(carfileAddbusEngine.getText().toString())) {
            MyToast.show("发动机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(carfileAddbusZhuceDate.getText().toString())) {
            MyToast.show("车辆注册日期不能为空");
            return;
        }

        Message msg = new Message();
        String vehiclebaseinfobind = C.vehiclebaseinfobind;
        Map<String, String> JsonData = new HashMap<String, String>();
        // A plate longer than 7 characters, such as 豫 plus seven more characters, gets hpzl "52";
        // a plate of exactly 7 gets "02".
        if (carNum.toLowerCase().length() > 7)
            JsonData.put("hpzl", "52");
        else
            JsonData.put("hpzl", "02");
        // The plate, engine number and code are upper-cased before sending, so lower-case input is
        // accepted.
        JsonData.put("hphm", carNum.toUpperCase());//车牌号
        JsonData.put("engineNumber", carfileAddbusEngine.getText().toString().toUpperCase());//发动机号码
        JsonData.put("clsbh", carBrand.toUpperCase());
        JsonData.put("brand", "");
        JsonData.put("cancle", "1");
        JsonData.put("cardid", MySharedData.sharedata_ReadString(this, "cardid"));
        JsonData.put("nowCity", MySharedData.sharedata_ReadString(this, "city"));
        JsonData.put("driveKm", "");
        JsonData.put("regDate", zhuce_date);
        JsonData.put("startDate", "");
        JsonData.put("bsxlx", "");
        JsonData.put("csys", "");
        JsonData.put("gmjg", "");
        JsonData.put("dataSource", "专场审车订单");
        // Set before the asynchronous call, so taps made while the request is pending are dropped
        // by the guard in onViewClicked.
        ispostData = true;
        MyHttpRequest.getDefault().postRequestCompat(this, vehiclebaseinfobind, JsonData, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                // When isSuccess is false, the guard is reopened so the user can correct the form
                // and retry, and the server's message is shown.
                if (json.getBoolean("isSuccess")) {
                    JSONObject resultData = json.getJSONObject("resultData");
                    // If resultData has no vehbindinfo key, nothing is stored, no toast is shown
                    // and the page stays open.
                    if (resultData.has("vehbindinfo")) {
                        // The stored default is cleared first, so an empty list or a literal
                        // "null" leaves no stale default vehicle behind.
                        MySharedData.sharedata_WriteString(YearCheckAddBusActivity.this,
                                "defaultBindId", "");
                        MySharedData.sharedata_WriteString(YearCheckAddBusActivity.this,
                                "defaultCar", "");
                        String vehbindinfo = resultData.getString("vehbindinfo");
                        // The server may send the literal text "null" instead of an array; that
                        // value and an empty string both skip the parsing below.
                        if (!TextUtils.isEmpty(vehbindinfo)
                                && !"null".equals(vehbindinfo)) {
                            JSONArray vehbindinfos = resultData
                                    .getJSONArray("vehbindinfo");
                            if (vehbindinfos.length() > 0) {
                                boolean hasDefault = false;
                                // The loop does not stop at the first match, so if several entries
                                // have isDefaultBind "1", the last one's bindId and JSON text are
                                // what remain stored.
                                for (int i = 0; i < vehbindinfos
                                        .length(); ++i) {
                                    JSONObject vehbindinfoObj = vehbindinfos
                                            .getJSONObject(i);
                                    if (vehbindinfoObj
                                            .has("isDefaultBind")
                                            && vehbindinfoObj.getString(
                                            "isDefaultBind").equals(
                                            "1")) {
                                        MySharedData
                                                .sharedata_WriteString(
                                                        YearCheckAddBusActivity.this,
                                                        "defaultBindId",
                                                        vehbindinfoObj
                                                                .getString("bindId"));
                                        MySharedData
                                                .sharedata_WriteString(
                                                        YearCheckAddBusActivity.this,
                                                        "defaultCar",
                                                        vehbindinfoObj
                                                                .toString());
                                        hasDefault = true;
                                    }
                                }
                                // When no entry is marked as default, the first vehicle in the
                                // returned list becomes the stored default.
                                if (!hasDefault) {
                                    MySharedData
                                            .sharedata_WriteString(
                                                    YearCheckAddBusActivity.this,
                                                    "defaultBindId", vehbindinfos
                                                            .getJSONObject(0).getString("bindId"));
                                    MySharedData
                                            .sharedata_WriteString(
                                                    YearCheckAddBusActivity.this,
                                                    "defaultCar", vehbindinfos.getJSONObject(0).toString());
                                }
                            }
                        }
                        // The raw vehbindinfo string is saved to the user info service and to
                        // preferences whether or not it was parsed above, including the "null"
                        // case.
                        UserInfoService.getInstance(YearCheckAddBusActivity.this).upUserInfo(
                                "vehbindinfo", resultData.getString("vehbindinfo"));
                        MySharedData.sharedata_WriteString(
                                YearCheckAddBusActivity.this, "vehbindinfo",
                                resultData.getString("vehbindinfo"));
                        MyToast.show("绑定成功");
                        // With no source, the caller gets result code YearCheckCarAdd and whether
                        // OCR filled the form. With a source, the web page is opened instead.
                        if (Tools.isNull(source)) {
                            Intent intent = new Intent();
                            intent.putExtra("ocr", haveOcr);
                            YearCheckAddBusActivity.this.setResult(Constants.YearCheckCarAdd, intent);
                        } else {
                            Intent intent = new Intent(YearCheckAddBusActivity.this, WebCommonActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // The page closes in both branches once the bind succeeds.
                        finish();
                    }
                } else {
                    ispostData = false;
                    MyToast.show(json.getString("message"));
                }
            }

            @Override
            public void onError(String msg) {
                MyToast.show("服务器正在打盹");
                ispostData = false;
            }
        });
    }


    /**
     * Reads the recognition JSON, where words_result maps each licence field name to an object
     * with a words string. It pulls out the date, the code's last six characters, the engine
     * number and the plate. Whether a plate of at least two characters is present decides between
     * the confirmation dialog and the failure path.
     */
    private void infoPopText(String strJson) {
        String model = "";//车辆识别代号
        String engine = "";//发动机号码
        try {
            JSONObject resultObj = new JSONObject(strJson);
            JSONObject wordsResultObj = resultObj.getJSONObject("words_result");
            if (wordsResultObj.has("注册日期")) {
                JSONObject zhuceObj = wordsResultObj.getJSONObject("注册日期");
                String zhuceDate = zhuceObj.getString("words");
                // Expects compact digits. For example, "20150312" becomes "2015-03-12". The length
                // check above 7 guarantees substring(6, 8) is in range, and characters after the
                // eighth are ignored.
                if (!TextUtils.isEmpty(zhuceDate) && zhuceDate.length() > 7) {
                    zhuce_date = zhuceDate.substring(0, 4) + "-" +
                            zhuceDate.substring(4, 6) + "-" +
                            zhuceDate.substring(6, 8);
                }
            }
            if (wordsResultObj.has("车辆识别代号")) {
                JSONObject modelObj = wordsResultObj.getJSONObject("车辆识别代号");
                String modelWords = modelObj.getString("words");
                // Only a full 17-character code is used. For example, "LSVAB2BR5EN123456" gives
                // "123456"; any other length leaves the code field empty in the dialog.
                if (!TextUtils.isEmpty(modelWords) && modelWords.length() == 17) {
                    model = modelWords.substring(modelWords.length() - 6);
                }
            }
            if (wordsResultObj.has("发动机号码")) {
                JSONObject engineObj = wordsResultObj.getJSONObject("发动机号码");
                String engineWords = engineObj.getString("words");
                if (!TextUtils.isEmpty(model) && engineWords.length() >= 4)
                    engine = engineWords;
            }
            // The plate needs at least two characters, because the confirm button splits off the
            // first one as the province. A missing or one-character plate goes to the failure
            // path.
            if (wordsResultObj.has("号牌号码")) {
                JSONObject carNumObj = wordsResultObj.getJSONObject("号牌号码");
                String words = carNumObj.getString("words");
                if (words.length() > 1) {
                    showOcrDialog(words, model, engine);
                } else {
                    shiBieError();
                }
            }else {
                shiBieError();
            }

        } catch (JSONException e) {
            shiBieError();
            e.printStackTrace();
        } catch (Exception e) {
            shiBieError();
            e.printStackTrace();
        }
    }

    /**
     * Clears the recognized date so it cannot be posted, offers a retry dialog, and switches the
     * status icon and text to the failure state.
     */
    private void shiBieError() {
        zhuce_date = "";
        showOcrErrorDialog();
        carfileAddbusIvShibieStatus.setImageResource(R.drawable.chai_green_40);
        carfileAddbusShibie.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
        carfileAddbusShibie.setText("智能识别失败，请手动填写");
    }

    private void setErrorTxt(String msg) {
        carfileAddbusBtn.setEnabled(true);
        MyToast.t(this, msg);
    }

    /**
     * Matched in onActivityResult to tell the camera result apart from other results.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;

    /**
     * 拍照识别行驶证
     */
    private void setOcr() {
        // Without an OCR token the camera is never opened; the user is told to type the fields
        // instead.
        if (!WXApplication.hasGotToken) {
            MyToast.show("智能识别初始化失败，请手动输入");
            return;
        }
        StatisticAnalysisUtil.getInstance().buriedPoint(this, "10045");
        Intent intent = new Intent(YearCheckAddBusActivity.this, CameraActivity.class);
        // The camera writes its photo to this path, and onActivityResult reads the same
        // FileUtil.getSaveFile path, so both must resolve to one file.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
    }

    /**
     * Starts a fresh capture: it clears haveOcr, then asks for storage and camera permissions
     * before setOcr runs.
     */
    private void getQuanXian() {
        haveOcr = false;
        XXPermissions.with(YearCheckAddBusActivity.this)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant ends here without a message; only a full grant opens the
                        // camera.
                        if (!all) {
                            return;
                        }
                        setOcr();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denials are handed to PermissionUtils together with the flag for
                        // permanent denial.
                        PermissionUtils.errorPermission(YearCheckAddBusActivity.this,permissions,never);
                    }
                });
    }




    /**
     * Shows the recognized plate, code and engine number in editable fields, so the user can
     * correct them before anything reaches the form. The form itself is written only by the
     * confirm button.
     */
    private void showOcrDialog(String carNumber, String model, String engine) {
        Dialog dialog = new Dialog(YearCheckAddBusActivity.this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_ocr, null);
        EditText etNum = (EditText) view.findViewById(R.id.dialog_car_ocr_num_edit);
        Tools.setEditTextInputSpeChat(etNum);
        ImageView ivNum = (ImageView) view.findViewById(R.id.dialog_car_ocr_num_delete);
        EditText etCode = (EditText) view.findViewById(R.id.dialog_car_ocr_code_edit);
        ImageView ivCode = (ImageView) view.findViewById(R.id.dialog_car_ocr_code_delete);
        EditText etEngine = (EditText) view.findViewById(R.id.dialog_car_ocr_engine_edit);
        ImageView ivEngine = (ImageView) view.findViewById(R.id.dialog_car_ocr_engine_delete);
        TextView tvCancle = (TextView) view.findViewById(R.id.dialog_car_ocr_cancle);
        TextView tvSure = (TextView) view.findViewById(R.id.dialog_car_ocr_sure);
        etNum.setText(carNumber);
        etCode.setText(model);
        etEngine.setText(engine);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty before anything is copied, and each missing
                // field gets its own toast.
                if (Tools.isNull(etNum.getText().toString())) {
                    YearCheckAddBusActivity.this.showToast("请输入车牌号码");
                    return;
                }
                if (Tools.isNull(etCode.getText().toString())) {
                    YearCheckAddBusActivity.this.showToast("请输入车辆识别代码后6位");
                    return;
                }
                if (Tools.isNull(etEngine.getText().toString())) {
                    YearCheckAddBusActivity.this.showToast("请输入发动机号码");
                    return;
                }
                haveOcr = true;
                Tools.hideInputKeyboard(YearCheckAddBusActivity.this, etNum);
                String province = etNum.getText().toString();
                carfileAddbusIvShibieStatus.setImageResource(R.drawable.shibie_success_40);
                carfileAddbusShibie.setTextColor(Color.parseColor("#27C084"));
                carfileAddbusShibie.setText("智能识别成功，请核对信息");
                // Splits the plate: "豫A12345" puts "A12345" in the plate field and "豫" in the
                // province label.
                carfileAddbusCarnum.setText(province.substring(1));
                carfileAddbusCarno.setText(etCode.getText().toString());
                carfileAddbusEngine.setText(etEngine.getText().toString());
                // Updating choiceProvince and notifying the adapter moves the grid highlight to
                // the recognized province. A first character that is not in provinceList leaves no
                // cell highlighted.
                choiceProvince = province.substring(0, 1);
                carfileAddbusCarProvince.setText(choiceProvince);
                adapter.notifyDataSetChanged();
                // Shows whatever zhuce_date holds at this point: the recognized date if one was
                // parsed, otherwise its earlier value.
                carfileAddbusZhuceDate.setText(zhuce_date);
                dialog.dismiss();
            }
        });
        // Cancelling discards the recognized date and immediately starts another capture through
        // the permission request.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.hideInputKeyboard(YearCheckAddBusActivity.this, etNum);
                zhuce_date = "";
                dialog.dismiss();
                getQuanXian();
            }
        });
        // Each delete icon only empties its own edit field; validation happens on confirm.
        ivNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNum.setText("");
            }
        });
        ivEngine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEngine.setText("");
            }
        });
        ivCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCode.setText("");
            }
        });
    }

    /**
     * Lets the user retry capture or give up and fill the form by hand. Any exception while
     * building the dialog is only printed, leaving the status text as the sole feedback.
     */
    private void showOcrErrorDialog() {
        try {
            Dialog dialog = new Dialog(YearCheckAddBusActivity.this, R.style.AgreementDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_ocr_error, null);
            TextView tvCancle = (TextView) view.findViewById(R.id.dialog_ocr_error_cancle);
            TextView tvSure = (TextView) view.findViewById(R.id.dialog_ocr_error_sure);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    getQuanXian();
                }
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the camera screen triggers recognition; cancelling the camera
        // leaves the form untouched.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            // Recognition reads the photo from the same saved-file path that setOcr handed to the
            // camera screen.
            RecognizeService.recVehicleLicense(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }
    }

    /**
     * Behaves like the title back button: when a source is set, the web page is opened first, and
     * the page always finishes.
     */
    @Override
    public void onBackPressed() {
        if (!Tools.isNull(source)) {
            Intent intent = new Intent(YearCheckAddBusActivity.this, WebCommonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    @OnClick({R.id.carfile_addbus_car_province_ll, R.id.carfile_addbus_addbtn, R.id.carfile_addbus_car_province_close, R.id.common_title_back, R.id.carfile_addbus_xiangji, R.id.carfile_addbus_what_carno, R.id.carfile_addbus_what_engine, R.id.carfile_addbus_ll_zhuce_date, R.id.carfile_addbus_what_zhuce_date,R.id.carfile_addbus_province_fl})
    public void onViewClicked(View view) {
        // Dispatches every ButterKnife-bound click by view id.
        switch (view.getId()) {

            case R.id.carfile_addbus_car_province_close://省份关闭按钮
            // Tapping the area behind the grid closes the panel in the same way as the close
            // button.
            case R.id.carfile_addbus_province_fl:
                addbusCarJiantou.setBackgroundResource(R.drawable.addbus_jiantou_down_6);
                carfileAddbusProvinceRl.setVisibility(View.GONE);
                break;
            case R.id.carfile_addbus_car_province_ll://省份
                // Hides the keyboard before opening the grid. The three input fields are made
                // focusable again so they can still be tapped after the panel closes.
                Tools.hideInputKeyboard(YearCheckAddBusActivity.this, carfileAddbusCarnum);
                carfileAddbusCarnum.setFocusable(true);
                carfileAddbusCarnum.setFocusableInTouchMode(true);

                carfileAddbusCarno.setFocusable(true);
                carfileAddbusCarno.setFocusableInTouchMode(true);

                carfileAddbusEngine.setFocusable(true);
                carfileAddbusEngine.setFocusableInTouchMode(true);

                carfileAddbusProvinceRl.setVisibility(View.VISIBLE);
                addbusCarJiantou.setBackgroundResource(R.drawable.addbus_jiantou_up_6);
                break;
            case R.id.carfile_addbus_addbtn://确定绑定
                // When this check returns true the tap is ignored, before the pending-request
                // guard is even considered.
                if (C.antiShake.check()) {
                    return;
                }
                if (!ispostData)
                    upData();
                break;
            case R.id.carfile_addbus_xiangji:
                getQuanXian();
                break;
            case R.id.carfile_addbus_what_carno://车辆识别码是什么
                showInitView(1);
                break;
            case R.id.carfile_addbus_what_zhuce_date://注册日期是什么
                showInitView(2);
                break;
            case R.id.carfile_addbus_what_engine://发动机号码是什么
                showInitView(4);
                break;
            case R.id.carfile_addbus_ll_zhuce_date://选择车辆注册日期
                // Drops the keyboard before the date picker appears.
                SoftKeyboard.getInstance().keyboardDown(
                        YearCheckAddBusActivity.this, carfileAddbusCarnum);
                pvTime.show();
                break;
            case R.id.common_title_back:
                if (!Tools.isNull(source)) {
                    Intent intent = new Intent(YearCheckAddBusActivity.this, WebCommonActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }


    /**
     * Name of the province whose grid cell is drawn as selected. Grid clicks and the OCR confirm
     * button update it, and each time they also write it into the province label.
     */
    private String choiceProvince = "豫";
    /**
     * Filled from the addbus_province resource array in init, and read by ProvinceAdapter for its
     * count, items and selection.
     */
    private List<String> provinceList = new ArrayList<String>();

    /**
     * Inner adapter that reads provinceList and choiceProvince straight from the activity, so any
     * change to those must be followed by notifyDataSetChanged.
     */
    class ProvinceAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        public ProvinceAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return provinceList.size();
        }

        @Override
        public Object getItem(int position) {
            return provinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Reuses recycled item views through a tag holder, inflating the layout only when no
            // view is passed in.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater
                        .inflate(R.layout.add_bus_item, null);
                viewHolder.itemTv = (TextView) convertView
                        .findViewById(R.id.addbus_province_item_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The selected state is set on every bind because a recycled view keeps the state of
            // the province it showed before.
            if (choiceProvince.equals(provinceList.get(position))) {
                viewHolder.itemTv.setSelected(true);
            } else {
                viewHolder.itemTv.setSelected(false);
            }
            viewHolder.itemTv.setText(provinceList.get(position));
            // The listener is attached again on every bind, so it captures this bind's position
            // rather than the one the recycled view held earlier.
            viewHolder.itemTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click stores the province, updates the label, redraws the grid highlight,
                    // then closes the panel and points the arrow down.
                    choiceProvince = provinceList.get(position);
                    carfileAddbusCarProvince.setText(choiceProvince);
                    adapter.notifyDataSetChanged();
                    carfileAddbusProvinceRl.setVisibility(View.GONE);
                    addbusCarJiantou
                            .setBackgroundResource(R.drawable.addbus_jiantou_down_6);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView itemTv;
        }
    }


}
