/*
 * If the khb.server property is set, the test stores that address both in memory and in
 * preferences. It then starts the launcher activity named by the package's launch intent and
 * advances the main looper until that activity starts the next screen. Each step is printed so a
 * run from the command line shows which application, server and screen were reached.
 */
package com.ralnoren.khbnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/**
 * Starts the app as its host does: the Application named in the manifest (KHBApplication) is created, then the launcher
 * activity; prints which screen opened. -Dkhb.server=URL points a fresh start at another server than the default.
 * README: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String server = System.getProperty("khb.server");
        // Without the property, the saved and in-memory addresses stay as they are, so the start
        // uses whatever main URL is already set.
        if (server != null) {
            // The address is set in both places: the saved copy for code that reads preferences,
            // and the in-memory copy for the initApi call below.
            SpUtils.saveMainUrl(ctx, server);
            CommonDataUrl.setMainUrl(server);
        }
        ApiManager.initApi(CommonDataUrl.getMainUrl()); // as in a fresh process (tests before this one may have moved it)
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The launcher class comes from the manifest's launch intent rather than being named here,
        // so the test follows whatever the manifest declares.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("application: " + ctx.getClass().getSimpleName() + ", server: " + CommonDataUrl.getMainUrl());
        System.out.println("launcher: " + launcher.getSimpleName());
        // setup() drives the activity through create, start and resume. The launcher is expected
        // to start another screen on its own afterwards.
        Robolectric.buildActivity(launcher, launch).setup();
        // nextStarted fails the test if nothing is started within its wait.
        Intent next = StartTestSupport.nextStarted();
        assertNotNull(next);
        System.out.println("screen: " + next.getComponent().getShortClassName() + " (cloudversion " + SpUtils.getcloudversion(ctx) + ")");
    }
}
