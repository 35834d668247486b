package com.teltenex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.homepage.HomePageFragment;
import com.teltenex.module.homepage.activity.BigMapActivity;
import com.teltenex.module.homepage.activity.CityListActivity;
import com.teltenex.module.homepage.activity.SearchActivity;
import com.teltenex.module.homepage.mobile.CitymMobile;
import com.teltenex.module.login.activity.WebViewAct;
import com.teltenex.module.mine.activity.AttentionAct;
import com.teltenex.module.mine.activity.HistoryAvt;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.othermobile.ImagePagerActivity;
import com.teltenex.stubserver.GoodsApi;
import com.teltenex.stubserver.GoodsApi.Goods;
import com.teltenex.stubserver.SellApi;
import com.teltenex.stubserver.Store;
import com.teltenex.stubserver.Store.User;
import com.teltenex.views.FancyCoverFlow;
import com.teltenex.views.PullToRefreshView;
import com.teltenex.views.showbigimageanim.PreviewImage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 首页淘、晒/淘切换和搜索、淘宝贝、换城市、详情和大图、关注、分享、浏览历史 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsTest extends AppTest {

    @Before
    public void clean() {
        Store.reset();
        SellApi.auditDelayMs = 0;
        ICDMSApp.settype = 2;
        ICDMSApp.city = "石家庄市";
        ICDMSApp.cityId = "130100";
        login(null);
    }

    // ------------------------------------------------------------ 帮助

    /** 通过发布接口发布宝贝（图片是已上传的附件），等它审核通过 */
    static Goods publish(User u, String title, String price, String city, String area, String type, int pics) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < pics; i++) {
            long id = Store.nextId();
            Store.attachments.put(id, Store.saveFile("goods.png", png(Color.RED)));
            ids.append(i == 0 ? "" : ",").append(id);
        }
        String r = post("/goodsInfoMobileController/saveGoodsInfo.do", "title", title, "content", title + "，九成新",
                "price", price, "picIds", ids, "trading", "009001", "provinceId", "130000", "cityId", city, "areaId", area,
                "type", type, "userId", u.id);
        final Goods g = GoodsApi.goods.get(((Double) new Gson().fromJson(r, Map.class).get("object")).longValue());
        await(() -> GoodsApi.ON_SALE.equals(g.status));
        return g;
    }

    static Intent details(Goods g) {
        return new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", g.id);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    static void itemClick(AdapterView<?> v, int position) {
        v.performItemClick(null, position, v.getItemIdAtPosition(position));
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static MainActivity mainOnTao() {
        MainActivity a = start(MainActivity.class, null);
        click(a, R.id.rb_tao);
        return a;
    }

    static MainActivity mainOnGoodsTab() {
        MainActivity a = start(MainActivity.class, null);
        click(a, R.id.rb_main_ownamoy);
        return a;
    }

    /** 淘宝贝格子里的宝贝标题 */
    static String gridTitles(Activity a, int gridId) {
        ListAdapter adp = ((AdapterView<ListAdapter>) a.findViewById(gridId)).getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adp.getCount(); i++) {
            s.append(((TextView) adp.getView(i, null, null).findViewById(
                    gridId == R.id.gv_history ? R.id.list_ownamoy_tv_title_history : R.id.list_ownamoy_tv_title)).getText()).append(";");
        }
        return s.toString();
    }

    // ------------------------------------------------------------ 首页淘

    @Test
    public void homeTaoListsGoodsPagesOnAndOpensBannerAndHotGoods() {
        User s = user("13900000001", "小王");
        for (int i = 0; i < 12; i++) {
            publish(s, "宝贝" + i, "" + (10 + i), "130100", "130102", "005001001", 1 + i % 9);
        }
        GoodsApi.goods.values().iterator().next().pageView = 50; // 宝贝0 最热
        MainActivity a = mainOnTao();
        StickyListHeadersListView list = a.findViewById(R.id.homepage_eslh);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        TextView firstTitle = (TextView) list.getAdapter().getView(0, null, list.getWrappedList()).findViewById(R.id.homepage_msg);
        assertEquals("宝贝11", firstTitle.getText().toString());
        screenshot(a, "goods_home_tao");

        // 上拉加载下一页，再上拉没有了
        HomePageFragment home = (HomePageFragment) a.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.main_home_fl);
        PullToRefreshView prfv = a.findViewById(R.id.homepage_prfv);
        home.onFooterRefresh(prfv);
        await(() -> list.getAdapter().getCount() == 12);
        home.onFooterRefresh(prfv);
        await(() -> "再怎么加载也没有了".equals(toast()));
        // 下拉刷新：回到第一页，新发布的在最前
        publish(s, "刚发布的", "99", "130100", "130102", "005001001", 2);
        home.onHeaderRefresh(prfv);
        await(() -> list.getAdapter().getCount() == 10 && "刚发布的".equals(((TextView) list.getAdapter()
                .getView(0, null, list.getWrappedList()).findViewById(R.id.homepage_msg)).getText().toString()));

        // 热门画廊：最热的在前，点开详情
        FancyCoverFlow flow = a.findViewById(R.id.fancyCoverFlow);
        await(() -> flow.getAdapter() != null && flow.getAdapter().getCount() > 0);
        itemClick(flow, Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % 10);
        Intent d = next(a, CommodityDetailsActivity.class);
        assertEquals(GoodsApi.goods.values().iterator().next().id, d.getLongExtra("id", 0));

        // 轮播图：点一张打开内容网页
        ViewPager pager = a.findViewById(R.id.cycle_viewpager);
        await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent web = next(a, WebViewAct.class);
        WebViewAct w = start(WebViewAct.class, web);
        String url = Shadows.shadowOf((android.webkit.WebView) w.findViewById(R.id.webview_act)).getLastLoadedUrl();
        assertEquals(web.getStringExtra("url"), url);
        assertTrue(url.contains("loadCarouselfigureMobileContent.do?id="));
    }

    // ------------------------------------------------------------ 晒/淘切换、搜索

    @Test
    public void switchSunTaoAndSearch() {
        User s = user("13900000002", "小李");
        publish(s, "佳能相机", "1200", "130100", "130102", "005001003", 2);
        publish(s, "实木书桌", "300", "130100", "130104", "005003001", 1);
        MainActivity a = start(MainActivity.class, null);
        Fragment main = a.getSupportFragmentManager().getFragments().get(0);
        assertEquals("SunFragment", main.getChildFragmentManager().findFragmentById(R.id.main_home_fl).getClass().getSimpleName());
        assertEquals(View.GONE, a.findViewById(R.id.title_right).getVisibility());
        click(a, R.id.rb_tao);
        assertTrue(main.getChildFragmentManager().findFragmentById(R.id.main_home_fl) instanceof HomePageFragment);
        assertEquals(1, ICDMSApp.settype);
        click(a, R.id.rb_sun);
        assertEquals(2, ICDMSApp.settype);
        assertEquals(View.GONE, a.findViewById(R.id.title_right).getVisibility());
        click(a, R.id.rb_tao);
        click(a, R.id.title_right);
        SearchActivity search = start(SearchActivity.class, next(a, SearchActivity.class));
        ((EditText) search.findViewById(R.id.search_et_text)).setText("相机");
        click(search, R.id.search_tv_tosearch);
        await(() -> "佳能相机;".equals(gridTitles(search, R.id.search_gv)));
        screenshot(search, "goods_search");
        click(search, R.id.search_tv_cityname);
        assertTrue(search.isFinishing());
    }

    // ------------------------------------------------------------ 淘宝贝：本城、标题、分类、区域

    @Test
    public void goodsTabShowsCityGoodsAndFilters() {
        User s = user("13900000003", "小张");
        publish(s, "佳能相机", "1200", "130100", "130102", "005001003", 1);
        publish(s, "实木书桌", "300", "130100", "130104", "005003001", 1);
        publish(s, "杭州相机", "900", "330100", "330102", "005001003", 1);
        MainActivity a = mainOnGoodsTab();
        await(() -> gridTitles(a, R.id.search_gv).equals("实木书桌;佳能相机;"));
        assertEquals("石家庄市", text(a, R.id.search_tv_cityname));
        screenshot(a, "goods_tab");

        // 按标题搜
        ((EditText) a.findViewById(R.id.search_et_text)).setText("相机");
        click(a, R.id.search_tv_tosearch);
        await(() -> gridTitles(a, R.id.search_gv).equals("佳能相机;"));
        click(a, R.id.search_iv_cleartext);

        // 分类：家居 → 家具
        click(a, R.id.search_tv_type);
        PopupWindow type = popup();
        assertTrue(type.isShowing());
        ListView all = type.getContentView().findViewById(R.id.popchoic_alltype);
        await(() -> all.getAdapter().getCount() == 6);
        itemClick(all, 3);
        ListView sub = type.getContentView().findViewById(R.id.popchoic_type);
        await(() -> sub.getVisibility() == View.VISIBLE && sub.getAdapter().getCount() == 3);
        itemClick(sub, 0);
        assertEquals("家具", text(a, R.id.search_tv_type));
        await(() -> gridTitles(a, R.id.search_gv).equals("实木书桌;"));

        // 区域：长安区没有家具
        click(a, R.id.search_tv_area);
        ListView areas = popup().getContentView().findViewById(R.id.areapopwindows_lv);
        int changan = -1;
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            if ("长安区".equals(((com.teltenex.db.AreaMobile) areas.getAdapter().getItem(i)).getText())) {
                changan = i;
            }
        }
        itemClick(areas, changan);
        await(() -> a.findViewById(R.id.rl_ownmamoy).getVisibility() == View.VISIBLE);
        assertEquals("长安区", text(a, R.id.search_tv_area));

        // 点开格子里的宝贝
        click(a, R.id.search_tv_area);
        itemClick(popup().getContentView().<ListView>findViewById(R.id.areapopwindows_lv), 0);
        await(() -> gridTitles(a, R.id.search_gv).equals("实木书桌;"));
        itemClick(a.<AdapterView<?>>findViewById(R.id.search_gv), 0);
        assertEquals(GoodsApi.goods.values().toArray(new Goods[0])[1].id, next(a, CommodityDetailsActivity.class).getLongExtra("id", 0));
    }

    // ------------------------------------------------------------ 换城市

    @Test
    public void changeCityByListTypingLetterAndLocation() {
        User s = user("13900000004", "小赵");
        publish(s, "西湖龙井", "88", "330100", "330102", "005005001", 1);
        MainActivity a = mainOnGoodsTab();
        // 先选石家庄的一个区域：换城市后不能再带着它查
        await(() -> a.findViewById(R.id.rl_ownmamoy).getVisibility() == View.VISIBLE);
        settle();
        click(a, R.id.search_tv_area);
        itemClick(popup().getContentView().<ListView>findViewById(R.id.areapopwindows_lv), 1);
        assertFalse("全部区域".equals(text(a, R.id.search_tv_area)));
        click(a, R.id.search_tv_cityname);
        Intent pick = next(a, CityListActivity.class);
        CityListActivity c = start(CityListActivity.class, pick);
        // 定位到的城市
        await(() -> c.findViewById(R.id.citylistactivity_bt).getVisibility() == View.VISIBLE);
        assertEquals("石家庄市", text(c, R.id.citylistactivity_bt));
        // 字母索引：按 H 跳到 h 开头的第一个城市
        ListView list = c.findViewById(R.id.list_view);
        View letters = c.findViewById(R.id.MyLetterListView01);
        letters.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5,
                letters.getHeight() * 7.5f / 26, 0));
        settle();
        assertEquals("H", text(c, R.id.dialog));
        assertTrue(((CitymMobile) list.getAdapter().getItem(list.getFirstVisiblePosition())).getPinyin().startsWith("h"));
        // 输入过滤，再点城市
        ((EditText) c.findViewById(R.id.edit)).setText("杭");
        assertEquals(1, list.getAdapter().getCount());
        screenshot(c, "goods_citylist");
        itemClick(list, 0);
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(c).getResultCode());
        Intent result = Shadows.shadowOf(c).getResultIntent();
        assertEquals(330100, result.getIntExtra("cityid", 0));
        assertEquals("330100", ICDMSApp.cityId);
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        await(() -> gridTitles(a, R.id.search_gv).equals("西湖龙井;"));
        assertEquals("杭州", text(a, R.id.search_tv_cityname));
        assertEquals("全部区域", text(a, R.id.search_tv_area));
        // 去首页再回来：标签重建后仍是杭州
        click(a, R.id.rb_main_home);
        click(a, R.id.rb_main_ownamoy);
        settle();
        assertEquals("杭州", text(a, R.id.search_tv_cityname));

        // 定位城市按钮换回石家庄
        CityListActivity c2 = start(CityListActivity.class, pick);
        await(() -> c2.findViewById(R.id.citylistactivity_bt).getVisibility() == View.VISIBLE);
        click(c2, R.id.citylistactivity_bt);
        assertEquals(130100, Shadows.shadowOf(c2).getResultIntent().getIntExtra("cityid", 0));
        assertEquals("130100", ICDMSApp.cityId);

        // 定位到地区表里没有的城市：页面照样显示定位城市
        System.setProperty("icdms.city", "基隆市");
        try {
            CityListActivity c3 = start(CityListActivity.class, pick);
            await(() -> c3.findViewById(R.id.citylistactivity_bt).getVisibility() == View.VISIBLE);
            assertEquals("基隆市", text(c3, R.id.citylistactivity_bt));
        } finally {
            System.clearProperty("icdms.city");
        }
    }

    // ------------------------------------------------------------ 详情和大图

    @Test
    public void detailsShowItemAndPicturesFullScreen() {
        User s = user("13900000005", "小孙");
        Goods g = publish(s, "九成新单反", "1999", "130100", "130102", "005001003", 3);
        CommodityDetailsActivity d = start(CommodityDetailsActivity.class, details(g));
        await(() -> "￥1999".equals(text(d, R.id.commoditydetalis_tv_price)));
        assertEquals("小孙", text(d, R.id.commoditydetalis_tv_title));
        assertEquals("九成新单反，九成新", text(d, R.id.commoditydetalis_tv_msg));
        assertEquals("石家庄市长安区", text(d, R.id.commoditydetalis_tv_address));
        assertEquals("浏览1", text(d, R.id.commoditydetalis_tv_browse));
        ListView list = d.findViewById(R.id.commoditydetils_lvfsv);
        assertEquals(4, list.getAdapter().getCount());
        screenshot(d, "goods_details");
        // 点第二张图：全屏翻看
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.commodity_iv).performClick();
        Intent pager = next(d, ImagePagerActivity.class);
        assertEquals(g.pics, pager.getStringArrayListExtra("image_urls"));
        assertEquals(1, pager.getIntExtra("image_index", -1));
        ImagePagerActivity p = start(ImagePagerActivity.class, pager);
        assertEquals(3, ((ViewPager) p.findViewById(R.id.image_pager_vp)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) p.findViewById(R.id.image_pager_vp)).getCurrentItem());

        // 首页列表里点缩略图：预览大图
        MainActivity a = mainOnTao();
        StickyListHeadersListView home = a.findViewById(R.id.homepage_eslh);
        await(() -> home.getAdapter().getCount() == 1);
        View item = home.getAdapter().getView(0, null, home.getWrappedList());
        item.findViewById(R.id.homepage_pic_three).performClick();
        Intent preview = next(a, PreviewImage.class);
        assertEquals(2, preview.getIntExtra("index", -1));
        assertEquals(g.pics, preview.getStringArrayListExtra("data"));
        start(PreviewImage.class, preview);

        // 放大的地图/头像：点一下关闭
        BigMapActivity big = start(BigMapActivity.class, new Intent().putExtra("bigmap", g.pics.get(0)));
        click(big, R.id.rl_bigmap);
        assertTrue(big.isFinishing());

        // 图片都没了的宝贝：首页列表照样显示这一行
        g.pics.clear();
        MainActivity a2 = mainOnTao();
        StickyListHeadersListView home2 = a2.findViewById(R.id.homepage_eslh);
        await(() -> home2.getAdapter().getCount() == 1);
        assertNotNull(home2.getAdapter().getView(0, null, home2.getWrappedList()));
    }

    // ------------------------------------------------------------ 关注

    @Test
    public void followUnfollowCountsAndFollowedList() {
        User seller = user("13900000006", "卖家");
        User buyer = user("13900000007", "买家");
        Goods g = publish(seller, "二手吉他", "450", "130100", "130102", "005005001", 1);
        login(buyer);
        CommodityDetailsActivity d = start(CommodityDetailsActivity.class, details(g));
        await(() -> "0".equals(text(d, R.id.commoditydetails_tv_shouchang_num)));
        click(d, R.id.commoditydetails_ll_shouchang);
        await(() -> "1".equals(text(d, R.id.commoditydetails_tv_shouchang_num)));
        assertTrue(g.collectors.contains(buyer.id));
        click(d, R.id.commoditydetails_ll_shouchang);
        await(() -> "0".equals(text(d, R.id.commoditydetails_tv_shouchang_num)));
        assertFalse(g.collectors.contains(buyer.id));

        // 首页列表里关注，关注的淘里能看到
        MainActivity a = mainOnTao();
        StickyListHeadersListView home = a.findViewById(R.id.homepage_eslh);
        await(() -> home.getAdapter().getCount() == 1);
        home.getAdapter().getView(0, null, home.getWrappedList()).findViewById(R.id.homepage_attention).performClick();
        await(() -> "关注成功".equals(toast()));
        assertEquals(1, g.collectors.size());
        AttentionAct att = start(AttentionAct.class, null);
        ListView followed = att.findViewById(R.id.lv_attention);
        await(() -> followed.getAdapter().getCount() == 1);
        assertEquals("二手吉他", ((TextView) followed.getAdapter().getView(0, null, followed).findViewById(R.id.homepage_msg)).getText().toString());
        screenshot(att, "goods_followed");
        itemClick(followed, 0);
        assertEquals(g.id, next(att, CommodityDetailsActivity.class).getLongExtra("id", 0));

        // 自己的宝贝不能关注
        login(seller);
        CommodityDetailsActivity own = start(CommodityDetailsActivity.class, details(g));
        await(() -> "1".equals(text(own, R.id.commoditydetails_tv_shouchang_num)));
        click(own, R.id.commoditydetails_ll_shouchang);
        assertEquals("自己不可以关注自己发布的宝贝哦", toast());
        assertEquals(1, g.collectors.size());
        assertEquals("编辑", text(own, R.id.commoditydetails_tv_discussion));
    }

    // ------------------------------------------------------------ 分享

    @Test
    public void shareIsReportedAndCounted() {
        User seller = user("13900000008", "卖家");
        Goods g = publish(seller, "儿童自行车", "260", "130100", "130102", "005005001", 1);
        login(user("13900000009", "分享的人"));
        CommodityDetailsActivity d = start(CommodityDetailsActivity.class, details(g));
        await(() -> "0".equals(text(d, R.id.commoditydetails_tv_share_num)));
        click(d, R.id.ll_share_commoditydetails);
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_btn_weixinf).performClick();
        await(() -> g.shareNum == 1 && !share.isShowing());
        assertFalse(d.isFinishing());
        assertEquals("分享成功", toast());
        assertEquals("1", text(d, R.id.commoditydetails_tv_share_num));

        // 首页列表里分享到 QQ 空间
        MainActivity a = mainOnTao();
        StickyListHeadersListView home = a.findViewById(R.id.homepage_eslh);
        await(() -> home.getAdapter().getCount() == 1);
        home.getAdapter().getView(0, null, home.getWrappedList()).findViewById(R.id.homepage_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_btn_qzone).performClick();
        await(() -> g.shareNum == 2);
        // 分享的链接是宝贝的网页
        assertTrue(post("/goodsInfoMobileController/shareGoods.do", "goodsId", g.id).contains("儿童自行车"));
    }

    // ------------------------------------------------------------ 浏览历史

    @Test
    public void historyListsViewedGoodsOpensAndClears() {
        User seller = user("13900000010", "卖家");
        Goods g1 = publish(seller, "旧书一套", "30", "130100", "130102", "005004002", 1);
        Goods g2 = publish(seller, "电饭煲", "80", "130100", "130102", "005003002", 1);
        User me = user("13900000011", "我");
        login(me);
        CommodityDetailsActivity d1 = start(CommodityDetailsActivity.class, details(g1));
        await(() -> text(d1, R.id.commoditydetalis_tv_price).length() > 0);
        CommodityDetailsActivity d2 = start(CommodityDetailsActivity.class, details(g2));
        await(() -> text(d2, R.id.commoditydetalis_tv_price).length() > 0);
        HistoryAvt h = start(HistoryAvt.class, null);
        await(() -> gridTitles(h, R.id.gv_history).equals("电饭煲;旧书一套;"));
        screenshot(h, "goods_history");
        itemClick(h.<AdapterView<?>>findViewById(R.id.gv_history), 1);
        assertEquals(g1.id, next(h, CommodityDetailsActivity.class).getLongExtra("id", 0));
        // 清空：确认后列表空了
        click(h, R.id.title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.selltip_other).performClick();
        await(() -> h.findViewById(R.id.gv_history).getVisibility() == View.GONE);
        assertEquals(0, ((AdapterView<?>) h.findViewById(R.id.gv_history)).getAdapter().getCount());
        assertTrue(GoodsApi.skims.get(me.id) == null);
    }

    // ------------------------------------------------------------ 规则和错误

    @Test
    public void notLoggedInFollowAndShareAreRefused() {
        Goods g = publish(user("13900000012", "卖家"), "台灯", "25", "130100", "130102", "005003002", 1);
        CommodityDetailsActivity d = start(CommodityDetailsActivity.class, details(g));
        await(() -> "0".equals(text(d, R.id.commoditydetails_tv_shouchang_num)));
        click(d, R.id.commoditydetails_ll_shouchang);
        assertEquals("您还未登录，请登录", toast());
        ShadowToast.reset();
        click(d, R.id.ll_share_commoditydetails);
        assertEquals("您还未登录，请登录", toast());
        assertEquals(0, g.collectors.size());
        assertEquals(0, g.shareNum);
        // 没登录也不记浏览历史
        assertTrue(GoodsApi.skims.isEmpty());

        // 宝贝已删除：加载框关掉，显示服务器的话
        start(CommodityDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommodityDetailsActivity.class).putExtra("id", g.id + 1000));
        await(() -> "该宝贝不存在或已删除".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sortByPriceAndFriendsFirst() {
        User s = user("13900000015", "卖家");
        User friend = user("13900000016", "老同学");
        publish(s, "贵的", "500", "130100", "130102", "005005001", 1);
        publish(s, "便宜的", "5", "130100", "130102", "005005001", 1);
        publish(friend, "朋友的", "50", "130100", "130102", "005005001", 1);
        User me = user("13900000017", "我");
        Map<String, String> book = new java.util.HashMap<String, String>();
        book.put(friend.phone, "老同学");
        com.teltenex.stubserver.MessageApi.addressBooks.put(me.id, book);
        login(me);
        MainActivity a = mainOnGoodsTab();
        await(() -> gridTitles(a, R.id.search_gv).equals("朋友的;便宜的;贵的;"));
        settle();
        click(a, R.id.search_tv_sort);
        ListView sorts = popup().getContentView().findViewById(R.id.areapopwindows_lv);
        assertEquals("价格最低", ((com.teltenex.db.AreaMobile) sorts.getAdapter().getItem(2)).getText());
        itemClick(sorts, 2);
        await(() -> gridTitles(a, R.id.search_gv).equals("便宜的;朋友的;贵的;"));
        assertEquals("价格最低", text(a, R.id.search_tv_sort));
        click(a, R.id.search_tv_sort);
        // 再打开时，选过的一项是主题色
        ListView shown = popup().getContentView().findViewById(R.id.areapopwindows_lv);
        assertEquals(a.getResources().getColor(R.color.subject_color), ((TextView) shown.getAdapter()
                .getView(2, null, shown).findViewById(R.id.popwindows_item_tv)).getCurrentTextColor());
        itemClick(shown, 0);
        await(() -> gridTitles(a, R.id.search_gv).startsWith("朋友的;"));
        ListAdapter grid = ((AdapterView<ListAdapter>) a.findViewById(R.id.search_gv)).getAdapter();
        assertEquals(View.VISIBLE, grid.getView(0, null, null).findViewById(R.id.homepage_friend_ownamoy).getVisibility());
        assertEquals(View.GONE, grid.getView(1, null, null).findViewById(R.id.homepage_friend_ownamoy).getVisibility());
    }
}
