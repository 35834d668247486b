package com.teltenex.tools;

import android.widget.EditText;

import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtil {

    // 取输入框的内容（去掉首尾空格）
    public static String getStringByEdittext(EditText editText) {
        return editText.getText().toString().trim();
    }

    // 输入框是否有内容
    public static boolean editextIsNotEmpty(EditText editText) {
        return getStringByEdittext(editText).length() > 0;
    }

    // 用逗号连接，如 "1,2,3"
    public static String CommaSeparated(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
