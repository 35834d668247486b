package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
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
import com.teltenex.module.information.activity.UserDetailsActivity;
import com.teltenex.module.mine.adp.FriendPlayAdp;
import com.teltenex.module.mine.moblie.FriendPlayMobile;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * @category 好友在玩
 */
public class FriendPlayActivity extends FragmentActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private TitleFragment fragment;
	private PullToRefreshView prfv_friend;
	ListView mlv;// 好友在玩
	List<FriendPlayMobile> friendlist = new ArrayList<FriendPlayMobile>();
	FriendPlayAdp playAdp;
	private int loadPage = 2;// 下一个页码
	private ImageView miv;// 没有wifi寂寞引擎，或者没有好友
	private TextView tv_dj;
	Dialog dialog;

	/**
	 * 当Activity第一次被创建的时候执行，他后面的例如当前的Activity被其他Activity返回重启等状态时，只执行onStart
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_play);
		init();
		saveAddressBook();
	}

	/**
	 * 上传手机通讯录，好友在玩就是通讯录里注册了的人；传完重新加载
	 */
	private void saveAddressBook() {
		List<Map<String, String>> book = new ArrayList<Map<String, String>>();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Map<String, String> contact = new HashMap<String, String>();
				contact.put("realname", cursor.getString(0));
				contact.put("phone", cursor.getString(1));
				book.add(contact);
			}
			cursor.close();
		}
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("addressBook", new Gson().toJson(book));
		Request.postParams(URL.PHONEINFO, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				getwifi();
			}
		});
	}

	/**
	 * 当Activity正在被显示时候执行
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
			prfv_friend.setVisibility(View.VISIBLE);
			mlv.setVisibility(View.VISIBLE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			getInfo(1, 0);
			playAdp=new FriendPlayAdp(this, friendlist);
			mlv.setAdapter(playAdp);
		} else {
			prfv_friend.setVisibility(View.GONE);
			mlv.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
			tv_dj.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		tv_dj = (TextView) findViewById(R.id.tv_start_friendplay);
		fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_friend_play);
		fragment.setLeftImage(R.drawable.back);
		fragment.setTitleText("好友在玩");
		fragment.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mlv = (ListView) findViewById(R.id.mlv_friend_play);
		prfv_friend = (PullToRefreshView) findViewById(R.id.prfv_friend_play);
		prfv_friend.setOnFooterRefreshListener(this);
		prfv_friend.setOnHeaderRefreshListener(this);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {

				Intent it = new Intent(FriendPlayActivity.this, UserDetailsActivity.class); //跳转到个人信息
				it.putExtra("sunuserid", friendlist.get(position).getFriendUserId()+"");
				startActivity(it);
			}
		});
		miv = (ImageView) findViewById(R.id.miv_nohavemanger_friend_play);
	}

	/**
	 * 网络请求
	 * 
	 * @param page
	 */
	public void getInfo(int page, final int types) {
		if (dialog != null) {
			dialog.cancel();
		}
		dialog = MyDialog.creatDialog(this, "正在玩命加载中...");
		dialog.show();
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("page", page);
		Request.postParams(URL.IP + "/friendAddRessBookMobileController/loadFriendList.do",
				params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(responseString, ReturnsMobile.class);
				if (mobile.isSuccess()) {
					dialog.cancel();
					List<FriendPlayMobile> list = gson.fromJson(gson.toJson(mobile.getObject()),
							new TypeToken<List<FriendPlayMobile>>() {
							}.getType());
					
					switch (types) {
					case 0:
						if (list.size() > 0) {
							mlv.setVisibility(View.VISIBLE);
							prfv_friend.setVisibility(View.VISIBLE);
							miv.setVisibility(View.GONE);
							tv_dj.setVisibility(View.GONE);
							friendlist.clear();
							friendlist.addAll(list);
							playAdp.notifyDataSetChanged();
							loadPage = 2;
						} else {
							miv.setBackgroundResource(0);
							miv.setVisibility(View.VISIBLE);
							mlv.setVisibility(View.GONE);
							prfv_friend.setVisibility(View.GONE);
						}
						break;
					case 1:
						friendlist.clear();
						friendlist.addAll(list);
						if(this!=null){
							playAdp.notifyDataSetChanged();
							loadPage = 2;
							prfv_friend.onHeaderRefreshComplete();
						}
						break;
					case 2:
						if (list.size() > 0) {
							loadPage++;
							friendlist.addAll(list);
							playAdp.notifyDataSetChanged();
						} else {
							ToastToThing.toastToSome(FriendPlayActivity.this, "再怎么加载也没有了");
						}
						prfv_friend.onFooterRefreshComplete();
						break;

					default:
						break;
					}
				} else {
					dialog.cancel();
					switch (types) {
					case 0:
						friendlist.clear();
						if(playAdp!=null){
							playAdp.notifyDataSetChanged();
						}
						break;
					case 1:
						prfv_friend.onHeaderRefreshComplete();
						break;
					case 2:
						prfv_friend.onFooterRefreshComplete();
						break;

					default:
						break;
					}
				}

			}
		});
	}

	/**
	 * 上拉
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		dialog.cancel();
		getInfo(loadPage, 2);
	}

	/**
	 * 下拉
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getInfo(1, 1);
	}

}
