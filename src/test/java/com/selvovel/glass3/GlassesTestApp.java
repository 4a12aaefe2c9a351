/*
 * Installs the test host before the base application starts, so its start-up finds the host
 * already in place.
 */
package com.selvovel.glass3;

import com.selvovel.glass3.appstore.BaseApplication;

/**
 * The SDK's own application, with the test host standing in for the system's service start.
 */
public class GlassesTestApp extends BaseApplication {
    @Override
    public void onCreate() {
        GlassesHost.install(this);
        super.onCreate();
    }
}
