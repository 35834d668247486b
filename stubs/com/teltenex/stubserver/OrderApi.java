// 替身：本文件属于 app 后台服务器的替身，订单部分的接口：下单、买家的在线/见面订单、付款（计费的替身：总是未付款）、退款、收货、评价。
package com.teltenex.stubserver;

import com.teltenex.stubserver.GoodsApi.Goods;
import com.teltenex.stubserver.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.teltenex.stubserver.StubServer.fail;
import static com.teltenex.stubserver.StubServer.ok;
import static com.teltenex.stubserver.StubServer.page;

/** 订单表、评价表和买家一侧的订单接口（卖家一侧在 SellerApi，用同一张订单表） */
public class OrderApi {

    /**
     * 两个付款接口代表计费：平时总是回复未付款，订单留在待付款。
     * 只有测试代码把它设为 true 时付款才成功；任何启动参数、设置都不会改它。
     */
    public static boolean paymentEnabled;

    /** 在线订单阶段 type */
    public static final String ON_WAIT_PAY = "016001", ON_WAIT_SHIP = "016002", ON_WAIT_RECEIVE = "016003",
            ON_PAID_OUT = "016004", ON_RECEIVED = "016005", ON_CLOSED = "016006", ON_REFUND = "016007";
    /** 在线退款 status（type 为 016007 时）：未发货申请、同意退货、已寄回、驳回、已退货退款待结算、已发货申请、退货退款成功、未发货退款待结算、未发货退款成功 */
    public static final String RF_APPLY = "020001", RF_AGREED = "020002", RF_SENT_BACK = "020003", RF_REJECT = "020004",
            RF_DONE = "020005", RF_RETURN_APPLY = "020006", RF_RETURNED = "020007", RF_UNSHIPPED_DONE = "020008",
            RF_UNSHIPPED_REFUNDED = "020009";
    /** 见面订单阶段 type：待付款、待交易、已收款、交易完成（卖家可申请收款）、关闭、退款 */
    public static final String MEET_WAIT_PAY = "017001", MEET_WAIT_DEAL = "017002", MEET_PAID_OUT = "017003",
            MEET_DONE = "017004", MEET_CLOSED = "017005", MEET_REFUND = "017006";
    /** 见面退款 status：退款中、退款成功、退款失败 */
    public static final String MEET_REFUNDING = "024001", MEET_REFUNDED = "024002", MEET_REFUND_FAILED = "024003";
    /** 收款 status（在线 016005、见面 017004 时）：审核中、已收款、驳回、可申请收款 */
    public static final String PAYOUT_AUDIT = "022001", PAYOUT_DONE = "022002", PAYOUT_REJECT = "022003",
            PAYOUT_CAN_APPLY = "022004";

    /** 撤销退款时，订单创建超过这么久，货款直接打给卖家 */
    static final long WITHDRAW_LIMIT = 15L * 24 * 3600 * 1000;
    static final String OVER_15_DAYS = "订单创建已超过15天,直接取消会默认打款给卖家";

    /** 一个订单；商品标题、价格、图片是下单时的快照 */
    public static class Order {
        public long id;
        public String orderNo;
        /** true 在线（包邮）订单，false 见面交易订单 */
        public boolean online;
        public long goodsId, buyerId, sellerId;
        public String title, price, picPath;
        /** 支付方式：1 支付宝，2 微钱包 */
        public int pay;
        /** 收货人（在线订单） */
        public String consignee = "", phone = "", consigneeAddress = "";
        /** 阶段和状态，见上面的常量；status 没有时为 "" */
        public String type, status = "";
        /** 申请退款前的阶段，撤销申请时回到它 */
        public String refundFrom = "";
        /** 卖家发货的快递公司、单号 */
        public String express = "", expressNo = "";
        /** 买家退货寄回卖家的信息 */
        public String sellerConsignee = "", sellerPhone = "", sellerConsigneeAddress = "", sellerExpress = "", sellerExpressNo = "";
        /** 买家是否评价过 */
        public boolean comment;
        public long createTime = System.currentTimeMillis();
        /** 进入当前阶段/状态的时间，倒计时从它算 */
        public long stepTime = createTime;

