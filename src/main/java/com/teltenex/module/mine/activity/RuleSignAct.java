/*
 * Rules and sign-in screen: onCreate binds the content TextView and at once posts a request to
 * load share-interaction info, parsing the reply into a ReturnsMobile. A network failure shows the
 * shared network-error toast.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * file 规则与签到
 */
public class RuleSignAct extends FragmentActivity {

	private TextView tv_content;// 内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule_sign);
		init();
		getInfo();
	}

	private void init() {
		tv_content = (TextView) findViewById(R.id.tv_rule_sign_content);
	}

	private void getInfo() {
		RequestParams params = new RequestParams();
		params.put("", "");
		// The request runs on every onCreate, so recreating the activity, for example on rotation,
		// sends it again.
		Request.postParams(URL.IP + "/shareInfoMobileController/loadShareInteract.do", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile returnsMobile = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (returnsMobile.isSuccess()) {
					
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				ToastToThing.toastToNetworkError(RuleSignAct.this);
			}
		});
	}
}
