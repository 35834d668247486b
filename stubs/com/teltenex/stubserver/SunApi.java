// 替身：本文件属于 app 后台服务器的替身，Sun 部分的接口：晒（分享帖）的发布、列表、详情、删除、评论、心动、互动。
package com.teltenex.stubserver;

import com.teltenex.stubserver.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.teltenex.stubserver.StubServer.fail;
import static com.teltenex.stubserver.StubServer.ok;
import static com.teltenex.stubserver.StubServer.page;

/** shareInfoMobileController、shareInfoCommentMobileController、shareInfoTemptingHeartMobileController */
public class SunApi {

    /** 心动了 / 没心动 */
    static final String LIKED = "019001", NOT_LIKED = "019002";

    /** 一条晒 */
    public static class Post {
        public long id;
        public long userId;
        public String title = "";
        /** 图片附件地址（Store.attachments），按上传顺序，1 到 9 张 */
        public List<String> pics = new ArrayList<String>();
        public String provinceId, cityId, areaId;
        public long createTime = System.currentTimeMillis();
    }

    /** 一条评论（type 1）或一次心动（type 2） */
    public static class Act {
        public long postId;
        public long userId;
        public int type;
        public String content = "";
        public long createTime = System.currentTimeMillis();
    }

    /** 晒：id → 晒 */
    public static final Map<Long, Post> posts = Store.track(new LinkedHashMap<Long, Post>());
    /** 评论和心动，按时间先后 */
    public static final List<Act> acts = Store.track(new ArrayList<Act>());

    static void register(StubServer s) {
        s.on("/shareInfoMobileController/saveShareInfo.do", SunApi::save);
        s.on("/shareInfoMobileController/loadshareList.do", SunApi::feed);
        s.on("/shareInfoMobileController/loadShareByUserId.do", SunApi::byUser);
        s.on("/shareInfoMobileController/loadShareDetails.do", SunApi::details);
        s.on("/shareInfoMobileController/deleteShareInfoMobile.do", SunApi::delete);
        s.on("/shareInfoMobileController/loadShareInteract.do", SunApi::interact);
        s.on("/shareInfoCommentMobileController/saveComment.do", SunApi::comment);
        s.on("/shareInfoCommentMobileController/getShareComment.do", SunApi::comments);
        s.on("/shareInfoTemptingHeartMobileController/saveTemptingHeart.do", SunApi::like);
        s.on("/shareInfoTemptingHeartMobileController/cancelTemptingHeart.do", SunApi::unlike);
        s.on("/shareInfoTemptingHeartMobileController/loadTemptingHeart.do", SunApi::likes);
    }

    /** 发布（带 id 时修改自己的那条）：参数 id、title、picIds（"17,18"）、provinceId、cityId、areaId、userId */
    static synchronized Object save(Req r) {
        User u = Store.user(r.id("userId"));
        if (u == null) {
            return fail("请先登录");
        }
        if (r.p("title", "").trim().isEmpty()) {
            return fail("写点什么吧");
        }
        List<String> pics = new ArrayList<String>();
        for (String pid : r.p("picIds", "").split(",")) {
            String url = pid.trim().isEmpty() ? null : Store.attachments.get((long) Double.parseDouble(pid.trim()));
            if (url != null) {
                pics.add(url);
            }
        }
        if (pics.isEmpty() || pics.size() > 9) {
            return fail("请上传1到9张图片");
        }
        Post p = posts.get(r.id("id"));
        if (p == null) {
            p = new Post();
            p.id = Store.nextId();
            p.userId = u.id;
        } else if (p.userId != u.id) {
            return fail("只能修改自己的晒");
        }
        p.title = r.p("title").trim();
        p.pics = pics;
        p.provinceId = r.p("provinceId");
        p.cityId = r.p("cityId");
        p.areaId = r.p("areaId");
        posts.put(p.id, p);
        return ok(p.id, "发布成功");
    }

    /** 晒的列表：参数 userId（登录时，用于是否心动过）、page；最新的在前 */
    static synchronized Object feed(Req r) {
        return ok(rows(newest(0), r));
    }

    /** 某人发布的晒：参数 viewUserId（被看的人）、userId（看的人，可为空）、page */
    static synchronized Object byUser(Req r) {
        long owner = r.id("viewUserId");
        if (Store.user(owner) == null) {
            return fail("用户不存在");
        }
        return ok(rows(newest(owner), r));
    }

    /** 详情：参数 shareInfoId */
    static synchronized Object details(Req r) {
        Post p = posts.get(r.id("shareInfoId"));
        return p == null ? fail("该晒已被删除") : ok(item(p, 0));
    }

    /** 删除自己的晒（连同它的评论和心动）：参数 shareInfoId、userId */
    static synchronized Object delete(Req r) {
        Post p = posts.get(r.id("shareInfoId"));
        if (p == null) {
            return fail("该晒已被删除");
        }
        if (p.userId != r.id("userId")) {
            return fail("只能删除自己的晒");
        }
        posts.remove(p.id);
        acts.removeIf(a -> a.postId == p.id);
        return ok(null, "删除成功");
    }

    /** 评论：参数 content、shareInfoId、userId */
    static synchronized Object comment(Req r) {
        Object o = check(r);
        if (o != null) {
            return o;
        }
        if (r.p("content", "").trim().isEmpty()) {
            return fail("请输入评论内容");
        }
        acts.add(act(r, 1, r.p("content").trim()));
        return ok(null, "评论成功");
    }

