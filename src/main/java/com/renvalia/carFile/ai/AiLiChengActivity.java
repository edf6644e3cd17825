/*
 * Collects the vehicle's current mileage as one step of a three-step profile completion flow:
 * mileage, insurance and annual inspection. init reads the step flags from the intent and shows a
 * percentage built from them. It then finds the matching vehicle record in the locally stored
 * vehicle-binding JSON array by plate number. upload posts the mileage and, on success, writes it
 * into that cached record and saves the array again. Both the upload path and the skip button then
 * open the first unfinished step, insurance before inspection, and close this screen.
 */
package com.renvalia.carFile.ai;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.service.UserInfoService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AiLiChengActivity extends BaseActivity {
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;

    @BindView(R.id.common_right_txt)
    TextView commonRightTxt;
    @BindView(R.id.ai_licheng_tixing)
    TextView aiLichengTixing;
    @BindView(R.id.ai_licheng_wanshan)
    TextView aiLichengWanshan;
    @BindView(R.id.ai_licheng_baifenbi)
    TextView aiLichengBaifenbi;
    @BindView(R.id.ai_licheng_init)
    TextView aiLichengInit;
    @BindView(R.id.ai_licheng_edit)
    EditText aiLichengEdit;
    @BindView(R.id.ai_licheng_next)
    TextView aiLichengNext;
    @BindView(R.id.ai_licheng_sure)
    TextView aiLichengSure;
    @BindView(R.id.ai_licheng_head)
    CircleImageView aiLichengHead;
    /**
     * Starts as the intent extra, but init replaces it with the id from the stored record whose
     * plate equals carNum, when one matches.
     */
    private String vehBindExtId;
    //车牌号
    private String carNum;
    /**
     * Parsed copy of the stored vehicle-binding array; it stays null when the stored text is empty
     * or shorter than 5 characters, and upload refuses to send in that case.
     */
    private JSONArray jsonArray;
    /**
     * Position of the record matching carNum; it stays 0 when no plate matches, and when several
     * match the last one wins.
     */
    private int index = 0;
    /**
     * Completion flags for the three steps; they are passed unchanged to the next screen, except
     * isLiCheng, which becomes true after a successful upload.
     */
    private boolean isLiCheng = false;
    private boolean isChexian = false;
    private boolean isNianjian = false;
    /**
     * Base of 50 plus 25 for each finished later step; for example, isChexian true and isNianjian
     * false gives 75.
     */
    private int percent = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_licheng);
        initState();
        init();
    }

    private void init() {
        // carNum must be present when stored records exist, because the matching loop calls equals
        // on it and a NullPointerException is not caught by the JSONException handler.
        carNum = getIntent().getStringExtra("carNum");
        vehBindExtId = getIntent().getStringExtra("vehBindExtId");
        isLiCheng = getIntent().getBooleanExtra("isLiCheng", false);
        isChexian = getIntent().getBooleanExtra("isChexian", false);
        isNianjian = getIntent().getBooleanExtra("isNianjian", false);

        if (isChexian) percent += 25;
        if (isNianjian) percent += 25;
        // At 100 there is no later step to open, so the Sure button replaces Next; both buttons
        // run the same handler.
        if (percent == 100) {
            aiLichengSure.setVisibility(View.VISIBLE);
            aiLichengNext.setVisibility(View.GONE);
        }

        commonRightTxt.setText("跳过");
        commonRightTxt.setVisibility(View.VISIBLE);
        commonRightTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Marked up as HTML so that Html.fromHtml renders only the number and percent sign in
        // green.
        String percentStr = "智能度提升至<font color='#27c084'>" + percent + "%</font>";
        aiLichengBaifenbi.setText(Html.fromHtml(percentStr));
        commonTitleTxt.setText("完善信息，提升智能度");
        commonTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiLichengTixing.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiLichengWanshan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiLichengBaifenbi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiLichengInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiLichengNext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        aiLichengSure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        String carInfo = UserInfoService.getInstance(this).getUserInfoById("vehbindinfo");
        try {
            // A failure to load the avatar is only logged, so the rest of init still runs.
            Glide.with(this).load(MySharedData.sharedata_ReadString(this, Constants.managerAvatar)).into(aiLichengHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Short or empty stored text is treated as "no vehicles" rather than parsed.
            if (!TextUtils.isEmpty(carInfo) && carInfo.length() >= 5) {
                jsonArray = new JSONArray(carInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String hphm = object.getString("hphm");//车牌号
                    if (carNum.equals(hphm)) {
                        index = i;
                        vehBindExtId = object.getString("vehBindExtId");
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt, R.id.ai_licheng_next, R.id.ai_licheng_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_txt:
                // Skip opens insurance if that step is unfinished, otherwise inspection; because
                // percent is 100 only when both flags are true, one of the two branches always
                // runs when this test passes.
                if (percent != 100) {
                    Intent intent = new Intent();
                    intent.putExtra("isLiCheng", isLiCheng);
                    intent.putExtra("isChexian", isChexian);
                    intent.putExtra("isNianjian", isNianjian);
                    intent.putExtra("vehBindExtId", vehBindExtId);

                    if (!isChexian) {
                        intent.setClass(AiLiChengActivity.this, AiInsuranceActivity.class);
                        startActivity(intent);
                    } else if (!isNianjian) {
                        intent.setClass(AiLiChengActivity.this, AiYearCheckActivity.class);
                        startActivity(intent);
                    }
                }

                // This screen finishes in every case, so Back from the next step does not return
                // here.
                finish();

                break;
            case R.id.ai_licheng_next:
            case R.id.ai_licheng_sure:
                // Only emptiness is checked; the text is sent to the server as typed.
                if (TextUtils.isEmpty(aiLichengEdit.getText().toString())) {
                    MyToast.t(this, "请填写保养时的里程");
                } else {
                    upload();
                }
                break;
        }
    }

    /**
     * 修改行驶里程
     */
    private void upload() {
        // Without a parsed array there is no record to update after success, so the screen closes
        // instead of sending.
        if (jsonArray == null || jsonArray.length() == 0) {
            MyToast.t(this, "暂无绑定车辆，请重试");
            finish();
            return;
        }
        String url = C.writeVehInfo;
        Map<String, String> params = new HashMap<>();
        // Type 2 is what this screen sends to writeVehInfo; the inspection screen sends type 1 to
        // the same URL.
        params.put("type", "2");
        params.put("vehBindExtId", vehBindExtId);
        params.put("driveKm", aiLichengEdit.getText().toString());

        MyHttpRequest.getDefault().postRequestCompat(this, url, params, true, new ObserverCallback<String>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String info) throws Exception {
                JSONObject object = new JSONObject(info);
                if (object.getBoolean("isSuccess")) {

                    // Updates the cached record at index so that the stored array matches what the
                    // server accepted.
                    jsonArray.getJSONObject(index).put("driveKm", aiLichengEdit.getText().toString());

                    ContentValues cv = new ContentValues();
                    // The whole array is written back under the key vehbindinfo, both to the
                    // user-info store and to shared preferences.
                    cv.put("vehbindinfo", jsonArray.toString());
                    UserInfoService.getInstance(AiLiChengActivity.this).addUserInfo(cv);
                    MySharedData.sharedata_WriteString(AiLiChengActivity.this, "vehbindinfo", jsonArray.toString());
                    isLiCheng = true;

                    Intent intent = new Intent();
                    intent.putExtra("isLiCheng", isLiCheng);
                    intent.putExtra("isChexian", isChexian);
                    intent.putExtra("isNianjian", isNianjian);
                    intent.putExtra("vehBindExtId", vehBindExtId);

                    // Same routing as Skip; when both later steps are already done, a success
                    // message is shown instead.
                    if (!isChexian) {
                        intent.setClass(AiLiChengActivity.this, AiInsuranceActivity.class);
                        startActivity(intent);
                    } else if (!isNianjian) {
                        intent.setClass(AiLiChengActivity.this, AiYearCheckActivity.class);
                        startActivity(intent);
                    } else {
                        MyToast.t(AiLiChengActivity.this, "完善信息成功");
                    }

                    finish();

                } else {
                    MyToast.show(object.getString("message"));
                }
            }
        });
    }
}
