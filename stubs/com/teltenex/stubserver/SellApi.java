// 替身：本文件属于 app 后台服务器的替身，Sell 部分的接口：发布、回显、修改、删除宝贝，我发布的宝贝（等待中、审核通过、驳回），置顶、点亮，以及审核。
package com.teltenex.stubserver;

import com.teltenex.stubserver.GoodsApi.Goods;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static com.teltenex.stubserver.StubServer.fail;
import static com.teltenex.stubserver.StubServer.ok;
import static com.teltenex.stubserver.StubServer.page;

/**
 * goodsInfoMobileController（saveGoodsInfo、getEchoGoods、deleteGoods、loadUnauditedGoods）、goodsShowMobileController
 * （getPassAudits、saveUp）、goodsRejectMobileController、goodsHiddenMobileController。
 * 审核规则：新发布或修改过的宝贝先“等待中”，等 auditDelayMs 后自动审核：标题或介绍里有 BANNED 中的词就驳回（写明原因），
 * 否则通过（在售，出现在各个列表里）。通过后展示 SHOW_DAYS 天，到期下架，点亮后重新展示 SHOW_DAYS 天。
 */
public class SellApi {

    /** 等待审核的时间（毫秒），设置 icdms.auditDelay，默认 10 秒；测试可以改 */
    public static volatile long auditDelayMs = Long.getLong("icdms.auditDelay", 10000L);
    /** 审核时驳回的词 */
    static final String[] BANNED = {"违禁", "假货", "代购"};
    /** 通过审核或点亮后的展示天数 */
    static final int SHOW_DAYS = 30;
    static final long DAY = 24L * 3600 * 1000;
    static final String UP = "015001", NOT_UP = "015002";

    /** 商品 id → 进入等待审核的时间 */
    public static final Map<Long, Long> submitted = Store.track(new ConcurrentHashMap<Long, Long>());
    /** 商品 id → 本次展示开始的时间（通过审核或点亮时） */
    public static final Map<Long, Long> shownSince = Store.track(new ConcurrentHashMap<Long, Long>());
    /** 商品 id → 驳回原因 */
    public static final Map<Long, String> rejectReasons = Store.track(new ConcurrentHashMap<Long, String>());

    private static ScheduledExecutorService auditor;

