package com.teltenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.activity.AccountManagementAct;
import com.teltenex.module.mine.activity.AffrimCargoAct;
import com.teltenex.module.mine.activity.BankAct;
import com.teltenex.module.mine.activity.BoughtActivity;
import com.teltenex.module.mine.activity.LineDetailsAct;
import com.teltenex.module.mine.activity.MeetDetailsAct;
import com.teltenex.module.mine.activity.SubmitAuditAct;
import com.teltenex.module.mine.activity.ZhiFuBaoAct;
import com.teltenex.module.mine.activity.fragment.SellAct;
import com.teltenex.stubserver.GoodsApi;
import com.teltenex.stubserver.OrderApi;
import com.teltenex.stubserver.OrderApi.Order;
import com.teltenex.stubserver.SellerApi;
import com.teltenex.stubserver.Store;
import com.teltenex.views.SelectPicPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 卖家：卖出的在线/见面订单、发货、退款、收款，收款账户，身份审核 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerTest extends AppTest {

    private Store.User buyer, seller;

    @Before
    public void users() {
        Store.reset();
        OrderApi.paymentEnabled = true; // 只有测试代码打开付款，才能走到付款后的状态
        SellerApi.platformDelayMs = 0;
        buyer = user("13900000002", "买家小李");
        seller = user("13900000001", "卖家小王");
        login(seller);
    }

    @After
    public void reset() {
        OrderApi.paymentEnabled = false;
        SellerApi.platformDelayMs = 10000;
    }

    /** 买家买下卖家的一件宝贝；paid 时再付款 */
    private Order order(String title, boolean online, boolean paid) {
        GoodsApi.Goods g = new GoodsApi.Goods();
        g.id = Store.nextId();
        g.userId = seller.id;
        g.title = title;
        g.price = "88";
        g.trading = online ? "009001" : "009002";
        g.pics.add(server.base() + "/files/none.png");
        GoodsApi.goods.put(g.id, g);
        if (online) {
            post("/orderOnLinePaymentMobileController/saveOrder.do", "buyerUserId", buyer.id + "", "sellerUserId", seller.id + "",
                    "goodsId", g.id + "", "pay", "1", "consignee", "李四", "phone", "13911112222", "consigneeAddress", "石家庄市长安区1号");
        } else {
            post("/orderOffLinePaymentMobileController/saveOrder.do", "userId", buyer.id + "", "goodsId", g.id + "", "pay", "2");
        }
        Order o = null;
        for (Order x : OrderApi.orders.values()) {
            o = x;
        }
        if (paid) {
            post(online ? "/orderOnLineShipMobileController/saveOrder.do" : "/orderOffLineDealMobileController/saveOrder.do",
                    "userId", buyer.id + "", "buyerUserId", buyer.id + "", "orderId", o.id + "", "price", "88");
        }
        return o;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static View row(Activity a, int listId, int i) {
        ListView lv = (ListView) a.findViewById(listId);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static int rows(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        return lv.getVisibility() == View.VISIBLE ? lv.getAdapter().getCount() : 0;
    }

    /** 点一个分页，等列表只剩 n 行、第一行是 title */
    private static void tab(Activity a, int tabId, int listId, String title) {
        if (((android.widget.RadioButton) a.findViewById(tabId)).isChecked()) {
            // 已选中的分页再点不会重新加载：先换到别的分页
            click(a, tabId == R.id.rb_all_sell_line ? R.id.rb_waitmoney_sell_line : R.id.rb_all_sell_line);
            settle();
        }
        click(a, tabId);
        await(() -> rows(a, listId) > 0 && text(row(a, listId, 0), listId == R.id.lv_jiaoyi_bought_online
                ? R.id.tv_bought_name : R.id.tv_name_sell_item).equals(title));
        settle();
    }

    private static Dialog dialogWith(int id) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** 卖出的：打开就是线上交易 */
    private static SellAct sell() {
        return start(SellAct.class, null);
    }

    private void approvedAudit() {
        SellerApi.Audit a = new SellerApi.Audit();
        a.realname = "王小明";
        a.status = SellerApi.AUDIT_PASS;
        SellerApi.audits.put(seller.id, a);
    }

    // ----------------------------------------------------------------

    @Test
    public void shipAnOnlineOrder() {
        Order o = order("九成新自行车", true, true);
        SellAct s = sell();
        await(() -> rows(s, R.id.lv_jiaoyi_line) == 1);
        tab(s, R.id.rb_waitdeal_sell_line, R.id.lv_jiaoyi_line, "九成新自行车");
        View r = row(s, R.id.lv_jiaoyi_line, 0);
        assertEquals("等待卖家发货", text(r, R.id.tv_status_sell_item));
        assertEquals("确认发货", text(r, R.id.tv_left_pic_sell_item));
        screenshot(s, "seller_waitship");
        r.findViewById(R.id.tv_left_pic_sell_item).performClick();
        AffrimCargoAct ship = follow(s, AffrimCargoAct.class);
        await(() -> text(ship.getWindow().getDecorView(), R.id.tv_name_line_details_affirm_cargo).equals("九成新自行车"));
        assertEquals("石家庄市长安区1号", text(ship.getWindow().getDecorView(), R.id.tv_adress_affirm_cargo));
        assertEquals("支付宝支付", text(ship.getWindow().getDecorView(), R.id.tv_wayaffirm_cargo));
        click(ship, R.id.tv_affirm_fh);
        assertEquals("请填写快递公司", toast());
        type(ship, R.id.et_compary_affirm_cargo, "shunfeng");
        type(ship, R.id.et_number_affirm_cargo, "SF1001");
        screenshot(ship, "seller_ship");
        click(ship, R.id.tv_affirm_fh);
        await(ship::isFinishing);
        assertEquals(OrderApi.ON_WAIT_RECEIVE, o.type);
        assertEquals("SF1001", o.expressNo);

        tab(s, R.id.rb_waitrecr_sell_line, R.id.lv_jiaoyi_line, "九成新自行车");
        assertEquals("查看物流", text(row(s, R.id.lv_jiaoyi_line, 0), R.id.tv_left_pic_sell_item));
        // 买家一侧：到了待收货
        login(buyer);
        BoughtActivity b = start(BoughtActivity.class, new Intent().putExtra("type", 0));
        tab(b, R.id.rb_waitreceiving_bought_online, R.id.lv_jiaoyi_bought_online, "九成新自行车");
        assertEquals("确认收货", text(row(b, R.id.lv_jiaoyi_bought_online, 0), R.id.tv_bought_btn_2));
    }

    @Test
    public void approveAndFinishRefunds() {
        // 未发货时买家申请退款：在退货分页同意
        Order a = order("台灯", true, true);
        post("/orderOnLineShipMobileController/cancelOrder.do", "buyerUserId", buyer.id + "", "orderId", a.id + "");
        SellAct s = sell();
        tab(s, R.id.rb_refund_sell_line, R.id.lv_jiaoyi_line, "台灯");
        View r = row(s, R.id.lv_jiaoyi_line, 0);
        assertEquals("确认退款", text(r, R.id.tv_left_pic_sell_item));
        r.findViewById(R.id.tv_left_pic_sell_item).performClick();
        await(() -> !OrderApi.RF_APPLY.equals(a.status));
        settle();
        tab(s, R.id.rb_refund_sell_line, R.id.lv_jiaoyi_line, "台灯");
        assertEquals(OrderApi.RF_UNSHIPPED_REFUNDED, a.status); // 平台已结算

        // 发货后买家申请退货：在订单详情里同意，买家寄回后确认退款
        Order b = order("电饭煲", true, true);
        b.express = "yuantong";
        b.expressNo = "YT1";
        b.to(OrderApi.ON_WAIT_RECEIVE, "");
        post("/orderOnLineShipMobileController/cancelOrder.do", "buyerUserId", buyer.id + "", "orderId", b.id + "");
        assertEquals(OrderApi.RF_RETURN_APPLY, b.status);
        tab(s, R.id.rb_refund_sell_line, R.id.lv_jiaoyi_line, "电饭煲");
        ListView lv = (ListView) s.findViewById(R.id.lv_jiaoyi_line);
        lv.performItemClick(row(s, R.id.lv_jiaoyi_line, 0), 0, 0);
        LineDetailsAct d = follow(s, LineDetailsAct.class);
        await(() -> text(d.getWindow().getDecorView(), R.id.tv_pay_line_details).equals("同意退款"));
        click(d, R.id.tv_pay_line_details);
        await(() -> OrderApi.RF_AGREED.equals(b.status));
        post("/orderOnLineRefundMobileController/returnOnLineGoods.do", "userId", buyer.id + "", "orderId", b.id + "",
                "sellerConsignee", "王五", "sellerConsigneeAddress", "石家庄", "sellerExpress", "yuantong", "sellerExpressNo", "YT2");
        LineDetailsAct d2 = start(LineDetailsAct.class, new Intent().putExtra("id", b.id));
        await(() -> text(d2.getWindow().getDecorView(), R.id.tv_take_line_details).equals("买家已寄回宝贝，等待您验收确认"));
        screenshot(d2, "seller_refund_details");
        click(d2, R.id.tv_pay_line_details);
        await(() -> !OrderApi.RF_SENT_BACK.equals(b.status));
        settle();
        tab(s, R.id.rb_refund_sell_line, R.id.lv_jiaoyi_line, "电饭煲");
        assertEquals(OrderApi.RF_RETURNED, b.status);
        assertEquals("交易失败", text(row(s, R.id.lv_jiaoyi_line, 0), R.id.tv_status_sell_item));

        // 没有这个订单：提示服务器的话，联系买家什么也不打开
        LineDetailsAct none = start(LineDetailsAct.class, new Intent().putExtra("id", Store.nextId()));
        await(() -> "没有这个订单".equals(toast()));
        click(none, R.id.tv_lx_line);
        assertTrue(Shadows.shadowOf(none).getNextStartedActivity() == null);
    }

    @Test
    public void closeUnpaidOrders() {
        Order o = order("茶杯", true, false);
        SellAct s = sell();
        tab(s, R.id.rb_waitmoney_sell_line, R.id.lv_jiaoyi_line, "茶杯");
        row(s, R.id.lv_jiaoyi_line, 0).findViewById(R.id.tv_status_pic_sell_item).performClick();
        Dialog dlg = dialogWith(R.id.dialog_confirm);
        assertEquals("是否确认关闭交易", text(dlg.getWindow().getDecorView(), R.id.dialog_message).trim());
        dlg.findViewById(R.id.dialog_confirm).performClick();
        await(() -> OrderApi.ON_CLOSED.equals(o.type));

        // 见面交易：待付款分页关闭
        Order m = order("花盆", false, false);
        click(s, R.id.rb_jianmian);
        settle();
        tab(s, R.id.rb_waitmoney_sell, R.id.lv_jiaoyi, "花盆");
        row(s, R.id.lv_jiaoyi, 0).findViewById(R.id.tv_status_pic_sell_item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> OrderApi.MEET_CLOSED.equals(m.type));
        screenshot(s, "seller_meet");
    }

    @Test
    public void onlinePayoutNeedsAuditAndAccount() {
        Order o = order("机械键盘", true, true);
        o.to(OrderApi.ON_RECEIVED, OrderApi.PAYOUT_CAN_APPLY);
        SellerApi.platformDelayMs = 60000;
        SellAct s = sell();
        tab(s, R.id.rb_waitreceipt_sell_line, R.id.lv_jiaoyi_line, "机械键盘");
        View r = row(s, R.id.lv_jiaoyi_line, 0);
        assertEquals("申请收款", text(r, R.id.tv_left_pic_sell_item));
        // 没有提交身份审核：去提交
        r.findViewById(R.id.tv_left_pic_sell_item).performClick();
        await(() -> Shadows.shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(SubmitAuditAct.class.getName(), Shadows.shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // 审核通过、没有绑定账户：去绑定
        approvedAudit();
        r.findViewById(R.id.tv_left_pic_sell_item).performClick();
        Dialog dlg = dialogWith(R.id.dialog_confirm);
        assertEquals("您还未进行账户绑定，不可进行退款", text(dlg.getWindow().getDecorView(), R.id.dialog_message).trim());
        dlg.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(AccountManagementAct.class.getName(), Shadows.shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals(OrderApi.PAYOUT_CAN_APPLY, o.status);
        // 绑定后申请
        post("/alipayMobileController/saveAlipayInfo.do", "userId", seller.id + "", "acccountname", "王小明",
                "accountNo", "wang@example.com", "isDefault", "1");
        r.findViewById(R.id.tv_left_pic_sell_item).performClick();
        Dialog get = dialogWith(R.id.dialog_confirm_get_item);
        assertEquals("支付宝", text(get.getWindow().getDecorView(), R.id.dialog_message_way_get_item));
        assertEquals("wang@example.com", text(get.getWindow().getDecorView(), R.id.dialog_message_numbers_get_item));
        View heading = ((android.view.ViewGroup) get.findViewById(R.id.dialog_message_way_get_item).getParent().getParent()).getChildAt(0);
        assertEquals("款项将转入以下账户", ((TextView) heading).getText().toString());
        get.findViewById(R.id.dialog_confirm_get_item).performClick();
        await(() -> OrderApi.PAYOUT_AUDIT.equals(o.status));
        await(() -> text(row(s, R.id.lv_jiaoyi_line, 0), R.id.tv_left_pic_sell_item).equals("收款审核中"));
        // 平台打款后在已收款分页
        SellerApi.platformDelayMs = 0;
        tab(s, R.id.rb_moneyreceipt_sell_line, R.id.lv_jiaoyi_line, "机械键盘");
        assertEquals("收款金额：88元", text(row(s, R.id.lv_jiaoyi_line, 0), R.id.tv_left_pic_sell_item));
        assertEquals(OrderApi.ON_PAID_OUT, o.type);
        assertEquals(OrderApi.PAYOUT_DONE, o.status);
    }

    // ----------------------------------------------------------------

    @Test
    public void meetPayoutFromDetails() {
        Order m = order("旧相机", false, true);
        post("/orderOffLinePayeeMobileController/saveOrder.do", "userId", buyer.id + "", "orderId", m.id + "");
        assertEquals(OrderApi.MEET_DONE, m.type);
        approvedAudit();
        post("/creditCardInfoMobileController/saveCreditCardInfo.do", "userId", seller.id + "", "cardNo", "6222020200112233445",
                "cardownername", "王小明", "bankname", "工商银行", "createcardbank", "石家庄长安支行", "isDefault", "1");
        SellerApi.platformDelayMs = 60000;
        SellAct s = sell();
        click(s, R.id.rb_jianmian);
        settle();
        tab(s, R.id.rb_waitreceipt_sell, R.id.lv_jiaoyi, "旧相机");
        ListView lv = (ListView) s.findViewById(R.id.lv_jiaoyi);
        lv.performItemClick(row(s, R.id.lv_jiaoyi, 0), 0, 0);
        MeetDetailsAct d = follow(s, MeetDetailsAct.class);
        await(() -> text(d.getWindow().getDecorView(), R.id.tv_pay_meet_details).equals("申请收款"));
        click(d, R.id.tv_pay_meet_details);
        Dialog get = dialogWith(R.id.dialog_confirm_get_item);
        assertEquals("银行卡", text(get.getWindow().getDecorView(), R.id.dialog_message_way_get_item));
        get.findViewById(R.id.dialog_confirm_get_item).performClick();
        await(() -> text(d.getWindow().getDecorView(), R.id.tv_pay_meet_details).equals("收款审核中"));
        assertEquals(OrderApi.PAYOUT_AUDIT, m.status);
        screenshot(d, "seller_meet_details");
    }

    // ----------------------------------------------------------------

    @Test
    public void bindEditDefaultAndUnbindAccounts() {
        AccountManagementAct acc = start(AccountManagementAct.class, null);
        await(() -> text(acc.getWindow().getDecorView(), R.id.tv_mzfb_mangement).equals("支付宝绑定"));
        click(acc, R.id.rl_zhifubao_management);
        ZhiFuBaoAct z = follow(acc, ZhiFuBaoAct.class);
        type(z, R.id.et_name_zfb, "王小明");
        click(z, R.id.title_right);
        assertEquals("请输入支付宝账号", toast());
        type(z, R.id.et_khh_zfb, "wang@example.com");
        click(z, R.id.title_right);
        await(z::isFinishing);

        AccountManagementAct acc2 = start(AccountManagementAct.class, null);
        await(() -> text(acc2.getWindow().getDecorView(), R.id.tv_mzfb_mangement).equals("支付宝设置"));
        assertEquals(View.VISIBLE, acc2.findViewById(R.id.tv_isdefault_mangerment).getVisibility());
        click(acc2, R.id.rl_bank_management);
        BankAct bank = follow(acc2, BankAct.class);
        type(bank, R.id.et_bankname_bank, "工商银行");
        type(bank, R.id.et_khh_bank, "石家庄长安支行");
        type(bank, R.id.et_number_bank, "6222020200112233445");
        type(bank, R.id.et_name_bank, "王小明");
        click(bank, R.id.title_right);
        await(bank::isFinishing);
        SellerApi.Accounts a = SellerApi.accounts.get(seller.id);
        assertEquals(SellerApi.CARD, a.payway); // 第二个账户绑定时设为默认

        // 修改支付宝：账号改空被拒，改好后保存
        AccountManagementAct acc3 = start(AccountManagementAct.class, null);
        await(() -> acc3.findViewById(R.id.tv_isdefault_bank_mangerment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, acc3.findViewById(R.id.tv_isdefault_mangerment).getVisibility());
        screenshot(acc3, "seller_accounts");
        click(acc3, R.id.rl_zhifubao_management);
        ZhiFuBaoAct z2 = follow(acc3, ZhiFuBaoAct.class);
        await(() -> text(z2.getWindow().getDecorView(), R.id.et_khh_zfb).equals("wang@example.com"));
        type(z2, R.id.et_khh_zfb, "");
        click(z2, R.id.title_right);
        await(() -> "请输入支付宝账号".equals(toast()));
        assertEquals("wang@example.com", a.accountNo);
        type(z2, R.id.et_khh_zfb, "13912345678");
        click(z2, R.id.im_ok_zfb); // 设为默认
        click(z2, R.id.title_right);
        await(z2::isFinishing);
        assertEquals("13912345678", a.accountNo);
        assertEquals(SellerApi.ALIPAY, a.payway);

        // 只改银行卡的开户行，默认开关照读到的显示为关：默认仍是支付宝
        BankAct bank3 = start(BankAct.class, new Intent().putExtra("creditcard", 1));
        await(() -> text(bank3.getWindow().getDecorView(), R.id.et_number_bank).equals("6222020200112233445"));
        settle();
        type(bank3, R.id.et_khh_bank, "石家庄桥西支行");
        click(bank3, R.id.title_right);
        await(bank3::isFinishing);
        assertEquals("石家庄桥西支行", a.createcardbank);
        assertEquals(SellerApi.ALIPAY, a.payway);

        // 解绑支付宝：默认换成银行卡；再解绑银行卡：没有账户
        ZhiFuBaoAct z3 = start(ZhiFuBaoAct.class, new Intent().putExtra("alipay", 1));
        await(() -> text(z3.getWindow().getDecorView(), R.id.et_khh_zfb).equals("13912345678"));
        click(z3, R.id.tv_remove_zhifubao);
        await(z3::isFinishing);
        assertEquals(SellerApi.CARD, a.payway);
        BankAct bank2 = start(BankAct.class, new Intent().putExtra("creditcard", 1));
        await(() -> text(bank2.getWindow().getDecorView(), R.id.et_number_bank).equals("6222020200112233445"));
        click(bank2, R.id.tv_remove_bank);
        await(bank2::isFinishing);
        assertEquals("", a.payway);
        assertTrue(post("/clientUserMobileController/loadPayStyle.do", "id", seller.id + "").contains("\"payway\":\"\""));
    }

    // ----------------------------------------------------------------

    @Test
    public void submitAuditWithTwoIdPhotos() throws Exception {
        SellerApi.platformDelayMs = 60000;
        SubmitAuditAct s = start(SubmitAuditAct.class, null);
        click(s, R.id.tv_tj_submit_audit);
        assertEquals("请填写您的真实姓名", toast());
        type(s, R.id.et_name_submit, "王小明");
        type(s, R.id.et_phone_submit, "13900000001");
        click(s, R.id.tv_tj_submit_audit);
        assertEquals("请上传身份证照片", toast());
        pickPhoto(s, R.id.iv_back_pic_submit, Color.BLUE);
        await(() -> Store.attachments.size() == 1);
        pickPhoto(s, R.id.iv_front_pic_submit, Color.GREEN);
        await(() -> Store.attachments.size() == 2);
        settle();
        screenshot(s, "seller_audit");
        click(s, R.id.tv_tj_submit_audit);
        await(s::isFinishing);
        assertEquals(SellerApi.AUDIT_WAIT, SellerApi.audits.get(seller.id).status);
        assertTrue(post("/clientUserMobileController/loadAuditInfo.do", "id", seller.id + "").contains("\"object\":\"013002\""));
        SellerApi.platformDelayMs = 0;
        assertTrue(post("/clientUserMobileController/loadAuditInfo.do", "id", seller.id + "").contains("\"object\":\"013003\""));
    }

    /** 点一张身份证图片，选图页返回一张图片 */
    private static void pickPhoto(SubmitAuditAct s, int id, int color) throws Exception {
        click(s, id);
        ShadowActivity.IntentForResult f = Shadows.shadowOf(s).getNextStartedActivityForResult();
        File png = File.createTempFile("idpic", ".png");
        Bitmap b = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        FileOutputStream out = new FileOutputStream(png);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Shadows.shadowOf(s).receiveResult(f.intent, SelectPicPopupWindow.RESULT_PICTURE, new Intent().setData(Uri.fromFile(png)));
    }

    // ---------------------------------------------------------------- 规则

}
