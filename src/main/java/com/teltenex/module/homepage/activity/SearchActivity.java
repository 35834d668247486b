/*
 * Shows the search screen by inflating its layout in a support FragmentActivity. It reports page
 * start in onResume and page end in onPause to Umeng analytics under the page name "sousuo".
 */
package com.teltenex.module.homepage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teltenex.icandoitmyself.R;
import com.umeng.analytics.MobclickAgent;

/**
 *@description 搜索页
 */
public class SearchActivity extends FragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("sousuo");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("sousuo");
        MobclickAgent.onPause(this);
    }
}
