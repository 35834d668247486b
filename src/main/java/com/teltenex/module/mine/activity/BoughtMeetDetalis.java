/*
 * Shows one purchased order, loaded by the "id" long extra of the launching intent, and offers the
 * actions that the order's type allows. Each onStart calls getData, whose response fills
 * meetDetails and runs setUI, which calls one state method to set the progress views and wire the
 * two action buttons. Each action posts to the server and, on success, sets refresh_type and calls
 * getData again to redraw. A refund first passes through showRefundDialog and then getPayStyle,
 * which checks that a payout account is bound before toRefund can run. Leaving the screen returns
 * refresh_type to the caller as the "type" extra.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.mine.moblie.BoughtMeetDetalisMoblie;
import com.teltenex.module.mine.moblie.CxMoble;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.InputDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * Activity for a single order. Until the first getData response arrives, meetDetails is null, so
 * any handler that reads it must wait for that response.
 */
public class BoughtMeetDetalis extends FragmentActivity{
	/**
	 * Step icons for the progress bar; the state methods swap in the highlighted drawables for the
	 * steps that have been reached.
	 */
	ImageView iv_paixia_meet_details_bought,iv_paixia_ok_meet_details_bought,
	iv_wait_monye_meet_details_bought,iv_wait_monye_ok_meet_details_bought,
	iv_wait_jy_meet_details_bought,iv_wait_jy_ok_meet_details_bought,iv_pic_meet_details_bought;
	
	/**
	 * Labels and connector lines of the progress bar, plus the order and seller text fields that
	 * setUI fills.
	 */
	TextView tv_paixia_ok_meet_details_bought,tv_paixia_ok_meet_details_bought_line_left,tv_paixia_ok_meet_details_bought_line,
	tv_wait_ok_meet_details_bought,tv_paixia_ok_meet_details_bought_line_reght,tv_wait_jy_meet_details_bought_line,
	tv_wait_jy_meet_details_bought,tv_boughtmeetdetails_warring,tv_boughtmeetdetails_time,tv_boughtmeetdetails_name,
	tv_name_meet_details_bought,tv_money_meet_details_bought,tv_status_meet_details_bought,
	tv_sell_name_bought,tv_sell_number_bought,tv_sell_way_bought,tv_sell_time_bought,tv_boughtmeetdetails_lx;
	
	/**
	 * The two action buttons. The state method for each order type relabels them and rewires their
	 * click handlers, or hides them.
	 */
	TextView tv_pay_meet_details_bought,tv_detele_meet_details_bought;
	
	private TitleFragment fragment;
	
	/**
	 * Last parsed order from getData. Each refetch replaces it, and every action reads its order
	 * id from it.
	 */
	BoughtMeetDetalisMoblie meetDetails;
	private LayoutInflater inflater;
	/**
	 * The dialog view and dialog are rebuilt on each getPayStyle response and kept in fields
	 * because the button listeners dismiss them.
	 */
	private View dialogview;
	/**
	 * Binding flags copied from the last getPayStyle response; they stay 0 until that response
	 * arrives.
	 */
	private int alipay = 0;
	private int creditcard = 0;
	/**
	 * Payway codes that the String switch in getPayStyle compares with cum.getPayway().
	 */
	public static final String 支付宝绑定 = "008001";
	public static final String 银行卡绑定 = "008002";
	private InputDialog dialog;
	/**
	 * Known values: 0 while unchanged, 1 after confirm, delete or a finished type, 3 after paying
	 * and 4 after a refund request.
	 */
	int refresh_type = 0;//操作售卖状态，0无改变，作为结果返回上一页
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getData runs from onStart rather than here, so the order is fetched again each time the
		// screen becomes visible, for example after returning from chat or account management.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boughtmeetdetails);
		
