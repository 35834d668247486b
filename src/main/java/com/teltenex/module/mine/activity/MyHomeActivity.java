/*
 * Shows the signed-in user's profile page inside a fragment. The page holds the name, points,
 * trade and collection counts, a level badge, the avatar and a five-star credit row, plus rows
 * that open other screens. onActivityCreated binds the views and title bar and builds the loading
 * dialog. onStart then calls getInfo, which posts the user id, fills the views from the reply and
 * keeps the parsed ClientUserModel in cum. onClick reads cum when opening the personal data and
 * sign-in screens, so what those screens receive depends on whether a load has finished. Because
 * getInfo runs in onStart, the data is fetched again each time the fragment starts.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.activity.fragment.SellAct;
import com.teltenex.module.mine.fragment.MySunFragment;
import com.teltenex.module.mine.moblie.ClientUserModel;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.RoundImageView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 我的
 */
public class MyHomeActivity extends Fragment implements View.OnClickListener {
	private boolean flag = false;
	private TextView tv_attention, tv_buynumber, tv_number, tv_fabu, tv_name, tv_jf;
	private RoundImageView im_integralLevel;//积分等级
	/** 我的头像 */
	private ImageView im_head;
	/** 我的收藏 */
	private RelativeLayout rl_attention;
	/** 发布了几件宝贝 */
	private RelativeLayout rl_hasbeen_my_home;
	/** 设置 */
	private RelativeLayout rl_sz;
	/** 用户名跳转到个人信息 */
	private RelativeLayout rl_head;
	/** 我买到的 */
	private RelativeLayout rl_bought_my_home;
	/** 已出售 */
	private RelativeLayout rl_sell;
	/** 我的晒到啦 */
	private RelativeLayout rl_sun;
	/** 豆豆币记录 */
	private RelativeLayout rl_greditslog;
	/** 已晒宝贝数量 */
	private TextView tv_sun_my;
	/** 浏览历史 */
	private RelativeLayout rl_history;
	/** 系统消息 */
	private RelativeLayout rl_news;
	/** 反馈建议 */
	private RelativeLayout rl_feedback;
	/** 跳转 */
	private Intent jumpjump;
	/** 信誉 */
	private ImageView iv_start1, iv_start2,iv_start3, iv_start4, iv_start5;
	/**
	 * The last user record loaded by getInfo. It stays null until the first successful reply, and
	 * onClick reads it for the profile and sign-in screens.
	 */
	private ClientUserModel cum;
	/**
	 * The loading dialog, created once in onActivityCreated and shown by getInfo. It must exist
	 * before onStart runs.
	 */
	Dialog dialoga;

	/**
	 * The child title bar. Its right-hand text acts as the sign-in button, and getInfo changes
	 * that text to match the loaded sign-in state.
	 */
	private TitleFragment fragement;

	MySunFragment mySunFragment = new MySunFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The returned view is what init later reaches through getView().
		return inflater.inflate(R.layout.activity_my_home, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init and initview both need the view from onCreateView, which exists by this point. The
		// dialog is also created here so it is ready before onStart calls getInfo.
		init();
		initview();
		dialoga = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
	}

