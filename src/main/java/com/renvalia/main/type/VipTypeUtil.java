/*
 * Turns VIP enum values and status code strings into display text, drawable resource ids and color
 * resource ids for screens that render VIP privileges, powers, advantages, events and coupons. The
 * two list builders return the items in display order, and a caller passes each item back into the
 * matching title, icon or content method. The methods keep no state, so they can be called in any
 * order. Null or unmatched input never throws: it gives an empty string or a fallback resource.
 */
package com.renvalia.main.type;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.renvalia.R;

import java.util.ArrayList;
import java.util.List;

public class VipTypeUtil {
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * methods.
     */
    private VipTypeUtil() {
    }
    /**
     * Compares by reference against each constant in turn. A null argument or any constant not
     * listed falls through to "", so a caller can set the title on a view without a null check.
     */
    public static String getVipPrivilegeIconTitle(VipPrivilege vipPrivilege){
        if(VipPrivilege.V1 == vipPrivilege){
            return "加油省钱";
        }else if(VipPrivilege.V2 == vipPrivilege){
            return "违章代缴";
        }else if(VipPrivilege.V3 == vipPrivilege){
            return "景区免票";
        }else if(VipPrivilege.V4 == vipPrivilege){
            return "违章提醒";
        }else if(VipPrivilege.V5 == vipPrivilege){
            return "正品养车";
        }else if(VipPrivilege.V6 == vipPrivilege){
            return "无忧审车";
        }else if(VipPrivilege.V7 == vipPrivilege){
            return "福利活动";
        }else if(VipPrivilege.V8 == vipPrivilege){
            return "道路救援";
        }else if(VipPrivilege.V9 == vipPrivilege){
            return "超低车险";
        }else if(VipPrivilege.V10 == vipPrivilege){
            return "金融服务";
        }else if(VipPrivilege.V11 == vipPrivilege){
            return "贴身管家";
        }
        else if(VipPrivilege.QD == vipPrivilege){
            return "敬请期待";
        }
        return "";
    }
    /**
     * Covers the same constants as getVipPrivilegeIconTitle. Unlike the text methods, an unmatched
     * or null value falls back to the first privilege's icon instead of an empty value, so an
     * image view always gets a real drawable id.
     */
    public static @DrawableRes int getVipPrivilegeIcon(VipPrivilege vipPrivilege){
        if(VipPrivilege.V1 == vipPrivilege){
            return R.drawable.ic_vip_privilege_1;
        }else if(VipPrivilege.V2 == vipPrivilege){
            return R.drawable.ic_vip_privilege_2;
        }else if(VipPrivilege.V3 == vipPrivilege){
            return R.drawable.ic_vip_privilege_3;
        }else if(VipPrivilege.V4 == vipPrivilege){
            return R.drawable.ic_vip_privilege_4;
        }else if(VipPrivilege.V5 == vipPrivilege){
            return R.drawable.ic_vip_privilege_5;
        }else if(VipPrivilege.V6 == vipPrivilege){
            return R.drawable.ic_vip_privilege_6;
        }else if(VipPrivilege.V7 == vipPrivilege){
            return R.drawable.ic_vip_privilege_7;
        }else if(VipPrivilege.V8 == vipPrivilege){
            return R.drawable.ic_vip_privilege_8;
        }else if(VipPrivilege.V9 == vipPrivilege){
            return R.drawable.ic_vip_privilege_9;
        }else if(VipPrivilege.V10 == vipPrivilege){
            return R.drawable.ic_vip_privilege_10;
        }else if(VipPrivilege.V11 == vipPrivilege){
            return R.drawable.ic_vip_privilege_11;
        }
        else if(VipPrivilege.QD == vipPrivilege){
            return R.drawable.ic_vip_privilege_qd;
        }
        return R.drawable.ic_vip_privilege_1;
    }
    /**
     * Gives the second line of a privilege tile, keyed on the same constants as the title. For
     * example, V1 pairs its title with this per-litre saving text, and an unmatched value returns
     * "".
     */
    public static String getVipPrivilegeContent(VipPrivilege vipPrivilege){
        if(VipPrivilege.V1 == vipPrivilege){
            return "每升约省1.07元";
        }else if(VipPrivilege.V2 == vipPrivilege){
            return "在线缴违章";
        }else if(VipPrivilege.V3 == vipPrivilege){
            return "每月两家";
        }else if(VipPrivilege.V4 == vipPrivilege){
            return "查询快更精准";
        }else if(VipPrivilege.V5 == vipPrivilege){
            return "超低折扣";
        }else if(VipPrivilege.V6 == vipPrivilege){
            return "快捷预约通道";
        }else if(VipPrivilege.V7 == vipPrivilege){
            return "专属生活特权";
        }else if(VipPrivilege.V8 == vipPrivilege){
            return "全年用车无忧";
        }else if(VipPrivilege.V9 == vipPrivilege){
            return "会员高额补贴";
        }else if(VipPrivilege.V10 == vipPrivilege){
            return "免手续费";
        }else if(VipPrivilege.V11 == vipPrivilege){
            return "专属1对1服务";
        }
        else if(VipPrivilege.QD == vipPrivilege){
            return "更多权益";
        }
        return "";
    }
    /**
     * Builds a new list on each call, V1 through V11 and then QD, twelve entries in all. Every
     * entry has its own branch in the title, icon and content methods, so iterating this list
     * never reaches their fallback returns. Because each call makes a fresh list, a caller can
     * change its copy without affecting later calls.
     */
    public static ArrayList<VipPrivilege> getVipPrivilege() {
        ArrayList<VipPrivilege> vipPrivileges = new ArrayList<>();
        vipPrivileges.add(VipPrivilege.V1);
        vipPrivileges.add(VipPrivilege.V2);
        vipPrivileges.add(VipPrivilege.V3);
        vipPrivileges.add(VipPrivilege.V4);
        vipPrivileges.add(VipPrivilege.V5);
        vipPrivileges.add(VipPrivilege.V6);
        vipPrivileges.add(VipPrivilege.V7);
        vipPrivileges.add(VipPrivilege.V8);
        vipPrivileges.add(VipPrivilege.V9);
        vipPrivileges.add(VipPrivilege.V10);
        vipPrivileges.add(VipPrivilege.V11);
        vipPrivileges.add(VipPrivilege.QD);
        return vipPrivileges;
    }

