// 替身：本文件属于 app 后台服务器的替身，账户接口：注册、登录、找回/修改密码、第三方登录绑定。
package com.teltenex.stubserver;

import com.teltenex.stubserver.Store.User;

import java.util.HashMap;
import java.util.Map;

import static com.teltenex.stubserver.StubServer.fail;
import static com.teltenex.stubserver.StubServer.ok;

/** clientUserMobileController 的账户部分 + thirdPartyLandingMobileController */
public class AccountApi {

    static void register(StubServer s) {
        s.on("/clientUserMobileController/register.do", AccountApi::registerUser);
        s.on("/clientUserMobileController/login.do", AccountApi::login);
        s.on("/clientUserMobileController/resetPassword.do", AccountApi::resetPassword);
        s.on("/clientUserMobileController/updatePassword.do", AccountApi::updatePassword);
        s.on("/thirdPartyLandingMobileController/selectThirdParty.do", AccountApi::selectThirdParty);
        s.on("/thirdPartyLandingMobileController/selectPhone.do", AccountApi::selectPhone);
        s.on("/thirdPartyLandingMobileController/saveThirdParty.do", AccountApi::saveThirdParty);
        s.on("/thirdPartyLandingMobileController/saveThirdPartyLanding.do", AccountApi::saveThirdPartyLanding);
    }

    /** 手机号：参数 loginname（或 phone） */
    private static String phone(Req r) {
        return r.p("loginname", r.p("phone", "")).trim();
    }

    /** 第三方身份：QQSId 或 WXOpenId，哪个不空用哪个 */
    private static String identity(Req r) {
        String qq = r.p("QQSId", "");
        return qq.isEmpty() ? "wx:" + r.p("WXOpenId", "") : "qq:" + qq;
    }

    private static Object newUser(Req r, String phone) {
        if (phone.isEmpty() || r.p("password", "").isEmpty()) {
            return "手机号和密码不能为空";
        }
        if (Store.userByPhone(phone) != null) {
            return "该手机号已注册";
        }
        User u = new User();
        u.id = Store.nextId();
        u.phone = phone;
        u.loginname = phone;
        u.password = r.p("password");
        u.nickname = r.p("nickname", phone);
        Store.users.put(u.id, u);
        return u;
    }

    /** 参数 loginname、password（MD5）、nickname（可无）；回复 object = 新用户 id */
    static Object registerUser(Req r) {
        Object u = newUser(r, phone(r));
        return u instanceof User ? ok(((User) u).id, "注册成功") : fail((String) u);
    }

    /** 参数 loginname、password（MD5）、lng/lat（可无）；回复 object = 用户 id */
    static Object login(Req r) {
        User u = Store.userByPhone(phone(r));
        if (u == null) {
            return fail("该账号未注册");
        }
        if (!u.password.equals(r.p("password"))) {
            return fail("密码错误");
        }
        if (r.p("lng") != null && r.p("lat") != null) {
            u.lng = Double.parseDouble(r.p("lng"));
            u.lat = Double.parseDouble(r.p("lat"));
        }
        return ok(u.id, "登录成功");
    }

    /** 忘记密码：参数 loginname、password（新密码 MD5） */
    static Object resetPassword(Req r) {
        User u = Store.userByPhone(phone(r));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (r.p("password", "").isEmpty()) {
            return fail("密码不能为空");
        }
        u.password = r.p("password");
        return ok(u.id, "密码重置成功");
    }

    /** 修改密码：参数 id、oldPassword、password（都是 MD5） */
    static Object updatePassword(Req r) {
        User u = Store.user(r.id("id"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!u.password.equals(r.p("oldPassword"))) {
            return fail("原密码错误");
        }
        u.password = r.p("password");
        return ok(u.id, "修改成功");
    }

    /** LoginMobile：客户端拿 loginname/password 去登录 */
    private static Map<String, Object> loginMobile(User u) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("id", u.id);
        m.put("loginname", u.loginname);
        m.put("password", u.password);
        return m;
    }

    /** 第三方登录查询：参数 QQSId / WXOpenId、type；已绑定 → LoginMobile */
    static Object selectThirdParty(Req r) {
        Long id = Store.thirdParty.get(identity(r));
        User u = id == null ? null : Store.user(id);
        return u == null ? fail("该账号尚未绑定手机号") : ok(loginMobile(u));
    }

    /** 绑定前查询手机号：参数 loginname；已注册 → success，object {id, loginname, nickname} */
    static Object selectPhone(Req r) {
        User u = Store.userByPhone(phone(r));
        if (u == null) {
            return fail("该手机号未注册");
        }
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("id", u.id);
        m.put("loginname", u.loginname);
        m.put("nickname", u.nickname);
        return ok(m, "该手机号已注册");
    }

    /** 第三方身份绑定到已有账号：参数 loginname、password（MD5，校验）、QQSId / WXOpenId、type */
    static Object saveThirdParty(Req r) {
        User u = Store.userByPhone(phone(r));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!u.password.equals(r.p("password"))) {
            return fail("密码错误");
        }
        if (Store.thirdParty.containsKey(identity(r))) {
            return fail("该第三方账号已绑定");
        }
        Store.thirdParty.put(identity(r), u.id);
        return ok(loginMobile(u), "绑定成功");
    }

    /** 第三方身份新建账号：参数 loginname、password（MD5）、nickname、headimgurl、genders（1 女）、QQSId / WXOpenId、type */
    static Object saveThirdPartyLanding(Req r) {
        if (Store.thirdParty.containsKey(identity(r))) {
            return fail("该第三方账号已绑定");
        }
        Object o = newUser(r, phone(r));
        if (!(o instanceof User)) {
            return fail((String) o);
        }
        User u = (User) o;
        u.portrait = r.p("headimgurl", "");
        u.gender = r.i("genders", 0) == 1 ? "010002" : "010001";
        Store.thirdParty.put(identity(r), u.id);
        return ok(loginMobile(u), "绑定成功");
    }
}
