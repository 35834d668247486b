/*
 * Collects a real name, a phone number and two ID-card photos, then submits them for review. Each
 * photo tap opens the picture chooser with request code 1 (back side) or 2 (front side) and
 * records that slot in number. When the chooser returns, onActivityResult uploads the file
 * immediately; a successful upload stores the returned attachment id and sets that side's flag.
 * Submitting checks the fields and both flags, then info posts the two attachment ids.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.AttachmentModel;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermobile.SelectPicturesMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.PicturePathUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VerificationUtil;
import com.teltenex.views.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交审核页面
 */
public class SubmitAuditAct extends FragmentActivity implements View.OnClickListener{

	private EditText et_name,et_phone;
	private ImageView miv_back,miv_front;
	private TextView tv_tj;
	
	/**
	 * Bitmap of the picture chosen most recently; uploadFile captures it when it is called, so the
	 * preview shows the picture that request uploaded.
	 */
	Bitmap image;
	/**
	 * attm holds the back-side attachment id (number 1) and attm2 the front-side id (number 2).
	 */
	private AttachmentModel attm=new AttachmentModel();
	private AttachmentModel attm2=new AttachmentModel();
	/**
	 * Each flag is set only after its upload response has been parsed; nothing resets them.
	 */
	private boolean backUploaded,frontUploaded;
	
	private TitleFragment fragment;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_audit);
		initView();
		init();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page-level analytics under "shenhe", paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("shenhe"); //统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("shenhe");
		MobclickAgent.onPause(this);
	}

	
	
	/**
	 * 控件初始化
	 */
	private void init( ) {
		et_name=(EditText)findViewById(R.id.et_name_submit);
		et_phone=(EditText)findViewById(R.id.et_phone_submit);
		
		miv_back=(ImageView)findViewById(R.id.iv_back_pic_submit);
		miv_front=(ImageView)findViewById(R.id.iv_front_pic_submit);
		
		miv_back.setOnClickListener(this);
		miv_front.setOnClickListener(this);
		
		tv_tj=(TextView)findViewById(R.id.tv_tj_submit_audit);
		tv_tj.setOnClickListener(this);
	}
	/**
	 * titleFragment
	 */
	private void initView(){
		
		fragment=(TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_submit_audit);
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);
		fragment.setTitleText("提交审核资料");
	}
	
	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
		case R.id.iv_back_pic_submit:
			
			Intent it=new Intent(this,SelectPicPopupWindow.class); //选择照片
			startActivityForResult(it, 1);
			
			// number always equals the request code used here; onActivityResult passes it to
			// uploadFile so the response goes to the right slot.
			number=1;
			break;
		case R.id.iv_front_pic_submit:
			Intent it1=new Intent(this,SelectPicPopupWindow.class); //选择照片
			startActivityForResult(it1, 2);
			number=2;

			break;
		case R.id.tv_tj_submit_audit:
			// The check compares exactly with "", so a name made only of spaces passes.
			if("".equals(et_name.getText().toString())){
				ToastToThing.toastToSome(this, "请填写您的真实姓名");
				return;
			}
			if("".equals(et_phone.getText().toString())){
				ToastToThing.toastToSome(this, "手机号不能为空");
				return;
			}
			
			if(!VerificationUtil.isPhoneNumber(et_phone.getText().toString())){
				Toast.makeText(this, "请填写正确手机格式", Toast.LENGTH_LONG).show();
				return;
			}
			// Both flags must be true, meaning both photos were uploaded and returned an id;
			// picking a photo whose upload failed is not enough.
			if(pic==null||"".equals(pic)||!backUploaded||!frontUploaded){
				ToastToThing.toastToSome(this, "请上传身份证照片");
				return;
			}
			info();
			
			
			
			
			break;
		case R.id.title_left:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 *提交审核
	 */
	private void info(){
		String url=URL.IP + "/clientUserMobileController/clientUserAudits.do";
		RequestParams params=new RequestParams();
		params.put("id", ICDMSApp.userId);//用户ID
		params.put("phoneNo", et_phone.getText().toString());//手机号
		// idPic1 is the front photo (attm2) and idPic2 the back photo (attm), the reverse of the
		// field order.
		params.put("idPic1", attm2.getId());//身份证正面照片
		params.put("idPic2", attm.getId());//身份证反面照片
		params.put("realname", et_name.getText().toString());//真实名
		params.put("audits", "013002");//认证状态
		
		System.out.println(params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess( int arg0, Header[] arg1, byte[] arg2 ) {
				String str=new String(arg2);
				ReturnsMobile rm= new Gson().fromJson(str, ReturnsMobile.class);
				// When the success flag is false nothing is shown and the screen stays open.
				if(rm.isSuccess()){
					ToastToThing.toastToSome(SubmitAuditAct.this, rm.getMessage());
					finish();
				}
			}
			
			@Override
			public void onFailure( int arg0, Header[] arg1, byte[] arg2, Throwable arg3 ) {
				ToastToThing.toastToNetworkError(SubmitAuditAct.this);
			}
		});
	}
	
	/**
	 * Written by onClick and onActivityResult and read by the submit check; pic always holds the
	 * most recent chosen path.
	 */
	String pic;
	int number;
	/**
	 * 上传身份证照片
	 * @param pic
	 * @param number
	 */
	private void uploadFile( String pic,final int number ) {
		System.out.println(pic);
		final Bitmap bitmap = image;
		String url = URL.IP + "/attachmentController/fileUpload.do";
		RequestParams params = new RequestParams();
		File file = new File(pic);
		try {
			// If the file is missing, the exception is only printed and the request still goes out
			// without a files part.
			params.put("files", file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		params.put("path", "headpic");

		Request.postParams(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess( int arg0, Header[] arg1, byte[] arg2 ) {
				String str = new String(arg2);
				JSONObject object = null;
				try {
					object = new JSONObject(str);
					// The "object" value is turned into a string and parsed again, and it must
					// contain a long "id". A JSONException leaves the flag unset and the preview
					// unchanged.
					JSONObject jo = new JSONObject(object.get("object").toString());
					if (number == 1) {
						attm.setId(jo.getLong("id"));
						backUploaded=true;
					} else {
						attm2.setId(jo.getLong("id"));
						frontUploaded=true;
					}
					if (number == 1) {
						miv_back.setImageBitmap(bitmap);
					} else {
						miv_front.setImageBitmap(bitmap);
					}
					System.out.println("===="+attm.getId());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure( int arg0, Header[] arg1, byte[] arg2, Throwable arg3 ) {
				// A failed upload only prints the body; the flag stays false, so submission stays
				// blocked.
				if (arg2 != null) {
					System.out.println(new String(arg2));
				}
			}
		});
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// resultCode is not checked, and both cases do the same thing, passing the number saved in
		// onClick rather than the requestCode.
		switch (requestCode) {
		case 1:
			SelectPicturesMobile mobile=PicturePathUtil.getPicturePath(this, data);
			pic=mobile.getImagePath();
			image=mobile.getBitmap();
			uploadFile(pic,number);
			break;
			case 2:
				SelectPicturesMobile mobile2=PicturePathUtil.getPicturePath(this, data);
				pic=mobile2.getImagePath();
				image=mobile2.getBitmap();
				uploadFile(pic,number);
			break;
		default:
			break;
		}
	}
}
