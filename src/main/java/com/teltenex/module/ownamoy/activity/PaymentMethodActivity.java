/*
 * Lets the user pick one of two payment options and hands the choice back to the caller. Each
 * option puts "mode" 1 or 2 into the launching intent, sets result code 1 and finishes.
 */
package com.teltenex.module.ownamoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.teltenex.icandoitmyself.R;
import com.teltenex.othermodule.TitleFragment;
import com.umeng.analytics.MobclickAgent;

public class PaymentMethodActivity extends FragmentActivity implements View.OnClickListener {
	TitleFragment titleFragment;
	LinearLayout paymentmethod_zhifubao, paymentmethod_wei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymentmethod);
		intoTitle();
		intoView();

	}

	/**
	 * 初始化控件
	 */
	private void intoView() {
		paymentmethod_zhifubao = (LinearLayout) findViewById(R.id.paymentmethod_zhifubao);
		paymentmethod_wei = (LinearLayout) findViewById(R.id.paymentmethod_wei);
		paymentmethod_zhifubao.setOnClickListener(this);
		paymentmethod_wei.setOnClickListener(this);

	}

	private void intoTitle() {
		titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title);
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing here sets no result, so the caller receives null data and keeps its
				// previous payment method.
				finish();
			}
		});
		titleFragment.setTitleText("支付方式");
	}

	@Override
	public void onClick(View v) {
		// The launching intent is reused as the result data. CommodityShoppingActivity reads
		// "mode" from it under request code 2 without checking the result code.
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.paymentmethod_zhifubao:
			intent.putExtra("mode", 1);
			setResult(1, intent);
			finish();
			break;

		case R.id.paymentmethod_wei:
			intent.putExtra("mode", 2);
			setResult(1, intent);
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onResume() {

		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("zhifufangshi"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("zhifufangshi"); // 统计页面
		MobclickAgent.onPause(this);

	}
}
