/*
 * Shows another user's public profile: a zoomable header with avatar, level, stars and counters,
 * over one list that switches between the user's shared posts and goods for sale. The user id
 * comes from the launching intent; onCreate builds the views, getUserInfo fills the header, and
 * getSunList or getSellList fill the list. Those two loaders share a type code: 0 is a full reload
 * that also sets the list's adapter, 1 is a pull-down refresh of page 1, and 2 appends the page
 * held in loadPage. The isSun flag, set by the radio group, picks which loader and adapter the
 * refresh callbacks, lifecycle methods and item clicks use. Both backing lists are emptied in
 * onResume and onPause and filled again only by a loader's success callback.
 */
package com.teltenex.module.information.activity;

import com.teltenex.http.URL;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.activity.BigMapActivity;
import com.teltenex.module.homepage.mobile.SysRecommendMoblie;
import com.teltenex.module.information.adp.UserReleaseSellAdp;
import com.teltenex.module.information.adp.UserReleaseSunAdp;
import com.teltenex.module.information.moblie.ChatDetailsMobils;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.module.sun.activity.SunDetailsActivity;
import com.teltenex.module.sun.mobile.SunListMobile;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.MyDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.PullToRefreshView;
import com.teltenex.views.PullToZoomListView;
import com.teltenex.views.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Registers itself as both the zoom-header pull listener and the footer load-more listener, so the
 * two refresh gestures reach the same loaders with different type codes.
 */
public class UserDetailsActivity extends FragmentActivity implements PullToZoomListView.OnPullToZoomRefresh, PullToRefreshView.OnFooterRefreshListener {
    private RadioGroup rg_all_bought;
    private RadioButton rb_release_sun;
    private RadioButton rb_release_sell;
    private ImageView iv_release_sun;
    private ImageView iv_release_sell;
    /**
     * Next page for footer loads. A type 0 or 1 success resets it to 2, and each non-empty type 2
     * page adds one. For example, after the first load it is 2; a footer load that returns five
     * items makes it 3, while an empty page leaves it at 2.
     */
    private int loadPage;
    private PullToZoomListView user_detalis_ptzlv;
    private PullToRefreshView user_detalis_ptrv;
    private ChatDetailsMobils chatDetails;
    private TitleFragment titleFragment;
    /**
     * True while the shared-posts tab is active. It decides which list, adapter and loader every
     * callback in this class uses.
     */
    private boolean isSun = true;
    private UserReleaseSellAdp sellListAdp;
    private UserReleaseSunAdp sunListAdp;
    /**
     * Backs sunListAdp. The sell list's entries are indexed with the same position-minus-one
     * offset as this list, but the sell list also holds a null placeholder at index 0.
     */
    private List<SunListMobile> sunListMobiles;
    private List<SysRecommendMoblie> sysRecommendMoblies;
    /**
     * Loaders call cancel() on whichever dialog this field holds when their response arrives, so a
     * dialog created by a tab switch replaces the one from onCreate.
     */
    Dialog dialog;
    private String userId;

    private RoundImageView user_detalis_vip_iv;
    private TextView user_detalis_nickname_tv;
    private ImageView user_detalis_sex_iv;
    private LinearLayout user_detalis_star_ll;
    private TextView user_detalis_date_tv;
    private TextView user_detalis_friendsnum_tv;
    private TextView user_detalis_successsnum_tv;
    private ImageView user_detalis_image_iv;
    private LinearLayout user_detalis_ll_allevaluate;
    private TextView user_detalis_tv_allevaluate;
    private ImageView sunNOdata;
    private RelativeLayout rl_all;


