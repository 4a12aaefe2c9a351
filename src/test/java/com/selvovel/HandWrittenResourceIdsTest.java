/*
 * Checks that the R classes in the selvovel packages point at the same resources as the app's
 * generated table. For some ids it asks the app's Resources for the entry name, and for others it
 * compares the int values directly with com.ralnoren.khbnew.R.
 */
package com.selvovel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandWrittenResourceIdsTest {

    @Test
    public void handWrittenIdsNameTheSameResourcesAsTheBuiltTable() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // getResourceEntryName resolves the id in the app's table, so a wrong int yields another
        // name or throws Resources.NotFoundException.
        assertEquals("selvovel_sdk_activity_main",
                res.getResourceEntryName(com.selvovel.glass3.appstore.R.layout.selvovel_sdk_activity_main));
        assertEquals("id_sync_display_switch",
                res.getResourceEntryName(com.selvovel.glass3.appstore.R.id.id_sync_display_switch));
        // Must be the same int as the app's own R, not just a resource with the same name.
        assertEquals(com.ralnoren.khbnew.R.string.app_name, com.selvovel.data.transfer.R.string.app_name);
        assertEquals(com.ralnoren.khbnew.R.layout.selvovel_lib_dialog_camera,
                com.selvovel.glass3.movidius.sdk.R.layout.selvovel_lib_dialog_camera);
    }
}
