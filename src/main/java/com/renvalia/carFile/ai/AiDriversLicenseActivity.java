/*
 * Runs the driver's licence step of a multi-step vehicle profile flow. The user fills in city, two
 * number fields, name and first-issue date, either by hand or by photographing the licence for
 * OCR, and then submits on a background thread. Progress flags and the vehicle id arrive in the
 * launching Intent, set the displayed percentage in init, and are forwarded to whichever later
 * step is still incomplete. OCR runs in order: AndPermission, then CameraActivity, then
 * RecognizeService, whose JSON is mapped into the fields by infoPopText. Submission outcomes come
 * back through mHandler, and changeUI restyles the next button after field changes.
 */
package com.renvalia.carFile.ai;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.renvalia.R;
import com.renvalia.carFile.service.DriverService;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.ocr.FileUtil;
import com.renvalia.ocr.RecognizeService;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.publics.CharSmallToBig;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.SoftKeyboard;
import com.renvalia.publics.Tools;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate sets the layout before calling init, because init styles and wires the bound views and
 * would find nothing to work on without the content view.
 */
public class AiDriversLicenseActivity extends BaseActivity {

    @BindView(R.id.ai_driver_license_tv_tixing)
    TextView aiDriverLicenseTvTixing;
    @BindView(R.id.ai_driver_license_shibie_tv)
    TextView aiDriverLicenseShibieTv;
    @BindView(R.id.ai_driver_license_shibie_iv)
    ImageView aiDriverLicenseShibieIv;
    @BindView(R.id.ai_driver_license_shibie_ll)
    LinearLayout aiDriverLicenseShibieLl;
    @BindView(R.id.ai_driver_license_shibie_init)
    TextView aiDriverLicenseShibieInit;
    @BindView(R.id.ai_driver_license_city)
    TextView aiDriverLicenseCity;
    @BindView(R.id.ai_driver_license_city_init)
    TextView aiDriverLicenseCityInit;
    @BindView(R.id.ai_driver_license_jszh_edit)
    EditText aiDriverLicenseJszhEdit;
    @BindView(R.id.ai_driver_license_jszh_init)
    TextView aiDriverLicenseJszhInit;
    @BindView(R.id.ai_driver_license_dabh_edit)
    EditText aiDriverLicenseDabhEdit;
    @BindView(R.id.ai_driver_license_dabh_init)
    TextView aiDriverLicenseDabhInit;
    @BindView(R.id.ai_driver_license_name_edit)
    EditText aiDriverLicenseNameEdit;
    @BindView(R.id.ai_driver_license_name_init)
    TextView aiDriverLicenseNameInit;
    @BindView(R.id.ai_driver_license_time)
    TextView aiDriverLicenseTime;
    @BindView(R.id.ai_driver_license_time_init)
    TextView aiDriverLicenseTimeInit;
    @BindView(R.id.ai_driver_license_jszh_iv)
    ImageView aiDriverLicenseJszhIv;
    @BindView(R.id.ai_driver_license_dabh_iv)
    ImageView aiDriverLicenseDabhIv;
    @BindView(R.id.ai_driver_license_next)
    TextView aiDriverLicenseNext;
    @BindView(R.id.ai_driver_license_sure)
    TextView aiDriverLicenseSure;
    @BindView(R.id.ai_driver_license_tv_wanshan)
    TextView aiDriverLicenseTvWanshan;
    @BindView(R.id.ai_driver_license_tv_baifenbi)
    TextView aiDriverLicenseTvBaifenbi;
    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;

    /**
     * Holds the last city returned by the picker; it starts as an empty instance and is replaced
     * in onActivityResult.
     */
    private City city = new City();
    private com.renvalia.publics.pickTime.view.TimePickerView pvTime;
    /**
     * Date string in yyyy-MM-dd form that is sent to addDriver; it stays empty until the wheel
     * picker, the system date dialog or OCR fills it, and changeUI treats empty as incomplete.
     */
    private String dateData = "";
    /**
     * This is the only field the submit click checks; it is set by either picker, and by OCR only
     * when the recognised date has at least 8 characters.
     */
    private boolean ischoiceDate = false;//默认没有选择日期

