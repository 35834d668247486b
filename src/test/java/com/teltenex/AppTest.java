package com.teltenex;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.teltenex.app.ICDMSApp;
import com.teltenex.stubserver.Store;
import com.teltenex.stubserver.StubServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * 测试的公共部分：进程内的替身服务器、服务器地址设置、等待异步请求
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    public static StubServer server;

    static {
        startServer();
    }

    /**启动替身服务器，并把应用的服务器地址指向它**/
    public static synchronized StubServer startServer() {
        if (server == null) {
            server = StubServer.start(0);
            String base = server.base();
            System.setProperty("icdms.ip", base + "/ICanDoItMyself");
            System.setProperty("icdms.upload", base + "/ICanDoItMyself/attachmentController/fileUpload.do");
            System.setProperty("icdms.chatfiles", base + "/chatfiles/");
        }
        return server;
    }

    /**让主线程消息循环运行，直到条件成立（异步请求的回调在主线程）**/
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**空转一小段时间，处理完已经到达的回调**/
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> c, android.content.Intent intent) {
        ActivityController<T> ac = intent == null ? Robolectric.buildActivity(c) : Robolectric.buildActivity(c, intent);
        T a = ac.setup().get();
        settle();
        return a;
    }

    /**把界面画成 PNG，看屏幕用**/
    public static File screenshot(Activity a, String name) {
        View v = a.getWindow().getDecorView();
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
        }
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try {
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    /**服务器上的用户，密码是 123456 的 MD5**/
    public static Store.User user(String phone, String nick) {
        Store.User u = new Store.User();
        u.id = Store.nextId();
        u.phone = u.loginname = phone;
        u.password = "e10adc3949ba59abbe56e057f20f883e";
        u.nickname = nick;
        Store.users.put(u.id, u);
        return u;
    }

    /**像 LoginAct 登录成功那样保存登录状态；null 是没登录**/
    public static void login(Store.User u) {
        String id = u == null ? "" : u.id + "";
        if (u != null) {
            ICDMSApp.spfUtil.setuserName(u.loginname);
            ICDMSApp.spfUtil.setPwd(u.password);
        }
        ICDMSApp.spfUtil.setquser_id(id);
        ICDMSApp.spfUtil.setLogin(u != null);
        RuntimeEnvironment.getApplication().getSharedPreferences("log", Context.MODE_PRIVATE).edit()
                .putString("userid", id).putBoolean("logined", u != null).commit();
        ICDMSApp.reUserInfo();
    }

    /**直接向替身服务器发一个表单请求（准备数据用），kv 是参数名和值**/
    public static String post(String path, Object... kv) {
        try {
            StringBuilder body = new StringBuilder("phoneType=2");
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1] + "", "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new java.net.URL(server.base() + "/ICanDoItMyself" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**等 a 启动下一个页面，它得是 target**/
    public static Intent next(final Activity a, Class<?> target) {
        await(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent it = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), it.getComponent().getClassName());
        return it;
    }

    /**跟着 from 打开下一个页面**/
    public static <T extends Activity> T follow(Activity from, Class<T> c) {
        return start(c, next(from, c));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**一张单色的 PNG**/
    public static byte[] png(int color) {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**手机上的内容（相册、通讯录）：每次查询都返回 rows，列是查询要的**/
    public static class Device extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<Object[]>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) {
                c.addRow(row);
            }
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**手机上 authority 的内容换成这些行**/
    public static void device(String authority, Object[]... rows) {
        Device.rows.clear();
        Collections.addAll(Device.rows, rows);
        Robolectric.setupContentProvider(Device.class, authority);
    }

    /**手机相册里放几张单色图片，按给的顺序**/
    public static void photosOnDevice(int... colors) {
        Object[][] rows = new Object[colors.length][];
        for (int i = 0; i < colors.length; i++) {
            File f = new File(Environment.getExternalStorageDirectory(), "DCIM/photo" + i + ".png");
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(png(colors[i]));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            rows[i] = new Object[]{f.getPath()};
        }
        device(MediaStore.AUTHORITY, rows);
    }
}