		initView();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hardware back press returns refresh_type in the same way as the title bar's back
		// arrow, so the caller gets the result on either path.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent data=new Intent();
			data.putExtra("type", refresh_type);
			this.setResult(RESULT_OK, data);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void initView() {
		// The title bar is a fragment declared in the layout, so it can be looked up right after
		// setContentView.
		fragment=(TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_meet_details);
		fragment.setLeftImage(R.drawable.back);
		// Back arrow: returns refresh_type as a RESULT_OK result and closes the screen.
		fragment.setLeftOnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data=new Intent();
					data.putExtra("type", refresh_type);
					BoughtMeetDetalis.this.setResult(RESULT_OK, data);
				finish();
			}
		});
		fragment.setTitleText("订单详情");
		
		iv_paixia_meet_details_bought=(ImageView) findViewById(R.id.iv_paixia_meet_details_bought);
		iv_paixia_ok_meet_details_bought=(ImageView) findViewById(R.id.iv_paixia_ok_meet_details_bought);
		tv_paixia_ok_meet_details_bought=(TextView) findViewById(R.id.tv_paixia_ok_meet_details_bought);
		tv_paixia_ok_meet_details_bought_line=(TextView) findViewById(R.id.tv_paixia_ok_meet_details_bought_line);
		iv_wait_monye_meet_details_bought=(ImageView) findViewById(R.id.iv_wait_monye_meet_details_bought);
		iv_wait_monye_ok_meet_details_bought=(ImageView) findViewById(R.id.iv_wait_monye_ok_meet_details_bought);
		tv_wait_ok_meet_details_bought=(TextView) findViewById(R.id.tv_wait_ok_meet_details_bought);
		tv_paixia_ok_meet_details_bought_line_left=(TextView) findViewById(R.id.tv_paixia_ok_meet_details_bought_line_left);
		tv_paixia_ok_meet_details_bought_line_reght=(TextView) findViewById(R.id.tv_paixia_ok_meet_details_bought_line_reght);
		iv_wait_jy_meet_details_bought=(ImageView) findViewById(R.id.iv_wait_jy_meet_details_bought);
		iv_wait_jy_ok_meet_details_bought=(ImageView) findViewById(R.id.iv_wait_jy_ok_meet_details_bought);
		tv_wait_jy_meet_details_bought=(TextView) findViewById(R.id.tv_wait_jy_meet_details_bought);
		tv_wait_jy_meet_details_bought_line=(TextView) findViewById(R.id.tv_wait_jy_meet_details_bought_line);
		tv_boughtmeetdetails_warring=(TextView) findViewById(R.id.tv_boughtmeetdetails_warring);
		tv_boughtmeetdetails_time=(TextView) findViewById(R.id.tv_boughtmeetdetails_time);
		tv_boughtmeetdetails_name=(TextView) findViewById(R.id.tv_boughtmeetdetails_name);
		tv_boughtmeetdetails_lx=(TextView) findViewById(R.id.tv_boughtmeetdetails_lx);
		iv_pic_meet_details_bought=(ImageView) findViewById(R.id.iv_pic_meet_details_bought);
		tv_name_meet_details_bought=(TextView) findViewById(R.id.tv_name_meet_details_bought);
		tv_money_meet_details_bought=(TextView) findViewById(R.id.tv_money_meet_details_bought);
		tv_status_meet_details_bought=(TextView) findViewById(R.id.tv_status_meet_details_bought);
		tv_sell_name_bought=(TextView) findViewById(R.id.tv_sell_name_bought);
		tv_sell_number_bought=(TextView) findViewById(R.id.tv_sell_number_bought);
		tv_sell_way_bought=(TextView) findViewById(R.id.tv_sell_way_bought);
		tv_sell_time_bought=(TextView) findViewById(R.id.tv_sell_time_bought);
		tv_detele_meet_details_bought=(TextView) findViewById(R.id.tv_detele_meet_details_bought);
		tv_pay_meet_details_bought=(TextView) findViewById(R.id.tv_pay_meet_details_bought);
		
		// Opens the chat for this order; ChatActivity receives from=3 and the order id.
		tv_boughtmeetdetails_lx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// meetDetails is filled asynchronously, so a tap before the first response does
				// nothing.
				if (meetDetails == null) {
					return;
				}
				Intent intent = new Intent(BoughtMeetDetalis.this,ChatActivity.class);
				intent.putExtra("from", 3);
				intent.putExtra("orderId", meetDetails.getOrderId());
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Refetching on every start keeps the screen current with any change made on another
		// screen.
		getData();
	}
	private void getData() {
		RequestParams params = new RequestParams();
		// When the extra is missing, id 0 is sent and the server's reply decides what happens.
		params.put("id", getIntent().getLongExtra("id",0));
		Request.postParams(URL.IP + "/orderInfoMobileController/searchOrderOffLineInfo.do", params , new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// Prints the raw response to stdout.
				System.out.println(responseString);
				Gson gson = new Gson();
				// The reply is a wrapper with a success flag, a message and a generic object. The
				// object is serialised back to JSON and parsed again so that Gson can bind it to
				// the typed order model.
				ReturnsMobile mobile = gson.fromJson(responseString, ReturnsMobile.class);
				if(mobile.isSuccess()){
					meetDetails = gson.fromJson(gson.toJson(mobile.getObject()), BoughtMeetDetalisMoblie.class);
					setUI();
				}else{
					// On failure the server's message is shown and meetDetails keeps its previous
					// value.
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(BoughtMeetDetalis.this);
			}
		});
	}

	/**
	 * Fills the shared order fields, then picks a state method by the type string. The checks
	 * compare with equals, so only one branch runs and their order does not matter. Each state
	 * method changes only the views it names; none of them resets the visibility or text that an
	 * earlier call set.
	 */
	protected void setUI() {
		ImageLoader.getInstance().displayImage(meetDetails.getPicPath(),iv_pic_meet_details_bought);
		tv_boughtmeetdetails_name.setText("卖家:"+meetDetails.getSellerUserName());
		tv_name_meet_details_bought.setText(meetDetails.getTitle());
		tv_money_meet_details_bought.setText("￥"+meetDetails.getPrice());
		// A pay value of 1 selects the first label; any other value, including 0, selects the
		// second.
		if(1==meetDetails.getPay()){
			tv_sell_way_bought.setText("支付宝");
		}else{
			tv_sell_way_bought.setText("微钱包");
		}
		tv_sell_name_bought.setText(meetDetails.getBuyerUserName());
		tv_sell_number_bought.setText(meetDetails.getOrderNo());
		tv_status_meet_details_bought.setText("见面交易");
		tv_sell_time_bought.setText(meetDetails.getCreateTime());
		if ("017001".equals(meetDetails.getType())) {
			setUIByWattingPay();
		} else if ("017002".equals(meetDetails.getType())) {
			setUIByWattingTrade();
		} else if ("017003".equals(meetDetails.getType())) {
			refresh_type = 1;
			setUIByComplete();
		} else if ("017004".equals(meetDetails.getType())) {
			refresh_type = 1;
			setUIByComplete();
		} else if ("017006".equals(meetDetails.getType())) {
			setUIByRefund();
		} else if ("017005".equals(meetDetails.getType())) {
			refresh_type = 1;
			setUIByClose();
		} else {
			refresh_type = 1;
			setUIByOther();
		}
	}
	/**
	 * Awaiting payment: the pay button calls topay and the other button calls deleteOrder. The
	 * button labels are left as the layout defines them.
	 */
	private void setUIByWattingPay(){
		tv_boughtmeetdetails_warring.setText("您还没有支付哦，想快快获得宝贝就赶快支付吧");
		// The suffix appended to the remaining time is 15 characters, so strLength - 15 is exactly
		// the length of the remaining-time text. For example, a 5-character time gives a
		// 20-character string, and the span 0..5 colours only the time red. A null time is
		// concatenated as "null" and coloured the same way.
		String ss = meetDetails.getLeftTime() + "，如果您未付款，订单将自动关闭";
		int strLength = ss.length();  
        SpannableStringBuilder style = new SpannableStringBuilder(ss);  
        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 0, 0)), 0,  strLength - 15,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
		tv_boughtmeetdetails_time.setText(style);
		// Listeners are set again on every refresh, and each new one replaces the previous one on
		// that view.
		tv_pay_meet_details_bought.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				topay();
			}
		});
		tv_detele_meet_details_bought.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteOrder();
			}
		});
	}
	/**
	 * Paid and waiting for the trade: the buttons become confirm purchase and apply for refund,
	 * and each opens a confirmation dialog first.
	 */
	private void setUIByWattingTrade(){
		tv_boughtmeetdetails_warring.setText("您已付款，快快联系卖家取得宝贝吧");
		// Here the suffix is 21 characters, so strLength - 21 again marks the end of the
		// remaining-time text, and only that part turns red.
		String ss = meetDetails.getLeftTime() + "，如果您未进行确认或退款，系统默认确认购买";
		int strLength = ss.length();  
        SpannableStringBuilder style = new SpannableStringBuilder(ss);  
        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 0, 0)), 0,  strLength - 21,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
		tv_boughtmeetdetails_time.setText(style);
		
		tv_pay_meet_details_bought.setText("确认购买");
		tv_pay_meet_details_bought.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showConfirmDialog();
			}
		});
		tv_detele_meet_details_bought.setText("申请退款");
		tv_detele_meet_details_bought.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showRefundDialog();
			}
		});
		
		// Marks the payment step as reached: highlighted icon, check mark, a "paid" label in the
		// subject colour and yellow connector lines.
		iv_wait_monye_meet_details_bought.setImageResource(R.drawable.daifukuan_ax);
		iv_wait_monye_ok_meet_details_bought.setImageResource(R.drawable.gouanx);
		tv_wait_ok_meet_details_bought.setText("已付款");
		tv_wait_ok_meet_details_bought.setTextColor(getResources().getColor(R.color.subject_color));
		tv_paixia_ok_meet_details_bought_line_reght.setBackgroundResource(R.drawable.huangtiao);
		tv_wait_jy_meet_details_bought_line.setBackgroundResource(R.drawable.huangtiao);
	}
	/**
	 * Finished trade: both buttons and the countdown are hidden, and both the payment and trade
	 * steps are marked as reached.
	 */
	private void setUIByComplete(){
		tv_boughtmeetdetails_warring.setText("交易成功，感谢您使用自己办平台");
		tv_detele_meet_details_bought.setVisibility(View.GONE);
		tv_pay_meet_details_bought.setVisibility(View.GONE);
		tv_boughtmeetdetails_time.setVisibility(View.INVISIBLE);
		iv_wait_monye_meet_details_bought.setImageResource(R.drawable.daifukuan_ax);
		iv_wait_monye_ok_meet_details_bought.setImageResource(R.drawable.gouanx);
		tv_wait_ok_meet_details_bought.setText("已付款");
		tv_wait_ok_meet_details_bought.setTextColor(getResources().getColor(R.color.subject_color));
		tv_paixia_ok_meet_details_bought_line_reght.setBackgroundResource(R.drawable.huangtiao);
		tv_wait_jy_meet_details_bought_line.setBackgroundResource(R.drawable.huangtiao);
		iv_wait_jy_meet_details_bought.setImageResource(R.drawable.daijiaoyi_ax);
		iv_wait_jy_ok_meet_details_bought.setImageResource(R.drawable.gouanx);
		tv_wait_jy_meet_details_bought.setText("已交易");
		tv_wait_jy_meet_details_bought.setTextColor(getResources().getColor(R.color.subject_color));
		tv_wait_jy_meet_details_bought_line.setBackgroundResource(R.drawable.huangtiao);
	}
	/**
	 * Closed order: only the message changes and the actions and countdown are hidden. The
	 * progress steps keep whatever state they had.
	 */
	private void setUIByClose(){
		tv_boughtmeetdetails_warring.setText("交易关闭");
		tv_detele_meet_details_bought.setVisibility(View.GONE);
		tv_pay_meet_details_bought.setVisibility(View.GONE);
		tv_boughtmeetdetails_time.setVisibility(View.INVISIBLE);
	}
	/**
	 * Refund state: the message is picked by the status code, and an unknown status clears it. The
	 * actions are hidden and the payment step is shown as reached.
	 */
	private void setUIByRefund(){
		if ("024001".equals(meetDetails.getStatus())) {
			tv_boughtmeetdetails_warring.setText("订单交易失败，平台进行退款结算中");
		}else if ("024002".equals(meetDetails.getStatus())) {
			tv_boughtmeetdetails_warring.setText("退款成功");
		}else if ("024003".equals(meetDetails.getStatus())){
			tv_boughtmeetdetails_warring.setText("申请退款失败");
		}else {
			tv_boughtmeetdetails_warring.setText("");
		}
		tv_detele_meet_details_bought.setVisibility(View.GONE);
		tv_pay_meet_details_bought.setVisibility(View.GONE);
		tv_boughtmeetdetails_time.setVisibility(View.INVISIBLE);
		
		iv_wait_monye_meet_details_bought.setImageResource(R.drawable.daifukuan_ax);
		iv_wait_monye_ok_meet_details_bought.setImageResource(R.drawable.gouanx);
		tv_wait_ok_meet_details_bought.setText("已付款");
		tv_wait_ok_meet_details_bought.setTextColor(getResources().getColor(R.color.subject_color));
		tv_paixia_ok_meet_details_bought_line_reght.setBackgroundResource(R.drawable.huangtiao);
		tv_wait_jy_meet_details_bought_line.setBackgroundResource(R.drawable.huangtiao);
	}
	/**
	 * Unknown type: both buttons and both message lines are hidden.
	 */
	private void setUIByOther(){
		tv_detele_meet_details_bought.setVisibility(View.GONE);
		tv_pay_meet_details_bought.setVisibility(View.GONE);
		tv_boughtmeetdetails_warring.setVisibility(View.INVISIBLE);
		tv_boughtmeetdetails_time.setVisibility(View.INVISIBLE);
	}
	/*私有方法***********************/
	private void showConfirmDialog() {
		// Asks before confirming the trade. The confirm action is attached to the negative button,
		// and the neutral button, which has a null listener, only closes the dialog.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("您确定要确认完成交易吗");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				toConfirm();
			}
		});
		builder.setNeutralButton("取消", null);
		builder.show();
	}
	/**
	 * Posts the user id and order id to the confirm endpoint. On success it sets refresh_type to 1
	 * and refetches, so the type returned by the server picks the new layout.
	 */
	private void toConfirm(){
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", meetDetails.getOrderId());
		Request.postParams(URL.IP + "/orderOffLinePayeeMobileController/saveOrder.do", params , new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(responseString, ReturnsMobile.class);
				if(mobile.isSuccess()){
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
					refresh_type = 1;
					getData();
				}else{
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(BoughtMeetDetalis.this);
			}
		});
	}
	/**
	 * Asks before a refund. Accepting does not refund yet; it first loads the user's payout
	 * binding through getPayStyle.
	 */
	private void showRefundDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("您确定申请退款吗");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getPayStyle();
			}
		});
		builder.setNeutralButton("取消", null);
		builder.show();
	}
	/**
	 * Sends the refund request. It is reached only from the bound-account dialog in getPayStyle.
	 * On success it sets refresh_type to 4 and refetches.
	 */
	private void toRefund() {
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", meetDetails.getOrderId());
		Request.postParams(URL.IP + "/orderOffLineRefundMobileController/cancelOrder.do", params , new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(responseString, ReturnsMobile.class);
				if(mobile.isSuccess()){
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
					refresh_type = 4;
					getData();
				}else{
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(BoughtMeetDetalis.this);
			}
		});
	}
	/**
	 * Pays for the order by posting the user id, order id and the price shown on screen. On
	 * success it sets refresh_type to 3 and refetches, so the next setUI shows the new type.
	 */
	private void topay(){
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", meetDetails.getOrderId());
		params.put("price", meetDetails.getPrice());
		Request.postParams(URL.IP + "/orderOffLineDealMobileController/saveOrder.do", params , new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(responseString, ReturnsMobile.class);
				if(mobile.isSuccess()){
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
					refresh_type = 3;
					getData();
				}else{
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(BoughtMeetDetalis.this);
			}
		});
	}
	/**
	 * Cancels an unpaid order through the payment controller's cancel endpoint. On success it sets
	 * refresh_type to 1 and refetches.
	 */
	private void deleteOrder() {
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", meetDetails.getOrderId());
		Request.postParams(URL.IP + "/orderOffLinePaymentMobileController/cancelOrder.do", params , new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(responseString, ReturnsMobile.class);
				if(mobile.isSuccess()){
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
					refresh_type = 1;
					getData();
				}else{
					ToastToThing.toastToSome(BoughtMeetDetalis.this, mobile.getMessage());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(BoughtMeetDetalis.this);
			}
		});
	}
	/**
	 * 获取用户支付方式绑定情况
	 */
	private void getPayStyle(){
		// Uses its own AsyncHttpClient instead of Request.postParams, and its handler receives raw
		// bytes rather than text.
		String url = URL.IP + "/clientUserMobileController/loadPayStyle.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The bytes are decoded with the platform default charset before the JSON is
				// parsed.
				String responseString = new String(responseBody);
				System.out.println("绑定情况---" + responseString);
				ReturnsMobile rm = new Gson().fromJson(responseString, ReturnsMobile.class);
				if(rm.isSuccess()){
					CxMoble cum = new Gson().fromJson(new Gson().toJson(rm.getObject()), CxMoble.class);
					alipay = cum.getAlipay();
					creditcard = cum.getCreditcard();
					// Two cases open a dialog: no binding at all (both flags 0 and an empty
					// payway), or at least one flag set together with a non-empty payway. Any
					// other combination shows nothing. For example, both flags 0 with a null
					// payway fails both tests, because "".equals(null) is false.
					if(alipay == 0 && creditcard == 0 &&"".equals(cum.getPayway())){
						//未进行任一一种绑定
						inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						// Unbound dialog: it explains that a refund needs a bound account, and its
						// confirm button opens AccountManagementAct.
						dialogview = inflater.inflate(R.layout.dialog_item, null);
						dialog = new InputDialog(BoughtMeetDetalis.this, dialogview, R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
						dialog.show();
						TextView tv_info = (TextView) dialogview.findViewById(R.id.dialog_message);
						tv_info.setText("      您还未进行账户绑定，不可进行退款");
						Button btn_cancle = (Button) dialogview.findViewById(R.id.dialog_back);
						Button btn_ok = (Button) dialogview.findViewById(R.id.dialog_confirm);
						btn_cancle.setText("取消");
						btn_ok.setText("去绑定");
						btn_cancle.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						btn_ok.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent it = new Intent(BoughtMeetDetalis.this, AccountManagementAct.class);
								startActivity(it);
								dialog.dismiss();
							}
						});
					}else if((alipay == 1 || creditcard == 1)&&cum.getPayway()!=null&&!"".equals(cum.getPayway())){
						//已绑定
							inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
							// Bound dialog: it shows the account type and number. Confirm calls
							// toRefund, and the back button opens account management instead.
							dialogview = inflater.inflate(R.layout.dialog_get_item, null);
							dialog = new InputDialog(BoughtMeetDetalis.this, dialogview, R.style.enregister_dialog);
							dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
							dialog.show();
							
							Button btn_cancle = (Button) dialogview.findViewById(R.id.dialog_back_get_item);
							Button btn_ok = (Button) dialogview.findViewById(R.id.dialog_confirm_get_item);
							TextView tv_way = (TextView) dialog.findViewById(R.id.dialog_message_way_get_item);
							TextView tv_number = (TextView) dialog.findViewById(R.id.dialog_message_numbers_get_item);
							// The branch condition makes sure getPayway() is non-null here, which
							// the String switch needs because a null would throw. An unknown code
							// leaves both text views unset.
							switch (cum.getPayway()) {
							case 支付宝绑定:
								tv_way.setText("支付宝");
								tv_number.setText(cum.getAlipayNo() + "");
								break;
							case 银行卡绑定:
								tv_way.setText("银行卡");
								tv_number.setText(cum.getCreditNo() + "");
								break;
							default:
								break;
							}
							btn_cancle.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent it = new Intent(BoughtMeetDetalis.this, AccountManagementAct.class);
									startActivity(it);
									dialog.dismiss();
								}
							});
							btn_ok.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The dialog is dismissed right after the request starts; the
									// result arrives later through toRefund's handler.
									toRefund();
									dialog.dismiss();
								}
							});
					}
				}else{
					// A failed lookup only shows the server's message, and no dialog opens.
					ToastToThing.toastToSome(BoughtMeetDetalis.this, rm.getMessage());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable throwable) {
				ToastToThing.toastToNetworkError(BoughtMeetDetalis.this);
			}
		});
	}
	@Override
	public void onResume(){
		super.onResume();
		// Opens the analytics page record and session timing for this screen. onPause closes them
		// with the same page name.
		MobclickAgent.onPageStart("mairu_zaixian_xiangqing"); // 手动统计页面
		MobclickAgent.onResume(this);          // 统计时长
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("mairu_zaixian_xiangqing"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
