/*
 * Validates usernames, which are mobile numbers, with one regex; null is rejected.
 */
package com.solnodor.bgms_phone.utils;

/**
 * 用户名（手机号）校验
 */
public class UsernamePasswordUtil {

    /**
     * 大陆手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String mobile) {
        // The whole string must match, so 12000000000 (second digit 2) fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
