/*
 * Configures the app at startup: it turns off debug logging and local log saving, registers a
 * tracker that counts activity lifecycle events, and initializes the glass SDK only in the
 * package's main process. On terminate it unregisters the tracker and destroys the SDK under the
 * same process check. The static instance lets getInstance and isAppVisible be called from
 * anywhere once onCreate has run; before that getInstance returns null.
 */
package com.selvovel.glass3.appstore;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.sdk.util.LogUtil;

public class BaseApplication extends Application {
  private static BaseApplication instance;
  private ActivityTracker lifecycleCallbacks;

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned before the process check because isMainProcess is passed the static instance.
    instance = this;
    LogUtil.setDebug(false);
    LogUtil.setLogSaveLocal(false);
      // Registered in every process, so visibility is tracked even where the SDK is not
      // initialized.
      lifecycleCallbacks = new ActivityTracker();
      registerActivityLifecycleCallbacks(lifecycleCallbacks);
    if (isMainProcess(BaseApplication.instance)) {
      SelvoVelGlass3SDK.getInstance().init(instance);
    }
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    if (lifecycleCallbacks != null) {
      unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
      lifecycleCallbacks = null;
    }
    if (isMainProcess(BaseApplication.instance)) {
      SelvoVelGlass3SDK.getInstance().destroy();
    }
  }

  // True when running in the package's main process, or when the process name can't be determined
  private static boolean isMainProcess(Context context) {
    try {
      LogUtil.i("MainProcess pkg= "+context.getPackageName());
      int pid = android.os.Process.myPid();
      LogUtil.i("Process pid= "+pid);
      // The name found here is compared with the package name ignoring case, so a secondary
      // process such as "pkg:remote" gives false.
      String process = getProcessName2(context, pid);
      LogUtil.i("process= "+process);
      if (TextUtils.isEmpty(process))
        return true;
      else
        return context.getPackageName().equalsIgnoreCase(process);
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
  }

  /**
   * Scans the running app processes for the one with this pid, returning an empty string when the
   * service is unavailable or no entry matches.
   */
  private static String getProcessName2(Context context, int pid) {
    final ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    if (activityManager != null)
      for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses())
      {
        if (processInfo.pid == pid)
          return processInfo.processName;
      }
    return "";
  }

  public static BaseApplication getInstance() {
    return instance;
  }

  public static boolean isAppVisible(){
      // Reads static counters that every activity in the process updates.
      return ActivityTracker.isVisible();
  }

  // Counts activity lifecycle transitions to tell whether the app is visible / in foreground
  private static class ActivityTracker implements ActivityLifecycleCallbacks{
      private static String TAG = BaseApplication.class.getSimpleName()+"$a";
      private static int resumedCount;
      private static int pausedCount;
      private static int startedCount;
      private static int stoppedCount;

      private static boolean isVisible() {
          // True while more activities have started than stopped; for example, two starts and one
          // stop give 2 > 1.
          return startedCount > stoppedCount;
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
          ++startedCount;
      }

      @Override
      public void onActivityResumed(Activity activity) {
          ++resumedCount;
      }

      @Override
      public void onActivityPaused(Activity activity) {
          ++pausedCount;
          // Only logged; the resumed and paused counts play no part in isVisible.
          LogUtil.i(TAG, "application is in foreground: " + (resumedCount > pausedCount));
      }

      @Override
      public void onActivityStopped(Activity activity) {
          ++stoppedCount;
          LogUtil.i(TAG, "application is visible: " + (startedCount > stoppedCount));
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
  }
}
