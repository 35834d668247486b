/*
 * Shows one offline order, chosen by the long "id" extra, and drives its close and payout actions
 * against the server. Each onStart, getinfo posts that id, parses the reply into md and paints the
 * stage icons, countdown, hint text and one action button according to the order's type and status
 * codes. The button leads either to close, which cancels an unpaid order, or to the payout chain
 * getStatus, getPayStyle, collect; each step runs only after the previous server reply reports
 * success. A successful close or collect calls getinfo again so the screen repaints in place, and
 * close also sets refresh_type, which is handed back as the activity result when the user leaves.
 * A network failure at any step only shows a toast.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.mine.moblie.CxMoble;
import com.teltenex.module.mine.moblie.MeetDetails;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.ImageLoaderOption;
import com.teltenex.views.InputDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * The activity is its own click listener, but onClick reacts only to the title's back icon, so any
 * view given this as listener with another id does nothing when tapped.
 */
public class MeetDetailsAct extends FragmentActivity implements OnClickListener {
	private TitleFragment fragment;
	/**
	 * tv_pay and tv_paymoney are both looked up by R.id.tv_pay_meet_details in init, so they hold
	 * the same view; getinfo changes its text, look and listener for each order type.
	 */
	private TextView tv_pay, tv_buyname, tv_shopname, tv_shopprice,
			tv_status, tv_sellname, tv_number, tv_way, tv_date, tv_take,
			after_time, tv_line1, tv_line2, tv_line3, tv_line4, times,
			tv_waitjy, tv_waitmoney, tv_paymoney, tv_px, tv_lx,tv_close;
	/**
	 * Three stage icon pairs, each an icon plus a check image, joined by tv_line1 to tv_line4;
	 * getinfo lights more of them the further the order has gone, e.g. type 017003 lights all
	 * three pairs and all four lines, type 017002 only two pairs and two lines.
	 */
	private ImageView iv_head, miv_px, miv_px_ok, miv_fk, miv_fk_ok, miv_jy,
			miv_jy_ok;
	/**
	 * Null until the first successful getinfo reply; the chat button returns early while it is
	 * null.
	 */
	private MeetDetails md;
	/**
	 * dialog, dialogview and inflater are rebuilt on every getPayStyle reply that shows a dialog,
	 * and the button listeners dismiss whichever dialog the field holds at that moment.
	 */
	private InputDialog dialog;
	private View dialogview;
	private LayoutInflater inflater;
	private int alipay = 0;// 支付是否绑定 0：没有绑定支付宝，1已经绑定
	private int creditcard = 0;// 0:没有绑定银行卡 1：已经绑定
	/**
	 * Returned as the "type" extra of the RESULT_OK intent when leaving; only a successful close
	 * sets it to 1, and nothing sets it back.
	 */
	private int refresh_type = 0;// 用于判断是否刷新前个页面 0：不刷新，1：刷新

	/**
	 * Values of the payway field in the getPayStyle reply; the switch there picks the account
	 * label and number from them.
	 */
	public static final String 支付宝绑定 = "008001";
	public static final String 银行卡绑定 = "008002";

	/**
	 * Audit codes compared with the string form of the loadAuditInfo reply object in getStatus; a
	 * switch on String needs compile-time constants, which these static final literals are.
	 */
	public static final String 待审核 = "013001";
	public static final String 等待审核 = "013002";
	public static final String 审核通过 = "013003";
	public static final String 审核驳回 = "013004";

	/**
	 * Only wires views here; loading happens in onStart, so it repeats each time the screen
	 * becomes visible again, e.g. after returning from SubmitAuditAct or AccountManagementAct.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meet_details);
		initView();
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("maichu_jianmian_xiangqing"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("maichu_jianmian_xiangqing");

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getinfo();
	}

	/**
	 * The title fragment is part of the layout, so it can be found only after setContentView; its
	 * left icon reports clicks to this activity's onClick.
	 */
	private void initView() {
		fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(
				R.id.title_meet_details);
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setTitleText("订单详情");

	}

