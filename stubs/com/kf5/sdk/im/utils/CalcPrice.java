// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// Money sums of price texts.
package com.kf5.sdk.im.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalcPrice {

    private CalcPrice() {
    }

    private static BigDecimal value(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * b less a (a taken off b), to two decimals; a text that is not a number counts as 0. The chat's
     * goods card shows minus(vip price, price) as what a member saves (its "you save" label).
     */
    public static String minus(String a, String b) {
        return value(b).subtract(value(a)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The price to two decimals; a text that is not a number counts as 0. */
    public static String keep2Points(String price) {
        return value(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
