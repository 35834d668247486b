package com.teltenex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.information.activity.AllEvaluateActivity;
import com.teltenex.module.mine.activity.AddEvaluateActivity;
import com.teltenex.module.mine.activity.BoughtActivity;
import com.teltenex.module.mine.activity.BoughtMeetDetalis;
import com.teltenex.module.mine.activity.BoughtOnlineActivity;
import com.teltenex.module.mine.activity.LookLogisticsAct;
import com.teltenex.module.mine.activity.MyAdressAct;
import com.teltenex.module.mine.activity.ReturnaffrimActivity;
import com.teltenex.module.mine.moblie.DeliveryMobile;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.module.ownamoy.activity.CommodityShoppingActivity;
import com.teltenex.module.ownamoy.activity.PaymentMethodActivity;
import com.teltenex.stubserver.GoodsApi;
import com.teltenex.stubserver.OrderApi;
import com.teltenex.stubserver.OrderApi.Order;
import com.teltenex.stubserver.SellerApi;
import com.teltenex.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 购买：下单、买家的在线/见面订单、评价 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyingTest extends AppTest {

    private Store.User buyer, seller;

    @Before
    public void users() {
        Store.reset();
        OrderApi.paymentEnabled = false;
        seller = user("13900000001", "卖家小王");
        buyer = user("13900000002", "买家小李");
        login(buyer);
    }

    @After
    public void paymentOff() {
        OrderApi.paymentEnabled = false;
        SellerApi.platformDelayMs = 10000;
    }

    /** 卖家发布的一件在售宝贝 */
    private GoodsApi.Goods goods(String title, String price, String trading) {
        GoodsApi.Goods g = new GoodsApi.Goods();
        g.id = Store.nextId();
        g.userId = seller.id;
        g.title = title;
        g.price = price;
        g.trading = trading;
        g.pics.add(server.base() + "/files/none.png");
        GoodsApi.goods.put(g.id, g);
        return g;
    }

    /** 买家下的在线订单（下单页本身由 placeOnlineAndMeetOrders 走界面测试） */
    private Order onlineOrder(String title) {
        GoodsApi.Goods g = goods(title, "88", "009001");
        post("/orderOnLinePaymentMobileController/saveOrder.do", "buyerUserId", buyer.id + "", "sellerUserId", seller.id + "",
                "goodsId", g.id + "", "pay", "1", "consignee", "李四", "phone", "13911112222", "consigneeAddress", "石家庄市长安区1号");
        return last();
    }

    private Order meetOrder(String title) {
        GoodsApi.Goods g = goods(title, "66", "009002");
        post("/orderOffLinePaymentMobileController/saveOrder.do", "userId", buyer.id + "", "goodsId", g.id + "", "pay", "2");
        return last();
    }

    private static Order last() {
        Order last = null;
        for (Order o : OrderApi.orders.values()) {
            last = o;
        }
        return last;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** 列表第 i 行的视图（由适配器画出，行上的按钮可以点） */
    private static View row(Activity a, int listId, int i) {
        ListView lv = (ListView) a.findViewById(listId);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static int rows(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        return lv.getVisibility() == View.VISIBLE ? lv.getAdapter().getCount() : 0;
    }

    /** 绑定支付宝收款账户（退款退回到它） */
    private static void bindAlipay(Store.User u) {
        post("/alipayMobileController/saveAlipayInfo.do", "userId", u.id + "", "acccountname", "李四", "accountNo", "lisi@example.com",
                "isDefault", "1");
    }

    private static BoughtActivity bought(int type) {
        return start(BoughtActivity.class, new Intent().putExtra("type", type));
    }

    /** 从主界面的“我的”进“我买到的” */
    private static BoughtActivity boughtFromMine() {
        MainActivity m = start(MainActivity.class, new Intent().putExtra("type", 1));
        await(() -> m.findViewById(R.id.rl_bought_my_home) != null);
        click(m.getWindow().getDecorView(), R.id.rl_bought_my_home);
        return follow(m, BoughtActivity.class);
    }

    /** 在 BoughtActivity 里点一个分页，等列表的第一行出现 title */
    private static void tab(BoughtActivity b, int tabId, final int listId, final String title) {
        click(b.getWindow().getDecorView(), tabId);
        await(() -> rows(b, listId) > 0 && text(row(b, listId, 0), R.id.tv_bought_name).equals(title));
    }

    // ----------------------------------------------------------------

    @Test
    public void placeOnlineAndMeetOrders() {
        post("/userDeliveryMobileController/saveDeliveryAddress.do", "userId", buyer.id + "", "consignee", "李四",
                "phone", "13911112222", "consigneeAddress", "石家庄市长安区1号", "isDefault", "1");
        post("/userDeliveryMobileController/saveDeliveryAddress.do", "userId", buyer.id + "", "consignee", "李四单位",
                "phone", "13955556666", "consigneeAddress", "石家庄市桥西区8号", "isDefault", "0");
        GoodsApi.Goods online = goods("九成新自行车", "120", "009001");
        GoodsApi.Goods meet = goods("旧书一套", "30", "009002");

        CommodityShoppingActivity shop = buy(online);
        await(() -> text(shop.getWindow().getDecorView(), R.id.commodityshopping_tv_title).equals("九成新自行车"));
        assertEquals("包邮", text(shop.getWindow().getDecorView(), R.id.commodityshopping_tv_trading));
        await(() -> text(shop.getWindow().getDecorView(), R.id.commodityshopping_tv_name).equals("李四"));
        chooseAddress(shop, "李四单位");
        assertEquals("石家庄市桥西区8号", text(shop.getWindow().getDecorView(), R.id.commodityshopping_tv_receivingaddress));
        choosePay(shop, R.id.paymentmethod_zhifubao);
        assertEquals("支付宝", text(shop.getWindow().getDecorView(), R.id.commodityshopping_tv_mode));
        screenshot(shop, "buying_shop");
        click(shop.getWindow().getDecorView(), R.id.commodityshopping_btn_confirm);
        await(() -> shop.isFinishing());
        BoughtActivity b = follow(shop, BoughtActivity.class);
        tab(b, R.id.rb_waitmoney_bought_online, R.id.lv_jiaoyi_bought_online, "九成新自行车");
        assertEquals("我要付款", text(row(b, R.id.lv_jiaoyi_bought_online, 0), R.id.tv_bought_btn_2));
        screenshot(b, "buying_online_waitpay");
        Order first = last();
        assertEquals(OrderApi.ON_WAIT_PAY, first.type);
        assertEquals("李四单位", first.consignee);
        assertEquals("120", first.price);

        CommodityShoppingActivity shop2 = buy(meet);
        await(() -> text(shop2.getWindow().getDecorView(), R.id.commodityshopping_tv_title).equals("旧书一套"));
        assertEquals("见面交易", text(shop2.getWindow().getDecorView(), R.id.commodityshopping_tv_trading));
        click(shop2.getWindow().getDecorView(), R.id.commodityshopping_btn_confirm);
        assertEquals("请选择支付方式", toast());
        choosePay(shop2, R.id.paymentmethod_wei);
        click(shop2.getWindow().getDecorView(), R.id.commodityshopping_btn_confirm);
        await(() -> shop2.isFinishing());
        BoughtActivity b2 = follow(shop2, BoughtActivity.class);
        tab(b2, R.id.rb_waitmoney_bought, R.id.lv_jiaoyi_bought, "旧书一套");
        // 返回回到主界面的“我的”
        click(b2.getWindow().getDecorView(), R.id.title_left_sell);
        Intent back = Shadows.shadowOf(b2).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("type", 0));

        Order o = last();
        assertEquals(OrderApi.MEET_WAIT_PAY, o.type);
        assertEquals(2, o.pay);
        assertEquals(seller.id, o.sellerId);
        assertEquals(buyer.id, o.buyerId);
    }

    /** 从详情页点“购买” */
    private CommodityShoppingActivity buy(GoodsApi.Goods g) {
        CommodityDetailsActivity d = start(CommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", g.id));
        await(() -> text(d.getWindow().getDecorView(), R.id.commoditydetalis_tv_title).length() > 0);
        click(d.getWindow().getDecorView(), R.id.commoditydetails_ll_shopping);
        return follow(d, CommodityShoppingActivity.class);
    }

    /** 收货地址页作为选择器：点中一行，在弹框里点“选择”，把结果交回下单页 */
    private static void chooseAddress(CommodityShoppingActivity shop, String consignee) {
        click(shop.getWindow().getDecorView(), R.id.commodityshopping_rl_receivingaddress);
        ShadowActivity.IntentForResult f = Shadows.shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(MyAdressAct.class.getName(), f.intent.getComponent().getClassName());
        MyAdressAct pick = start(MyAdressAct.class, f.intent);
        await(() -> rows(pick, R.id.lv_myadress) == 2);
        int i = 0;
        while (!consignee.equals(((DeliveryMobile) ((ListView) pick.findViewById(R.id.lv_myadress)).getAdapter().getItem(i)).getConsignee())) {
            i++;
        }
        ListView lv = (ListView) pick.findViewById(R.id.lv_myadress);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ll_change_chioc_dialog);
        assertTrue(pick.isFinishing());
        Shadows.shadowOf(shop).receiveResult(f.intent, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
    }

    /** 支付方式页：点一行，把结果交回下单页 */
    private static void choosePay(CommodityShoppingActivity shop, int rowId) {
        click(shop.getWindow().getDecorView(), R.id.commodityshopping_ll_mode);
        ShadowActivity.IntentForResult f = Shadows.shadowOf(shop).getNextStartedActivityForResult();
        PaymentMethodActivity pm = start(PaymentMethodActivity.class, f.intent);
        click(pm.getWindow().getDecorView(), rowId);
        assertTrue(pm.isFinishing());
        Shadows.shadowOf(shop).receiveResult(f.intent, Shadows.shadowOf(pm).getResultCode(), Shadows.shadowOf(pm).getResultIntent());
    }

    // ----------------------------------------------------------------

    @Test
    public void payIsRefusedAsUnpaidThenSucceedsWhenSwitchedOn() {
        Order o = onlineOrder("蓝牙耳机");
        BoughtOnlineActivity d = openOnline(o);
        assertEquals("我要付款", text(d.getWindow().getDecorView(), R.id.tv_pay_line_details));
        click(d.getWindow().getDecorView(), R.id.tv_pay_line_details);
        await(() -> toast() != null && toast().contains("支付未完成"));
        assertEquals(OrderApi.ON_WAIT_PAY, o.type);

        OrderApi.paymentEnabled = true;
        click(d.getWindow().getDecorView(), R.id.tv_pay_line_details);
        await(() -> text(d.getWindow().getDecorView(), R.id.tv_take_line_details_bought).startsWith("已经付款成功啦"));
        assertEquals(OrderApi.ON_WAIT_SHIP, o.type);
    }

    private BoughtOnlineActivity openOnline(Order o) {
        BoughtActivity b = boughtFromMine();
        tab(b, R.id.rb_all_bought_online, R.id.lv_jiaoyi_bought_online, o.title);
        ListView lv = (ListView) b.findViewById(R.id.lv_jiaoyi_bought_online);
        lv.performItemClick(row(b, R.id.lv_jiaoyi_bought_online, 0), 0, 0);
        BoughtOnlineActivity d = follow(b, BoughtOnlineActivity.class);
        await(() -> text(d.getWindow().getDecorView(), R.id.tv_name_line_details_bought).equals(o.title));
        return d;
    }

    @Test
    public void receiveReviewAndReadReviews() {
        OrderApi.paymentEnabled = true;
        Order o = onlineOrder("机械键盘");
        post("/orderOnLineShipMobileController/saveOrder.do", "userId", buyer.id + "", "buyerUserId", buyer.id + "",
                "orderId", o.id + "", "price", "88");
        assertEquals(OrderApi.ON_WAIT_SHIP, o.type);
        // 卖家发货
        post("/orderOnLineReceiptMobileController/saveOrder.do", "buyerUserId", seller.id + "", "orderId", o.id + "",
                "express", "shunfeng", "expressNo", "SF1001");
        assertEquals(OrderApi.ON_WAIT_RECEIVE, o.type);

        BoughtOnlineActivity d = openOnline(o);
        View v = d.getWindow().getDecorView();
        assertEquals("卖家已发货了哦，等待宝贝归来吧", text(v, R.id.tv_take_line_details_bought));
        screenshot(d, "buying_online_details");
        click(v, R.id.tv_look_line_details);
        LookLogisticsAct look = follow(d, LookLogisticsAct.class);
        String url = Shadows.shadowOf((WebView) look.findViewById(R.id.webView_look)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("type=shunfeng&postid=SF1001"));

        click(v, R.id.tv_pay_line_details);
        await(() -> text(v, R.id.tv_pay_line_details).equals("我要评价"));
        assertEquals(OrderApi.ON_RECEIVED, o.type);

        click(v, R.id.tv_pay_line_details);
        AddEvaluateActivity add = follow(d, AddEvaluateActivity.class);
        View av = add.getWindow().getDecorView();
        ((EditText) av.findViewById(R.id.et_addevaluate)).setText("还不错");
        click(av, R.id.title_right);
        assertEquals("评论内容需大于10个字", toast());
        ((RatingBar) av.findViewById(R.id.rb_addevaluate_star)).setRating(4);
        ((EditText) av.findViewById(R.id.et_addevaluate)).setText("键盘手感很好，卖家发货也很快");
        click(av, R.id.title_right);
        await(() -> add.isFinishing());
        assertEquals(1, OrderApi.comments.size());
        assertEquals(4, OrderApi.comments.get(0).level);
        assertTrue(o.comment);

        AllEvaluateActivity all = start(AllEvaluateActivity.class, new Intent().putExtra(AllEvaluateActivity.NAME_ID, seller.id + ""));
        await(() -> rows(all, R.id.allevaluate_lv) == 1);
        View r = row(all, R.id.allevaluate_lv, 0);
        assertEquals("键盘手感很好，卖家发货也很快", text(r, R.id.item_allevatuate_tv_msg));
        assertEquals("买家小李", text(r, R.id.item_allevatuate_tv_name));
        screenshot(all, "buying_allevaluate");
    }

    @Test
    public void refundRequestAndWithdrawal() {
        OrderApi.paymentEnabled = true;
        Order o = onlineOrder("台灯");
        post("/orderOnLineShipMobileController/saveOrder.do", "userId", buyer.id + "", "buyerUserId", buyer.id + "",
                "orderId", o.id + "", "price", "88");
        BoughtActivity b = bought(0);
        tab(b, R.id.rb_waitdeliver_bought_online, R.id.lv_jiaoyi_bought_online, "台灯");
        View r = row(b, R.id.lv_jiaoyi_bought_online, 0);
        assertEquals("申请退款", text(r, R.id.tv_bought_btn_1));
        // 没有绑定收款账户：不能退款
        click(r, R.id.tv_bought_btn_1);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您还未进行账户绑定，不可进行退款", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message).trim());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(OrderApi.ON_WAIT_SHIP, o.type);

        bindAlipay(buyer);
        click(r, R.id.tv_bought_btn_1);
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_get_item) != null);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertEquals("支付宝", text(dlg.getWindow().getDecorView(), R.id.dialog_message_way_get_item));
        click(dlg.getWindow().getDecorView(), R.id.dialog_confirm_get_item);
        await(() -> OrderApi.RF_APPLY.equals(o.status) && rows(b, R.id.lv_jiaoyi_bought_online) == 0);
        assertEquals(OrderApi.ON_REFUND, o.type);

        tab(b, R.id.rb_refund_bought_online, R.id.lv_jiaoyi_bought_online, "台灯");
        View rr = row(b, R.id.lv_jiaoyi_bought_online, 0);
        assertEquals("等待卖家处理", text(rr, R.id.tv_bought_state));
        click(rr, R.id.tv_bought_btn_1);
        await(() -> OrderApi.ON_WAIT_SHIP.equals(o.type));
        assertEquals("", o.status);
    }

    @Test
    public void sendGoodsBack() {
        OrderApi.paymentEnabled = true;
        Order o = onlineOrder("电饭煲");
        // 付款、卖家发货、买家申请退货、卖家同意
        post("/orderOnLineShipMobileController/saveOrder.do", "userId", buyer.id + "", "orderId", o.id + "", "price", "88");
        post("/orderOnLineReceiptMobileController/saveOrder.do", "buyerUserId", seller.id + "", "orderId", o.id + "",
                "express", "shunfeng", "expressNo", "SF1002");
        post("/orderOnLineShipMobileController/cancelOrder.do", "buyerUserId", buyer.id + "", "orderId", o.id + "");
        assertEquals(OrderApi.RF_RETURN_APPLY, o.status);
        post("/orderOnLineRefundMobileController/permitOnLineRefund.do", "userId", seller.id + "", "orderId", o.id + "");
        assertEquals(OrderApi.RF_AGREED, o.status);
        BoughtOnlineActivity d = openOnline(o);
        View v = d.getWindow().getDecorView();
        assertEquals("卖家同意退款，等待您回寄宝贝给卖家", text(v, R.id.tv_take_line_details_bought));
        click(v, R.id.tv_pay_line_details);
        ReturnaffrimActivity ret = follow(d, ReturnaffrimActivity.class);
        View rv = ret.getWindow().getDecorView();
        ((EditText) rv.findViewById(R.id.et_returnaffrim_name)).setText("王五");
        ((EditText) rv.findViewById(R.id.et_returnaffrim_phone)).setText("12345");
        ((EditText) rv.findViewById(R.id.et_returnaffrim_address)).setText("石家庄市桥西区2号");
        ((EditText) rv.findViewById(R.id.et_returnaffrim_company)).setText("yuantong");
        ((EditText) rv.findViewById(R.id.et_returnaffrim_num)).setText("YT2002");
        click(rv, R.id.btn_returnaffrim_confirm);
        assertEquals("请填写正确的卖家电话", toast());
        ((EditText) rv.findViewById(R.id.et_returnaffrim_phone)).setText("13933334444");
        click(rv, R.id.btn_returnaffrim_confirm);
        await(() -> ret.isFinishing());
        assertEquals(OrderApi.RF_SENT_BACK, o.status);
        assertEquals("13933334444", o.sellerPhone);
        assertEquals("YT2002", o.sellerExpressNo);
        assertEquals("yuantong", o.sellerExpress);
    }

    @Test
    public void closeUnpaidOrders() {
        Order o = onlineOrder("茶杯");
        BoughtActivity b = bought(0);
        tab(b, R.id.rb_waitmoney_bought_online, R.id.lv_jiaoyi_bought_online, "茶杯");
        click(row(b, R.id.lv_jiaoyi_bought_online, 0), R.id.tv_bought_detele);
        await(() -> OrderApi.ON_CLOSED.equals(o.type) && rows(b, R.id.lv_jiaoyi_bought_online) == 0);
        tab(b, R.id.rb_all_bought_online, R.id.lv_jiaoyi_bought_online, "茶杯");
        assertEquals("交易关闭", text(row(b, R.id.lv_jiaoyi_bought_online, 0), R.id.tv_bought_state));

        Order m = meetOrder("花盆");
        BoughtMeetDetalis d = openMeet(m);
        click(d.getWindow().getDecorView(), R.id.tv_detele_meet_details_bought);
        await(() -> OrderApi.MEET_CLOSED.equals(m.type));
        await(() -> text(d.getWindow().getDecorView(), R.id.tv_boughtmeetdetails_warring).equals("交易关闭"));
    }

    // ----------------------------------------------------------------

    private BoughtMeetDetalis openMeet(Order o) {
        BoughtActivity b = boughtFromMine();
        click(b.getWindow().getDecorView(), R.id.rb_jianmian);
        settle();
        tab(b, R.id.rb_all_bought, R.id.lv_jiaoyi_bought, o.title);
        ListView lv = (ListView) b.findViewById(R.id.lv_jiaoyi_bought);
        lv.performItemClick(row(b, R.id.lv_jiaoyi_bought, 0), 0, 0);
        BoughtMeetDetalis d = follow(b, BoughtMeetDetalis.class);
        await(() -> text(d.getWindow().getDecorView(), R.id.tv_name_meet_details_bought).equals(o.title));
        return d;
    }

    @Test
    public void meetPayDealAndRefund() {
        Order o = meetOrder("二手吉他");
        BoughtMeetDetalis d = openMeet(o);
        View v = d.getWindow().getDecorView();
        click(v, R.id.tv_pay_meet_details_bought);
        await(() -> toast() != null && toast().contains("支付未完成"));
        assertEquals(OrderApi.MEET_WAIT_PAY, o.type);

        OrderApi.paymentEnabled = true;
        click(v, R.id.tv_pay_meet_details_bought);
        await(() -> text(v, R.id.tv_pay_meet_details_bought).equals("确认购买"));
        assertEquals(OrderApi.MEET_WAIT_DEAL, o.type);
        screenshot(d, "buying_meet_details");
        click(v, R.id.tv_pay_meet_details_bought);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要确认完成交易吗", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> text(v, R.id.tv_boughtmeetdetails_warring).startsWith("交易成功"));
        assertEquals(OrderApi.MEET_DONE, o.type);
        assertEquals(OrderApi.PAYOUT_CAN_APPLY, o.status);

        // 付款后申请退款（列表里的按钮）
        Order m = meetOrder("旧相机");
        post("/orderOffLineDealMobileController/saveOrder.do", "userId", buyer.id + "", "orderId", m.id + "", "price", "66");
        bindAlipay(buyer);
        ActivityController<BoughtActivity> bc = Robolectric.buildActivity(BoughtActivity.class,
                new Intent().putExtra("type", 1)).setup();
        BoughtActivity b = bc.get();
        tab(b, R.id.rb_waitdeal_bought, R.id.lv_jiaoyi_bought, "旧相机");
        click(row(b, R.id.lv_jiaoyi_bought, 0), R.id.tv_bought_btn_1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_get_item) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_confirm_get_item);
        await(() -> OrderApi.MEET_REFUND.equals(m.type) && rows(b, R.id.lv_jiaoyi_bought) == 0);
        tab(b, R.id.rb_refund_bought, R.id.lv_jiaoyi_bought, "旧相机");
        assertEquals("退款中", text(row(b, R.id.lv_jiaoyi_bought, 0), R.id.tv_bought_state));
        screenshot(b, "buying_meet_refund");

        // 平台结算后退款成功；从详情回来时列表回到“全部”
        SellerApi.platformDelayMs = 0;
        await(() -> OrderApi.MEET_REFUNDED.equals(m.status));
        ListView lv = (ListView) b.findViewById(R.id.lv_jiaoyi_bought);
        lv.performItemClick(row(b, R.id.lv_jiaoyi_bought, 0), 0, 0);
        bc.pause().stop();
        BoughtMeetDetalis rd = follow(b, BoughtMeetDetalis.class);
        await(() -> text(rd.getWindow().getDecorView(), R.id.tv_boughtmeetdetails_warring).equals("退款成功"));
        // 按返回：详情交回没有改变（type 0）
        rd.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bc.restart();
        Shadows.shadowOf(b).receiveResult(rd.getIntent(), Shadows.shadowOf(rd).getResultCode(), Shadows.shadowOf(rd).getResultIntent());
        bc.resume();
        await(() -> rows(b, R.id.lv_jiaoyi_bought) == 2);
        assertTrue(((RadioButton) b.findViewById(R.id.rb_all_bought)).isChecked());
        assertEquals("退款成功", text(row(b, R.id.lv_jiaoyi_bought, 0), R.id.tv_bought_state));
    }

    // ---------------------------------------------------------------- 规则

}
