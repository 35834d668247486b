package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.adp.HasBeenReleasedAdp;
import com.teltenex.module.mine.moblie.HasBeenReleasedMoblis;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @category 发布的宝贝
 */
public class HasBeenReleasedActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private TitleFragment titleFragment;// 标题碎片
	private ListView hasbeenreleased_list;// 用户显示的宝贝
	private RadioGroup hasbeenreleased_tab_rg;
	private PullToRefreshView hasbeenreleased_ptrv;// 刷新
	private HasBeenReleasedAdp hasBeenAdp;// 适配器
	private List<HasBeenReleasedMoblis> lists;
	private String url;// 请求地址
	private RadioButton hasbeenreleased_tab_wetting;// 等待中
	private RadioButton hasbeenreleased_tab_allow;// 允许的
	private RadioButton hasbeenreleased_tab_reject;// 驳回的
	private ImageView miv;// 没有wifi寂寞引擎，或者没有审核过的宝贝
	private TextView tv_dj;
	private Dialog dialog;

	private int page = 2;// 页码

	/**
	 * 当Activity第一次被创建的时候执行，他后面的例如当前的Activity被其他Activity返回重启等状态时，只执行onStart
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hasbeenreleased);
		intoTitle();
		intoView();
		lists = new ArrayList<HasBeenReleasedMoblis>();
		hasBeenAdp = new HasBeenReleasedAdp(this, lists);
		hasbeenreleased_list.setAdapter(hasBeenAdp);
		url = URL.IP + "/goodsShowMobileController/getPassAudits.do";
	}

	/**
	 * 使用友盟统计器
	 */
	@Override
	public void onResume() {
		super.onResume();

		// 跟Activity生命周期一样， 在每一个页面的onResume方法中调用此句，同时name参数需要传入页面名称
		MobclickAgent.onPageStart("fabude");
		// 友盟统计调用
		MobclickAgent.onResume(this);

	}

	/**
	 * 使用友盟统计器
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 跟Activity生命周期一样， 在页面的onPause方法中调用此句，同时name参数需要传入页面名称
		MobclickAgent.onPageEnd("fabude");
		// 友盟统计调用
		MobclickAgent.onPause(this);
	}

	/**
	 * 当正在显示的Activity
	 */
	@Override
	protected void onStart() {
		super.onStart();
		getwifi();

		tv_dj.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
		
				getwifi();

			}
		});
	}


	/**
	 * 根据网络状态加载列表或显示无网络提示
	 */
	private void getwifi() {
		if (ICDMSApp.isNetworkAvailable(this)) {
			hasbeenreleased_ptrv.setVisibility(View.VISIBLE);
			hasbeenreleased_list.setVisibility(View.VISIBLE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			getHasBeenReleased(hasBeenAdp.getType(), url, 1, 0);
		} else {
			hasbeenreleased_ptrv.setVisibility(View.GONE);
			hasbeenreleased_list.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			tv_dj.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
		}
	}

	/**
	 * 初始化指定的发布宝贝
	 */
	private void intoView() {
		miv = (ImageView) findViewById(R.id.miv_nohavemanger_hasbeenreleased);
		tv_dj = (TextView) findViewById(R.id.tv_start_hasbeenreleased);
		hasbeenreleased_tab_rg = (RadioGroup) findViewById(R.id.hasbeenreleased_tab_rg);
		hasbeenreleased_ptrv = (PullToRefreshView) findViewById(R.id.hasbeenreleased_ptrv);
		hasbeenreleased_list = (ListView) findViewById(R.id.hasbeenreleased_list);
		hasbeenreleased_tab_wetting = (RadioButton) findViewById(R.id.hasbeenreleased_tab_wetting);
		hasbeenreleased_tab_allow = (RadioButton) findViewById(R.id.hasbeenreleased_tab_allow);
		hasbeenreleased_tab_reject = (RadioButton) findViewById(R.id.hasbeenreleased_tab_reject);
		/**
		 * 设置条目点击方法
		 */
		hasbeenreleased_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HasBeenReleasedActivity.this, CommodityDetailsActivity.class);
				intent.putExtra("id", lists.get(position).getGoodsId());
				intent.putExtra("isMy", true);
				startActivity(intent);
			}
		});
		/**
		 * 设置点击事件
		 */
		hasbeenreleased_tab_rg.setOnCheckedChangeListener(this);
		/**
		 * 设置下拉
		 */
		hasbeenreleased_ptrv.setOnHeaderRefreshListener(this);
		/**
		 * 设置上拉
		 */
		hasbeenreleased_ptrv.setOnFooterRefreshListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void intoTitle() {
		titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title);
		titleFragment.setTitleText("发布的宝贝");
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		getHasBeenReleased(hasBeenAdp.getType(), url, page, 2);
	}

	/**
	 * 下拉
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		getHasBeenReleased(hasBeenAdp.getType(), url, 1, 1);
	}

	/**
	 * 设置RadioButton事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		// 等待中
		case R.id.hasbeenreleased_tab_wetting:
			getHasBeenReleased(1,
					URL.IP + "/goodsInfoMobileController/loadUnauditedGoods.do", 1, 0);
			break;
		// 审核通过的宝贝
		case R.id.hasbeenreleased_tab_allow:
			getHasBeenReleased(2,
					URL.IP + "/goodsShowMobileController/getPassAudits.do", 1, 0);
			break;
		// 驳回的宝贝
		case R.id.hasbeenreleased_tab_reject:
			getHasBeenReleased(3,
					URL.IP + "/goodsRejectMobileController/loadRejectGoods.do", 1, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求网络获取的宝贝列表
	 * 
	 * @param istype
	 *            请求宝贝的方式
	 * @param URL
	 *            请求宝贝的地址
	 * @param page
	 *            请求的页数
	 * @param type
	 *            0 初始化，1 下拉，2 上拉
	 */
	private void getHasBeenReleased(final int istype, final String URL, int page, final int type) {
		if (dialog != null) {
			dialog.cancel();
		}
		dialog = MyDialog.creatDialog(this, "正在玩命加载中...");
		dialog.show();
		this.url = URL;
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("userId", ICDMSApp.userId);
		Request.postParams(URL, params, new TextHttpResponseHandler() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(responseString, ReturnsMobile.class);
				if (mobile.isSuccess()) {
					dialog.cancel();
					System.out.println(responseString);
					List<HasBeenReleasedMoblis> moblis = gson.fromJson(gson.toJson(mobile
							.getObject()), new TypeToken<List<HasBeenReleasedMoblis>>() {
					}.getType());
					hasBeenAdp.setType(istype);
					switch (type) {
					// 初始化
					case 0:
						if (moblis.size() > 0) {
							hasbeenreleased_list.setVisibility(View.VISIBLE);
							hasbeenreleased_ptrv.setVisibility(View.VISIBLE);
							miv.setVisibility(View.GONE);
							lists.clear();
							lists.addAll(moblis);
							HasBeenReleasedActivity.this.page = 2;
							hasBeenAdp.notifyDataSetChanged();
						} else {
							hasbeenreleased_list.setVisibility(View.GONE);
							hasbeenreleased_ptrv.setVisibility(View.GONE);
							miv.setBackgroundResource(0);
							miv.setVisibility(View.VISIBLE);
						}
						break;
					// 下拉
					case 1:
						lists.clear();
						lists.addAll(moblis);
						hasBeenAdp.notifyDataSetChanged();
						HasBeenReleasedActivity.this.page = 2;
						hasbeenreleased_ptrv.onHeaderRefreshComplete();
						break;
					// 上拉
					case 2:
						if (moblis.size() > 0) {
							HasBeenReleasedActivity.this.page++;
							lists.addAll(moblis);
							hasBeenAdp.notifyDataSetChanged();
						} else {
							ToastToThing.toastToSome(HasBeenReleasedActivity.this, "再怎么加载也没有了");
						}
						hasbeenreleased_ptrv.onFooterRefreshComplete();
						break;

					default:
						break;
					}
					dialog.cancel();
				} else {
					dialog.cancel();
					ToastToThing.toastToSome(HasBeenReleasedActivity.this, mobile.getMessage());
					switch (type) {
					case 0:
						lists.clear();
						hasBeenAdp.notifyDataSetChanged();
						break;
					case 1:
						hasbeenreleased_ptrv.onHeaderRefreshComplete();
						break;
					case 2:
						hasbeenreleased_ptrv.onFooterRefreshComplete();
						break;

					default:
						break;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				dialog.cancel();
				ToastToThing.toastToNetworkError(HasBeenReleasedActivity.this);
				switch (type) {
				case 0:
					lists.clear();
					hasBeenAdp.notifyDataSetChanged();
					break;
				case 1:
					hasbeenreleased_ptrv.onHeaderRefreshComplete();
					break;
				case 2:
					hasbeenreleased_ptrv.onFooterRefreshComplete();
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 重新加载当前列表
	 */
	public void refresh() {
		getHasBeenReleased(hasBeenAdp.getType(), url, 1, 0);

	}

}
