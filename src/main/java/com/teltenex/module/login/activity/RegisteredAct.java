package com.teltenex.module.login.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.http.Request;
import com.teltenex.http.URL;
import com.teltenex.icandoitmyself.R;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MD5Util;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VerificationUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 注册：手机号和密码，成功后回到登录页。找回密码（ForgetPasswordAct）用同一张表单
 */
public class RegisteredAct extends FragmentActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_password;
    private Button btn_registered;
    TitleFragment fragment;
    /** 找回密码和注册不同的地方：标题、按钮、提示、接口和统计的页面名 */
    protected String title = "注册", tooShort = "密码不足6位", url = URL.REGISTERED, page = "zhuce";
    protected int button = R.string.account_registered, hint = R.string.account_password_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(
                R.id.title_registered);
        fragment.setTitleText(title);
        fragment.setLeftImage(R.drawable.back);
        fragment.setLeftOnClick(this);
        et_phone = (EditText) findViewById(R.id.et_phone_registered);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_password = (EditText) findViewById(R.id.et_password_registered);
        et_password.setHint(hint);
        btn_registered = (Button) findViewById(R.id.btn_registered);
        btn_registered.setText(button);
        btn_registered.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_registered:
                if ("".equals(et_phone.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!VerificationUtil.isPhoneNumber(et_phone.getText().toString())) {
                    Toast.makeText(this, "请填写正确手机格式", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.getStringByEdittext(et_password).length() < 6) {
                    ToastToThing.toastToSome(getApplicationContext(), tooShort);
                } else {
                    toRegistered();
                }
                break;
            default:
                break;
        }
    }

    // 注册（或重置密码）的网络请求
    private void toRegistered() {
        RequestParams params = new RequestParams();
        params.put("loginname", et_phone.getText().toString());
        params.put("password", MD5Util.getMD5(et_password.getText().toString()));
        Request.postParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                ReturnsMobile rm = new Gson().fromJson(new String(arg2), ReturnsMobile.class);
                Toast.makeText(RegisteredAct.this, rm.getMessage(), Toast.LENGTH_SHORT).show();
                if (rm.isSuccess()) {// 成功，回到登录页
                    finish();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                ToastToThing.toastToNetworkError(RegisteredAct.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(this);
    }
}
