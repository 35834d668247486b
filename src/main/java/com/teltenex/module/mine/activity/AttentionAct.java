/*
 * Shows the user's followed items in a pull-to-refresh list, loaded page by page from the server.
 * onCreate sets up the title, views and adapter and then sets the request address. onStart checks
 * connectivity: it either shows a no-network image with a retry text, or requests page 1. Every
 * load goes through getAttention, whose type argument picks how the result is applied: 0 for the
 * first load, 1 for a header refresh that replaces the list, 2 for a footer load that appends the
 * next page. A tapped row opens goods details when status is 1, otherwise share details.
 */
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
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.mobile.SysRecommendMoblie;
import com.teltenex.module.mine.adp.AttentionAdp;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.module.sun.activity.SunDetailsActivity;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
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
 * 关注的tao
 */
public class AttentionAct extends FragmentActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	
	/**
	 * Request address; set in onCreate and overwritten by each getAttention call with the address
	 * passed in.
	 */
	private String url;
	// 头部
	private TitleFragment fragment;

	private ListView mlv;
	private AttentionAdp adp;

	/**
	 * Backing list shared with the adapter; it is changed in place with clear/addAll, so the
	 * adapter shows new rows after notifyDataSetChanged.
	 */
	private List<SysRecommendMoblie> sysRecommendMoblie;
	private Dialog dialog;
	private ImageView miv;
	private PullToRefreshView homepage_prfv;
	
	/**
	 * Next page a footer load asks for. Page 1 always comes from the first load or a header
	 * refresh, so this starts at 2. Example: after page 1 it asks for 2; a non-empty reply makes
	 * it 3, and an empty reply leaves it at 2.
	 */
	private int loadPage = 2;
	private TextView tv_dj;
	
	/**
	 * Sent to the adapter as its type on every successful load, and also picks the detail screen
	 * opened by a row tap.
	 */
	int status = 1;//判断1是  タ宝2是晒图
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		initView();
		initView();
		init();
		// Assigned before onStart, whose getwifi call uses it for the first request.
		url = URL.IP + "/goodsCollectMobileController/getGoodsCollect.do";
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		getwifi();
		// The retry text reruns the connectivity check and, when online, the first load.
		tv_dj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getwifi();
			}
		});
		
	}
	
	/**
	 * Switches between the list views and the no-network image with retry text; it only requests
	 * data when a network is available.
	 */
	private void getwifi() {
		if (ICDMSApp.isNetworkAvailable(this)) {
			homepage_prfv.setVisibility(View.VISIBLE);
			mlv.setVisibility(View.VISIBLE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			// Type 0 is the initial load of page 1.
			getAttention(url,1,0,status);
		} else {
			homepage_prfv.setVisibility(View.GONE);
			mlv.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
			tv_dj.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("guanzhude"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("guanzhude");
		MobclickAgent.onPause(this);
	}
	
	private void initView(){
		fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_attention);
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setTitleText("关注的淘");
	}
	
	private void init(){
		tv_dj = (TextView) findViewById(R.id.tv_start_attention);
		miv = (ImageView) findViewById(R.id.miv_nohavemanger_attention);
		// ListView
		mlv = (ListView) findViewById(R.id.lv_attention);
		homepage_prfv = (PullToRefreshView) findViewById(R.id.homepage_prfv_attention);
		homepage_prfv.setOnHeaderRefreshListener(this);
		homepage_prfv.setOnFooterRefreshListener(this);
		sysRecommendMoblie = new ArrayList<SysRecommendMoblie>();
		adp = new AttentionAdp(this, sysRecommendMoblie,status);
		mlv.setAdapter(adp);
		// Reads the row's item from the shared list at the tapped position, so the list and the
		// adapter must stay in step.
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (status==1) {
					Intent intent = new Intent(AttentionAct.this, CommodityDetailsActivity.class);
					intent.putExtra("id", sysRecommendMoblie.get(position).getGoodsId());
					startActivity(intent);
				}else {
					Intent intent = new Intent(AttentionAct.this, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sysRecommendMoblie.get(position).getShareInfoId());
					// Passes 111 under "intents" to the share details screen.
					intent.putExtra("intents",111);
					startActivity(intent);
				}
			}
		});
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
	
	/**
	 * Cancels any earlier loading dialog before showing a new one, so only the latest request's
	 * dialog is kept in the field. It then posts userId and page and, when the reply arrives,
	 * applies it according to type.
	 */
	private void getAttention(String URL,final int page,final int type,final int types) {
		if (dialog != null) {
			dialog.cancel();
		}
		dialog = MyDialog.creatDialog(this, "正在玩命加载中...");
		dialog.show();
		url = URL;
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("page", page);
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					dialog.cancel();
					// Converts the untyped payload back to JSON and parses it with a TypeToken,
					// turning it into a typed list.
					List<SysRecommendMoblie> list = new Gson().fromJson(new Gson().toJson(rm.getObject()),
							new TypeToken<List<SysRecommendMoblie>>(){}.getType());
					adp.setType(types);
					switch (type) {
					case 0:
						// An empty first page hides the list and clears the image background
						// (resource 0), replacing the no-network drawable with a blank view.
						if (list.size()>0) {
							miv.setVisibility(View.GONE);
							homepage_prfv.setVisibility(View.VISIBLE);
							mlv.setVisibility(View.VISIBLE);
							tv_dj.setVisibility(View.GONE);
							sysRecommendMoblie.clear();
							sysRecommendMoblie.addAll(list);
							adp.notifyDataSetChanged();
							loadPage = 2;
						}else {
							miv.setBackgroundResource(0);
							miv.setVisibility(View.VISIBLE);
							homepage_prfv.setVisibility(View.GONE);
							mlv.setVisibility(View.GONE);
						}
						break;
					case 1:
						// A header refresh replaces the contents even when the reply is empty,
						// resets loadPage to 2 and ends the pull animation.
						sysRecommendMoblie.clear();
						sysRecommendMoblie.addAll(list);
						adp.notifyDataSetChanged();
						loadPage = 2;
						homepage_prfv.onHeaderRefreshComplete();// 下拉刷新完成
						break;
					case 2:
						// Only a non-empty page advances loadPage; an empty page shows a toast
						// instead, so the next pull asks for the same page again.
						if (list.size() > 0) {
							loadPage++;
							sysRecommendMoblie.addAll(list);
							adp.notifyDataSetChanged();
						} else {
							ToastToThing.toastToSome(AttentionAct.this, "再怎么加载也没有了");
						}
						homepage_prfv.onFooterRefreshComplete();// 上拉加载完成
						
						break;
					}
				} else {
					// An unsuccessful reply still cancels the dialog and completes any pending
					// header or footer refresh, so the pull view does not stay in its loading
					// state.
					dialog.cancel();
					ToastToThing.toastToSome(AttentionAct.this, rm.getMessage());
					switch (type) {
					case 0:
						sysRecommendMoblie.clear();
						if (adp != null) {
							adp.notifyDataSetChanged();
						}
						break;
					case 1:
						homepage_prfv.onHeaderRefreshComplete();// 下拉刷新完成
						break;
					case 2:
						homepage_prfv.onFooterRefreshComplete();
						break;
					}
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dialog.cancel();
				switch (type) {
				case 0:
					sysRecommendMoblie.clear();
					if (adp != null) {
						adp.notifyDataSetChanged();
					}
					break;
				case 1:
					homepage_prfv.onHeaderRefreshComplete();// 下拉刷新完成
					break;
				case 2:
					homepage_prfv.onFooterRefreshComplete();
					break;
				}
			}
		});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getAttention(url,loadPage,2,status);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getAttention(url,1,1,status);
	}

}
