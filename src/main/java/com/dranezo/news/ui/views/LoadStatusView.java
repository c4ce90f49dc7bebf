/*
 * An overlay with a progress bar, an empty-data image and an error image, of which setStatus shows
 * at most one. Each setStatus call first hides all three through loadCompletion and then shows
 * only the indicator for the given status, so COMPLETION leaves them all hidden. Neither init nor
 * the constructors change visibility, so the state before the first setStatus comes from the
 * layout. Tapping either image calls the retry listener if one is set.
 */
package com.dranezo.news.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dranezo.news.R;

public class LoadStatusView extends RelativeLayout implements View.OnClickListener {

    /**
     * 加载状态
     */
    public enum Status {
        STATUS_LOADING, STATUS_EMPTY, STATUS_NET_ERROR, STATUS_COMPLETION
    }

    private ImageButton mEmptyIv;
    private ImageButton mErrorIv;
    private ProgressBar mLoadingBar;
    private OnLoadErrorListener mLoadErrorListener;

    public LoadStatusView(Context context) {
        super(context);
        init(context);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.container_load_status, this);

        // Both images share this view as their click listener.
        mEmptyIv = (ImageButton) findViewById(R.id.tv_no_data);
        mErrorIv = (ImageButton) findViewById(R.id.iv_error_view);
        mLoadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        mEmptyIv.setOnClickListener(this);
        mErrorIv.setOnClickListener(this);
    }

    public void setStatus(Status status) {
        // Clearing everything first means switching from one status to another never leaves two
        // indicators showing.
        loadCompletion();
        switch (status) {
            case STATUS_LOADING:
                mLoadingBar.setVisibility(View.VISIBLE);
                break;

            case STATUS_EMPTY:
                mEmptyIv.setVisibility(View.VISIBLE);
                break;

            case STATUS_NET_ERROR:
                mErrorIv.setVisibility(View.VISIBLE);
                break;

            case STATUS_COMPLETION:
                // All three are already hidden by the reset above, so completion shows nothing.
                loadCompletion();
                break;
        }
    }

    /**
     * Public, so callers can hide every indicator without going through setStatus.
     */
    public void loadCompletion() {
        mEmptyIv.setVisibility(View.GONE);
        mErrorIv.setVisibility(View.GONE);
        mLoadingBar.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // No status is stored, so a tap calls the listener without checking whether the current
        // state is empty or error.
        if (mLoadErrorListener != null) {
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
