/*
 * Shows the current user's bought face-to-face orders in a pull-to-refresh list split into four
 * tabs, each tab choosing an adapter type and a server endpoint. Every load goes through getdata,
 * which posts userId and a page number, records the endpoint in loadUrl, and either replaces the
 * list (first load or pull-down) or appends a page (pull-up). loadUrl and loadPage are shared
 * between calls: pull-down reloads page 1 of loadUrl, and pull-up asks for page loadPage of that
 * same endpoint. Tapping a row opens the detail screen for a result. The type that screen returns
 * picks the tab to reload, and tabFromResult keeps onResume from switching back to the All tab
 * afterwards.
 */
package com.teltenex.module.mine.activity.fragment;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.activity.BoughtMeetDetalis;
import com.teltenex.module.mine.adp.BoughtMeetAbp;
import com.teltenex.module.mine.moblie.BoughtLoadBuyerOrderMoblie;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.ListViewForScrollView;
import com.teltenex.views.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 购买的面交
 */
public class BoughtMeetFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	View view;// 布局
	private TextView tv_dj;
	private ImageView miv;
	PullToRefreshView ptrv_meet_bought;
	RadioGroup rg_all_bought;
	RadioButton rb_all_bought;
	RadioButton rb_waitmoney_bought;
	RadioButton rb_waitdeal_bought;
	RadioButton rb_refund_bought;
	ListViewForScrollView lv_jiaoyi_bought;

	BoughtMeetAbp adp;// 适配器

	private Dialog dialog;// 加载框

	/**
	 * Intent extra key carried by the detail screen's result. Its value is one of the REFRESH_
	 * constants below; any other value, including the default 0, just reloads the current
	 * endpoint.
	 */
	public static final String NAME_REFRESH_TYPE = "type";

	/**
	 * 刷新至全部
	 */
	public static final int REFRESH_TOALL = 1;
	/**
	 * 刷新至待付款
	 */
	public static final int REFRESH_TOWAITMONEY = 2;
	/**
	 * 刷新至待交易
	 */
	public static final int REFRESH_TOWAITDEAL = 3;
	/**
	 * 刷新至待退款
	 */
	public static final int REFRESH_TOREFUND = 4;

	/**
	 * 购买的面交的数组
	 */
	List<BoughtLoadBuyerOrderMoblie> lists;

	/**
	 * 当前页面的请求url变量
	 */
	private String loadUrl;

	/**
	 * 上拉加载时的页码
	 */
	private int loadPage = 2;

	/**
	 * 详情页返回时是否已指定要显示的分类
	 */
	private boolean tabFromResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated only once per fragment instance. The dialog is created again on
		// every call, and intoView runs again, which builds a new list and adapter for the reused
		// widgets.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_boughtmeet, container, false);
		}
		dialog = MyDialog.creatDialog(getActivity(), "\u6b63\u5728\u52a0\u8f7d...");
		intoView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng开头（买入间面）和结束（买入间免）
		MobclickAgent.onPageStart("mairu_jianmian"); // 统计页面

		// When the detail screen's result has already chosen and loaded a tab, the flag is used up
		// once here instead of forcing the All tab. Otherwise the All tab is checked and page 1 of
		// the all-orders endpoint is loaded as a first load.
		if (tabFromResult) {
			tabFromResult = false;
		} else {
			rg_all_bought.check(R.id.rb_all_bought);
			adp.setType(0);
			getdata(URL.IP + "/orderOffLineMobileController/loadBuyerOrder.do", 1, 0);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng开头（买入间面）和结束（买入间免）
		MobclickAgent.onPageEnd("mairu_jianmian");
	}

	/**
	 * 绑定控件
	 */
	private void intoView() {
		tv_dj = (TextView) view.findViewById(R.id.tv_start_boughtmeet);
		miv = (ImageView) view.findViewById(R.id.miv_nohavemanger_boughtonmeet);
		rg_all_bought = (RadioGroup) view.findViewById(R.id.rg_all_bought);
		rb_all_bought = (RadioButton) view.findViewById(R.id.rb_all_bought);
		rb_waitmoney_bought = (RadioButton) view
				.findViewById(R.id.rb_waitmoney_bought);
		rb_waitdeal_bought = (RadioButton) view
				.findViewById(R.id.rb_waitdeal_bought);
		rb_refund_bought = (RadioButton) view.findViewById(R.id.rb_refund_bought);
		lv_jiaoyi_bought = (ListViewForScrollView) view
				.findViewById(R.id.lv_jiaoyi_bought);
		ptrv_meet_bought = (PullToRefreshView) view
				.findViewById(R.id.ptrv_meet_bought);

		// 上拉加载更多和下拉刷新的监听事件
		ptrv_meet_bought.setOnFooterRefreshListener(this);
		ptrv_meet_bought.setOnHeaderRefreshListener(this);

		// The adapter gets this same list object, so getdata changes it in place and then calls
		// notifyDataSetChanged instead of replacing it.
		lists = new ArrayList<>();
		adp = new BoughtMeetAbp(lists, getActivity(), this);
		lv_jiaoyi_bought.setAdapter(adp);

		rg_all_bought.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				// Each tab sets the adapter type (0 to 3) and loads page 1 of its endpoint as a
				// first load. Because getdata stores the URL, that endpoint is also the one later
				// pull-downs and pull-ups use.
				switch (id) {
				case R.id.rb_all_bought:
					// 设置订单类型
					adp.setType(0);
					// 传入全部的加载地址
					getdata(URL.IP + "/orderOffLineMobileController/loadBuyerOrder.do", 1, 0);
					break;
				case R.id.rb_waitmoney_bought:
					// 待付款
					adp.setType(1);
					getdata(URL.IP + "/orderOffLinePaymentMobileController/loadBuyerOrder.do", 1, 0);
					break;
				case R.id.rb_waitdeal_bought:
					// 待交易
					adp.setType(2);
					getdata(URL.IP + "/orderOffLineDealMobileController/loadBuyerOrder.do", 1, 0);
					break;
				case R.id.rb_refund_bought:
					// 待退款
					adp.setType(3);
					getdata(URL.IP + "/orderOffLineRefundMobileController/loadBuyerOrder.do", 1, 0);
					break;
				default:
					break;
				}
			}
		});
		
		// 跳转至购买的面交的详情页的条目点击事件
		lv_jiaoyi_bought.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						BoughtMeetDetalis.class);
				intent.putExtra("id",
						lists.get(position).getOrderId());
				// The returned intent is handled in onActivityResult, which does not check the
				// request code and acts only when data is non-null.
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, so coming back to the fragment resets the adapter type and
		// loadUrl to the all-orders endpoint and reloads it.
		getwifi();

		// The text view is visible only in the offline state, so tapping it retries the network
		// check and the load.
		tv_dj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getwifi();
			}
		});
	}

	private void getwifi() {
		if (ICDMSApp.isNetworkAvailable(getActivity())) {
			ptrv_meet_bought.setVisibility(View.VISIBLE);
			lv_jiaoyi_bought.setVisibility(View.VISIBLE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);

			adp.setType(0);

			loadUrl = URL.IP + "/orderOffLineMobileController/loadBuyerOrder.do";

			refreshData();
		} else {
			// 没网络的显示
			lv_jiaoyi_bought.setVisibility(View.GONE);
			ptrv_meet_bought.setVisibility(View.GONE);

			miv.setVisibility(View.VISIBLE);
			tv_dj.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
		}
	}

	/**
	 * 获取服务器上的数据的方法
	 * 
	 * @param URL
	 *            传入的接口地址
	 * @param page
	 *            表示第几页
	 * @param type
	 *            表示加载类型（0 首次加载，1 下拉刷新，2 加载更多）
	 */
	private void getdata(String URL, int page, final int type) {
		// The same dialog is shown for every load type, pulls included, and each callback path
		// cancels it.
		dialog.show();

		// The URL is stored before the request is sent, so a later pull-down or pull-up targets
		// this endpoint even if this request fails.
		loadUrl = URL;

		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("page", page);
		Request.postParams(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String data = new String(bytes);

				System.out.println(data);
				Gson gson = new Gson();
				dialog.cancel();
				// The payload arrives as a generic object. It is turned into a typed list by
				// serializing it back to JSON and parsing it again with a TypeToken.
				ReturnsMobile mobile = gson.fromJson(data, ReturnsMobile.class);

				// 解析信息成功的话
				if (mobile.isSuccess()) {
					// 数组转化器
					List<BoughtLoadBuyerOrderMoblie> list = gson.fromJson(
							gson.toJson(mobile.getObject()),
							new TypeToken<List<BoughtLoadBuyerOrderMoblie>>() {
							}.getType());

					// 判断是首次加载还是刷新和加载更多
					switch (type) {
					// A first load replaces the rows and resets loadPage to 2, because page 1 is
					// now on screen. An empty page instead hides the list and shows the
					// placeholder image with no background, and lists keeps its old rows.
					case 0:
						if (list.size() > 0) {
							lv_jiaoyi_bought.setVisibility(View.VISIBLE);
							ptrv_meet_bought.setVisibility(View.VISIBLE);
							miv.setVisibility(View.GONE);
							lists.clear();
							lists.addAll(list);
							adp.notifyDataSetChanged();
							loadPage = 2;

						} else {
							lv_jiaoyi_bought.setVisibility(View.GONE);
							ptrv_meet_bought.setVisibility(View.GONE);
							miv.setBackgroundResource(0);
							miv.setVisibility(View.VISIBLE);
						}
						break;
					case 1:
						if (list.size() > 0) {
							lv_jiaoyi_bought.setVisibility(View.VISIBLE);
							ptrv_meet_bought.setVisibility(View.VISIBLE);
							miv.setVisibility(View.GONE);

							lists.clear();
							lists.addAll(list);
							if (this != null) {
								adp.notifyDataSetChanged();
								loadPage = 2;
								ptrv_meet_bought.onHeaderRefreshComplete();
							}
						} else {
							lv_jiaoyi_bought.setVisibility(View.GONE);
							ptrv_meet_bought.setVisibility(View.GONE);

							miv.setBackgroundResource(0);
							miv.setVisibility(View.VISIBLE);
							ptrv_meet_bought.onHeaderRefreshComplete();
						}

						break;
					case 2:
						// loadPage advances only when a page brings rows. For example, after page
						// 2 arrives it becomes 3 for the next pull-up, while an empty page leaves
						// it at 2 and only shows a toast.
						if (list.size() > 0) {
							lv_jiaoyi_bought.setVisibility(View.VISIBLE);
							ptrv_meet_bought.setVisibility(View.VISIBLE);
							miv.setVisibility(View.GONE);
							loadPage++;
							lists.addAll(list);

							adp.notifyDataSetChanged();
						} else {
							ToastToThing.toastToSome(getActivity(),
									"\u518d\u600e\u4e48\u52a0\u8f7d\u4e5f\u6ca1\u6709\u4e86");
						}
						// The footer spinner is stopped in both branches, so an empty page still
						// ends the pull-up.
						ptrv_meet_bought.onFooterRefreshComplete();
						break;

					default:
						break;
					}
				} else {
					// 获取信息失败，弹出提示，并让刷新和加载更多停止
					dialog.cancel();
					ToastToThing.toastToSome(getActivity(), mobile.getMessage());
					// On a failure reported by the server, a first load empties the list, while
					// pulls only stop their spinners and keep the rows already shown.
					switch (type) {
					case 0:
						lists.clear();
						if (adp != null) {
							adp.notifyDataSetChanged();
						}
						break;
					case 1:
						ptrv_meet_bought.onHeaderRefreshComplete();
						break;
					case 2:
						ptrv_meet_bought.onFooterRefreshComplete();
						break;

					default:
						break;
					}
				}
			}

			// 失败
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dialog.cancel();
				ToastToThing.toastToNetworkError(getActivity());
				// A transport failure leaves the list as it was. A first load (type 0) has no
				// spinner to stop.
				if (type == 1) {
					ptrv_meet_bought.onHeaderRefreshComplete();
				} else if (type == 2) {
					ptrv_meet_bought.onFooterRefreshComplete();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			// 0 是详情里没有改变，照旧回到全部；1-4 指定了分类
			int refreshType = data.getIntExtra(NAME_REFRESH_TYPE, 0);
			// Only values 1 to 4 pick a tab. For example, 3 selects the waiting-deal tab, whose
			// listener sets adapter type 2 and loads that tab's endpoint.
			tabFromResult = refreshType >= REFRESH_TOALL && refreshType <= REFRESH_TOREFUND;
			if (tabFromResult) {
				// onStart 已把分类和地址改回全部：清掉选中，下面点分类时一定切换并按分类加载
				rg_all_bought.clearCheck();
			}
			System.out.println(refreshType);
			switch (refreshType) {
			case REFRESH_TOALL:
				// 判断是否触发radiobutton的点击事件、如果未触发则直接刷新数据
				if (!rb_all_bought.performClick()) {
					refreshData();
				}
				break;
			case REFRESH_TOWAITMONEY:
				// 判断是否触发radiobutton的点击事件、如果未触发则直接刷新数据
				if (!rb_waitmoney_bought.performClick()) {
					refreshData();
				}
				break;
			case REFRESH_TOWAITDEAL:
				// 判断是否触发radiobutton的点击事件、如果未触发则直接刷新数据
				if (!rb_waitdeal_bought.performClick()) {
					refreshData();
				}
				break;
			case REFRESH_TOREFUND:
				// 判断是否触发radiobutton的点击事件、如果未触发则直接刷新数据
				if (!rb_refund_bought.performClick()) {
					refreshData();
				}
				break;
			// A value of 0 or any unknown value reloads page 1 of whatever loadUrl holds.
			// tabFromResult stays false, so onResume then switches back to the All tab.
			default:
				refreshData();
				break;
			}
		}
	}

	/**
	 * 刷新的功能
	 */
	public void refreshData() {
		// This is always a first load of page 1 on the current endpoint, so it replaces the rows
		// and resets loadPage.
		getdata(loadUrl, 1, 0);
	}

	/**
	 * 加载更多数据的监听事件
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests the next unseen page of the current endpoint and appends it; loadPage moves
		// forward only once rows arrive.
		getdata(loadUrl, loadPage, 2);
	}

	/**
	 * 刷新操作的监听事件
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down re-fetches page 1 and replaces the rows. It differs from refreshData only in
		// also completing the header spinner.
		getdata(loadUrl, 1, 1);
	}

}