    static void register(StubServer s) {
        s.on("/goodsInfoMobileController/saveGoodsInfo.do", SellApi::save);
        s.on("/goodsInfoMobileController/getEchoGoods.do", SellApi::echo);
        s.on("/goodsInfoMobileController/deleteGoods.do", SellApi::delete);
        s.on("/goodsInfoMobileController/loadUnauditedGoods.do", r -> mine(r, 1));
        s.on("/goodsShowMobileController/getPassAudits.do", r -> mine(r, 2));
        s.on("/goodsRejectMobileController/loadRejectGoods.do", r -> mine(r, 3));
        s.on("/goodsShowMobileController/saveUp.do", SellApi::stick);
        s.on("/goodsHiddenMobileController/saveLight.do", SellApi::light);
        synchronized (SellApi.class) {
            if (auditor == null) {
                auditor = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "stub-audit");
                    t.setDaemon(true);
                    return t;
                });
                auditor.scheduleWithFixedDelay(SellApi::audit, 200, 200, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * 发布（带 id 时修改或重新发布自己的宝贝）：参数 id、title、content、price、picIds（"41,42"）、trading、
     * provinceId、cityId、areaId、type、userId。保存后进入等待审核。
     */
    static synchronized Object save(Req r) {
        long userId = r.id("userId");
        if (Store.user(userId) == null) {
            return fail("请先登录");
        }
        String title = r.p("title", "").trim(), price = r.p("price", "").trim();
        if (title.isEmpty() || r.p("content", "").trim().isEmpty()) {
            return fail("请填写宝贝的标题和介绍");
        }
        if (!price.matches("\\d{1,7}(\\.\\d{1,2})?")) {
            return fail("价格最长在小数点前7位后2位");
        }
        if (!"009001".equals(r.p("trading")) && !"009002".equals(r.p("trading"))) {
            return fail("请选择交易方式");
        }
        if (dicText(r.p("type")) == null || r.p("areaId", "").isEmpty()) {
            return fail("请选择分类和宝贝位置");
        }
        List<Long> picIds = new ArrayList<Long>();
        List<String> pics = new ArrayList<String>();
        for (String pid : r.p("picIds", "").split(",")) {
            String url = pid.trim().isEmpty() ? null : Store.attachments.get((long) Double.parseDouble(pid.trim()));
            if (url != null) {
                picIds.add((long) Double.parseDouble(pid.trim()));
                pics.add(url);
            }
        }
        if (pics.isEmpty() || pics.size() > 9) {
            return fail("请上传1到9张图片");
        }
        Goods g = GoodsApi.goods.get(r.id("id"));
        if (g == null && r.id("id") != 0) {
            return fail("该宝贝已被删除");
        }
        if (g == null) {
            g = new Goods();
            g.id = Store.nextId();
            g.userId = userId;
        } else if (g.userId != userId) {
            return fail("只能修改自己的宝贝");
        }
        g.title = title;
        g.content = r.p("content").trim();
        g.price = price;
        g.picIds = picIds;
        g.pics = pics;
        g.trading = r.p("trading");
        g.provinceId = r.p("provinceId", "");
        g.cityId = r.p("cityId", "");
        g.areaId = r.p("areaId");
        g.type = r.p("type");
        g.status = GoodsApi.PENDING;
        rejectReasons.remove(g.id);
        submitted.put(g.id, System.currentTimeMillis());
        GoodsApi.goods.put(g.id, g);
        return ok(g.id, "发布成功，等待审核");
    }

    /** 修改前回显自己的宝贝：参数 goodsId、userId */
    static synchronized Object echo(Req r) {
        Goods g = GoodsApi.goods.get(r.id("goodsId"));
        if (g == null) {
            return fail("该宝贝已被删除");
        }
        if (g.userId != r.id("userId")) {
            return fail("只能修改自己的宝贝");
        }
        List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
        for (String url : g.pics) {
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("path", url);
            pics.add(p);
        }
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("goodsId", g.id);
        m.put("provinceId", num(g.provinceId));
        m.put("cityId", num(g.cityId));
        m.put("areaId", num(g.areaId));
        m.put("type", g.type);
        m.put("text", dicText(g.type));
        m.put("trading", g.trading);
        m.put("title", g.title);
        m.put("content", g.content);
        m.put("price", g.price);
        m.put("goodsPicList", pics);
        return ok(m);
    }

    /** 删除自己的宝贝：参数 id、userId */
    static synchronized Object delete(Req r) {
        Goods g = GoodsApi.goods.get(r.id("id"));
        if (g == null) {
            return fail("该宝贝已被删除");
        }
        if (g.userId != r.id("userId")) {
            return fail("只能删除自己的宝贝");
        }
        GoodsApi.goods.remove(g.id);
        submitted.remove(g.id);
        shownSince.remove(g.id);
        rejectReasons.remove(g.id);
        return ok(null, "删除成功");
    }

    /** 我发布的宝贝：参数 userId、page；kind 1 等待中，2 审核通过（在售和已下架，置顶的在前），3 驳回；最新的在前 */
    static synchronized Object mine(Req r, int kind) {
        long userId = r.id("userId");
        if (Store.user(userId) == null) {
            return fail("请先登录");
        }
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : GoodsApi.goods.values()) {
            boolean passed = GoodsApi.ON_SALE.equals(g.status) || GoodsApi.HIDDEN.equals(g.status);
            if (g.userId == userId && (kind == 1 ? GoodsApi.PENDING.equals(g.status)
                    : kind == 2 ? passed : GoodsApi.REJECTED.equals(g.status))) {
                list.add(0, g);
            }
        }
        if (kind == 2) {
            list.sort((a, b) -> Boolean.compare(UP.equals(b.isUp), UP.equals(a.isUp)));
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Goods g : page(list, r)) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("goodsId", g.id);
            m.put("goodsPicList", g.pics);
            m.put("title", g.title);
            m.put("price", g.price);
            m.put("collectNum", g.collectors.size());
            m.put("shareNum", g.shareNum);
            m.put("exhibitTime", daysLeft(g));
            m.put("content", kind == 3 ? rejectReasons.getOrDefault(g.id, "") : g.content);
            m.put("status", g.status);
            m.put("isUp", g.isUp == null ? NOT_UP : g.isUp);
            rows.add(m);
        }
        return ok(rows);
    }

    /** 置顶自己在售的宝贝：参数 goodsId、userId */
    static synchronized Object stick(Req r) {
        Goods g = own(r);
        if (g == null) {
            return fail("只能置顶自己的宝贝");
        }
        if (!GoodsApi.ON_SALE.equals(g.status)) {
            return fail("只有在售的宝贝才能置顶");
        }
        if (UP.equals(g.isUp)) {
            return fail("宝贝已经置顶了");
        }
        g.isUp = UP;
        return ok(null, "置顶成功");
    }

    /** 点亮自己已下架的宝贝，重新展示 SHOW_DAYS 天：参数 goodsId、userId */
    static synchronized Object light(Req r) {
        Goods g = own(r);
        if (g == null) {
            return fail("只能点亮自己的宝贝");
        }
        if (!GoodsApi.HIDDEN.equals(g.status)) {
            return fail("宝贝没有下架，不用点亮");
        }
        shownSince.put(g.id, System.currentTimeMillis());
        g.status = GoodsApi.ON_SALE;
        return ok(null, "点亮成功");
    }

    /** 审核和下架：等够 auditDelayMs 的宝贝按 BANNED 通过或驳回；经这里通过或点亮、展示满 SHOW_DAYS 天的下架 */
    static void audit() {
        try {
            long now = System.currentTimeMillis();
            for (Goods g : new ArrayList<Goods>(GoodsApi.goods.values())) {
                Long at = submitted.get(g.id);
                if (GoodsApi.PENDING.equals(g.status) && at != null && now - at >= auditDelayMs) {
                    String word = banned(g.title + " " + g.content);
                    submitted.remove(g.id);
                    if (word != null) {
                        rejectReasons.put(g.id, "含有违禁词“" + word + "”");
                        g.status = GoodsApi.REJECTED;
                    } else {
                        shownSince.put(g.id, now);
                        g.status = GoodsApi.ON_SALE;
                    }
                } else if (GoodsApi.ON_SALE.equals(g.status) && shownSince.containsKey(g.id) && daysLeft(g) <= 0) {
                    g.status = GoodsApi.HIDDEN;
                    g.isUp = NOT_UP;
                }
            }
        } catch (ConcurrentModificationException e) {
            // 商品表正被接口改动，下一轮再审
        }
    }

    /** 剩余展示天数：等待中和驳回的是整段 SHOW_DAYS，已下架的是 0 */
    static int daysLeft(Goods g) {
        if (GoodsApi.HIDDEN.equals(g.status)) {
            return 0;
        }
        if (!GoodsApi.ON_SALE.equals(g.status)) {
            return SHOW_DAYS;
        }
        long since = shownSince.getOrDefault(g.id, System.currentTimeMillis());
        return (int) Math.max(0, (since + SHOW_DAYS * DAY - System.currentTimeMillis() + DAY - 1) / DAY);
    }

    /** 分类名：在字典（GoodsApi.DICTIONARY）里按 key 查，查不到为 null */
    static String dicText(String key) {
        for (String[][] items : GoodsApi.DICTIONARY.values()) {
            for (String[] item : items) {
                if (item[0].equals(key)) {
                    return item[1];
                }
            }
        }
        return null;
    }

    private static String banned(String text) {
        for (String w : BANNED) {
            if (text.contains(w)) {
                return w;
            }
        }
        return null;
    }

    private static Goods own(Req r) {
        Goods g = GoodsApi.goods.get(r.id("goodsId"));
        return g != null && g.userId == r.id("userId") ? g : null;
    }

    private static long num(String id) {
        return id == null || id.isEmpty() ? 0 : Long.parseLong(id);
    }
}
