/*
 * A banner that shows a loading text with animated dots, switches to an error message, or hides
 * itself once loading completes. Construction inflates the layout and starts loading right away,
 * so the banner begins visible and animating before any status is set. setStatus stores the status
 * and stops or restarts the JumpingBeans dots. onClick reads the stored status, so only the empty
 * and network-error states call the retry listener.
 */
package com.dranezo.news.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranezo.news.R;

import org.brivirix.widget.jumpingbeans.JumpingBeans;

public class LoadStatusBanner extends RelativeLayout implements View.OnClickListener {

    /**
     * 加载状态
     */
    public enum Status {
        /**
         * Empty and network error share one message and both allow a tap to retry.
         */
        STATUS_LOADING, STATUS_EMPTY, STATUS_NET_ERROR, STATUS_COMPLETION
    }

    /**
     * A new instance is built on every startLoading call; setStatus stops the previous one first.
     */
    private JumpingBeans mJumpingBeans;
    private TextView mLoadTextView;
    /**
     * Stays null until the first setStatus call, so taps before that do nothing.
     */
    private Status mStatus;
    private OnLoadErrorListener mLoadErrorListener;

    public LoadStatusBanner(Context context) {
        super(context);
        init(context);
    }

    public LoadStatusBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.container_load_status_banner, this);

        mLoadTextView = (TextView) findViewById(R.id.tv_load_banner);
        mLoadTextView.setOnClickListener(this);

        // Starting here means mJumpingBeans is already set by the time setStatus calls stopLoading
        // for the first time.
        startLoading();
    }

    /**
     * Makes the banner visible again, which matters after a completion has hidden it.
     */
    private void startLoading() {
        this.setVisibility(View.VISIBLE);
        // Builds new dots on the text view's current text, with a 900 ms loop.
        mJumpingBeans = new JumpingBeans.Builder()
                .appendJumpingDots(mLoadTextView)
                .setLoopDuration(900)
                .build();
    }

    private void stopLoading() {
        mJumpingBeans.stopJumping();
    }

    public void setStatus(Status status) {
        mStatus = status;
        switch (status) {
            case STATUS_LOADING:
                // The loading text is set before startLoading so that the new dots are added after
                // it.
                mLoadTextView.setText(R.string.load_banner_loading);
                stopLoading();
                startLoading();
                break;

            // Empty falls through and shows the same error text as a network error.
            case STATUS_EMPTY:
            case STATUS_NET_ERROR:
                mLoadTextView.setText(R.string.load_banner_load_error);
                stopLoading();
                break;

            case STATUS_COMPLETION:
                loadCompletion();
                break;
        }
    }

    /**
     * Stops the dots and hides the whole banner; the next setStatus(STATUS_LOADING) shows it again
     * through startLoading.
     */
    private void loadCompletion() {
        stopLoading();
        this.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps while loading or after completion do nothing, and so does a tap when no listener is
        // set.
        if ((mStatus == Status.STATUS_EMPTY || mStatus == Status.STATUS_NET_ERROR) && mLoadErrorListener != null) {
            mLoadErrorListener.onError();
        }
    }

    public interface OnLoadErrorListener {
        public void onError();
    }

    public void setLoadErrorListener(OnLoadErrorListener loadErrorListener) {
        mLoadErrorListener = loadErrorListener;
    }
}
