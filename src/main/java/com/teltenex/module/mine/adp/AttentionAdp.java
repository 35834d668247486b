/*
 * Binds a list of SysRecommendMoblie items to list_homepage_item rows for a ListView, reusing rows
 * through a view holder kept in each row's tag. Each bind fills in the portrait, nickname,
 * address, time, title, VIP badge and stars, and builds a horizontal picture strip. Tapping a
 * picture opens ImagePagerActivity at that picture. The type field is set at construction or later
 * with setType, and it decides whether price and view count are shown; a change shows only on rows
 * bound after it.
 */
package com.teltenex.module.mine.adp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.mobile.SysRecommendMoblie;
import com.teltenex.othermobile.ImagePagerActivity;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息适配器
 */
public class AttentionAdp extends BaseAdapter {
    Context context;
    List<SysRecommendMoblie> recommendMoblies;
    /**
     * Only the value 1 shows price and view count; any other value hides them.
     */
    int type;//1位交易 2为发布

    public AttentionAdp(Context context, List<SysRecommendMoblie> recommendMoblies,int type) {

        this.context = context;
        this.recommendMoblies = recommendMoblies;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so later changes to it count here, and a null list fails
        // at this call.
        return recommendMoblies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHodler hodler;
        // A new row is inflated and its child views are looked up once. Recycled rows reuse the
        // holder stored in their tag, so scrolling does not repeat findViewById.
        if (convertView == null) {
            hodler = new viewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item, null);
            hodler.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
            hodler.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
            hodler.homepage_title = (TextView)convertView.findViewById(R.id.homepage_title);
            hodler.homepage_rcv = (RecyclerView)convertView.findViewById(R.id.homepage_rcv);
            hodler.homepage_price = (TextView)convertView.findViewById(R.id.homepage_price);
            hodler.homepage_time = (TextView)convertView.findViewById(R.id.homepage_time);
            hodler.homepage_msg = (TextView)convertView.findViewById(R.id.homepage_msg);
            hodler.homepage_address = (TextView)convertView.findViewById(R.id.homepage_address);
            hodler.homepage_browse = (TextView)convertView.findViewById(R.id.homepage_browse);
            hodler.homepage_star = (LinearLayout)convertView.findViewById(R.id.homepage_star);
            convertView.setTag(hodler);
        } else {
            hodler = (viewHodler) convertView.getTag();
        }
        final SysRecommendMoblie recommendMoblie = recommendMoblies.get(position);
        // Both branches set visibility because a recycled row keeps whatever state its previous
        // bind left; without either branch, a row could show stale price or view-count views.
        if(type==1){
            hodler.homepage_browse.setVisibility(View.VISIBLE);
            hodler.homepage_price.setVisibility(View.VISIBLE);
            hodler.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
            hodler.homepage_price.setText("￥" + recommendMoblie.getPrice());
            Log.i("TAG---","-------type=1");
        }else {
            // INVISIBLE rather than GONE keeps the space of the hidden views, so the row layout is
            // the same for both types.
            hodler.homepage_browse.setVisibility(View.INVISIBLE);
            hodler.homepage_price.setVisibility(View.INVISIBLE);
            Log.i("TAG---","-------type=2");
        }
        hodler.homepage_address.setText(recommendMoblie.getAddress());
        hodler.homepage_title.setText(recommendMoblie.getNickname());
        hodler.homepage_time.setText(recommendMoblie.getTimeDis());
        hodler.homepage_msg.setText(recommendMoblie.getTitle());

        ImageLoader.getInstance().displayImage(recommendMoblie.getPortrait(), hodler.homepage_image, ICDMSApp.roundImageOptions);
        // A fresh picture adapter and layout manager are attached on every bind, replacing
        // whatever the recycled RecyclerView held for its previous item.
        MyRecyclerviewAdapter adapter = new MyRecyclerviewAdapter(context,recommendMoblie.getGoodsPicList());
        adapter.setOnItemClickListener(new MyRecyclerviewAdapter.OnItemClickListener() {
            @Override
            public void onitemclick(View view, int position) {
                // This position is the index within the picture list and shadows the row position;
                // recommendMoblie is final so the listener stays tied to this row's item.
                imageBrower(position, recommendMoblie.getGoodsPicList());
            }
        });
        hodler.homepage_rcv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        hodler.homepage_rcv.setAdapter(adapter);
        VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(), hodler.homepage_vip);
        VIPAndStar.addStar(recommendMoblie.getStar(),context,hodler.homepage_star);
        return convertView;
    }

    private void imageBrower(int position, List<String> pathURLs) {
        // putStringArrayListExtra needs an ArrayList, so the pictures are copied into one whatever
        // List type the item returns.
        ArrayList<String> lists = new ArrayList<>();
        lists.addAll(pathURLs);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", lists);
        // The tapped index picks the starting picture; for example, tapping the third picture
        // sends 2.
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    private class viewHodler {
        ImageView homepage_image;
        RoundImageView homepage_vip;
        TextView homepage_title;
        RecyclerView homepage_rcv;
        TextView homepage_price;
        TextView homepage_time;
        TextView homepage_msg;
        TextView homepage_address;
        TextView homepage_browse;
        LinearLayout homepage_star;
    }
}