    /**
     * Each base constant and its _UPGRADE variant share one title. The variants differ only in the
     * content and color methods below.
     */
    public static String getVipPowerTitle(VipPower vipPower){
        if(vipPower == VipPower.JYFX||vipPower == VipPower.JYFX_UPGRADE){
            return "加油返现";
        }else if(vipPower == VipPower.WZJS||vipPower == VipPower.WZJS_UPGRADE){
            return "违章节省";
        }else if(vipPower == VipPower.SRGJ){
            return "私人管家";
        }
        return "";
    }
    /**
     * Only SRGJ and the two _UPGRADE constants have subtitle text. JYFX, WZJS and null all return
     * "", so the caller should be ready to hide an empty line.
     */
    public static String getVipPowerContent(VipPower vipPower){
        if(vipPower == VipPower.SRGJ){
            return "在线答疑";
        }else if(vipPower == VipPower.JYFX_UPGRADE||vipPower == VipPower.WZJS_UPGRADE){
            return "限标准版";
        }
        return "";
    }
    /**
     * Has no empty fallback. SRGJ gets its own label, and every other value, null included, gets
     * the other button text.
     */
    public static String getVipPowerBtnText(VipPower vipPower){
        if(vipPower == VipPower.SRGJ){
            return "咨询";
        }
        return "查看";
    }

    /**
     * Returns a color resource id, not an ARGB value, so it must be resolved through the app
     * resources before it is applied. The two _UPGRADE variants get grey and everything else gets
     * orange, matching the "standard edition only" subtitle they receive above.
     */
    public static @ColorRes int getVipPowerColor(VipPower vipPower){
        if(vipPower == VipPower.JYFX_UPGRADE||vipPower == VipPower.WZJS_UPGRADE){
            return R.color.grey_9;
        }
        return R.color.orange_c1;
    }
    /**
     * Covers only the three constants returned by getVipAdvantage. Any other value gives "".
     */
    public static String getVipAdvantageTitle(VipAdvantage vipAdvantage){
        if(vipAdvantage == VipAdvantage.JYYH){
            return "加油优惠";
        }else if(vipAdvantage == VipAdvantage.WZTX){
            return "违章提醒";
        }else if(vipAdvantage == VipAdvantage.WZDB){
            return "违章代缴";
        }
        return "";
    }

