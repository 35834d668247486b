/*
 * Drives a scrolling list of posts, where each row shows the author, a text title, one to nine
 * pictures and three action buttons. getItemViewType uses a post's picture count as the row type.
 * getView then inflates, or recycles, a layout with exactly that many image slots, caches its
 * views in the matching holder and binds the post into it. Taps lead to the detail, chat and
 * full-screen preview screens, or to server calls that delete a post or add or remove a heart. The
 * success handlers of those calls edit the shared sunListMobiles list in place and call
 * notifyDataSetChanged, so getView rebinds every visible row from the changed data. Deleting takes
 * two steps: dilog builds the confirm dialog and stores it in fields, and delectofyourself later
 * dismisses that stored dialog when the server answers.
 */
package com.teltenex.module.information.adp;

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
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserReleaseSunAdp extends BaseAdapter
{
	SunListMobile recommendMoblie;
	/**
	 * The backing list is kept by reference, because the constructor only assigns it. getCount,
	 * getItemViewType, getView, chat and the click listeners all read it by position. The delete
	 * and heart handlers change it in place, so whoever passed the list in also sees those
	 * removals and count changes.
	 */
	List<SunListMobile> sunListMobiles;
	/**
	 * Used to inflate rows, read drawables and colours, start the detail, chat and preview
	 * activities, and show toasts.
	 */
	Context context;
	/**
	 * These three fields are overwritten each time dilog runs. The dialog field always holds the
	 * most recent confirm dialog, which the response handlers in delectofyourself dismiss after
	 * the server replies.
	 */
	private LayoutInflater inflater;
	private View dialogview;
	private InputDialog dialog;
	/**
	 * One listener instance is shared by every picture load that passes it. ImageLoader receives
	 * it as the loading listener for post pictures in all row types except the six-picture one.
	 */
	ICDMSApp.AnimateFirstDisplayListener animate = new ICDMSApp.AnimateFirstDisplayListener();
	/**
	 * Compound icons for the row buttons. drawable goes with the chat label and drawabledelect
	 * with the delete label. pinglundrawable sits beside the comment count, and isCollectDrawable
	 * or notCollectDrawable is chosen by the post's heart state.
	 */
	Drawable drawable,drawabledelect,pinglundrawable,isCollectDrawable,notCollectDrawable;

	/**
	 * Reads each action drawable once, so every bind reuses the same five instances instead of
	 * loading resources for each row.
	 */
	public UserReleaseSunAdp(List<SunListMobile> sunListMobiles, Context context)
	{
		this.sunListMobiles = sunListMobiles;
		this.context = context;
		// setCompoundDrawables draws a drawable only inside bounds already set on it, so each icon
		// gets bounds matching its minimum size. Without setBounds the icons would have empty
		// bounds and show nothing.
		drawable = context.getResources().getDrawable(R.drawable.chatchat);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
		drawabledelect = context.getResources().getDrawable(R.drawable.delect_sun);
		drawabledelect.setBounds(0, 0, drawabledelect.getMinimumWidth(), drawabledelect.getMinimumHeight());// 设置边界
		pinglundrawable = context.getResources().getDrawable(R.drawable.sun_pinglun);
		pinglundrawable.setBounds(0, 0, pinglundrawable.getMinimumWidth(), pinglundrawable.getMinimumHeight());// 设置边界
		// The two heart icons are prepared together because getView swaps between them on every
		// bind, depending on whether the post's heart state equals "019001".
		isCollectDrawable = context.getResources().getDrawable(R.drawable.taoxinax);
		isCollectDrawable.setBounds(0, 0, isCollectDrawable.getMinimumWidth(), isCollectDrawable.getMinimumHeight());// 设置边界
		notCollectDrawable = context.getResources().getDrawable(R.drawable.taoxin);
		notCollectDrawable.setBounds(0, 0, notCollectDrawable.getMinimumWidth(), notCollectDrawable.getMinimumHeight());// 设置边界
	}

	/**
	 * One row per post. An empty list gives an empty list view, and no getView call is made.
	 */
	@Override
	public int getCount()
	{
		return sunListMobiles.size();
	}

	/**
	 * Always returns null. Rows, listeners and handlers in this class read posts straight from
	 * sunListMobiles by position and never through this method.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	/**
	 * The id is the position itself, so after a post is removed every later row's id drops by one.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * ListView keeps one recycle pool per type and needs every value from getItemViewType to be
	 * zero or more and below this count. The type is the picture count, so posts with one to nine
	 * pictures map to types one to nine and fit.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 10;
	}

	/**
	 * Works in three phases: get a holder for this row's type, fetch the post, then bind it in a
	 * second switch on the same type. The type is the picture count, so a recycled view passed in
	 * always carries the layout for that many pictures, and its tag can be cast to the matching
	 * holder. Example: a post with three pictures gives type 3, which inflates
	 * list_userdetails_item_three once; later three-picture rows reuse that view through
	 * ThreePicViewHolder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// Only the holder for this row's type is assigned below. The other eight stay null, and
		// the binding switch touches only the one for the same type.
		OnePicViewHolder onePicViewHolder = null;
		TwoPicViewHolder twoPicViewHolder = null;
		ThreePicViewHolder threePicViewHolder = null;
		FourPicViewHolder fourPicViewHolder = null;
		FivePicViewHolder fivePicViewHolder = null;
		SixPicViewHolder sixPicViewHolder = null;
		SevenPicViewHolder sevenPicViewHolder = null;
		EightPicViewHolder eightPicViewHolder = null;
		NinePicViewHolder ninePicViewHolder = null;
		// With no view to recycle, the layout for this picture count is inflated and its children
		// are looked up once. They are kept in a holder set as the view's tag, so later binds of
		// the same view skip findViewById.
		if (convertView == null)
		{
			// getItemViewType is called three times in this method. Each call reads the same
			// post's picture list, so all three switches agree as long as the list is not changed
			// during the call.
			switch (getItemViewType(position))
			{
			case 1:
				onePicViewHolder = new OnePicViewHolder();
				// Inflated with no parent, so the layout parameters on the root of the XML are not
				// resolved against the list at this point.
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_one, null);
				onePicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				onePicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				onePicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				onePicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				onePicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				onePicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				onePicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				onePicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				onePicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				onePicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				onePicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				onePicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				// The tag is the only link between a row view and its holder. The recycle branch
				// casts it back by type, so the holder class and the layout must stay paired per
				// type.
				convertView.setTag(onePicViewHolder);
				break;
			case 2:
				// Two-picture layout. It has the same header and action views as the one-picture
				// case plus a second image slot, homepage_pic_two.
				twoPicViewHolder = new TwoPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_two, null);
				twoPicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				twoPicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				twoPicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				twoPicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				twoPicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				twoPicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				twoPicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				twoPicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				twoPicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				twoPicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				twoPicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				twoPicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				twoPicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				convertView.setTag(twoPicViewHolder);
				break;
			case 3:
				// Three-picture layout, adding homepage_pic_three to the shared set of header and
				// action views.
				threePicViewHolder = new ThreePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_three, null);
				threePicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				threePicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				threePicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				threePicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				threePicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				threePicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				threePicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				threePicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				threePicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				threePicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				threePicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				threePicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				threePicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				threePicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				convertView.setTag(threePicViewHolder);
				break;
			case 4:
				// Four-picture layout. Every case looks up the same twelve non-picture ids, so
				// each item layout must define all of them, or the bind below will hit a null
				// view.
				fourPicViewHolder = new FourPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_four, null);
				fourPicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				fourPicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				fourPicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				fourPicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				fourPicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				fourPicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				fourPicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				fourPicViewHolder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				fourPicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				fourPicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				fourPicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				fourPicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				fourPicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				fourPicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				fourPicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				convertView.setTag(fourPicViewHolder);
				break;
			case 5:
				// Five-picture layout, with image slots one to five.
				fivePicViewHolder = new FivePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_five, null);
				fivePicViewHolder.homepage_msg = (TextView) convertView.findViewById(R.id.homepage_msg);
				fivePicViewHolder.homepage_browse = (TextView) convertView.findViewById(R.id.homepage_browse);
				fivePicViewHolder.homepage_share = (TextView) convertView.findViewById(R.id.homepage_share);
				fivePicViewHolder.homepage_attention = (TextView) convertView.findViewById(R.id.homepage_attention);
				fivePicViewHolder.homepage_pic_one = (ImageView) convertView.findViewById(R.id.homepage_pic_one);
				fivePicViewHolder.homepage_pic_two = (ImageView) convertView.findViewById(R.id.homepage_pic_two);
				fivePicViewHolder.homepage_pic_three = (ImageView) convertView.findViewById(R.id.homepage_pic_three);
				fivePicViewHolder.homepage_pic_four = (ImageView) convertView.findViewById(R.id.homepage_pic_four);
				fivePicViewHolder.homepage_pic_five = (ImageView) convertView.findViewById(R.id.homepage_pic_five);
				fivePicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				fivePicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				fivePicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				fivePicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				fivePicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				fivePicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				fivePicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				convertView.setTag(fivePicViewHolder);
				break;
			case 6:
				// Six-picture layout, with image slots one to six.
				sixPicViewHolder = new SixPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_six, null);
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
				sixPicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				sixPicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				sixPicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				sixPicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				sixPicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				sixPicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				sixPicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				convertView.setTag(sixPicViewHolder);
				break;
			case 7:
				// Seven-picture layout, with image slots one to seven.
				sevenPicViewHolder = new SevenPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_seven, null);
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
				sevenPicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				sevenPicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				sevenPicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				sevenPicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				sevenPicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				sevenPicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				sevenPicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				convertView.setTag(sevenPicViewHolder);
				break;
			case 8:
				// Eight-picture layout, with image slots one to eight.
				eightPicViewHolder = new EightPicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_eight, null);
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
				eightPicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				eightPicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				eightPicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				eightPicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				eightPicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				eightPicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				eightPicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				convertView.setTag(eightPicViewHolder);
				break;
			case 9:
				// Nine-picture layout, the largest row type built here, with image slots one to
				// nine.
				ninePicViewHolder = new NinePicViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_userdetails_item_nine, null);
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
				ninePicViewHolder.homepage_image = (ImageView) convertView.findViewById(R.id.homepage_image);
				ninePicViewHolder.homepage_vip = (RoundImageView) convertView.findViewById(R.id.homepage_vip);
				ninePicViewHolder.homepage_title = (TextView) convertView.findViewById(R.id.homepage_title);
				ninePicViewHolder.homepage_price = (TextView) convertView.findViewById(R.id.homepage_price);
				ninePicViewHolder.homepage_time = (TextView) convertView.findViewById(R.id.homepage_time);
				ninePicViewHolder.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);
				ninePicViewHolder.homepage_address = (TextView) convertView.findViewById(R.id.homepage_address);
				convertView.setTag(ninePicViewHolder);
				break;

			default:
				break;
			}
		} else
		{
			// For a recycled view, ListView hands back only views made for the same type, so the
			// tag can be cast to the holder class for this picture count without a type check.
			switch (getItemViewType(position))
			{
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
				TenPicViewHolder tenPicViewHolder = (TenPicViewHolder) convertView.getTag();
				break;

			default:
				break;
			}
		}
		// The post is read once here. The share and heart listeners capture this object, so they
		// act on the post the row showed when it was bound. The comment listener instead reads the
		// list again by position when tapped.
		final SunListMobile sunListMobile = sunListMobiles.get(position);
		// Binding switch. Every case sets every view again because a recycled view still shows the
		// previous post's text, icons, visibility and listeners.
		switch (getItemViewType(position))
		{
		case 1:
			onePicViewHolder.homepage_address.setText(sunListMobile.getAddress());
			onePicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			// The price text is always cleared. getIsFriend then controls visibility: 0 makes the
			// view INVISIBLE, which still reserves its space in the layout, and any other value
			// makes it visible but empty.
			onePicViewHolder.homepage_price.setText("");
			if (sunListMobile.getIsFriend() == 0)
			{
				onePicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				onePicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			onePicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			// The portrait uses ICDMSApp.roundImageOptions, while post pictures further down use
			// ICDMSApp.imageOptions.
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), onePicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			// VIPAndStar draws the level badge into homepage_vip and the star rating into the
			// homepage_star container, using the post's integral level and star values.
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), onePicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, onePicViewHolder.homepage_star);
			// The label joins a fixed caption and the count with a full-width space, for example
			// the caption followed by 12 when the post has twelve comments.
			onePicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			// Tapping the comment count opens SunDetailsActivity for this post. It passes the
			// post's shareInfoId and an int extra named intents with the value 222.
			onePicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					// Here the id comes from the list at tap time, not from the captured post, so
					// it follows whatever entry sits at this position when the tap happens.
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			onePicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			// Sets 5 dp between icon and text, converted to pixels for the current screen density
			// by PixelUtil.
			onePicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			// A heart state equal to "019001" shows the filled heart and subject colour. Any other
			// value, null included since the literal is on the left, shows the plain heart and
			// grey text. The heart handlers write "019001" after a save and "019002" after a
			// cancel.
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				onePicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				onePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				onePicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				onePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			onePicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			// A new collectClick is created on every bind, so its isCollect flag starts false each
			// time this row is rebound.
			onePicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, onePicViewHolder.homepage_attention, position));
			// Ownership check: the post's user id is turned into a string and compared with
			// ICDMSApp.userId. A match labels the button as delete with the delete icon; anything
			// else labels it as chat with the chat icon.
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				onePicViewHolder.homepage_share.setText("删除");
				onePicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				onePicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				onePicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				onePicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				onePicViewHolder.homepage_share.setText("聊一聊");
			}
			// The tap runs the checks again at click time. If the user is not logged in, a toast
			// appears and nothing else happens. For the user's own post the delete confirm opens;
			// otherwise a chat with the author starts.
			onePicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							// The position goes along so the success handler in delectofyourself
							// knows which list entry to remove.
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			onePicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			// Only index 0 is read, matching type 1. Each later case reads exactly as many indices
			// as its type number, so the indices always stay inside getPicList().
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), onePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			// The first argument is the row's position in sunListMobiles and the second is the
			// picture's index within the post, here 0.
			onePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			break;
		// Same binding as the one-picture case, done in a different order. The order has no effect
		// on the result because each step sets a separate view or listener.
		case 2:
			if (sunListMobile.getIsFriend() == 0)
			{
				twoPicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				twoPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			twoPicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			twoPicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			twoPicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			twoPicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				twoPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				twoPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				twoPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				twoPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			twoPicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			twoPicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, twoPicViewHolder.homepage_attention, position));
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				twoPicViewHolder.homepage_share.setText("删除");
				twoPicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				twoPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				twoPicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				twoPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				twoPicViewHolder.homepage_share.setText("聊一聊");
			}
			twoPicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			twoPicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), twoPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			// The second picture comes from index 1 and gets its own preview listener carrying
			// index 1, so the preview opens on that picture.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), twoPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			twoPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			twoPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			// Prefixing an empty string turns a null address into the text "null". The other cases
			// pass the value straight to setText.
			twoPicViewHolder.homepage_address.setText("" + sunListMobile.getAddress());
			twoPicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			twoPicViewHolder.homepage_price.setText("");
			twoPicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), twoPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), twoPicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, twoPicViewHolder.homepage_star);
			break;
		// Three-picture rows: indices 0 to 2 are loaded into slots one to three, and each slot
		// gets a preview listener with its own index.
		case 3:
			if (sunListMobile.getIsFriend() == 0)
			{
				threePicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				threePicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			threePicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			threePicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			threePicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			threePicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				threePicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				threePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				threePicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				threePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			threePicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			threePicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, threePicViewHolder.homepage_attention, position));
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				threePicViewHolder.homepage_share.setText("删除");
				threePicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				threePicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				threePicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				threePicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				threePicViewHolder.homepage_share.setText("聊一聊");
			}
			threePicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			threePicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), threePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), threePicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			// The third picture, index 2, is the last valid index for a type-3 row, because the
			// type equals the list size.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), threePicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			threePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			threePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			threePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			threePicViewHolder.homepage_address.setText(sunListMobile.getAddress());
			threePicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			threePicViewHolder.homepage_price.setText("");
			threePicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), threePicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), threePicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, threePicViewHolder.homepage_star);
			break;
		// Four-picture rows: indices 0 to 3, each paired with a preview listener of the same
		// index.
		case 4:
			if (sunListMobile.getIsFriend() == 0)
			{
				fourPicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				fourPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			fourPicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			fourPicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			fourPicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			fourPicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				fourPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				fourPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				fourPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				fourPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			fourPicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			fourPicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, fourPicViewHolder.homepage_attention, position));
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				fourPicViewHolder.homepage_share.setText("删除");
				fourPicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				fourPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				fourPicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				fourPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				fourPicViewHolder.homepage_share.setText("聊一聊");
			}
			fourPicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			fourPicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), fourPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), fourPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), fourPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), fourPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			fourPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			fourPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			fourPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			fourPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			fourPicViewHolder.homepage_address.setText(sunListMobile.getAddress());
			fourPicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			fourPicViewHolder.homepage_price.setText("");
			fourPicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), fourPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), fourPicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, fourPicViewHolder.homepage_star);
			break;
		// Five-picture rows: indices 0 to 4, with matching preview listeners and the same header
		// and action binding as the other cases.
		case 5:
			if (sunListMobile.getIsFriend() == 0)
			{
				fivePicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				fivePicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			fivePicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			fivePicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			fivePicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			fivePicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				fivePicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				fivePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				fivePicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				fivePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			fivePicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			fivePicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, fivePicViewHolder.homepage_attention, position));
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				fivePicViewHolder.homepage_share.setText("删除");
				fivePicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				fivePicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				fivePicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				fivePicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				fivePicViewHolder.homepage_share.setText("聊一聊");
			}
			fivePicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			fivePicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), fivePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), fivePicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), fivePicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), fivePicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), fivePicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);
			fivePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			fivePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			fivePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			fivePicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			fivePicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			fivePicViewHolder.homepage_address.setText(sunListMobile.getAddress());
			fivePicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			fivePicViewHolder.homepage_price.setText("");
			fivePicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), fivePicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), fivePicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, fivePicViewHolder.homepage_star);
			break;
		// Six-picture rows use the same header and action binding. Their picture loads differ as
		// noted below.
		case 6:
			if (sunListMobile.getIsFriend() == 0)
			{
				sixPicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				sixPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			sixPicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			sixPicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			sixPicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			sixPicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				sixPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				sixPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				sixPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				sixPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			sixPicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			sixPicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, sixPicViewHolder.homepage_attention, position));
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				sixPicViewHolder.homepage_share.setText("删除");
				sixPicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				sixPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				sixPicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				sixPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				sixPicViewHolder.homepage_share.setText("聊一聊");
			}
			sixPicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			sixPicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			// These six loads omit the animate listener, so six-picture rows load pictures without
			// it, while every other row type passes it.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), sixPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), sixPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), sixPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), sixPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), sixPicViewHolder.homepage_pic_five, ICDMSApp.imageOptions);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(5), sixPicViewHolder.homepage_pic_six, ICDMSApp.imageOptions);
			sixPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			sixPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			sixPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			sixPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			sixPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			sixPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			sixPicViewHolder.homepage_address.setText(sunListMobile.getAddress());
			sixPicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			sixPicViewHolder.homepage_price.setText("");
			sixPicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), sixPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), sixPicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, sixPicViewHolder.homepage_star);
			break;
		// Seven-picture rows: indices 0 to 6, each slot with a preview listener for its own index.
		case 7:
			if (sunListMobile.getIsFriend() == 0)
			{
				sevenPicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				sevenPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			sevenPicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			sevenPicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			sevenPicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			sevenPicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				sevenPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				sevenPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				sevenPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				sevenPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			sevenPicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			sevenPicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, sevenPicViewHolder.homepage_attention, position));
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				sevenPicViewHolder.homepage_share.setText("删除");
				sevenPicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				sevenPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				sevenPicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				sevenPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				sevenPicViewHolder.homepage_share.setText("聊一聊");
			}
			sevenPicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			sevenPicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), sevenPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), sevenPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), sevenPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), sevenPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), sevenPicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(5), sevenPicViewHolder.homepage_pic_six, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(6), sevenPicViewHolder.homepage_pic_seven, ICDMSApp.imageOptions, animate);
			sevenPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			sevenPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			sevenPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			sevenPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			sevenPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			sevenPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			sevenPicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			sevenPicViewHolder.homepage_address.setText(sunListMobile.getAddress());
			sevenPicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			sevenPicViewHolder.homepage_price.setText("");
			sevenPicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), sevenPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), sevenPicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, sevenPicViewHolder.homepage_star);
			break;
		// Eight-picture rows: indices 0 to 7, each slot with a preview listener for its own index.
		case 8:
			if (sunListMobile.getIsFriend() == 0)
			{
				eightPicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				eightPicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			eightPicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			eightPicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			eightPicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			eightPicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				eightPicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				eightPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				eightPicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				eightPicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			eightPicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			eightPicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, eightPicViewHolder.homepage_attention, position));
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				eightPicViewHolder.homepage_share.setText("删除");
				eightPicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				eightPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				eightPicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				eightPicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				eightPicViewHolder.homepage_share.setText("聊一聊");
			}
			eightPicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			eightPicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), eightPicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), eightPicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), eightPicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), eightPicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), eightPicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(5), eightPicViewHolder.homepage_pic_six, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(6), eightPicViewHolder.homepage_pic_seven, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(7), eightPicViewHolder.homepage_pic_eight, ICDMSApp.imageOptions, animate);
			eightPicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			eightPicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			eightPicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			eightPicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			eightPicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			eightPicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			eightPicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			eightPicViewHolder.homepage_pic_eight.setOnClickListener(new ShowBigOnclick(position, 7));
			eightPicViewHolder.homepage_address.setText(sunListMobile.getAddress());
			eightPicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			eightPicViewHolder.homepage_price.setText("");
			eightPicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), eightPicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), eightPicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, eightPicViewHolder.homepage_star);
			break;
		// Nine-picture rows: indices 0 to 8. This is the largest picture count that any binding
		// case handles.
		case 9:
			if (sunListMobile.getIsFriend() == 0)
			{
				ninePicViewHolder.homepage_price.setVisibility(View.INVISIBLE);
			} else
			{
				ninePicViewHolder.homepage_price.setVisibility(View.VISIBLE);
			}
			ninePicViewHolder.homepage_browse.setText("评论　" + sunListMobile.getCommentCount());
			ninePicViewHolder.homepage_browse.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, SunDetailsActivity.class);
					intent.putExtra("shareInfoId", sunListMobiles.get(position).getShareInfoId());
					intent.putExtra("intents", 222);
					context.startActivity(intent);
				}
			});
			ninePicViewHolder.homepage_browse.setCompoundDrawables(pinglundrawable, null, null, null);
			ninePicViewHolder.homepage_browse.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			if ("019001".equals(sunListMobile.getIsTemptingHeart()))
			{
				ninePicViewHolder.homepage_attention.setCompoundDrawables(isCollectDrawable, null, null, null);
				ninePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.subject_color));
			} else
			{
				ninePicViewHolder.homepage_attention.setCompoundDrawables(notCollectDrawable, null, null, null);
				ninePicViewHolder.homepage_attention.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
			ninePicViewHolder.homepage_attention.setText("心动　" + sunListMobile.getTemptingHeartCount());
			ninePicViewHolder.homepage_attention.setOnClickListener(new collectClick(sunListMobile, ninePicViewHolder.homepage_attention, position));
			if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
			{
				ninePicViewHolder.homepage_share.setText("删除");
				ninePicViewHolder.homepage_share.setCompoundDrawables(drawabledelect, null, null, null);
				ninePicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
			} else
			{
				ninePicViewHolder.homepage_share.setCompoundDrawables(drawable, null, null, null);
				ninePicViewHolder.homepage_share.setCompoundDrawablePadding(PixelUtil.dpToPx(context, 5));
				ninePicViewHolder.homepage_share.setText("聊一聊");
			}
			ninePicViewHolder.homepage_share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (ICDMSApp.login)
					{

						if (ICDMSApp.userId.equals("" + sunListMobile.getUserId()))
						{
							Long shareinfoid = sunListMobile.getShareInfoId();
							dilog(position, shareinfoid);
						} else
						{
							chat(position);
						}

					} else
					{
						Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			});
			ninePicViewHolder.homepage_msg.setText(sunListMobile.getTitle());
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(0), ninePicViewHolder.homepage_pic_one, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(1), ninePicViewHolder.homepage_pic_two, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(2), ninePicViewHolder.homepage_pic_three, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(3), ninePicViewHolder.homepage_pic_four, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(4), ninePicViewHolder.homepage_pic_five, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(5), ninePicViewHolder.homepage_pic_six, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(6), ninePicViewHolder.homepage_pic_seven, ICDMSApp.imageOptions, animate);
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(7), ninePicViewHolder.homepage_pic_eight, ICDMSApp.imageOptions, animate);
			// Index 8 is the ninth and last picture. For a type-9 row it always exists, because
			// the type is the list size.
			ImageLoader.getInstance().displayImage(sunListMobile.getPicList().get(8), ninePicViewHolder.homepage_pic_nine, ICDMSApp.imageOptions, animate);
			ninePicViewHolder.homepage_pic_one.setOnClickListener(new ShowBigOnclick(position, 0));
			ninePicViewHolder.homepage_pic_two.setOnClickListener(new ShowBigOnclick(position, 1));
			ninePicViewHolder.homepage_pic_three.setOnClickListener(new ShowBigOnclick(position, 2));
			ninePicViewHolder.homepage_pic_four.setOnClickListener(new ShowBigOnclick(position, 3));
			ninePicViewHolder.homepage_pic_five.setOnClickListener(new ShowBigOnclick(position, 4));
			ninePicViewHolder.homepage_pic_six.setOnClickListener(new ShowBigOnclick(position, 5));
			ninePicViewHolder.homepage_pic_seven.setOnClickListener(new ShowBigOnclick(position, 6));
			ninePicViewHolder.homepage_pic_eight.setOnClickListener(new ShowBigOnclick(position, 7));
			ninePicViewHolder.homepage_pic_nine.setOnClickListener(new ShowBigOnclick(position, 8));
			ninePicViewHolder.homepage_address.setText(sunListMobile.getAddress());
			ninePicViewHolder.homepage_title.setText(sunListMobile.getNickname());
			ninePicViewHolder.homepage_price.setText("");
			ninePicViewHolder.homepage_time.setText(sunListMobile.getReleaseTime());
			ImageLoader.getInstance().displayImage(sunListMobile.getPortrait(), ninePicViewHolder.homepage_image, ICDMSApp.roundImageOptions);
			VIPAndStar.changeVIP(sunListMobile.getIntegralLevel(), ninePicViewHolder.homepage_vip);
			VIPAndStar.addStar(sunListMobile.getStar(), context, ninePicViewHolder.homepage_star);
			break;

		default:
			break;
		}

		// Returns the inflated or recycled row view, which ListView shows now and may pass back
		// later for a row of the same type.
		return convertView;
	}

	/**
	 * Opens the full-screen preview for one picture of one post. Going by how the fields are used,
	 * the first constructor argument is the post's position in sunListMobiles and the second is
	 * the picture's index inside that post's list.
	 */
	class ShowBigOnclick implements OnClickListener
	{
		/**
		 * Read as the post's position in sunListMobiles when the preview's picture list is built.
		 */
		private int index;
		/**
		 * Read as the picture's index within the post, and sent as the preview's index extra.
		 */
		private int row;

		public ShowBigOnclick(int index, int row)
		{
			this.index = index;
			this.row = row;
		}

		@Override
		public void onClick(View v)
		{
			// The tapped thumbnail's on-screen rectangle goes into ImageBDInfo and is sent with
			// the intent. getLocationOnScreen fills the two-slot array with x first, then y.
			ImageBDInfo bdInfo = new ImageBDInfo();
			int[] position = new int[2];
			v.getLocationOnScreen(position);
			bdInfo.x = position[0];
			bdInfo.y = position[1];
			bdInfo.width = v.getWidth();
			bdInfo.height = v.getHeight();
			System.out.println(bdInfo.toString());
			Intent intent = new Intent(context, PreviewImage.class);
			// The post's whole picture list is copied into an ArrayList, the type
			// putStringArrayListExtra needs. For example, tapping the third thumbnail of a
			// five-picture post sends all five addresses with index 2.
			ArrayList<String> info = new ArrayList<String>();
			info.addAll(sunListMobiles.get(index).getPicList());
			intent.putStringArrayListExtra("data", info);
			intent.putExtra("bdinfo", bdInfo);
			intent.putExtra("index", row);
			// A fixed int extra named type with the value 3 is passed to PreviewImage along with
			// the data.
			intent.putExtra("type", 3);
			context.startActivity(intent);
		}
	}

	/**
	 * Builds and shows the delete confirmation for one of the user's own posts. The inflated view
	 * and the dialog are stored in fields, and delectofyourself relies on the dialog field to
	 * close the dialog once the server replies, so dilog must run before it.
	 */
	private void dilog(final int position, final long shareinfoid)
	{
		// A new inflater, view and dialog are created on every call, replacing the ones from any
		// earlier confirmation.
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		dialogview = inflater.inflate(R.layout.histroy_item, null);
		dialog = new InputDialog(context, dialogview, R.style.enregister_dialog);
		dialog.setGravity(Gravity.CENTER, 0.8f, 0.2f);
		dialog.show();
		// The prompt text and both button labels are set from code after inflation, overriding
		// whatever the layout shows by default.
		TextView tv_content = (TextView) dialogview.findViewById(R.id.tv_content_selltip);
		tv_content.setText("      是否确认删除");
		Button btn_cancle = (Button) dialogview.findViewById(R.id.selltip_goback);
		Button btn_ok = (Button) dialogview.findViewById(R.id.selltip_other);
		btn_cancle.setText("取消");
		btn_ok.setText("确定");
		// Cancel only closes the dialog. No request is sent and the list is unchanged.
		btn_cancle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		// Confirm does not close the dialog itself. It stays open until a handler in
		// delectofyourself dismisses it after success, refusal or failure.
		btn_ok.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				delectofyourself(shareinfoid, position);

			}
		});
	}

	/**
	 * Posts the delete request with the post id and the logged-in user id. The parameter named
	 * person is the list position that the success handler removes.
	 */
	private void delectofyourself(long shareinfoid, final int person)
	{

		RequestParams params = new RequestParams();
		params.put("shareInfoId", shareinfoid);
		params.put("userId", ICDMSApp.userId);
		// URL.IP supplies the server base, and the delete endpoint path is appended to it.
		Request.postParams(URL.IP + "/shareInfoMobileController/deleteShareInfoMobile.do", params,
				new AsyncHttpResponseHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
					{
						// The body is decoded with the platform default charset and parsed by Gson
						// into ReturnsMobile. isSuccess then picks the branch, and getMessage
						// supplies the toast text in both branches.
						String responseString = new String(responseBody);
						Gson gson = new Gson();
						ReturnsMobile returnsMobile = gson.fromJson(responseString, ReturnsMobile.class);
						if (returnsMobile.isSuccess())
						{
							// Removes by int index. notifyDataSetChanged then rebinds the visible
							// rows, so later rows, whose positions dropped by one, get listeners
							// built with their new positions. Example: deleting position 2 of 5
							// leaves 4 posts, and the post that was at 3 is rebound as 2.
							sunListMobiles.remove(person);
							notifyDataSetChanged();
							dialog.dismiss();
							ToastToThing.toastToSome(context, returnsMobile.getMessage());
						} else
						{
							// On refusal the list stays as it was. The dialog closes and the
							// server's message is shown.
							dialog.dismiss();
							ToastToThing.toastToSome(context, returnsMobile.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
					{
						// On a network or HTTP failure the dialog closes, a fixed failure toast
						// appears, and the list is unchanged.
						dialog.dismiss();
						ToastToThing.toastToSome(context, "删除失败");
					}
				});
	}

	/**
	 * Heart toggle for one row. It keeps the post object and position from bind time, plus an
	 * isCollect flag that chooses between a save and a cancel request. The flag changes only in
	 * this instance's success handlers, and getView builds a fresh instance on every bind.
	 */
	private class collectClick implements OnClickListener
	{
		/**
		 * Starts false, so the first tap on a freshly bound row always goes to saveGoodsCollect,
		 * whatever the post's heart state.
		 */
		boolean isCollect;
		/**
		 * The post captured at bind time. Its id goes into both requests, and its current count is
		 * the base for the new count.
		 */
		SunListMobile recommendMoblie;
		TextView collectView;
		/**
		 * Position used to write the new count and state back into sunListMobiles.
		 */
		int position;

		public collectClick(SunListMobile recommendMoblie, TextView collectView, int position)
		{
			this.recommendMoblie = recommendMoblie;
			this.collectView = collectView;
			this.position = position;
		}

		@Override
		public void onClick(View arg0)
		{
			// Requests go out only when the user is logged in and the post belongs to someone
			// else. Hearting one's own post only shows a toast.
			if (ICDMSApp.login)
			{
				if (ICDMSApp.userId.equals("" + recommendMoblie.getUserId()))
				{
					ToastToThing.toastToSome(context, "您不能对自己的晒心动");
				} else
				{
					if (isCollect)
						cancalGoodsCollect();
					else
						saveGoodsCollect();
				}

			} else
			{
				Toast.makeText(context, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * 将晒心动设置为关注
		 */
		private void saveGoodsCollect()
		{
			// Sends the post id and the logged-in user id. The server's answer decides whether the
			// local count and state change.
			RequestParams params = new RequestParams();
			params.put("shareInfoId", recommendMoblie.getShareInfoId());
			params.put("userId", ICDMSApp.userId);
			System.out.println("收藏" + recommendMoblie.getShareInfoId() + "----" + ICDMSApp.userId);
			Request.postParams(URL.IP + "/shareInfoTemptingHeartMobileController/saveTemptingHeart.do", params,
					new AsyncHttpResponseHandler()
					{
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
						{
							String responseString = new String(responseBody);
							Gson gson = new Gson();
							ReturnsMobile returnsMobile = gson.fromJson(responseString, ReturnsMobile.class);
							if (returnsMobile.isSuccess())
							{
								isCollect = true;
								// The new count is the bound object's count plus one, stored in
								// the list entry at position; for example, 4 becomes 5. Right
								// after a bind, that entry and the bound object are the same post.
								sunListMobiles.get(position).setTemptingHeartCount(recommendMoblie.getTemptingHeartCount() + 1);
								// Marks the post as hearted, so the rebind triggered by
								// notifyDataSetChanged shows the filled heart and subject colour.
								sunListMobiles.get(position).setIsTemptingHeart("019001");
								ToastToThing.toastToSome(context, "心动成功");
								notifyDataSetChanged();
							} else
							{
								// When the server refuses the save, a cancel request for the same
								// post is sent instead, so a refused save turns into a cancel
								// attempt.
								cancalGoodsCollect();
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
						{
							// A network failure leaves the flag, the count and the icon as they
							// were.
							ToastToThing.toastToSome(context, "网络异常，请稍后再试");
						}
					});
		}

		/**
		 * 取消对晒心动的关注
		 */
		private void cancalGoodsCollect()
		{
			// Mirrors the save request, sent to cancelTemptingHeart.do with the same two
			// parameters.
			RequestParams params = new RequestParams();
			params.put("shareInfoId", recommendMoblie.getShareInfoId());
			params.put("userId", ICDMSApp.userId);
			System.out.println("取消心动" + recommendMoblie.getShareInfoId() + "----" + ICDMSApp.userId);
			Request.postParams(URL.IP + "/shareInfoTemptingHeartMobileController/cancelTemptingHeart.do", params,
					new AsyncHttpResponseHandler()
					{
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
						{
							String responseString = new String(responseBody);
							Gson gson = new Gson();
							ReturnsMobile returnsMobile = gson.fromJson(responseString, ReturnsMobile.class);
							if (returnsMobile.isSuccess())
							{
								isCollect = false;
								ToastToThing.toastToSome(context, "取消关注");
								// The count drops by one, for example from 5 to 4. The state
								// becomes "019002", which does not equal "019001", so the next
								// bind shows the plain heart and grey text.
								sunListMobiles.get(position).setTemptingHeartCount(recommendMoblie.getTemptingHeartCount() - 1);
								sunListMobiles.get(position).setIsTemptingHeart("019002");
								notifyDataSetChanged();
							} else
							{
								// A refused cancel only shows the server's message. Unlike the
								// save path, no second request follows.
								ToastToThing.toastToSome(context, returnsMobile.getMessage());
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
						{
							ToastToThing.toastToSome(context, "网络异常，请稍后再试");
						}
					});
		}
	}

	/**
	 * Opens ChatSunActivity with the user id of the post's author at this position, sent under the
	 * extra OtherUserId.
	 */
	public void chat(int person)
	{
		Intent intent = new Intent(context, ChatSunActivity.class);
		intent.putExtra("OtherUserId", sunListMobiles.get(person).getUserId());
		context.startActivity(intent);

	}

	/**
	 * The row type is the number of pictures in the post, so the layout and holder always match
	 * the number of image slots being bound. Example: a post with four picture addresses gives
	 * type 4, which selects list_userdetails_item_four and FourPicViewHolder.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return sunListMobiles.get(position).getPicList().size();

	}

	/**
	 * Views of a one-picture row, looked up once at inflation and stored as the row's tag.
	 * homepage_image holds the author portrait and homepage_pic_one the single post picture.
	 */
	private class OnePicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		/**
		 * Cleared on every bind, then made visible or invisible by getIsFriend.
		 */
		TextView homepage_price;
		TextView homepage_time;
		/**
		 * Container that VIPAndStar.addStar fills with the star rating.
		 */
		LinearLayout homepage_star;
		TextView homepage_msg;
		ImageView homepage_pic_one;
		TextView homepage_browse;
		/**
		 * Shows delete for the user's own post and chat otherwise. Its text, icon and listener are
		 * all reset on every bind.
		 */
		TextView homepage_share;
		TextView homepage_address;
		/**
		 * The heart button. Its text holds the heart count, and its icon and colour follow the
		 * heart state.
		 */
		TextView homepage_attention;
	}

	/**
	 * Two-picture holder: the one-picture fields plus homepage_pic_two.
	 */
	private class TwoPicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_address;
		TextView homepage_attention;
	}

	/**
	 * Three-picture holder, with picture slots one to three.
	 */
	private class ThreePicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_address;
		TextView homepage_attention;
	}

	/**
	 * Four-picture holder, with picture slots one to four.
	 */
	private class FourPicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_address;
		TextView homepage_attention;
	}

	/**
	 * Five-picture holder, with picture slots one to five.
	 */
	private class FivePicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_address;
		TextView homepage_attention;
	}

	/**
	 * Six-picture holder, with picture slots one to six.
	 */
	private class SixPicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_address;
		TextView homepage_attention;
	}

	/**
	 * Seven-picture holder, with picture slots one to seven.
	 */
	private class SevenPicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_address;
		TextView homepage_attention;
	}

	/**
	 * Eight-picture holder, with picture slots one to eight.
	 */
	private class EightPicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
		TextView homepage_msg;
		ImageView homepage_pic_one;
		ImageView homepage_pic_two;
		ImageView homepage_pic_three;
		ImageView homepage_pic_four;
		ImageView homepage_pic_five;
		ImageView homepage_pic_six;
		ImageView homepage_pic_seven;
		ImageView homepage_pic_eight;
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_address;
		TextView homepage_attention;
	}

	/**
	 * Nine-picture holder, the largest, with picture slots one to nine.
	 */
	private class NinePicViewHolder
	{
		ImageView homepage_image;
		RoundImageView homepage_vip;
		TextView homepage_title;
		TextView homepage_price;
		TextView homepage_time;
		LinearLayout homepage_star;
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
		TextView homepage_browse;
		TextView homepage_share;
		TextView homepage_address;
		TextView homepage_attention;
	}

	/**
	 * Holder with a single layout field named comment. In this file it appears only in the cast
	 * for type 10 in getView's recycle switch.
	 */
	private class TenPicViewHolder
	{
		LinearLayout comment;
	}
}
