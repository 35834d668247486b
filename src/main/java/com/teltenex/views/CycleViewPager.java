package com.teltenex.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenex.icandoitmyself.R;
import com.teltenex.othermobile.CyclepictureMoblie;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图。循环时 views 首尾各多一张（最后一张放最前，第一张放最后），滑到这两张时无动画跳到对应的真图；
 * 轮播打开时每隔 time 毫秒自动翻到下一张，手指拖动时暂停；点图片回调 ImageCycleViewListener。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<CyclepictureMoblie> infos = new ArrayList<CyclepictureMoblie>();
    private ImageView[] indicators = new ImageView[0];
    private ImageCycleViewListener mImageCycleViewListener;
    private boolean isCycle = false;
    private boolean isWheel = false;
    private int time = 5000;
    private int currentPosition = 0;
    private final Handler handler = new Handler();

    public interface ImageCycleViewListener {
        void onImageClick(CyclepictureMoblie info, int postion, View imageView);
    }

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && imageViews.size() > 1) {
                jumpFromCopy();
                viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.cycle_viewpager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.cycle_indicator);
        viewPager.addOnPageChangeListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(wheelRunnable);
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * views：要轮播的图片（循环时首尾各多一张），list：每张真图对应的数据
     */
    public void setData(List<ImageView> views, List<CyclepictureMoblie> list, ImageCycleViewListener listener) {
        mImageCycleViewListener = listener;
        imageViews.clear();
        imageViews.addAll(views);
        infos.clear();
        infos.addAll(list);
        int count = isCycle ? views.size() - 2 : views.size();
        indicatorLayout.removeAllViews();
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(getActivity());
            indicators[i].setPadding(5, 0, 5, 0);
            indicatorLayout.addView(indicators[i]);
        }
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageCycleViewListener != null && !infos.isEmpty()) {
                        mImageCycleViewListener.onImageClick(infos.get(realIndex(position)), position, v);
                    }
                }
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter());
        currentPosition = isCycle ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        setIndicator(realIndex(currentPosition));
    }

    /**
     * 是否自动轮播
     */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /**
     * 轮播间隔（毫秒）
     */
    public void setTime(int time) {
        this.time = time;
        setWheel(isWheel);
    }

    /**
     * 指示点居中显示（默认靠右）
     */
    public void setIndicatorCenter() {
        ((FrameLayout.LayoutParams) indicatorLayout.getLayoutParams()).gravity =
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.requestLayout();
    }

    // pager 位置对应第几张真图
    private int realIndex(int position) {
        int count = indicators.length;
        if (!isCycle || count == 0) {
            return position;
        }
        return (position - 1 + count) % count;
    }

    // 停在首尾的复制图上时，无动画跳到它对应的真图
    private void jumpFromCopy() {
        if (isCycle && (currentPosition == 0 || currentPosition == imageViews.size() - 1)) {
            viewPager.setCurrentItem(realIndex(currentPosition) + 1, false);
        }
    }

    private void setIndicator(int selected) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(i == selected ? R.drawable.cycle_point_pre : R.drawable.cycle_point);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        setIndicator(realIndex(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeCallbacks(wheelRunnable);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            jumpFromCopy();
            setWheel(isWheel);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = imageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
