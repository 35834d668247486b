package com.teltenex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.teltenex.icandoitmyself.R;

/**
 * 带个人资料头部的列表：列表在顶部时继续下拉，头部跟着拉高（放大），
 * 松手时拉高超过头部高度的四分之一就回调 onPullToZoomHeadRefresh，头部再缩回原高度。
 */
public class PullToZoomListView extends ListView {
    private FrameLayout mHeaderContainer;
    private int mHeaderHeight;
    private float mLastY;
    private OnPullToZoomRefresh onPullToZoomRefresh;

    public interface OnPullToZoomRefresh {
        void onPullToZoomHeadRefresh();
    }

    public PullToZoomListView(Context context) {
        this(context, null);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderContainer = new FrameLayout(context);
        mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.pull_to_zoom_header, mHeaderContainer, true);
        addHeaderView(mHeaderContainer);
    }

    /**
     * 头部（个人资料）所在的容器
     */
    public FrameLayout getmHeaderContainer() {
        return mHeaderContainer;
    }

    public void setOnPullToZoomRefresh(OnPullToZoomRefresh onPullToZoomRefresh) {
        this.onPullToZoomRefresh = onPullToZoomRefresh;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 没在拉伸时记下头部的自然高度
        if (mHeaderContainer.getLayoutParams().height < 0) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderContainer.getLayoutParams();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                int height = params.height > 0 ? params.height : mHeaderHeight;
                boolean atTop = getFirstVisiblePosition() == 0 && mHeaderContainer.getTop() >= 0;
                if (mHeaderHeight > 0 && atTop && (height > mHeaderHeight || dy > 0)) {
                    int newHeight = Math.max(mHeaderHeight, height + (int) (dy / 2));
                    params.height = newHeight == mHeaderHeight ? LayoutParams.WRAP_CONTENT : newHeight;
                    mHeaderContainer.setLayoutParams(params);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (params.height > mHeaderHeight) {
                    if (params.height - mHeaderHeight > mHeaderHeight / 4 && onPullToZoomRefresh != null) {
                        onPullToZoomRefresh.onPullToZoomHeadRefresh();
                    }
                    zoomBack(params.height);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 头部缩回原高度
    private void zoomBack(int from) {
        ValueAnimator animator = ValueAnimator.ofInt(from, mHeaderHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderContainer.getLayoutParams();
                int value = (Integer) animation.getAnimatedValue();
                // 缩回原高度后恢复自适应高度
                params.height = value == mHeaderHeight ? LayoutParams.WRAP_CONTENT : value;
                mHeaderContainer.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