    /**
     * Returns only the number, so it can be styled apart from the unit that getVipAdvantageLable
     * supplies. For example, WZTX yields "10" with a per-month unit, and ten a month over twelve
     * months gives the 120 per year in its getVipAdvantageOther text.
     */
    public static String getVipAdvantageContent(VipAdvantage vipAdvantage){
        if(vipAdvantage == VipAdvantage.JYYH){
            return "1.07";
        }else if(vipAdvantage == VipAdvantage.WZTX){
            return "10";
        }else if(vipAdvantage == VipAdvantage.WZDB){
            return "40";
        }
        return "";
    }
    public static String getVipAdvantageLable(VipAdvantage vipAdvantage){
        if(vipAdvantage == VipAdvantage.JYYH){
            return "元/升";
        }else if(vipAdvantage == VipAdvantage.WZTX){
            return "元/月";
        }else if(vipAdvantage == VipAdvantage.WZDB){
            return "元/年";
        }
        return "";
    }
    /**
     * Third line of an advantage card, keyed the same way as the title, number and unit methods.
     */
    public static String getVipAdvantageOther(VipAdvantage vipAdvantage){
        if(vipAdvantage == VipAdvantage.JYYH){
            return "每年省1447元";
        }else if(vipAdvantage == VipAdvantage.WZTX){
            return "每年省120元";
        }else if(vipAdvantage == VipAdvantage.WZDB){
            return "缴违章免手续费";
        }
        return "";
    }
    /**
     * Holds three entries in card order: JYYH, WZTX, WZDB. Each call creates a new list. It is
     * declared as List, while getVipPrivilege returns ArrayList.
     */
    public static List<VipAdvantage> getVipAdvantage(){
        List<VipAdvantage> vipAdvantages = new ArrayList<>();
        vipAdvantages.add(VipAdvantage.JYYH);
        vipAdvantages.add(VipAdvantage.WZTX);
        vipAdvantages.add(VipAdvantage.WZDB);
        return vipAdvantages;
    }
    /**
     * Compares with "0".equals(s), so a null code returns "" instead of throwing. Only the exact
     * strings "0" to "6" match, so " 1" or "7" also give "".
     */
    public static String getVipState(String s){
        if("0".equals(s)){
            return "报名中";
        }else if("1".equals(s)){
            return "已报名";
        }else if("2".equals(s)){
            return "报名已满";
        }else if("3".equals(s)){
           return "报名结束";
        }else if("4".equals(s)){
           return "活动中";
        }else if("5".equals(s)){
           return "活动结束";
        }else if("6".equals(s)){
           return "活动回顾";
        }
       return "";
    }


    /**
     * Returns the constant's own name as a string for the listed positions. Any other value or
     * null gives "", so a caller using the result as a key must handle the empty case.
     */
    public static String getVipPosition(VipPosition vipPosition) {
        if(vipPosition == VipPosition.B1){
            return "B1";
        }else if(vipPosition == VipPosition.B2){
            return "B2";
        }else if(vipPosition == VipPosition.B4){
            return "B4";
        }
        else if(vipPosition == VipPosition.B7){
            return "B7";
        }
        else if(vipPosition == VipPosition.B8){
            return "B8";
        }
        else if(vipPosition == VipPosition.B9){
            return "B9";
        }
        else if(vipPosition == VipPosition.B10){
            return "B10";
        }
        else if(vipPosition == VipPosition.B11){
            return "B11";
        }
        else if(vipPosition == VipPosition.B12){
            return "B12";
        }
        return "";
    }
    /**
     * The coupon methods from here down share the status codes "0" to "3" and together style one
     * coupon. Each one treats null and unknown codes like "2" and "3", so an unrecognized status
     * shows in the grey style. Here "0" and "1" get two different orange left halves.
     */
    public static @DrawableRes int getVipCouponLeftBg(String status) {
        if("0".equals(status)){ //立即领取
            return R.drawable.quan_orange_left;
        }else if("1".equals(status)){ //已领取
            return R.drawable.quan_orange_yiling_left;
        }else if("2".equals(status)){
            return R.drawable.quan_grey_left;
        }else if("3".equals(status)){ //已结束
            return R.drawable.quan_grey_left;
        }
        return R.drawable.quan_grey_left;
    }

