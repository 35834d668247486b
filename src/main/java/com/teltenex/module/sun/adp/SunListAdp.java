/*
 * Shows a list of shared posts, each with one to nine pictures, in a sticky-header ListView.
 * getHeaderView fills a header with the poster's portrait, nickname, address, time, level and
 * stars. getView picks a body layout by picture count and fills in the title, counters, action
 * buttons and picture tiles. Taps open the details screen, a chat, an image preview or a delete
 * dialog. The heart counter posts to the server and on success edits the shared list, then calls
 * notifyDataSetChanged so getView redraws from the updated posts. The dialog field ties dilog to
 * delectofyourself: the delete request dismisses the dialog that dilog last showed.
 */
package com.teltenex.module.sun.adp;

import com.teltenex.http.URL;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.sun.activity.ChatSunActivity;
import com.teltenex.module.sun.activity.SunDetailsActivity;
import com.teltenex.module.sun.mobile.SunListMobile;
import com.teltenex.othermobile.ImageBDInfo;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.PixelUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.InputDialog;
import com.teltenex.views.RoundImageView;
import com.teltenex.views.showbigimageanim.PreviewImage;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Provides two views per list position: getHeaderView for the poster header and getView for the
 * body beneath it. StickyListHeadersAdapter groups adjacent positions whose getHeaderId values are
 * equal. Body views come in nine layouts keyed by picture count, and each layout has its own
 * holder class.
 */
public class SunListAdp extends BaseAdapter implements StickyListHeadersAdapter {
	/**
	 * Icon shown left of the share button when the post belongs to another user, next to the chat
	 * label. Its bounds are set once in the constructor, and the same instance is reused for every
	 * row.
	 */
	Drawable drawable;
	/**
	 * Icon shown left of the share button when the logged-in user owns the post. It is paired with
	 * the label whose tap opens the delete confirmation dialog.
	 */
	Drawable drawabledelect;
	/**
	 * Icon drawn left of the comment counter. Tapping that counter opens SunDetailsActivity for
	 * the post.
	 */
	Drawable pinglundrawable;
	/**
	 * Heart icon for a post whose getIsTemptingHeart equals "019001", the value saveGoodsCollect
	 * writes on success. notCollectDrawable covers every other value, including null and the
	 * "019002" written by cancalGoodsCollect.
	 */
	Drawable isCollectDrawable;
	Drawable notCollectDrawable;
	SunListMobile sunListMobilea;
	Context context;
	/**
	 * This is the caller's list object, not a copy. delectofyourself removes entries from it and
	 * collectClick edits its elements, so the owner sees those changes. The owner must call
	 * notifyDataSetChanged after changing the list itself.
	 */
	List<SunListMobile> sunListMobiles;
	/**
	 * One listener shared by every picture load in getView. The header portrait load does not use
	 * it.
	 */
	ICDMSApp.AnimateFirstDisplayListener animate = new ICDMSApp.AnimateFirstDisplayListener();

	/**
	 * Loads and sizes the five drawables once, so getView can reuse them on every bind instead of
	 * reading resources for each row.
	 */
	public SunListAdp(Context context, List<SunListMobile> recommendMoblies) {
		this.context = context;
		this.sunListMobiles = recommendMoblies;
		drawable = context.getResources().getDrawable(R.drawable.chatchat);
		// setCompoundDrawables draws a drawable only within its bounds, and a newly loaded
		// drawable has empty bounds. Each icon is therefore sized to its minimum width and height
		// here; without this the icons would not appear beside the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		drawabledelect = context.getResources().getDrawable(R.drawable.delect_sun);
		drawabledelect.setBounds(0, 0, drawabledelect.getMinimumWidth(), drawabledelect.getMinimumHeight());

		pinglundrawable = context.getResources().getDrawable(R.drawable.sun_pinglun);
		pinglundrawable.setBounds(0, 0, pinglundrawable.getMinimumWidth(), pinglundrawable.getMinimumHeight());

		isCollectDrawable = context.getResources().getDrawable(R.drawable.taoxinax);
		isCollectDrawable.setBounds(0, 0, isCollectDrawable.getMinimumWidth(), isCollectDrawable.getMinimumHeight());
		notCollectDrawable = context.getResources().getDrawable(R.drawable.taoxin);
		notCollectDrawable.setBounds(0, 0, notCollectDrawable.getMinimumWidth(), notCollectDrawable.getMinimumHeight());

	}

