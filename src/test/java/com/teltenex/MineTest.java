package com.teltenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.URL;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.mine.activity.AboutOusAct;
import com.teltenex.module.mine.activity.AddAddressAct;
import com.teltenex.module.mine.activity.CreditsLogAct;
import com.teltenex.module.mine.activity.FeedBackAct;
import com.teltenex.module.mine.activity.MyAdressAct;
import com.teltenex.module.mine.activity.PersonalDataAct;
import com.teltenex.module.mine.activity.RuleSignAct;
import com.teltenex.module.mine.activity.SetAct;
import com.teltenex.module.mine.activity.SignAct;
import com.teltenex.module.mine.datepicker.MonthDateView;
import com.teltenex.stubserver.GoodsApi;
import com.teltenex.stubserver.MineApi;
import com.teltenex.stubserver.OrderApi;
import com.teltenex.stubserver.Store;
import com.teltenex.stubserver.SunApi;
import com.teltenex.views.SelectPicPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的：我的页、个人资料、收货地址、签到、积分、意见反馈、设置里的关于和版本更新 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTest {

    private Store.User me;

    @Before
    public void login() {
        Store.reset();
        MineApi.newestVersion = "1.0";
        me = new Store.User();
        me.id = Store.nextId();
        me.phone = "13900000009";
        me.loginname = me.phone;
        me.password = "e10adc3949ba59abbe56e057f20f883e";
        me.nickname = "小明";
        Store.users.put(me.id, me);
        // 和 LoginAct 登录成功时一样保存登录状态
        ICDMSApp.spfUtil.setquser_id(me.id + "");
        ICDMSApp.spfUtil.setLogin(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("log", Context.MODE_PRIVATE).edit().putString("userid", me.id + "").commit();
        ICDMSApp.reUserInfo();
    }

    @After
    public void version() {
        MineApi.newestVersion = "1.0";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** 主界面打开在“我的”（type 1，和从已买到页返回时一样），等用户信息显示出来 */
    private MainActivity mineTab() {
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1));
        await(() -> main.findViewById(R.id.tv_name_my) != null && text(main, R.id.tv_name_my).equals(me.nickname));
        return main;
    }

    // ----------------------------------------------------------------

    @Test
    public void mineTabShowsNicknameCountsAndOpensEntries() {
        GoodsApi.Goods mine = goods(me.id, GoodsApi.ON_SALE);
        goods(me.id, GoodsApi.PENDING);
        GoodsApi.Goods other = goods(Store.nextId(), GoodsApi.ON_SALE);
        other.collectors.add(me.id);
        SunApi.Post p = new SunApi.Post();
        p.id = Store.nextId();
        p.userId = me.id;
        SunApi.posts.put(p.id, p);
        long a = Store.nextId(), b = Store.nextId();
        order(me.id, a, OrderApi.ON_RECEIVED);
        order(b, me.id, OrderApi.MEET_WAIT_DEAL);
        order(me.id, b, OrderApi.ON_WAIT_PAY);

        MainActivity main = mineTab();
        assertEquals("1", text(main, R.id.tv_number_my_home));
        assertEquals("1", text(main, R.id.tv_buy_number_my_home));
        assertEquals("1", text(main, R.id.tv_issue_baby_number_myhome));
        assertEquals("1", text(main, R.id.tv_attention_myhome));
        assertEquals("1", text(main, R.id.tv_sunfrement_number_myhome));
        assertEquals("20积分", text(main, R.id.tv_number_myhome)); // 注册 10 + 成交 10
        assertEquals("签到", text(main, R.id.title_right));
        screenshot(main, "mine_tab");

        int[] rows = {R.id.rl_head_my_home, R.id.rl_sunfrement_my_home, R.id.rl_hasbeen_my_home, R.id.rl_sell_my_home,
                R.id.rl_bought_my_home, R.id.rl_attenttion_myhome, R.id.rl_history, R.id.rl_greditslog,
                R.id.rl_new_my_home, R.id.rl_feed_back_myhome, R.id.rl_shezhi_my, R.id.title_right};
        String[] screens = {"PersonalDataAct", "MySunFragment", "HasBeenReleasedActivity", "SellAct", "BoughtActivity",
                "AttentionAct", "HistoryAvt", "CreditsLogAct", "NewAct", "FeedBackAct", "SetAct", "SignAct"};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Intent it = Shadows.shadowOf(main).getNextStartedActivity();
            assertTrue(screens[i] + " <- " + it.getComponent(), it.getComponent().getClassName().endsWith("." + screens[i]));
            start(classOf(it), it);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent it) {
        try {
            return (Class<? extends Activity>) Class.forName(it.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private GoodsApi.Goods goods(long userId, String status) {
        GoodsApi.Goods g = new GoodsApi.Goods();
        g.id = Store.nextId();
        g.userId = userId;
        g.title = "宝贝" + g.id;
        g.price = "10";
        g.trading = "009001";
        g.status = status;
        g.pics.add(server.base() + "/files/none.png");
        GoodsApi.goods.put(g.id, g);
        return g;
    }

    private static void order(long buyer, long seller, String type) {
        OrderApi.Order o = new OrderApi.Order();
        o.id = Store.nextId();
        o.orderNo = "NO" + o.id;
        o.online = type.startsWith("016");
        o.buyerId = buyer;
        o.sellerId = seller;
        o.title = "订单" + o.id;
        o.price = "10";
        o.type = type;
        OrderApi.orders.put(o.id, o);
    }

    // ----------------------------------------------------------------

    @Test
    public void changeNicknameSexAndAvatar() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.rl_head_my_home);
        PersonalDataAct person = follow(main, PersonalDataAct.class);
        assertEquals("小明", text(person, R.id.tv_name_person));
        assertEquals("男", text(person, R.id.tv_sex_person));

        click(person, R.id.rl_name_person);
        ((EditText) dialog().findViewById(R.id.dialog_input_text)).setText("大明");
        dialog().findViewById(R.id.dialog_certain).performClick();
        await(() -> "昵称修改成功".equals(toast()));
        assertEquals("大明", me.nickname);

        click(person, R.id.rl_sex_person);
        dialog().findViewById(R.id.tv_woman_sex_dialog).performClick();
        dialog().findViewById(R.id.dialog_certain).performClick();
        await(() -> "性别修改成功".equals(toast()));
        assertEquals("010002", me.gender);
        assertEquals("女", text(person, R.id.tv_sex_person));

        // 头像：选图页里“从相册选”，相册交回一张图片
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(pic);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(person, R.id.rl_head_peson);
        ShadowActivity.IntentForResult select = Shadows.shadowOf(person).getNextStartedActivityForResult();
        SelectPicPopupWindow window = start(SelectPicPopupWindow.class, select.intent);
        click(window, R.id.btn_pick_photo);
        Intent pick = Shadows.shadowOf(window).getNextStartedActivity();
        Shadows.shadowOf(window).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        Shadows.shadowOf(person).receiveResult(select.intent, Shadows.shadowOf(window).getResultCode(),
                Shadows.shadowOf(window).getResultIntent());
        await(() -> "头像修改成功".equals(toast()));
        assertTrue(me.portrait, me.portrait.startsWith(server.base() + "/files/"));
        assertTrue(Store.attachments.containsValue(me.portrait));

        // 回到我的页，显示新昵称
        MainActivity again = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1));
        await(() -> text(again, R.id.tv_name_my).equals("大明"));
        screenshot(person, "mine_personal_data");
    }

    @Test
    public void emptyNicknameIsRefused() {
        MainActivity main = mineTab();
        click(main, R.id.rl_head_my_home);
        PersonalDataAct person = follow(main, PersonalDataAct.class);
        click(person, R.id.rl_name_person);
        dialog().findViewById(R.id.dialog_certain).performClick();
        await(() -> "昵称不能为空".equals(toast()));
        assertEquals("小明", me.nickname);
    }

    // ----------------------------------------------------------------

    @Test
    public void addEditDefaultAndDeleteAddresses() {
        ActivityController<MyAdressAct> ac = Robolectric.buildActivity(MyAdressAct.class).setup();
        MyAdressAct list = ac.get();
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.myaddress_nomessage).getVisibility());

        // 添加：先试空收货人、错的手机号
        AddAddressAct add = addScreen(list);
        click(add, R.id.title_right);
        assertEquals("收货人不能为空", toast());
        fill(add, "张三", "12345", "石家庄市长安区1号");
        click(add, R.id.title_right);
        assertEquals("请填写正确手机号格式", toast());
        fill(add, "张三", "13911112222", "石家庄市长安区1号");
        click(add, R.id.im_ok_edit); // 不设为默认
        click(add, R.id.title_right);
        await(add::isFinishing);
        AddAddressAct add2 = addScreen(list);
        fill(add2, "李四", "13933334444", "石家庄市桥西区2号");
        click(add2, R.id.im_ok_edit);
        click(add2, R.id.title_right);
        await(add2::isFinishing);
        assertEquals(2, MineApi.addresses.size());

        reshow(ac);
        await(() -> rows(list) == 2);
        assertEquals("张三", rowText(list, 0, R.id.tv_name_myadress_item));

        // 修改张三：改地址并设为默认
        choose(list, 0, R.id.tv_change_status_dialog);
        AddAddressAct edit = follow(list, AddAddressAct.class);
        assertEquals("张三", text(edit, R.id.et_name_edit_adress));
        ((EditText) edit.findViewById(R.id.et_adress_edit_adress)).setText("石家庄市新华区3号");
        click(edit, R.id.im_ok_edit);
        click(edit, R.id.title_right);
        await(edit::isFinishing);
        assertEquals("修改成功", toast());

        reshow(ac);
        await(() -> rows(list) == 2 && rowText(list, 1, R.id.tv_name_myadress_item).equals("李四"));
        assertEquals("石家庄市新华区3号", rowText(list, 0, R.id.tv_address_myadress_item));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default_myadress_item).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_default_myadress_item).getVisibility());
        screenshot(list, "mine_addresses");

        // 删除李四
        choose(list, 1, R.id.tv_delect_status_dialog);
        await(() -> "删除成功".equals(toast()));
        assertEquals(1, MineApi.addresses.size());
        MineApi.Address left = MineApi.defaultAddress(me.id);
        assertEquals("张三", left.consignee);
        assertEquals("石家庄市新华区3号", left.consigneeAddress);
        assertEquals(1, rows(list));

        // 再点张三，不选操作就点“确定”：什么也不删
        ListView lv = (ListView) list.findViewById(R.id.lv_myadress);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        dialog().findViewById(R.id.dialog_certain).performClick();
        settle();
        assertEquals(1, MineApi.addresses.size());
    }

    private static AddAddressAct addScreen(MyAdressAct list) {
        click(list, R.id.title_right);
        return follow(list, AddAddressAct.class);
    }

    private static void fill(AddAddressAct a, String name, String phone, String address) {
        ((EditText) a.findViewById(R.id.et_name_edit_adress)).setText(name);
        ((EditText) a.findViewById(R.id.et_phone_edit_adress)).setText(phone);
        ((EditText) a.findViewById(R.id.et_adress_edit_adress)).setText(address);
    }

    /** 点列表第 i 行，在弹出的对话框里选一项再点“确定” */
    private static void choose(MyAdressAct list, int i, int option) {
        ListView lv = (ListView) list.findViewById(R.id.lv_myadress);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        dialog().findViewById(option).performClick();
        dialog().findViewById(R.id.dialog_certain).performClick();
    }

    private static View row(MyAdressAct list, int i) {
        ListView lv = (ListView) list.findViewById(R.id.lv_myadress);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String rowText(MyAdressAct list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static int rows(MyAdressAct list) {
        return ((ListView) list.findViewById(R.id.lv_myadress)).getAdapter().getCount();
    }

    /** 从别的页面回来：onStart 重新加载 */
    private static void reshow(ActivityController<?> ac) {
        ac.pause().stop().restart().resume();
        settle();
    }

    // ----------------------------------------------------------------

    @Test
    public void signInTodayOnceAndSeeDayMarkedAndPoints() {
        MainActivity main = mineTab();
        click(main, R.id.title_right);
        SignAct sign = follow(main, SignAct.class);
        await(() -> text(sign, R.id.tv_also_sign_day).equals("已签到0天"));
        assertFalse(marked(sign));

        click(sign, R.id.rl_sign_btn);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("5", ((TextView) dialog().findViewById(R.id.tv_integral_sign)).getText().toString());
        dialog().findViewById(R.id.tv_confirm_sign).performClick();
        await(() -> text(sign, R.id.tv_issign_status).equals("已签到"));
        assertEquals("已签到1天", text(sign, R.id.tv_also_sign_day));
        assertTrue(marked(sign));
        screenshot(sign, "mine_sign");

        click(sign, R.id.rl_sign_btn);
        await(() -> "今天已经签到过了，明天再来吧".equals(toast()));
        assertEquals(1, MineApi.signs.get(me.id).size());

        // 上个月没有签到
        click(sign, R.id.iv_left);
        await(() -> text(sign, R.id.tv_also_sign_day).equals("已签到0天"));
        click(sign, R.id.iv_right);

        click(sign, R.id.tv_rule_sign);
        RuleSignAct rule = follow(sign, RuleSignAct.class);
        assertTrue(text(rule, R.id.tv_rule_sign_content).contains("5积分"));

        // 积分记录里看到签到的积分
        MainActivity again = mineTab();
        assertEquals("已签到", text(again, R.id.title_right));
        assertEquals("15积分", text(again, R.id.tv_number_myhome));
        click(again, R.id.rl_greditslog);
        CreditsLogAct credits = follow(again, CreditsLogAct.class);
        await(() -> text(credits, R.id.sign_gredits_log).equals("+5"));
        assertEquals("+10", text(credits, R.id.regins_gredits_log));
        assertEquals("+0", text(credits, R.id.buysell_gredits_log));
        screenshot(credits, "mine_credits");
    }

    /** 月历上今天那一格涂成了签到色 */
    private static boolean marked(SignAct sign) {
        MonthDateView v = (MonthDateView) sign.findViewById(R.id.monthDateView);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        float w = v.getWidth() / 7f, h = v.getHeight() / 7f;
        return b.getPixel((int) (w * (cell % 7 + 0.5f)), (int) (h * (cell / 7 + 1.5f) - h * 0.3f)) == 0xFFFF9800;
    }

    @Test
    public void pointsCountSharesDealsAndComments() {
        order(me.id, Store.nextId(), OrderApi.MEET_DONE);
        OrderApi.Comment c = new OrderApi.Comment();
        c.buyerId = me.id;
        c.level = 5;
        OrderApi.comments.add(c);
        MineApi.shares.add(me.id);
        CreditsLogAct credits = start(CreditsLogAct.class, null);
        await(() -> text(credits, R.id.buysell_gredits_log).equals("+10"));
        assertEquals("+2", text(credits, R.id.comment_gredits_log));
        assertEquals("+2", text(credits, R.id.shar_gredits_log));
        assertEquals("+0", text(credits, R.id.sign_gredits_log));
    }

    // ----------------------------------------------------------------

    @Test
    public void feedbackIsStored() {
        MainActivity main = mineTab();
        click(main, R.id.rl_feed_back_myhome);
        FeedBackAct fb = follow(main, FeedBackAct.class);
        click(fb, R.id.title_right);
        assertEquals("意见不能为空哦！", toast());
        // 服务器没收下（只有空格）时，写的字还在
        EditText content = fb.findViewById(R.id.et_content_feedback);
        content.setText("  ");
        click(fb, R.id.title_right);
        await(() -> "提交失败".equals(toast()));
        assertEquals("  ", content.getText().toString());
        content.setText("希望能按价格排序");
        click(fb, R.id.title_right);
        await(() -> "提交成功".equals(toast()));
        assertEquals("", content.getText().toString());
        assertEquals(1, MineApi.feedbacks.size());
        assertEquals("希望能按价格排序", MineApi.feedbacks.get(0).content);
        assertEquals(me.id, MineApi.feedbacks.get(0).userId);
    }

    // ----------------------------------------------------------------

    @Test
    public void aboutPageAndUpdateDownload() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.rl_shezhi_my);
        SetAct set = follow(main, SetAct.class);
        // 消息免打扰：存下来，再进设置时仍是开的
        click(set, R.id.im_message_on_set);
        SetAct again = start(SetAct.class, null);
        assertEquals(R.drawable.switch_on, Shadows.shadowOf(((android.widget.ImageView)
                again.findViewById(R.id.im_message_on_set)).getDrawable()).getCreatedFromResId());
        click(again, R.id.im_message_on_set);
        assertFalse(ICDMSApp.spfUtil.getNotDisturb());
        click(set, R.id.rl_own_set);
        AboutOusAct about = follow(set, AboutOusAct.class);
        String url = Shadows.shadowOf((WebView) about.findViewById(R.id.web_ous)).getLastLoadedUrl();
        assertEquals(URL.IP + "/aboutUsMobileController/loadAboutUs.do", url);
        String page = new Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("关于我们"));

        // 已是最新版本
        click(set, R.id.rl_version_updating_set);
        await(() -> "当前已是最新版本".equals(toast()));

        // 有新版本：下载安装包
        MineApi.newestVersion = "1.1";
        File target = new File(Environment.getExternalStorageDirectory(), "secret.zip");
        target.delete();
        click(set, R.id.rl_version_updating_set);
        await(() -> "下载成功".equals(toast()));
        ZipFile zip = new ZipFile(target);
        String v = new Scanner(zip.getInputStream(zip.getEntry("version.txt")), "UTF-8").nextLine();
        zip.close();
        assertEquals("ICanDoItMyself 1.1", v);
    }
}
