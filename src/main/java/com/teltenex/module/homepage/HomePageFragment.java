/*
 * Shows a home screen with a cover-flow gallery and a cycling image banner in the list header,
 * above a sticky-header list of recommended goods that pages through pull-to-refresh. Each start
 * runs getwifi, which checks connectivity. If online it shows the content and fires three
 * independent POST requests: the gallery, the banner and the first recommendation page. If offline
 * it hides the content behind a no-network image. Each response handler unwraps a ReturnsMobile
 * with Gson, fills its own field list and rebinds or notifies the matching adapter. Vertical
 * swipes on the list toggle an outside title through onTitleChange.
 */
package com.teltenex.module.homepage;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.adp.ImageAdapter;
import com.teltenex.module.homepage.adp.LoadSysRecommendAdp;
import com.teltenex.module.homepage.mobile.FilmInfo;
import com.teltenex.module.homepage.mobile.SysRecommendMoblie;
import com.teltenex.module.information.activity.UserDetailsActivity;
import com.teltenex.module.login.activity.WebViewAct;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.othermobile.CyclepictureMoblie;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.ViewFactory;
import com.teltenex.views.CycleViewPager;
import com.teltenex.views.FancyCoverFlow;
import com.teltenex.views.PullToRefreshView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomePageFragment extends Fragment implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private PullToRefreshView homepage_prfv;
	private View view;
	private FancyCoverFlow fancyCoverFlow;
	private RelativeLayout rl_alpha;
	private TextView homepage_fcf_name, tv_dj, tv_backtop;
	private TextView homepage_fcf_loction;
	private ExpandableStickyListHeadersListView homepage_eslh;
	private ImageAdapter adapter;
	private LoadSysRecommendAdp sysAdp;
	private LinearLayout ll;
	private ImageView miv;
	private CycleViewPager cycleViewPager;
	private List<ImageView> views;
	private List<FilmInfo> finlmInfos;
	private List<CyclepictureMoblie> infos;
	private List<SysRecommendMoblie> sysRecommendMoblie;
	private TranslateAnimation animation;
	/**
	 * The page the next footer refresh requests. Every reload of page 1 resets it to 2, and each
	 * non-empty footer page advances it.
	 */
	private int loadPage = 2;
	Dialog dialog1, dialog2, dialog3;
	/**
	 * Y of the last ACTION_DOWN on the list, compared with the ACTION_UP Y to tell swipe
	 * direction.
	 */
	private float moveY = 0f;
	/**
	 * Whether the outside title is currently shown, so the callback fires only when the state
	 * actually flips.
	 */
	private boolean isShow = true;
	/**
	 * Set through setTitleChange. onHeaderRefresh calls it without a null check, so it must be set
	 * before a pull-down refresh can happen.
	 */
	private onTitleChange titleChange;

	/**
	 * Receives View.VISIBLE or View.GONE for the host's title.
	 */
	public interface onTitleChange {
		public void titleChange(int type);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_homepage, container, false);
		ShareSDK.initSDK(getActivity());
		// dialog3 is created once here and reused by every getSysRecommed call. dialog1 and
		// dialog2 are recreated per request instead.
		dialog3 = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// intoView must run before the adapter is bound, because it assigns homepage_eslh.
		// onStart, which runs after this, relies on all the views being found.
		intoView(savedInstanceState);
		sysRecommendMoblie = new ArrayList<SysRecommendMoblie>();
		sysAdp = new LoadSysRecommendAdp(getActivity(), sysRecommendMoblie,
				this);
		homepage_eslh.setAdapter(sysAdp);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so all three requests are re-sent each time the fragment becomes
		// visible again. tv_dj repeats the check on demand.
		getwifi();
		tv_dj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getwifi();
			}
		});
	}

	/**
	 * 判断有网没网
	 */
	private void getwifi() {
		// The online branch shows the content and loads page 1 with type 0, which replaces the
		// list. The offline branch only changes visibility and leaves existing data in place.
		if (ICDMSApp.isNetworkAvailable(getActivity())) {
			ll.setVisibility(View.VISIBLE);
			homepage_eslh.setVisibility(View.VISIBLE);
			homepage_prfv.setVisibility(View.VISIBLE);
			tv_dj.setVisibility(View.GONE);
			miv.setVisibility(View.GONE);
			getFancyCoverFlowData();
			intoCycleView();
			getSysRecommed(1, 0);
		} else {
			ll.setVisibility(View.GONE);
			homepage_eslh.setVisibility(View.GONE);
			homepage_prfv.setVisibility(View.GONE);
			tv_backtop.setVisibility(View.GONE);
			tv_dj.setVisibility(View.VISIBLE);
			miv.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
		}
	}

	private void intoView(Bundle savedInstanceState) {
		tv_dj = (TextView) view.findViewById(R.id.tv_start_homesun);
		miv = (ImageView) view.findViewById(R.id.miv_nohavemanger_homepagesun);
		// The header layout holds the gallery, ll and the name and location labels. It is inflated
		// separately and attached to the list below, so it scrolls with the items.
		View headView = getLayoutInflater(savedInstanceState).inflate(
				R.layout.head_homepage, null);
		homepage_fcf_name = (TextView) headView
				.findViewById(R.id.homepage_fcf_name);
		rl_alpha = (RelativeLayout) headView
				.findViewById(R.id.rl_background_alpha);
		ll = (LinearLayout) headView.findViewById(R.id.llllllll);
		homepage_fcf_loction = (TextView) headView
				.findViewById(R.id.homepage_fcf_loction);
		homepage_eslh = (ExpandableStickyListHeadersListView) view
				.findViewById(R.id.homepage_eslh);
		homepage_eslh.setFocusable(false);
		fancyCoverFlow = (FancyCoverFlow) headView
				.findViewById(R.id.fancyCoverFlow);
		// Adding this header shifts every list position by one, which the item click handler
		// compensates for.
		homepage_eslh.addHeaderView(headView);
		homepage_prfv = (PullToRefreshView) view
				.findViewById(R.id.homepage_prfv);
		homepage_prfv.setOnHeaderRefreshListener(this);
		homepage_prfv.setOnFooterRefreshListener(this);
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		// Negative spacing makes neighbouring covers overlap. For a width of 1080 px, 1080 / 2.5 =
		// 432, then 432 / 3 = 144, so the spacing is -144.
		int spacing = (int) (dm.widthPixels / 2.5) / 3;
		fancyCoverFlow.setSpacing(-spacing);
		fancyCoverFlow
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The gallery position is virtual and very large, so it is wrapped by the
						// list size. The size check also avoids a modulo by zero when there is no
						// data.
						if (finlmInfos.size() != 0) {
							homepage_fcf_loction.setText(finlmInfos.get(
									position % finlmInfos.size()).getAddress());
							homepage_fcf_name.setText(finlmInfos.get(
									position % finlmInfos.size()).getTitle());
							rl_alpha.setBackgroundColor(getResources().getColor(
									(R.color.home_nicname)));
							rl_alpha.getBackground().setAlpha(100);
							DisplayMetrics dm = getResources()
									.getDisplayMetrics();
							// For a width of 1080 px, 1080 / 3 = 360, and 360 × 0.95 = 342. That
							// gives a label strip 342 wide and 68 high.
							int wide = (int) (((dm.widthPixels / 3) * 0.95));
							int higt = wide / 5;
							rl_alpha.setLayoutParams(new RelativeLayout.LayoutParams(
									wide, higt));
						}
						// Clears the background on every visible child, then marks only the
						// selected one. Otherwise earlier selections would stay highlighted.
						int count = parent.getChildCount();
						for (int i = 0; i < count; i++) {
							parent.getChildAt(i).setBackgroundDrawable(null);
						}
						view.setBackgroundResource(R.drawable.back_home);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		fancyCoverFlow
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Log.w("---->>>", "点击了哪个=" + position);
						// Opens the goods detail for the wrapped index, with "top" set to 1. This
						// differs from list clicks, which send no "top" extra.
						if (finlmInfos.size() != 0) {
							Intent intent = new Intent(getActivity(),
									CommodityDetailsActivity.class);
							intent.putExtra("top", 1);
							intent.putExtra("id", finlmInfos.get(position
									% finlmInfos.size()).getGoodsId());
							startActivity(intent);
						}
					}
				});

		homepage_eslh
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent intent = new Intent(getActivity(),
								CommodityDetailsActivity.class);
						// Subtracts 1 because position 0 is the header view added in intoView.
						intent.putExtra(
								"id",
								sysRecommendMoblie.get(position - 1)
										.getGoodsId());
						startActivity(intent);
					}
				});

		homepage_eslh
				.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

					@Override
					public void onHeaderClick(StickyListHeadersListView l,
							View header, int itemPosition, long headerId,
							boolean currentlySticky) {
						Intent intent = new Intent(getActivity(),
								UserDetailsActivity.class);
						// The user id goes through Double.valueOf and is cast to int before being
						// sent as a string. For example, 12.0 becomes "12".
						double id = Double.valueOf(sysRecommendMoblie
								.get(itemPosition).getUserId());
						intent.putExtra("statusType", 2);// 标识
						intent.putExtra("sunuserid", "" + (int) id);
						startActivity(intent);
					}
				});
		// 根据上下滑动判断其他界面标题的显示与否
		homepage_eslh.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The Y is stored so ACTION_UP can measure the whole gesture rather than
					// single move steps.
					moveY = event.getY();
					System.out.println("ACTION_DOWN" + event.getY());
					break;
				case MotionEvent.ACTION_UP:
					System.out.println("ACTION_MOVE" + event.getY());
					// Uses a 50 px dead zone. With a down at 400, an up at 470 counts as downward
					// and shows the title. An up at 330 counts as upward and hides it. Ups between
					// 350 and 450 change nothing.
					if ((moveY + 50f) < event.getY()) {
						if (!isShow && titleChange != null) {
							isShow = true;
							titleChange.titleChange(View.VISIBLE);
							tv_backtop.setVisibility(View.VISIBLE);
						}
					} else if (moveY - 50f > event.getY()) {// 向上滑动
						if (isShow && titleChange != null) {
							isShow = false;
							titleChange.titleChange(View.GONE);
							tv_backtop.setVisibility(View.GONE);
						}

					}
					break;
				}

				// Returning false leaves the event unconsumed, so the list still scrolls normally.
				return false;
			}

		});
		tv_backtop = (TextView) view.findViewById(R.id.tv_backtop_sunlistview);
		tv_backtop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps to position 0, which is the header.
				homepage_eslh.setSelection(0);
			}
		});
	}

	private void getFancyCoverFlowData() {
		dialog2 = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
		RequestParams params = new RequestParams();
		params.put("cityId", ICDMSApp.cityId);
		Request.postParams(
				URL.IP + "/goodsHeatMobileController/getGoodsHeat.do", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Log.i(">>>>>>>>>>>>画廊", responseString);
						// The fragment may have been detached before the response arrived, and
						// getActivity() then returns null. Parsing and view updates are skipped in
						// that case.
						if (getActivity() != null) {
							Gson gson = new Gson();
							ReturnsMobile returnsMobile = gson.fromJson(
									responseString, ReturnsMobile.class);
							if (returnsMobile.isSuccess()) {
								dialog2.cancel();
								// getObject() is generic, so it is serialized back to JSON and
								// parsed again with a TypeToken to get a typed list.
								List<FilmInfo> lists = gson.fromJson(
										gson.toJson(returnsMobile.getObject()),
										new TypeToken<List<FilmInfo>>() {
										}.getType());
								// A fresh list and adapter are built on each success, so a reload
								// replaces the gallery rather than appending to it.
								finlmInfos = new ArrayList<>();
								finlmInfos.addAll(lists);
								adapter = new ImageAdapter(getActivity(),
										finlmInfos);
								fancyCoverFlow.setAdapter(adapter);
								// 从中间位置开始，使画廊可向两侧循环滑动
								fancyCoverFlow.setSelection(
										Integer.MAX_VALUE / 2, false);
								// Both selections land on the same item. For example, with 5 items
								// 1073741823 % 5 = 3, and adding 5 keeps the remainder at 3. The
								// second call animates into place from a point far from either
								// end.
								fancyCoverFlow.setSelection(
										Integer.MAX_VALUE / 2 + finlmInfos.size(), true);
								adapter.notifyDataSetChanged();
							} else {
								dialog2.cancel();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog2.cancel();
						ToastToThing.toastToNetworkError(getActivity());
					}
				});

	};

	private void intoCycleView() {
		dialog1 = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
		cycleViewPager = (CycleViewPager) getChildFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		RequestParams params = new RequestParams();
		params.put("type", "001001");
		Request.postParams(
				URL.IP + "/carouselfigureMobileController/loadCarouselfigureMobile.do",
				params, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("intoCycleView" + responseString);
						if (getActivity() != null) {
							views = new ArrayList<ImageView>();
							infos = new ArrayList<CyclepictureMoblie>();
							String mresponse = new String(responseString);
							Gson gson = new Gson();
							ReturnsMobile mobile = gson.fromJson(mresponse,
									ReturnsMobile.class);
							if (mobile.isSuccess()) {
								dialog1.cancel();
								List<CyclepictureMoblie> list = gson.fromJson(
										gson.toJson(mobile.getObject()),
										new TypeToken<List<CyclepictureMoblie>>() {
										}.getType());

								infos.addAll(list);
								if (getActivity() != null && !infos.isEmpty()) {
									// 首尾各多放一张图，用于循环轮播
									views.add(ViewFactory.getImageView(
											getActivity(),
											infos.get(infos.size() - 1)
													.getPicPath()));
									// With items A, B and C, the view list becomes C, A, B, C, A,
									// so each wrap has a neighbour image to slide to.
									for (int i = 0; i < infos.size(); i++) {
										views.add(ViewFactory
												.getImageView(getActivity(),
														infos.get(i)
																.getPicPath()));
									}
									views.add(ViewFactory
											.getImageView(getActivity(), infos
													.get(0).getPicPath()));
									cycleViewPager.setCycle(true);
									cycleViewPager.setData(views, infos,
											mAdCycleViewListener);
									cycleViewPager.setWheel(true);
									cycleViewPager.setTime(2000);
									cycleViewPager.setIndicatorCenter();
								}
							} else {
								dialog1.cancel();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog1.cancel();
						ToastToThing.toastToNetworkError(getActivity());
					}
				});
	}

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(CyclepictureMoblie info, int postion,
				View imageView) {
			// Only handles clicks when the pager is in cycle mode, which intoCycleView always
			// sets. A pathType of 1 opens the item's own URL. Any other pathType opens the server
			// content page for the item id.
			if (cycleViewPager.isCycle()) {
				postion = postion - 1;
				Intent intent = new Intent(getActivity(), WebViewAct.class);
				if (info.getPathType() == 1) {
					intent.putExtra("url", info.getUrl());
				} else {
					intent.putExtra("url", URL.IP + "/carouselfigureMobileController/loadCarouselfigureMobileContent.do"
							+ "?id=" + info.getId());
				}
				startActivity(intent);
			}
		}

	};

	/**
	 * 加载推荐商品
	 * 
	 * @param page
	 *            页面
	 * @param type
	 *            请求方式 0:清空，1:header刷新，2:加载下一页
	 */
	private void getSysRecommed(int page, final int type) {
		// Shows the loading dialog for every recommendation request, including pull refreshes.
		// Every response path cancels it.
		dialog3.show();
		RequestParams params = new RequestParams();
		// The userId is sent only when the app's login flag is set. Otherwise only the page is
		// sent.
		if (ICDMSApp.login) {
			params.put("userId", ICDMSApp.userId);
		}
		params.put("page", page);
		Request.postParams(
				URL.IP + "/goodsShowMobileController/loadSysRecommend.do", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println(responseString);

						Gson gson = new Gson();
						if (getActivity() != null) {
							ReturnsMobile returnsMobile = gson.fromJson(
									responseString, ReturnsMobile.class);
							if (returnsMobile.isSuccess()) {
								dialog3.cancel();
								List<SysRecommendMoblie> list = gson.fromJson(
										gson.toJson(returnsMobile.getObject()),
										new TypeToken<List<SysRecommendMoblie>>() {
										}.getType());
								// Type 0 replaces the list. Type 1 also does this and then ends
								// the header spinner. Both reset loadPage to 2 after page 1 is
								// loaded.
								switch (type) {
								case 0:
									sysRecommendMoblie.clear();
									sysRecommendMoblie.addAll(list);
									sysAdp.notifyDataSetChanged();
									loadPage = 2; // 重新加载第一页后，重置loadPage
									break;
								case 1:
									sysRecommendMoblie.clear();
									sysRecommendMoblie.addAll(list);
									sysAdp.notifyDataSetChanged();
									loadPage = 2; // 由于下拉刷新，从新初始化loadPage
									homepage_prfv.onHeaderRefreshComplete();
									break;
								case 2:
									// An empty page means there is nothing more to load. In that
									// case loadPage is not advanced, so the next footer pull asks
									// for the same page again.
									if (list.size() > 0) {
										loadPage++;
										sysRecommendMoblie.addAll(list);
										sysAdp.notifyDataSetChanged();
									} else {
										ToastToThing.toastToSome(
												getActivity(), "再怎么加载也没有了");
									}
									homepage_prfv.onFooterRefreshComplete();
									break;
								}

							} else {
								dialog3.cancel();
								ToastToThing.toastToSome(getActivity(),
										returnsMobile.getMessage());
								// When the server reports failure, type 0 empties the list. Types
								// 1 and 2 only end their spinner and keep the items already shown.
								switch (type) {
								case 0:
									sysRecommendMoblie.clear();
									if (sysAdp != null) {
										sysAdp.notifyDataSetChanged();
									}
									break;
								case 1:
									homepage_prfv.onHeaderRefreshComplete();
									break;
								case 2:
									homepage_prfv.onFooterRefreshComplete();
									break;
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog3.cancel();
						// Network failure follows the same rules as a server failure, but shows no
						// message.
						switch (type) {
						case 0:
							sysRecommendMoblie.clear();
							if (sysAdp != null) {
								sysAdp.notifyDataSetChanged();
							}
							break;
						case 1:
							homepage_prfv.onHeaderRefreshComplete();
							break;
						case 2:
							homepage_prfv.onFooterRefreshComplete();
							break;
						}
					}
				});
	}

	/**
	 * 刷新界面
	 */
	public void refush() {
		// Reloads page 1 as type 0, so the list is replaced without touching the pull-to-refresh
		// header.
		getSysRecommed(1, 0);
	}

	@Override
	/**
	 * scroll to TOP to refushing data
	 */
	public void onHeaderRefresh(PullToRefreshView view) {
		isShow = true;
		// Passes 0, which equals View.VISIBLE, so a pull-down always brings the title back and
		// syncs isShow.
		titleChange.titleChange(0);
		tv_backtop.setVisibility(View.VISIBLE);
		getSysRecommed(1, 1);
	}

	@Override
	/**
	 * scroll to BOTTOM loading next page data
	 */
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests loadPage, which only a non-empty response advances. After page 2 arrives it
		// becomes 3.
		getSysRecommed(loadPage, 2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause, so the analytics page is timed only while the fragment
		// is resumed.
		MobclickAgent.onPageStart("首页");
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("首页");
	}

	public void setTitleChange(onTitleChange titleChange) {
		this.titleChange = titleChange;
	}

}