	@Override
	public int getCount() {
		// One body view and one header per entry, so an empty list gives zero rows. The count
		// reads the live list, so it follows removals made by delectofyourself.
		return sunListMobiles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the post's shareInfoId as the row id, the same value getHeaderId returns, so row
		// ids and header grouping agree at every position.
		return sunListMobiles.get(position).getShareInfoId();
	}

	/**
	 * Caches the header's child views so a recycled header skips findViewById. homepage_price
	 * receives empty text and is shown or hidden by the friend flag.
	 */
	private class HeaderViewHolder {
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
		TextView homepage_address;
	}
	private class ShareClick implements OnClickListener {
		SunListMobile sunListMobilea;
		public ShareClick(SunListMobile sunListMobilea){
			this.sunListMobilea = sunListMobilea;
		}

		@Override
		public void onClick(View v) {
		}
		
	}
	/**
	 * Builds or recycles the body view for a position, then binds it in three steps. It picks the
	 * holder type from getItemViewType, creates or fetches that holder, and fills its views from
	 * the post at that position. For picture counts 1 to 9, every listener is attached again on
	 * each call, because a recycled view still carries the listeners of the post it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// At most one of these nine holders is non-null after the next block. The post's picture
		// count decides which one, and the binding switch below reads the same one.
		OnePicViewHolder onepicholder = null;
		TwoPicViewHolder twopicholder = null;
		ThreePicViewHolder threepicholder = null;
		FourPicViewHolder fourpicholder = null;
		FivePicViewHolder fivepicholder = null;
		SixPicViewHolder sixpicholder = null;
		SevenPicViewHolder sevenpicholder = null;
		EightPicViewHolder eightpicholder = null;
		NinePicViewHolder ninepicholder = null;

		// A null convertView means there is nothing to recycle. The layout for this picture count
		// is inflated, its children are looked up once, and the holder is stored on the view with
		// setTag.
		if (convertView == null) {
			// The case number equals the number of pictures in the post, from 1 to 9. Each case
			// inflates a layout that holds exactly that many ImageViews.
			switch (getItemViewType(position)) {
			case 1:
				onepicholder = new OnePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_one, null);
				// All nine layouts use the same ids for the title and the three counters, so the
				// lookups differ only in the number of picture slots.
				onepicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				onepicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				onepicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				onepicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				onepicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				// The holder is stored as the view's tag so the reuse branch below can recover it
				// without findViewById.
				convertView.setTag(onepicholder);
				break;
			// The two-picture layout adds a second ImageView. The other ids match the one-picture
			// case, so only the picture slots differ.
			case 2:
				twopicholder = new TwoPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_two, null);
				twopicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				twopicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				twopicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				twopicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				twopicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				twopicholder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				convertView.setTag(twopicholder);
				break;
			case 3:
				threepicholder = new ThreePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_three, null);
				threepicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				threepicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				threepicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				threepicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				threepicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				threepicholder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				threepicholder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				convertView.setTag(threepicholder);
				break;
			case 4:
				fourpicholder = new FourPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_four, null);
				fourpicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				fourpicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				fourpicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				fourpicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				fourpicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				fourpicholder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				fourpicholder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				fourpicholder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				convertView.setTag(fourpicholder);
				break;
			case 5:
				fivepicholder = new FivePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_five, null);
				fivepicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				fivepicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				fivepicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				fivepicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				fivepicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				fivepicholder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				fivepicholder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				fivepicholder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				fivepicholder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				convertView.setTag(fivepicholder);
				break;
			case 6:
				sixpicholder = new SixPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_six, null);
				sixpicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				sixpicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				sixpicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				sixpicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				sixpicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				sixpicholder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				sixpicholder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				sixpicholder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				sixpicholder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				sixpicholder.homepage_pic_six = (ImageView) convertView.findViewById(R.id.homepage_pic_six);
				convertView.setTag(sixpicholder);
				break;
			case 7:
				sevenpicholder = new SevenPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_seven, null);
				sevenpicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				sevenpicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				sevenpicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				sevenpicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				sevenpicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				sevenpicholder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				sevenpicholder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				sevenpicholder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				sevenpicholder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				sevenpicholder.homepage_pic_six = (ImageView) convertView.findViewById(R.id.homepage_pic_six);
				sevenpicholder.homepage_pic_seven = (ImageView) convertView.findViewById(R.id.homepage_pic_seven);
				convertView.setTag(sevenpicholder);
				break;
			case 8:
				eightpicholder = new EightPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_eight, null);
				eightpicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				eightpicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				eightpicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				eightpicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				eightpicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				eightpicholder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				eightpicholder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				eightpicholder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				eightpicholder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				eightpicholder.homepage_pic_six = (ImageView) convertView.findViewById(R.id.homepage_pic_six);
				eightpicholder.homepage_pic_seven = (ImageView) convertView.findViewById(R.id.homepage_pic_seven);
				eightpicholder.homepage_pic_eight = (ImageView) convertView.findViewById(R.id.homepage_pic_eight);
				convertView.setTag(eightpicholder);
				break;
			// Nine pictures is the largest layout. getViewTypeCount returns 10, so type values 0
			// through 9 are valid for the list.
			case 9:
				ninepicholder = new NinePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_homepage_item_nine, null);
				ninepicholder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				ninepicholder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				ninepicholder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				ninepicholder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				ninepicholder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				ninepicholder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				ninepicholder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				ninepicholder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				ninepicholder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				ninepicholder.homepage_pic_six = (ImageView) convertView.findViewById(R.id.homepage_pic_six);
				ninepicholder.homepage_pic_seven = (ImageView) convertView.findViewById(R.id.homepage_pic_seven);
				ninepicholder.homepage_pic_eight = (ImageView) convertView.findViewById(R.id.homepage_pic_eight);
				ninepicholder.homepage_pic_nine = (ImageView) convertView.findViewById(R.id.homepage_pic_nine);
				convertView.setTag(ninepicholder);
				break;
			}

		} else {
			// ListView passes back only views created for the same view type, so the tag found
			// here is the holder class this case expects. Changing getItemViewType without a
			// matching layout here would break these casts.
			switch (getItemViewType(position)) {
			case 1:
				onepicholder = (OnePicViewHolder) convertView.getTag();
				break;
			case 2:
				twopicholder = (TwoPicViewHolder) convertView.getTag();
				break;
			case 3:
				threepicholder = (ThreePicViewHolder) convertView.getTag();
				break;
			case 4:
				fourpicholder = (FourPicViewHolder) convertView.getTag();
				break;
			case 5:
				fivepicholder = (FivePicViewHolder) convertView.getTag();
				break;
			case 6:
				sixpicholder = (SixPicViewHolder) convertView.getTag();
				break;
			case 7:
				sevenpicholder = (SevenPicViewHolder) convertView.getTag();
				break;
			case 8:
				eightpicholder = (EightPicViewHolder) convertView.getTag();
				break;
			case 9:
				ninepicholder = (NinePicViewHolder) convertView.getTag();
				break;
			}

		}
		// Declared final so the click listeners below can capture it; they then act on the post
		// bound here. The comment-counter listener instead looks up sunListMobiles by the captured
		// position at tap time.
		final SunListMobile sunListMobile = sunListMobiles.get(position);
		// The binding repeats for each picture count in this order: counter icons and colours,
		// heart state, the owner-dependent share button, the title, then the pictures.
		switch (getItemViewType(position)) {
		case 1:
			// The icon and a 5 dp gap are set on every bind. PixelUtil converts the 5 dp into
			// pixels for this screen's density.
			onepicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			onepicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));

			// The constant comes first in equals, so a null heart flag falls into the grey branch
			// instead of throwing. Both branches set both the icon and the colour, so a recycled
			// view keeps nothing from its previous post.
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				onepicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				onepicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				onepicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				onepicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			// The count is appended to the label; for example, a comment count of 12 shows the
			// label followed by 12.
			onepicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			// Opens SunDetailsActivity with the post's shareInfoId. The id is read from
			// sunListMobiles by the captured position when tapped, not from the captured
			// sunListMobile.
			onepicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			onepicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			// A new collectClick is created on every bind, so its isCollect and retried fields
			// start over whenever the row is redrawn. That includes the notifyDataSetChanged that
			// a heart request itself triggers.
			onepicholder.homepage_attention
					.setOnClickListener(new collectClick(sunListMobile, onepicholder.homepage_attention, position));
			
			
			
			// Appending "" turns the post's user id into a String, for example 42 into "42", so it
			// can be compared with ICDMSApp.userId. On a match the button offers deletion;
			// otherwise it offers chat.
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				onepicholder.homepage_share.setText("删除");
				onepicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				onepicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				onepicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				onepicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				onepicholder.homepage_share.setText("聊一聊");
			}
			// The owner test runs again at tap time, after a login check. A logged-out user gets a
			// toast, and neither the dialog nor the chat screen opens.
			onepicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							// The id goes to the delete request, while position is the index
							// removed from the list when the server reports success.
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			onepicholder.homepage_msg.setText(sunListMobile.getTitle());
			// Index 0 exists because this case is reached only when the picture list size is 1.
			// The same reasoning lets every later case read indices 0 up to its count minus one.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), onepicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			// The arguments are the list position and the picture index, so the preview knows both
			// which post and which of its pictures was tapped.
			onepicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			break;
		// Two pictures: same binding as one picture, except both counter labels are set before
		// their listeners and there is a second image slot.
		case 2:
			twopicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			twopicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				twopicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				twopicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				twopicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				twopicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			twopicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			twopicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			twopicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			twopicholder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, twopicholder.homepage_attention, position));
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				twopicholder.homepage_share.setText("删除");
				twopicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				twopicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				twopicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				twopicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				twopicholder.homepage_share.setText("聊一聊");
			}
			twopicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			twopicholder.homepage_msg.setText(sunListMobile.getTitle());
			// Slots are filled in list order: index 0 into pic_one and index 1 into pic_two.
			// ShowBigOnclick receives the matching index, so a tapped slot opens that same
			// picture.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), twopicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), twopicholder.homepage_pic_two,
					ICDMSApp.imageOptions, animate);
			twopicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			twopicholder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			break;
		// Three pictures: same binding pattern, with image slots one to three.
		case 3:
			threepicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			threepicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				threepicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				threepicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				threepicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				threepicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			threepicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			threepicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			threepicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			threepicholder.homepage_attention
					.setOnClickListener(new collectClick(sunListMobile, threepicholder.homepage_attention, position));
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				threepicholder.homepage_share.setText("删除");
				threepicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				threepicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				threepicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				threepicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				threepicholder.homepage_share.setText("聊一聊");
			}
			threepicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			threepicholder.homepage_msg.setText(sunListMobile.getTitle());
			// Picture indices 0, 1 and 2 fill slots one, two and three. The type check guarantees
			// exactly three entries.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), threepicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), threepicholder.homepage_pic_two,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), threepicholder.homepage_pic_three,
					ICDMSApp.imageOptions, animate);
			threepicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			threepicholder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			threepicholder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			break;
		// Four pictures: the share-button and heart bindings are unchanged; only the image slots
		// grow.
		case 4:
			fourpicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			fourpicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				fourpicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				fourpicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				fourpicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				fourpicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			fourpicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			fourpicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			fourpicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			fourpicholder.homepage_attention
					.setOnClickListener(new collectClick(sunListMobile, fourpicholder.homepage_attention, position));
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				fourpicholder.homepage_share.setText("删除");
				fourpicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				fourpicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				fourpicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				fourpicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				fourpicholder.homepage_share.setText("聊一聊");
			}
			fourpicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			fourpicholder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), fourpicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), fourpicholder.homepage_pic_two,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), fourpicholder.homepage_pic_three,
					ICDMSApp.imageOptions, animate);
			// Index 3 is the last valid picture for a post that getItemViewType reported as having
			// four.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), fourpicholder.homepage_pic_four,
					ICDMSApp.imageOptions, animate);
			fourpicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			fourpicholder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			fourpicholder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			fourpicholder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			break;
		// Five pictures: both counter labels are set before either counter listener. The order has
		// no effect, because listeners only run on later taps.
		case 5:
			fivepicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			fivepicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				fivepicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				fivepicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				fivepicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				fivepicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			fivepicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			fivepicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			fivepicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			fivepicholder.homepage_attention
					.setOnClickListener(new collectClick(sunListMobile, fivepicholder.homepage_attention, position));
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				fivepicholder.homepage_share.setText("删除");
				fivepicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				fivepicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				fivepicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				fivepicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				fivepicholder.homepage_share.setText("聊一聊");
			}
			
			fivepicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			
			fivepicholder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), fivepicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), fivepicholder.homepage_pic_two,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), fivepicholder.homepage_pic_three,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), fivepicholder.homepage_pic_four,
					ICDMSApp.imageOptions, animate);
			// Index 4 fills the fifth slot, and ShowBigOnclick(position, 4) below opens that same
			// picture.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), fivepicholder.homepage_pic_five,
					ICDMSApp.imageOptions, animate);
			fivepicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			fivepicholder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			fivepicholder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			fivepicholder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			fivepicholder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			break;
		// Six pictures: same binding as the smaller layouts, with six image slots.
		case 6:
			sixpicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			sixpicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				sixpicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				sixpicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				sixpicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				sixpicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			sixpicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			sixpicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			sixpicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			sixpicholder.homepage_attention
					.setOnClickListener(new collectClick(sunListMobile, sixpicholder.homepage_attention, position));
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				sixpicholder.homepage_share.setText("删除");
				sixpicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				sixpicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				sixpicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				sixpicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				sixpicholder.homepage_share.setText("聊一聊");
			}	
			sixpicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			sixpicholder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), sixpicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), sixpicholder.homepage_pic_two,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), sixpicholder.homepage_pic_three,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), sixpicholder.homepage_pic_four,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), sixpicholder.homepage_pic_five,
					ICDMSApp.imageOptions, animate);
			// Index 5, the sixth picture, is the last one the type check guarantees for this post.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(5), sixpicholder.homepage_pic_six,
					ICDMSApp.imageOptions, animate);
			sixpicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			sixpicholder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			sixpicholder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			sixpicholder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			sixpicholder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			sixpicholder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			break;
		// Seven pictures: same binding, with seven image slots.
		case 7:
			sevenpicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			sevenpicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				sevenpicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				sevenpicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				sevenpicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				sevenpicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			sevenpicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			sevenpicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			sevenpicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			sevenpicholder.homepage_attention
					.setOnClickListener(new collectClick(sunListMobile, sevenpicholder.homepage_attention, position));
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				sevenpicholder.homepage_share.setText("删除");
				sevenpicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				sevenpicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				sevenpicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				sevenpicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				sevenpicholder.homepage_share.setText("聊一聊");
			}
			sevenpicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			sevenpicholder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), sevenpicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), sevenpicholder.homepage_pic_two,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), sevenpicholder.homepage_pic_three,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), sevenpicholder.homepage_pic_four,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), sevenpicholder.homepage_pic_five,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(5), sevenpicholder.homepage_pic_six,
					ICDMSApp.imageOptions, animate);
			// The seventh picture is index 6; a post that reaches this case holds exactly seven
			// entries.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(6), sevenpicholder.homepage_pic_seven,
					ICDMSApp.imageOptions, animate);
			sevenpicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			sevenpicholder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			sevenpicholder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			sevenpicholder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			sevenpicholder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			sevenpicholder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			sevenpicholder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			break;
		// Eight pictures: same binding, with eight image slots.
		case 8:
			eightpicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			eightpicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				eightpicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				eightpicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				eightpicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				eightpicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			eightpicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			eightpicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			eightpicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			eightpicholder.homepage_attention
					.setOnClickListener(new collectClick(sunListMobile, eightpicholder.homepage_attention, position));
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				eightpicholder.homepage_share.setText("删除");
				eightpicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				eightpicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				eightpicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				eightpicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				eightpicholder.homepage_share.setText("聊一聊");
			}
			eightpicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			eightpicholder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), eightpicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), eightpicholder.homepage_pic_two,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), eightpicholder.homepage_pic_three,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), eightpicholder.homepage_pic_four,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), eightpicholder.homepage_pic_five,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(5), eightpicholder.homepage_pic_six,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(6), eightpicholder.homepage_pic_seven,
					ICDMSApp.imageOptions, animate);
			// Index 7 is the final picture of an eight-picture post.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(7), eightpicholder.homepage_pic_eight,
					ICDMSApp.imageOptions, animate);
			eightpicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			eightpicholder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			eightpicholder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			eightpicholder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			eightpicholder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			eightpicholder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			eightpicholder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			eightpicholder.homepage_pic_eight.setOnClickListener(new ShowBigOnclick(position, 7));
			break;
		// Nine pictures: the largest layout this switch handles.
		case 9:
			ninepicholder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			ninepicholder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart())) {
				ninepicholder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				ninepicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else {
				ninepicholder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				ninepicholder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			ninepicholder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			ninepicholder.homepage_browse.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			ninepicholder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			ninepicholder.homepage_attention
					.setOnClickListener(new collectClick(sunListMobile, ninepicholder.homepage_attention, position));
			if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
				ninepicholder.homepage_share.setText("删除");
				ninepicholder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				ninepicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			}else{
				ninepicholder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				ninepicholder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				ninepicholder.homepage_share.setText("聊一聊");
			}
			ninepicholder.homepage_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ICDMSApp.login){
						if(ICDMSApp.userId.equals(sunListMobile.getUserId()+"")){
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						}else{
							chat(position);
						}
					}else{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			ninepicholder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), ninepicholder.homepage_pic_one,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), ninepicholder.homepage_pic_two,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), ninepicholder.homepage_pic_three,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), ninepicholder.homepage_pic_four,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), ninepicholder.homepage_pic_five,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(5), ninepicholder.homepage_pic_six,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(6), ninepicholder.homepage_pic_seven,
					ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(7), ninepicholder.homepage_pic_eight,
					ICDMSApp.imageOptions, animate);
			// Index 8 fills the ninth slot. Indices 0 to 8 line up with the nine ImageViews of
			// NinePicViewHolder.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(8), ninepicholder.homepage_pic_nine,
					ICDMSApp.imageOptions, animate);
			// The second argument runs from 0 to 8 in slot order, so each tile opens the preview
			// at its own picture.
			ninepicholder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			ninepicholder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			ninepicholder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			ninepicholder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			ninepicholder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			ninepicholder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			ninepicholder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			ninepicholder.homepage_pic_eight.setOnClickListener(new ShowBigOnclick(position, 7));
			ninepicholder.homepage_pic_nine.setOnClickListener(new ShowBigOnclick(position, 8));
			break;
		}

		// Returns the view inflated or recycled above, now bound to this post.
		return convertView;
	}

	/**
	 * Shared between dilog and delectofyourself: the delete callbacks dismiss whichever dialog
	 * dilog stored last. dilog must therefore run before delectofyourself, and a later call to
	 * dilog replaces the reference to an earlier dialog.
	 */
	private InputDialog dialog;
	private View dialogview;
	private LayoutInflater inflater;