    private ImageView miv;
    private TextView tv_dj;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetails);
        // Keeps only the text before the first dot, so an extra of "42.0" becomes "42". The intent
        // must carry this extra, because a missing one makes split throw. The three loaders
        // re-read and trim it the same way instead of using this field.
        userId = getIntent().getStringExtra("sunuserid").split("\\.")[0];
        intoView();
        dialog = MyDialog.creatDialog(this, "正在加载...");
        dialog.show();
        // Type 0 load of page 1. onStart, which runs next, issues the same request again for the
        // active tab.
        getSunList(1, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the tab the user left is reloaded from page 1
        // with type 0, which also sets that tab's adapter on the list.
        if (isSun) {
            getSunList(1, 0);
        } else {
            getSellList(1, 0);
        }
    }


    @Override
    protected void onResume() {

        super.onResume();
        {
            // Empties both lists and redraws both adapters. The rows come back only when the
            // success callback of the request started in onStart or onCreate refills them.
            sysRecommendMoblies.clear();

            sunListMobiles.clear();
            sellListAdp.notifyDataSetChanged();
            sunListAdp.notifyDataSetChanged();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same clearing as onResume, so a paused screen holds no rows until the next load
        // succeeds.
        sysRecommendMoblies.clear();
        sunListMobiles.clear();
        sellListAdp.notifyDataSetChanged();
        sunListAdp.notifyDataSetChanged();
    }

    private void intoView() {
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_fragment);
        titleFragment.setLeftImage(R.drawable.back);
        titleFragment.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailsActivity.this.finish();
            }
        });
        titleFragment.setTitleText("资料");
        user_detalis_ptzlv = (PullToZoomListView) findViewById(R.id.user_detalis_ptzlv);
        user_detalis_ptrv = (PullToRefreshView) findViewById(R.id.user_detalis_ptrv);
        miv = (ImageView) findViewById(R.id.miv_nohavemanger_userdetails);
        tv_dj = (TextView) findViewById(R.id.tv_start_userdetails);
        rl_all = (RelativeLayout) findViewById(R.id.userdetailes_rl);
        sunNOdata = (ImageView) findViewById(R.id.miv_userdetailes_sun_nodata);
        // Both pull gestures of the outer refresh view are turned off here. Pull-down refresh
        // instead comes through the zoom list's own header callback, which getHaveMsg registers.
        user_detalis_ptrv.setCanToRefresh(false);
        user_detalis_ptrv.setOnFooterRefreshListener(this);
        user_detalis_ptrv.setCanToLoadMore(false);


        // Must run before the radio-group and avatar listeners below, because it is what looks up
        // those header views.
        getHaveMsg();
        rg_all_bought.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_release_sun:
                        // Writes the chosen tab into a static field of the application class (1
                        // for posts, 2 for goods), so code outside this screen can read it.
                        ICDMSApp.statustype = 1;
                        dialog = MyDialog.creatDialog(UserDetailsActivity.this, "正在加载...");
                        dialog.show();
                        isSun = true;
                        iv_release_sun.setBackgroundColor(getResources().getColor(R.color.subject_color));
                        iv_release_sell.setBackgroundColor(getResources().getColor(R.color.gray_line));
                        getSunList(1, 0);
                        break;
                    case R.id.rb_release_sell:
                        ICDMSApp.statustype = 2;
                        dialog = MyDialog.creatDialog(UserDetailsActivity.this, "正在加载...");
                        dialog.show();
                        isSun = false;
                        iv_release_sell.setBackgroundColor(getResources().getColor(R.color.subject_color));
                        iv_release_sun.setBackgroundColor(getResources().getColor(R.color.gray_line));
                        getSellList(1, 0);
                        break;
                }
            }
        });
        // Starts the header request. The lists and adapters are created next, inside this same
        // call, before onStart issues any list request.
        getUserInfo();
        sysRecommendMoblies = new ArrayList<>();
        sellListAdp = new UserReleaseSellAdp(sysRecommendMoblies, this, userId);
        sunListMobiles = new ArrayList<>();
        sunListAdp = new UserReleaseSunAdp(sunListMobiles, this);
        // The posts adapter is shown first. Type 0 loads later swap the list between the two
        // adapters.
        user_detalis_ptzlv.setAdapter(sunListAdp);
        user_detalis_ptzlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.w("-------点击", "---------刚进点击事件");
                // When the application's settype is 1, the click opens the detail screen without
                // checking that the list has rows, and posts open without the "intents" extra.
                if (ICDMSApp.settype == 1) {
                    Log.w("-------点击", "---------刚进if淘");

                    if (isSun) {
                        Log.w("-------点击", "---------刚进if淘ififiifif");

                        Intent intent = new Intent(UserDetailsActivity.this, SunDetailsActivity.class);
                        // The clicked position is shifted down by one before indexing the list, so
                        // row 1 maps to index 0.
                        intent.putExtra("shareInfoId", sunListMobiles.get(position - 1).getShareInfoId());
                        startActivity(intent);
                    } else {
                        Log.w("-------点击", "---------刚进if淘else   else ");

                        Intent intent = new Intent(UserDetailsActivity.this, CommodityDetailsActivity.class);
                        intent.putExtra("id", sysRecommendMoblies.get(position - 1).getGoodsId());
                        startActivity(intent);
                    }
                } else {
                    // Only opens a detail screen when the active tab's list has at least one
                    // entry. This branch also passes the "intents" extra of 111 to the posts
                    // detail screen.
                    if (isSun ? sunListMobiles.size() >= 1 : sysRecommendMoblies.size() >= 1) {
                        if (isSun) {
                            Intent intent = new Intent(UserDetailsActivity.this, SunDetailsActivity.class);
                            intent.putExtra("shareInfoId", sunListMobiles.get(position - 1).getShareInfoId());
                            intent.putExtra("intents", 111);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(UserDetailsActivity.this, CommodityDetailsActivity.class);
                            intent.putExtra("id", sysRecommendMoblies.get(position - 1).getGoodsId());
                            startActivity(intent);
                        }
                    }
                }

            }
        });
        user_detalis_image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chatDetails is filled only after getUserInfo succeeds, so taps on the avatar
                // before then, or after a failed request, do nothing.
                if (chatDetails == null) {
                    return;
                }
                Intent itbigmap = new Intent(UserDetailsActivity.this, BigMapActivity.class);
                itbigmap.putExtra("bigmap", chatDetails.getPortrait());
                startActivity(itbigmap);
            }
        });
    }

    public void getHaveMsg() {
        // Every header widget is looked up inside the zoom list's header container rather than the
        // activity layout, so these ids are resolved only within that header view.
        user_detalis_image_iv = (ImageView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_image_iv);
        user_detalis_vip_iv = (RoundImageView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_vip_iv);
        user_detalis_nickname_tv = (TextView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_nickname_tv);
        user_detalis_sex_iv = (ImageView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_sex_iv);
        user_detalis_star_ll = (LinearLayout) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_star_ll);
        user_detalis_date_tv = (TextView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_date_tv);
        user_detalis_friendsnum_tv = (TextView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_friendsnum_tv);
        user_detalis_successsnum_tv = (TextView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_successsnum_tv);
        /*晒单与卖单*/
        rg_all_bought = (RadioGroup) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.rg_all_bought);
        rb_release_sun = (RadioButton) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.rb_release_sun);
        rb_release_sell = (RadioButton) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.rb_release_sell);
        iv_release_sun = (ImageView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.iv_release_sun);
        iv_release_sell = (ImageView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.iv_release_sell);

        user_detalis_tv_allevaluate = (TextView) user_detalis_ptzlv.getmHeaderContainer().findViewById(R.id.user_detalis_tv_allevaluate);

        // Pull-down on the zoom header now calls onPullToZoomHeadRefresh, which reloads page 1
        // with type 1.
        user_detalis_ptzlv.setOnPullToZoomRefresh(this);
    }

    private void getUserInfo() {
        RequestParams params = new RequestParams();
        // This local shadows the userId field but holds the same trimmed value.
        String userId = getIntent().getStringExtra("sunuserid").split("\\.")[0];
        params.put("viewUserId", userId);
        Request.postParams(URL.IP + "/clientUserMobileController/loadClientUser.do", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                ReturnsMobile mobile = gson.fromJson(response, ReturnsMobile.class);
                if (mobile.isSuccess()) {
                    // Converts the untyped payload into ChatDetailsMobils by writing it back to
                    // JSON with Gson and parsing that text as the target class.
                    chatDetails = gson.fromJson(gson.toJson(mobile.getObject()), ChatDetailsMobils.class);
                    setUI();
                } else {
                    ToastToThing.toastToSome(getApplicationContext(), mobile.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                ToastToThing.toastToNetworkError(getApplicationContext());
            }
        });
    }

    private void setUI() {
        ImageLoader.getInstance().displayImage(chatDetails.getPortrait(), user_detalis_image_iv, ICDMSApp.roundImageOptions);
        VIPAndStar.changeVIP(chatDetails.getIntegralLevel(), user_detalis_vip_iv);
        VIPAndStar.addStarBig(chatDetails.getStar(), this, user_detalis_star_ll);
        user_detalis_nickname_tv.setText(chatDetails.getNickname());
        // Only this exact gender code shows the male icon; any other value, including null, shows
        // the female icon.
        if("010001".equals(chatDetails.getGender())){
            user_detalis_sex_iv.setImageResource(R.drawable.male);
        }else  user_detalis_sex_iv.setImageResource(R.drawable.female);

        // The three counters are shown with unit suffixes for days, friends and completed trades.
        user_detalis_date_tv.setText(chatDetails.getJoinDay() + "天");
        user_detalis_friendsnum_tv.setText(chatDetails.getFriendsNum() + "个");
        user_detalis_successsnum_tv.setText(chatDetails.getTradingSuccess() + "次");
    }

    private void getSellList(final int page, final int type) {
        RequestParams params = new RequestParams();
        // The viewer's own id is sent only when someone is logged in. viewUserId always names the
        // profile being shown.
        if (ICDMSApp.login) {
            params.put("userId", ICDMSApp.userId);
        }
        params.put("page", page);
        String userId = getIntent().getStringExtra("sunuserid").split("\\.")[0];
        params.put("viewUserId", userId);
        Request.postParams(URL.IP + "/goodsShowMobileController/getAmoy.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // On network failure a type 0 load empties the goods list, and a type 2 load only
                // releases the footer spinner.
                dialog.cancel();
                switch (type) {
                    case 0:
                        sysRecommendMoblies.clear();
                        if (sellListAdp != null) {
                            sellListAdp.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        user_detalis_ptrv.onFooterRefreshComplete();
                        break;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                ReturnsMobile mobile = gson.fromJson(response, ReturnsMobile.class);
                if (mobile.isSuccess()) {
                    // The payload is converted to a typed list the same way as in getUserInfo,
                    // through a JSON round trip with a TypeToken.
                    List<SysRecommendMoblie> list = gson.fromJson(gson.toJson(mobile.getObject()), new TypeToken<List<SysRecommendMoblie>>() {
                    }.getType());
                    switch (type) {
                        case 0:
                            sunNOdata.setVisibility(View.GONE);
                            sysRecommendMoblies.clear();
                            // A null entry is placed at index 0 ahead of the page's rows on full
                            // and pull-down reloads, so the goods list has one more entry than the
                            // server returned. Footer pages are appended after it without another
                            // placeholder.
                            sysRecommendMoblies.add(null);
                            sysRecommendMoblies.addAll(list);
                            sellListAdp.notifyDataSetChanged();

                            // The adapter is set on the list only for type 0, which is how a
                            // switch to the goods tab replaces the posts adapter.
                            user_detalis_ptzlv.setAdapter(sellListAdp);
                            loadPage = 2;
                            break;
                        case 1:
                            sysRecommendMoblies.clear();
                            sysRecommendMoblies.add(null);
                            sysRecommendMoblies.addAll(list);
                            sellListAdp.notifyDataSetChanged();
                            loadPage = 2;
                            break;
                        case 2:
                            // An empty page shows the "nothing more" toast and leaves loadPage
                            // unchanged, so the next footer pull asks for the same page again.
                            if (list.size() > 0) {
                                loadPage++;
                                sysRecommendMoblies.addAll(list);
                                sellListAdp.notifyDataSetChanged();
                            } else {
                                ToastToThing.toastToSome(UserDetailsActivity.this, "再怎么加载也没有了");
                            }
                            user_detalis_ptrv.onFooterRefreshComplete();
                            break;
                    }
                    // Cancelled after the switch for every type, including the footer and
                    // pull-down loads that never showed a new dialog.
                    dialog.cancel();
                } else {
                    // When the server reports failure, its message is shown and the list is
                    // handled as on network failure: type 0 empties the list and type 2 releases
                    // the footer.
                    dialog.cancel();
                    ToastToThing.toastToSome(UserDetailsActivity.this, mobile.getMessage());
                    switch (type) {
                        case 0:
                            sysRecommendMoblies.clear();
                            if (sellListAdp != null) {
                                sellListAdp.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            user_detalis_ptrv.onFooterRefreshComplete();
                            break;
                    }
                }
            }
        });
    }

    private void getSunList(final int page, final int type) {
        RequestParams params = new RequestParams();
        if (ICDMSApp.login) {
            params.put("userId", ICDMSApp.userId);
        }
        params.put("page", page);
        String userId = getIntent().getStringExtra("sunuserid").split("\\.")[0];
        params.put("viewUserId", userId);
        // Logs the full request parameters, including the viewer's id when someone is logged in.
        Log.w("------发布的晒详情", params.toString());
        Request.postParams(URL.IP + "/shareInfoMobileController/loadShareByUserId.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                dialog.cancel();
                switch (type) {
                    case 0:
                        sunListMobiles.clear();
                        if (sunListAdp != null) {
                            sunListAdp.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        user_detalis_ptrv.onFooterRefreshComplete();
                        break;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.w("------发布的晒详情", response);
                Gson gson = new Gson();
                ReturnsMobile mobile = gson.fromJson(response, ReturnsMobile.class);
                if (mobile.isSuccess()) {
                    List<SunListMobile> list = gson.fromJson(gson.toJson(mobile.getObject()), new TypeToken<List<SunListMobile>>() {
                    }.getType());
                    switch (type) {
                        case 0:
                            sunListMobiles.clear();
                            sunListMobiles.addAll(list);
                            // An empty first page shows the no-data image. Nothing in this method
                            // hides it again, and only a type 0 success in getSellList hides it.
                            if (sunListMobiles.size() == 0) {
                                sunNOdata.setVisibility(View.VISIBLE);

                            }
                            sunListAdp.notifyDataSetChanged();
                            // Puts the posts adapter back on the list, which undoes a previous
                            // switch to the goods tab.
                            user_detalis_ptzlv.setAdapter(sunListAdp);
                            loadPage = 2;
                            break;
                        case 1:
                            sunListMobiles.clear();
                            sunListMobiles.addAll(list);
                            sunListAdp.notifyDataSetChanged();
                            loadPage = 2;
                            // Ends the refresh animation on the outer view after a pull-down
                            // reload.
                            user_detalis_ptrv.onHeaderRefreshComplete();
                            break;
                        case 2:
                            if (list.size() > 0) {
                                loadPage++;
                                sunListMobiles.addAll(list);
                                sunListAdp.notifyDataSetChanged();
                            } else {
                                ToastToThing.toastToSome(UserDetailsActivity.this, "再怎么加载也没有了");
                            }
                            user_detalis_ptrv.onFooterRefreshComplete();
                            break;
                    }
                    dialog.cancel();
                } else {
                    dialog.cancel();
                    ToastToThing.toastToSome(UserDetailsActivity.this, mobile.getMessage());

                    // Unlike the goods loader, a server-side failure here also ends a pull-down
                    // (type 1) refresh.
                    switch (type) {
                        case 0:
                            sunListMobiles.clear();
                            if (sunListAdp != null) {
                                sunListAdp.notifyDataSetChanged();
                            }
                            break;
                        case 1:
                            user_detalis_ptrv.onHeaderRefreshComplete();
                            break;
                        case 2:
                            user_detalis_ptrv.onFooterRefreshComplete();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onPullToZoomHeadRefresh() {
        // 顶部下拉刷新
        if (isSun) {
            // A pull-down always reloads page 1 with type 1, which replaces the rows in place
            // without setting the adapter again.
            getSunList(1, 1);
        } else {
            getSellList(1, 1);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (isSun) {
            // Requests the page stored in loadPage with type 2, which appends rows and ends the
            // footer animation on success, failure or an empty page.
            getSunList(loadPage, 2);
        } else {
            getSellList(loadPage, 2);
        }
    }
}
