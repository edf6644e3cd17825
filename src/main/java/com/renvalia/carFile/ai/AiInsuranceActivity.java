package com.renvalia.carFile.ai;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.carFile.PastDatePicker;
import com.renvalia.carFile.insurance.CarInsuranceChoiceActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.pickTime.view.TimePickerView;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Insurance step of the three-step flow (mileage, insurance, annual inspection) that raises the
 * "intelligence" percentage: the user picks the insurance company and the date the policy was
 * bought; the policy ends one year later. It receives the binding id and the three completion
 * flags and passes them on to the next unfinished step, annual inspection.
 */
public class AiInsuranceActivity extends BaseActivity implements View.OnClickListener {
    /** Result code of CarInsuranceChoiceActivity for a company (its "type" 1). */
    private static final int CHOICE_COMPANY = 1;

    private TextView commonRightTxt;
    private TextView aiInsuranceCompany;
    private TextView aiInsuranceDate;
    private TextView aiInsuranceNext;
    private TextView aiInsuranceSure;
    private String vehBindExtId;
    private boolean isLiCheng = false;
    private boolean isChexian = false;
    private boolean isNianjian = false;
    /**
     * Base value before the other steps are counted. Each finished step among mileage and
     * inspection adds 25, so 50, 75 or 100.
     */
    private int percent = 50;
    private String companyId = "";
    private int companyChoice = 0;
    private String endDate = "";
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_insurance);
        initState();
        vehBindExtId = getIntent().getStringExtra("vehBindExtId");
        isLiCheng = getIntent().getBooleanExtra("isLiCheng", false);
        isChexian = getIntent().getBooleanExtra("isChexian", false);
        isNianjian = getIntent().getBooleanExtra("isNianjian", false);
        if (isLiCheng) percent += 25;
        if (isNianjian) percent += 25;

        TextView commonTitleTxt = (TextView) findViewById(R.id.common_title_txt);
        commonTitleTxt.setText("完善信息，提升智能度");
        commonTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        commonRightTxt = (TextView) findViewById(R.id.common_right_txt);
        commonRightTxt.setText("跳过");
        commonRightTxt.setVisibility(View.VISIBLE);
        TextView aiInsuranceBaifenbi = (TextView) findViewById(R.id.ai_insurance_baifenbi);
        aiInsuranceBaifenbi.setText(Html.fromHtml("智能度提升至<font color='#27c084'>" + percent + "%</font>"));
        aiInsuranceCompany = (TextView) findViewById(R.id.ai_insurance_company);
        aiInsuranceDate = (TextView) findViewById(R.id.ai_insurance_date);
        aiInsuranceNext = (TextView) findViewById(R.id.ai_insurance_next);
        aiInsuranceSure = (TextView) findViewById(R.id.ai_insurance_sure);
        // With the other two steps done this is the last one: "sure" instead of "next".
        if (percent == 100) {
            aiInsuranceSure.setVisibility(View.VISIBLE);
            aiInsuranceNext.setVisibility(View.GONE);
        }
        CircleImageView aiInsuranceHead = (CircleImageView) findViewById(R.id.ai_insurance_head);
        try {
            Glide.with(this).load(MySharedData.sharedata_ReadString(this, Constants.managerAvatar)).into(aiInsuranceHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.common_title_back).setOnClickListener(this);
        commonRightTxt.setOnClickListener(this);
        findViewById(R.id.ai_insurance_company_ll).setOnClickListener(this);
        findViewById(R.id.ai_insurance_date_ll).setOnClickListener(this);
        aiInsuranceNext.setOnClickListener(this);
        aiInsuranceSure.setOnClickListener(this);

        pvTime = PastDatePicker.create(this, new PastDatePicker.OnDatePicked() {
            @Override
            public void onDatePicked(String date) {
                setDate(date);
            }
        });
    }

    /**
     * The policy ends one year after it was bought, e.g. 2020-03-15 gives 2021-03-15.
     */
    private void setDate(String choice) {
        String[] ymd = choice.split("-");
        endDate = (Integer.parseInt(ymd[0]) + 1) + "-" + ymd[1] + "-" + ymd[2];
        aiInsuranceDate.setText(choice);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_txt:
                // Skipping moves on to the inspection step when it is not done yet.
                if (percent != 100 && !isNianjian) {
                    startActivity(nextIntent());
                }
                finish();
                break;
            case R.id.ai_insurance_company_ll:
                Intent intent = new Intent(this, CarInsuranceChoiceActivity.class);
                intent.putExtra("type", CHOICE_COMPANY);
                intent.putExtra("choice", companyChoice);
                startActivityForResult(intent, CHOICE_COMPANY);
                break;
            case R.id.ai_insurance_date_ll:
                pvTime.show();
                break;
            case R.id.ai_insurance_next:
            case R.id.ai_insurance_sure:
                if (TextUtils.isEmpty(companyId)) {
                    MyToast.t(this, "请选择投保公司");
                } else if (TextUtils.isEmpty(endDate)) {
                    MyToast.t(this, "请选择投保时间");
                } else {
                    upload();
                }
                break;
        }
    }

    private Intent nextIntent() {
        Intent intent = new Intent(this, AiYearCheckActivity.class);
        intent.putExtra("isLiCheng", isLiCheng);
        intent.putExtra("isChexian", isChexian);
        intent.putExtra("isNianjian", isNianjian);
        intent.putExtra("vehBindExtId", vehBindExtId);
        return intent;
    }

    /**
     * 添加车险记录
     */
    private void upload() {
        Map<String, String> params = new HashMap<>();
        params.put("opType", "1");
        params.put("vehBindExtId", vehBindExtId);
        params.put("insureCompany", companyId);
        params.put("buyDate", aiInsuranceDate.getText().toString());
        params.put("endDate", endDate);
        MyHttpRequest.getDefault().postRequestCompat(this, C.addVehInsureInfo, params, true, new ObserverCallback<String>() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String info) throws Exception {
                JSONObject object = new JSONObject(info);
                if (object.getBoolean("isSuccess")) {
                    isChexian = true;
                    if (!isNianjian) {
                        startActivity(nextIntent());
                    } else {
                        MyToast.t(AiInsuranceActivity.this, "完善信息成功");
                    }
                    finish();
                } else {
                    MyToast.show(object.getString("message"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CHOICE_COMPANY && data != null) {
            companyId = data.getStringExtra("dicId");
            companyChoice = data.getIntExtra("choice", 0);
            aiInsuranceCompany.setText(data.getStringExtra("title"));
        }
    }
}
