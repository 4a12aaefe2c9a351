/*
 * Runs the main screen with the static KHBApplication.ISWEIHAI flag off. setUp clears it and
 * tearDown sets it back, because the flag outlives each test. The cloud version saved in SpUtils
 * before MainActivity is built picks the public or the private home. scan taps the header scan
 * button, checks that the capture screen was asked for, and hands a chosen result back to the main
 * screen.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home of the builds without ISWEIHAI: on the public home (a scanned meeting code joins that room, a result
 *  without a code only hints), and the private home's plan entry, which on a tablet opens again once its pane was closed. */
@RunWith(RobolectricTestRunner.class)
public class HomeOtherBuildsTest {
    private HomeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new HomeBackend();
        backend.signIn("13800000001");
        // Set before any activity is built, so the home is built without ISWEIHAI.
        KHBApplication.ISWEIHAI = false;
    }

    @After
    public void tearDown() {
        // Restored before the server stops, so a failing stop cannot leave the flag off for later
        // tests.
        KHBApplication.ISWEIHAI = true;
        backend.stop();
    }

    @Test
    public void scanningAMeetingCodeOnThePublicHomeJoinsThatRoom() throws Exception {
        // Saved before MainActivity is built, so the home it builds is the public one.
        SpUtils.savecloudversion(HomeBackend.app(), "public");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeBackend.idle();
        // An empty result carries no codedContent, so the home only shows the saoyisao_tishi toast
        // and starts nothing.
        scan(main, new Intent()); // a result without a code: a hint only
        assertEquals(main.getString(R.string.saoyisao_tishi), ShadowToast.getTextOfLatestToast());
        assertEquals(null, HomeBackend.nextStarted());
        // The scanned text is a join link on this server; its m parameter is the room number that
        // is expected to be joined.
        scan(main, new Intent().putExtra("codedContent", backend.server.url() + "admin/conference/joinmeeting?m=100000002"));
        assertEquals("100000002", HomeBackend.meetingStarted().getRoomID());
    }

    /** Taps the scan button in the header; the camera stand-in's result is the one given. */
    private static void scan(MainActivity main, Intent result) {
        // The lookup is limited to the home fragment's view so the tap reaches its header, not
        // another view with the same id.
        main.findViewById(R.id.fragment_homefragment).findViewById(R.id.fl_left_action).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The capture start is also recorded as a plain started intent; consuming it here keeps it
        // out of later nextStarted checks.
        assertEquals(CaptureActivity.class.getName(), HomeBackend.nextStarted().getComponent().getClassName());
        // Passing the recorded request intent lets the shadow match it to its request code, so
        // onActivityResult runs as if the capture screen had answered.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        HomeBackend.idle();
    }

    @Test
    @Config(qualifiers = "large")
    public void thePrivateHomesPlanPaneOpensAndOpensAgainAfterItWasClosed() {
        SpUtils.savecloudversion(HomeBackend.app(), "private");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeBackend.idle();
        FragmentManager fm = main.getSupportFragmentManager();
        main.findViewById(R.id.tv_look_plan).performClick();
        HomeBackend.idle();
        Fragment plans = fm.findFragmentById(R.id.frame);
        assertTrue(plans instanceof PlanNewFragment);
        plans.getView().findViewById(R.id.fl_left_action).performClick(); // the pane's back arrow
        HomeBackend.idle();
        // Closing the pane must take the plan fragment out of the frame; otherwise the re-open
        // check below would pass without proving anything.
        assertFalse(fm.findFragmentById(R.id.frame) instanceof PlanNewFragment);
        main.findViewById(R.id.tv_look_plan).performClick();
        HomeBackend.idle();
        assertTrue(fm.findFragmentById(R.id.frame) instanceof PlanNewFragment);
    }
}