    /** 评论列表：参数 shareInfoId；{total, shareCommentList}，最新的在前 */
    static synchronized Object comments(Req r) {
        List<Map<String, Object>> list = people(r.id("shareInfoId"), 1);
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("total", list.size());
        m.put("shareCommentList", list);
        return ok(m);
    }

    /** 心动：参数 shareInfoId、userId；心动过的不能再心动，自己的晒不能心动 */
    static synchronized Object like(Req r) {
        Object o = check(r);
        if (o != null) {
            return o;
        }
        if (posts.get(r.id("shareInfoId")).userId == r.id("userId")) {
            return fail("您不能对自己的晒心动");
        }
        if (liked(r.id("shareInfoId"), r.id("userId"))) {
            return fail("您已经心动过了");
        }
        acts.add(act(r, 2, ""));
        return ok(null, "心动成功");
    }

    /** 取消心动：参数 shareInfoId、userId；没心动过的不能取消 */
    static synchronized Object unlike(Req r) {
        Object o = check(r);
        if (o != null) {
            return o;
        }
        long post = r.id("shareInfoId"), user = r.id("userId");
        if (!acts.removeIf(a -> a.type == 2 && a.postId == post && a.userId == user)) {
            return fail("您还没有心动过");
        }
        return ok(null, "取消心动");
    }

    /** 心动的人：参数 shareInfoId；{total, shareInfoMobileList}，最新的在前 */
    static synchronized Object likes(Req r) {
        List<Map<String, Object>> list = people(r.id("shareInfoId"), 2);
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("total", list.size());
        m.put("shareInfoMobileList", list);
        return ok(m);
    }

    /** 我的晒上别人的评论和心动：参数 userId、page；最新的在前 */
    static synchronized Object interact(Req r) {
        long me = r.id("userId");
        if (Store.user(me) == null) {
            return fail("请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = acts.size() - 1; i >= 0; i--) {
            Act a = acts.get(i);
            Post p = posts.get(a.postId);
            if (p != null && p.userId == me && a.userId != me) {
                Map<String, Object> m = person(a);
                m.put("type", a.type);
                m.put("shareInfoId", p.id);
                m.put("sharePicPath", p.pics.get(0));
                list.add(m);
            }
        }
        return ok(page(list, r));
    }

    /** 评论、心动共同的检查：登录的用户、存在的晒；通过时返回 null */
    private static Object check(Req r) {
        if (Store.user(r.id("userId")) == null) {
            return fail("您还未登录，请登录");
        }
        return posts.containsKey(r.id("shareInfoId")) ? null : fail("该晒已被删除");
    }

    private static Act act(Req r, int type, String content) {
        Act a = new Act();
        a.postId = r.id("shareInfoId");
        a.userId = r.id("userId");
        a.type = type;
        a.content = content;
        return a;
    }

    private static boolean liked(long post, long user) {
        for (Act a : acts) {
            if (a.type == 2 && a.postId == post && a.userId == user) {
                return true;
            }
        }
        return false;
    }

    private static int count(long post, int type) {
        int n = 0;
        for (Act a : acts) {
            if (a.type == type && a.postId == post) {
                n++;
            }
        }
        return n;
    }

    /** 某条晒的评论（1）或心动（2）的人，最新的在前 */
    private static List<Map<String, Object>> people(long post, int type) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = acts.size() - 1; i >= 0; i--) {
            if (acts.get(i).postId == post && acts.get(i).type == type) {
                list.add(person(acts.get(i)));
            }
        }
        return list;
    }

    /** 评论者 / 心动者：userId、nickname、portrait、content、releaseTime */
    private static Map<String, Object> person(Act a) {
        User u = Store.user(a.userId);
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("userId", a.userId);
        m.put("nickname", u == null ? "" : u.nickname);
        m.put("portrait", u == null ? "" : u.portrait);
        m.put("content", a.content);
        m.put("releaseTime", time(a.createTime));
        return m;
    }

    /** 某人（0 为所有人）的晒，最新的在前 */
    private static List<Post> newest(long owner) {
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts.values()) {
            if (owner == 0 || p.userId == owner) {
                list.add(0, p);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> rows(List<Post> all, Req r) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Post p : page(all, r)) {
            list.add(item(p, r.id("userId")));
        }
        return list;
    }

    /** 列表项和详情共用的字段；viewer 是看的人（0 为未登录） */
    private static Map<String, Object> item(Post p, long viewer) {
        User u = Store.user(p.userId);
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("shareInfoId", p.id);
        m.put("userId", p.userId);
        m.put("nickname", u == null ? "" : u.nickname);
        m.put("portrait", u == null ? "" : u.portrait);
        m.put("integralLevel", GoodsApi.level(u));
        m.put("star", GoodsApi.star(u));
        m.put("isFriend", MessageApi.isFriend(viewer, p.userId));
        m.put("releaseTime", time(p.createTime));
        m.put("timeDis", GoodsApi.timeDis(p.createTime));
        m.put("address", address(p));
        m.put("title", p.title);
        m.put("picList", p.pics);
        m.put("commentCount", count(p.id, 1));
        m.put("temptingHeartCount", count(p.id, 2));
        m.put("isTemptingHeart", liked(p.id, viewer) ? LIKED : NOT_LIKED);
        return m;
    }

    /** 所在地，例如 "石家庄市长安区" */
    private static String address(Post p) {
        return GoodsApi.regionName(p.cityId) + GoodsApi.regionName(p.areaId);
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }
}
