/*
 * Screen that shows an order's item and buyer details and lets the user enter a courier company
 * and tracking number to confirm shipment. onCreate wires the title bar and views first. Then
 * getinfo fetches the order by the Intent's "orderid" extra and fills the views from the
 * MeetDetails in the response. The confirm tap checks both fields and, depending on the boolean
 * "isRrturn" extra, posts them to the return-shipment endpoint or the ordinary shipment endpoint.
 * Both requests close the screen on a successful response.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.MeetDetails;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.ImageLoaderOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class AffrimCargoAct extends FragmentActivity implements OnClickListener {
	private TitleFragment fragment;
	private ImageView iv_head;
	private TextView tv_name,tv_price,name,adress,phone,number,way,time,buyname,tv_status;
	private EditText et_compary;
	private EditText et_number;
	private TextView tv_affrim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affrim_cargo);
		initView();
		init();
		// getinfo runs after init because its callback writes into the views that init looks up.
		getinfo();
	}
	@Override
	public void onResume() {
	super.onResume();
	MobclickAgent.onPageStart("querenfahuo"); //统计页面
	MobclickAgent.onResume(this);       //统计时长
	}
	@Override
	public void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd("querenfahuo");
	MobclickAgent.onPause(this);
	}

	private void init() {
		et_compary = (EditText) findViewById(R.id.et_compary_affirm_cargo);
		et_number = (EditText) findViewById(R.id.et_number_affirm_cargo);
		tv_affrim = (TextView) findViewById(R.id.tv_affirm_fh);
		tv_affrim.setOnClickListener(this);
		iv_head = (ImageView)findViewById(R.id.iv_pic_line_details_affirm_cargo);
		tv_name = (TextView)findViewById(R.id.tv_name_line_details_affirm_cargo);
		tv_price  = (TextView)findViewById(R.id.tv_money_line_details_affirm_cargo);
		tv_status = (TextView)findViewById(R.id.tv_status_line_details_affirm_cargo);
		name= (TextView)findViewById(R.id.tv_name_sell_line_details_affirm_cargo);
		adress  = (TextView)findViewById(R.id.tv_adress_affirm_cargo);
		number = (TextView)findViewById(R.id.tv_numberaffirm_cargo);
		way= (TextView)findViewById(R.id.tv_wayaffirm_cargo);
		time= (TextView)findViewById(R.id.tv_timeaffirm_cargo);
		buyname= (TextView)findViewById(R.id.tv_nameaffirm_cargo);
		phone = (TextView)findViewById(R.id.tv_phone_sell_line_details_affirm_cargo);

	}
	private void getinfo(){
		String url =URL.IP + "/orderInfoMobileController/searchOrderOnLineInfo.do";
		RequestParams params = new RequestParams();
		// The order id defaults to 1 when the extra is absent; both submit requests use the same
		// default.
		params.put("id",getIntent().getLongExtra("orderid", 1));
		Request.postParams(url, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str =new String(responseBody);
				System.out.println("--"+str);
				Gson gson = new Gson();
				ReturnsMobile rm = gson.fromJson(str, ReturnsMobile.class);
				// A response without an object is treated as an error: its message is shown and
				// the views keep their layout content.
				if (rm.getObject() == null) {
					ToastToThing.toastToSome(AffrimCargoAct.this, rm.getMessage());
					return;
				}
				Gson gsona = new Gson();
				// The object is serialized back to JSON with Gson and parsed again, which turns it
				// into a typed MeetDetails.
				MeetDetails md = gsona.fromJson(gson.toJson(rm.getObject()), new TypeToken<MeetDetails>() {
				}.getType());
				tv_name.setText(md.getTitle());
				// Price is wrapped with a yuan sign and suffix, so a price of 25 shows as ￥25元.
				tv_price.setText("￥"+md.getPrice()+"元");
				buyname.setText(md.getBuyerUserName());
				number.setText(md.getOrderNo());
				time.setText(md.getCreateTime());
				ImageLoader imageLoader = ImageLoader.getInstance();
				DisplayImageOptions options =  ImageLoaderOption.build(R.drawable.ic_launcher);
				// Concatenating with an empty string always passes a String, so a null path
				// becomes the text "null". The options are built around the ic_launcher drawable.
				imageLoader.displayImage("" + md.getPicPath(), iv_head, options);
				time.setText(md.getCreateTime());
				name.setText(md.getConsignee());
				adress.setText(md.getConsigneeAddress());
				phone.setText(md.getPhone());
				// The trading value is compared with a fixed string, and any other value,
				// including null, gets the second label.
				if("018002".equals(md.getTrading())){
					tv_status.setText("见面交易");
				}else{
					tv_status.setText("线上交易");
				}
				// A pay value of 1 selects the first label, and every other value falls to the
				// second.
				if(1 == md.getPay()){
					way.setText("支付宝支付");
				}else{
					way.setText("微钱包支付");
				}

			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(AffrimCargoAct.this);
			}
		});
	}

	private void initView() {
		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_affirm_cargo);
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setTitleText("发货信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_affirm_fh:
			// Only exactly empty strings are rejected. The company is checked before the number,
			// so only the first missing field is reported.
			if ("".equals(et_compary.getText().toString())) {
				ToastToThing.toastToSome(this, "请填写快递公司");
			} else if ("".equals(et_number.getText().toString())) {
				ToastToThing.toastToSome(this, "请填写快递单号");
			} else {
				// A missing extra reads as false, so the ordinary shipment request is the default.
				if(getIntent().getBooleanExtra("isRrturn", false)){
					returnAffirm();
				}else{
					affirm();
				}
			}
			break;
		case R.id.title_left:
			finish();
			break;

		}
	}
	/**
	 * Posts the courier and tracking number for a returned order. Its parameters match affirm;
	 * only the endpoint differs.
	 */
	private void returnAffirm(){
		String url = URL.IP + "/orderOnLineRefundMobileController/returnOnLineGoods.do";
		RequestParams params = new RequestParams();
		params.put("buyerUserId", ICDMSApp.userId);
		params.put("orderId", getIntent().getLongExtra("orderid", 1));
		params.put("express",et_compary.getText().toString());
		params.put("expressNo", et_number.getText().toString());
		System.out.println("待付款确认付款---"+params.toString());
		Request.postParams(url, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("待付款确认付款---"+str);
				Gson gson = new Gson();
				ReturnsMobile rm = gson.fromJson(str, ReturnsMobile.class);
				// Success closes the screen, while a rejected request keeps the entered values so
				// the user can correct them and tap again.
				if(rm.isSuccess()){
					ToastToThing.toastToSome(AffrimCargoAct.this, rm.getMessage());
					finish();
				}else{
					ToastToThing.toastToSome(AffrimCargoAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(AffrimCargoAct.this);
			}
		});
	}
	/**
	 * Confirms shipment of the order by posting the user id, order id, courier company and
	 * tracking number, then handles the response like returnAffirm.
	 */
	private void affirm() {
		String url = URL.IP + "/orderOnLineReceiptMobileController/saveOrder.do";
		RequestParams params = new RequestParams();
		params.put("buyerUserId", ICDMSApp.userId);
		params.put("orderId", getIntent().getLongExtra("orderid", 1));
		params.put("express",et_compary.getText().toString());
		params.put("expressNo", et_number.getText().toString());
		System.out.println("待付款确认付款---"+params.toString());
		Request.postParams(url, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("待付款确认付款---"+str);
				Gson gson = new Gson();
				ReturnsMobile rm = gson.fromJson(str, ReturnsMobile.class);
				if(rm.isSuccess()){
					ToastToThing.toastToSome(AffrimCargoAct.this, rm.getMessage());
					finish();
				}else{
					ToastToThing.toastToSome(AffrimCargoAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(AffrimCargoAct.this);
			}
		});
	}
}
