/*
 * With no application meta-data, each ApplicationConfig getter returns its zero-like default: "",
 * 0, 0L or false.
 */
package org.ralronia.lib;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationConfigTest {

    @Test
    public void noMetaDataGivesZeroLikeValues() {
        assertNull(ApplicationConfig.getMetaData());
        assertEquals("", ApplicationConfig.getString("db_name"));
        assertEquals(0, ApplicationConfig.getInt("db_version"));
        assertEquals(0L, ApplicationConfig.getLong("db_version"));
        assertFalse(ApplicationConfig.getBoolean("debug"));
    }
}
