/*
 * Shows a paged, sticky-header list of shared posts fetched from the server, with pull-down
 * refresh and pull-up paging. onCreateView inflates the layout and wires views through intoView;
 * onStart checks the network and, if it is up, loads page 1 through getListData. getListData posts
 * the page number and writes results into sunListMobiles, which the adapter reads. The refresh
 * callbacks call getListData with a mode code that picks how the list changes and which refresh
 * indicator to close. Vertical swipes on the list toggle an outside title bar through the
 * onTitleChange callback.
 */
package com.teltenex.module.sun;

import com.teltenex.http.URL;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.UserDetailsActivity;
import com.teltenex.module.sun.activity.SunDetailsActivity;
import com.teltenex.module.sun.adp.SunListAdp;
import com.teltenex.module.sun.mobile.SunListMobile;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.PullToRefreshView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SunFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView homepage_prfv;

	private ExpandableStickyListHeadersListView homepage_eslh;
	private SunListAdp sunListAdp;
	private List<SunListMobile> sunListMobiles;
	/**
	 * Y position of the last ACTION_DOWN on the list, compared with the ACTION_UP position to find
	 * the swipe direction.
	 */
	private float moveY = 0;
	/**
	 * Whether the title is currently shown, so the callback fires only when the visibility
	 * actually changes.
	 */
	private boolean isShow = true;
	private TextView tv_backtop,tv_dj;
	private ImageView miv;
	private LinearLayout ll;
	/**
	 * Next page for a footer load; page 1 comes from the first load or a header refresh, so this
	 * starts at 2.
	 */
	private int loadPage = 2;// 加载下一页数
	Dialog dialog;
	View view;

	private onTitleChange titleChange;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept and reused on later calls, but intoView still runs each time,
		// binding views again and creating a new list and adapter.
		if (view == null) {
			view = inflater
					.inflate(R.layout.activity_homepage, container, false);
		}
		intoView();
		dialog = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();               
		// Runs each time the fragment starts, so the network is checked and page 1 reloaded; tv_dj
		// is the retry button shown while offline.
		getwifi();
		tv_dj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getwifi();
			}
		});

	}
 /**
  * 检测网络是否可用
  */
	private void getwifi() {


		// Online shows the list and loads page 1 in mode 0; offline hides the list and back-to-top
		// button and shows the no-network image with the retry button.
		if (ICDMSApp.isNetworkAvailable(getActivity())) {
			homepage_prfv.setVisibility(View.VISIBLE);
			homepage_eslh.setVisibility(View.VISIBLE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			getListData(1, 0);
		} else {
			homepage_prfv.setVisibility(View.GONE);
			homepage_eslh.setVisibility(View.GONE);
			tv_backtop.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			tv_dj.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
		}
	}
//初始化
	private void intoView() {
		tv_dj= (TextView) view.findViewById(R.id.tv_start_homesun);
		miv = (ImageView) view.findViewById(R.id.miv_nohavemanger_homepagesun);
		ll = (LinearLayout) view.findViewById(R.id.ll_homepage);
		homepage_eslh = (ExpandableStickyListHeadersListView) view
				.findViewById(R.id.homepage_eslh);
		homepage_eslh.setFocusable(false);
		homepage_prfv = (PullToRefreshView) view
				.findViewById(R.id.homepage_prfv);
		homepage_prfv.setOnHeaderRefreshListener(this);
		homepage_prfv.setOnFooterRefreshListener(this);
		// The adapter is given this same list object, so the list is changed in place and then
		// notifyDataSetChanged is called instead of setting a new list.
		sunListMobiles = new ArrayList<SunListMobile>();
		sunListAdp = new SunListAdp(getActivity(), sunListMobiles);
		homepage_eslh.setAdapter(sunListAdp);

		homepage_eslh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						SunDetailsActivity.class);
				// The clicked position is used directly as an index into sunListMobiles.
				intent.putExtra("shareInfoId",
						sunListMobiles.get(position).getShareInfoId());
				Log.w("--->>>---跳转",""+ sunListMobiles.get(position).getShareInfoId());
				intent.putExtra("intents", 111);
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
						intent.putExtra("statusType", 1);
						// itemPosition is the first item under the clicked header, and its user id
						// is passed as a string.
						intent.putExtra("sunuserid", ""
								+ sunListMobiles.get(itemPosition).getUserId());
						startActivity(intent);
					}
				});

		homepage_eslh.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					moveY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					// A 50-pixel threshold: down at 300 and up at 360 means 350 < 360, a downward
					// swipe that shows the title; up at 240 means 250 > 240, an upward swipe that
					// hides it. Moves within 50 pixels do nothing.
					if (moveY + 50 < event.getY()) {

						if (!isShow) {
							// isShow changes only when a listener is set, so without a listener
							// the state stays put.
							if (titleChange != null) {
								isShow = true;
								titleChange
										.titleChange(View.VISIBLE);
								tv_backtop.setVisibility(View.VISIBLE);
							}
						}

					} else if (moveY - 50 > event.getY()) {

						if (isShow) {
							if (titleChange != null) {
								isShow = false;
								titleChange.titleChange(View.GONE);
								tv_backtop.setVisibility(View.GONE);
							}
						}
					}
					break;
				default:
					break;
				}
				// Returning false leaves the event to the list, so scrolling and item clicks still
				// work.
				return false;
			}
		});

		// This lookup runs before any touch or network callback, which all run after intoView
		// returns.
		tv_backtop = (TextView) view.findViewById(R.id.tv_backtop_sunlistview);
		tv_backtop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homepage_eslh.setSelection(0);
			}
		});
	}


	
	/**
	 * Animates a value from 1 to 0 over 500 ms and applies it to the view's alpha and both scales,
	 * shrinking and fading it out.
	 */
	public void rotateyAnimRun(final View view) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "zhy", 1.0f,
				0.0f).setDuration(500);
		animator.start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				view.setAlpha(cVal);
				view.setScaleX(cVal);
				view.setScaleY(cVal);
			}
		});
	}

	/**
	 * 获取list数据
	 */
	private void getListData(int page, final int type) {
		dialog.show();
		RequestParams params = new RequestParams();
		// userId is sent only when logged in; page is always sent.
		if (ICDMSApp.login) {
			params.put("userId", ICDMSApp.userId);
		}
		params.put("page", page);
		Request.postParams(
				URL.IP + "/shareInfoMobileController/loadshareList.do",
				params, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On a network failure mode 0 empties the list, while modes 1 and 2 keep
						// the current data and just close their indicator.
						dialog.cancel();
						switch (type) {
						case 0:
							sunListMobiles.clear();
							if (sunListAdp != null) {
								sunListAdp.notifyDataSetChanged();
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

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Log.i("--------TAG--",responseString);
						dialog.cancel();
						Gson gson = new Gson();
						// Skipped when the fragment is no longer attached to an activity, because
						// the UI calls below need it.
						if (getActivity() != null) {
							ReturnsMobile returnsMobile = gson.fromJson(
									responseString, ReturnsMobile.class);
							if (returnsMobile.isSuccess()) {
								// The generic object payload is turned back into JSON and parsed
								// again, this time as a typed list.
								List<SunListMobile> listobj = gson.fromJson(
										gson.toJson(returnsMobile.getObject()),
										new TypeToken<List<SunListMobile>>() {
										}.getType());
								switch (type) {
								case 0:
									// An empty first page hides the list and shows the image with
									// no background and no retry button.
									if (listobj.size() > 0) {
										homepage_eslh.setVisibility(View.VISIBLE);
										homepage_prfv.setVisibility(View.VISIBLE);
										miv.setVisibility(View.GONE);
										tv_dj.setVisibility(View.GONE);
										sunListMobiles.clear();
										sunListMobiles.addAll(listobj);
										sunListAdp.notifyDataSetChanged();

										// Page 1 is now loaded, so the next footer load asks for
										// page 2.
										loadPage = 2;
									} else {
										homepage_eslh.setVisibility(View.GONE);
										homepage_prfv.setVisibility(View.GONE);
										tv_backtop.setVisibility(View.GONE);
										miv.setBackgroundResource(0);
										miv.setVisibility(View.VISIBLE);
										tv_dj.setVisibility(View.GONE);
									}
									break;
								case 1:
									sunListMobiles.clear();
									sunListMobiles.addAll(listobj);
									sunListAdp.notifyDataSetChanged();

									loadPage = 2;
									homepage_prfv.onHeaderRefreshComplete();
									break;
								case 2:
									if (listobj.size() > 0) {
										// The page counter advances only on a non-empty page: with
										// loadPage 2 and ten items it becomes 3; an empty page
										// leaves it at 2, so the next pull asks for page 2 again.
										loadPage++;
										sunListMobiles.addAll(listobj);
										sunListAdp.notifyDataSetChanged();
									} else {
										ToastToThing.toastToSome(getActivity(),
												"再怎么加载也没有了");
									}
									homepage_prfv.onFooterRefreshComplete();
									break;
								}
							} else {
								// A server-side failure shows the server message, then handles
								// each mode the same way as a network failure.
								dialog.cancel();
								ToastToThing.toastToSome(getActivity(),
										returnsMobile.getMessage());
								switch (type) {
								case 0:
									sunListMobiles.clear();
									if (sunListAdp != null) {
										sunListAdp.notifyDataSetChanged();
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
				});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for the page held in loadPage; the success handler advances it.
		getListData(loadPage, 2);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down refresh shows the title again so the header is visible while reloading page
		// 1.
		if (titleChange != null) {
			isShow = true;
			titleChange
			.titleChange(View.VISIBLE);
			tv_backtop.setVisibility(View.VISIBLE);
		}
		getListData(1, 1);
	}

	public void setTitleChange(onTitleChange titleChange) {
		this.titleChange = titleChange;
	}

	/**
	 * Lets the host get a visibility constant (View.VISIBLE or View.GONE) for its title bar on
	 * each swipe or refresh.
	 */
	public interface onTitleChange {
		void titleChange(int visibility);
	}
}
