package com.renvalia.center.type;

/**
 * 功能入口类型
 */
public enum FunctionType {
    /**
     * Each constant is the key a function entry is matched by; the label and icon come from the
     * FunctionBean that carries it.
     */
    KCZQ,            //开车赚钱
    WZDJ,           //违章代缴
    KJSHC,          //快捷审车

    XCMR,           //洗车美容
    ZPBY,           //正品保养
    SSLK,           //实时路况

    FJWZ,           //附近违章
    ZQYC,           //赚钱养车
    DLJY,           //道路救援

    JR,             //金融
    CX ,            //车险
    ZJHD,           //自驾活动

    YKSXS,          //油卡授权书
    JYSQ,           //加油省钱
    YKCZ,           //油卡充值
    YTJYK,          //友途加油卡

    YHYZ,           //优惠油站

}
