// 替身：本文件属于 app 后台服务器的替身，Mine 部分的接口：我的页的用户信息、个人资料、收货地址、每日签到、
// 分类积分、意见反馈、关于我们、版本更新。
package com.teltenex.stubserver;

import com.teltenex.stubserver.Store.User;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.teltenex.stubserver.StubServer.fail;
import static com.teltenex.stubserver.StubServer.ok;
import static com.teltenex.stubserver.StubServer.page;

/** clientUserMobileController 的资料部分、userDeliveryMobileController、userSignMobileController、
 * integralMobileController、clientFeedbackMobileController、aboutUsMobileController、sysVersionMobileController */
public class MineApi {

    /** 一个收货地址；isDefault 1 为默认，每个用户至多一个 */
    public static class Address {
        public long id, userId;
        public String consignee, phone, consigneeAddress;
        public int isDefault;
    }

    /** 一条意见反馈 */
    public static class Feedback {
        public long userId;
        public String content;
        public long createTime = System.currentTimeMillis();
    }

    /** 积分：注册一次、每次签到、每次分享、每笔成交（买或卖）、每条评论 */
    static final int REGISTER_POINTS = 10, SIGN_POINTS = 5, SHARE_POINTS = 2, DEAL_POINTS = 10, COMMENT_POINTS = 2;
    /** 积分来源：注册、签到、分享、买卖、评论 */
    static final String REGISTER = "003004", SIGN = "003001", SHARE = "003002", DEAL = "003003", COMMENT = "003005";
    /** 成交的订单阶段 */
    static final List<String> DONE = Arrays.asList(OrderApi.ON_RECEIVED, OrderApi.ON_PAID_OUT,
            OrderApi.MEET_DONE, OrderApi.MEET_PAID_OUT);
    /** 未付款或已关闭的订单阶段，不算买到/卖出 */
    static final List<String> UNPAID = Arrays.asList(OrderApi.ON_WAIT_PAY, OrderApi.ON_CLOSED,
            OrderApi.MEET_WAIT_PAY, OrderApi.MEET_CLOSED);

    /** 最新版本号（系统属性 icdms.newestVersion，默认 1.0）；测试可以改它 */
    public static volatile String newestVersion = System.getProperty("icdms.newestVersion", "1.0");

    /** 收货地址：id → 地址（订单页也读它） */
    public static final Map<Long, Address> addresses = Store.track(new LinkedHashMap<Long, Address>());
    /** 签到：用户 id → 签到的日子 yyyy-MM-dd */
    public static final Map<Long, TreeSet<String>> signs = Store.track(new LinkedHashMap<Long, TreeSet<String>>());
    /** 分享成功：每次记下分享人的 id */
    public static final List<Long> shares = Store.track(new ArrayList<Long>());
    public static final List<Feedback> feedbacks = Store.track(new ArrayList<Feedback>());
    /** 版本号 → 安装包地址 */
    static final Map<String, String> packages = Store.track(new LinkedHashMap<String, String>());

    static void register(StubServer s) {
        s.on("/clientUserMobileController/loadClientUserInfo.do", MineApi::userInfo);
        s.on("/clientUserMobileController/updateNickname.do", MineApi::updateNickname);
        s.on("/clientUserMobileController/updateGender.do", MineApi::updateGender);
        s.on("/clientUserMobileController/updatePortrait.do", MineApi::updatePortrait);
        s.on("/userDeliveryMobileController/loadDeliveryAddress.do", MineApi::addressList);
        s.on("/userDeliveryMobileController/loadDefaultDeliveryAddress.do", MineApi::defaultList);
        s.on("/userDeliveryMobileController/saveDeliveryAddress.do", r -> saveAddress(r, null));
        s.on("/userDeliveryMobileController/updateDeliveryAddress.do", r -> saveAddress(r, addresses.get(r.id("id"))));
        s.on("/userDeliveryMobileController/deleteDeliveryAddress.do", MineApi::deleteAddress);
        s.on("/userSignMobileController/addUserSign.do", MineApi::sign);
        s.on("/userSignMobileController/loadMonth.do", MineApi::month);
        s.on("/integralMobileController/loadCategoryIntegral.do", MineApi::categoryIntegral);
        s.on("/clientFeedbackMobileController/saveClientFeedback.do", MineApi::feedback);
        s.on("/aboutUsMobileController/loadAboutUs.do", r -> StubServer.html(ABOUT.replace("{v}", newestVersion)));
        s.on("/sysVersionMobileController/updateSysVersion.do", MineApi::version);
        // 分享成功由 GoodsApi 处理；这里再记下分享人，用于分享积分
        s.on("/goodsInfoMobileController/shareSuccess.do", r -> {
            StubServer.Reply reply = (StubServer.Reply) GoodsApi.shareSuccess(r);
            if (reply.success) {
                shares.add(r.id("userId"));
            }
            return reply;
        });
    }

