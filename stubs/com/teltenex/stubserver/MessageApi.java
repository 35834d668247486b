// 替身：本文件属于 app 后台服务器的替身，Message 部分的接口：聊天对象和聊天头部、聊天记录上传、用户资料和他的宝贝、
// 评价数、通讯录好友、系统消息（推送记录）。
package com.teltenex.stubserver;

import com.google.gson.reflect.TypeToken;
import com.teltenex.stubserver.GoodsApi.Goods;
import com.teltenex.stubserver.OrderApi.Order;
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

/** 聊天、用户资料、好友（friendAddRessBookMobileController）、系统消息（pushLogMobileController） */
public class MessageApi {

    /** 一条系统消息；isCheck 1 已读，2 未读 */
    public static class PushLog {
        public long pushLogId;
        public String title, content;
        public long createTime = System.currentTimeMillis();
        public int isCheck = 2;
    }

    /** 通讯录：用户 id → (手机号 → 通讯录里的名字) */
    public static final Map<Long, Map<String, String>> addressBooks = Store.track(new LinkedHashMap<Long, Map<String, String>>());
    /** 上传的聊天记录（客户端 MsgMoblis 的字段），同一条消息只存一次 */
    public static final Map<String, Map<String, Object>> chattingRecords = Store.track(new LinkedHashMap<String, Map<String, Object>>());
    /** 系统消息，按发出先后 */
    public static final List<PushLog> pushLogs = Store.track(new ArrayList<PushLog>());

    /** 交易成功的订单阶段 */
    private static final List<String> DONE = Arrays.asList(OrderApi.ON_RECEIVED, OrderApi.ON_PAID_OUT,
            OrderApi.MEET_DONE, OrderApi.MEET_PAID_OUT);

    static void register(StubServer s) {
        s.on("/clientUserMobileController/loadChatClientUserList.do", MessageApi::chatUsers);
        s.on("/clientUserMobileController/loadChatClientUser.do", MessageApi::sunChat);
        s.on("/goodsInfoMobileController/selectChatGoodsById.do", MessageApi::goodsChat);
        s.on("/orderInfoMobileController/loadChatClientUserDetails.do", MessageApi::orderChat);
        s.on("/chattingRecordMobileController/insertChattingRecords.do", MessageApi::upload);
        s.on("/clientUserMobileController/loadClientUser.do", MessageApi::profile);
        s.on("/clientUserMobileController/getCommentCount.do", MessageApi::chater);
        s.on("/clientUserMobileController/loadCommentCount.do", r -> ok(commentCount(r.id("viewUserId"))));
        s.on("/goodsShowMobileController/getAmoy.do", MessageApi::amoy);
        s.on("/goodsShowMobileController/loadShowGoodsByUserId.do", MessageApi::showGoods);
        s.on("/friendAddRessBookMobileController/saveFriendAddRessBook.do", MessageApi::saveAddressBook);
        s.on("/friendAddRessBookMobileController/loadFriendList.do", MessageApi::friendList);
        s.on("/pushLogMobileController/loadPushLog.do", MessageApi::pushList);
        s.on("/pushLogMobileController/updatePushLog.do", MessageApi::pushRead);
    }

    // ---------------------------------------------------------------- 聊天

