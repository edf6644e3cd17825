/*
 * Wraps the partner account's server calls in one shared instance. Each method builds either a
 * query string or a form parameter list, sends it through HttpHelper with a timeout read from the
 * integer resource http_get_time or http_post_time, parses the JSON reply, and copies selected
 * fields into a HashMap. Every returned map carries a code and a message, except BankYanzhengCode,
 * which returns isSuccess and message. Replies are treated as successful when code is "000", and
 * "001" is written locally for connection failures, timeouts and any parse or other exception. The
 * only state kept between calls is the singleton and the static oldTime, which getMyInviteOrder
 * carries from one call to the next.
 */
package com.renvalia.partner;

import android.content.Context;
import android.util.Log;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.publics.MySharedData;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-request state: every method creates its own URL, parameter list and result map, so
 * results from separate calls never share a map.
 */
public class BrokerDb {

    /**
     * Created lazily by getInstance and kept for the life of the process; nothing here resets it.
     */
    private static BrokerDb mInstance;

    /**
     * Returns the one instance, creating it on the first call; later calls get that same object
     * back.
     */
    public static BrokerDb getInstance() {
        if (mInstance == null) {
            mInstance = new BrokerDb();
        }
        return mInstance;
    }

    /**
     * 我的收入详细信息
     */
    public Map<String, Object> getMyIncomeInfo(Context context, int page) {
        // Holds mixed value types: Integer paging counts, a List of row maps under list, and
        // String code and message.
        Map<String, Object> result = new HashMap<String, Object>();
        String url = C.getMyInviteMoney;
        // The page number is appended straight after the constant with no separator, so
        // C.getMyInviteMoney must already end in the character that starts a new parameter; page 2
        // adds the text page=2.
        url = url + "page=" + page;
        String reStr = "";
        try {
            // Returns only once the reply text is available, or throws one of the exceptions
            // caught below; the true flag is passed to HttpHelper as given.
            reStr = HttpHelper.getJsonData(context, url, true, context.getResources()
                    .getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            // get returns the raw value, so rows and paging counts are added only when code is the
            // JSON string "000"; a numeric code skips them, while code and message are still
            // copied below.
            if ("000".equals(reObject.get("code"))) {
                JSONObject mPage = reObject.getJSONObject("page");
                JSONArray reArray = reObject.getJSONArray("moneyList");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                // Each element must hold all five keys. One missing key makes getString throw, the
                // generic catch then reports 001, and the paging counts and list never appear,
                // because they are put only after the loop finishes.
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = reArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("dividedMoney", object.getString("dividedMoney"));
                    map.put("orderPrice", object.getString("orderPrice"));
                    map.put("orderSn", object.getString("orderSn"));
                    map.put("productInfo", object.getString("productInfo"));
                    map.put("time", object.getString("time"));
                    list.add(map);
                }
                // Paging counts are stored as Integer objects from getInt, so callers cast them
                // rather than parse text.
                result.put("totalPage", mPage.getInt("totalPage"));
                result.put("totalResult", mPage.getInt("totalResult"));
                result.put("showCount", mPage.getInt("showCount"));
                result.put("list", list);
            }
            // Stored after the success branch so that code and message are present both for
            // success and for server-side failure replies; if either key is missing, the call ends
            // in the generic catch.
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
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }

    /**
     * 提交达人开户信息
     */

    public Map<String, String> postBrokerData(Context context, String name,
                                              String mobile, String randKey, String randValue,
                                              String inviteCode) {
        // Only code and message come back; nothing else is read from the reply.
        Map<String, String> result = new HashMap<String, String>();
        String url = C.postBrokerData;
        String reStr = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("mobile", mobile));
        // randKey and randValue come from the caller as a pair, unlike BankYanzhengCode, which
        // reads randKey from shared preferences.
        params.add(new BasicNameValuePair("randKey", randKey));
        params.add(new BasicNameValuePair("randValue", randValue));
        params.add(new BasicNameValuePair("inviteCode", inviteCode));
        // ischeckMobile is sent as "1" on every call; callers cannot change it.
        params.add(new BasicNameValuePair("ischeckMobile", "1"));
        try {
            // Posted with the false flag and the post timeout from R.integer.http_post_time; form
            // fields go out in the order they were added.
            reStr = HttpHelper.postJsonData(context, url, params, false,
                    context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException e) {
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            // The post methods use a different generic failure message from the one the GET
            // listing methods use.
            result.put("code", "001");
            result.put("message", "服务器正在打盹");
        }
        return result;
    }

    /**
     * 验证
     */
    public Map<String, String> BankYanzhengCode(Context context, String code) {
        Map<String, String> result = new HashMap<String, String>();
        String url = C.yanzhengcode;
        String reStr = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // randKey is whatever MySharedData last stored under the key randKey, so the step that
        // saves it must run before this call; the code the caller passes goes out beside it as
        // randValue.
        params.add(new BasicNameValuePair("randKey", MySharedData.sharedata_ReadString(context, "randKey")));
        params.add(new BasicNameValuePair("randValue", code));
        try {
            // Posted with the true flag and the post timeout; the flag is handed to HttpHelper
            // unchanged.
            reStr = HttpHelper.postJsonData(context, url, params, true,
                    context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            // Unlike the other methods, this one reports the outcome as isSuccess, a boolean
            // turned into the text "true" or "false", and puts no code entry, so callers must
            // check isSuccess.
            result.put("isSuccess", reObject.getBoolean("isSuccess") + "");
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException e) {
            // Every failure path writes "false", so a rejected code and a dropped connection look
            // the same to the caller and differ only in message.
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
     * 提交银行卡资料
     */

    public Map<String, String> postBrokerBankData(Context context, String memberid,
                                                  String bankCard, String bank, String isSubmit, String yaoqm, String bankName, String isApplyAgent) {
        // The card number, bank, isSubmit and isApplyAgent strings are passed through as given,
        // with no checks before sending.
        Map<String, String> result = new HashMap<String, String>();
        String url = C.postBrokerBankData;
        String reStr = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("bankCard", bankCard));
        params.add(new BasicNameValuePair("bank", bank));
        params.add(new BasicNameValuePair("isSubmit", isSubmit));
        // The yaoqm argument is sent under the field name inviteCode and bankName under cardOwn,
        // so the Java parameter names differ from the wire names.
        params.add(new BasicNameValuePair("inviteCode", yaoqm));
        params.add(new BasicNameValuePair("cardOwn", bankName));
        params.add(new BasicNameValuePair("isApplyAgent", isApplyAgent));
        // This logs only the request URL at info level; the parameter list holding the card
        // number and owner name is not logged.
        Log.i("renvalia", url);
        try {
            reStr = HttpHelper.postJsonData(context, url, params, false,
                    context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            // Only code and message are read back; a reply without either key ends in the generic
            // catch and becomes 001.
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

    /**
     * 开户，连同会员id提交银行卡资料
     */

    public Map<String, String> AddBrokerBankData(Context context, String memberid,
                                                 String bankCard, String bank, String isSubmit, String yaoqm, String bankName, String isApplyAgent) {
        // Posts to the same C.postBrokerBankData address as postBrokerBankData with the same
        // fields, adding memberid as the first form field.
        Map<String, String> result = new HashMap<String, String>();
        String url = C.postBrokerBankData;
        String reStr = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("memberid", memberid));
        params.add(new BasicNameValuePair("bankCard", bankCard));
        params.add(new BasicNameValuePair("bank", bank));
        params.add(new BasicNameValuePair("isSubmit", isSubmit));
        params.add(new BasicNameValuePair("inviteCode", yaoqm));
        params.add(new BasicNameValuePair("cardOwn", bankName));
        params.add(new BasicNameValuePair("isApplyAgent", isApplyAgent));
        Log.i("renvalia", url);
        try {
            reStr = HttpHelper.postJsonData(context, url, params, false,
                    context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            // The result holds the same two keys as postBrokerBankData, so callers can handle both
            // replies the same way.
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


    /**
     * 获取问题资料
     */
    public Map<String, String> getQuestionData(Context context) {
        Map<String, String> result = new HashMap<String, String>();
        // questionType is fixed at 1 and appended directly after the constant, so the constant
        // must end ready for a new parameter.
        String url = C.getBrokerQuestionData + "questionType=1";
        String reStr = "";
        try {
            reStr = HttpHelper.getJsonData(context, url, true, context.getResources()
                    .getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
            // questionList is optional. When present it is copied with getString, which on Android
            // gives an array or object as its JSON text, so the caller must parse it; when absent,
            // the map simply lacks the key.
            if (reObject.has("questionList"))
                result.put("questionList", reObject.getString("questionList"));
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

    /**
     * 我的账单
     */

    public Map<String, Object> getMyBill(Context context, int page) {
        // Follows the same flow as getMyIncomeInfo but reads its rows from billList, with four
        // fields per row.
        Map<String, Object> result = new HashMap<String, Object>();
        String url = C.getMyBill;
        url = url + "page=" + page;
        String reStr = "";
        try {
            reStr = HttpHelper.getJsonData(context, url, true, context.getResources()
                    .getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            // As in getMyIncomeInfo, rows are built only when code is the string "000"; otherwise
            // only code and message are returned.
            if ("000".equals(reObject.get("code"))) {
                JSONObject mPage = reObject.getJSONObject("page");
                JSONArray reArray = reObject.getJSONArray("billList");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = reArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("billId", object.getString("billId"));
                    map.put("billMoney", object.getString("billMoney"));
                    map.put("status", object.getString("status"));
                    map.put("time", object.getString("time"));
                    list.add(map);
                }
                result.put("totalPage", mPage.getInt("totalPage"));
                result.put("totalResult", mPage.getInt("totalResult"));
                result.put("showCount", mPage.getInt("showCount"));
                result.put("list", list);
            }
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException hhce) {
            // This catch also prints the stack trace before writing 001; the timeout and generic
            // catches print nothing.
            hhce.printStackTrace();
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }

    /**
     * 我的账单信息
     */

    public Map<String, String> getMyBillInfo(Context context, String billid) {
        // Returns a flat map of one bill's fields plus code and message, unlike the listing
        // methods, which nest rows under list.
        Map<String, String> result = new HashMap<String, String>();
        String url = C.getMyBillInfo;
        // billid is appended as given after the constant, with no separator added.
        url = url + "billid=" + billid;
        String reStr = "";
        try {
            reStr = HttpHelper.getJsonData(context, url, true, context.getResources()
                    .getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.get("code"))) {
                JSONArray reArray = reObject.getJSONArray("billInfo");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                // Each element writes the same nine keys, so with several elements the last one
                // wins; an empty billInfo array leaves only code and message.
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = reArray.getJSONObject(i);
                    // If an element lacks a key, the generic catch runs, but keys already written
                    // by this loop stay in the map beside code 001.
                    result.put("balance", object.getString("balance"));
                    result.put("billCycle", object.getString("billCycle"));
                    result.put("billMoney", object.getString("billMoney"));
                    result.put("inAccount", object.getString("inAccount"));
                    result.put("outAccount", object.getString("outAccount"));
                    result.put("status", object.getString("status"));
                    result.put("time", object.getString("time"));
                    result.put("transfersType", object.getString("transfersType"));
                    result.put("cardOwn", object.getString("cardOwn"));
                }
            }
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException hhce) {
            hhce.printStackTrace();
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }

    /**
     * Holds the day part of the last row processed by getMyInviteOrder. Because it is static, it
     * survives between calls and pages; it starts as null, so the very first row seen always gets
     * a date heading.
     */
    public static String oldTime;

    /**
     * 达人邀请的订单
     */
    public Map<String, Object> getMyInviteOrder(Context context, int page, String date) {
        Map<String, Object> result = new HashMap<String, Object>();
        String url = C.getMyInviteOrder;
        // Adds both page and queryTime; date is inserted as given, so a null date sends the text
        // null.
        url = url + "page=" + page + "&" + "queryTime=" + date;
        String reStr = "";
        try {
            reStr = HttpHelper.getJsonData(context, url, true, context.getResources()
                    .getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.get("code"))) {
                JSONObject mPage = reObject.getJSONObject("page");
                JSONArray reArray = reObject.getJSONArray("moneyList");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = reArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("agentSalePerName", object.getString("agentSalePerName"));
                    map.put("orderPrice", object.getString("orderPrice"));
                    map.put("dividedMoney", object.getString("dividedMoney"));
                    map.put("orderSn", object.getString("orderSn"));
                    map.put("productNum", object.getString("productNum"));
                    map.put("productInfo", object.getString("productInfo"));
                    map.put("time", object.getString("time"));
                    // 与上一条同一天的订单不再显示日期标题
                    String day = object.getString("time").substring(5, 10);
                    // The comparison continues from the previous call. The first row of page 2
                    // gets topDayFalse when it shares its day with the last row of page 1, and
                    // reloading page 1 compares its first row with whatever row was processed
                    // last.
                    if (day.equals(oldTime)) {
                        map.put("topDayshou", "topDayFalse");
                    } else {
                        map.put("topDayshou", "topDayTrue");
                    }
                    // Updated after the check so that each row is compared with the one before it;
                    // because the field is static, every call of this method shares it.
                    oldTime = day;
                    list.add(map);
                }
                result.put("totalPage", mPage.getInt("totalPage"));
                result.put("totalResult", mPage.getInt("totalResult"));
                result.put("showCount", mPage.getInt("showCount"));
                result.put("list", list);
                Log.i("renvalia", result.toString());
            }
            result.put("code", reObject.getString("code"));
            // monthMoney is read outside the success check with getString, so a reply without it
            // throws after code was stored, and the catch replaces code with 001.
            result.put("monthMoney", reObject.getString("monthMoney"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException hhce) {
            hhce.printStackTrace();
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }

    /**
     * 达人明细订单信息
     */
    public Map<String, Object> getOrderInfo(Context context, String orderId) {
        // Returns one order: its top-level fields plus its product rows under list.
        Map<String, Object> result = new HashMap<String, Object>();
        String url = C.getOrderInfo;
        url = url + "orderid=" + orderId;
        String reStr = "";
        try {
            reStr = HttpHelper.getJsonData(context, url, true, context.getResources()
                    .getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.get("code"))) {
                JSONObject object = reObject.getJSONObject("orderInfo");
                // get keeps each JSON value's own type, so orderMoney or productNum may arrive as
                // a number or a string, while the product rows below hold only strings from
                // getString.
                result.put("orderMoney", object.get("orderMoney"));
                result.put("orderSn", object.get("orderSn"));
                result.put("payTime", object.get("payTime"));
                result.put("productNum", object.get("productNum"));
                // productList sits inside orderInfo, not at the top level of the reply.
                JSONArray reArray = object.getJSONArray("productList");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object2 = reArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("productDes", object2.getString("productDes"));
                    map.put("productImage", object2.getString("productImage"));
                    map.put("productName", object2.getString("productName"));
                    map.put("productNum", object2.getString("productNum"));
                    map.put("productPrice", object2.getString("productPrice"));
                    map.put("productTotalMoney", object2.getString("productTotalMoney"));
                    list.add(map);
                }
                // list is present only on success; an order with an empty productList still gets
                // an empty list.
                result.put("list", list);
            }
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException hhce) {
            hhce.printStackTrace();
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }

    /**
     * 我邀请的人
     */
    public Map<String, Object> getMyInvite(Context context, int page) {
        Map<String, Object> result = new HashMap<String, Object>();
        String url = C.getMyInvite;
        // The page number is appended directly, as in the other paged methods.
        url = url + "page=" + page;
        String reStr = "";
        try {
            reStr = HttpHelper.getJsonData(context, url, true, context.getResources()
                    .getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.get("code"))) {
                JSONObject mPage = reObject.getJSONObject("page");

                // Rows and counters come from the nested inviteInfo object, while paging still
                // comes from the top-level page object.
                JSONObject infoObject = reObject.getJSONObject("inviteInfo");

                JSONArray reArray = infoObject.getJSONArray("invitPeopleList");
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < reArray.length(); i++) {
                    JSONObject object = reArray.getJSONObject(i);
                    // Only people whose status is the string "4" are kept, so list can hold fewer
                    // rows than the server sent for this page; the paging numbers are copied
                    // unchanged and do not account for the filter.
                    if ("4".equals(object.getString("status"))) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("invitTime", object.getString("invitTime"));
                        map.put("name", object.getString("name"));
                        // mobile is read with get and then toString, which gives its text form
                        // whether the reply holds it as a string or a number.
                        map.put("mobile", object.get("mobile").toString());//转化电话号码
                        map.put("passTime", object.getString("passTime"));
                        map.put("status", object.getString("status"));
                        list.add(map);
                    }
                }
                // The three invit counters are stored with get, so they keep their JSON types.
                result.put("invitMonth", infoObject.get("invitMonth"));
                result.put("invitTotal", infoObject.get("invitTotal"));
                result.put("invitCount", infoObject.get("invitCount"));
                result.put("totalPage", mPage.getInt("totalPage"));
                result.put("totalResult", mPage.getInt("totalResult"));
                result.put("showCount", mPage.getInt("showCount"));
                result.put("list", list);
            }
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException hhce) {
            hhce.printStackTrace();
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }

    /**
     * 我的银行卡信息
     */
    public Map<String, Object> getBrokerBankInfo(Context context) {
        Map<String, Object> result = new HashMap<String, Object>();
        String url = C.getBrokerBankInfo;
        String reStr = "";
        try {
            // No page or other parameter is added; the constant URL is requested as it stands.
            reStr = HttpHelper.getJsonData(context, url, true,
                    context.getResources().getInteger(R.integer.http_get_time));
            JSONObject reObject = new JSONObject(reStr);
            // Unlike the get-based checks in the listing methods, getString here turns a numeric
            // code into text before it is compared with "000".
            if ("000".equals(reObject.getString("code"))) {
                JSONObject object = reObject.getJSONObject("bankCardInfo");
                Map<String, String> info = new HashMap<String, String>();
                info.put("bankCard", object.getString("bankCard"));
                info.put("cardOwn", object.getString("cardOwn"));
                // Card number and owner are nested as a map under bankCardInfo, which is present
                // only on success.
                result.put("bankCardInfo", info);
            }
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException hhce) {
            hhce.printStackTrace();
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }

    /**
     * 修改account中的银行卡信息
     */
    public Map<String, String> upBrokerBankInfo(Context context, String updateStatus, String cardOwn, String bankCard) {
        Map<String, String> result = new HashMap<String, String>();
        String url = C.upBrokerBankInfo;
        String reStr = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // updateStatus, cardOwn and bankCard are passed through unchanged; only code and message
        // are read from the reply.
        params.add(new BasicNameValuePair("updateStatus", updateStatus));
        params.add(new BasicNameValuePair("cardOwn", cardOwn));
        params.add(new BasicNameValuePair("bankCard", bankCard));
        try {
            // Posted with the false flag and the post timeout, like the other card-data posts.
            reStr = HttpHelper.postJsonData(context, url, params, false,
                    context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException hhce) {
            hhce.printStackTrace();
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }

    /**
     * 记录达人分享信息
     */

    public Map<String, String> inviteShareTime(Context context, String yqType) {
        Map<String, String> result = new HashMap<String, String>();
        // A new formatter on each call gives the date as a four-digit year, month and day joined
        // by hyphens, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String url = C.jlFenX;
        String reStr = "";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("yqType", yqType));
        // yqTime comes from the device clock at the moment of the call, not from the server, so a
        // wrong device clock sends a wrong day.
        params.add(new BasicNameValuePair("yqTime", sdf.format(new Date())));
        try {
            // Posted with the true flag, like BankYanzhengCode, while most other posts pass false;
            // the flag is handed to HttpHelper unchanged.
            reStr = HttpHelper.postJsonData(context, url, params, true,
                    context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            result.put("code", reObject.getString("code"));
            result.put("message", reObject.getString("message"));
        } catch (HttpHostConnectException hhce) {
            hhce.printStackTrace();
            result.put("code", "001");
            result.put("message", "您的网络断了，请检查");
        } catch (SocketTimeoutException e) {
            result.put("code", "001");
            result.put("message", "网速过慢，稍后再来");
        } catch (Exception e) {
            result.put("code", "001");
            result.put("message", "系统繁忙，请重试");
        }
        return result;
    }
}
