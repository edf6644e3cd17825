/*
 * Shows a floating "+points" badge over an activity and sends a credit-increase POST each time it
 * is called. The badge layout is inflated into the window's decor view and centred. It then runs a
 * chain of four animations, where each listener starts the next: enter, a size change, a second
 * size change after a one-second offset, then exit. When the exit ends, the view is removed. The
 * network call is started before any view work, and its result is only logged.
 */
package com.kf5.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kf5.sdk.apprelate.ViewSizeChangeAnimation;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class CreditPointDialog2 {

    private static final String TAG = "unlock ";

    /**
     * Passes a null tag, so the badge text is just "+" and the points, and the 86dp size is used.
     */
    public static void createCreditPoint(final Activity activity, String creditPoint) {
        createCreditPoint(activity,creditPoint,null);
    }

    /**
     * A null activity returns before anything is sent. Example: tag "签到" with creditPoint "5"
     * shows "签到+5", uses 140dp as the second size and fixes the text width at 102dp.
     */
    public static void createCreditPoint(final Activity activity, String creditPoint, String tag){
        if(null == activity){
            return;
        }
        // Runs first, so the POST goes out even if the decor view is not a FrameLayout or the view
        // work below throws.
        onEnd();
        View rootView = activity.getWindow().getDecorView();
        // Only a FrameLayout decor gets the overlay; for any other decor type, nothing is shown.
        if(rootView instanceof FrameLayout){
            try {
                FrameLayout parent = (FrameLayout)rootView;
                LayoutInflater inflater = LayoutInflater.from(activity);
                View creditParent = inflater.inflate(R.layout.dialog_credit_point,null);
                TextView credit = (TextView)creditParent.findViewById(R.id.baoyang_credit);
                final FrameLayout creditAnimParent = (FrameLayout)creditParent.findViewById(R.id.baoyang_anim_fl);
                Animation inAnim = AnimationUtils.loadAnimation(activity,R.anim.baoyang_in);

                // Assigned exactly once in either branch, so the anonymous listener below can
                // capture it.
                Animation heightAnim ;
                // A null or empty tag takes this branch.
                if(TextUtils.isEmpty(tag)){
                    credit.setText("+"+creditPoint);
                    heightAnim = new ViewSizeChangeAnimation(creditAnimParent, DpUtilYC.dp2px(activity,38),DpUtilYC.dp2px(activity,86));
                }else {
                    credit.setText(tag+"+"+creditPoint);
                    heightAnim = new ViewSizeChangeAnimation(creditAnimParent, DpUtilYC.dp2px(activity,38),DpUtilYC.dp2px(activity,140));

                    // The cast relies on the text view sitting in a FrameLayout in
                    // dialog_credit_point. A failure here happens before addView, so no badge is
                    // left behind.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) credit.getLayoutParams();
                    layoutParams.width = DpUtilYC.dp2px(activity, 102);
                    credit.setLayoutParams(layoutParams);

                }
                heightAnim.setDuration(500);

                final Animation exitAnim = AnimationUtils.loadAnimation(activity,R.anim.baoyang_exit);
                // Both size arguments are 38dp. The one-second start offset holds the previous
                // state before this 500ms step runs.
                Animation heightAnim2 = new ViewSizeChangeAnimation(creditAnimParent,DpUtilYC.dp2px(activity,38),DpUtilYC.dp2px(activity,38));
                heightAnim2.setStartOffset(1000);
                heightAnim2.setDuration(500);

                // Chain order is inAnim, then heightAnim, then heightAnim2, then exitAnim, all on
                // creditAnimParent. Breaking one link stops the rest, and the view is never
                // removed.
                inAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        creditAnimParent.startAnimation(heightAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                heightAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        creditAnimParent.startAnimation(heightAnim2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                heightAnim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        creditAnimParent.startAnimation(exitAnim);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                exitAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each call adds its own view, so this removal is the only cleanup.
                        // Overlapping calls show several badges until each exit finishes.
                        parent.removeView(creditParent);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The view was inflated with a null root, so addView gives it default FrameLayout
                // params. Gravity is set on that same object afterwards, and the next layout pass
                // centres it.
                parent.addView(creditParent);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) creditParent.getLayoutParams();
                params.gravity = Gravity.CENTER;

                creditAnimParent.setVisibility(View.VISIBLE);
                creditAnimParent.startAnimation(inAnim);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the stored member id from SPUtilsYC with fixed dimension type, id and version values.
     * Success and failure are only logged.
     */
    private static void onEnd() {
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
