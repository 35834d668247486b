package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.adp.NewsAdp;
import com.teltenex.module.mine.moblie.NewsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 系统消息详情：显示一条消息，未读的标记为已读
 */
public class NewsDetailsAct extends FragmentActivity {
	private NewsMobile info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		info = (NewsMobile) getIntent().getExtras().getSerializable("info");
		TitleFragment fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_news_details);
		fragment.setLeftImage(R.drawable.back);
		fragment.setTitleText("消息详情");
		((TextView) findViewById(R.id.tv_title_news_details)).setText(info.getTitle());
		((TextView) findViewById(R.id.tv_time_news_details)).setText(info.getCreateTime());
		((TextView) findViewById(R.id.tv_content_news_details)).setText("　　" + info.getContent());
		if (info.getIsCheck() == NewsAdp.未阅读) {
			isRead();
		}
	}

	// 标记为已读
	private void isRead() {
		RequestParams params = new RequestParams();
		params.put("pushLogId", info.getPushLogId());
		params.put("userId", ICDMSApp.userId);
		Request.postParams(URL.ISREAD, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				info.setIsCheck(NewsAdp.已阅读);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}
}