    /**
     * Statuses "0" and "1" share one orange right half. Everything else gets the grey one.
     */
    public static @DrawableRes int getVipCouponRightBg(String status) {
        if("0".equals(status)){
            return R.drawable.quan_orange_right;
        }else if("1".equals(status)){
            return R.drawable.quan_orange_right;
        }else if("2".equals(status)){
            return R.drawable.quan_grey_right;
        }else if("3".equals(status)){  //已结束
            return R.drawable.quan_grey_right;
        }
        return R.drawable.quan_grey_right;
    }

    /**
     * The badge follows the same split as the right background: colored for "0" and "1", grey
     * otherwise.
     */
    public static @DrawableRes int getVipCouponLable(String status) {
        if("0".equals(status)){
            return R.drawable.ic_vip_superscript;
        }else if("1".equals(status)){
            return R.drawable.ic_vip_superscript;
        }else if("2".equals(status)){
            return R.drawable.ic_vip_superscript_grey;
        }else if("3".equals(status)){ //已结束
            return R.drawable.ic_vip_superscript_grey;
        }
        return R.drawable.ic_vip_superscript_grey;
    }

    /**
     * Puts a newline after each character so the label stacks one character per line in a narrow
     * vertical strip. Unlike the image and color methods, an unknown status returns "" instead of
     * reusing the "3" text.
     */
    public static  String getVipCouponText(String status) {
        if("0".equals(status)){
            return "立\n即\n领\n取";
        }else if("1".equals(status)){
            return "去\n使\n用";
        }else if("2".equals(status)){
            return "已\n抢\n光";
        }else if("3".equals(status)){  //已结束
            return "已\n结\n束";
        }
        return "";
    }

    /**
     * Red for the claimable and claimed states, grey for the rest, the same split as the badge.
     */
    public static  @ColorRes int getVipCouponPriceColor(String status) {
        if("0".equals(status)){
            return R.color.red_ff;
        }else if("1".equals(status)){
            return R.color.red_ff;
        }else if("2".equals(status)){
            return R.color.grey_6;
        }else if("3".equals(status)){
            return R.color.grey_6;
        }
        return R.color.grey_6;
    }

    /**
     * Keeps the title dark for "0" and "1" and greys it otherwise, so one status switch changes
     * every part of the coupon together.
     */
    public static  @ColorRes int getVipCouponTitleColor(String status) {
        if("0".equals(status)){
            return R.color.black_3;
        }else if("1".equals(status)){
            return R.color.black_3;
        }else if("2".equals(status)){
            return R.color.grey_6;
        }else if("3".equals(status)){
            return R.color.grey_6;
        }
        return R.color.grey_6;
    }

    /**
     * Content text stays one shade lighter than the title in both states: grey_6 while active,
     * grey_9 when grey.
     */
    public static  @ColorRes int getVipCouponContentColor(String status) {
        if("0".equals(status)){
            return R.color.grey_6;
        }else if("1".equals(status)){
            return R.color.grey_6;
        }else if("2".equals(status)){
            return R.color.grey_9;
        }else if("3".equals(status)){
            return R.color.grey_9;
        }
        return R.color.grey_9;
    }

    /**
     * This is the only coupon method where "0" and "1" differ in color: "1" gets white and "0"
     * gets brown, while getVipCouponRightBg gives both the same orange image behind the text.
     */
    public static  @ColorRes int getVipCouponTvColor(String status) {
        if("0".equals(status)){
            return R.color.brown_6a;
        }else if("1".equals(status)){
            return R.color.white;
        }else if("2".equals(status)){
            return R.color.grey_6;
        }else if("3".equals(status)){
            return R.color.grey_6;
        }
        return R.color.grey_6;
    }



}
