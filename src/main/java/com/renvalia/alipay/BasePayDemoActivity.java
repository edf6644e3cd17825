/*
 * Runs an Alipay payment and hands its outcome back to the calling activity. On creation it posts
 * the intent's order fields to the paysign endpoint. The response callback stores either the
 * decoded pay string in payInfo or an error text in errorStr, then sends message 11 or 12 to
 * mHandler. Message 11 starts PayTask.payV2 on a worker thread, whose result returns as
 * SDK_PAY_FLAG. The handler turns that result into an activity result code and finishes. Key
 * presses are swallowed, so the screen closes only through those finish calls.
 */
package com.renvalia.alipay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BasePayDemoActivity extends BaseActivity {
    /**
     * The handler also routes 11 and 12 (signing outcomes), so these flags must stay distinct from
     * them.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Written by the request callback before message 11 is sent, and read by the pay thread
     * afterwards.
     */
    private String payInfo;
    private String errorStr;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 签名获取成功，发起支付
                case 11:
                    // payV2 blocks until the payment finishes, so it runs on a new thread, and its
                    // result is passed back through mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(BasePayDemoActivity.this);
                            Map<String, String> result = alipay.payV2(payInfo, true);
                            // A fresh Message is built because this code runs after handleMessage
                            // has returned.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                // 签名获取失败
                case 12:
                    // Shows either the server's message or the fixed text set in onError, then
                    // closes without setting a result.
                    MyToast.t(BasePayDemoActivity.this
                            , errorStr);
                    finish();
                    break;
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // resultStatus holds getResult(), the text passed back as payResult; resultNo
                    // holds getResultStatus(), the code that drives the branch below.
                    String resultStatus = payResult.getResult();
                    String resultNo = payResult.getResultStatus();
                    KLog.i(payResult.getResultStatus()+"--"+payResult.getResult());
                    // An empty result falls back to the orderNo extra, so a successful payment
                    // still returns a value.
                    if("".equals(resultStatus))
                        resultStatus=getIntent().getStringExtra("orderNo");

                    // Status codes map to result codes: 9000 gives 1, 8000 gives 2, 4000 gives 3,
                    // and 6001 and 6002 both give 5 with a payMessage. For example, 9000 with an
                    // empty result and orderNo "A1" returns code 1 with payResult "A1". Any other
                    // status finishes without setResult, so the caller receives RESULT_CANCELED.
                    if (TextUtils.equals(resultNo, "9000")) {
                        Intent intent = new Intent();
                        intent.putExtra("payStatus",resultNo);
                        intent.putExtra("payResult",resultStatus);
                        setResult(1, intent);
                        finish();
                    } else {
                        if (TextUtils.equals(resultNo, "8000")) {
                            Intent intent = new Intent();
                            intent.putExtra("payStatus",resultNo);
                            setResult(2, intent);
                            finish();
                        } else if (TextUtils.equals(resultNo, "4000")) {
                            Intent intent = new Intent();
                            intent.putExtra("payStatus",resultNo);
                            setResult(3, intent);
                            finish();
                        } else if (TextUtils.equals(resultNo, "6001")) {
                            Intent intent = new Intent();
                            intent.putExtra("payStatus",resultNo);
                            intent.putExtra("payMessage","\u60a8\u5df2\u7ecf\u53d6\u6d88\u4e86\u652f\u4ed8");
                            setResult(5, intent);
                            finish();
                        } else if (TextUtils.equals(resultNo, "6002")) {
                            Intent intent = new Intent();
                            intent.putExtra("payStatus",resultNo);
                            intent.putExtra("payMessage","\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
                            setResult(5, intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且 result_code 为“200”时授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Only a toast is shown here, and the activity stays open.
                        MyToast.show("\u6388\u6743\u6210\u529f");
                    } else {
                        // 其他状态值则为授权失败
                        MyToast.show("\u6388\u6743\u5931\u8d25");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pay_demo);

        // The request starts at once, and nothing else is done until its callback posts to
        // mHandler.
        getPayInfo();

    }
    private void getPayInfo(){

        // Created before the request so that whichever callback runs can fill in what and send it.
        final Message msg=new Message();
        Bundle bundle = getIntent().getExtras();
        String url= C.conUrl+"/v4/payment/alipay/paysign?";
        // With no extras, all four parameters go out as empty strings. If a bundle exists but
        // lacks a key, goodsName, money or orderSn become null, while busiType stays empty unless
        // type is non-empty.
        String busiType="",goodsName="",money="",orderSn="";
        String type="";
        try{
            if(bundle != null){
                type=bundle.getString("busiType");
                goodsName=bundle.getString("goodsName");
                money=bundle.getString("money");
                orderSn=bundle.getString("orderSn");
                // 业务类型为空时保持空字符串
                if(!TextUtils.isEmpty(type)){
                    busiType=type;
                }
            }
        }catch (Exception e){
            // Keeps whatever type was read before the exception, which may be null.
            busiType=type;
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("busiType",busiType);
        map.put("goodsName",goodsName);
        map.put("money",money);
        map.put("orderSn",orderSn);

        MyHttpRequest.getDefault().postRequestCompat(BasePayDemoActivity.this, url, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject myJson=new JSONObject(response);
                // A missing isSuccess, resultData or encryptStr makes the JSON getters throw out
                // of onSuccess before any message is sent.
                boolean success=myJson.getBoolean("isSuccess");
                if(success){
                    JSONObject data=myJson.getJSONObject("resultData");
                    String encryptStr = data.getString("encryptStr");
                    // The decoded bytes become a String in the platform default charset.
                    byte[] encryptStr_b = Base64.decode(encryptStr);
                    payInfo=new String(encryptStr_b);
                    msg.what = 11;
                }else{
                    errorStr=myJson.getString("message");
                    msg.what=12;
                }
                // payInfo or errorStr is assigned before this send, so the handler reads the value
                // from this response.
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String error) {
                // Any request failure gets a fixed error text and code 12, so the handler toasts
                // and closes.
                errorStr="\u5931\u8d25";
                msg.what=12;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * get the sdk version. 获取SDK版本号
     *
     */
    public void getSDKVersion() {
        // Shows the Alipay SDK's version string in a toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        MyToast.show(version);
    }

    /**
     * 获取支付宝 SDK 支持的签名类型
     *
     */

    public String getSignType() {

        // Returns the literal text sign_type="RSA", with the inner quotes escaped.
        return "sign_type=\"RSA\"";
    }



    /**
     * 处理按键事件
     *
     * @param keyCode
     *            按键的keyCode
     * @param event
     *            按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // Returning true for every key, back included, consumes the event, so the user cannot
        // leave mid-payment.
        return true;
    }

}
