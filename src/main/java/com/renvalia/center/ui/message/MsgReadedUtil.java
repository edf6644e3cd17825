/*
 * Posts a read mark for a member's messages of a given type to C.updateReaded and shows an
 * optional loading dialog while the request runs. It calls back through IEvent2Refresh only when
 * the request succeeds.
 */
package com.renvalia.center.ui.message;

import com.lzy.okgo.model.Response;
import com.renvalia.connect.C;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.SimpleResponse;

import java.util.HashMap;

public class MsgReadedUtil {
    private static MsgReadedUtil instance;

    public static MsgReadedUtil getDefault() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new MsgReadedUtil();
        }
        return instance;
    }

    public void updateReaded(LoadingDialog loadingDialog, String memberId, int type, String chatMemberId, IEvent2Refresh view) {
        String url = C.updateReaded;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        // Both branches give the decimal text of type, so 2 becomes "2".
        params.put("type", type == 0 ? "0" : String.valueOf(type));
        params.put("chatMemberId", chatMemberId);
        MyHttpRequest.postRequest(url, url, params, new JsonCallback<SimpleResponse>() {
            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                // On error the dialog is closed, but the callback is not invoked.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // view must be non-null here. It is invoked only after the dialog has been
                // dismissed.
                view.sendEvent();
            }
        });
    }

    public interface IEvent2Refresh{
        void sendEvent();
    }
}