    /**
     * Distinguishes the camera result from the city picker, which is started with request code 1.
     */
    private final static int REQUEST_CODE_DRIVING_LICENSE = 121;
    private LoadingDialog dialog;
    /**
     * Requested together through AndPermission with request code 100 before the OCR camera is
     * opened.
     */
    String[] needPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    //百分比比例
    private boolean isDriver = false;
    /**
     * Like isDriver, these flags come from the launching Intent and are passed on unchanged, so
     * each later step knows which steps are already done.
     */
    private boolean isLiCheng = false;
    private boolean isChexian = false;
    private boolean isNianjian = false;
    /**
     * Both values are forwarded untouched to the next step; if the Intent lacked them they are
     * null after init and null is forwarded.
     */
    private String carNum = "";
    private String vehBindExtId = "";//车辆信息id
    /**
     * init adds 20 for each of isLiCheng, isChexian and isNianjian, so the possible values are 40,
     * 60, 80 and 100.
     */
    private int percent = 40;//初始为40

    /**
     * Receives the submission outcome from the handler passed to addDriver: what 1 means success
     * and what 2 means failure, with a "message" string in the data bundle.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Marked true before the extras are built, so the next step receives this step
                    // as completed.
                    isDriver = true;
                    //提交成功,如果里程未填则进入里程页面,否则进入完善信息
                    Intent intent = new Intent();
                    intent.putExtra("isDriver",isDriver);
                    intent.putExtra("isLiCheng",isLiCheng);
                    intent.putExtra("isChexian",isChexian);
                    intent.putExtra("isNianjian",isNianjian);
                    intent.putExtra("carNum",carNum);
                    intent.putExtra("vehBindExtId",vehBindExtId);//车辆信息id
                    // Picks the first unfinished step in the fixed order LiCheng, Chexian,
                    // Nianjian; when all three are done it only shows a success toast.
                    if(!isLiCheng){
                        intent.setClass(AiDriversLicenseActivity.this,AiLiChengActivity.class);
                        startActivity(intent);
                    }else if(!isChexian){
                        intent.setClass(AiDriversLicenseActivity.this,AiInsuranceActivity.class);
                        startActivity(intent);
                    }else if(!isNianjian){
                        intent.setClass(AiDriversLicenseActivity.this,AiYearCheckActivity.class);
                        startActivity(intent);
                    }else{
                        MyToast.t(AiDriversLicenseActivity.this,"完善信息成功");
                    }
                    // Finishes in every success branch, so this screen is never left in the back
                    // stack after a save.
                    finish();
                    break;
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // The server-side text is shown as a toast and the next button is re-enabled;
                    // changeUI then re-evaluates the button look from the current fields.
                    setErrorTxt(msg.getData().getString("message"));
                    changeUI();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_driver_license);
        initState();
        init();
    }

    @Override
    protected void onPause() {
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        }catch (Exception e){e.printStackTrace();}
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        }catch (Exception e){}
        super.onResume();
    }

    private void init(){
        //百分比初始化
        isDriver = getIntent().getBooleanExtra("isDriver",false);
        isLiCheng = getIntent().getBooleanExtra("isLiCheng",false);
        isChexian = getIntent().getBooleanExtra("isChexian",false);
        isNianjian = getIntent().getBooleanExtra("isNianjian",false);
        // Example: isLiCheng and isNianjian true and isChexian false gives 40 + 20 + 20 = 80, so
        // the next button stays visible.
        if(isLiCheng){percent = percent +20;}
        if(isChexian){percent = percent +20;}
        if(isNianjian){percent = percent +20;}
        // At 100 every later step is done, so the sure button replaces next, and the skip action
        // only finishes the screen.
        if(percent==100){//百分百进入
            aiDriverLicenseSure.setVisibility(View.VISIBLE);
            aiDriverLicenseNext.setVisibility(View.GONE);
        }
        //百分比中加颜色
        commonRightTxt.setText("跳过");
        commonRightTxt.setVisibility(View.VISIBLE);
        commonRightTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Html.fromHtml colours only the number and percent sign, for example "80%", leaving the
        // leading text in the default colour.
        String percentText = "智能度提升至<font color='#27c084'>"+percent+"%</font>";
        aiDriverLicenseTvBaifenbi.setText(Html.fromHtml(percentText));

        //获取参数之前的参数
        vehBindExtId = getIntent().getStringExtra("vehBindExtId");//车辆信息id
        carNum = getIntent().getStringExtra("carNum");
        commonTitleTxt.setText("添加驾驶证");//标题设置中间
        commonTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseTvTixing.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseTvWanshan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseTvBaifenbi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseShibieTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseCityInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseJszhInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseDabhInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseNameInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseTimeInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiDriverLicenseNext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // A TransformationMethod changes only what is drawn, so getText still returns the
        // characters as typed when they are sent to addDriver.
        aiDriverLicenseJszhEdit.setTransformationMethod(new CharSmallToBig());
        aiDriverLicenseDabhEdit.setTransformationMethod(new CharSmallToBig());

        // Must exist before any OCR result or handler message arrives, because those paths call
        // dialog.isShowing without a null check.
        dialog = new LoadingDialog(this);

        //驾驶证监听给编辑框注册事件
        aiDriverLicenseJszhEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length greater than 17 means 18 or more characters; shorter text does not call
                // changeUI, so deleting characters below 18 leaves the button look as it was.
                if (s.toString().length() > (18 - 1)) {
                    changeUI();
                }
            }
        });

        // 卡片编号监听给编辑框注册事件（）
        aiDriverLicenseDabhEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(final CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Triggers changeUI only at 9 or more characters; the same one-way refresh applies
                // as for the other number field.
                if (s.toString().length() > (9 - 1)) {
                    changeUI();
                }
            }
        });

        //禁止输入表情或特殊符号
        Tools.setEditTextInputSpeChat(aiDriverLicenseNameEdit);
        // 姓名监听给编辑框注册事件
        aiDriverLicenseNameEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(final CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty name refreshes the button look; clearing the name does not.
                if (s.toString().length() > 0) {
                    changeUI();
                }
            }
        });

        //初始化选择时间
        pvTime = new com.renvalia.publics.pickTime.view.TimePickerView(this, com.renvalia.publics.pickTime.view.TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // For current year Y, the wheel allows years Y-40 through Y; later days within Y are still
        // selectable and are handled in setTv_date.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new com.renvalia.publics.pickTime.view.TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Every selection goes through setTv_date, which validates the date and refreshes
                // the button.
                setTv_date(date);
            }
        });
    }

    /**
     * 给fzrq设置日期
     */
    private void setTv_date(Date dates) {
        // The flag is set before validation, so even a clamped future date counts as chosen.
        ischoiceDate = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date();
        String now_date = sdf.format(date2);
        dateData = sdf.format(dates);
        // A future pick is replaced by today's date; for example, choosing the day after today
        // shows a toast and stores today's yyyy-MM-dd string instead.
        if (dates.getTime() > date2.getTime()) {
            MyToast.t(this,"日期选择有误,不能超过当前日期");
            aiDriverLicenseTime.setText(now_date);
            dateData = now_date;
        } else {
            aiDriverLicenseTime.setText(dateData);
        }
        changeUI();
    }

