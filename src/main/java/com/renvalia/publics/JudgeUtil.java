/*
 * Decides whether the home screen's VIP labels are shown, from the stored user e-mail and VIP,
 * city and identity flags.
 */
package com.renvalia.publics;

import android.content.Context;

import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.UserInfoService;

//判断类
public class JudgeUtil {
    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static final JudgeUtil ourInstance = new JudgeUtil();

    public static JudgeUtil instance() {
        return ourInstance;
    }

    private JudgeUtil() {
    }

    /**
     * @param context
     * @return 是否显示首页功能VIP标签
     */
    public boolean judgeHomeFunctionsLabelShow(Context context) {
        String email = UserInfoService.getInstance(AppUtil.getApp()).getUserInfoById("email");
        boolean isvipcity = SpProcessUtil.getInstance().isVipCity();
        boolean officialVip = SpProcessUtil.getInstance().isOfficialVip();
        String job = SpProcessUtil.getInstance().getIdentity();
        // The result needs a non-empty e-mail that is not one fixed excluded account, and then
        // either a VIP city that is not official VIP, or an identity that passes Tools.isNull as
        // non-null outside a VIP city; && binds before ||, so a VIP city with official VIP gives
        // false whatever the identity.
        KLog.e("vip " + isvipcity + " officialVip " + officialVip);
        //指定账号不显示
        return !("testaccount@mail.example".equals(email)) && !StringUtils.isEmpty(email)
                && (isvipcity && !officialVip || (!Tools.isNull(job) && !isvipcity));
    }
}
