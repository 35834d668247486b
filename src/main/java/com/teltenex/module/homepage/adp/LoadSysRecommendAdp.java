/*
 * Feeds a sticky-header list of recommended goods. Each entry in recommendMoblies becomes one
 * header and one body row. The header shows a portrait, nickname, price, time, address, and VIP
 * and star views. The body row's layout is picked by how many pictures the goods has, with one
 * layout for each count from one to nine. Every bind caches child views in per-layout holders and
 * attaches fresh listeners for the follow toggle, the share dialog and each picture. Follow and
 * share results come back from the server and are written into the shared list, then
 * notifyDataSetChanged redraws the rows. Tapping a picture opens PreviewImage with the goods'
 * picture list and the tapped view's screen bounds.
 */
package com.teltenex.module.homepage.adp;

import com.teltenex.http.URL;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.HomePageFragment;
import com.teltenex.module.homepage.mobile.SysRecommendMoblie;
import com.teltenex.othermobile.ImageBDInfo;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.views.InputDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.RoundImageView;
import com.teltenex.views.showbigimageanim.PreviewImage;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class LoadSysRecommendAdp extends BaseAdapter implements StickyListHeadersAdapter {
	/**
	 * Used to inflate layouts, load resources, show toasts and start the preview activity; every
	 * inner listener reaches it through the outer instance.
	 */
	Context context;
	/**
	 * The caller's list is kept by reference, not copied. Listeners store row positions into it,
	 * so the entry they change is whatever sits at that position when the server answers.
	 */
	List<SysRecommendMoblie> recommendMoblies;
	/**
	 * Left icon for the follow label when the goods is followed; the same instance is set on every
	 * followed row, and notCollectDrawable plays the same part for rows that are not followed.
	 */
	Drawable isCollectDrawable;
	Drawable notCollectDrawable;
	/**
	 * Used only after a successful share report, to ask the page to refresh.
	 */
	HomePageFragment homePageFragment;
	/**
	 * Takes the list by reference and prepares both follow icons once, so binding a row never
	 * loads those resources again.
	 */
	public LoadSysRecommendAdp(Context context,
			List<SysRecommendMoblie> recommendMoblies,HomePageFragment homePageFragment) {
		super();
		this.context = context;
		this.recommendMoblies = recommendMoblies;
		// setCompoundDrawables draws a drawable inside its own bounds, and a freshly loaded
		// drawable has empty bounds. Setting them to the minimum size is what makes the icon
		// visible; a 40 by 36 resource, for example, gets bounds (0,0)-(40,36).
		isCollectDrawable = context.getResources().getDrawable(R.drawable.taoxinax);
		isCollectDrawable.setBounds(0, 0, isCollectDrawable.getMinimumWidth(), isCollectDrawable.getMinimumHeight());
		notCollectDrawable = context.getResources().getDrawable(R.drawable.taoxin);
		notCollectDrawable.setBounds(0, 0, notCollectDrawable.getMinimumWidth(), notCollectDrawable.getMinimumHeight());
		this.homePageFragment=homePageFragment;
	}
	/**
	 * One list entry gives one header plus one body row, so the count is just the list size; an
	 * empty list shows nothing.
	 */
	@Override
	public int getCount() {
		return recommendMoblies.size();
	}
	/**
	 * No row object is handed out here; all code in this class reads recommendMoblies by position
	 * instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}
	/**
	 * The goods id serves as the row id and, in getHeaderId, as the header id too.
	 */
	@Override
	public long getItemId(int position) {
		return recommendMoblies.get(position).getGoodsId();
	}
	/**
	 * Works in two passes over the same view type. The first switch either inflates the layout and
	 * caches its child views in a holder stored as the view's tag, or takes the holder back from a
	 * recycled view. The second switch fills that holder from the entry at position. ListView only
	 * hands back a convertView of the same type, so the getTag cast in each case matches the
	 * holder made for that layout.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder for this row's type gets a value; the others stay null and are never
		// touched, because both switches branch on the same type.
		OnePicViewHolder onePicViewHolder = null;
		TwoPicViewHolder twoPicViewHolder = null;
		ThreePicViewHolder threePicViewHolder = null;
		FourPicViewHolder fourPicViewHolder = null;
		FivePicViewHolder fivePicViewHolder = null;
		SixPicViewHolder sixPicViewHolder = null;
		SevenPicViewHolder sevenPicViewHolder = null;
		EightPicViewHolder eightPicViewHolder = null;
		NinePicViewHolder ninePicViewHolder = null;
		// The type is the picture count, so case n handles a goods with n pictures. A count of
		// zero matches no case and skips both passes.
		switch(this.getItemViewType(position)){
		case 1:
			if(null == convertView){
				onePicViewHolder = new OnePicViewHolder();
	    		// Each picture count has its own layout resource, so the holder for count n looks
	    		// up only the n picture slots that layout contains.
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_one, null);
				onePicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				onePicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				onePicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				onePicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				onePicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				// Storing the holder on the view lets the else branch skip every findViewById
				// lookup when this view is reused.
				convertView.setTag(onePicViewHolder);
	    	} else {
	    		onePicViewHolder = (OnePicViewHolder) convertView.getTag();
	    	}
			break;
		case 2:
			if(null == convertView){
				twoPicViewHolder = new TwoPicViewHolder();
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_two, null);
				twoPicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				twoPicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				twoPicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				twoPicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				twoPicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				twoPicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				convertView.setTag(twoPicViewHolder);
	    	} else {
	    		twoPicViewHolder = (TwoPicViewHolder) convertView.getTag();
	    	}
			break;
		case 3:
			if(null == convertView){
				threePicViewHolder = new ThreePicViewHolder();
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_three, null);
				threePicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				threePicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				threePicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				threePicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				threePicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				threePicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				threePicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				convertView.setTag(threePicViewHolder);
	    	} else {
	    		threePicViewHolder = (ThreePicViewHolder) convertView.getTag();
	    	}
			break;
		case 4:
			if(null == convertView){
				fourPicViewHolder = new FourPicViewHolder();
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_four, null);
				fourPicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				fourPicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				fourPicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				fourPicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				fourPicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				fourPicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				fourPicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				fourPicViewHolder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				convertView.setTag(fourPicViewHolder);
	    	} else {
	    		fourPicViewHolder = (FourPicViewHolder) convertView.getTag();
	    	}
			break;
		case 5:
			if(null == convertView){
				fivePicViewHolder = new FivePicViewHolder();
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_five, null);
				fivePicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				fivePicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				fivePicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				fivePicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				fivePicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				fivePicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				fivePicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				fivePicViewHolder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				fivePicViewHolder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				convertView.setTag(fivePicViewHolder);
	    	} else {
	    		fivePicViewHolder = (FivePicViewHolder) convertView.getTag();
	    	}
			break;
		case 6:
			if(null == convertView){
				sixPicViewHolder = new SixPicViewHolder();
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_six, null);
				sixPicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				sixPicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				sixPicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				sixPicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				sixPicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				sixPicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				sixPicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				sixPicViewHolder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				sixPicViewHolder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				sixPicViewHolder.homepage_pic_six = (ImageView) convertView.findViewById(R.id.homepage_pic_six);
				convertView.setTag(sixPicViewHolder);
	    	} else {
	    		sixPicViewHolder = (SixPicViewHolder) convertView.getTag();
	    	}
			break;
		case 7:
			if(null == convertView){
				sevenPicViewHolder = new SevenPicViewHolder();
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_seven, null);
				sevenPicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				sevenPicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				sevenPicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				sevenPicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				sevenPicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				sevenPicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				sevenPicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				sevenPicViewHolder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				sevenPicViewHolder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				sevenPicViewHolder.homepage_pic_six = (ImageView) convertView.findViewById(R.id.homepage_pic_six);
				sevenPicViewHolder.homepage_pic_seven = (ImageView) convertView.findViewById(R.id.homepage_pic_seven);
				convertView.setTag(sevenPicViewHolder);
	    	} else {
	    		sevenPicViewHolder = (SevenPicViewHolder) convertView.getTag();
	    	}
			break;
		case 8:
			if(null == convertView){
				eightPicViewHolder = new EightPicViewHolder();
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_eight, null);
				eightPicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				eightPicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				eightPicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				eightPicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				eightPicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				eightPicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				eightPicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				eightPicViewHolder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				eightPicViewHolder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				eightPicViewHolder.homepage_pic_six = (ImageView) convertView.findViewById(R.id.homepage_pic_six);
				eightPicViewHolder.homepage_pic_seven = (ImageView) convertView.findViewById(R.id.homepage_pic_seven);
				eightPicViewHolder.homepage_pic_eight = (ImageView) convertView.findViewById(R.id.homepage_pic_eight);
				convertView.setTag(eightPicViewHolder);
	    	} else {
	    		eightPicViewHolder = (EightPicViewHolder) convertView.getTag();
	    	}
			break;
		case 9:
			if(null == convertView){
				ninePicViewHolder = new NinePicViewHolder();
	    		convertView= LayoutInflater.from(context).inflate(R.layout.list_homepage_item_nine, null);
				ninePicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				ninePicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				ninePicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				ninePicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				
				ninePicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				ninePicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				ninePicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				ninePicViewHolder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				ninePicViewHolder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				ninePicViewHolder.homepage_pic_six = (ImageView) convertView.findViewById(R.id.homepage_pic_six);
				ninePicViewHolder.homepage_pic_seven = (ImageView) convertView.findViewById(R.id.homepage_pic_seven);
				ninePicViewHolder.homepage_pic_eight = (ImageView) convertView.findViewById(R.id.homepage_pic_eight);
				ninePicViewHolder.homepage_pic_nine = (ImageView) convertView.findViewById(R.id.homepage_pic_nine);
				convertView.setTag(ninePicViewHolder);
	    	} else {
	    		ninePicViewHolder = (NinePicViewHolder) convertView.getTag();
	    	}
			break;
		}
		
		// Read after the views are ready; the holder picked above always matches this entry's
		// picture count.
		SysRecommendMoblie recommendMoblie = recommendMoblies.get(position);
		// Every case binds in the same steps: the view, follow and share counts with the title,
		// then the follow state, then the listeners and pictures.
		switch(this.getItemViewType(position)){
		case 1:
//			画一张图
			onePicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			// The code treats "019001" as followed and writes "019002" after a cancel. Any other
			// value, null included, falls to the not-followed branch, because equals is called on
			// the literal.
			if("019001".equals(recommendMoblie.getIsCollect())){
				// Icon and text colour are set on both branches, because a recycled label may
				// still carry the previous row's follow state.
				onePicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				onePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				onePicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				onePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			// Listeners are replaced on every bind; otherwise a recycled view would keep listeners
			// built for the entry it showed before.
			onePicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			// Each bind makes a new follow listener, so its local flag restarts from the entry's
			// stored state.
			onePicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,onePicViewHolder.homepage_attention,position));
			onePicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			onePicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			onePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			
			// Slot i shows picture i of the list, and because the type equals the list size,
			// indices 0 to type-1 always exist. The shared animate listener is passed to every row
			// picture load.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), onePicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			// The listener gets the row position and the picture index, 0 here. These become the
			// preview's picture list and its starting index.
			onePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			break;
		case 2:
			// Same binding as the one-picture case, except that the follow count text is set
			// before the icon rather than after the listeners.
			twoPicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			twoPicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			if("019001".equals(recommendMoblie.getIsCollect())){
				twoPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				twoPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				twoPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				twoPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			twoPicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			twoPicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,twoPicViewHolder.homepage_attention,position));
			twoPicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			twoPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			// Pictures load in list order, with index 0 in the first slot and index 1 in the
			// second.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), twoPicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(1), twoPicViewHolder.homepage_pic_two,ICDMSApp.imageOptions,animate);
			
			// Pictures and listeners use the same index, so tapping slot k opens the preview at
			// picture k.
			twoPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			twoPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			break;
		case 3:
			threePicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			threePicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			if("019001".equals(recommendMoblie.getIsCollect())){
				threePicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				threePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				threePicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				threePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			threePicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			threePicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,threePicViewHolder.homepage_attention,position));
			threePicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			threePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), threePicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(1), threePicViewHolder.homepage_pic_two,ICDMSApp.imageOptions,animate);
			// The three-picture layout fills indices 0 to 2; the cases below continue the same
			// pattern, one slot more each.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(2), threePicViewHolder.homepage_pic_three,ICDMSApp.imageOptions,animate);
			threePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			threePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			threePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
//			画三张图
			break;
		case 4:
			fourPicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			fourPicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			if("019001".equals(recommendMoblie.getIsCollect())){
				fourPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				fourPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				fourPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				fourPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			fourPicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			fourPicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,fourPicViewHolder.homepage_attention,position));
			fourPicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			fourPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), fourPicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(1), fourPicViewHolder.homepage_pic_two,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(2), fourPicViewHolder.homepage_pic_three,ICDMSApp.imageOptions,animate);
			// Index 3 is the last picture a four-picture entry has.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(3), fourPicViewHolder.homepage_pic_four,ICDMSApp.imageOptions,animate);
			fourPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			fourPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			fourPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			fourPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
//			画四张图
			break;
		case 5:
			fivePicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			fivePicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			if("019001".equals(recommendMoblie.getIsCollect())){
				fivePicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				fivePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				fivePicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				fivePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			fivePicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			fivePicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,fivePicViewHolder.homepage_attention,position));
			fivePicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			fivePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), fivePicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(1), fivePicViewHolder.homepage_pic_two,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(2), fivePicViewHolder.homepage_pic_three,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(3), fivePicViewHolder.homepage_pic_four,ICDMSApp.imageOptions,animate);
			// Index 4, the fifth picture, exists only from this case on.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(4), fivePicViewHolder.homepage_pic_five,ICDMSApp.imageOptions,animate);
			fivePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			fivePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			fivePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			fivePicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			fivePicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
//			画五张图
			break;
		case 6:
			sixPicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			sixPicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			if("019001".equals(recommendMoblie.getIsCollect())){
				sixPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				sixPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				sixPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				sixPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			sixPicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			sixPicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,sixPicViewHolder.homepage_attention,position));
			sixPicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			sixPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), sixPicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(1), sixPicViewHolder.homepage_pic_two,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(2), sixPicViewHolder.homepage_pic_three,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(3), sixPicViewHolder.homepage_pic_four,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(4), sixPicViewHolder.homepage_pic_five,ICDMSApp.imageOptions,animate);
			// Index 5 is the sixth and last picture for this type.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(5), sixPicViewHolder.homepage_pic_six,ICDMSApp.imageOptions,animate);
			sixPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			sixPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			sixPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			sixPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			sixPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			sixPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
//			画六张图
			break;
		case 7:
			sevenPicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			sevenPicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			if("019001".equals(recommendMoblie.getIsCollect())){
				sevenPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				sevenPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				sevenPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				sevenPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			sevenPicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			sevenPicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,sevenPicViewHolder.homepage_attention,position));
			sevenPicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			sevenPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), sevenPicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(1), sevenPicViewHolder.homepage_pic_two,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(2), sevenPicViewHolder.homepage_pic_three,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(3), sevenPicViewHolder.homepage_pic_four,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(4), sevenPicViewHolder.homepage_pic_five,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(5), sevenPicViewHolder.homepage_pic_six,ICDMSApp.imageOptions,animate);
			// The seventh picture, index 6, is the last one for this type.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(6), sevenPicViewHolder.homepage_pic_seven,ICDMSApp.imageOptions,animate);
			sevenPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			sevenPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			sevenPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			sevenPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			sevenPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			sevenPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			sevenPicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
//			画七张图
			break;
		case 8:
			eightPicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			eightPicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			if("019001".equals(recommendMoblie.getIsCollect())){
				eightPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				eightPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				eightPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				eightPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			eightPicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			eightPicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,eightPicViewHolder.homepage_attention,position));
			eightPicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			eightPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), eightPicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(1), eightPicViewHolder.homepage_pic_two,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(2), eightPicViewHolder.homepage_pic_three,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(3), eightPicViewHolder.homepage_pic_four,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(4), eightPicViewHolder.homepage_pic_five,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(5), eightPicViewHolder.homepage_pic_six,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(6), eightPicViewHolder.homepage_pic_seven,ICDMSApp.imageOptions,animate);
			// Index 7 closes the eight-picture layout.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(7), eightPicViewHolder.homepage_pic_eight,ICDMSApp.imageOptions,animate);
			eightPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			eightPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			eightPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			eightPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			eightPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			eightPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			eightPicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			eightPicViewHolder.homepage_pic_eight.setOnClickListener(new ShowBigOnclick(position, 7));
//			画八张图
			break;
		case 9:
			ninePicViewHolder.homepage_browse.setText("浏览　"+recommendMoblie.getPageView());
			ninePicViewHolder.homepage_attention.setText("关注　"+recommendMoblie.getCollectNum());
			if("019001".equals(recommendMoblie.getIsCollect())){
				ninePicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				ninePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			}else{
				ninePicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				ninePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			ninePicViewHolder.homepage_share.setOnClickListener(new ShareClick(recommendMoblie));
			ninePicViewHolder.homepage_attention.setOnClickListener(new collectClick(recommendMoblie,ninePicViewHolder.homepage_attention,position));
			ninePicViewHolder.homepage_share.setText("分享　"+recommendMoblie.getShareNum());
			ninePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(0), ninePicViewHolder.homepage_pic_one,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(1), ninePicViewHolder.homepage_pic_two,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(2), ninePicViewHolder.homepage_pic_three,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(3), ninePicViewHolder.homepage_pic_four,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(4), ninePicViewHolder.homepage_pic_five,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(5), ninePicViewHolder.homepage_pic_six,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(6), ninePicViewHolder.homepage_pic_seven,ICDMSApp.imageOptions,animate);
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(7), ninePicViewHolder.homepage_pic_eight,ICDMSApp.imageOptions,animate);
			// The nine-picture layout fills indices 0 to 8, the most that any row type covers.
			ImageLoader.getInstance().displayImage(recommendMoblie.getGoodsPicList().get(8), ninePicViewHolder.homepage_pic_nine,ICDMSApp.imageOptions,animate);
			ninePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			ninePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			ninePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			ninePicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			ninePicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			ninePicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			ninePicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			ninePicViewHolder.homepage_pic_eight.setOnClickListener(new ShowBigOnclick(position, 7));
			// Picture index 8 is the last one any listener can carry.
			ninePicViewHolder.homepage_pic_nine.setOnClickListener(new ShowBigOnclick(position, 8));
//			画九张图
			break;
		}
		// This returns the view bound above. For a row with zero pictures it is the convertView
		// passed in, or an empty view when none was passed.
		if(null == convertView){
			convertView = new View(context);
		}
		return convertView;
	}

	/**
	 * Headers use the same holder pattern with one layout; each entry's header is filled from the
	 * same position as its body row.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder hodler;
	    if (convertView == null) {
	    	hodler = new HeaderViewHolder();
	    	convertView = LayoutInflater.from(context).inflate(R.layout.list_head_homepage_item, null);
	       hodler.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
	       hodler.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
	       hodler.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
	       hodler.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
	       hodler.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
	       hodler.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
	       hodler.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
			convertView.setTag(hodler);
	    } else {            
	    	hodler = (HeaderViewHolder) convertView.getTag();
	    }  
	    // The text fields and the portrait are set again on every bind, so a recycled header shows
	    // only this entry's values.
	    SysRecommendMoblie recommendMoblie = recommendMoblies.get(position);
		hodler.homepage_address.setText(recommendMoblie.getAddress());
		hodler.homepage_title.setText(recommendMoblie.getNickname());
		// The price is always made visible and drawn without a background, whatever the recycled
		// view had before.
		hodler.homepage_price.setVisibility(View.VISIBLE);
		hodler.homepage_price.setBackgroundResource(0);
		// The price gets a yuan sign in front; a price of 12.5, for example, shows as ￥12.5.
		hodler.homepage_price.setText("￥"+recommendMoblie.getPrice());
		hodler.homepage_time.setText(recommendMoblie.getTimeDis());
		// Portraits use the round image options and no first-display listener, unlike the row
		// pictures.
		ImageLoader.getInstance().displayImage(recommendMoblie.getPortrait(), hodler.homepage_image,ICDMSApp.roundImageOptions);
		//add vip
		VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(), hodler.homepage_vip);
		// Hands the entry's star value and the star container to VIPAndStar, just as the line
		// above does with the integral level and the VIP view.
		VIPAndStar.addStar(recommendMoblie.getStar() ,context, hodler.homepage_star);
	    return convertView;
	}
	/**
	 * The header id equals the goods id. StickyListHeaders treats adjacent items with equal header
	 * ids as one section, so two neighbouring entries for the same goods would share one header.
	 */
	@Override
	public long getHeaderId(int position) {
		return recommendMoblies.get(position).getGoodsId();
	}

	/**
	 * Ten recycle pools, one for each picture count from 0 to 9, matching the types
	 * getItemViewType returns for up to nine pictures.
	 */
	@Override
	public int getViewTypeCount() { 
        return 10; 
    } 
	/**
	 * The picture count is used directly as the type; a goods with four picture URLs, for example,
	 * gets type 4 and the four-picture layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return recommendMoblies.get(position).getGoodsPicList().size();
	}
	
	/**
	 * Created once per adapter and shared by every row picture load. As a field initializer it is
	 * ready before any getView call.
	 */
	ICDMSApp.AnimateFirstDisplayListener animate = new ICDMSApp.AnimateFirstDisplayListener();
	/*
	 * 关注监听
	 */
	private class collectClick implements OnClickListener{
	    /**
	     * This flag starts from the goods' saved state and is then set by the server callbacks
	     * below.
	     */
	    boolean isCollect;
	    /**
	     * Cleared on each tap and set once a rejected request has tried the opposite action, so
	     * the save and cancel handlers cannot keep calling each other.
	     */
	    boolean switched;
		/**
		 * The entry bound when this listener was made. Its goods id and owner id go into requests,
		 * while count changes are written through recommendMoblies at position.
		 */
		SysRecommendMoblie recommendMoblie;
		TextView collectView;
		int position;
		/**
		 * Built on each bind, so it captures the entry, the label and the position as they were at
		 * that bind.
		 */
		public collectClick(SysRecommendMoblie recommendMoblie,TextView collectView,int position) {
			super();
			this.recommendMoblie = recommendMoblie;
			this.collectView= collectView;
			this.position=position;
			this.isCollect = "019001".equals(recommendMoblie.getIsCollect());
		}
		@Override
		public void onClick(View v) {
			// A tap while logged out only shows a login prompt and sends nothing.
			if(ICDMSApp.login){
				// The owner id is cut at the first dot before comparing; "1024.0", for example,
				// becomes "1024", so it can match ICDMSApp.userId written without a fraction.
				String id = recommendMoblie.getUserId().split("\\.")[0];
				Log.d("collectClick", ""+id);
				// Following one's own goods is refused here, before any request is sent.
				if(ICDMSApp.userId.equals(id)){
					ToastToThing.toastToSome(context, "您不可以关注自己的商品");
				}else{
					System.out.println("isCollect: "+isCollect);
					// Clearing the flag here gives each tap one chance to try the opposite action.
					switched = false;
					// The listener's own flag, not the entry, decides which request goes out.
					if(isCollect){
						cancalGoodsCollect();
					}else{
						saveGoodsCollect();
					}
				}
			}else{
				Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
			}
			
		}
		/**
		 * Posts goodsId and userId to the save endpoint. On success it updates the flag and the
		 * list entry, then redraws; on rejection it may go on to a cancel.
		 */
		private void saveGoodsCollect() {
			RequestParams params = new RequestParams();
			params.put("goodsId", recommendMoblie.getGoodsId());
			params.put("userId", ICDMSApp.userId);
			Request.postParams(URL.IP + "/goodsCollectMobileController/saveGoodsCollect.do",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
							Gson gson = new Gson();
							ReturnsMobile mobile = 
									gson.fromJson(new String(arg2), ReturnsMobile.class);
							if(mobile.isSuccess()){
								// Set before the redraw. After the redraw the row gets a new
								// listener, built from the updated entry.
								isCollect = true;
								// The count is read from the captured entry and written into the
								// list entry at position; 5 followers, for example, become 6.
								recommendMoblies.get(position).
								setCollectNum(recommendMoblie.getCollectNum()+1);
								recommendMoblies.get(position).
								setIsCollect("019001");
								ToastToThing.toastToSome(context, "关注成功");
								// Rebinds the visible rows, so the new count, the filled icon and
								// the highlight colour appear.
								LoadSysRecommendAdp.this.notifyDataSetChanged();
								
							}else{
								// A rejected save is followed by a cancel request, and a rejected
								// cancel by a save. A rejection therefore switches to the opposite
								// action, once per tap.
								if(!switched){
									switched = true;
									cancalGoodsCollect();
								}
							}
							
						}
						
						// A network failure changes nothing; the row keeps its old count and
						// state.
						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							ToastToThing.toastToNetworkError(context);
						}
					});
		}

		/**
		 * Mirrors saveGoodsCollect against the cancel endpoint. Success clears the flag, lowers
		 * the count by one and stores "019002".
		 */
		private void cancalGoodsCollect() {
			RequestParams params = new RequestParams();
			params.put("goodsId", recommendMoblie.getGoodsId());
			params.put("userId", ICDMSApp.userId);
			Request.postParams(URL.IP + "/goodsCollectMobileController/cancalGoodsCollect.do",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
							Gson gson = new Gson();
							ReturnsMobile mobile = 
									gson.fromJson(new String(arg2), ReturnsMobile.class);
							if(mobile.isSuccess()){
								isCollect = false;
								ToastToThing.toastToSome(context, "取消关注");
								// The count drops by one from the captured entry's value; 6
								// followers, for example, become 5.
								recommendMoblies.get(position).
								setCollectNum(recommendMoblie.getCollectNum()-1);
								recommendMoblies.get(position).
								setIsCollect("019002");
								LoadSysRecommendAdp.this.notifyDataSetChanged();
							}else{
								// Same guard as in the save handler, so a rejected cancel tries at
								// most one save.
								if(!switched){
									switched = true;
									saveGoodsCollect();
								}
							}
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							// As with saving, a network failure only shows the network error toast
							// and leaves the row as it was.
							ToastToThing.toastToNetworkError(context);
						}
					});
		}
		
	}
	/*
	 * 分享监听
	 */
	private class ShareClick implements OnClickListener{
		/**
		 * The entry whose title, first picture and goods id go into the share dialog that this
		 * listener opens.
		 */
		SysRecommendMoblie sysRecommendMoblie;
		public ShareClick(SysRecommendMoblie sysRecommendMoblie){
			this.sysRecommendMoblie = sysRecommendMoblie;
		}
		@Override
		public void onClick(View v) {
			// Sharing needs a login, because both the shared link and the server report carry
			// ICDMSApp.userId.
			if(ICDMSApp.login){
				String id = sysRecommendMoblie.getUserId().split("\\.")[0];
				toShare(sysRecommendMoblie);
			}else{
				Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * The dialog views are fields that each toShare call overwrites, so they always refer to the
	 * dialog opened last.
	 */
	private LayoutInflater inflater;
	private InputDialog dialog;
	private View dialogview;
	private LinearLayout ll_share;
	/**
	 * Builds and shows a new share dialog, then wires its four buttons to WeChat, WeChat Moments,
	 * QQ and QZone. Each button builds its own ShareParams for the entry and shares through
	 * ShareSDK. When a platform reports completion, it calls shareInfo.
	 */
	private void toShare(final SysRecommendMoblie sysRecommendMoblie) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogview = inflater.inflate(R.layout.dialog_share, null);
		// The dialog takes the inflated share layout and a theme. It is shown before its buttons
		// are looked up, which works because the views already exist in dialogview.
		dialog = new InputDialog(context, dialogview,R.style.enregister_dialog, 0);

		dialog.show();
		ll_weixin = (LinearLayout) dialogview.findViewById(R.id.share_btn_weixinf);
		ll_qq = (LinearLayout) dialogview.findViewById(R.id.share_btn_qq);
		ll_friend = (LinearLayout) dialogview.findViewById(R.id.share_btn_friend);
		ll_qzone = (LinearLayout) dialogview.findViewById(R.id.share_btn_qzone);
		
		// The WeChat share is sent as a web page. Its link opens the goods on the server, and its
		// image is the entry's first picture.
		ll_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareParams sp = new ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());
				sp.setText("发现一个便宜的宝贝");
				// Every target uses picture 0, so the entry needs at least one picture; get(0) on
				// an empty list throws IndexOutOfBoundsException.
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				// The link carries the goods id, the sharing user's id and a fixed phoneType
				// value.
				sp.setUrl(URL.IP + "/goodsInfoMobileController/shareGoods.do?"
						+ "goodsId="
						+ sysRecommendMoblie.getGoodsId()
						+ "&userId="
						+ ICDMSApp.userId
						+ "&phoneType=5122");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
				// Only completion reports to the server; errors and cancels just show a toast.
				weixin.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						ToastToThing.toastToSome(context, "失败");
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						shareInfo(sysRecommendMoblie);
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						ToastToThing.toastToSome(context, "取消");
					}
				});
				weixin.share(sp);
			}
		});
		// The Moments share is built the same way as the WeChat share but sent through the
		// WechatMoments platform; the local variable is still named weixin.
		ll_friend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareParams sp = new ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setUrl(URL.IP + "/goodsInfoMobileController/shareGoods.do?"
						+ "goodsId="
						+ sysRecommendMoblie.getGoodsId()
						+ "&userId="
						+ ICDMSApp.userId
						+ "&phoneType=5122");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
				weixin.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						ToastToThing.toastToSome(context, "失败");
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
						shareInfo(sysRecommendMoblie);
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						ToastToThing.toastToSome(context, "取消");
					}
				});
				weixin.share(sp);
			}
		});
		// The QQ share passes the link both as the title link and as the URL, and sets no share
		// type. Errors are only printed and cancels are ignored.
		ll_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = URL.IP + "/goodsInfoMobileController/shareGoods.do?"
						+ "goodsId="
						+ sysRecommendMoblie.getGoodsId()
						+ "&userId="
						+ ICDMSApp.userId
						+ "&phoneType=5122";
				ShareParams sp = new ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());
				sp.setTitleUrl(url);
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setUrl(url);
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						arg2.printStackTrace();
					}
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						shareInfo(sysRecommendMoblie);
					}
					@Override
					public void onCancel(Platform arg0, int arg1) {
					}
				});
				qq.share(sp);
			}
		});
		// The QZone share adds a site name and a site URL. The same link serves as both the title
		// link and the site URL.
		ll_qzone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = URL.IP + "/goodsInfoMobileController/shareGoods.do?"
						+ "goodsId="
						+ sysRecommendMoblie.getGoodsId()
						+ "&userId="
						+ ICDMSApp.userId
						+ "&phoneType=5122";
				ShareParams sp = new ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());
				sp.setTitleUrl(url); // 标题的超链接
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setSite("自己办");
				sp.setSiteUrl(url);
				Platform qzone = ShareSDK.getPlatform (QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						arg2.printStackTrace();
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						shareInfo(sysRecommendMoblie);
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
					}
				});
				// share
				qzone.share(sp);
			}
		});
	}

	/**
	 * Reports a completed share to the shareSuccess endpoint with the user id, the goods id and a
	 * separate fixed phoneType value. On success it raises the entry's share count, redraws and
	 * calls the fragment's refush. The server's message is shown as a toast whether the report
	 * succeeds or not.
	 */
	private void shareInfo(final SysRecommendMoblie sysRecommendMoblie) {
		final RequestParams requestParams = new RequestParams();
		requestParams.put("userId",ICDMSApp.userId);
		requestParams.put("goodsId",sysRecommendMoblie.getGoodsId());
		requestParams.put("phoneType","012002");
		Request.postParams(URL.IP + "/goodsInfoMobileController/shareSuccess.do", 
				requestParams, new TextHttpResponseHandler() {
					
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						// TextHttpResponseHandler hands over the body as a String, so it goes
						// straight to Gson.
						ReturnsMobile mobile = 
								new Gson().fromJson(arg2, ReturnsMobile.class);
						if(mobile.isSuccess()){
							ToastToThing.toastToSome(context,mobile.getMessage());
							// The count is raised on the object taken from the list when the row
							// was bound; 3 shares, for example, become 4.
							sysRecommendMoblie.setShareNum(sysRecommendMoblie.getShareNum()+1);
							LoadSysRecommendAdp.this.notifyDataSetChanged();
							// Called after the local update and redraw, so the row already shows
							// the new count.
							homePageFragment.refush();
						}else{
							ToastToThing.toastToSome(context,mobile.getMessage());
						}
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {				
					}
				});
	}

	/**
	 * Share dialog buttons, looked up again by each toShare call.
	 */
	LinearLayout ll_weixin;

	LinearLayout ll_qq;

	LinearLayout ll_friend;

	LinearLayout ll_qzone;
	/*
	 * 标题头填充
	 */
	private class HeaderViewHolder {  
	    /**
	     * Cached child views of the single header layout; a recycled header keeps this holder in
	     * its tag.
	     */
	    ImageView homepage_image;  
	    TextView  homepage_title;
	    TextView  homepage_address;
	    TextView  homepage_price;
	    TextView  homepage_time;
	    LinearLayout homepage_star;
	    RoundImageView  homepage_vip;
	}  
	
	/*
	 * 不同的图片数量内容填充
	 */
	private class NinePicViewHolder {  
		/**
		 * Views of the nine-picture layout. The holders after it cache the same four labels and
		 * one picture slot fewer each, down to the one-picture holder.
		 */
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		ImageView homepage_pic_two;  
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;  
		ImageView homepage_pic_five;  
		ImageView homepage_pic_six;  
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight; 
		ImageView homepage_pic_nine; 
		TextView homepage_share;
		TextView homepage_attention;
	}
	private class EightPicViewHolder {  
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		ImageView homepage_pic_two;  
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;  
		ImageView homepage_pic_five;  
		ImageView homepage_pic_six;  
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight; 
		TextView homepage_share;
		TextView homepage_attention;
	}
	private class SevenPicViewHolder {  
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		ImageView homepage_pic_two;  
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;  
		ImageView homepage_pic_five;  
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven; 
		TextView homepage_share;
		TextView homepage_attention;
	}
	private class SixPicViewHolder {  
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		ImageView homepage_pic_two;  
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;  
		ImageView homepage_pic_five;  
		ImageView homepage_pic_six; 
		TextView homepage_share;
		TextView homepage_attention;
	}
	private class FivePicViewHolder {  
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		ImageView homepage_pic_two;  
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;  
		ImageView homepage_pic_five;  
		TextView homepage_share;
		TextView homepage_attention;
	}
	private class FourPicViewHolder {  
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		ImageView homepage_pic_two;  
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;  
		TextView homepage_share;
		TextView homepage_attention;
	}
	private class ThreePicViewHolder {  
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		ImageView homepage_pic_two;  
		ImageView homepage_pic_three; 
		TextView homepage_share;
		TextView homepage_attention;
	}
	private class TwoPicViewHolder {  
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		ImageView homepage_pic_two;
		TextView homepage_share;
		TextView homepage_attention;
	}
	private class OnePicViewHolder {  
		TextView  homepage_msg;
		TextView  homepage_browse;
		ImageView homepage_pic_one;  
		TextView homepage_share;
		TextView homepage_attention;
	}
	//Big picture
		class ShowBigOnclick implements OnClickListener{
			/**
			 * The row position in recommendMoblies whose pictures are previewed; it picks both the
			 * picture list and the goods id.
			 */
			private int index;
			/**
			 * The index of the tapped picture within that row, sent as the preview's index extra.
			 */
			private int row;
			public  ShowBigOnclick(int index, int row) {
				this.index = index;
				this.row=row;
			}
			/**
			 * Records where the tapped picture sits on screen and how large it is. It then starts
			 * PreviewImage with the row's picture URLs, the goods id and the tapped index. Tapping
			 * the third picture of row 4, for example, sends row 4's list with index 2.
			 */
			@Override
			public void onClick(View v) {
				ImageBDInfo bdInfo = new ImageBDInfo();
				int[] position = new int[2];
				// getLocationOnScreen fills the array with the view's left and top edges in screen
				// pixels; these go into bdInfo together with the view's size.
				v.getLocationOnScreen(position);
				bdInfo.x = position[0];
				bdInfo.y = position[1];
				bdInfo.width = v.getWidth();
				bdInfo.height = v.getHeight();
				System.out.println(bdInfo.toString());
				Intent intent = new Intent(context,PreviewImage.class);
				// The URLs are copied into an ArrayList because putStringArrayListExtra accepts
				// only that type.
				ArrayList<String> info = new ArrayList<String>();
				info.addAll(recommendMoblies.get(index).getGoodsPicList());
				intent.putStringArrayListExtra("data", info);
				intent.putExtra("id", recommendMoblies.get(index).getGoodsId());
				// Fixed extras, the same for every picture tap.
				intent.putExtra("towhere", 2);
				intent.putExtra("bdinfo", bdInfo);
				intent.putExtra("index",row);
				intent.putExtra("type", 3);
				context.startActivity(intent);
			}
		}
}
