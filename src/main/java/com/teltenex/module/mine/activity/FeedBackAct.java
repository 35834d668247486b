/*
 * Lets the user send free-text feedback. The submit button in the title fragment checks that the
 * text field is not empty and then calls getfeedback. That method posts the user id and the text,
 * and on success it clears the field and confirms with a toast.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 意见反馈
 * 
 */
public class FeedBackAct extends FragmentActivity implements View.OnClickListener {

	TitleFragment fragment;
	private EditText et_content_feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		initView();
	}

	private void initView() {
		// The title bar is a fragment from the layout. Its left and right taps are routed to
		// onClick, which closes the screen or submits.
		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_feedback);
		et_content_feedback = (EditText) findViewById(R.id.et_content_feedback);
		fragment.setTitleText("意见反馈");
		fragment.setRightText("提交");
		fragment.setLeftOnClick(this);
		fragment.setRightOnClick(this);
		fragment.setLeftImage(R.drawable.back);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("yijian");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("yijian");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			// Only an exactly empty field is rejected, so text made only of spaces is still sent.
			if (("").equals(et_content_feedback.getText().toString())) {
				Toast.makeText(getApplicationContext(), "意见不能为空哦！",
						Toast.LENGTH_SHORT).show();
			} else {
				getfeedback();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 意见反馈接口
	 */
	private void getfeedback() {
		// A new client is created on each submission. Its handler is built on the main thread, so
		// the callbacks can touch the EditText directly.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		// The text is read when the request is built.
		params.put("content", et_content_feedback.getText().toString());
		String url = URL.IP + "/"
				+ "clientFeedbackMobileController/saveClientFeedback.do";
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json = new String(arg2);
				Gson gson = new Gson();
				ReturnsMobile returnsMobile = gson.fromJson(json,
						ReturnsMobile.class);
				boolean success = returnsMobile.isSuccess();
				if (success == true) {
					// After the field is cleared, a second tap on submit hits the empty check
					// instead of sending the same feedback again.
					et_content_feedback.setText("");
					Toast.makeText(FeedBackAct.this, "提交成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					// A reply the server marks as unsuccessful shows a generic failure toast and
					// keeps the typed text for another try.
					Toast.makeText(FeedBackAct.this, "提交失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// A transport failure keeps the typed text as well, so the user can submit again.
				Toast.makeText(FeedBackAct.this.getApplicationContext(),
						"网络异常，提交失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
