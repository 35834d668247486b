/*
 * Shows the seller's face-to-face trade orders in a pull-to-refresh list, filtered by one of five
 * status tabs that each post to their own server endpoint. Every load goes through getall, which
 * sends the user id and page number and then, by its refreshType, replaces the list (0, first load
 * or tab change), replaces it after a header pull (1), or appends the next page after a footer
 * pull (2). The fields url, type and loadPage hold the current tab's endpoint, status and next
 * page, and each later pull or refresh reads them. Opening an order starts the details screen, and
 * its result picks the tab to show and reload.
 */
package com.teltenex.module.mine.activity.fragment;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.teltenex.module.mine.activity.MeetDetailsAct;
import com.teltenex.module.mine.adp.SellAdapter;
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

public class MeetAct extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Pull-to-refresh container around the list; its header and footer callbacks are the two
     * paging entry points.
     */
    private PullToRefreshView prfv_bought_online;
    private ListView lv;
    private Dialog dialog;

    /*界面没网*/
    private ImageView miv;

    /*重新加载*/
    private TextView tv_dj;

    /**
     * Kept across onCreateView calls, so when the host activity swaps this fragment back in, the
     * same inflated layout is reused instead of being inflated again.
     */
    View view;

    /**
     * 交易状态的RadioGroup
     */
    private RadioGroup rg_all;


    /**
     * 状态
     */
    int type = REFRESH_TOALL;

    /**
     * 全部选项中的状态
     */
    private RadioButton rb_all;

    private RadioButton rb_waitmoney;
    private RadioButton rb_waitdeal;
    private RadioButton rb_waitreceipt;
    private RadioButton rb_moneyreceipt;


    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, because the adapter keeps this same object.
     */
    List<OrderOffLineMobile> list = new ArrayList<OrderOffLineMobile>();

    /**
     * 适配器
     */
    private SellAdapter adapter;

    /**
     * 当前listview的请求地址
     */
    private String url;

    /*当前加载的page*/
    private int loadPage = 2;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates; init still runs each time so the widget fields point into
        // the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_meet, container, false);
        }
        init();
        // The listener is cleared before the default tab is checked, so checking it sends no
        // request, and dialog, which getall needs, does not exist yet at this point.
        rg_all.setOnCheckedChangeListener(null);
        rg_all.check(R.id.rb_all_sell);
        // Attached only after the default check, so from now on every tab change triggers a load.
        info();
        dialog = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
        adapter = new SellAdapter(getActivity(), list, type, MeetAct.this);
        lv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView and before onStart, so getwifi in onStart already sees the
        // endpoint for the All tab here.
        type = REFRESH_TOALL;
        url = URL.IP + "/orderOffLineMobileController/loadSellerOrder.do";
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first load of each start happens here, not in onCreateView.
        getwifi();
        tv_dj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload text acts as a retry and runs the same network check and load again.
                getwifi();
            }
        });
    }

    /**
     * 判断是否有网络
     */
    private void getwifi() {
        // With a network, the list is shown and page 1 of the current tab is loaded; without one,
        // only the no-network image and the reload text are shown.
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
            tv_dj.setVisibility(View.VISIBLE);
            miv.setBackgroundResource(R.drawable.nowifi);
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("maichu_jianmian");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("maichu_jianmian");
    }

    /**
     * 初始化控件
     */
    private void init() {
        miv = (ImageView) view.findViewById(R.id.miv_nohavemanger_meet);
        tv_dj = (TextView) view.findViewById(R.id.tv_start_meet);

        prfv_bought_online = (PullToRefreshView) view.findViewById(R.id.prfv_bought_meet);
        prfv_bought_online.setOnFooterRefreshListener(this);
        prfv_bought_online.setOnHeaderRefreshListener(this);
        lv = (ListView) view.findViewById(R.id.lv_jiaoyi);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The order id is handed to the details screen; request code 1 leads back into
                // onActivityResult.
                Intent it = new Intent(getActivity(),
                        MeetDetailsAct.class);
                it.putExtra("id", list.get(position).getOrderId());
                startActivityForResult(it, 1);
            }
        });

        rb_all = (RadioButton) view.findViewById(R.id.rb_all_sell);
        rb_waitmoney = (RadioButton) view.findViewById(R.id.rb_waitmoney_sell);
        rb_waitdeal = (RadioButton) view.findViewById(R.id.rb_waitdeal_sell);
        rb_waitreceipt = (RadioButton) view.findViewById(R.id.rb_waitreceipt_sell);
        rb_moneyreceipt = (RadioButton) view.findViewById(R.id.rb_moneyreceipt_sell);

        rg_all = (RadioGroup) view.findViewById(R.id.rg_all_sell);

    }


    /**
     * 设置状态切换的监听
     */
    private void info() {
        /**
         * 全部RadioGroup的监听
         */
        rg_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int radioBtnId) {
                // Reads the checked id from the group, so each tab sets its status constant and
                // loads page 1 of its own endpoint as a full replace.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_all_sell:
                        type = REFRESH_TOALL;
                        getall(URL.IP + "/orderOffLineMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_waitmoney_sell:
                        type = REFRESH_TOWAITMONEY;
                        getall(URL.IP + "/orderOffLinePaymentMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_waitdeal_sell:
                        type = REFRESH_TOWAITDEAL;

                        getall(URL.IP + "/orderOffLineDealMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_waitreceipt_sell:
                        type = REFRESH_TOWAITRECEIPT;

                        getall(URL.IP + "/orderOffLinePayeeMobileController/loadSellerOrder.do", 1, 0, type);
                        break;
                    case R.id.rb_moneyreceipt_sell:
                        type = REFRESH_TOMONEYRECEIPT;
                        getall(URL.IP + "/orderOffLineFinishMobileController/loadSellerOrder.do", 1, 0, type);
                        break;

                    default:
                        break;
                }


            }
        });

    }


    /**
     * 全部面交
     */
    private void getall(String url, final int page, final int refreshType, final int type) {
        // The shared loading dialog is shown for every request type and cancelled in each response
        // path.
        dialog.show();
        // Saving the endpoint here lets header pulls, footer pulls and refreshData keep using the
        // tab that was last loaded.
        this.url = url;
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        params.put("page", page);
        Request.postParams(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                dialog.cancel();
                // The body is decoded with the platform default charset before Gson parses the
                // envelope.
                String str = new String(body);
                System.out.println("全部--" + str);
                ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
                if (rm.isSuccess()) {
                    // The envelope payload is written back to JSON and parsed again with a
                    // TypeToken, which turns it into a typed list of orders.
                    List<OrderOffLineMobile> listz = new Gson().fromJson(new Gson().
                            toJson(rm.getObject()), new TypeToken<List<OrderOffLineMobile>>() {
                    }.getType());


                    switch (refreshType) {
                        case 0:
                            // Full load: a non-empty page replaces the list and resets paging to
                            // page 2; an empty page hides the list and clears the image
                            // background, so the image stands for "no orders" instead of "no
                            // network".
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
                                /*没有发布*/
                                prfv_bought_online.setVisibility(View.GONE);
                                lv.setVisibility(View.GONE);
                                miv.setBackgroundResource(0);
                                miv.setVisibility(View.VISIBLE);

                            }
                            break;

                        case 1:
                            // A header pull always replaces the list, even with an empty page, and
                            // then closes the header spinner.
                            adapter.setType(type);
                            list.clear();
                            list.addAll(listz);
                            if (this != null) {
                                adapter.notifyDataSetChanged();
                                loadPage = 2;
                                prfv_bought_online.onHeaderRefreshComplete();
                            }
                            break;

                        case 2:
                            // Load more: for example, with loadPage 2 the footer asks for page 2,
                            // and a non-empty result is appended and moves loadPage to 3; an empty
                            // result only shows a toast and leaves loadPage as it was.
                            if (listz.size() > 0) {
                                adapter.setType(type);
                                loadPage++;
                                list.addAll(listz);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastToThing.toastToSome(getActivity(), "再怎么加载也没有了");
                            }
                            prfv_bought_online.onFooterRefreshComplete();
                            break;
                    }

                } else {
                    dialog.cancel();
                    // When the server reports no success, a full load empties the list, and a pull
                    // only closes its spinner so it does not keep spinning.
                    switch (refreshType) {
                        case 0:
                            list.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;

                        case 1:
                            prfv_bought_online.onHeaderRefreshComplete();
                            break;

                        case 2:
                            prfv_bought_online.onFooterRefreshComplete();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // A network failure shows an error toast and unwinds the same way as the
                // unsuccessful-response branch.
                dialog.cancel();
                ToastToThing.toastToNetworkError(getActivity());
                switch (refreshType) {
                    case 0:
                        list.clear();
                        adapter.notifyDataSetChanged();
                        break;

                    case 1:
                        prfv_bought_online.onHeaderRefreshComplete();
                        break;

                    case 2:
                        prfv_bought_online.onFooterRefreshComplete();
                        break;
                }
            }
        });
    }

    /**
     * 用于外部调用来刷新数据
     */
    public void refreshData() {
        // Reloads page 1 of the current tab as a full replace and keeps the selected tab.
        getall(url, 1, 0, type);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the page held in loadPage with refreshType 2, so the result is appended.
        getall(url, loadPage, 2, type);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Always asks for page 1 with refreshType 1, so the list is rebuilt from the first page.
        getall(url, 1, 1, type);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The "type" extra sent back by the details screen names the tab to show; 0 or an unknown
        // value only reloads the current tab.
        if (data != null) {
            System.out.println(data.getIntExtra("type", 0));
            switch (data.getIntExtra("type", 0)) {
                case REFRESH_TOALL:
                    // performClick checks the matching button, and the group listener then loads
                    // that tab when the selection changes; its return value decides whether
                    // refreshData also reloads the current tab.
                    if (!rb_all.performClick()) {
                        refreshData();
                    }
                    break;
                case REFRESH_TOWAITDEAL:
                    if (!rb_waitdeal.performClick()) {
                        refreshData();
                    }
                    break;
                case REFRESH_TOWAITMONEY:
                    if (!rb_waitmoney.performClick()) {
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
                default:
                    refreshData();
                    break;
            }
        }

    }

    /**
     * 返回结果中要切换到的交易状态
     */
    public static final int REFRESH_TOALL = 1;
    public static final int REFRESH_TOWAITMONEY = 2;
    public static final int REFRESH_TOWAITDEAL = 3;
    public static final int REFRESH_TOWAITRECEIPT = 4;
    public static final int REFRESH_TOMONEYRECEIPT = 5;

    /**
     * The extra key; it matches the literal "type" read in onActivityResult.
     */
    public static final String NAME_REFRESH_TYPE = "type";
}
