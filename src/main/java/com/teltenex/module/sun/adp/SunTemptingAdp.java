/*
 * Turns a list of users who reacted with "心动" into avatar-and-nickname rows and builds one pinned
 * header with a comment tab and a tempting tab. The activity's isComment flag picks the
 * highlighted tab, and the counts passed to setCommentNum and setTemptingNum fill the tab labels.
 * A tab click updates isComment and the static ICDMSApp.sunxd and SunDetailsActivity.status
 * fields, restyles the header and calls getComment or getTempting on the activity.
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
import com.teltenex.module.sun.mobile.SunDetailsTempting;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SunTemptingAdp extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    /**
     * Kept as passed and read again on every getCount and getView call.
     */
    private List<SunDetailsTempting.SunTemptingList> sunTemptingLists;
     /**
      * Start at 0, so the labels show 0 until the setters are called before a header redraw.
      */
     int commentNum = 0;
     int temptingNum = 0;
    SunDetailsActivity sunDetailsActivity;

    public SunTemptingAdp(List<SunDetailsTempting.SunTemptingList> sunTemptingLists, SunDetailsActivity sunDetailsActivity) {
        this.sunTemptingLists = sunTemptingLists;
        this.context = sunDetailsActivity;
        this.sunDetailsActivity = sunDetailsActivity;

    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Only stores the value; nothing redraws until getHeaderView runs again.
     */
    public void setTemptingNum(int temptingNum) {
        this.temptingNum = temptingNum;
    }

    @Override
    public int getCount() {
        // Null gives 0 rows, empty gives 1 placeholder row, otherwise one row per user, e.g. 5
        // users give 5 rows.
        return sunTemptingLists == null ? 0 : sunTemptingLists.size() == 0 ? 1 : sunTemptingLists.size();
    }

    @Override
    public Object getItem(int position) {
        return sunTemptingLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler viewHondler = null;
        // A row layout is inflated only when none is recycled; the holder rides in the view's tag.
        if (convertView == null) {
            viewHondler = new ViewHondler();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_suntempting_item, parent, false);
            viewHondler.item_suntemping_image = (ImageView) convertView.findViewById(R.id.item_suntemping_image);
            viewHondler.item_suntemping_name = (TextView) convertView.findViewById(R.id.item_suntemping_name);
            convertView.setTag(viewHondler);
        } else {
            viewHondler = (ViewHondler) convertView.getTag();
        }
        // With users present each row shows its user; with none the single placeholder row hides
        // both views. Setting VISIBLE again undoes a hidden state left on a recycled view.
        if (sunTemptingLists.size() != 0) {
            viewHondler.item_suntemping_image.setVisibility(View.VISIBLE);
            viewHondler.item_suntemping_name.setVisibility(View.VISIBLE);
            // The avatar is loaded asynchronously through Universal Image Loader with the app's
            // round image options.
            ImageLoader.getInstance().displayImage(sunTemptingLists.get(position).getPortrait(), viewHondler.item_suntemping_image, ICDMSApp.roundImageOptions);
            viewHondler.item_suntemping_name.setText(sunTemptingLists.get(position).getNickname());
        } else {
            viewHondler.item_suntemping_image.setVisibility(View.GONE);
            viewHondler.item_suntemping_name.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Inflates a new header each time and repoints the shared tab fields at it, so clicks
        // restyle this latest header.
        convertView = LayoutInflater.from(context).inflate(R.layout.list_sundetails_headview_item, parent, false);
        sun_details_comment_tv = (TextView) convertView.findViewById(R.id.sun_details_comment_tv);
        sun_details_comment_iv = (ImageView) convertView.findViewById(R.id.sun_details_comment_iv);
        sun_details_tempting_tv = (TextView) convertView.findViewById(R.id.sun_details_tempting_tv);
        sun_details_tempting_iv = (ImageView) convertView.findViewById(R.id.sun_details_tempting_iv);
        sun_details_comment_tv.setText("评论：" + commentNum);
        // e.g. a temptingNum of 4 shows "心动：4".
        sun_details_tempting_tv.setText("心动：" + temptingNum);
        // When isComment is true the comment tab is highlighted in subject_color and the tempting
        // tab is gray with a white indicator; otherwise the reverse.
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
        // Attaching the listener makes both tabs clickable, so the selected tab is then disabled again.
        sun_details_comment_tv.setOnClickListener(listTopTabOnClickListener);
        sun_details_tempting_tv.setOnClickListener(listTopTabOnClickListener);
        // Leaves only the unselected tab clickable, so a second tap on the active tab is ignored.
        sun_details_comment_tv.setClickable(!sunDetailsActivity.isComment);
        sun_details_tempting_tv.setClickable(sunDetailsActivity.isComment);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Same header id for every row, so a single header stays pinned over the whole list.
        return 0;
    }

    /**
     * Holds the two views of a tempting row for reuse.
     */
    private class ViewHondler {
        ImageView item_suntemping_image;
        TextView item_suntemping_name;
    }

    /**
     * Set by getHeaderView and used by the listener; null until a header has been drawn.
     */
    TextView sun_details_comment_tv;
    ImageView sun_details_comment_iv;
    TextView sun_details_tempting_tv;
    ImageView sun_details_tempting_iv;

    View.OnClickListener listTopTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set on every click before the id is checked.
            SunDetailsActivity.status = 222;
            switch (v.getId()) {
                // 评论
                case R.id.sun_details_comment_tv:
                    // App-wide static set to 1 for the comment tab and 2 for the tempting tab.
                    ICDMSApp.sunxd = 1;
                    sunDetailsActivity.isComment = true;
                    sun_details_comment_tv.setClickable(false);
                    sun_details_tempting_tv.setClickable(true);
                    sun_details_tempting_tv.setTextColor(context.getResources().getColor(R.color.gray));
                    sun_details_comment_tv.setTextColor(context.getResources().getColor(R.color.subject_color));
                    sun_details_comment_iv.setBackgroundColor(context.getResources().getColor(R.color.subject_color));
                    sun_details_tempting_iv.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // The header is restyled before the load is requested, so the tab change shows
                    // at once.
                    sunDetailsActivity.getComment();
                    break;
                // 心动
                case R.id.sun_details_tempting_tv:
                    ICDMSApp.sunxd = 2;
                    // isComment lives on the activity, so later header draws keep the tempting tab
                    // selected.
                    sunDetailsActivity.isComment = false;
                    sun_details_tempting_tv.setClickable(false);
                    sun_details_comment_tv.setClickable(true);
                    sun_details_tempting_tv.setTextColor(context.getResources().getColor(R.color.subject_color));
                    sun_details_comment_tv.setTextColor(context.getResources().getColor(R.color.gray));
                    sun_details_tempting_iv.setBackgroundColor(context.getResources().getColor(R.color.subject_color));
                    sun_details_comment_iv.setBackgroundColor(context.getResources().getColor(R.color.white));
                    sunDetailsActivity.getTempting();
                    break;
                default:
                    break;
            }
        }
    };
}
