/*
 * Runs the purchase screen for one item. The item arrives as a serialized intent extra and is
 * shown at once, while a request fetches an address and title for it. When the item's trading code
 * is "009001", the buyer's default delivery address is also fetched, and the user can replace it
 * from the address list (request code 3). The payment method comes from PaymentMethodActivity
 * (request code 2). Confirm checks that a method is set and, for code "009001", that an address is
 * set. It then posts either the online or the offline order, and on success opens BoughtActivity
 * and closes this screen.
 */
package com.teltenex.module.ownamoy.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.moblie.MsgUserMoblis;
import com.teltenex.module.mine.activity.BoughtActivity;
import com.teltenex.module.mine.activity.MyAdressAct;
import com.teltenex.module.mine.moblie.DeliveryMobile;
import com.teltenex.module.ownamoy.moblie.CommodityDetailsMoblie;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

public class CommodityShoppingActivity extends FragmentActivity implements View.OnClickListener {
	private MsgUserMoblis msgUser;
	TitleFragment titleFragment;
	RelativeLayout commodityshopping_rl_receivingaddress;
	LinearLayout commodityshopping_ll_mode;
	Button commodityshopping_btn_confirm;
	ImageView commodityshopping_iv_image;
	TextView commodityshopping_tv_price, commodityshopping_tv_address, commodityshopping_tv_title,
			commodityshopping_tv_name, commodityshopping_tv_telephone, commodityshopping_tv_receivingaddress,
			commodityshopping_tv_money, commodityshopping_tv_mode, commodityshopping_tv_trading;
	/**
	 * Chosen delivery address. It stays null until the default-address request returns one or the
	 * user picks one, and it must be set before an online order is sent.
	 */
	DeliveryMobile deliveryMobile;
	/**
	 * Item passed in by the caller under "details". Every request and the whole UI read from it,
	 * so the caller must supply it.
	 */
	CommodityDetailsMoblie details;
	/**
	 * Payment method returned by PaymentMethodActivity. 0 means nothing chosen yet, and 1 or 2 is
	 * a chosen option; the value is sent as "pay" with either kind of order.
	 */
	int payType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before getChatGoodsInfo, because that request sends the item's goods id.
		details = (CommodityDetailsMoblie) getIntent().getSerializableExtra("details");
		// Started before the layout is set. Its callback writes to views assigned in intoView,
		// which works because the response is handled on the UI thread after onCreate has
		// returned.
		getChatGoodsInfo();
		setContentView(R.layout.activity_commodityshopping);
		intoTitle();
		intoView();

	}

	/**
	 * 初始化控件
	 */
	private void intoView() {
		commodityshopping_iv_image = (ImageView) findViewById(R.id.commodityshopping_iv_image);
		commodityshopping_tv_price = (TextView) findViewById(R.id.commodityshopping_tv_price);
		commodityshopping_tv_address = (TextView) findViewById(R.id.commodityshopping_tv_address);
		commodityshopping_tv_title = (TextView) findViewById(R.id.commodityshopping_tv_title);
		commodityshopping_rl_receivingaddress = (RelativeLayout) findViewById(
				R.id.commodityshopping_rl_receivingaddress);
		commodityshopping_tv_name = (TextView) findViewById(R.id.commodityshopping_tv_name);
		commodityshopping_tv_telephone = (TextView) findViewById(R.id.commodityshopping_tv_telephone);
		commodityshopping_tv_receivingaddress = (TextView) findViewById(R.id.commodityshopping_tv_receivingaddress);

		commodityshopping_ll_mode = (LinearLayout) findViewById(R.id.commodityshopping_ll_mode);
		commodityshopping_tv_money = (TextView) findViewById(R.id.commodityshopping_tv_money);
		commodityshopping_tv_mode = (TextView) findViewById(R.id.commodityshopping_tv_mode);
		commodityshopping_tv_trading = (TextView) findViewById(R.id.commodityshopping_tv_trading);
		commodityshopping_btn_confirm = (Button) findViewById(R.id.commodityshopping_btn_confirm);

		commodityshopping_ll_mode.setOnClickListener(this);
		commodityshopping_rl_receivingaddress.setOnClickListener(this);
		commodityshopping_btn_confirm.setOnClickListener(this);
		// Called from onCreate on the UI thread, so runOnUiThread runs setUI straight away, after
		// the views above are assigned.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setUI();
			}
		});

	}

	/**
	 * Loads the current user's default delivery address and fills the address row with it.
	 */
	private void getReceivingAddress() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", ICDMSApp.userId);
		Request.postParams(
				URL.IP + "/userDeliveryMobileController/loadDefaultDeliveryAddress.do",
				requestParams, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Gson gson = new Gson();
				ReturnsMobile info = gson.fromJson(responseString, ReturnsMobile.class);
				if (info.isSuccess()) {
					// The untyped result object is written back to JSON and parsed again to get a
					// typed list of addresses.
					List<DeliveryMobile> deliveryMobiles = gson.fromJson(gson.toJson(info.getObject()),
							new TypeToken<List<DeliveryMobile>>() {
							}.getType());
					// The row is shown whether or not an address came back; if the request fails,
					// nothing on screen changes.
					commodityshopping_rl_receivingaddress.setVisibility(View.VISIBLE);
					if (deliveryMobiles.size() > 0) {
						// Only the first entry is used as the default. An empty list leaves
						// deliveryMobile null, so confirm still asks for an address.
						deliveryMobile = deliveryMobiles.get(0);
						commodityshopping_tv_name.setText(deliveryMobile.getConsignee());
						commodityshopping_tv_telephone.setText(deliveryMobile.getPhone());
						commodityshopping_tv_receivingaddress.setText(deliveryMobile.getConsigneeAddress());
					} else {
						commodityshopping_tv_name.setText("请选择一个收货地址吧");
					}

				} else {
					commodityshopping_rl_receivingaddress.setVisibility(View.VISIBLE);
					commodityshopping_tv_name.setText("请选择一个收货地址吧");
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}

	private void setUI() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(8)).build();
		// Uses the first picture, so the item must carry at least one picture URL. Corners are
		// rounded by 8 pixels and the image is cached in memory and on disk.
		ImageLoader.getInstance().displayImage(details.getGoodsPicList().get(0), commodityshopping_iv_image,
				options);
		Log.i("pathpath", details.getAddress() + "~~~" + details.getGoodsPicList().get(0));
		commodityshopping_tv_price.setText("¥" + details.getPrice());
		commodityshopping_tv_money.setText("¥" + details.getPrice());
		// Only code "009001" needs a delivery address, so only that code loads the default one.
		// Any other code shows the face-to-face label and skips the address.
		if ("009001".equals(details.getTrading())) {
			commodityshopping_tv_trading.setText("包邮");
			getReceivingAddress();
		} else {
			commodityshopping_tv_trading.setText("见面交易");
		}

	}

	private void intoTitle() {
		titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title);
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleFragment.setTitleText("购买");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commodityshopping_rl_receivingaddress: // 收货地址
			Intent intent = new Intent(this, MyAdressAct.class);
			intent.putExtra("isChioce", true);
			// Request code 3 is matched in onActivityResult, which reads the chosen address
			// according to the result code.
			startActivityForResult(intent, 3);
			break;
		case R.id.commodityshopping_ll_mode: // 支付方式
			Intent intent2 = new Intent(this, PaymentMethodActivity.class);
			// Request code 2 is matched in onActivityResult, which reads the "mode" extra.
			startActivityForResult(intent2, 2);
			break;
		case R.id.commodityshopping_btn_confirm: // 确定
			// The checks run in this order: payment method first, then an address for code
			// "009001". For example, payType 1 with code "009001" and a null deliveryMobile shows
			// the address toast. The same payType with any other code posts the offline order.
			if (payType != 0) {
				if ("009001".equals(details.getTrading())) {
					if (deliveryMobile != null) {
						payToOnline();
					} else {
						ToastToThing.toastToSome(this, "请选择收货地址");
					}
				} else {
					payToLine();
				}
			} else {
				ToastToThing.toastToSome(this, "请选择支付方式");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Posts an order with the buyer (also sent as creator), the seller, the item, the payment
	 * method and the three delivery fields, so deliveryMobile must be non-null.
	 */
	private void payToOnline() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("buyerUserId", ICDMSApp.userId);
		requestParams.put("createBy", ICDMSApp.userId);
		requestParams.put("sellerUserId", details.getUserId());
		requestParams.put("consignee", deliveryMobile.getConsignee());
		requestParams.put("consigneeAddress", deliveryMobile.getConsigneeAddress());
		requestParams.put("phone", deliveryMobile.getPhone());
		requestParams.put("goodsId", details.getGoodsId());
		requestParams.put("pay", payType);
		Request.postParams(
				URL.IP + "/orderOnLinePaymentMobileController/saveOrder.do",
				requestParams, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The button is disabled while the request runs and re-enabled in onFinish
				// whatever the outcome, so repeated taps cannot send a second order meanwhile.
				commodityshopping_btn_confirm.setClickable(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				commodityshopping_btn_confirm.setClickable(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Gson gson = new Gson();
				ReturnsMobile info = gson.fromJson(responseString, ReturnsMobile.class);
				if (info.isSuccess()) {
					ToastToThing.toastToSome(CommodityShoppingActivity.this, info.getMessage());
					// Online orders open the bought list with type 0.
					toPay(0);
				} else {
					ToastToThing.toastToSome(CommodityShoppingActivity.this, info.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(CommodityShoppingActivity.this);
			}

		});
	}

	/**
	 * Sends only the user, the item and the payment method; this order carries no delivery fields.
	 */
	private void payToLine() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", ICDMSApp.userId);
		requestParams.put("goodsId", details.getGoodsId());
		requestParams.put("pay", payType);
		Request.postParams(
				URL.IP + "/orderOffLinePaymentMobileController/saveOrder.do",
				requestParams, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				commodityshopping_btn_confirm.setClickable(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				commodityshopping_btn_confirm.setClickable(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Gson gson = new Gson();
				ReturnsMobile info = gson.fromJson(responseString, ReturnsMobile.class);
				if (info.isSuccess()) {
					ToastToThing.toastToSome(CommodityShoppingActivity.this, info.getMessage());
					// Offline orders open the bought list with type 1.
					toPay(1);
				} else {
					ToastToThing.toastToSome(CommodityShoppingActivity.this, info.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(CommodityShoppingActivity.this);
			}

		});
	}

	/**
	 * Opens BoughtActivity with the given type and finishes this screen, so going back does not
	 * return to the filled-in order.
	 */
	private void toPay(int type) {
		Intent intent = new Intent();
		intent.setClass(this, BoughtActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {

		super.onActivityResult(arg0, arg1, arg2);

		// Data is null when a picker is left without a result, for example through its back
		// button, so the earlier choice is kept.
		if (arg2 != null) {
			if (arg0 == 2) {
				// The result code is not checked here. A missing "mode" extra gives 0, which
				// counts as no choice, and only 1 and 2 change the label.
				payType = arg2.getIntExtra("mode", 0);
				if (payType == 1) {
					commodityshopping_tv_mode.setText("支付宝");
				} else if (payType == 2) {
					commodityshopping_tv_mode.setText("微钱包");
				}
			} else if (arg0 == 3) {
				// Result codes from the address screen: 111 and 222 carry an address under
				// different keys. 333 stores the "delivery" extra but shows the prompt instead of
				// its fields.
				if (arg1 == 111) {
					Log.i("------>>>>", "arg0=====" + arg0 + "arg1=====" + arg1 + "arg2=====" + arg2);
					deliveryMobile = (DeliveryMobile) arg2.getSerializableExtra("delivery");
					commodityshopping_tv_name.setText(deliveryMobile.getConsignee());
					commodityshopping_tv_telephone.setText(deliveryMobile.getPhone());
					commodityshopping_tv_receivingaddress.setText(deliveryMobile.getConsigneeAddress());
				} else if (arg1 == 222) {
					Log.i("------>>>>else--", "arg0=====" + arg0 + "arg1=====" + arg1 + "arg2=====" + arg2);
					deliveryMobile = (DeliveryMobile) arg2.getSerializableExtra("deliverys");
					commodityshopping_tv_name.setText(deliveryMobile.getConsignee());
					commodityshopping_tv_telephone.setText(deliveryMobile.getPhone());
					commodityshopping_tv_receivingaddress.setText(deliveryMobile.getConsigneeAddress());
				} else if (arg1 == 333) {
					deliveryMobile = (DeliveryMobile) arg2.getSerializableExtra("delivery");
					commodityshopping_tv_name.setText("请选择一个收货地址吧");
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics page is
		// opened and closed as a pair.
		MobclickAgent.onPageStart("goumai"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("goumai"); // 统计页面
		MobclickAgent.onPause(this);

	}

	// 获取交易详情
	private void getChatGoodsInfo() {
		// Fetches an address and title for this item and the current user. The result object is
		// re-parsed as MsgUserMoblis to fill the two labels.
		RequestParams requestParams = new RequestParams();
		requestParams.put("goodsId", details.getGoodsId());
		requestParams.put("userId", ICDMSApp.userId);
		System.out.println("---" + requestParams.toString());
		Request.postParams(
				URL.IP + "/goodsInfoMobileController/selectChatGoodsById.do",
				requestParams, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				System.out.println("---" + responseString);
				Gson gson = new Gson();
				ReturnsMobile info = gson.fromJson(responseString, ReturnsMobile.class);
				if (info.isSuccess()) {
					msgUser = gson.fromJson(gson.toJson(info.getObject()), MsgUserMoblis.class);
					commodityshopping_tv_address.setText(msgUser.getAddress());
					commodityshopping_tv_title.setText(msgUser.getTitle());
				} else {
					ToastToThing.toastToSome(getApplicationContext(), info.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(getApplicationContext());

			}
		});
	}
}
