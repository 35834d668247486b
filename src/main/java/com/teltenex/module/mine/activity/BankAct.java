/*
 * Screen for binding, editing or unbinding a bank card. The "creditcard" intent extra (1 = edit,
 * missing or 0 = add) decides in init whether the saved card is loaded, and in initView which
 * title, button text and unbind controls appear. queryBound fetches whether an Alipay account and
 * a bank card are already bound, and bank and change use those flags to decide the isDefault
 * value. status_on holds the state of the default switch; tapping the image toggles it, and a
 * loaded card overwrites it. A successful save, update or unbind closes the screen, while failures
 * show the server message or a network error toast.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.content.Context;
import android.content.SharedPreferences;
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

/**
 * 银行卡绑定
 *
 */
public class BankAct extends FragmentActivity implements  View.OnClickListener{

	private EditText bankname;//银行名称
	private EditText kaihuhang;//开户行
	private EditText banknumber;//卡号
	private EditText name;//持卡人
	private TitleFragment fragment;
	/**
	 * Default-switch state: 1 on, 0 off.
	 */
	private int status_on = 1;//默认开启
	private ImageView iv_ok;
	private TextView tv_remove;
	private RelativeLayout rl_line1,rl_line2;
	//是1是修改，是0是 没有  默认是0
	private int creditcard;
	//判断有没有绑定支付类型--银行卡and支付宝
	private int alipay_zfb;
	private int creditcard_bank;
	//自己定义   id
	private int id;
	private int isDefault=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
		// init must run before initView, because initView reads creditcard and uses views that
		// init looks up.
		init();
		initView();
		queryBound();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("yinhangka"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("yinhangka");
		MobclickAgent.onPause(this);
	}
	
