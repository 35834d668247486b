/*
 * Shows a seller's reviews in a pull-to-refresh list, fetched page by page from the server using
 * the seller id passed in the starting intent. getwifi checks connectivity. It either shows the
 * no-network screen or starts the first load. A header pull reloads page 1, and a footer pull asks
 * for the next page. All three paths go through getListData, whose type argument (0 first load, 1
 * refresh, 2 load more) decides how the response changes the shared lists, the adapter and
 * loadPage. intoView must bind the views before getwifi runs, and this holds because onCreate runs
 * before onStart.
 */
package com.teltenex.module.information.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.adp.AllEvaluateAdp;
import com.teltenex.module.information.moblie.AllEvaluateMoblise;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.PullToRefreshView;
import com.teltenex.views.PullToRefreshView.OnFooterRefreshListener;
import com.teltenex.views.PullToRefreshView.OnHeaderRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/*
 * 全部评价
 */
public class AllEvaluateActivity extends FragmentActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener {
	/**
	 * Intent extra key for the seller id; ChaterDetailsActivity puts a user id under it, and
	 * getListData sends that value to the server as sellerId.
	 */
	public static final String NAME_ID = "id";
	private AllEvaluateAdp adp;
	private ListView allevaluate_lv;
	/**
	 * Updates change this list in place and then call notifyDataSetChanged on the adapter it was
	 * given to in intoView.
	 */
	private List<AllEvaluateMoblise> lists;

