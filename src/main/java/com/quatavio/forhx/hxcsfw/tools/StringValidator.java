/*
 * Checks that a string is nonempty and made only of ASCII letters and digits; a null value throws
 * NullPointerException.
 */
package com.quatavio.forhx.hxcsfw.tools;

/**
 * 字符串验证器
 */
public class StringValidator {

    /**
     * 判断字符串是否为字母或数字
     *
     * @return true/false
     */
    public static Boolean isAlphanumeric(String value) {
        Boolean ret = false;
        if (value.matches("^[A-Za-z0-9]+$")) {
            ret = true;
        }
        return ret;
    }
}
