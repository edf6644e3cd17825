/*
 * Holds the server addresses and shared key names used by the credit and unlock helpers. Debug
 * builds, as reported by AppUtils.isDebug(), get development hosts and other builds get production
 * hosts. Endpoint strings are joined once, when the class is first loaded.
 */
package com.kf5.sdk;

/**
 *
 * Constants for app
 */
public final class ConstantsYC {
    /**
     * This field is not final, but vipCenter copies it when the class loads, so a later change
     * here does not reach vipCenter.
     */
    public static String WEB_URL = AppUtils.isDebug() ? "http://dev.app.example" : "https://www.app.example";

    /**
     * A "renvalia.server" system property, if set, replaces both the debug and release default.
     * The same property also sets picUrl.
     */
    public static final String v4_mUrl = System.getProperty("renvalia.server", AppUtils.isDebug() ? "http://203.0.113.10:8081" : "https://apis.app.example");

    public static final String picUrl = System.getProperty("renvalia.server", AppUtils.isDebug() ? "http://203.0.113.10:8081" : "https://static.app.example");

    public static final String vipCenter = WEB_URL+"/webApp/Business/vipCenter?";//会员中心页

    //获取信用维度分数的接口
    public static final String getDimensionScore2 = v4_mUrl+"/v4/memeberCredit/getDimensionScore";

    //增加信用分的接口
    public static final String SHARE_INCREASE_ACHI_GOALS22 = v4_mUrl+"/v4/memeberCredit/updateMemberShareAchieve";

    /**
     * UnlockDialogUtil reads this key and RESULTDATA from the score response.
     */
    public static final String ISSUCCESS = "isSuccess";//接口返回是否成功
    public static final String RESULTDATA = "resultData";
    public static final String MEMBERID = "memberId";
    public static final String CARDID = "cardid";
    public static final String EMAIL = "email";//邮箱
    public static final String MOBILE = "mobile";//手机号
    public static String PROVINCE = "province";//省份

    //用于判断是否是今天第一次进入
    public static String WITHIN_A_DAY = "within_a_day";
    //日期标签
    public static String datelabel = "datelabel";
    //返回的 工号
    public static String bindWorkNumber = "bindWorkNumber";
    /**
     * This key and bindWorkNumber differ only in the case of one letter, so they name separate
     * entries.
     */
    public static String bindWorknumber = "bindWorknumber";
    //客户经理的用户名
    public static String username = "username";
    //客户经理的昵称
    public static String managerName = "managerName";
    //客户经理的简介
    public static String managerIntroduce = "managerIntroduce";
    //客户经理的头像
    public static String managerAvatar = "managerAvatar";
    //客户经理的半身头像
    public static String managerHalfAvatar = "managerHalfAvatar";
    //用户的头像
    public static String userAvatar = "userAvatar";
    //用户的半身头像
    public static String halfImageUrl = "halfImageUrl";
    //用户管理的工号数
    public static String serverCount = "serverCount";
}
