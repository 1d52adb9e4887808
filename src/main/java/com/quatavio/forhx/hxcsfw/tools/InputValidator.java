/*
 * Whole-string regex checks on user input; a null value throws.
 */
package com.quatavio.forhx.hxcsfw.tools;

public class InputValidator {

    /**
     * 手机号：11位，以13-19开头
     */
    public static boolean isMobileNumber(String value) {
        return value.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String value) {
        return value.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
