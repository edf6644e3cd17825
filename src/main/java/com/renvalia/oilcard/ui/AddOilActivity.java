/*
 * Binds a fuel card to the current member from a typed or photo-recognized card number and a
 * holder name. Both text fields feed changeBg, and the confirm button runs checkData, then
 * checkInfo, then a confirmation dialog whose confirm calls uploadData. On success uploadData
 * appends the card to the locally stored bind list and calls getCredit, whose response ends in
 * closePage. Recognition runs getQuanXian for permissions, then setOcr to open the camera, then
 * onActivityResult to recognize the saved photo, then infoPopText to pull the number into a review
 * dialog. Camera launch is gated by the static token flag on WXApplication.
 */
package com.renvalia.oilcard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.DimensionScoreEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.ocr.FileUtil;
import com.renvalia.ocr.RecognizeService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.SoftKeyboard;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOilActivity extends BaseActivity {

    @BindView(R.id.add_oil_ll_oilCard_banli)
    LinearLayout addOilLlOilCardBanli;
    @BindView(R.id.add_oil_shibie_ll)
    LinearLayout addOilShibieLl;
    @BindView(R.id.add_oil_et_oilNum)
    EditText addOilEtOilNum;
    @BindView(R.id.add_oil_et_ownName)
    EditText addOilEtOwnName;
    /**
     * The clickable confirm container. changeBg swaps its background between green and grey, but
     * clicks always reach checkData whatever the colour.
     */
    @BindView(R.id.add_oil_sure)
    LinearLayout addOilLlOilSure;
    @BindView(R.id.add_oil_tv_init)
    TextView addOilTvInit;
    @BindView(R.id.add_oil_iv_init)
    ImageView addOilIvInit;
    @BindView(R.id.add_oil_et_oilNum_init)
    TextView addOilEtOilNumInit;
    @BindView(R.id.add_oil_et_ownName_init)
    TextView addOilEtOwnNameInit;
    @BindView(R.id.add_oilcard_back)
    LinearLayout addOilcardBack;
    @BindView(R.id.add_oilcard_title)
    TextView addOilcardTitle;
    /**
     * Text inside the confirm container. checkData disables it before validating, and a failed
     * check, a false isSuccess or a request error enables it again.
     */
    @BindView(R.id.add_oil_sure_tv)
    TextView addOilLlOilSureTv;
    /**
     * Loading spinner for OCR: onActivityResult shows it and infoPopText dismisses it. Local
     * Dialog variables in the dialog methods below shadow this name.
     */
    private LoadingDialog dialog;

    /**
     * 传入的持卡人姓名
     */
    private String card_name = "";
    /**
     * Read from the "tag" extra and defaulting to 0. closePage opens OilSaveActivity only for 1
     * combined with a card_name that Tools.isNull does not reject.
     */
    private int tag = 0;
    /**
     * Request code for the camera launch in setOcr. onActivityResult starts recognition only when
     * this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    //来源
    public static String SOURCE = "source";
    private String dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_oil);
        initState();
        // Null when the extra is absent. The isEmpty check below prefills the name field only when
        // a value was passed.
        card_name = getIntent().getStringExtra("name");
        // The extra is read under the key SOURCE and kept for this page only. uploadData sends it
        // as dataSource.
        dataSource = getIntent().getStringExtra(SOURCE);
        tag = getIntent().getIntExtra("tag", 0);
        if (!TextUtils.isEmpty(card_name)) {
            addOilEtOwnName.setText(card_name);
        }

        Tools.setEditTextInputSpeChat(addOilEtOwnName);
        addOilcardTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addOilTvInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addOilEtOilNumInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addOilEtOwnNameInit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addOilLlOilSureTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        dialog = new LoadingDialog(this);
        // Both watchers call changeBg after each edit, so the button colour tracks the current
        // contents of both fields. Only afterTextChanged does any work.
        addOilEtOwnName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeBg();
            }
        });
        addOilEtOilNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeBg();
            }
        });
        // Prefills an 11-character prefix, so the user types 8 more characters to reach the 19
        // that checkInfo requires. setSelection(11) puts the cursor after it. This setText also
        // fires the watcher, and with 11 characters changeBg leaves the button grey.
        addOilEtOilNum.setText("10001141000"); //预置部分
        addOilEtOilNum.setSelection(11);//设置光标
        addOilEtOilNum.requestFocus();

        // hasGotToken is static on the application class and shared across screens. A token is
        // requested only while no earlier request has succeeded, and setOcr refuses to open the
        // camera while it is false.
        if (WXApplication.hasGotToken == false) {
            initAccessToken(); //初始化 token
        }
    }


    /**
     * 获取token ，接口
     */
    private void initAccessToken() {

        // On success the shared flag is set. On error only the trace is printed, so the flag stays
        // false and the next onCreate asks again.
        OCR.getInstance(getApplication()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                WXApplication.hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, this);
    }


    /**
     * 改变背景 样式
     */
    private void changeBg() {
        // Green needs at least 19 characters in the number field and a non-empty name. The
        // 11-character prefix alone gives grey, while 19 characters plus a name gives green. Exact
        // length is enforced later by checkInfo.
        if (addOilEtOilNum.getText().toString().length() >= 19 && !TextUtils.isEmpty(addOilEtOwnName.getText().toString())) {
            addOilLlOilSure.setBackgroundResource(R.drawable.bg_btn_green_692);
        } else {
            addOilLlOilSure.setBackgroundResource(R.drawable.bg_btn_grey_692);
        }
    }

    /**
     * 显示 绑卡 dialog
     */
    private void showDialog() {

        // Full-screen confirmation that shows the number before submitting; a tap outside closes
        // it without submitting.
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.oilcard_dailog_recharge, null);

        TextView oilcard_dailog_recharge_num = (TextView) view.findViewById(R.id.oilcard_dailog_recharge_num); //卡号
        TextView oilcard_dailog_recharge_cancle = (TextView) view.findViewById(R.id.oilcard_dailog_recharge_cancle); //取消

        final TextView oilcard_dailog_recharge_sure = (TextView) view.findViewById(R.id.oilcard_dailog_recharge_sure);//确定
        oilcard_dailog_recharge_num.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        oilcard_dailog_recharge_sure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        String oilNum = addOilEtOilNum.getText().toString();

        // Displays the number as reformatted by Tools.bankCardChange. uploadData still re-reads
        // the raw field text.
        oilcard_dailog_recharge_num.setText(Tools.bankCardChange(oilNum));

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        oilcard_dailog_recharge_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first either way. When C.antiShake.check returns true for this
                // view id, the tap is dropped and nothing is uploaded.
                dialog.dismiss();
                if (C.antiShake.check(oilcard_dailog_recharge_sure.getId())) {
                    return;
                } else {
                    uploadData();
                }
            }
        });

        oilcard_dailog_recharge_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查 输入准确性
     */
    private void checkData() {
        // Hides the keyboard and disables the confirm text before validating trimmed values. A
        // failed check enables the text again so the user can retry.
        SoftKeyboard.getInstance().keyboardDown(this, addOilEtOwnName);
        addOilLlOilSureTv.setEnabled(false);
        String addOilEtOilNumStr = addOilEtOilNum.getText().toString();//卡
        String addOilEtOwnNameStr = addOilEtOwnName.getText().toString(); //姓名

        if (checkInfo(addOilEtOilNumStr.trim(), addOilEtOwnNameStr.trim())) {
            showDialog(); //弹框
            // This analytics event fires only once validation has passed and the confirmation
            // dialog is up.
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10123"); //埋点
        } else {
            addOilLlOilSureTv.setEnabled(true);
        }
    }


    /**
     * 上传添加的加油卡信息
     */

    private void uploadData() {

        // Number and name are re-read from the fields and trimmed at upload time instead of being
        // passed in from checkData.
        String oilcardNum = addOilEtOilNum.getText().toString().trim();
        String oilcardName = addOilEtOwnName.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("cardNo", oilcardNum);
        map.put("scardOwner", oilcardName);
        // memberId comes from shared preferences under "cardid". dataSource is null when the
        // SOURCE extra was missing, and HashMap accepts that value.
        map.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        map.put("dataSource", dataSource);

        String url = C.oilcardbind;
        MyHttpRequest.getDefault().postRequestCompat(this, url, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                // The reply must hold a boolean isSuccess. When it is false, the message string is
                // shown as a toast.
                JSONObject jsonObject = new JSONObject(s);

                boolean isSuccess = jsonObject.getBoolean("isSuccess");
                if (isSuccess) { //成功之后
                    JSONArray jsonArray;
                    //加油卡 信息
                    String sinopecbindinfo = UserInfoService.getInstance(AddOilActivity.this).getUserInfoById("sinopecbindinfo");

                    // An empty stored value or the literal text "null" starts a new array. Any
                    // other value is parsed as JSON array text and the new card is appended to it.
                    if ((!TextUtils.isEmpty(sinopecbindinfo)) && (!"null".equals(sinopecbindinfo))) { //不等空情况
                        jsonArray = new JSONArray(sinopecbindinfo);
                    } else { //为空情况
                        jsonArray = new JSONArray();
                    }

                    // Each entry has scardid and owner. An empty list plus card A and holder B
                    // becomes [{"scardid":"A","owner":"B"}]. Nothing checks for duplicates, so
                    // binding the same card twice appends it twice.
                    JSONObject bindinfo_json = new JSONObject();
                    bindinfo_json.put("scardid", oilcardNum);
                    bindinfo_json.put("owner", oilcardName);
                    jsonArray.put(bindinfo_json);
                    String jsonStr = jsonArray.toString();

                    // The same JSON text goes to UserInfoService and to shared preferences under
                    // one key, so both copies match after each bind.
                    UserInfoService.getInstance(AddOilActivity.this).upUserInfo("sinopecbindinfo", jsonStr);
                    MySharedData.sharedata_WriteString(AddOilActivity.this, "sinopecbindinfo", jsonStr);//存储到本地

                    // 添加成功之后，领取积分并关闭本页面
                    getCredit();
                } else { //发生错误
                    // Server-side refusal: the button is re-enabled so the user can correct the
                    // input and submit again.
                    addOilLlOilSureTv.setEnabled(true);
                    MyToast.t(AddOilActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void onError(String s) {
                addOilLlOilSureTv.setEnabled(true);
            }
        });
    }


    /**
     * 领取维度积分
     */

    private void getCredit() {
        // Asks for the score of dimension id "1005" for the same member. Whatever isSuccess holds,
        // the page closes, and only the success toast differs.
        HashMap<String, String> GetCreditspar = new HashMap<>();
        GetCreditspar.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        GetCreditspar.put("dimensionId", "1005");
        MyHttpRequest.getRequest(C.getDimensionScore, this, GetCreditspar, new JsonCallback<LzyResponse<DimensionScoreEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DimensionScoreEntity>> response) {
                if (response.body().isSuccess) {
                    MyToast.t(AddOilActivity.this, "添加油卡成功！");
                    closePage(); //关闭当前界面
                } else {
                    closePage();
                }
            }
        });
    }

    // 来自 使用油卡 tag = 1，关闭页面后，跳转油卡使用 页面。

    private void closePage() { //关闭回调
        // With tag 1 and a card_name, opens OilSaveActivity and posts an event named
        // WebCommonActivity.TAG plus "_finish". Otherwise it sets result code 1 for the caller and
        // posts an event map with ifRefresh "true". The page finishes in both branches.
        if (tag == 1 && !Tools.isNull(card_name)) {
            startActivity(new Intent(this, OilSaveActivity.class));
            EventBus.getDefault().post(new MyEvent(WebCommonActivity.TAG + "_finish"));   //关闭网页页面
        } else {
            setResult(1, new Intent());

            Map<String, String> map = new HashMap<>();
            map.put("ifRefresh", "true");
            map.put("WebCommonActivity", "WebCommonActivity");
            EventBus.getDefault().post(new MyEvent(map));
        }

        AddOilActivity.this.finish();


    }

    /**
     * 将json数据处理
     *
     * @param data 识别结果的json
     */
    private void infoPopText(String data) {
        // Closes the spinner that onActivityResult opened before the result is handled.
        if (dialog.isShowing()) {
            dialog.dismiss(); //返回的 话，把 dialog 关闭。
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Expects a words_result array of objects. Each words value starting with "NO." loses
            // those three characters, and the last such entry wins, so "NO.123" yields "123".
            JSONArray jsonArray = jsonObject.getJSONArray("words_result");
            String oilcard = "";
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject info = jsonArray.getJSONObject(i);
                if (info.has("words")) {
                    String carID = info.getString("words");
                    if (info.getString("words").startsWith("NO.")) {
                        oilcard = carID.substring(3);
                    }
                }
            }

            // A found number opens the review dialog. No match shows the error dialog and switches
            // the status row to the manual-entry prompt.
            if (!TextUtils.isEmpty(oilcard)) {
                showOcrDialog(oilcard);
            } else {
                showOcrErrorDialog();
                addOilIvInit.setBackgroundResource(R.drawable.chai_green_40);
                addOilTvInit.setText("智能识别失败，请手动填写");
                addOilTvInit.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
            }
        } catch (JSONException e) {
            // Malformed JSON, or any other exception, gets the same error dialog and status text
            // as a missing number, after the bound view is checked for null.
            if (addOilIvInit != null) {
                showOcrErrorDialog();
                addOilIvInit.setBackgroundResource(R.drawable.chai_green_40);
                addOilTvInit.setText("智能识别失败，请手动填写");
                addOilTvInit.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
            }
            e.printStackTrace();
        } catch (Exception e) {
            if (addOilIvInit != null) {
                showOcrErrorDialog();
                addOilIvInit.setBackgroundResource(R.drawable.chai_green_40);
                addOilTvInit.setText("智能识别失败，请手动填写");
                addOilTvInit.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
            }
            e.printStackTrace();
        }
    }


    /**
     * ButterKnife routes clicks on the four bound views here.
     */
    @OnClick({R.id.add_oil_ll_oilCard_banli, R.id.add_oil_shibie_ll, R.id.add_oil_sure, R.id.add_oilcard_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_oil_ll_oilCard_banli:  //跳转到办理

                // Logs an analytics event, then opens C.onLineBanka in WebCommonActivity.
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10124");
                Intent intent = new Intent(this, WebCommonActivity.class);
                intent.putExtra("url", C.onLineBanka);
                startActivity(intent);
                break;
            case R.id.add_oil_shibie_ll: //识别加油卡
                // Recognition always starts with the permission request, which leads to setOcr.
                getQuanXian();
                break;
            case R.id.add_oil_sure: //添加
                checkData();
                break;
            case R.id.add_oilcard_back:
                AddOilActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The spinner can still be up if the page closes during recognition. It is dismissed here,
        // and any exception is caught and printed.
        super.onDestroy();
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查所输入信息的准确性
     *
     * @param cardNum   加油卡的卡号
     * @param ownerName 加油卡户主姓名
     */
    public boolean checkInfo(String cardNum, String ownerName) {
        // Checks run in order and stop at the first failure with a toast: number empty, length not
        // exactly 19, number not starting with either of the two accepted eight-digit prefixes,
        // name empty, name not matching the pattern. Only length and prefix are checked, never
        // whether the rest are digits.
        if ("".equals(cardNum)) {  //卡号空判断
            MyToast.t(this, "加油卡卡号不能为空");
            return false;
        }
        if(cardNum.length() < 19||cardNum.length() > 19){
            MyToast.t(this, "请输入19位的加油卡卡号");
            return false;
        }
        if(!cardNum.startsWith("10001141") && !cardNum.startsWith("10001111")){
            MyToast.t(this, "当前地区加油卡暂不支持");
            return false;
        }

        Pattern pattern_cn;//中文名匹配
         // The anchors force the whole name to be 2 to 4 characters from U+4E00 to U+9FA5. A
         // five-character name, or one with a Latin letter, fails.
         pattern_cn= Pattern.compile("^[\u4E00-\u9FA5]{2,4}$");
        Matcher matcher=pattern_cn.matcher(ownerName);
        // This empty check runs before matching, so an empty name gets its own message instead of
        // the pattern message.
        if ("".equals(ownerName)) { //姓名空判断
            MyToast.t(this, "姓名不能为空");
            return false;
        }
        if (!matcher.matches()){  //中文校验
            MyToast.t(this, "请输入正确的姓名");
            return false;
        }



        return true;
    }

    /**
     * 调起相机进行 智能识别
     */
    private void setOcr() {
        // Without a token, recognition is refused with a toast and the user types the number by
        // hand.
        if (WXApplication.hasGotToken == false) {
            MyToast.show("智能识别初始化失败，请手动输入");
            return;
        }
        // Switches the status row to the in-progress text and icon before the camera opens.
        // onActivityResult restores the idle state if no photo comes back.
        addOilTvInit.setText("智能识别中，请稍等");
        addOilIvInit.setBackgroundResource(R.drawable.wait_green_40);
        addOilTvInit.setTextColor(Color.parseColor("#27c084"));
        Intent intent = new Intent(this, CameraActivity.class);
        // CameraActivity writes the photo to this path. onActivityResult reads it back through the
        // same FileUtil call.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
    }

    /**
     * 识别成功后 弹框
     */

    private void showOcrDialog(final String oilcard) {

        //填写信息 dialog
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        // Lets the user correct the recognized number before it is copied into the main field. A
        // tap outside does not close it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_addoil_ocr, null);
        final EditText dialog_addoil_ocr_et = (EditText) view.findViewById(R.id.dialog_addoil_ocr_edit); //卡
        ImageView dialog_addoil_ocr_delete = (ImageView) view.findViewById(R.id.dialog_addoil_ocr_delete); //清空
        TextView dialog_addoil_ocr_cancle = (TextView) view.findViewById(R.id.dialog_addoil_ocr_cancle); //取消
        TextView dialog_addoil_ocr_sure = (TextView) view.findViewById(R.id.dialog_addoil_ocr_sure);//确定

        dialog_addoil_ocr_et.setText(oilcard);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog_addoil_ocr_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number that Tools.isNull does not reject is copied into the main field, which
                // fires changeBg, and the status row reports success. Length is not checked here;
                // checkInfo does that on submit.
                if (!Tools.isNull(dialog_addoil_ocr_et.getText().toString())) {
                    Tools.hideInputKeyboard(AddOilActivity.this, dialog_addoil_ocr_et);
                    addOilEtOilNum.setText(dialog_addoil_ocr_et.getText().toString()); //设置卡号
                    addOilIvInit.setBackgroundResource(R.drawable.shibie_success_40);
                    addOilTvInit.setText("智能识别成功，请核对信息");
                    addOilTvInit.setTextColor(Color.parseColor("#27c084"));
                    dialog.dismiss();
                } else {
                    showToast("请输入卡号");
                }

            }
        });
        dialog_addoil_ocr_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel starts recognition again through getQuanXian rather than returning to
                // manual entry.
                Tools.hideInputKeyboard(AddOilActivity.this, dialog_addoil_ocr_et);
                dialog.dismiss();
                getQuanXian();
            }
        });
        dialog_addoil_ocr_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon empties only the dialog's field; the main number field is
                // untouched until confirm.
                dialog_addoil_ocr_et.setText("");
            }
        });

    }

    /**
     * 识别失败后 弹框
     */

    private void showOcrErrorDialog() {

        // Confirm retries recognition through getQuanXian. Cancel only closes the dialog, leaving
        // the manual-entry status set by infoPopText.
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ocr_error, null);

        TextView dialog_ocr_error_cancle = (TextView) view.findViewById(R.id.dialog_ocr_error_cancle); //取消
        TextView dialog_ocr_error_sure = (TextView) view.findViewById(R.id.dialog_ocr_error_sure);//确定

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog_ocr_error_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getQuanXian();
            }
        });
        dialog_ocr_error_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * 获取权限
     */
    private void getQuanXian() {
        // Requests the storage group and the camera. Denials are passed to
        // PermissionUtils.errorPermission together with the never flag.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // setOcr runs only when every requested permission was granted. A partial
                        // grant does nothing.
                        if (all) {
                            setOcr();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                      PermissionUtils.errorPermission(AddOilActivity.this, permissions, never);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful capture, the spinner is shown and the saved photo path goes to
        // RecognizeService.recGeneralBasic, whose result string reaches infoPopText. Any other
        // outcome, such as a cancelled camera, restores the idle text and camera icon.
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) { //识别卡号
                if(!dialog.isShowing()){
                    dialog.show();
                }
            RecognizeService.recGeneralBasic(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            infoPopText(result);
                        }
                    });
        } else {
            addOilTvInit.setText("识别加油卡自动填写");
            addOilIvInit.setBackgroundResource(R.drawable.xiangji_green_40);
        }

    }
}
