/*
 * Supplies the fixed credit tasks shown for each of the five labels, built fresh on every call as
 * CreditInfo rows with a dimension id, icon, title, hint and score text. The ids must match the
 * server's dimensionId values for status to merge in CreditInfoActivity, and must match
 * infoToJump's branches for a tap to navigate.
 */
package com.renvalia.main.credit;

import com.renvalia.R;

import java.util.ArrayList;

public class CreditInfoUtil {

    private CreditInfoUtil() {
    }

    /**
     * 根据标签索引获取积分维度
     */
    public static ArrayList<CreditInfo> getInfoIndex(int index) {
        // Indexes follow the activity's titles order: 0 身份, 1 活跃, 2 消费, 3 安全, 4 驾驶.
        if (index == 0) {
            return getIdentity();
        }
        if (index == 1) {
            return getActive();
        }
        if (index == 2) {
            return getConsumption();
        }
        if (index == 3) {
            return getSafe();
        }
        if (index == 4) {
            return getDriver();
        }
        // Any other index gets an empty list, so the screen shows no rows rather than failing.
        return new ArrayList<>();
    }

    /**
     * 身份
     */
    private static ArrayList<CreditInfo> getIdentity() {
        ArrayList<CreditInfo> list = new ArrayList<>();
        // Rows appear in the order they are added, and each call creates new CreditInfo objects,
        // so later setComplete or setScore calls never affect another load.
        list.add(new CreditInfo("1002", R.drawable.ic_credit_info_1, "完善头像/昵称/签名", "秀出与众不同的你","30"));
        list.add(new CreditInfo("1003", R.drawable.ic_credit_info_2, "绑定车辆", "完善车辆信息，违章及时提醒","50"));
        list.add(new CreditInfo("1005", R.drawable.ic_credit_info_4, "绑定中石化加油卡", "绑定中石化加油卡获得30信用分","30"));
        return list;
    }

    /**
     * 活跃
     */
    private static ArrayList<CreditInfo> getActive() {
        ArrayList<CreditInfo> list = new ArrayList<>();
        list.add(new CreditInfo("1006", R.drawable.ic_credit_info_19, "每日登录", "每登录1天+2分，每月上限42分","3"));
        list.add(new CreditInfo("1007", R.drawable.ic_credit_info_5, "发布/评论动态", "每天前三次有效，每月上限60分","3"));
        list.add(new CreditInfo("1010", R.drawable.ic_credit_info_6, "发布路况", "每天第一次有效，每月上限50分","5"));
        list.add(new CreditInfo("1011", R.drawable.ic_credit_info_7, "给动态或文章点赞", "每天前三次有效，每月上限21分","1"));
        list.add(new CreditInfo("1012", R.drawable.ic_credit_info_8, "分享动态或文章", "每天前三次有效，每月上限42分","2"));
        list.add(new CreditInfo("1008", R.drawable.ic_credit_info_9, "与管家互动", "每天首次有效，每月上限20分","5"));
        list.add(new CreditInfo("1009", R.drawable.ic_credit_info_18, "参与线下活动", "每天首次有效，每月上限20分","10"));
        return list;
    }

    /**
     * 消费
     */
    private static ArrayList<CreditInfo> getConsumption() {
        ArrayList<CreditInfo> list = new ArrayList<>();
        list.add(new CreditInfo("1014", R.drawable.ic_credit_info_10, "首次完成消费", "快去打开通向新世界的大门吧","50"));
        list.add(new CreditInfo("1015", R.drawable.ic_credit_info_11, "当月消费", "每次消费+10分，当月上限20","10",false,true));
        list.add(new CreditInfo("1013", R.drawable.ic_credit_info_12, "累计消费金额", "根据最近12个月消费金额*5%，最高80分", "",true));
        return list;
    }

    /**
     * 安全
     */
    private static ArrayList<CreditInfo> getSafe() {
        ArrayList<CreditInfo> list = new ArrayList<>();
        list.add(new CreditInfo("1016", R.drawable.ic_credit_info_13, "每月更新行驶里程", "多多关注行驶里程，别忘了保养","15"));
        list.add(new CreditInfo("1020", R.drawable.ic_credit_info_14, "遵守交通规则", "当月无违章获得15分", "",true));
        list.add(new CreditInfo("1017", R.drawable.ic_credit_info_15, "避免车险及年检过期", "车险和年检均在有效期内，每项10分", "",true));
        return list;
    }

    /**
     * 驾驶
     */
    private static ArrayList<CreditInfo> getDriver() {
        ArrayList<CreditInfo> list = new ArrayList<>();
        // This row reuses the same icon as 1016 in the 安全 list.
        list.add(new CreditInfo("1021", R.drawable.ic_credit_info_13, "使用开车赚钱", "每天+2分，每月上限40分","2"));
        list.add(new CreditInfo("1022", R.drawable.ic_credit_info_16, "累计驾驶天数", "累计1天+1分，上限40分", "",true));
        list.add(new CreditInfo("1023", R.drawable.ic_credit_info_17, "保持良好的驾驶习惯", "当月驾驶一次即可获得20分，每有一次急加速或急减速 -1分", "",true));
        return list;
    }
}
