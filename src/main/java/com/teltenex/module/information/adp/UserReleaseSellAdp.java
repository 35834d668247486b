/*
 * Fills a ListView with one user's goods listings: position 0 is a comment-count header, and every
 * other position shows one listing in a layout picked by how many pictures it has. getView chooses
 * a view type, inflates or recovers a view holder for that type, then binds the SysRecommendMoblie
 * at that position and attaches fresh click listeners. Taps lead to three flows: a ShareSDK share
 * dialog whose completed shares are reported to the server, collecting or uncollecting a listing
 * with one retry in the other direction, and a full-screen picture preview. The backing list is
 * the caller's own list reference, and these callbacks change its items in place before calling
 * notifyDataSetChanged, so every row is rebound from the updated items. Every request is a POST
 * built on URL.IP and sent through Request.postParams.
 */
package com.teltenex.module.information.adp;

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
import android.widget.RelativeLayout;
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
import com.teltenex.module.information.activity.AllEvaluateActivity;
import com.teltenex.othermobile.ImageBDInfo;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.views.InputDialog;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.RoundImageView;
import com.teltenex.views.showbigimageanim.PreviewImage;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class UserReleaseSellAdp extends BaseAdapter {

	/**
	 * List kept by reference from the constructor. Element 0 occupies the header slot: getView
	 * reads it for position 0, but the header case draws none of its fields, so real listings
	 * start at index 1. Share and collect callbacks change its items in place.
	 */
	List<SysRecommendMoblie> sysRecommendMoblies;
	/**
	 * Used to inflate layouts, read resources, show toasts and start activities; the asynchronous
	 * callbacks below keep using it until their requests finish.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * dialogview, dialog and the four share buttons below are reassigned each time toShare runs,
	 * so they always point at the share dialog opened most recently.
	 */
	private View dialogview;
	private InputDialog dialog;
	LinearLayout ll_weixin, ll_qq, ll_qzone, ll_friend;
	private LinearLayout ll_share;

	private double id;
	/**
	 * 是否已关注背景
	 */
	Drawable isCollectDrawable;
	/**
	 * 未关注背景
	 */
	Drawable notCollectDrawable;
	/**
	 * 聊天图标背景
	 */
	Drawable drawable;
	/**
	 * One display listener shared by every listing picture. It is passed to ImageLoader for goods
	 * pictures but not for avatars, which use roundImageOptions only.
	 */
	ICDMSApp.AnimateFirstDisplayListener animate = new ICDMSApp.AnimateFirstDisplayListener();
	/**
	 * The user whose page this is. It is sent as viewUserId to load the comment count and passed
	 * as the "id" extra to AllEvaluateActivity. It is separate from ICDMSApp.userId, the logged-in
	 * user, which sharing and collecting send.
	 */
	String UserId;

	public UserReleaseSellAdp(List<SysRecommendMoblie> sysRecommendMoblies,
			Context context, String UserId) {
		super();
		this.sysRecommendMoblies = sysRecommendMoblies;
		this.context = context;
		this.UserId = UserId;
		// Bounds are set here because setCompoundDrawables draws a drawable at its own bounds;
		// without them the collect icons would have zero size and would not appear. Each drawable
		// is loaded once and the same instance is set on every row's collect label.
		drawable = context.getResources().getDrawable(R.drawable.chatchat);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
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
		// Counts the header slot as well: an empty list gives no rows at all, and a list of one
		// element gives only the header, which then shows its empty-data panel.
		return sysRecommendMoblies.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so code that needs a row's data indexes
		// sysRecommendMoblies directly, as getView and the listeners do.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Covers the values getItemViewType can produce, 0 through 10: the picture count of a
		// listing, or 10 for position 0. Android requires every returned type to be smaller than
		// this count so recycled views go back to rows of the same type.
		return 11;
	}

	@Override
	public int getItemViewType(int position) {
		// 首行为评论栏，其余按商品图片数量选择布局
		if (position == 0)
			return 10;
		else
			return sysRecommendMoblies.get(position).getGoodsPicList().size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// One slot per layout. Each call assigns at most one of them, and the rest stay null for
		// the whole call.
		OnePicViewHolder onePicViewHolder = null;
		TwoPicViewHolder twoPicViewHolder = null;
		ThreePicViewHolder threePicViewHolder = null;
		FourPicViewHolder fourPicViewHolder = null;
		FivePicViewHolder fivePicViewHolder = null;
		SixPicViewHolder sixPicViewHolder = null;
		SevenPicViewHolder sevenPicViewHolder = null;
		EightPicViewHolder eightPicViewHolder = null;
		NinePicViewHolder ninePicViewHolder = null;
		TenPicViewHolder tenPicViewHolder = null;

		// A null convertView means a brand-new row. The code inflates the layout for the type,
		// looks up each child view once, and stores the holder as the view's tag so later reuse
		// skips findViewById.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			// One-picture layout. The holder fields are filled from the ids in
			// list_userdetails_item_one; findViewById returns null for an id the layout lacks, and
			// binding would then fail on that field.
			case 1:
				onePicViewHolder = new OnePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_one, null);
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
				onePicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				onePicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				onePicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				onePicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				onePicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				onePicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				onePicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(onePicViewHolder);
				break;
			// From two pictures upward, each layout adds one more picture view (pic_two, pic_three
			// and so on up to pic_nine). The nickname, avatar, VIP badge, stars, counts and
			// address lookups are the same as for one picture.
			case 2:
				twoPicViewHolder = new TwoPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_two, null);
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
				twoPicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				twoPicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				twoPicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				twoPicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				twoPicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				twoPicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				twoPicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(twoPicViewHolder);
				break;
			case 3:
				threePicViewHolder = new ThreePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_three, null);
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
				threePicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				threePicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				threePicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				threePicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				threePicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				threePicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				threePicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(threePicViewHolder);
				break;
			case 4:
				fourPicViewHolder = new FourPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_four, null);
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
				fourPicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				fourPicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				fourPicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				fourPicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				fourPicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				fourPicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				fourPicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(fourPicViewHolder);
				break;
			case 5:
				fivePicViewHolder = new FivePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_five, null);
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
				fivePicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				fivePicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				fivePicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				fivePicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				fivePicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				fivePicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				fivePicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(fivePicViewHolder);
				break;
			// Six-picture layout. The lookups follow the same pattern, so a layout change must
			// keep the same ids, or the matching holder field becomes null.
			case 6:
				sixPicViewHolder = new SixPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_six, null);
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
				sixPicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				sixPicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				sixPicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				sixPicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				sixPicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				sixPicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				sixPicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(sixPicViewHolder);

				break;
			case 7:
				sevenPicViewHolder = new SevenPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_seven, null);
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
				sevenPicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				sevenPicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				sevenPicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				sevenPicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				sevenPicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				sevenPicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				sevenPicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(sevenPicViewHolder);
				break;
			case 8:
				eightPicViewHolder = new EightPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_eight, null);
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
				eightPicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				eightPicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				eightPicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				eightPicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				eightPicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				eightPicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				eightPicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(eightPicViewHolder);
				break;
			case 9:
				ninePicViewHolder = new NinePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_userdetails_item_nine, null);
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

				ninePicViewHolder.homepage_image = (ImageView) convertView
						.findViewById(R.id.homepage_image);
				ninePicViewHolder.homepage_vip = (RoundImageView) convertView
						.findViewById(R.id.homepage_vip);
				ninePicViewHolder.homepage_title = (TextView) convertView
						.findViewById(R.id.homepage_title);
				ninePicViewHolder.homepage_price = (TextView) convertView
						.findViewById(R.id.homepage_price);
				ninePicViewHolder.homepage_time = (TextView) convertView
						.findViewById(R.id.homepage_time);
				ninePicViewHolder.homepage_star = (LinearLayout) convertView
						.findViewById(R.id.homepage_star);
				ninePicViewHolder.homepage_address = (TextView) convertView
						.findViewById(R.id.homepage_address);
				convertView.setTag(ninePicViewHolder);
				break;
			// The header inflates list_homepage_item_ten instead of a listing layout. It keeps
			// only the tappable comment entry, the count text and the empty-data panel.
			case 10:
				tenPicViewHolder = new TenPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_item_ten, null);

				// 评论功能
				tenPicViewHolder.comment = (RelativeLayout) convertView
						.findViewById(R.id.user_detalis_ll_allevaluate_ten);
				tenPicViewHolder.commenttext = (TextView) convertView
						.findViewById(R.id.user_detalis_tv_allevaluate);
				tenPicViewHolder.nodata = (RelativeLayout) convertView
						.findViewById(R.id.miv_nohavedata_userdetails);
				// Sends a comment-count request as soon as the header is inflated. The binding
				// pass further down sends its own request, and that one writes the count into
				// commenttext.
				getcommentInfo(position);
				convertView.setTag(tenPicViewHolder);

				break;
			// Type 0 (a listing with no pictures) lands here and leaves convertView null. The
			// final check at the end of getView then replaces it with an empty View.
			default:
				break;

			}
		} else {
			// Reuse path. Because getViewTypeCount and getItemViewType are overridden, ListView
			// only hands back a view created for the same type, so the tag can be cast straight to
			// that type's holder.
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
			case 10:
				tenPicViewHolder = (TenPicViewHolder) convertView.getTag();

				break;

			default:
				break;
			}
		}
		// Read for every position, including the header's. ListView only asks for positions below
		// getCount, which is the list size, so this index is always in range for those calls.
		SysRecommendMoblie recommendMoblie = sysRecommendMoblies.get(position);
		switch (getItemViewType(position)) {
		// Binds a one-picture listing. Every field is written on each call because a recycled row
		// would otherwise keep showing the previous listing's nickname, price, counts and
		// pictures.
		case 1:
			// 用户昵称
			onePicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			onePicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());
			// 设置商品价格
			onePicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			onePicViewHolder.homepage_price.setBackgroundResource(0);
			// The price is shown with a yen sign in front; a price of 35 is displayed as ￥35,
			// using the text form of whatever getPrice returns. Making the label visible and
			// clearing its background on every bind gives the same look whatever state the row was
			// in before.
			onePicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			// 设置发布时间距离
			onePicViewHolder.homepage_time.setText(recommendMoblie.getTimeDis());
			// 设置用户头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					onePicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// 设置会员图标等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					onePicViewHolder.homepage_vip);
			// The VIP badge and the star row both come from VIPAndStar, using the item's integral
			// level and star value.
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					onePicViewHolder.homepage_star);
			// 设置商品浏览排量
			onePicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());

			// The icon and text colour follow the item's collect code. "019001" gets the collected
			// drawable in the subject colour; any other value, null included, gets the
			// not-collected drawable in grey. The constant sits on the left, so a null code takes
			// the else branch instead of throwing.
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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

			// New listeners are created on every bind, so a recycled row never keeps the listener
			// of the listing it showed before. collectClick takes its starting isCollect from this
			// item's code at bind time.
			onePicViewHolder.homepage_share.setOnClickListener(new ShareClick(
					recommendMoblie));
			onePicViewHolder.homepage_attention
					.setOnClickListener(new collectClick(recommendMoblie,
							onePicViewHolder.homepage_attention, position));
			// The collect count set here is the number collectClick raises or lowers by one after
			// a successful server reply. The notifyDataSetChanged call that follows the reply
			// brings that change back through this line.
			onePicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());// 更新关注
			onePicViewHolder.homepage_share.setText("分享　"
					+ recommendMoblie.getShareNum());
			// 设置商品描述
			onePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			// 设置图片
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					onePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			// Tapping the only picture opens the preview for this position, starting at picture
			// index 0.
			onePicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			break;
		// Same steps as the one-picture case, loading get(0) and get(1). The view type equals the
		// picture-list size, so both indices exist here.
		case 2:
			// 设置用户昵称
			twoPicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			twoPicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());
			// 设置商品价格
			twoPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			twoPicViewHolder.homepage_price.setBackgroundResource(0);
			twoPicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			// 设置距离发布时间
			twoPicViewHolder.homepage_time.setText(recommendMoblie.getTimeDis());
			// 设置头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					twoPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// 设置会员等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					twoPicViewHolder.homepage_vip);
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					twoPicViewHolder.homepage_star);
			// 商品浏览量
			twoPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			// 设置关注
			twoPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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
			// 商品描述
			twoPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			// 设置图片
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					twoPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					twoPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			twoPicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			twoPicViewHolder.homepage_pic_two
					.setOnClickListener(new ShowBigOnclick(position, 1));
			break;
		// Three-picture listing. Picture taps pass indices 0, 1 and 2, in the same order as
		// getGoodsPicList.
		case 3:
			// 设置用户昵称
			threePicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			threePicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());
			// 商品价格
			threePicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			threePicViewHolder.homepage_price.setBackgroundResource(0);
			threePicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			// 距离发布时间
			threePicViewHolder.homepage_time.setText(recommendMoblie
					.getTimeDis());
			// 设置头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					threePicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// 设置会员等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					threePicViewHolder.homepage_vip);
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					threePicViewHolder.homepage_star);
			// 浏览量
			threePicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			// 关注
			threePicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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
			// 商品描述
			threePicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			// 图片
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					threePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					threePicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			// The third picture is get(2), the last valid index when the type is 3.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					threePicViewHolder.homepage_pic_three, ICDMSApp.imageOptions,
					animate);
			threePicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			threePicViewHolder.homepage_pic_two
					.setOnClickListener(new ShowBigOnclick(position, 1));
			threePicViewHolder.homepage_pic_three
					.setOnClickListener(new ShowBigOnclick(position, 2));
			break;
		// Four-picture listing. The steps run in the same order as the other cases: user info,
		// price, time, avatar, VIP and stars, view count, collect state and listeners, share
		// count, title, then pictures.
		case 4:
			// 用户昵称
			fourPicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			fourPicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());
			// 商品价格
			fourPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			fourPicViewHolder.homepage_price.setBackgroundResource(0);
			fourPicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			// 商品发布时间距离
			fourPicViewHolder.homepage_time
					.setText(recommendMoblie.getTimeDis());
			// 设置用户头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					fourPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);

			// 设置会员等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					fourPicViewHolder.homepage_vip);
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					fourPicViewHolder.homepage_star);
			// 商品浏览量
			fourPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			// 商品关注
			fourPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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
			// 商品描述
			fourPicViewHolder.homepage_msg.setText(recommendMoblie.getTitle());
			// 图片
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					fourPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					fourPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					fourPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			// get(3) is the last index for four pictures. A listing whose picture count differs
			// from 4 cannot reach this case, because the type is computed from that same list
			// size.
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(3),
					fourPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			fourPicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			fourPicViewHolder.homepage_pic_two
					.setOnClickListener(new ShowBigOnclick(position, 1));
			fourPicViewHolder.homepage_pic_three
					.setOnClickListener(new ShowBigOnclick(position, 2));
			fourPicViewHolder.homepage_pic_four
					.setOnClickListener(new ShowBigOnclick(position, 3));
			break;
		// Five-picture listing. The only difference from the four-picture case is the extra
		// homepage_pic_five view, which loads get(4) and opens the preview at index 4.
		case 5:
			// 用户昵称
			fivePicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			fivePicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());

			// 商品价格
			fivePicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			fivePicViewHolder.homepage_price.setBackgroundResource(0);
			fivePicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			// 发布时间距离
			fivePicViewHolder.homepage_time
					.setText(recommendMoblie.getTimeDis());
			// 设置用户头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					fivePicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// 设置会员等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					fivePicViewHolder.homepage_vip);
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					fivePicViewHolder.homepage_star);
			// 浏览量
			fivePicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			// 关注
			fivePicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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
			fivePicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			fivePicViewHolder.homepage_pic_two
					.setOnClickListener(new ShowBigOnclick(position, 1));
			fivePicViewHolder.homepage_pic_three
					.setOnClickListener(new ShowBigOnclick(position, 2));
			fivePicViewHolder.homepage_pic_four
					.setOnClickListener(new ShowBigOnclick(position, 3));
			fivePicViewHolder.homepage_pic_five
					.setOnClickListener(new ShowBigOnclick(position, 4));
			break;
		// Six-picture listing. Indices 0 through 5 go to the six picture views, and each view's
		// ShowBigOnclick gets the same index it was loaded from.
		case 6:
			// 商品用户昵称
			sixPicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			sixPicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());
			// 商品价格
			sixPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			sixPicViewHolder.homepage_price.setBackgroundResource(0);
			sixPicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			// 商品发布时间距离
			sixPicViewHolder.homepage_time.setText(recommendMoblie.getTimeDis());
			// 设置用户头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					sixPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// 设置会员等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					sixPicViewHolder.homepage_vip);
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					sixPicViewHolder.homepage_star);
			// 商品浏览量
			sixPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			// 商品关注
			sixPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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
			sixPicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			sixPicViewHolder.homepage_pic_two
					.setOnClickListener(new ShowBigOnclick(position, 1));
			sixPicViewHolder.homepage_pic_three
					.setOnClickListener(new ShowBigOnclick(position, 2));
			sixPicViewHolder.homepage_pic_four
					.setOnClickListener(new ShowBigOnclick(position, 3));
			sixPicViewHolder.homepage_pic_five
					.setOnClickListener(new ShowBigOnclick(position, 4));
			sixPicViewHolder.homepage_pic_six
					.setOnClickListener(new ShowBigOnclick(position, 5));
			break;
		// Seven-picture listing. It binds the same fields, and pictures 0 through 6 each open the
		// preview at their own index.
		case 7:
			// 设置用户昵称
			sevenPicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			sevenPicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());
			// 商品价格
			sevenPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			sevenPicViewHolder.homepage_price.setBackgroundResource(0);
			sevenPicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			sevenPicViewHolder.homepage_time
					.setText(recommendMoblie.getTimeDis());
			// 设置头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					sevenPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// 设置会员等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					sevenPicViewHolder.homepage_vip);
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					sevenPicViewHolder.homepage_star);
			// 浏览量
			sevenPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			// 关注
			sevenPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					sevenPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					sevenPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					sevenPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions,
					animate);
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
			sevenPicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			sevenPicViewHolder.homepage_pic_two
					.setOnClickListener(new ShowBigOnclick(position, 1));
			sevenPicViewHolder.homepage_pic_three
					.setOnClickListener(new ShowBigOnclick(position, 2));
			sevenPicViewHolder.homepage_pic_four
					.setOnClickListener(new ShowBigOnclick(position, 3));
			sevenPicViewHolder.homepage_pic_five
					.setOnClickListener(new ShowBigOnclick(position, 4));
			sevenPicViewHolder.homepage_pic_six
					.setOnClickListener(new ShowBigOnclick(position, 5));
			sevenPicViewHolder.homepage_pic_seven
					.setOnClickListener(new ShowBigOnclick(position, 6));
			break;
		// Eight-picture listing. If the same view is tapped after a rebind, its listener carries
		// the position and index of the listing bound last, never an earlier one.
		case 8:
			// 用户昵称
			eightPicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			eightPicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());
			// 商品价格
			eightPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			eightPicViewHolder.homepage_price.setBackgroundResource(0);
			eightPicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			// 商品发布时间距离
			eightPicViewHolder.homepage_time.setText(recommendMoblie
					.getTimeDis());
			// 设置用户头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					eightPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// 设置会员等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					eightPicViewHolder.homepage_vip);
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					eightPicViewHolder.homepage_star);
			// 商品浏览量
			eightPicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			// 商品关注
			eightPicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(0),
					eightPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(1),
					eightPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(2),
					eightPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions,
					animate);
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
					eightPicViewHolder.homepage_pic_seven, ICDMSApp.imageOptions,
					animate);
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getGoodsPicList().get(7),
					eightPicViewHolder.homepage_pic_eight, ICDMSApp.imageOptions,
					animate);

			eightPicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			eightPicViewHolder.homepage_pic_two
					.setOnClickListener(new ShowBigOnclick(position, 1));
			eightPicViewHolder.homepage_pic_three
					.setOnClickListener(new ShowBigOnclick(position, 2));
			eightPicViewHolder.homepage_pic_four
					.setOnClickListener(new ShowBigOnclick(position, 3));
			eightPicViewHolder.homepage_pic_five
					.setOnClickListener(new ShowBigOnclick(position, 4));
			eightPicViewHolder.homepage_pic_six
					.setOnClickListener(new ShowBigOnclick(position, 5));
			eightPicViewHolder.homepage_pic_seven
					.setOnClickListener(new ShowBigOnclick(position, 6));
			eightPicViewHolder.homepage_pic_eight
					.setOnClickListener(new ShowBigOnclick(position, 7));
			break;
		// Nine-picture listing, the largest layout. It loads get(0) through get(8) into pic_one
		// through pic_nine.
		case 9:
			// 用户昵称
			ninePicViewHolder.homepage_title.setText(recommendMoblie
					.getNickname());
			ninePicViewHolder.homepage_address.setText(recommendMoblie
					.getAddress());
			// 商品价格
			ninePicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			ninePicViewHolder.homepage_price.setBackgroundResource(0);
			ninePicViewHolder.homepage_price.setText("￥"
					+ recommendMoblie.getPrice());
			// 商品发布时间距离
			ninePicViewHolder.homepage_time.setText(recommendMoblie
					.getTimeDis());
			// 设置用户头像
			ImageLoader.getInstance().displayImage(
					recommendMoblie.getPortrait(),
					ninePicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// 设置用户等级
			VIPAndStar.changeVIP(recommendMoblie.getIntegralLevel(),
					ninePicViewHolder.homepage_vip);
			VIPAndStar.addStar(recommendMoblie.getStar(), context,
					ninePicViewHolder.homepage_star);
			// 商品浏览量
			ninePicViewHolder.homepage_browse.setText("浏览　"
					+ recommendMoblie.getPageView());
			// 商品关注
			ninePicViewHolder.homepage_attention.setText("关注　"
					+ recommendMoblie.getCollectNum());
			if ("019001".equals(recommendMoblie
					.getIsCollect())) {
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
			// 设置图片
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
			ninePicViewHolder.homepage_pic_one
					.setOnClickListener(new ShowBigOnclick(position, 0));
			ninePicViewHolder.homepage_pic_two
					.setOnClickListener(new ShowBigOnclick(position, 1));
			ninePicViewHolder.homepage_pic_three
					.setOnClickListener(new ShowBigOnclick(position, 2));
			ninePicViewHolder.homepage_pic_four
					.setOnClickListener(new ShowBigOnclick(position, 3));
			ninePicViewHolder.homepage_pic_five
					.setOnClickListener(new ShowBigOnclick(position, 4));
			ninePicViewHolder.homepage_pic_six
					.setOnClickListener(new ShowBigOnclick(position, 5));
			ninePicViewHolder.homepage_pic_seven
					.setOnClickListener(new ShowBigOnclick(position, 6));
			ninePicViewHolder.homepage_pic_eight
					.setOnClickListener(new ShowBigOnclick(position, 7));
			ninePicViewHolder.homepage_pic_nine
					.setOnClickListener(new ShowBigOnclick(position, 8));
			break;
		// Header binding. The empty-data panel shows only when the list holds just the header
		// slot: with size 1 it is visible, and with size 5 there are four listings and it is
		// hidden.
		case 10:

			// Copied into a final local because the anonymous response handler below captures it,
			// and the original holder variable is assigned more than once in this method.
			final TenPicViewHolder finalTenPicViewHolder2 = tenPicViewHolder;
			if (sysRecommendMoblies.size() == 1) {

				finalTenPicViewHolder2.nodata.setVisibility(View.VISIBLE);

			} else {

				finalTenPicViewHolder2.nodata.setVisibility(View.GONE);

			}
			RequestParams param2 = new RequestParams();
			param2.put("viewUserId", UserId);
			// Sent on every header bind, so each rebind of position 0 sends another count request,
			// including rebinds caused by notifyDataSetChanged after a share or collect. The reply
			// is written into the holder captured above.
			Request.postParams(
					URL.IP + "/clientUserMobileController/loadCommentCount.do", param2,
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							// On a transport failure only the network-error toast appears, and the
							// count text keeps whatever it showed before.
							ToastToThing.toastToNetworkError(context);

						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							// 评论数
							Log.w("---------评论数s=", responseString);
							// Gson throws if the reply is not JSON that fits ReturnsMobile, and a
							// null object would make toString throw. Either exception escapes this
							// callback.
							Gson gson = new Gson();
							ReturnsMobile publishMobile = gson.fromJson(
									responseString, ReturnsMobile.class);
							String commentnum = publishMobile.getObject().toString();
							// The count text comes from the reply object's toString. If Gson
							// parsed it as a Double, 12 arrives as "12.0" (length 4), and
							// substring(0, 2) keeps "12". The cut always removes exactly two
							// characters, and a string shorter than two characters makes substring
							// throw.
							Log.w("---------评论数1111", commentnum);
							// 去除多余的小数点
							commentnum = commentnum.substring(0,
									commentnum.length() - 2);
							Log.w("---------评论数", commentnum);
							finalTenPicViewHolder2.commenttext.setText(""
									+ commentnum);
						}

					});
			// Opens AllEvaluateActivity for the user whose page this is, passed as the "id" extra.
			// The adapter's own context starts it, so that context must be one that can start
			// activities.
			tenPicViewHolder.comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(context, AllEvaluateActivity.class);
					it.putExtra("id", UserId);
					context.startActivity(it);

				}
			});

			break;
		}
		// Covers types with no case, such as 0, so getView never returns null. The blank View has
		// no tag and shows nothing.
		if (convertView == null) {
			convertView = new View(context);
		}
		return convertView;
	}

	/**
	 * 分享商品
	 */
	private void toShare(final SysRecommendMoblie sysRecommendMoblie) {

		// Inflates a new dialog_share view and InputDialog on every call and wires its four
		// buttons to this listing. The buttons are looked up after show() because they come from
		// the dialogview inflated here.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogview = inflater.inflate(R.layout.dialog_share, null);

		dialog = new InputDialog(context, dialogview, R.style.enregister_dialog,
				0);

		dialog.show();
		ll_weixin = (LinearLayout) dialogview
				.findViewById(R.id.share_btn_weixinf);
		ll_qq = (LinearLayout) dialogview.findViewById(R.id.share_btn_qq);
		ll_friend = (LinearLayout) dialogview
				.findViewById(R.id.share_btn_friend);
		ll_qzone = (LinearLayout) dialogview.findViewById(R.id.share_btn_qzone);
		// WeChat chat share: a web-page card whose link carries the goods id, the logged-in user
		// id and a fixed phoneType. The card image is the listing's first picture, so get(0) needs
		// at least one picture in the list.
		ll_weixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();

				sp.setTitle(sysRecommendMoblie.getTitle());
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setUrl(URL.IP + "/goodsInfoMobileController/shareGoods.do?goodsId="
						+ sysRecommendMoblie.getGoodsId() + "&userId="
						+ ICDMSApp.userId + "&phoneType=5122");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform weixin = ShareSDK.getPlatform(Wechat.NAME);

				weixin.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
						ToastToThing.toastToSome(context, "失败");

					}

					// Only a completed share is reported to the server, through shareInfo. Errors
					// and cancels just toast and change no count.
					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> result) {
						shareInfo(sysRecommendMoblie);

					}

					@Override
					public void onCancel(Platform platform, int action) {
						ToastToThing.toastToSome(context, "取消");

					}
				});
				weixin.share(sp);

			}
		});
		// Same card as the WeChat button, sent to WeChat Moments instead. The local variable named
		// Wechat holds the Moments platform and hides the imported Wechat class inside this
		// listener.
		ll_friend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();

				sp.setTitle(sysRecommendMoblie.getTitle());
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setUrl(URL.IP + "/goodsInfoMobileController/shareGoods.do?goodsId="
						+ sysRecommendMoblie.getGoodsId() + "&userId="
						+ ICDMSApp.userId + "&phoneType=5122");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform Wechat = ShareSDK.getPlatform(WechatMoments.NAME);

				Wechat.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
						ToastToThing.toastToSome(context, "失败");

					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> result) {
						shareInfo(sysRecommendMoblie);

					}

					@Override
					public void onCancel(Platform platform, int action) {
						ToastToThing.toastToSome(context, "取消");

					}
				});
				Wechat.share(sp);

			}
		});

		// QQ gets the link both as titleUrl and as url. Errors are only printed and a cancel does
		// nothing, while the WeChat buttons show a toast for both.
		ll_qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = URL.IP + "/goodsInfoMobileController/shareGoods.do?goodsId="
						+ sysRecommendMoblie.getGoodsId() + "&userId="
						+ ICDMSApp.userId + "&phoneType=5122";

				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());
				sp.setTitleUrl(url); // 标题的超链接
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setUrl(url);
				Platform qq = ShareSDK.getPlatform(QQ.NAME);

				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
						throwable.printStackTrace();
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> result) {
						shareInfo(sysRecommendMoblie);
					}

					@Override
					public void onCancel(Platform platform, int action) {

					}
				});
				qq.share(sp);

			}
		});
		// QZone gets the link as titleUrl and siteUrl along with a site name, and has no setUrl
		// call. As with the other buttons, only completion goes on to shareInfo.
		ll_qzone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = URL.IP + "/goodsInfoMobileController/shareGoods.do?goodsId="
						+ sysRecommendMoblie.getGoodsId() + "&userId="
						+ ICDMSApp.userId + "&phoneType=5122";

				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(sysRecommendMoblie.getTitle());
				sp.setTitleUrl(url);
				sp.setText("发现一个便宜的宝贝");
				sp.setImageUrl(sysRecommendMoblie.getGoodsPicList().get(0));
				sp.setSite("自己办");
				sp.setSiteUrl(url);
				Platform pf = ShareSDK.getPlatform(QZone.NAME);
				pf.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
						throwable.printStackTrace();
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> result) {
						shareInfo(sysRecommendMoblie);
					}

					@Override
					public void onCancel(Platform platform, int action) {

					}
				});
				pf.share(sp);

			}
		});

	}

	/**
	 * Reports a completed share for the logged-in user and this goods id. Transport failures are
	 * ignored, so the share count only changes after the server confirms.
	 */
	private void shareInfo(final SysRecommendMoblie sysRecommendMoblie) {
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("goodsId", sysRecommendMoblie.getGoodsId());
		params.put("phoneType", "012002");
		Request.postParams(URL.IP + "/goodsInfoMobileController/shareSuccess.do", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {

						Gson gson = new Gson();
						ReturnsMobile returnsMobile = gson.fromJson(
								responseString, ReturnsMobile.class);

						// On success the item's share count goes up by one locally, for example
						// from 7 to 8, and notifyDataSetChanged redraws the share label. On a
						// refusal only the server message is shown and the count stays as it was.
						if (returnsMobile.isSuccess()) {
							ToastToThing.toastToSome(context,
									returnsMobile.getMessage());
							sysRecommendMoblie
									.setShareNum(sysRecommendMoblie
											.getShareNum() + 1);
							notifyDataSetChanged();
						} else {
							ToastToThing.toastToSome(context,
									returnsMobile.getMessage());
						}

					}
				});
	}

	/**
	 * Captures the listing at bind time, so the dialog opened on tap shares the listing this row
	 * showed when it was bound.
	 */
	private class ShareClick implements OnClickListener {

		SysRecommendMoblie sysRecommendMoblie;

		public ShareClick(SysRecommendMoblie sysRecommendMoblie) {
			super();
			this.sysRecommendMoblie = sysRecommendMoblie;
		}

		@Override
		public void onClick(View v) {
			// Sharing requires ICDMSApp.login. A logged-out user gets a toast and no dialog opens.
			if (ICDMSApp.login) {// 登录后才能分享
				String s = sysRecommendMoblie.getUserId().split("\\.")[0];
				toShare(sysRecommendMoblie);
			} else {
				Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * index holds the row's list position and row holds the picture's index within that listing.
	 * For the third picture of the listing at position 4, getView builds it as (4, 2).
	 */
	class ShowBigOnclick implements OnClickListener {

		private int index;
		private int row;

		public ShowBigOnclick(int index, int row) {
			this.index = index;
			this.row = row;
		}

		@Override
		public void onClick(View v) {

			// Records the tapped thumbnail's on-screen position and size in an ImageBDInfo for the
			// preview. getLocationOnScreen writes x into element 0 and y into element 1 of the
			// two-element array.
			ImageBDInfo bdInfo = new ImageBDInfo();
			int[] position = new int[2];
			v.getLocationOnScreen(position);
			bdInfo.x = position[0];
			bdInfo.y = position[1];
			bdInfo.width = v.getWidth();
			bdInfo.height = v.getHeight();
			System.out.println(bdInfo.toString());
			Intent intent = new Intent(context, PreviewImage.class);
			// The picture URLs are copied into an ArrayList because putStringArrayListExtra only
			// accepts that type. The picture index goes under the "index" key, and the fixed
			// values 2 and 3 are passed under "towhere" and "type".
			ArrayList<String> info = new ArrayList<String>();
			info.addAll(sysRecommendMoblies.get(index).getGoodsPicList());
			intent.putStringArrayListExtra("data", info);
			intent.putExtra("id", sysRecommendMoblies.get(index).getGoodsId());
			intent.putExtra("towhere", 2);
			intent.putExtra("bdinfo", bdInfo);
			intent.putExtra("index", row);
			intent.putExtra("type", 3);
			context.startActivity(intent);
		}

	}

	/**
	 * A new instance is created on every bind, so its fields only last until the row is rebound.
	 * The lasting collect state is the item's collect code, which both success paths rewrite
	 * before notifyDataSetChanged creates fresh listeners from it.
	 */
	private class collectClick implements OnClickListener {

		SysRecommendMoblie recommendMoblie;
		TextView collectView;
		/**
		 * This flag starts from the item's own collect flag and is then set by the server
		 * callbacks. If the server refuses, saveGoodsCollect falls through to cancel.
		 */
		boolean isCollect;
		/**
		 * Set once the single retry in the opposite direction has been used. onClick clears it, so
		 * each tap sends at most two requests: the first try and one retry.
		 */
		boolean fallback;
		/**
		 * List position of the bound listing, used by the success callbacks to write the new count
		 * and collect code back into sysRecommendMoblies.
		 */
		int position;

		public collectClick(SysRecommendMoblie recommendMoblie,
				TextView collectView, int position) {
			super();
			this.recommendMoblie = recommendMoblie;
			this.collectView = collectView;
			this.position = position;
			this.isCollect = "019001".equals(recommendMoblie.getIsCollect());
		}

		@Override
		public void onClick(View v) {
			if (ICDMSApp.login) {
				// Owner ids are compared on the part before the first dot, so an owner id of
				// "123.0" matches a logged-in id of "123". Owners cannot collect their own
				// listings.
				String id = recommendMoblie.getUserId().split("\\.")[0];
				if (ICDMSApp.userId.equals(id)) {
					ToastToThing.toastToSome(context, "您不能关注自己的商品");
				} else {
					System.out.println("isCollect: " + isCollect);
					fallback = false;
					// The request direction comes from isCollect: true sends a cancel, false sends
					// a save.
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

		/**
		 * 关注商品
		 */
		private void saveGoodsCollect() {
			// Asks the server to collect this goods item for the logged-in user. A transport
			// failure shows the network error and leaves isCollect and the item unchanged.
			RequestParams params = new RequestParams();
			params.put("goodsId", recommendMoblie.getGoodsId());
			params.put("userId", ICDMSApp.userId);
			Request.postParams(URL.IP + "/goodsCollectMobileController/saveGoodsCollect.do",
					params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							ToastToThing.toastToNetworkError(context);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {

							// The response bytes are decoded with the platform default charset
							// before Gson parses them.
							Gson gson = new Gson();
							ReturnsMobile returnsMobile = gson.fromJson(
									new String(responseBody),
									ReturnsMobile.class);

							// Success sets isCollect, raises the count by one (4 becomes 5) and
							// stores "019001", so the rebind shows the collected icon and colour.
							// A refusal during the retry stops there and only shows the server's
							// message.
							if (returnsMobile.isSuccess()) {
								isCollect = true;
								// The count is read from the listing captured at bind time and
								// written to the list entry at position. At bind time both are the
								// same object, because getView passes list.get(position) together
								// with position.
								sysRecommendMoblies.get(position)
										.setCollectNum(
												recommendMoblie.getCollectNum() + 1);
								sysRecommendMoblies.get(position)
										.setIsCollect("019001");
								ToastToThing.toastToSome(context, "关注成功");
								notifyDataSetChanged();
							} else if (!fallback) {
								// 关注失败时改为取消关注
								fallback = true;
								cancalGoodsCollect();
							} else {
								ToastToThing.toastToSome(context,
										returnsMobile.getMessage());
							}

						}
					});
		}

		/**
		 * 取消关注商品
		 */
		private void cancalGoodsCollect() {
			// Asks the server to cancel the collect for this goods item and user. A transport
			// failure shows the network error and leaves isCollect and the item unchanged.
			RequestParams params = new RequestParams();
			params.put("goodsId", recommendMoblie.getGoodsId());
			params.put("userId", ICDMSApp.userId);
			Request.postParams(URL.IP + "/goodsCollectMobileController/cancalGoodsCollect.do",
					params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							ToastToThing.toastToNetworkError(context);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {

							Gson gson = new Gson();
							ReturnsMobile returnsMobile = gson.fromJson(
									new String(responseBody),
									ReturnsMobile.class);

							// Success clears isCollect, lowers the count by one (5 becomes 4) and
							// stores "019002", which the binding code treats like any value other
							// than "019001". For example, a tap on a collected listing sends a
							// cancel; if the server refuses, fallback becomes true and a save is
							// sent, and if that succeeds the listing ends as "019001" with its
							// count one higher.
							if (returnsMobile.isSuccess()) {
								isCollect = false;

								ToastToThing.toastToSome(context, "取消关注");

								sysRecommendMoblies.get(position).setCollectNum(
										recommendMoblie.getCollectNum() - 1);
								sysRecommendMoblies.get(position).setIsCollect(
										"019002");
								notifyDataSetChanged();
							} else if (!fallback) {
								// 取消失败时改为关注
								fallback = true;
								saveGoodsCollect();
							} else {
								ToastToThing.toastToSome(context,
										returnsMobile.getMessage());
							}

						}
					});
		}

	}

	/**
	 * 用户评论数
	 */
	public void getcommentInfo(final int position) {
		// Posts UserId as viewUserId to the comment-count endpoint, prints the reply and parses it
		// into a local ReturnsMobile. Failures are silent, and a reply Gson cannot parse throws
		// inside the callback.
		RequestParams param2 = new RequestParams();
		param2.put("viewUserId", UserId);
		Request.postParams(
				URL.IP + "/clientUserMobileController/loadCommentCount.do", param2,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// 评论数
						System.out.println(responseString);
						Gson gson = new Gson();
						ReturnsMobile returnsMobile = gson.fromJson(
								responseString, ReturnsMobile.class);
					}

				});

	}

	/**
	 * Holds the child views of a one-picture row so rebinding skips findViewById. From the binding
	 * code, homepage_title shows the nickname, homepage_msg the listing title, and homepage_image
	 * the round avatar.
	 */
	private class OnePicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		LinearLayout homepage_star;
	}

	/**
	 * Adds homepage_pic_two to the one-picture fields. Field names match the layout ids they are
	 * looked up by.
	 */
	private class TwoPicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;

		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		LinearLayout homepage_star;
	}

	/**
	 * Adds a third picture view. The binding code loads get(0) to get(2) into these views in
	 * order.
	 */
	private class ThreePicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		LinearLayout homepage_star;
	}

	/**
	 * Four picture views. They line up with get(0) through get(3) and the preview indices 0
	 * through 3.
	 */
	private class FourPicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		LinearLayout homepage_star;
	}

	/**
	 * Five picture views. Apart from pictures, every holder has the same text, avatar, VIP and
	 * star fields, so changing a shared field means editing each holder and each case.
	 */
	private class FivePicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		LinearLayout homepage_star;
	}

	/**
	 * Six picture views. Apart from the picture fields, it matches the other listing holders
	 * exactly.
	 */
	private class SixPicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		LinearLayout homepage_star;
	}

	/**
	 * Seven picture views, from pic_one to pic_seven.
	 */
	private class SevenPicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		LinearLayout homepage_star;
	}

	/**
	 * Eight picture views. The eighth is loaded from get(7) and opens the preview at index 7.
	 */
	private class EightPicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight;
		LinearLayout homepage_star;
	}

	/**
	 * Holder for the largest listing layout, with nine picture views matching get(0) through
	 * get(8).
	 */
	private class NinePicViewHolder {

		TextView homepage_title;
		TextView homepage_msg;
		TextView homepage_time;
		TextView homepage_attention;
		TextView homepage_address;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_price;
		ImageView homepage_image;
		RoundImageView homepage_vip;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight;
		ImageView homepage_pic_nine;
		LinearLayout homepage_star;
	}

	/**
	 * Header row holder. comment is the tappable area that opens all evaluations, commenttext
	 * receives the count from the server, and nodata is the panel shown when the list holds only
	 * the header slot.
	 */
	private class TenPicViewHolder {

		TextView commenttext;
		RelativeLayout comment;
		RelativeLayout nodata;

	}
}
