/*
 * Asks the server for a member's credit dimension score, then sends the credit-increase POST.
 * showCreditPoint builds a GET URL from the stored member id and the given dimensionId, and OkGo
 * runs it asynchronously. The callback parses the JSON and, depending on the outcome, calls onEnd.
 * The singleton keeps no state: the member id is read from SPUtilsYC on every call.
 */
package com.kf5.sdk;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.kf5.sdk.system.utils.SPUtilsYC;
import com.kf5Engine.okhttp.Request;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlockDialogUtil {

    private static final UnlockDialogUtil ourInstance = new UnlockDialogUtil();

    private static final String TAG = "unlock ";

    public static UnlockDialogUtil getInstance() {
        return ourInstance;
    }

    private UnlockDialogUtil() {

    }

    /**
     * 查询信用分增加的情况,最终调用到解锁信用分的方法,activity必传
     * @param activity 当前页面
     * @param dimensionId 信用维度id
     * @param dimensionType 信用维度类型
     */
    public void showCreditPoint(final Activity activity, String dimensionId, String dimensionType) {

        Log.e(TAG, "showCreditPoint: 开始请求接口" );
        // isDestroyed exists only from API 17. Below that level this whole check is skipped,
        // including the null test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2以上版本
            if (activity == null || activity.isDestroyed()) {//activity为空或者已经销毁则不请求
                return;
            }
        }

        //调用后台查询信用分，随后调用onEnd()解锁信用分
        new Request.Builder();

        // dimensionId is placed in the query as given; dimensionType is not sent. Example:
        // dimensionId "1008" yields "...&dimensionId=1008&versionName=6.0.9&mtype=10".
        String url = ConstantsYC.getDimensionScore2 + "?memberId=" + SPUtilsYC.getMemberId() + "&dimensionId=" + dimensionId + "&versionName=6.0.9&mtype=10";
        Log.e(TAG, url);

        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Log.e(TAG, "showCreditPoint: 成功请求接口" );

                String responseStr = response.body();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    Log.i("app", jsonObject.toString());

                    String isSuccess = jsonObject.getString(ConstantsYC.ISSUCCESS);
                    // The comparison ignores case, so "TRUE" also passes. A missing isSuccess key
                    // throws JSONException, which is caught below without posting.
                    if ("true".equalsIgnoreCase(isSuccess)) {//解析返回的json数据，如果返回true，则解锁信用分
                        // resultData, score and isAdd must all be present; if any is absent, the
                        // JSONException skips onEnd.
                        JSONObject resultData = jsonObject.getJSONObject(ConstantsYC.RESULTDATA);

                        String score = resultData.getString("score");//返回的分数
                        String isAdd = resultData.getString("isAdd");//返回的标签

                        onEnd();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "showCreditPoint: 失败请求接口" );

                // A failed query still sends the increase POST. Only a reply whose flag is not
                // true, or one with malformed JSON, skips it.
                onEnd();
            }
        });
    }

    /**
     * 调用接口，解锁信用分
     */
    private void onEnd() {
        Log.e(TAG, "memberid: " + SPUtilsYC.getMemberId());
        // Sends the same fixed form values as CreditPointDialog2.onEnd, whatever dimension was
        // queried.
        PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ConstantsYC.SHARE_INCREASE_ACHI_GOALS22 + "?mtype=10")
                .params("memberId", SPUtilsYC.getMemberId(), new boolean[0]))
                .params("dimensionType", "2", new boolean[0]))
                .params("dimensionId", "1008", new boolean[0]))
                .params("versionName", "6.0.9", new boolean[0]));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "增加信用分成功" );
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "增加信用分失败--" );
            }
        });
    }
}
