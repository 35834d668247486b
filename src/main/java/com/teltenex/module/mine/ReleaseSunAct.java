/*
 * Fragment that shows the user's posts, fetched page by page, in a pull-to-refresh list, with a
 * no-network placeholder and a tap-to-retry text. onStart calls getwifi, which either shows the
 * list and loads page 1 or shows the placeholder. getAttention posts the request and, by its type
 * argument, either replaces the list (types 0 and 1) or appends a page (type 2). The adapter is
 * built over sysRecommendMoblie, and every update clears or adds to that list in place before
 * calling notifyDataSetChanged. Tapping a row opens UserDetailsActivity for that entry's user id.
 */
package com.teltenex.module.mine;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.mobile.SysRecommendMoblie;
import com.teltenex.module.information.activity.UserDetailsActivity;
import com.teltenex.module.mine.adp.ReleaseSunAdp;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ReleaseSunAct extends Fragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView homepage_prfv;
    private ListView mlv;
    private ReleaseSunAdp adp;
    private ImageView miv;
    View view;
    /**
     * The list the adapter was built over. Updates change it in place rather than assigning a new
     * list.
     */
    private List<SysRecommendMoblie> sysRecommendMoblie;
    int status = 1;
    private Dialog dialog;
    private TextView tv_dj;
    /**
     * Next page a footer load asks for. Page 1 comes from the initial or header load, so this
     * starts at 2 and goes back to 2 whenever the list is replaced. It rises by one only when a
     * footer load returns items. Example: after the first load it is 2; page 2 returning 10 items
     * makes it 3; an empty page 3 leaves it at 3 and shows a toast.
     */
    private int loadPage = 2;
    /**
     * Endpoint reused by header and footer refresh. getAttention overwrites it with whatever
     * address it was last called with.
     */
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in a field. initView still runs on every call,
        // re-binding the widgets and creating a new list and adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_release_sun, container, false);
        }
        initView();
        url = URL.IP + "/shareInfoMobileController/loadShareByUserId.do";
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so coming back to this fragment reloads page 1.
        getwifi();
        tv_dj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getwifi();
            }
        });
    }

    private void getwifi() {
        if (ICDMSApp.isNetworkAvailable(getActivity())) {
            homepage_prfv.setVisibility(View.VISIBLE);
            mlv.setVisibility(View.VISIBLE);
            miv.setVisibility(View.GONE);
            tv_dj.setVisibility(View.GONE);
            // Type 0 is the initial load. If it returns no items, the "no message" image is shown
            // instead of an empty list.
            getAttention(URL.IP + "/shareInfoMobileController/loadShareByUserId.do", 1, 0);
        } else {
            homepage_prfv.setVisibility(View.GONE);
            mlv.setVisibility(View.GONE);
            miv.setVisibility(View.VISIBLE);

            miv.setBackgroundResource(R.drawable.nowifi);
            tv_dj.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tv_dj = (TextView) view.findViewById(R.id.tv_start_attention_sun);
        miv = (ImageView) view.findViewById(R.id.miv_nohavemanger_attention_release_sun);
        mlv = (ListView) view.findViewById(R.id.lv_attention_release_sun);

        homepage_prfv = (PullToRefreshView) view.findViewById(R.id.homepage_prfv_attention_release_sun);
        homepage_prfv.setOnHeaderRefreshListener(this);
        homepage_prfv.setOnFooterRefreshListener(this);

        sysRecommendMoblie = new ArrayList<SysRecommendMoblie>();
        adp = new ReleaseSunAdp(getActivity(), sysRecommendMoblie);
        mlv.setAdapter(adp);
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
                intent.putExtra("statusType", 1);
                // The row position is used directly as an index into sysRecommendMoblie, the list
                // the adapter was built over.
                intent.putExtra("sunuserid", sysRecommendMoblie.get(position).getUserId() + "");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }
    //获取全部晒约
    private void getAttention(String URL, final int page, final int type) {
        // Cancels a dialog still open from an earlier call, so only the newest loading dialog
        // stays on screen.
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
        dialog.show();
        url=URL;
        RequestParams params = new RequestParams();
        params.put("userId", "");
        // Pages start at 1. Header refresh always asks for 1, and footer load asks for loadPage.
        params.put("page", page);
        params.put("viewUserId", ICDMSApp.userId);
        Log.w("------发布的晒", params.toString());
        // The callback closes over page and type, which is why both are final. Type sets how the
        // result is applied: 0 is the initial load, 1 a header refresh, 2 a footer load-more.
        Request.postParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String str = new String(responseBody);
                Log.w("------发布的晒", str);
                ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);

                if (rm.isSuccess()) {
                    dialog.cancel();
                    // rm.getObject() comes back from Gson as untyped data. It is turned back into
                    // JSON and parsed again with a TypeToken to get typed SysRecommendMoblie
                    // items.
                    List<SysRecommendMoblie> list = new Gson().fromJson(new Gson().toJson(rm.getObject()), new TypeToken<List<SysRecommendMoblie>>() {
                    }.getType());
                    switch (type) {
                        case 0:
                            if (list.size() > 0) {
                                miv.setVisibility(View.GONE);
                                homepage_prfv.setVisibility(View.VISIBLE);
                                mlv.setVisibility(View.VISIBLE);
                                tv_dj.setVisibility(View.GONE);
                                sysRecommendMoblie.clear();
                                sysRecommendMoblie.addAll(list);
                                adp.notifyDataSetChanged();
                                loadPage = 2;

                            } else {
                                miv.setBackgroundResource(R.drawable.nomessage);
                                miv.setVisibility(View.VISIBLE);
                                homepage_prfv.setVisibility(View.GONE);
                                mlv.setVisibility(View.GONE);
                            }
                            break;
                        // A header refresh replaces the list even with an empty result. It must
                        // call onHeaderRefreshComplete so the pull-down indicator stops.
                        case 1:
                            sysRecommendMoblie.clear();
                            sysRecommendMoblie.addAll(list);
                            adp.notifyDataSetChanged();
                            loadPage = 2;
                            homepage_prfv.onHeaderRefreshComplete();
                            break;
                        // Load-more appends items, and the footer indicator is stopped whether or
                        // not anything arrived.
                        case 2:
                            if (list.size() > 0) {
                                loadPage++;
                                sysRecommendMoblie.addAll(list);
                                adp.notifyDataSetChanged();
                            } else {
                                ToastToThing.toastToSome(getActivity(), "再怎么加载也没有了");
                            }
                            homepage_prfv.onFooterRefreshComplete();
                            break;
                    }
                } else {
                    // On a failure reported by the server the message is toasted. Only the initial
                    // load also empties the list; the refresh types keep their rows and just end
                    // their indicator.
                    dialog.cancel();
                    ToastToThing.toastToSome(getActivity(), rm.getMessage());
                    switch (type) {
                        case 0:
                            sysRecommendMoblie.clear();
                            if(adp!=null){
                                adp.notifyDataSetChanged();
                            }
                            break;
                        case 1:
                            homepage_prfv.onHeaderRefreshComplete();
                            break;
                        case 2:
                            homepage_prfv.onFooterRefreshComplete();
                            break;
                    }

                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                 // A network failure takes the same per-type steps as the server-failure branch,
                 // but without a toast.
                 dialog.cancel();
                switch (type) {
                    case 0:
                        sysRecommendMoblie.clear();
                        if(adp!=null){
                            adp.notifyDataSetChanged();
                        }

                        break;
                    case 1:
                        homepage_prfv.onHeaderRefreshComplete();
                        break;
                    case 2:
                        homepage_prfv.onFooterRefreshComplete();
                        break;
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // loadPage advances only inside the success callback, so a page that failed or came back
        // empty is requested again on the next pull.
        getAttention(url, loadPage, 2);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getAttention(url, 1, 1);
    }
}