        /** 改阶段和状态 */
        public void to(String type, String status) {
            this.type = type;
            this.status = status;
            this.stepTime = System.currentTimeMillis();
        }
    }

    /** 一条评价：买家评价卖家 */
    public static class Comment {
        public long id, orderId, buyerId, sellerId;
        /** 星数 1..5 */
        public int level;
        public String content;
        public long createTime = System.currentTimeMillis();
    }

    /** 订单表：id → 订单 */
    public static final Map<Long, Order> orders = Store.track(new LinkedHashMap<Long, Order>());
    /** 评价表，按时间先后 */
    public static final List<Comment> comments = Store.track(new ArrayList<Comment>());

    static void register(StubServer s) {
        // 在线订单
        s.on("/orderOnLinePaymentMobileController/saveOrder.do", OrderApi::saveOnline);
        s.on("/orderOnLinePaymentMobileController/cancelOrder.do", r -> close(r, r.id("buyerUserId"), true));
        s.on("/orderOnLineShipMobileController/saveOrder.do", r -> pay(r, true));
        s.on("/orderOnLineShipMobileController/cancelOrder.do", OrderApi::refundOnline);
        s.on("/orderOnLinePayeeMobileController/saveOrder.do", OrderApi::confirmReceipt);
        s.on("/orderOnLineRefundMobileController/cancelOrderClosed.do", OrderApi::withdrawRefund);
        s.on("/orderOnLineRefundMobileController/returnOnLineGoods.do", OrderApi::returnGoods);
        s.on("/orderOnLineMobileController/loadBuyerOrder.do", r -> buyerList(r, true));
        s.on("/orderOnLinePaymentMobileController/loadBuyerOrder.do", r -> buyerList(r, true, ON_WAIT_PAY));
        s.on("/orderOnLineShipMobileController/loadBuyerOrder.do", r -> buyerList(r, true, ON_WAIT_SHIP));
        s.on("/orderOnLineReceiptMobileController/loadBuyerOrder.do", r -> buyerList(r, true, ON_WAIT_RECEIVE));
        s.on("/orderOnLineFinishMobileController/loadBuyerOrder.do", r -> buyerList(r, true, ON_RECEIVED, ON_PAID_OUT));
        s.on("/orderOnLineRefundMobileController/loadBuyerOrder.do", r -> buyerList(r, true, ON_REFUND));
        s.on("/orderInfoMobileController/searchOrderOnLineInfo.do", r -> details(r, true));
        // 见面订单
        s.on("/orderOffLinePaymentMobileController/saveOrder.do", OrderApi::saveMeet);
        s.on("/orderOffLinePaymentMobileController/cancelOrder.do", r -> close(r, r.id("userId"), false));
        s.on("/orderOffLineDealMobileController/saveOrder.do", r -> pay(r, false));
        s.on("/orderOffLineRefundMobileController/cancelOrder.do", OrderApi::refundMeet);
        s.on("/orderOffLinePayeeMobileController/saveOrder.do", OrderApi::confirmDeal);
        s.on("/orderOffLineMobileController/loadBuyerOrder.do", r -> buyerList(r, false));
        s.on("/orderOffLinePaymentMobileController/loadBuyerOrder.do", r -> buyerList(r, false, MEET_WAIT_PAY));
        s.on("/orderOffLineDealMobileController/loadBuyerOrder.do", r -> buyerList(r, false, MEET_WAIT_DEAL));
        s.on("/orderOffLineRefundMobileController/loadBuyerOrder.do", r -> buyerList(r, false, MEET_REFUND));
        s.on("/orderInfoMobileController/searchOrderOffLineInfo.do", r -> details(r, false));
        // 评价
        s.on("/clientUserCommentMobileController/insertClientUserComment.do", OrderApi::addComment);
        s.on("/clientUserCommentMobileController/getClientUserComment.do", OrderApi::listComments);
    }

    // ---------- 下单 ----------

