/*
 * Checks that Settings.setUserId stores an id taken from the R.array.ids resource, and that a
 * later call keeps an id that is already stored.
 */
package com.dranezo.news.config;

import static org.junit.Assert.*;

import android.app.Application;

import com.dranezo.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralronia.lib.utils.PreUtils;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void userIdIsStoredOnceFromIds() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.setUserId(app);
        String id = PreUtils.getString(Constants.USER_ID, "");
        int[] ids = app.getResources().getIntArray(R.array.ids);
        assertTrue(id, Arrays.stream(ids).anyMatch(i -> String.valueOf(i).equals(id)));

        // An id written straight into preferences must survive a second setUserId, which proves
        // the id is chosen only when none is stored.
        PreUtils.putString(Constants.USER_ID, "12345");
        Settings.setUserId(app);
        assertEquals("12345", PreUtils.getString(Constants.USER_ID, ""));
    }
}
