package com.teltenex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.teltenex.stubserver.StubServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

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
}
