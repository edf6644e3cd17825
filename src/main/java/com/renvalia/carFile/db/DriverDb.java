/*
 * Wraps the server calls for binding a driver's licence, looking up a licence with its violations,
 * submitting violation fees and reading the bound-licence summary, and turns each JSON reply into
 * a plain map for the caller. Each public method builds its request from its arguments plus the
 * "cardid" value held in MySharedData, then calls HttpHelper directly. Connection failures,
 * timeouts and any other exception become fixed messages instead of being thrown. addDriver saves
 * the returned "drvbindinfo" JSON through UserInfoService, and getDravingData reads that saved
 * copy back to fill "jszh" and "dabh", so the summary depends on an earlier successful bind.
 */
package com.renvalia.carFile.db;

import android.content.Context;
import android.os.Message;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DriverDb {
    private static DriverDb mInstance;
    private static Context context;

    public DriverDb() {

    }

    /**
     * Lazily creates one shared instance on the first call; the public constructor still allows
     * separate instances, and an instance holds no state of its own.
     */
    public static DriverDb getInstance() {
        if (mInstance == null) {
            mInstance = new DriverDb();
        }
        return mInstance;
    }

    /**
     * URL-encodes one query value in UTF-8 form encoding, so "a b&c" becomes "a+b%26c".
     * String.valueOf first turns a null into the text "null", and if the charset lookup fails the
     * raw text is returned unencoded.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Binds a new licence when tag is 0 and updates an existing binding for any other tag. It
     * returns "isSuccess" as "true" or "false", plus "message" when the reply or a failure
     * supplies one. cardNo and dabh are upper-cased before the try block, so they must be
     * non-null, or a NullPointerException leaves the method instead of an error map.
     */
    public Map<String, String> addDriver(Context context, int tag, String drvBindId, String name, String cardNo, String dabh, String photoUrl, String firstBindDate, String getCardCity) {

        String url = "";
        Map<String, String> result = new HashMap<String, String>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Both branches send the same stored "cardid" value: as "cardid" when binding, and as
        // "memberId" when updating, where drvBindId also names the binding to change.
        if (tag == 0) {
            url = C.drivebaseinfobind;
            params.add(new BasicNameValuePair("cardid", MySharedData.sharedata_ReadString(context, "cardid")));

        } else {
            url = C.updateDriveInfoBind;
            params.add(new BasicNameValuePair("memberId", MySharedData.sharedata_ReadString(context, "cardid")));
            params.add(new BasicNameValuePair("drvBindId", drvBindId));

        }
        params.add(new BasicNameValuePair("firstBindDate", firstBindDate));
        params.add(new BasicNameValuePair("getCardCity", getCardCity));
        params.add(new BasicNameValuePair("xm", name));
        params.add(new BasicNameValuePair("jszh", cardNo.toUpperCase()));
        params.add(new BasicNameValuePair("dabh", dabh.toUpperCase()));
        params.add(new BasicNameValuePair("remindNJ", "0"));
        // An empty photoUrl leaves "jszImage" out of the request entirely.
        if (!"".equals(photoUrl)) {
            params.add(new BasicNameValuePair("jszImage", photoUrl));
        }
        Message msg = new Message();
        try {
            // Uses the R.integer.http_post_time timeout. A reply that is not JSON, or that lacks
            // "isSuccess", throws and is handled by the last catch.
            String reStr = HttpHelper.postJsonData(context, url, params, false, context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            if (reObject.getBoolean("isSuccess")) {
                result.put("isSuccess", "true");

                JSONObject data_object = reObject.getJSONObject("resultData");
                // Even when "drvbindinfo" is absent, the result stays "true". In that case the
                // MySharedData copy is cleared to "", the UserInfoService copy is left as it was,
                // and the server message is passed on.
                if (data_object.has("drvbindinfo")) {
                    // Writes the same JSON text to both stores; getDravingData later reads the
                    // UserInfoService copy.
                    MySharedData.sharedata_WriteString(context, "drvbindinfo", data_object.getJSONObject("drvbindinfo").toString());
                    UserInfoService.getInstance(context).upUserInfo("drvbindinfo", data_object.getJSONObject("drvbindinfo").toString());
                } else {
                    MySharedData.sharedata_WriteString(context, "drvbindinfo", "");
                    result.put("message", reObject.getString("message"));
                }

            } else {
                result.put("isSuccess", "false");
                result.put("message", reObject.getString("message"));
            }

        } catch (HttpHostConnectException hhce) {
            // Each failure gives "isSuccess" "false" and a fixed user-facing message. Malformed
            // JSON, or a missing key such as "resultData" or "message", falls into the last,
            // generic catch.
            hhce.printStackTrace();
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


    /*
     * 请求驾证信息
     */
    public Map<String, Object> getDriverList(Context context, String jszh, String dabh, String xm) {
        // Fetches the driver record and its violations in one GET. The result mixes string fields
        // with two lists, hence Map<String, Object>. A successful reply fills "isSuccess" "true",
        // the licence fields, "noList" and "yesList"; a false reply gives "isSuccess" "false" and
        // a message.
        Map<String, Object> result = new HashMap<String, Object>();
        String url = C.driverInfoandvioInfo;
        // Each value goes through encodeParam, so the caller's text and the stored cardid are
        // form-encoded before being appended to the base URL from C.
        url = url + "jszh=" + encodeParam(jszh) + "&dabh=" + encodeParam(dabh) + "&xm=" + encodeParam(xm) + "&cardid=" + encodeParam(MySharedData.sharedata_ReadString(context, "cardid"));
        Message msg = new Message();
        try {
            List<Map<String, String>> driverList = new ArrayList<Map<String, String>>();
            String reStr = HttpHelper.getJsonData(context, url, true, context.getResources().getInteger(R.integer.http_get_time_shop));
            JSONObject reObject = new JSONObject(reStr);
            if (reObject.getBoolean("isSuccess")) {

                JSONObject jsonObject_data = reObject.getJSONObject("resultData");

                List<Map<String, String>> noList = new ArrayList<>();
                List<Map<String, String>> yesList = new ArrayList<>();

                // Both "driverinfo" and "vioinfoList" are required; if either is missing, the
                // JSONException reaches the generic catch and no lists are returned.
                JSONObject object = jsonObject_data.getJSONObject("driverinfo");

                JSONArray reArray = jsonObject_data.getJSONArray("vioinfoList");
                if (reArray.length() > 0) {

                    for (int i = 0; i < reArray.length(); i++) {

                        // opt returns the element as an Object; a non-object entry fails the cast
                        // and ends the whole parse in the generic catch.
                        JSONObject jsonObject = (JSONObject) reArray.opt(i);
                        Map<String, String> map = new HashMap<String, String>();
                        // Every row starts with "tag" "0" and "choice" "0". "xm" is taken from the
                        // caller's argument, not from the reply.
                        map.put("tag", "0");
                        map.put("cjrq", jsonObject.getString("cjrq"));
                        map.put("cljg", jsonObject.getString("cljg"));
                        map.put("fkje", jsonObject.getString("fkje"));
                        map.put("ifDeal", jsonObject.getString("ifDeal"));
                        map.put("wfdz", jsonObject.getString("wfdz"));
                        map.put("wfjfs", jsonObject.getString("wfjfs"));
                        map.put("wfsj", jsonObject.getString("wfsj"));
                        map.put("wfxw", jsonObject.getString("wfxw"));
                        map.put("znj", jsonObject.getString("znj"));
                        map.put("orderSn", jsonObject.getString("orderSn"));
                        map.put("jdsbh", jsonObject.getString("jdsbh"));
                        map.put("wfbh", jsonObject.getString("wfbh"));
                        map.put("vioUpdateTime", jsonObject.getString("vioUpdateTime"));
                        map.put("xm", xm);
                        map.put("ifCanDeal", jsonObject.getString("ifCanDeal"));
                        map.put("ifDeal", jsonObject.getString("ifDeal"));
                        map.put("choice", "0");


                        // Rows are sorted by "ifCanDeal": "0" goes to noList, "1" may go to
                        // yesList, and any other value drops the row. For "1", "ifDeal" "0" marks
                        // the row selected, "1" leaves it unselected and "2" drops it. For
                        // example, ifCanDeal 1 with ifDeal 1 yields a yesList row with isSelected
                        // "false". Only yesList rows carry "isSelected".
                        if ("0".equals(jsonObject.getString("ifCanDeal"))) {
                            //不可办理
                            noList.add(map);
                        } else if ("1".equals(jsonObject.getString("ifCanDeal"))) {
                            //可办理

                            //ifDeal=0未缴款,1处理中，2 已缴款，未缴款的违法默认选中

                            if ("0".equals(jsonObject.getString("ifDeal"))) {
                                map.put("isSelected", "true");
                            } else {
                                map.put("isSelected", "false");
                            }

                            if (!"2".equals(jsonObject.getString("ifDeal"))) {
                                //过滤已经缴款的违法
                                yesList.add(map);
                            }

                        }


                    }

                }

                // These fields come from the reply's "driverinfo", not from the arguments; "zt" is
                // published under the key "zdriStatet".
                result.put("isSuccess", "true");
                result.put("message", reObject.getString("message"));
                result.put("zdriStatet", object.getString("zt"));
                result.put("ifCanDeal", object.getString("ifCanDeal"));
                result.put("xm", object.getString("xm"));
                result.put("wfjf", object.getString("wfjf"));
                result.put("jszh", object.getString("jszh"));
                result.put("getCardCity", object.getString("getCardCity"));
                result.put("dabh", object.getString("dabh"));
                result.put("cleanDate", object.getString("cleanDate"));
                result.put("firstGetDate", object.getString("firstGetDate"));
                result.put("nsrq", object.getString("nsrq"));

                result.put("noList", noList);
                result.put("yesList", yesList);


            } else {
                // A false reply without "message" gets a fixed fallback text instead of throwing.
                result.put("isSuccess", "false");

                if (reObject.has("message")) {
                    result.put("message", reObject.getString("message"));
                } else {
                    result.put("message", "接口异常");
                }
            }
        }catch (HttpHostConnectException e) {
            // These catches set only "message", so on an exception the result has no "isSuccess"
            // key at all.
            result.put("message", "您的网络断了，请检查");
        }catch (SocketTimeoutException e){
            result.put("message","网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("message", "服务器正在打盹");
        }
        return result;
    }
    /*
     * 费用信息提交
     * @param context
     * @param jszh
     * @param wfbh
     * @param fkje
     * @param znj
     * @param fwf
     * @param feeId
     * @param couponId
     * @return
     */
    public Map<String, String> postVehicleData(Context context, String jszh, String wfbh, String fkje, String znj, String fwf,String feeId,String couponId) {
        // Posts the fee values for one violation number (wfbh). It returns the server's
        // "isSuccess" and "message" as strings, plus "orderSn" when the reply's "resultData"
        // carries one.
        Map<String, String> result = new HashMap<String, String>();
        String url = C.driverPayment;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("jszh", jszh));
        params.add(new BasicNameValuePair("wfbh", wfbh));
        params.add(new BasicNameValuePair("fkje", fkje));
        params.add(new BasicNameValuePair("znj", znj));
        params.add(new BasicNameValuePair("fwf", fwf));
        params.add(new BasicNameValuePair("couponId", couponId));
        // "feeId" is sent only when it is not the empty string, while "couponId" is always sent.
        if(!"".equals(feeId)){
           params.add(new BasicNameValuePair("feeId", feeId));
        }

        try {

            String reStr = HttpHelper.postJsonData(context, url, params, false, context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            // isSuccess and message are copied before "resultData" is read. If "resultData" is
            // missing, the catch overwrites both values, so a reply with isSuccess true but no
            // resultData is reported as "false" with the generic text.
            result.put("isSuccess", "" + reObject.getBoolean("isSuccess"));
            result.put("message", reObject.getString("message"));

            JSONObject order_data = reObject.getJSONObject("resultData");
            if (order_data.has("orderSn")) {
                result.put("orderSn", order_data.getString("orderSn"));
            }



        } catch (HttpHostConnectException e) {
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

    /**
     * 获取驾驶证记录
     */

    public Map<String, Object> getDravingData(Context context) {
        // Reads the bound-licence summary and returns "code" and "message". When code is "000", it
        // also returns "manList"; every failure uses code "001" with a fixed message.
        String url = C.draListSel;
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            String reStr = HttpHelper.getJsonData(context, url, false, context.getResources().getInteger(R.integer.http_get_time_shop));
            JSONObject reObject = new JSONObject(reStr);
            // get returns the raw value, so only the JSON string "000" matches; a numeric code
            // takes the else branch.
            if ("000".equals(reObject.get("code"))) {

                // "driverinfo" is read as text and parsed again, which works whether the server
                // sends a nested object or a JSON string.
                JSONObject object = new JSONObject(reObject.getString("driverinfo"));

                List<Map<String, String>> manList = new ArrayList<Map<String, String>>();

                // "jszh" and "dabh" come from the drvbindinfo JSON saved by addDriver through
                // UserInfoService. If that value is empty or not valid JSON, the parse throws and
                // the call returns code "001".
                String mDrvbindinfo = UserInfoService.getInstance(context).getUserInfoById("drvbindinfo");
                JSONObject ob = new JSONObject(mDrvbindinfo);

                Map<String, String> map = new HashMap<String, String>();

                map.put("xm", object.getString("xm"));
                map.put("hzrq", object.getString("hzrq"));
                map.put("zt", object.getString("zt"));
                map.put("vioCounts", object.getString("vioCounts"));
                map.put("fkjeTotal", object.getString("fkjeTotal"));
                map.put("jfTotal", object.getString("jfTotal"));
                map.put("jszh", ob.getString("jszh"));
                map.put("dabh", ob.getString("dabh"));

                map.put("ifCanDeal", object.getString("ifCanDeal"));





                // manList always holds exactly this one entry.
                manList.add(map);

                result.put("code", reObject.getString("code"));
                result.put("message", reObject.getString("message"));
                result.put("manList", manList);


            } else {
                result.put("code", reObject.getString("code"));
                result.put("message", reObject.getString("message"));
            }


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

}