	/**
	 * Looks up every view that getinfo later fills; nothing shows order data until the request
	 * started in onStart returns.
	 */
	private void init() {

		tv_pay = (TextView) findViewById(R.id.tv_pay_meet_details);
		tv_pay.setOnClickListener(this);
		tv_buyname = (TextView) findViewById(R.id.tv_meet_details_buyname);
		tv_shopname = (TextView) findViewById(R.id.tv_name_meet_details);
		tv_shopprice = (TextView) findViewById(R.id.tv_money_meet_details);
		tv_status = (TextView) findViewById(R.id.tv_status_meet_details);
		tv_sellname = (TextView) findViewById(R.id.tv_name_sell_meet_details);
		iv_head = (ImageView) findViewById(R.id.iv_pic_meet_details);
		tv_number = (TextView) findViewById(R.id.tv_number_meet_details);
		tv_way = (TextView) findViewById(R.id.tv_sell_way_meet);
		tv_date = (TextView) findViewById(R.id.tv_sell_time_meet);
		tv_take = (TextView) findViewById(R.id.tv_take_meet_details);
		after_time = (TextView) findViewById(R.id.tv_after_time);
		miv_px = (ImageView) findViewById(R.id.iv_paixia_meet_details);
		miv_px_ok = (ImageView) findViewById(R.id.iv_paixia_ok_meet_details);
		tv_line1 = (TextView) findViewById(R.id.tv_line_meet1);
		tv_line2 = (TextView) findViewById(R.id.tv_line_meet2);
		tv_line3 = (TextView) findViewById(R.id.tv_line_meet3);
		tv_line4 = (TextView) findViewById(R.id.tv_line_meet4);
		miv_fk = (ImageView) findViewById(R.id.iv_wait_monye_meet_details);
		miv_fk_ok = (ImageView) findViewById(R.id.iv_wait_monye_ok_meet_details);
		miv_jy = (ImageView) findViewById(R.id.iv_wait_jy_meet_details);
		miv_jy_ok = (ImageView) findViewById(R.id.iv_wait_jy_ok_meet_details);
		times = (TextView) findViewById(R.id.tv_after_times);
		tv_close = (TextView) findViewById(R.id.tv_close_meet_details);
		tv_paymoney = (TextView) findViewById(R.id.tv_pay_meet_details);
		tv_waitjy = (TextView) findViewById(R.id.tv_wait_jy_meet_details);
		tv_waitmoney = (TextView) findViewById(R.id.tv_waitmoney_meet_details);
		tv_px = (TextView) findViewById(R.id.tv_px_meet);
		tv_lx = (TextView) findViewById(R.id.tv_lx);
		tv_lx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeetDetailsAct.this,
						ChatActivity.class);
				intent.putExtra("from", 2);
				// The intent is built before this check, so a tap before the first reply is simply
				// ignored.
				if (md == null) {
					return;
				}
				// The order id passes through Double.valueOf and a cast, so a value such as 12.0
				// is sent as the long 12, with any fraction cut off.
				double orderid=Double.valueOf(md.getOrderId());
				intent.putExtra("orderId", (long)orderid);
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key hands refresh_type to the caller the same way the title back icon does,
		// then still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("type", refresh_type);
			setResult(RESULT_OK, data);
			this.finish();

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			Intent data = new Intent();
			data.putExtra("type", refresh_type);
			setResult(RESULT_OK, data);
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 得到商品信息
	 */
	private void getinfo() {
		String url = URL.IP + "/orderInfoMobileController/searchOrderOffLineInfo.do";
		RequestParams params = new RequestParams();
		// The id extra defaults to 1 when absent; close and collect send the same value as
		// orderId.
		params.put("id", getIntent().getLongExtra("id", 1));
		System.out.println("订单详情" + getIntent().getLongExtra("id", 1));
		// The request is asynchronous; this handler runs later and is the only place md and the
		// order views get filled.
		Request.postParams(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("订单详情" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				// When success is false nothing changes and no message is shown, unlike the other
				// requests here, which toast the server message.
				if (rm.isSuccess()) {
					// The object field is written back to JSON and parsed again to get a typed
					// MeetDetails.
					md = new Gson().fromJson(new Gson().toJson(rm.getObject()),
							new TypeToken<MeetDetails>() {
							}.getType());

					tv_buyname.setText("买家昵称："+md.getBuyerUserName());

					tv_sellname.setText(md.getBuyerUserName());
					tv_number.setText(md.getOrderNo());

					tv_shopname.setText(md.getTitle());
					tv_shopprice.setText("￥" + md.getPrice());
					tv_date.setText(md.getCreateTime());
					ImageLoader imageLoader = ImageLoader.getInstance();
					DisplayImageOptions options = ImageLoaderOption
							.build(R.drawable.ic_launcher);
					// Prefixing "" turns a null path into the text "null" instead of passing null
					// to the loader.
					imageLoader.displayImage("" + md.getPicPath(), iv_head,
							options);
					// Any trading code other than 018002 is labelled as an online trade, and any
					// pay value other than 1 as the wallet.
					if ("018002".equals(md.getTrading())) {
						tv_status.setText("见面交易");

					} else {
						tv_status.setText("线上交易");
					}
					if (1 == md.getPay()) {
						tv_way.setText("支付宝支付");
					} else {
						tv_way.setText("微钱包支付");
					}
					// Each type code sets only the views it names; the rest keep whatever state
					// the layout or an earlier reply left them in.
					if ("017001".equals(md.getType())) {// 等待买家付款
						tv_take.setText("买家还未支付，等待买家支付再进行见面交易吧");
						miv_px.setImageResource(R.drawable.yipaixia_ax);
						miv_px_ok.setImageResource(R.drawable.gouanx);
						// The countdown is red and the fixed 17-character suffix is not: for a
						// leftTime of "2天3小时" the string has 22 characters and the span covers 0
						// to 5. Changing the suffix wording means changing 17 too.
						String lefttime = md.getLeftTime() + "后，如果买家未付款，订单将自动关闭";
						int length = lefttime.length();
						SpannableStringBuilder style = new SpannableStringBuilder(
								lefttime);
						style.setSpan(new ForegroundColorSpan(Color.RED), 0,
								length - 17,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						after_time.setText(style);
						tv_paymoney.setVisibility(View.VISIBLE);
						tv_paymoney.setText("关闭订单");
						tv_paymoney.setBackgroundResource(R.drawable.anniu);
						// Closing asks for confirmation first; only the positive button calls
						// close.
						tv_paymoney
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												MeetDetailsAct.this);
										builder.setMessage("是否确认关闭交易");
										builder.setTitle("提示");
										builder.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
														close();
													}
												});

										builder.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												});
										builder.create().show();
									}

								});

					} else if ("017002".equals(md.getType())) {// 买家已付款，等待见面交易
						tv_paymoney.setVisibility(View.GONE);
						tv_take.setText("买家已付款，尽快联系买家进行见面交易吧");

						// Same colouring with a 22-character suffix, so the red span again ends
						// right after leftTime.
						String lefttime = md.getLeftTime()
								+ "，如果买家未进行确认或退款，系统默认确认购买";
						int length = lefttime.length();
						SpannableStringBuilder style = new SpannableStringBuilder(
								lefttime);
						style.setSpan(new ForegroundColorSpan(Color.RED), 0,
								length - 22,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						after_time.setText(style);
						miv_px.setImageResource(R.drawable.yipaixia_ax);
						miv_px_ok.setImageResource(R.drawable.gouanx);
						tv_line1.setBackgroundResource(R.drawable.huangtiao);
						tv_line2.setBackgroundResource(R.drawable.huangtiao);
						miv_fk.setImageResource(R.drawable.daifukuan_ax);
						miv_fk_ok.setImageResource(R.drawable.gouanx);
						tv_waitmoney.setText("已付款");
						tv_waitmoney.setTextColor(getResources().getColor(
								R.color.subject_color));

					} else if ("017003".equals(md.getType())) {// 收款成功
						// Paid out: countdown hidden, every stage lit, and the button area shows
						// the received amount instead of an action.
						after_time.setVisibility(View.INVISIBLE);
						times.setVisibility(View.INVISIBLE);
						tv_take.setText("欢迎使用自己办平台，祝您生活愉快");
						tv_close.setVisibility(View.VISIBLE);
						tv_close.setText("收款成功");
						tv_paymoney.setVisibility(View.VISIBLE);
						tv_paymoney.setText("收款金额:" + md.getPrice() + "元");
						miv_px.setImageResource(R.drawable.yipaixia_ax);
						miv_px_ok.setImageResource(R.drawable.gouanx);
						tv_line1.setBackgroundResource(R.drawable.huangtiao);
						tv_line2.setBackgroundResource(R.drawable.huangtiao);
						miv_fk.setImageResource(R.drawable.daifukuan_ax);
						miv_fk_ok.setImageResource(R.drawable.gouanx);
						tv_line3.setBackgroundResource(R.drawable.huangtiao);
						tv_line4.setBackgroundResource(R.drawable.huangtiao);
						miv_jy.setImageResource(R.drawable.daipingjia_ax);
						miv_jy_ok.setImageResource(R.drawable.gouanx);
						tv_waitmoney.setText("已付款");
						tv_waitmoney.setTextColor(getResources().getColor(
								R.color.subject_color));
						tv_waitjy.setText("已交易");
						tv_waitjy.setTextColor(getResources().getColor(
								R.color.subject_color));
					} else if ("017004".equals(md.getType())) {// 交易成功，可申请收款
						after_time.setVisibility(View.INVISIBLE);
						times.setVisibility(View.INVISIBLE);
						miv_px.setImageResource(R.drawable.yipaixia_ax);
						miv_px_ok.setImageResource(R.drawable.gouanx);
						tv_line1.setBackgroundResource(R.drawable.huangtiao);
						tv_line2.setBackgroundResource(R.drawable.huangtiao);
						miv_fk.setImageResource(R.drawable.daifukuan_ax);
						miv_fk_ok.setImageResource(R.drawable.gouanx);
						tv_line3.setBackgroundResource(R.drawable.huangtiao);
						tv_line4.setBackgroundResource(R.drawable.huangtiao);
						miv_jy.setImageResource(R.drawable.daipingjia_ax);
						miv_jy_ok.setImageResource(R.drawable.gouanx);
						tv_waitmoney.setText("已付款");
						tv_waitmoney.setTextColor(getResources().getColor(
								R.color.subject_color));
						tv_waitjy.setText("已交易");
						tv_waitjy.setTextColor(getResources().getColor(
								R.color.subject_color));
						// Only status 022004 or 022003 makes the button start the payout chain;
						// 022001 shows it as pending, and any other status leaves the button as
						// the layout or an earlier reply set it.
						if ("022004".equals(md.getStatus()) || "022003".equals(md.getStatus())) {
							tv_take.setText("交易成功，您可以申请收款了哦");
							tv_paymoney.setVisibility(View.VISIBLE);
							tv_paymoney.setText("申请收款");
							tv_paymoney.setBackgroundResource(R.drawable.anniuax);
							tv_paymoney.setTextColor(getResources().getColor(
									R.color.subject_color));

							tv_paymoney
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											long position = getIntent()
													.getLongExtra("id", 1);
											getStatus(position);
										}
									});
						} else if ("022001".equals(md.getStatus())) {
							tv_take.setText("您已申请了收款，等待后台审核");
							tv_paymoney.setVisibility(View.VISIBLE);
							tv_paymoney.setText("收款审核中");
							// With the activity as listener and this view's id not handled there,
							// the pending button does nothing when tapped.
							tv_paymoney.setOnClickListener(MeetDetailsAct.this);
						}

					} else if ("017005".equals(md.getType())) {
						// Type 017005 lights only the first stage and hides the button, countdown
						// and timer label.
						miv_px.setImageResource(R.drawable.yipaixia_ax);
						miv_px_ok.setImageResource(R.drawable.gouanx);
						tv_take.setVisibility(View.VISIBLE);
						after_time.setVisibility(View.INVISIBLE); 
						tv_paymoney.setVisibility(View.INVISIBLE);
						times.setVisibility(View.INVISIBLE);
						tv_take.setText("交易已关闭");
					} else if ("017006".equals(md.getType())) {
						// Both 017006 branches light the first two stages; status 024001 or 024002
						// reads as failed, anything else as closed.
						if ("024001".equals(md.getStatus()) || "024002".equals(md.getStatus())) {
							tv_take.setVisibility(View.VISIBLE);
							tv_take.setText("交易失败");
							after_time.setVisibility(View.INVISIBLE);
							times.setVisibility(View.INVISIBLE);
							miv_px.setImageResource(R.drawable.yipaixia_ax);
							miv_px_ok.setImageResource(R.drawable.gouanx);
							tv_line1.setBackgroundResource(R.drawable.huangtiao);
							tv_line2.setBackgroundResource(R.drawable.huangtiao);
							miv_fk.setImageResource(R.drawable.daifukuan_ax);
							miv_fk_ok.setImageResource(R.drawable.gouanx);
							tv_waitmoney.setText("已付款");
							tv_waitmoney.setTextColor(getResources().getColor(
									R.color.subject_color));
						} else {
							tv_take.setVisibility(View.VISIBLE);
							tv_take.setText("交易已关闭");
							after_time.setVisibility(View.INVISIBLE);
							times.setVisibility(View.INVISIBLE);
							miv_px.setImageResource(R.drawable.yipaixia_ax);
							miv_px_ok.setImageResource(R.drawable.gouanx);
							tv_line1.setBackgroundResource(R.drawable.huangtiao);
							tv_line2.setBackgroundResource(R.drawable.huangtiao);
							miv_fk.setImageResource(R.drawable.daifukuan_ax);
							miv_fk_ok.setImageResource(R.drawable.gouanx);
							tv_waitmoney.setText("已付款");
							tv_waitmoney.setTextColor(getResources().getColor(
									R.color.subject_color));
						}

					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// No retry; the screen keeps its previous content and shows a network toast.
				ToastToThing.toastToNetworkError(MeetDetailsAct.this);
			}

		});

	}
	
	/**
	 * Cancels the order on the server using the "userid" from the "log" preferences, an empty
	 * string if it is missing, and the same order id that getinfo loaded.
	 */
	private void close() {
		String url = URL.IP + "/orderOffLinePaymentMobileController/cancelOrder.do";
		RequestParams params = new RequestParams();
		SharedPreferences userid = getSharedPreferences("log",
				Context.MODE_PRIVATE);
		String userIda = userid.getString("userid", "");
		params.put("userId", userIda);
		params.put("orderId", getIntent().getLongExtra("id", 1));
		System.out.println("aaaaaa---" + params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("-----ad--" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					// On success the screen reloads and refresh_type becomes 1 so the caller
					// refreshes on return; the server message is shown either way.
					refresh_type = 1;
					getinfo();
					ToastToThing.toastToSome(MeetDetailsAct.this, rm.getMessage());
				} else {
					ToastToThing.toastToSome(MeetDetailsAct.this, rm.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(MeetDetailsAct.this);
			}

		});

	}

	/***
	 * 用户申请收款
	 */
	public void collect() {
		// Asks the server to pay out the order; reached only from the confirm button of the
		// account dialog in getPayStyle, and unlike close it leaves refresh_type unchanged.
		String url = URL.IP + "/orderOffLinePayeeMobileController/updateOrder.do";
		RequestParams params = new RequestParams();
		SharedPreferences userid = getSharedPreferences("log",
				Context.MODE_PRIVATE);
		String userIda = userid.getString("userid", "");
		params.put("userId", userIda);
		params.put("orderId", getIntent().getLongExtra("id", 1));
		System.out.println("申请收款---" + params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("-----申请收款--" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					getinfo();
					ToastToThing.toastToSome(MeetDetailsAct.this, rm.getMessage());
				} else {
					ToastToThing.toastToSome(MeetDetailsAct.this, rm.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(MeetDetailsAct.this);
			}

		});

	}

	/**
	 * 获取审核状态
	 */
	private void getStatus(final long position) {
		// Checks the user's audit state before any payout, using a new AsyncHttpClient and
		// ICDMSApp.userId rather than Request.postParams and the "log" preference that close and
		// collect use.
		String url = URL.IP + "/clientUserMobileController/loadAuditInfo.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("是否是第一次绑定---" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					// rm.getObject() must be non-null here because toString is called on it; any
					// code other than the four constants is ignored without a message.
					switch (rm.getObject().toString()) {
					case 待审核:
						Intent its = new Intent(MeetDetailsAct.this,
								SubmitAuditAct.class);
						startActivity(its);
						break;
					case 等待审核:
						// A pending audit switches the button to the anniu background and
						// baground_color text but keeps its listener, so tapping again repeats the
						// check.
						tv_paymoney
								.setBackgroundResource(R.drawable.anniu);
						tv_paymoney.setTextColor(getResources().getColor(
								R.color.baground_color));
						ToastToThing.toastToSome(MeetDetailsAct.this, "审核中，请耐心等待");
						break;
					case 审核通过:
						// Only an approved audit moves on to the account check.
						getPayStyle(position);
						break;
					case 审核驳回:
						// A rejected audit is treated like a missing one, apart from the toast:
						// both open SubmitAuditAct.
						Toast.makeText(MeetDetailsAct.this,
								"审核被驳回,请重新填写申请", Toast.LENGTH_SHORT).show();
						Intent itss = new Intent(MeetDetailsAct.this,
								SubmitAuditAct.class);
						startActivity(itss);
						break;
					default:
						break;
					}

				} else {
					ToastToThing.toastToSome(MeetDetailsAct.this,
							rm.getMessage());
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(MeetDetailsAct.this);
			}

		});
	}

	/**
	 * 获取绑定账户情况
	 */
	private void getPayStyle(final long position) {
		// Loads which payout accounts are bound and shows one of two dialogs: a prompt to bind, or
		// a confirmation naming the account that collect will use.
		String url = URL.IP + "/clientUserMobileController/loadPayStyle.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("绑定情况---" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					CxMoble cum = new Gson().fromJson(
							new Gson().toJson(rm.getObject()), CxMoble.class);
					alipay = cum.getAlipay();
					creditcard = cum.getCreditcard();
					// A dialog appears in two cases only: nothing bound with an empty payway, or
					// at least one binding with a non-empty payway. Other combinations, such as a
					// null payway with nothing bound, or a binding flag set with an empty payway,
					// end here with nothing shown.
					if (alipay == 0 && creditcard == 0
							&& "".equals(cum.getPayway())) {
						inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater.inflate(R.layout.dialog_item,
								null);
						dialog = new InputDialog(MeetDetailsAct.this,
								dialogview, R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, (float) 0.8,
								(float) 0.3);
						dialog.show();
						TextView messages = (TextView) dialogview
								.findViewById(R.id.dialog_message);
						messages.setText("      您还未进行账户绑定，不可进行收款");
						Button btn_cancle = (Button) dialogview
								.findViewById(R.id.dialog_back);
						Button btn_ok = (Button) dialogview
								.findViewById(R.id.dialog_confirm);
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
								// Opens account management and closes the prompt; the screen
								// reloads when it becomes visible again via onStart.
								Intent it = new Intent(MeetDetailsAct.this,
										AccountManagementAct.class);
								startActivity(it);
								dialog.dismiss();
							}
						});
					} else if ((alipay == 1 || creditcard == 1)
							&& cum.getPayway() != null && !"".equals(cum.getPayway())) {
						inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater.inflate(
								R.layout.dialog_get_item, null);
						dialog = new InputDialog(MeetDetailsAct.this,
								dialogview, R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, (float) 0.8,
								(float) 0.3);
						dialog.show();
						Button btn_cancle = (Button) dialogview
								.findViewById(R.id.dialog_back_get_item);
						Button btn_ok = (Button) dialogview
								.findViewById(R.id.dialog_confirm_get_item);
						// These locals hide the fields of the same name and are looked up through
						// the dialog rather than dialogview.
						TextView tv_way = (TextView) dialog
								.findViewById(R.id.dialog_message_way_get_item);
						TextView tv_number = (TextView) dialog
								.findViewById(R.id.dialog_message_numbers_get_item);
						// A payway outside the two constants leaves both texts as the layout has
						// them.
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

						// Cancel here opens account management so the user can change the account;
						// only confirm starts collect.
						btn_cancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(MeetDetailsAct.this,
										AccountManagementAct.class);
								startActivity(it);
								dialog.dismiss();
							}

						});
						btn_ok.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// collect runs asynchronously, so the dialog closes right away,
								// before the server answers.
								collect();
								dialog.dismiss();
							}

						});
					}

				} else {
					// A failed account lookup shows the server message, and the button stays ready
					// for another attempt.
					ToastToThing.toastToSome(MeetDetailsAct.this,
							rm.getMessage());
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A network failure stops the payout chain at this step with only a toast.
				ToastToThing.toastToNetworkError(MeetDetailsAct.this);
			}

		});

	}

}
