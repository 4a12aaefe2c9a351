/*
 * Checks two sharing paths, each by SMS and by copying: the meeting invitation from
 * StartConfFragment and the app link from ShareErweimaFragment. An SMS share is seen as the next
 * started intent from HomeBackend, and a copy is read from the system clipboard through the
 * clipboard helper. idle runs after each click so the click handler has finished before the check.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A meeting invitation goes out by SMS and by copy with its join link; the app's link is shared the same way. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private HomeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new HomeBackend();
        backend.signIn("13800000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the text of the first item in the primary clip; if nothing was copied this throws,
     * which fails the test.
     */
    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void meetingInvitationBySmsAndCopyCarriesTheJoinLink() throws Exception {
        FragmentActivity start = HomeBackend.open("StartConfFragment", new Intent());
        TextView confId = start.findViewById(R.id.tv_conf_id);
        // The room id loads asynchronously, and sharing before it arrives would build the
        // invitation without the room.
        HomeBackend.waitFor(() -> confId.getText().length() > 0);

        start.findViewById(R.id.itv_short_msg).performClick();
        HomeBackend.idle();
        Intent sms = HomeBackend.nextStarted();
        // The SMS share must be an ACTION_SENDTO intent whose sms_body holds the join link for
        // room 100000001.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("joinmeeting?m=100000001"));
        start.findViewById(R.id.itv_copy).performClick();
        HomeBackend.idle();
        assertTrue(clipboard(start).contains("joinmeeting?m=100000001"));
    }

    @Test
    public void appLinkIsSharedBySmsAndCopy() throws Exception {
        FragmentActivity share = HomeBackend.open("ShareErweimaFragment", new Intent());
        share.findViewById(R.id.ll_sms).performClick();
        HomeBackend.idle();
        // The app link ends with the package name of the app under test, so the expected text is
        // built from getPackageName rather than written out in full.
        assertTrue(HomeBackend.nextStarted().getStringExtra("sms_body").endsWith("https://a.app.qq.com/o/simple.jsp?pkgname=" + share.getPackageName()));
        share.findViewById(R.id.ll_link).performClick();
        HomeBackend.idle();
        assertTrue(clipboard(share).endsWith("https://a.app.qq.com/o/simple.jsp?pkgname=" + share.getPackageName()));
    }
}
