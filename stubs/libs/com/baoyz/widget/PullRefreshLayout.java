// Stand-in for PullRefreshLayout (com.baoyz.widget), written for this build from the app's callers:
// a FrameLayout that calls its listener when pulled down; it draws no spinner.
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A downward drag of at least PULL_DISTANCE_DP, started while the content is scrolled to its top,
 * is a pull: the layout turns refreshing and calls the listener. setRefreshing(false) ends it.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE_DP = 64;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mTracking;
    private float mDownY;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    /** True once the current gesture has become a pull (the layout then takes the gesture). */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View content = getChildCount() > 0 ? getChildAt(0) : null;
                mTracking = !mRefreshing && (content == null || !content.canScrollVertically(-1));
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (mTracking && ev.getY() - mDownY >= distance) {
                    mTracking = false;
                    mRefreshing = true;
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                    return true;
                }
                return false;
            default:
                mTracking = false;
                return false;
        }
    }
}
