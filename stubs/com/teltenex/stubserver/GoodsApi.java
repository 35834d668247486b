// 替身：本文件属于 app 后台服务器的替身，Goods 部分的接口：首页轮播和热门、推荐、筛选、详情、关注、分享、浏览历史、字典。
package com.teltenex.stubserver;

import com.teltenex.stubserver.Store.User;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.teltenex.stubserver.StubServer.fail;
import static com.teltenex.stubserver.StubServer.html;
import static com.teltenex.stubserver.StubServer.ok;
import static com.teltenex.stubserver.StubServer.page;

/** 商品表（发布部分 SellApi 也用它）和 Goods 部分的接口 */
public class GoodsApi {

    /** 审核状态：待审核、已通过（在售，出现在各个列表里）、被驳回、已下架 */
    public static final String PENDING = "011001", REJECTED = "011002", ON_SALE = "011003", HIDDEN = "011005";
    /** 关注了 / 没关注 */
    static final String COLLECTED = "019001", NOT_COLLECTED = "019002";

    /** 一件商品 */
    public static class Goods {
        public long id;
        /** 发布者 */
        public long userId;
        public String title = "", content = "";
        /** 价格原文，例如 "12.5" */
        public String price = "0";
        /** 图片附件 id 和对应地址（Store.attachments），按上传顺序，至少一张 */
        public List<Long> picIds = new ArrayList<Long>();
        public List<String> pics = new ArrayList<String>();
        /** 交易方式："009001" 包邮 / "009002" 见面交易 */
        public String trading = "009001";
        /** 地区编号（sys_region 的 id，字符串） */
        public String provinceId = "", cityId = "", areaId = "";
        /** 分类：字典 005 下的 key（子类 key 以父类 key 开头） */
        public String type = "";
        /** 审核状态，见上面的常量；只有 ON_SALE 的商品出现在首页、淘宝贝、热门里 */
        public String status = ON_SALE;
        /** 置顶 "015001" / 未置顶 "015002"；置顶的排在前面 */
        public String isUp = SellApi.NOT_UP;
        public long createTime = System.currentTimeMillis();
        /** 浏览数、分享数 */
        public int pageView, shareNum;
        /** 关注了它的用户 id */
        public final Set<Long> collectors = new LinkedHashSet<Long>();
    }

    /** 商品表：id → 商品 */
    public static final Map<Long, Goods> goods = Store.track(new LinkedHashMap<Long, Goods>());
    /** 浏览历史：用户 id → 看过的商品 id（最近的在前，不重复） */
    public static final Map<Long, List<Long>> skims = Store.track(new LinkedHashMap<Long, List<Long>>());

    /** 字典：父 key → 子项 {key, text}（服务器的数据） */
    static final Map<String, String[][]> DICTIONARY = new HashMap<String, String[][]>();
    /** 首页轮播图：{标题, 内容, 外链（空为内容页）, 颜色}（服务器的数据） */
    static final String[][] BANNERS = {
            {"闲置宝贝 自己来卖", "拍照、写几句介绍、定个价，宝贝就能出现在同城的淘宝贝里。", "", "#4A90E2"},
            {"晒出你的好物", "晒单可以收到小伙伴的心动和评论，积分越多等级越高。", "", "#2E9E5B"},
            {"见面交易更放心", "同城宝贝可以选择见面交易，验货后再付款。", "share", "#F08A24"}};

    static {
        DICTIONARY.put("005", new String[][]{{"005001", "数码"}, {"005002", "服饰"}, {"005003", "家居"},
                {"005004", "图书"}, {"005005", "其他"}});
        DICTIONARY.put("005001", new String[][]{{"005001001", "手机"}, {"005001002", "电脑"}, {"005001003", "相机"}});
        DICTIONARY.put("005002", new String[][]{{"005002001", "女装"}, {"005002002", "男装"}, {"005002003", "鞋包"}});
        DICTIONARY.put("005003", new String[][]{{"005003001", "家具"}, {"005003002", "家电"}, {"005003003", "厨具"}});
        DICTIONARY.put("005004", new String[][]{{"005004001", "教材"}, {"005004002", "小说"}});
        DICTIONARY.put("005005", new String[][]{{"005005001", "其他闲置"}});
        DICTIONARY.put("023", new String[][]{{"023001", "好友排序"}, {"023002", "最新发布"}, {"023003", "价格最低"},
                {"023004", "价格最高"}});
        DICTIONARY.put("009", new String[][]{{"009001", "包邮"}, {"009002", "见面交易"}});
    }

