package com.teltenex;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.information.activity.UserDetailsActivity;
import com.teltenex.module.mine.fragment.MySunFragment;
import com.teltenex.module.sun.SunFragment;
import com.teltenex.module.sun.activity.HorizonActivity;
import com.teltenex.module.sun.activity.ReleaseSunActivity;
import com.teltenex.module.sun.activity.SunDetailsActivity;
import com.teltenex.module.yousell.photo.util.Bimp;
import com.teltenex.stubserver.Store;
import com.teltenex.stubserver.SunApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;

/** 晒：晒的列表（心动、删除）、发布晒、晒的详情（评论、心动的人）、我发布的晒和互动 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SunTest extends AppTest {

    private Store.User ann, bob;

    @Before
    public void setUp() {
        Store.reset();
        Bimp.tempSelectBitmap.clear();
        ReleaseSunActivity.upLoadState = 0;
        ICDMSApp.settype = 2;
        ann = user("13900000021", "晒晒小安");
        bob = user("13900000022", "围观老白");
        login(null);
        photosOnDevice(Color.RED, Color.BLUE);
    }

    /** 某人通过接口发的一条晒（一张上传的图片） */
    private static long share(Store.User u, String title) {
        long pic = Store.nextId();
        Store.attachments.put(pic, Store.saveFile("sun.png", png(Color.GREEN)));
        post("/shareInfoMobileController/saveShareInfo.do", "title", title, "picIds", pic,
                "provinceId", "130000", "cityId", "130100", "areaId", "130102", "userId", u.id);
        return SunApi.posts.keySet().stream().reduce((a, b) -> b).get();
    }

    private static void click(AdapterView<?> list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 首页（默认是晒）里的晒列表 */
    private static View feed(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof SunFragment && c.getView() != null) {
                    return c.getView();
                }
            }
        }
        throw new AssertionError("no sun feed");
    }

    /** 打开首页，等到晒列表的第一条是 title */
    private static View feedHeadedBy(MainActivity a, String title) {
        await(() -> feed(a).findViewById(R.id.homepage_msg) != null && title.equals(text(feed(a), R.id.homepage_msg)));
        return feed(a);
    }

    private static int likes(long post) {
        return (int) SunApi.acts.stream().filter(x -> x.postId == post && x.type == 2).count();
    }

    // 发布晒：首页的发布 → 晒 → 选两张图、写一段话 → 上传；它排在晒列表的最前面
    @Test
    public void publishShareWithTwoPhotos() {
        share(bob, "老白早些时候的晒");
        login(ann);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_main_release).performClick();
        main.findViewById(R.id.tv_main_release_sun).performClick();
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseSunActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<ReleaseSunActivity> c = Robolectric.buildActivity(ReleaseSunActivity.class, i).setup();
        ReleaseSunActivity a = c.get();
        settle();
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gvfsv_releasesun_photo);
        click(grid, 0);
        c.pause().stop();
        HorizonActivity h = follow(a, HorizonActivity.class);
        AdapterView<?> photos = (AdapterView<?>) h.findViewById(R.id.horizon_gv);
        click(photos, 0);
        click(photos, 1);
        h.findViewById(R.id.horizon_finish).performClick();
        c.restart().resume();
        settle();
        ((EditText) a.findViewById(R.id.et_releasesun_introduction)).setText("今天自己做的蛋糕");
        // 发布被拒后再按上传：两张图都重新上传
        Store.users.remove(ann.id);
        a.findViewById(R.id.btn_releasesun_upload).performClick();
        await(() -> "请先登录".equals(toast()));
        Store.users.put(ann.id, ann);
        a.findViewById(R.id.btn_releasesun_upload).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.selltip_goback) != null);
        SunApi.Post p = SunApi.posts.values().stream().reduce((x, y) -> y).get();
        assertEquals("今天自己做的蛋糕", p.title);
        assertEquals(ann.id, p.userId);
        assertEquals(2, p.pics.size());
        screenshot(a, "sun_release");
        // 返回首页，新的晒排在最前
        ShadowDialog.getLatestDialog().findViewById(R.id.selltip_goback).performClick();
        MainActivity back = follow(a, MainActivity.class);
        View feed = feedHeadedBy(back, "今天自己做的蛋糕");
        assertEquals("晒晒小安", text(feed, R.id.homepage_title));
        screenshot(back, "sun_feed");
    }

    // 别人心动（数量 1），再点取消心动；没登录时心动被拒；点头部打开作者
    @Test
    public void likeAndUnlikeInFeed() {
        long id = share(ann, "阳台上的花");
        MainActivity guest = start(MainActivity.class, null);
        feedHeadedBy(guest, "阳台上的花").findViewById(R.id.homepage_attention).performClick();
        settle();
        assertEquals("您还未登录，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, likes(id));

        login(bob);
        MainActivity main = start(MainActivity.class, null);
        feedHeadedBy(main, "阳台上的花").findViewById(R.id.homepage_attention).performClick();
        await(() -> "心动　1".equals(text(feed(main), R.id.homepage_attention)));
        assertEquals(1, likes(id));
        assertEquals("心动成功", ShadowToast.getTextOfLatestToast());
        feed(main).findViewById(R.id.homepage_attention).performClick();
        await(() -> "心动　0".equals(text(feed(main), R.id.homepage_attention)));
        assertEquals("取消心动", ShadowToast.getTextOfLatestToast());
        assertEquals(0, likes(id));
        // 点作者的头部，打开作者的资料
        View head = feed(main).findViewById(R.id.homepage_title);
        while (!head.hasOnClickListeners()) {
            head = (View) head.getParent();
        }
        head.performClick();
        Intent u = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), u.getComponent().getClassName());
        assertEquals(ann.id + "", u.getStringExtra("sunuserid"));
        // 晒已被删除：心动和取消都被拒，提示一次
        SunApi.posts.remove(id);
        feed(main).findViewById(R.id.homepage_attention).performClick();
        await(() -> "该晒已被删除".equals(toast()));
    }

    // 晒的详情：从列表的评论打开，写评论，看到评论和心动的人，点评论的人打开他的资料
    @Test
    public void commentAndSeeLikesInDetails() {
        long id = share(ann, "周末爬山");
        login(bob);
        post("/shareInfoTemptingHeartMobileController/saveTemptingHeart.do", "shareInfoId", id, "userId", bob.id);
        MainActivity main = start(MainActivity.class, null);
        feedHeadedBy(main, "周末爬山").findViewById(R.id.homepage_browse).performClick();
        SunDetailsActivity d = follow(main, SunDetailsActivity.class);
        await(() -> "周末爬山".equals(text(d.getWindow().getDecorView(), R.id.sun_details_msg_tv)));
        ((EditText) d.findViewById(R.id.user_detalis_addcomment_et)).setText("风景真好");
        d.findViewById(R.id.user_detalis_addcomment_tv).performClick();
        await(() -> d.findViewById(R.id.item_suncommed_msg) != null && "风景真好".equals(text(d.getWindow().getDecorView(), R.id.item_suncommed_msg)));
        assertEquals("围观老白", text(d.getWindow().getDecorView(), R.id.item_suncommed_name));
        await(() -> "评论：1".equals(text(d.getWindow().getDecorView(), R.id.sun_details_comment_tv))
                && "心动：1".equals(text(d.getWindow().getDecorView(), R.id.sun_details_tempting_tv)));
        screenshot(d, "sun_details");
        // 评论的人
        ListView list = ((StickyListHeadersListView) d.findViewById(R.id.sun_details_eslhlv)).getWrappedList();
        list.performItemClick(null, 1, 1);
        Intent u = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), u.getComponent().getClassName());
        assertEquals(bob.id + "", u.getStringExtra("sunuserid"));
        // 心动的人
        d.findViewById(R.id.sun_details_tempting_tv).performClick();
        await(() -> d.findViewById(R.id.item_suntemping_name) != null
                && "围观老白".equals(text(d.getWindow().getDecorView(), R.id.item_suntemping_name)));
    }

    // 删除自己的晒：确认后它从列表里消失
    @Test
    public void deleteOwnShare() {
        share(bob, "老白的旧晒");
        share(ann, "不想要的晒");
        login(ann);
        MainActivity main = start(MainActivity.class, null);
        View feed = feedHeadedBy(main, "不想要的晒");
        assertEquals("删除", text(feed, R.id.homepage_share));
        feed.findViewById(R.id.homepage_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selltip_other).performClick();
        await(() -> "老白的旧晒".equals(text(feed(main), R.id.homepage_msg)));
        assertEquals(1, SunApi.posts.size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    // 我的 → 发布的晒：列出我的晒；互动里列出别人的评论，点它打开那条晒
    @Test
    public void mySharesAndInteractions() {
        long id = share(ann, "我的第一条晒");
        post("/shareInfoCommentMobileController/saveComment.do", "content", "写得好", "shareInfoId", id, "userId", bob.id);
        login(ann);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_main_mine).performClick();
        settle();
        main.findViewById(R.id.rl_sunfrement_my_home).performClick();
        MySunFragment my = follow(main, MySunFragment.class);
        ListView mine = (ListView) my.findViewById(R.id.lv_attention_release_sun);
        await(() -> mine.getAdapter().getCount() == 1);
        assertEquals("我的第一条晒", text(mine.getAdapter().getView(0, null, mine), R.id.homepage_msg));
        my.findViewById(R.id.hasbeenreleased_tab_reject_release_sun).performClick();
        settle();
        ListView acts = (ListView) my.findViewById(R.id.lv_my_home_sun_interaction);
        await(() -> acts.getAdapter().getCount() == 1);
        View row = acts.getAdapter().getView(0, null, acts);
        assertEquals("围观老白", text(row, R.id.tv_name_sun_interaction_item));
        assertEquals("写得好", text(row, R.id.tv_content_sun_interaction_item));
        screenshot(my, "sun_interactions");
        click(acts, 0);
        Intent i = Shadows.shadowOf(my).getNextStartedActivity();
        assertEquals(SunDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getLongExtra("shareInfoId", 0));
    }

    // 发布的检查：没写内容、没选图片都不上传
    @Test
    public void publishNeedsTextAndPhoto() {
        login(ann);
        ReleaseSunActivity a = start(ReleaseSunActivity.class, null);
        a.findViewById(R.id.btn_releasesun_upload).performClick();
        assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_releasesun_introduction)).setText("没有图");
        a.findViewById(R.id.btn_releasesun_upload).performClick();
        assertEquals("晒出一张图片吧", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, SunApi.posts.size());
    }
}
