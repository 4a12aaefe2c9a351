/*
 * Exercises the profile screens reached from MyFragment: the header tap, logout, language choice,
 * company switch, avatar upload from the gallery, and camera permission handling. open builds
 * NextActivity with a tag. tap searches a dialog's view tree depth-first for a TextView with the
 * given text and clicks it, which is how action-sheet rows are pressed. Effects on the server are
 * checked by posting to ImPeer's endpoints with the stored token, or with the old token after
 * logout.
 */
package com.ralnoren.khbnew.ui.my_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.ImPeer;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;


/** Profile, logout and company switch, through the screens MyFragment opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * A new peer is created and signed in before each test and stopped after it.
     */
    private ImPeer peer;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        peer = new ImPeer();
        peer.signIn("13800000001");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing reset
        peer.stop();
    }

    private NextActivity open(String tag) {
        return Robolectric.buildActivity(NextActivity.class, new Intent(app, NextActivity.class).putExtra("tag", tag)).setup().get();
    }

    /** Taps the row of the latest action sheet that reads text. */
    private static boolean tap(View v, String text) {
        // A match is clicked and the click's result is returned. If performClick returns false,
        // the search goes on to later siblings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        // Returns false when no matching view was clicked, so each caller's assertTrue fails on a
        // missing row.
        return false;
    }

    @Test
    public void myTabOpensTheProfileScreen() {
        NextActivity a = open("MyFragment");
        a.findViewById(R.id.ll_header).performClick();
        assertEquals("UserInfoDetailsFragment", shadowOf(a).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void logoutReturnsToSignInAndTheTokenNoLongerWorks() throws Exception {
        // The token is saved before logout so the test can check afterwards that the server
        // rejects it.
        String token = SpUtils.getToken(app);
        NextActivity a = open("UserInfoDetailsFragment");
        a.findViewById(R.id.btn_finish).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.logout_)));
        Intent login = shadowOf(a).getNextStartedActivity();
        // Only the class name prefix is checked, so any login activity under that name prefix
        // passes.
        assertTrue(login.getComponent().getClassName().startsWith("com.ralnoren.khbnew.ui.login.Login"));
        // The index endpoint answering "null" shows the old token is no longer accepted. A failed
        // request counts as not yet, so the wait keeps polling.
        waitFor(() -> {
            try {
                return "null".equals(peer.post("index", "token", token));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void languageChoiceIsKeptAndTheScreenReopens() {
        NextActivity a = open("SetMultiLanguageFragment");
        a.findViewById(R.id.rb_english).performClick();
        // The choice is stored at once, and the screen restarts itself with its own tag so the new
        // language takes effect.
        assertEquals("en", SpUtils.getLocalLanguage(app));
        assertEquals("SetMultiLanguageFragment", shadowOf(a).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void switchingCompanyChangesTheShownCompany() throws Exception {
        NextActivity a = open("SelectCompanyFragment");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The header row and the two companies make three children, so index 2 is the second
        // company.
        waitFor(() -> list.getChildCount() == 3); // the header and two companies
        list.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek is checked for null first, so the wait keeps polling until MainActivity has been
        // requested, without throwing.
        waitFor(() -> MainActivity.class.getName().equals(shadowOf(a).peekNextStartedActivity() == null ? null
                : shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        // The index endpoint now names the second branch company, which shows the switch reached
        // the server.
        assertTrue(peer.post("index", "token", SpUtils.getToken(app)).contains("第二分公司"));
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndKept() throws Exception {
        NextActivity a = open("UserInfoDetailsFragment");
        a.findViewById(R.id.ll_header_user_info).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.choose_from_album)));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is registered for the picked content Uri, so the app reads real image
        // bytes when it loads the selection.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Waits until the stored avatar points into the server's uploads. The test then checks
        // that the server holds the same URL and serves data for it.
        waitFor(() -> SpUtils.getUserInfo(app).getAvatar().contains("/uploads/avatar_"));
        String avatar = SpUtils.getUserInfo(app).getAvatar();
        assertEquals(avatar, new org.json.JSONObject(peer.post("index", "token", SpUtils.getToken(app))).getString("avatar"));
        try (java.io.InputStream served = new java.net.URL(avatar).openStream()) {
            // A first byte other than -1 shows that the served file is not empty.
            assertTrue(served.read() != -1);
        }
    }

    @Test
    public void theCameraEntryAsksForTheCameraThenOpensItAndTellsARefusal() {
        NextActivity a = open("UserInfoDetailsFragment");
        // The permission is denied first, so pressing the camera entry has to go through a
        // permission request.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        String[] camera = {Manifest.permission.CAMERA};
        a.findViewById(R.id.ll_header_user_info).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.photograph)));
        // The same request code is reused for both answers below, so the activity sees them as
        // replies to the same request.
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        // The answer is delivered to the activity directly. A denial must produce the
        // need-photo-permission toast.
        a.onRequestPermissionsResult(code, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.need_photo_permission), ShadowToast.getTextOfLatestToast());

        // After the permission is granted and the answer is delivered again, the camera capture
        // intent must be started for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(code, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }
}
