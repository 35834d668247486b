/*
 * Collects the seller's return-shipping details for an order and posts them to the server.
 * intoView wires the title bar and the five input fields. The confirm button runs a chain of
 * checks that stops at the first empty or invalid field with a matching toast. Only when every
 * check passes does upReturnAffrim send the form together with the order id from the launching
 * intent, and the screen closes on a successful reply.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VerificationUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * file : 退货 -填写卖家信息
 */
public class ReturnaffrimActivity extends FragmentActivity{
	private TitleFragment titleFragment;
	private EditText et_returnaffrim_name;
	private EditText et_returnaffrim_phone;
	private EditText et_returnaffrim_address;
	private EditText et_returnaffrim_company;
	private EditText et_returnaffrim_num;
	private Button btn_returnaffrim_confirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_returnaffrim);
		intoView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the onPageEnd call in onPause so the analytics library can pair
		// the start and end of this page.
		MobclickAgent.onPageStart("jihuimaijia");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("jihuimaijia");
		MobclickAgent.onPause(this);
	}
	private void intoView(){
		titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_returnaffirm_cargo);
		titleFragment.setTitleText("寄回卖家信息");
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_returnaffrim_name = (EditText) findViewById(R.id.et_returnaffrim_name);
		et_returnaffrim_phone = (EditText) findViewById(R.id.et_returnaffrim_phone);
		et_returnaffrim_address = (EditText) findViewById(R.id.et_returnaffrim_address);
		et_returnaffrim_company = (EditText) findViewById(R.id.et_returnaffrim_company);
		et_returnaffrim_num = (EditText) findViewById(R.id.et_returnaffrim_num);
		btn_returnaffrim_confirm = (Button) findViewById(R.id.btn_returnaffrim_confirm);
		btn_returnaffrim_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in screen order: name, phone filled, phone format, address, courier
				// company, tracking number. The phone format is tested only after the phone field
				// is known to be non-empty, and the first failure is the only toast shown.
				if(StringUtil.editextIsNotEmpty(et_returnaffrim_name)){//卖家名字
					if (StringUtil.editextIsNotEmpty(et_returnaffrim_phone)) {//卖家电话
						if(VerificationUtil.isPhoneNumber(StringUtil.getStringByEdittext(et_returnaffrim_phone))){
							if(StringUtil.editextIsNotEmpty(et_returnaffrim_address)){//卖家收货地址
								if(StringUtil.editextIsNotEmpty(et_returnaffrim_company)){//快递公司
									if(StringUtil.editextIsNotEmpty(et_returnaffrim_num)){//快递单号
										upReturnAffrim();
									}else {
										ToastToThing.toastToSome(ReturnaffrimActivity.this, "请填写快递单号");
									}
								}else {
									ToastToThing.toastToSome(ReturnaffrimActivity.this, "请填写快递公司");
								}
							}else {
								ToastToThing.toastToSome(ReturnaffrimActivity.this, "请填写卖家收货地址");
							}
						}else {
							ToastToThing.toastToSome(ReturnaffrimActivity.this, "请填写正确的卖家电话");
						}
					}else {
						ToastToThing.toastToSome(ReturnaffrimActivity.this, "请填写卖家电话");
					}
				}else {
					ToastToThing.toastToSome(ReturnaffrimActivity.this, "请填写卖家姓名");
				}
			}
		});
	}
	
	
	private void upReturnAffrim() {
		// Builds the return request from the current user id, the order id and the five trimmed or
		// raw field values as StringUtil returns them.
		String url = URL.IP + "/orderOnLineRefundMobileController/returnOnLineGoods.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		// Falls back to 0 when the launching screen did not put "orderId" in the intent, and 0 is
		// then sent as the order id.
		long  orderId = getIntent().getLongExtra("orderId", 0);
		params.put("orderId", orderId);
		params.put("sellerConsignee", StringUtil.getStringByEdittext(et_returnaffrim_name));
		params.put("sellerPhone", StringUtil.getStringByEdittext(et_returnaffrim_phone));
		params.put("sellerConsigneeAddress", StringUtil.getStringByEdittext(et_returnaffrim_address));
		params.put("sellerExpress", StringUtil.getStringByEdittext(et_returnaffrim_company));
		params.put("sellerExpressNo", StringUtil.getStringByEdittext(et_returnaffrim_num));
		// TextHttpResponseHandler delivers the body already as a string, so it is handed straight
		// to Gson.
		Request.postParams(url, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				ReturnsMobile mobile = new Gson().fromJson(responseString, ReturnsMobile.class);
				if(mobile.isSuccess()){
					ToastToThing.toastToSome(ReturnaffrimActivity.this, mobile.getMessage());
					// The screen closes only on server success; on a refusal the form stays filled
					// so the user can correct it and resend.
					finish();
				}else {
					ToastToThing.toastToSome(ReturnaffrimActivity.this, mobile.getMessage());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				//网络有问题
				ToastToThing.toastToNetworkError(ReturnaffrimActivity.this);
			}
		});
	}
}
