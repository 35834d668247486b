/*
 * Shows the details of one online order the user bought, loaded from the server by the long "id"
 * extra, and offers the actions that fit its current state. onStart calls getDetailsData, whose
 * success handler stores the parsed order in onlineDetailsMobils and calls setUI. setUI fills the
 * fixed fields, then branches on the order type (and, for refunds, on the refund status) to one
 * state method that lights progress steps, sets the hint text, and shows, labels and wires the
 * three bottom buttons. Each button action posts to the server and, on success, records a code in
 * refresh_type and reloads the details, so the screen redraws from the new state. Leaving through
 * the back key or the title's back image returns refresh_type as the "type" extra with RESULT_OK.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.mine.activity.fragment.BoughtOnlineFragment;
import com.teltenex.module.mine.moblie.BoughtOnlineDetailsMobils;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class BoughtOnlineActivity extends FragmentActivity  {
	TitleFragment titleFragment;

	/**
	 * Parsed order from the last successful load; null until then, and replaced on every reload.
	 */
	private BoughtOnlineDetailsMobils onlineDetailsMobils;

	private BoughtOnlineFragment boughtOnlineFragment;
	private TextView tv_line_details_buyname_bought;// 卖家姓名
	private ImageView iv_paixia_line_details_bought;// 排下
	private ImageView iv_paixia_ok_line_details_bought;// 排下确定图
	private TextView tv_paixia_ok_line_details_bought;// 排下确定图下方的横向文字
	private TextView tv_line_px_online_bought;// 线
	private ImageView iv_wait_fk_line_details_bought;// 待付款
	private ImageView iv_wait_fk_ok_line_details_bought;// 待付款确定图
	private TextView tv_wait_fk_ok_line_details_bought;// 待付款确下方的横向文字
	private TextView tv_line_fk_left_online_bought;// 线
	private TextView tv_line_fk_right_online_bought;// 线
	private ImageView iv_wait_fh_line_details_bought;// 待发货
	private ImageView iv_wait_fh_ok_line_details_bought;// 待发货确定图
	private TextView tv_wait_fh_line_details_bought;// 待发货确定图下方的横向文字
	private TextView tv_line_fh_left_online_bought;
	private TextView tv_line_fh_right_online_bought;
	private ImageView iv_wait_sh_line_details_bought;// 待收货
	private ImageView iv_wait_sh_ok_line_details_bought;// 待收货确定图
	private TextView tv_wait_sh_ok_line_details_bought; // 待收货下方的横向文字
	private TextView tv_line_sh_left_online_bought;
	private TextView tv_line_sh_right_online_bought;
	private ImageView iv_wait_pk_line_details_bought;// 待评价
	private ImageView iv_wait_pk_ok_line_details_bought;// 待评价图
	private TextView tv_wait_pk_ok_line_details_bought;// 待评价下方的横向文字
	private TextView tv_line_pk_left_online_bought;// 线
	private TextView tv_take_line_details_bought;
	private TextView tv_after_times_line_bought;
	private TextView tv_after_time_line_bought;
	private TextView tv_lx_line_bought;// 联系
	private ImageView iv_pic_line_details_bought;
	private TextView tv_name_line_details_bought;
	private TextView tv_money_line_details_bought;
	private TextView tv_status_line_details_bought;
	private TextView tv_online_consignee_name;
	private TextView tv_online_consignee_address;
	private TextView tv_online_seller_name;
	private TextView tv_online_order_num;
	private TextView tv_online_order_pay;
	private TextView tv_online_deal_time;
	private TextView tv_close_line_details;
	private TextView tv_pay_line_details;
	private TextView tv_look_line_details;

	private LinearLayout bought_online_ll;
	private int type = 0;
	// 订单状态值
	private static final String TYPE_WAIT_PAY = "016001";// 待付款
	private static final String TYPE_WAIT_DELIVER = "016002";// 待发货
	private static final String TYPE_WAIT_RECEIVING = "016003";// 待收货
	private static final String TYPE_COLLECTION_COMPLETION = "016004";// 收货完成
	private static final String TYPE_WAIT_COLLECTION = "016005";// 待评价
	private static final String TYPE_CLOSE = "016006";// 关闭
	/**
	 * Any type outside these seven codes falls to other(), which shows an unknown-state message.
	 */
	private static final String TYPE_REFUND_ALL = "016007";// 退货
	// 退货的退货申请状态值
	private static final String STATUS_REFUND_NON_DELIVERY_APPLY = "020001";// 退款申请
	/**
	 * For type TYPE_REFUND_ALL only, setUI maps each of these nine refund codes to a flag from 0
	 * to 8 in declaration order, and the flag picks the state method.
	 */
	private static final String STATUS_REFUND_AUDIT_THROUGH = "020002";// 退款申请审核通过
	private static final String STATUS_REFUND_SENT_BACK = "020003";// 退货已递送
	private static final String STATUS_REFUND_REJECT = "020004";// 退款驳回
	private static final String STATUS_REFUND_COMPLETION = "020005";// 退款完成
	private static final String STATUS_REFUND_DELIVERY_APPLY = "020006";// 退货申请
	private static final String STATUS_REFUND_ALREADY = "020007";// 退货成功
	private static final String STATUS_REFUND_UNDELIVER_COMPLETION = "020008";// 退款完成
	private static final String STATUS_REFUND_UNDELIVER_ALREADY = "020009";// 退款成功
	// 评价订单状态值
	private static final String STATUS_COLLECTION_APPLY = "022001";// 评论申请
	private static final String STATUS_COLLECTION_ALREADY = "022002";// 评论完成
	private static final String STATUS_COLLECTION_REJECT = "022004";// 评论驳回
	private static final String STATUS_COLLECTION_NOAPPLY = "022005";// 延期评论
	/**
	 * Values of the pay-way field in the pay-style response; getPayStyle compares against them to
	 * label the bound account as Alipay or bank card.
	 */
	public static final String 支付宝绑定 = "008001";
	public static final String 银行卡绑定 = "008002";

	/**
	 * Refund-account dialog, rebuilt with a freshly inflated view on each getPayStyle result; the
	 * button listeners dismiss whichever dialog this field holds at click time.
	 */
	private InputDialog dialog;
	private LayoutInflater inflater;
	private View dialogview;
    /**
     * Binding flags copied from the latest pay-style response; getPayStyle compares each to 0 and
     * 1.
     */
    private int alipay = 0;
    private int creditcard = 0;
    /**
     * Result code handed back to the caller on exit. It is 0 when no action succeeded, otherwise
     * the code of the last successful action: 1 for cancel or withdraw, 3 for pay, 5 for confirm
     * receipt or forced withdraw, and 6 for paid refund.
     */
    private int refresh_type=0;
	/**
	 * Views are bound here once. Data loading is left to onStart, so it also runs whenever the
	 * user returns from a screen opened by this one, such as evaluation, return shipment or
	 * account binding.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_bought_online_details);
		intoTitle();
		intoView();
	}

	/**
	 * The back key returns the same result as the title's back image, so the caller gets
	 * refresh_type either way.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it=new Intent();
			it.putExtra("type", refresh_type);
			Log.i("NAME_REFRESH_TYPE", refresh_type+"");
			this.setResult(Activity.RESULT_OK, it);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		getDetailsData();
	}

	/*** 以下为设置标题Fragment 及相关信息 */
	private void intoTitle() {
		// Sets the title text and back image; the back handler mirrors onKeyDown by returning
		// refresh_type before finishing.
		titleFragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_fragment);
		titleFragment.setTitleText("订单详情");
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.putExtra("type", refresh_type);
				Log.i("NAME_REFRESH_TYPE", refresh_type + "");
				BoughtOnlineActivity.this.setResult(Activity.RESULT_OK, it);
				BoughtOnlineActivity.this.finish();
			}
		});

	}

	/**
	 * Looks up every step icon, connector line, text and button once, so the state methods can
	 * restyle them on each reload.
	 */
	private void intoView() {
		iv_paixia_line_details_bought = (ImageView) findViewById(R.id.iv_paixia_line_details_bought);
		iv_paixia_ok_line_details_bought = (ImageView) findViewById(R.id.iv_paixia_ok_line_details_bought);
		tv_paixia_ok_line_details_bought = (TextView) findViewById(R.id.tv_paixia_ok_line_details_bought);
		tv_line_px_online_bought = (TextView) findViewById(R.id.tv_line_px_online_bought);

		iv_wait_fk_line_details_bought = (ImageView) findViewById(R.id.iv_wait_fk_line_details_bought);
		iv_wait_fk_ok_line_details_bought = (ImageView) findViewById(R.id.iv_wait_fk_ok_line_details_bought);
		tv_wait_fk_ok_line_details_bought = (TextView) findViewById(R.id.tv_wait_fk_ok_line_details_bought);
		tv_line_fk_left_online_bought = (TextView) findViewById(R.id.tv_line_fk_left_online_bought);
		tv_line_fk_right_online_bought = (TextView) findViewById(R.id.tv_line_fk_right_online_bought);
		iv_wait_fh_line_details_bought = (ImageView) findViewById(R.id.iv_wait_fh_line_details_bought);
		iv_wait_fh_ok_line_details_bought = (ImageView) findViewById(R.id.iv_wait_fh_ok_line_details_bought);
		tv_wait_fh_line_details_bought = (TextView) findViewById(R.id.tv_wait_fh_line_details_bought);
		tv_line_fh_left_online_bought = (TextView) findViewById(R.id.tv_line_fh_left_online_bought);
		tv_line_fh_right_online_bought = (TextView) findViewById(R.id.tv_line_fh_right_online_bought);
		iv_wait_sh_line_details_bought = (ImageView) findViewById(R.id.iv_wait_sh_line_details_bought);
		iv_wait_sh_ok_line_details_bought = (ImageView) findViewById(R.id.iv_wait_sh_ok_line_details_bought);
		tv_wait_sh_ok_line_details_bought = (TextView) findViewById(R.id.tv_wait_sh_ok_line_details_bought);
		tv_line_sh_left_online_bought = (TextView) findViewById(R.id.tv_line_sh_left_online_bought);
		tv_line_sh_right_online_bought = (TextView) findViewById(R.id.tv_line_sh_right_online_bought);

		iv_wait_pk_line_details_bought = (ImageView) findViewById(R.id.iv_wait_pk_line_details_bought);
		iv_wait_pk_ok_line_details_bought = (ImageView) findViewById(R.id.iv_wait_pk_ok_line_details_bought);
		tv_wait_pk_ok_line_details_bought = (TextView) findViewById(R.id.tv_wait_pk_ok_line_details_bought);
		tv_line_pk_left_online_bought = (TextView) findViewById(R.id.tv_line_pk_left_online_bought);

		tv_take_line_details_bought = (TextView) findViewById(R.id.tv_take_line_details_bought);
		tv_after_times_line_bought = (TextView) findViewById(R.id.tv_after_times_line_bought);
		tv_after_time_line_bought = (TextView) findViewById(R.id.tv_after_time_line_bought);
		tv_line_details_buyname_bought = (TextView) findViewById(R.id.tv_line_details_buyname_bought);
		tv_lx_line_bought = (TextView) findViewById(R.id.tv_lx_line_bought);

		iv_pic_line_details_bought = (ImageView) findViewById(R.id.iv_pic_line_details_bought);
		tv_name_line_details_bought = (TextView) findViewById(R.id.tv_name_line_details_bought);
		tv_money_line_details_bought = (TextView) findViewById(R.id.tv_money_line_details_bought);
		tv_status_line_details_bought = (TextView) findViewById(R.id.tv_status_line_details_bought);

		tv_online_consignee_name = (TextView) findViewById(R.id.tv_online_consignee_name);
		tv_online_consignee_address = (TextView) findViewById(R.id.tv_online_consignee_address);
		tv_online_seller_name = (TextView) findViewById(R.id.tv_online_seller_name);
		tv_online_order_num = (TextView) findViewById(R.id.tv_online_order_num);
		tv_online_order_pay = (TextView) findViewById(R.id.tv_online_order_pay);
		tv_online_deal_time = (TextView) findViewById(R.id.tv_online_deal_time);
		tv_close_line_details = (TextView) findViewById(R.id.tv_close_line_details);
		tv_pay_line_details = (TextView) findViewById(R.id.tv_pay_line_details);
		tv_look_line_details=(TextView) findViewById(R.id.tv_look_line_details);
		
		bought_online_ll = (LinearLayout) findViewById(R.id.bought_online_ll);

		// Opens the chat with from=3 and the order id; the click is ignored until an order has
		// loaded.
		tv_lx_line_bought.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onlineDetailsMobils == null) {
					return;
				}
				Intent intent = new Intent(BoughtOnlineActivity.this, ChatActivity.class);
	               intent.putExtra("from", 3);
	               intent.putExtra("orderId", onlineDetailsMobils.getOrderId());
	               startActivity(intent);
			}
		});
	
	}

	/**
	 * Loads the order named by the long "id" extra (0 when absent) and redraws through setUI on
	 * success. A server-side failure toasts its message and a network failure toasts a generic
	 * error; both leave the current view as it was.
	 */
	private void getDetailsData() {
		Log.i("withdrawalRefund5=====", "在这里------");
		RequestParams params = new RequestParams();
		params.put("id",getIntent().getLongExtra("id", 0));
		Request.postParams(URL.IP + "/orderInfoMobileController/searchOrderOnLineInfo.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println(arg2);
						Gson gson = new Gson();
						ReturnsMobile mobile = gson.fromJson(arg2,
								ReturnsMobile.class);
						if (mobile.isSuccess()) {
							// The wrapper's payload is untyped, so it is serialized back to JSON
							// and parsed again into the details class.
							String json = gson.toJson(mobile.getObject());
							onlineDetailsMobils = gson.fromJson(json,
									BoughtOnlineDetailsMobils.class);
						Log.i("withdrawalRefund5=====", "在这里------1");
						setUI();
						} else {
							Log.i("withdrawalRefund5=====", "在这里----else--1");
							ToastToThing.toastToSome(getApplicationContext(),
									mobile.getMessage());
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						ToastToThing
								.toastToNetworkError(getApplicationContext());
					}
				});
	}

	/**
	 * Fills the fields common to all states, then picks one state method. For type TYPE_REFUND_ALL
	 * the refund status is first turned into a flag. For example, STATUS_REFUND_SENT_BACK gives
	 * flag 2 and calls refundSendBack, while an unlisted status keeps flag -1 and reaches other().
	 */
	private void setUI() {
		Log.i("withdrawalRefund5=====", "在这里------2");
		tv_line_details_buyname_bought.setText("卖家："
				+ onlineDetailsMobils.getSellerUserName());

		// Rounded corners of radius 8, with both memory and disk caching for the product image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(8)).cacheOnDisk(true)
				.cacheInMemory(true).build();// 构件图片处理类配置
		ImageLoader.getInstance().displayImage(
				onlineDetailsMobils.getPicPath(), iv_pic_line_details_bought,
				options);
		tv_name_line_details_bought.setText(onlineDetailsMobils.getTitle());
		tv_money_line_details_bought.setText("￥"
				+ onlineDetailsMobils.getPrice());
		tv_online_consignee_name.setText(onlineDetailsMobils.getConsignee()
				+ "　　" + onlineDetailsMobils.getPhone());
		tv_online_consignee_address.setText(onlineDetailsMobils.getConsigneeAddress());
		tv_online_seller_name.setText(onlineDetailsMobils.getBuyerUserName());
		tv_online_order_num.setText(onlineDetailsMobils.getOrderNo());
		tv_online_deal_time.setText(onlineDetailsMobils.getCreateTime());

		// Only pay value 1 shows Alipay; every other value, 0 included, falls to the 微支付 label.
		if (1 == onlineDetailsMobils.getPay()) {
			tv_online_order_pay.setText("支付宝");
		} else {
			tv_online_order_pay.setText("微支付");
		}
		// Only trading code "018002" shows the face-to-face label; any other value, null included,
		// shows the free-shipping label.
		if ("018002".equals(onlineDetailsMobils.getTrading())) {
			tv_status_line_details_bought.setText("见面交易");
		} else {
			tv_status_line_details_bought.setText("包邮");
		}

		// The awaiting-evaluation and received codes share waitEvaluate, which splits further on
		// isComment.
		switch (onlineDetailsMobils.getType()) {
		case TYPE_WAIT_PAY:
			Log.i("withdrawalRefund5=====", "在这里------TYPE_WAIT_PAY-----");
			waitPay();
			break;
		case TYPE_WAIT_DELIVER:
			Log.i("withdrawalRefund5=====", "在这里------TYPE_WAIT_PAY-----");
			waitDeliver();
			break;
		case TYPE_WAIT_RECEIVING:
			Log.i("withdrawalRefund5=====", "在这里------TYPE_WAIT_RECEIVING-----");
			waitReceiving();
			break;
		case TYPE_WAIT_COLLECTION:
			Log.i("withdrawalRefund5=====", "在这里------TYPE_WAIT_COLLECTION-----");
			waitEvaluate();
			break;
		case TYPE_COLLECTION_COMPLETION:
			Log.i("withdrawalRefund5=====", "在这里------TYPE_COLLECTION_COMPLETION-----");
			waitEvaluate();
			break;
		case TYPE_CLOSE:
			Log.i("withdrawalRefund5=====", "在这里------TYPE_CLOSE-----");
			close();
			break;
		case TYPE_REFUND_ALL:
			String status = onlineDetailsMobils.getStatus();
			// -1 means no status matched; it reaches the default branch of the second switch.
			int flag = -1;
			switch (status) {
			case STATUS_REFUND_NON_DELIVERY_APPLY:
				flag = 0;
				break;
			case STATUS_REFUND_AUDIT_THROUGH:
				flag = 1;
				break;
			case STATUS_REFUND_SENT_BACK:
				flag = 2;
				break;
			case STATUS_REFUND_REJECT:
				flag = 3;
				break;
			case STATUS_REFUND_COMPLETION:
				flag = 4;
				break;
			case STATUS_REFUND_DELIVERY_APPLY:
				flag = 5;
				break;
			case STATUS_REFUND_ALREADY:
				flag = 6;
				break;
			case STATUS_REFUND_UNDELIVER_COMPLETION:
				flag = 7;
				break;
			case STATUS_REFUND_UNDELIVER_ALREADY:
				flag = 8;
				break;

			default:
				break;
			}

			switch (flag) {
			case 0:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_NON_DELIVERY_APPLY-----");
				noDelivery();
				break;
			case 1:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_AUDIT_THROUGH-----");
				refundAudit();
				break;
			case 2:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_SENT_BACK-----");
				refundSendBack();
				break;
			case 3:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_REJECT-----");
				refundReject();
				break;
			case 4:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_COMPLETION-----");
				refundCompletion();
				break;
			case 5:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_DELIVERY_APPLY-----");
				deliveryApply();
				break;
			case 6:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_ALREADY-----");
				refundAlready();
				break;
			case 7:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_UNDELIVER_COMPLETION-----");
				refundUndeliverCompletion();
				break;
			case 8:
				Log.i("withdrawalRefund5=====", "在这里------STATUS_REFUND_UNDELIVER_ALREADY-----");
				refundUndeliverAlready();
				break;

			default:
				Log.i("withdrawalRefund5=====", "在这里------default-----");
				other();
				break;
			}

			break;
		default:
			other();
			break;
		}
	}

	/**
	 * Refund flag 7: lights only the payment step and hides the countdown texts and all three
	 * buttons.
	 */
	private void refundUndeliverCompletion() {
		// 退款完成
		lightWatiPay();
		tv_take_line_details_bought.setText("卖家已确认退款，等待平台审核");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_look_line_details.setVisibility(View.GONE);
	}

	/**
	 * Refund flag 8: same layout as flag 7 with the success text.
	 */
	private void refundUndeliverAlready() {
		// 退款成功
		lightWatiPay();
		tv_take_line_details_bought.setText("退款成功");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_look_line_details.setVisibility(View.GONE);
	}

	/**
	 * Unpaid state, with no step lit. It shows the server's remaining time ahead of the auto-close
	 * text, wires close-order to delete and wires pay to toPay.
	 */
	private void waitPay() {
		// 待付款
		tv_take_line_details_bought.setText("您还没有支付哦，想快快获得宝贝就赶快支付吧");
		tv_after_times_line_bought.setText(onlineDetailsMobils.getLeftTime());
		tv_after_time_line_bought.setText("后，如果您未付款，订单将自动关闭");
		tv_close_line_details.setVisibility(View.VISIBLE);
		tv_look_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.VISIBLE);
		tv_close_line_details.setText("关闭订单");
		tv_pay_line_details.setText("我要付款");
		tv_pay_line_details.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toPay();
			}
		});
		tv_close_line_details.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});

	}

	 /**
	  * Cancels the unpaid order for the current user; on success refresh_type becomes 1 and the
	  * details reload.
	  */
	 private void delete() {
			RequestParams params = new RequestParams();
			params.put("buyerUserId", ICDMSApp.userId);
			params.put("orderId", onlineDetailsMobils.getOrderId());
			Request.postParams(URL.IP + "/orderOnLinePaymentMobileController/cancelOrder.do", params,
					new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String arg2) {
							ReturnsMobile mobile = new Gson().fromJson(arg2,
									ReturnsMobile.class);
							if (mobile.isSuccess()) {
								ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
								refresh_type=1;
								getDetailsData();
							} else {
								ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
							}
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							ToastToThing.toastToNetworkError(BoughtOnlineActivity.this);
						}
					});
		}
	 
	/**
	 * Posts the payment for the current user with the order id and price, sending the user id
	 * under both userId and buyerUserId; on success refresh_type becomes 3 and the details reload.
	 */
	private void toPay() {
		RequestParams params = new RequestParams();
		params.put("userId",ICDMSApp.userId);
		params.put("orderId", onlineDetailsMobils.getOrderId());
		params.put("price", onlineDetailsMobils.getPrice());
		params.put("buyerUserId",ICDMSApp.userId);
		Request.postParams(URL.IP + "/orderOnLineShipMobileController/saveOrder.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						ReturnsMobile mobile = new Gson().fromJson(arg2,
								ReturnsMobile.class);
						if (mobile.isSuccess()) {
							ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
							refresh_type=3;
							getDetailsData();
						} else {
							ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						ToastToThing.toastToNetworkError(BoughtOnlineActivity.this);
					}
				});
	}

	/**
	 * Paid but not yet shipped: lights the payment step and offers only the refund button, which
	 * first checks the user's bound payout account through getPayStyle.
	 */
	private void waitDeliver() {
		// 待发货
		lightWatiPay();
		tv_take_line_details_bought.setText("已经付款成功啦，等待卖家发货吧");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_look_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_close_line_details.setVisibility(View.VISIBLE);
		tv_close_line_details.setText("申请退款");
		tv_close_line_details.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPayStyle();
			}
		});

	}

	/**
	 * Shipped: lights payment and shipping and shows the server's remaining time before automatic
	 * receipt. It offers refund (through getPayStyle), logistics lookup and confirm receipt.
	 */
	private void waitReceiving() {
		// 待收货
		lightWatiPay();
		lightWatiDeliver();
		tv_take_line_details_bought.setText("卖家已发货了哦，等待宝贝归来吧");
		tv_after_times_line_bought.setText(onlineDetailsMobils.getLeftTime());
		tv_after_time_line_bought.setText("后，如果您未确认收货，系统默认您已收货");
		tv_close_line_details.setVisibility(View.VISIBLE);
		tv_look_line_details.setVisibility(View.VISIBLE);
		tv_pay_line_details.setVisibility(View.VISIBLE);
		tv_close_line_details.setText("申请退款");
		tv_look_line_details.setText("查看物流");
		tv_pay_line_details.setText("确认收货");
		tv_close_line_details.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPayStyle();
			}
		});
		//查看物流
		tv_look_line_details.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lookLogistics();
			}
		});
		//确定收货
		tv_pay_line_details.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					confirmReceiving();
			}
		});
	
	}
	
	/**
	 * Confirms receipt for the current user; on success refresh_type becomes 5 and the details
	 * reload.
	 */
	protected void confirmReceiving() {
		RequestParams params = new RequestParams();
		params.put("buyerUserId", ICDMSApp.userId);
		params.put("orderId", onlineDetailsMobils.getOrderId());
		Request.postParams(URL.IP + "/orderOnLinePayeeMobileController/saveOrder.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						ReturnsMobile mobile = new Gson().fromJson(arg2,
								ReturnsMobile.class);
						if (mobile.isSuccess()) {
							ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
							refresh_type=5;
							getDetailsData();
						} else {
							ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						ToastToThing.toastToNetworkError(BoughtOnlineActivity.this);
					}
				});
	}

	/**
	 * Requests a refund of a paid order and is reached only from the confirm button of the
	 * bound-account dialog; on success refresh_type becomes 6 and the details reload.
	 */
	private void toRefundIsPay() {
		RequestParams params = new RequestParams();
		params.put("buyerUserId",ICDMSApp.userId);
		params.put("orderId", onlineDetailsMobils.getOrderId());
		Request.postParams(URL.IP + "/orderOnLineShipMobileController/cancelOrder.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
			     			ReturnsMobile mobile = new Gson().fromJson(arg2,
									ReturnsMobile.class);
							if (mobile.isSuccess()) {
								ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
								refresh_type=6;
								Log.i("NAME_REFRESH_Bought", refresh_type+"");
								getDetailsData();
							} else {
								ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
							}
						}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						ToastToThing.toastToNetworkError(BoughtOnlineActivity.this);
					}
				});
	}
