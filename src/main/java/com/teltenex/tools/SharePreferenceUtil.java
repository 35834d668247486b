package com.teltenex.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项工具类：保存登录状态和登录用户的信息
 */
public class SharePreferenceUtil {

    private static final String KEY_LOGIN = "login";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_NOT_DISTURB = "notDisturb";

    private SharedPreferences sp;

    public SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // 是否已登录
    public boolean getLogin() {
        return sp.getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        sp.edit().putBoolean(KEY_LOGIN, login).commit();
    }

    // 用户id
    public String getuser_id() {
        return sp.getString(KEY_USER_ID, "");
    }

    public void setquser_id(String userId) {
        sp.edit().putString(KEY_USER_ID, userId).commit();
    }

    // 登录名
    public void setuserName(String userName) {
        sp.edit().putString(KEY_USER_NAME, userName).commit();
    }

    // 密码（MD5后的）
    public void setPwd(String pwd) {
        sp.edit().putString(KEY_PWD, pwd).commit();
    }

    // 消息免打扰
    public boolean getNotDisturb() {
        return sp.getBoolean(KEY_NOT_DISTURB, false);
    }

    public void setNotDisturb(boolean notDisturb) {
        sp.edit().putBoolean(KEY_NOT_DISTURB, notDisturb).commit();
    }

    /**
     * 退出登录时清除用户信息
     */
    public void clearInfo() {
        sp.edit().remove(KEY_LOGIN).remove(KEY_USER_ID).remove(KEY_USER_NAME)
                .remove(KEY_PWD).commit();
    }
}
