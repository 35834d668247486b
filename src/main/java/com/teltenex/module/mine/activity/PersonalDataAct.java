/*
 * Shows and edits the user's profile: nickname, gender label and head picture, with links to the
 * address and account screens. onCreate sets up the title fragment, then fills the rows from a
 * ClientUserModel passed in the "info" extra. Every row tap goes through onClick. The nickname and
 * gender rows open a bottom InputDialog whose confirm button first updates the on-screen label and
 * then posts the change to the server. A new head picture takes two posts in order: uploadHeadPic
 * sends the file and stores the returned attachment id in attm, and only then does changePic link
 * that id to the user.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.AttachmentModel;
import com.teltenex.module.mine.moblie.ClientUserModel;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermobile.SelectPicturesMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.PicturePathUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.InputDialog;
import com.teltenex.views.RoundImageView;
import com.teltenex.views.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * file :个人资料界面
 */
public class PersonalDataAct extends FragmentActivity implements
		OnClickListener {
	/**
	 * Title bar fragment; its left click is handed to this activity, and the title_left case in
	 * onClick is the one that finishes the screen.
	 */
	private TitleFragment fragment;
	private RelativeLayout rl_head, rl_name, rl_adress, rl_sex, rl_gl;
	private LayoutInflater inflater;
	private Button dialog_cancel, dialog_certain;
	private TextView dialog_title;
	private View dialogview;
	/**
	 * These dialog widget fields are reassigned each time the nickname or sex dialog is opened,
	 * and the anonymous listeners read the fields when clicked, so they always act on the most
	 * recently built dialog.
	 */
	private InputDialog dialog;
	private TextView mineinfos_tv_name;
	private EditText dialog_input_text;
	private RoundImageView iv_head;
	private TextView tv_sex;
	/**
	 * Profile handed over by the launching screen; when the "info" extra is absent this is null
	 * and the rows keep their layout text.
	 */
	private ClientUserModel cum;
	private TextView women, men;
	/**
	 * Gender code picked in the sex dialog, "010002" for the 女 label and "010001" for 男; it keeps
	 * its last value between dialog openings and is null until a choice is made.
	 */
	private String sex;
	private String pic;
	/**
	 * Holds the attachment id returned by the last successful upload; written in uploadHeadPic's
	 * success callback and read by changePic, so changePic must run after it.
	 */
	private AttachmentModel attm = new AttachmentModel();

	int number;
	/**
	 * Bitmap of the picked picture, set in onActivityResult but shown in iv_head only once the
	 * upload succeeds.
	 */
	Bitmap image;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initView and init, since both look up views or
		// fragments in it.
		setContentView(R.layout.activity_personal_data);
		initView();
		init();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the onPageEnd call in onPause so the analytics library can pair
		// the start and end of this page.
		MobclickAgent.onPageStart("gerenziliao");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("gerenziliao");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	private void initView() {
		// Assumes the layout holds a TitleFragment under title_person; any other fragment there
		// would fail the cast.
		fragment = (TitleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.title_person);
		fragment.setTitleText("个人资料");
		fragment.setLeftImage(R.drawable.back);
		fragment.setLeftOnClick(this);

	}

	private void init() {
		rl_gl = (RelativeLayout) findViewById(R.id.rl_gl_person);
		rl_gl.setOnClickListener(this);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head_peson);
		rl_head.setOnClickListener(this);
		iv_head = (RoundImageView) findViewById(R.id.im_head_personal_data);
		rl_adress = (RelativeLayout) findViewById(R.id.rl_adress_person);
		rl_adress.setOnClickListener(this);
		rl_name = (RelativeLayout) findViewById(R.id.rl_name_person);
		rl_name.setOnClickListener(this);
		mineinfos_tv_name = (TextView) findViewById(R.id.tv_name_person);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex_person);
		rl_sex.setOnClickListener(this);
		tv_sex = (TextView) findViewById(R.id.tv_sex_person);

		cum = (ClientUserModel) getIntent().getSerializableExtra("info");
		System.out.println("cum---" + cum);
		if (null != cum) {
			mineinfos_tv_name.setText(cum.getNickname());
			// Only the two known codes change the label; any other gender value leaves tv_sex with
			// its layout text.
			if ("010002".equals(cum.getGender())) {

				tv_sex.setText("女");
			} else if ("010001".equals(cum.getGender())) {
				tv_sex.setText("男");
			} 
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Concatenating with "" always hands the loader a non-null string; a null picture path
			// becomes the text "null".
			imageLoader.displayImage("" + cum.getPicPath(), iv_head);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;

		case R.id.rl_head_peson:
			// Request code 1 is sent, but onActivityResult switches only on the result code.
			startActivityForResult(new Intent(PersonalDataAct.this,
					SelectPicPopupWindow.class), 1);
			break;
		case R.id.rl_name_person:
			inflater = LayoutInflater.from(this);
			// A fresh dialog view is inflated on every tap, so input from an earlier cancelled
			// dialog is not carried over.
			dialogview = inflater.inflate(R.layout.dialog_inputtext, null);
			dialog = new InputDialog(this, dialogview, R.style.enregister_dialog);
			dialog.setGravity(Gravity.BOTTOM, 1, 0.3f);
			dialog.show();
			dialog_cancel = (Button) dialogview.findViewById(R.id.dialog_cancel);
			dialog_certain = (Button) dialogview
					.findViewById(R.id.dialog_certain);
			dialog_title = (TextView) dialogview.findViewById(R.id.dialog_title);
			dialog_certain.setVisibility(View.VISIBLE);
			dialog_input_text = (EditText) dialogview
					.findViewById(R.id.dialog_input_text);
			dialog_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog_title.setText("昵称");
			dialog_certain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The label changes before the request is sent and is not restored if the
					// server refuses, so the screen can show a nickname the server did not save.
					mineinfos_tv_name.setText(dialog_input_text.getText().toString());
					dialog_certain.setVisibility(View.GONE);
					String nickname = dialog_input_text.getText().toString();
					changerName(nickname);
					dialog.dismiss();
				}
			});

			break;
		case R.id.rl_sex_person:
			inflater = LayoutInflater.from(this);
			dialogview = inflater.inflate(R.layout.dialog_sex, null);
			dialog = new InputDialog(this, dialogview, R.style.enregister_dialog);
			dialog.setGravity(Gravity.BOTTOM, 1, 0.3f);
			dialog.show();
			dialog_cancel = (Button) dialogview.findViewById(R.id.dialog_cancel);
			dialog_certain = (Button) dialogview
					.findViewById(R.id.dialog_certain);
			dialog_title = (TextView) dialogview.findViewById(R.id.dialog_title);
			dialog_certain.setVisibility(View.VISIBLE);
			women = (TextView) dialogview.findViewById(R.id.tv_woman_sex_dialog);
			men = (TextView) dialogview.findViewById(R.id.tv_man_sex_dialog);
			// The starting highlight follows the current label text rather than the sex field, so
			// it reflects what is on screen.
			if ("女".equals(tv_sex.getText().toString())) {
				women.setTextColor(this.getResources().getColor(R.color.subject_color));
				men.setTextColor(this.getResources().getColor(R.color.gray_color));
			} else if ("男".equals(tv_sex.getText().toString())) {
				men.setTextColor(this.getResources().getColor(R.color.subject_color));
				women.setTextColor(this.getResources().getColor(R.color.gray_color));
			}

			women.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Choosing an option only records the code and recolors the two choices;
					// nothing is sent until confirm is pressed.
					sex = "010002";
					women.setTextColor(getResources().getColor(R.color.subject_color));
					men.setTextColor(getResources().getColor(R.color.gray_color));
				}
			});
			men.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sex = "010001";
					men.setTextColor(getResources().getColor(R.color.subject_color));
					women.setTextColor(getResources().getColor(R.color.gray_color));
				}
			});
			dialog_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog_title.setText("性别");
			dialog_certain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// If no option has been tapped in any sex dialog so far, sex is null, the
					// label is left as it is, and that null is still passed to changerSex.
					if ("010002".equals(sex)) {
						tv_sex.setText("女");
					} else if ("010001".equals(sex)) {
						tv_sex.setText("男");
					}
					dialog_certain.setVisibility(View.GONE);
					changerSex(sex);
					dialog.dismiss();
				}
			});

			break;

		case R.id.rl_adress_person:
			jump(MyAdressAct.class);
			break;
		case R.id.rl_gl_person:
			Intent it = new Intent(PersonalDataAct.this,
					AccountManagementAct.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	private void changerName(String nickname) {
		// Sends the id from ICDMSApp.userId with the new nickname; success and refusal both toast
		// the server's message from the parsed ReturnsMobile.
		String uri = URL.IP + "/clientUserMobileController/updateNickname.do";
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		params.put("nickname", nickname);
		Request.postParams(uri, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					Toast.makeText(PersonalDataAct.this, rm.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(PersonalDataAct.this, rm.getMessage(), Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast.makeText(PersonalDataAct.this, "昵称修改失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void changerSex(String sex) {
		String uri = URL.IP + "/clientUserMobileController/updateGender.do";
		RequestParams params = new RequestParams();
		// Unlike changerName, the user id here comes from the "log" preferences under "userid",
		// and it falls back to an empty string when that key is missing.
		String userIda = getSharedPreferences("log", MODE_PRIVATE).getString("userid", "");
		params.put("id", userIda);
		params.put("gender", sex);
		Request.postParams(uri, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					Toast.makeText(PersonalDataAct.this, rm.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(PersonalDataAct.this, rm.getMessage(), Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast.makeText(PersonalDataAct.this, "性别修改失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void uploadHeadPic(String pic, int number) {
		System.out.println(pic);
		String uri = URL.IP + "/attachmentController/fileUpload.do";
		RequestParams params = new RequestParams();
		// If the file cannot be opened, the exception is only printed and the post still goes out
		// without a "files" part.
		File file = new File(pic);
		try {
			params.put("files", file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		params.put("path", "headpic");
		Request.postParams(uri, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				try {
					// Expects a body shaped like {"object":{"id":...}}; the inner object is
					// reparsed from its string form, and a missing key throws JSONException, which
					// leads to the failure toast without showing the image or calling changePic.
					JSONObject object=new JSONObject(str);
					JSONObject jo=new JSONObject(object.get("object").toString());
					attm.setId(jo.getLong("id"));
					// The head view is updated only after the server has returned an id, then the
					// second request links that id to the user.
					iv_head.setImageBitmap(image);
					changePic();
					System.out.println("====" + attm.getId());
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PersonalDataAct.this, "头像上传失败", Toast.LENGTH_LONG).show();
				}
			
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// no response body when the connection itself failed
				System.out.println(arg2 == null ? "" : new String(arg2));
				Toast.makeText(PersonalDataAct.this, "头像上传失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void changePic() {
		// Second step of a head change: links the attachment id from attm to the user id so the
		// uploaded file becomes the portrait.
		String url = URL.IP + "/clientUserMobileController/updatePortrait.do";
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		params.put("picId", attm.getId());
		System.out.println("=-=-=-" + params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				// Only a successful reply shows a message; a server refusal returns silently.
				if (rm.isSuccess()) {
					ToastToThing.toastToSome(PersonalDataAct.this, rm.getMessage());
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Toast.makeText(PersonalDataAct.this, "头像修改失败", Toast.LENGTH_LONG).show();
			}
		});

	}

	private void jump(Class c) {
		Intent jumpjump = new Intent(this, c);
		startActivity(jumpjump);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_PICTURE is the result code SelectPicPopupWindow returns when a picture was
		// chosen; any other result, such as backing out, does nothing.
		switch (resultCode) {
		case SelectPicPopupWindow.RESULT_PICTURE:
			SelectPicturesMobile mobile = PicturePathUtil
					.getPicturePath(this, data);
			mobile.getImagePath();
			pic = mobile.getImagePath();
			image = mobile.getBitmap();
			// The upload starts at once, with pic as the file path to send.
			uploadHeadPic(pic, number);
			break;

		default:
			break;
		}
	}

}
