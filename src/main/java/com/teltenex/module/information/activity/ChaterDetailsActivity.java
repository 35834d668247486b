/*
 * Shows a user's profile (avatar, stars, nickname, level badge, address, gender and review count)
 * above a list of goods that user shows. onCreate binds the views and then starts two separate
 * requests, both keyed by the user id from the starting intent. Their responses can arrive in
 * either order, since each fills its own views. getUserInfo stores the profile in chatDetails and
 * draws it with setUI, while getUserList adds goods to the list behind the adapter. Tapping the
 * review count opens AllEvaluateActivity for this user, and tapping a goods row opens
 * CommodityDetailsActivity for that item.
 */
package com.teltenex.module.information.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.mobile.SysRecommendMoblie;
import com.teltenex.module.information.adp.LoadSysRecommendAdpter;
import com.teltenex.module.information.moblie.ChatDetailsMobils;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/*
 * 用户资料
 */
public class ChaterDetailsActivity extends FragmentActivity {
	/**
	 * Intent extra key for the user id; both requests and the review screen use this value.
	 */
	public static final String NAME_USERID = "userid";
	private TitleFragment title_fragment;
	private ImageView chater_iv_image;
	private LinearLayout chater_ll_star;
	private TextView chater_tv_title;
	private RoundImageView chater_iv_vip;
	private TextView chater_tv_price;
	private ImageView chater_iv_sex;
	private TextView chater_tv_allevaluate;
	private ListView chater_lv;
	/**
	 * Goods rows for the list. The item click handler reads this list by row position, so it must
	 * hold the same items in the same order as the adapter shows.
	 */
	private List<SysRecommendMoblie> lists;
	private LoadSysRecommendAdpter adp;
	/**
	 * Profile from the last successful info request. It is null until then and is read only by
	 * setUI, which runs right after it is set.
	 */
	private ChatDetailsMobils chatDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chaterdetails);
		intoTitle();
		intoView();
		// Both requests are sent only after intoView, because their handlers write to views and to
		// the list created there.
		getUserInfo();
		getUserList();
	}

	private void getUserList() {
		RequestParams params = new RequestParams();
		params.put("userId", getIntent().getStringExtra(NAME_USERID));

		Request.postParams(URL.IP + "/"
				+ "goodsShowMobileController/loadShowGoodsByUserId.do", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println(responseString);
						Gson gson = new Gson();
						ReturnsMobile rm = gson.fromJson(responseString,
								ReturnsMobile.class);

						if (rm.isSuccess()) {
							// 使用GSON 解析数组
							Type type2 = new TypeToken<List<SysRecommendMoblie>>() {
							}.getType();
							List<SysRecommendMoblie> list = gson.fromJson(
									gson.toJson(rm.getObject()), type2);
							// Items are added, not replaced, so the list holds a single copy only
							// because this request runs once per onCreate.
							lists.addAll(list);
							adp.notifyDataSetChanged();
						} else {
							ToastToThing.toastToSome(
									ChaterDetailsActivity.this
											.getApplicationContext(),
									rm.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						ToastToThing.toastToNetworkError(ChaterDetailsActivity.this
								.getApplicationContext());

					}
				});

	}

	private void getUserInfo() {
		RequestParams params = new RequestParams();
		params.put("userId", getIntent().getStringExtra(NAME_USERID));
		Request.postParams(URL.IP + "/"
				+ "clientUserMobileController/getCommentCount.do", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ReturnsMobile rm = gson.fromJson(responseString,
								ReturnsMobile.class);
						// On failure the server message is shown and setUI is never reached, so
						// the profile views stay as the layout defines them.
						if (rm.isSuccess()) {
							// 使用GSON 获得对象
							chatDetails = gson.fromJson(
									gson.toJson(rm.getObject()),
									ChatDetailsMobils.class);
							System.out.println(responseString);
							setUI();

						} else {
							ToastToThing.toastToSome(
									ChaterDetailsActivity.this
											.getApplicationContext(),
									rm.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						ToastToThing.toastToNetworkError(ChaterDetailsActivity.this
								.getApplicationContext());

					}
				});

	}

	private void intoView() {
		chater_iv_image = (ImageView) findViewById(R.id.chater_iv_image);
		chater_ll_star = (LinearLayout) findViewById(R.id.chater_ll_star);
		chater_tv_title = (TextView) findViewById(R.id.chater_tv_title);
		chater_iv_vip = (RoundImageView) findViewById(R.id.chater_iv_vip);
		chater_tv_price = (TextView) findViewById(R.id.chater_tv_price);
		chater_iv_sex = (ImageView) findViewById(R.id.chater_iv_sex);
		chater_tv_allevaluate = (TextView) findViewById(R.id.chater_tv_allevaluate);
		chater_lv = (ListView) findViewById(R.id.chater_lv);
		chater_tv_allevaluate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChaterDetailsActivity.this,
						AllEvaluateActivity.class);
				// The user id is passed on under AllEvaluateActivity's key, and that screen sends
				// it to the server as the seller id.
				intent.putExtra(AllEvaluateActivity.NAME_ID,
						getIntent().getStringExtra(NAME_USERID));
				startActivity(intent);
			}
		});
		chater_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ChaterDetailsActivity.this,
						CommodityDetailsActivity.class);
				// Passes the goods id of the tapped row under the key "id".
				intent.putExtra("id",

				lists.get(position).getGoodsId());

				startActivity(intent);

			}
		});

		lists = new ArrayList<SysRecommendMoblie>();
		adp = new LoadSysRecommendAdpter(ChaterDetailsActivity.this, lists);
		chater_lv.setAdapter(adp);
	}

	private void intoTitle() {
		title_fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_fragment);
		title_fragment.setLeftImage(R.drawable.back);
		title_fragment.setTitleText("资料");
		title_fragment.setLeftOnClick(new OnClickListener() {
			// 标题左点击事件
			@Override
			public void onClick(View v) {
				ChaterDetailsActivity.this.finish();
			}
		});
	}

	/**
	 * Fills the header views from chatDetails, so it must run only after a successful info
	 * response. The avatar is drawn rounded with a radius of 180 pixels and kept in the memory
	 * cache.
	 */
	private void setUI() {
		// 设置布局
		ImageLoader.getInstance().displayImage(chatDetails.getPortrait(),
				chater_iv_image,
				new DisplayImageOptions.Builder().cacheInMemory(true)
						.cacheInMemory(true)
						.displayer(new RoundedBitmapDisplayer(180))
						.build());
		// 添加星
		VIPAndStar.addStar(chatDetails.getStar(), ChaterDetailsActivity.this,
				chater_ll_star);
		// 设置昵称
		chater_tv_title.setText(chatDetails.getNickname());
		// 设置vip
		VIPAndStar.changeVIP(chatDetails.getIntegralLevel(), chater_iv_vip);
		// 设置地址
		chater_tv_price.setText(chatDetails.getAddress());
		// 全部评论数
		chater_tv_allevaluate.setText("");
		// 设置性别
		if ("010001".equals(chatDetails.getGender())) {
			// Only an exact match of the gender string with this code shows the male icon; any
			// other value, including null, shows the female icon.
			chater_iv_sex.setBackgroundResource(R.drawable.male);
		} else {
			chater_iv_sex.setBackgroundResource(R.drawable.female);
		}
		// For a count of 12 this builds "全部评论数12条", which has length 8. The span from index 5 to 8
		// colors "12条", and the five-character prefix keeps the default color.
		String str = "全部评论数" + chatDetails.getCommentCount() + "条";
		int length = str.length();
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// SPAN_EXCLUSIVE_INCLUSIVE makes text added at the end take the same color, while text
		// inserted at index 5 stays uncolored.
		style.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.subject_color)), 5, length,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		chater_tv_allevaluate.setText(style);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking under this name is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("ziliao");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ziliao");
		MobclickAgent.onPause(this);
	}
}
