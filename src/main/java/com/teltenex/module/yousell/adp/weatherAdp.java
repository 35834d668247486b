/*
 * Shows the bitmaps of the ImageItem list passed in, one grid cell per item, reusing recycled
 * cells through a view holder.
 */
package com.teltenex.module.yousell.adp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.yousell.photo.util.ImageItem;

import java.util.ArrayList;

public class weatherAdp extends BaseAdapter {

    private Context context;
    ArrayList<ImageItem> tempSelectBitmap;

    /**
     * Keeps the caller's list reference, so getCount and getView read that list's current size and
     * contents.
     */
    public weatherAdp(Context context, ArrayList<ImageItem> tempSelectBitmap) {
        this.context = context;
        this.tempSelectBitmap = tempSelectBitmap;
    }

    @Override
    public int getCount() {
        return tempSelectBitmap.size();
    }

    @Override
    public Object getItem(int position) {
        return tempSelectBitmap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new cell is inflated with no parent and its ImageView cached in the tag; a recycled cell
     * reuses that holder and only its bitmap is replaced.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            Log.e("TAG======context", context + "===========context");
            convertView = View.inflate(context, R.layout.grid_layout_weather, null);

            holder.miv = (ImageView) convertView.findViewById(R.id.miv_pic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.miv.setImageBitmap(tempSelectBitmap.get(position).getBitmap());
        return convertView;
    }

    private class ViewHolder {
        ImageView miv;

    }
}
