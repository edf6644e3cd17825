package com.renvalia.publics;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示时把小写字母显示成大写（车牌号、证件号等）
 */
public class CharSmallToBig extends ReplacementTransformationMethod {

    private static final char[] SMALL = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] BIG = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        // Only ASCII a–z is mapped. This changes the display only, so getText() still returns the
        // lowercase characters.
        return SMALL;
    }

    @Override
    protected char[] getReplacement() {
        return BIG;
    }
}
