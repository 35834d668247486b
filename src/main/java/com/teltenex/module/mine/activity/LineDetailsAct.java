/*
 * Shows one online order fetched from the server by the "id" extra and lets the current user act
 * on it according to its state. Each time the screen starts, getinfo posts the id, parses the
 * reply into the shared md field, and switches on md's type to a state renderer. The renderer
 * recolors a five-step progress track of icons, checkmarks, labels and connecting lines, sets the
 * hint text and countdown, and rewires the single action button tv_close. That button starts a
 * close-order, refund or payout request, or opens the shipping, logistics or chat screens. Each
 * successful request calls getinfo again, so the screen is redrawn from fresh server data.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.mine.activity.fragment.LineDealAct;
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

public class LineDetailsAct extends FragmentActivity implements OnClickListener {
	
	/**
	 * Returned to the caller under "type" when the screen is left by back key or title button. No
	 * shown code assigns it after this initializer, so the caller receives 0.
	 */
	private int refresh_type=0;
	private LayoutInflater inflater;
	/**
	 * Reused by every dialog this screen builds, so each new dialog replaces the previous inflater
	 * and view references.
	 */
	private View dialogview;

	private TitleFragment fragment;// 头布局
	private LineDealAct dealAct;
	
	/**
	 * Connectors between progress steps, two per gap: renderers color line1–2 for the first gap,
	 * line1–4 for two gaps, up to all eight in over().
	 */
	private TextView line1,line2,line3,line4,line5,line6,line7,line8; //竖向的线
	/**
	 * One icon and one check icon for each of the five steps px, fk, fh, sh, sk. A reached step
	 * gets the _ax icon and gouanx check, an unreached one the plain icon and gou check.
	 */
	private ImageView iv_px,iv_px_ok,iv_fk,iv_fk_ok,iv_fh,iv_fh_ok,iv_sh,iv_sh_ok,iv_sk,iv_sk_ok; //图片 未完成和完成
	private TextView tv_px,tv_fk,tv_fh,tv_sh,tv_sk,tv_people,tv_adress,buyname,shopname,shoppric,status,sellname,sellnum,payway,time; //文本
	int type; //定单的状态
	private TextView take; //提示字样
	private ImageView miv_head;
	private TextView aftertime; //剩余时间
	private TextView times; // 多久以后确定收货时间
	private TextView tv_lx; //联系买家
	private TextView tv_close; //关闭 交易
	private RelativeLayout rl_take;
	/**
	 * Holds only the most recently built dialog. close(long) dismisses this field, so it acts on
	 * whichever dialog was shown last.
	 */
	private InputDialog dialog;
	/**
	 * Written by every successful getinfo response, including back to null when the reply carries
	 * no order. The chat listener checks it for null. The other listeners that read it are
	 * installed only after a non-null md has been rendered.
	 */
	MeetDetails md;
	
	/**
	 * Compared with md.getType() in getinfo to choose the renderer. Types not listed fall to the
	 * default branch and leave the views unchanged.
	 */
	private static final String 代待付款 = "016001";
	private static final String 待发货 = "016002";
	private static final String 待收货 = "016003";
	private static final String  完成 = "016004";
	private static final String  收款 = "016005";
	private static final String 关闭 = "016006";
	private static final String 退款 = "016007"; 
	/**
	 * Matched against the audit result text in getStatus.
	 */
	public static final String 待审核 = "013001";
	public static final String 等待审核 = "013002";
	public static final String 审核通过 = "013003";
	public static final String 审核驳回 = "013004";
	/**
	 * Matched against the bound payout way in getPayStyle to pick the account label.
	 */
	public static final String 支付宝绑定 = "008001";
	public static final String 银行卡绑定 = "008002";
	/**
	 * Overwritten by each getPayStyle reply. A value of 1 in either field counts as a bound
	 * account when the dialog is chosen.
	 */
	private int alipay = 0;    //支付宝
	private int creditcard = 0; //信用卡
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_details);
		initView();
		init();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics page
		// timing pairs up.
		MobclickAgent.onPageStart("maichu_zaixian_xiangqing");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("maichu_zaixian_xiangqing");
	    MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the same result as the title's left button. setResult runs before finish so
		// the caller receives the "type" extra.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:    //监听回退按钮,返回刷新类型
			Intent data = new Intent();
			data.putExtra("type", refresh_type);
			setResult(RESULT_OK, data);
			LineDetailsAct.this.finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Refetching on every start also redraws the order after returning from the shipping,
		// chat, logistics, audit or account screens this activity launches.
		getinfo();
	}

	/**
	 * Binds the order views and wires the two buttons whose listeners do not depend on order
	 * state. Must run before any response arrives.
	 */
	private void init() {
		buyname = (TextView) findViewById(R.id.tv_line_details_buyname);
		shopname = (TextView) findViewById(R.id.tv_name_line_details); 
		shoppric = (TextView) findViewById(R.id.tv_money_line_details);
		status = (TextView) findViewById(R.id.tv_status_line_details); 
		sellname = (TextView) findViewById(R.id.tv_name_sell_line_details);
		sellnum = (TextView) findViewById(R.id.tv_number_line_details);
		payway = (TextView) findViewById(R.id.tv_sell_way_line);
		time = (TextView) findViewById(R.id.tv_ok_time_line);
		line1 = (TextView) findViewById(R.id.tv_line_meet11);
		line2 = (TextView) findViewById(R.id.tv_line_meet12);
		line3 = (TextView) findViewById(R.id.tv_line_meet13);
		line4 = (TextView) findViewById(R.id.tv_line_meet14);
		line5 = (TextView) findViewById(R.id.tv_line_meet15);
		line6 = (TextView) findViewById(R.id.tv_line_meet16);
		line7 = (TextView) findViewById(R.id.tv_line_meet17);
		line8 = (TextView) findViewById(R.id.tv_line_meet18);
		iv_px = (ImageView) findViewById(R.id.iv_paixia_line_details);
		iv_px_ok = (ImageView) findViewById(R.id.iv_paixia_ok_line_details);
		iv_fk = (ImageView) findViewById(R.id.iv_wait_fk_line_details);
		iv_fk_ok = (ImageView) findViewById(R.id.iv_wait_fk_ok_line_details);
		iv_fh = (ImageView) findViewById(R.id.iv_wait_fh_line_details);
		iv_fh_ok = (ImageView) findViewById(R.id.iv_wait_fh_ok_line_details);
		iv_sh = (ImageView) findViewById(R.id.iv_wait_sh_line_details);
		iv_sh_ok = (ImageView) findViewById(R.id.iv_wait_sh_ok_line_details);
		iv_sk = (ImageView) findViewById(R.id.iv_wait_sk_line_details);
		iv_sk_ok = (ImageView) findViewById(R.id.iv_wait_sk_ok_line_details);
		take = (TextView) findViewById(R.id.tv_take_line_details);
		aftertime = (TextView) findViewById(R.id.tv_after_time_line);
		times = (TextView) findViewById(R.id.tv_after_times_line);
		miv_head = (ImageView) findViewById(R.id.iv_pic_line_details);
		tv_px = (TextView) findViewById(R.id.tv_paixia_ok_line_details);
		tv_fk = (TextView) findViewById(R.id.tv_wait_fk_ok_line_details); 
		tv_fh = (TextView) findViewById(R.id.tv_wait_fh_line_details);
		tv_sh = (TextView) findViewById(R.id.tv_wait_sh_ok_line_details);
		tv_sk = (TextView) findViewById(R.id.tv_wait_sk_ok_line_details);
		rl_take = (RelativeLayout) findViewById(R.id.rl_take_line);
		tv_lx = (TextView) findViewById(R.id.tv_lx_line);
		// Opens the chat for this order with "from" set to 2. Clicks are ignored until the first
		// successful fetch has set md.
		tv_lx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (md == null) {
					return;
				}
				Intent intent = new Intent(LineDetailsAct.this, ChatActivity.class);
				intent.putExtra("from", 2);
				intent.putExtra("orderId", md.getOrderId());
				startActivity(intent);
			}
		});

		tv_close = (TextView) findViewById(R.id.tv_pay_line_details);
		// The activity's onClick only reacts to the title_left id, so this button does nothing
		// until a state renderer installs its own listener.
		tv_close.setOnClickListener(this); //关闭按钮
		tv_people = (TextView) findViewById(R.id.tv_people_sell_line_details);
		tv_adress = (TextView) findViewById(R.id.tv_adress_sell_line_details);
	}


	private void initView() {
		// The title fragment's left click is routed to this activity's onClick, which handles it
		// like the back key.
		fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_line_details);
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setTitleText("订单详情");
	}
	
	/**
	 * Fetches the order and renders it. Called from onStart and again after every successful
	 * action request, and each call rewrites views only where the chosen renderer touches them.
	 */
	private void getinfo() {
		String url=URL.IP + "/orderInfoMobileController/searchOrderOnLineInfo.do";
		RequestParams params = new RequestParams();
		// If the launching intent has no "id" extra, order id 1 is requested.
		params.put("id",getIntent().getLongExtra("id", 1));
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Decoded with the platform default charset before JSON parsing.
				String str = new String(arg2);
				System.out.println("线上订单详情--"+str);
				// The payload arrives as a generic object inside ReturnsMobile. It is turned back
				// into JSON and parsed again to get a typed MeetDetails.
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				 md = new Gson().fromJson(new Gson().toJson(rm.getObject()),
						new TypeToken<MeetDetails>(){}.getType());
				// With no order in the reply, the server message is shown and the views keep what
				// they showed before.
				if (md == null) {
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
					return;
				}
				shopname.setText(md.getTitle()); //物品名称
				shoppric.setText("￥"+md.getPrice()+"元"); //物品价格
				
				buyname.setText("买家昵称："+md.getBuyerUserName()); //items的标题栏买家名称
				sellname.setText(md.getBuyerUserName());  //详细中买家名称
				sellnum.setText(md.getOrderNo()); //订单号码
				time.setText(md.getCreateTime()); //成交时间
				
				ImageLoader imageLoader = ImageLoader.getInstance();
				DisplayImageOptions options = ImageLoaderOption.build(R.drawable.ic_launcher);
				// String concatenation passes the text "null" rather than a null reference when
				// the order has no picture path.
				imageLoader.displayImage(""+md.getPicPath(), miv_head,options);
				tv_people.setText(md.getConsignee()+"   "+md.getUmPhone());//收货人和电话
				tv_adress.setText(md.getConsigneeAddress());
				
				// Only "018002" selects the first label. Any other value, including null, shows
				// the second one.
				if ("018002".equals(md.getTrading())) { // 交易方式
					status.setText("见面交易"); //交易方式
				}else {
					status.setText("包邮");
				}
				
				// Only pay == 1 selects the first label. Every other value shows the second.
				if (md.getPay() == 1) {
					payway.setText("支付宝支付");
				}else {
					payway.setText("微钱包支付");
				}

				
				// Each case hands off to one renderer. Nothing resets the views first, so any view
				// a renderer leaves alone keeps its layout default or the content from an earlier
				// refresh.
				switch (md.getType()) {       //交易状态
				case 待发货:
					waitcargo();
					break;
				case 代待付款:
					String lefttime = md.getLeftTime();
					long orderid = md.getOrderId();
					waitmoney(lefttime,orderid);
					break;
				case 关闭:
					close();
					break;
				case 完成:
					over();
					break;
				case 收款:
					// Inside this switch the locals status and time shadow the TextView fields of
					// the same names.
					String status= md.getStatus();
					collectmoney(status);
					break;
				case 待收货:
					String time = md.getLeftTime();
					collect(time);
					break;
				case 退款:
					// Reached refund sub-states all mark the first two steps done, then differ in
					// later steps, hint, countdown and button. Here the button calls refund(), the
					// same request as the 020006 state.
					if ("020001".equals(md.getStatus())) { //买家申请退款
						iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
						iv_px_ok.setImageResource(R.drawable.gouanx);
						iv_fk.setImageResource(R.drawable.daifukuan_ax);
						iv_fk_ok.setImageResource(R.drawable.gouanx);
						iv_fh.setImageResource(R.drawable.daifahuo);
						iv_fh_ok.setImageResource(R.drawable.gou);
						iv_sh.setImageResource(R.drawable.daishouhuo);
						iv_sh_ok.setImageResource(R.drawable.gou);
						iv_sk.setImageResource(R.drawable.daishoukuan);
						iv_sk_ok.setImageResource(R.drawable.gou);
						tv_px.setText("已拍下"); // 文本
						tv_fk.setText("已付款");
						tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
						tv_fk.setTextColor(getResources().getColor(R.color.subject_color));
						take.setText("买家申请了退款，等待您尽快处理哦");
						aftertime.setVisibility(View.VISIBLE);
						// The suffix is 27 characters long, so the red span ends exactly where
						// leftTime ends. For example, a 5-character leftTime gives a 32-character
						// text and red covers 0 to 5.
						String lefttime1 = md.getLeftTime()+"后，如果您未确认退款，系统默认您同意，平台进行退款结算";
						int length = lefttime1.length();
						SpannableStringBuilder style = new SpannableStringBuilder(
								lefttime1);
						style.setSpan(new ForegroundColorSpan(Color.RED), 0,
								length-27,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						aftertime.setText(style);
						line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
						line2.setBackgroundResource(R.drawable.huangtiao);
						
						tv_close.setVisibility(View.VISIBLE);
						tv_close.setText("确认退款");
						tv_close.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								refund();
							}
						});
					}else if ("020002".equals(md.getStatus())) { //已同意申请   买家填写运单号 待审核
						iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
						iv_px_ok.setImageResource(R.drawable.gouanx);
						iv_fk.setImageResource(R.drawable.daifukuan_ax);
						iv_fk_ok.setImageResource(R.drawable.gouanx);
						iv_fh.setImageResource(R.drawable.daifahuo_ax);
						iv_fh_ok.setImageResource(R.drawable.gouanx);
						iv_sh.setImageResource(R.drawable.daishouhuo);
						iv_sh_ok.setImageResource(R.drawable.gou);
						iv_sk.setImageResource(R.drawable.daishoukuan);
						iv_sk_ok.setImageResource(R.drawable.gou);
						tv_px.setText("已拍下"); // 文本
						tv_fk.setText("已付款");
						tv_fh.setText("已发货");

						tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
						tv_fk.setTextColor(getResources().getColor(R.color.subject_color));
						tv_fh.setTextColor(getResources().getColor(R.color.subject_color));

						take.setText("您已同意退款，等待买家寄回宝贝验收后，才能进行确认退款");

						aftertime.setVisibility(View.INVISIBLE);

						line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
						line2.setBackgroundResource(R.drawable.huangtiao);
						line3.setBackgroundResource(R.drawable.huangtiao);
						line4.setBackgroundResource(R.drawable.huangtiao);

						tv_close.setVisibility(View.VISIBLE);
						tv_close.setText("已同意申请");
						tv_close.setClickable(false);
						
					}else if ("020003".equals(md.getStatus())) { //买家已寄回宝贝
						iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
						iv_px_ok.setImageResource(R.drawable.gouanx);
						iv_fk.setImageResource(R.drawable.daifukuan_ax);
						iv_fk_ok.setImageResource(R.drawable.gouanx);
						iv_fh.setImageResource(R.drawable.daifahuo_ax);
						iv_fh_ok.setImageResource(R.drawable.gouanx);
						iv_sh.setImageResource(R.drawable.daishouhuo);
						iv_sh_ok.setImageResource(R.drawable.gou);
						iv_sk.setImageResource(R.drawable.daishoukuan);
						iv_sk_ok.setImageResource(R.drawable.gou);
						tv_px.setText("已拍下"); // 文本
						tv_fk.setText("已付款");
						tv_fh.setText("已发货");

						tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
						tv_fk.setTextColor(getResources().getColor(R.color.subject_color));
						tv_fh.setTextColor(getResources().getColor(R.color.subject_color));

						take.setText("买家已寄回宝贝，等待您验收确认");

						aftertime.setVisibility(View.VISIBLE);
						// This suffix has no leading 后 and is 26 characters long, so length1 - 26
						// again equals the length of leftTime.
						String lefttime2 = md.getLeftTime()+"，如果您未确认，系统自动默认您同意,平台进行退款结算";
						int length1 = lefttime2.length();
						SpannableStringBuilder style1 = new SpannableStringBuilder(
								lefttime2);
						style1.setSpan(new ForegroundColorSpan(Color.RED), 0,
								length1-26,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						aftertime.setText(style1);
						line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
						line2.setBackgroundResource(R.drawable.huangtiao);
						line3.setBackgroundResource(R.drawable.huangtiao);
						line4.setBackgroundResource(R.drawable.huangtiao);

						tv_close.setVisibility(View.VISIBLE);
						tv_close.setText("确认退款");
						
						tv_close.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								refundend();
							}
						});
						
						
					}else if ("020006".equals(md.getStatus())) { //等待卖家同意退款
						
						
						iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
						iv_px_ok.setImageResource(R.drawable.gouanx);
						iv_fk.setImageResource(R.drawable.daifukuan_ax);
						iv_fk_ok.setImageResource(R.drawable.gouanx);
						iv_fh.setImageResource(R.drawable.daifahuo_ax);
						iv_fh_ok.setImageResource(R.drawable.gouanx);
						iv_sh.setImageResource(R.drawable.daishouhuo);
						iv_sh_ok.setImageResource(R.drawable.gou);
						iv_sk.setImageResource(R.drawable.daishoukuan);
						iv_sk_ok.setImageResource(R.drawable.gou);
						tv_px.setText("已拍下"); // 文本
						tv_fk.setText("已付款");
						tv_fh.setText("已发货");

						tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
						tv_fk.setTextColor(getResources().getColor(R.color.subject_color));
						tv_fh.setTextColor(getResources().getColor(R.color.subject_color));

						take.setText("您可以先同意退款，待买家归还宝贝验收后，可确认退款");

						aftertime.setVisibility(View.VISIBLE);
						// The suffix is 18 characters, so subtracting 18 leaves exactly the
						// leftTime span in red.
						String lefttime2 = md.getLeftTime()+"后，如果您未同意，系统自动默认您同意";
						int length1 = lefttime2.length();
						SpannableStringBuilder style1 = new SpannableStringBuilder(
								lefttime2);
						style1.setSpan(new ForegroundColorSpan(Color.RED), 0,
								length1-18,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						aftertime.setText(style1);
						line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
						line2.setBackgroundResource(R.drawable.huangtiao);
						line3.setBackgroundResource(R.drawable.huangtiao);
						line4.setBackgroundResource(R.drawable.huangtiao);

						tv_close.setVisibility(View.VISIBLE);
						tv_close.setText("同意退款");
						tv_close.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								refund();
							}
						});
						
						
					}else if ("020005".equals(md.getStatus())||"020007".equals(md.getStatus())) { //交易失败（已发货）
						
						iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
						iv_px_ok.setImageResource(R.drawable.gouanx);
						iv_fk.setImageResource(R.drawable.daifukuan_ax);
						iv_fk_ok.setImageResource(R.drawable.gouanx);
						iv_fh.setImageResource(R.drawable.daifahuo);
						iv_fh_ok.setImageResource(R.drawable.gou);
						iv_sh.setImageResource(R.drawable.daishouhuo);
						iv_sh_ok.setImageResource(R.drawable.gou);
						iv_sk.setImageResource(R.drawable.daishoukuan);
						iv_sk_ok.setImageResource(R.drawable.gou);
						
						iv_fh.setImageResource(R.drawable.daifahuo_ax);// 图片
						iv_fh_ok.setImageResource(R.drawable.gouanx);
						iv_sh.setImageResource(R.drawable.daishouhuo);
						iv_sh_ok.setImageResource(R.drawable.gou);
						iv_sk.setImageResource(R.drawable.daishoukuan);
						iv_sk_ok.setImageResource(R.drawable.gou);
						tv_px.setText("已拍下"); // 文本
						tv_fk.setText("已付款");
						tv_fh.setText("已发货");
						

						tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
						tv_fk.setTextColor(getResources().getColor(R.color.subject_color));
						tv_fh.setTextColor(getResources().getColor(R.color.subject_color));

						take.setText("交易失败");

						aftertime.setVisibility(View.INVISIBLE);

						line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
						line2.setBackgroundResource(R.drawable.huangtiao);
						line3.setBackgroundResource(R.drawable.huangtiao);
						line4.setBackgroundResource(R.drawable.huangtiao);

						tv_close.setVisibility(View.INVISIBLE);
						
					}else if ("020008".equals(md.getStatus())||"020009".equals(md.getStatus())) { //交易失败（未发货）
						
						iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
						iv_px_ok.setImageResource(R.drawable.gouanx);
						iv_fk.setImageResource(R.drawable.daifukuan_ax);
						iv_fk_ok.setImageResource(R.drawable.gouanx);
						iv_fh.setImageResource(R.drawable.daifahuo);
						iv_fh_ok.setImageResource(R.drawable.gou);
						iv_sh.setImageResource(R.drawable.daishouhuo);
						iv_sh_ok.setImageResource(R.drawable.gou);
						iv_sk.setImageResource(R.drawable.daishoukuan);
						iv_sk_ok.setImageResource(R.drawable.gou);
						
						iv_fh.setImageResource(R.drawable.daifahuo);// 图片
						iv_fh_ok.setImageResource(R.drawable.gou);
						iv_sh.setImageResource(R.drawable.daishouhuo);
						iv_sh_ok.setImageResource(R.drawable.gou);
						iv_sk.setImageResource(R.drawable.daishoukuan);
						iv_sk_ok.setImageResource(R.drawable.gou);
						tv_px.setText("已拍下"); // 文本
						tv_fk.setText("已付款");

						tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
						tv_fk.setTextColor(getResources().getColor(R.color.subject_color));

						take.setText("交易失败");

						aftertime.setVisibility(View.INVISIBLE);

						line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
						line2.setBackgroundResource(R.drawable.huangtiao);

						tv_close.setVisibility(View.INVISIBLE);
						
					}
					
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// On a network failure only a toast appears, and md and the views keep their
				// previous values.
				ToastToThing.toastToNetworkError(LineDetailsAct.this);
			}
		});
		
		
	}
	/**
	 * 关闭时
	 */
	private void close(){
		iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
		iv_px_ok.setImageResource(R.drawable.gouanx);
		iv_fk.setImageResource(R.drawable.daifukuan);
		iv_fk_ok.setImageResource(R.drawable.gou);
		iv_fh.setImageResource(R.drawable.daifahuo);
		iv_fh_ok.setImageResource(R.drawable.gou);
		iv_sh.setImageResource(R.drawable.daishouhuo);
		iv_sh_ok.setImageResource(R.drawable.gou);
		iv_sk.setImageResource(R.drawable.daishoukuan);
		iv_sk_ok.setImageResource(R.drawable.gou);
		tv_px.setText("已拍下"); // 文本
		tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
		take.setText("交易已关闭");
		aftertime.setVisibility(View.INVISIBLE);
		tv_close.setVisibility(View.INVISIBLE);
		
	}
	/**
	 * 收款时
	 * @param status
	 */
	private void collectmoney(String status){
		
		iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
		iv_px_ok.setImageResource(R.drawable.gouanx);
		iv_fk.setImageResource(R.drawable.daifukuan_ax);
		iv_fk_ok.setImageResource(R.drawable.gouanx);
		iv_fh.setImageResource(R.drawable.daifahuo_ax);
		iv_fh_ok.setImageResource(R.drawable.gouanx);
		iv_sh.setImageResource(R.drawable.daishouhuo_ax);
		iv_sh_ok.setImageResource(R.drawable.gouanx);
		iv_sk.setImageResource(R.drawable.daishoukuan);
		iv_sk_ok.setImageResource(R.drawable.gou);
		tv_px.setText("已拍下"); // 文本
		tv_fk.setText("已付款");
		tv_fh.setText("已发货");
		tv_sh.setText("已收货");

		tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
		tv_fk.setTextColor(getResources().getColor(R.color.subject_color));
		tv_fh.setTextColor(getResources().getColor(R.color.subject_color));
		tv_sh.setTextColor(getResources().getColor(R.color.subject_color));

		if ("022001".equals(status)) {
			take.setText("您已申请了收款，等待后台审核");
		}else {
			take.setText("宝贝买家已经收到，您可以申请收款了");
		}
		

		aftertime.setVisibility(View.INVISIBLE);

		line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
		line2.setBackgroundResource(R.drawable.huangtiao);
		line3.setBackgroundResource(R.drawable.huangtiao);
		line4.setBackgroundResource(R.drawable.huangtiao);
		line5.setBackgroundResource(R.drawable.huangtiao);
		line6.setBackgroundResource(R.drawable.huangtiao);

		
		// 022001 reinstalls the activity listener, which ignores this view. 022003 keeps the
		// listener the button already had. Only 022004 starts the payout chain getStatus, then
		// getPayStyle, then apply.
		if ("022001".equals(md.getStatus())) { //审请收款中
			tv_close.setVisibility(View.VISIBLE);
			tv_close.setText("收款审核中");
			tv_close.setOnClickListener(this);
			tv_close.setTextColor(getResources().getColor(R.color.gray_line));
			tv_close.setBackgroundResource(R.drawable.anniu);
		}else if ("022003".equals(md.getStatus())) { //申请被驳回
			tv_close.setVisibility(View.VISIBLE);
			tv_close.setText("申请驳回");
			tv_close.setTextColor(getResources().getColor(R.color.gray_line));
			tv_close.setBackgroundResource(R.drawable.anniu);
		}else if ("022002".equals(md.getStatus())) { //已收款
			tv_close.setVisibility(View.VISIBLE);
			tv_close.setClickable(false);
			tv_close.setText("已收款");
			tv_close.setTextColor(getResources().getColor(R.color.gray_line));
			tv_close.setBackgroundResource(R.drawable.anniu);
		}else if ("022004".equals(md.getStatus())) { //可申请收款
			tv_close.setVisibility(View.VISIBLE);
			tv_close.setText("申请收款");
			tv_close.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					getStatus();
				};
			});
		}
	}
	
	/**
	 * 确认退款
	 */
	private void refundend(){
		String url=URL.IP + "/orderOnLineRefundMobileController/orderOnLineRefundEnd.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", md.getOrderId());//订单ID
		System.out.println("确认退款--"+params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("确认退款--"+str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					getinfo();
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}else {
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}
				
				
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(LineDetailsAct.this);
			}
		});
	}
	
	
	/**
	 * 同意退款
	 */
	private void refund(){
		String url = URL.IP + "/orderOnLineRefundMobileController/permitOnLineRefund.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", md.getOrderId());//订单ID
		System.out.println("确认退款--"+params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("确认退款--"+str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					getinfo();
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}else {
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}
				
				
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(LineDetailsAct.this);
			}
		});
	}
	
	
	/**
	 * First step of the payout chain. It asks for the user's audit state with its own client
	 * rather than the Request helper. Only a passed audit goes on to getPayStyle.
	 */
	private void getStatus() {
		String url = URL.IP + "/clientUserMobileController/loadAuditInfo.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("是否是第一次绑定---"+str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					// The payload's toString is matched against the audit constants. Both the
					// first and the rejected state open SubmitAuditAct, and any other value does
					// nothing.
					switch (rm.getObject().toString()) {
					case 待审核:
						Intent its = new Intent(LineDetailsAct.this, SubmitAuditAct.class);
						startActivity(its);
						break;
					case 等待审核:
						ToastToThing.toastToSome(LineDetailsAct.this, "审核中，请耐心等待");
						
						break;
					case 审核通过:
						getPayStyle();
						break;
					case 审核驳回:
						Toast.makeText(LineDetailsAct.this, "审核被驳回,请重新填写申请", Toast.LENGTH_SHORT).show();
						Intent itss = new Intent(LineDetailsAct.this, SubmitAuditAct.class);
						startActivity(itss);
						break;

					default:
						break;
					}
					
				}else {
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				ToastToThing.toastToNetworkError(LineDetailsAct.this);
			}
		});
	}
	
	/**
	 * Loads the user's payout binding and shows one of two dialogs. If the reply fits neither
	 * condition, no dialog is shown.
	 */
	private void getPayStyle() {
		String url = URL.IP + "/clientUserMobileController/loadPayStyle.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("绑定情况---"+str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					CxMoble cum=new Gson().fromJson(
							new Gson().toJson(rm.getObject()),
							CxMoble.class);
					alipay = cum.getAlipay();
					creditcard = cum.getCreditcard();
					
					// Payway must be exactly the empty string here. For example, alipay 0,
					// creditcard 0 and payway null match neither branch, so nothing is shown.
					if (alipay == 0 && creditcard ==0 && "".equals(cum.getPayway())) {
						inflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater.inflate(R.layout.dialog_item, null);
						dialog = new InputDialog(LineDetailsAct.this, dialogview, R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
						dialog.show();

						
						TextView dialogtext = (TextView) dialogview.findViewById(R.id.dialog_message);
						dialogtext.setText("      您还未进行账户绑定，不可进行退款");
						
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
								Intent it = new Intent(LineDetailsAct.this, AccountManagementAct.class);
								startActivity(it);
								dialog.dismiss();
							}
						});
						
					}else if ((alipay == 1 || creditcard == 1) && cum.getPayway() != null && !"".equals(cum.getPayway())) {
						
						inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater.inflate(R.layout.dialog_get_item, null);
						dialog = new InputDialog(LineDetailsAct.this, dialogview, R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
						dialog.show();
						Button btn_cancle = (Button) dialogview.findViewById(R.id.dialog_back_get_item);
						Button btn_ok = (Button) dialogview.findViewById(R.id.dialog_confirm_get_item);
						TextView tv_way = (TextView) dialog.findViewById(R.id.dialog_message_way_get_item);
						TextView tv_number = (TextView) dialog.findViewById(R.id.dialog_message_numbers_get_item);
						switch (cum.getPayway()) { //判断方式
						case 支付宝绑定:
							tv_way.setText("支付宝");
							tv_number.setText(""+cum.getAlipayNo());
							break;
						case 银行卡绑定:
							tv_way.setText("银行卡");
							tv_number.setText(""+cum.getCreditNo());
							break;
						default:
							break;
						}
						
						// The dismiss button of this dialog also opens account management, so the
						// user can change the bound account instead of applying.
						btn_cancle.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent it = new Intent(LineDetailsAct.this, AccountManagementAct.class);
								startActivity(it);
								dialog.dismiss();
								
							}
						});
						// apply starts before the dialog is dismissed. Its reply arrives later and
						// triggers a refetch on success.
						btn_ok.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								apply();
								
								dialog.dismiss();
							}
						});
					}
					
				}else {
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				ToastToThing.toastToNetworkError(LineDetailsAct.this);
			}
		});
	}
	
	/**
	 * 申请收款
	 */
	private void apply(){
		String url=URL.IP + "/orderOnLinePayeeMobileController/updateOrder.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", md.getOrderId());	
		System.out.println("申请收款--"+params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("申请收款"+str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					getinfo();
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}else {
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(LineDetailsAct.this);
			}
		});
	}
	
	/**
	 * 完成状态时
	 */
	private void over(){
		iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
		iv_px_ok.setImageResource(R.drawable.gouanx);
		iv_fk.setImageResource(R.drawable.daifukuan_ax);
		iv_fk_ok.setImageResource(R.drawable.gouanx);
		iv_fh.setImageResource(R.drawable.daifahuo_ax);
		iv_fh_ok.setImageResource(R.drawable.gouanx);
		iv_sh.setImageResource(R.drawable.daishouhuo_ax);
		iv_sh_ok.setImageResource(R.drawable.gouanx);
		iv_sk.setImageResource(R.drawable.daishoukuan_ax);
		iv_sk_ok.setImageResource(R.drawable.gouanx);
		tv_px.setText("已拍下"); // 文本
		tv_fk.setText("已付款");
		tv_fh.setText("已发货");
		tv_sh.setText("已收货");
		tv_sk.setText("已收款");

		tv_px.setTextColor(getResources().getColor(R.color.subject_color));// 文本颜色
		tv_fk.setTextColor(getResources().getColor(R.color.subject_color));
		tv_fh.setTextColor(getResources().getColor(R.color.subject_color));
		tv_sh.setTextColor(getResources().getColor(R.color.subject_color));
		tv_sk.setTextColor(getResources().getColor(R.color.subject_color));

		take.setText("感谢您使用自己办平台，继续卖您的宝贝吧");

		aftertime.setVisibility(View.INVISIBLE);

		line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
		line2.setBackgroundResource(R.drawable.huangtiao);
		line3.setBackgroundResource(R.drawable.huangtiao);
		line4.setBackgroundResource(R.drawable.huangtiao);
		line5.setBackgroundResource(R.drawable.huangtiao);
		line6.setBackgroundResource(R.drawable.huangtiao);
		line7.setBackgroundResource(R.drawable.huangtiao);
		line8.setBackgroundResource(R.drawable.huangtiao);

	}
	
	/**
	 * 代收货
	 * @param time
	 */
	private void collect(String time) {
		iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
		iv_px_ok.setImageResource(R.drawable.gouanx);
		iv_fk.setImageResource(R.drawable.daifukuan_ax);
		iv_fk_ok.setImageResource(R.drawable.gouanx);
		iv_fh.setImageResource(R.drawable.daifahuo_ax);
		iv_fh_ok.setImageResource(R.drawable.gouanx);
		iv_sh.setImageResource(R.drawable.daishouhuo);
		iv_sh_ok.setImageResource(R.drawable.gou);
		iv_sk.setImageResource(R.drawable.daishoukuan);
		iv_sk_ok.setImageResource(R.drawable.gou);
		tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
		tv_fk.setTextColor(getResources().getColor(R.color.subject_color));
		tv_fh.setTextColor(getResources().getColor(R.color.subject_color));
		tv_px.setText("已拍下"); // 文本
		tv_fk.setText("已付款");
		tv_fh.setText("已发货");
		take.setText("宝贝已经出发了，等待买家收货喽");
		aftertime.setVisibility(View.VISIBLE);
		String lefttime = time+"后，如果买家未退款，系统默认确认收货";
		int length1 = lefttime.length();
		SpannableStringBuilder style1 = new SpannableStringBuilder(
				lefttime);
		style1.setSpan(new ForegroundColorSpan(Color.RED), 0,
				length1-18,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		aftertime.setText(style1);
		line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
		line2.setBackgroundResource(R.drawable.huangtiao);
		line3.setBackgroundResource(R.drawable.huangtiao);
		line4.setBackgroundResource(R.drawable.huangtiao);
		tv_close.setVisibility(View.VISIBLE);
		tv_close.setText("查看物流");
		// The logistics screen gets "type" and "postid" from this activity's launching intent, not
		// from the fetched order.
		tv_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(LineDetailsAct.this, LookLogisticsAct.class);
				it.putExtra("type", getIntent().getStringExtra("type"));
				it.putExtra("postid", getIntent().getStringExtra("postid"));
				startActivity(it);
			}
		});
	}
	
	/**
	 * 代发货
	 */
	private void waitcargo(){
		iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
		iv_px_ok.setImageResource(R.drawable.gouanx);
		iv_fk.setImageResource(R.drawable.daifukuan_ax);
		iv_fk_ok.setImageResource(R.drawable.gouanx);
		iv_fh.setImageResource(R.drawable.daifahuo);
		iv_fh_ok.setImageResource(R.drawable.gou);
		iv_sh.setImageResource(R.drawable.daishouhuo);
		iv_sh_ok.setImageResource(R.drawable.gou);
		iv_sk.setImageResource(R.drawable.daishoukuan);
		iv_sk_ok.setImageResource(R.drawable.gou);
		tv_px.setText("已拍下"); // 文本
		tv_fk.setText("已付款");
		tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色
		tv_fk.setTextColor(getResources().getColor(R.color.subject_color));

		take.setText("买家已付款，赶紧发货吧");

		line1.setBackgroundResource(R.drawable.huangtiao);// 竖线的颜色
		line2.setBackgroundResource(R.drawable.huangtiao);

		tv_close.setVisibility(View.VISIBLE);
		tv_close.setText("确认发货");
		tv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent its = new Intent(LineDetailsAct.this, AffrimCargoAct.class);
				// After the shipping screen closes, onStart refetches the order, which shows any
				// state change.
				its.putExtra("orderid", md.getOrderId());
				startActivity(its);
			}
		});
	}
	
	/**
	 * 代付款
	 * @param lefttimes 剩余时间
	 * @param orderid 订单id
	 */
	private void waitmoney(final String lefttimes,final long orderid){
		iv_px.setImageResource(R.drawable.yipaixia_ax);// 图片
		iv_px_ok.setImageResource(R.drawable.gouanx);
		iv_fk.setImageResource(R.drawable.daifukuan);
		iv_fk_ok.setImageResource(R.drawable.gou);
		iv_fh.setImageResource(R.drawable.daifahuo);
		iv_fh_ok.setImageResource(R.drawable.gou);
		iv_sh.setImageResource(R.drawable.daishouhuo);
		iv_sh_ok.setImageResource(R.drawable.gou);
		iv_sk.setImageResource(R.drawable.daishoukuan);
		iv_sk_ok.setImageResource(R.drawable.gou);
		tv_px.setText("已拍下"); // 文本
		tv_px.setTextColor(getResources().getColor(R.color.subject_color)); // 文本颜色

		take.setText("买家还没有付款，可与买家联系尽快付款");

		aftertime.setVisibility(View.VISIBLE);
		// The suffix is 17 characters, so length1 - 17 is the length of lefttimes. For example,
		// "30分钟" (4 characters) gives 21 characters total with red over 0 to 4.
		String lefttime = lefttimes + "后，如果买家未付款，订单将自动关闭";
		int length1 = lefttime.length();
		SpannableStringBuilder style1 = new SpannableStringBuilder(lefttime);
		style1.setSpan(new ForegroundColorSpan(Color.RED), 0,
				length1 - 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		aftertime.setText(style1);

		tv_close.setVisibility(View.VISIBLE);
		tv_close.setBackgroundResource(R.drawable.anniu);
		tv_close.setText("关闭订单");
		tv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click builds a fresh confirm dialog and stores it in the shared dialog
				// field, which close(long) later dismisses.
				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialogview = inflater.inflate(R.layout.dialog_item, null);
				dialog = new InputDialog(LineDetailsAct.this, dialogview, R.style.enregister_dialog);
				dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
				dialog.show();
				TextView dialogtext = (TextView) dialogview.findViewById(R.id.dialog_message);
				dialogtext.setText("      是否确认关闭交易");
				Button btn_cancle = (Button) dialogview.findViewById(R.id.dialog_back);
				Button btn_ok = (Button) dialogview.findViewById(R.id.dialog_confirm);
				btn_cancle.setText("取消");
				btn_ok.setText("确定");
				btn_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						long orderId = orderid;
						close(orderId);
					}
				});
			}
		});

	}

	/**
	 * 关闭订单
	 * @param orderId
	 */
	private void close(long orderId){
		String url=URL.IP + "/orderOnLinePaymentMobileController/cancelOrder.do";
		RequestParams params = new RequestParams();
		params.put("buyerUserId", ICDMSApp.userId);
		params.put("orderId", orderId);
		System.out.println("---"+params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("-------"+str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					getinfo();
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
					dialog.dismiss(); 
				}else {
					ToastToThing.toastToSome(LineDetailsAct.this, rm.getMessage());
				}
				
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(LineDetailsAct.this);
			}

		});
		
	}

	@Override
	public void onClick(View v) {
		// Only the title's left button is handled. Any other view registered with this listener,
		// such as tv_close in its initial state, falls to the default and does nothing.
		switch (v.getId()) {
		case R.id.title_left: // 返回
			Intent data = new Intent();
			data.putExtra("type", refresh_type);
			setResult(RESULT_OK, data);
			LineDetailsAct.this.finish();
			break;
		default:
			break;
		}
	}
}
