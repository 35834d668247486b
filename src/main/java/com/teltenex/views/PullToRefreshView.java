package com.teltenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 下拉刷新、上拉加载。包住一个列表（或可滚动的 View）：内容在顶部时下拉露出头部，
 * 松手时超过头部高度就回调 onHeaderRefresh；内容在底部时上拉露出尾部，同理回调 onFooterRefresh。
 * 整体位置靠头部的 topMargin 移动。
 */
public class PullToRefreshView extends LinearLayout {
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    // 手指移动距离折算成头部移动距离的比例
    private static final float RATIO = 0.5f;
    private View mHeaderView, mFooterView, mContentView;
    private TextView mHeaderText, mFooterText;
    private ProgressBar mHeaderProgress, mFooterProgress;
    private int mHeaderHeight, mFooterHeight;
    private int mLastMotionY;
    private int mPullState;
    private boolean mRefreshing;
    private boolean canToRefresh = true, canToLoadMore = true;
    private final int mTouchSlop;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_header_text);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_header_progress);
        mHeaderHeight = mHeaderView.getLayoutParams().height;
        ((LayoutParams) mHeaderView.getLayoutParams()).topMargin = -mHeaderHeight;
        addView(mHeaderView, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(1);
        if (mContentView instanceof StickyListHeadersListView) {
            mContentView = ((StickyListHeadersListView) mContentView).getWrappedList();
        }
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_footer, this, false);
        mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_refresh_footer_text);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_refresh_footer_progress);
        mFooterHeight = mFooterView.getLayoutParams().height;
        addView(mFooterView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                return isRefreshViewScroll(y - mLastMotionY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing || (mPullState == 0 && !isRefreshViewScroll(y - mLastMotionY))) {
                    break;
                }
                moveHeader((int) ((y - mLastMotionY) * RATIO));
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (!mRefreshing && mPullState == PULL_DOWN && topMargin >= 0) {
                    headerRefreshing();
                } else if (!mRefreshing && mPullState == PULL_UP && -topMargin >= mHeaderHeight + mFooterHeight) {
                    footerRefreshing();
                } else if (!mRefreshing) {
                    setHeaderTopMargin(-mHeaderHeight);
                    mPullState = 0;
                }
                break;
        }
        return true;
    }

    /**
     * 这次移动是否该由本控件接管：列表已到顶再往下拉，或已到底再往上拉
     */
    private boolean isRefreshViewScroll(int deltaY) {
        if (mRefreshing || Math.abs(deltaY) < mTouchSlop || mContentView == null) {
            return false;
        }
        if (deltaY > 0 && canToRefresh && !canScroll(-1)) {
            mPullState = PULL_DOWN;
            return true;
        }
        if (deltaY < 0 && canToLoadMore && !canScroll(1)) {
            mPullState = PULL_UP;
            return true;
        }
        return false;
    }

    // direction -1 向上还能滚（没到顶），1 向下还能滚（没到底）
    private boolean canScroll(int direction) {
        if (mContentView instanceof AbsListView) {
            AbsListView list = (AbsListView) mContentView;
            int count = list.getChildCount();
            if (count == 0) {
                return false;
            }
            if (direction < 0) {
                return list.getFirstVisiblePosition() > 0
                        || list.getChildAt(0).getTop() < list.getPaddingTop();
            }
            return list.getLastVisiblePosition() < list.getCount() - 1
                    || list.getChildAt(count - 1).getBottom() > list.getHeight() - list.getPaddingBottom();
        }
        return mContentView.canScrollVertically(direction);
    }

    private void moveHeader(int deltaY) {
        int topMargin = getHeaderTopMargin() + deltaY;
        // 下拉时不往上越过初始位置，上拉时不往下越过初始位置
        if (mPullState == PULL_DOWN) {
            topMargin = Math.max(topMargin, -mHeaderHeight);
            mHeaderText.setText(topMargin >= 0 ? "松开后刷新" : "下拉刷新");
        } else {
            topMargin = Math.min(topMargin, -mHeaderHeight);
            mFooterText.setText(-topMargin >= mHeaderHeight + mFooterHeight ? "松开后加载" : "上拉加载更多");
        }
        setHeaderTopMargin(topMargin);
    }

    private void headerRefreshing() {
        mRefreshing = true;
        setHeaderTopMargin(0);
        mHeaderText.setText("正在刷新...");
        mHeaderProgress.setVisibility(View.VISIBLE);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mRefreshing = true;
        setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
        mFooterText.setText("正在加载...");
        mFooterProgress.setVisibility(View.VISIBLE);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    /**
     * 下拉刷新的数据已到，收起头部
     */
    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-mHeaderHeight);
        mHeaderText.setText("下拉刷新");
        mHeaderProgress.setVisibility(View.GONE);
        mRefreshing = false;
        mPullState = 0;
    }

    /**
     * 上拉加载的数据已到，收起尾部
     */
    public void onFooterRefreshComplete() {
        setHeaderTopMargin(-mHeaderHeight);
        mFooterText.setText("上拉加载更多");
        mFooterProgress.setVisibility(View.GONE);
        mRefreshing = false;
        mPullState = 0;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setCanToRefresh(boolean canToRefresh) {
        this.canToRefresh = canToRefresh;
    }

    /**
     * 是否允许上拉加载
     */
    public void setCanToLoadMore(boolean canToLoadMore) {
        this.canToLoadMore = canToLoadMore;
    }
}