    /** 会话列表里对方的头像昵称：参数 userIdStr（"3,5,3"）；回复 {"3": {buyerPortrait, buyerNickname}, ...} */
    static Object chatUsers(Req r) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String id : r.p("userIdStr", "").split(",")) {
            User u = id.trim().isEmpty() ? null : Store.user((long) Double.parseDouble(id.trim()));
            if (u != null) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("buyerPortrait", u.portrait);
                m.put("buyerNickname", u.nickname);
                out.put(u.id + "", m);
            }
        }
        return ok(out);
    }

    /** 宝贝的聊天：参数 goodsId、userId（我）、buyerUserId（卖家从消息列表进来时是对方，否则买家就是我） */
    static synchronized Object goodsChat(Req r) {
        Goods g = GoodsApi.goods.get(r.id("goodsId"));
        if (g == null) {
            return fail("该宝贝不存在");
        }
        long buyer = r.p("buyerUserId") == null ? r.id("userId") : r.id("buyerUserId");
        return chat(g.id, g.title, g.price, GoodsApi.address(g), g.pics.isEmpty() ? "" : g.pics.get(0), g.userId, buyer);
    }

    /** 订单的聊天：参数 orderId、userId（买家或卖家） */
    static synchronized Object orderChat(Req r) {
        Order o = OrderApi.orders.get(r.id("orderId"));
        if (o == null || o.buyerId != r.id("userId") && o.sellerId != r.id("userId")) {
            return fail("订单不存在");
        }
        Goods g = GoodsApi.goods.get(o.goodsId);
        return chat(o.goodsId, o.title, o.price, g == null ? "" : GoodsApi.address(g), o.picPath, o.sellerId, o.buyerId);
    }

    /** 和晒单作者聊天：参数 userId（我）、otherUserId；没有宝贝，卖家一栏是对方 */
    static Object sunChat(Req r) {
        return chat(-1, null, null, null, null, r.id("otherUserId"), r.id("userId"));
    }

    /** MsgUserMoblis：宝贝和双方（loginname 是环信账号） */
    private static Object chat(long goodsId, String title, String price, String address, String pic, long seller, long buyer) {
        User s = Store.user(seller), b = Store.user(buyer);
        if (s == null || b == null) {
            return fail(b == null ? "请先登录" : "用户不存在");
        }
        if (seller == buyer) {
            return fail("不能和自己聊天");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("goodsId", goodsId);
        m.put("title", title);
        m.put("price", price);
        m.put("address", address);
        m.put("goodsPic", pic);
        party(m, "seller", s);
        party(m, "buyer", b);
        return ok(m);
    }

    private static void party(Map<String, Object> m, String role, User u) {
        m.put(role + "UserId", u.id);
        m.put(role + "Nickname", u.nickname);
        m.put(role + "Portrait", u.portrait);
        m.put(role + "Loginname", u.loginname);
    }

    /** 上传聊天记录：请求体是 MsgMoblis 的 JSON 数组；双方都会传同一条，按发送人、时间、内容去重；回复新存的条数 */
    static synchronized Object upload(Req r) {
        List<Map<String, Object>> list = StubServer.GSON.fromJson(r.body,
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        if (list == null) {
            return fail("没有聊天记录");
        }
        int added = 0;
        for (Map<String, Object> m : list) {
            String key = m.get("senderUserId") + "|" + m.get("sendTime") + "|" + m.get("contentType") + "|"
                    + m.get("content") + "|" + m.get("uuid");
            if (chattingRecords.put(key, m) == null) {
                added++;
            }
        }
        return ok(added, "上传成功");
    }

    // ---------------------------------------------------------------- 用户资料

    /** 别人的主页：参数 viewUserId；回复 ChatDetailsMobils */
    static synchronized Object profile(Req r) {
        User u = Store.user(r.id("viewUserId"));
        if (u == null) {
            return fail("用户不存在");
        }
        Map<String, Object> m = person(u);
        m.put("joinDay", (System.currentTimeMillis() - u.createTime) / SellApi.DAY + 1);
        m.put("friendsNum", friends(u.id).size());
        int trades = 0;
        for (Order o : OrderApi.orders.values()) {
            if ((o.buyerId == u.id || o.sellerId == u.id) && DONE.contains(o.type)) {
                trades++;
            }
        }
        m.put("tradingSuccess", trades);
        return ok(m);
    }

    /** 聊天对象的资料：参数 userId（被看的人）；地址取他最新一件宝贝的所在地 */
    static synchronized Object chater(Req r) {
        User u = Store.user(r.id("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        Map<String, Object> m = person(u);
        List<Goods> list = goodsOf(u.id);
        m.put("address", list.isEmpty() ? "" : GoodsApi.address(list.get(0)));
        m.put("commentCount", commentCount(u.id));
        return ok(m);
    }

    private static Map<String, Object> person(User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("portrait", u.portrait);
        m.put("nickname", u.nickname);
        m.put("gender", u.gender);
        m.put("integralLevel", GoodsApi.level(u));
        m.put("star", GoodsApi.star(u));
        return m;
    }

    /** 卖家收到的评价数 */
    static synchronized int commentCount(long seller) {
        int n = 0;
        for (OrderApi.Comment c : OrderApi.comments) {
            if (c.sellerId == seller) {
                n++;
            }
        }
        return n;
    }

    /** 某人在售的宝贝：参数 viewUserId、userId（看的人，可无）、page */
    static synchronized Object amoy(Req r) {
        if (Store.user(r.id("viewUserId")) == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Goods g : page(goodsOf(r.id("viewUserId")), r)) {
            out.add(GoodsApi.item(g, r.id("userId")));
        }
        return ok(out);
    }

    /** 聊天对象在售的宝贝：参数 userId（被看的人），不分页 */
    static synchronized Object showGoods(Req r) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Goods g : goodsOf(r.id("userId"))) {
            out.add(GoodsApi.item(g, 0));
        }
        return ok(out);
    }

    private static List<Goods> goodsOf(long userId) {
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : GoodsApi.onSale()) {
            if (g.userId == userId) {
                list.add(g);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- 好友

    /** 存手机通讯录：参数 userId、addressBook（JSON 数组 [{"realname":"张三","phone":"138..."}]），覆盖原来的 */
    static synchronized Object saveAddressBook(Req r) {
        if (Store.user(r.id("userId")) == null) {
            return fail("请先登录");
        }
        List<Map<String, String>> list = StubServer.GSON.fromJson(r.p("addressBook", "[]"),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
        Map<String, String> book = new LinkedHashMap<String, String>();
        for (Map<String, String> c : list) {
            String phone = c.get("phone") == null ? "" : c.get("phone").replaceAll("[^0-9]", "");
            if (!phone.isEmpty()) {
                book.put(phone, c.get("realname") == null ? "" : c.get("realname"));
            }
        }
        addressBooks.put(r.id("userId"), book);
        return ok(book.size(), "保存成功");
    }

    /** 好友：通讯录里已注册的人（不含自己） */
    public static synchronized List<User> friends(long userId) {
        List<User> list = new ArrayList<User>();
        Map<String, String> book = addressBooks.get(userId);
        if (book != null) {
            for (String phone : book.keySet()) {
                User u = Store.userByPhone(phone);
                if (u != null && u.id != userId) {
                    list.add(u);
                }
            }
        }
        return list;
    }

    /** owner 在 viewer 的通讯录里：1 是好友，0 不是 */
    public static int isFriend(long viewer, long owner) {
        for (User u : friends(viewer)) {
            if (u.id == owner) {
                return 1;
            }
        }
        return 0;
    }

    /** 好友列表：参数 userId、page；回复 [FriendPlayMobile] */
    static synchronized Object friendList(Req r) {
        long uid = r.id("userId");
        if (Store.user(uid) == null) {
            return fail("您还未登录，请登录");
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<User> all = friends(uid);
        for (User u : page(all, r)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("friendUserId", u.id);
            m.put("friendPortrait", u.portrait);
            m.put("friendNickname", u.nickname);
            m.put("friendRealname", addressBooks.get(uid).get(u.phone));
            m.put("friendStar", GoodsApi.star(u));
            m.put("friendIntegralLevel", GoodsApi.level(u));
            m.put("friendsNum", all.size());
            out.add(m);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- 系统消息

    /** 发一条系统消息（后台推送时记下的推送记录） */
    public static synchronized PushLog push(String title, String content) {
        PushLog p = new PushLog();
        p.pushLogId = Store.nextId();
        p.title = title;
        p.content = content;
        pushLogs.add(p);
        return p;
    }

    /** 系统消息列表（没有参数），新的在前；回复 [NewsMobile] */
    static synchronized Object pushList(Req r) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (PushLog p : pushLogs) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("pushLogId", p.pushLogId);
            m.put("title", p.title);
            m.put("content", p.content);
            m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.createTime)));
            m.put("isCheck", p.isCheck);
            out.add(0, m);
        }
        return ok(out);
    }

    /** 标记已读：参数 pushLogId */
    static synchronized Object pushRead(Req r) {
        for (PushLog p : pushLogs) {
            if (p.pushLogId == r.id("pushLogId")) {
                p.isCheck = 1;
                return ok(null, "已读");
            }
        }
        return fail("消息不存在");
    }
}
