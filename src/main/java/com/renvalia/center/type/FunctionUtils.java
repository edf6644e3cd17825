/*
 * Builds the ordered lists of function entries as new ArrayLists of FunctionBean, one static
 * method for each region named in the Javadoc. Each typed entry pairs a FunctionType constant with
 * a display label and a drawable resource, and a few entries carry only a label. Both methods
 * build a new list on every call, so a caller may reorder or trim its list without changing what
 * later calls return.
 */
package com.renvalia.center.type;

import com.renvalia.R;

import java.util.ArrayList;

public class FunctionUtils {
    /**
     * The private constructor stops instances from being made, so the class only holds static
     * factories.
     */
    private FunctionUtils() {
    }



    /**
     * 获取河南 功能列表
     */
    public static ArrayList<FunctionBean> getHeNanFunctions() {
        // The result holds 19 entries in insertion order: a label-only entry first, then 12 typed
        // entries, then a second label-only entry and five more typed entries.
        ArrayList<FunctionBean> list = new ArrayList<>();

        // This entry is built from the label alone, unlike the typed entries below, which also
        // pass a FunctionType and an icon.
        list.add(new FunctionBean("车主服务"));
        list.add(new FunctionBean(FunctionType.KCZQ, "开车赚钱", R.drawable.kaiche_48));
        list.add(new FunctionBean(FunctionType.WZDJ, "违章代缴", R.drawable.weizhang_48));
        list.add(new FunctionBean(FunctionType.KJSHC, "快捷审车", R.drawable.shenche_48));

        list.add(new FunctionBean(FunctionType.XCMR, "洗车美容", R.drawable.tejiaxiche));
        list.add(new FunctionBean(FunctionType.ZPBY, "正品保养", R.drawable.pinzhiweibao));
        list.add(new FunctionBean(FunctionType.SSLK, "实时路况", R.drawable.shishilukuang));


        list.add(new FunctionBean(FunctionType.FJWZ, "附近违章", R.drawable.fujinweizhang));
        list.add(new FunctionBean(FunctionType.ZQYC, "赚钱养车", R.drawable.zhuanqianyangche));
        list.add(new FunctionBean(FunctionType.DLJY, "道路救援", R.drawable.daolujiuyuan));

        list.add(new FunctionBean(FunctionType.JR, "汽车金融", R.drawable.function_jinrong));
        list.add(new FunctionBean(FunctionType.CX, "特惠保险", R.drawable.function_chexian));
        list.add(new FunctionBean(FunctionType.ZJHD, "自驾活动", R.drawable.zijiayou));


       list.add(new FunctionBean("油卡服务"));
       list.add(new FunctionBean(FunctionType.YKSXS, "油卡授权书", R.drawable.shouquanshu));
       list.add(new FunctionBean(FunctionType.JYSQ, "加油省钱", R.drawable.jiayoufanli));
       list.add(new FunctionBean(FunctionType.YKCZ, "油卡充值", R.drawable.youkachongzhi_grey));
       list.add(new FunctionBean(FunctionType.YTJYK, "友途加油卡", R.drawable.zaixianbanka));
        list.add(new FunctionBean(FunctionType.YHYZ, "优惠油站", R.drawable.home_gas_station));




        return list;
    }


    /**
     * 获取北京 功能列表
     */
    public static ArrayList<FunctionBean> getBeiJingFunctions() {
        // This list has ten typed entries and no label-only ones. WZDJ is labelled 违章查询 here
        // instead of 违章代缴, and YHYZ sits third rather than last.
        ArrayList<FunctionBean> list = new ArrayList<>();

        list.add(new FunctionBean(FunctionType.KCZQ, "开车赚钱", R.drawable.kaiche_48));
        list.add(new FunctionBean(FunctionType.WZDJ, "违章查询", R.drawable.weizhang_48));

        list.add(new FunctionBean(FunctionType.YHYZ, "优惠油站", R.drawable.home_gas_station));
        list.add(new FunctionBean(FunctionType.KJSHC, "快捷审车", R.drawable.shenche_48));


        list.add(new FunctionBean(FunctionType.XCMR, "洗车美容", R.drawable.tejiaxiche));
        list.add(new FunctionBean(FunctionType.ZPBY, "正品保养", R.drawable.pinzhiweibao));
        list.add(new FunctionBean(FunctionType.SSLK, "实时路况", R.drawable.shishilukuang));


        list.add(new FunctionBean(FunctionType.ZQYC, "赚钱养车", R.drawable.zhuanqianyangche));
        list.add(new FunctionBean(FunctionType.DLJY, "道路救援", R.drawable.daolujiuyuan));
        list.add(new FunctionBean(FunctionType.ZJHD, "自驾活动", R.drawable.zijiayou));

        return list;
    }

}
