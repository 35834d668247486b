/*
 * Lists system messages in a ListView, fetched from the push log endpoint each time the activity
 * starts. getwifi checks the network first. With a connection it shows the list and calls getNews;
 * without one it shows a no-network image and a retry text that calls getwifi again. getNews
 * replaces the loading dialog, parses the reply into list, and either builds a NewsAdp over it or
 * shows the empty placeholder. Tapping a row opens the detail screen with that list entry.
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
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.adp.NewsAdp;
import com.teltenex.module.mine.moblie.NewsMobile;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * 系统消息
 * 
 */
public class NewAct extends FragmentActivity implements View.OnClickListener {
	private TitleFragment fragment;
	private NewsAdp adp;
	private ListView mlv;
	Dialog dialog;
	/**
	 * Messages from the last successful load. Row positions index into it because the adapter is
	 * built over this same list.
	 */
	List<NewsMobile> list;

	ImageView miv_nihave;//没有数据
	private TextView tv_dj;//连接wifi

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new);
		// initView wires the title bar first. init must also run before onStart, because getwifi
		// uses the views it finds.
		initView();
		init();

	}

	@Override
	protected void onStart() {
		super.onStart();
		getwifi();
		// The retry text reruns the network check, which fetches the messages once a connection is
		// back.
		tv_dj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getwifi();
			}
		});
	}

	private void getwifi(){
		if(ICDMSApp.isNetworkAvailable(this) == true){
			mlv.setVisibility(View.VISIBLE);
			miv_nihave.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			getNews();
		}else{
			mlv.setVisibility(View.GONE);
			miv_nihave .setVisibility(View.VISIBLE);
			miv_nihave.setBackgroundResource(R.drawable.nowifi);
			tv_dj.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("xitongxiaoxi"); // 统计页面
		// Besides the page start and end pair, these activity-level calls let the analytics
		// library track the session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("xitongxiaoxi");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_news);
		fragment.setLeftImage(R.drawable.back);
		fragment.setTitleText("系统消息");
		fragment.setLeftOnClick(this);
	}

	private void init() {
		tv_dj = (TextView) findViewById(R.id.tv_start_new);
		miv_nihave = (ImageView) findViewById(R.id.miv_nohavemanger_new);
		mlv = (ListView) findViewById(R.id.lv_news);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				Intent it = new Intent(NewAct.this, NewsDetailsAct.class);
				Bundle bundle = new Bundle();
				// The tapped message is passed whole as the "info" extra.
				bundle.putSerializable("info",list.get(position));

				it.putExtras(bundle);
				startActivity(it);
				// 详情页面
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

	// 获取消息列表
	private void getNews() {
		// A dialog left from an earlier call is cancelled before a new one is made, so repeated
		// retries do not stack dialogs.
		if (dialog != null) {
			dialog.cancel();
		}
		dialog = MyDialog.creatDialog(this, "正在玩命加载中...");// 刚进去时显示的加载

		dialog.show();

		String url = URL.IP + "/pushLogMobileController/loadPushLog.do";
		AsyncHttpClient client = new AsyncHttpClient();

		// Posted with no parameters on a new client.
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dialog.cancel();
				String str = new String(responseBody);

				Gson gson = new Gson();

				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);

				if (rm.isSuccess()) {
					dialog.cancel();

					// TypeToken supplies the generic List<NewsMobile> type, so Gson builds
					// NewsMobile items rather than maps.
					list = gson.fromJson(gson.toJson(rm.getObject()),
							new TypeToken<List<NewsMobile>>() {
							}.getType());
					if (list.size() == 0) {
						// An empty list shows the placeholder with its background cleared, so the
						// no-network picture is not shown for an empty result.
						miv_nihave.setBackgroundResource(0);
						miv_nihave.setVisibility(View.VISIBLE);
						mlv.setVisibility(View.GONE);
					} else {
						tv_dj.setVisibility(View.GONE);
						mlv.setVisibility(View.VISIBLE);
						miv_nihave.setVisibility(View.GONE);
						// A new adapter is set on each load, replacing the previous one.
						adp = new NewsAdp(NewAct.this, list);
						mlv.setAdapter(adp);
					}

				} else {
					dialog.cancel();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dialog.cancel();
				// Failure shows the same no-network state as getwifi, including the retry text.
				mlv.setVisibility(View.GONE);
				miv_nihave.setVisibility(View.VISIBLE);
				miv_nihave.setBackgroundResource(R.drawable.nowifi);
				tv_dj.setVisibility(View.VISIBLE);
			}
		});
	}
}
