/*
 * Fills list rows with SysRecommendMoblie entries: avatar, nickname, level badge, star row, time,
 * title, address and a horizontal strip of pictures. Each row's picture strip gets its own
 * MyRecyclerviewAdapter. Tapping a picture opens ImagePagerActivity at that picture's index, with
 * the row's whole picture list. Each row's views are found once and kept in a viewHodler stored as
 * the row's tag.
 */
package com.teltenex.module.mine.adp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class ReleaseSunAdp extends BaseAdapter {
    Context context;
    List<SysRecommendMoblie> recommendMoblies;
    int type;

    public ReleaseSunAdp(Context context, List<SysRecommendMoblie> list) {
        this.context = context;
        this.recommendMoblies = list;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            hodler = new viewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item, null);
            hodler.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
            hodler.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
            hodler.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
            hodler.homepage_rcv = (RecyclerView) convertView.findViewById(R.id.homepage_rcv);
            hodler.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
            hodler.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
            hodler.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
            hodler.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
            hodler.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
            hodler.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
            convertView.setTag(hodler);
        } else {
            hodler = (viewHodler) convertView.getTag();
        }
        // The item is final so that the anonymous click listener below can capture it and open
        // this row's own picture list.
        final SysRecommendMoblie recommendMoblie = recommendMoblies.get(position);
        // Browse count and price are hidden on every bind, so a recycled row hides them whatever
        // item it showed before.
        hodler.homepage_browse.setVisibility(View.INVISIBLE);
        hodler.homepage_price.setVisibility(View.INVISIBLE);
        hodler.homepage_address.setText(recommendMoblie.getAddress());
        hodler.homepage_title.setText(recommendMoblie.getNickname());
        hodler.homepage_time.setText(recommendMoblie.getTimeDis());
        hodler.homepage_msg.setText(recommendMoblie.getTitle());
        // The avatar is loaded asynchronously by Universal Image Loader, using the app-wide
        // roundImageOptions.
        ImageLoader.getInstance().displayImage(recommendMoblie.getPortrait(), hodler.homepage_image, ICDMSApp.roundImageOptions);
        // A new adapter is built on each bind, so a recycled RecyclerView drops the previous
        // item's pictures and shows only this item's getPicList.
        MyRecyclerviewAdapter adapter = new MyRecyclerviewAdapter(context, recommendMoblie.getPicList());
        adapter.setOnItemClickListener(new MyRecyclerviewAdapter.OnItemClickListener() {

            @Override
            public void onitemclick(View view, int myposition) {
                imageBrower(myposition, recommendMoblie.getPicList());
            }
        });
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false means the layout is not
        // reversed, so the pictures scroll sideways inside the row.
        hodler.homepage_rcv.setLayoutManager(new LinearLayoutManager(context, 0, false));
        hodler.homepage_rcv.setAdapter(adapter);
        // The integral level and the star count are handed to VIPAndStar, together with the badge
        // image and the LinearLayout that receives the stars.
        VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(), hodler.homepage_vip);
        VIPAndStar.addStar(recommendMoblie.getStar(), context, hodler.homepage_star);
        return convertView;
    }

    /**
     * 打开图片查看器
     *
     * @param position
     * @param list2
     */
    private void imageBrower(int position, List<String> list2) {
        // The pictures are copied into an ArrayList because putStringArrayListExtra takes an
        // ArrayList. The viewer receives them under "image_urls" and the starting index under
        // "image_index".
        ArrayList<String> pathURLs = new ArrayList<String>();
        pathURLs.addAll(list2);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", pathURLs);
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
