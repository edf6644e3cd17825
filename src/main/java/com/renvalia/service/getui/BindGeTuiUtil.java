/*
 * Binds the push client ID to the current card on the server at most once per process. bindGeTuiId
 * posts the ID held in WXApplication to a URL built from the stored card ID. It sets the shared
 * WXApplication.isUpdateUserGetuiId flag on success, so later calls return early.
 */
package com.renvalia.service.getui;

import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.renvalia.connect.C;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;

import java.util.HashMap;
import java.util.Map;

public class BindGeTuiUtil {

    private BindGeTuiUtil() {
    }

    /**
     * Returns without a request for the visitor account, when no client ID has arrived yet, or
     * once a binding has succeeded; GetuiIntentService.onReceiveClientId calls it as soon as the
     * ID is known.
     */
    public static void bindGeTuiId() {

        if (TextUtils.equals("visitor@mail.example", UserInfoService.getInstance(AppUtil.getApp()).getUserInfoById("email"))) {
            return;
        }

        if (TextUtils.isEmpty(WXApplication.getuiClientId)) {
            return;
        }

        if (WXApplication.isUpdateUserGetuiId) {
            return;
        }

        String cardId = MySharedData.sharedata_ReadString(AppUtil.getApp(), "cardid");
        // The card ID is appended straight onto C.getuiBind, with no separator added here.
        String url = C.getuiBind + cardId;

        Map<String, String> body = new HashMap<>();
        //cid
        body.put("cId", WXApplication.getuiClientId);
        //手机类型：1 android
        body.put("mobileType", "1");
        //消息通道：1个推
        body.put("pushutilType", "1");


        MyHttpRequest.postRequest(url, null, body, new JsonCallback<LzyResponse>() {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // Only success sets the flag; a failed request leaves it false, so the next call
                // tries again.
                WXApplication.isUpdateUserGetuiId = true;
            }
        });
    }

}
