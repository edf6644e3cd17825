/*
 * Records the vehicle's registration date for the annual-inspection step and shows the inspection
 * end date that the server derives from it. A wheel date picker, limited to the last 40 years,
 * feeds setDate. setDate caps the chosen date at today, shows it, and immediately calls
 * updateYearCheckInfo with opType "3", which fills in the end date from the response. The Sure
 * button sends opType "1", which needs both dates filled. On success it stores the registration
 * date in WXApplication.baoyangStartTime and closes the screen.
 */
package com.renvalia.carFile.ai;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.pickTime.view.TimePickerView;
import com.renvalia.publics.widgets.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AiYearCheckActivity extends BaseActivity {
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;

    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    @BindView(R.id.ai_year_check_tixing)
    TextView aiYearCheckTixing;
    @BindView(R.id.ai_year_check_wanshan)
    TextView aiYearCheckWanshan;
    @BindView(R.id.ai_year_check_baifenbi)
    TextView aiYearCheckBaifenbi;
    @BindView(R.id.ai_year_check_zhuce_init)
    TextView aiYearCheckZhuceInit;
    @BindView(R.id.ai_year_check_zhuce_iv)
    ImageView aiYearCheckZhuceIv;
    @BindView(R.id.ai_year_check_zhuce)
    TextView aiYearCheckZhuce;
    @BindView(R.id.ai_year_check_end)
    TextView aiYearCheckEnd;
    @BindView(R.id.ai_year_check_end_init)
    TextView aiYearCheckEndInit;
    @BindView(R.id.ai_year_check_sure)
    TextView aiYearCheckSure;
    @BindView(R.id.ai_year_check_head)
    CircleImageView aiYearCheckHead;
    private String year, month, day;
    //车辆绑定id
    private String vehBindExtId = "";
    private boolean isLiCheng = false;
    private boolean isChexian = false;
    private boolean isNianjian = false;

    /**
     * Base of 50 plus 25 each for isLiCheng and isChexian; isNianjian is not counted, so both
     * flags true shows 100.
     */
    private int percent = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_year_check);
        initState();
        isLiCheng = getIntent().getBooleanExtra("isLiCheng", false);
        isChexian = getIntent().getBooleanExtra("isChexian", false);
        isNianjian = getIntent().getBooleanExtra("isNianjian", false);
        if (isLiCheng) percent += 25;
        if (isChexian) percent += 25;

        commonTitleTxt.setText("年检");
        commonRightTxt.setText("跳过");
        commonRightTxt.setVisibility(View.VISIBLE);
        commonRightTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        commonTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiYearCheckTixing.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiYearCheckWanshan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiYearCheckBaifenbi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiYearCheckZhuceInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiYearCheckEndInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiYearCheckSure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        String percentStr = "智能度提升至<font color='#27c084'>" + percent + "%</font>";
        aiYearCheckBaifenbi.setText(Html.fromHtml(percentStr));

        vehBindExtId = getIntent().getStringExtra("vehBindExtId");
        try {
            Glide.with(this).load(MySharedData.sharedata_ReadString(this, Constants.managerAvatar)).into(aiYearCheckHead);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //时间选择器
        pvTime = new TimePickerView(AiYearCheckActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Offers years from the current year minus 40 up to the current year, with the wheel
        // starting at today.
        int startYear = calendar.get(Calendar.YEAR) - 40;
        int endYear = calendar.get(Calendar.YEAR);
        pvTime.setRange(startYear, endYear);
        pvTime.setTime(new Date());
        // Non-cyclic wheels stop at the range ends instead of wrapping around.
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTimeSelect(Date date) {
                setDate(date);
            }
        });
    }

    /**
     * 选择日期
     */
    private void setDate(Date date) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        String nowDate = format.format(now);
        String chooseDate = format.format(date);
        // The range still allows later days of the current year, so a future pick, such as
        // tomorrow, is replaced by today's date text.
        if (date.getTime() > now.getTime()) {
            MyToast.t(this, "日期选择有误,不能超过当前日期");
            chooseDate = nowDate;
        }
        aiYearCheckZhuce.setText(chooseDate);
        // Each pick immediately asks the server for the matching end date.
        updateYearCheckInfo("3");
    }

    private void updateYearCheckInfo(final String opType) {
        // Both operations need a registration date. opType "1" also needs an end date, so a
        // successful opType "3" reply must come first.
        if (TextUtils.isEmpty(aiYearCheckZhuce.getText().toString())) {
            MyToast.t(this, "请先选择注册日期！");
            return;
        } else if ("1".equals(opType)) {
            if (TextUtils.isEmpty(aiYearCheckEnd.getText().toString())) {
                MyToast.t(this, "请重新选择注册日期");
                return;
            }
        }

        String writeVehInfo = C.writeVehInfo;
        Map<String, String> params = new HashMap<>();
        // Type 1 is what this screen sends to writeVehInfo; the mileage screen sends type 2 to the
        // same URL.
        params.put("type", "1");
        params.put("opType", opType);
        params.put("vehBindExtId", vehBindExtId);
        // Sent as the yyyy-MM-dd text shown on screen.
        params.put("regDate", aiYearCheckZhuce.getText().toString());
        MyHttpRequest.getDefault().postRequestCompat(AiYearCheckActivity.this, writeVehInfo, params, true, new ObserverCallback<String>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String info) throws Exception {
                JSONObject object = new JSONObject(info);
                if (object.getBoolean("isSuccess")) {
                    if ("1".equals(opType)) {
                        // Saved in a static field on WXApplication, so the value is held in
                        // process memory rather than persisted here.
                        WXApplication.baoyangStartTime = aiYearCheckZhuce.getText().toString();
                        MyToast.t(AiYearCheckActivity.this, "完善信息成功");
                        finish();
                    } else {
                        // For opType "3", the end date is read from resultData.result.endDate; if
                        // result is absent, the end-date text is left unchanged, and a missing
                        // resultData makes getJSONObject throw out of onSuccess.
                        JSONObject resultData = object.getJSONObject("resultData");
                        if (resultData.has("result")) {
                            JSONObject result = resultData.getJSONObject("result");
                            aiYearCheckEnd.setText(result.getString("endDate"));
                        }

                    }
                } else {
                    MyToast.show(object.getString("message"));
                }
            }
        });
    }

    /**
     * 查看注册日期说明
     */
    private void showExplain() {
        // Displays an image explaining the registration date.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Dialog dialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.uploadphoto_year_check, null);
        ImageView ivUploadYearCheck = (ImageView) dialogView.findViewById(R.id.iv_upload_year_check);
        if (!dialog.isShowing()) {
            // The dialog is shown before its window content is replaced, because AlertDialog
            // installs its own content when it is first shown.
            dialog.show();
        }
        dialog.getWindow().setContentView(dialogView);
        ivUploadYearCheck.setImageResource(R.drawable.zhucedate);
    }

    /**
     * Created and configured in onCreate, then shown when the registration-date text is tapped.
     */
    private TimePickerView pvTime;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt, R.id.ai_year_check_sure, R.id.ai_year_check_zhuce_iv, R.id.ai_year_check_zhuce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.ai_year_check_zhuce:
                //注册日期
                pvTime.show();
                break;
            case R.id.common_right_txt:
                // Unlike the mileage screen, Skip here opens no further step and simply closes the
                // screen.
                finish();
                break;
            case R.id.ai_year_check_zhuce_iv:
                //说明
                showExplain();
                break;
            case R.id.ai_year_check_sure:
                // Final submit; it validates both dates before sending.
                updateYearCheckInfo("1");
                break;
        }
    }

}
