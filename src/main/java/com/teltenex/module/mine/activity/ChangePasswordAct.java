/*
 * Changes the user's password. Validation runs in onClick, the request in toChangePassword and the
 * outcome in its handler. The confirm button in the title fragment checks the fields in a fixed
 * order: old, new and confirm must each be non-empty, then each must be at least 6 characters,
 * then new must equal confirm. The first failed check shows its own toast and stops, so no request
 * is sent. On a successful response the saved login keys are removed and the user is sent to
 * LoginAct to sign in again.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.login.activity.LoginAct;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MD5Util;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 修改密码
 */
public class ChangePasswordAct extends FragmentActivity implements
		View.OnClickListener {
	private TitleFragment fragment;
	private EditText et_newpassword, et_oldpassword, et_okpassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initView();
		init();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("genggaimima");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("genggaimima");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		// The title bar is a fragment declared in the layout and found by id, so it must exist
		// before its click listeners can route the left and right taps back to onClick.
		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_changepassword);
		fragment.setLeftImage(R.drawable.back);
		fragment.setTitleText("修改密码");
		fragment.setRightText("确认");
		fragment.setRightOnClick(this);
		fragment.setLeftOnClick(this);
	}

	private void init() {
		et_newpassword = (EditText) findViewById(R.id.et_newpassword);
		et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
		et_okpassword = (EditText) findViewById(R.id.et_okpassword);
	}

	/**
	 * Called only from onClick, after every validation check has passed.
	 */
	private void toChangePassword() {
		String url = URL.IP + "/"
				+ "clientUserMobileController/updatePassword.do";
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		// The old and new passwords are both sent as MD5 hashes from MD5Util, never as the typed
		// text.
		params.put("password",
				MD5Util.getMD5(et_newpassword.getText().toString()));
		params.put("oldPassword",
				MD5Util.getMD5(et_oldpassword.getText().toString()));
		// phoneModel is sent as the fixed value "2".
		params.put("phoneModel", "2");
		Request.postParams(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				SharedPreferences sp;
				String json = new String(arg2);
				Gson gson = new Gson();
				// The response body is decoded with the platform default charset and then parsed
				// into ReturnsMobile, whose success flag decides which branch runs.
				ReturnsMobile rm = gson.fromJson(json, ReturnsMobile.class);
				if (rm.isSuccess() == true) {
					Toast.makeText(ChangePasswordAct.this, "修改成功，请重新登陆",
							Toast.LENGTH_LONG).show();
					// Removing "userid" and "logined" from the "log" preferences ends the stored
					// session, so the next start will not treat the user as logged in.
					sp = getSharedPreferences("log", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.remove("userid");
					editor.remove("logined");
					editor.commit();
					Intent it = new Intent(ChangePasswordAct.this,
							LoginAct.class);
					startActivity(it);
					// Finishing here keeps the back key on the login screen from returning to this
					// form.
					finish();
				} else {
					// If the server rejects the change, for example because the old password is
					// wrong, its own message is shown and the fields are kept for another try.
					Toast.makeText(ChangePasswordAct.this, rm.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(ChangePasswordAct.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			// The emptiness checks compare the raw text with "". The length checks after them read
			// each field through StringUtil.getStringByEdittext.
			if (("").equals(et_oldpassword.getText().toString())) {
				Toast.makeText(ChangePasswordAct.this, "请输入旧密码",
						Toast.LENGTH_LONG).show();
			} else {
				if (("").equals(et_newpassword.getText().toString())) {
					Toast.makeText(ChangePasswordAct.this, "请输入新密码",
							Toast.LENGTH_LONG).show();
				} else {
					if (("").equals(et_okpassword.getText().toString())) {
						Toast.makeText(ChangePasswordAct.this, "请输入确认密码",
								Toast.LENGTH_LONG).show();
					} else {
						// For example, an old password of "12345" has 5 characters, so only the
						// "旧密码不足6位" toast appears.
						if (StringUtil.getStringByEdittext(et_oldpassword).length() >= 6) {
							if (StringUtil.getStringByEdittext(et_newpassword)
									.length() >= 6) {
								if (StringUtil.getStringByEdittext(et_okpassword)
										.length() >= 6) {
									// This compares the exact typed text of the new and confirm
									// fields.
									if (et_newpassword.getText().toString()
											.equals(et_okpassword.getText()
													.toString())) {
										toChangePassword();
									} else {
										Toast.makeText(ChangePasswordAct.this,
												"您输入的两次密码不一致",
												Toast.LENGTH_LONG).show();
									}
								} else {
									ToastToThing.toastToSome(
											getApplicationContext(),
											"确认的密码不足6位");
								}
							} else {
								ToastToThing.toastToSome(
										getApplicationContext(), "新密码不足6位");
							}
						} else {
							ToastToThing.toastToSome(getApplicationContext(),
									"旧密码不足6位");
						}
					}
				}
			}
			break;
		default:
			break;
		}

	}
}
