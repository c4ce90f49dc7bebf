package com.dranezo.news.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dranezo.news.R;
import com.dranezo.news.ui.views.BaseTitleBar;

/**
 * Base of every screen. Subclasses set their layout before super.onCreate, so the title bar of the
 * layout (R.id.v_title_bar) is found here; a layout without one leaves mTitleBar null.
 */
public class BaseActivity extends FragmentActivity {

    public BaseTitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a subclass calls super.onCreate before setContentView, nothing is found here and
        // mTitleBar stays null.
        mTitleBar = (BaseTitleBar) findViewById(R.id.v_title_bar);
    }
}
