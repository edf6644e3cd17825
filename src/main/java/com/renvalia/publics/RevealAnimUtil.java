package com.renvalia.publics;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 圆形揭露动画(5.0 起)：从 (cx, cy) 以 startRadius 展开到铺满 view，或反过来收回
 */
public class RevealAnimUtil {

    public static final long DURATION = 400;

    private static final RevealAnimUtil INSTANCE = new RevealAnimUtil();

    public static RevealAnimUtil getInstance() {
        return INSTANCE;
    }

    private RevealAnimUtil() {
    }

    /**
     * @param reverse false 展开(startRadius 到盖住整个 view)，true 收回(整个 view 到 startRadius)
     * @param listener 可为 null
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Animator createRevealAnimator(View view, boolean reverse, int cx, int cy, float startRadius,
                                         Animator.AnimatorListener listener) {
        // API 21+ only; ViewAnimationUtils is missing below that. The radius reaches the farthest
        // corner so the circle covers the view. For example, a 1080×1920 view with center (100,
        // 200) gives hypot(980, 1720) ≈ 1980.
        float endRadius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
        Animator animator = reverse
                ? ViewAnimationUtils.createCircularReveal(view, cx, cy, endRadius, startRadius)
                : ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, endRadius);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        if (listener != null) {
            animator.addListener(listener);
        }
        // Not started here; the caller calls start().
        return animator;
    }
}
