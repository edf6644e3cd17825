/*
 * Sends violation-order updates and payment-status checks to the server and returns each reply as
 * a string map. upVioOrderStatus either creates a pending order (updateType "2") or reports a
 * payment for an existing orderSn. checkOrderState queries the payment result for an orderSn. Both
 * methods call HttpHelper directly and turn connection failures, timeouts and other exceptions
 * into fixed messages, marked with code "001" or "isSuccess" "false".
 */
package com.renvalia.carFile.db;

import android.content.Context;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 违章缴费订单数据操作
 */
public class VioOrderDb {
    private static VioOrderDb mInstance;
    private Context context;

    public VioOrderDb() {
    }

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static VioOrderDb getInstance() {
        if (mInstance == null) {
            mInstance = new VioOrderDb();
        }
        return mInstance;
    }

    /**
     * 下单支付
     */
    public Map<String, String> upVioOrderStatus(Context context, Map<String, String> infos) {

        Map<String, String> result = new HashMap<String, String>();
        String url = C.updateVehPayment;

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // updateType "2" sends the order-creation fields. Any other value, including a missing
        // one, sends only orderSn, updateType, payType, payStatus, payCredential and busiType.
        // Keys absent from infos become pairs with a null value.
        if ("2".equals(infos.get("updateType"))) {
            //生成待支付订单

            params.add(new BasicNameValuePair("updateType", infos.get("updateType")));
            params.add(new BasicNameValuePair("busiType", infos.get("busiType")));
            params.add(new BasicNameValuePair("orderSn", infos.get("orderSn")));
            params.add(new BasicNameValuePair("vehnum", infos.get("vehnum")));
            params.add(new BasicNameValuePair("xh", infos.get("xh")));
            params.add(new BasicNameValuePair("fkje", infos.get("fkje")));
            params.add(new BasicNameValuePair("znj", infos.get("znj")));
            params.add(new BasicNameValuePair("fwf", infos.get("fwf")));
            params.add(new BasicNameValuePair("sfzh", infos.get("sfzh")));
            params.add(new BasicNameValuePair("dabh", infos.get("dabh")));
            params.add(new BasicNameValuePair("xm", infos.get("xm")));
            params.add(new BasicNameValuePair("feeId", infos.get("feeId")));

        } else {
            //支付
            params.add(new BasicNameValuePair("orderSn", infos.get("orderSn")));
            params.add(new BasicNameValuePair("updateType", infos.get("updateType")));
            params.add(new BasicNameValuePair("payType", infos.get("payType")));//支付方式
            params.add(new BasicNameValuePair("payStatus", infos.get("payStatus")));
            params.add(new BasicNameValuePair("payCredential", infos.get("payCredential")));
            params.add(new BasicNameValuePair("busiType", infos.get("busiType")));
        }

        try {
            String reStr = HttpHelper.postJsonData(context, url, params, false, context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            // A new orderSn is read only when code is "000" and the request was a creation; if the
            // reply lacks it, getString throws and the result falls to code "001".
            if ("000".equals(reObject.getString("code"))) {
                if ("2".equals(infos.get("updateType"))) {
                    result.put("orderSn", reObject.getString("orderSn"));
                }
            }

            // "index" is echoed unchanged from infos. It is set only after the reply parses, so
            // failure maps lack it.
            result.put("index", infos.get("index"));
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));


        } catch (HttpHostConnectException e) {
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "服务器正在打盹");
        }

        return result;

    }


    /*
     * 查询订单支付状态
     *
     */
    public Map<String, String> checkOrderState(Context context, String orderSn, String payType, String payMoney,String couponId) {



        Map<String, String> result = new HashMap<String, String>();
        // Queries one order's payment state. "contains" and "payResult" appear only when the
        // reply's isSuccess is true.
        String url = C.vioPayCheck;

        // The four values are appended to the base URL as given, without encodeParam; string
        // concatenation turns a null into the text "null".
        url = url + "orderSn=" + orderSn + "&payType=" + payType + "&payMoney=" + payMoney+"&couponId="+couponId;

        try {

            String reStr = HttpHelper.getJsonData(context, url, false, context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            if (reObject.getBoolean("isSuccess")) {
                JSONObject check_order = reObject.getJSONObject("resultData");
                result.put("contains", check_order.getString("contains"));
                result.put("payResult", check_order.getString("payResult"));
            }
            result.put("isSuccess", reObject.getBoolean("isSuccess") + "");
            result.put("message", reObject.getString("message"));

        } catch (HttpHostConnectException e) {
            // Failure maps carry only "isSuccess" "false" and a message, never "contains" or
            // "payResult".
            result.put("isSuccess", "false");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("isSuccess", "false");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("isSuccess", "false");
            result.put("message", "服务器正在打盹");
        }

        return result;

    }
}
