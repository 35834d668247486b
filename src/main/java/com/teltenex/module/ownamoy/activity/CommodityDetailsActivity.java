/*
 * Shows the details of one goods listing and lets the viewer act on it. onCreate builds the title
 * bar and a list whose header holds the seller and goods fields, then shows a loading dialog. Each
 * onStart posts the Intent's id to the server, and a successful reply is kept in detailsMoblie.
 * setUI then fills the views and only afterwards attaches the bottom-bar click listeners. Clicks
 * branch on login state and on whether the viewer owns the listing: owners get edit and delete,
 * others get chat and purchase. Collecting, sharing and deleting each post to the server and
 * change local state only when the reply reports success.
 */
package com.teltenex.module.ownamoy.activity;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.ownamoy.adp.CommodityDetailsAdp;
import com.teltenex.module.ownamoy.moblie.CommodityDetailsMoblie;
import com.teltenex.module.yousell.activity.ReleaseSellActivity;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.views.InputDialog;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.RoundImageView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 类说明：commodity详情页
 */
public class CommodityDetailsActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Title bar fragment, looked up by id from the activity layout in intoTitle and given a back
	 * button that finishes the activity.
	 */
	private TitleFragment titleFragment;

	/**
	 * The views from here through the browse count live in the inflated list header, so intoView
	 * finds them on that header view, not on the activity layout.
	 */
	private ImageView commoditydetalis_iv_image;
	private ImageView commoditydetails_iv_shouchang;
	private LinearLayout commoditydetalis_ll_star;
	private TextView commoditydetalis_tv_time;
	private TextView commoditydetalis_tv_title;
	private RoundImageView commoditydetalis_iv_vip;
	private TextView commoditydetalis_tv_price;
	private TextView commoditydetalis_tv_msg;
	private TextView commoditydetalis_tv_address;
	private TextView commoditydetalis_tv_browse;
	/**
	 * The bottom-bar views from here on belong to the activity layout itself and are found with
	 * the activity's findViewById.
	 */
	private LinearLayout commoditydetails_ll_shouchang;
	private LinearLayout commoditydetails_ll_share;
	private TextView commoditydetails_tv_share_num;
	private TextView commoditydetails_tv_shouchang_num;

	private TextView commoditydetails_tv_discussion;
	private TextView commoditydetails_tv_shopping;
	private ImageView commoditydetails_iv_discussion;
	private ImageView commoditydetails_iv_shopping;
	private LinearLayout commoditydetails_ll_discussion;
	private LinearLayout commoditydetails_ll_shopping;

	/**
	 * Picture URLs shown by adp. setUI refills this same list object, and it is also passed to
	 * ReleaseSellActivity as the piclist extra, so it has to stay the adapter's backing list.
	 */
	private ArrayList<String> pics;

	/**
	 * Adapter that renders one row per entry in pics, below the header view.
	 */
	private CommodityDetailsAdp adp;

	/**
	 * Stays null until the first details reply succeeds. Every click handler and share builder
	 * reads it, which is why the bottom-bar listeners are only attached in setUI.
	 */
	private CommodityDetailsMoblie detailsMoblie;

	private ListView commoditydetils_lvfsv;

	/**
	 * Decides whether a click on the collect button calls cancel or save. setUI sets it to true
	 * when the server flag matches, save success sets it to true, and cancel success sets it to
	 * false.
	 */
	private boolean isCollect = false;  //默认未收藏
	/**
	 * Loading dialog created in onCreate. It is cancelled on every outcome of the details request,
	 * success or failure.
	 */
	Dialog dialogs;
	/*
	 * 分享
	 */
	private LinearLayout ll_share;
	// 分享微信好友
	LinearLayout ll_weixin;
	/**
	 * Option rows of the share dialog. They are looked up again each time toShare inflates a new
	 * dialog view.
	 */
	LinearLayout ll_qq;
	LinearLayout ll_friend;
	LinearLayout ll_qzone;

	/**
	 * Inflater, view and dialog for the share picker. shareInfo dismisses the dialog held here
	 * once the server confirms a share.
	 */
	private LayoutInflater inflater;

	private  View dialogview;

	private InputDialog dialog;
	/**
	 * Inflater, view and dialog for the delete confirmation. They are rebuilt on every call to
	 * dialog().
	 */
	private LayoutInflater inflater1;
	private  View dialogview1;
	private InputDialog dialog1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commoditydetails);
		if (getIntent().getIntExtra("top", 0)==1){
		}
		// Runs in this order: the title bar, then the views and adapter, then ShareSDK setup
		// before any share click can happen, then the loading dialog. The data request itself
		// starts from onStart, which runs after onCreate, so the dialog is already showing when
		// the reply arrives.
		intoTitle();
		intoView();
		ShareSDK.initSDK(this);
		dialogs = MyDialog.creatDialog(this, "正在加载...");
		dialogs.show();
	}

	/**
	 * Inflates the header with no parent, reads its child views and the bottom-bar views, then
	 * attaches the header and an adapter over the still-empty pics list.
	 */
	private void intoView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.commoditydetails_headview, null);
		commoditydetalis_iv_image = (ImageView) view
				.findViewById(R.id.commoditydetalis_iv_image);
		commoditydetalis_ll_star = (LinearLayout) view
				.findViewById(R.id.commoditydetalis_ll_star);
		commoditydetalis_tv_time = (TextView) view
				.findViewById(R.id.commoditydetalis_tv_time);
		commoditydetalis_tv_title = (TextView) view
				.findViewById(R.id.commoditydetalis_tv_title);
		commoditydetalis_iv_vip = (RoundImageView) view
				.findViewById(R.id.commoditydetalis_iv_vip);
		commoditydetalis_tv_price = (TextView) view
				.findViewById(R.id.commoditydetalis_tv_price);
		commoditydetalis_tv_msg = (TextView) view
				.findViewById(R.id.commoditydetalis_tv_msg);
		commoditydetalis_tv_address = (TextView) view
				.findViewById(R.id.commoditydetalis_tv_address);
		commoditydetalis_tv_browse = (TextView) view
				.findViewById(R.id.commoditydetalis_tv_browse);
		commoditydetils_lvfsv = (ListView) findViewById(R.id.commoditydetils_lvfsv);
		commoditydetails_iv_shouchang = (ImageView) findViewById(R.id.commoditydetails_iv_shouchang);
		commoditydetails_ll_shouchang = (LinearLayout) findViewById(R.id.commoditydetails_ll_shouchang);
		commoditydetails_ll_share = (LinearLayout) findViewById(R.id.commoditydetails_ll_share);
		commoditydetails_ll_discussion = (LinearLayout) findViewById(R.id.commoditydetails_ll_discussion);
		commoditydetails_ll_shopping = (LinearLayout) findViewById(R.id.commoditydetails_ll_shopping);
		commoditydetails_tv_share_num = (TextView) findViewById(R.id.commoditydetails_tv_share_num);
		commoditydetails_tv_shouchang_num = (TextView) findViewById(R.id.commoditydetails_tv_shouchang_num);
		commoditydetails_tv_discussion = (TextView) findViewById(R.id.commoditydetails_tv_discussion);
		commoditydetails_tv_shopping = (TextView) findViewById(R.id.commoditydetails_tv_shopping);
		commoditydetails_iv_discussion = (ImageView) findViewById(R.id.commoditydetails_iv_discussion);
		commoditydetails_iv_shopping = (ImageView) findViewById(R.id.commoditydetails_iv_shopping);
		
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		commoditydetils_lvfsv.addHeaderView(view);
		// Starts empty, so until data arrives the list shows only the header.
		pics = new ArrayList<String>();
		adp = new CommodityDetailsAdp(pics, this);
		commoditydetils_lvfsv.setAdapter(adp);
		
		/*
		 * 获取底部的分享按钮
		 */
		ll_share = (LinearLayout) findViewById(R.id.ll_share_commoditydetails);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from the edit screen reloads the listing and shows the
		// edited values.
		getDetalisData();
	}

	/**
	 * Posts goodsId, taken from the long extra id (0 when the extra is absent), together with the
	 * current userId. The reply is parsed as a ReturnsMobile envelope. On success, its object is
	 * turned back into JSON text and parsed again into CommodityDetailsMoblie.
	 */
	private void getDetalisData() {
		RequestParams rp = new RequestParams();
		rp.put("goodsId", getIntent().getLongExtra("id", 0));
		rp.put("userId", ICDMSApp.userId);
		Request.postParams(URL.IP + "/goodsInfoMobileController/getGoodsDetails.do", rp,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println(responseString);
						Gson g = new Gson();
						ReturnsMobile returnsMobile = g.fromJson(
								responseString, ReturnsMobile.class);
						if (returnsMobile.isSuccess()) {
							detailsMoblie = g.fromJson(g.toJson(returnsMobile
									.getObject()), CommodityDetailsMoblie.class);
							// setUI runs before the dialog is cancelled, so the loading dialog
							// covers the views until they are filled.
							setUI();
							dialogs.cancel();
						} else {
							// If the first load fails, detailsMoblie stays null and no bottom-bar
							// listener is attached, so those buttons do nothing.
							dialogs.cancel();
							ToastToThing.toastToSome(CommodityDetailsActivity.this, returnsMobile.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Transport failures show the generic network-error toast instead of a
						// server message.
						dialogs.cancel();
						ToastToThing.toastToNetworkError(CommodityDetailsActivity.this);
					}
				});
	}

	/**
	 * Can run once for each onStart reload. Setting the listeners again just replaces them, and
	 * pics is cleared before the refill so pictures are not duplicated.
	 */
	private void setUI() {
		commoditydetails_ll_shouchang.setOnClickListener(this);
		commoditydetails_ll_share.setOnClickListener(this);
		commoditydetails_ll_discussion.setOnClickListener(this);
		commoditydetails_ll_shopping.setOnClickListener(this);
		
		/*
		 * 添加监听，实现分享出去的功能
		 */
		ll_share.setOnClickListener(this);
		
		// The portrait is loaded asynchronously through the shared ImageLoader using the app's
		// round-image options.
		ImageLoader.getInstance().displayImage(detailsMoblie.getPortrait(),
				commoditydetalis_iv_image, ICDMSApp.roundImageOptions);
		VIPAndStar.changeVIP(detailsMoblie.getIntegralLevel(),
				commoditydetalis_iv_vip);
		VIPAndStar.addStar(detailsMoblie.getStar(), this,
				commoditydetalis_ll_star);
		commoditydetalis_tv_time.setText(detailsMoblie.getTimeDis());
		commoditydetalis_tv_title.setText(detailsMoblie.getNickname());
		// Prefixes the yuan sign, so a price of 25 shows as ￥25.
		commoditydetalis_tv_price.setText("￥" + detailsMoblie.getPrice());
		commoditydetalis_tv_msg.setText(detailsMoblie.getContent());
		commoditydetalis_tv_address.setText(detailsMoblie.getAddress());
		commoditydetalis_tv_browse.setText("浏览" + detailsMoblie.getPageView());

		// The counts are joined with an empty string to make Strings. setText(int) would treat a
		// bare int as a resource id.
		commoditydetails_tv_share_num
				.setText("" + detailsMoblie.getShareNum());
		commoditydetails_tv_shouchang_num.setText(""
				+ detailsMoblie.getCollectNum());
		
		//展示是否收藏了该商品
		if(detailsMoblie.getIsCollect().equals("019001")){
			isCollect = true;
			commoditydetails_iv_shouchang.setBackgroundResource(R.drawable.taoxinax);
			commoditydetails_tv_shouchang_num.setTextColor(getResources().getColor(R.color.subject_color));
		}

		// The viewer counts as the owner when the caller passed isMy as true, or when the
		// logged-in userId equals the owner id turned into a string. onClick repeats the same test
		// to choose edit/delete over chat/purchase.
		if (getIntent().getBooleanExtra("isMy", false)
				|| ICDMSApp.userId.equals(detailsMoblie.getUserId() + "")) {
			commoditydetails_tv_discussion.setText("编辑");
			commoditydetails_tv_shopping.setText("删除");

			commoditydetails_iv_discussion.setBackgroundResource(R.drawable.bianji);
			commoditydetails_iv_shopping.setBackgroundResource(R.drawable.shanchu);
		}

		// Clears and refills the adapter's own list, then notifies it. Replacing the list object
		// instead would leave adp showing the old one.
		pics.clear();
		pics.addAll(detailsMoblie.getGoodsPicList());
		adp.notifyDataSetChanged();
	}

	private void intoTitle() {
		titleFragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_title);
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleFragment.setTitleText("详情");
	}

	/**
	 * Dispatches on the clicked view's id. Every branch first requires ICDMSApp.login and
	 * otherwise shows a not-logged-in toast.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Collect toggle. Owners are refused with a toast, and everyone else saves or cancels
		// depending on isCollect.
		case R.id.commoditydetails_ll_shouchang:
			if (ICDMSApp.login) {
				if (getIntent().getBooleanExtra("isMy", false)
						|| ICDMSApp.userId.equals(detailsMoblie.getUserId()
								+ "")) {
					ToastToThing.toastToSome(CommodityDetailsActivity.this, "自己不可以关注自己发布的宝贝哦");
				} else {
					if(isCollect) {
						cancalGoodsCollect();
					} else {
						saveGoodsCollect();
					}
				}

			} else {

				Toast.makeText(CommodityDetailsActivity.this, "您还未登录，请登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// Opens the share picker for logged-in users.
		case R.id.ll_share_commoditydetails:
			if (ICDMSApp.login) {
				toShare();

			} else {
				
				Toast.makeText(CommodityDetailsActivity.this, "您还未登录，请登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// For owners, this opens ReleaseSellActivity in change mode with the current pictures and
		// goods id, setting ICDMSApp.settype first. For others, it opens ChatActivity for this
		// goods with from set to 1.
		case R.id.commoditydetails_ll_discussion:// 议价
			if (ICDMSApp.login) {
				if (getIntent().getBooleanExtra("isMy", false)
						|| ICDMSApp.userId.equals(detailsMoblie.getUserId()
						+ "")) {
					Intent intent = new Intent(this, ReleaseSellActivity.class);
					intent.putExtra("isChange", true);
					intent.putExtra("piclist", pics);
					intent.putExtra("goodsId", detailsMoblie.getGoodsId());
					ICDMSApp.settype = 3;
					startActivity(intent);

				} else {
					// 聊天详情
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("goodsId", detailsMoblie.getGoodsId());
					intent.putExtra("from", 1);
					startActivity(intent);
				}

			} else {
				
				Toast.makeText(CommodityDetailsActivity.this, "您还未登录，请登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// For owners, this asks for delete confirmation. For others, it opens the purchase screen
		// and passes the whole loaded details object as an extra.
		case R.id.commoditydetails_ll_shopping:
			if (ICDMSApp.login) {
				if (getIntent().getBooleanExtra("isMy", false)
						|| ICDMSApp.userId.equals(detailsMoblie.getUserId()
						+ "")) {
					dialog();
				} else {
					Intent intent = new Intent(this,
							CommodityShoppingActivity.class);
					intent.putExtra("details", detailsMoblie);
					startActivity(intent);
				}

			} else {
				
				Toast.makeText(CommodityDetailsActivity.this, "您还未登录，请登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}


	/**
	 * 删除弹窗
	 */
	private void dialog() {
			inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			dialogview1 = inflater1.inflate(R.layout.delect_item, null);
			dialog1 = new InputDialog(this, dialogview1, R.style.enregister_dialog,1);
			dialog1.setGravity(Gravity.CENTER);
			dialog1.show();
		    TextView content=(TextView)dialogview1.findViewById(R.id.tv_content_selltip);
		    Button btn_back=(Button)dialogview1.findViewById(R.id.selltip_goback);
		    Button btn_ok= (Button) dialogview1.findViewById(R.id.selltip_other);
		    content.setText("删除此商品，就不会与小伙伴们见面了哦，确认删除吗？");
		    btn_back.setText("取消");
		    btn_ok.setText("确认");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
				dialog1.dismiss();
			}
		});
	}

	/**
	 * 分享的时候调用
	 */
	private void toShare() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		dialogview = inflater.inflate(R.layout.dialog_share, null);
		dialog = new InputDialog(this, dialogview, R.style.enregister_dialog,0);

		dialog.show();

		ll_weixin = (LinearLayout) dialogview.findViewById(R.id.share_btn_weixinf);
		ll_qq = (LinearLayout) dialogview.findViewById(R.id.share_btn_qq);
		ll_friend = (LinearLayout) dialogview.findViewById(R.id.share_btn_friend);
		ll_qzone = (LinearLayout) dialogview.findViewById(R.id.share_btn_qzone);

		// Shares to Wechat friends as a webpage with the goods title, a fixed text, the first
		// picture and a link built from the Intent's id and the userId. Completion triggers
		// shareInfo, and errors or cancels only show a toast.
		ll_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(detailsMoblie.getTitle());
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(firstPic());
				sp.setUrl(URL.IP + "/goodsInfoMobileController/shareGoods.do?"+"goodsId="+getIntent().getLongExtra("id", 0)+"&userId="+ICDMSApp.userId+"&phoneType=5122");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				// 指定分享平台
				Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
				weixin.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action,
							Throwable throwable) {
						ToastToThing.toastToSome(CommodityDetailsActivity.this,
								"失败");
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						shareInfo();
					}

					@Override
					public void onCancel(Platform platform, int action) {
						ToastToThing.toastToSome(CommodityDetailsActivity.this,
								"取消");
					}
				});
				weixin.share(sp);

			}
		});

		// Same as the Wechat row, but targets WechatMoments. The local variable name weixin is
		// reused for that platform.
		ll_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(detailsMoblie.getTitle());
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(firstPic());
				sp.setUrl(URL.IP + "/goodsInfoMobileController/shareGoods.do?"+"goodsId="+getIntent().getLongExtra("id", 0)+"&userId="+ICDMSApp.userId+"&phoneType=5122");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				// 指定分享平台
				Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
				weixin.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action,
							Throwable throwable) {
						ToastToThing.toastToSome(CommodityDetailsActivity.this,
								"失败");
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> res) {
						shareInfo();
					}

					@Override
					public void onCancel(Platform platform, int action) {
						ToastToThing.toastToSome(CommodityDetailsActivity.this,
								"取消");
					}
				});
				weixin.share(sp);

			}
		});

		// The QQ share sets both titleUrl and url to the same link and sets no share type. Errors
		// are only printed, and cancel does nothing.
		ll_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url=URL.IP + "/goodsInfoMobileController/shareGoods.do?"+"goodsId="+getIntent().getLongExtra("id", 0)+"&userId="+ICDMSApp.userId+"&phoneType=5122";
				System.out.println(url);
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(detailsMoblie.getTitle());
				sp.setTitleUrl(url);
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(firstPic());
				sp.setUrl(url);

				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						arg2.printStackTrace();
					}

					@Override
					public void onComplete(Platform arg0, int arg1,
										   HashMap<String, Object> arg2) {
						shareInfo();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				});
				qq.share(sp);

			}
		});

		// The QZone share uses site and siteUrl in place of url. As with QQ, errors are only
		// printed and cancel is ignored.
		ll_qzone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url=URL.IP + "/goodsInfoMobileController/shareGoods.do?"+"goodsId="+getIntent().getLongExtra("id", 0)+"&userId="+ICDMSApp.userId+"&phoneType=5122";
				System.out.println(url);
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(detailsMoblie.getTitle());
				sp.setTitleUrl(url);
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(firstPic());
				sp.setSite("自己办");
				sp.setSiteUrl(url);

				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						arg2.printStackTrace();
					}

					@Override
					public void onComplete(Platform arg0, int arg1,
										   HashMap<String, Object> arg2) {
						shareInfo();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
					}
				});
				qzone.share(sp);
			}
		});
	}


	/**
	 * Returns null when the goods has no pictures, so the share carries no image. Otherwise it
	 * returns the first picture URL in list order.
	 */
	private String firstPic() {
		return detailsMoblie.getGoodsPicList().isEmpty() ? null
				: detailsMoblie.getGoodsPicList().get(0);
	}

	/**
	 * Called only after a platform reports a completed share. It posts userId, the Intent's id and
	 * a fixed phoneType code. On success the local share count goes up by one, for example 4
	 * becomes 5, and the share dialog is dismissed. A transport failure is ignored silently.
	 */
	private void shareInfo(){
		RequestParams rp = new RequestParams();
		rp.put("userId", ICDMSApp.userId);
		rp.put("goodsId", getIntent().getLongExtra("id", 0));
		rp.put("phoneType", "012002");
		Request.postParams(URL.IP + "/goodsInfoMobileController/shareSuccess.do", rp,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						Gson gson = new Gson();
						ReturnsMobile returnsMobile = gson.fromJson(responseString,
								ReturnsMobile.class);
						if (returnsMobile.isSuccess()) {
							ToastToThing.toastToSome(CommodityDetailsActivity.this, returnsMobile.getMessage());
							detailsMoblie.setShareNum(detailsMoblie.getShareNum()+1);
							commoditydetails_tv_share_num
									.setText("" + detailsMoblie.getShareNum());
							dialog.dismiss();

						} else {
							ToastToThing.toastToSome(CommodityDetailsActivity.this, returnsMobile.getMessage());
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
										  Throwable arg3) {

					}
				});
	}

	/**
	 * 删除
	 */
	private void delete() {
		RequestParams rp = new RequestParams();
		rp.put("userId", ICDMSApp.userId);
		rp.put("id", getIntent().getLongExtra("id", 0));
		Request.postParams(URL.IP + "/goodsInfoMobileController/deleteGoods.do", rp,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Gson gson = new Gson();
						ReturnsMobile returnsMobile = gson.fromJson(
								responseString, ReturnsMobile.class);
						if (returnsMobile.isSuccess()) {
							ToastToThing.toastToSome(CommodityDetailsActivity.this, "删除成功");
							finish();
						} else {
							ToastToThing.toastToSome(CommodityDetailsActivity.this ,returnsMobile.getMessage());
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						ToastToThing.toastToNetworkError(CommodityDetailsActivity.this);
					}
				});
	}



	/**
	 * The raw response bytes are turned into text with new String, which uses the platform default
	 * charset, then parsed as ReturnsMobile. On success the goods is marked collected, the count
	 * goes up by one (for example 7 becomes 8) and the highlight icon and color are applied.
	 */
	private void saveGoodsCollect() {
		RequestParams rp = new RequestParams();
		rp.put("goodsId", getIntent().getLongExtra("id", 0));
		rp.put("userId", ICDMSApp.userId);
		Request.postParams(URL.IP + "/goodsCollectMobileController/saveGoodsCollect.do", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						Gson g = new Gson();
						ReturnsMobile returnsMobile = g.fromJson(new String(
										responseBody), ReturnsMobile.class);
						if (returnsMobile.isSuccess()) {
							isCollect = true;
							commoditydetails_iv_shouchang
									.setBackgroundResource(R.drawable.taoxinax);

							detailsMoblie.setCollectNum(detailsMoblie
									.getCollectNum()+1);
							ToastToThing.toastToSome(CommodityDetailsActivity.this, "收藏成功");
							commoditydetails_tv_shouchang_num.setText(""
									+ detailsMoblie.getCollectNum());
							commoditydetails_tv_shouchang_num.setTextColor(getResources().getColor(R.color.subject_color));
						} else {
							ToastToThing.toastToSome(CommodityDetailsActivity.this, returnsMobile.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						ToastToThing.toastToNetworkError(CommodityDetailsActivity.this);
					}
				});
	}

	/**
	 * Mirror of saveGoodsCollect. On success the count is first written unchanged, then
	 * decremented and written again, so the view ends on the new count (for example 8 becomes 7).
	 * The icon and color then go back to the uncollected look.
	 */
	private void cancalGoodsCollect() {
		RequestParams rp = new RequestParams();
		rp.put("goodsId", getIntent().getLongExtra("id", 0));
		rp.put("userId", ICDMSApp.userId);
		Request.postParams(URL.IP + "/goodsCollectMobileController/cancalGoodsCollect.do", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						Gson g = new Gson();
						ReturnsMobile returnsMobile = g.fromJson(new String(
								responseBody), ReturnsMobile.class);
						if (returnsMobile.isSuccess()) {
							isCollect = false;
							int number = detailsMoblie.getCollectNum();
							commoditydetails_tv_shouchang_num.setText("" + number);
							commoditydetails_iv_shouchang
									.setBackgroundResource(R.drawable.taoxin);
							ToastToThing.toastToSome(CommodityDetailsActivity.this, "取消收藏");

							detailsMoblie.setCollectNum(detailsMoblie
									.getCollectNum()-1);

							commoditydetails_tv_shouchang_num.setText(""
									+ detailsMoblie.getCollectNum());
							commoditydetails_tv_shouchang_num.setTextColor(getResources().getColor(R.color.gray_color));
					
						} else {
							ToastToThing.toastToSome(CommodityDetailsActivity.this, returnsMobile.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						ToastToThing.toastToNetworkError(CommodityDetailsActivity.this);
					}
				});
	}

	/**
	 * Reports page start and session resume to MobclickAgent. It uses the same page name as
	 * onPause so the start and end calls pair up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("商品详情");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品详情");
		MobclickAgent.onPause(this);
	}
}
