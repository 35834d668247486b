/*
 * Shows a splash screen, then after two seconds opens LeadPageActivity or MainActivity and
 * finishes itself. onCreate starts the push client, reads the "isopen" flag and builds the
 * handler. Only then does checkLogin post a delayed message chosen from the "logined" flag. The
 * handler must exist first, because checkLogin posts to it.
 */
package com.teltenex.module.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

public class WelecomeActivity extends Activity {
    private Handler handler;
    int startState=2;
    /**
     * Read once in onCreate. When it is false, including when the key was never written, the
     * handler opens LeadPageActivity instead of MainActivity.
     */
    boolean isOpen=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(this.getApplicationContext());
        setContentView(R.layout.activity_welecome);

        SharedPreferences instructions = getSharedPreferences("open", Context.MODE_PRIVATE);
        isOpen = instructions.getBoolean("isopen", false);
        // Created on the main thread, so handleMessage runs there and can start activities. For
        // both message codes the target depends only on isOpen.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg){
                switch (msg.what){
                    case 1://登陆过
                        if(!isOpen){
                            Intent it = new Intent(WelecomeActivity.this,LeadPageActivity.class);
                            startActivity(it);
                            finish();
                        }else {
                            Intent it = new Intent(WelecomeActivity.this,MainActivity.class);
                            startActivity(it);
                            finish();
                        }
                        break;
                    case 2://没登陆
                        if(!isOpen){
                            Intent its = new Intent(WelecomeActivity.this,LeadPageActivity.class);
                            startActivity(its);
                            finish();
                        }else {
                            Intent intentlogin = new Intent(WelecomeActivity.this,MainActivity.class);
                            startActivity(intentlogin);
                            finish();
                        }
                        break;
                }
            };
        };
        checkLogin();
    }

    /**
     * 检查是否登陆过
     */
    private void checkLogin(){
        SharedPreferences log = getSharedPreferences("log", Context.MODE_PRIVATE);
        boolean logined = log.getBoolean("logined", false);
        // Both branches wait 2000 ms, so the splash stays up for two seconds whatever the flag.
        if (logined){
            //登陆过
            handler.sendEmptyMessageDelayed(1, 2000);
        }else {
            //没登陆
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("welecome");
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("welecome");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Drops the pending delayed message, so a splash closed early does not open the next
        // screen afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
