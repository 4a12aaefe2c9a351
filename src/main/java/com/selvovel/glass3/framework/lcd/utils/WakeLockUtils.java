/*
 * Keeps one process-wide partial wake lock through a single static instance. Acquiring is skipped
 * while a lock is held. Releasing frees it and clears the field, so the next acquire creates a new
 * lock.
 */
package com.selvovel.glass3.framework.lcd.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {
  private  PowerManager.WakeLock wakeLock;
  private static final WakeLockUtils INSTANCE = new WakeLockUtils();
  private WakeLockUtils(){

  }

  public static WakeLockUtils getInstance(){
    return INSTANCE;
  }

  @SuppressLint("WrongConstant")
  public void acquireWakeLock (Context context) {
    if (wakeLock == null) {
      PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(
              PowerManager.PARTIAL_WAKE_LOCK | PowerManager
                      .ON_AFTER_RELEASE, "PostLocationService");
      if (wakeLock != null) {
        // Acquired without a timeout, so it stays held until releaseWakeLock is called.
        wakeLock.acquire();
      }
    }
  }

  public void releaseWakeLock() {
    if (wakeLock != null) {
      wakeLock.release();
      wakeLock = null;
    }
  }
}
