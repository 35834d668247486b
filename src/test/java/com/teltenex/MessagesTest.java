package com.teltenex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.module.information.MessageDB.MsgDBHelper;
import com.teltenex.module.information.MessageDB.MsgOperation;
import com.teltenex.http.URL;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.information.activity.ChaterDetailsActivity;
import com.teltenex.module.information.activity.UserDetailsActivity;
import com.teltenex.module.information.adp.ChatAdp;
import com.teltenex.module.mine.activity.FriendPlayActivity;
import android.provider.ContactsContract;
import com.teltenex.module.mine.activity.NewAct;
import com.teltenex.module.mine.activity.NewsDetailsAct;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.module.sun.activity.ChatSunActivity;
import com.teltenex.module.sun.activity.SunDetailsActivity;
import com.teltenex.stubserver.GoodsApi;
import com.teltenex.stubserver.MessageApi;
import com.teltenex.stubserver.OrderApi;
import com.teltenex.stubserver.Store;
import com.teltenex.stubserver.SunApi;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 消息和人：会话列表、聊天、别人的资料、好友、系统消息
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest extends AppTest {

    private static long phone = 13900000000L + System.nanoTime() % 1000000 * 100;

    @Before
    public void clean() {
        Store.reset();
        ICDMSApp.statustype = 1;
    }

    /** 服务器上的用户；聊天替身的账号是进程里共用的，所以每次用新手机号 */
    private static Store.User user(String nick) {
        return user("" + (++phone), nick);
    }

    /** 换一个用户登录，就像换了一部手机（本机的聊天记录是上一个用户的，清掉）：存偏好，再登录聊天 */
    private static void loginAs(Store.User u) {
        MsgDBHelper.delete(ICDMSApp.DB_NAME);
        login(u);
        EMChatManager.getInstance().login(u.loginname, u.password, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        settle();
    }

    private static long goods(Store.User owner, String title) {
        GoodsApi.Goods g = new GoodsApi.Goods();
        g.id = Store.nextId();
        g.userId = owner.id;
        g.title = title;
        g.price = "35";
        g.cityId = "130100";
        g.pics.add(Store.saveFile("g.png", new byte[]{1}));
        GoodsApi.goods.put(g.id, g);
        return g.id;
    }

    private static long post(Store.User owner, String title) {
        SunApi.Post p = new SunApi.Post();
        p.id = Store.nextId();
        p.userId = owner.id;
        p.title = title;
        p.pics.add(Store.saveFile("p.png", new byte[]{2}));
        SunApi.posts.put(p.id, p);
        return p.id;
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_et_msg)).setText(text);
        chat.findViewById(R.id.chat_btn_send).performClick();
    }

    /** 在聊天页点“图片”，像图库那样返回一张图片 */
    private static void sendPicture(ChatActivity chat) throws Exception {
        chat.findViewById(R.id.chat_btn_pic).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        File png = File.createTempFile("chat", ".png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static int count(Activity a, int listId) {
        ListAdapter adp = list(a, listId).getAdapter();
        return adp == null ? 0 : adp.getCount();
    }

    /** 打开消息页（主界面的消息标签） */
    private static MainActivity messages() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_main_information).performClick();
        settle();
        return main;
    }

    @Test
    public void chatAboutGoodsReachesSellerWithUnreadCounts() throws Exception {
        Store.User seller = user("卖台灯的");
        Store.User buyer = user("想买的");
        long gid = goods(seller, "旧台灯");
        loginAs(buyer);
        CommodityDetailsActivity details = start(CommodityDetailsActivity.class, new Intent().putExtra("id", gid));
        // 议价（聊一聊）在详情加载完才能点
        await(() -> details.findViewById(R.id.commoditydetails_ll_discussion).performClick()
                && Shadows.shadowOf(details).peekNextStartedActivity() != null);
        ChatActivity chat = start(ChatActivity.class, next(details, ChatActivity.class));
        await(() -> "旧台灯".equals(((TextView) chat.findViewById(R.id.chat_tv_title)).getText().toString()));
        send(chat, "还在吗");
        await(() -> count(chat, R.id.chat_lv) == 1);
        sendPicture(chat);
        await(() -> count(chat, R.id.chat_lv) == 2);
        assertEquals(ChatAdp.SEND_PIVTURE, list(chat, R.id.chat_lv).getAdapter().getItemViewType(1));
        assertEquals(1, Store.chatFiles.size());
        await(() -> MessageApi.chattingRecords.size() == 2);
        screenshot(chat, "messages_chat_buyer");

        loginAs(seller);
        MainActivity main = messages();
        await(() -> count(main, R.id.infomation_lv) == 1);
        View conversation = row(list(main, R.id.infomation_lv), 0);
        assertEquals("想买的", text(conversation, R.id.item_information_tv_name));
        assertEquals("2", text(conversation, R.id.item_information_tv_num));
        screenshot(main, "messages_list");

        ListView lv = list(main, R.id.infomation_lv);
        lv.performItemClick(conversation, 0, 0);
        ChatActivity reply = start(ChatActivity.class, next(main, ChatActivity.class));
        await(() -> count(reply, R.id.chat_lv) == 2);
        assertEquals(ChatAdp.RECEIVED_TEXT, list(reply, R.id.chat_lv).getAdapter().getItemViewType(0));
        assertEquals(ChatAdp.RECEIVED_PIVTURE, list(reply, R.id.chat_lv).getAdapter().getItemViewType(1));
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.item_information_tv_num).getVisibility());
        // 两边都上传了记录，服务器上同一条只存一次
        await(() -> MessageApi.chattingRecords.size() == 2);

        // 卖家开着这个聊天时买家又发一条：直接显示，不算未读
        loginAs(buyer);
        send(chat, "便宜点吗");
        await(() -> count(chat, R.id.chat_lv) == 3);
        loginAs(seller);
        await(() -> count(reply, R.id.chat_lv) == 3);
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.item_information_tv_num).getVisibility());
        screenshot(reply, "messages_chat_seller");

        // 卖家的一条还在上传时收到买家的一条：这条下次照样上传
        synchronized (MessageApi.class) {
            send(reply, "可以");
            await(() -> count(reply, R.id.chat_lv) == 4);
            EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
            m.addBody(new TextMessageBody("那就这样"));
            m.setFrom(buyer.loginname);
            m.setReceipt(seller.loginname);
            m.setAttribute(MsgOperation.NAME_GOODSID, gid + "");
            m.setAttribute(MsgOperation.NAME_SELLERUSERID, seller.id + "");
            m.setAttribute(MsgOperation.NAME_BUYERUSERID, buyer.id + "");
            m.setAttribute(MsgOperation.NAME_SENDERUSERID, buyer.id + "");
            EMChatManager.getInstance().sendMessage(m, null);
            await(() -> count(reply, R.id.chat_lv) == 5);
        }
        send(reply, "好");
        await(() -> MessageApi.chattingRecords.size() == 6);
        await(() -> MsgOperation.getNotUpLoad().isEmpty());
    }

    /** 在聊天页按住“按住说话”，替麦克风往录音文件里写几个字节，过 millis 毫秒松开 */
    private static byte[] holdToTalk(ChatActivity chat, long millis) throws Exception {
        View button = chat.findViewById(R.id.chat_btn_voice);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        MediaRecorder recorder = ReflectionHelpers.getField(chat, "recorder");
        byte[] amr = "#!AMR\n录音".getBytes("UTF-8");
        Files.write(Paths.get(Shadows.shadowOf(recorder).getOutputPath()), amr);
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return amr;
    }

    @Test
    public void voiceMessageRecordedInChatIsListedAndPlays() throws Exception {
        Store.User seller = user("卖家");
        Store.User buyer = user("发语音的");
        long gid = goods(seller, "音箱");
        // 买家在聊天页按住说话：不到一秒的不发，两秒的发出去，重新打开还在
        loginAs(buyer);
        Intent open = new Intent().putExtra("goodsId", gid);
        ChatActivity talk = start(ChatActivity.class, open);
        await(() -> "音箱".equals(text(talk.getWindow().getDecorView(), R.id.chat_tv_title)));
        holdToTalk(talk, 500);
        settle();
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(talk, R.id.chat_lv));
        byte[] amr = holdToTalk(talk, 2000);
        await(() -> count(talk, R.id.chat_lv) == 1);
        assertEquals(ChatAdp.SEND_VOICE, list(talk, R.id.chat_lv).getAdapter().getItemViewType(0));
        screenshot(talk, "messages_chat_voice");
        assertEquals(1, Store.chatFiles.size());
        assertArrayEquals(amr, Store.chatFiles.values().iterator().next());
        ChatActivity again = start(ChatActivity.class, open);
        await(() -> count(again, R.id.chat_lv) == 1);
        assertEquals(ChatAdp.SEND_VOICE, list(again, R.id.chat_lv).getAdapter().getItemViewType(0));

        loginAs(seller);
        MainActivity main = messages();
        await(() -> count(main, R.id.infomation_lv) == 1);
        View conversation = row(list(main, R.id.infomation_lv), 0);
        assertEquals("语音", text(conversation, R.id.item_information_tv_msg));
        list(main, R.id.infomation_lv).performItemClick(conversation, 0, 0);
        ChatActivity chat = start(ChatActivity.class, next(main, ChatActivity.class));
        await(() -> count(chat, R.id.chat_lv) == 1);
        ListView lv = list(chat, R.id.chat_lv);
        assertEquals(ChatAdp.RECEIVED_VOICE, lv.getAdapter().getItemViewType(0));
        String url = URL.CHATFILES + Store.chatFiles.keySet().iterator().next();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ImageView icon = (ImageView) row(lv, 0).findViewById(R.id.chat_receive_voice_msg);
        icon.performClick();
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void chatWithPostAuthorWorksTheSame() {
        Store.User author = user("晒单的");
        Store.User reader = user("看晒单的");
        post(author, "今天的晚饭");
        loginAs(reader);
        UserDetailsActivity profile = start(UserDetailsActivity.class, new Intent().putExtra("sunuserid", author.id + ".0"));
        await(() -> count(profile, R.id.user_detalis_ptzlv) == 2);
        View postRow = row(list(profile, R.id.user_detalis_ptzlv), 1);
        assertEquals("聊一聊", text(postRow, R.id.homepage_share));
        postRow.findViewById(R.id.homepage_share).performClick();
        ChatSunActivity chat = start(ChatSunActivity.class, next(profile, ChatSunActivity.class));
        await(() -> "晒单的".equals(text(chat.getWindow().getDecorView(), R.id.title_text)));
        send(chat, "晚饭看起来不错");
        await(() -> count(chat, R.id.chat_lv) == 1);

        loginAs(author);
        MainActivity main = messages();
        await(() -> count(main, R.id.infomation_lv) == 1);
        View conversation = row(list(main, R.id.infomation_lv), 0);
        assertEquals("看晒单的", text(conversation, R.id.item_information_tv_name));
        assertEquals("1", text(conversation, R.id.item_information_tv_num));
        list(main, R.id.infomation_lv).performItemClick(conversation, 0, 0);
        Intent open = next(main, ChatSunActivity.class);
        assertEquals(reader.id, open.getLongExtra("OtherUserId", 0));
        ChatSunActivity reply = start(ChatSunActivity.class, open);
        await(() -> count(reply, R.id.chat_lv) == 1);
        assertEquals(ChatAdp.RECEIVED_TEXT, list(reply, R.id.chat_lv).getAdapter().getItemViewType(0));
        assertEquals(View.GONE, row(list(main, R.id.infomation_lv), 0).findViewById(R.id.item_information_tv_num).getVisibility());
    }

    @Test
    public void profileShowsPostsGoodsAndReviewCount() {
        Store.User owner = user("小王");
        Store.User visitor = user("访客");
        post(owner, "晒一晒");
        long gid = goods(owner, "九成新自行车");
        OrderApi.Comment c = new OrderApi.Comment();
        c.sellerId = owner.id;
        c.level = 5;
        c.content = "好卖家";
        OrderApi.comments.add(c);
        loginAs(visitor);
        // 上一个资料页停在卖单上
        ICDMSApp.statustype = 2;

        UserDetailsActivity profile = start(UserDetailsActivity.class, new Intent().putExtra("sunuserid", owner.id + ".0"));
        await(() -> "小王".equals(((TextView) profile.findViewById(R.id.user_detalis_nickname_tv)).getText().toString()));
        assertEquals("1天", ((TextView) profile.findViewById(R.id.user_detalis_date_tv)).getText().toString());
        await(() -> count(profile, R.id.user_detalis_ptzlv) == 2);
        assertEquals("晒一晒", text(row(list(profile, R.id.user_detalis_ptzlv), 1), R.id.homepage_msg));
        list(profile, R.id.user_detalis_ptzlv).performItemClick(null, 1, 0);
        next(profile, SunDetailsActivity.class);
        profile.findViewById(R.id.rb_release_sell).performClick();
        // 卖单：第 0 行是评价数，后面是宝贝
        await(() -> count(profile, R.id.user_detalis_ptzlv) == 3);
        ListView lv = list(profile, R.id.user_detalis_ptzlv);
        View header = row(lv, 1);
        await(() -> "1".equals(text(header, R.id.user_detalis_tv_allevaluate)));
        assertEquals("九成新自行车", text(row(lv, 2), R.id.homepage_msg));
        screenshot(profile, "messages_profile");

        ChaterDetailsActivity chater = start(ChaterDetailsActivity.class,
                new Intent().putExtra(ChaterDetailsActivity.NAME_USERID, owner.id + ""));
        await(() -> text(chater.getWindow().getDecorView(), R.id.chater_tv_allevaluate).equals("全部评论数1条"));
        assertEquals("小王", text(chater.getWindow().getDecorView(), R.id.chater_tv_title));
        await(() -> count(chater, R.id.chater_lv) == 1);
        list(chater, R.id.chater_lv).performItemClick(null, 0, 0);
        assertEquals(gid, next(chater, CommodityDetailsActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void friendsListsContactWhoIsUser() {
        Store.User me = user("我");
        Store.User friend = user("老李");
        loginAs(me);
        // 手机通讯录：一个是注册用户，一个不是；好友在玩打开时上传
        device(ContactsContract.AUTHORITY, new Object[]{"李叔", friend.phone}, new Object[]{"张三", "13000000000"});

        MainActivity main = messages();
        main.findViewById(R.id.rl_friendplay_my_home).performClick();
        FriendPlayActivity friends = start(FriendPlayActivity.class, next(main, FriendPlayActivity.class));
        await(() -> count(friends, R.id.mlv_friend_play) == 1);
        View row = row(list(friends, R.id.mlv_friend_play), 0);
        assertEquals("老李", text(row, R.id.homepage_title_friendplay));
        assertEquals("(李叔)", text(row, R.id.homepage_address_friendplay));
        screenshot(friends, "messages_friends");
        list(friends, R.id.mlv_friend_play).performItemClick(row, 0, 0);
        assertEquals(friend.id + "", next(friends, UserDetailsActivity.class).getStringExtra("sunuserid"));
    }

    @Test
    public void systemMessageListedOpenedAndMarkedRead() {
        Store.User me = user("我");
        loginAs(me);
        MessageApi.PushLog log = MessageApi.push("系统通知", "您的宝贝已通过审核");
        NewAct news = start(NewAct.class, null);
        await(() -> count(news, R.id.lv_news) == 1);
        View row = row(list(news, R.id.lv_news), 0);
        assertEquals("系统通知", text(row, R.id.tv_title_news));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_status_news).getVisibility());
        screenshot(news, "messages_news");
        list(news, R.id.lv_news).performItemClick(row, 0, 0);
        NewsDetailsAct details = start(NewsDetailsAct.class, next(news, NewsDetailsAct.class));
        assertEquals("　　您的宝贝已通过审核", text(details.getWindow().getDecorView(), R.id.tv_content_news_details));
        await(() -> log.isCheck == 1);

        NewAct again = start(NewAct.class, null);
        await(() -> count(again, R.id.lv_news) == 1);
        assertEquals(View.INVISIBLE, row(list(again, R.id.lv_news), 0).findViewById(R.id.tv_status_news).getVisibility());
    }

    @Test
    public void sellerContactsBuyerOfAnOrder() {
        Store.User seller = user("卖家");
        Store.User buyer = user("买家");
        OrderApi.Order o = new OrderApi.Order();
        o.id = Store.nextId();
        o.goodsId = goods(seller, "二手吉他");
        o.sellerId = seller.id;
        o.buyerId = buyer.id;
        o.title = "二手吉他";
        o.price = "300";
        o.type = OrderApi.ON_WAIT_SHIP;
        OrderApi.orders.put(o.id, o);
        loginAs(seller);
        // 订单页“联系买家”放的 extra
        ChatActivity chat = start(ChatActivity.class,
                new Intent().putExtra("from", 2).putExtra("orderId", o.id));
        await(() -> "买家".equals(text(chat.getWindow().getDecorView(), R.id.title_text)));
        send(chat, "明天发货");
        await(() -> count(chat, R.id.chat_lv) == 1);

        loginAs(buyer);
        MainActivity main = messages();
        await(() -> count(main, R.id.infomation_lv) == 1);
        assertEquals("卖家", text(row(list(main, R.id.infomation_lv), 0), R.id.item_information_tv_name));
    }

    @Test
    public void emptyMessageIsNotSentAndStrangersCannotOpenAnOrderChat() {
        Store.User seller = user("卖家");
        Store.User other = user("路人");
        long gid = goods(seller, "书");
        loginAs(other);
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("from", 1).putExtra("goodsId", gid));
        await(() -> "书".equals(((TextView) chat.findViewById(R.id.chat_tv_title)).getText().toString()));
        send(chat, "   ");
        settle();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(chat, R.id.chat_lv));

        OrderApi.Order o = new OrderApi.Order();
        o.id = Store.nextId();
        o.goodsId = gid;
        o.sellerId = seller.id;
        o.buyerId = Store.nextId();
        o.type = OrderApi.ON_WAIT_SHIP;
        OrderApi.orders.put(o.id, o);
        start(ChatActivity.class, new Intent().putExtra("from", 3).putExtra("orderId", o.id));
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