/**
 * Loads the user's payout bindings with its own AsyncHttpClient instead of Request, then shows one
 * of two dialogs depending on the flags and the pay way.
 */
private void getPayStyle() {
    	
		String url = URL.IP + "/clientUserMobileController/loadPayStyle.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				// The body bytes are decoded with the platform default charset.
				String str = new String(arg2);
				System.out.println("绑定情况---" + str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					CxMoble cum = new Gson()
							.fromJson(new Gson().toJson(rm.getObject()), CxMoble.class);
					alipay=cum.getAlipay();
					creditcard=cum.getCreditcard();
				// When both flags are 0 and the pay way is empty, a not-bound dialog offers to
				// open account management. Otherwise the bound dialog needs a non-null pay way
				// plus either alipay 1, or creditcard 1 with a non-empty pay way. For example,
				// alipay 0, creditcard 1 and pay way 银行卡绑定 shows the bank-card number. Any other
				// mix, such as both flags 0 with a null pay way, shows no dialog.
				if(alipay == 0 && creditcard == 0 && "".equals(cum.getPayway())){
					inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			        dialogview = inflater.inflate(R.layout.dialog_item, null);
			        dialog=new InputDialog(BoughtOnlineActivity.this, dialogview,R.style.enregister_dialog);
			        dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
			        dialog.show();
				    TextView tv_dialog=(TextView)dialogview.findViewById(R.id.dialog_message);
					tv_dialog.setText("      您还未进行账户绑定，不可进行退款");
				    Button btn_cancle=(Button)dialogview.findViewById(R.id.dialog_back);
					Button btn_ok=(Button)dialogview.findViewById(R.id.dialog_confirm);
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
							 Intent it=new Intent(BoughtOnlineActivity.this, AccountManagementAct.class);
							 startActivity(it);
							 dialog.dismiss();
						}
					});
				} else if (cum.getPayway() != null && (alipay == 1 || (creditcard == 1 && !"".equals(cum.getPayway())))) {
				       
					inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			        dialogview = inflater.inflate(R.layout.dialog_get_item, null);
			        dialog=new InputDialog(BoughtOnlineActivity.this, dialogview,R.style.enregister_dialog);
			        dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
			        dialog.show();
			            
				    Button btn_cancle=(Button)dialogview.findViewById(R.id.dialog_back_get_item);
					Button btn_ok=(Button)dialogview.findViewById(R.id.dialog_confirm_get_item);
					TextView tv_way=(TextView)dialog.findViewById(R.id.dialog_message_way_get_item);
	                TextView tv_number=(TextView)dialog.findViewById(R.id.dialog_message_numbers_get_item);
	                // A pay way matching neither constant leaves the way and number texts as the
	                // layout set them.
	                switch (cum.getPayway()) {
					case BoughtOnlineActivity.支付宝绑定:
							tv_way.setText("支付宝");
							tv_number.setText(cum.getAlipayNo()+"");
						break;
					case BoughtOnlineActivity.银行卡绑定:
							tv_way.setText("银行卡");
							tv_number.setText(cum.getCreditNo()+"");
						break;
					}
				    // Cancel here opens account management before dismissing, while confirm sends
				    // the refund through toRefundIsPay.
				    btn_cancle.setOnClickListener(new OnClickListener() {
			        	@Override
						public void onClick(View v) {
			        		 Intent it=new Intent(BoughtOnlineActivity.this, AccountManagementAct.class);
							 startActivity(it);
				             dialog.dismiss();
						}
			        });
			        btn_ok.setOnClickListener(new OnClickListener() {
				    	
						@Override
						public void onClick(View v) {
							toRefundIsPay();
							dialog.dismiss();
						}
					});
				    }
				 }else {
					 // A server-side failure only toasts its message.
					 ToastToThing.toastToSome(BoughtOnlineActivity.this, rm.getMessage());
				 }

				}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(BoughtOnlineActivity.this);

			}
		});
    }
	
	/**
	 * Passes the courier field as "type" and the tracking number as "postid" to the logistics
	 * screen.
	 */
	private void lookLogistics() {
		Intent intent = new Intent(BoughtOnlineActivity.this,LookLogisticsAct.class);
		intent.putExtra("type", onlineDetailsMobils.getExpress()); 
		intent.putExtra("postid", onlineDetailsMobils.getExpressNo());
		startActivity(intent);
		
	}

	/**
	 * Received or awaiting evaluation: lights the first three steps, and the fourth only when the
	 * order already has a comment. A comment also relabels the button from evaluate to follow-up.
	 * Either label opens AddEvaluateActivity with the order id under "id".
	 */
	private void waitEvaluate() {
		// 待评价
		lightWatiPay();
		lightWatiDeliver();
		lightWatiReceiving();
		if(onlineDetailsMobils.isComment()){
			lightWaitEvaluate();
			tv_pay_line_details.setText("　追评　");
			tv_take_line_details_bought.setText("感谢您使用自己办平台，祝您购物愉快");
		}else{
			tv_pay_line_details.setText("我要评价");
			tv_take_line_details_bought.setText("收到货了，开心吧。快快去评论吧，评论即可获得20积分的奖励哦");
		}
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.VISIBLE);
		tv_look_line_details.setVisibility(View.GONE);
		//评论
		tv_pay_line_details.setOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BoughtOnlineActivity.this,AddEvaluateActivity.class);
                intent.putExtra("id",onlineDetailsMobils.getOrderId());
                startActivity(intent);
			}
		});
	}

	/**
	 * Refund flag 0: shows the server's remaining time before the seller is deemed to agree, and
	 * offers withdraw through withdrawalRefund. The countdown texts are set visible again because
	 * other states hide these same views.
	 */
	private void noDelivery() {
		// 退款申请
		lightWatiPay();
		tv_take_line_details_bought.setText("您申请了退款，等待卖家处理");
		tv_after_times_line_bought.setText(onlineDetailsMobils.getLeftTime());
		tv_after_time_line_bought.setText("后，如果卖家未确认退款，系统默认卖家同意，平台进行退款结算");
		tv_after_times_line_bought.setVisibility(View.VISIBLE);
		tv_after_time_line_bought.setVisibility(View.VISIBLE);
		tv_close_line_details.setVisibility(View.VISIBLE);
		tv_close_line_details.setText("撤销申请");
		tv_look_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_close_line_details.setOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View v) {
				withdrawalRefund();
			}
		});
	}

	/**
	 * Refund flag 1: offers confirm shipment, which opens the return-shipment screen with the
	 * order id. The countdown number is hidden while the explanation text stays.
	 */
	private void refundAudit() {
		// 退款申请审核通过
		lightWatiPay();
		lightWatiDeliver();
		tv_take_line_details_bought.setText("卖家同意退款，等待您回寄宝贝给卖家");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setText("您只有把宝贝回寄卖家，卖家验收确认，方可退款");
		tv_pay_line_details.setVisibility(View.VISIBLE);
		tv_look_line_details.setVisibility(View.GONE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setText("确认发货");
		tv_pay_line_details.setOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View v) {
				toAffrimCargo();
			}
		});
	}

	private void toAffrimCargo() {
		Intent it=new Intent(BoughtOnlineActivity.this, ReturnaffrimActivity.class);
		it.putExtra("orderId", onlineDetailsMobils.getOrderId());
		startActivity(it);
	}

	/**
	 * Withdraws the refund request, first with refundStaus 1. If the server succeeds with the
	 * exact message about orders older than 15 days, refresh_type is left unchanged, no reload
	 * happens, and the user is asked to confirm. Any other success sets refresh_type to 1 and
	 * reloads.
	 */
	private void withdrawalRefund() {
		RequestParams params = new RequestParams();
		params.put("userId",ICDMSApp.userId);
		params.put("orderId", onlineDetailsMobils.getOrderId());
		params.put("status", onlineDetailsMobils.getStatus());
		params.put("refundStaus", 1);
		Log.i("withdrawalRefund", params.toString());
		Request.postParams(URL.IP + "/orderOnLineRefundMobileController/cancelOrderClosed.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						ReturnsMobile mobile = new Gson().fromJson(arg2,
								ReturnsMobile.class);
						Log.i("withdrawalRefund3", refresh_type+"~~~"+arg2+"~~"+mobile.getMessage());
						if (mobile.isSuccess()) {
							if("订单创建已超过15天,直接取消会默认打款给卖家".equals(mobile.getMessage())){
								showAgainwithdrawalRefundDialog(mobile.getMessage());
							}else{
								Log.i("withdrawalRefund4", "------------执行这里啦");
								refresh_type=1;
								getDetailsData();
								ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
								Log.i("withdrawalRefund2", refresh_type+"~~~"+arg2);
							}
						} else {
						ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						ToastToThing.toastToNetworkError(BoughtOnlineActivity.this);
					}
				});
	}

	 /**
	  * The negative button passes a null listener, so it only dismisses; the neutral confirm
	  * button sends the second withdrawal.
	  */
	 private void showAgainwithdrawalRefundDialog(String msg) {
		 AlertDialog.Builder builder=new AlertDialog.Builder(BoughtOnlineActivity.this);
		 builder.setTitle("温馨提示");
		 builder.setMessage(msg);
		 builder.setNegativeButton("取消", null);
		 builder.setNeutralButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				againwithdrawalRefund();
			}
		});
		 builder.show();
	}
	 
	/**
	 * Repeats the withdrawal with refundStaus 2 after the user accepted the warning; on success
	 * refresh_type becomes 5, not 1, and the details reload.
	 */
	private void againwithdrawalRefund() {
		RequestParams params = new RequestParams();
		params.put("userId",ICDMSApp.userId);
		params.put("orderId", onlineDetailsMobils.getOrderId());
		params.put("status", onlineDetailsMobils.getStatus());
		params.put("refundStaus", 2);
		Request.postParams(URL.IP + "/orderOnLineRefundMobileController/cancelOrderClosed.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						ReturnsMobile mobile = new Gson().fromJson(arg2,
								ReturnsMobile.class);
						if (mobile.isSuccess()) {
							ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
							refresh_type=5;
							getDetailsData();
						} else {
							ToastToThing.toastToSome(BoughtOnlineActivity.this, mobile.getMessage());
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						ToastToThing.toastToNetworkError(BoughtOnlineActivity.this);
					}
				});
	}
	/**
	 * Refund flag 2: the button only shows a pending label, and its listener is cleared so a
	 * handler bound by an earlier state on the same view cannot fire.
	 */
	private void refundSendBack() {
		// 退货已递送
		lightWatiPay();
		lightWatiDeliver();
		tv_take_line_details_bought.setText("您已经回寄了宝贝，等待卖家验收确认");
		tv_after_times_line_bought.setText(onlineDetailsMobils.getLeftTime());
		tv_after_time_line_bought.setText("后，如果卖家未确认退款，系统默认卖家确认,平台进行退款结算");
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.VISIBLE);
		tv_look_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setText("退款申请中...");
		tv_pay_line_details.setOnClickListener(null);
	}

	/**
	 * Refund flag 3: shows the status text only, with all buttons and the countdown hidden.
	 */
	private void refundReject() {
		// 退款驳回
		lightWatiPay();
		lightWatiDeliver();
		tv_take_line_details_bought.setText("退款申请被驳回");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_look_line_details.setVisibility(View.GONE);
	}

	/**
	 * Refund flag 4: lights payment and shipping, with all buttons and the countdown hidden.
	 */
	private void refundCompletion() {
		// 退款完成
		lightWatiPay();
		lightWatiDeliver();
		tv_take_line_details_bought.setText("卖家已确认退款，等待平台处理");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_look_line_details.setVisibility(View.GONE);
	}

	/**
	 * Refund flag 5: the right button shows a pending label with its listener cleared, and the
	 * left button offers withdraw through withdrawalRefund, as in flag 0.
	 */
	private void deliveryApply() {
		// 退货申请
		lightWatiPay();
		lightWatiDeliver();
		tv_take_line_details_bought.setText("您申请了退款，等待卖家同意");
		tv_after_times_line_bought.setText(onlineDetailsMobils.getLeftTime());
		tv_after_time_line_bought.setText("后，如果卖家未同意退款，系统默认卖家同意");
		tv_pay_line_details.setVisibility(View.GONE);
		tv_close_line_details.setVisibility(View.VISIBLE);
		tv_pay_line_details.setVisibility(View.VISIBLE);
		tv_pay_line_details.setText("退款处理中");
		tv_pay_line_details.setOnClickListener(null);
		tv_close_line_details.setText("撤销申请");
		tv_close_line_details.setOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View v) {
				withdrawalRefund();
			}
		});
	}

	/**
	 * Refund flag 6: also shows bought_online_ll, which only this method and close() make visible.
	 */
	private void refundAlready() {
		// 退货成功
		lightWatiPay();
		lightWatiDeliver();
		tv_take_line_details_bought.setText("退款成功");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_look_line_details.setVisibility(View.GONE);
		bought_online_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Closed order: no step is lit, all buttons are hidden and bought_online_ll is shown.
	 */
	private void close() {
		tv_take_line_details_bought.setText("交易已关闭");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_look_line_details.setVisibility(View.GONE);
		bought_online_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Fallback for unknown types and unlisted refund statuses; it leaves the step highlights and
	 * bought_online_ll untouched.
	 */
	private void other() {
		tv_take_line_details_bought.setText("未知状态");
		tv_after_times_line_bought.setVisibility(View.INVISIBLE);
		tv_after_time_line_bought.setVisibility(View.INVISIBLE);
		tv_close_line_details.setVisibility(View.GONE);
		tv_pay_line_details.setVisibility(View.GONE);
		tv_look_line_details.setVisibility(View.GONE);
	}

	/**
	 * Marks the payment step done: its icon, tick and "已付款" caption in the theme color, plus
	 * tv_line_px_online_bought and the left payment line in the bar drawable. No light method
	 * restores an unlit look, and each state method calls every one up to its own step, so across
	 * reloads the highlights only grow.
	 */
	private void lightWatiPay() {
		iv_wait_fk_line_details_bought
				.setBackgroundResource(R.drawable.daifukuan_ax);
		iv_wait_fk_ok_line_details_bought.setBackgroundResource(R.drawable.gouanx);
		tv_wait_fk_ok_line_details_bought.setText("已付款");
		tv_wait_fk_ok_line_details_bought.setTextColor(getResources().getColor(
				R.color.subject_color));
		tv_line_fk_left_online_bought.setBackgroundResource(R.drawable.huangtiao);
		tv_line_px_online_bought.setBackgroundResource(R.drawable.huangtiao);
	}

	/**
	 * Marks the shipping step done and also colors the right-hand payment line, so that connector
	 * is lit by this step rather than by lightWatiPay.
	 */
	private void lightWatiDeliver() {
		iv_wait_fh_line_details_bought
				.setBackgroundResource(R.drawable.daifahuo_ax);
		iv_wait_fh_ok_line_details_bought.setBackgroundResource(R.drawable.gouanx);
		tv_wait_fh_line_details_bought.setText("已发货");
		tv_wait_fh_line_details_bought.setTextColor(getResources().getColor(
				R.color.subject_color));
		tv_line_fh_left_online_bought.setBackgroundResource(R.drawable.huangtiao);
		tv_line_fk_right_online_bought.setBackgroundResource(R.drawable.huangtiao);
	}

	/**
	 * Marks the receiving step done and colors the right-hand shipping line as its connector.
	 */
	private void lightWatiReceiving() {
		iv_wait_sh_line_details_bought
				.setBackgroundResource(R.drawable.daishouhuo_ax);
		iv_wait_sh_ok_line_details_bought.setBackgroundResource(R.drawable.gouanx);
		tv_wait_sh_ok_line_details_bought.setTextColor(getResources()
				.getColor(R.color.subject_color));
		tv_wait_sh_ok_line_details_bought.setText("已收货");
		tv_line_sh_left_online_bought.setBackgroundResource(R.drawable.huangtiao);
		tv_line_fh_right_online_bought.setBackgroundResource(R.drawable.huangtiao);
	}

	/**
	 * Marks the evaluation step done and colors the right-hand receiving line; only waitEvaluate
	 * calls it, and only when the order has a comment.
	 */
	private void lightWaitEvaluate() {
		iv_wait_pk_line_details_bought
				.setBackgroundResource(R.drawable.daipingjia_ax);
		iv_wait_pk_ok_line_details_bought.setBackgroundResource(R.drawable.gouanx);
		tv_wait_pk_ok_line_details_bought.setTextColor(getResources().getColor(
				R.color.subject_color));
		tv_wait_pk_ok_line_details_bought.setText("已评价");
		tv_line_pk_left_online_bought.setBackgroundResource(R.drawable.huangtiao);
		tv_line_sh_right_online_bought
				.setBackgroundResource(R.drawable.huangtiao);

	}
	

	
    /**
     * Page tracking starts here and ends in onPause, under a fixed page name, alongside the
     * session calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("mairu_jianmian_xiangqing");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mairu_jianmian_xiangqing");
        MobclickAgent.onPause(this);
    }

}