    static void register(StubServer s) {
        s.on("/carouselfigureMobileController/loadCarouselfigureMobile.do", GoodsApi::banners);
        s.on("/carouselfigureMobileController/loadCarouselfigureMobileContent.do", GoodsApi::bannerPage);
        s.on("/carouselfigureMobileController/pic.do", GoodsApi::bannerPic);
        s.on("/goodsHeatMobileController/getGoodsHeat.do", GoodsApi::heat);
        s.on("/goodsShowMobileController/loadSysRecommend.do", GoodsApi::recommend);
        s.on("/goodsShowMobileController/filterGoodsShow.do", GoodsApi::filter);
        s.on("/goodsInfoMobileController/getGoodsDetails.do", GoodsApi::details);
        s.on("/goodsInfoMobileController/shareSuccess.do", GoodsApi::shareSuccess);
        s.on("/goodsInfoMobileController/shareGoods.do", GoodsApi::sharePage);
        s.on("/goodsCollectMobileController/saveGoodsCollect.do", GoodsApi::collect);
        s.on("/goodsCollectMobileController/cancalGoodsCollect.do", GoodsApi::cancelCollect);
        s.on("/goodsCollectMobileController/getGoodsCollect.do", GoodsApi::collected);
        s.on("/goodsSkimMobileController/getSkim.do", GoodsApi::skimList);
        s.on("/goodsSkimMobileController/saveClean.do", GoodsApi::cleanSkim);
        s.on("/sysDictionaryMobileController/findDicByPkey.do", GoodsApi::dictionary);
    }

    // ---------------------------------------------------------------- 轮播图

