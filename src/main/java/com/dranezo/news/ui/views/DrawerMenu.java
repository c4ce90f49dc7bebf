/*
 * A side menu panel that inflates four entries; tapping one opens the favorites, history, about or
 * feedback screen and then closes the drawer. The panel does not find its DrawerLayout itself: the
 * host must call setDrawerLayout, and until then open and close do nothing and isOpen returns
 * false. This view itself is passed to the DrawerLayout as the drawer, which DrawerLayout only
 * accepts if the view is one of its sliding drawer children.
 */
package com.dranezo.news.ui.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dranezo.news.R;
import com.dranezo.news.ui.AboutActivity;
import com.dranezo.news.ui.FavoriteActivity;
import com.dranezo.news.ui.ReadHistoryActivity;
import com.dranezo.news.ui.UmengFeedbackActivity;

public class DrawerMenu extends LinearLayout implements View.OnClickListener {

    private View mFavorite;
    private View mHistory;
    private View mAbout;
    private View mFeedback;

    private DrawerLayout mDrawerLayout;

    public DrawerMenu(Context context) {
        // Both shorter constructors chain to the three-argument one, so all three inflate and wire
        // the entries the same way.
        this(context, null);
    }

    public DrawerMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this makes the menu layout a child of this panel, so the four lookups
        // below search it.
        LayoutInflater.from(context).inflate(R.layout.container_menus, this);

        mFavorite = findViewById(R.id.v_menu_favorite);
        mHistory = findViewById(R.id.v_menu_history);
        mAbout = findViewById(R.id.v_menu_about);
        mFeedback = findViewById(R.id.v_menu_feedback);

        mFavorite.setOnClickListener(this);
        mHistory.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
    }

    /**
     * Must be called before open, close or isOpen have any effect.
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    public void open() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(this);
        }
    }

    public void close() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(this);
        }
    }

    public boolean isOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity with the inflated entries, so a view that is not one of
        // the four opens nothing but still closes the drawer.
        if (view == mFavorite) {
            FavoriteActivity.invoke(getContext());
        } else if (view == mAbout) {
            AboutActivity.invoke(getContext());
        } else if (view == mFeedback) {
            UmengFeedbackActivity.invoke(getContext());
        } else if (view == mHistory) {
            ReadHistoryActivity.invoke(getContext());
        }
        // The drawer closes after every click, whichever entry was tapped.
        close();
    }
}
