package com.dranezo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranezo.news.AppRunner;
import com.dranezo.news.R;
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

    /** J1: the splash stores a user id once, enables push, ignores back and opens the news list. */
    @Test
    public void splashStoresUserIdAndOpensMain() throws Exception {
        AppRunner.startServer();
        AppRunner.grantPermissions();
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        final String userId = PreUtils.getString("user_id", "");
        int[] ids = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.ids);
        assertTrue(userId, Arrays.stream(ids).anyMatch(id -> String.valueOf(id).equals(userId)));
        assertTrue(PushAgent.getInstance(launch).isEnabled());

        launch.onBackPressed();
        assertFalse(launch.isFinishing());

        AppRunner.waitUntil(() -> launch.isFinishing());
        MainActivity main = AppRunner.startNext(launch);
        assertTrue(main != null);

        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(userId, PreUtils.getString("user_id", ""));
    }
}
