/*
 * Signs a user in either with a phone number and password or through QQ or WeChat authorization
 * via ShareSDK. Phone login checks the form and calls toLogin directly. The third-party paths
 * first authorize and fetch the user profile, then ask the server on a background thread whether
 * that account is bound. A bound account gets its stored credentials and goes on to toLogin, while
 * an unbound one opens the phone-binding screen. toLogin posts to the app server and, on success,
 * saves the user id and passes the same credentials to the Easemob chat login, which stores them
 * in app preferences and opens the main screen; the status field, set on each click, tells toLogin
 * which credentials to send.
 */
package com.teltenex.module.login.activity;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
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
import com.loopj.android.http.SyncHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Activity that is also the click listener for the title back button, the login button, the
 * forgot-password link and both third-party buttons, and dispatches them by view id in onClick.
 */
public class LoginAct extends FragmentActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_password;
    private Button btn_login;
    private TextView tv_forget;
    LinearLayout ll_weixin, ll_qq;
    TitleFragment fragment;
    private int title = 0;
    /**
     * Login mode chosen by the last click: 1 is the phone form, 2 is QQ and 3 is WeChat; toLogin
     * and its callback only tell 1 apart from any other value.
     */
    private int status = 1;
    /**
     * Credentials of an already bound third-party account, written on the background lookup thread
     * and read later by toLogin on the UI thread.
     */
    private String loginnameget, passwordget;
    /**
     * Device model from Build.MODEL, sent as phoneModel with every login request.
     */
    String mtype;
    /**
     * Progress dialog created anew by each toLogin call and cancelled by whichever callback ends
     * that attempt.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ShareSDK is initialised before the views are wired, so the QQ and WeChat platforms can
        // be looked up when their buttons are clicked.
        ShareSDK.initSDK(this);
        mtype = android.os.Build.MODEL;
        initView();
        init();
    }

    private void initView() {
        // The title bar is a fragment declared in the layout, so it exists once setContentView has
        // run; its left button reuses this activity's onClick, where title_left closes the screen,
        // and the right button opens registration.
        fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(
                R.id.title_loginAct);
        fragment.setTitleText("登录");
        fragment.setRightText("注册");
        fragment.setLeftImage(R.drawable.ca);
        fragment.setLeftOnClick(this);
        fragment.setRightOnClick(new View.OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent(LoginAct.this, RegisteredAct.class);
                startActivity(it);
            }
        });
    }

    private void init() {
        et_phone = (EditText) findViewById(R.id.et_phone_login);
        // The phone input type brings up a numeric keypad but does not restrict the text, which
        // onClick still validates.
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_password = (EditText) findViewById(R.id.et_password_login);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        tv_forget = (TextView) findViewById(R.id.tv_forget_password);
        tv_forget.setOnClickListener(this);
        ll_weixin = (LinearLayout) findViewById(R.id.share_btn_weixinf_login);
        ll_weixin.setOnClickListener(this);
        ll_qq = (LinearLayout) findViewById(R.id.share_btn_qq_login);
        ll_qq.setOnClickListener(this);
    }

    /**
     * Each login button sets status before starting, because toLogin and its response handler read
     * it later to choose which credentials to send.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, ForgetPasswordAct.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                status = 1;
                // Checks run in order: empty phone, phone format through VerificationUtil, then a
                // password of at least 6 characters; only when all pass is toLogin called. A valid
                // number with password "12345" passes the first two checks and stops at the length
                // toast.
                if ("".equals(et_phone.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (VerificationUtil.isPhoneNumber(et_phone.getText().toString())) {
                    if (StringUtil.getStringByEdittext(et_password).length() >= 6) {
                        toLogin();
                    } else {
                        ToastToThing.toastToSome(getApplicationContext(),
                                "密码不足6位");
                    }
                } else {
                    Toast.makeText(this, "请填写正确手机格式", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_btn_weixinf_login:
                // WeChat sets 3 and QQ sets 2, but toLogin treats both alike as third-party mode.
                status = 3;
                shouquan();
                break;
            case R.id.share_btn_qq_login:
                status = 2;
                shouquanqq();
                break;
            default:
                break;
        }
    }

    // 授权qq
    private void shouquanqq() {
        // First authorization step: on completion the platform goes to authorize, which replaces
        // this listener to read the profile. Errors and cancellation do nothing, so the screen
        // stays as it is.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                authorize(arg0);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {// 取消授权时客户端回调该方法
            }
        });
        qq.authorize();
    }

    /**
     * WeChat counterpart of shouquanqq; a completed authorization is passed on to authorizes.
     */
    private void shouquan() {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                authorizes(arg0);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        weixin.authorize();
    }

    // 授权微信成功
    private void authorizes(Platform plat) {
        // Swaps in a profile listener, then showUser(null) with SSO enabled asks for the current
        // user's info, which arrives as the map in onComplete.
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                String nickname = arg2.get("nickname").toString();
                String headimgurl = arg2.get("headimgurl").toString();
                // The openid becomes the account key, sent to the server as WXOpenId and passed on
                // to the binding screen.
                String loginname = arg2.get("openid").toString();
                int gender = Integer.valueOf(arg2.get("sex").toString());
                int genders;
                // WeChat sex 2 becomes 1 and any other value, such as 1, becomes 0, the same 0/1
                // coding the QQ path produces from "女".
                if (gender == 2) {
                    genders = 1;
                } else {
                    genders = 0;
                }
                createThreadToPostwx(nickname, headimgurl, loginname, genders);// 提交
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /**
     * QQ counterpart of authorizes: once showUser returns the profile, the account key is derived
     * from the figureurl_2 avatar URL.
     */
    private void authorize(Platform plat) {
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                String nickname = arg2.get("nickname").toString();
                String headimgurl = arg2.get("figureurl_qq_2").toString();
                String loginname = getLoginName(arg2.get("figureurl_2")
                        .toString());
                Log.d("-loginname-", loginname);
                String gender = arg2.get("gender").toString();
                int genders;
                // "女" maps to 1 and every other gender string to 0.
                if ("女".equals(gender)) {
                    genders = 1;
                } else {
                    genders = 0;
                }
                createThreadToPost(nickname, headimgurl, loginname, genders);
            }

            // Returns the second-to-last "/"-separated segment; for "a/b/KEY/100" the split gives
            // [a, b, KEY, 100] and KEY is returned.
            private String getLoginName(String string) {
                String[] strarr = string.split("/");
                return strarr[strarr.length - 2];
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    // qq绑定的请求
    private void createThreadToPost(final String nickname,
                                    final String headimgurl, final String loginname, final int genders) {
        // The lookup runs on a new thread because SyncHttpClient blocks the calling thread until
        // the response is handled, so the handler's callbacks run on this worker thread rather
        // than the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread a Looper before the response handler is created on it.
                Looper.prepare();
                // 请求参数封装
                RequestParams params = new RequestParams();
                // Only the QQ id is filled; WXOpenId is sent empty and type is "026001", where the
                // WeChat lookup sends "026002" with the fields swapped.
                params.put("QQSId", loginname);
                params.put("WXOpenId", "");
                params.put("type", "026001");

                // 开始请求
                SyncHttpClient client = new SyncHttpClient();
                client.post(
                        URL.IP + "/"
                                + "thirdPartyLandingMobileController/selectThirdParty.do",
                        params, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int arg0, Header[] arg1,
                                                  byte[] arg2) {
                                // 接受返回数据
                                String str = new String(arg2);
                                // 使用Gson解析返回数据
                                ReturnsMobile rm = new Gson().fromJson(str,
                                        ReturnsMobile.class);
                                // The untyped server object is serialized back to JSON so Gson can
                                // map it onto LoginMobile; the credentials go to the shared
                                // fields, and toLogin is posted to the UI thread because it shows
                                // a dialog.
                                if (rm.isSuccess()) {// 已绑定账号，直接登录
                                    LoginMobile lm = new Gson().fromJson(
                                            new Gson().toJson(rm.getObject()),
                                            LoginMobile.class);
                                    loginnameget = lm.getLoginname();
                                    passwordget = lm.getPassword();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            toLogin();
                                        }
                                    });
                                } else {
                                    // Unbound account: the profile and key go to the binding
                                    // screen, with dltype "qq" telling it which platform they came
                                    // from.
                                    Intent it = new Intent(LoginAct.this,
                                            ThreeBindingPhoneAct.class);
                                    it.putExtra("nickname", nickname);
                                    it.putExtra("headimgurl", headimgurl);
                                    it.putExtra("genders", genders);
                                    it.putExtra("loginname", loginname);
                                    it.putExtra("dltype", "qq");
                                    startActivity(it);
                                }

                            }

                            @Override
                            public void onFailure(int arg0, Header[] arg1,
                                                  byte[] arg2, Throwable arg3) {
                            }
                        });
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        thread.start();
    }

    // 微信绑定的请求
    private void createThreadToPostwx(final String nickname,
                                      final String headimgurl, final String loginname, final int genders) {
        // Same lookup as createThreadToPost but keyed by WXOpenId; unlike the QQ path, it also
        // shows the server's message when the account is not bound.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // 请求参数封装
                RequestParams params = new RequestParams();
                params.put("QQSId", "");
                params.put("WXOpenId", loginname);
                params.put("type", "026002");

                // 开始请求
                SyncHttpClient client = new SyncHttpClient();
                client.post(
                        URL.IP + "/"
                                + "thirdPartyLandingMobileController/selectThirdParty.do",
                        params, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int arg0, Header[] arg1,
                                                  byte[] arg2) {
                                // 接受返回数据
                                String str = new String(arg2);
                                // 使用Gson解析返回数据
                                ReturnsMobile rm = new Gson().fromJson(str,
                                        ReturnsMobile.class);
                                if (rm.isSuccess()) {// 已绑定账号，直接登录
                                    LoginMobile lm = new Gson().fromJson(
                                            new Gson().toJson(rm.getObject()),
                                            LoginMobile.class);
                                    loginnameget = lm.getLoginname();
                                    passwordget = lm.getPassword();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            toLogin();
                                        }
                                    });
                                } else {
                                    Intent it = new Intent(LoginAct.this,
                                            ThreeBindingPhoneAct.class);
                                    it.putExtra("nickname", nickname);
                                    it.putExtra("headimgurl", headimgurl);
                                    it.putExtra("genders", genders);
                                    it.putExtra("loginname", loginname);
                                    it.putExtra("dltype", "wx");
                                    startActivity(it);
                                    // The message is copied into a final local so the UI-thread
                                    // runnable can show it after startActivity.
                                    final String msg = rm.getMessage();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(LoginAct.this,
                                                    msg, Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(int arg0, Header[] arg1,
                                                  byte[] arg2, Throwable arg3) {
                            }
                        });
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
        thread.start();
    }

    // 登陆的网络请求
    public void toLogin() {
        // The dialog stays up through the chat login, whose success or error callback cancels it;
        // failures of this request cancel it directly.
        dialog = MyDialog.creatDialog(LoginAct.this, "正在登录...");
        dialog.show();
        String url = URL.IP + "/"
                + "clientUserMobileController/login.do";
        RequestParams params = new RequestParams();
        // Phone mode sends the MD5 of the typed password, while third-party mode sends the
        // password from the binding lookup unchanged.
        if (status == 1) {
            params.put("loginname", et_phone.getText().toString());
            params.put("password",
                    MD5Util.getMD5(et_password.getText().toString()));
        } else {
            params.put("loginname", loginnameget);
            params.put("password", passwordget);
        }
        // Coordinates are added only when both are nonzero, so a position exactly on the equator
        // or prime meridian is left out too.
        if (ICDMSApp.lng != 0 && ICDMSApp.lat != 0) {
            params.put("lng", ICDMSApp.lng);
            params.put("lat", ICDMSApp.lat);
        }
        // The push id, phone type "2" and device model are sent with every attempt.
        params.put("phoneKey", ICDMSApp.cId);
        params.put("phoneType", "2");
        params.put("phoneModel", mtype);

        Request.postParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String str = new String(arg2);
                ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
                if (rm.isSuccess()) {
                    // If the object prints as a decimal such as "123.0", splitting on the dot
                    // keeps "123"; text without a dot is kept whole.
                    final String userId = rm.getObject().toString()
                            .split("\\.")[0];
                    MobclickAgent.onProfileSignIn(userId);
                    saveUserIdToLocal(userId);
                    final String loginname;
                    final String password;
                    // Credentials are rebuilt by the same status rule as the request, so the chat
                    // login uses exactly what the app server accepted.
                    if (status == 1) {
                        loginname = et_phone.getText().toString();
                        password = MD5Util.getMD5(et_password.getText()
                                .toString());
                    } else {
                        loginname = loginnameget;
                        password = passwordget;
                    }
                    toHXLogin(loginname, password, userId);
                } else {
                    dialog.cancel();
                    Toast.makeText(LoginAct.this, rm.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dialog.cancel();
                ToastToThing.toastToNetworkError(LoginAct.this);
            }

        });
    }

    /**
     * Created with the activity on the main thread, so a chat-login error can show its toast by
     * sending message 1 through it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LoginAct.this, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 环信登录请求，登录成功后保存用户信息并进入主页
     */
    public void toHXLogin(final String loginname, final String password,
                          final String userId) {
        Log.e("-----------toHXLogin=", loginname);
        // Easemob login with the same name and the hashed or server-supplied password. The success
        // path switches to the UI thread with runOnUiThread, and the error path reports through
        // mHandler.
        EMChatManager.getInstance().login(loginname, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 加载群组和会话
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        ICDMSApp.spfUtil.setuserName(loginname);
                        ICDMSApp.spfUtil.setPwd(password);
                        ICDMSApp.spfUtil.setquser_id(userId);
                        ICDMSApp.spfUtil.setLogin(true);
                        ICDMSApp.reUserInfo();
                        Intent it = new Intent(LoginAct.this, MainActivity.class);
                        startActivity(it);
                        finish();
                        dialog.cancel();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.e("-----------失败", message);
                mHandler.sendEmptyMessage(1);
                dialog.cancel();
            }
        });
    }

    /**
     * 保存登陆成功的用户Id到本地
     */
    private void saveUserIdToLocal(String userId) {
        // Private "log" preferences hold the user id and a logged-in flag apart from spfUtil;
        // commit writes them synchronously before the chat login starts.
        SharedPreferences preferences = getSharedPreferences("log",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userid", userId);
        editor.putBoolean("logined", true);
        editor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for "denglu" starts here and ends in onPause, so each resume and pause
        // pair counts one visit.
        MobclickAgent.onPageStart("denglu");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("denglu");
        MobclickAgent.onPause(this);
    }
}
