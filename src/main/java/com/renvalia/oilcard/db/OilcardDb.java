/*
 * Wraps the oil card server endpoints as blocking calls that each return a plain Map the caller
 * can read without touching JSON. Every method follows the same path: it builds request data,
 * either as POST name-value pairs or as text appended to a URL constant from C, then calls
 * HttpHelper with a timeout read from integer resources. It parses the reply with org.json and
 * copies selected fields into String or Object maps. Failures inside the request or parse are
 * caught and become a failure map with a fixed message. Methods read the member id stored under
 * "cardid" in MySharedData, and oilcardbind also appends to the bound-card list kept under
 * "sinopecbindinfo".
 */
package com.renvalia.oilcard.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.model.OilcardLocation;
import com.renvalia.publics.MySharedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @title：加油卡请求服务器服务接口
 */
public class OilcardDb {

    /**
     * Single shared instance created lazily by getInstance; the class keeps no other fields, so
     * every caller shares the same stateless object.
     */
    private static OilcardDb mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OilcardDb getInstance() {
        if (mInstance == null) {
            mInstance = new OilcardDb();
        }
        return mInstance;
    }


    /*
     * 加油卡绑定
     */
    public Map<String, String> oilcardbind(Context context, String oilCard, String oilName) {
        // Reply is keyed "isSuccess", holding the text "true" or "false" rather than a Boolean,
        // and "message"; callers must compare strings.
        Map<String, String> result = new HashMap<String, String>();
        String url = C.oilcardbind;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cardNo", oilCard));
        // This endpoint names the owner parameter "scardOwner", while bindSinopecCard sends
        // "cardOwner"; each key must match its own endpoint.
        params.add(new BasicNameValuePair("scardOwner", oilName));
        // The member id comes from the value stored under "cardid"; an unset value is passed along
        // unchanged.
        params.add(new BasicNameValuePair("memberId", MySharedData.sharedata_ReadString(context, "cardid")));
        try {
            // POST calls use the http_post_time integer resource as timeout, while the GET calls
            // below use http_get_time.
            String reStr = HttpHelper.postJsonData(context, url, params, true, context
                    .getResources().getInteger(R.integer.http_post_time)
            );

            // A reply that is not a JSON object throws here and drops into the catch, giving
            // isSuccess "false".
            JSONObject reObject = new JSONObject(reStr);
            Log.i("AddOil", reObject.toString());

            // The local bound-card list is updated only after the server reports success, so a
            // failed bind leaves the cached list untouched.
            if( reObject.getBoolean("isSuccess")){
                // The stored value is a JSON array string of {scardid, owner} objects; the same
                // key is mirrored in MySharedData below.
                String mSinopecinfo = UserInfoService.getInstance(context).getUserInfoById("sinopecbindinfo");
                JSONArray jsonArray;
                // An empty value or the literal text "null" starts a new array. Otherwise the
                // stored text is parsed, and malformed text throws into the catch.
                if(TextUtils.isEmpty(mSinopecinfo) ||"null".equals(mSinopecinfo)){
                    jsonArray = new JSONArray();
                }else{
                    jsonArray= new JSONArray(mSinopecinfo);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("scardid",oilCard);
                jsonObject.put("owner",oilName);

                // Appends without checking for an existing scardid. For example, stored
                // [{"scardid":"A","owner":"B"}] plus a bind of C/D becomes a two-entry array, and
                // binding A again adds a second A entry.
                jsonArray.put(jsonObject);

                mSinopecinfo = jsonArray.toString();
                // Writes the same serialized string to UserInfoService and MySharedData so both
                // stores hold identical lists; code reading either key sees the new card.
                UserInfoService.getInstance(context).upUserInfo("sinopecbindinfo",mSinopecinfo);
                MySharedData.sharedata_WriteString(context, "sinopecbindinfo",mSinopecinfo);
            }


            // Re-reads isSuccess from the reply so the map mirrors the server even though the
            // branch above already tested it.
            result.put("isSuccess", reObject.getBoolean("isSuccess") + "");
            result.put("message", reObject.getString("message"));
        } catch (Exception e) {
            // Covers network errors, unparsable replies, missing keys and cache-update failures
            // alike. If the cache write throws after the server accepted the bind, the caller
            // still sees "false".
            result.put("isSuccess", "false");
            // Fixed fallback message shown when no server message could be read.
            result.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
        }
        return result;
    }

    /*
     * 中石化绑卡
     */
    public Map<String, String> bindSinopecCard(Context context, String oilCard, String oilName) {
        // Same request shape as oilcardbind but on a different endpoint and without updating the
        // local bound-card list; the result uses the same isSuccess/message string keys.
        Map<String, String> result = new HashMap<String, String>();
        String url = C.bindSinopecCard;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cardNo", oilCard));
        params.add(new BasicNameValuePair("cardOwner", oilName));
        params.add(new BasicNameValuePair("memberId", MySharedData.sharedata_ReadString(context, "cardid")));
        try {
            String reStr = HttpHelper.postJsonData(context, url, params, true, context
                            .getResources().getInteger(R.integer.http_post_time)
            );

            // Any parse or key failure falls to the catch and reports "false" with the fallback
            // message.
            JSONObject reObject = new JSONObject(reStr);

            result.put("isSuccess", reObject.getBoolean("isSuccess") + "");
            result.put("message", reObject.getString("message"));
        } catch (Exception e) {
            result.put("isSuccess", "false");
            result.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
        }
        return result;
    }

    /*
  * 中石化回馈历史
  */
    public Map<String, Object> getSinopecBenefitstatuslist(Context context) {
        // Result keys are "code" and "message", plus "list" only on success; the map's values are
        // mixed types, hence Object.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.sinopecBenefitstatuslist;
        // No parameters are added; the request carries only what HttpHelper adds for the true
        // flag.
        List<NameValuePair> params = new ArrayList<>();
        try {
            String reStr = HttpHelper.postJsonData(context, url, params, true, context
                    .getResources().getInteger(R.integer.http_post_time)
            );

            JSONObject reObject = new JSONObject(reStr);
            // Three outcomes: "000" fills code, message and list; "001" fills code and message;
            // any other code returns an empty map, so callers must check that "code" is present.
            if ("000".equals(reObject.getString("code"))) {
                JSONArray reArray = reObject.getJSONArray("benefitMoneyList");
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < reArray.length(); i++) {
                    // The cast fails if an element is not a JSON object, and a missing field in
                    // any element fails the whole call through the catch.
                    JSONObject object = (JSONObject) reArray.get(i);
                    HashMap<String, String> map = new HashMap<>();
                    // All four amounts are copied as strings exactly as the server formats them;
                    // no numeric parsing happens here.
                    map.put("retStandard", object.getString("retStandard"));
                    map.put("inMoney", object.getString("inMoney"));
                    map.put("outMoney", object.getString("outMoney"));
                    map.put("remainMoney", object.getString("remainMoney"));
                    list.add(map);
                }
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
                resultMap.put("list", list);
            } else if ("001".equals(reObject.getString("code"))) {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }
        } catch (Exception e) {
            // Local failures report "001", the same code a server-side failure uses. The two cases
            // differ only in the message text.
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
            e.printStackTrace();
        }
        return resultMap;
    }
    /*
     * 中石化充值数据提交
     */
    public Map<String, String> submitData(Context context, Map<String, String> map) {
        // The caller's map must hold the fifteen keys read below; a missing key yields a pair
        // whose value is null rather than an error here.
        Map<String, String> result = new HashMap<>();
        String url = C.sinopecRecharge;
        try {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("sinopecCardid", map.get("sinopecCardid")));
            param.add(new BasicNameValuePair("sinopecCardOwn", map.get("sinopecCardOwn")));
            param.add(new BasicNameValuePair("rechargeMoney", map.get("rechargeMoney")));
            param.add(new BasicNameValuePair("invoice", map.get("invoice")));
            param.add(new BasicNameValuePair("invoiceTitle", map.get("invoiceTitle")));
            param.add(new BasicNameValuePair("invoiceType", map.get("invoiceType")));
            param.add(new BasicNameValuePair("invoiceCategory", map.get("invoiceCategory")));
            param.add(new BasicNameValuePair("mailing", map.get("mailing")));
            param.add(new BasicNameValuePair("rechargeType", map.get("rechargeType")));
            param.add(new BasicNameValuePair("payType", map.get("payType")));
            param.add(new BasicNameValuePair("fee", map.get("fee")));
            param.add(new BasicNameValuePair("feeId", map.get("feeId")));
            param.add(new BasicNameValuePair("rechargeMethod", map.get("rechargeMethod")));
            param.add(new BasicNameValuePair("integralId", map.get("integralId")));
            param.add(new BasicNameValuePair("couponId", map.get("couponId")));
            // Posting the form creates the order server-side. The reply's code, message and
            // optional order data come back to the caller, which later uses orderSn with
            // updateData or cancelOrder.
            String reStr = HttpHelper.postJsonData(context, url, param, true,
                    context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            // get returns the raw JSON value, so this matches only when code is the string "000";
            // a numeric code skips the order fields but is still copied below via getString.
            if ("000".equals(reObject.get("code"))) {
                // Reads the first element of the "result" array. orderSn and wxPayResult are each
                // copied only when present, and an empty array throws into the catch, reporting
                // "001".
                if (reObject.getJSONArray("result").getJSONObject(0).has("orderSn"))
                    result.put("orderSn", reObject.getJSONArray("result").getJSONObject(0).getString("orderSn"));
                if (reObject.getJSONArray("result").getJSONObject(0).has("wxPayResult"))
                    result.put("wxPayResult", reObject.getJSONArray("result").getJSONObject(0).getString("wxPayResult"));
            }
            // code and message are copied for every reply, so a non-success reply still reaches
            // the caller with the server's own message.
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (Exception e) {
            e.printStackTrace();
            // Local failures use "001", matching the server's failure code, with a fixed fallback
            // message.
            result.put("code", "001");
            result.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
        }
        return result;
    }

    /*
 *中石化充值成功后更新订单状态
 */
    public Map<String, String> updateData(Context context, String payType, String payCredential, String orderSn, String updateType, String payStatus) {
        // Reports a payment outcome for an order created by submitData. cancelOrder posts to this
        // same endpoint with only orderSn and updateType "1".
        Map<String, String> result = new HashMap<>();
        String url = C.updateSinopecRecharge;
        try {
            List<NameValuePair> param = new ArrayList<>();
            // All five values are passed through as given; this method does no checking of their
            // content.
            param.add(new BasicNameValuePair("payType", payType));
            param.add(new BasicNameValuePair("payCredential", payCredential));
            param.add(new BasicNameValuePair("orderSn", orderSn));
            param.add(new BasicNameValuePair("updateType", updateType));
            param.add(new BasicNameValuePair("payStatus", payStatus));

            String reStr = HttpHelper.postJsonData(context, url, param, true,
                    context.getResources().getInteger(R.integer.http_post_time));

            JSONObject reObject = new JSONObject(reStr);

            // Only code and message are returned; a reply missing either key falls to the catch as
            // "001".
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (Exception e) {
            e.printStackTrace();
            result.put("code", "001");
            result.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
        }
        return result;
    }


    /*
 *加油卡充值成功后更新订单状态
 */
    public Map<String, String> updateDataCard(Context context, String type, String orderSn,String payType) {
        // Same reply handling as updateData, but posts type, orderSn and payType to the
        // updateTransactOrder endpoint.
        Map<String, String> result = new HashMap<>();
        String url = C.updateTransactOrder;
        try {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("type", type));
            param.add(new BasicNameValuePair("orderSn", orderSn));
            param.add(new BasicNameValuePair("payType", payType));

            String reStr = HttpHelper.postJsonData(context, url, param, true,
                    context.getResources().getInteger(R.integer.http_post_time));

            // Any parse failure or missing code/message key ends in the catch with code "001".
            JSONObject reObject = new JSONObject(reStr);

            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (Exception e) {
            e.printStackTrace();
            result.put("code", "001");
            result.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
        }
        return result;
    }

    /*
   *中石化充值记录
   */
    public Map<String, Object> getRecordData(Context context, String sinopecCardId, int page) {
        // Result holds code and message, and on a non-empty page also list, totalPage, totalResult
        // and showCount.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.getMyRechargeRecord;
        // Parameters are appended as raw text straight after the base URL with no leading
        // separator. For example, card 123 and page 2 append "sinopecCardId=123&page=2".
        url += "sinopecCardId=" + sinopecCardId + "&page=" + page;
        try {
            String reStr = HttpHelper.getJsonData(context, url, true,
                    context.getResources().getInteger(R.integer.http_get_time));

            JSONObject reObject = new JSONObject(reStr);
            // A "000" reply branches on whether the record list is empty; any other code just
            // echoes the server's code and message.
            if ("000".equals(reObject.getString("code"))) {
                JSONArray reArray = reObject.getJSONArray("sinopecRecordList");
                List<Map<String, String>> list = new ArrayList<>();
                if (reArray.length() != 0) {
                    for (int i = 0; i < reArray.length(); i++) {
                        Map<String, String> map = new HashMap<>();
                        JSONObject object = reArray.getJSONObject(i);
                        // Keys keep the server's snake_case names, and each of the seven fields
                        // must exist in every record or the whole call fails.
                        map.put("sinopec_card_id", object.getString("sinopec_card_id"));
                        map.put("recharge_money", object.getString("recharge_money"));
                        map.put("pay_type", object.getString("pay_type"));
                        map.put("integral", object.getString("integral"));
                        map.put("money", object.getString("money"));
                        map.put("type", object.getString("type"));
                        map.put("recharge_time", object.getString("recharge_time"));
                        list.add(map);
                    }
                    // Paging values are read with getInt, which also accepts numeric strings; a
                    // missing "page" object fails the call even though the list was already built.
                    JSONObject mPage = reObject.getJSONObject("page");
                    resultMap.put("code", reObject.getString("code"));
                    resultMap.put("message", reObject.getString("message"));
                    resultMap.put("totalPage", mPage.getInt("totalPage"));
                    resultMap.put("totalResult", mPage.getInt("totalResult"));
                    resultMap.put("showCount", mPage.getInt("showCount"));
                    resultMap.put("list", list);
                } else {
                    // An empty page is reported as "00000" with an empty message and no list,
                    // letting the caller tell "no more records" apart from "000" with data.
                    resultMap.put("code", "00000");
                    resultMap.put("message", "");
                }
            } else {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }
        } catch (Exception e) {
            // Any exception, including one from the paging block, discards a partly built result
            // and reports "001".
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
            e.printStackTrace();
        }
        return resultMap;
    }

    /*
   * 中石化订单取消
   */
    public Map<String, Object> cancelOrder(Context context, String orderSn) {
        // Cancels by posting only orderSn and updateType "1" to the endpoint updateData uses; no
        // pay fields are sent.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.updateSinopecRecharge;
        try {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("orderSn", orderSn));
            param.add(new BasicNameValuePair("updateType", "1"));
            String reStr = HttpHelper.postJsonData(context, url, param, true,
                    context.getResources().getInteger(R.integer.http_post_time));
            // Returns code and message as the server sends them; parse or key failures become
            // "001".
            JSONObject reObject = new JSONObject(reStr);
            resultMap.put("code", reObject.getString("code"));
            resultMap.put("message", reObject.getString("message"));
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
        }
        return resultMap;
    }


    /*
 * 获取油卡列表
 */
    public Map<String, Object> getOilListData(Context context) {
        // On "000" the result holds code, message and list; any other code holds only code and
        // message.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.selOilListData;
        try {
            // true: the common parameters carry the member's cardid, whose cards are listed.
            String reStr = HttpHelper.getJsonData(context, url, true, context
                            .getResources().getInteger(R.integer.http_get_time)
            );
            // Logs the raw reply at error level under the tag "resultMap".
            Log.e("resultMap", "" + reStr);
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.getString("code"))) {
                // Each entry in "oillist" becomes a map of eight string fields copied under the
                // server's own key names.
                JSONArray reArray = reObject.getJSONArray("oillist");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = reArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();

                    map.put("owner", object.getString("owner"));
                    map.put("monthTotle", object.getString("monthTotle"));
                    map.put("scardid", object.getString("scardid"));
                    // defaultFlag is kept as the server's string; this method does not interpret
                    // it.
                    map.put("defaultFlag", object.getString("defaultFlag"));
                    map.put("dealTime", object.getString("dealTime"));
                    map.put("dealMoney", object.getString("dealMoney"));
                    map.put("oilCount", object.getString("oilCount"));
                    map.put("totle", object.getString("totle"));
                    list.add(map);
                }
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
                resultMap.put("list", list);
            } else {
                // Unlike the other list methods, every non-"000" code is echoed back here, not
                // just "001".
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }
        } catch (Exception e) {
            // No stack trace is printed in this catch; the only trace of a failure is the "001"
            // code.
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
        }
        return resultMap;

    }

    /*
    *加油卡积分
    */
    public Map<String, Object> getOilIntegral(Context context, String scardid) {
        // Instead of extracting fields, a success stores the whole reply text under "reStr" for
        // the caller to parse itself.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.oilcardIntegral;
        // Appends "&sinopeccard=" plus the card id to the base URL; for example, card 9876 adds
        // "&sinopeccard=9876".
        url += "&sinopeccard=" + scardid;
        try {
            // Passes false where most other calls pass true, so HttpHelper is told differently how
            // to build this request.
            String reStr = HttpHelper.getJsonData(context,
                    url, false, context.getResources().getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            // A reply without "code" throws here and reports "001"; a code other than "000" or
            // "001" leaves the map empty.
            if (reObject.getString("code").equals("000")) {
                resultMap.put("reStr", reStr);
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            } else if ("001".equals(reObject.getString("code"))) {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }
        } catch (Exception e) {
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
        }
        return resultMap;
    }

    /*
     * 中石化返油金额列表
     */
    public Map<String, Object> getRetoilMoneyList(Context context, String sinopeccard) {
        // On success the result holds code, message, retOilMoneyTotal as a string and list.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.sinopecRetoilMoneyList;
        List<NameValuePair> params = new ArrayList<>();
        // The card id is sent as a POST parameter, unlike getOilIntegral, which puts it in the
        // URL.
        params.add(new BasicNameValuePair("sinopeccard", sinopeccard));
        try {
            String reStr = HttpHelper.postJsonData(context, url, params, true, context
                            .getResources().getInteger(R.integer.http_post_time)
            );

            JSONObject reObject = new JSONObject(reStr);
            Log.i("getRetoilMoneyList",reObject.toString());
            // Only "000" and "001" fill the map; any other code returns it empty.
            if ("000".equals(reObject.getString("code"))) {
                // Each element becomes a two-field map of retMonth and retOilMoney strings; a
                // missing field fails the whole call.
                JSONArray reArray = reObject.getJSONArray("retOilMoneyList");
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = (JSONObject) reArray.get(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("retMonth", object.getString("retMonth"));
                    map.put("retOilMoney", object.getString("retOilMoney"));
                    list.add(map);
                }
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
                resultMap.put("retOilMoneyTotal", reObject.getString("retOilMoneyTotal"));
                resultMap.put("list", list);
            } else if ("001".equals(reObject.getString("code"))) {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }
        } catch (Exception e) {
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
            e.printStackTrace();
        }
        return resultMap;
    }


    /*
     * 加油返利信息
     */
    public Map<String, Object> getBackOilList(Context context, String page, String busiType, String oilCard) {
        // On "000" the result holds code, message, list, allRetMoney (a map with the single key
        // RETMONEY) and pageResult (a map with totalPage).
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.rebateInfo;
        // Three filters are appended as raw text. For example, page "1", busiType "2" and card "X"
        // add "&page=1&busiType=2&oilCard=X".
        url += "&page=" + page + "&busiType=" + busiType + "&oilCard=" + oilCard;
        try {
            String reStr = HttpHelper.getJsonData(context, url, false,
                    context.getResources().getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.getString("code"))) {
                JSONArray reArray = reObject.getJSONArray("retOilInfos");
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = (JSONObject) reArray.get(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("findMonth", object.getString("findMonth"));
                    map.put("findYear", object.getString("findYear"));
                    map.put("oilCard", object.getString("oilCard"));
                    map.put("retMoney", object.getString("retMoney"));
                    list.add(map);
                }
                // The overall rebate total is wrapped in its own map under the upper-case key
                // RETMONEY, as the server names it.
                JSONObject jsonObject = reObject.getJSONObject("allRetMoney");
                HashMap<String, String> allRebates = new HashMap<String, String>();
                allRebates.put("RETMONEY", jsonObject.getString("RETMONEY"));

                JSONObject pageObject = reObject.getJSONObject("page");
                HashMap<String, Object> pageResult = new HashMap<String, Object>();
                // get keeps the raw JSON type, so totalPage may be an Integer or a String
                // depending on the reply; getOilPayList stores it with getString instead.
                pageResult.put("totalPage", pageObject.get("totalPage"));
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
                resultMap.put("allRetMoney", allRebates);
                resultMap.put("pageResult", pageResult);
                resultMap.put("list", list);
            } else if ("001".equals(reObject.getString("code"))) {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }
        } catch (Exception e) {
            // Parse or network failures report "001" and print the stack trace.
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
            e.printStackTrace();
        }
        return resultMap;
    }

    /*
     * 加油返利历史
     */
    public Map<String, Object> getConsumerRebateslList(Context context, String page, String busiType) {
        // Calls the same endpoint as getBackOilList and builds the same result shape, but filters
        // by the stored member id instead of a card number.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.rebateInfo;
        // memberId comes from the value stored under "cardid", the same source oilcardbind uses.
        url += "&page=" + page + "&busiType=" + busiType + "&memberId=" + MySharedData.sharedata_ReadString(context, "cardid");
        try {
            String reStr = HttpHelper.getJsonData(context, url, false, context
                    .getResources().getInteger(R.integer.http_get_time));
            // Logs the raw reply at error level under the tag "busiType".
            Log.e("busiType", reStr);
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.getString("code"))) {
                JSONArray reArray = reObject.getJSONArray("retOilInfos");
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = (JSONObject) reArray.get(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("findMonth", object.getString("findMonth"));
                    map.put("findYear", object.getString("findYear"));
                    map.put("oilCard", object.getString("oilCard"));
                    map.put("retMoney", object.getString("retMoney"));
                    list.add(map);
                }
                JSONObject jsonObject = reObject.getJSONObject("allRetMoney");
                HashMap<String, String> allRebates = new HashMap<String, String>();
                allRebates.put("RETMONEY", jsonObject.getString("RETMONEY"));

                // pageResult.totalPage keeps whatever JSON type the server sent, as in
                // getBackOilList.
                JSONObject pageObject = reObject.getJSONObject("page");
                HashMap<String, Object> pageResult = new HashMap<String, Object>();
                pageResult.put("totalPage", pageObject.get("totalPage"));
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
                resultMap.put("allRetMoney", allRebates);
                resultMap.put("pageResult", pageResult);
                resultMap.put("list", list);
            } else if ("001".equals(reObject.getString("code"))) {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }
        } catch (Exception e) {
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
            e.printStackTrace();
        }
        return resultMap;
    }

    /*
     * 加油消费历史
     */
    public Map<String, Object> getOilPayList(Context context, String page, String scardid, String startDate, String endDate) {
        // On "000" the result holds code, message, list, pageResult with totalPage as a String,
        // and allRetMoneyResult with ALLOILPOINT.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.oilcardPayInfo;
        // This endpoint takes the page as "pg" and needs "isSplitPage=1". The date strings are
        // sent exactly as given, so their format must be the one the server expects.
        url += "&isSplitPage=1&pg=" + page + "&sinopeccard=" + scardid + "&startdate=" + startDate + "&enddate=" + endDate;
        try {
            String reStr = HttpHelper.getJsonData(context,
                    url, false, context.getResources().getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            Log.e("OilreObject", reStr);
            if ("000".equals(reObject.getString("code"))) {
                JSONArray reArray = reObject.getJSONArray("consumelist");
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = (JSONObject) reArray.get(i);
                    HashMap<String, String> map = new HashMap<>();
                    // Each consumption record keeps eight fields as strings; a record missing any
                    // of them fails the whole call.
                    map.put("dealMoney", object.getString("dealMoney"));
                    map.put("dealPlace", object.getString("dealPlace"));
                    map.put("dealTime", object.getString("dealTime"));
                    map.put("oilCount", object.getString("oilCount"));
                    map.put("oilPoint", object.getString("oilPoint"));
                    map.put("oilPrice", object.getString("oilPrice"));
                    map.put("oilType", object.getString("oilType"));
                    map.put("oilRetStandard", object.getString("oilRetStandard"));
                    list.add(map);
                }
                JSONObject pageObject = reObject.getJSONObject("page");
                HashMap<String, String> pageResult = new HashMap<>();
                // getString turns a numeric totalPage into text, so here it is always a String,
                // unlike the Object value in the rebate methods.
                pageResult.put("totalPage", pageObject.getString("totalPage"));

                JSONObject allRetMoney = reObject.getJSONObject("allRetMoney");
                HashMap<String, Object> allRetMoneyResult = new HashMap<>();
                // Only ALLOILPOINT is taken from the "allRetMoney" object; other keys in it are
                // ignored.
                allRetMoneyResult.put("ALLOILPOINT", allRetMoney.getString("ALLOILPOINT"));

                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
                resultMap.put("list", list);
                resultMap.put("pageResult", pageResult);
                resultMap.put("allRetMoneyResult", allRetMoneyResult);
            } else if ("001".equals(reObject.getString("code"))) {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }
        } catch (Exception e) {
            // No stack trace is printed here; failures are visible only as "001".
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
        }
        return resultMap;
    }

    /*
     * 消费返油历史
     */
    public Map<String, Object> getConsumerRebates(Context context, String page, String nowDate) {
        // Builds a two-level result: list holds one map per group, each with a nested consumeInfo
        // list, plus allRebates and pageResult.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.consumerRebates;
        // Sends the stored member id plus page and nowDate. For example, page "1" and nowDate "X"
        // add "&page=1&memberId=<stored id>&nowDate=X".
        url += "&page=" + page + "&memberId=" + MySharedData.sharedata_ReadString(context, "cardid") + "&nowDate=" + nowDate;
        try {
            String reStr = HttpHelper.getJsonData(context, url, false, context
                    .getResources().getInteger(R.integer.http_get_time));
            Log.e("nowDate", reStr);
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.getString("code"))) {
                JSONArray reArray = reObject.getJSONArray("consumeInfos");
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = (JSONObject) reArray.get(i);
                    // Each group carries its own "consumeInfo" array, which becomes a nested list;
                    // an empty array gives an empty list for that group.
                    JSONArray jsonArray = object.getJSONArray("consumeInfo");
                    List<Map<String, Object>> jsonList = new ArrayList<Map<String, Object>>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                        HashMap<String, Object> jsonMap = new HashMap<String, Object>();
                        // Inner entries use get, so numbers stay numbers, while the group totals
                        // below use getString and are always text.
                        jsonMap.put("retOilCount", jsonObject.get("retOilCount"));
                        jsonMap.put("consumeMoney", jsonObject.get("consumeMoney"));
                        jsonMap.put("storeName", jsonObject.get("storeName"));
                        jsonMap.put("consumeDate", jsonObject.get("consumeDate"));
                        jsonList.add(jsonMap);
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("consumeInfo", jsonList);
                    map.put("consumeMoney", object.getString("consumeMoney"));
                    map.put("retOilCount", object.getString("retOilCount"));
                    map.put("nowDate", object.getString("nowDate"));
                    list.add(map);
                }
                // allRebates keeps nowDate and oilCount in their raw JSON types.
                JSONObject jsonObject = reObject.getJSONObject("allRetOil");
                Map<String, Object> allRebates = new HashMap<>();
                allRebates.put("nowDate", jsonObject.get("nowDate"));
                allRebates.put("oilCount", jsonObject.get("oilCount"));

                JSONObject pageObject = reObject.getJSONObject("page");
                Map<String, Object> pageResult = new HashMap<>();
                pageResult.put("totalPage", pageObject.get("totalPage"));
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
                resultMap.put("list", list);
                resultMap.put("allRebates", allRebates);
                resultMap.put("pageResult", pageResult);

            } else if ("001".equals(reObject.getString("code"))) {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }

        } catch (Exception e) {
            // Any failure, including a malformed nested entry, discards the partial result and
            // reports "001".
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
        }
        return resultMap;
    }

    /*
 * 加油站
 */
    public Map<String, Object> getGasoleneData(Context context, String stext, int page, String adCode) {
        // On "000" the result holds code, message, paging ints and a list of OilcardLocation
        // objects instead of maps.
        Map<String, Object> resultMap = new HashMap<>();
        String url = C.oilcard_address;
        // An empty search text sends no "factor" parameter, and any other text, including null,
        // takes the second branch. The position is read from the values stored under "lat_" and
        // "lon_".
        if ("".equals(stext))
            url += "sitelocation=" + adCode + "&page=" + page + "&lat=" + MySharedData.sharedata_ReadString(context, "lat_")
                    + "&lng=" + MySharedData.sharedata_ReadString(context, "lon_");
        else
            url += "sitelocation=" + adCode + "&page=" + page + "&lat=" + MySharedData.sharedata_ReadString(context, "lat_")
                    + "&lng=" + MySharedData.sharedata_ReadString(context, "lon_") + "&factor=" + Uri.encode(stext);
        try {
            String reStr = HttpHelper.getJsonData(context, url, false, context
                    .getResources().getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.getString("code"))) {
                List<OilcardLocation> list = new ArrayList<>();
                // The page object is read before the list, so a reply with code "000" but no
                // "page" fails before any station is built.
                JSONObject mPage = reObject.getJSONObject("page");
                JSONArray reArray = reObject.getJSONArray("sinopeclist");

                for (int i = 0; i < reArray.length(); i++) {
                    // Each element is read with opt and cast to JSONObject; a non-object element
                    // fails the cast and ends in the catch.
                    JSONObject jsonObject = (JSONObject) reArray.opt(i);
                    OilcardLocation oilcardLocation = new OilcardLocation();
                    oilcardLocation.setTelephone(jsonObject.getString("telephone"));
                    // The server's siteLongAndLat string is stored unparsed through setSitezb.
                    oilcardLocation.setSitezb(jsonObject.getString("siteLongAndLat"));
                    oilcardLocation.setSiteaddress(jsonObject.getString("siteaddress"));
                    oilcardLocation.setSitename(jsonObject.getString("sitename"));
                    oilcardLocation.setSiteno(jsonObject.getString("siteno"));
                    // distance arrives as text and is parsed to a double, for example "1.25" to
                    // 1.25. A non-numeric value throws NumberFormatException and turns the whole
                    // result into "001".
                    oilcardLocation.setDistance(Double.parseDouble(jsonObject.getString("distance")));
                    list.add(oilcardLocation);
                }
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
                // Paging values are read as ints, matching the keys getRecordData returns, so the
                // same paging code can read either result.
                resultMap.put("totalPage", mPage.getInt("totalPage"));
                resultMap.put("totalResult", mPage.getInt("totalResult"));
                resultMap.put("showCount", mPage.getInt("showCount"));
                resultMap.put("list", list);
            } else if ("001".equals(reObject.getString("code"))) {
                resultMap.put("code", reObject.getString("code"));
                resultMap.put("message", reObject.getString("message"));
            }

        } catch (Exception e) {
            // Prints the stack trace, then reports "001" with the fallback message.
            e.printStackTrace();
            resultMap.put("code", "001");
            resultMap.put("message", "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5");
        }
        return resultMap;
    }
}
