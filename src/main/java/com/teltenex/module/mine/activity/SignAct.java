/*
 * Shows a monthly check-in calendar and lets the user check in. HistoryInfo fetches the selected
 * month's check-in record, then fills in the day count, today's status label and the marked days
 * of MonthDateView. It runs on every onStart, after each month change or jump to today, and after
 * the success dialog is confirmed. Registration posts the check-in; on success, dialogInfo shows
 * the points figure taken from the server message together with today's month and day.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.datepicker.MonthDateView;
import com.teltenex.module.mine.moblie.SignHistory;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.InputDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

public class SignAct extends FragmentActivity implements View.OnClickListener{
	
	/**
	 * Today's check-in flag from the last history response: 0 means not checked in, and any other
	 * value shows the checked-in label.
	 */
	int status=0;
	List<Integer>list=new ArrayList<>();
	private RelativeLayout rl_back;
	private TextView tv_rule,tv_issign,tv_day;
	private RelativeLayout rl_sign;//签到按钮布局
	
	private ImageView iv_left,iv_right;
	private TextView tv_date,tv_week,tv_today;
	private MonthDateView monthDateView;
	private InputDialog dialog;
	private LayoutInflater inflater;
	private View dialogview;
	


	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Fetching here rather than in onCreate refreshes the calendar whenever the screen becomes
		// visible again, for example after returning from the rules screen.
		HistoryInfo();
	}
	
	private void init( ) {
		tv_rule=(TextView) findViewById(R.id.tv_rule_sign);//全部规则
		tv_rule.setOnClickListener(this);
		
		tv_issign=(TextView)findViewById(R.id.tv_issign_status);
		
		tv_day=(TextView)findViewById(R.id.tv_also_sign_day);
		
		rl_sign=(RelativeLayout)findViewById(R.id.rl_sign_btn);
		rl_sign.setOnClickListener(this);
		
		rl_back=(RelativeLayout) findViewById(R.id.title_left_sign);
		rl_back.setOnClickListener(this);
		
		iv_left=(ImageView) findViewById(R.id.iv_left);
		iv_right=(ImageView) findViewById(R.id.iv_right);
		monthDateView=(MonthDateView) findViewById(R.id.monthDateView);
		tv_date=(TextView) findViewById(R.id.date_text);
		tv_week=(TextView) findViewById(R.id.week_text);
		tv_today=(TextView) findViewById(R.id.tv_today);
		// MonthDateView receives the date and week labels so it can write the selected month's
		// header text into them.
		monthDateView.setTextView(tv_date, tv_week);
		monthDateView.setDateClick(new MonthDateView.DateClick() {
			@Override
			public void onClickOnDate() {

			}
		});
		setOnlistener();
	}
	private void setOnlistener() {
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//查看上个月
				monthDateView.onLeftClick();
				HistoryInfo();
			}
		});
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//查看下个月
				monthDateView.onRightClick();
				HistoryInfo();
			}
		});
		tv_today.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				monthDateView.setTodayToView();
				HistoryInfo();
			}
		});

	}
	
	/**
	 * 用户签到
	 */
	private void Registration(){
		String url= URL.IP + "/userSignMobileController/addUserSign.do";
		RequestParams params=new RequestParams();
		params.put("userId",ICDMSApp.userId);
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess( int arg0, Header[] arg1, byte[] arg2 ) {
				String str = new String(arg2);
				Log.w("-->>>>>>>>>>>签到", str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					// split takes a regex, so the dot is escaped to match a literal period; a
					// message "15.xyz" yields "15", and a message with no dot yields the whole
					// message.
					String rulenumber=rm.getMessage().split("\\.")[0];
					dialogInfo(rulenumber);
				}else{
					ToastToThing.toastToSome(SignAct.this, rm.getMessage());
				}
			}

			@Override
			public void onFailure( int arg0, Header[] arg1, byte[] arg2, Throwable arg3 ) {
				ToastToThing.toastToNetworkError(SignAct.this);
			}
		});
	}


	/**
	 * 历史签到
	 */
	private void HistoryInfo(){
		String url =URL.IP + "/userSignMobileController/loadMonth.do";
		// Month is sent as getmSelMonth()+1 with no zero padding, so a selected index of 2
		// produces "<year>-3".
		String date=monthDateView.getmSelYear()+"-"+(monthDateView.getmSelMonth()+1);
		RequestParams params=new RequestParams();
		params.put("userId",ICDMSApp.userId);
		params.put("dayStr",date);
		Log.w("-->>>>>>>>签到历史",params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess( int arg0, Header[] arg1, byte[] arg2 ) {
				String str = new String(arg2);
				Log.w("-->>>>>>>>>>>签到历史", str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					// getObject holds loosely typed parsed data; serializing it back to JSON and
					// parsing again converts it into a typed SignHistory.
					SignHistory history=new Gson().fromJson(new Gson().toJson(rm.getObject()),SignHistory.class);
					tv_day.setText("已签到"+history.getSignCount()+"天");

					status=history.getIsSign();
					if(status==0){
						tv_issign.setText("签到");
					}else{
						tv_issign.setText("已签到");
					}
					List<Long>signList=new ArrayList<Long>();
					for(String s:history.getMonthSignList()){
						// Hyphens are stripped and the remaining digits parsed as a Long, so a
						// zero-padded year-month-day string becomes a single yyyymmdd number; any
						// non-digit left over throws NumberFormatException.
						Long day=Long.parseLong(s.replace("-",""));
						signList.add(day);
					}
					Log.w("-->>>>",	new Gson().toJson(signList));
					monthDateView.setDaysHasThingList(signList);
					// Called again after the marked days change so the header labels are redrawn
					// for the current month.
					monthDateView.setTextView(tv_date, tv_week);

				}else{
					ToastToThing.toastToSome(SignAct.this, rm.getMessage());
				}
			}

			@Override
			public void onFailure( int arg0, Header[] arg1, byte[] arg2, Throwable arg3 ) {
				ToastToThing.toastToNetworkError(SignAct.this);
			}
		});
	}

	@Override
	public void onClick( View v ) {
			switch (v.getId()) {
			case R.id.title_left_sign://返回
				finish();
				break;

			case R.id.rl_sign_btn://签到
				Registration();
				break;
			case R.id.tv_rule_sign://全部规则
				startActivity(new android.content.Intent(this, RuleSignAct.class));
				break;
			default:
				break;
			}
	}


	private void dialogInfo(String rulenumber){
		// A new view and dialog are built on every successful check-in and replace the previous
		// references held in the fields.
		inflater=(LayoutInflater)this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
		dialogview =inflater.inflate(R.layout.sign_dialog,null);
		dialog=new InputDialog(this,dialogview,R.style.enregister_dialog);
		dialog.setGravity(Gravity.CENTER, 0.8f, 0.8f);
		dialog.show();
		TextView tv_confirm=(TextView)dialogview.findViewById(R.id.tv_confirm_sign);
		TextView tv_rule=(TextView)dialogview.findViewById(R.id.tv_integral_sign);
		TextView tv_month=(TextView)dialogview.findViewById(R.id.tv_month_sign);
		TextView tv_day=(TextView)dialogview.findViewById(R.id.tv_day_sign);
		tv_rule.setText(rulenumber);
		Calendar today=Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; both values come from the device clock, not
		// from the server.
		tv_month.setText(""+(today.get(Calendar.MONTH)+1));
		tv_day.setText(""+today.get(Calendar.DAY_OF_MONTH));

		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Reloading before closing updates the status label, the day count and the
				// calendar marks with the check-in just made.
				HistoryInfo();
				dialog.cancel();
			}
		});
	}
}
