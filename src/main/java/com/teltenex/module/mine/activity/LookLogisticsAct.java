/*
 * Displays a tracking web page in a WebView, built from the "type" and "postid" intent extras. The
 * title bar's back arrow closes the screen, and onResume/onPause report the page to analytics
 * under a fixed page name.
 */
package com.teltenex.module.mine.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.othermodule.TitleFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 查看物流
 * 
 *
 */
public class LookLogisticsAct extends FragmentActivity implements
		OnClickListener {
	/* Begin of Control Rest */
	private TitleFragment fragment;
	private WebView webView;
	/* End of Control Rest */

	/* Begin of Activity LifeCycle */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_logistics);
		initView();
		init();

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("wuliu");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("wuliu");
		MobclickAgent.onPause(this);
	}


	private void init() {
		webView = (WebView) findViewById(R.id.webView_look);
		WebSettings settings = webView.getSettings();
		// Enabled before loadUrl so the setting applies to the page being loaded.
		settings.setJavaScriptEnabled(true);
		// Both extras are concatenated into the query as given; an absent extra is null and
		// appears in the URL as the text "null".
		webView.loadUrl("http://m.kuaidi100.com/index_all.html?type="
				+ getIntent().getStringExtra("type") + "&postid="
				+ getIntent().getStringExtra("postid"));
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

	}

	private void initView() {
		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_web_look);
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setTitleText("物流详情");

	}
	/* End of Activity Life Control */

	/* Begin of Click Action */
	@Override
	public void onClick(View v) {
		// Only the title's back arrow is registered with this listener, so title_left is the only
		// case.
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		}

	}

}
