/*
 * Checks that the wake lock WakeLockService takes is released when the service is destroyed, even
 * after it has received two start commands with start ids 1 and 2.
 */
package com.selvovel.glass3.appstore.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WakeLockServiceTest {
    @Test
    public void stoppingTheServiceLetsTheScreenSleepAfterRepeatedStarts() {
        ServiceController<WakeLockService> service = Robolectric.buildService(WakeLockService.class).create();
        // Two starts must not leave an extra hold behind. After destroy, the latest wake lock must
        // no longer be held.
        service.startCommand(0, 1).startCommand(0, 2);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        service.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
