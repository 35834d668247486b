package com.teltenex.module.homepage.adp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.module.homepage.mobile.FilmInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页热门宝贝画廊的适配器：数量很大，位置按 position % size 取，画廊可以向两边无限滑动
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<FilmInfo> filmInfos;

    public ImageAdapter(Context context, List<FilmInfo> filmInfos) {
        this.context = context;
        this.filmInfos = filmInfos;
    }

    @Override
    public int getCount() {
        return filmInfos.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return filmInfos.get(position % filmInfos.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 每张图宽为屏幕的三分之一，高宽比 4:3
            int width = context.getResources().getDisplayMetrics().widthPixels / 3;
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(width, width * 4 / 3));
            imageView.setPadding(4, 4, 4, 4);
        }
        ImageLoader.getInstance().displayImage(filmInfos.get(position % filmInfos.size()).getPath(),
                imageView, ICDMSApp.imageOptions);
        return imageView;
    }
}
