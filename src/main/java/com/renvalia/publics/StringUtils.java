package com.renvalia.publics;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0 时为空（不去空白：要去空白的调用方先 trim）
     */
    public static boolean isEmpty(CharSequence str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }
}
