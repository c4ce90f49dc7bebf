/*
 * A compound title bar that inflates its layout into itself and exposes the back area, logo, title
 * text and menu button as public fields for the host screen to set up. Both constructors run init,
 * so every field is set by the time construction returns. The back area is the only view given a
 * click listener here, and tapping it finishes the host Activity.
 */
package com.dranezo.news.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranezo.news.R;

public class BaseTitleBar extends LinearLayout implements View.OnClickListener {

    public View mTitleBarView;
    public View mBackView;
    public ImageView mImageLogo;
    public TextView mTitleContent;
    public ImageButton mNvMenu;

    public BaseTitleBar(Context context) {
        super(context);
        init();
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.container_base_title_bar, this);

        mTitleBarView = findViewById(R.id.v_title_bar);
        mBackView = findViewById(R.id.v_back);
        mImageLogo = (ImageView) findViewById(R.id.img_back);
        mTitleContent = (TextView) findViewById(R.id.tv_title_content);
        mNvMenu        = (ImageButton) findViewById(R.id.img_menu);

        mBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing happens only while the back view is enabled, so disabling it turns off back
        // navigation without removing the listener. A context that is not an Activity (for
        // example, a wrapped context) makes the tap do nothing.
        if (mBackView.isEnabled() && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setBigSizeAndBoldTitleContent() {
        // getDimension already returns pixels, so the size is applied in PX to avoid scaling it a
        // second time.
        mTitleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(R.dimen.text_size_large));
        // Bold is drawn through the paint, so it works without a bold typeface.
        mTitleContent.getPaint().setFakeBoldText(true);
    }

}
