/*
 * Static helpers that decide whether a user is logged in by looking at the stored email. A fixed
 * guest email or an empty value counts as not logged in. checkLoginJump2Login opens the login
 * screen in that case, and checkLoginHandleBySelf hands the case to the caller instead. In both
 * helpers the alreadyLogin callback runs only when a real email is stored.
 */
package com.renvalia.startLogin;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.renvalia.R;
import com.renvalia.publics.StringUtils;
import com.renvalia.service.UserInfoService;

public class LoginSkipUtil {
    /**
     * 跳转到登录界面
     *
     * @param context
     */
    public static void gotoLogin(Context context) {
        // A null context does nothing at all, with no login screen and no exception.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AuthCodeLoginActivity.class);
        // NEW_TASK lets this start work from a non-activity context such as an application or
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        try {
            // The custom open animation is applied only when the context is an AppCompatActivity;
            // other contexts get the default transition.
            if (context instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) context;
                activity.overridePendingTransition(R.anim.activity_open_window, R.anim.fake_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测拿到的邮箱是否符合规范
     */
    public static void checkLoginJump2Login(@NonNull Context context, @NonNull LoginCheckListener checkListener) {

        // The email is the only signal used here; the login state is never checked against a
        // server.
        String emailString = UserInfoService.getInstance(context).getUserInfoById("email");
        if (("guest@mail.example".equals(emailString) || StringUtils.isEmpty(emailString))) {//未登录
            // In this branch the listener is never called, even after the login screen finishes.
            gotoLogin(context);
        } else {//已经登陆
            checkListener.alreadyLogin();
        }
    }

    /**
     * 检测拿到的邮箱是否符合规范
     */
    public static void checkLoginHandleBySelf(@NonNull Context context, @NonNull LoginCheckListener2 checkListener) {
        String emailString = UserInfoService.getInstance(context).getUserInfoById("email");
        if (("guest@mail.example".equals(emailString) || StringUtils.isEmpty(emailString))) {// 未登录
            // In this branch no screen is opened; the listener's handleBySelfNoLogin decides what
            // happens.
            checkListener.handleBySelfNoLogin();
        } else {//已经登陆
            checkListener.alreadyLogin();
        }
    }

    /**
     * 这里只处理，已经登陆情况
     */
    public interface LoginCheckListener {
        /**
         * 已经登陆
         */
        void alreadyLogin();
    }

    /**
     * Extends LoginCheckListener, so an implementation must handle both the logged-in case and the
     * not-logged-in case.
     */
    public interface LoginCheckListener2 extends LoginCheckListener {
        /**
         * 未登陆，在这处理
         */
        void handleBySelfNoLogin();
    }

    private LoginSkipUtil() {
        // Throws so that even reflective construction fails, which keeps the class purely static.
        throw new UnsupportedOperationException("can not init .");
    }
}
