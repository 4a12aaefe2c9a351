/*
 * Keeps the screen on at full brightness, turning it on if it is off, for as long as the service
 * lives. The wake lock is built once in onCreate, acquired on every start command and released in
 * onDestroy. START_STICKY asks the system to recreate the service after it is killed, and onBind
 * returns null, so the service can only be started, not bound.
 */
package com.selvovel.glass3.appstore.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.selvovel.glass3.sdk.BaseService;

public class WakeLockService extends BaseService {
    private static final String tag = WakeLockService.class.getSimpleName();
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
        // 每次 startService 都会再 acquire 一次，不计数，onDestroy 一次 release 即可
        wakeLock.setReferenceCounted(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command acquires again; the lock is not reference counted, so one release
        // undoes several starts.
        acquireWakeLock();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }

    private void acquireWakeLock() {
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field makes a later call to either helper do nothing once the service
            // has been destroyed.
            wakeLock = null;
        }
    }
}
