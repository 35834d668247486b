/*
 * Shows one shared post's details screen. A header holds the poster's avatar, level, stars, time,
 * address, text and pictures, and sits above a list of comments or hearts. onCreate reads the post
 * id and a status flag from the Intent and builds both adapters over lists the activity owns;
 * intoView then wires the views and fires the detail and comment requests. The comment response
 * chains into the heart-count request, and refreshNum pushes both totals into whichever adapter
 * isComment selects. When status is 222, the list jumps to position 3 after comments or hearts
 * load, and again once every picture has finished or failed.
 */
package com.teltenex.module.sun.activity;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.UserDetailsActivity;
import com.teltenex.module.sun.adp.SunCommentAdp;
import com.teltenex.module.sun.adp.SunTemptingAdp;
import com.teltenex.module.sun.mobile.SunDetailsComment;
import com.teltenex.module.sun.mobile.SunDetailsMoblis;
import com.teltenex.module.sun.mobile.SunDetailsTempting;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.LoginUtil;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.PixelUtil;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.RoundImageView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SunDetailsActivity extends FragmentActivity {

	/**
	 * Intent extra key callers use to pass the post id as a long; onCreate reads it with a default
	 * of 0.
	 */
	public static final String NAME_SHAREINFOID_LONG="shareInfoId";	//给其他页面使用的long型传值时的key
	TitleFragment titleFragment;	//标题

	/**
	 * Post id sent as the shareInfoId parameter with every request made by this screen.
	 */
	Long shareInfoId;	//接收此晒晒兑id

	private SunDetailsMoblis sunDetailsMoblis;	//获取晒晒兑详情的mobile类
	ImageView sun_details_iv_image;		//头像
	RoundImageView sun_details_iv_vip;	//VIP
	TextView sun_details_tv_title;		//昵称
	LinearLayout sun_details_ll_star;		//用户星级
	TextView sun_details_tv_time;		//发布时间
	TextView sun_details_address_tv;	//所在地
	TextView sun_details_msg_tv;		//信息
	LinearLayout sun_details_images_ll;//图片layout
	ExpandableStickyListHeadersListView sun_details_eslhlv;	//评论列表
	Dialog dialog;

	private List<SunDetailsComment.SunCommentList> sunCommentListList; // 评论list
	SunCommentAdp sunCommentAdp;      // 评论adapter

	private List<SunDetailsTempting.SunTemptingList> sunTemptingLists;	//动心列表
	SunTemptingAdp sunTemptingAdp;		//动心adapter

	/**
	 * Static, so it is shared by every instance of the activity; onCreate overwrites it from the
	 * "intents" extra, and sendComment sets it to 222 so the reloaded list scrolls.
	 */
	public static Integer status = 111;	//状态标志，当为222时，列表滚动到评论处
	/**
	 * Chooses which adapter refreshNum updates, which data list item clicks index into, and
	 * whether a new comment reloads the list or only bumps the count; this class never assigns it
	 * after initialisation.
	 */
	public boolean isComment = true ;	//判断是评论还是动心，true为评论
	LinearLayout sun_details_head_ll;	//上边head部分layout，包含标题和信息
	EditText user_detalis_addcomment_et;//编辑评论
	TextView user_detalis_addcomment_tv;	//发送键

	private SunDetailsComment sunDetailsComment;	//评论返回值
	private SunDetailsTempting sunDetailsTempting;	//动心返回值

	/**
	 * Totals from the server responses, kept so refreshNum can hand both counts to either adapter.
	 */
	int commentNum ;	//评论的数量
	int temptingNum ;	//动心数量

	/**
	 * Every picture is laid out at this width, with its height scaled to keep the bitmap's aspect
	 * ratio.
	 */
	private int imageWidth;	//图片显示宽度
	/**
	 * Pictures still loading; each load callback decrements it, and reaching 0 triggers the scroll
	 * to the comments.
	 */
	int imageTotle;		//图片总和
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sundetails);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);	//view加载后输入法键盘不激活

		// A missing extra gives id 0, which is still sent to the server as is.
		shareInfoId = getIntent().getLongExtra(NAME_SHAREINFOID_LONG, 0);	//接收此晒晒兑id
		// Without the "intents" extra the status is 222, so by default the screen scrolls to the
		// comments.
		status = getIntent().getIntExtra("intents",222);	//接收状态标志

		sunCommentListList = new ArrayList<SunDetailsComment.SunCommentList>();
		sunTemptingLists =  new ArrayList<SunDetailsTempting.SunTemptingList>();		//初始化

		// The adapters wrap the same list objects that the response handlers later clear and
		// refill, so these lists must not be reassigned.
		sunCommentAdp = new SunCommentAdp(sunCommentListList,SunDetailsActivity.this);
		sunTemptingAdp = new SunTemptingAdp(sunTemptingLists,SunDetailsActivity.this);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Example: on a 1080-pixel-wide screen where 10 dp is 30 px, the width is 1080 - 2*30 =
		// 1020.
		imageWidth = dm.widthPixels - PixelUtil.dpToPx(this, 10)*2;	//屏幕宽度减去两边边距，得到图片的宽度

		intoView() ;
		// Only getSunDetailsData's handlers cancel this dialog; comment and heart requests neither
		// close it nor depend on it.
		dialog = MyDialog.creatDialog(this, "正在加载...");
		dialog.show();
	}
	
	private void intoView(){
		titleFragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_fragment);
		titleFragment.setTitleText("内容详情");
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The header is inflated separately and added as a list header, so it scrolls with the
		// list and takes position 0.
		View headView = LayoutInflater.from(SunDetailsActivity.this).inflate(
				R.layout.list_sundetails_headview, null);	//添加头部页面
		sun_details_iv_image = (ImageView) headView.findViewById(R.id.sun_details_iv_image);
		sun_details_iv_vip = (RoundImageView) headView.findViewById(R.id.sun_details_iv_vip);
		sun_details_tv_title = (TextView) headView.findViewById(R.id.sun_details_tv_title);
		sun_details_ll_star = (LinearLayout) headView.findViewById(R.id.sun_details_ll_star);
		sun_details_tv_time = (TextView) headView.findViewById(R.id.sun_details_tv_time);
		sun_details_address_tv = (TextView) headView.findViewById(R.id.sun_details_address_tv);
		sun_details_msg_tv = (TextView) headView.findViewById(R.id.sun_details_msg_tv);
		sun_details_images_ll = (LinearLayout) headView.findViewById(R.id.sun_details_images_ll);
		sun_details_eslhlv = (ExpandableStickyListHeadersListView) findViewById(R.id.sun_details_eslhlv);
		// Because the header occupies position 0, list positions are one higher than indexes into
		// the data lists.
		sun_details_eslhlv.addHeaderView(headView);

		user_detalis_addcomment_et = (EditText)findViewById(R.id.user_detalis_addcomment_et);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(user_detalis_addcomment_et.getWindowToken(), 0);//隐藏输入法键盘
		sun_details_head_ll = (LinearLayout) headView.findViewById(R.id.sun_details_head_ll);

		
		user_detalis_addcomment_tv = (TextView)findViewById(R.id.user_detalis_addcomment_tv);
		user_detalis_addcomment_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Users who are not logged in are sent to the login screen instead of posting.
				if(ICDMSApp.login){
					sendComment();		//发送键&评论
				}else{
					LoginUtil.goToLogin(SunDetailsActivity.this);
				}
			}
		});
		//执行网络请求
		getSunDetailsData(); 	//获取晒晒兑详情
		// Detail and comment requests run in parallel, and their responses may arrive in either
		// order.
		getComment() ;			//获取评论
		/**
		 * item点击,跳转到进入个人详细页面
		 */
		sun_details_eslhlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				Intent intent = new Intent(SunDetailsActivity.this, UserDetailsActivity.class);
				// Position 0 is the header and opens nothing; other positions subtract 1 to reach
				// the data list, so tapping position 3 reads item 2.
				if(position!=0){
					//传状态回个人页面,1代表从晒晒兑进入个人页
					if (isComment) {
						// Only the comment branch adds statusType 1; the heart branch sends just
						// the user id.
						intent.putExtra("statusType", 1);
						// The id goes through a double and is truncated to int, so a value such as
						// 15.0 is passed on as the text 15.
						double  ids = Double.valueOf( sunCommentListList.get(position-1).getUserId());
						intent.putExtra("sunuserid",""+(int)ids);
					} else {	//从晒晒兑进入个人页,动心时
						double  ids = Double.valueOf( sunTemptingLists.get(position-1).getUserId());
						intent.putExtra("sunuserid", ""+(int)ids);
					}
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * 发送评论
	 */
	private void sendComment(){
		// An empty comment shows a prompt and sends nothing.
		String comment = StringUtil.getStringByEdittext(user_detalis_addcomment_et);	//获取内容
		if (!TextUtils.isEmpty(comment)) {
			RequestParams params = new RequestParams();
			params.put("content", comment); //评论内容
			params.put("shareInfoId", shareInfoId);	//晒晒兑id
			params.put("userId", ICDMSApp.userId);	 //用户id

			Request.postParams(URL.IP + "/shareInfoCommentMobileController/saveComment.do", params, new TextHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  String responseString, Throwable throwable) {
					ToastToThing.toastToNetworkError(getApplicationContext());
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {

					Gson gson = new Gson() ;
					ReturnsMobile returnsMobile = gson.fromJson(responseString, ReturnsMobile.class) ;

					// ReturnsMobile carries a success flag, a message shown on failure, and the
					// payload object.
					if(returnsMobile.isSuccess()){
						if(isComment){
							Toast.makeText(SunDetailsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
							// Setting 222 makes the getComment reload scroll the list to the
							// comments.
							status = 222;
							getComment() ;	//重新加载评论
						}else {	//当前显示动心列表时只刷新评论数量
							// While hearts are shown, the local comment total is bumped by one
							// instead of refetching; sunDetailsComment comes from getComment's
							// last successful response.
							sunDetailsComment.setTotal(sunDetailsComment.getTotal()+1);
							commentNum = sunDetailsComment.getTotal();	//获取评论数量
							refreshNum();
						}
						// The input is cleared only after the server reports success, so a
						// rejected post keeps its text.
						user_detalis_addcomment_et.setText("");
					}else {
						ToastToThing.toastToSome(getApplicationContext(), returnsMobile.getMessage());
					}
				}
			});
		} else {
			ToastToThing.toastToSome(this, "请输入评论内容");
		}
	}
	/**
	 * 获取晒晒兑内容
	 */
	private void getSunDetailsData() {

		RequestParams params = new RequestParams();
		params.put("shareInfoId", shareInfoId);

		Request.postParams(URL.IP + "/shareInfoMobileController/loadShareDetails.do", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				dialog.cancel();
				ToastToThing.toastToNetworkError(getApplicationContext());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				Gson gson = new Gson();
				ReturnsMobile returnsMobile = gson.fromJson(responseString, ReturnsMobile.class);
				if (returnsMobile.isSuccess()) {

					// The payload is serialized back to JSON and parsed again into the typed
					// model, since ReturnsMobile holds it as a generic object.
					sunDetailsMoblis = gson.fromJson(gson.toJson(returnsMobile.getObject()), SunDetailsMoblis.class);
					if (sunDetailsMoblis != null) {
						setUI() ; 	//数据加载UI
					}
					// The loading dialog is closed on each outcome of this request, including
					// failure.
					dialog.cancel();
				} else {
					dialog.cancel();
					ToastToThing.toastToSome(getApplicationContext(), returnsMobile.getMessage());
				}
			}
		});
	}
	//获取数据之后的UI处理
	private void setUI() {
		ImageLoader.getInstance().displayImage(sunDetailsMoblis.getPortrait(), sun_details_iv_image, ICDMSApp.roundImageOptions);//头像
		VIPAndStar.changeVIP(sunDetailsMoblis.getIntegralLevel(), sun_details_iv_vip);	//VIP
		VIPAndStar.addStar(sunDetailsMoblis.getStar(), SunDetailsActivity.this, sun_details_ll_star);			//Star
		sun_details_tv_title.setText(sunDetailsMoblis.getNickname());	//昵称
		sun_details_tv_time.setText(sunDetailsMoblis.getReleaseTime());//时间
		sun_details_address_tv.setText(sunDetailsMoblis.getAddress());//地址
		sun_details_msg_tv.setText(sunDetailsMoblis.getTitle());//内容
		// The counter starts at the picture count, and each picture's load callback lowers it.
		imageTotle = sunDetailsMoblis.getPicList().size();	//获取图片数量

		for (int i = 0; i < sunDetailsMoblis.getPicList().size(); i++) {
			String imgUrl = sunDetailsMoblis.getPicList().get(i);	//获取图片

			// One ImageView per picture URL, appended in list order to the header's picture
			// layout.
			final ImageView imageviews = new ImageView(this);
			imageviews.setPadding(0, 10, 0, 10);
			ImageLoader.getInstance().displayImage(imgUrl, imageviews, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
					// Failed pictures also count down, so one broken picture does not block the
					// scroll.
					imageTotle--;
					if (status.equals(Integer.parseInt("222")) && imageTotle == 0) {
						// Position 3 counts the header as position 0.
						sun_details_eslhlv.setSelection(3);
					}
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {

					// Example: an 800x600 bitmap at width 1020 gives 1020*600/800 = 765, with
					// integer division truncating any fraction.
					int imageHeight = imageWidth * bitmap.getHeight() / bitmap.getWidth();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
					view.setLayoutParams(params);

					imageTotle--;
					//全部图片加载完后再滚动到评论处
					if (status.equals(Integer.parseInt("222"))) {
						// Scroll only after the last picture, since pictures resizing after the
						// jump would shift the list.
						if(imageTotle == 0){
							sun_details_eslhlv.setSelection(3);
						}
					}
				}
				@Override
				public void onLoadingCancelled(String s, View view) {

				}
			});
			sun_details_images_ll.addView(imageviews);
		}
	}

	/**
	 * 获取评论
	 */
	public void getComment() {
		// Fetches the comments, refills the shared list in place, shows the comment adapter, then
		// chains getTemptingNum so both counts reach the adapter.
		RequestParams params = new RequestParams();

		params.put("shareInfoId", shareInfoId);
		Request.postParams(URL.IP + "/shareInfoCommentMobileController/getShareComment.do", params,new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(getApplicationContext());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {

				Gson gson = new Gson();
				ReturnsMobile returnsMobile = gson.fromJson(responseString,
						ReturnsMobile.class);
				if (returnsMobile.isSuccess()) {

					sunDetailsComment = gson.fromJson(gson.toJson(returnsMobile.getObject()), SunDetailsComment.class);
					if (sunDetailsComment != null) {
						// Clearing before addAll makes a reload after posting replace entries
						// rather than duplicate them.
						sunCommentListList.clear();
						sunCommentListList.addAll(sunDetailsComment.getShareCommentList());		//获取评论内容
						commentNum = sunDetailsComment.getTotal();
						// Setting the adapter again also switches the list back to showing
						// comments.
						sun_details_eslhlv.setAdapter(sunCommentAdp);
						Log.i("->->- getComment status",Integer.toString(status));
						// Integer.parseInt("222") yields 222, boxed by equals for comparison with
						// status.
						if (status.equals(Integer.parseInt("222"))) {
							sun_details_eslhlv.setSelection(3);
						}
						// The heart count is requested only after comments succeed, so refreshNum
						// runs with both totals set.
						getTemptingNum() ;								//获取动心数量
					}
				} else {
					ToastToThing.toastToSome(getApplicationContext(),returnsMobile.getMessage());
				}
			}
		});
	}

	/**
	 * 获取动心数量
	 */
	private void getTemptingNum() {
		// Same endpoint as getTempting, but only the total is used; the heart list stays
		// untouched.
		RequestParams params = new RequestParams();

		params.put("shareInfoId", shareInfoId);
		Request.postParams(URL.IP + "/shareInfoTemptingHeartMobileController/loadTemptingHeart.do", params,new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(getApplicationContext());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {

				Gson gson = new Gson();
				ReturnsMobile returnsMobile = gson.fromJson(responseString,ReturnsMobile.class);

				if (returnsMobile.isSuccess()) {

					sunDetailsTempting = gson.fromJson(gson.toJson(returnsMobile.getObject()), SunDetailsTempting.class);
					if(sunDetailsTempting != null){
						temptingNum = sunDetailsTempting.getTotal();
						refreshNum() ;			//加载之后刷新数量
					}
				}else {
					ToastToThing.toastToSome(getApplicationContext(),returnsMobile.getMessage());
				}
			}
		}) ;
	}
	
	/**
	 * 获取动心列表
	 */
	public void getTempting() {
		// Loads the full heart list into the list owned by sunTemptingAdp and switches the list
		// view to that adapter.
		RequestParams params = new RequestParams();
		params.put("shareInfoId", shareInfoId);

		Request.postParams(URL.IP + "/shareInfoTemptingHeartMobileController/loadTemptingHeart.do", params,new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(getApplicationContext());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {

				Gson gson = new Gson();
				ReturnsMobile returnsMobile = gson.fromJson(responseString,
						ReturnsMobile.class);

				if (returnsMobile.isSuccess()) {
					sunDetailsTempting = gson.fromJson(gson.toJson(returnsMobile.getObject()),SunDetailsTempting.class);
					if(sunDetailsTempting != null){
						// Clear then addAll keeps the list object that sunTemptingAdp holds while
						// replacing its contents.
						sunTemptingLists.clear();
						sunTemptingLists.addAll(sunDetailsTempting.getShareInfoMobileList());
						temptingNum = sunDetailsTempting.getTotal();
						sun_details_eslhlv.setAdapter(sunTemptingAdp);
						Log.i("->->- getTempting",Integer.toString(status));
						if (status.equals(Integer.parseInt("222"))) {
							sun_details_eslhlv.setSelection(3);
						}
						refreshNum() ;	//刷新数量
					}
				} else {
					ToastToThing.toastToSome(getApplicationContext(),returnsMobile.getMessage());
				}
			}
		}) ;
	}
	
	/**
	 * Pushes both totals into the adapter picked by isComment and asks it to redraw; the other
	 * adapter keeps its old counts until it is next picked.
	 */
	private void refreshNum(){
		if(isComment){
			sunCommentAdp.setCommentNum(commentNum);
			sunCommentAdp.setTemptingNum(temptingNum);
			sunCommentAdp.notifyDataSetChanged();
		}else {
			sunTemptingAdp.setCommentNum(commentNum);
			sunTemptingAdp.setTemptingNum(temptingNum);
			sunTemptingAdp.notifyDataSetChanged();
		}
	}
}
