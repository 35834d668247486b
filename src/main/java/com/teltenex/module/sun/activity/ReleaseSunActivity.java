/*
 * Collects a short text, a location and one or more photos, then publishes them as a share post in
 * two stages. Pressing upload first sends the photos in the shared Bimp.tempSelectBitmap list one
 * at a time. Each request is started from the success callback of the one before, and the server
 * image ids are collected in order. After the last photo, the post itself is sent with those ids.
 * The static upLoadState flag blocks clicks while this chain runs, and it is reset on failure, on
 * completion or on leaving. The post uses the ICDMSApp location ids unless onRestart has picked up
 * a region chosen on the selection screen.
 */
package com.teltenex.module.sun.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.db.MyDBHelper;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.yousell.activity.ReleaseSellActivity;
import com.teltenex.module.yousell.activity.SelectReleaseSellAnyThingAcivity;
import com.teltenex.module.yousell.adp.SelectPhotoAdapter;
import com.teltenex.module.yousell.photo.util.Bimp;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.SDCardUtil;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.GridViewForScrollView;
import com.teltenex.views.LoadingDialog;
import com.teltenex.views.SellTipDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseSunActivity extends FragmentActivity implements OnClickListener,OnItemClickListener {
	//上传状态值：0代表未在上传，1代表正在上传
	public static int upLoadState=0;
	private StringBuffer picIds;
	private String temporary_provinceId, temporary_cityId,
			temporary_areaId;
	// 选择位置
	LinearLayout ll_releasesun_location;
	// 显示位置
	private TextView tv_releasesun_loction;
	// 上传成功提示框
	SellTipDialog sellTipDialog;
	// 简短介绍
	EditText et_releasesun_introduction;
	// 上传信息
	Button btn_releasesun_upload;
	GridViewForScrollView gvfsv_releasesun_photo;
	TitleFragment titleFragment;
	/**
	 * Static, so the decoded drawable is kept across instances and onCreate decodes it only while
	 * it is still null.
	 */
	public static Bitmap bimap;
	SelectPhotoAdapter spAdp;
	LoadingDialog loadingDialog;
	/**
	 * Temporary files written from the selected bitmaps for sending; clearData deletes them after
	 * a successful post.
	 */
	List<File> list;
	 /**
	  * 1 makes the post use the ICDMSApp location ids; onRestart sets 2 once a region with all
	  * three names is chosen, which switches uploadReleaseSun to the temporary ids.
	  */
	 private int status = 1;
	/**
	 * Server ids of uploaded images in upload order; recreated at each upload start so ids from an
	 * earlier, broken run are not reused.
	 */
	private List<String> imageIds;
	/**
	 * Index into Bimp.tempSelectBitmap of the photo whose request is in flight.
	 */
	int where=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (bimap==null) {
			bimap = BitmapFactory
					.decodeResource(getResources(), R.drawable.jia);
		}
		list=new ArrayList<File>();
		setContentView(R.layout.activity_releasesun);
		intoTitle();
		intoView();
		// Shows the app's current region as the default, so the placeholder check in onClick can
		// pass without a manual choice.
		tv_releasesun_loction.setText(ICDMSApp.province+" "+ICDMSApp.city+" "+ICDMSApp.area);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("zijimai");
		MobclickAgent.onResume(this); 		
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("zijimai"); 
		MobclickAgent.onPause(this);
	}
	private void intoView() {
		gvfsv_releasesun_photo = (GridViewForScrollView) findViewById(R.id.gvfsv_releasesun_photo);
		ll_releasesun_location = (LinearLayout) findViewById(R.id.ll_releasesun_location);
		et_releasesun_introduction = (EditText) findViewById(R.id.et_releasesun_introduction);
		btn_releasesun_upload = (Button) findViewById(R.id.btn_releasesun_upload);
		tv_releasesun_loction = (TextView) findViewById(R.id.tv_releasesun_loction);
		ll_releasesun_location.setOnClickListener(this);
		btn_releasesun_upload.setOnClickListener(this);
		gvfsv_releasesun_photo.setOnItemClickListener(this);
		spAdp = new SelectPhotoAdapter(getApplication());
		// update is called here and again in onRestart so the grid reflects photos added on the
		// picker screen.
		spAdp.update();
		gvfsv_releasesun_photo.setAdapter(spAdp);

	}
	
	/*
	 * 标题
	 */
	private void intoTitle() {
		titleFragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_title);
		titleFragment.setTitleText("晒");
		titleFragment.setLeftImage(R.drawable.ca);
		titleFragment.setLeftOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the main screen with settype 2 and clears the static upload flag,
				// which would otherwise keep blocking clicks in the next instance of this screen.
				Intent itsell = new Intent(ReleaseSunActivity.this,MainActivity.class);
				startActivity(itsell);
				ICDMSApp.settype=2;
				//返回也改变状态
				upLoadState=0;
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// While a chain is running, every click is refused with a toast.
		if (upLoadState==1) {
			Toast.makeText(this, "正在上传请稍等", Toast.LENGTH_LONG).show();
		}else {
			switch (v.getId()) {
			case R.id.ll_releasesun_location:
				Intent intent=new Intent(ReleaseSunActivity.this,
						SelectReleaseSellAnyThingAcivity.class);
				intent.putExtra("type", SelectReleaseSellAnyThingAcivity.LOCATION_PROVINCE);
				startActivity(intent);
				break;

			case R.id.btn_releasesun_upload:
				// Checks run in order: text, then location, then at least one photo; the first one
				// that fails shows a toast and nothing is sent.
				if (StringUtil.editextIsNotEmpty(et_releasesun_introduction)) {//先判断用户是否输入了内容，然后在判断是否选择了位置
					if (!"请选择宝贝所在位置".equals(tv_releasesun_loction.getText().toString())) {
						if (Bimp.tempSelectBitmap.size()==0) {
							Toast.makeText(this, "晒出一张图片吧", Toast.LENGTH_SHORT).show();
						} else {
							//准备工作，初始化放图片的集合，将第一张放过来，将显示设置为true
							imageIds=new ArrayList<String>();
							where=0;
							// Marks the first photo as the one being uploaded, since the chain
							// always starts at index 0.
							spAdp.getPicHideType().set(0, 1);
							spAdp.notifyDataSetChanged();
							//设置为正在上传状态
							upLoadState=1;
							// 上传图片
							uploadImage();
						}							
					} else {
						ToastToThing.toastToSome(this, "请选择位置");
					}
				}else {
					ToastToThing.toastToSome(this, "写点什么吧");
				}
				break;

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the shared selection here keeps the next opening of a photo screen from
		// starting with these photos.
		super.onDestroy();
		// 清空所有集合中的数据
		Bimp.tempSelectBitmap.clear();
		new ReleaseSellActivity().delect();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (upLoadState==1) {
			Toast.makeText(this, "正在上传请稍等", Toast.LENGTH_LONG).show();
		}else {
			//没有状态改变时才能使选择图片成为可能
			if (position == Bimp.tempSelectBitmap.size()) {
				// The grid has one extra cell after the photos; with 3 photos, position 3 opens
				// HorizonActivity to add more, while positions 0 to 2 remove that photo.
				Intent intent = new Intent(this, HorizonActivity.class);
				startActivity(intent);
			} else {
				Bimp.tempSelectBitmap.remove(position);
				spAdp.notifyDataSetChanged();
			}
		}
	}
	private void uploadImage() {
		// 设置正在上传
		upLoadState=1;
			RequestParams params = new RequestParams();
			try {
				// Each bitmap is written to a file first because the request sends files; the file
				// is kept in list so clearData can delete it.
				File file = new File(SDCardUtil.saveBitmap(Bimp.tempSelectBitmap.get(where).getBitmap()));
				list.add(file);
				params.put("files", file);
				params.put("bigpath", "goods");
			} catch (FileNotFoundException e) {
				// 文件异常时提示并关闭页面
				e.printStackTrace();
				// The index is shown counting from 1, so a failure at where 0 is reported as the
				// first photo.
				Toast.makeText(this, "第"+(where+1)+"张发生错误,文件异常", Toast.LENGTH_LONG).show();
				finish();
				upLoadState=0;
				return;
			}
			// The next image is sent only from onSuccess, so uploads run strictly one after
			// another and where always names the photo in flight.
			Request.postParams( URL.UPLOADPRICTURE, params,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, Header[] arg1, String arg2) {
							Gson gson = new Gson();
							System.out.println(arg2);
							ReturnsMobile mobile = gson.fromJson(arg2,ReturnsMobile.class);
							if (mobile.isSuccess()) {
								// 拿到已上传图片id
								JSONObject jsonObject;
								try {
									// The returned object is turned back into JSON to read its id,
									// which is taken as a double and truncated, so 42.0 becomes
									// "42".
									jsonObject = new JSONObject(gson.toJson(mobile.getObject()));
									imageIds.add(Integer.valueOf((int)(jsonObject.optDouble("id"))) + "");
									System.out.println(Integer.valueOf((int)(jsonObject.optDouble("id"))) + "");
									// 判断是否已经是最后一张图片了
									if (where != Bimp.tempSelectBitmap.size() - 1) {
										// 表明可以上传图片
										where++;
										//显示上传进度
										spAdp.getPicHideType().set(where-1, 0);
										// The finished photo's flag goes back to 0 and the next
										// one's becomes 1; with 3 photos, after the first succeeds
										// where is 1 and flags 0 and 1 read 0 and 1. On the last
										// photo the flag is cleared as soon as the post request is
										// started, before its reply arrives.
										spAdp.getPicHideType().set(where, 1);
										spAdp.notifyDataSetChanged();
										// 上传下一张
										uploadImage();
									} else {
										//上传晒分享信息
										uploadReleaseSun();
										//文件都上传完成，设置上传完毕状态
										upLoadState=0;
									}

								} catch (JSONException e) {
									Toast.makeText(ReleaseSunActivity.this,
											"第"+(where+1)+"张发生错误,数据异常", Toast.LENGTH_LONG).show();
									finish();
									e.printStackTrace();
								}
							} else {
								Toast.makeText(ReleaseSunActivity.this,
										mobile.getMessage(), Toast.LENGTH_LONG).show();
								// A server refusal leaves imageIds and where as they are; pressing
								// upload again resets both and starts from the first photo.
								upLoadState=0;
							}

						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							// Clearing the flag lets the user press upload again, which restarts
							// the chain from index 0.
							Toast.makeText(ReleaseSunActivity.this,"第"+(where+1)+"张上传失败,网络异常", Toast.LENGTH_SHORT).show();
							upLoadState=0;
						}

						@Override
						public void onStart() {
							super.onStart();

						}
					});
	}
	
	/**
	 * 晒分享
	 */
	private void uploadReleaseSun() {
		RequestParams params = new RequestParams();
		// goodsId defaults to 0 when the extra is absent, and only a non-zero value is sent as id.
		if (getIntent().getLongExtra("goodsId", 0)!=0) {
			params.put("id", getIntent().getLongExtra("goodsId", 0));
		}
		params.put("title", StringUtil.getStringByEdittext(et_releasesun_introduction));
		params.put("picIds", StringUtil.CommaSeparated(imageIds));
		// status 2 means a region was picked in onRestart, so its looked-up ids replace the
		// app-wide ones.
		if (status == 2) {
			params.put("provinceId", temporary_provinceId);
			params.put("cityId", temporary_cityId);
			params.put("areaId", temporary_areaId);
		} else {
			params.put("provinceId", ICDMSApp.provinceId);
			params.put("cityId", ICDMSApp.cityId);
			params.put("areaId", ICDMSApp.areaId);
		}
		params.put("userId", ICDMSApp.userId);
		Request.postParams(URL.IP + "/shareInfoMobileController/saveShareInfo.do", params, new TextHttpResponseHandler() {
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Toast.makeText(ReleaseSunActivity.this,"上传失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(arg2, ReturnsMobile.class);
				if (mobile.isSuccess()) {
					// Clearing before the dialog means choosing to publish another starts with
					// empty text and no photos.
					clearData();
					//弹出上传成功弹框
					showTipDialog();
				} else {
					Toast.makeText(ReleaseSunActivity.this,
							mobile.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	// 上传成功后弹出对话框
	private void showTipDialog() {
		sellTipDialog = new SellTipDialog(this);
		// 点击返回按钮返回到主页面
		sellTipDialog.setGoBack(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets settype 2 before opening MainActivity, the same as the title back button
				// and the back key.
				ICDMSApp.settype=2;
				sellTipDialog.dismiss();
				Intent itback = new Intent(ReleaseSunActivity.this,MainActivity.class);
				startActivity(itback);
				finish();
			}
		});
		// 点击发布下一个，继续在发布活动
		sellTipDialog.setOtherOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields were already emptied by clearData; only the default location text is
				// restored here.
				tv_releasesun_loction.setText(ICDMSApp.province+" "+ICDMSApp.city+" "+ICDMSApp.area);
				sellTipDialog.dismiss();
			}
		});
		sellTipDialog.show();
	}

	@Override
	protected void onRestart() {//当城市被选中之后
		Log.i("tag", "----onRestart");
		// Runs when returning from the picker or location screen and refreshes the grid from the
		// shared selection.
		spAdp.update();
		Log.i("tag", ReleaseSellActivity.provincename+"            "+ ReleaseSellActivity.cityname+"             "+
				ReleaseSellActivity.areaname);
		// The region is taken only when all three names are non-empty; a partial choice leaves
		// status and the temporary ids unchanged.
		if (!TextUtils.isEmpty(ReleaseSellActivity.provincename) && 
				!TextUtils.isEmpty(ReleaseSellActivity.cityname) && !TextUtils.isEmpty(ReleaseSellActivity.areaname)) {
			status = 2;
			tv_releasesun_loction.setText(ReleaseSellActivity.provincename + " "+ReleaseSellActivity.cityname+" "+ReleaseSellActivity.areaname);
			tv_releasesun_loction.setTextColor(this.getResources().getColor(
					R.color.black));
			// Each name is turned into an id through a lookup in the local database.
			temporary_provinceId = MyDBHelper.findIdByName(this,
					ReleaseSellActivity.provincename);
			temporary_cityId = MyDBHelper.findIdByName(this,
					ReleaseSellActivity.cityname);
			temporary_areaId = MyDBHelper.findIdByName(this,
					ReleaseSellActivity.areaname);
		}
		super.onRestart();
	}
	/**
	 * 上传成功后，清空所有数据，开始下一个信息的录入
	 */
	private void clearData() {
		// 重置 位置信息
		tv_releasesun_loction.setText(ICDMSApp.province +" "+ ICDMSApp.city+" "+ICDMSApp.area);
		et_releasesun_introduction.setText("");
		// Removes the temporary upload files before the list is emptied.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).delete();
		}
			list.clear();
		//重置上传位置并清空已选图片
		where=0;
		// Clears the shared selection so the grid, refreshed by update, shows only the add cell.
		Bimp.tempSelectBitmap.clear();
		spAdp.update();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (data != null) {
			// Only the city is shown here, not the full province, city and area text used
			// elsewhere.
			tv_releasesun_loction.setText(ICDMSApp.city);
			tv_releasesun_loction.setTextColor(this.getResources().getColor(
					R.color.black));

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, leaves the screen; the method returns
		// false for every key and never calls super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount())==0) {
			Intent itsell = new Intent(ReleaseSunActivity.this,MainActivity.class);
			startActivity(itsell);
			ICDMSApp.settype=2;
			//返回也改变状态
			upLoadState=0;
			finish();
		}
		return false;
	}
}
