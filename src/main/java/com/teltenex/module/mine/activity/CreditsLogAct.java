/*
 * Loads the current user's point totals for each category and writes them into the matching text
 * views. The response object is turned back into JSON and parsed as a list of CreditsMobil
 * entries. The comeType of each entry is matched against the earning codes declared in this class
 * to fill a "+N" view. Its goType is matched against the lottery-consumption code to fill a "-N"
 * view when that view exists. If several entries share a code, the last one in the list decides
 * the text.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.CreditsMobil;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * 积分记录
 * 
 */
public class CreditsLogAct extends FragmentActivity implements View.OnClickListener {

	/**
	 * These fields hold the values of the entry the response loop is handling right now. They are
	 * overwritten on each pass.
	 */
	int sumIntegral;
	private TextView tv_integral, tv_sign, tv_shar, tv_sell,
			tv_consume, tv_comment;
	private TitleFragment fragment;
	String getCredits,goType;

	// 注册
	public static final String 注册 = "003004";
	// 签到
	public static final String 签到 = "003001";
	// 分享
	public static final String 分享 = "003002";
	// 买卖
	public static final String 买卖 = "003003";
	// 消耗
	public static final String 购物抵消 = "006001";
	/**
	 * This is the only consumption code matched against goType in the response handler.
	 */
	public static final String 抽奖消耗 = "006002";
	//评论
	public static final String 评论 = "003005";
	//抽奖
	public static final String 抽奖 = "003006";
	

	/**
	 * The views are bound before CreditsLog starts the request, so they are ready when the
	 * response arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits_log);
		initView();
		init();
		CreditsLog();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("jifeijilu");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("jifeijilu");
		MobclickAgent.onPause(this);
	}

	private void init() {
		// 注册
		tv_integral = (TextView) findViewById(R.id.regins_gredits_log);
		// 签到
		tv_sign = (TextView) findViewById(R.id.sign_gredits_log);
		// 分享
		tv_shar = (TextView) findViewById(R.id.shar_gredits_log);
		// 卖
		tv_sell = (TextView) findViewById(R.id.buysell_gredits_log);
		//评论
		tv_comment=(TextView) findViewById(R.id.comment_gredits_log);

	}

	private void initView() {
		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_credits_log);
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setTitleText("积分记录");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}
	}

	public void CreditsLog() {
		String url = URL.IP + "/"
				+ "integralMobileController/loadCategoryIntegral.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		// A new client is created on each call. The handler is built on the main thread, so its
		// callbacks can update the views directly.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json = new String(arg2);
				System.out.println("----" + json);
				Gson gson = new Gson();
				ReturnsMobile rm = gson.fromJson(json, ReturnsMobile.class);
				// getObject is turned back into JSON so it can be parsed a second time with a
				// TypeToken into a typed List of CreditsMobil.
				json = gson.toJson(rm.getObject());
				gson = new Gson();
				List<CreditsMobil> list = gson.fromJson(json,
						new TypeToken<List<CreditsMobil>>() {
						}.getType());
				for (int i = 0; i < list.size(); i++) {
					getCredits = list.get(i).getComeType();
					// The total goes through Double and is then cast to int, which cuts off the
					// fraction: 12.7 becomes 12, which shows as "+12".
					double number=Double.valueOf(list.get(i).getSumIntegral());
					sumIntegral=(int) number;
					goType = list.get(i).getGoType();
					
					// A null code is mapped to "" because a switch on a null String throws
					// NullPointerException. "" matches no case, so that entry changes no view.
					switch (getCredits == null ? "" : getCredits) {
					case 注册:
						tv_integral.setText("+" + sumIntegral);
						break;
					case 签到:
						tv_sign.setText("+" + sumIntegral);
						break;
					case 分享:
						tv_shar.setText("+" + sumIntegral);
						break;
					case 买卖:
						tv_sell.setText("+" + sumIntegral);
						break;
					case 评论:
						tv_comment.setText("+" + sumIntegral);
						break;
						default:
							break;
					}
					
					// The same null guard applies to goType. Every goType other than the
					// lottery-consumption code leaves the views unchanged.
					switch (goType == null ? "" : goType) {
					case 抽奖消耗:
						// tv_consume is never bound to a view in this layout
						if (tv_consume != null) {
							tv_consume.setText("-"+sumIntegral);
						}
						break;

					default:
						break;
					}
					
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(CreditsLogAct.this);
			}
		});

	}
}
