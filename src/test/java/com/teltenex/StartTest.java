package com.teltenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.teltenex.app.ICDMSApp;
import com.teltenex.module.MainActivity;
import com.teltenex.module.login.activity.LeadPageActivity;
import com.teltenex.module.login.activity.WelecomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**启动：启动页 → 引导页（第一次） → 主界面**/
public class StartTest extends AppTest {

    private Intent afterSplash() {
        Activity w = start(WelecomeActivity.class, null);
        assertNull(Shadows.shadowOf(w).getNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return Shadows.shadowOf(w).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsGuideThenMain() {
        // 启动页两秒内按返回离开：不再打开下一页
        ActivityController<WelecomeActivity> left = Robolectric.buildActivity(WelecomeActivity.class).setup();
        left.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(Shadows.shadowOf(left.get()).getNextStartedActivity());
        Intent next = afterSplash();
        assertEquals(LeadPageActivity.class.getName(), next.getComponent().getClassName());
        Activity lead = start(LeadPageActivity.class, next);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("open", Context.MODE_PRIVATE).getBoolean("isopen", false));
        lead.findViewById(com.teltenex.icandoitmyself.R.id.tv_lead_start).performClick();
        Intent main = Shadows.shadowOf(lead).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity m = start(MainActivity.class, main);
        assertTrue(m.getSupportFragmentManager().getFragments().size() > 0);
        //第二次打开直接进主界面
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void locationFixSetsRegionIds() {
        start(WelecomeActivity.class, null);
        assertEquals("石家庄市", ICDMSApp.city);
        assertEquals("130100", ICDMSApp.cityId);
        assertEquals("130000", ICDMSApp.provinceId);
        assertEquals("130102", ICDMSApp.areaId);
    }
}
