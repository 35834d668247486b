package com.teltenex.tools;

/**
 * 输入校验
 */
public class VerificationUtil {

    /**
     * 是否是11位大陆手机号：1开头，第二位3-9
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
