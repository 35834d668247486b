/*
 * Shows an about page in a WebView with JavaScript enabled, under a title fragment whose left
 * button closes the activity. MobclickAgent page tracking is started in onResume and ended in
 * onPause.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.othermodule.TitleFragment;
import com.umeng.analytics.MobclickAgent;

public class AboutOusAct extends FragmentActivity implements View.OnClickListener {
    private TitleFragment fragment;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ous);
        initView();
        init();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("guanyu");
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("guanyu");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        // The title fragment is declared in the layout, so it can only be found after
        // setContentView. That is why initView runs after it.
        fragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.title_aboutous);
        fragment.setLeftImage(R.drawable.back);
        fragment.setLeftOnClick(this);
        fragment.setTitleText("关于我们");

    }

    private void init() {
        webView = (WebView) findViewById(R.id.web_ous);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(URL.IP + "/aboutUsMobileController/loadAboutUs.do");

        //优先使用缓存，断网时也能加载
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's left button is the only view registered with this listener, through
            // setLeftOnClick.
            case R.id.title_left:
                finish();
                break;

            default:
                break;
        }
    }

}
