/*
 * Calls onUpgrade directly to check that the listener runs only when the version rises: 1 to 2 is
 * recorded, while 2 to 1 and 2 to 2 are not.
 */
package org.ralronia.lib.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSQLiteHelperTest {

    @Test
    public void listenerGetsOnlyForwardUpgrades() {
        DatabaseSQLiteHelper helper = DatabaseSQLiteHelper.getInstance();
        List<String> calls = new ArrayList<>();
        // Records each call as "from>to", so the expected list is exactly ["1>2"].
        helper.setDatabaseOnUpgradeListener((db, cs, from, to) -> calls.add(from + ">" + to));
        try {
            helper.onUpgrade(null, null, 1, 2);
            helper.onUpgrade(null, null, 2, 1);
            helper.onUpgrade(null, null, 2, 2);
        } finally {
            // The helper is a shared instance, so the listener is removed even if a call throws,
            // keeping it out of later tests.
            helper.setDatabaseOnUpgradeListener(null);
        }
        assertEquals(List.of("1>2"), calls);
    }
}
