/*
 * Extends a ListView with a header that the user pulls down to refresh and a footer that is pulled
 * up or tapped to load more. onTouchEvent turns damped vertical finger movement into the header's
 * height or the footer's bottom margin, and on release decides whether to fire the listener. The
 * state methods only switch arrow, progress bar and hint. The mPullRefreshing and mPullLoading
 * flags keep each callback from firing again until stopRefresh or stopLoadMore clears them.
 */
package com.dranezo.news.ui.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranezo.news.R;

/**
 * ListView with pull-down-to-refresh in a header and pull-up / tap-to-load-more in a footer.
 */
public class XListView extends ListView {

    /**
     * Callbacks for refresh and load more; each fires once until stopRefresh / stopLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /** 拖动距离的阻尼系数 */
    private static final float OFFSET_RATIO = 1.8f;
    /** 上拉超过这个距离(px)松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * Raw Y of the previous touch event; -1 marks that no gesture is being tracked.
     */
    private float mLastY = -1;
    private IXListViewListener mListener;

    /** Inflated header layout; its height inside the wrapper is the visible height. */
    private View mHeaderContainer;
    private View mHeaderContent;
    private ImageView mHeaderArrow;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    /** Height the header is currently shown with, 0 when hidden. */
    private int mHeaderVisibleHeight;
    /**
     * Height the header must exceed to count as pulled far enough, and the height it rests at
     * while refreshing.
     */
    private int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;

    private View mFooterContent;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterHintView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // 头部: 通过设置整个头部容器的高度来隐藏/显示内容
        mHeaderContainer = inflater.inflate(R.layout.container_header_xlistview, null);
        mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHintView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTimeView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
        // ListView treats a 0 height as "unspecified", so the header sits in a wrap_content wrapper
        LinearLayout headerWrapper = new LinearLayout(context);
        // The header starts at height 0, so it is hidden until pulled.
        headerWrapper.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerWrapper);

        // 先用布局里的固定高度(60dp), 布局完成后改用实际测量高度
        mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
        mHeaderContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mHeaderContent.getHeight() > 0) {
                    mHeaderContentHeight = mHeaderContent.getHeight();
                    // Removing the listener once a positive height is seen keeps the measured
                    // value fixed; before that, a pull is compared with the layout's own height.
                    mHeaderContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // 底部: 点击或上拉加载更多, 默认不可用
        View footerView = inflater.inflate(R.layout.container_footer_xlistview, null);
        mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
        mFooterProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHintView = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        addFooterView(footerView);
        // Load more is off until setPullLoadEnable(true), so the footer starts hidden.
        setPullLoadEnable(false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE keeps the header's space, so with refresh off the header can still be pulled
        // out empty and springs back, but never fires onRefresh.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            // Tapping the footer goes through startLoadMore, the same guarded path as a pull.
            mFooterContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            mFooterContent.setVisibility(View.GONE);
            mFooterContent.setOnClickListener(null);
            mFooterContent.setClickable(false);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** 结束刷新, 头部收起 */
    public void stopRefresh() {
        mPullRefreshing = false;
        setHeaderState(STATE_NORMAL);
        // The header is collapsed at once, without animation.
        setHeaderVisibleHeight(0);
    }

    /** 结束加载更多, 底部恢复普通状态 */
    public void stopLoadMore() {
        mPullLoading = false;
        setFooterState(STATE_NORMAL);
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture that reaches here without ACTION_DOWN is seeded on its first event, so that
        // event's delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Movement is divided by OFFSET_RATIO: a 90 px drag down grows the header by 50
                // px. Once the header is showing, it follows the finger both ways, so dragging
                // back up shrinks it. getCount includes the header and footer views, so the second
                // test means the footer is on screen, where an upward drag raises the footer's
                // margin.
                if (getFirstVisiblePosition() == 0 && (mHeaderVisibleHeight > 0 || deltaY > 0)) {
                    // 在顶部: 下拉拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部: 上拉抬高底部
                    updateFooterMargin(-deltaY / OFFSET_RATIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mHeaderVisibleHeight > 0) {
                    // Released past the content height with refresh on and none running; for
                    // example, a content height of 60 and a visible height of 75 starts a refresh.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderVisibleHeight > mHeaderContentHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    // Runs whether or not a refresh started: it holds the header at content height
                    // while refreshing, and otherwise hides it.
                    resetHeaderHeight();
                }
                if (getFooterBottomMargin() > 0) {
                    // A margin over 50 px, roughly 90 px of upward drag after damping, asks for
                    // more; the margin then snaps back to 0 either way.
                    if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    setFooterBottomMargin(0);
                }
                break;
            default:
                break;
        }
        // The list still scrolls as usual; the setSelection(0) in updateHeaderHeight keeps it at
        // the top while the header grows.
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // Truncating each damped step drops the fraction, so many small moves add up to slightly
        // less than one large one.
        setHeaderVisibleHeight((int) delta + mHeaderVisibleHeight);
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(mHeaderVisibleHeight > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Because the list is held at the first row, extra header height pushes the items down
        // rather than scrolling them away.
        setSelection(0); // 保持头部在最上面
    }

    /** 刷新中停在内容高度, 否则收起 */
    private void resetHeaderHeight() {
        setHeaderVisibleHeight(mPullRefreshing ? mHeaderContentHeight : 0);
    }

    private void setHeaderVisibleHeight(int height) {
        // Negative heights clamp to 0, which is the hidden state.
        mHeaderVisibleHeight = Math.max(height, 0);
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = mHeaderVisibleHeight;
        mHeaderContainer.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        if (state == STATE_LOADING) {
            mHeaderArrow.setVisibility(View.INVISIBLE);
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderArrow.setVisibility(View.VISIBLE);
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
            // In the ready state the arrow is turned half a circle, signalling that a release will
            // refresh.
            mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
            mHeaderHintView.setText(state == STATE_READY
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
    }

    private void updateFooterMargin(float delta) {
        // The margin moves either way, but the hint only flips to ready past PULL_LOAD_MORE_DELTA
        // when load more is on and idle.
        int margin = getFooterBottomMargin() + (int) delta;
        setFooterBottomMargin(margin);
        if (mEnablePullLoad && !mPullLoading) {
            setFooterState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
        }
    }

    private int getFooterBottomMargin() {
        // Assumes the footer content's parent in its layout is a LinearLayout; another parent
        // would make this cast throw.
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = Math.max(margin, 0);
        mFooterContent.setLayoutParams(lp);
    }

    private void setFooterState(int state) {
        if (state == STATE_LOADING) {
            mFooterHintView.setVisibility(View.INVISIBLE);
            mFooterProgressBar.setVisibility(View.VISIBLE);
        } else {
            mFooterHintView.setVisibility(View.VISIBLE);
            mFooterProgressBar.setVisibility(View.INVISIBLE);
            mFooterHintView.setText(state == STATE_READY
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        // Repeated pulls or taps while loading, or any while disabled, do nothing; mPullLoading
        // stays set until stopLoadMore or setPullLoadEnable(true).
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        // Without a listener the footer still enters the loading state and stays there.
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }
}