	/**
	 * 启动的时候
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Reloads the profile every time the fragment starts, so changes made in screens opened
		// from here show when the user comes back.
		getInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired: the start here is ended in onPause under the same page name.
		MobclickAgent.onPageStart("我的"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的");
	}

	private void initview() {
		// title_my sits in this fragment's own layout, so the child fragment manager finds it.
		// Registering this fragment as the right-side listener sends taps to the title_right case
		// in onClick.
		fragement = (TitleFragment) getChildFragmentManager().findFragmentById(R.id.title_my);
		fragement.setTitleText("我的");
		fragement.setRightText("签到");
		fragement.setRightOnClick(this);

	}

	/**
	 * Looks up each view in the inflated layout and registers this fragment as the click listener
	 * on the rows that lead to other screens. The count and text views found here stay empty until
	 * getInfo fills them.
	 */
	private void init() {
		tv_sun_my = (TextView) getView().findViewById(
				R.id.tv_sunfrement_number_myhome);// 已晒宝贝标题
		rl_sz = (RelativeLayout) getView().findViewById(
				R.id.rl_shezhi_my);
		/**设置*/
		rl_sz.setOnClickListener(this);
		/**进入我的信息*/
		rl_head = (RelativeLayout) getView().findViewById(
				R.id.rl_head_my_home);
		rl_head.setOnClickListener(this);
		/** 我的收藏 */
		rl_attention = (RelativeLayout) getView().findViewById(
				R.id.rl_attenttion_myhome);
		rl_attention.setOnClickListener(this);
		tv_name = (TextView) getView().findViewById(R.id.tv_name_my);
		tv_jf = (TextView) getView().findViewById(R.id.tv_number_myhome);
		// 头像
		im_head = (ImageView) getView().findViewById(R.id.iv_head_my);
		im_integralLevel = (RoundImageView) getView().findViewById(R.id.iv_integralLevel_my);
		iv_start1 = (ImageView) getView().findViewById(R.id.iv_start1);
		iv_start2 = (ImageView) getView().findViewById(R.id.iv_start2);
		iv_start3 = (ImageView) getView().findViewById(R.id.iv_start3);
		iv_start4 = (ImageView) getView().findViewById(R.id.iv_start4);
		iv_start5 = (ImageView) getView().findViewById(R.id.iv_start5);

		rl_sell = (RelativeLayout) getView().findViewById(
				R.id.rl_sell_my_home);// 卖出状态栏
		rl_bought_my_home = (RelativeLayout) getView().findViewById(
				R.id.rl_bought_my_home);// 我买到的
		rl_hasbeen_my_home = (RelativeLayout) getView().findViewById(
				R.id.rl_hasbeen_my_home); // 已发布宝贝
		rl_hasbeen_my_home.setOnClickListener(this);// 点击
		rl_bought_my_home.setOnClickListener(this);// 点击
		rl_sell.setOnClickListener(this);// 点击

		tv_number = (TextView) getView().findViewById(R.id.tv_number_my_home);// 已卖出件数
		tv_fabu = (TextView) getView().findViewById(
				R.id.tv_issue_baby_number_myhome);
		tv_attention = (TextView) getView().findViewById(
				R.id.tv_attention_myhome);// 关注个数
		tv_buynumber = (TextView) getView().findViewById(
				R.id.tv_buy_number_my_home);

		rl_greditslog = (RelativeLayout) getView().findViewById(
				R.id.rl_greditslog);// 积分
		rl_greditslog.setOnClickListener(this);
		rl_history = (RelativeLayout) getView().findViewById(R.id.rl_history);// 历史
		rl_history.setOnClickListener(this);
		rl_news = (RelativeLayout) getView().findViewById(R.id.rl_new_my_home);// 消息
		rl_news.setOnClickListener(this);
		rl_feedback = (RelativeLayout) getView().findViewById(
				R.id.rl_feed_back_myhome);// 反馈
		rl_feedback.setOnClickListener(this);
		rl_sun = (RelativeLayout) getView().findViewById(
				R.id.rl_sunfrement_my_home);
		rl_sun.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each row id maps to one target screen, and ids that are not listed do nothing.
		switch (v.getId()) {
		case R.id.rl_head_my_home:// 用户信息
			Intent it = new Intent(getActivity(), PersonalDataAct.class);
			Bundle bundle = new Bundle();
			// cum is passed as it stands, so it is null if the profile has not loaded yet.
			bundle.putSerializable("info", cum);
			it.putExtras(bundle);
			startActivity(it);
			break;
		case R.id.rl_sunfrement_my_home: // 已晒的宝贝
			Intent itsun = new Intent(getActivity(), MySunFragment.class);
			startActivity(itsun);
			break;
		case R.id.rl_hasbeen_my_home:// 已发布的宝贝
			Intent ith = new Intent(getActivity(), HasBeenReleasedActivity.class);
			startActivity(ith);
			break;
		case R.id.rl_sell_my_home:
			Intent its = new Intent(getActivity(), SellAct.class);
			startActivity(its);
			break;
		case R.id.rl_bought_my_home:
			Intent itb = new Intent(getActivity(), BoughtActivity.class);
			startActivity(itb);
			break;
		case R.id.rl_attenttion_myhome:
			Intent ita = new Intent(getActivity(), AttentionAct.class);
			startActivity(ita);
			break;
		case R.id.rl_history:
			Intent itht = new Intent(getActivity(), HistoryAvt.class);
			startActivity(itht);
			break;
		case R.id.rl_greditslog:
			Intent itg = new Intent(getActivity(), CreditsLogAct.class);
			startActivity(itg);
			break;
		case R.id.rl_new_my_home:
			Intent itnews = new Intent(getActivity(), NewAct.class);
			startActivity(itnews);
			break;
		case R.id.rl_feed_back_myhome:
			Intent itfeedback = new Intent(getActivity(), FeedBackAct.class);
			startActivity(itfeedback);
			break;
		case R.id.rl_shezhi_my:// 设置
			jump(SetAct.class);
			break;
		case R.id.title_right:// 签到
			Intent itsign = new Intent(getActivity(), SignAct.class);
			// The sign-in screen gets IsSigned only once a profile has loaded; otherwise the extra
			// is left out.
			if (cum != null) {
				itsign.putExtra("IsSigned", cum.getIsSigned());
			}
			startActivity(itsign);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts ICDMSApp.userId to the user info endpoint and shows dialoga while waiting. The dialog
	 * is cancelled on success, on an unsuccessful reply and on network failure.
	 */
	private void getInfo() {
		dialoga.show();
		String url = URL.IP + "/clientUserMobileController/loadClientUserInfo.do";
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				Log.w("我的-->>>>>>>>>>>", str);
				Gson gson = new Gson();
				// The reply is first read as a generic ReturnsMobile wrapper. isSuccess then
				// decides between filling the page and showing the server's message.
				ReturnsMobile rm = gson.fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					dialoga.cancel();
					// The payload object is written back to JSON and parsed again, so it can be
					// read as a ClientUserModel.
					cum = gson.fromJson(gson.toJson(rm.getObject()),
							ClientUserModel.class);
					tv_name.setText(cum.getNickname());
					tv_jf.setText(cum.getIntegral() + "积分");
					// Counts are appended to an empty string so they are set as text, not taken as
					// a resource id by setText.
					tv_number.setText(cum.getSale()+"");//出售
					tv_buynumber.setText(cum.getBuy()+"");//已购

					tv_fabu.setText(cum.getBuy()+"");//在售

					tv_attention.setText(cum.getCollectCount()+"");//收藏
					
					tv_fabu.setText(cum.getReleaseCount()+"");//在售
					
					tv_sun_my.setText(cum.getReleaseShareCount()+""); // 晒宝贝数量
					

					// 积分等级图标
					if (cum.getIntegralLevel() == 0) {
						// Levels 0 to 9 each select the matching drawable, so level 4 shows v4.
						// Any other value leaves the badge as it was.
						im_integralLevel.setImageResource(R.drawable.v0);
					} else if (cum.getIntegralLevel() == 1) {
						im_integralLevel.setImageResource(R.drawable.v1);
					} else if (cum.getIntegralLevel() == 2) {
						im_integralLevel.setImageResource(R.drawable.v2);
					} else if (cum.getIntegralLevel() == 3) {
						im_integralLevel.setImageResource(R.drawable.v3);
					} else if (cum.getIntegralLevel() == 4) {
						im_integralLevel.setImageResource(R.drawable.v4);
					} else if (cum.getIntegralLevel() == 5) {
						im_integralLevel.setImageResource(R.drawable.v5);
					} else if (cum.getIntegralLevel() == 6) {
						im_integralLevel.setImageResource(R.drawable.v6);
					} else if (cum.getIntegralLevel() == 7) {
						im_integralLevel.setImageResource(R.drawable.v7);
					} else if (cum.getIntegralLevel() == 8) {
						im_integralLevel.setImageResource(R.drawable.v8);
					} else if (cum.getIntegralLevel() == 9) {
						im_integralLevel.setImageResource(R.drawable.v9);
					}

					// The avatar loads asynchronously into im_head using the app's shared round
					// image options.
					ImageLoader imageLoader = ImageLoader.getInstance(); // 缓存图片
					imageLoader.displayImage("" + cum.getPicPath(), im_head,
							ICDMSApp.roundImageOptions);

					// The first getStar() images use the filled drawable and the rest use the
					// plain one. For example, 3 gives three filled stars and two plain ones.
					// Values outside 1 to 5 leave the stars unchanged.
					if (cum.getStar() == 1) {// 信誉
						iv_start1.setImageResource(R.drawable.shouchang_ax);
						iv_start2.setImageResource(R.drawable.shouchang);
						iv_start3.setImageResource(R.drawable.shouchang);
						iv_start4.setImageResource(R.drawable.shouchang);
						iv_start5.setImageResource(R.drawable.shouchang);
					} else if (cum.getStar() == 2) {
						iv_start1.setImageResource(R.drawable.shouchang_ax);
						iv_start2.setImageResource(R.drawable.shouchang_ax);
						iv_start3.setImageResource(R.drawable.shouchang);
						iv_start4.setImageResource(R.drawable.shouchang);
						iv_start5.setImageResource(R.drawable.shouchang);
					} else if (cum.getStar() == 3) {
						iv_start1.setImageResource(R.drawable.shouchang_ax);
						iv_start2.setImageResource(R.drawable.shouchang_ax);
						iv_start3.setImageResource(R.drawable.shouchang_ax);
						iv_start4.setImageResource(R.drawable.shouchang);
						iv_start5.setImageResource(R.drawable.shouchang);
					} else if (cum.getStar() == 4) {
						iv_start1.setImageResource(R.drawable.shouchang_ax);
						iv_start2.setImageResource(R.drawable.shouchang_ax);
						iv_start3.setImageResource(R.drawable.shouchang_ax);
						iv_start4.setImageResource(R.drawable.shouchang_ax);
						iv_start5.setImageResource(R.drawable.shouchang);
					} else if (cum.getStar() == 5) {
						iv_start1.setImageResource(R.drawable.shouchang_ax);
						iv_start2.setImageResource(R.drawable.shouchang_ax);
						iv_start3.setImageResource(R.drawable.shouchang_ax);
						iv_start4.setImageResource(R.drawable.shouchang_ax);
						iv_start5.setImageResource(R.drawable.shouchang_ax);
					}

					// 0 shows the sign-in label and 1 shows the signed label; any other value
					// keeps the current title text.
					if (cum.getIsSigned() == 0) {// 签到
						fragement.setRightText("签到");
					} else if (cum.getIsSigned() == 1) {
						fragement.setRightText("已签到");
					}
				} else {
					dialoga.cancel();
					// Unsuccessful replies show the message the server sent.
					ToastToThing.toastToSome(getActivity(), rm.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dialoga.cancel();
				// A network failure leaves the views and cum as they were and shows a generic
				// network error toast.
				ToastToThing.toastToNetworkError(getActivity());
			}
		});

	}

	/**
	 * 跳转
	 * 
	 * @param target
	 */
	private void jump(Class target) {
		// Only the settings row uses this helper. The intent is kept in the jumpjump field.
		jumpjump = new Intent(getActivity(), target);
		startActivity(jumpjump);
	}
}
