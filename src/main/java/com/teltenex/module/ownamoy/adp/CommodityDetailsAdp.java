/*
 * Shows a list of image URLs, one ImageView per row, loaded asynchronously through the Universal
 * Image Loader singleton. When a load completes, the row's view is resized to the screen width
 * minus a 10dp margin on each side, keeping the bitmap's aspect ratio. getView stores that width
 * in the shared imageWidth field, and the load callback reads it later. Tapping any image opens
 * ImagePagerActivity with the whole URL list and the tapped index.
 */
package com.teltenex.module.ownamoy.adp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.ownamoy.activity.CommodityDetailsActivity;
import com.teltenex.othermobile.ImagePagerActivity;
import com.teltenex.tools.PixelUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class CommodityDetailsAdp  extends BaseAdapter{
	
	Context  context;
	ArrayList<String> pathURLs;
	
	CommodityDetailsActivity commodityDetailsActivity;
	
	public CommodityDetailsAdp(ArrayList<String> pathURLs,Context context) {
		this.pathURLs = pathURLs;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows, so the list shows empty instead of failing.
		return pathURLs!=null?pathURLs.size():0;
	}

	@Override
	public Object getItem(int position) {
		return pathURLs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHondler hondler = null;
		
		// Recycled rows reuse the holder kept in the view tag, which skips a second inflate and
		// findViewById.
		if(convertView == null){
			hondler = new ViewHondler();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_commodity_image_item, parent, false);
			hondler.imageView = (ImageView) convertView.findViewById(R.id.commodity_iv);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		// The width depends only on the screen, so every row gets the same value. For example, on
		// a 1080px-wide screen where dpToPx(context, 10) returns 30, the width is 1080 - 60 =
		// 1020.
		imageWidth = dm.widthPixels - PixelUtil.dpToPx(context, 10)*2;
		
		 ImageLoader.getInstance().displayImage(pathURLs.get(position), hondler.imageView,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				LinearLayout.LayoutParams lp = null;
				// Multiplying before dividing keeps integer precision. For example, an 800x600
				// bitmap at width 1020 gives 1020*600/800 = 765.
				int imageHeight = imageWidth*loadedImage.getHeight()/loadedImage.getWidth();
				 lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
				view.setLayoutParams(lp);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		}); 
		
		// The listener is attached again on every bind, so a recycled row opens the position it
		// currently shows.
		hondler.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageBrower(position, pathURLs);  
			}
		});
		
		return convertView;
	}
	/**
	 * Written in getView and read inside the asynchronous load callback.
	 */
	int imageWidth;
	// 打开图片查看器  
    private void imageBrower(int position, ArrayList<String> urls) {  
        Intent intent = new Intent(context, ImagePagerActivity.class);  
        intent.putStringArrayListExtra("image_urls", urls);  
        // The viewer reads the keys "image_urls" and "image_index" to know what to page through
        // and where to start.
        intent.putExtra("image_index", position);  
        context.startActivity(intent);  
    }  
	
	
	private class ViewHondler{
		ImageView imageView;
	}

}
