/*
 * Runs the tablet launcher against the test backend that StartTestSupport starts. setUp turns
 * ISPAD on, signs a test account in through ApiManager, saves that login with
 * CompanyActivity.saveLogin and checks that this starts PadMainActivity. Each test then calls
 * launch, which builds the splash and then the launcher from the intent the splash starts, and
 * checks one behaviour: the profile refresh and IM sign-in, tile navigation into NextActivity,
 * hiding of switched-off tiles, or the update dialog. tearDown resets ISPAD, the version property
 * and the IM login, because all three are process-wide and would carry into the next test.
 */
package com.ralnoren.khbnew.ui.pad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.ui.login.ShowActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the tablet launcher (ISPAD): start-up refresh and IM login, tiles by switch, each tile's screen, update check. */
@RunWith(RobolectricTestRunner.class)
public class PadMainActivityTest {
    /**
     * One helper per test instance; start in setUp and stop in tearDown bracket everything the
     * test touches.
     */
    private final StartTestSupport support = new StartTestSupport();
    private String token;

    @Before
    public void setUp() throws Exception {
        // Set before the login is saved, so saveLogin picks the tablet launcher, which the
        // assertion below checks.
        CommonDataUrl.ISPAD = true;
        support.start();
        // toBlocking().single() waits for the one value the login observable emits, so the token
        // is ready before any test runs.
        LoginUserBean bean = ApiManager.getInstance().login("13800000002", "123456").toBlocking().single();
        token = bean.getData().getToken();
        CompanyActivity.saveLogin(Robolectric.buildActivity(Activity.class).create().get(), bean.getData().getUser_info(), bean.getData().getCompany_info(), token);
        assertEquals(PadMainActivity.class.getName(), StartTestSupport.nextStarted().getComponent().getClassName());
    }

    @After
    public void tearDown() {
        System.clearProperty("khb.app.version");
        // Callbacks are empty, so tearDown does not wait for the logout to finish.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override public void onError(int code, String desc) { }

            @Override public void onSuccess() { }
        });
        CommonDataUrl.ISPAD = false;
        support.stop();
    }

    /** The splash (switches fetched, a token saved) opens the launcher, as a sign-in does. */
    private PadMainActivity launch() throws Exception {
        // setup() runs the splash through create, start and resume; with a token already saved it
        // starts the launcher instead of a sign-in screen.
        Robolectric.buildActivity(ShowActivity.class).setup();
        Intent main = StartTestSupport.nextStarted();
        assertEquals(PadMainActivity.class.getName(), main.getComponent().getClassName());
        // The launcher is built from the splash's own intent, so it receives whatever extras the
        // splash put on it.
        return Robolectric.buildActivity(PadMainActivity.class, main).setup().get();
    }

    @Test
    public void startRefreshesTheProfileAndSignsIntoIm() throws Exception {
        // Changes the nickname on the server before launch, so only the launcher's start-up
        // refresh can bring the new value into the saved user info.
        ApiManager.getInstance().profile(token, "1", "李四四", "", "", "", "").toBlocking().single();
        launch();
        StartTestSupport.waitFor(() -> "李四四".equals(SpUtils.getUserInfo(RuntimeEnvironment.getApplication()).getNickname()));
        String username = SpUtils.getUserInfo(RuntimeEnvironment.getApplication()).getUsername();
        // The IM login must use the username that the refreshed profile saved.
        StartTestSupport.waitFor(() -> username.equals(TIMManager.getInstance().getLoginUser()));
        String[] nick = new String[1];
        // The profile query answers through a callback, so each poll sends a new query and checks
        // the answer the previous one stored; a one-element array is used because a lambda can
        // only capture effectively final locals.
        StartTestSupport.waitFor(() -> {
            TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(username), true, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override public void onError(int code, String desc) { }

                @Override public void onSuccess(List<TIMUserProfile> profiles) { nick[0] = profiles.get(0).getNickName(); }
            });
            return "李四四".equals(nick[0]);
        });
        // Polled like the checks above, since the registration finishes asynchronously.
        StartTestSupport.waitFor(() -> TIMManager.getInstance().isOfflinePushEnabled()); // registered for offline push
    }

    @Test
    public void eachTileOpensItsScreenInNextActivity() throws Exception {
        // Granted before the launcher is built, so every tile is clicked with location access
        // already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PadMainActivity pad = launch();
        // tiles and tags are parallel arrays: index i pairs a tile with the tag that NextActivity
        // must receive for it.
        int[] tiles = {R.id.ll_meeting, R.id.ll_join_meeting, R.id.ll_start_meeting, R.id.ll_apply_meeting, R.id.ll_meeting_doc, R.id.ll_find,
                R.id.ll_map_location, R.id.ll_message, R.id.ll_contact, R.id.ll_my, R.id.ll_more};
        String[] tags = {"MeetingFragment", "JoinConfFragment", "StartConfFragment", "EditNormalConfFragment", "HomeDocFragment", "HomeFindFragment",
                "MapLocationFragment", "ConversationFragment", "ContactFragment", "MyFragment", "HomeMoreFragment"};
        for (int i = 0; i < tiles.length; i++) {
            View tile = pad.findViewById(tiles[i]);
            // The tag is the assertion message, so a failure names the tile.
            assertEquals(tags[i], View.VISIBLE, tile.getVisibility());
            // Drains intents started earlier, such as the launcher's own start, so the intent read
            // after the click belongs to that click.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
            tile.performClick();
            // Runs work the click posted to the main looper before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(tags[i], next.getStringExtra("tag"));
            // The default passed to getBooleanExtra is true, so a missing isEdit extra fails the
            // check just as a true one would.
            if (tiles[i] == R.id.ll_join_meeting) assertEquals(false, next.getBooleanExtra("isEdit", true));
            if (tiles[i] == R.id.ll_apply_meeting) assertEquals("create", next.getStringExtra("flag"));
        }
    }

    @Test
    public void switchedOffEntriesAreHidden() throws Exception {
        // The first launch runs the normal sign-in path; the switches are overwritten afterwards
        // and a fresh launcher is built to read them.
        PadMainActivity pad = launch();
        HashMap<String, Boolean> off = new HashMap<>();
        off.put("im", false);
        off.put("address_book", false);
        // Only im and address_book are saved as false; the join-meeting tile checked last must
        // stay visible.
        SpUtils.saveSwitches(RuntimeEnvironment.getApplication(), off);
        pad = Robolectric.buildActivity(PadMainActivity.class).setup().get();
        assertEquals(View.GONE, pad.findViewById(R.id.ll_message).getVisibility());
        assertEquals(View.GONE, pad.findViewById(R.id.ll_contact).getVisibility());
        assertEquals(View.VISIBLE, pad.findViewById(R.id.ll_join_meeting).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() throws Exception {
        // Sets the version the code under test reads from this system property; tearDown clears
        // it.
        System.setProperty("khb.app.version", "99");
        launch();
        // The update offer is detected as any dialog shown after launch, polled because the
        // version check completes asynchronously.
        StartTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
