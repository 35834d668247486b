/*
 * Screen that creates a new delivery address or edits an existing one, collecting consignee name,
 * phone, address text and a default-address switch. onCreate sets up the title bar and then the
 * fields. When the launching Intent carries a DeliveryMobile under "content", the fields and
 * switch are prefilled from it. Tapping the switch flips status_on between 1 and 0. The title
 * bar's save action checks the name and phone, then the Intent's "type" extra picks the update
 * request (1) or the create request (2). Both requests close the screen only when the parsed
 * ReturnsMobile reports success.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.DeliveryMobile;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VerificationUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class AddAddressAct extends FragmentActivity implements
		OnClickListener {
	DeliveryMobile mobile;
	Intent it;
	private TitleFragment fragment;
	private ImageView iv_on;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_adress;
	/**
	 * Default-address flag sent as isDefault, where 1 pairs with the on image and 0 with the off
	 * image. It starts at 1 unless a passed DeliveryMobile replaces it.
	 */
	private int status_on = 1;
	int getstatus_on;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		initView();
		init();
	}
	@Override
	public void onResume() {
	super.onResume();
	// Umeng page and session timing start here and are closed by the matching calls in onPause.
	MobclickAgent.onPageStart("tianjiadizhi"); //统计页面
	MobclickAgent.onResume(this);       //统计时长
	}
	@Override
	public void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd("tianjiadizhi");
	MobclickAgent.onPause(this);
	}
	private void initView() {
		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_edit_adress);
		fragment.setTitleText("添加地址");
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setRightText("保存");
		// Both title buttons share this activity as listener, and onClick separates them by view
		// id.
		fragment.setRightOnClick(this);
	}

	private void init() {
		et_name = (EditText) findViewById(R.id.et_name_edit_adress);
		et_phone = (EditText) findViewById(R.id.et_phone_edit_adress);
		et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		et_adress = (EditText) findViewById(R.id.et_adress_edit_adress);
		iv_on = (ImageView) findViewById(R.id.im_ok_edit);
		iv_on.setOnClickListener(this);
		it = getIntent();
		mobile = (DeliveryMobile) it.getSerializableExtra("content");
		// When the Intent has no "content" extra, the fields stay empty and status_on keeps its
		// initial 1. Values other than 0 and 1 leave the switch image as laid out.
		if (mobile != null) {
			et_name.setText(mobile.getConsignee());
			et_phone.setText(mobile.getPhone());
			et_adress.setText(mobile.getConsigneeAddress());
			status_on = mobile.getIsDefault();
			if (status_on == 0) {
				iv_on.setImageResource(R.drawable.switch_off);
			} else if (status_on == 1) {
				iv_on.setImageResource(R.drawable.switch_on);
			}

		}
	}

	/**
	 * Updates an existing address by posting the Intent's "id" extra (1 if absent),
	 * ICDMSApp.userId and the current field values. On success it shows the server message and
	 * finishes; otherwise it shows the message and keeps the form open. A network failure shows
	 * only a generic error toast.
	 */
	private void tochange() {
		String url = URL.IP + "/userDeliveryMobileController/updateDeliveryAddress.do";
		RequestParams params = new RequestParams();
		params.put("id", getIntent().getLongExtra("id", 1));
		params.put("userId", ICDMSApp.userId);
		params.put("isDefault", status_on);
		params.put("consignee", et_name.getText().toString());
		params.put("consigneeAddress", et_adress.getText().toString());
		params.put("phone", et_phone.getText().toString());
		Request.postParams(url, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				Gson gson = new Gson();
				ReturnsMobile rm = gson.fromJson(str, ReturnsMobile.class);
				if(rm.isSuccess()){
					ToastToThing.toastToSome(AddAddressAct.this, rm.getMessage());
					finish();
				}else{
					ToastToThing.toastToSome(AddAddressAct.this, rm.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(AddAddressAct.this);
			}
		});
	}

	/**
	 * Creates a new address and sends no id. Unlike tochange, it reads the user id from the
	 * "userid" key of the "log" SharedPreferences, which is an empty string if unset. The response
	 * is handled the same way as in tochange.
	 */
	private void toAddress() {
		String url =URL.IP + "/userDeliveryMobileController/saveDeliveryAddress.do";
		RequestParams params = new RequestParams();
		final SharedPreferences userInfo = getSharedPreferences("log",
				Context.MODE_PRIVATE);
		String userIda = userInfo.getString("userid", "");
		params.put("userId", userIda);
		params.put("isDefault", status_on);
		params.put("consignee", et_name.getText().toString());
		params.put("consigneeAddress", et_adress.getText().toString());
		params.put("phone", et_phone.getText().toString());
		Request.postParams(url, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				Gson gson = new Gson();
				ReturnsMobile rm = gson.fromJson(str, ReturnsMobile.class);
				if(rm.isSuccess()){
					ToastToThing.toastToSome(AddAddressAct.this, rm.getMessage());
					finish();
				}else{
					ToastToThing.toastToSome(AddAddressAct.this, rm.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(AddAddressAct.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_ok_edit:
			// The toggle only changes local state and the image; the value reaches the server only
			// when saving.
			if (status_on == 1) {
				iv_on.setImageResource(R.drawable.switch_off);
				status_on = 0;
			} else if (status_on == 0) {
				iv_on.setImageResource(R.drawable.switch_on);
				status_on = 1;
			}
			break;
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			// Checks run in order: empty name, then empty phone, then
			// VerificationUtil.isPhoneNumber. The first failure shows its toast and nothing is
			// sent. Only an exactly empty string counts as empty, so text made of spaces passes
			// the first two checks.
			if ("".equals(et_name.getText().toString())) {
				ToastToThing.toastToSome(this, "收货人不能为空");
			} else if ("".equals(et_phone.getText().toString())) {
				ToastToThing.toastToSome(this, "手机号不能为空");
			} else if (VerificationUtil.isPhoneNumber(et_phone.getText()
					.toString())) {
				// A missing "type" extra defaults to 1, so the update path runs. Any value other
				// than 1 or 2 sends nothing.
				int type = getIntent().getIntExtra("type", 1);
				if (type == 1) {
					tochange();
				} else if (type == 2) {
					toAddress();

				}
			} else {
				ToastToThing.toastToSome(this, "请填写正确手机号格式");
			}
			break;

		}
	}
}
