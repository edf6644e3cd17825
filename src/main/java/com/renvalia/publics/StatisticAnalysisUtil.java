/*
 * Records named user events. The buriedPoint overloads log each event to the StatService analytics
 * library with a count of one, then send it to the app's own backend. buriedPointNoBaidu sends
 * only to the backend's time endpoint. Every backend call reads the member id stored under
 * "cardid", appends it to a base URL from C, and issues a GET whose response is ignored.
 */
package com.renvalia.publics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.mobstat.StatService;
import com.lzy.okgo.model.Response;
import com.renvalia.connect.C;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;

import java.util.HashMap;

/**
 * 数据分析打点统计
 * 用法 ： 在所需要的点击事件中调用 StatisticAnalysisUtil.getInstance().buriedPoint(context,eventName);
 * 注意事项： 建议eventName使用前加上模块ME,WE,WO等等，名称尽量语义化
 */
public class StatisticAnalysisUtil {
    private static final StatisticAnalysisUtil ourInstance = new StatisticAnalysisUtil();
    private static final int COUNT = 1;//次数，默认是1

    public static StatisticAnalysisUtil getInstance() {
        return ourInstance;
    }

    private StatisticAnalysisUtil() {

    }

    /**
     * 百度统计打点，同时上报到自己的后台
     * @param context
     * @param eventName 事件名
     */
    public void buriedPoint(@NonNull Context context, @NonNull String eventName) {
        // The event name serves as both the event id and the label.
        StatService.onEvent(context, eventName, eventName, COUNT);
        nativeBuriedPoint(context, eventName);
    }

    /**
     * 百度统计打点，同时上报到自己的后台
     * @param map 事件名取自"eventName"
     */
    public void buriedPoint(@NonNull Context context, @NonNull HashMap<String, String> map) {
        // A map without an "eventName" key yields null here, and that null is passed on unchanged.
        String eventName = map.get("eventName");
        StatService.onEvent(context, eventName, eventName, COUNT);
        nativeBuriedPoint(context, map);
    }

    public void buriedPointNoBaidu(@NonNull Context context, @NonNull HashMap<String, String> map) {
        nativeBuriedPointTime(context, map);
    }

    /**
     * 上报事件到自己的后台
     *
     * @param context
     * @param eventName
     */
    private void nativeBuriedPoint(Context context, String eventName) {
        String memberId = MySharedData.sharedata_ReadString(context, "cardid");
        // The event name is appended unencoded as a query parameter; e.g. member id 123 and event
        // ME_click give base + "123&eventName=ME_click".
        String url = C.NATIVE_BURIEDPOINT + memberId + "&eventName=" + eventName;
        MyHttpRequest.getRequest(url, null, null, new JsonCallback<Object>() {
            // The body is empty, so neither success nor failure reaches the caller.
            @Override
            public void onSuccess(Response<Object> response) {
            }
        });
    }

    /**
     * 新增每个eventName的属性集合
     *
     * @param context
     * @param map 参数封装到map中，例如：{"eventName":"demo"}
     */
    private void nativeBuriedPoint(Context context, HashMap<String, String> map) {
        String memberId = MySharedData.sharedata_ReadString(context, "cardid");
        String url = C.NATIVE_BURIEDPOINT + memberId;
        // Unlike the String overload, the event fields travel as request parameters taken from the
        // map instead of being concatenated into the URL.
        MyHttpRequest.getRequest(url, null, map, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
            }
        });
    }

    private void nativeBuriedPointTime(Context context, HashMap<String, String> map) {
        String memberId = MySharedData.sharedata_ReadString(context, "cardid");
        String url = C.NATIVE_BURIEDPOINT_TIME + memberId;
        MyHttpRequest.getRequest(url, null, map, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
            }
        });
    }
}
