package com.teltenex.module.login.activity;

import com.teltenex.http.URL;
import com.teltenex.icandoitmyself.R;

/**
 * 忘记密码：输入手机号和新密码，重置后回到登录页；表单和注册是同一张
 */
public class ForgetPasswordAct extends RegisteredAct {
    {
        title = "找回密码";
        tooShort = "新密码不足6位";
        url = URL.FORGETPASSWORD;
        page = "zhaohuimima";
        button = R.string.account_reset;
        hint = R.string.account_new_password_hint;
    }
}
