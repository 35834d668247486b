package com.teltenex.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.http.URL;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MD5Util;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VerificationUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 第三方（QQ/微信）首次登录绑定手机号：
 * 手机号已注册 → 输入该账号密码绑定；未注册 → 用这个手机号和密码新建账号。然后登录。
 */
public class ThreeBindingPhoneAct extends FragmentActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_password;
    private Button btn_binding;
    TitleFragment fragment;
    private String nickname, headimgurl, loginname, dltype;
    private int genders;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_binding_phone);
        Intent it = getIntent();
        nickname = it.getStringExtra("nickname");
        headimgurl = it.getStringExtra("headimgurl");
        genders = it.getIntExtra("genders", 0);
        loginname = it.getStringExtra("loginname");
        dltype = it.getStringExtra("dltype");
        fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(
                R.id.title_threebinding);
        fragment.setTitleText("绑定手机号");
        fragment.setLeftImage(R.drawable.back);
        fragment.setLeftOnClick(this);
        et_phone = (EditText) findViewById(R.id.et_phone_binding);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_password = (EditText) findViewById(R.id.et_password_binding);
        btn_binding = (Button) findViewById(R.id.btn_binding);
        btn_binding.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_binding:
                if ("".equals(et_phone.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!VerificationUtil.isPhoneNumber(et_phone.getText().toString())) {
                    Toast.makeText(this, "请填写正确手机格式", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.getStringByEdittext(et_password).length() < 6) {
                    ToastToThing.toastToSome(getApplicationContext(), "密码不足6位");
                } else {
                    dialog = MyDialog.creatDialog(this, "正在绑定...");
                    dialog.show();
                    queryPhone();
                }
                break;
            default:
                break;
        }
    }

    // 第三方身份和手机号、密码
    private RequestParams thirdParams() {
        RequestParams params = new RequestParams();
        boolean qq = "qq".equals(dltype);
        params.put("QQSId", qq ? loginname : "");
        params.put("WXOpenId", qq ? "" : loginname);
        params.put("type", qq ? "026001" : "026002");
        params.put("loginname", et_phone.getText().toString());
        params.put("password", MD5Util.getMD5(et_password.getText().toString()));
        return params;
    }

    // 查询手机号是否已注册
    private void queryPhone() {
        RequestParams params = new RequestParams();
        params.put("loginname", et_phone.getText().toString());
        Request.postParams(URL.THREEQUERYPHONE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                ReturnsMobile rm = new Gson().fromJson(new String(arg2), ReturnsMobile.class);
                if (rm.isSuccess()) {// 已注册：绑定到这个账号
                    toBinding(URL.THREEDL, thirdParams());
                } else {// 未注册：新建账号
                    RequestParams params = thirdParams();
                    params.put("nickname", nickname);
                    params.put("headimgurl", headimgurl);
                    params.put("genders", genders);
                    toBinding(URL.THREELOGIN, params);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dialog.cancel();
                ToastToThing.toastToNetworkError(ThreeBindingPhoneAct.this);
            }
        });
    }

    // 绑定（或新建）成功后用返回的账号登录
    private void toBinding(String url, RequestParams params) {
        Request.postParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                ReturnsMobile rm = new Gson().fromJson(new String(arg2), ReturnsMobile.class);
                if (rm.isSuccess()) {
                    Gson gson = new Gson();
                    LoginMobile lm = gson.fromJson(gson.toJson(rm.getObject()), LoginMobile.class);
                    toLogin(lm.getLoginname(), lm.getPassword());
                } else {
                    dialog.cancel();
                    Toast.makeText(ThreeBindingPhoneAct.this, rm.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dialog.cancel();
                ToastToThing.toastToNetworkError(ThreeBindingPhoneAct.this);
            }
        });
    }

    // 登录，和登录页一样
    private void toLogin(final String loginname, final String password) {
        RequestParams params = new RequestParams();
        params.put("loginname", loginname);
        params.put("password", password);
        if (ICDMSApp.lng != 0 && ICDMSApp.lat != 0) {
            params.put("lng", ICDMSApp.lng);
            params.put("lat", ICDMSApp.lat);
        }
        params.put("phoneModel", android.os.Build.MODEL);
        Request.postParams(URL.LOGIN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                ReturnsMobile rm = new Gson().fromJson(new String(arg2), ReturnsMobile.class);
                if (rm.isSuccess()) {
                    String userId = rm.getObject().toString().split("\\.")[0];
                    MobclickAgent.onProfileSignIn(userId);
                    SharedPreferences.Editor editor = getSharedPreferences("log",
                            Context.MODE_PRIVATE).edit();
                    editor.putString("userid", userId);
                    editor.putBoolean("logined", true);
                    editor.commit();
                    toHXLogin(loginname, password, userId);
                } else {
                    dialog.cancel();
                    Toast.makeText(ThreeBindingPhoneAct.this, rm.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dialog.cancel();
                ToastToThing.toastToNetworkError(ThreeBindingPhoneAct.this);
            }
        });
    }

    // 环信登录，成功后保存用户信息并进入主页
    private void toHXLogin(final String loginname, final String password, final String userId) {
        EMChatManager.getInstance().login(loginname, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        ICDMSApp.spfUtil.setuserName(loginname);
                        ICDMSApp.spfUtil.setPwd(password);
                        ICDMSApp.spfUtil.setquser_id(userId);
                        ICDMSApp.spfUtil.setLogin(true);
                        ICDMSApp.reUserInfo();
                        dialog.cancel();
                        startActivity(new Intent(ThreeBindingPhoneAct.this, MainActivity.class));
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.cancel();
                        Toast.makeText(ThreeBindingPhoneAct.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("bangdingshouji");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("bangdingshouji");
        MobclickAgent.onPause(this);
    }
}
