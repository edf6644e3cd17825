/*
 * Wraps two server flows for a logged-in member. showAchiCardDialog with a listener first runs the
 * login check. Then, for a FragmentActivity, it asks the server whether the member may receive the
 * given achievement card and reports back through AcceptCardListener. showCreditPoint sends the
 * member and dimension ids to the dimension score endpoint and calls CreditListener.onEnd when the
 * request finishes. Both flows read the member id stored under "cardid" before building request
 * parameters.
 */
package com.renvalia.publics;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.renvalia.connect.C;
import com.renvalia.entity.DimensionScoreEntity;
import com.renvalia.entity.IsGetAchiEntity;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.startLogin.LoginSkipUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 成就名片与直达豆相关接口的工具类
 */
public class UnlockAchiDialogUtil {


    /**
     * Read once from C when the class is initialized.
     */
    private static String url_checkIsGetAchi = C.CHECK_IS_GETACHI;
    private static String url_acceptAchiCard = C.GET_ACHI_CARD;

    /**
     * The nested holder defers creating the shared instance until getInstance first reads it on
     * API 21 or higher.
     */
    static class Holder {
        private static final UnlockAchiDialogUtil ourInstance = new UnlockAchiDialogUtil();
    }

    /**
     * The class has no instance fields, so the shared object and a freshly created one behave the
     * same.
     */
    public static UnlockAchiDialogUtil getInstance() {
        /**
         * 大于等于21的用单例,小于的new 处理
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return Holder.ourInstance;
        return new UnlockAchiDialogUtil();
    }

    private UnlockAchiDialogUtil() {
    }


    public void showAchiCardDialog(@NonNull Activity activity, @NonNull String achieveId) {

    }

    /**
     * Only the already-logged-in branch continues; when the check hands control to this code
     * without a login, nothing runs and the listener is not called.
     */
    public void showAchiCardDialog(@NonNull Activity context, @NonNull String achieveId, AcceptCardListener listener) {
        //增加登录检查逻辑
        LoginSkipUtil.checkLoginHandleBySelf(context, new LoginSkipUtil.LoginCheckListener2() {
            @Override
            public void alreadyLogin() {
                //如果走到这里说明，用户已经是登录状态
                if (context instanceof FragmentActivity) {
                    // The request API takes a FragmentActivity; any other activity only logs an
                    // error and the listener never fires.
                    checkIsGetAchi((FragmentActivity) context, achieveId, listener);
                } else {
                    KLog.e("ERROR:[the context is not  FragmentActivity]");
                }
            }

            @Override
            public void handleBySelfNoLogin() {

            }


        });
    }

    //判断是否有资格领取名片
    private void checkIsGetAchi(@NonNull FragmentActivity context, @NonNull String achieveId, AcceptCardListener listener) {

        String memberId = MySharedData.sharedata_ReadString(context, "cardid");

        //请求网络判断是否有资格领取名片
        Type resultType = new TypeToken<LzyResponse<IsGetAchiEntity>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("achieveId", achieveId);

        // resultType comes from an anonymous TypeToken subclass, which keeps the generic type
        // LzyResponse<IsGetAchiEntity> past erasure so the response can be parsed into it.
        MyHttpRequest
                .getDefault()
                .getRequest(resultType, context, url_checkIsGetAchi, map, false, new ObserverCallback<IsGetAchiEntity>() {
                    @Override
                    public void onSuccess(IsGetAchiEntity isGetAchiEntity) {

                        // Both branches call acceptCard, so any successful response notifies the
                        // listener whatever the completion and receipt flags say.
                        if (isGetAchiEntity.getIsComplete().equalsIgnoreCase("true") && isGetAchiEntity.getIsReceive().equalsIgnoreCase("false")) {
                            isGetAchiEntity.getAchieveName();
                            isGetAchiEntity.getAchieveDes();
                            isGetAchiEntity.getImage();
                            acceptCard(listener);

                        } else {
                            acceptCard(listener);
                        }

                    }

                    // On a failed request the listener is not called.
                    @Override
                    public void onError(String msg) {
                        // do nothing
                    }
                });


    }

    //回调领取结果
    private void acceptCard(AcceptCardListener listener) {


        // A null listener is allowed and simply skips the callback.
        if (listener != null) {
            listener.acceptSuccess();
        }
    }


    //领取名片完成之后的回调
    public interface AcceptCardListener {
        void acceptSuccess();
    }

    //直达豆成功后的回调
    public interface CreditListener {
        void onEnd();
    }

    /**
     * 调用通知业务直达豆的接口
     * 调用此接口 调用getDimensionScore接口
     * param dimensionId
     */
    public void showCreditPoint(Activity context, String dimensionId, CreditListener listener) {
        // && binds tighter than ||, so on API 17 and above the call returns for a null or
        // destroyed activity. Below API 17 neither check runs, since isDestroyed first appeared in
        // API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context == null
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String memberId = MySharedData.sharedata_ReadString(context, "cardid");
        map.put("memberId", memberId);
        map.put("dimensionId", dimensionId);
        MyHttpRequest.getRequest(C.getDimensionScore, null, map, new JsonCallback<LzyResponse<DimensionScoreEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DimensionScoreEntity>> response) {
                try {
                    // context is captured and never reassigned, so this check only matters below
                    // API 17, where a null activity passes the entry guard.
                    if (context == null) {
                        return;
                    }
                    // The listener fires only when the body reports success, while onError below
                    // fires it unconditionally, so a response whose body reports failure is the
                    // one outcome that never calls onEnd.
                    if (response.body().isSuccess) {
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response is printed and kept from leaving
                    // the callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<LzyResponse<DimensionScoreEntity>> response) {
                try {
                    if (context == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用通知业务直达豆的接口
     * 调用此接口 调用getDimensionScore接口
     * param dimensionId
     */
    public void showCreditPoint(Activity context, String dimensionId, CreditListener listener, String jsonObjStr) {
        // Same flow as the three-argument overload, except that the activity is handed to the
        // request and callback exceptions are swallowed without printing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context == null
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String memberId = MySharedData.sharedata_ReadString(context, "cardid");
        map.put("memberId", memberId);
        map.put("dimensionId", dimensionId);
        MyHttpRequest.getRequest(C.getDimensionScore, context, map, new JsonCallback<LzyResponse<DimensionScoreEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DimensionScoreEntity>> response) {
                try {
                    if (context == null) {
                        return;
                    }
                    if (response.body().isSuccess) {
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<LzyResponse<DimensionScoreEntity>> response) {
                try {
                    if (context == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onEnd();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
