/*
 * Shows the items the user has bought in two tabs, one for meet-in-person trades and one for
 * online trades, by swapping a fragment into the sell_fl container. The "type" intent extra picks
 * the starting tab, and every tab switch after that goes through onClick. The title-bar back area
 * and the hardware back key both open MainActivity with type 1 and close this screen. The
 * analytics session calls are paired across onResume and onPause.
 */
package com.teltenex.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.mine.activity.fragment.BoughtMeetFragment;
import com.teltenex.module.mine.activity.fragment.BoughtOnlineFragment;
import com.umeng.analytics.MobclickAgent;

/**
 *  已买到宝贝
 */
public class BoughtActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * Both fragments are created once with the activity, and each tab switch passes the same
	 * instance to replace() again.
	 */
	BoughtMeetFragment boughtMeet=new BoughtMeetFragment();
	BoughtOnlineFragment boughtOnline=new BoughtOnlineFragment();
	private TextView back;
	private TextView rb_jm, rb_xs;
	private RadioGroup rg_sell;

	private RelativeLayout rl_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell);
		initview();
		int type = getIntent().getIntExtra("type", 0);
		if (type==1) {
			// performClick runs onClick for rb_jianmian, so the meet tab gets its fragment and its
			// styling from a single code path.
			rb_jm.performClick();
		}else{
			// This covers type 0, a missing extra and any value other than 1. It loads the online
			// fragment but leaves the tab views as the layout defines them.
			getSupportFragmentManager().beginTransaction().replace(R.id.sell_fl, boughtOnline).commit();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
	private void initview() {
		back=(TextView) findViewById(R.id.title_left_show_sell);
		rl_back = (RelativeLayout)findViewById(R.id.title_left_sell);
		rl_back.setOnClickListener(this);
		back.setBackgroundResource(R.drawable.back);
		
		rb_jm = (TextView) findViewById(R.id.rb_jianmian);
		rb_xs = (TextView) findViewById(R.id.rb_xianshang);
		rb_jm.setOnClickListener(this);
		rb_xs.setOnClickListener(this);
		rg_sell= (RadioGroup) findViewById(R.id.rg_title_sell);
		
	}

	//重写后退按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed here; every other key falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Matches the title-bar back case in onClick, so both ways out land on MainActivity
			// with type 1.
			Intent it=new Intent(BoughtActivity.this, MainActivity.class);
			it.putExtra("type", 1);
			startActivity(it);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_sell:
			Intent it=new Intent(BoughtActivity.this, MainActivity.class);
			it.putExtra("type", 1);
			startActivity(it);
			finish();
			break;

		case R.id.rb_xianshang:
			// The online and meet cases swap the two views' backgrounds and text colors, so the
			// pair reads as one selected tab and one unselected tab.
			getSupportFragmentManager().beginTransaction().replace(R.id.sell_fl, boughtOnline).commit();
			rb_jm.setBackgroundResource(R.drawable.rightok);
			rb_xs.setBackgroundResource(R.drawable.leftno);
			rb_jm.setTextColor(getResources().getColor(R.color.white));
			rb_xs.setTextColor(getResources().getColor(R.color.subject_color));
			rb_jm.setText("见面交易");
			rb_xs.setText("线上交易");
			break;
		case R.id.rb_jianmian:	
			getSupportFragmentManager().beginTransaction().replace(R.id.sell_fl, boughtMeet).commit();
			rb_xs.setBackgroundResource(R.drawable.leftok);
			rb_jm.setBackgroundResource(R.drawable.rightno);
			rb_jm.setText("见面交易");
			rb_xs.setText("线上交易");
			rb_jm.setTextColor(getResources().getColor(R.color.subject_color));
			rb_xs.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}
}
