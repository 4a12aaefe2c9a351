/*
 * Checks which page the app opens when someone joins a room whose owner's plan has lapsed, and
 * checks the plan page's prompt and the notify-owner SMS. Each test gets a fresh HomeBackend
 * signed in as the first seeded user. The gate test changes the owner's plan on the server between
 * joins and switches the signed-in user, so its three assertions depend on their order.
 * gateOfJoining runs the whole join path: it types the number, taps join, confirms the ConfDialog
 * and reads the single screen that was started.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.utils.ConfDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Joining a room whose owner's plan has lapsed (a time plan: its wallet has run dry) opens the gate the config answer
 *  names; the server-built prompt (free plan) shows its title and buttons; the notify-owner page sends the renewal request. */
@RunWith(RobolectricTestRunner.class)
public class EntryGateTest {
    /**
     * Created anew in setUp for every test and stopped in tearDown, so no server or saved user
     * carries over between tests.
     */
    private HomeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new HomeBackend();
        // Saves the token and user record that the screens read, so every test starts signed in.
        backend.signIn("13800000001");
    }

    @After
    public void tearDown() {
        // Releases the server this test started.
        backend.stop();
    }

    @Test
    public void joiningOpensTheGatePageTheOwnersPlanCallsFor() throws Exception {
        backend.server.ops.setPlan("13800000001", 1, -1); // the test's own call: the owner's plan has lapsed
        // A member who is not the owner joins the lapsed room, so the gate sends them to notify
        // the owner.
        backend.signIn("13800000002");
        assertEquals("NotifyOwnerFragment", gateOfJoining("100000001"));
        // Signing in again overwrites the saved user record, so the owner is now the one joining
        // and gets the plan page.
        backend.signIn("13800000001");
        assertEquals("PlanNewFragment", gateOfJoining("100000001"));
        backend.server.ops.setPlan("13800000001", 2, -1); // a time plan whose wallet has run dry
        // The plan changed on the server between joins, so the same owner joining the same room
        // now lands on the wallet page.
        assertEquals("MyWalletFragment", gateOfJoining("100000001"));
    }

    /** Joins by number, confirms the gate prompt and returns the page it opens (no meeting starts). */
    private static String gateOfJoining(String cid) throws Exception {
        // Each call joins again within the same test, so the one-second start guard is cleared
        // first; otherwise the gate page's start could be dropped.
        HomeBackend.allowNextStart();
        // Clears the recorded dialogs so the wait below cannot match the previous join's prompt.
        ShadowDialog.reset();
        FragmentActivity join = HomeBackend.open("JoinConfFragment", new Intent().putExtra("type", 0).putExtra("isEdit", false));
        ((EditText) join.findViewById(R.id.et_input_content)).setText(cid);
        join.findViewById(R.id.btn_join_conf).performClick();
        // The prompt appears only after the server's reply is handled on the main looper, so this
        // polls instead of checking once.
        HomeBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        HomeBackend.idle();
        // nextStarted consumes the intent. The null check on the next line proves exactly one
        // screen (the gate) was started and no meeting screen followed.
        Intent page = HomeBackend.nextStarted();
        assertEquals(null, HomeBackend.nextStarted());
        // NextActivity picks its fragment by this tag, so the tag names the gate page.
        return page.getStringExtra("tag");
    }

    @Test
    public void freePlanShowsTheServersPrompt() throws Exception {
        FragmentActivity plans = HomeBackend.open("PlanNewFragment", new Intent());
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        // The adapter is filled from the server's plan list, and the test expects exactly four
        // plans.
        HomeBackend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Robolectric does not lay out views on its own. Without this measure and layout,
        // findViewHolderForAdapterPosition(0) would return null because no row has been bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_buy).performClick();

        // The dialog must be both recorded and showing, so a dialog that was created but not yet
        // shown does not end the wait.
        HomeBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("开通成功", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        // The prompt's own list comes from the server's answer and holds a single entry.
        assertEquals(1, ((RecyclerView) prompt.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void notifyOwnerSendsTheRenewalRequestBySms() throws Exception {
        FragmentActivity notify = HomeBackend.open("NotifyOwnerFragment", new Intent());
        notify.findViewById(R.id.ll_sms).performClick();
        // Runs the click's queued work so the SMS intent is recorded before it is read.
        HomeBackend.idle();
        Intent sms = HomeBackend.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Only the start of the body is checked against the notify_owner string; whatever the page
        // appends after it is not compared.
        assertTrue(sms.getStringExtra("sms_body").startsWith(notify.getString(R.string.notify_owner)));
    }
}
