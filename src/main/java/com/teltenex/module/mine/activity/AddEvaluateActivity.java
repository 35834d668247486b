/*
 * Screen for posting a comment with a star rating on an order. The title bar's confirm button
 * stays disabled until the comment field holds text. Tapping it still requires more than 10
 * characters before addEvaluate posts the buyer id, the order id from the Intent's "id" extra, the
 * star level and the text. The rating listener keeps starNum in step with the RatingBar. A
 * successful response closes the screen, and a failed one shows the server message.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class AddEvaluateActivity extends FragmentActivity {
	RatingBar rb_addevaluate_star;
	EditText et_addevaluate;
	/**
	 * Last rating read from the bar, truncated to int. It stays -1, and is sent as the level, if
	 * the user never changes the rating.
	 */
	int starNum = -1;
	TitleFragment titleFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addevaluate);
		intoView();
	}
	@Override
	public void onResume() {
	super.onResume();
	MobclickAgent.onPageStart("tianjiapinglun"); //统计页面
	MobclickAgent.onResume(this);       //统计时长
	}
	@Override
	public void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd("tianjiapinglun");
	MobclickAgent.onPause(this);
	}
	private void intoView() {
		titleFragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_fragment);
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleFragment.setTitleText("添加评论");
		titleFragment.setRightText("确定");
		titleFragment.setRightOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// There are two thresholds: any non-empty text enables the button, but posting
				// needs the StringUtil result to be longer than 10. For example, 10 characters
				// shows this toast and 11 characters posts.
				if (StringUtil.getStringByEdittext(et_addevaluate).length() > 10) {
					addEvaluate();
				} else {
					ToastToThing.toastToSome(AddEvaluateActivity.this, "评论内容需大于10个字");
				}
			}
		});
		// Starts disabled because the field begins empty; the TextWatcher below turns it on and
		// off as text changes.
		titleFragment.setRightsetClickable(false);
		rb_addevaluate_star = (RatingBar) findViewById(R.id.rb_addevaluate_star);
		et_addevaluate = (EditText) findViewById(R.id.et_addevaluate);
		et_addevaluate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// s is the whole current text, so deleting the last character disables the button
				// again.
				if (s.length() != 0) {
					titleFragment.setRightsetClickable(true);
				} else {
					titleFragment.setRightsetClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		rb_addevaluate_star
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// The cast drops the fraction, so a rating of 3.5 stores 3.
						starNum = (int) ratingBar.getRating();

					}
				});

	}

	private void addEvaluate() {
		RequestParams params = new RequestParams();
		params.put("buyerId", ICDMSApp.userId);
		// The order id defaults to 0 when the extra is absent.
		params.put("orderId", getIntent().getLongExtra("id", 0));
		params.put("level", starNum);
		// The raw field text is sent, not the StringUtil value that was length-checked.
		params.put("content", et_addevaluate.getText().toString());
		Request.postParams(URL.IP + "/clientUserCommentMobileController/insertClientUserComment.do", params,new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(responseString,
						ReturnsMobile.class);
				if (mobile.isSuccess()) {
					ToastToThing.toastToSome(AddEvaluateActivity.this, mobile.getMessage());
					finish();
				} else {
					ToastToThing.toastToSome(AddEvaluateActivity.this, mobile.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(AddEvaluateActivity.this);
			}
		});
	}
}
