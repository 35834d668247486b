/*
 * Runs the settings screen: the title's back button and the setting rows all send their clicks to
 * onClick, which opens the password and about screens, starts a version check, toggles
 * do-not-disturb or logs out. The do-not-disturb switch keeps its state in status_on, saves it
 * through ICDMSApp.spfUtil and applies the opposite value to the chat SDK's sound and vibrate
 * option. update posts the installed versionName; when the server reports an update, the response
 * is parsed into the shared field object and downloadAPK reads its "object" entry as the download
 * address. Download progress appears in a single notification with id 0.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class SetAct extends FragmentActivity implements View.OnClickListener{

	
	private RadioGroup rg_mymessage;//消息免打扰
	private TextView tv_exit;//退出登录
	private ImageView iv_on_off;
	
	/**
	 * Switch state: 1 shows switch_on (do-not-disturb enabled) and 0 shows switch_off. It starts
	 * at 0 and becomes 1 in init only when the stored flag is true.
	 */
	private int status_on;
	
	private RelativeLayout rl_amend_password;//修改密码
	
	private RelativeLayout rl_version_updating;//版本更新
	private RelativeLayout rl_feedback;//意见反馈
	
	private RelativeLayout rl_own;//关于我们
	
	TitleFragment fragment;//title布局
	
	
	/**
	 * Last parsed update response, written by both callbacks in update and read by downloadAPK, so
	 * the download can only start after the success callback has assigned it.
	 */
	JSONObject object;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		initView();
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics session spans exactly the time this
		// screen is in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 查找到title
	 */
	private void initView(){
		// The title fragment is declared in activity_set, so the lookup needs setContentView to
		// have run first; this activity becomes the left button's listener.
		fragment=(TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_set);
		fragment.setTitleText("设置");
		fragment.setLeftImage(R.drawable.back);	
		fragment.setLeftOnClick(this);
	}
	
	/**
	 * 布局初始化
	 */
	private void init( ) {
		
		rl_amend_password=(RelativeLayout)findViewById(R.id.rl_amend_password_set);
		rl_own=(RelativeLayout)findViewById(R.id.rl_own_set);
		rl_version_updating=(RelativeLayout)findViewById(R.id.rl_version_updating_set);
		
		rl_amend_password.setOnClickListener(this);
		rl_own.setOnClickListener(this);
		rl_version_updating.setOnClickListener(this);
		
		rg_mymessage=(RadioGroup)findViewById(R.id.rg_mymessage);
		// rg_mymessage's id has no case in onClick, so its clicks reach default and do nothing.
		rg_mymessage.setOnClickListener(this);
		
		tv_exit=(TextView)findViewById(R.id.tv_exit_set);
		tv_exit.setOnClickListener(this);
		
		iv_on_off=(ImageView)findViewById(R.id.im_message_on_set);
		iv_on_off.setOnClickListener(this);
		// Only the on state is set here; the off state relies on the layout's default image and
		// status_on's default of 0.
		if(ICDMSApp.spfUtil.getNotDisturb()){
			iv_on_off.setImageResource(R.drawable.switch_on);
			status_on=1;
		}
	}
	
	

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
		case R.id.rl_amend_password_set://修改密码
			Intent its=new Intent(this,ChangePasswordAct.class);
			startActivity(its);
			break;
		case R.id.rl_own_set://关于我们
			Intent intent=new Intent(this,AboutOusAct.class);
			startActivity(intent);
			break;
			
		case R.id.rl_version_updating_set://版本更新，

			update();
			
			break;
			
		case R.id.im_message_on_set:
			// Flips 1 to 0 or 0 to 1. The else-if leaves any other value unchanged, but only 0 and
			// 1 are ever assigned.
			if(status_on==1){
				iv_on_off.setImageResource(R.drawable.switch_off);
				status_on=0;
			}else if(status_on==0){
				iv_on_off.setImageResource(R.drawable.switch_on);
				status_on=1;
			}
			// Do-not-disturb on (status_on 1) saves true and turns chat sound and vibration off;
			// off saves false and turns them back on.
			ICDMSApp.spfUtil.setNotDisturb(status_on==1);
			EMChatManager.getInstance().getChatOptions().setNotifyBySoundAndVibrate(status_on==0);
			break;

		case R.id.tv_exit_set://退出
			// Local user data is cleared and the app's user state reset before the chat logout.
			// That logout runs asynchronously and its callbacks are empty, so the code below runs
			// without waiting for it.
			ICDMSApp.spfUtil.clearInfo();
			ICDMSApp.reUserInfo();
			EMChatManager.getInstance().logout(new EMCallBack() {//异步方法
			
				@Override
				public void onSuccess() {
					
				}
				
				@Override
				public void onProgress(int arg0, String arg1) {
					
				}
				
				@Override
				public void onError(int arg0, String arg1) {
					
				}
			});
			
	        SharedPreferences sp;
	        SharedPreferences.Editor editor;
	        // Removes the login keys from the "log" preferences; commit writes them synchronously,
	        // so MainActivity starts with them already gone.
	        sp = getSharedPreferences("log", Context.MODE_PRIVATE);
	        editor = sp.edit();
	        editor.remove("userid");
	        editor.remove("logined");
	        editor.commit();
			MobclickAgent.onProfileSignOff();
	        Intent itz=new Intent(this,MainActivity.class);
	        // NEW_TASK together with CLEAR_TASK discards the back stack, so Back cannot return to
	        // settings after logout.
	        itz.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(itz);
	        finish();
			break;
		case R.id.title_left://返回
			finish();
			break;
		default:
			break;
		}
	}

	
	private void update( ){
		// The installed versionName is read first. A NameNotFoundException is caught by the outer
		// catch, and then no request is sent.
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		String oldversion = packInfo.versionName;
		params.put("versionNo",oldversion );
		Log.e("versionNo--", oldversion);
		// The response is first read as ReturnsMobile: a false success flag means no update, and
		// its message is toasted; true means an update, and the whole body is then parsed again as
		// a JSONObject before downloadAPK runs.
		client.post(URL.IP + "/sysVersionMobileController/updateSysVersion.do", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str=new String(arg2);
				ReturnsMobile msg=new Gson().fromJson(str,ReturnsMobile.class);
				if(!msg.isSuccess()){//不需要更新
					Toast.makeText(SetAct.this, msg.getMessage(), Toast.LENGTH_SHORT).show();
				}else{//需要更新
					 try {
						object = new JSONObject(str);
						downloadAPK();
					} catch (JSONException e) {
						e.printStackTrace();
					}//后台返回的下载连接放入json对象中
					
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast.makeText(SetAct.this, "检查更新失败", Toast.LENGTH_SHORT).show();
				String str;
				if(arg2!=null) {
					str= new String(arg2);
					try {
						// A failure body is still parsed into object, but no download follows from
						// this path.
						object = new JSONObject(str);
					} catch (JSONException e) {
						e.printStackTrace();
					}//后台返回的下载连接放入json对象中
					
				} 
				
				
			}
			// Shows the progress notification, then downloads the address stored under "object" in
			// the response to a file in the external storage root.
			private void downloadAPK(){
				final NotificationManager nm= (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);	
				final NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(SetAct.this);
				mBuilder.setSmallIcon(R.drawable.zjblogo);
				mBuilder.setContentTitle("自己办");
				mBuilder.setContentText("下载进度");
				// Shows 50 of 100 as a placeholder until the first onLoading call replaces it with
				// real byte counts.
				mBuilder.setProgress(100,50, false);
				Notification n = mBuilder.build();
				n.flags = Notification.FLAG_AUTO_CANCEL;
				// FLAG_AUTO_CANCEL removes the notification when it is tapped; reusing id 0 makes
				// every later notify update the same entry.
				nm.notify(0,n);
				HttpUtils http = new HttpUtils();//创建utils对象
				try {
					http.download(object.get("object").toString(), Environment.getExternalStorageDirectory().getAbsolutePath()+"/secret.zip", false, true, new RequestCallBack<File>() {
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(SetAct.this, "下载失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							super.onLoading(total, current, isUploading);
							// Byte counts are cast to int for the progress bar; the percentage
							// uses long arithmetic, e.g. 512000 of 2048000 bytes gives
							// 512000*100/2048000 = 25%.
							mBuilder.setProgress((int)total,(int)current, false);
							mBuilder.setContentText("下载进度"+current*100/total+"%");
							nm.notify(0,mBuilder.build());
						}

						@Override
						public void onSuccess(ResponseInfo<File> arg0) {
							Toast.makeText(SetAct.this, "下载成功", Toast.LENGTH_SHORT).show();
							Intent it=new Intent();
							
						}

						@Override
						public void onStart() {
							super.onStart();
							Toast.makeText(SetAct.this, "开始下载", Toast.LENGTH_SHORT).show();
						}

						// On failure the progress notification (id 0) is removed before the toast.
						@Override
						public void onFailure(
								com.lidroid.xutils.exception.HttpException arg0,
								String arg1) {
							nm.cancel(0);
							Toast.makeText(SetAct.this, "下载失败", Toast.LENGTH_SHORT).show();
							
						}						
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}
}
