/*
 * Shows two payout accounts, each with whether it is bound and whether it is the default, and
 * opens ZhiFuBaoAct or BankAct to bind or edit one. onStart calls Info and query every time the
 * screen becomes visible. Info's response sets the alipay and creditcard flags and the row texts,
 * and onClick reads those flags to decide whether to add an extra. Until Info's first response
 * arrives both flags are 0, so a tap then opens the target screen without the extra.
 */
package com.teltenex.module.mine.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.CxMoble;
import com.teltenex.module.mine.moblie.QueryModle;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class AccountManagementAct extends FragmentActivity implements View.OnClickListener{
    private TitleFragment fragment;
    private RelativeLayout rl_zfb,rl_bank;
    private TextView moren,moren_bank;
    private TextView zfb,bank;

    /**
     * With 0 the row shows its binding text and a tap passes no extra. With 1 it shows its
     * settings text and a tap passes the extra set to 1. Any other value leaves the row text
     * unchanged but is still treated as nonzero on click.
     */
    int alipay;
    int creditcard;
    int isDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_management);
        initView();
        init();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("zhanghuguanli");
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zhanghuguanli");
        MobclickAgent.onPause(this);
    }

    /**
     * Both requests run again on every onStart, so coming back from ZhiFuBaoAct or BankAct
     * refreshes the bound state and the default marker.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Info();
        query();
    }

    private void initView(){
        fragment=(TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_management);
        fragment.setLeftImage(R.drawable.back);
        fragment.setTitleText("账户管理");
        fragment.setLeftOnClick(this);
    }
   private void init(){
       rl_zfb=(RelativeLayout)findViewById(R.id.rl_zhifubao_management);
       rl_bank=(RelativeLayout)findViewById(R.id.rl_bank_management);
       rl_bank.setOnClickListener(this);
       rl_zfb.setOnClickListener(this);
       moren=(TextView)findViewById(R.id.tv_isdefault_mangerment);
       moren_bank=(TextView)findViewById(R.id.tv_isdefault_bank_mangerment);

       zfb=(TextView)findViewById(R.id.tv_mzfb_mangement);
       bank=(TextView)findViewById(R.id.tv_bank_mamgerment);

   }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_zhifubao_management:
                // Uses the last value Info stored. If a newer request is still in flight, the
                // earlier value is what counts here.
                if(alipay==0){
                    Intent it=new Intent(AccountManagementAct.this,ZhiFuBaoAct.class);
                    startActivity(it);

                }else {
                    Intent it=new Intent(AccountManagementAct.this,ZhiFuBaoAct.class);
                    it.putExtra("alipay",1);
                    startActivity(it);
                }
                break;

            case R.id.rl_bank_management:
                if(creditcard==0){
                    Intent its=new Intent(AccountManagementAct.this,BankAct.class);
                    startActivity(its);
                }else {
                    Intent its=new Intent(AccountManagementAct.this,BankAct.class);
                    its.putExtra("creditcard",1);
                    startActivity(its);
                }

                break;

            case R.id.title_left:
                finish();
                break;
        }

    }

    //获取支付方式
    private void Info(){
        String url=URL.IP + "/clientUserMobileController/loadPayStyle.do";
        RequestParams params=new RequestParams();
        // The account is identified by the logged-in user id held in ICDMSApp.
        params.put("id", ICDMSApp.userId);
        Request.postParams(url,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str=new String(responseBody);
                System.out.println("状态"+str);

                ReturnsMobile rm=new Gson().fromJson(str, ReturnsMobile.class);

                if(rm.isSuccess()) {
                    // Same JSON round trip as the list screens: the untyped object is serialized
                    // and parsed into CxMoble.
                    CxMoble cum =new Gson().fromJson(new Gson().toJson(rm.getObject()), CxMoble.class);
                    alipay=cum.getAlipay();
                    creditcard=cum.getCreditcard();
                    // For each account, the bound flag picks the row text. The default marker
                    // shows only when the payway equals the code that row checks. A flag other
                    // than 0 or 1 leaves both the text and the marker as they were.
                    if(alipay==0){
                            zfb.setText("支付宝绑定");
                                if("008001".equals(cum.getPayway())){
                                    moren.setVisibility(View.VISIBLE);
                                }else{
                                    moren.setVisibility(View.GONE);
                                }
                    }else if(alipay==1){
                            zfb.setText("支付宝设置");
                                if("008001".equals(cum.getPayway())){
                                    moren.setVisibility(View.VISIBLE);
                                }else{
                                    moren.setVisibility(View.GONE);
                                }
                    }
                    if(creditcard==0){
                        bank.setText("银行卡绑定");
                        if("008002".equals(cum.getPayway())){
                            moren_bank.setVisibility(View.VISIBLE);
                        }else{
                            moren_bank.setVisibility(View.GONE);
                        }
                    }else if(creditcard==1){
                        bank.setText("银行卡设置");
                        if("008002".equals(cum.getPayway())){
                            moren_bank.setVisibility(View.VISIBLE);
                        }else{
                            moren_bank.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // On a failure reported by the server, the flags and rows keep their earlier
                    // values and only the message is shown.
                    ToastToThing.toastToSome(AccountManagementAct.this, rm.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure only shows a toast, and the rows keep what they showed before.
                ToastToThing.toastToNetworkError(AccountManagementAct.this);
            }
        });
    }

    //查询支付宝
    private void query(){
        String url= URL.IP + "/alipayMobileController/loadAlipayInfo.do";
        RequestParams params=new RequestParams();
        params.put("userId",ICDMSApp.userId);
        Request.postParams(url,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str=new String(responseBody);
                System.out.println("zhifubao查询--"+str);

                ReturnsMobile rm=new Gson().fromJson(str, ReturnsMobile.class);

                // A failure reported by the server is not shown here, unlike in Info. Only a
                // network failure produces a toast.
                if (rm.isSuccess()){
                    QueryModle qm=new Gson().fromJson(new Gson().toJson(rm.getObject()),QueryModle.class);
                    isDefault=qm.getIsDefault();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastToThing.toastToNetworkError(AccountManagementAct.this);
            }
        });
    }
}
