/*
 * Runs the whole app under Robolectric, from the launcher screen to the news list, and prints the
 * texts each news row shows. The news server and the permissions are set up first. The splash is
 * then left to finish on its own, the activity it asked for is built, and the test waits for the
 * list to fill before reading rows between the header and footer views.
 */
package com.dranezo.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dranezo.news.ui.LaunchActivity;
import com.dranezo.news.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=LaunchApp` opens the app from its launcher screen, as a phone
 * would, and prints the main screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppRunner.startServer();
        AppRunner.grantPermissions();
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // waitUntil idles the main looper on each poll, so the splash's posted work runs while the
        // test waits for it to finish.
        AppRunner.waitUntil(() -> launch.isFinishing());
        MainActivity main = AppRunner.startNext(launch);
        final ListView list = (ListView) main.findViewById(R.id.lv_news);
        // With header or footer views, the adapter's count includes them, so a count above two is
        // the sign that news rows have arrived.
        AppRunner.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        StringBuilder out = new StringBuilder("== " + main.mTitleBar.mTitleContent.getText() + " ==\n");
        // The bounds skip the leading header views and the trailing footer views, leaving only
        // news rows.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            appendTexts(row, out);
            out.append('\n');
        }
        System.out.println(out);
    }

    /**
     * Walks the view tree depth first and collects every TextView's text; a view that is not
     * VISIBLE is skipped together with all its children.
     */
    private static void appendTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
