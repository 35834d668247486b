/*
 * Shows the seller's online orders in a list, filtered by order status through a radio group, and
 * each status loads from its own server endpoint. Loading goes through getall, which posts the
 * user id and a page number, parses the JSON reply into orders and then replaces, appends to or
 * empties the shared list that the adapter displays. The mode argument decides which: 0 for a tab
 * switch or reload, 1 for pull-down refresh, 2 for pull-up paging. The fields url, type and
 * loadPage remember the current tab's endpoint, status code and next page, so later refreshes
 * repeat the last query. The view must exist first: onCreateView inflates it, onViewCreated wires
 * widgets and the adapter, and onStart starts the first load.
 */
package com.teltenex.module.mine.activity.fragment;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.activity.LineDetailsAct;
import com.teltenex.module.mine.adp.SellLineAdapter;
import com.teltenex.module.mine.moblie.OrderOffLineMobile;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 线上交易
 */
public class LineDealAct extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Status codes 1 to 7, one per tab; they are stored in type, passed to adapter.setType and
     * matched against the "type" extra returned in onActivityResult.
     */
    public static final int REFRESH_TOALL = 1;
    public static final int REFRESH_TOWAITMONEY = 2;
    public static final int REFRESH_TOWAITFH = 3;
    public static final int REFRESH_TOWAITSH = 4;
    public static final int REFRESH_TOWAITRECEIPT = 5;
    public static final int REFRESH_TOMONEYRECEIPT = 6;
    public static final int REFRESH_TOREFUN = 7;
    /**
     * Holds the same key string that onActivityResult reads as a literal.
     */
    public static final String NAME_REFRESH_TYPE = "type";
    View view;
    int type = REFRESH_TOALL;
    private Dialog dialog;
    List<OrderOffLineMobile> list = new ArrayList<OrderOffLineMobile>();
    private ListView lv;
    private PullToRefreshView prfv_bought_online;
    private SellLineAdapter adapter;
    private RadioGroup rg_all;
    private OrderOffLineMobile orm;
    private RadioButton rb_all;
    private RadioButton rb_waitmoney;
    private RadioButton rb_refun;
    private RadioButton rb_waitreceipt;
    private RadioButton rb_moneyreceipt;
    private RadioButton rb_waitfh;
    private RadioButton rb_waitsh;
    private ImageView miv;
    private TextView tv_dj;
    /**
     * Next page to request on pull-up; page 1 is already shown after any full reload, so it starts
     * at 2.
     */
    private int loadPage = 2;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is kept and reused when the view is created again, which is why
        // getView is overridden to return this field.
        if (view == null) {
            view = inflater
                    .inflate(R.layout.activity_line_deal, container, false);
        }
        // A new loading dialog is made on every view creation, and getall shows it before each
        // request.
        dialog = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // init must run before the adapter is set, because it looks up lv from the inflated view.
        init();
        adapter = new SellLineAdapter(getActivity(), list, type,
                LineDealAct.this);
        lv.setAdapter(adapter);
        // Resets to the "all" tab, matching the check made in init; the adapter above was built
        // with the value type held before this reset.
        type = REFRESH_TOALL;
        // Endpoint for the "all" tab; getwifi in onStart loads from it unless a tab switch has
        // changed url.
        url = URL.IP + "/orderOnLineMobileController/loadOrder.do";

        Log.e("<<**<<", "-----onViewCreated-----");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs a load every time the fragment starts, not just the first time.
        getwifi();
        tv_dj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry from the no-network placeholder; it repeats the connectivity check and
                // loads if the network is back.
                getwifi();
            }
        });

    }

    /**
     * Switches between the order list and the no-network image, and starts a full reload (page 1,
     * mode 0) of the current tab only when a network is available.
     */
    private void getwifi() {
        if (ICDMSApp.isNetworkAvailable(getActivity())) {
            prfv_bought_online.setVisibility(View.VISIBLE);
            lv.setVisibility(View.VISIBLE);
            miv.setVisibility(View.GONE);
            tv_dj.setVisibility(View.GONE);
            getall(url, 1, 0, type);
        } else {
            prfv_bought_online.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            miv.setVisibility(View.VISIBLE);
            miv.setBackgroundResource(R.drawable.nowifi);
            tv_dj.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page name must match the one passed to onPageEnd in onPause so the analytics start and
        // end pair up.
        Log.e("<<**<<", "-----onResume-----");
        //友盟统计代码设置
        MobclickAgent.onPageStart("maichu_xianshang");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.e("<<**<<", "-----onPause-----");
        //友盟统计代码
        MobclickAgent.onPageEnd("maichu_xianshang");
    }

    private void init() {
        tv_dj = (TextView) view.findViewById(R.id.tv_start_line);
        miv = (ImageView) view.findViewById(R.id.miv_nohavemanger_line);
        prfv_bought_online = (PullToRefreshView) view
                .findViewById(R.id.prfv_bought_line);
        prfv_bought_online.setOnFooterRefreshListener(this);
        prfv_bought_online.setOnHeaderRefreshListener(this);
        lv = (ListView) view.findViewById(R.id.lv_jiaoyi_line);

        // Opens the order detail screen with request code 1; whatever it returns is handled in
        // onActivityResult.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent it = new Intent(getActivity(), LineDetailsAct.class);
                it.putExtra("id", list.get(position).getOrderId());
                // This "type" extra carries the order's express value, not a tab status code.
                it.putExtra("type", list.get(position).getExpress());
                it.putExtra("postid", list.get(position).getExpressNo());

                startActivityForResult(it, 1);
            }
        });
        rb_all = (RadioButton) view.findViewById(R.id.rb_all_sell_line);
        rb_waitmoney = (RadioButton) view.findViewById(R.id.rb_waitmoney_sell_line);
        rb_refun = (RadioButton) view.findViewById(R.id.rb_refund_sell_line);
        rb_waitreceipt = (RadioButton) view.findViewById(R.id.rb_waitreceipt_sell_line);
        rb_moneyreceipt = (RadioButton) view.findViewById(R.id.rb_moneyreceipt_sell_line);
        rb_waitfh = (RadioButton) view.findViewById(R.id.rb_waitdeal_sell_line);
        rb_waitsh = (RadioButton) view.findViewById(R.id.rb_waitrecr_sell_line);
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all_sell_line);
        // The listener is removed before checking the default button so that check does not fire a
        // duplicate load; init runs again each time the view is created, and the old listener
        // would still be attached.
        rg_all.setOnCheckedChangeListener(null);
        rg_all.check(R.id.rb_all_sell_line);
        rg_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets type and then does a full page-1 reload (mode 0) from that
                // status's endpoint; getall stores the endpoint in url for later refreshes.
                int radioButtonId = group.getCheckedRadioButtonId();
                switch (radioButtonId) {
                    case R.id.rb_all_sell_line:// 全部
                        type = REFRESH_TOALL;
                        getall(URL.IP + "/orderOnLineMobileController/loadOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_waitmoney_sell_line:// 待付款
                        type = REFRESH_TOWAITMONEY;
                        getall(URL.IP + "/orderOnLinePaymentMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_waitdeal_sell_line:// 待发货
                        type = REFRESH_TOWAITFH;
                        getall(URL.IP + "/orderOnLineShipMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_waitrecr_sell_line:// 待收货
                        type = REFRESH_TOWAITSH;
                        getall(URL.IP + "/orderOnLineReceiptMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_waitreceipt_sell_line:// 待收款
                        type = REFRESH_TOWAITRECEIPT;
                        getall(URL.IP + "/orderOnLinePayeeMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_moneyreceipt_sell_line:// 已收款
                        type = REFRESH_TOMONEYRECEIPT;
                        getall(URL.IP + "/orderOnLineFinishMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_refund_sell_line:// 退货
                        type = REFRESH_TOREFUN;
                        getall(URL.IP + "/orderOnLineRefundMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                }
            }
        });

    }

    /**
     * @param types 1 下拉刷新 2上拉加载 0 多次点击切换
     */
    private void getall(String URL, int page, final int types, final int type) {
        dialog.show();
        // The parameter named URL hides the URL class in this method; saving it lets header,
        // footer and refreshData calls reuse the current tab's endpoint.
        url = URL;
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        // Page is 1 for tab switches and pull-down, loadPage for pull-up.
        params.put("page", page);
        Request.postParams(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String str = new String(arg2);
                System.out.println("全部--" + str);
                ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
                if (rm.isSuccess()) {
                    dialog.cancel();
                    // The reply's object field is turned back into JSON and parsed again with a
                    // TypeToken to get a typed order list.
                    List<OrderOffLineMobile> listz = new Gson().fromJson(new Gson().toJson(rm.getObject()), new TypeToken<List<OrderOffLineMobile>>() {
                    }.getType());
                    switch (types) {
                        // Pull-down refresh replaces the whole list and resets paging; unlike mode
                        // 0, an empty result leaves the list visible.
                        case 1:
                            adapter.setType(type);
                            list.clear();
                            list.addAll(listz);
                            if (this != null) {
                                adapter.notifyDataSetChanged();
                                loadPage = 2;
                                prfv_bought_online.onHeaderRefreshComplete();
                            }
                            break;
                        // Tab switch or reload: a non-empty result replaces the list and resets
                        // paging to 2, while an empty one hides the list and shows the placeholder
                        // image with its background cleared, so the no-network picture is not
                        // shown.
                        case 0:
                            if (listz.size() > 0) {
                                prfv_bought_online.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.VISIBLE);
                                miv.setVisibility(View.GONE);
                                adapter.setType(type);
                                list.clear();
                                list.addAll(listz);
                                adapter.notifyDataSetChanged();
                                loadPage = 2;
                            } else {
                                prfv_bought_online.setVisibility(View.GONE);
                                lv.setVisibility(View.GONE);
                                miv.setBackgroundResource(0);
                                miv.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Pull-up paging appends, then loadPage moves forward only if rows
                        // arrived. Example: loadPage 2 requests page 2; 10 rows give loadPage 3,
                        // while an empty page keeps 2 and shows a toast.
                        case 2:
                            if (listz.size() > 0) {
                                adapter.setType(type);
                                loadPage++;
                                list.addAll(listz);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastToThing.toastToSome(getActivity(),
                                        "再怎么加载也没有了");
                            }
                            prfv_bought_online.onFooterRefreshComplete();
                            break;

                        default:
                            break;
                    }
                } else {
                    dialog.cancel();
                    switch (types) {
                        case 1:
                            prfv_bought_online.onHeaderRefreshComplete();
                            break;
                        case 2:
                            prfv_bought_online.onFooterRefreshComplete();
                            break;
                        case 0:
                            list.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // Network or HTTP failure: the dialog is closed and a network-error toast shown,
                // then each mode is unwound the same way as a server-reported failure.
                dialog.cancel();
                ToastToThing.toastToNetworkError(getActivity());
                switch (types) {
                    case 1:
                        prfv_bought_online.onHeaderRefreshComplete();
                        break;
                    case 2:
                        prfv_bought_online.onFooterRefreshComplete();
                        break;
                    case 0:
                        list.clear();
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Reloads page 1 of the current tab using the saved url and type.
     */
    public void refreshData() {
        getall(url, 1, 0, type);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the next page of the current tab; loadPage only grows when a page comes back
        // non-empty.
        getall(url, loadPage, 2, type);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Mode 1 replaces the list with page 1 of the current tab.
        getall(url, 1, 1, type);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data triggers no reload.
        if (data != null) {
            System.out.println(data.getIntExtra("type", 0));
            // A missing extra yields 0, which matches no tab and falls to the default plain
            // refresh.
            switch (data.getIntExtra("type", 0)) {
                case REFRESH_TOALL:
                    // performClick checks the matching tab, which fires the group listener if the
                    // checked button changes; refreshData is called whenever performClick returns
                    // false.
                    if (!rb_all.performClick()) {
                        refreshData();
                    }
                    break;
                case REFRESH_TOWAITMONEY:
                    if (!rb_waitmoney.performClick()) {
                        refreshData();
                    }
                    break;
                case REFRESH_TOWAITFH:
                    if (!rb_waitfh.performClick()) {
                        refreshData();
                    }
                    break;
                case REFRESH_TOWAITSH:
                    if (!rb_waitsh.performClick()) {
                        refreshData();
                    }
                    break;
                case REFRESH_TOWAITRECEIPT:
                    if (!rb_waitreceipt.performClick()) {
                        refreshData();
                    }
                    break;
                case REFRESH_TOMONEYRECEIPT:
                    if (!rb_moneyreceipt.performClick()) {
                        refreshData();
                    }
                    break;
                case REFRESH_TOREFUN:
                    if (!rb_refun.performClick()) {
                        refreshData();
                    }
                    break;
                default:
                    refreshData();
                    break;
            }
        }
    }

}