	private void initView(){
		fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bank);
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setRightText("保存");
		fragment.setRightOnClick(this);
			if (creditcard==1) {//修改
				fragment.setTitleText("银行卡设置");
				fragment.setRightText("修改");
				tv_remove.setVisibility(View.VISIBLE);
				rl_line1.setVisibility(View.VISIBLE);
				rl_line2.setVisibility(View.VISIBLE);
			}else {//添加
				fragment.setTitleText("银行卡绑定");
				fragment.setRightText("保存");
				tv_remove.setVisibility(View.GONE);
				rl_line1.setVisibility(View.GONE);
				rl_line2.setVisibility(View.GONE);
			}
	}
	
	private void init(){
		bankname = (EditText) findViewById(R.id.et_bankname_bank);
		kaihuhang = (EditText) findViewById(R.id.et_khh_bank);
		banknumber = (EditText) findViewById(R.id.et_number_bank);
		name = (EditText) findViewById(R.id.et_name_bank);
		iv_ok = (ImageView) findViewById(R.id.im_ok_bank);
		iv_ok.setOnClickListener(this);
		
		tv_remove = (TextView) findViewById(R.id.tv_remove_bank);
		tv_remove.setOnClickListener(this);
		rl_line1 = (RelativeLayout) findViewById(R.id.rl_line1_bank);
		rl_line2 = (RelativeLayout) findViewById(R.id.rl_line2_bank);
		// A missing extra gives 0, which means add mode.
		creditcard = getIntent().getIntExtra("creditcard", 0);
		if (creditcard==1) {
			bankquer();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//设置是否默认
		case R.id.im_ok_bank:
				// Toggles between 1 and 0; any other value leaves both the image and the state
				// unchanged.
				if (status_on==1) {
					iv_ok.setImageResource(R.drawable.switch_off);
					status_on = 0;
				}else if(status_on==0) {
					iv_ok.setImageResource(R.drawable.switch_on);
					status_on = 1;
				}
			break;
			//解除绑定
		case R.id.tv_remove_bank:
			remove();
			break;
		//返回
		case R.id.title_left:
			finish();
			break;
			//修改or保存
		case R.id.title_right:
			// Only add mode checks for empty fields, in order, and reports the first empty one;
			// edit mode sends whatever the fields hold.
			if (creditcard==1) {//修改
				change();
			}else {
				if ("".equals(bankname.getText().toString())) {
					ToastToThing.toastToSome(BankAct.this, "请输入银行名称");
				}else if ("".equals(kaihuhang.getText().toString())) {
					ToastToThing.toastToSome(BankAct.this, "请输入开户城市及支行名");
				}else if ("".equals(banknumber.getText().toString())) {
					ToastToThing.toastToSome(BankAct.this, "请输入银行卡号");
				}else if ("".equals(name.getText().toString())) {
					ToastToThing.toastToSome(BankAct.this, "请输入持卡人姓名");
				}else {
					bank();
				}
			}
			break;

		default:
			break;
		}
		
	}

	//绑定银行卡
	private void bank(){
		String url = URL.IP + "/creditCardInfoMobileController/saveCreditCardInfo.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("cardNo", banknumber.getText().toString());
		params.put("cardownername", name.getText().toString());
		params.put("bankname", bankname.getText().toString());
		params.put("createcardbank", kaihuhang.getText().toString());
		// If either flag is 0, the card is sent as default whatever the switch says; the switch
		// value applies only when both are nonzero. Example: alipay_zfb=1 and creditcard_bank=0
		// sends isDefault=1, and so does a save made before queryBound has replied.
		if (alipay_zfb==0||creditcard_bank==0) {
			params.put("isDefault", 1);
		}else {
			params.put("isDefault", status_on);
		}
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					ToastToThing.toastToSome(BankAct.this, rm.getMessage());
					BankAct.this.finish();
				} else {
					ToastToThing.toastToSome(BankAct.this, rm.getMessage());
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				ToastToThing.toastToNetworkError(BankAct.this);
			}
		});
	}
	//修改银行卡
	private void change(){
		String url = URL.IP + "/creditCardInfoMobileController/updateCreditCardInfo.do";
		RequestParams params = new RequestParams();
		// The user id is read from the "log" preferences under "userid", falling back to an empty
		// string, instead of from ICDMSApp.userId.
		SharedPreferences sp = BankAct.this.getSharedPreferences("log", Context.MODE_PRIVATE);
		String userIda = sp.getString("userid", "");
		params.put("userId", userIda);
		params.put("id", id);
		params.put("cardNo", banknumber.getText().toString());
		params.put("cardownername", name.getText().toString());
		params.put("bankname", bankname.getText().toString());
		params.put("createcardbank", kaihuhang.getText().toString());
		// Same default rule as in bank.
		if (alipay_zfb==0||creditcard_bank==0) {
			params.put("isDefault", 1);
		}else {
			params.put("isDefault", status_on);
		}
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					ToastToThing.toastToSome(BankAct.this, rm.getMessage());
					BankAct.this.finish();
				} else {
					ToastToThing.toastToSome(BankAct.this, rm.getMessage());
				}
				
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				ToastToThing.toastToNetworkError(BankAct.this);
			}
		});
	}
	//查询银行卡
	private void bankquer(){
		String url = URL.IP + "/creditCardInfoMobileController/loadCreditCardInfo.do";
		RequestParams params = new RequestParams();
		SharedPreferences sp = BankAct.this.getSharedPreferences("log", Context.MODE_PRIVATE);
		String userIda = sp.getString("userid", "");
		params.put("userId", userIda);
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					QueryModle qm= new Gson().fromJson(new Gson().toJson(rm.getObject()), QueryModle.class);
					id = qm.getId();
					bankname.setText(qm.getBankname());
					kaihuhang.setText(qm.getCreatecardbank());
					banknumber.setText(qm.getCardNo());
					name.setText(qm.getCardownername());
					isDefault = qm.getIsDefault();
					status_on = isDefault;
					// For any value other than 1 or 0, the switch keeps the image set by the
					// layout, while status_on still takes that value.
					if (isDefault==1) {
						iv_ok.setImageResource(R.drawable.switch_on);
					}else if(isDefault==0){
						iv_ok.setImageResource(R.drawable.switch_off);
					}
				} else {
					ToastToThing.toastToSome(BankAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(BankAct.this);
			}
		});
	}
	//解除绑定
	private void remove(){
		//解绑
		String url = URL.IP + "/creditCardInfoMobileController/deleteCreditCardInfo.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("id", id);
		System.out.println("-------"+params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("解除绑定--"+str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					ToastToThing.toastToSome(BankAct.this, rm.getMessage());
					BankAct.this.finish();
				} else {
					ToastToThing.toastToSome(BankAct.this, rm.getMessage());
				}
							
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(BankAct.this);
			}
		});
		
	}
	//查询是否有绑定过支付宝or银行卡
	private void queryBound(){
		// Sends the user id under the key "id". The reply's alipay and creditcard values become
		// the flags used by bank and change.
		String url = URL.IP + "/clientUserMobileController/loadPayStyle.do";
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("--绑定--"+str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					CxMoble cum = new Gson().fromJson(new Gson().toJson(rm.getObject()), CxMoble.class);
					alipay_zfb = cum.getAlipay();//支付宝
					creditcard_bank = cum.getCreditcard();//银行卡
				} else {
					ToastToThing.toastToSome(BankAct.this, rm.getMessage());
				}
				
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(BankAct.this);
			}
		});
	}
	
	
}
