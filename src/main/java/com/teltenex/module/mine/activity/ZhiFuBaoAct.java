/*
 * Lets the user bind, edit or unbind an Alipay account by name and account number. Startup runs in
 * a fixed order. init finds the views and reads the "alipay" extra, and when it is 1 it loads the
 * stored record. initView then sets the title bar for edit or bind mode. queryBound fetches the
 * user's pay-style flags. Every request is asynchronous and fills fields (id, isDefault,
 * alipay_zfb, creditcard) that later save, update and delete requests read. Each successful write
 * shows the server message and closes the screen.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.CxMoble;
import com.teltenex.module.mine.moblie.QueryModle;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class ZhiFuBaoAct extends FragmentActivity implements View.OnClickListener{
	private TitleFragment fragment;
	private EditText name,number;
	private ImageView iv_ok;
	/**
	 * Default-account switch state. It starts at 1 (on), a tap on im_ok_zfb toggles it and the
	 * loaded record overwrites it.
	 */
	private int isDefault=1;
	private RelativeLayout rl_line1,rl_line2;
	private TextView tv_remove;
	/**
	 * alipay is the screen mode taken from the intent, where 1 means an account already exists. id
	 * is the stored record id that query sets and change and remove send, and it stays 0 until
	 * query's response arrives.
	 */
	private int alipay,id;
	/**
	 * Pay-style flags from queryBound. Only when both are nonzero is the user's own isDefault
	 * choice sent.
	 */
	private int alipay_zfb,creditcard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_fu_bao);
		// init has to come before initView, because initView reads alipay and changes the
		// visibility of views that init looks up.
		init();
		initView();
		queryBound();
	}
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, or the page's visits
		// are not paired.
		MobclickAgent.onPageStart("zhifubao");
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("zhifubao");
		MobclickAgent.onPause(this);
	}
	
	private void initView() {
		fragment=(TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_zhifubao);
		fragment.setLeftImage(R.drawable.back);
		// Edit mode shows the remove link and the two extra rows. Bind mode hides them and labels
		// the right button as save.
		if (alipay==1) {
			fragment.setTitleText("支付宝设置");
			fragment.setRightText("修改");
			tv_remove.setVisibility(View.VISIBLE);
			rl_line1.setVisibility(View.VISIBLE);
			rl_line2.setVisibility(View.VISIBLE);
		}else {
			fragment.setTitleText("支付宝绑定");
			fragment.setRightText("保存");
			tv_remove.setVisibility(View.GONE);
			rl_line1.setVisibility(View.GONE);
			rl_line2.setVisibility(View.GONE);
		}
		// onClick tells the two title buttons apart by the ids title_left and title_right.
		fragment.setLeftOnClick(this);
		fragment.setRightOnClick(this);
	}
	private void init() {
		name=(EditText)findViewById(R.id.et_name_zfb);
		number=(EditText)findViewById(R.id.et_khh_zfb);
		iv_ok=(ImageView)findViewById(R.id.im_ok_zfb);
		iv_ok.setOnClickListener(this);
		rl_line1=(RelativeLayout)findViewById(R.id.rl_line1);
		rl_line2=(RelativeLayout)findViewById(R.id.rl_line2);
		tv_remove=(TextView)findViewById(R.id.tv_remove_zhifubao);
		tv_remove.setOnClickListener(this);
		// The extra defaults to 0 when it is missing, which gives bind mode.
		alipay=getIntent().getIntExtra("alipay", 0);
		if (alipay==1) {
			// The load is asynchronous, so the fields and the switch may fill in after the screen
			// is already shown.
			query();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_ok_zfb:
			// Only the values 1 and 0 are toggled. Any other isDefault value from the server
			// leaves both the image and the state as they are.
			if (isDefault==1) {
				iv_ok.setImageResource(R.drawable.switch_off);
				isDefault=0;
			}else if (isDefault==0) {
				iv_ok.setImageResource(R.drawable.switch_on);
				isDefault=1;
			}
			break;
		case R.id.tv_remove_zhifubao:
			remove();
			break;
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			// In edit mode the update is sent without any empty check. In bind mode both fields
			// must be non-empty first.
			if (alipay==1) {
				change();
			}else{
				// This is an exact comparison with "", so text made only of spaces still passes.
				if ("".equals(name.getText().toString())) {
					ToastToThing.toastToSome(this, "请输入真实姓名");
					break;
				}
				if ("".equals(number.getText().toString())) {
					ToastToThing.toastToSome(this, "请输入支付宝账号");
					break;
				}
				tozhifubao();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 绑定支付宝
	 */
	private void tozhifubao() {
		String url=URL.IP + "/alipayMobileController/saveAlipayInfo.do";
		RequestParams params=new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("acccountname", name.getText().toString());
		params.put("accountNo", number.getText().toString());
		// With alipay_zfb=1 and creditcard=1 the switch value is sent as it stands. If either flag
		// is 0, including before queryBound has answered, isDefault is forced to 1.
		if (alipay_zfb!=0&&creditcard!=0) {
			params.put("isDefault", isDefault);
		}else {
			params.put("isDefault", 1);
		}
		
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s=new String(responseBody);
				System.out.println("zhifubao绑定"+s);
				Gson gson=new Gson();
				ReturnsMobile rm=gson.fromJson(s, ReturnsMobile.class);
				// On success the server's message is shown and the screen closes. On failure only
				// the message is shown and the user can retry.
				if (rm.isSuccess()) {
					ToastToThing.toastToSome(ZhiFuBaoAct.this, rm.getMessage());
					finish();
				}else {
					ToastToThing.toastToSome(ZhiFuBaoAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ZhiFuBaoAct.this);
			}
		});
	}
	/**
	 * 查询支付宝信息
	 */
	private void query() {
		String url=URL.IP + "/alipayMobileController/loadAlipayInfo.do";
		RequestParams params=new RequestParams();
		params.put("userId", ICDMSApp.userId);
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s=new String(responseBody);
				System.out.println("zhifubao查询"+s);
				Gson gson=new Gson();
				ReturnsMobile rm=gson.fromJson(s, ReturnsMobile.class);
				if (rm.isSuccess()) {
					// getObject returns an untyped structure, so it is written back to JSON and
					// parsed again as a QueryModle to get typed fields.
					QueryModle qm=gson.fromJson(gson.toJson(rm.getObject()), QueryModle.class);
					id=qm.getId();
					name.setText(qm.getAcccountname());
					number.setText(qm.getAccountNo());
					// The switch image is brought in line with the stored default flag, using the
					// same 1 = on and 0 = off mapping as onClick.
					isDefault=qm.getIsDefault();
					if (isDefault==1) {
						iv_ok.setImageResource(R.drawable.switch_on);
					}else if (isDefault==0) {
						iv_ok.setImageResource(R.drawable.switch_off);
					}
				}else {
					ToastToThing.toastToSome(ZhiFuBaoAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ZhiFuBaoAct.this);
			}
		});
	}
	/**
	 * 修改支付宝
	 */
	private void change() {
		String url=URL.IP + "/alipayMobileController/updateAlipayInfo.do";
		RequestParams params=new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("acccountname", name.getText().toString());
		params.put("accountNo", number.getText().toString());
		// This uses the same default rule as tozhifubao. The record id is added so the server
		// updates that record rather than creating a new one.
		if (alipay_zfb!=0&&creditcard!=0) {
			params.put("isDefault", isDefault);
		}else {
			params.put("isDefault", 1);
		}
		params.put("id", id);
		System.out.println("-------"+params.toString());
		
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s=new String(responseBody);
				System.out.println("zhifubao修改"+s);
				Gson gson=new Gson();
				ReturnsMobile rm=gson.fromJson(s, ReturnsMobile.class);
				if (rm.isSuccess()) {
					ToastToThing.toastToSome(ZhiFuBaoAct.this, rm.getMessage());
					finish();
				}else {
					ToastToThing.toastToSome(ZhiFuBaoAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ZhiFuBaoAct.this);
			}
		});
	}
	/**
	 * 解除绑定支付宝
	 */
	private void remove() {
		String url=URL.IP + "/alipayMobileController/deleteAlipayInfo.do";
		RequestParams params=new RequestParams();
		params.put("userId", ICDMSApp.userId);
		// The record is identified by the id that query stored, so this relies on query's response
		// having arrived.
		params.put("id", id);
		System.out.println("-------"+params.toString());
		
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s=new String(responseBody);
				System.out.println("解除绑定--"+s);
				Gson gson=new Gson();
				ReturnsMobile rm=gson.fromJson(s, ReturnsMobile.class);
				if (rm.isSuccess()) {
					ToastToThing.toastToSome(ZhiFuBaoAct.this, rm.getMessage());
					finish();
				}else {
					ToastToThing.toastToSome(ZhiFuBaoAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ZhiFuBaoAct.this);
			}
		});
	}
	private void queryBound() {
		String url=URL.IP + "/clientUserMobileController/loadPayStyle.do";
		RequestParams params=new RequestParams();
		// Unlike the other requests, this endpoint takes the user id under the key "id".
		params.put("id", ICDMSApp.userId);
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s=new String(responseBody);
				System.out.println("--绑定--"+s);
				Gson gson=new Gson();
				ReturnsMobile rm=gson.fromJson(s, ReturnsMobile.class);
				if (rm.isSuccess()) {
					CxMoble cum=gson.fromJson(gson.toJson(rm.getObject()), CxMoble.class);
					// The flags are only stored here, and the next save or update reads them when
					// choosing isDefault.
					alipay_zfb=cum.getAlipay();		
					creditcard=cum.getCreditcard();		
				}else {
					ToastToThing.toastToSome(ZhiFuBaoAct.this, rm.getMessage());
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ZhiFuBaoAct.this);
			}
		});
	}

}
