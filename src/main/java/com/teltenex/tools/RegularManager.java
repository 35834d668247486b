package com.teltenex.tools;

/**
 * 正则校验
 */
public class RegularManager {

    /**
     * 价格：整数部分最多7位，小数最多2位
     */
    public static boolean validatePrice(String price) {
        return price != null && price.matches("\\d{1,7}(\\.\\d{1,2})?");
    }
}