    /** 新订单：商品要在售、不能买自己的 */
    private static Object newOrder(long buyerId, long goodsId, int pay, boolean online) {
        Goods g = GoodsApi.goods.get(goodsId);
        if (Store.user(buyerId) == null) {
            return "请先登录";
        }
        if (g == null || !GoodsApi.ON_SALE.equals(g.status)) {
            return "该宝贝已下架";
        }
        if (g.userId == buyerId) {
            return "不能购买自己发布的宝贝";
        }
        if (pay != 1 && pay != 2) {
            return "请选择支付方式";
        }
        Order o = new Order();
        o.id = Store.nextId();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createTime)) + o.id;
        o.online = online;
        o.goodsId = goodsId;
        o.buyerId = buyerId;
        o.sellerId = g.userId;
        o.title = g.title;
        o.price = g.price;
        o.picPath = g.pics.isEmpty() ? "" : g.pics.get(0);
        o.pay = pay;
        o.type = online ? ON_WAIT_PAY : MEET_WAIT_PAY;
        return o;
    }

    /** 在线订单：buyerUserId、sellerUserId、goodsId、pay、consignee、phone、consigneeAddress */
    static Object saveOnline(Req r) {
        if (r.p("consignee", "").trim().isEmpty() || r.p("consigneeAddress", "").trim().isEmpty()) {
            return fail("请选择收货地址");
        }
        Object o = newOrder(r.id("buyerUserId"), r.id("goodsId"), r.i("pay", 0), true);
        if (!(o instanceof Order)) {
            return fail((String) o);
        }
        Order order = (Order) o;
        if (order.sellerId != r.id("sellerUserId")) {
            return fail("宝贝信息已变化，请刷新后再买");
        }
        order.consignee = r.p("consignee").trim();
        order.phone = r.p("phone", "");
        order.consigneeAddress = r.p("consigneeAddress").trim();
        orders.put(order.id, order);
        return ok(order.id, "下单成功，请尽快付款");
    }

    /** 见面订单：userId、goodsId、pay */
    static Object saveMeet(Req r) {
        Object o = newOrder(r.id("userId"), r.id("goodsId"), r.i("pay", 0), false);
        if (!(o instanceof Order)) {
            return fail((String) o);
        }
        orders.put(((Order) o).id, (Order) o);
        return ok(((Order) o).id, "下单成功，请尽快付款");
    }

    // ---------- 订单操作 ----------

    /** 找订单：要存在、类别对、由买家（或 alsoSeller 时卖家）操作 */
    private static Order find(Req r, long userId, boolean online, boolean alsoSeller) {
        Order o = orders.get(r.id("orderId"));
        if (o == null || o.online != online || (o.buyerId != userId && !(alsoSeller && o.sellerId == userId))) {
            return null;
        }
        return o;
    }

    /** 关闭待付款的订单（买家删除/关闭，卖家关闭交易也用它） */
    static Object close(Req r, long userId, boolean online) {
        Order o = find(r, userId, online, true);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(online ? ON_WAIT_PAY : MEET_WAIT_PAY)) {
            return fail("只能关闭待付款的订单");
        }
        o.to(online ? ON_CLOSED : MEET_CLOSED, "");
        return ok(null, "订单已关闭");
    }

    /** 付款（计费的替身）：价格要和订单一致；paymentEnabled 为 false 时回复未付款，订单不变 */
    static Object pay(Req r, boolean online) {
        Order o = find(r, r.id("userId"), online, false);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(online ? ON_WAIT_PAY : MEET_WAIT_PAY)) {
            return fail("该订单不是待付款状态");
        }
        if (Double.parseDouble(r.p("price", "-1")) != Double.parseDouble(o.price)) {
            return fail("付款金额与订单金额不符");
        }
        if (!paymentEnabled) {
            return fail("支付未完成：未能连接支付服务，订单仍为待付款");
        }
        o.to(online ? ON_WAIT_SHIP : MEET_WAIT_DEAL, "");
        return ok(null, "付款成功");
    }

    /** 在线订单申请退款：待发货时是退款申请（020001），已发货时是退货申请（020006） */
    static Object refundOnline(Req r) {
        Order o = find(r, r.id("buyerUserId"), true, false);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(ON_WAIT_SHIP) && !o.type.equals(ON_WAIT_RECEIVE)) {
            return fail("该订单现在不能申请退款");
        }
        o.refundFrom = o.type;
        o.to(ON_REFUND, o.type.equals(ON_WAIT_SHIP) ? RF_APPLY : RF_RETURN_APPLY);
        return ok(null, "退款申请已提交，等待卖家处理");
    }

    /** 撤销退款申请：回到申请前的阶段；订单创建超过 15 天时先提示，确认（refundStaus=2）后货款打给卖家 */
    static Object withdrawRefund(Req r) {
        Order o = find(r, r.id("userId"), true, false);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(ON_REFUND) || !(o.status.equals(RF_APPLY) || o.status.equals(RF_RETURN_APPLY))
                || !o.status.equals(r.p("status"))) {
            return fail("该退款申请已在处理，不能撤销");
        }
        boolean over = System.currentTimeMillis() - o.createTime > WITHDRAW_LIMIT;
        if (over && r.i("refundStaus", 1) != 2) {
            return ok(null, OVER_15_DAYS);
        }
        if (over) {
            o.to(ON_RECEIVED, PAYOUT_CAN_APPLY);
            return ok(null, "已撤销退款申请，货款已打给卖家");
        }
        o.to(o.refundFrom, "");
        return ok(null, "已撤销退款申请");
    }

    /** 卖家同意退货后，买家填写寄回卖家的信息 */
    static Object returnGoods(Req r) {
        Order o = find(r, r.id("userId"), true, false);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(ON_REFUND) || !o.status.equals(RF_AGREED)) {
            return fail("卖家还未同意退货");
        }
        o.sellerConsignee = r.p("sellerConsignee", "");
        o.sellerPhone = r.p("sellerPhone", "");
        o.sellerConsigneeAddress = r.p("sellerConsigneeAddress", "");
        o.sellerExpress = r.p("sellerExpress", "");
        o.sellerExpressNo = r.p("sellerExpressNo", "");
        o.to(ON_REFUND, RF_SENT_BACK);
        return ok(null, "已提交寄回信息，等待卖家验收");
    }

    /** 确认收货：卖家随后可以申请收款 */
    static Object confirmReceipt(Req r) {
        Order o = find(r, r.id("buyerUserId"), true, false);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(ON_WAIT_RECEIVE)) {
            return fail("卖家还未发货");
        }
        o.to(ON_RECEIVED, PAYOUT_CAN_APPLY);
        return ok(null, "确认收货成功，快去评价吧");
    }

    /** 见面订单申请退款（付款后、交易前） */
    static Object refundMeet(Req r) {
        Order o = find(r, r.id("userId"), false, false);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(MEET_WAIT_DEAL)) {
            return fail("该订单现在不能申请退款");
        }
        o.to(MEET_REFUND, MEET_REFUNDING);
        return ok(null, "退款申请已提交，平台正在进行退款结算");
    }

    /** 见面订单确认完成交易：卖家随后可以申请收款 */
    static Object confirmDeal(Req r) {
        Order o = find(r, r.id("userId"), false, false);
        if (o == null) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(MEET_WAIT_DEAL)) {
            return fail("该订单不是待交易状态");
        }
        o.to(MEET_DONE, PAYOUT_CAN_APPLY);
        return ok(null, "交易完成");
    }

    // ---------- 列表、详情 ----------

    /** 买家的订单，最新的在前；types 为空时是全部 */
    static Object buyerList(Req r, boolean online, String... types) {
        long userId = r.id("userId");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Order o : orders.values()) {
            if (o.buyerId == userId && o.online == online && (types.length == 0 || Arrays.asList(types).contains(o.type))) {
                out.add(0, item(o));
            }
        }
        return ok(page(out, r));
    }

    /** 订单列表的一行（买家、卖家的列表都用） */
    public static Map<String, Object> item(Order o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("orderId", o.id);
        m.put("title", o.title);
        m.put("price", o.price);
        m.put("picPath", o.picPath);
        m.put("leftTime", leftTime(o));
        m.put("type", o.type);
        m.put("status", o.status);
        m.put("express", o.express);
        m.put("expressNo", o.expressNo);
        m.put("comment", o.comment);
        return m;
    }

    /** 订单详情（买家、卖家的详情页都用）：参数 id */
    static Object details(Req r, boolean online) {
        Order o = orders.get(r.id("id"));
        if (o == null || o.online != online) {
            return fail("没有这个订单");
        }
        Map<String, Object> m = item(o);
        m.put("orderNo", o.orderNo);
        m.put("sellerUserName", nickname(o.sellerId));
        m.put("buyerUserName", nickname(o.buyerId));
        m.put("consignee", o.consignee);
        m.put("phone", o.phone);
        m.put("umPhone", o.phone);
        m.put("consigneeAddress", o.consigneeAddress);
        m.put("createTime", time(o.createTime));
        m.put("pay", o.pay);
        m.put("trading", online ? "018001" : "018002");
        return ok(m);
    }

    /** 当前阶段的剩余时间，例如 "23小时59分"；没有期限的阶段为 "" */
    static String leftTime(Order o) {
        long hours;
        if (o.type.equals(ON_WAIT_PAY) || o.type.equals(MEET_WAIT_PAY)) {
            hours = 24;
        } else if (o.type.equals(ON_WAIT_RECEIVE)) {
            hours = 10 * 24;
        } else if (o.type.equals(MEET_WAIT_DEAL)) {
            hours = 7 * 24;
        } else if (o.type.equals(ON_REFUND) && Arrays.asList(RF_APPLY, RF_RETURN_APPLY, RF_SENT_BACK).contains(o.status)) {
            hours = 3 * 24;
        } else {
            return "";
        }
        long min = Math.max(0, (o.stepTime + hours * 3600 * 1000 - System.currentTimeMillis()) / 60000);
        return (min >= 1440 ? min / 1440 + "天" : "") + min % 1440 / 60 + "小时" + min % 60 + "分";
    }

    static String nickname(long userId) {
        User u = Store.user(userId);
        return u == null ? "" : u.nickname;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    // ---------- 评价 ----------

    /** 买家评价收货后的在线订单（可以追评）：buyerId、orderId、level（没打星为 -1，按 5 星）、content 要多于 10 个字 */
    static Object addComment(Req r) {
        Order o = orders.get(r.id("orderId"));
        if (o == null || !o.online || o.buyerId != r.id("buyerId")) {
            return fail("没有这个订单");
        }
        if (!o.type.equals(ON_RECEIVED) && !o.type.equals(ON_PAID_OUT)) {
            return fail("确认收货后才能评价");
        }
        String content = r.p("content", "").trim();
        if (content.length() <= 10) {
            return fail("评论内容需大于10个字");
        }
        int level = r.i("level", -1);
        Comment c = new Comment();
        c.id = Store.nextId();
        c.orderId = o.id;
        c.buyerId = o.buyerId;
        c.sellerId = o.sellerId;
        c.level = level < 1 ? 5 : Math.min(level, 5);
        c.content = content;
        comments.add(c);
        o.comment = true;
        return ok(null, "评价成功");
    }

    /** 某个卖家收到的评价，最新的在前：sellerId、page */
    static Object listComments(Req r) {
        long sellerId = r.id("sellerId");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Comment c : comments) {
            if (c.sellerId == sellerId) {
                User u = Store.user(c.buyerId);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("nickname", u == null ? "" : u.nickname);
                m.put("portrait", u == null ? "" : u.portrait);
                m.put("integralLevel", GoodsApi.level(u));
                m.put("star", c.level);
                m.put("createTime", time(c.createTime));
                m.put("content", c.content);
                out.add(0, m);
            }
        }
        return ok(page(out, r));
    }
}
