/*
 * phoneValidate rejects null, and String.matches must cover the whole string.
 */
package com.norvaren.app.utils.common;

/**
 * 输入校验
 */
public class ValidateUtil {

    /**
     * 大陆手机号：1开头的11位数字
     */
    public static boolean phoneValidate(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