    /** 我的页：参数 id */
    static Object userInfo(Req r) {
        User u = Store.user(r.id("id"));
        if (u == null) {
            return fail("用户不存在");
        }
        int sale = 0, buy = 0, collect = 0, release = 0, shareCount = 0;
        for (OrderApi.Order o : OrderApi.orders.values()) {
            if (!UNPAID.contains(o.type)) {
                sale += o.sellerId == u.id ? 1 : 0;
                buy += o.buyerId == u.id ? 1 : 0;
            }
        }
        for (GoodsApi.Goods g : GoodsApi.goods.values()) {
            collect += g.collectors.contains(u.id) ? 1 : 0;
            release += g.userId == u.id && GoodsApi.ON_SALE.equals(g.status) ? 1 : 0;
        }
        for (SunApi.Post p : SunApi.posts.values()) {
            shareCount += p.userId == u.id ? 1 : 0;
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("nickname", u.nickname);
        m.put("picPath", u.portrait);
        m.put("gender", u.gender);
        m.put("integral", integral(u));
        m.put("sale", sale);
        m.put("buy", buy);
        m.put("collectCount", collect);
        m.put("releaseCount", release);
        m.put("releaseShareCount", shareCount);
        m.put("integralLevel", GoodsApi.level(u));
        m.put("star", GoodsApi.star(u));
        m.put("isSigned", signedToday(u.id) ? 1 : 0);
        return ok(m);
    }

    /** 参数 id、nickname */
    static Object updateNickname(Req r) {
        User u = Store.user(r.id("id"));
        String nickname = r.p("nickname", "").trim();
        if (u == null) {
            return fail("用户不存在");
        }
        if (nickname.isEmpty()) {
            return fail("昵称不能为空");
        }
        u.nickname = nickname;
        return ok(null, "昵称修改成功");
    }

    /** 参数 id、gender（"010001" 男 / "010002" 女） */
    static Object updateGender(Req r) {
        User u = Store.user(r.id("id"));
        String gender = r.p("gender", "");
        if (u == null) {
            return fail("用户不存在");
        }
        if (!gender.equals("010001") && !gender.equals("010002")) {
            return fail("请选择性别");
        }
        u.gender = gender;
        return ok(null, "性别修改成功");
    }

    /** 参数 id、picId（fileUpload.do 回复的附件 id） */
    static Object updatePortrait(Req r) {
        User u = Store.user(r.id("id"));
        String path = Store.attachments.get(r.id("picId"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (path == null) {
            return fail("头像图片不存在，请重新上传");
        }
        u.portrait = path;
        return ok(path, "头像修改成功");
    }

    /** 用户的地址：默认的在前，其余按添加先后 */
    static List<Address> addressesOf(long userId) {
        List<Address> list = new ArrayList<Address>();
        for (Address a : addresses.values()) {
            if (a.userId == userId) {
                list.add(a.isDefault == 1 ? 0 : list.size(), a);
            }
        }
        return list;
    }

    /** 用户的默认地址，没有时为 null */
    public static Address defaultAddress(long userId) {
        List<Address> list = addressesOf(userId);
        return list.isEmpty() || list.get(0).isDefault != 1 ? null : list.get(0);
    }

    /** 参数 userId、page */
    static Object addressList(Req r) {
        if (Store.user(r.id("userId")) == null) {
            return fail("您还未登录，请登录");
        }
        return ok(page(addressesOf(r.id("userId")), r));
    }

    /** 参数 userId；回复只含默认地址的列表（没有默认地址时为空） */
    static Object defaultList(Req r) {
        Address a = defaultAddress(r.id("userId"));
        return ok(a == null ? new ArrayList<Address>() : Arrays.asList(a));
    }

    /** 新增（old 为 null）或修改：参数 userId、consignee、phone、consigneeAddress、isDefault（1/0），修改时还有 id */
    static Object saveAddress(Req r, Address old) {
        long userId = r.id("userId");
        String consignee = r.p("consignee", "").trim();
        String phone = r.p("phone", "").trim();
        if (Store.user(userId) == null) {
            return fail("您还未登录，请登录");
        }
        if (r.p("id") != null && (old == null || old.userId != userId)) {
            return fail("该地址不存在或已删除");
        }
        if (consignee.isEmpty()) {
            return fail("收货人不能为空");
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            return fail("请填写正确手机号格式");
        }
        Address a = old == null ? new Address() : old;
        if (old == null) {
            a.id = Store.nextId();
            a.userId = userId;
        }
        a.consignee = consignee;
        a.phone = phone;
        a.consigneeAddress = r.p("consigneeAddress", "").trim();
        a.isDefault = r.i("isDefault", 0) == 1 ? 1 : 0;
        if (a.isDefault == 1) {
            for (Address other : addressesOf(userId)) {
                other.isDefault = 0;
            }
            a.isDefault = 1;
        }
        addresses.put(a.id, a);
        return ok(a.id, old == null ? "添加成功" : "修改成功");
    }

    /** 参数 userId、id */
    static Object deleteAddress(Req r) {
        Address a = addresses.get(r.id("id"));
        if (a == null || a.userId != r.id("userId")) {
            return fail("该地址不存在或已删除");
        }
        addresses.remove(a.id);
        return ok(null, "删除成功");
    }

    static boolean signedToday(long userId) {
        TreeSet<String> days = signs.get(userId);
        return days != null && days.contains(LocalDate.now().toString());
    }

    /** 今天签到：参数 userId；成功的消息以积分数和 "." 开头 */
    static synchronized Object sign(Req r) {
        User u = Store.user(r.id("userId"));
        if (u == null) {
            return fail("您还未登录，请登录");
        }
        if (signedToday(u.id)) {
            return fail("今天已经签到过了，明天再来吧");
        }
        if (!signs.containsKey(u.id)) {
            signs.put(u.id, new TreeSet<String>());
        }
        signs.get(u.id).add(LocalDate.now().toString());
        integral(u);
        return ok(null, SIGN_POINTS + ".签到成功");
    }

    /** 一个月的签到：参数 userId、dayStr（"yyyy-M"） */
    static Object month(Req r) {
        long userId = r.id("userId");
        String[] ym = r.p("dayStr", "").split("-");
        if (Store.user(userId) == null) {
            return fail("您还未登录，请登录");
        }
        if (ym.length != 2) {
            return fail("日期格式不对");
        }
        String prefix = String.format("%04d-%02d-", Integer.parseInt(ym[0].trim()), Integer.parseInt(ym[1].trim()));
        List<String> days = new ArrayList<String>();
        for (String d : signs.containsKey(userId) ? signs.get(userId) : new TreeSet<String>()) {
            if (d.startsWith(prefix)) {
                days.add(d);
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("signCount", days.size());
        m.put("isSign", signedToday(userId) ? 1 : 0);
        m.put("monthSignList", days);
        return ok(m);
    }

    /** 各来源的积分，顺序同 REGISTER, SIGN, SHARE, DEAL, COMMENT */
    static int[] points(User u) {
        int sign = signs.containsKey(u.id) ? signs.get(u.id).size() : 0;
        int share = 0, deal = 0, comment = 0;
        for (Long id : shares) {
            share += id == u.id ? 1 : 0;
        }
        for (OrderApi.Order o : OrderApi.orders.values()) {
            deal += DONE.contains(o.type) && (o.buyerId == u.id || o.sellerId == u.id) ? 1 : 0;
        }
        for (OrderApi.Comment c : OrderApi.comments) {
            comment += c.buyerId == u.id ? 1 : 0;
        }
        for (SunApi.Act a : SunApi.acts) {
            comment += a.type == 1 && a.userId == u.id ? 1 : 0;
        }
        return new int[]{REGISTER_POINTS, sign * SIGN_POINTS, share * SHARE_POINTS, deal * DEAL_POINTS,
                comment * COMMENT_POINTS};
    }

    /** 总积分，同时记到用户上（等级按它算） */
    static int integral(User u) {
        int sum = 0;
        for (int p : points(u)) {
            sum += p;
        }
        u.integral = sum;
        return sum;
    }

    /** 参数 userId；回复每个来源一条 {comeType, comeVal, sumIntegral, goType, goVal} */
    static Object categoryIntegral(Req r) {
        User u = Store.user(r.id("userId"));
        if (u == null) {
            return fail("您还未登录，请登录");
        }
        String[] types = {REGISTER, SIGN, SHARE, DEAL, COMMENT};
        String[] names = {"注册", "签到", "分享", "买卖", "评论"};
        int[] points = points(u);
        integral(u);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < types.length; i++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("comeType", types[i]);
            m.put("comeVal", names[i]);
            m.put("sumIntegral", "" + points[i]);
            m.put("goType", "");
            m.put("goVal", "");
            list.add(m);
        }
        return ok(list);
    }

    /** 参数 userId、content */
    static Object feedback(Req r) {
        String content = r.p("content", "").trim();
        if (Store.user(r.id("userId")) == null) {
            return fail("您还未登录，请登录");
        }
        if (content.isEmpty()) {
            return fail("意见不能为空");
        }
        Feedback f = new Feedback();
        f.userId = r.id("userId");
        f.content = content;
        feedbacks.add(f);
        return ok(null, "提交成功");
    }

    /** 版本号按段比较，"1.10" 大于 "1.9" */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** 参数 versionNo（客户端的版本）；有新版本时 object 为安装包地址 */
    static synchronized Object version(Req r) throws Exception {
        String version = newestVersion;
        if (compare(r.p("versionNo", "0").trim(), version) >= 0) {
            return fail("当前已是最新版本");
        }
        if (!packages.containsKey(version)) {
            // 安装包：一个写着版本号的 zip
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("ICanDoItMyself " + version + "\n").getBytes("UTF-8"));
            zip.close();
            packages.put(version, Store.saveFile("icandoitmyself-" + version + ".zip", bytes.toByteArray()));
        }
        return ok(packages.get(version), "发现新版本 " + version);
    }

    static final String ABOUT = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>关于我们</title></head>"
            + "<body style=\"font-family:sans-serif;padding:12px;color:#333\"><h2>自己办</h2>"
            + "<p>自己办是一个买卖闲置和晒宝贝的平台：发布闲置宝贝，在线或见面交易，晒出买到的好东西，和卖家直接聊天。</p>"
            + "<p>最新版本：{v}</p></body></html>";
}
