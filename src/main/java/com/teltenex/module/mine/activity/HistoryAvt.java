/*
 * Shows the user's browsing history of goods in a pull-to-refresh grid and lets the user clear it.
 * onCreate sets up the title bar and views, then onStart checks connectivity and either shows an
 * offline image with a retry label or starts the first load. getHistory handles all loading, and
 * its type argument picks the mode: 0 is the initial load, 1 is a header refresh of page 1, and 2
 * is a footer load of the next page. The shared list backs the adapter, and page holds the next
 * page number. The title's right action asks for confirmation, posts a clear request, and empties
 * the grid on success.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.adp.HistoryAdapter;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.module.ownamoy.moblie.OwnamoyMoblie;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.InputDialog;
import com.teltenex.views.PullToRefreshView;
import com.teltenex.views.PullToRefreshView.OnFooterRefreshListener;
import com.teltenex.views.PullToRefreshView.OnHeaderRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 浏览历史
 *
 */
@SuppressLint("InflateParams")
public class HistoryAvt extends FragmentActivity implements OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	/* Begin of Control Rest */
	private TitleFragment fragment;
	/**
	 * Backs the HistoryAdapter and is changed in place, so every change is followed by
	 * notifyDataSetChanged; item clicks index into it by position.
	 */
	private List<OwnamoyMoblie> lists;
	private InputDialog dialog;
	private ImageView miv;
	private TextView tv_dj;
	private GridView ga;
	private HistoryAdapter hadp;
	private PullToRefreshView search_ptrv;
	/* End of Control Rest */

	private int page;
	private LayoutInflater inflater;
	private View dialogview;
	/**
	 * Loading dialog shown by getwifi; every outcome of getHistory's callbacks cancels it.
	 */
	Dialog dialoga;

	/* Begin of Activity LifeCycle */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_avt);
		initView();
		init();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to this screen reloads page 1 from scratch.
		getwifi();
		// The retry label repeats the same connectivity check and load.
		tv_dj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getwifi();
			}
		});

	}

	private void getwifi() {
		if (ICDMSApp.isNetworkAvailable(this)) {
			search_ptrv.setVisibility(View.VISIBLE);
			ga.setVisibility(View.VISIBLE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			// Cancels any earlier loading dialog so repeated starts or retries leave only one on
			// screen.
			if (dialoga != null)
				dialoga.cancel();
			dialoga = MyDialog.creatDialog(this, "正在玩命加载中...");
			dialoga.show();
			// Page 1 with type 0 is the initial load, which also decides between showing the grid
			// and showing the empty-history image.
			getHistory(1, 0);

		} else {
			// When offline, hides the grid and shows the no-network image and the retry label
			// instead.
			search_ptrv.setVisibility(View.GONE);
			ga.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
			tv_dj.setVisibility(View.VISIBLE);

		}

	}

	@SuppressWarnings("static-access")
	private void init() {
		tv_dj = (TextView) findViewById(R.id.tv_start_history);
		miv = (ImageView) findViewById(R.id.miv_nohavemanger_history);
		search_ptrv = (PullToRefreshView) findViewById(R.id.search_ptrv_history);
		search_ptrv.setOnFooterRefreshListener(this);
		search_ptrv.setOnHeaderRefreshListener(this);
		lists = new ArrayList<OwnamoyMoblie>();
		ga = (GridView) findViewById(R.id.gv_history);
		hadp = new HistoryAdapter(this, lists);
		ga.setAdapter(hadp);
		ga.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HistoryAvt.this,
						CommodityDetailsActivity.class);
				// The position maps directly into lists because the adapter was built on the same
				// list object.
				intent.putExtra("id", lists.get(position).getGoodsId());
				startActivity(intent);

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("liulanlishi");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("liulanlishi");
		MobclickAgent.onPause(this);
	}

	private void initView() {

		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_history);
		fragment.setLeftImage(R.drawable.back);
		fragment.setTitleText("浏览历史");
		fragment.setLeftOnClick(this);
		fragment.setRightText("清空");
		fragment.setRightOnClick(this);

	}

	/* End of Activity Life Control */

	/* Begin of Click Action */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			// The confirmation view is inflated fresh on each tap, so each dialog gets its own
			// buttons and listeners.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialogview = inflater.inflate(R.layout.histroy_item, null);
			dialog = new InputDialog(this, dialogview,
					R.style.enregister_dialog);
			dialog.setGravity(Gravity.CENTER, 0.8F, 0.2F);
			dialog.show();
			TextView content = (TextView) dialogview
					.findViewById(R.id.tv_content_selltip);
			Button btn_back = (Button) dialogview
					.findViewById(R.id.selltip_goback);
			Button btn_ok = (Button) dialogview
					.findViewById(R.id.selltip_other);
			content.setText("确定清空全部浏览历史？");
			btn_back.setText("取消");
			btn_ok.setText("确认");
			btn_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// history() only starts the asynchronous request; the dialog closes right away
					// and the grid updates later from the response.
					history();
					dialog.dismiss();

				}
			});

			break;
		}

	}

	private void history() {
		// Posts the user id to the clear endpoint. If the response's success flag is set, the
		// local list is emptied and the empty-state image is shown with its background removed;
		// otherwise nothing changes. A transport failure shows a retry-later toast.
		String url = URL.IP + "/goodsSkimMobileController/saveClean.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile rm = new Gson()
						.fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					lists.clear();
					hadp.notifyDataSetChanged();
					miv.setBackgroundResource(0);
					miv.setVisibility(View.VISIBLE);
					ga.setVisibility(View.GONE);
					search_ptrv.setVisibility(View.GONE);

				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToSome(HistoryAvt.this, "清空失败，请稍后重试");
			}

		});

	}

	/**
	 * itpage is the page sent to the server; type selects how the result is merged: 0 replaces the
	 * list or shows the empty state, 1 replaces the list and ends the header animation, and 2
	 * appends and ends the footer animation.
	 */
	private void getHistory(final int itpage, final int type) {
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("page", itpage);
		Request.postParams(
				URL.IP + "/goodsSkimMobileController/getSkim.do",
				params, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						System.out.println(arg2);
						Gson gson = new Gson();
						ReturnsMobile mobile = gson.fromJson(arg2,
								ReturnsMobile.class);
						if (mobile.isSuccess()) {
							dialoga.cancel();
							// The payload arrives untyped inside ReturnsMobile, so it is
							// serialised back to JSON and re-parsed with a TypeToken into a list
							// of OwnamoyMoblie.
							List<OwnamoyMoblie> moblies = gson.fromJson(gson
									.toJson(mobile.getObject()),
									new TypeToken<List<OwnamoyMoblie>>() {
									}.getType());
							switch (type) {
							case 0:
								if (moblies.size() > 0) {
									miv.setVisibility(View.GONE);
									ga.setVisibility(View.VISIBLE);
									search_ptrv.setVisibility(View.VISIBLE);
									tv_dj.setVisibility(View.GONE);
									lists.clear();
									lists.addAll(moblies);
									hadp.notifyDataSetChanged();
									// Page 1 is now shown, so the next footer load asks for page
									// 2.
									page = 2;
								} else {
									// Resource 0 removes the image background, leaving a blank
									// area instead of the offline picture.
									miv.setBackgroundResource(0);
									miv.setVisibility(View.VISIBLE);
									ga.setVisibility(View.GONE);
									search_ptrv.setVisibility(View.GONE);

								}
								break;
							case 1:
								lists.clear();
								lists.addAll(moblies);
								hadp.notifyDataSetChanged();
								page = 2;
								search_ptrv.onHeaderRefreshComplete();
								break;
							case 2:
								// page advances only when the reply has items. For example, with
								// page 2 a non-empty reply makes it 3, while an empty reply keeps
								// it at 2 and shows a no-more-items toast.
								if (moblies.size() > 0) {
									page++;
									lists.addAll(moblies);
									hadp.notifyDataSetChanged();
								} else {
									ToastToThing.toastToSome(HistoryAvt.this,
											"再怎么加载也没有了");
								}
								search_ptrv.onFooterRefreshComplete();
								break;

							}
							

						} else {
							// A response without the success flag shows the server message. Type 0
							// empties the list, while refreshes keep their current rows and just
							// stop the spinner.
							dialoga.cancel();
							ToastToThing.toastToSome(HistoryAvt.this,
									mobile.getMessage());
							switch (type) {
							case 0:
								lists.clear();
								if (null == hadp)
									;
								else
									hadp.notifyDataSetChanged();
								break;
							case 1:
								search_ptrv.onHeaderRefreshComplete();
								break;
							case 2:
								search_ptrv.onFooterRefreshComplete();
								break;

							}
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						// A transport failure gets the same cleanup as an unsuccessful response,
						// but without a message.
						dialoga.cancel();
						switch (type) {
						case 0:
							lists.clear();
							if (null == hadp)
								;
							else
								hadp.notifyDataSetChanged();
							break;
						case 1:
							search_ptrv.onHeaderRefreshComplete();
							break;
						case 2:
							search_ptrv.onFooterRefreshComplete();
							break;

						}

					}
				});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests the stored next page and appends it.
		getHistory(page, 2);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads page 1 and replaces the list.
		getHistory(1, 1);

	}
}
