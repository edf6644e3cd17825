package com.renvalia.publics;

/**
 * 服务器返回的数字字符串转数值；null、空或不是数字时得 0
 */
public class ParseUtil {

    public static double parseDouble(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // trim() lets values with spaces around them, such as " 12.5 ", still parse.
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloat(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 整数；带小数的按小数截去，如 "100.00" 得 100 */
    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // Decimal fallback truncates toward zero ("-2.7" gives -2). Out-of-range values
            // saturate: "12345678901" gives 2147483647.
            return (int) parseDouble(s);
        }
    }
}
