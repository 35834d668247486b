/*
 * Shows a searchable, filterable grid of goods that is fetched from the server one page at a time.
 * onCreateView wires the views and asks the server for the sort dictionary; when that request
 * answers or fails, intoPopWindows builds the area, sort and type pickers. A picker choice, a
 * search tap, a pull-down, a pull-up, the network check in onStart and a city change all end in
 * getListDate. getListDate posts the current city, area, type, order and title filters with a page
 * number, then replaces or extends the shared lists behind the grid adapter. The field page holds
 * the next page for pull-up loading.
 */
package com.teltenex.module.ownamoy;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.db.AreaMobile;
import com.teltenex.db.MyDBHelper;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.activity.CityListActivity;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.module.ownamoy.adp.OwnamoyGridViewAdp;
import com.teltenex.module.ownamoy.moblie.OwnamoyMoblie;
import com.teltenex.module.ownamoy.popwindows.AreaChoicPopwindows;
import com.teltenex.module.ownamoy.popwindows.AreaChoicPopwindows.ItemClick;
import com.teltenex.module.ownamoy.popwindows.TypeChoicPopWindows;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.PixelUtil;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.GridViewForScrollView;
import com.teltenex.views.PullToRefreshView;
import com.teltenex.views.PullToRefreshView.OnFooterRefreshListener;
import com.teltenex.views.PullToRefreshView.OnHeaderRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OwnamoyFragment extends Fragment implements OnClickListener, OnItemClickListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {
	/**
	 * Loading dialog, created at the end of onCreateView; getListDate shows it and every response
	 * branch cancels it, so getListDate must not run before onCreateView finishes.
	 */
	Dialog dialog;
	private View view = null;
	private LinearLayout search_ll_screen;
	private TextView search_tv_cityname;
	private EditText search_et_text;
	private ImageView search_iv_cleartext;
	private TextView search_tv_tosearch;
	private TextView search_tv_area;
	private TextView search_tv_type;
	private TextView search_tv_sort;
	private PullToRefreshView search_ptrv;
	ScrollView scrollView;
	private GridViewForScrollView search_gv;
	/**
	 * Changed in place with clear and addAll and never reassigned, so the object given to the
	 * adapter's constructor in intoView is the one that is updated before notifyDataSetChanged.
	 */
	private List<OwnamoyMoblie> lists;
	private OwnamoyGridViewAdp ownamoyAdp;
	private AreaChoicPopwindows areaChoic;
	private AreaChoicPopwindows sortChoic;
	private TypeChoicPopWindows typeChoic;
	private LinearLayout ll_all;

	/**
	 * The three filter values sent by getListDate; null means no filter. areaId comes from
	 * AreaMobile.getId, while sortId and typeid come from getKey.
	 */
	private String areaId = null;
	private String sortId = null;
	private String typeid = null;
	/**
	 * Next page for pull-up loading. Any page-1 load that fills the list sets it to 2, and each
	 * non-empty append adds one. For example, the first load sets it to 2, a pull-up that returns
	 * items requests page 2 and leaves it at 3.
	 */
	private int page;
	ImageView miv;
	TextView tv_dj;
	RelativeLayout rl_miv;

	// 区域集合
	private List<AreaMobile> areasList;
	// 排序集合
	private List<AreaMobile> sortsList;
	Bundle bundle;
	/**
	 * Last submitted search text. onClick compares it with the box to tell a repeated search from
	 * a new one; it starts empty.
	 */
	String searchStr = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_ownamoy, container, false);
		// Filters are cleared each time the view is created, because the fragment instance and its
		// fields can outlive an earlier view.
		areaId = null;
		sortId = null;
		typeid = null;
		intoView();
		getinfo();
		// Created after getinfo, which never shows the dialog; the first getListDate call comes
		// later from onStart.
		dialog = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back to this screen reloads page 1 with the current
		// filters; tapping the retry text checks again.
		getwifi();
		// 点击刷新数据
		tv_dj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getwifi();
			}
		});
	}

	/**
	 * 判断网络
	 */
	private void getwifi() {
		// With a network the grid is shown and page 1 loads as an initial load (type 0); without
		// one the grid is hidden and the no-network image and retry text are shown instead.
		if (ICDMSApp.isNetworkAvailable(getActivity())) {
			search_ptrv.setVisibility(View.VISIBLE);
			search_gv.setVisibility(View.VISIBLE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			rl_miv.setVisibility(View.GONE);
			getListDate(1, 0);
		} else {
			search_ptrv.setVisibility(View.GONE);
			search_gv.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			tv_dj.setVisibility(View.VISIBLE);
			rl_miv.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
		}
	}

	private void intoView() {
		scrollView = (ScrollView) view.findViewById(R.id.ScrollView_owmmoy);
		rl_miv = (RelativeLayout) view.findViewById(R.id.rl_ownmamoy);
		tv_dj = (TextView) view.findViewById(R.id.tv_start_ownamony);
		miv = (ImageView) view.findViewById(R.id.miv_nohavemanger_ownamoy);
		ll_all = (LinearLayout) view.findViewById(R.id.ll_own_all);
		search_ll_screen = (LinearLayout) view.findViewById(R.id.search_ll_screen);
		search_tv_cityname = (TextView) view.findViewById(R.id.search_tv_cityname);

		bundle = getArguments();
		// Argument type 1 shows the current city, and tapping it opens the city list. Otherwise
		// the city view loses its drawables, takes the back background and acts as a back button
		// that finishes the activity (see onClick). Padding values are raw pixels.
		if (bundle != null && bundle.getInt("type") == 1) {
			search_tv_cityname.setText(ICDMSApp.city);
			ll_all.setPadding(10, 0, 0, 0);
		} else {
			search_tv_cityname.setCompoundDrawables(null, null, null, null);
			search_tv_cityname.setBackgroundResource(R.drawable.back);
			search_tv_cityname.setPadding(40, 0, 0, 0);
		}
		search_et_text = (EditText) view.findViewById(R.id.search_et_text);
		search_iv_cleartext = (ImageView) view.findViewById(R.id.search_iv_cleartext);
		search_tv_tosearch = (TextView) view.findViewById(R.id.search_tv_tosearch);
		search_tv_area = (TextView) view.findViewById(R.id.search_tv_area);
		search_tv_type = (TextView) view.findViewById(R.id.search_tv_type);
		search_tv_sort = (TextView) view.findViewById(R.id.search_tv_sort);
		search_ptrv = (PullToRefreshView) view.findViewById(R.id.search_ptrv);
		search_ptrv.setOnFooterRefreshListener(this);
		search_ptrv.setOnHeaderRefreshListener(this);
		search_gv = (GridViewForScrollView) view.findViewById(R.id.search_gv);
		lists = new ArrayList<OwnamoyMoblie>();
		ownamoyAdp = new OwnamoyGridViewAdp(lists, getActivity());
		search_gv.setAdapter(ownamoyAdp);
		
		// The clear icon is visible only while the box holds text.
		search_et_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					search_iv_cleartext.setVisibility(View.VISIBLE);
				} else {
					search_iv_cleartext.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		search_iv_cleartext.setOnClickListener(this);
		search_tv_cityname.setOnClickListener(this);
		search_tv_tosearch.setOnClickListener(this);
		search_tv_area.setOnClickListener(this);
		search_tv_type.setOnClickListener(this);
		search_tv_sort.setOnClickListener(this);
		search_gv.setOnItemClickListener(this);
	}

	private InputMethodManager getSystemService(String input_METHOD_SERVICE) {
		return null;
	}

	/**
	 * 初始化各种popWindows
	 */
	private void intoPopWindows() {

		// Areas for the current cityId come from the local database, with an all-areas entry
		// inserted at index 0, so picker positions match areasList indices in the item click.
		if (getActivity() != null) {
			areasList = MyDBHelper.findIdAndNameByPid(getActivity(), ICDMSApp.cityId);
			areasList.add(0, new AreaMobile("全部区域", null, 0L));
		}

		if (getActivity() != null) {
			areaChoic = new AreaChoicPopwindows(getActivity(), areasList);
			// On dismiss the window alpha goes back to fully opaque, and the area tab returns to
			// the grey text and arrow.
			areaChoic.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
					params.alpha = 1f;
					getActivity().getWindow().setAttributes(params);
					setTextViewDrawRightAndTextColor(false, search_tv_area);
				}
			});
		}
		// A choice updates the tab label and colour, stores the area id and reloads page 1 as an
		// initial load.
		areaChoic.setItemClick(new ItemClick() {
			public void itemClick(int position) {
				search_tv_area.setText(areasList.get(position).getText());
				search_tv_area.setTextColor(getResources().getColor(R.color.subject_color));
				areaId = areasList.get(position).getId();
				getListDate(1, 0);
			}
		});

		if (getActivity() != null) {
			// sortsList was filled by getinfo, or set to an empty list when that request failed.
			sortChoic = new AreaChoicPopwindows(getActivity(), sortsList);
			sortChoic.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
					params.alpha = 1f;
					getActivity().getWindow().setAttributes(params);
					setTextViewDrawRightAndTextColor(false, search_tv_sort);

				}
			});
		}
		sortChoic.setItemClick(new ItemClick() {
			public void itemClick(int position) {
				search_tv_sort.setText(sortsList.get(position).getText());
				search_tv_sort.setTextColor(getResources().getColor(R.color.subject_color));
				sortId = sortsList.get(position).getKey();
				// The scroll is posted to the view's queue, so it runs after the work already
				// queued there rather than immediately.
				scrollView.post(new Runnable() {
					
					@Override
					public void run() {
						scrollView.smoothScrollTo(0, 20);
						
					}
				});
				getListDate(1, 0);
			}
		});

		// The type picker needs no server data, so it is built with just the activity.
		typeChoic = new TypeChoicPopWindows(getActivity());
		typeChoic.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
				setTextViewDrawRightAndTextColor(false, search_tv_type);
			}
		});
		typeChoic.setItemClick(new TypeChoicPopWindows.ItemClick() {

			@Override
			public void itemClick(int position, AreaMobile typeMoblie) {
				search_tv_type.setText(typeMoblie.getText());
				search_tv_type.setTextColor(getResources().getColor(R.color.subject_color));
				typeid = typeMoblie.getKey();
				getListDate(1, 0);

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each case for a filter tab shows its picker anchored under search_ll_screen and
		// highlights the tab; the dismiss listener greys the tab again.
		switch (v.getId()) {
		case R.id.search_tv_cityname:
			// Same argument check as intoView: open the city list for a result, or close the host
			// activity.
			if (bundle != null && bundle.getInt("type") == 1) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CityListActivity.class);
				startActivityForResult(intent, 1);
			} else {
				getActivity().finish();
			}

			break;

		case R.id.search_iv_cleartext:
			search_et_text.setText("");
			break;
		case R.id.search_tv_tosearch:
			// Tapping search with unchanged text, including an empty box on first use, clears all
			// three filters and resets the tab labels and colours. New text is stored and keeps
			// the filters. Both paths reload page 1.
			if (searchStr.equals(search_et_text.getText().toString())) {
				areaId = null;
				sortId = null;
				typeid = null;
				search_tv_area.setText("全部区域");
				search_tv_type.setText("全部分类");
				search_tv_sort.setText("好友排序");
				search_tv_area.setTextColor(getResources().getColor(R.color.gray_color));
				search_tv_type.setTextColor(getResources().getColor(R.color.gray_color));
				search_tv_sort.setTextColor(getResources().getColor(R.color.gray_color));
			} else {
				searchStr = search_et_text.getText().toString();
			}
			getListDate(1, 0);
			break;
		case R.id.search_tv_area:
			// Pickers exist only after getinfo has answered, so a tap before then does nothing.
			if (areaChoic == null) {
				break;
			}
			areaChoic.showPopupWindow(search_ll_screen);

			setTextViewDrawRightAndTextColor(true, search_tv_area);
			break;
		case R.id.search_tv_type:
			if (typeChoic == null) {
				break;
			}
			typeChoic.showPopupWindow(search_ll_screen);
			setTextViewDrawRightAndTextColor(true, search_tv_type);
			break;
		case R.id.search_tv_sort:
			if (sortChoic == null) {
				break;
			}
			sortChoic.showPopupWindow(search_ll_screen);
			setTextViewDrawRightAndTextColor(true, search_tv_sort);
			break;
		default:
			break;
		}
	}

	private void getinfo() {
		// Requests the sort dictionary; the key goes in the query string because the call sends no
		// body parameters.
		String ur = URL.IP + "/sysDictionaryMobileController/findDicByPkey.do";
		ur += "?key=023";
		Request.postNoParams(ur, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// If the fragment is detached, nothing is built. Otherwise an empty sort list
				// still lets all three pickers be created before the network error toast.
				if (getActivity() == null) {
					return;
				}
				sortsList = new ArrayList<AreaMobile>();
				intoPopWindows();
				ToastToThing.toastToNetworkError(getActivity());
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Gson gson = new Gson();
				// The response's object value is turned back into JSON and read again with a
				// TypeToken, which yields a typed List of AreaMobile.
				ReturnsMobile returnsMobile = gson.fromJson(arg2, ReturnsMobile.class);
				sortsList = gson.fromJson(gson.toJson(returnsMobile.getObject()),
						new TypeToken<List<AreaMobile>>() {
						}.getType());
				intoPopWindows();
			}
		});
	}

	/**
	 * 获取列表信息
	 */
	private void getListDate(final int itpage, final int type) {
		// itpage is the page to request. type selects the handling: 0 is a full reload that
		// toggles the empty view, 1 is a pull-down refresh and 2 is a pull-up append.
		dialog.show();
		RequestParams params = new RequestParams();
		// userId is sent only when logged in.
		if (ICDMSApp.login) {
			params.put("userId", ICDMSApp.userId);
		}
		params.put("filterCityId", ICDMSApp.cityId);
		params.put("filterAreaId", areaId);
		params.put("filterType", typeid);
		params.put("orderBy", sortId);
		// The title is read from the box at call time, not from searchStr, so unsubmitted text is
		// also sent.
		params.put("title", StringUtil.getStringByEdittext(search_et_text));
		params.put("page", itpage);

		String ur = URL.IP + "/goodsShowMobileController/filterGoodsShow.do";

		Request.postParams(ur, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Gson gson = new Gson();
				ReturnsMobile returnsMobile = gson.fromJson(arg2, ReturnsMobile.class);
				if (returnsMobile.isSuccess()) {
					dialog.cancel();
					List<OwnamoyMoblie> moblies = gson.fromJson(gson.toJson(returnsMobile.getObject()),
							new TypeToken<List<OwnamoyMoblie>>() {
							}.getType());
					switch (type) {
					// With results the list is replaced and the grid shown. With none the image
					// background is cleared and the empty panel replaces the grid.
					case 0:
						if (moblies.size() > 0) {
							lists.clear();
							lists.addAll(moblies);
							ownamoyAdp.notifyDataSetChanged();
							page = 2;
							search_gv.setVisibility(View.VISIBLE);
							search_ptrv.setVisibility(View.VISIBLE);
							miv.setVisibility(View.GONE);
							rl_miv.setVisibility(View.GONE);
						} else {
							miv.setBackgroundResource(0);
							miv.setVisibility(View.VISIBLE);
							rl_miv.setVisibility(View.VISIBLE);
							search_gv.setVisibility(View.GONE);
							search_ptrv.setVisibility(View.GONE);
						}
						break;
					// A pull-down replaces the list even with an empty result, resets page to 2
					// and ends the header animation.
					case 1:
						lists.clear();
						lists.addAll(moblies);
						ownamoyAdp.notifyDataSetChanged();
						page = 2;
						search_ptrv.onHeaderRefreshComplete();
						break;
					case 2:
						// page grows only when items arrive. For example, at page 3 an empty
						// result shows a toast and leaves page at 3, so the next pull-up asks for
						// page 3 again.
						if (moblies.size() > 0) {
							page++;
							lists.addAll(moblies);
							ownamoyAdp.notifyDataSetChanged();
						} else {
							ToastToThing.toastToSome(getActivity(), "再怎么加载也没有了");
						}
						// The footer animation ends in both cases so the view can accept another
						// pull.
						search_ptrv.onFooterRefreshComplete();
						break;
					default:
						break;
					}
				} else {
					// On an unsuccessful response the server message is shown as a toast. An
					// initial load empties the grid, and refreshes just end their animation.
					dialog.cancel();
					ToastToThing.toastToSome(getActivity(), returnsMobile.getMessage());

					switch (type) {
					case 0:
						lists.clear();
						if (ownamoyAdp != null) {
							ownamoyAdp.notifyDataSetChanged();
						}
						break;
					case 1:
						search_ptrv.onHeaderRefreshComplete();
						break;
					case 2:
						search_ptrv.onFooterRefreshComplete();
						break;
					default:
						break;
					}

				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Network failure gets the same cleanup as an unsuccessful response, without a
				// toast.
				dialog.cancel();
				switch (type) {
				case 0:
					lists.clear();
					if (ownamoyAdp != null) {
						ownamoyAdp.notifyDataSetChanged();
					}
					break;
				case 1:
					search_ptrv.onHeaderRefreshComplete();
					break;
				case 2:
					search_ptrv.onFooterRefreshComplete();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 设置textView 样式和箭头
	 * 
	 * @param b
	 *            true为高亮箭头，false为灰色箭头
	 */
	private void setTextViewDrawRightAndTextColor(boolean b, TextView tv) {
		// true shows the highlight colour and arrow for an open picker; false shows grey for a
		// closed one. The drawable padding is 5 dp turned into pixels.
		if (b) {
			tv.setTextColor(getResources().getColor(R.color.subject_color));
			Drawable drawable = getResources().getDrawable(R.drawable.huangjt);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 必不可少，设置图片边界
			tv.setCompoundDrawables(null, null, drawable, null);
			tv.setCompoundDrawablePadding(PixelUtil.dpToPx(getActivity(), 5));
		} else {
			tv.setTextColor(getResources().getColor(R.color.gray_color));
			Drawable drawable = getResources().getDrawable(R.drawable.huijt);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 必不可少，设置图片边界
			tv.setCompoundDrawables(null, null, drawable, null);
			tv.setCompoundDrawablePadding(PixelUtil.dpToPx(getActivity(), 5));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes lists directly, and the goods id goes to the details screen as the id
		// extra.
		Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
		intent.putExtra("id", lists.get(position).getGoodsId());
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned data counts as a city change: the new city is read from ICDMSApp, labels
		// and filters are reset, areas are reloaded for the new cityId and page 1 is fetched.
		if (data != null) {
			// 更换该列表的城市
			search_tv_cityname.setText(ICDMSApp.city);
			search_tv_area.setText("全部区域");
			search_tv_type.setText("全部分类");
			search_tv_sort.setText("默认排序");
			search_tv_area.setTextColor(getResources().getColor(R.color.gray_color));
			search_tv_type.setTextColor(getResources().getColor(R.color.gray_color));
			search_tv_sort.setTextColor(getResources().getColor(R.color.gray_color));
			areasList = MyDBHelper.findIdAndNameByPid(getActivity(), ICDMSApp.cityId);
			areasList.add(0, new AreaMobile("全部区域", null, 0L));

			areaId = null;
			sortId = null;
			typeid = null;
			getListDate(1, 0);
			// Each picker's adapter is given -1 before the area picker is rebuilt for the new area
			// list; the sort and type pickers are kept.
			if (sortChoic != null) {
				areaChoic.setAdpWhere(-1);
				sortChoic.setAdpWhere(-1);
				typeChoic.setAdpWhere(-1);
			}

			// The new area picker gets the same dismiss and item handlers as in intoPopWindows.
			areaChoic = new AreaChoicPopwindows(getActivity(), areasList);
			areaChoic.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					// 弹窗消失后恢复背景透明度
					WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
					params.alpha = 1f;
					getActivity().getWindow().setAttributes(params);
					setTextViewDrawRightAndTextColor(false, search_tv_area);
				}
			});
			areaChoic.setItemClick(new ItemClick() {
				public void itemClick(int position) {
					search_tv_area.setText(areasList.get(position).getText());
					search_tv_area.setTextColor(getResources().getColor(R.color.subject_color));
					areaId = areasList.get(position).getId();
					getListDate(1, 0);
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down always asks for page 1 in refresh mode.
		getListDate(1, 1);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 获取并显示分页
		getListDate(page, 2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts here and is closed in onPause, so each visit is timed once.
		MobclickAgent.onPageStart("自己淘");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("自己淘");
	}

}
