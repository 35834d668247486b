package com.teltenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.teltenex.module.login.activity.WelecomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * 启动程序：替身服务器 + 设置 + 在 Robolectric 里从启动页一直走到主界面，每个界面存一张截图到 target/screens/
 * 运行：mvn test -Dtest=StartProgram
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTest {

    @Test
    public void start() throws Exception {
        Activity a = start(WelecomeActivity.class, null);
        System.out.println("screen: " + screenshot(a, "1-" + a.getClass().getSimpleName()));
        int n = 2;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next == null) {
                //引导页：点"立即体验"
                android.view.View go = a.findViewById(com.teltenex.icandoitmyself.R.id.tv_lead_start);
                if (go == null) {
                    break;
                }
                go.performClick();
                continue;
            }
            a = start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            settle();
            System.out.println("screen: " + screenshot(a, n++ + "-" + a.getClass().getSimpleName()));
            if (a.getClass().getSimpleName().equals("MainActivity")) {
                break;
            }
        }
    }
}
