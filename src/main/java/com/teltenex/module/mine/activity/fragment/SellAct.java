/*
 * Hosts the seller's trade screen, with two title tabs that swap an online-trade fragment and a
 * face-to-face fragment (MeetAct) into the same container. The online one is shown first, from
 * onCreate. Both fragments are created once as fields, so each tab switch reattaches the same
 * instance, and its cached state, such as MeetAct's view and list, survives the swap. Each click
 * handler also restyles the two title tabs so the pressed one looks selected.
 */
package com.teltenex.module.mine.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 类名： SellAct
 * 功能：卖出的总界面
 */
public class SellAct extends FragmentActivity implements View.OnClickListener {


	private TextView rb_jm;
	private TextView rb_xs;
	private RadioGroup rg_sell;

	/**
	 * Created with the activity and reused by every replace, so the fragment keeps its loaded data
	 * between tab switches.
	 */
	MeetAct meet = new MeetAct();
	LineDealAct line = new LineDealAct();
	private RelativeLayout rl_back;
	private TextView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell);

		initview();

		// The online fragment is the initial content; no tab styling is set here, so the layout's
		// default look must match it.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.sell_fl, line).commit();

	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化
	 */
	private void initview() {
		back = (TextView) findViewById(R.id.title_left_show_sell);
		rl_back = (RelativeLayout) findViewById(R.id.title_left_sell);
		rl_back.setOnClickListener(this);

		back.setBackgroundResource(R.drawable.back);
		rb_jm = (TextView) findViewById(R.id.rb_jianmian);
		rb_xs = (TextView) findViewById(R.id.rb_xianshang);
		rb_jm.setOnClickListener(this);
		rb_xs.setOnClickListener(this);
		rg_sell = (RadioGroup) findViewById(R.id.rg_title_sell);
	}

	/**
	 * 布置点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 返回
		 */
		case R.id.title_left_sell:
			finish();
			break;

		/**
		 * 线上交易
		 */
		case R.id.rb_xianshang:
			// Swaps in the online fragment and gives the left tab the selected background and the
			// main colour, while the right tab becomes white on its unselected background.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.sell_fl, line).commit();
			rb_jm.setBackgroundResource(R.drawable.rightok);
			rb_xs.setBackgroundResource(R.drawable.leftno);
			rb_xs.setTextColor(getResources().getColor(R.color.subject_color));
			rb_jm.setTextColor(getResources().getColor(R.color.white));
			rb_jm.setText("见面交易");
			rb_xs.setText("线上交易");
			break;

		/**
		 * 见面交易
		 */
		case R.id.rb_jianmian:
			// Swaps in the face-to-face fragment with the opposite styling: the right tab gets the
			// main colour and the left tab becomes white.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.sell_fl, meet).commit();
			rb_xs.setBackgroundResource(R.drawable.leftok);
			rb_jm.setBackgroundResource(R.drawable.rightno);
			rb_jm.setTextColor(getResources().getColor(R.color.subject_color));
			rb_jm.setText("见面交易");
			rb_xs.setText("线上交易");
			rb_xs.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}

}
