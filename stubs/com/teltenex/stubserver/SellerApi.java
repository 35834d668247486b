// 替身：本文件属于 app 后台服务器的替身，Seller 部分的接口：卖家的在线/见面订单、发货、同意退款和确认退款、申请收款，
// 收款账户（支付宝、银行卡、默认账户），身份审核，以及平台一侧的处理（审核身份、打款、退款结算）。
package com.teltenex.stubserver;

import com.teltenex.stubserver.OrderApi.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static com.teltenex.stubserver.OrderApi.*;
import static com.teltenex.stubserver.StubServer.fail;
import static com.teltenex.stubserver.StubServer.ok;
import static com.teltenex.stubserver.StubServer.page;

/**
 * 卖家一侧的订单接口（订单表在 OrderApi）、收款账户、身份审核。
 * 平台的处理：提交的身份审核、申请的收款、同意后的退款，等 platformDelayMs 后由平台处理：
 * 身份审核在两张身份证照片是两张不同的图片、真实姓名至少 2 个字时通过，否则驳回；
 * 收款打到卖家当时的默认账户（已没有绑定账户时驳回）；退款结算为退款成功。
 */
public class SellerApi {

    /** 平台处理的等待时间（毫秒），设置 icdms.platformDelay，默认 10 秒；测试可以改 */
    public static volatile long platformDelayMs = Long.getLong("icdms.platformDelay", 10000L);

    /** 收款方式：支付宝、银行卡 */
    public static final String ALIPAY = "008001", CARD = "008002";
    /** 身份审核：未提交、等待审核、通过、驳回 */
    public static final String AUDIT_NONE = "013001", AUDIT_WAIT = "013002", AUDIT_PASS = "013003", AUDIT_REJECT = "013004";

    /** 一个用户的收款账户 */
    public static class Accounts {
        public int alipayId;
        public String acccountname = "", accountNo = "";
        public int cardId;
        public String bankname = "", createcardbank = "", cardNo = "", cardownername = "";
        /** 默认收款方式 ALIPAY / CARD，都没绑定时 "" */
        public String payway = "";
    }

    /** 一份身份审核资料 */
    public static class Audit {
        public String realname, phoneNo;
        public long idPic1, idPic2;
        public String status = AUDIT_WAIT;
        public long time = System.currentTimeMillis();
    }

    /** 用户 id → 收款账户 */
    public static final Map<Long, Accounts> accounts = Store.track(new LinkedHashMap<Long, Accounts>());
    /** 用户 id → 身份审核 */
    public static final Map<Long, Audit> audits = Store.track(new LinkedHashMap<Long, Audit>());

    private static ScheduledExecutorService platform;