    /**
     * Builds the same yyyy-MM-dd string as setTv_date, but with the platform DatePickerDialog
     * opened on today.
     */
    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month = "";
                // Calendar months are zero-based, so monthOfYear 2 becomes "03", and day 7 becomes
                // "07" below.
                if ((monthOfYear + 1) < 10) {
                    month = "0" + (monthOfYear + 1);
                } else {
                    month = (monthOfYear + 1) + "";
                }

                String day = "";
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = dayOfMonth + "";
                }
                ischoiceDate = true;
                aiDriverLicenseTime.setText(year + "-" + month + "-" + day);
                dateData = year + "-" + month + "-" + day;
                changeUI();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /*
     * 提示Toast
     */
    private void setErrorTxt(String errorStr) {
        try {
            MyToast.t(this, errorStr);
            aiDriverLicenseNext.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 改变背景颜色
     */
    private void changeUI() {
        // Uses the non-short-circuit & operator, so every field is read on each call; the result
        // is true only when the date, city, both number fields and the name are all non-empty.
        Boolean comFlag = true;
        if (!TextUtils.isEmpty(dateData)) {
            comFlag = true;
        } else {
            comFlag = false;
        }
        comFlag = comFlag & !TextUtils.isEmpty(aiDriverLicenseCity.getText().toString()) & !TextUtils.isEmpty(aiDriverLicenseJszhEdit.getText().toString())
                & !TextUtils.isEmpty(aiDriverLicenseDabhEdit.getText().toString());
        comFlag = comFlag & !TextUtils.isEmpty(aiDriverLicenseNameEdit.getText().toString());
        if (comFlag) {
            // setPressed only changes the drawable state; the submit click itself checks only
            // ischoiceDate, not these fields.
            aiDriverLicenseNext.setPressed(true);
        } else {
            aiDriverLicenseNext.setPressed(false);
        }
    }

    /**
     * Expects a JSON object with a "words_result" object whose entries are keyed by labels, each
     * entry holding a "words" string. Recognised values overwrite the current field text.
     */
    private void infoPopText(String result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(result);
            JSONObject json_data = jsonObj.getJSONObject("words_result");
            /* 遍历数据,给控件赋值*/
            if (json_data.has("证号")) {
                JSONObject aboutPerson = json_data.getJSONObject("证号");
                String word = aboutPerson.getString("words");
                aiDriverLicenseShibieTv.setText("识别成功");
                if (!TextUtils.isEmpty(word)) {
                    aiDriverLicenseJszhEdit.setText(word);
                }
            } else {
                aiDriverLicenseShibieTv.setText("识别失败，重新识别");
                MyToast.t(this, "请保证驾驶证在选择范围内");
            }

            if (json_data.has("姓名")) {
                JSONObject aboutPerson = json_data.getJSONObject("姓名");
                String name = aboutPerson.getString("words");
                aiDriverLicenseNameEdit.setText(name);
            }

            // Cleared before parsing, so a scan without a usable date forces the user to pick one
            // again even if a date was chosen earlier.
            ischoiceDate = false;
            if (json_data.has("初次领证日期")) {
                JSONObject aboutDate = json_data.getJSONObject("初次领证日期");
                String date = aboutDate.getString("words");
                aiDriverLicenseTime.setTextColor(Color.BLACK);

                // A length of at least 8 is needed for substring(6, 8). For example, "20150312"
                // becomes "2015-03-12" in both dateData and the label.
                if (!TextUtils.isEmpty(date) && date.length() > 7) {
                    ischoiceDate = true;
                    dateData = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                    aiDriverLicenseTime.setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                }
            }


        } catch (JSONException e) {
            // Thrown when the result is not JSON or lacks "words_result"; the status then shows
            // failure and the fields keep their previous values.
            aiDriverLicenseShibieTv.setText("识别失败，重新识别");
            e.printStackTrace();
        } catch (Exception e) {
            aiDriverLicenseShibieTv.setText("识别失败，重新识别");
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera only when WXApplication.hasGotToken is true; otherwise the tap does
     * nothing.
     */
    private void setOcr() {

        if (WXApplication.hasGotToken) {
            Intent intent = new Intent(this, CameraActivity.class);
            // The camera writes to the same save-file path that onActivityResult later passes to
            // recDrivingLicense, so both calls must use FileUtil.getSaveFile.
            intent.putExtra("outputFilePath",
                    FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType", "general");
            startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE);
            //文字识别start
        }
    }

    /**
     * 请求获取权限
     */
    private void getQuanXian() {
        // Request code 100 is the value the listener compares against; 200 is the request code
        // given to the settings dialog when permissions are missing.
        AndPermission.with(this)
                .requestCode(100)
                .permission(needPermissions)
                .callback(listener)
                .rationale((requestCode, rationale) ->
                        AndPermission.rationaleDialog(AiDriversLicenseActivity.this, rationale).show())
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The OCR branch does not return, so the resultCode switch below also runs for this
        // request; it only acts on RESULT_CITY, which the city picker sends back, never on
        // RESULT_OK.
        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == Activity.RESULT_OK) {
            // The loading dialog stays up until infoPopText dismisses it at the start of parsing.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            RecognizeService.recDrivingLicense(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        }

        switch (resultCode) {
            case CitySelect1Activity.RESULT_CITY:
                // The city picker was started with request code 1, but this branch matches on the
                // result code RESULT_CITY (8) alone, so any screen that finishes with result 8
                // lands here and data must carry a "city" extra.
                city = data.getParcelableExtra("city");//返回城市
                // An empty province is treated as no selection, and the label then keeps its
                // previous city.
                if (!"".equals(city.getProvince())) {
                    aiDriverLicenseCity.setText(city.getCity());
                    changeUI();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Each callback re-checks with AndPermission.hasPermission and opens the camera only when that
     * check passes; otherwise it shows the settings dialog.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                if (AndPermission.hasPermission(AiDriversLicenseActivity.this, grantedPermissions)) {
                    setOcr();
                } else {
                    AndPermission.defaultSettingDialog(AiDriversLicenseActivity.this, 200).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {
                // Uses the same check as onSucceed, applied to the list delivered to onFailed.
                if (AndPermission.hasPermission(AiDriversLicenseActivity.this, deniedPermissions)) {
                    setOcr();
                } else {
                    AndPermission.defaultSettingDialog(AiDriversLicenseActivity.this, 200).show();
                }
            }
        }
    };

    @OnClick({R.id.ai_driver_license_shibie_ll, R.id.ai_driver_license_city,
            R.id.ai_driver_license_jszh_iv, R.id.ai_driver_license_dabh_iv, R.id.ai_driver_license_time,
            R.id.ai_driver_license_next, R.id.ai_driver_license_sure,
            R.id.common_title_back, R.id.common_right_txt})
    public void onViewClicked(View view) {
        // Clicks on the recognition area go through the permission request before the camera; the
        // two image icons show sample pictures via showDilog.
        switch (view.getId()) {
            case R.id.ai_driver_license_shibie_ll://驾驶证证件识别
                getQuanXian();
                break;
            case R.id.ai_driver_license_city:
                Intent intent = new Intent(this, CitySelect1Activity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.ai_driver_license_jszh_iv://驾驶证
                showDilog(1);
                break;
            case R.id.ai_driver_license_dabh_iv://档案
                showDilog(2);
                break;
            case R.id.ai_driver_license_time:
                // Hides the keyboard that may be open on the name field so the wheel picker is not
                // covered.
                SoftKeyboard.getInstance().keyboardDown(this, aiDriverLicenseNameEdit);
                pvTime.show();
                break;
            case R.id.ai_driver_license_next:
            case R.id.ai_driver_license_sure:
                // Only the date flag is enforced here; empty name, number or city fields are still
                // submitted as empty strings.
                if (!ischoiceDate) {
                    MyToast.t(this, "请选择初次领证日期");
                    return;
                }

                SoftKeyboard.getInstance().keyboardDown(this, aiDriverLicenseJszhEdit);
                dialog.show();
                // The network call runs off the main thread and reports back only through
                // mHandler; the 0 and "" arguments are passed as they are.
                new Thread(new Runnable() {
                    public void run() {
                        DriverService.getInstance().addDriver(AiDriversLicenseActivity.this, 0, "",
                                aiDriverLicenseNameEdit.getText().toString(), aiDriverLicenseJszhEdit.getText().toString(),
                                aiDriverLicenseDabhEdit.getText().toString(), "",dateData,
                                aiDriverLicenseCity.getText().toString(), mHandler);
                    }
                }).start();
                break;
            case R.id.common_right_txt://跳过按钮
                // Skipping uses the same next-step order as a successful save but leaves isDriver
                // as received. At 100% no later step is missing, so it just finishes.
                if(percent!=100){
                    //执行点击下一步同样的操作
                    //跳过按钮,如果里程未填则进入里程页面,否则进入完善信息
                    Intent intent3 = new Intent();
                    intent3.putExtra("isDriver",isDriver);
                    intent3.putExtra("isLiCheng",isLiCheng);
                    intent3.putExtra("isChexian",isChexian);
                    intent3.putExtra("isNianjian",isNianjian);
                    intent3.putExtra("carNum",carNum);
                    intent3.putExtra("vehBindExtId",vehBindExtId);//车辆信息id
                    if(!isLiCheng){
                        intent3.setClass(AiDriversLicenseActivity.this,AiLiChengActivity.class);
                        startActivity(intent3);
                    }else if(!isChexian){
                        intent3.setClass(AiDriversLicenseActivity.this,AiInsuranceActivity.class);
                        startActivity(intent3);
                    }else if(!isNianjian){
                        intent3.setClass(AiDriversLicenseActivity.this,AiYearCheckActivity.class);
                        startActivity(intent3);
                    }
                }
                finish();
                break;
            case R.id.common_title_back:
                finish();
                break;
        }
    }
    /**
     * 显示弹出框到dialog
     */
    private void showDilog(int type) {
        Dialog dialog_driver = new AlertDialog.Builder(this).create();
        ImageView image_driver = new ImageView(this);
        //图片拉伸铺满布局
        if (type == 1) {
            image_driver.setBackgroundResource(R.drawable.jiazheng_560_new);
        } else {
            image_driver.setBackgroundResource(R.drawable.jiazheng_dangan_560_new);
        }
        dialog_driver.show();
        // The content view is set after show so the bare image replaces the layout that the
        // AlertDialog installs when it is shown.
        dialog_driver.getWindow().setContentView(image_driver);
    }
}
