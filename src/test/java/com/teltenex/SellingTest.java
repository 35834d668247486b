package com.teltenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.mine.activity.HasBeenReleasedActivity;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.module.sun.activity.HorizonActivity;
import com.teltenex.module.yousell.activity.ReleaseSellActivity;
import com.teltenex.module.yousell.activity.SelectReleaseSellAnyThingAcivity;
import com.teltenex.module.yousell.photo.util.Bimp;
import com.teltenex.stubserver.GoodsApi;
import com.teltenex.stubserver.SellApi;
import com.teltenex.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 卖：发布宝贝、修改和删除自己的宝贝、我发布的宝贝（置顶、点亮、重新发布） */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellingTest extends AppTest {

    private Store.User me;

    @Before
    public void setUp() {
        Store.reset();
        SellApi.auditDelayMs = 60000;
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        ReleaseSellActivity.type = ReleaseSellActivity.typename = null;
        ReleaseSellActivity.trading = ReleaseSellActivity.tradingname = null;
        ReleaseSellActivity.provincename = ReleaseSellActivity.cityname = ReleaseSellActivity.areaname = null;
        ICDMSApp.settype = 2;
        me = user("13900000011", "卖家小张");
        login(me);
        // 手机里的三张图片，新的在前
        photosOnDevice(Color.BLUE, Color.GREEN, Color.RED);
    }

    /** 已有的一件我的宝贝（一张服务器上的图片） */
    private GoodsApi.Goods goods(String title, String status) {
        GoodsApi.Goods g = new GoodsApi.Goods();
        g.id = Store.nextId();
        g.userId = me.id;
        g.title = title;
        g.content = "九成新";
        g.price = "20";
        g.trading = "009002";
        g.provinceId = "130000";
        g.cityId = "130100";
        g.areaId = "130102";
        g.type = "005004001";
        g.status = status;
        long pic = Store.nextId();
        Store.attachments.put(pic, Store.saveFile("goods.png", png(Color.YELLOW)));
        g.picIds.add(pic);
        g.pics.add(Store.attachments.get(pic));
        GoodsApi.goods.put(g.id, g);
        return g;
    }

    private static void click(AdapterView<?> list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /** 在选择页（地区、分类）里点名字为 name 的一项 */
    private static void pick(SelectReleaseSellAnyThingAcivity s, String name) {
        final ListView lv = (ListView) s.findViewById(R.id.selectanything_lvfsv);
        await(() -> lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            TextView tv = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_selectanything_tv);
            if (name.equals(tv.getText().toString())) {
                click(lv, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** 从发布页打开选图页，在手机图片里选 n 张，回到发布页 */
    private static void pickPhotos(ActivityController<ReleaseSellActivity> c, int n) {
        ReleaseSellActivity a = c.get();
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gvfsv_releasesell_photo);
        click(grid, Bimp.tempSelectBitmap.size());
        c.pause().stop();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(HorizonActivity.class.getName(), open.intent.getComponent().getClassName());
        HorizonActivity h = start(HorizonActivity.class, open.intent);
        AdapterView<?> photos = (AdapterView<?>) h.findViewById(R.id.horizon_gv);
        for (int i = 0; i < n; i++) {
            click(photos, i);
        }
        h.findViewById(R.id.horizon_finish).performClick();
        assertTrue(h.isFinishing());
        c.restart().resume();
        if (open.requestCode >= 0) {
            Shadows.shadowOf(a).receiveResult(open.intent, Shadows.shadowOf(h).getResultCode(), null);
        }
        settle();
    }

    /** 发布页的一个选择行：打开选择页，依次点名字 */
    private static void choose(ActivityController<ReleaseSellActivity> c, int row, String... names) {
        c.get().findViewById(row).performClick();
        c.pause().stop();
        SelectReleaseSellAnyThingAcivity s = follow(c.get(), SelectReleaseSellAnyThingAcivity.class);
        screenshot(s, "selling-pick");
        for (String name : names) {
            pick(s, name);
        }
        assertTrue(s.isFinishing());
        c.restart().resume();
        settle();
    }

    private static ActivityController<ReleaseSellActivity> sellForm(Intent i) {
        ActivityController<ReleaseSellActivity> c = Robolectric.buildActivity(ReleaseSellActivity.class, i).setup();
        settle();
        return c;
    }

    private static void fill(Activity a, String title, String intro, String price) {
        type(a, R.id.et_releasesell_title, title);
        type(a, R.id.et_releasesell_introduction, intro);
        type(a, R.id.et_releasesell_price, price);
    }

    /** 发布的宝贝页的某个标签 */
    private static ListView releasedTab(HasBeenReleasedActivity h, int tab) {
        ((RadioButton) h.findViewById(tab)).setChecked(true);
        settle();
        return (ListView) h.findViewById(R.id.hasbeenreleased_list);
    }

    private static View row(ListView lv, String title) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (title.equals(((TextView) v.findViewById(R.id.item_hasbeen_title_rcv)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private GoodsApi.Goods only() {
        assertEquals(1, GoodsApi.goods.size());
        return GoodsApi.goods.values().iterator().next();
    }

    /** 主界面“发布 → 淘”，选两张图、分类、交易方式、地区，发布；先在等待中，审核通过后出现在宝贝列表里 */
    @Test
    public void publishGoodsWithPhotos() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_main_release).performClick();
        main.findViewById(R.id.tv_main_release_sell).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseSellActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ReleaseSellActivity> c = sellForm(open);
        ReleaseSellActivity a = c.get();

        pickPhotos(c, 2);
        assertEquals(2, Bimp.tempSelectBitmap.size());
        assertEquals(3, ((AdapterView<?>) a.findViewById(R.id.gvfsv_releasesell_photo)).getAdapter().getCount());
        choose(c, R.id.ll_releasesell_type, "图书", "教材");
        choose(c, R.id.ll_releasesell_mode, "见面交易");
        choose(c, R.id.ll_releasesell_location, "河北省", "石家庄市", "桥西区");
        assertEquals("教材", text(a, R.id.tv_releasesell_type));
        assertEquals("见面交易", text(a, R.id.tv_releasesell_mode));
        assertEquals("河北省 石家庄市 桥西区", text(a, R.id.tv_releasesell_loction));
        fill(a, "高数教材", "上下两册，笔记很少", "25.5");
        screenshot(a, "selling-form");
        a.findViewById(R.id.btn_releasesell_upload).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        screenshot(a, "selling-published");
        Dialog tip = ShadowDialog.getLatestDialog();

        GoodsApi.Goods g = only();
        assertEquals("高数教材", g.title);
        assertEquals("25.5", g.price);
        assertEquals(2, g.pics.size());
        assertEquals("005004001", g.type);
        assertEquals("009002", g.trading);
        assertEquals("130104", g.areaId);
        assertEquals(GoodsApi.PENDING, g.status);
        assertEquals("", text(a, R.id.et_releasesell_title));

        // 我的 → 发布的宝贝：等待中
        HasBeenReleasedActivity h = start(HasBeenReleasedActivity.class, null);
        ListView lv = releasedTab(h, R.id.hasbeenreleased_tab_wetting);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(row(lv, "高数教材") != null);
        assertFalse(GoodsApi.ON_SALE.equals(g.status));

        // 审核通过后在审核通过的标签和首页推荐里
        SellApi.auditDelayMs = 0;
        await(() -> GoodsApi.ON_SALE.equals(g.status));
        lv = releasedTab(h, R.id.hasbeenreleased_tab_allow);
        assertEquals("¥25.5", ((TextView) row(lv, "高数教材").findViewById(R.id.item_hasbeen_price_tv)).getText().toString());
        screenshot(h, "selling-released");
        assertTrue(post("/goodsShowMobileController/loadSysRecommend.do", "page", "1").contains("高数教材"));

        // 再发一个，不选地区：发到所在地；所在地还没定位时被拒，再按发布时两张图都重新上传
        tip.findViewById(R.id.selltip_other).performClick();
        pickPhotos(c, 2);
        choose(c, R.id.ll_releasesell_type, "图书", "教材");
        choose(c, R.id.ll_releasesell_mode, "包邮");
        fill(a, "台灯", "能用", "12");
        String here = ICDMSApp.areaId;
        ICDMSApp.areaId = "";
        a.findViewById(R.id.btn_releasesell_upload).performClick();
        await(() -> "请选择分类和宝贝位置".equals(ShadowToast.getTextOfLatestToast()));
        ICDMSApp.areaId = here;
        a.findViewById(R.id.btn_releasesell_upload).performClick();
        await(() -> GoodsApi.goods.size() == 2);
        GoodsApi.Goods again = GoodsApi.goods.values().stream().filter(x -> x != g).findFirst().get();
        assertEquals(here, again.areaId);
        assertEquals(2, again.pics.size());
        // 发布的回复处理完（表单清空），才轮到下一个测试
        await(() -> text(a, R.id.et_releasesell_title).isEmpty());
    }

    /** 发布前的检查按顺序拒绝空的或不对的项，提示代码里的话 */
    @Test
    public void formChecksRefuseEmptyOrBadFields() {
        ActivityController<ReleaseSellActivity> c = sellForm(null);
        ReleaseSellActivity a = c.get();
        View send = a.findViewById(R.id.btn_releasesell_upload);
        String[][] steps = {
                {"", "", "", "给宝贝定个价吧"},
                {"", "", "12345678", "价格最长在小数点前7位后2位"},
                {"", "", "12.345", "价格最长在小数点前7位后2位"},
                {"", "", "12.5", "给宝贝写个标题吧"},
                {"台灯", "", "12.5", "给宝贝写点介绍吧"},
                {"台灯", "能用", "12.5", "请选择交易方式"}};
        for (String[] s : steps) {
            fill(a, s[0], s[1], s[2]);
            send.performClick();
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        choose(c, R.id.ll_releasesell_mode, "包邮");
        send.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        choose(c, R.id.ll_releasesell_type, "家居", "家电");
        send.performClick();
        assertEquals("给宝贝选择一张图片吧", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(GoodsApi.goods.isEmpty());
    }

    /** 在自己宝贝的详情页编辑标题和价格，再删除 */
    @Test
    public void editThenDeleteOwnGoods() {
        GoodsApi.Goods g = goods("旧台灯", GoodsApi.ON_SALE);
        HasBeenReleasedActivity h = start(HasBeenReleasedActivity.class, null);
        ListView lv = (ListView) h.findViewById(R.id.hasbeenreleased_list);
        await(() -> lv.getAdapter().getCount() == 1);
        click(lv, 0);
        CommodityDetailsActivity d = follow(h, CommodityDetailsActivity.class);
        await(() -> "编辑".equals(text(d, R.id.commoditydetails_tv_discussion)));

        d.findViewById(R.id.commoditydetails_ll_discussion).performClick();
        ActivityController<ReleaseSellActivity> c = sellForm(Shadows.shadowOf(d).getNextStartedActivity());
        ReleaseSellActivity a = c.get();
        await(() -> "旧台灯".equals(text(a, R.id.et_releasesell_title)) && Bimp.tempSelectBitmap.size() == 1);
        assertEquals("教材", text(a, R.id.tv_releasesell_type));
        assertEquals("河北省 石家庄市 长安区", text(a, R.id.tv_releasesell_loction));
        pickPhotos(c, 1);
        assertEquals(3, ((AdapterView<?>) a.findViewById(R.id.gvfsv_releasesell_photo)).getAdapter().getCount());
        screenshot(a, "selling-edit");
        type(a, R.id.et_releasesell_title, "新台灯");
        type(a, R.id.et_releasesell_price, "18.8");
        a.findViewById(R.id.btn_releasesell_upload).performClick();
        await(() -> "新台灯".equals(g.title));
        assertEquals("18.8", g.price);
        assertEquals(2, g.pics.size());
        assertEquals("130102", g.areaId);
        assertEquals(GoodsApi.PENDING, g.status);

        d.findViewById(R.id.commoditydetails_ll_shopping).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.selltip_other).performClick();
        await(() -> GoodsApi.goods.isEmpty());
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
    }

    /** 发布的宝贝里置顶、点亮下架的、重新发布被驳回的 */
    @Test
    public void pinLightUpAndRepublish() {
        GoodsApi.Goods onSale = goods("自行车", GoodsApi.ON_SALE);
        GoodsApi.Goods hidden = goods("电饭煲", GoodsApi.HIDDEN);
        // 主界面“我的” → 已发布的宝贝
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_main_mine).performClick();
        settle();
        main.findViewById(R.id.rl_hasbeen_my_home).performClick();
        HasBeenReleasedActivity h = follow(main, HasBeenReleasedActivity.class);
        ListView lv = (ListView) h.findViewById(R.id.hasbeenreleased_list);
        await(() -> lv.getAdapter().getCount() == 2);
        screenshot(h, "selling-mine");

        TextView pin = (TextView) row(lv, "自行车").findViewById(R.id.item_hasbeen_other_tv);
        assertEquals("置顶", pin.getText().toString());
        pin.performClick();
        await(() -> "015001".equals(onSale.isUp));
        settle();
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(lv, "自行车").findViewById(R.id.item_hasbeen_other_tv).getVisibility());

        View light = row(lv, "电饭煲");
        assertEquals("宝贝已下架", ((TextView) light.findViewById(R.id.item_hasbeen_shouwtime_tv)).getText().toString());
        light.findViewById(R.id.item_hasbeen_other_tv).performClick();
        await(() -> GoodsApi.ON_SALE.equals(hidden.status));
        settle();
        assertEquals("点亮成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30天展示时间", ((TextView) row(lv, "电饭煲").findViewById(R.id.item_hasbeen_shouwtime_tv)).getText().toString());

        // 被驳回的：标题里有违禁词
        GoodsApi.Goods bad = goods("代购面膜", GoodsApi.PENDING);
        SellApi.submitted.put(bad.id, 0L);
        await(() -> GoodsApi.REJECTED.equals(bad.status));
        ListView rejected = releasedTab(h, R.id.hasbeenreleased_tab_reject);
        View r = row(rejected, "代购面膜");
        assertEquals("驳回原因: 含有违禁词“代购”", ((TextView) r.findViewById(R.id.item_hasbeen_msg_tv)).getText().toString());
        r.findViewById(R.id.item_hasbeen_other_tv).performClick();
        ActivityController<ReleaseSellActivity> c = sellForm(Shadows.shadowOf(h).getNextStartedActivity());
        ReleaseSellActivity a = c.get();
        await(() -> "代购面膜".equals(text(a, R.id.et_releasesell_title)) && Bimp.tempSelectBitmap.size() == 1);
        type(a, R.id.et_releasesell_title, "全新面膜");
        a.findViewById(R.id.btn_releasesell_upload).performClick();
        await(() -> "全新面膜".equals(bad.title));
        assertEquals(GoodsApi.PENDING, bad.status);
        SellApi.auditDelayMs = 0;
        await(() -> GoodsApi.ON_SALE.equals(bad.status));
        // 再发一个：是新的宝贝，不改刚重新发布的那件
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.selltip_other).performClick();
        pickPhotos(c, 1);
        choose(c, R.id.ll_releasesell_type, "图书", "教材");
        choose(c, R.id.ll_releasesell_mode, "包邮");
        fill(a, "台灯", "能用", "12");
        a.findViewById(R.id.btn_releasesell_upload).performClick();
        await(() -> GoodsApi.goods.size() == 4);
        assertEquals("全新面膜", bad.title);
        await(() -> text(a, R.id.et_releasesell_title).isEmpty());
    }

}
