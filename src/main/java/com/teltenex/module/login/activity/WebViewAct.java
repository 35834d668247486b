package com.teltenex.module.login.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltenex.icandoitmyself.R;
import com.teltenex.othermodule.TitleFragment;

/**
 * 网页：显示 "url" 指向的页面（首页轮播图的内容等）
 */
public class WebViewAct extends FragmentActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        TitleFragment titleFragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_title);
        titleFragment.setLeftImage(R.drawable.back);
        titleFragment.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleFragment.setTitleText("详情");
        webView = (WebView) findViewById(R.id.webview_act);
        // 链接在本页打开，不跳到外部浏览器
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
