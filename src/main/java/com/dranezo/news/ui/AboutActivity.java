/*
 * Shows the about screen with its title set and the title bar menu button hidden.
 */
package com.dranezo.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranezo.news.R;

public class AboutActivity extends BaseActivity {

    public static void invoke(Context context){
        context.startActivity(new Intent(context,AboutActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, which looks up the title bar in it.
        setContentView(R.layout.activity_about);

        super.onCreate(savedInstanceState);

        mTitleBar.mTitleContent.setText(R.string.menu_about);
        mTitleBar.mNvMenu.setVisibility(View.GONE);
    }
}
