/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list that is fetched page by
 * page from the server and backed by one shared list that the adapter reads. onCreate binds the
 * views. Each onStart checks the network, loads page 1 and installs the item-click dialog. Header
 * pulls reload page 1 and footer pulls append the next page. From the dialog a row can be edited,
 * deleted or, when the caller asked for a choice, returned as the activity result. The title bar
 * adds addresses or goes back, returning the first row when it is marked default.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.adp.MyAdressAdapter;
import com.teltenex.module.mine.moblie.DeliveryMobile;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.views.InputDialog;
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
 * 我的收货地址 activity
 */

public class MyAdressAct extends FragmentActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	
	private TitleFragment fragment;
	private ListView mlv;// 地址列表
	private MyAdressAdapter adapter;
	/**
	 * Always changed in place and never reassigned, because the adapter created in init holds this
	 * same instance and only sees updates through notifyDataSetChanged.
	 */
	private List<DeliveryMobile> list = new ArrayList<DeliveryMobile>();
	private ImageView miv;
	private RelativeLayout myaddress_nomessage;
	private PullToRefreshView ptr;

	private int page = 1;
	/**
	 * Next page a footer pull requests. It resets to 2 whenever page 1 replaces the list, and it
	 * rises only when a load-more returns rows. For example, a first load sets 2, a footer pull
	 * returning 4 rows makes it 3, and an empty reply leaves it at 3.
	 */
	private int loadPage = 2;
	
	private TextView tv_dj;
	/**
	 * Set by every DeliveryAddress call, so the refresh handlers reuse the endpoint that getwifi
	 * last passed.
	 */
	private String loadUrl;

	private Intent jumpjump;
	private LayoutInflater inflater;
	private View dialogview;
	private InputDialog dialog;
	/**
	 * Choice made in the item dialog: 0 means nothing picked, 1 means edit, 2 means delete. It is
	 * reset to 0 each time a dialog opens.
	 */
	private int status;
	private Button dialog_cancel;
	private Button dialog_certain;
	private TextView dialog_title;
	private TextView change;
	private TextView delect;
	private LinearLayout ll_change_chioc_dialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_adress);

		// initView binds the title fragment. init must also run here, before onStart, because
		// getwifi and inits use ptr, mlv, miv and tv_dj.
		initView();
			init();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when returning from AddAddressAct, so the list reloads from page 1 and
		// shows added or edited addresses. The tv_dj listener lets the user retry the same check.
		getwifi();
		tv_dj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getwifi();
			}
		});
		// Registering again on every start replaces the previous item listener rather than adding
		// a second one.
		inits();

	}

	/**
	 * With a connection, shows the list and requests page 1 as a first load (type 0). Without one,
	 * hides the list and shows the no-network image with the tv_dj retry text.
	 */
	private void getwifi() {
		if (ICDMSApp.isNetworkAvailable(this)) {
			ptr.setVisibility(View.VISIBLE);
			mlv.setVisibility(View.VISIBLE);
			myaddress_nomessage.setVisibility(View.GONE);
			miv.setVisibility(View.GONE);
			tv_dj.setVisibility(View.GONE);
			DeliveryAddress(URL.IP + "/userDeliveryMobileController/loadDeliveryAddress.do",1,0);
		} else {
			ptr.setVisibility(View.GONE);
			mlv.setVisibility(View.GONE);
			miv.setVisibility(View.VISIBLE);
			myaddress_nomessage.setVisibility(View.VISIBLE);
			miv.setBackgroundResource(R.drawable.nowifi);
			tv_dj.setVisibility(View.VISIBLE);
		}
	}

	
	private void initView() {
		fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_myadress);
		myaddress_nomessage = (RelativeLayout) findViewById(R.id.myaddress_nomessage);
		fragment.setTitleText("我的收货地址");
		fragment.setLeftImage(R.drawable.back);
		// Both title buttons route to this activity's onClick, which tells them apart by view id.
		fragment.setLeftOnClick(this);
		fragment.setRightText("添加");
		fragment.setRightOnClick(this);
	}
	private void inits() {
		
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				// A fresh dialog view is inflated for every tap, so the listeners below capture
				// this tap's position and the shared fields point at the current dialog.
				inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				dialogview = inflater.inflate(
						R.layout.dialog_status_item, null);
				dialog = new InputDialog(MyAdressAct.this,
						dialogview, R.style.enregister_dialog,
						0);
				status = 0;
				dialog.show();
				dialog_cancel = (Button) dialogview
						.findViewById(R.id.dialog_cancel);
				dialog_certain = (Button) dialogview
						.findViewById(R.id.dialog_certain);
				dialog_title = (TextView) dialogview
						.findViewById(R.id.dialog_title);
				dialog_certain.setVisibility(View.VISIBLE);
				change = (TextView) dialogview.findViewById(R.id.tv_change_status_dialog);
				delect = (TextView) dialogview.findViewById(R.id.tv_delect_status_dialog);
				ll_change_chioc_dialog = (LinearLayout) dialogview.findViewById(R.id.ll_change_chioc_dialog);
				
				
				
				// The choose row stays visible only when the starting intent carried isChioce set
				// to true.
				if(!getIntent().getBooleanExtra("isChioce", false)){
					ll_change_chioc_dialog.setVisibility(View.GONE);
					
				}
				ll_change_chioc_dialog.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View arg0) {
						// Hands the tapped address back under "delivery" with result code 111 and
						// closes the activity.
						Intent myintent=new Intent();
						myintent.putExtra("delivery", list.get(position));
						setResult(111,myintent);
						Log.i("------>>>>tankuang--", list.get(position).toString());
						finish();
					}
				});

				change.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Picking an action only records it in status and highlights it; nothing
						// happens until the confirm button.
						status=1;
						change.setTextColor(getResources().getColor(R.color.subject_color));
						delect.setTextColor(getResources().getColor(R.color.gray_color));
						
					}
				});
				delect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						status=2;
						delect.setTextColor(getResources().getColor(R.color.subject_color));
						change.setTextColor(getResources().getColor(R.color.gray_color));
					}
				});
				dialog_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog_title.setText("您的操作是：");
				dialog_certain.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Status 1 opens AddAddressAct in edit mode (type 1), passing the address
						// as "content" and its id. Status 2 deletes by id. Status 0 only closes
						// the dialog.
						dialog_certain.setVisibility(View.GONE);
						if(status==1){
						Intent it = new Intent(MyAdressAct.this,
								AddAddressAct.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("content",
								list.get(position));
						it.putExtras(bundle);
						
						it.putExtra("type", 1);
						it.putExtra("id", list.get(position).getId());
						startActivity(it);
						System.out.println("-----tiaozhuan--"+bundle);
						dialog.dismiss();
						}else if(status==2){
							long deletId= list.get(position).getId();
							delectAddress( deletId);
							dialog.dismiss();
							
						}
						
						dialog.dismiss();
							
							
						
					}
				});
			}

			

		});

	
	
	}

	/* 我的页面 所有布局 */
	private void init() {
		ptr = (PullToRefreshView) this.findViewById(R.id.ptr_my_adress);
		// Both pull directions are handled by this activity's onHeaderRefresh and onFooterRefresh.
		ptr.setOnFooterRefreshListener(this);
		ptr.setOnHeaderRefreshListener(this);
		mlv = (ListView) findViewById(R.id.lv_myadress);// 获取列表控件

		adapter = new MyAdressAdapter(this, list);
		mlv.setAdapter(adapter);
		miv = (ImageView) findViewById(R.id.miv_myaddres);
		tv_dj = (TextView) findViewById(R.id.tv_myaddres);

	}
	

	/**
	 * Posts userId and id. On success the row is removed from the local list instead of
	 * refetching, and an emptied list switches to the no-message image. Either way the server's
	 * message is toasted.
	 */
	private void delectAddress(final long id ) {
		String url = URL.IP + "/userDeliveryMobileController/deleteDeliveryAddress.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("id", id);
		System.out.println("删除-----"+params);
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String responseText = new String(arg2);
				ReturnsMobile rm = new Gson().fromJson(responseText,
						ReturnsMobile.class);
				if(rm.isSuccess()){
					// Removes only the first entry with a matching id.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getId() == id) {
							list.remove(i);
							break;
						}
					}
					if(list.size()<1){
						myaddress_nomessage.setVisibility(View.VISIBLE);
						miv.setBackgroundResource(R.drawable.nomessage);
						miv.setVisibility(View.VISIBLE);
						tv_dj.setVisibility(View.GONE);
						ptr.setVisibility(View.GONE);
						mlv.setVisibility(View.GONE);
					}
					ToastToThing.toastToSome(MyAdressAct.this, rm.getMessage());
					adapter.notifyDataSetChanged();
					
				}else{
					ToastToThing.toastToSome(MyAdressAct.this, rm.getMessage());
				}

		}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastToThing.toastToNetworkError(MyAdressAct.this);
			}
		});
}
	
	/** 访问我的收货地址列表 */
	private void DeliveryAddress(String URL, final int page,final int type) {
		loadUrl = URL;
		RequestParams params;

		params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("page", page);
		Request.postParams(URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String responseText = new String(responseBody);
						System.out.println(responseText);
						Gson gson = new Gson();
						ReturnsMobile rm = new Gson().fromJson(responseText,
								ReturnsMobile.class);
						if(rm.isSuccess()){
							// The payload arrives as an untyped object inside ReturnsMobile, so it
							// is written back to JSON and parsed again with a TypeToken to get
							// DeliveryMobile elements.
							List<DeliveryMobile> zlist = gson.fromJson(
									gson.toJson(rm.getObject()),
									new TypeToken<List<DeliveryMobile>>() {
									}.getType());
							
							switch (type) {
							case 0:// 第一次加载
								// An empty first page shows the no-message image instead of the
								// list.
								if (zlist.size() > 0) {
									myaddress_nomessage.setVisibility(View.GONE);
									miv.setVisibility(View.GONE);
									tv_dj.setVisibility(View.GONE);
									mlv.setVisibility(View.VISIBLE);
									ptr.setVisibility(View.VISIBLE);
									list.clear();
									list.addAll(zlist);
									adapter.notifyDataSetChanged();
									loadPage = 2;
								} else {
									myaddress_nomessage.setVisibility(View.VISIBLE);
									miv.setBackgroundResource(R.drawable.nomessage);
									miv.setVisibility(View.VISIBLE);
									tv_dj.setVisibility(View.GONE);
									mlv.setVisibility(View.GONE);
									ptr.setVisibility(View.GONE);
								}
								break;
							case 1:// 刷新
									// A refresh replaces the rows even with an empty page and
									// leaves the list views visible.
									list.clear();
									list.addAll(zlist);
									if(this!=null){
										adapter.notifyDataSetChanged();
										loadPage = 2;
										ptr.onHeaderRefreshComplete();
									}
								break;
							case 2:// 加载
								// An empty page only toasts and keeps loadPage unchanged, so the
								// next footer pull asks for the same page again.
								if (zlist.size() > 0) {
									loadPage++;
									list.addAll(zlist);
									adapter.notifyDataSetChanged();
								} else {
									ToastToThing.toastToSome(MyAdressAct.this,
											"再怎么加载也没有了");
								}
								// Completing the footer in every case stops its spinner whether or
								// not rows arrived.
								ptr.onFooterRefreshComplete();
								break;
							}
						}else{
							
					
							// When the server reports failure, a first load or refresh clears the
							// rows, while a load-more keeps what is already shown.
							switch (type) {
						
							case 0:// 第一次加载
								list.clear();
								if(adapter!=null){
							
									adapter.notifyDataSetChanged();
								}
								
								break;
							case 1:// 刷新
								list.clear();
								adapter.notifyDataSetChanged();
								ptr.onHeaderRefreshComplete();
								break;
							case 2:// 加载
								
							
								
								ptr.onFooterRefreshComplete();
								break;
							}
							
							
						}
						
						
						
						

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On a network failure only the first load clears the list. A refresh
						// keeps the old rows and just stops its spinner.
						switch (type) {
						
						case 0:// 第一次加载
							list.clear();
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
							
							break;
						case 1:// 刷新
							
							
							ptr.onHeaderRefreshComplete();
							break;
						case 2:// 加载
							
						
							
							ptr.onFooterRefreshComplete();
							break;
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts page and session-time tracking, paired with the end calls in onPause.
		MobclickAgent.onPageStart("wodeshouhuodizhi"); // 统计页面(仅有一个Activity的应用中不需要调用)
		MobclickAgent.onResume(this); // 统计时长
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("wodeshouhuodizhi");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			
			// Back checks only the first row. If its isDefault is 1, it is returned under
			// "deliverys" with result 222. Otherwise the activity finishes without setting a
			// result here.
			if(list.size()>0){
				if(list.get(0).getIsDefault()==1){
					Intent myintent=new Intent();
					myintent.putExtra("deliverys", list.get(0));
					setResult(222,myintent);
					Log.i("------>>>>0000000--", list.get(0).toString());
					finish();
				}else{
					Log.i("------>>>>0000000else--", list.get(0).toString());
					finish();
				}
				
			}else{
				if(list==null){
				Intent myintent=new Intent();
				myintent.putExtra("delivery", "");
				setResult(333,myintent);
			
				finish();
				}else{
				
					finish();
				}
			}
			

			break;
		case R.id.title_right:
			// type 2 opens AddAddressAct for a new address. The list reloads in onStart on return.
			Intent it = new Intent(MyAdressAct.this, AddAddressAct.class);
			it.putExtra("type", 2);
			startActivity(it);
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header pull always reloads page 1 in refresh mode.
		DeliveryAddress(loadUrl, 1,1);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer pull asks for loadPage in load-more mode.
		DeliveryAddress(loadUrl, loadPage,2);
	}

}
