/*
 * Feeds a sticky-header list of recommended goods, where each position has a header showing the
 * seller (portrait, name, price, time, address, level and stars) and a body whose layout is chosen
 * by how many pictures the goods has, from one to nine. getView and getHeaderView reuse recycled
 * rows through holder objects and fill them from the shared recommendMoblies list. The body's
 * buttons get listeners that post collect, uncollect or share-success requests, write the results
 * back into that same list and call notifyDataSetChanged, so the next bind shows the new counts
 * and icons. Tapping a picture starts PreviewImage with the goods' picture list and the tapped
 * picture's on-screen bounds.
 */
package com.teltenex.module.information.adp;

import com.teltenex.http.URL;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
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

/**
 * Because it implements StickyListHeadersAdapter, every position supplies both a body row
 * (getView) and a header (getHeaderView), and consecutive positions with the same getHeaderId
 * value share one header. The Android view-type methods below decide which body layout is recycled
 * into which row.
 */
public class LoadSysRecommendAdpter extends BaseAdapter implements
		StickyListHeadersAdapter {

	/**
	 * The constructor stores the caller's list object itself, so this adapter and its owner see
	 * the same items. The listeners change fields of these items (collect flag, collect count,
	 * share count) and then call notifyDataSetChanged to redraw.
	 */
	List<SysRecommendMoblie> recommendMoblies;

	Context context;
	/**
	 * Reassigned by toShare each time a share dialog opens, together with dialog and dialogview;
	 * the fields hold whatever the most recent share dialog used.
	 */
	private LayoutInflater inflater;
	private InputDialog dialog;
	private View dialogview;

	/**
	 * The four share buttons of the most recent share dialog; toShare looks them up again and
	 * gives them new listeners on each call.
	 */
	LinearLayout ll_friend;
	LinearLayout ll_weixin;
	LinearLayout ll_qq;
	LinearLayout ll_qzone;

	private LinearLayout ll_share;

	/** 动画加载图片第一次显示监听器 */
	ICDMSApp.AnimateFirstDisplayListener animate = new ICDMSApp.AnimateFirstDisplayListener();

	/**
	 * Icon for the attention label when the goods is collected; notCollectDrawable is the icon for
	 * every other state. The same two instances are shared by every row's attention label.
	 */
	Drawable isCollectDrawable;
	Drawable notCollectDrawable;

	/**
	 * Both icons are loaded once here and given explicit bounds of their minimum width and height.
	 * setCompoundDrawables draws a drawable at its own bounds, so without these setBounds calls
	 * the icons would have zero size and not appear.
	 */
	public LoadSysRecommendAdpter(Context context,
			List<SysRecommendMoblie> recommendMoblies) {
		this.context = context;
		this.recommendMoblies = recommendMoblies;
		isCollectDrawable = context.getResources().getDrawable(
				R.drawable.taoxinax);
		isCollectDrawable.setBounds(0, 0,
				isCollectDrawable.getMinimumWidth(),
				isCollectDrawable.getMinimumHeight());

		notCollectDrawable = context.getResources().getDrawable(
				R.drawable.taoxin);
		notCollectDrawable.setBounds(0, 0,
				notCollectDrawable.getMinimumWidth(),
				notCollectDrawable.getMinimumHeight());
	}

	@Override
	public int getCount() {
		// One row per goods; the count follows the shared list, so after the owner adds items it
		// must call notifyDataSetChanged before the list asks for new positions.
		return recommendMoblies.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the methods here read recommendMoblies by index instead
		// of going through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The goods id doubles as the row id, the same value getHeaderId returns for the header.
		return recommendMoblies.get(position).getGoodsId();
	}

	/**
	 * Works in three passes over the same view type: first create a new row or take the holder out
	 * of the recycled one, then bind the goods at this position into that holder, and last fall
	 * back to an empty View when no case matched. Only the holder variable for the current type is
	 * set; the other eight stay null, and the binding switch touches only that one.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		OnePicViewHolder onePicViewHolder = null;
		TwoPicViewHolder twoPicViewHolder = null;
		ThreePicViewHolder threePicViewHolder = null;
		FourPicViewHolder fourPicViewHolder = null;
		FivePicViewHolder fivePicViewHolder = null;
		SixPicViewHolder sixPicViewHolder = null;
		SevenPicViewHolder sevenPicViewHolder = null;
		EightPicViewHolder eightPicViewHolder = null;
		NinePicViewHolder ninePicViewHolder = null;

		// A new row is inflated from the layout for its picture count. All nine layouts use the
		// same ids for the title, browse, share and attention views, and each adds
		// homepage_pic_one up to its own count, so the branches differ only in how many picture
		// ids they look up.
		if (convertView == null) {

			// The type is the picture count; for example a goods with 3 pictures takes case 3 and
			// the list_homepage_item_three layout. A count outside 1 to 9 matches no case and
			// leaves convertView null here.
			switch (getItemViewType(position)) {
			case 1:
				onePicViewHolder = new OnePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_one, null);
				onePicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				onePicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				onePicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				onePicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				onePicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);
				// Storing the holder in the tag lets a recycled row skip findViewById; the else
				// branch below casts the tag back to the same holder class.
				convertView.setTag(onePicViewHolder);
				break;
			case 2:

				twoPicViewHolder = new TwoPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_two, null);

				twoPicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				twoPicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				twoPicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				twoPicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);
				twoPicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				twoPicViewHolder.homepage_pic_two = (ImageView) convertView
						.findViewById(R.id.homepage_pic_two);
				convertView.setTag(twoPicViewHolder);
				break;

			case 3:
				threePicViewHolder = new ThreePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_three, null);
				threePicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				threePicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				threePicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				threePicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);
				threePicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				threePicViewHolder.homepage_pic_two = (ImageView) convertView
						.findViewById(R.id.homepage_pic_two);
				threePicViewHolder.homepage_pic_three = (ImageView) convertView
						.findViewById(R.id.homepage_pic_three);
				convertView.setTag(threePicViewHolder);
				break;

			case 4:
				fourPicViewHolder = new FourPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_four, null);
				fourPicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				fourPicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				fourPicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				fourPicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);
				fourPicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				fourPicViewHolder.homepage_pic_two = (ImageView) convertView
						.findViewById(R.id.homepage_pic_two);
				fourPicViewHolder.homepage_pic_three = (ImageView) convertView
						.findViewById(R.id.homepage_pic_three);
				fourPicViewHolder.homepage_pic_four = (ImageView) convertView
						.findViewById(R.id.homepage_pic_four);
				convertView.setTag(fourPicViewHolder);
				break;

			case 5:
				fivePicViewHolder = new FivePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_five, null);

				fivePicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				fivePicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				fivePicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				fivePicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);
				fivePicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				fivePicViewHolder.homepage_pic_two = (ImageView) convertView
						.findViewById(R.id.homepage_pic_two);
				fivePicViewHolder.homepage_pic_three = (ImageView) convertView
						.findViewById(R.id.homepage_pic_three);
				fivePicViewHolder.homepage_pic_four = (ImageView) convertView
						.findViewById(R.id.homepage_pic_four);
				fivePicViewHolder.homepage_pic_five = (ImageView) convertView
						.findViewById(R.id.homepage_pic_five);
				convertView.setTag(fivePicViewHolder);
				break;

			case 6:
				sixPicViewHolder = new SixPicViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_six, null);

				sixPicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				sixPicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				sixPicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				sixPicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);

				sixPicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				sixPicViewHolder.homepage_pic_two = (ImageView) convertView
						.findViewById(R.id.homepage_pic_two);
				sixPicViewHolder.homepage_pic_three = (ImageView) convertView
						.findViewById(R.id.homepage_pic_three);
				sixPicViewHolder.homepage_pic_four = (ImageView) convertView
						.findViewById(R.id.homepage_pic_four);
				sixPicViewHolder.homepage_pic_five = (ImageView) convertView
						.findViewById(R.id.homepage_pic_five);
				sixPicViewHolder.homepage_pic_six = (ImageView) convertView
						.findViewById(R.id.homepage_pic_six);
				convertView.setTag(sixPicViewHolder);

				break;

			case 7:
				sevenPicViewHolder = new SevenPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_seven, null);
				sevenPicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				sevenPicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				sevenPicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				sevenPicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);
				sevenPicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				sevenPicViewHolder.homepage_pic_two = (ImageView) convertView
						.findViewById(R.id.homepage_pic_two);
				sevenPicViewHolder.homepage_pic_three = (ImageView) convertView
						.findViewById(R.id.homepage_pic_three);
				sevenPicViewHolder.homepage_pic_four = (ImageView) convertView
						.findViewById(R.id.homepage_pic_four);
				sevenPicViewHolder.homepage_pic_five = (ImageView) convertView
						.findViewById(R.id.homepage_pic_five);
				sevenPicViewHolder.homepage_pic_six = (ImageView) convertView
						.findViewById(R.id.homepage_pic_six);
				sevenPicViewHolder.homepage_pic_seven = (ImageView) convertView
						.findViewById(R.id.homepage_pic_seven);

				convertView.setTag(sevenPicViewHolder);
				break;

			case 8:
				eightPicViewHolder = new EightPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_eight, null);
				eightPicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				eightPicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				eightPicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				eightPicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);
				eightPicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				eightPicViewHolder.homepage_pic_two = (ImageView) convertView
						.findViewById(R.id.homepage_pic_two);
				eightPicViewHolder.homepage_pic_three = (ImageView) convertView
						.findViewById(R.id.homepage_pic_three);
				eightPicViewHolder.homepage_pic_four = (ImageView) convertView
						.findViewById(R.id.homepage_pic_four);
				eightPicViewHolder.homepage_pic_five = (ImageView) convertView
						.findViewById(R.id.homepage_pic_five);
				eightPicViewHolder.homepage_pic_six = (ImageView) convertView
						.findViewById(R.id.homepage_pic_six);
				eightPicViewHolder.homepage_pic_seven = (ImageView) convertView
						.findViewById(R.id.homepage_pic_seven);
				eightPicViewHolder.homepage_pic_eight = (ImageView) convertView
						.findViewById(R.id.homepage_pic_eight);
				convertView.setTag(eightPicViewHolder);

				break;

			case 9:
				ninePicViewHolder = new NinePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_nine, null);

				ninePicViewHolder.homepage_msg = (TextView) convertView
						.findViewById(R.id.homepage_msg);
				ninePicViewHolder.homepage_browse = (TextView) convertView
						.findViewById(R.id.homepage_browse);
				ninePicViewHolder.homepage_share = (TextView) convertView
						.findViewById(R.id.homepage_share);
				ninePicViewHolder.homepage_attention = (TextView) convertView
						.findViewById(R.id.homepage_attention);
				ninePicViewHolder.homepage_pic_one = (ImageView) convertView
						.findViewById(R.id.homepage_pic_one);
				ninePicViewHolder.homepage_pic_two = (ImageView) convertView
						.findViewById(R.id.homepage_pic_two);
				ninePicViewHolder.homepage_pic_three = (ImageView) convertView
						.findViewById(R.id.homepage_pic_three);
				ninePicViewHolder.homepage_pic_four = (ImageView) convertView
						.findViewById(R.id.homepage_pic_four);
				ninePicViewHolder.homepage_pic_five = (ImageView) convertView
						.findViewById(R.id.homepage_pic_five);
				ninePicViewHolder.homepage_pic_six = (ImageView) convertView
						.findViewById(R.id.homepage_pic_six);
				ninePicViewHolder.homepage_pic_seven = (ImageView) convertView
						.findViewById(R.id.homepage_pic_seven);
				ninePicViewHolder.homepage_pic_eight = (ImageView) convertView
						.findViewById(R.id.homepage_pic_eight);
				ninePicViewHolder.homepage_pic_nine = (ImageView) convertView
						.findViewById(R.id.homepage_pic_nine);
				convertView.setTag(ninePicViewHolder);

				break;
			}

		} else {

			// ListView keeps a separate pool of recycled rows for each view type and only passes
			// back a convertView of the type asked for, so the tag here is the holder class
			// created for that same picture count and the cast matches.
			switch (getItemViewType(position)) {
			case 1:
				onePicViewHolder = (OnePicViewHolder) convertView.getTag();
				break;
			case 2:
				twoPicViewHolder = (TwoPicViewHolder) convertView.getTag();
				break;
			case 3:
				threePicViewHolder = (ThreePicViewHolder) convertView.getTag();
				break;
			case 4:
				fourPicViewHolder = (FourPicViewHolder) convertView.getTag();
				break;
			case 5:
				fivePicViewHolder = (FivePicViewHolder) convertView.getTag();
				break;
			case 6:
				sixPicViewHolder = (SixPicViewHolder) convertView.getTag();
				break;
			case 7:
				sevenPicViewHolder = (SevenPicViewHolder) convertView.getTag();
				break;
			case 8:
				eightPicViewHolder = (EightPicViewHolder) convertView.getTag();
				break;
			case 9:
				ninePicViewHolder = (NinePicViewHolder) convertView.getTag();
				break;

			}
		}

		// Final so the anonymous and inner listeners created during binding can hold this exact
		// item.
		final SysRecommendMoblie recommendMoblie = recommendMoblies
				.get(position);

		// Binding repeats the same steps for each picture count: counters and title text,
		// attention icon and color, click listeners, then one image load and one ShowBigOnclick
		// per picture view.
		switch (getItemViewType(position)) {
		case 1:
			// Each counter label is a fixed word, a full-width space and the number from the item,
			// so a page view of 12 gives the word followed by 12.
			onePicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());

			// The constant is on the left so a null collect flag simply falls to the else branch.
			// 019001 is the value saveGoodsCollect stores after a successful collect; any other
			// value shows the grey, not-collected look.
			if ("019001".equals(recommendMoblie.getIsCollect())) {
				// Both branches set the icon and the text color, because a recycled row still
				// carries the look of the goods it showed before and would otherwise keep it.
				onePicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				onePicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				onePicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				onePicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			// New listeners are made on every bind so they hold the goods now shown in this row; a
			// listener left over from the recycled row would act on the goods it showed before.
			onePicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			// The attention listener also gets the label view and the list position; the position
			// is the one it later uses to update the shared list.
			onePicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							onePicViewHolder.homepage_attention, position));

			onePicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			onePicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			onePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());

			// Universal Image Loader loads the first picture URL asynchronously into the view with
			// the app's shared options, and the animate listener handles the first display. Type 1
			// means the list holds exactly one entry, so index 0 exists.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					onePicViewHolder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			// The two arguments are this list position and the picture's index within the goods,
			// here 0 for the only picture.
			onePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));

			break;
		// Same steps as the one-picture case; the collect and share counters are set in a
		// different order, which does not change the result.
		case 2:
			twoPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			twoPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());

			if ("019001".equals(recommendMoblie.getIsCollect())) {
				twoPicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				twoPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				twoPicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				twoPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			twoPicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			twoPicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							twoPicViewHolder.homepage_attention, position));

			twoPicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			twoPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());


			// Pictures are bound in list order: entry 0 to homepage_pic_one and entry 1 to
			// homepage_pic_two, matching the two entries that type 2 guarantees.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					twoPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					twoPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);


			// Each picture view gets its own listener with its own picture index, so tapping the
			// second picture passes 1.
			twoPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			twoPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			break;

		// Three-picture row: the same binding, with list entries 0 to 2 going to the three picture
		// views.
		case 3:
			threePicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			threePicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());

			if ("019001".equals(recommendMoblie.getIsCollect())) {
				threePicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				threePicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				threePicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				threePicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			threePicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			threePicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							threePicViewHolder.homepage_attention, position));

			threePicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			threePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());

			// Type 3 means the list has exactly three entries, so indexes 0, 1 and 2 all exist.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					threePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					threePicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					threePicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);


			// Picture indexes 0, 1 and 2 follow the order the images were loaded in, so the index
			// passed on a tap matches the picture shown in that view.
			threePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			threePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			threePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			break;

		// Four-picture row: the same binding with entries 0 to 3.
		case 4:
			fourPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			fourPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());

			if ("019001".equals(recommendMoblie.getIsCollect())) {
				fourPicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				fourPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				fourPicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				fourPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			fourPicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			fourPicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							fourPicViewHolder.homepage_attention, position));

			fourPicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			fourPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());

			// Indexes 0 to 3 are in range because the picture count is what chose this case.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					fourPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					fourPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					fourPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(3),
					fourPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);


			fourPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			fourPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			fourPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			fourPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			break;

		// Five-picture row: the same binding with entries 0 to 4.
		case 5:
			fivePicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			fivePicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());

			if ("019001".equals(recommendMoblie.getIsCollect())) {
				fivePicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				fivePicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				fivePicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				fivePicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			fivePicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			fivePicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							fivePicViewHolder.homepage_attention, position));

			fivePicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			fivePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());

			// Picture entry k goes to the k-th picture view of the five-picture layout, for k from
			// 0 to 4.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					fivePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					fivePicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					fivePicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(3),
					fivePicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(4),
					fivePicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);

			fivePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			fivePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			fivePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			fivePicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			fivePicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			break;

		// Six-picture row: the same binding with entries 0 to 5.
		case 6:
			sixPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			sixPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());

			if ("019001".equals(recommendMoblie.getIsCollect())) {
				sixPicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				sixPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				sixPicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				sixPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			sixPicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			sixPicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							sixPicViewHolder.homepage_attention, position));

			sixPicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			sixPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());

			// Six loads, one per list entry, in the same order the ShowBigOnclick indexes use
			// below.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					sixPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					sixPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					sixPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(3),
					sixPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(4),
					sixPicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(5),
					sixPicViewHolder.homepage_pic_six, ICDMSApp.imageOptions, animate);

			sixPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			sixPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			sixPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			sixPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			sixPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			sixPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));

			break;
		// Seven-picture row: the same binding with entries 0 to 6.
		case 7:
			sevenPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			sevenPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());

			if ("019001".equals(recommendMoblie.getIsCollect())) {
				sevenPicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				sevenPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				sevenPicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				sevenPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			sevenPicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			sevenPicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							sevenPicViewHolder.homepage_attention, position));

			sevenPicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			sevenPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());

			// Entries 0 to 6 are loaded into the seven picture views in order.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					sevenPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					sevenPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					sevenPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(3),
					sevenPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(4),
					sevenPicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(5),
					sevenPicViewHolder.homepage_pic_six, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(6),
					sevenPicViewHolder.homepage_pic_seven, ICDMSApp.imageOptions, animate);

			sevenPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			sevenPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			sevenPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			sevenPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			sevenPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			sevenPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			sevenPicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			break;

		// Eight-picture row: the same binding with entries 0 to 7.
		case 8:
			eightPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			eightPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());

			if ("019001".equals(recommendMoblie.getIsCollect())) {
				eightPicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				eightPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				eightPicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				eightPicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			eightPicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			eightPicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							eightPicViewHolder.homepage_attention, position));

			eightPicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			eightPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());

			// Entries 0 to 7 are loaded into the eight picture views in order.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					eightPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					eightPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					eightPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(3),
					eightPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(4),
					eightPicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(5),
					eightPicViewHolder.homepage_pic_six, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(6),
					eightPicViewHolder.homepage_pic_seven, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(7),
					eightPicViewHolder.homepage_pic_eight, ICDMSApp.imageOptions, animate);

			eightPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			eightPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			eightPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			eightPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			eightPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			eightPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			eightPicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			eightPicViewHolder.homepage_pic_eight.setOnClickListener(new ShowBigOnclick(position, 7));

			break;

		// Nine-picture row, the largest layout: the same binding with entries 0 to 8.
		case 9:
			ninePicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			ninePicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());

			if ("019001".equals(recommendMoblie.getIsCollect())) {
				ninePicViewHolder.homepage_attention.setCompoundDrawables(
						isCollectDrawable, null, null, null);
				ninePicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.subject_color));
			} else {
				ninePicViewHolder.homepage_attention.setCompoundDrawables(
						notCollectDrawable, null, null, null);
				ninePicViewHolder.homepage_attention.setTextColor(context
						.getResources().getColor(R.color.text_gray));
			}
			ninePicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			ninePicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							ninePicViewHolder.homepage_attention, position));

			ninePicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			ninePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());

			// Entries 0 to 8 are loaded into the nine picture views in order; the last one goes to
			// homepage_pic_nine.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					ninePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					ninePicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					ninePicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(3),
					ninePicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(4),
					ninePicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(5),
					ninePicViewHolder.homepage_pic_six, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(6),
					ninePicViewHolder.homepage_pic_seven, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(7),
					ninePicViewHolder.homepage_pic_eight, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(8),
					ninePicViewHolder.homepage_pic_nine, ICDMSApp.imageOptions, animate);

			ninePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			ninePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			ninePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			ninePicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			ninePicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			ninePicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			ninePicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			ninePicViewHolder.homepage_pic_eight.setOnClickListener(new ShowBigOnclick(position, 7));
			ninePicViewHolder.homepage_pic_nine.setOnClickListener(new ShowBigOnclick(position, 8));

			break;
		}

		// Reached with null only when the picture count matched no case, so neither switch created
		// or filled a row; a blank View is returned so the list still gets a non-null view.
		if (convertView == null) {
			convertView = new View(context);
		}
		return convertView;
	}

	/**
	 * The header is built the same way as a body row but with a single layout and holder type. Its
	 * fields come from the goods at this position, so the seller details appear above that goods'
	 * pictures.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HeaderViewHolder hodler;

		if (convertView == null) {
			hodler = new HeaderViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_head_homepage_item, null);

			hodler.homepage_image = (ImageView) convertView
					.findViewById(R.id.homepage_image);
			hodler.homepage_vip = (RoundImageView) convertView
					.findViewById(R.id.homepage_vip);
			hodler.homepage_title = (TextView) convertView
					.findViewById(R.id.homepage_title);
			hodler.homepage_price = (TextView) convertView
					.findViewById(R.id.homepage_price);
			hodler.homepage_time = (TextView) convertView
					.findViewById(R.id.homepage_time);
			hodler.homepage_star = (LinearLayout) convertView
					.findViewById(R.id.homepage_star);

			hodler.homepage_address = (TextView) convertView
					.findViewById(R.id.homepage_address);
			convertView.setTag(hodler);
		} else {

			hodler = (HeaderViewHolder) convertView.getTag();
		}

		SysRecommendMoblie recommendMoblie = recommendMoblies.get(position);

		hodler.homepage_address.setText(recommendMoblie.getAddress());
		hodler.homepage_title.setText(recommendMoblie.getNickname());

		// Visibility and background are reset on each bind, so the price shows as plain visible
		// text whatever state the recycled header view was left in.
		hodler.homepage_price.setVisibility(View.VISIBLE);
		hodler.homepage_price.setBackgroundResource(0);
		// The price is shown after a currency sign, so a price of 25 is shown as the sign followed
		// by 25.
		hodler.homepage_price.setText("￥" + recommendMoblie.getPrice());

		hodler.homepage_time.setText(recommendMoblie.getTimeDis());

		// The seller portrait is loaded with the round-image options and without the fade-in
		// listener the body pictures use.
		ImageLoader.getInstance().displayImage(recommendMoblie.getPortrait(),
				hodler.homepage_image, ICDMSApp.roundImageOptions);

		// Drawing the level badge and the star row is handed to VIPAndStar, which gets the value
		// from the item and the view to fill.
		VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
				hodler.homepage_vip);
		VIPAndStar.addStar(recommendMoblie.getStar(), context,
				hodler.homepage_star);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Headers are grouped by goods id: consecutive positions that return the same id share one
		// header, and different ids each get their own.
		return recommendMoblies.get(position).getGoodsId();
	}

	/**
	 * Holds the views of the one-picture layout. Each holder below keeps the same four text views
	 * plus one ImageView per picture, matching the ids getView looks up for that count.
	 */
	private class OnePicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	/**
	 * Two-picture holder, filled by case 2 of getView.
	 */
	private class TwoPicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	private class ThreePicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	private class FourPicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	private class FivePicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	private class SixPicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	private class SevenPicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	private class EightPicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	/**
	 * Nine-picture holder, the largest; its picture fields go from homepage_pic_one to
	 * homepage_pic_nine.
	 */
	private class NinePicViewHolder {
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight;
		ImageView homepage_pic_nine;
		TextView homepage_attention;
		TextView homepage_share;
		TextView homepage_browse;
	}

	/**
	 * Holds the header views looked up once in getHeaderView, so later binds of a recycled header
	 * skip findViewById.
	 */
	private class HeaderViewHolder {
		TextView homepage_title;
		TextView homepage_time;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		LinearLayout homepage_star;
		TextView homepage_address;

	}

	@Override
	public int getViewTypeCount() {
		// Ten types cover the values 0 to 9 that getItemViewType returns for zero to nine
		// pictures. ListView keeps a separate recycle pool for each type, and that is what lets
		// getView cast getTag() without checking.
		return 10;
	}

	/** 视图类型即商品图片数量 */
	@Override
	public int getItemViewType(int position) {
		// For example an item with 4 picture URLs returns 4, which makes getView use the
		// four-picture layout and FourPicViewHolder.
		return recommendMoblies.get(position).getGoodsPicList().size();
	}

	/**
	 * Toggles the collected state of one goods. It sends either the collect or the uncollect
	 * request depending on isCollect, and on a server-side failure it tries the opposite request
	 * at most once. Successful replies update the shared list item at position and redraw the
	 * list.
	 */
	private class collectClick implements View.OnClickListener {
		SysRecommendMoblie recommendMoblie;
		TextView collectView;
		int position;

		public collectClick(SysRecommendMoblie recommendMoblie,
				TextView collectView, int position) {
			this.recommendMoblie = recommendMoblie;
			this.collectView = collectView;
			this.position = position;
			// The starting state is read from the item when the listener is made during binding.
			// After a successful request the list is redrawn and getView creates a new listener
			// that reads the updated flag.
			this.isCollect = "019001".equals(recommendMoblie.getIsCollect());
		}

		boolean isCollect;
		/**
		 * Limits the fallback to one switch per click. For example, with isCollect false a failed
		 * collect sets switched and sends uncollect; if that also fails, switched is already true
		 * and nothing more is sent. onClick clears it before each new attempt.
		 */
		boolean switched;

		@Override
		public void onClick(View v) {

			// Reads the app-wide login flag; without a login only a short toast is shown and no
			// request is made.
			if (ICDMSApp.login) {
				// The item's user id is turned into a string by concatenation with an empty
				// string, so it can be compared with ICDMSApp.userId; a user cannot collect their
				// own goods.
				if (ICDMSApp.userId.equals("" + recommendMoblie.getUserId())) {
					ToastToThing.toastToSome(context, "您不可以关注自己的商品");
				} else {
					System.out.println("isCollect: " + isCollect);
					switched = false;
					if (isCollect) {
						cancalGoodsCollect();
					} else {
						saveGoodsCollect();
					}
				}
			} else {
				Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
			}
		}

		// 关注；失败时改为取消关注
		private void saveGoodsCollect() {
			// Sends the goods id and the current user id as POST parameters to the collect
			// endpoint under URL.IP.
			RequestParams params = new RequestParams();
			params.put("goodsId", recommendMoblie.getGoodsId());
			params.put("userId", ICDMSApp.userId);
			Request.postParams(URL.IP + "/goodsCollectMobileController/saveGoodsCollect.do", 
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Gson gson = new Gson();
							// The body is turned into a String with the platform's default charset
							// and parsed by Gson into ReturnsMobile, whose isSuccess decides the
							// branch below.
							ReturnsMobile pMobile = gson.fromJson(new String(
									responseBody), ReturnsMobile.class);
							// On success the local state is changed to match the server: the flag
							// is set to collected, the count goes up by one and the item is marked
							// 019001.
							if (pMobile.isSuccess()) {
								isCollect = true;
								// The new count is computed from the captured item and written
								// into the list item at the captured position, so a count of 5
								// becomes 6.
								LoadSysRecommendAdpter.this.recommendMoblies.get(
										position).setCollectNum(
										recommendMoblie.getCollectNum() + 1);
								LoadSysRecommendAdpter.this.recommendMoblies.get(
										position).setIsCollect("019001");

								ToastToThing.toastToSome(context, "关注成功");
								// Redrawing makes getView rebind the row with the new count, the
								// collected icon and color, and a new listener.
								LoadSysRecommendAdpter.this.notifyDataSetChanged();

							} else if (!switched) {
								switched = true;
								cancalGoodsCollect();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// A transport failure only shows the network-error toast; the item and
							// isCollect are left as they were.
							ToastToThing.toastToNetworkError(context);
						}
					});
		}

		// 取消关注；失败时改为关注
		private void cancalGoodsCollect() {

			// Same parameters as the collect request, sent to the uncollect endpoint.
			RequestParams params = new RequestParams();
			params.put("goodsId", recommendMoblie.getGoodsId());
			params.put("userId", ICDMSApp.userId);
			Request.postParams(URL.IP + "/goodsCollectMobileController/cancalGoodsCollect.do", 
					params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					Gson gson = new Gson();
					ReturnsMobile pMobile = gson.fromJson(
							new String(responseBody), ReturnsMobile.class);
					// On success the count goes down by one, so 6 becomes 5, the item is marked
					// 019002, which the binding code treats as not collected, and the list is
					// redrawn.
					if (pMobile.isSuccess()) {
						isCollect = false;

						ToastToThing.toastToSome(context, "取消关注");
						LoadSysRecommendAdpter.this.recommendMoblies.get(
								position).setCollectNum(
								recommendMoblie.getCollectNum() - 1);
						LoadSysRecommendAdpter.this.recommendMoblies.get(
								position).setIsCollect("019002");
						LoadSysRecommendAdpter.this.notifyDataSetChanged();
					} else if (!switched) {
						switched = true;
						saveGoodsCollect();
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					ToastToThing.toastToNetworkError(context);
				}
			});

		}
	}

	/**
	 * Share button listener for one goods: it checks the login and that the goods is not the
	 * user's own, the same way collectClick does, before opening the share dialog.
	 */
	private class ShareClick implements View.OnClickListener {

		SysRecommendMoblie sysRecommendMoblie;

		public ShareClick(SysRecommendMoblie sysRecommendMoblie) {
			this.sysRecommendMoblie = sysRecommendMoblie;
		}

		@Override
		public void onClick(View v) {
			if (ICDMSApp.login) {
				if (ICDMSApp.userId.equals("" + sysRecommendMoblie.getUserId())) {

					ToastToThing.toastToSome(context, "您不能分享自己的商品");
				} else {
					toShare(sysRecommendMoblie);
				}
			} else {
				Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Inflates the share dialog, shows it and gives each of its four buttons a listener for one
	 * share target: WeChat friend, WeChat Moments, QQ or QZone. Each listener builds its ShareSDK
	 * ShareParams from the goods title, a fixed text, the first picture and a link built from the
	 * goods id and the current user id. A share that completes reports back through shareInfo.
	 */
	private void toShare(final SysRecommendMoblie sysRecommendMoblie) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dialogview = inflater.inflate(R.layout.dialog_share, null);
		// The dialog gets the already inflated view, so the findViewById calls after show() read
		// from the same view the dialog shows.
		dialog = new InputDialog(context, dialogview,
				R.style.enregister_dialog, 0);
		dialog.show();
		ll_weixin = (LinearLayout) dialogview.findViewById(R.id.share_btn_weixinf);// 微信好友分享
		ll_qq = (LinearLayout) dialogview.findViewById(R.id.share_btn_qq);// QQ分享
		ll_friend = (LinearLayout) dialogview.findViewById(R.id.share_btn_friend);// 朋友圈分享
		ll_qzone = (LinearLayout) dialogview.findViewById(R.id.share_btn_qzone);// QQ空间分享

		ll_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ShareParams are built when the button is tapped, so they use ICDMSApp.userId at
				// tap time rather than when the dialog was opened.
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());// 标题
				sp.setText("发现一个便宜的宝贝");// 文本
				// The goods' first picture URL is the share image.
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				// The shared link is the goods share page with goodsId, userId and a fixed
				// phoneType value appended as query parameters.
				sp.setUrl(URL.IP + "/goodsInfoMobileController/shareGoods.do?goodsId=" + sysRecommendMoblie.getGoodsId()
						+ "&userId=" + ICDMSApp.userId + "&phoneType=5122");
				sp.setShareType(4);

				// The platform's listener must be set before share() so that completion, error and
				// cancel reach these callbacks.
				Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
				weixin.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable t) {
						ToastToThing.toastToSome(context, "失败");
					}

					@Override
					public void onComplete(Platform platform, int i,
							HashMap<String, Object> hashMap) {

						// Only a completed share is reported to the server; error and cancel show
						// a toast and leave the share count unchanged.
						shareInfo(sysRecommendMoblie);
					}

					@Override
					public void onCancel(Platform platform, int i) {
						ToastToThing.toastToSome(context, "取消");
					}
				});
				weixin.share(sp);// 执行图文分享
			}
		});

		// WeChat Moments share: the same parameters and share type as the friend share, but sent
		// through the WechatMoments platform.
		ll_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());// 标题 
				sp.setText("发现一个便宜的宝贝");// 文本

				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setUrl(URL.IP + "/"
						+ "goodsInfoMobileController/shareGoods.do?goodsId="
						+ sysRecommendMoblie.getGoodsId() + "&userId="
						+ ICDMSApp.userId + "&phoneType=5122");
				sp.setShareType(4);

				Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);// 微信朋友圈
				weixin.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int i, Throwable t) {
						ToastToThing.toastToSome(context, "失败");
					}

					@Override
					public void onComplete(Platform platform, int i,
							HashMap<String, Object> hashMap) {
						shareInfo(sysRecommendMoblie);
					}

					@Override
					public void onCancel(Platform platform, int i) {
						ToastToThing.toastToSome(context, "取消");

					}
				});
				weixin.share(sp);

			}
		});

		ll_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The link is built once and used both as the title link and as the page URL of
				// the QQ share.
				String url = URL.IP + "/"
						+ "goodsInfoMobileController/shareGoods.do?goodsId="
						+ sysRecommendMoblie.getGoodsId()
						+ "&userId="
						+ ICDMSApp.userId
						+ "&phoneType=5122";

				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());// 标题
				
				sp.setTitleUrl(url); // 标题的超链接
				sp.setText("发现一个便宜的宝贝");// 文本
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setUrl(url);
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				// For QQ, error and cancel are only logged and no toast is shown; completion
				// reports the share through shareInfo, as for the other targets.
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable t) {
						t.printStackTrace();
						Log.i("---ok---onError--", "" + t);
					}

					@Override
					public void onComplete(Platform platform, int i,
							HashMap<String, Object> hashMap) {
						Log.i("---ok---onComplete--", "" + hashMap);

						shareInfo(sysRecommendMoblie);
						Log.i("---ok---onComplete--", "-------------");
					}

					@Override
					public void onCancel(Platform platform, int i) {
						Log.i("---ok---onComplete--", "" + i);
					}
				});
				qq.share(sp);
			}
		});

		// 空间分享
		ll_qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String url = URL.IP + "/"
						+ "goodsInfoMobileController/shareGoods.do?goodsId="
						+ sysRecommendMoblie.getGoodsId()
						+ "&userId="
						+ ICDMSApp.userId
						+ "&phoneType=5122";

				// QZone uses the title link, a fixed site name and the same link as site URL.
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());// 标题 
				sp.setTitleUrl(url); // 标题的超链接
				sp.setText("发现一个便宜的宝贝");// 文本
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setSite("自己办");
				sp.setSiteUrl(url);
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);

				// The same callbacks as for QQ: errors and cancels are logged, and a completed
				// share is reported through shareInfo.
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable t) {
						t.printStackTrace();

						Log.i("---ok---onError空间--", "" + t);
					}

					@Override
					public void onComplete(Platform platform, int i,
							HashMap<String, Object> hashMap) {

						Log.i("---ok---onComplete空间--", "" + hashMap);
						shareInfo(sysRecommendMoblie);
						Log.i("---ok---onComplete空间--", "---------------");

					}

					@Override
					public void onCancel(Platform platform, int i) {
						Log.i("---ok---onCancel空间--", "" + i);

					}
				});

				qzone.share(sp);
			}
		});

	}

	/**
	 * Tells the server that a share completed, posting the user id, goods id and a fixed phoneType
	 * value. On a success reply it shows the server's message, adds one to the share count of the
	 * captured item (2 becomes 3) and redraws. A reply that is not a success shows the server's
	 * message, and an HTTP failure is ignored without any notice.
	 */
	private void shareInfo(final SysRecommendMoblie sysRecommendMoblie) {
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("goodsId", sysRecommendMoblie.getGoodsId());

		params.put("phoneType", "012002");

		Log.i("---ok---params--", "" + params.toString());

		Request.postParams(URL.IP + "/"
				+ "goodsInfoMobileController/shareSuccess.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						Log.i("---ok---onSuccess--", "" + responseString);
						Gson gson = new Gson();
						// TextHttpResponseHandler already delivers the body as a String, so Gson
						// parses it directly into ReturnsMobile.
						ReturnsMobile shareMobile = gson.fromJson(responseString,
								ReturnsMobile.class);
						if (shareMobile.isSuccess()) {
							ToastToThing.toastToSome(context,
									shareMobile.getMessage());

							// Unlike collectClick, this updates the captured item object itself,
							// not the item found by position in the list.
							sysRecommendMoblie.setShareNum(sysRecommendMoblie
									.getShareNum() + 1);

							LoadSysRecommendAdpter.this.notifyDataSetChanged();
							Log.i("---ok---onSuccess--", "-----------------");
						} else {
							ToastToThing.toastToSome(context,
									shareMobile.getMessage());
						}

					}
				});
	}
	
	/**
	 * 图片点击事件
	 */
	class ShowBigOnclick implements View.OnClickListener{
		/**
		 * index holds the list position and row the picture's index within that goods, as getView
		 * passes them, for example (position, 2) for the third picture.
		 */
		private int index;
		private int row;
		public ShowBigOnclick(int index, int row) {
			this.index = index;
			this.row = row;
		}
		
		@Override
		public void onClick(View v) {
			
			ImageBDInfo bdInfo = new ImageBDInfo();
			
			int location[] = new int[2];
			// The tapped view's screen coordinates and size go into ImageBDInfo, which is passed
			// to PreviewImage as the bdinfo extra.
			v.getLocationOnScreen(location);
			bdInfo.x = location[0];
			bdInfo.y = location[1];
			bdInfo.width = v.getWidth();
			bdInfo.height = v.getHeight();
			System.out.println(bdInfo.toString());
			
			Intent intent = new Intent(context, PreviewImage.class);
			// The pictures are copied into an ArrayList because putStringArrayListExtra only
			// accepts that type; the copy is made from the goods at index.
			ArrayList<String> info = new ArrayList<String>();
			info.addAll(recommendMoblies.get(index).getGoodsPicList());
			intent.putStringArrayListExtra("data",info);
			intent.putExtra("id", recommendMoblies.get(index).getGoodsId());
			// towhere and type are fixed values passed on as given, next to the goods id and its
			// picture list.
			intent.putExtra("towhere", 2);
			intent.putExtra("bdinfo", bdInfo);
			// The index extra carries row, the picture's position in the data list, so the preview
			// can be opened at the tapped picture.
			intent.putExtra("index", row);
			intent.putExtra("type", 3);
			context.startActivity(intent);
		}
	}
}
