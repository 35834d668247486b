/*
 * Turns a list of comments into rows of a sticky-header list, each row showing an avatar,
 * nickname, text and time, and builds one pinned header with two tabs, comments and tempting. The
 * counts given to setCommentNum and setTemptingNum and the activity's isComment flag decide what
 * the header shows. Tapping a tab flips isComment, writes the static ICDMSApp.sunxd and
 * SunDetailsActivity.status fields, restyles the tabs and asks the activity to load that tab's
 * data. The counts must be set before the header is next drawn to appear in it.
 */
package com.teltenex.module.sun.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.sun.activity.SunDetailsActivity;
import com.teltenex.module.sun.mobile.SunDetailsComment;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 晒圈评论
 */
public class SunCommentAdp extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Kept as passed and never reassigned here; getCount and getView read it on every call.
     */
    private List<SunDetailsComment.SunCommentList> sunCommentListList;
    private Context context;
     /**
      * Header counts; they stay 0 until the setters run, so the header reads "评论：0" until then.
      */
     int commentNum = 0;
     int temptingNum = 0;
    /**
     * Gives the Context used for inflating and resources, the isComment flag and the
     * getComment/getTempting callbacks.
     */
    SunDetailsActivity sunDetailsActivity;


    public SunCommentAdp(List<SunDetailsComment.SunCommentList> sunCommentListList, SunDetailsActivity sunDetailsActivity) {
        this.sunCommentListList = sunCommentListList;
        this.context = sunDetailsActivity;
        this.sunDetailsActivity = sunDetailsActivity;

    }

    /**
     * Only stores the value; the label changes when getHeaderView next runs.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setTemptingNum(int temptingNum) {
        this.temptingNum = temptingNum;
    }

    @Override
    public int getCount() {
        // Debug output of the raw list size, which is one less than the returned count when the
        // list is empty.
        System.out.println("getCount"+(sunCommentListList == null ? 0 : sunCommentListList.size()));
        // A null list gives 0 rows and an empty list gives 1 row, so a single placeholder row is
        // still drawn; otherwise one row per comment, e.g. 3 comments give 3.
        return sunCommentListList == null ? 0 : sunCommentListList.size() == 0 ? 1 : sunCommentListList.size();
    }

    @Override
    public Object getItem(int position) {
        return sunCommentListList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHonld viewHonld = null;
        // Inflate only when there is no recycled view; the holder goes in the tag so later calls
        // skip findViewById.
        if (convertView == null) {
            viewHonld = new ViewHonld();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_suncommed_item, parent, false);
            viewHonld.item_suncommed_image = (ImageView) convertView.findViewById(R.id.item_suncommed_image);
            viewHonld.item_suncommed_msg = (TextView) convertView.findViewById(R.id.item_suncommed_msg);
            viewHonld.item_suncommed_name = (TextView) convertView.findViewById(R.id.item_suncommed_name);
            viewHonld.item_suncommed_time = (TextView) convertView.findViewById(R.id.item_suncommed_time);
            convertView.setTag(viewHonld);
        } else {
            viewHonld = (ViewHonld) convertView.getTag();
        }
        // Tests the list size, not the position: with comments present every row is filled, and
        // with none the single row from getCount hides all four views. Visibility is reset to
        // VISIBLE because a recycled view may come from the hidden placeholder state.
        if (sunCommentListList.size() != 0) {
            viewHonld.item_suncommed_name.setVisibility(View.VISIBLE);
            viewHonld.item_suncommed_msg.setVisibility(View.VISIBLE);
            viewHonld.item_suncommed_time.setVisibility(View.VISIBLE);
            viewHonld.item_suncommed_image.setVisibility(View.VISIBLE);
            SunDetailsComment.SunCommentList sunCommentList = sunCommentListList.get(position);
            // Universal Image Loader fetches the avatar asynchronously with the app's shared round
            // options.
            ImageLoader.getInstance().displayImage(sunCommentList.getPortrait(), viewHonld.item_suncommed_image, ICDMSApp.roundImageOptions);
            viewHonld.item_suncommed_name.setText(sunCommentList.getNickname());
            viewHonld.item_suncommed_msg.setText(sunCommentList.getContent());
            viewHonld.item_suncommed_time.setText(sunCommentList.getReleaseTime());
        } else {
            viewHonld.item_suncommed_name.setVisibility(View.GONE);
            viewHonld.item_suncommed_msg.setVisibility(View.GONE);
            viewHonld.item_suncommed_time.setVisibility(View.GONE);
            viewHonld.item_suncommed_image.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A fresh header is inflated on every call and the four tab fields are reassigned, so the
        // click listener always restyles the most recently drawn header.
        convertView = LayoutInflater.from(context).inflate(R.layout.list_sundetails_headview_item, parent, false);
        sun_details_comment_tv = (TextView) convertView.findViewById(R.id.sun_details_comment_tv);
        sun_details_comment_iv = (ImageView) convertView.findViewById(R.id.sun_details_comment_iv);
        sun_details_tempting_tv = (TextView) convertView.findViewById(R.id.sun_details_tempting_tv);
        sun_details_tempting_iv = (ImageView) convertView.findViewById(R.id.sun_details_tempting_iv);
        // Label plus count, e.g. a commentNum of 12 shows "评论：12".
        sun_details_comment_tv.setText("评论：" + commentNum);
        sun_details_tempting_tv.setText("心动：" + temptingNum);
        // The selected tab gets subject_color text and indicator, the other tab gray text and a
        // white indicator.
        if (sunDetailsActivity.isComment) {
            sun_details_tempting_tv.setTextColor(context.getResources().getColor(R.color.gray));
            sun_details_comment_tv.setTextColor(context.getResources().getColor(R.color.subject_color));
            sun_details_comment_iv.setBackgroundColor(context.getResources().getColor(R.color.subject_color));
            sun_details_tempting_iv.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            sun_details_tempting_tv.setTextColor(context.getResources().getColor(R.color.subject_color));
            sun_details_comment_tv.setTextColor(context.getResources().getColor(R.color.gray));
            sun_details_tempting_iv.setBackgroundColor(context.getResources().getColor(R.color.subject_color));
            sun_details_comment_iv.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Setting a listener makes a view clickable again, so the selected tab is then disabled again.
        sun_details_comment_tv.setOnClickListener(listTopTabOnClickListener);
        sun_details_tempting_tv.setOnClickListener(listTopTabOnClickListener);
        // Only the unselected tab accepts clicks, so tapping the active tab again does nothing.
        sun_details_comment_tv.setClickable(!sunDetailsActivity.isComment);
        sun_details_tempting_tv.setClickable(sunDetailsActivity.isComment);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position shares id 0, so all rows sit under one header that stays pinned.
        return 0;
    }


    /**
     * Caches the four child views of a comment row so a recycled row needs no lookups.
     */
    private class ViewHonld {
        ImageView item_suncommed_image;
        TextView item_suncommed_name;
        TextView item_suncommed_msg;
        TextView item_suncommed_time;

    }

    /**
     * Shared by getHeaderView and the listener; they point at the last inflated header and are
     * null until a header is first drawn.
     */
    TextView sun_details_comment_tv;
    ImageView sun_details_comment_iv;
    TextView sun_details_tempting_tv;
    ImageView sun_details_tempting_iv;

    /**
     * One listener serves both tabs and tells them apart by view id.
     */
    View.OnClickListener listTopTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Written before the switch, so every click sets it, even one with an unmatched id.
            SunDetailsActivity.status = 222;
            switch (v.getId()) {
                // 评论
                case R.id.sun_details_comment_tv:
                    // Static app-wide field: 1 in this branch, 2 in the tempting branch.
                    ICDMSApp.sunxd = 1;
                    // The flag lives on the activity, so later header draws keep this tab
                    // selected.
                    sunDetailsActivity.isComment = true;
                    sun_details_comment_tv.setClickable(false);
                    sun_details_tempting_tv.setClickable(true);
                    sun_details_tempting_tv.setTextColor(context.getResources().getColor(R.color.gray));
                    sun_details_comment_tv.setTextColor(context.getResources().getColor(R.color.subject_color));
                    sun_details_comment_iv.setBackgroundColor(context.getResources().getColor(R.color.subject_color));
                    sun_details_tempting_iv.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // The tabs are restyled here first, so the header changes at once while the
                    // activity loads the comments.
                    sunDetailsActivity.getComment();
                    break;
                // 心动
                case R.id.sun_details_tempting_tv:
                    ICDMSApp.sunxd = 2;
                    sunDetailsActivity.isComment = false;
                    sun_details_tempting_tv.setClickable(false);
                    sun_details_comment_tv.setClickable(true);
                    sun_details_tempting_tv.setTextColor(context.getResources().getColor(R.color.subject_color));
                    sun_details_comment_tv.setTextColor(context.getResources().getColor(R.color.gray));
                    sun_details_tempting_iv.setBackgroundColor(context.getResources().getColor(R.color.subject_color));
                    sun_details_comment_iv.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // Mirrors the comment branch with the roles swapped, then asks the activity
                    // for the tempting data.
                    sunDetailsActivity.getTempting();

                    break;
                default:
                    break;
            }
        }
    };
}
