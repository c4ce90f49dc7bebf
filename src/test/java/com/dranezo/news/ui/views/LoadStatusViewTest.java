/*
 * Checks that LoadStatusView shows the matching indicator for each status and hides the others. It
 * also checks that taps on the empty and error indicators reach the listener.
 */
package com.dranezo.news.ui.views;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dranezo.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoadStatusViewTest {

    /** Exactly one of loading / empty / error shows per status (none on completion); empty and error taps call the listener. */
    @Test
    public void showsOneIndicatorPerStatusAndTapsCallListener() {
        LoadStatusView view = new LoadStatusView(RuntimeEnvironment.getApplication());
        View loading = view.findViewById(R.id.pb_loading);
        View empty = view.findViewById(R.id.tv_no_data);
        View error = view.findViewById(R.id.iv_error_view);
        // Indexed by Status.ordinal(): loading, empty, error, then a fourth status with nothing
        // shown; reordering Status or adding a fifth value breaks this table.
        View[][] shown = {{loading}, {empty}, {error}, {}};
        View[] all = {loading, empty, error};
        // Goes through the statuses twice so each one also follows another.
        for (int round = 0; round < 2; round++) {
            for (LoadStatusView.Status status : LoadStatusView.Status.values()) {
                view.setStatus(status);
                for (View v : all) {
                    // A view should be visible only if the current status's entry lists it.
                    boolean expected = Arrays.asList(shown[status.ordinal()]).contains(v);
                    assertEquals(status + " " + v.getId(), expected ? View.VISIBLE : View.GONE, v.getVisibility());
                }
            }
        }

        AtomicInteger taps = new AtomicInteger();
        // The listener only counts calls, so the final total shows both taps reached it.
        view.setLoadErrorListener(taps::incrementAndGet);
        view.setStatus(LoadStatusView.Status.STATUS_EMPTY);
        empty.performClick();
        view.setStatus(LoadStatusView.Status.STATUS_NET_ERROR);
        error.performClick();
        // One tap on the empty text and one on the error image give a count of two.
        assertEquals(2, taps.get());
    }
}