	private TitleFragment titleFragment;
	private PullToRefreshView allevaluate_prfv;
	/**
	 * Next page number for a footer pull. It starts at 2 because the first load and every refresh
	 * fetch page 1. It goes up by one only when a footer load returns items, so after an empty
	 * page the next pull asks for that same page again.
	 */
	private int loadPage = 2;
	private ImageView miv;
	private RelativeLayout rl_all;
	private TextView tv_dj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allevaluate);
		// The title fragment is looked up in the layout, so this must come after setContentView.
		intoTitle();
		intoView();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so coming back to the screen reloads page 1 and replaces the
		// list.
		getwifi();
		// Tapping the retry text runs the network check again; the listener is set again on each
		// start and replaces the previous one.
		tv_dj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getwifi();

			}
		});
	}

	private void getwifi() {
		if (ICDMSApp.isNetworkAvailable(AllEvaluateActivity.this)) {
			allevaluate_prfv.setVisibility(View.VISIBLE);
			allevaluate_lv.setVisibility(View.VISIBLE);
			// Hides the offline and empty-state views that an earlier failed check or empty first
			// load may have shown.
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			rl_all.setVisibility(View.GONE);

			// 进入页面 明显的获取数据 并在这个方法里面 用type去看是那种数据

			getListData(1, 0);
		} else {
			allevaluate_prfv.setVisibility(View.GONE);
			allevaluate_lv.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			tv_dj.setVisibility(View.VISIBLE);
			rl_all.setVisibility(View.VISIBLE);
			// The offline state shows the no-wifi picture and the retry text, while the
			// empty-result state in getListData clears the picture and keeps the retry text
			// hidden.
			miv.setBackgroundResource(R.drawable.nowifi);

		}
	}

	// 添加头部信息
	private void intoTitle() {
		titleFragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_fragment);
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AllEvaluateActivity.this.finish();
			}
		});
		titleFragment.setTitleText("全部评价");
	}

	private void intoView() {
		tv_dj = (TextView) findViewById(R.id.tv_start_allevaluate);
		rl_all = (RelativeLayout) findViewById(R.id.allevaluate_rl);
		miv = (ImageView) findViewById(R.id.miv_nohavemanger_allevaluate);
		allevaluate_prfv = (PullToRefreshView) findViewById(R.id.allevaluate_prfv);
		allevaluate_lv = (ListView) findViewById(R.id.allevaluate_lv);
		// 刷新
		allevaluate_prfv.setOnFooterRefreshListener(this);
		allevaluate_prfv.setOnHeaderRefreshListener(this);
		// 初始化值
		lists = new ArrayList<AllEvaluateMoblise>();
		adp = new AllEvaluateAdp(lists, this);
		allevaluate_lv.setAdapter(adp);
	}

	/**
	 * page is the server page to fetch. type chooses the handling: 0 replaces the list or shows
	 * the empty panel, 1 replaces the list and ends the header spinner, and 2 appends items and
	 * ends the footer spinner.
	 */
	private void getListData(final int page, final int type) {
		RequestParams params = new RequestParams();
		// 调接口
		params.put("sellerId", getIntent().getStringExtra(NAME_ID));
		System.out.println("<<<<<<<<" + getIntent().getStringExtra(NAME_ID));
		params.put("page", page);

		Request.postParams(URL.IP + "/"
				+ "clientUserCommentMobileController/getClientUserComment.do",
				params, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {

						System.out.println("<<<<<<<<接口--" + responseString);
						Gson gson = new Gson();
						final ReturnsMobile rm = gson.fromJson(responseString,
								ReturnsMobile.class);
						if (rm.isSuccess()) {
							// Turns the payload into a typed list by writing it back to JSON and
							// reading it with the list type token.
							Type type2 = new TypeToken<List<AllEvaluateMoblise>>() {
							}.getType();
							List<AllEvaluateMoblise> list = gson.fromJson(
									gson.toJson(rm.getObject()), type2);
							switch (type) {
							case 0:
								// On a first load, an empty result hides the list and shows the
								// empty panel with no picture.
								if (list.size() > 0) {
									allevaluate_lv.setVisibility(View.VISIBLE);
									allevaluate_prfv
											.setVisibility(View.VISIBLE);
									miv.setVisibility(View.GONE);
									rl_all.setVisibility(View.GONE);
									lists.clear();
									lists.addAll(list);
									adp.notifyDataSetChanged();
									// Resetting here matters because a first load can come after
									// earlier footer loads. For example, after loading pages 2 and
									// 3, loadPage is 4, and this brings it back to 2.
									loadPage = 2;
								} else {
									allevaluate_lv.setVisibility(View.GONE);
									allevaluate_prfv.setVisibility(View.GONE);
									miv.setBackgroundResource(0);
									miv.setVisibility(View.VISIBLE);
									rl_all.setVisibility(View.VISIBLE);
								}

								break;
							case 1:// 刷新
								// A refresh replaces the items even when the result is empty,
								// which leaves a blank list instead of the empty panel.
								lists.clear();
								lists.addAll(list);
								adp.notifyDataSetChanged();
								loadPage = 2;
								allevaluate_prfv.onHeaderRefreshComplete();
								break;
							case 2:// 加载
								if (list.size() > 0) {// 有数据
									// Example: after the first load, loadPage is 2. A footer pull
									// fetches page 2, and if that page has items, loadPage becomes
									// 3.
									loadPage = loadPage + 1;
									lists.addAll(list);
									adp.notifyDataSetChanged();
								} else {
									ToastToThing.toastToSome(
											AllEvaluateActivity.this
													.getApplicationContext(),
											"再怎么加载也没有了");
								}
								allevaluate_prfv.onFooterRefreshComplete();
								break;
							}

						} else {
							// On a server-side failure the server message is shown. A first load
							// then empties the list, while a refresh or load keeps the items on
							// screen and only stops its spinner.
							ToastToThing
									.toastToSome(
											AllEvaluateActivity.this
													.getApplicationContext(),
											rm.getMessage());

							switch (type) {
							case 0:
								lists.clear();
								if (adp != null) {
									adp.notifyDataSetChanged();
								}
								break;
							case 1:// 刷新
								allevaluate_prfv.onHeaderRefreshComplete();
								break;
							case 2:// 加载
								allevaluate_prfv.onFooterRefreshComplete();
								break;
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A network failure gets the same cleanup for each type as a server-side
						// failure.
						ToastToThing
								.toastToNetworkError(AllEvaluateActivity.this
										.getApplicationContext());
						switch (type) {
						case 0:
							lists.clear();
							if (adp != null) {
								adp.notifyDataSetChanged();
							}
							break;
						case 1:// 刷新
							allevaluate_prfv.onHeaderRefreshComplete();
							break;
						case 2:// 加载
							allevaluate_prfv.onFooterRefreshComplete();
							break;
						}
					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking under this name is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("quanbupinglun");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("quanbupinglun");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 刷新
		getListData(1, 1);
	}

	/**
	 * Asks for loadPage without changing it; only a successful non-empty response moves it
	 * forward.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 加载
		getListData(loadPage, 2);
	}
}