    static void register(StubServer s) {
        // 在线订单
        s.on("/orderOnLineMobileController/loadOrder.do", r -> list(r, true));
        s.on("/orderOnLinePaymentMobileController/loadSellerOrder.do", r -> list(r, true, ON_WAIT_PAY));
        s.on("/orderOnLineShipMobileController/loadSellerOrder.do", r -> list(r, true, ON_WAIT_SHIP));
        s.on("/orderOnLineReceiptMobileController/loadSellerOrder.do", r -> list(r, true, ON_WAIT_RECEIVE));
        s.on("/orderOnLinePayeeMobileController/loadSellerOrder.do", r -> list(r, true, ON_RECEIVED));
        s.on("/orderOnLineFinishMobileController/loadSellerOrder.do", r -> list(r, true, ON_PAID_OUT));
        s.on("/orderOnLineRefundMobileController/loadSellerOrder.do", r -> list(r, true, ON_REFUND));
        s.on("/orderOnLineReceiptMobileController/saveOrder.do", SellerApi::ship);
        s.on("/orderOnLineRefundMobileController/permitOnLineRefund.do", SellerApi::permitRefund);
        s.on("/orderOnLineRefundMobileController/orderOnLineRefundEnd.do", SellerApi::refundEnd);
        s.on("/orderOnLinePayeeMobileController/updateOrder.do", r -> payout(r, true));
        // 见面订单
        s.on("/orderOffLineMobileController/loadSellerOrder.do", r -> list(r, false));
        s.on("/orderOffLinePaymentMobileController/loadSellerOrder.do", r -> list(r, false, MEET_WAIT_PAY));
        s.on("/orderOffLineDealMobileController/loadSellerOrder.do", r -> list(r, false, MEET_WAIT_DEAL));
        s.on("/orderOffLinePayeeMobileController/loadSellerOrder.do", r -> list(r, false, MEET_DONE));
        s.on("/orderOffLineFinishMobileController/loadSellerOrder.do", r -> list(r, false, MEET_PAID_OUT));
        s.on("/orderOffLinePayeeMobileController/updateOrder.do", r -> payout(r, false));
        // 收款账户
        s.on("/clientUserMobileController/loadPayStyle.do", SellerApi::payStyle);
        s.on("/alipayMobileController/loadAlipayInfo.do", SellerApi::loadAlipay);
        s.on("/alipayMobileController/saveAlipayInfo.do", r -> saveAlipay(r, false));
        s.on("/alipayMobileController/updateAlipayInfo.do", r -> saveAlipay(r, true));
        s.on("/alipayMobileController/deleteAlipayInfo.do", SellerApi::deleteAlipay);
        s.on("/creditCardInfoMobileController/loadCreditCardInfo.do", SellerApi::loadCard);
        s.on("/creditCardInfoMobileController/saveCreditCardInfo.do", r -> saveCard(r, false));
        s.on("/creditCardInfoMobileController/updateCreditCardInfo.do", r -> saveCard(r, true));
        s.on("/creditCardInfoMobileController/deleteCreditCardInfo.do", SellerApi::deleteCard);
        // 身份审核
        s.on("/clientUserMobileController/clientUserAudits.do", SellerApi::submitAudit);
        s.on("/clientUserMobileController/loadAuditInfo.do", SellerApi::auditInfo);
        synchronized (SellerApi.class) {
            if (platform == null) {
                platform = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "stub-platform");
                    t.setDaemon(true);
                    return t;
                });
                platform.scheduleWithFixedDelay(SellerApi::settle, 1, 1, TimeUnit.SECONDS);
            }
        }
    }

    // ---------- 平台的处理 ----------

    /** 等够 platformDelayMs 的身份审核、收款申请、退款结算由平台处理 */
    static synchronized void settle() {
        try {
            long now = System.currentTimeMillis();
            for (Audit a : audits.values()) {
                if (AUDIT_WAIT.equals(a.status) && now - a.time >= platformDelayMs) {
                    a.status = a.realname.length() >= 2 && !Arrays.equals(picture(a.idPic1), picture(a.idPic2))
                            ? AUDIT_PASS : AUDIT_REJECT;
                }
            }
            for (Order o : new ArrayList<Order>(orders.values())) {
                if (now - o.stepTime < platformDelayMs) {
                    continue;
                }
                if (PAYOUT_AUDIT.equals(o.status)) {
                    boolean bound = !accountsOf(o.sellerId).payway.isEmpty();
                    o.to(bound ? (o.online ? ON_PAID_OUT : MEET_PAID_OUT) : o.type, bound ? PAYOUT_DONE : PAYOUT_REJECT);
                } else if (ON_REFUND.equals(o.type) && RF_UNSHIPPED_DONE.equals(o.status)) {
                    o.to(ON_REFUND, RF_UNSHIPPED_REFUNDED);
                } else if (ON_REFUND.equals(o.type) && RF_DONE.equals(o.status)) {
                    o.to(ON_REFUND, RF_RETURNED);
                } else if (MEET_REFUND.equals(o.type) && MEET_REFUNDING.equals(o.status)) {
                    o.to(MEET_REFUND, MEET_REFUNDED);
                }
            }
        } catch (ConcurrentModificationException e) {
            // 表正被接口改动，下一轮再处理
        }
    }

    /** 上传的图片内容；没有时为空 */
    private static byte[] picture(long attachmentId) {
        String url = Store.attachments.get(attachmentId);
        byte[] data = url == null ? null : Store.files.get(url.substring(url.lastIndexOf('/') + 1));
        return data == null ? new byte[0] : data;
    }

    // ---------- 卖家的订单 ----------

    /** 卖家的订单，最新的在前；types 为空时是全部 */
    static Object list(Req r, boolean online, String... types) {
        settle();
        long userId = r.id("userId");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Order o : orders.values()) {
            if (o.sellerId == userId && o.online == online && (types.length == 0 || Arrays.asList(types).contains(o.type))) {
                out.add(0, item(o));
            }
        }
        return ok(page(out, r));
    }

    /** 卖家的订单：要存在、类别对、属于 userId */
    private static Order mine(Req r, long userId, boolean online) {
        settle();
        Order o = orders.get(r.id("orderId"));
        return o == null || o.online != online || o.sellerId != userId || userId == 0 ? null : o;
    }

    /** 发货：卖家 id 放在 buyerUserId 里发来，快递公司和单号都要有 */
    static Object ship(Req r) {
        Order o = mine(r, r.id("buyerUserId"), true);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!ON_WAIT_SHIP.equals(o.type)) {
            return fail("该订单不是待发货状态");
        }
        String express = r.p("express", "").trim(), expressNo = r.p("expressNo", "").trim();
        if (express.isEmpty() || expressNo.isEmpty()) {
            return fail("请填写快递公司和快递单号");
        }
        o.express = express;
        o.expressNo = expressNo;
        o.to(ON_WAIT_RECEIVE, "");
        return ok(null, "发货成功");
    }

    /** 同意退款：未发货的直接退款（待平台结算），已发货的同意退货，等买家寄回 */
    static Object permitRefund(Req r) {
        Order o = mine(r, r.id("userId"), true);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (ON_REFUND.equals(o.type) && RF_APPLY.equals(o.status)) {
            o.to(ON_REFUND, RF_UNSHIPPED_DONE);
            return ok(null, "已同意退款，平台正在进行退款结算");
        }
        if (ON_REFUND.equals(o.type) && RF_RETURN_APPLY.equals(o.status)) {
            o.to(ON_REFUND, RF_AGREED);
            return ok(null, "已同意退款，等待买家寄回宝贝");
        }
        return fail("该订单没有待处理的退款申请");
    }

    /** 收到买家寄回的宝贝后确认退款（待平台结算） */
    static Object refundEnd(Req r) {
        Order o = mine(r, r.id("userId"), true);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!ON_REFUND.equals(o.type) || !RF_SENT_BACK.equals(o.status)) {
            return fail("买家还未寄回宝贝");
        }
        o.to(ON_REFUND, RF_DONE);
        return ok(null, "已确认退款，平台正在进行退款结算");
    }

    /** 申请收款：买家确认收货（交易）后；要通过身份审核、绑定收款账户 */
    static Object payout(Req r, boolean online) {
        long userId = r.id("userId");
        Order o = mine(r, userId, online);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!(online ? ON_RECEIVED : MEET_DONE).equals(o.type)
                || !(PAYOUT_CAN_APPLY.equals(o.status) || PAYOUT_REJECT.equals(o.status))) {
            return fail("该订单现在不能申请收款");
        }
        String audit = auditOf(userId);
        if (!AUDIT_PASS.equals(audit)) {
            return fail(AUDIT_WAIT.equals(audit) ? "身份审核中，通过后才能申请收款" : "请先提交身份审核资料，通过后才能申请收款");
        }
        if (accountsOf(userId).payway.isEmpty()) {
            return fail("您还未绑定收款账户");
        }
        o.to(o.type, PAYOUT_AUDIT);
        return ok(null, "申请收款已提交，等待平台审核");
    }

    // ---------- 收款账户 ----------

    static Accounts accountsOf(long userId) {
        Accounts a = accounts.get(userId);
        if (a == null) {
            a = new Accounts();
            accounts.put(userId, a);
        }
        return a;
    }

    /** 绑定情况：id */
    static Object payStyle(Req r) {
        if (Store.user(r.id("id")) == null) {
            return fail("请先登录");
        }
        Accounts a = accountsOf(r.id("id"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("alipay", a.alipayId == 0 ? 0 : 1);
        m.put("creditcard", a.cardId == 0 ? 0 : 1);
        m.put("payway", a.payway);
        m.put("alipayNo", a.accountNo);
        m.put("creditNo", a.cardNo);
        return ok(m);
    }

    /** 改默认：isDefault 为 1 时设为 way；为 0 时如果另一个账户绑定着就把默认让给它 */
    private static void setDefault(Accounts a, String way, int isDefault) {
        String other = ALIPAY.equals(way) ? CARD : ALIPAY;
        boolean otherBound = (ALIPAY.equals(other) ? a.alipayId : a.cardId) != 0;
        if (isDefault == 1 || !otherBound) {
            a.payway = way;
        } else if (way.equals(a.payway)) {
            a.payway = other;
        }
    }

    /** 解绑后：默认的被解绑时，默认换成另一个（没有时为 ""） */
    private static void unbound(Accounts a, String way) {
        if (way.equals(a.payway)) {
            a.payway = ALIPAY.equals(way) ? (a.cardId != 0 ? CARD : "") : (a.alipayId != 0 ? ALIPAY : "");
        }
    }

    static Object loadAlipay(Req r) {
        Accounts a = accountsOf(r.id("userId"));
        if (a.alipayId == 0) {
            return fail("您还未绑定支付宝");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", a.alipayId);
        m.put("acccountname", a.acccountname);
        m.put("accountNo", a.accountNo);
        m.put("isDefault", ALIPAY.equals(a.payway) ? 1 : 0);
        return ok(m);
    }

    /** 绑定或修改支付宝：userId、acccountname、accountNo、isDefault（修改时还有 id） */
    static Object saveAlipay(Req r, boolean update) {
        if (Store.user(r.id("userId")) == null) {
            return fail("请先登录");
        }
        Accounts a = accountsOf(r.id("userId"));
        if (update ? a.alipayId == 0 || a.alipayId != r.id("id") : a.alipayId != 0) {
            return fail(update ? "没有这个支付宝账户" : "您已绑定支付宝，请在支付宝设置中修改");
        }
        String name = r.p("acccountname", "").trim(), no = r.p("accountNo", "").trim();
        if (name.isEmpty()) {
            return fail("请输入真实姓名");
        }
        if (no.isEmpty()) {
            return fail("请输入支付宝账号");
        }
        if (!update) {
            a.alipayId = (int) Store.nextId();
        }
        a.acccountname = name;
        a.accountNo = no;
        setDefault(a, ALIPAY, r.i("isDefault", 1));
        return ok(null, update ? "修改成功" : "绑定成功");
    }

    static Object deleteAlipay(Req r) {
        Accounts a = accountsOf(r.id("userId"));
        if (a.alipayId == 0 || a.alipayId != r.id("id")) {
            return fail("没有这个支付宝账户");
        }
        a.alipayId = 0;
        a.acccountname = "";
        a.accountNo = "";
        unbound(a, ALIPAY);
        return ok(null, "已解除绑定");
    }

    static Object loadCard(Req r) {
        Accounts a = accountsOf(r.id("userId"));
        if (a.cardId == 0) {
            return fail("您还未绑定银行卡");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", a.cardId);
        m.put("bankname", a.bankname);
        m.put("createcardbank", a.createcardbank);
        m.put("cardNo", a.cardNo);
        m.put("cardownername", a.cardownername);
        m.put("isDefault", CARD.equals(a.payway) ? 1 : 0);
        return ok(m);
    }

    /** 绑定或修改银行卡：userId、cardNo、cardownername、bankname、createcardbank、isDefault（修改时还有 id） */
    static Object saveCard(Req r, boolean update) {
        if (Store.user(r.id("userId")) == null) {
            return fail("请先登录");
        }
        Accounts a = accountsOf(r.id("userId"));
        if (update ? a.cardId == 0 || a.cardId != r.id("id") : a.cardId != 0) {
            return fail(update ? "没有这张银行卡" : "您已绑定银行卡，请在银行卡设置中修改");
        }
        String bank = r.p("bankname", "").trim(), branch = r.p("createcardbank", "").trim();
        String no = r.p("cardNo", "").replace(" ", ""), owner = r.p("cardownername", "").trim();
        if (bank.isEmpty() || branch.isEmpty() || owner.isEmpty()) {
            return fail("请填写银行名称、开户支行和持卡人");
        }
        if (!no.matches("\\d{12,19}")) {
            return fail("请输入正确的银行卡号");
        }
        if (!update) {
            a.cardId = (int) Store.nextId();
        }
        a.bankname = bank;
        a.createcardbank = branch;
        a.cardNo = no;
        a.cardownername = owner;
        setDefault(a, CARD, r.i("isDefault", 1));
        return ok(null, update ? "修改成功" : "绑定成功");
    }

    static Object deleteCard(Req r) {
        Accounts a = accountsOf(r.id("userId"));
        if (a.cardId == 0 || a.cardId != r.id("id")) {
            return fail("没有这张银行卡");
        }
        a.cardId = 0;
        a.bankname = a.createcardbank = a.cardNo = a.cardownername = "";
        unbound(a, CARD);
        return ok(null, "已解除绑定");
    }

    // ---------- 身份审核 ----------

    static String auditOf(long userId) {
        settle();
        Audit a = audits.get(userId);
        return a == null ? AUDIT_NONE : a.status;
    }

    /** 审核状态：id；object 是状态码字符串 */
    static Object auditInfo(Req r) {
        if (Store.user(r.id("id")) == null) {
            return fail("请先登录");
        }
        return ok(auditOf(r.id("id")));
    }

    /** 提交审核资料：id、realname、phoneNo、idPic1（正面）、idPic2（反面）；未提交或被驳回时才能提交 */
    static Object submitAudit(Req r) {
        long userId = r.id("id");
        if (Store.user(userId) == null) {
            return fail("请先登录");
        }
        String status = auditOf(userId);
        if (AUDIT_WAIT.equals(status) || AUDIT_PASS.equals(status)) {
            return fail(AUDIT_PASS.equals(status) ? "您已通过身份审核" : "审核资料已提交，请耐心等待");
        }
        Audit a = new Audit();
        a.realname = r.p("realname", "").trim();
        a.phoneNo = r.p("phoneNo", "").trim();
        a.idPic1 = r.id("idPic1");
        a.idPic2 = r.id("idPic2");
        if (a.realname.isEmpty() || !a.phoneNo.matches("1[3-9]\\d{9}")) {
            return fail("请填写真实姓名和正确的手机号");
        }
        if (!Store.attachments.containsKey(a.idPic1) || !Store.attachments.containsKey(a.idPic2)) {
            return fail("请上传身份证正反面照片");
        }
        audits.put(userId, a);
        return ok(null, "审核资料已提交，请耐心等待审核");
    }
}
