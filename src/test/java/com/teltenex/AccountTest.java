package com.teltenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.login.activity.ForgetPasswordAct;
import com.teltenex.module.login.activity.LoginAct;
import com.teltenex.module.login.activity.RegisteredAct;
import com.teltenex.module.login.activity.ThreeBindingPhoneAct;
import com.teltenex.module.mine.activity.ChangePasswordAct;
import com.teltenex.module.mine.activity.SetAct;
import com.teltenex.stubserver.Store;
import com.teltenex.tools.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 账户：登录、注册、找回密码、第三方登录、修改密码、退出
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTest {

    @Before
    public void clean() {
        Store.reset();
    }

    // ---- 小工具 ----

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static String prefUserId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("log", Context.MODE_PRIVATE)
                .getString("userid", null);
    }

    /** 在服务器上建一个用户，昵称是手机号，密码是 pwd */
    private static Store.User account(String phone, String pwd) {
        Store.User u = user(phone, phone);
        u.password = MD5Util.getMD5(pwd);
        return u;
    }

    /** 建用户并像 LoginAct 那样保存登录状态 */
    static Store.User loggedIn(String phone, String pwd) {
        Store.User u = account(phone, pwd);
        login(u);
        return u;
    }

    /** 在登录页输入手机号密码登录，返回启动的主界面的 Intent */
    private static Intent login(LoginAct login, String phone, String pwd) {
        type(login, R.id.et_phone_login, phone);
        type(login, R.id.et_password_login, pwd);
        click(login, R.id.btn_login);
        return next(login, MainActivity.class);
    }

    /** 主界面点"我的"：没登录就去登录页 */
    private static LoginAct loginFromMain() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_main_mine);
        return start(LoginAct.class, next(main, LoginAct.class));
    }

    /** 已登录：主界面"我的" → 设置 */
    private static SetAct setFromMine() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_main_mine);
        click(main, R.id.rl_shezhi_my);
        return start(SetAct.class, next(main, SetAct.class));
    }

    // --------

    @Test
    public void registerThenLogin() {
        LoginAct login = loginFromMain();
        screenshot(login, "account_login");
        click(login, R.id.title_right);
        RegisteredAct reg = start(RegisteredAct.class, next(login, RegisteredAct.class));
        type(reg, R.id.et_phone_registered, "13800000001");
        type(reg, R.id.et_password_registered, "secret1");
        click(reg, R.id.btn_registered);
        await(reg::isFinishing);
        Store.User u = Store.userByPhone("13800000001");
        assertEquals(MD5Util.getMD5("secret1"), u.password);

        Intent main = login(login, "13800000001", "secret1");
        assertTrue(login.isFinishing());
        assertTrue(ICDMSApp.login);
        assertEquals(String.valueOf(u.id), ICDMSApp.userId);
        assertEquals(String.valueOf(u.id), prefUserId());
        assertEquals("13800000001", EMChatManager.getInstance().getCurrentUser());// 聊天也登录了
        MainActivity m = start(MainActivity.class, main);
        click(m, R.id.rb_main_mine);// 已登录：不再去登录页，"我的"显示这个用户
        assertNull(Shadows.shadowOf(m).getNextStartedActivity());
        assertTrue(((RadioButton) m.findViewById(R.id.rb_main_mine)).isChecked());
        await(() -> "13800000001".equals(((TextView) m.findViewById(R.id.tv_name_my)).getText().toString()));
    }

    @Test
    public void loginChecksAndRefusals() {
        account("13800000002", "secret1");
        LoginAct login = start(LoginAct.class, null);
        click(login, R.id.btn_login);
        assertEquals("手机号不能为空", toast());
        type(login, R.id.et_phone_login, "12345");
        click(login, R.id.btn_login);
        assertEquals("请填写正确手机格式", toast());
        type(login, R.id.et_phone_login, "13800000002");
        type(login, R.id.et_password_login, "123");
        click(login, R.id.btn_login);
        assertEquals("密码不足6位", toast());
        type(login, R.id.et_password_login, "wrong12");
        click(login, R.id.btn_login);
        await(() -> "密码错误".equals(toast()));
        assertFalse(ICDMSApp.login);
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        // 已注册的手机号不能再注册
        RegisteredAct reg = start(RegisteredAct.class, null);
        type(reg, R.id.et_phone_registered, "13800000002");
        type(reg, R.id.et_password_registered, "other12");
        click(reg, R.id.btn_registered);
        await(() -> "该手机号已注册".equals(toast()));
        assertFalse(reg.isFinishing());
    }

    // --------

    @Test
    public void resetPasswordThenLogin() {
        account("13800000003", "oldpwd1");
        LoginAct login = loginFromMain();
        click(login, R.id.tv_forget_password);
        ForgetPasswordAct forget = start(ForgetPasswordAct.class, next(login, ForgetPasswordAct.class));
        type(forget, R.id.et_phone_registered, "13800000003");
        type(forget, R.id.et_password_registered, "newpwd1");
        click(forget, R.id.btn_registered);
        await(forget::isFinishing);

        type(login, R.id.et_phone_login, "13800000003");
        type(login, R.id.et_password_login, "oldpwd1");
        click(login, R.id.btn_login);
        await(() -> "密码错误".equals(toast()));
        login(login, "13800000003", "newpwd1");
        assertTrue(ICDMSApp.login);
    }

    // --------

    @Test
    public void qqLoginBindsPhoneThenGoesStraightIn() {
        System.setProperty("icdms.sso.qq.id", "QQ" + System.nanoTime());
        LoginAct login = loginFromMain();
        click(login, R.id.share_btn_qq_login);
        Intent it = next(login, ThreeBindingPhoneAct.class);
        assertEquals("qq", it.getStringExtra("dltype"));
        ThreeBindingPhoneAct bind = start(ThreeBindingPhoneAct.class, it);
        screenshot(bind, "account_binding");
        type(bind, R.id.et_phone_binding, "13800000004");
        type(bind, R.id.et_password_binding, "qqpwd12");
        click(bind, R.id.btn_binding);
        next(bind, MainActivity.class);
        Store.User u = Store.userByPhone("13800000004");
        assertEquals(Long.valueOf(u.id), Store.thirdParty.get("qq:" + System.getProperty("icdms.sso.qq.id")));
        assertTrue(ICDMSApp.login);
        assertEquals(String.valueOf(u.id), ICDMSApp.userId);

        // 退出后再用QQ登录：已绑定，直接进入
        ICDMSApp.spfUtil.clearInfo();
        ICDMSApp.reUserInfo();
        LoginAct again = start(LoginAct.class, null);
        click(again, R.id.share_btn_qq_login);
        next(again, MainActivity.class);
        assertEquals(String.valueOf(u.id), ICDMSApp.userId);
    }

    @Test
    public void weixinBindsToExistingAccountOnlyWithItsPassword() {
        Store.User u = account("13800000005", "wxpwd12");
        System.setProperty("icdms.sso.wechat.id", "WX" + System.nanoTime());
        LoginAct login = start(LoginAct.class, null);
        click(login, R.id.share_btn_weixinf_login);
        ThreeBindingPhoneAct bind = start(ThreeBindingPhoneAct.class, next(login, ThreeBindingPhoneAct.class));
        type(bind, R.id.et_phone_binding, "13800000005");
        type(bind, R.id.et_password_binding, "wrong12");
        click(bind, R.id.btn_binding);
        await(() -> "密码错误".equals(toast()));
        type(bind, R.id.et_password_binding, "wxpwd12");
        click(bind, R.id.btn_binding);
        next(bind, MainActivity.class);
        assertEquals(Long.valueOf(u.id), Store.thirdParty.get("wx:" + System.getProperty("icdms.sso.wechat.id")));
        assertEquals(String.valueOf(u.id), ICDMSApp.userId);
    }

    // --------

    @Test
    public void changePasswordThenLoginAgain() {
        Store.User u = loggedIn("13800000006", "before1");
        SetAct set = setFromMine();
        click(set, R.id.rl_amend_password_set);
        ChangePasswordAct change = start(ChangePasswordAct.class, next(set, ChangePasswordAct.class));
        type(change, R.id.et_oldpassword, "wrong12");
        type(change, R.id.et_newpassword, "after12");
        type(change, R.id.et_okpassword, "after13");
        click(change, R.id.title_right);
        assertEquals("您输入的两次密码不一致", toast());
        type(change, R.id.et_okpassword, "after12");
        click(change, R.id.title_right);
        await(() -> "原密码错误".equals(toast()));
        type(change, R.id.et_oldpassword, "before1");
        click(change, R.id.title_right);
        LoginAct login = start(LoginAct.class, next(change, LoginAct.class));
        assertEquals(MD5Util.getMD5("after12"), u.password);
        assertNull(prefUserId());

        login(login, "13800000006", "after12");
        assertEquals(String.valueOf(u.id), ICDMSApp.userId);
    }

    // --------

    @Test
    public void logoutReturnsToMainLoggedOut() {
        loggedIn("13800000007", "secret1");
        SetAct set = setFromMine();
        screenshot(set, "account_set");
        click(set, R.id.tv_exit_set);
        Intent it = next(set, MainActivity.class);
        assertTrue(set.isFinishing());
        assertFalse(ICDMSApp.login);
        assertEquals("", ICDMSApp.userId);
        assertNull(prefUserId());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        MainActivity main = start(MainActivity.class, it);
        click(main, R.id.rb_main_mine);
        next(main, LoginAct.class);
    }
}