	/**
	 * Shows a confirmation dialog for deleting the post. The cancel button only closes it. The
	 * confirm button starts delectofyourself and leaves the dialog open until the server replies.
	 */
	private void dilog(final int position, final long shareinfoid) {
		// The inflater and dialog view are rebuilt on every call, so each confirmation gets new
		// buttons and listeners.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogview = inflater.inflate(R.layout.histroy_item, null);
		dialog = new InputDialog(context, dialogview, R.style.enregister_dialog);
		dialog.setGravity(Gravity.CENTER, 0.8f, 0.2f);
		// The dialog is shown before its texts are set. Its children already exist in dialogview,
		// so the findViewById calls below work in either order.
		dialog.show();
		TextView textview = (TextView) dialogview.findViewById(R.id.tv_content_selltip);
		textview.setText("      是否确认删除");
		Button btn_cancle = (Button) dialogview.findViewById(R.id.selltip_goback);
		Button btn_ok = (Button) dialogview.findViewById(R.id.selltip_other);
		btn_cancle.setText("取消");
		btn_ok.setText("确定");
		btn_cancle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirming does not close the dialog here; delectofyourself dismisses it in each of its
		// server callbacks.
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delectofyourself(shareinfoid, position);

			}
		});
	}

	/**
	 * Opens ChatSunActivity with the poster's user id taken from the given list position. The int
	 * parameter is a list index, not a user id.
	 */
	public void chat(int person) {
		Intent intent = new Intent(context, ChatSunActivity.class);
		intent.putExtra("OtherUserId", sunListMobiles.get(person).getUserId());
		intent.putExtra("from", 5);
		context.startActivity(intent);

	}

	/**
	 * Builds or recycles the header for a position and fills it from the same post as the body at
	 * that position. As in getView, the holder is stored with setTag on first inflate and fetched
	 * from the tag on reuse.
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
		SunListMobile sunListMobile = sunListMobiles.get(position);
		hodler.homepage_address.setText(sunListMobile.getAddress());
		hodler.homepage_title.setText(sunListMobile.getNickname());
		// A friend flag of 0 hides the price view but keeps its space (INVISIBLE, not GONE); any
		// other value shows it.
		if(sunListMobile.getIsFriend()==0){
			hodler.homepage_price.setVisibility(View.INVISIBLE);
		}else{
			hodler.homepage_price.setVisibility(View.VISIBLE);
		}
		// Cleared on every bind, so a recycled header never shows text left from an earlier post.
		hodler.homepage_price.setText("");
		hodler.homepage_time.setText(sunListMobile.getReleaseTime());
		// The portrait loads with the round image options and without the first-display listener
		// used for pictures.
		ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), hodler.homepage_image, ICDMSApp.roundImageOptions);
		// The level and star values are handed to VIPAndStar together with the views they are
		// drawn into.
		VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), hodler.homepage_vip);
		VIPAndStar.addStar(sunListMobile.getStar(), context, hodler.homepage_star);
		return convertView;
	}

	/**
	 * Returns the same shareInfoId as getItemId. StickyListHeaders shares one header among
	 * adjacent positions with equal ids, so posts with distinct ids each get their own header.
	 */
	@Override
	public long getHeaderId(int position) {
		return sunListMobiles.get(position).getShareInfoId();
	}

	@Override
	public int getViewTypeCount() {
		// Ten view types, numbered 0 to 9, covering every value getItemViewType may return for
		// posts of up to nine pictures. ListView keeps a separate recycle pool for each type.
		return 10;
	}

	// the view type is the number of pictures of the item
	@Override
	public int getItemViewType(int position) {
		// For example, a post with three pictures yields type 3, which getView maps to the
		// three-picture layout and ThreePicViewHolder.
		return sunListMobiles.get(position).getPicList().size();
	}

	/**
	 * Holder for the one-picture layout. The larger holders add one ImageView per extra picture
	 * and keep the same four text views.
	 */
	private class OnePicViewHolder {
		ImageView homepage_pic_one;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	private class TwoPicViewHolder {
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	private class ThreePicViewHolder {
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	private class FourPicViewHolder {
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	private class FivePicViewHolder {
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	private class SixPicViewHolder {
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	private class SevenPicViewHolder {
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	private class EightPicViewHolder {
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	private class NinePicViewHolder {
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight;
		ImageView homepage_pic_nine;
		TextView homepage_msg;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_attention;
	}

	/**
	 * Opens PreviewImage on one picture of a post. It passes the whole picture list, the post id,
	 * the picture index and the tapped view's screen rectangle.
	 */
	class ShowBigOnclick implements View.OnClickListener {

		/**
		 * List position of the post, not a picture index.
		 */
		private int index;
		/**
		 * Picture index within the post; it is sent as the "index" extra.
		 */
		private int row;

		public ShowBigOnclick(int index, int row) {
			this.index = index;
			this.row = row;
		}

		@Override
		public void onClick(View v) {

			ImageBDInfo bdInfo = new ImageBDInfo();
			int[] position = new int[2];
			// Fills the array with the view's x and y on screen. For example, a 200 by 200 pixel
			// tile at x 40 and y 300 gives bdInfo the values 40, 300, 200 and 200.
			v.getLocationOnScreen(position);
			bdInfo.x = position[0];
			bdInfo.y = position[1];
			bdInfo.width = v.getWidth();
			bdInfo.height = v.getHeight();
			// Prints bdInfo to standard output; this has no effect on the intent.
			System.out.println(bdInfo.toString());
			Intent intent = new Intent(context, PreviewImage.class);
			ArrayList<String> info = new ArrayList<String>();
			// Copies the pictures into an ArrayList because putStringArrayListExtra accepts only
			// that type. The copy is taken from the live list at tap time.
			info.addAll(sunListMobiles.get(index).getPicList());
			intent.putStringArrayListExtra("data", info);
			// The post id is looked up by the stored position at tap time, like the picture list
			// above.
			intent.putExtra("id", sunListMobiles.get(index).getShareInfoId());
			intent.putExtra("towhere", 1);
			intent.putExtra("bdinfo", bdInfo);
			intent.putExtra("index", row);
			intent.putExtra("type", 3);
			context.startActivity(intent);
		}

	}

	/**
	 * Sends the delete request for a post. On a successful reply it removes the entry at person
	 * from the list and refreshes the adapter. Every callback dismisses the dialog field and shows
	 * a toast, so the dialog from dilog must still be stored there when the reply arrives.
	 */
	private void delectofyourself(long shareinfoid, final int person) {
		RequestParams params = new RequestParams();
		params.put("shareInfoId", shareinfoid);
		params.put("userId", ICDMSApp.userId);
		// The request goes through Request.postParams to URL.IP plus the delete path, with the
		// post id and the current user id as form parameters.
		Request.postParams(URL.IP + "/shareInfoMobileController/deleteShareInfoMobile.do", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Decodes the body with the platform default charset and parses it as a
				// ReturnsMobile. The server's message is shown whether the delete succeeded or
				// not.
				String str = new String(arg2);
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(str, ReturnsMobile.class);
				if (mobile.isSuccess()) {
					// remove(int) removes by index. person is the position captured when the row
					// was bound, and later entries shift down by one; notifyDataSetChanged then
					// redraws them.
					sunListMobiles.remove(person);
					notifyDataSetChanged();
					dialog.dismiss();
					ToastToThing.toastToSome(context, mobile.getMessage());
				} else {
					dialog.dismiss();
					ToastToThing.toastToSome(context, mobile.getMessage());
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dialog.dismiss();
				ToastToThing.toastToSome(context, "网络异常，删除失败");
			}
		});
	}

	/**
	 * Click handler for one post's heart counter. Each click sends a save or a cancel request,
	 * chosen by isCollect. If the server refuses that request, the handler tries the opposite
	 * request once.
	 */
	private class collectClick implements OnClickListener {
		/**
		 * Starts false in every new instance, so the first click on a freshly bound row calls
		 * saveGoodsCollect. It flips only after a successful save or cancel reply.
		 */
		boolean isCollect;
		/**
		 * Guards the fallback. It is set when one request is refused and the opposite one is sent,
		 * so a second refusal shows the server message instead of bouncing between the two calls.
		 */
		boolean retried;
		SunListMobile recommendMoblie;
		TextView collectView;
		int position;

		public collectClick(SunListMobile recommendMoblie, TextView collectView, int position) {
			this.recommendMoblie = recommendMoblie;
			this.collectView = collectView;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Logged-out users get a toast, and no request is sent.
			if (ICDMSApp.login) {
				// Reset on every click, so each tap gets one fallback attempt of its own.
				retried = false;
				// Owners cannot heart their own post. Ownership uses the same string comparison as
				// getView.
				if(ICDMSApp.userId.equals(recommendMoblie.getUserId()+"")){
					ToastToThing.toastToSome(context, "您不能对自己的晒心动");
				}else if (isCollect) {
					cancalGoodsCollect();
				} else {
					saveGoodsCollect();
				}
			} else {
				Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Posts a save request for this post and user. On success the count rises by one, the flag
		 * becomes "019001", and notifyDataSetChanged rebinds the row, which replaces this listener
		 * with a new one.
		 */
		private void saveGoodsCollect() {
			RequestParams params = new RequestParams();
			params.put("shareInfoId", recommendMoblie.getShareInfoId());
			params.put("userId", ICDMSApp.userId);
			Request.postParams(URL.IP + "/shareInfoTemptingHeartMobileController/saveTemptingHeart.do", params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					Gson gson = new Gson();
					String str = new String(arg2);
					ReturnsMobile mobile = gson.fromJson(str, ReturnsMobile.class);
					if (mobile.isSuccess()) {
						isCollect = true;
						// The new count is read from recommendMoblie but written to the entry at
						// position. For example, a count of 4 ends at 5.
						sunListMobiles.get(position).setTemptingHeartCount(recommendMoblie.getTemptingHeartCount() + 1);
						sunListMobiles.get(position).setIsTemptingHeart("019001");
						ToastToThing.toastToSome(context, "心动成功");
						notifyDataSetChanged();
					}else if (!retried) {
						retried = true;
						cancalGoodsCollect();
					}else{
						ToastToThing.toastToSome(context, mobile.getMessage());
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					ToastToThing.toastToSome(context, "网络异常，请稍后再试");
				}
			});

		}

		/**
		 * Mirror of saveGoodsCollect: on success the count drops by one and the flag becomes
		 * "019002". A first refusal falls back to saveGoodsCollect.
		 */
		private void cancalGoodsCollect() {
			RequestParams params = new RequestParams();
			params.put("shareInfoId", recommendMoblie.getShareInfoId());
			params.put("userId", ICDMSApp.userId);
			// Prints the post id and user id to standard output before sending.
			System.out.println("取消收藏" + recommendMoblie.getShareInfoId() + "----" + ICDMSApp.userId);
			Request.postParams(URL.IP + "/shareInfoTemptingHeartMobileController/cancelTemptingHeart.do", params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					Gson gson = new Gson();
					String str = new String(arg2);
					ReturnsMobile mobile = gson.fromJson(str, ReturnsMobile.class);
					if (mobile.isSuccess()) {
						isCollect = false;
						ToastToThing.toastToSome(context, "取消心动");
						// For example, a count of 5 ends at 4. The value is not clamped, so a
						// count of 0 becomes -1.
						sunListMobiles.get(position).setTemptingHeartCount(recommendMoblie.getTemptingHeartCount() - 1);
						sunListMobiles.get(position).setIsTemptingHeart("019002");
						notifyDataSetChanged();
					}else if (!retried) {
						retried = true;
						saveGoodsCollect();
					}else{
						ToastToThing.toastToSome(context, mobile.getMessage());
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					ToastToThing.toastToSome(context, "网络异常，请稍后再试");
				}
			});
		}
	}
}
