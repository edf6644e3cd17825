package com.renvalia.publics;

import java.math.BigDecimal;

/**
 * 金额显示：去掉小数末尾多余的 0 和小数点，或保留固定位小数
 */
public class ClearMoreZeroUtil {

    /**
     * 去掉小数末尾的 0，全为 0 时连小数点一起去掉："12.50" 得 "12.5"，"100.00" 得 "100"；
     * 整数原样返回，null 得 ""
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        // Trimming happens only when a digit comes before the point, so ".50" is returned
        // unchanged. "1200" has no point and keeps its zeros.
        if (s.indexOf(".") > 0) {
            // The lazy quantifier is anchored at the end, so it still removes every trailing zero:
            // "3.000" becomes "3.", and the next line makes that "3".
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 保留 scale 位小数(四舍五入)："12.5" 保留 2 位得 "12.50"；不是数字时原样返回
     */
    public static String getDecimal(String s, int scale) {
        if (s == null) {
            return "";
        }
        try {
            // HALF_UP rounds "2.345" at scale 2 to "2.35". toPlainString avoids exponent forms
            // such as "1E+3".
            return new BigDecimal(s.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return s;
        }
    }
}
