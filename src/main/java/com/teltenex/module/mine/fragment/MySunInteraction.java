/*
 * Fragment that lists the current user's interaction records from loadShareInteract.do, paged and
 * refreshed through a PullToRefreshView. onStart checks the network, then loads page 1. Pulling
 * down reloads page 1, and pulling up loads the page held in loadPage. Every request goes through
 * getInfo, whose type argument decides how the response updates the shared list, the adapter, the
 * empty or offline image and the refresh indicators. Tapping a row opens SunDetailsActivity for
 * that row's shareInfoId.
 */
package com.teltenex.module.mine.fragment;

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
import com.teltenex.module.mine.adp.MySunInteractionAdp;
import com.teltenex.module.mine.moblie.InteractionMobile;
import com.teltenex.module.sun.activity.SunDetailsActivity;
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

public class MySunInteraction extends Fragment implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    View view;
    private Dialog dialog;
    private ListView mlv;
    private PullToRefreshView homepage_prfv;
    private ImageView miv;
    private TextView tv_dj;
    /**
     * This is the next page to request on pull-up. A first-page or pull-down load resets it to 2,
     * and only a pull-up that returns items advances it. For example, after the initial load it is
     * 2; a pull-up returning items makes it 3, while a pull-up returning nothing leaves it at 2.
     */
    private int loadPage = 2;
    List<InteractionMobile> list;
    MySunInteractionAdp adp;
    InteractionMobile interactionMobile;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, but init still runs each time and
        // binds a fresh list and adapter to the ListView.
        if (view==null){
            view = inflater.inflate(R.layout.my_sun_interaction_layout, container, false);
        }
        init();
        // The loading dialog is created here, and getInfo shows it, so no request may start before
        // onCreateView has run.
        dialog = MyDialog.creatDialog(getActivity(), "正在玩命加载中...");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calling this from onStart reloads the first page each time the fragment starts, for
        // example when returning from SunDetailsActivity.
        getwifi();
        // The retry text is shown only in the offline state; tapping it repeats the network check
        // and the load.
        tv_dj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getwifi();
            }
        });
    }
    private void getwifi() {
        // With a connection the list is shown and page 1 is requested as type 0. Without one the
        // list is hidden, and the no-network image and retry text appear.
        if (ICDMSApp.isNetworkAvailable(getActivity())) {
            homepage_prfv.setVisibility(View.VISIBLE);
            mlv.setVisibility(View.VISIBLE);
            miv.setVisibility(View.GONE);
            tv_dj.setVisibility(View.GONE);
            getInfo(1, 0);
        } else {
            homepage_prfv.setVisibility(View.GONE);
            mlv.setVisibility(View.GONE);
            miv.setVisibility(View.VISIBLE);
            miv.setBackgroundResource(R.drawable.nowifi);
            tv_dj.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        mlv = (ListView) view.findViewById(R.id.lv_my_home_sun_interaction);
        homepage_prfv = (PullToRefreshView) view.findViewById(R.id.myhome_ptr_sun_interaction);
        homepage_prfv.setOnHeaderRefreshListener(this);
        homepage_prfv.setOnFooterRefreshListener(this);
        miv = (ImageView) view.findViewById(R.id.miv_my_home_sun_interaction);
        tv_dj = (TextView) view.findViewById(R.id.tv_my_home_sun_interaction);
        list=new ArrayList<>();
        adp=new MySunInteractionAdp((getActivity()),list);
        mlv.setAdapter(adp);
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), SunDetailsActivity.class);
                // The details screen receives this row's shareInfoId and an intents extra of 222.
                intent.putExtra("shareInfoId",list.get(position).getShareInfoId());
                intent.putExtra("intents",222);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void getInfo(int page,final int type) {
        // Each response path below cancels this dialog.
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        params.put("page", page);
        Log.w("------互动的晒params=", params.toString());
        Request.postParams(URL.IP + "/shareInfoMobileController/loadShareInteract.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                Log.w("------互动的晒str=", str);
                ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
                if (rm.isSuccess()) {
                    dialog.cancel();
                    // The generic payload from getObject is serialized back to JSON and parsed
                    // again with a TypeToken, giving a typed List<InteractionMobile>.
                    List<InteractionMobile> listz = new Gson().fromJson(new Gson().toJson(rm.getObject()), new TypeToken<List<InteractionMobile>>() {}.getType());
                    switch (type) {
                        //0确定有没有信息，1下拉刷新，2上拉加载
                        case 0:
                            // On the initial load an empty page swaps the list for the no-message
                            // image; a non-empty page replaces the list contents and resets
                            // paging.
                            if (listz.size() > 0) {
                                miv.setVisibility(View.GONE);
                                homepage_prfv.setVisibility(View.VISIBLE);
                                mlv.setVisibility(View.VISIBLE);
                                tv_dj.setVisibility(View.GONE);
                                list.clear();
                                list.addAll(listz);
                                adp.notifyDataSetChanged();
                                loadPage = 2;
                            } else {
                                miv.setBackgroundResource(R.drawable.nomessage);
                                miv.setVisibility(View.VISIBLE);
                                homepage_prfv.setVisibility(View.GONE);
                                mlv.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            // A pull-down replaces the contents even when the page is empty, then
                            // stops the header indicator.
                            list.clear();
                            list.addAll(listz);
                            adp.notifyDataSetChanged();
                            loadPage = 2;
                            homepage_prfv.onHeaderRefreshComplete();
                            break;
                        case 2:
                            // A pull-up appends only when the page has items; an empty page shows
                            // a toast and leaves loadPage unchanged for the next attempt.
                            if (listz.size() > 0) {
                                loadPage++;
                                list.addAll(listz);
                                adp.notifyDataSetChanged();
                            } else {
                                ToastToThing.toastToSome(getActivity(), "再怎么加载也没有了");
                            }
                            homepage_prfv.onFooterRefreshComplete();
                            break;
                    }
                } else {
                    dialog.cancel();
                    ToastToThing.toastToSome(getActivity(), rm.getMessage());
                    // When the server reports failure, its message is shown and only the indicator
                    // for this request type is stopped; type 0 has no indicator to stop.
                    if (type == 1) {
                        homepage_prfv.onHeaderRefreshComplete();
                    } else if (type == 2) {
                        homepage_prfv.onFooterRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.cancel();
                ToastToThing.toastToNetworkError(getActivity());
                // On a network failure, type 0 empties the list so no earlier rows remain. Types 1
                // and 2 only stop their indicator and keep the rows already shown.
                switch (type) {
                    case 0:
                        list.clear();
                        if (adp != null) {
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
        // A pull-up asks for the page in loadPage as type 2, so the result is appended.
        getInfo(loadPage, 2);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getInfo(1, 1);
    }
}
