package com.teltenex.module.login.activity;

/**
 * 第三方登录查询/绑定返回的账号：用它的登录名和密码（已MD5）去登录
 */
public class LoginMobile {
    private String loginname;
    private String password;

    public String getLoginname() {
        return loginname;
    }

    public String getPassword() {
        return password;
    }
}
