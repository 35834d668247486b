package com.teltenex.tools;

import android.app.Activity;
import android.content.Intent;

import com.teltenex.module.login.activity.LoginAct;

/**
 * 未登录时跳转到登录页
 */
public class LoginUtil {

    public static void goToLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginAct.class));
    }
}
