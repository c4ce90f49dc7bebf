/* Stand-in for the Umeng feedback SDK's pull-to-refresh layout that lets a listener see touches first. */
package com.umeng.fb.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class InterceptTouchSwipeRefreshLayout extends SwipeRefreshLayout {

    private View.OnTouchListener mInterceptTouch;

    public InterceptTouchSwipeRefreshLayout(Context context) {
        super(context);
    }

    public InterceptTouchSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouch(View.OnTouchListener listener) {
        mInterceptTouch = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mInterceptTouch != null) {
            mInterceptTouch.onTouch(this, event);
        }
        return super.onInterceptTouchEvent(event);
    }
}
