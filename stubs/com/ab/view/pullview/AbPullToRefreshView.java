// Stand-in for AndBase (com.ab), which no registry serves: a vertical layout around a list.
// Dragging down past the list's top calls onHeaderRefresh, dragging up past its bottom
// onFooterLoad, each while enabled and not already running; the finish calls end that state.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * This stub adds no header or footer views, so a pull shows nothing on screen and only calls the
 * listeners; AndBase's view shows a header and a footer that follow the drag and show progress
 * while a refresh or load runs.
 */
public class AbPullToRefreshView extends LinearLayout {
    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterLoadListener footerLoadListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private float downY;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return pull(event.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pull(event.getY() - downY);
        }
        return true;
    }

    private boolean pull(float dy) {
        float trigger = 60 * getResources().getDisplayMetrics().density;
        View content = getChildAt(0);
        if (dy > trigger && !content.canScrollVertically(-1) && pullRefreshEnable && !pullRefreshing
                && headerRefreshListener != null) {
            pullRefreshing = true;
            headerRefreshListener.onHeaderRefresh(this);
            return true;
        }
        if (dy < -trigger && !content.canScrollVertically(1) && loadMoreEnable && !pullLoading
                && footerLoadListener != null) {
            pullLoading = true;
            footerLoadListener.onFooterLoad(this);
            return true;
        }
        return false;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerLoadListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    public boolean isPullLoading() {
        return pullLoading;
    }

    public void onHeaderRefreshFinish() {
        pullRefreshing = false;
    }

    public void onFooterLoadFinish() {
        pullLoading = false;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }
}
