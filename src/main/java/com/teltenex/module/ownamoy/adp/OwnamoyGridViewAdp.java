/*
 * Binds OwnamoyMoblie items to grid cells. Each cell shows an image loaded through the shared
 * ImageLoader with the app-wide display options and a first-display animation listener, plus text
 * for address, price, time and title. A friend badge appears only when isFriend is 1. Cells are
 * recycled through a holder stored in the view tag, so every field is rewritten on each bind.
 */
package com.teltenex.module.ownamoy.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.ownamoy.moblie.OwnamoyMoblie;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OwnamoyGridViewAdp extends BaseAdapter {
	List<OwnamoyMoblie> lists;
	Context context;
    ImageLoader imageLoader;
    
	/**
	 * A single listener instance serves all cells of this adapter.
	 */
	ICDMSApp.AnimateFirstDisplayListener  animate = new ICDMSApp.AnimateFirstDisplayListener(); 
	public OwnamoyGridViewAdp(List<OwnamoyMoblie> lists, Context context) {
		this.lists = lists;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		// The list must be non-null; there is no null guard here.
		return lists.size();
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
		ViewHondler hondler = null ;
		
		// On first use the layout is inflated and its six child views are cached in the holder, so
		// later binds skip findViewById.
		if(convertView == null){
			hondler = new ViewHondler();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_ownamoy_item, null);
			hondler.list_ownamoy_iv_image =(ImageView) convertView.findViewById(R.id.list_ownamoy_iv_image);
			hondler.list_ownamoy_tv_location = (TextView) convertView.findViewById(R.id.list_ownamoy_tv_location);
			hondler.list_ownamoy_tv_price = (TextView) convertView.findViewById(R.id.list_ownamoy_tv_price);
			hondler.list_ownamoy_tv_time = (TextView) convertView.findViewById(R.id.list_ownamoy_tv_time);
			hondler.list_ownamoy_tv_title = (TextView) convertView.findViewById(R.id.list_ownamoy_tv_title);
			hondler.tv_friend = (TextView) convertView.findViewById(R.id.homepage_friend_ownamoy);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		
		imageLoader.displayImage(lists.get(position).getPath(), hondler.list_ownamoy_iv_image, ICDMSApp.imageOptions,animate);
		hondler.list_ownamoy_tv_location.setText(lists.get(position).getAddress());
		// The price is shown with a yuan sign in front, so a price of 25 displays as "￥25".
		hondler.list_ownamoy_tv_price.setText("￥"+lists.get(position).getPrice());
		hondler.list_ownamoy_tv_time.setText(lists.get(position).getTimeDis());
		hondler.list_ownamoy_tv_title.setText(lists.get(position).getTitle());
		// Both branches are needed because a recycled cell keeps the badge visibility from its
		// previous item. Any value other than 1 hides it.
		if(lists.get(position).getIsFriend() == 1){
			hondler.tv_friend.setVisibility(View.VISIBLE);
		}else{
			hondler.tv_friend.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class ViewHondler{
		 ImageView  list_ownamoy_iv_image ;
		 TextView list_ownamoy_tv_title; 
		 TextView list_ownamoy_tv_price; 
		 TextView list_ownamoy_tv_location;
		 TextView list_ownamoy_tv_time; 
		 TextView tv_friend;
	}

}
