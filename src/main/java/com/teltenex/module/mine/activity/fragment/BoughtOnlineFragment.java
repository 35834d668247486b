/*
 * Shows the signed-in buyer's online orders in a list, filtered by one of six status tabs, with
 * pull-down refresh and pull-up paging. Checking a radio button picks a server endpoint and a data
 * type, then getListDate posts userId and page and parses the ReturnsMobile JSON into
 * BoughtOnlineMoblie items. A fresh load or pull-down replaces the shared list, while a pull-up
 * appends to it. loadUrl and the adapter's type remember the current tab, so refreshData and both
 * pulls reload the same tab. Tapping an order opens its detail for a result, and the returned
 * "type" extra selects which tab to reload.
 */
package com.teltenex.module.mine.activity.fragment;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.activity.BoughtOnlineActivity;
import com.teltenex.module.mine.adp.BoughtOnlineAdp;
import com.teltenex.module.mine.moblie.BoughtOnlineMoblie;
import com.teltenex.othermobile.ReturnsMobile;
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
 * BoughtOnlineFragment:线上买入订单列表，按订单状态分类加载
 */
public class BoughtOnlineFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
	private View view;
	private RadioGroup rg_all_bought;
	private RadioButton rb_all_bought_online, rb_waitmoney_bought_online,
			rb_waitdeliver_bought_online, rb_waitreceiving_bought_online,
			rb_waitevaluate_bought_online, rb_refund_bought_online;
	private ListView lv_jiaoyi_bought;// 加载列表
	private BoughtOnlineAdp boughtOnlineAdp;// 适配器
	private List<BoughtOnlineMoblie> lists;
	/**
	 * Next page for pull-up loads; every load of page 1 resets it to 2, so the first pull-up asks
	 * for page 2.
	 */
	private int loadPage = 2;
	/**
	 * Endpoint of the current tab, overwritten on every getListDate call, so refreshData and both
	 * pulls reuse the tab picked last.
	 */
	private String loadUrl;
	private PullToRefreshView prfv_bought_online;// 上拉加载下拉刷新
	/**
	 * Loading dialog shown at the start of each request and cancelled in each response path.
	 */
	private Dialog dialog;
	/**
	 * Placeholder image: the no-network drawable when offline, or an empty background when a tab
	 * has no orders.
	 */
	private ImageView miv;
	/**
	 * Retry text, shown only while offline; clicking it repeats the network check.
	 */
	private TextView tv_dj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and kept in a field, so a recreated view hierarchy reuses
		// the same widgets.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_boughtonline, container,
					false);
		}
		// A new loading dialog is created on every onCreateView, even when the root view is
		// reused.
		dialog = MyDialog.creatDialog(getActivity(), "正在加载...");
		return view;
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Must run first: performClick below relies on the checked-change listener, the list and
		// the adapter that intoView sets up.
		intoView();// 初始化视图控件
		// 强制刷新全部
		if (!rb_all_bought_online.performClick()) {
			// Checking the "all" button fires onCheckedChanged, which loads that tab when the
			// selection changes; this direct load runs whenever performClick returns false.
			getListDate(URL.IP + "/orderOnLineMobileController/loadBuyerOrder.do", 1, 0, 0);// 列表加载
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on each start, so returning to the fragment re-checks connectivity before showing
		// or reloading the list.
		getwifi();
		tv_dj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getwifi();
			}
		});

	}

	private void getwifi() {
		// Online: show the list and reload the current tab. Offline: hide the list and show the
		// no-network image with the retry text.
		if (ICDMSApp.isNetworkAvailable(getActivity())) {
			prfv_bought_online.setVisibility(View.VISIBLE);
			lv_jiaoyi_bought.setVisibility(View.VISIBLE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			refreshData();
		} else {
			prfv_bought_online.setVisibility(View.GONE);
			lv_jiaoyi_bought.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			tv_dj.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("mairu_zaixian");
		// Posts the adapter refresh to the UI thread before reloading the current tab on every
		// resume.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boughtOnlineAdp.notifyDataSetChanged();
			}
		});
		refreshData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("mairu_zaixian");
	}

	private void intoView() {
		miv = (ImageView) view.findViewById(R.id.miv_nohavemanger_boughtonline);
		tv_dj = (TextView) view.findViewById(R.id.tv_start_boughtline);
		rg_all_bought = (RadioGroup) view.findViewById(R.id.rg_all_bought_online);// 线上买入列表总的组
		rb_all_bought_online = (RadioButton) view.findViewById(R.id.rb_all_bought_online);
		rb_waitmoney_bought_online = (RadioButton) view.findViewById(R.id.rb_waitmoney_bought_online);
		rb_waitdeliver_bought_online = (RadioButton) view.findViewById(R.id.rb_waitdeliver_bought_online);
		rb_waitreceiving_bought_online = (RadioButton) view.findViewById(R.id.rb_waitreceiving_bought_online);
		rb_waitevaluate_bought_online = (RadioButton) view.findViewById(R.id.rb_waitevaluate_bought_online);
		rb_refund_bought_online = (RadioButton) view.findViewById(R.id.rb_refund_bought_online);
		lv_jiaoyi_bought = (ListView) view.findViewById(R.id.lv_jiaoyi_bought_online);
		prfv_bought_online = (PullToRefreshView) view.findViewById(R.id.prfv_bought_online);
		prfv_bought_online.setOnFooterRefreshListener(this);
		prfv_bought_online.setOnHeaderRefreshListener(this);
		rg_all_bought.setOnCheckedChangeListener(this);
		// getListDate only clears and refills this same list object and never replaces it, and
		// onItemClick indexes into it by list position.
		lists = new ArrayList<BoughtOnlineMoblie>();
		// The adapter is built over the shared order list and also gets this fragment.
		boughtOnlineAdp = new BoughtOnlineAdp(lists, getActivity(), this);
		lv_jiaoyi_bought.setAdapter(boughtOnlineAdp);
		lv_jiaoyi_bought.setOnItemClickListener(this);
	}

	/**
	 * getListDate(String URL,int page,int type,int dataType) 列表加载通用请求
	 * 
	 * @param URL
	 * @param page
	 * @param type 0:初始化数据 1:头部刷新 2:底部刷新
	 * @param dataType
	 */
	private void getListDate(String URL, int page, final int type,
			final int dataType) {
		// loadUrl is stored before the request is sent, so a refresh started while this request is
		// pending uses the new endpoint.
		dialog.show();
		loadUrl = URL;
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("page", page);
		Request.postParams(loadUrl, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Log.e(">>>>>>>>>>?//", responseString);
				dialog.cancel();
				Gson gson = new Gson();
				ReturnsMobile rm = gson.fromJson(responseString,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					// Turns rm.getObject() back into JSON so Gson can rebuild it as a typed list;
					// the TypeToken keeps the element type that erasure would drop.
					List<BoughtOnlineMoblie> list = gson.fromJson(
							gson.toJson(rm.getObject()),
							new TypeToken<List<BoughtOnlineMoblie>>() {
							}.getType());
					// Records the tab's dataType on the adapter; refreshData, onHeaderRefresh and
					// onFooterRefresh read it back with getType.
					boughtOnlineAdp.setType(dataType);
					switch (type) {
					case 0:
						// 加载列表
						if (list.size() > 0) {
							lv_jiaoyi_bought.setVisibility(View.VISIBLE);
							prfv_bought_online.setVisibility(View.VISIBLE);
							miv.setVisibility(View.GONE);
							lists.clear();
							lists.addAll(list);
							boughtOnlineAdp.notifyDataSetChanged();
							// A fresh load always holds page 1, so the next pull-up starts at page
							// 2.
							loadPage = 2;
						} else {
							lv_jiaoyi_bought.setVisibility(View.GONE);// 没有数据 显示空值
							prfv_bought_online.setVisibility(View.GONE);
							// Clears the no-network drawable so the placeholder shows as plain
							// empty space for a tab with no orders.
							miv.setBackgroundResource(0);
							miv.setVisibility(View.VISIBLE);
						}
						break;
					case 1:
						// 头部刷新
						if (list.size() > 0) {
							lv_jiaoyi_bought.setVisibility(View.VISIBLE);
							prfv_bought_online.setVisibility(View.VISIBLE);
							miv.setVisibility(View.GONE);
							lists.clear();
							lists.addAll(list);
							if (this != null) {
								boughtOnlineAdp.notifyDataSetChanged();
								loadPage = 2;
								// Ends the pull-down animation in both branches; otherwise the
								// header would stay in its refreshing state.
								prfv_bought_online.onHeaderRefreshComplete();
							}
						} else {
							lv_jiaoyi_bought.setVisibility(View.GONE);// 没有数据 显示空值
							prfv_bought_online.setVisibility(View.GONE);
							miv.setBackgroundResource(0);
							miv.setVisibility(View.VISIBLE);
							prfv_bought_online.onHeaderRefreshComplete();
						}
						break;
					case 2:
						// 底部刷新
						if (list.size() > 0) {
							// Example: after page 1, loadPage is 2; a pull-up that returns items
							// appends them and moves loadPage to 3.
							loadPage++;
							lists.addAll(list);
							boughtOnlineAdp.notifyDataSetChanged();
						} else {
							// An empty page leaves loadPage unchanged, so the next pull-up asks
							// for the same page again.
							ToastToThing.toastToSome(getActivity(), "再怎么加载也没有了");
						}
						// Runs whether or not items came back, so the footer always leaves its
						// loading state.
						prfv_bought_online.onFooterRefreshComplete();
						break;
					default:
						break;
					}
				} else {
					dialog.cancel();
					// Server-side failure: shows the server's message, then ends whichever load
					// was in progress.
					ToastToThing.toastToSome(getActivity(), rm.getMessage());
					switch (type) {
					case 0:// 初始化数据
						// On a failed fresh load, the list is emptied so orders from the previous
						// tab are not shown under the new one.
						lists.clear();
						if (boughtOnlineAdp != null)
							boughtOnlineAdp.notifyDataSetChanged();
						break;
					case 1:// 头部刷新
						prfv_bought_online.onHeaderRefreshComplete();
						break;
					case 2:// 底部刷新
						prfv_bought_online.onFooterRefreshComplete();
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Network or HTTP failure: no message is shown; the dialog and the pull states are
				// ended the same way as for a server-side failure.
				dialog.cancel();
				switch (type) {
				case 0:// 初始化数据
					lists.clear();
					if (boughtOnlineAdp != null)
						boughtOnlineAdp.notifyDataSetChanged();
					break;
				case 1:// 头部刷新
					prfv_bought_online.onHeaderRefreshComplete();
					break;
				case 2:// 底部刷新
					prfv_bought_online.onFooterRefreshComplete();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public View getView() {
		// Returns the root kept in the view field instead of the framework's stored view.
		return view;
	}

	/**
	 * 监听RadioGroup状态 onCheckedChanged:选中状态监听
	 * 
	 * @param radioGroup
	 * @param checkid
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkid) {
		// Each tab maps to its own endpoint and a dataType from 0 to 5, and always loads page 1 as
		// a fresh load (type 0).
		switch (checkid) {
		case R.id.rb_all_bought_online:
			// 全部列表加载
			getListDate(URL.IP + "/orderOnLineMobileController/loadBuyerOrder.do", 1, 0, 0);
			break;
		case R.id.rb_waitmoney_bought_online:
			// 待付款列表
			getListDate(URL.IP + "/orderOnLinePaymentMobileController/loadBuyerOrder.do", 1, 0, 1);
			break;
		case R.id.rb_waitdeliver_bought_online:
			// 待发货列表
			getListDate(URL.IP + "/orderOnLineShipMobileController/loadBuyerOrder.do", 1, 0, 2);
			break;

		case R.id.rb_waitreceiving_bought_online:
			// 已发货列表
			getListDate(URL.IP + "/orderOnLineReceiptMobileController/loadBuyerOrder.do", 1, 0, 3);
			break;
		case R.id.rb_waitevaluate_bought_online:
			// 待评价列表
			getListDate(URL.IP + "/orderOnLineFinishMobileController/loadBuyerOrder.do", 1, 0, 4);
			break;
		case R.id.rb_refund_bought_online:
			// 退款列表
			getListDate(URL.IP + "/orderOnLineRefundMobileController/loadBuyerOrder.do", 1, 0, 5);
			break;
		default:
			break;
		}
	}

	/**
	 * onHeaderRefresh:下拉刷新
	 * 
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reloads page 1 of the current endpoint with the tab's data type and replaces
		// the list.
		getListDate(loadUrl, 1, 1, boughtOnlineAdp.getType());
	}

	/**
	 * onFooterRefresh:上拉加载
	 * 
	 * @param view
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up asks for loadPage of the same endpoint and appends the results.
		getListDate(loadUrl, loadPage, 2, boughtOnlineAdp.getType());
	}

	/**
	 * onItemClick:列表子数据点击
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(getActivity(), BoughtOnlineActivity.class);
		// The tapped position indexes the shared list directly; the order's id is passed as "id",
		// with request code 1.
		it.putExtra("id", lists.get(position).getOrderId());
		startActivityForResult(it, 1);
	}

	/**
	 * refreshData:刷新
	 */
	public void refreshData() {
		// Fresh reload (page 1, type 0) of whichever endpoint and data type were used last.
		getListDate(loadUrl, 1, 0, boughtOnlineAdp.getType());
	}

	/**
	 * Values of the NAME_REFRESH_TYPE result extra, one per tab; they run from 1 to 6, while the
	 * dataType values in onCheckedChanged run from 0 to 5.
	 */
	public static final int REFRESH_TOALL = 1;
	public static final int REFRESH_TOWAITMONEY = 2;
	public static final int REFRESH_TOWAITDELIVER = 3;
	public static final int REFRESH_TOWAITRECEIVING = 4;
	public static final int REFRESH_TOWAITEVALUATE = 5;
	public static final int REFRESH_TOREFUND = 6;
	public static final String NAME_REFRESH_TYPE = "type";

	/**
	 * onActivityResult:页面返回
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles any result that carries an Intent; requestCode and resultCode are not checked,
		// and a null Intent reloads nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// A missing extra reads as 0 and falls to default, which reloads the current tab.
			// Otherwise the named tab is checked, and its data is loaded directly when
			// performClick returns false.
			switch (data.getIntExtra(NAME_REFRESH_TYPE, 0)) {
			case REFRESH_TOALL:
				if (!rb_all_bought_online.performClick())
					refreshData();
				break;
			case REFRESH_TOWAITMONEY:
				if (!rb_waitmoney_bought_online.performClick())
					refreshData();
				break;
			case REFRESH_TOWAITDELIVER:
				if (!rb_waitdeliver_bought_online.performClick())
					refreshData();
				break;
			case REFRESH_TOWAITRECEIVING:
				if (!rb_waitreceiving_bought_online.performClick())
					refreshData();
				break;
			case REFRESH_TOWAITEVALUATE:
				if (!rb_waitevaluate_bought_online.performClick())
					refreshData();
				break;
			case REFRESH_TOREFUND:
				if (!rb_refund_bought_online.performClick())
					refreshData();
				break;
			default:
				refreshData();
				break;
			}
		}
	}

}
