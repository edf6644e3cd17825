/*
 * Edits the user's personal signature, limited to maxNum (50) characters, and posts it to the
 * server. Views and click handling are bound through ButterKnife annotations; getLayout, initView
 * and processLogic supply the layout, the titles and the text watcher. The watcher keeps the
 * remaining-character tip up to date and trims text past the limit. Confirming a non-empty text
 * calls uploadMsg, which on success returns the text to the caller under signContent with result
 * code 25; leaving through back returns the same code with no data.
 */
package com.renvalia.center.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.HashMap;

public class PersonalSignActivity extends MvpBaseActivity {


    @BindView(R.id.common_title_txt)
    TextView mCommonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout mCommonTitleBack;
    @BindView(R.id.common_right_txt)
    TextView mCommonRightTxt;
    @BindView(R.id.et_sign)
    EditText mEtSign;
    @BindView(R.id.tv_sign_tips)
    TextView mTvSignTips;
    private String memberId;
    /**
     * Latest text seen by the watcher; changeTextNum compares its length with maxNum.
     */
    private CharSequence temp;
    private int maxNum = 50, nowNum;//edittext 可以输入的最大数字，和现在已经输入的数字
    private LoadingDialog loadingDialog;
    /**
     * Every exit path returns this code; only a successful upload attaches an intent with the
     * text.
     */
    private static final int RESULT_CODE_SIGN = 25;


    @Override
    protected int getLayout() {
        return R.layout.activity_personal_sign;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void processLogic() {
        mEtSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // These checks run only when the screen was opened with an existing signature in
                // the "content" extra. They compare the live text, not that initial text, against
                // the limit.
                String content = getIntent().getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    temp = s;
                    nowNum = mEtSign.getText().length();
                    int selectionStart = mEtSign.getSelectionStart();
                    int selectionEnd = mEtSign.getSelectionEnd();
                    if (temp.length() > maxNum) {
                        KLog.w("beforeTextChanged1111");
                        // Text past the limit loses the character before the cursor, and the
                        // cursor is then moved to the end.
                        mEtSign.getText().delete(selectionStart - 1, selectionEnd);
                        mEtSign.setText(mEtSign.getText().toString());
                        int tempSelection = mEtSign.getText().length();
                        mEtSign.setSelection(tempSelection);
                        mTvSignTips.setText("还可以输入0个字");
                    } else {
                        KLog.w("beforeTextChanged2222");
                        mTvSignTips.setText("还可以输入" + (maxNum - nowNum) + "个字");
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                temp = s;
                // afterTextChanged sees the text after the edit, so the count is always taken from
                // the updated content.
                changeTextNum(s);
            }
        });
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            // The watcher is attached before this setText, so a prefilled signature also updates
            // the tip.
            mEtSign.setText(content);
            int selection = mEtSign.getText().length();
            KLog.w("selection ; " + selection);
            mEtSign.setSelection(selection);
        }
    }

    /**
     * Example: 12 characters gives "还可以输入38个字". At 51 characters with the cursor at the end, index
     * 50 is deleted to leave 50. The setText call then fires the watcher again, and on that pass
     * the length is 50, so the else branch also shows 0 remaining.
     */
    private void changeTextNum(Editable s) {

        nowNum = s.length();
        int selectionStart = mEtSign.getSelectionStart();
        int selectionEnd = mEtSign.getSelectionEnd();
        if (temp.length() > maxNum) {
            s.delete(selectionStart - 1, selectionEnd);
            mEtSign.setText(s.toString());
            int selection = s.length();
            mEtSign.setSelection(selection);
            mTvSignTips.setText("还可以输入0个字");
        } else {
            mTvSignTips.setText("还可以输入" + (maxNum - nowNum) + "个字");
        }
    }

    @Override
    protected void initView() {
        initState();
        // The id stored under "cardid" is sent as memberId in uploadMsg.
        memberId = MySharedData.sharedata_ReadString(this, "cardid");
        mCommonRightTxt.setText("确定");
        mCommonTitleTxt.setText("个性签名");
        loadingDialog = new LoadingDialog(sContext);
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                finish();
                setResult(RESULT_CODE_SIGN, null);
                finish();
                break;
            case R.id.common_right_txt:
                String content = mEtSign.getText().toString();
                // Empty text is never uploaded, so the confirm button does nothing in that case.
                if (!TextUtils.isEmpty(content)) {
                    uploadMsg(content);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A back press returns RESULT_CODE_SIGN with no data, like the title back button.
        setResult(RESULT_CODE_SIGN, null);
        finish();
    }

    private void uploadMsg(final String content) {
        // The dialog is shown here and dismissed in both the error and the success callback.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("signature", content);
        MyHttpRequest.postRequest(C.personalSign, this, map, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Intent intent = new Intent();
                // The caller receives the text that was uploaded under the key signContent.
                intent.putExtra("signContent", content);
                setResult(RESULT_CODE_SIGN, intent);
                finish();
            }
        });
    }

}
