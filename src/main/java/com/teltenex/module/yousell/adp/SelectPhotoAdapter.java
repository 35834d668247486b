/*
 * Feeds a grid of photo cells for a sell post, backed either by a list of image URI strings given
 * to a constructor or setPic, or, while that list is null, by the static Bimp.tempSelectBitmap
 * bitmaps. One extra trailing cell shows an add-picture icon until nine pictures are present. A
 * parallel list, picHideType, holds one flag per cell that getView turns into visibility of an
 * overlay layout. Calling loading, or sending a message with what set to 1 to the handler,
 * refreshes the grid.
 */
package com.teltenex.module.yousell.adp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.yousell.photo.util.Bimp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:发送出售 图片适配器
 *
 */
public class SelectPhotoAdapter extends BaseAdapter {

    private LayoutInflater inflater;


    /**
     * When non-null this list is the only data source; null means the grid reads
     * Bimp.tempSelectBitmap instead.
     */
    private ArrayList<String> picslist;



    public class ViewHolder {
        public ImageView image;
        public ImageView item_grida_delete;
        public TextView item_grida_mianimage;
        public RelativeLayout upLoadPic;
    }

    /**
     * Only stored and returned by this class.
     */
    private boolean shape;

    /**
     * Field initializers run before this body, so picHideType is already an empty list when the
     * nine zero flags are added; the passed handler replaces the default one.
     */
    public SelectPhotoAdapter(Handler handler, Context context) {
        for (int i = 0; i < 9; i++) {
            picHideType.add(0);
        }
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Default handler for the constructors without a Handler argument; a message with what equal
     * to 1 refreshes the grid, and other values do nothing here.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SelectPhotoAdapter.this.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    Context context;
    /**
     * -1 means no position has been set; the adapter only stores and returns this value.
     */
    private int selectedPosition = -1;

    public SelectPhotoAdapter(Context context) {
        for (int i = 0; i < 9; i++) {
            picHideType.add(0);
        }
        if (picslist != null) {
            picslist.clear();
        }
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Per-cell overlay flags read by position in getView: 0 hides the upLoadPic layout and 1 shows
     * it.
     */
    private List<Integer> picHideType = new ArrayList<Integer>();

    public List<Integer> getPicHideType() {
        return picHideType;
    }

    public void setPicHideType(List<Integer> picHideType) {
        this.picHideType = picHideType;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }


    /**
     * The previous list object is emptied in place before the new one is adopted without copying,
     * so anything else still holding the old list sees it cleared.
     */
    public void setPic(ArrayList<String> pic) {
        if (picslist != null) {
            picslist.clear();
        }
        picslist = pic;
        notifyDataSetChanged();
    }

    public void update() {
        loading();
    }

    /**
     * Copies picdata into a new list, so later changes to the caller's list do not reach the grid;
     * this constructor creates ten zero flags instead of nine.
     */
    public SelectPhotoAdapter(Context context, ArrayList<String> picdata) {
        for (int i = 0; i < 10; i++) {
            picHideType.add(0);
        }
        if (picslist != null) {
            picslist.clear();
        }
        inflater = LayoutInflater.from(context);
        picslist = new ArrayList<String>();
        this.context = context;
        picslist.addAll(picdata);
    }

    /**
     * Counts the pictures plus one add cell, capped at nine: three pictures give four cells, eight
     * give nine, and nine give nine with no add cell.
     */
    @Override
    public int getCount() {
        if (picslist != null) {
            if (picslist.size() == 9) {
                return 9;
            }
            return (picslist.size() + 1);
        } else {
            Log.e("TAGINFO---getcount-", Bimp.tempSelectBitmap.size() + "");
            if (Bimp.tempSelectBitmap.size() == 9) {
                return 9;
            }
            return (Bimp.tempSelectBitmap.size() + 1);
        }
    }

    /**
     * No item objects or ids are given out, so callers must index picslist or
     * Bimp.tempSelectBitmap directly by position.
     */
    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Item设置
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view brings its old holder, so each branch below must set the image and
        // delete-icon visibility for the current position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.item_grida_delete = (ImageView) convertView.findViewById(R.id.item_grida_delete);
            holder.item_grida_mianimage = (TextView) convertView.findViewById(R.id.item_grida_mianimage);
            holder.upLoadPic = (RelativeLayout) convertView.findViewById(R.id.rl_alpha_publish_grida);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (picslist != null) {
            // Positions inside the list show that picture with its delete icon; the position just
            // past the end is the add cell, with the icon hidden.
            if (position < picslist.size()) {
                ImageLoader.getInstance().displayImage(picslist.get(position), holder.image, ICDMSApp.imageOptions);
                holder.item_grida_delete.setVisibility(View.VISIBLE);

            } else {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.icon_addpic_unfocused));
                holder.item_grida_delete.setVisibility(View.GONE);
            }
        } else {
            // In Bimp mode the add cell sits at index size; with nine bitmaps getCount returns
            // nine, so that index is not requested.
            if (position == Bimp.tempSelectBitmap.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.icon_addpic_unfocused));
                holder.item_grida_delete.setVisibility(View.GONE);
            } else {
                Log.e("TAGINFO---else-", Bimp.tempSelectBitmap.size() + "");
                holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
                        .getBitmap());
                holder.item_grida_delete.setVisibility(View.VISIBLE);
            }
        }

        // Flag 1 shows the overlay except at position 8, the last cell of a full grid; values
        // other than 0 and 1 leave whatever visibility the recycled view had.
        if(picHideType.get(position)==0){
            holder.upLoadPic.setVisibility(View.GONE);
        }else if(picHideType.get(position)==1){
            if(position!=8){
                holder.upLoadPic.setVisibility(View.VISIBLE);
            }
        }
        // With no bitmaps in Bimp the overlay is hidden whatever the flags say.
        if(Bimp.tempSelectBitmap.size()==0){
            holder.upLoadPic.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Raises Bimp.max one step at a time up to the bitmap count, refreshing each step: with max 2
     * and five bitmaps it ends at 5 after four refreshes, and if max is already at or above the
     * count it refreshes once and leaves max unchanged.
     */
    public void loading() {
        Log.i("TAGINFO------", "-------loading-----");
        while (true) {
            if (Bimp.max < Bimp.tempSelectBitmap.size()) {
                Bimp.max += 1;
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
                break;
            }

        }
    }




}
