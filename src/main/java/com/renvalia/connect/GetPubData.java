package com.renvalia.connect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvalia.R;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 公共数据请求
 */
public class GetPubData {

    /** 取到验证码后发给 handler 的消息 */
    public static final int RANDOM_OK = 9;
    /** 取验证码失败，Bundle 的 "errorMsg" 是原因 */
    public static final int RANDOM_FAIL = 10;

    /**
     * 给 phone 发短信验证码(在子线程调用)。成功时把服务器给的 skey、randKey 存到本地，
     * 发 9；失败时发 10，"errorMsg" 是服务器的提示或 "服务器异常，请稍后重试"。
     * 签名是 {mobile:手机号,day:当月的日(dd),action:sms,busiType:23} 的 MD5。
     * 返回 "###" 表示已发送，否则是失败原因(有的界面读返回值，有的读消息)。
     */
    public static String getRandomData(Context context, String phone, Handler handler) {
        // Two-digit day from the device clock, e.g. "07" on the 7th. It is part of the signed
        // text.
        String day = new SimpleDateFormat("dd", Locale.CHINA).format(Calendar.getInstance().getTime());
        // Phone P on the 7th signs the text {mobile:P,day:07,action:sms,busiType:23}.
        String signature = Tools.M("{mobile:" + phone + ",day:" + day + ",action:sms,busiType:23}").toLowerCase();
        String url = C.randomcode + "phone=" + phone + "&signature=" + signature;
        // randKey is cleared first, so a failed request leaves it empty instead of holding an
        // earlier value.
        MySharedData.sharedata_WriteString(context, "srand", "");
        MySharedData.sharedata_WriteString(context, "randKey", "");
        Message msg = new Message();
        Bundle data = new Bundle();
        try {
            String reStr = HttpHelper.getJsonData(context, url, true,
                    context.getResources().getInteger(R.integer.http_get_time));
            JSONObject json = new JSONObject(reStr);
            // A missing "isSuccess" or "resultData" throws JSONException. That ends in the generic
            // server-error text.
            if (json.getBoolean("isSuccess")) {
                MySharedData.sharedata_WriteString(context, "skey", json.getString("message"));
                MySharedData.sharedata_WriteString(context, "randKey",
                        json.getJSONObject("resultData").getString("randKey"));
                msg.what = RANDOM_OK;
            } else {
                msg.what = RANDOM_FAIL;
                data.putString("errorMsg", json.optString("message"));
            }
        } catch (Exception e) {
            KLog.e("GetPubData", "getRandomData: " + e);
            msg.what = RANDOM_FAIL;
            data.putString("errorMsg", "服务器异常，请稍后重试");
        }
        msg.setData(data);
        // The handler gets a message on every path, and the return value reports the same outcome.
        handler.sendMessage(msg);
        return msg.what == RANDOM_OK ? "###" : data.getString("errorMsg");
    }
}