    /** 参数 type（"001001" 首页）；回复 [{id, picPath, pathType, url}] */
    static Object banners(Req r) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String api = Store.base + StubServer.API;
        for (int i = 0; i < BANNERS.length; i++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", i + 1);
            m.put("picPath", api + "/carouselfigureMobileController/pic.do?id=" + (i + 1));
            // 外链的轮播图直接打开 url，其他的打开内容页
            boolean link = !BANNERS[i][2].isEmpty();
            m.put("pathType", link ? 1 : 2);
            m.put("url", link ? api + "/carouselfigureMobileController/loadCarouselfigureMobileContent.do?id=" + (i + 1) : "");
            list.add(m);
        }
        return ok(list);
    }

    private static String[] banner(Req r) {
        int id = r.i("id", 0);
        return id >= 1 && id <= BANNERS.length ? BANNERS[id - 1] : null;
    }

    /** 轮播图内容页（网页），参数 id */
    static Object bannerPage(Req r) {
        String[] b = banner(r);
        if (b == null) {
            return html("<html><body><p>内容不存在</p></body></html>");
        }
        return html("<html><head><meta charset=\"UTF-8\"><title>" + b[0] + "</title></head><body><h2>" + b[0]
                + "</h2><p>" + b[1] + "</p></body></html>");
    }

    /** 轮播图图片：一张纯色 PNG，参数 id */
    static Object bannerPic(Req r) throws Exception {
        String[] b = banner(r);
        BufferedImage img = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        Color c = Color.decode(b == null ? "#999999" : b[3]);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Raw("image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- 列表

    /** 在售的商品，置顶的在前，新的在前 */
    static List<Goods> onSale() {
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : goods.values()) {
            if (ON_SALE.equals(g.status)) {
                list.add(g);
            }
        }
        Collections.sort(list, Comparator.comparing((Goods g) -> !SellApi.UP.equals(g.isUp))
                .thenComparing(g -> -g.createTime));
        return list;
    }

    /** 热门：参数 cityId；本城在售商品按热度（浏览 + 关注×2 + 分享×3）取前 10；回复 [{goodsId, title, address, path}] */
    static Object heat(Req r) {
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : onSale()) {
            if (g.cityId.equals(r.p("cityId", ""))) {
                list.add(g);
            }
        }
        Collections.sort(list, Comparator.comparing(g -> -(g.pageView + g.collectors.size() * 2 + g.shareNum * 3)));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Goods g : list.subList(0, Math.min(10, list.size()))) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("goodsId", g.id);
            m.put("title", g.title);
            m.put("address", address(g));
            m.put("path", g.pics.isEmpty() ? "" : g.pics.get(0));
            out.add(m);
        }
        return ok(out);
    }

    /** 推荐：参数 userId（登录时）、page；全部在售商品，每页 10 条 */
    static Object recommend(Req r) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Goods g : page(onSale(), r)) {
            out.add(item(g, r.id("userId")));
        }
        return ok(out);
    }

    /** 关注的宝贝：参数 userId、page */
    static Object collected(Req r) {
        long uid = r.id("userId");
        if (Store.user(uid) == null) {
            return fail("您还未登录，请登录");
        }
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : goods.values()) {
            if (g.collectors.contains(uid)) {
                list.add(0, g);
            }
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Goods g : page(list, r)) {
            out.add(item(g, uid));
        }
        return ok(out);
    }

    /** 推荐、关注列表的一项（SysRecommendMoblie） */
    static Map<String, Object> item(Goods g, long viewer) {
        User u = Store.user(g.userId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("goodsId", g.id);
        m.put("userId", g.userId);
        m.put("pageView", g.pageView);
        m.put("collectNum", g.collectors.size());
        m.put("isCollect", g.collectors.contains(viewer) ? COLLECTED : NOT_COLLECTED);
        m.put("shareNum", g.shareNum);
        m.put("title", g.title);
        // 列表按图片数选 1 到 9 格的布局
        m.put("goodsPicList", g.pics.subList(0, Math.min(9, g.pics.size())));
        m.put("address", address(g));
        m.put("nickname", u == null ? "" : u.nickname);
        m.put("price", g.price);
        m.put("timeDis", timeDis(g.createTime));
        m.put("portrait", u == null ? "" : u.portrait);
        m.put("integralLevel", level(u));
        m.put("star", star(u));
        return m;
    }

    /** 淘宝贝：参数 userId（登录时）、filterCityId、filterAreaId、filterType、orderBy、title、page */
    static Object filter(Req r) {
        final long viewer = r.id("userId");
        String title = r.p("title", "").trim();
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : onSale()) {
            if (g.cityId.equals(r.p("filterCityId", ""))
                    && (r.p("filterAreaId") == null || g.areaId.equals(r.p("filterAreaId")))
                    && (r.p("filterType") == null || g.type.startsWith(r.p("filterType")))
                    && g.title.contains(title)) {
                list.add(g);
            }
        }
        String order = r.p("orderBy", "");
        if ("023001".equals(order)) {
            Collections.sort(list, Comparator.comparing(g -> isFriend(viewer, g.userId) == 0));
        } else if ("023002".equals(order)) {
            Collections.sort(list, Comparator.comparing(g -> -g.createTime));
        } else if ("023003".equals(order) || "023004".equals(order)) {
            Comparator<Goods> byPrice = Comparator.comparing(g -> price(g));
            Collections.sort(list, "023003".equals(order) ? byPrice : byPrice.reversed());
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Goods g : page(list, r)) {
            out.add(cell(g, viewer));
        }
        return ok(out);
    }

    /** 淘宝贝、浏览历史的一格（OwnamoyMoblie） */
    static Map<String, Object> cell(Goods g, long viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("goodsId", g.id);
        m.put("path", g.pics.isEmpty() ? "" : g.pics.get(0));
        m.put("title", g.title);
        m.put("price", g.price);
        m.put("address", address(g));
        m.put("timeDis", timeDis(g.createTime));
        m.put("isFriend", isFriend(viewer, g.userId));
        return m;
    }

    // ---------------------------------------------------------------- 详情、关注、分享

    /** 参数 goodsId、userId（未登录为空）；浏览数 +1，登录用户记入浏览历史 */
    static Object details(Req r) {
        Goods g = goods.get(r.id("goodsId"));
        if (g == null) {
            return fail("该宝贝不存在或已删除");
        }
        long uid = r.id("userId");
        g.pageView++;
        if (Store.user(uid) != null) {
            List<Long> seen = skims.get(uid);
            if (seen == null) {
                seen = new ArrayList<Long>();
                skims.put(uid, seen);
            }
            seen.remove(g.id);
            seen.add(0, g.id);
        }
        Map<String, Object> m = item(g, uid);
        m.put("content", g.content);
        m.put("trading", g.trading);
        m.put("goodsPicList", g.pics);
        return ok(m);
    }

    /** 关注和取消关注的共同检查；通过时返回商品，否则返回错误回复 */
    private static Object collectCheck(Req r) {
        User u = Store.user(r.id("userId"));
        Goods g = goods.get(r.id("goodsId"));
        if (u == null) {
            return fail("您还未登录，请登录");
        }
        if (g == null) {
            return fail("该宝贝不存在或已删除");
        }
        if (g.userId == u.id) {
            return fail("您不可以关注自己的商品");
        }
        return g;
    }

    /** 关注：参数 goodsId、userId；已关注的不能再关注 */
    static Object collect(Req r) {
        Object g = collectCheck(r);
        if (!(g instanceof Goods)) {
            return g;
        }
        return ((Goods) g).collectors.add(r.id("userId")) ? ok(null, "关注成功") : fail("您已经关注过这个宝贝了");
    }

    /** 取消关注：参数 goodsId、userId；没关注的不能取消 */
    static Object cancelCollect(Req r) {
        Object g = collectCheck(r);
        if (!(g instanceof Goods)) {
            return g;
        }
        return ((Goods) g).collectors.remove(r.id("userId")) ? ok(null, "取消关注") : fail("您还没有关注这个宝贝");
    }

    /** 分享成功：参数 userId、goodsId；分享数 +1 */
    static Object shareSuccess(Req r) {
        Goods g = goods.get(r.id("goodsId"));
        if (Store.user(r.id("userId")) == null) {
            return fail("您还未登录，请登录");
        }
        if (g == null) {
            return fail("该宝贝不存在或已删除");
        }
        g.shareNum++;
        return ok(g.shareNum, "分享成功");
    }

    /** 分享出去的宝贝网页：参数 goodsId、userId（分享人） */
    static Object sharePage(Req r) {
        Goods g = goods.get(r.id("goodsId"));
        if (g == null) {
            return html("<html><body><p>该宝贝不存在或已删除</p></body></html>");
        }
        User sharer = Store.user(r.id("userId"));
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>" + g.title
                + "</title></head><body><h2>" + g.title + "</h2><p>￥" + g.price + "</p><p>" + g.content
                + "</p><p>" + address(g) + "</p>");
        for (String pic : g.pics) {
            page.append("<img src=\"").append(pic).append("\" width=\"100%\"/>");
        }
        if (sharer != null) {
            page.append("<p>").append(sharer.nickname).append(" 分享自「我能自己来」</p>");
        }
        return html(page.append("</body></html>").toString());
    }

    // ---------------------------------------------------------------- 浏览历史

    /** 参数 userId、page；回复看过的商品（最近的在前） */
    static Object skimList(Req r) {
        long uid = r.id("userId");
        if (Store.user(uid) == null) {
            return fail("您还未登录，请登录");
        }
        List<Goods> list = new ArrayList<Goods>();
        for (Long id : skims.getOrDefault(uid, Collections.<Long>emptyList())) {
            if (goods.containsKey(id)) {
                list.add(goods.get(id));
            }
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Goods g : page(list, r)) {
            out.add(cell(g, uid));
        }
        return ok(out);
    }

    /** 清空浏览历史：参数 userId */
    static Object cleanSkim(Req r) {
        long uid = r.id("userId");
        if (Store.user(uid) == null) {
            return fail("您还未登录，请登录");
        }
        skims.remove(uid);
        return ok(null, "清空成功");
    }

    // ---------------------------------------------------------------- 字典

    /** 参数 key（查询串或表单，可无）；回复它的子项 [{key, text, id}]，没有子项时为空列表 */
    static Object dictionary(Req r) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        String[][] items = DICTIONARY.get(r.p("key", ""));
        if (items != null) {
            for (String[] item : items) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("key", item[0]);
                m.put("text", item[1]);
                m.put("id", item[0]);
                out.add(m);
            }
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- 工具

    private static Map<String, String> regions;

    /** 地区名：按 sys_region 的 id 查 src/main/assets/sys_region.csv（app 本地地区表的同一份数据） */
    public static synchronized String regionName(String id) {
        if (regions == null) {
            regions = new HashMap<String, String>();
            try {
                for (String line : Files.readAllLines(Paths.get("src/main/assets/sys_region.csv"), StandardCharsets.UTF_8)) {
                    String[] cols = line.split(",");
                    regions.put(cols[0], cols[2]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String name = regions.get(id);
        return name == null ? "" : name;
    }

    /** 商品所在地，例如 "石家庄市长安区" */
    public static String address(Goods g) {
        return regionName(g.cityId) + regionName(g.areaId);
    }

    /** 发布了多久，例如 "3分钟前" */
    static String timeDis(long time) {
        long min = (System.currentTimeMillis() - time) / 60000;
        if (min < 1) {
            return "刚刚";
        }
        if (min < 60) {
            return min + "分钟前";
        }
        if (min < 60 * 24) {
            return min / 60 + "小时前";
        }
        return min / 60 / 24 + "天前";
    }

    private static double price(Goods g) {
        try {
            return Double.parseDouble(g.price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 等级 0-9：每 100 积分升一级 */
    static int level(User u) {
        return u == null ? 0 : Math.min(9, u.integral / 100);
    }

    /** 星级 0-5：作为卖家收到的评价的平均星数（四舍五入），没有评价为 0 */
    static int star(User u) {
        int sum = 0, n = 0;
        for (OrderApi.Comment c : OrderApi.comments) {
            if (u != null && c.sellerId == u.id) {
                sum += c.level;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round((float) sum / n);
    }

    /** 卖家是不是看的人的好友（在他上传的通讯录里）：1 是，0 不是 */
    static int isFriend(long viewer, long owner) {
        return MessageApi.isFriend(viewer, owner);
    }
}
