package com.renvalia.carFile.db;

import android.content.Context;
import android.text.TextUtils;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Car data: binding, changing and unbinding cars, car models, violations and violation payments,
 * maintenance records.
 * Every method is blocking network I/O (call it off the main thread) and turns every failure into
 * a result map instead of throwing; CarService re-logs in and repeats a call once when the login
 * has expired.
 */
public class CarDb {
    private static CarDb mInstance;

    public CarDb() {
    }

    /**
     * Created on the first call and reused afterwards. The constructor stays public, so instances
     * made with new are separate from this one; the class holds no other state.
     */
    public static CarDb getInstance() {
        if (mInstance == null) {
            mInstance = new CarDb();
        }
        return mInstance;
    }

    /**
     * Adds or changes a car (adds one when vehBindId is empty). Result: isSuccess "true"/"false" and
     * message; on success the member's bound cars (vehbindinfo) and the default car are stored again.
     */
    public Map<String, Object> gatePost(Context context, String hpzl, String brand, String xczImage, String clImage,
                                        String hphm, String clsbh, String cancle, String nowCity, String driveKm,
                                        String regDate, String startDate, String vehBindId, String bsxlx, String csys,
                                        String gmjg, String scEndDate) {
        Map<String, Object> result = new HashMap<String, Object>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("hpzl", hpzl));
        // hphm and clsbh must not be null. This runs before the try, so a null would throw out of
        // the method instead of coming back as a result map.
        params.add(new BasicNameValuePair("hphm", hphm.toUpperCase()));
        params.add(new BasicNameValuePair("clsbh", clsbh.toUpperCase()));
        params.add(new BasicNameValuePair("brand", brand));
        params.add(new BasicNameValuePair("xczImage", xczImage));
        params.add(new BasicNameValuePair("clImage", clImage));
        params.add(new BasicNameValuePair("cancle", cancle));
        params.add(new BasicNameValuePair("cardid", MySharedData.sharedata_ReadString(context, "cardid")));
        params.add(new BasicNameValuePair("nowCity", nowCity));
        params.add(new BasicNameValuePair("driveKm", driveKm));
        params.add(new BasicNameValuePair("regDate", regDate));
        params.add(new BasicNameValuePair("startDate", startDate));
        // An empty vehBindId is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(vehBindId)) {
            params.add(new BasicNameValuePair("vehBindId", vehBindId));
        }
        params.add(new BasicNameValuePair("bsxlx", bsxlx));
        params.add(new BasicNameValuePair("csys", csys));
        params.add(new BasicNameValuePair("gmjg", gmjg));
        params.add(new BasicNameValuePair("scEndDate", scEndDate));
        try {
            String reStr = HttpHelper.postJsonData(context, C.vehiclebaseinfobind, params, false,
                    context.getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            // getBoolean throws when isSuccess is missing or not a boolean, and the catch then
            // reports failure with the generic message.
            if (reObject.getBoolean("isSuccess")) {
                result.put("isSuccess", "true");
                JSONObject data = reObject.optJSONObject("resultData");
                if (data != null && data.has("vehbindinfo")) {
                    // This runs after isSuccess is set to "true". If saveBindInfo throws, the
                    // catch overwrites it with "false" although the server accepted the car.
                    saveBindInfo(context, data.getString("vehbindinfo"));
                }
            } else {
                result.put("isSuccess", "false");
            }
            result.put("message", reObject.optString("message"));
        } catch (Exception e) {
            result.put("isSuccess", "false");
            result.put("message", errorMessage(e));
        }
        return result;
    }

    /**
     * The violation business data of all the member's cars. Result: code, message and, on "000",
     * busList (one map a car).
     */
    public Map<String, Object> getVioBusData(Context context) {
        // encode turns a null cardid into an empty parameter rather than the text "null".
        String url = C.vehicleAndVioInfo + "cardid=" + encode(MySharedData.sharedata_ReadString(context, "cardid"));
        return getList(context, url, "vehList", "busList");
    }

    /**
     * Violation payment records, one page. Result: code, message and, on "000", recordList.
     */
    public Map<String, Object> getRecordData(Context context, String busiType, String vehnum, int page) {
        // page goes in as a plain number and needs no encoding.
        String url = C.getHisVehDriVio + "busiType=" + encode(busiType) + "&vehnum=" + encode(vehnum)
                + "&pageIndex=" + page + "&cardid=" + encode(MySharedData.sharedata_ReadString(context, "cardid"));
        return getList(context, url, "recordList", "recordList");
    }

    /**
     * The details of one violation payment order. Result: code, message and, on "000", info (the
     * order's fields).
     */
    public Map<String, Object> getInfoData(Context context, String busiType, String orderSn) {
        String url = C.getVioOrderInfo + "busiType=" + encode(busiType) + "&orderSn=" + encode(orderSn);
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            JSONObject reObject = new JSONObject(HttpHelper.getJsonData(context, url, true,
                    context.getResources().getInteger(R.integer.http_get_time_shop)));
            // putCode throws when code is missing, and the catch reports that as code "001".
            putCode(result, reObject);
            if ("000".equals(result.get("code"))) {
                // A missing orderInfo gives an empty info map, not a missing key.
                result.put("info", toMap(reObject.optJSONObject("orderInfo")));
            }
        } catch (Exception e) {
            putError(result, e);
        }
        return result;
    }

    /**
     * A brand's models, flattened into rows: one grade "2" row a maker (name2), and under it one grade
     * "3" row a model (name3, typeid3).
     * Result: isSuccess, message and, on success, list.
     */
    public Map<String, Object> getBrandData(Context context, String brandId, String type) {
        String url = C.getCarbrandTypeData + "brandid=" + encode(brandId) + "&type=" + encode(type);
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            JSONObject reObject = new JSONObject(HttpHelper.getJsonData(context, url, true,
                    context.getResources().getInteger(R.integer.http_get_time_shop)));
            if (reObject.getBoolean("isSuccess")) {
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                // A missing resultData, vehTypeInfo, company, name or id throws and fails the
                // whole list.
                JSONArray vehTypeInfo = reObject.getJSONObject("resultData").getJSONArray("vehTypeInfo");
                for (int i = 0; i < vehTypeInfo.length(); i++) {
                    // Example: two makers with one and two models give five rows, of grades 2, 3,
                    // 2, 3, 3. A model belongs to the grade 2 row just before it, so the order
                    // must be kept.
                    JSONObject company = vehTypeInfo.getJSONObject(i);
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("name2", company.getString("company"));
                    map2.put("grade", "2");
                    list.add(map2);
                    JSONArray vehList = company.getJSONArray("vehList");
                    for (int j = 0; j < vehList.length(); j++) {
                        JSONObject veh = vehList.getJSONObject(j);
                        Map<String, String> map3 = new HashMap<String, String>();
                        map3.put("name3", veh.getString("name"));
                        map3.put("grade", "3");
                        map3.put("typeid3", veh.getString("id"));
                        list.add(map3);
                    }
                }
                result.put("isSuccess", "true");
                result.put("list", list);
            } else {
                result.put("isSuccess", "false");
            }
            result.put("message", reObject.optString("message"));
        } catch (Exception e) {
            result.put("isSuccess", "false");
            result.put("message", errorMessage(e));
        }
        return result;
    }

    /**
     * Submits a car's violation fees, making an order to be paid. Result: code ("000" ok), isSuccess,
     * message and orderSn.
     */
    public Map<String, Object> postVehicleData(Context context, String vehnum, String wfxhStr, String fkMoney,
                                               String znjMoney, String serviceMoney, String feeId, String xm,
                                               String sfzh, String dabh, String couponId) {
        Map<String, Object> result = new HashMap<String, Object>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("vehnum", vehnum));
        params.add(new BasicNameValuePair("xh", wfxhStr));
        params.add(new BasicNameValuePair("fkje", fkMoney));
        params.add(new BasicNameValuePair("znj", znjMoney));
        params.add(new BasicNameValuePair("fwf", serviceMoney));
        if (!TextUtils.isEmpty(feeId)) {
            params.add(new BasicNameValuePair("feeId", feeId));
        }
        params.add(new BasicNameValuePair("xm", xm));
        params.add(new BasicNameValuePair("sfzh", sfzh));
        params.add(new BasicNameValuePair("dabh", dabh));
        params.add(new BasicNameValuePair("couponId", couponId));
        params.add(new BasicNameValuePair("cardid", MySharedData.sharedata_ReadString(context, "cardid")));
        try {
            JSONObject reObject = new JSONObject(HttpHelper.postJsonData(context, C.vehiclePayment, params, false,
                    context.getResources().getInteger(R.integer.http_post_time)));
            // code is required here. isSuccess is derived from it, so the two always agree.
            String code = reObject.getString("code");
            result.put("code", code);
            result.put("isSuccess", "000".equals(code) ? "true" : "false");
            result.put("message", reObject.optString("message"));
            if ("000".equals(code)) {
                // orderSn is required on "000". Without it the catch turns the result into code
                // "001" with isSuccess "false".
                result.put("orderSn", reObject.getString("orderSn"));
            }
        } catch (Exception e) {
            putError(result, e);
            // putError sets only code and message, so isSuccess is added here.
            result.put("isSuccess", "false");
        }
        return result;
    }

    /**
     * A car's violations. Result: code, message and, on "000", busState, ifCanDeal, noList (those
     * that can't be handled) and yesList (those that can; paid ones are not in it, unpaid ones are
     * selected by default).
     */
    public Map<String, Object> getCarVioInfoList(Context context, String hphm, String clsbh, String hpzl) {
        String url = C.vehicleAndVioInfo + "hphm=" + encode(hphm) + "&clsbh=" + encode(clsbh) + "&hpzl=" + encode(hpzl)
                + "&cardid=" + encode(MySharedData.sharedata_ReadString(context, "cardid"));
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            JSONObject reObject = new JSONObject(HttpHelper.getJsonData(context, url, true,
                    context.getResources().getInteger(R.integer.http_get_time_shop)));
            putCode(result, reObject);
            if ("000".equals(result.get("code"))) {
                List<Map<String, String>> noList = new ArrayList<Map<String, String>>();
                List<Map<String, String>> yesList = new ArrayList<Map<String, String>>();
                JSONArray vioList = reObject.optJSONArray("vioList");
                for (int i = 0; vioList != null && i < vioList.length(); i++) {
                    Map<String, String> map = toMap(vioList.getJSONObject(i));
                    // Every row starts with tag "0".
                    map.put("tag", "0");
                    // Rows whose ifCanDeal is neither "0" nor "1" go into neither list.
                    String ifCanDeal = map.get("ifCanDeal");
                    if ("0".equals(ifCanDeal)) {
                        noList.add(map);
                    } else if ("1".equals(ifCanDeal)) {
                        // Only ifDeal "0" rows start selected. Rows with ifDeal "2" are dropped,
                        // and any other value stays in yesList unselected.
                        map.put("isSelected", "0".equals(map.get("ifDeal")) ? "true" : "false");
                        if (!"2".equals(map.get("ifDeal"))) {
                            yesList.add(map);
                        }
                    }
                }
                // busState and ifCanDeal are required. If either is missing, the catch turns the
                // "000" result into code "001" and the lists are not added.
                result.put("busState", reObject.getString("busState"));
                result.put("ifCanDeal", reObject.getString("ifCanDeal"));
                result.put("noList", noList);
                result.put("yesList", yesList);
            }
        } catch (Exception e) {
            putError(result, e);
        }
        return result;
    }

    /**
     * My maintenance list. Result: code, message and, on "000", list.
     */
    public Map<String, Object> getMyMaintenance(Context context, String hphm) {
        String url = C.baoyangRecord + "hphm=" + encode(hphm) + "&cardid="
                + encode(MySharedData.sharedata_ReadString(context, "cardid"));
        return getList(context, url, "list", "list");
    }

    /**
     * Violation query records. Result: code, message and, on "000", orderList.
     */
    public Map<String, Object> getSearchOrders(Context context, String hphm) {
        String url = C.vioSearchOrders + "hphm=" + encode(hphm) + "&cardid="
                + encode(MySharedData.sharedata_ReadString(context, "cardid"));
        return getList(context, url, "orderList", "orderList");
    }

    /**
     * Unbinds car number tag of vehList (by its bindId). Result: code and message; on "000" the bound
     * cars the server returns are stored again.
     */
    public Map<String, Object> delBus(Context context, List<Map<String, String>> vehList, int tag) {
        Map<String, Object> result = new HashMap<String, Object>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cardid", MySharedData.sharedata_ReadString(context, "cardid")));
        try {
            // Inside the try, so a tag outside vehList, or a null list, comes back as code "001"
            // instead of throwing.
            params.add(new BasicNameValuePair("vehBindId", vehList.get(tag).get("bindId")));
            JSONObject reObject = new JSONObject(HttpHelper.postJsonData(context, C.unbindVehicle, params, false,
                    context.getResources().getInteger(R.integer.http_post_time)));
            putCode(result, reObject);
            // The stored cars stay unchanged when the answer has no vehbindinfo.
            if ("000".equals(result.get("code")) && reObject.has("vehbindinfo")) {
                saveBindInfo(context, reObject.getString("vehbindinfo"));
            }
        } catch (Exception e) {
            putError(result, e);
        }
        return result;
    }

    /**
     * Stores the member's bound cars, and as default car the one marked isDefaultBind "1" (else the
     * first), as AddBusActivity does after a bind.
     */
    private void saveBindInfo(Context context, String vehbindinfo) throws Exception {
        // Both defaults are cleared first, so an empty list or the text "null" leaves no default
        // car.
        MySharedData.sharedata_WriteString(context, "defaultBindId", "");
        MySharedData.sharedata_WriteString(context, "defaultCar", "");
        if (!TextUtils.isEmpty(vehbindinfo) && !"null".equals(vehbindinfo)) {
            JSONArray array = new JSONArray(vehbindinfo);
            JSONObject defaultCar = array.length() > 0 ? array.getJSONObject(0) : null;
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // There is no break, so the last car marked "1" wins. Example: with marks on the
                // second and third of three cars, the third becomes the default; with no mark, the
                // first is used.
                if ("1".equals(o.optString("isDefaultBind"))) {
                    defaultCar = o;
                }
            }
            if (defaultCar != null) {
                // A default car without bindId throws after the defaults were cleared. The
                // defaults are then left empty and vehbindinfo is not stored.
                MySharedData.sharedata_WriteString(context, "defaultBindId", defaultCar.getString("bindId"));
                MySharedData.sharedata_WriteString(context, "defaultCar", defaultCar.toString());
            }
        }
        // The text is stored as given, "null" included.
        UserInfoService.getInstance(context).upUserInfo("vehbindinfo", vehbindinfo);
        MySharedData.sharedata_WriteString(context, "vehbindinfo", vehbindinfo);
    }

    /** GETs url; the result has code, message and, on "000", the answer's array key as rows under resultKey. */
    private static Map<String, Object> getList(Context context, String url, String key, String resultKey) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            JSONObject reObject = new JSONObject(HttpHelper.getJsonData(context, url, true,
                    context.getResources().getInteger(R.integer.http_get_time_shop)));
            putCode(result, reObject);
            if ("000".equals(result.get("code"))) {
                // A missing array under key gives an empty list.
                result.put(resultKey, toList(reObject.optJSONArray(key)));
            }
        } catch (Exception e) {
            putError(result, e);
        }
        return result;
    }

    private static void putCode(Map<String, Object> result, JSONObject reObject) throws Exception {
        result.put("code", reObject.getString("code"));
        result.put("message", reObject.optString("message"));
    }

    private static void putError(Map<String, Object> result, Exception e) {
        result.put("code", "001");
        result.put("message", errorMessage(e));
    }

    /**
     * Connection and timeout failures get their own messages. Every other exception, JSON parse
     * errors included, gets the third, generic one.
     */
    private static String errorMessage(Exception e) {
        if (e instanceof HttpHostConnectException) {
            return "您的网络断了，请检查";
        } else if (e instanceof SocketTimeoutException) {
            return "网速过慢，稍后再来";
        }
        return "服务器正在打盹";
    }

    private static List<Map<String, String>> toList(JSONArray array) throws Exception {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(toMap(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * optString returns every value as text, with nested objects and arrays as their JSON. A null
     * object gives an empty map.
     */
    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<String, String>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    private static String encode(String value) {
        try {
            // A null value is sent as empty. The catch only covers the checked exception for the
            // charset name, and UTF-8 is always supported.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
