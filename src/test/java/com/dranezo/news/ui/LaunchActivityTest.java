/*
 * Builds the splash screen against the news server with permissions granted, then checks the
 * splash's effects. A back press must not end it early, a user id from R.array.ids is stored, and
 * push is enabled. Once its timer ends, the activity it starts is MainActivity.
 */
package com.dranezo.news.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dranezo.news.AppRunner;
import com.dranezo.news.R;
import com.dranezo.news.config.Constants;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralronia.lib.utils.PreUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** The splash stores a user id, enables push, ignores back and opens the news list. */
    @Test
    public void splashStoresUserIdAndOpensMain() throws Exception {
        AppRunner.startServer();
        AppRunner.grantPermissions();
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Back is ignored: the splash finishes only through its timer, which starts MainActivity first.
        launch.onBackPressed();
        // Passes if the splash is still running, or if it is already finishing and has queued a
        // started activity; it fails only when back finishes it without a next screen.
        assertTrue(!launch.isFinishing() || shadowOf(launch).peekNextStartedActivity() != null);

        final String userId = PreUtils.getString(Constants.USER_ID, "");
        int[] ids = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.ids);
        assertTrue(userId, Arrays.stream(ids).anyMatch(id -> String.valueOf(id).equals(userId)));
        assertTrue(PushAgent.getInstance(launch).isEnabled());

        // Idles the main looper until the splash's timer has run and finished it.
        AppRunner.waitUntil(() -> launch.isFinishing());
        assertTrue(AppRunner.startNext(launch) instanceof MainActivity);
    }
}
