package com.ralnoren.khbnew.ui.my_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Profile, avatar, logout and company switch, through the screens MyFragment opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ImPeer peer;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        peer = new ImPeer();
        peer.signIn("13800000001");
    }

    @After
    public void tearDown() {
        peer.stop();
    }

    private NextActivity open(String tag) {
        return Robolectric.buildActivity(NextActivity.class, new Intent(app, NextActivity.class).putExtra("tag", tag)).setup().get();
    }

    /** Taps the row of the latest action sheet that reads text. */
    private static boolean tap(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void myTabOpensTheProfileScreen() {
        NextActivity a = open("MyFragment");
        a.findViewById(R.id.ll_header).performClick();
        assertEquals("UserInfoDetailsFragment", shadowOf(a).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void avatarPickedFromGalleryIsUploadedAndKept() throws Exception {
        NextActivity a = open("UserInfoDetailsFragment");
        File png = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String before = SpUtils.getUserInfo(app).getAvatar();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("UserInfoDetailsFragment");
        f.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> SpUtils.getUserInfo(app).getAvatar() != null && !SpUtils.getUserInfo(app).getAvatar().equals(before));
        assertTrue(peer.post("index", "token", SpUtils.getToken(app)).contains(SpUtils.getUserInfo(app).getAvatar()));
    }

    @Test
    public void logoutReturnsToSignInAndTheTokenNoLongerWorks() throws Exception {
        String token = SpUtils.getToken(app);
        NextActivity a = open("UserInfoDetailsFragment");
        a.findViewById(R.id.btn_finish).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.logout_)));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().startsWith("com.ralnoren.khbnew.ui.login.Login"));
        waitFor(() -> {
            try {
                return "null".equals(peer.post("index", "token", token));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void switchingCompanyChangesTheShownCompany() throws Exception {
        NextActivity a = open("SelectCompanyFragment");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3); // the header and two companies
        list.getChildAt(2).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> MainActivity.class.getName().equals(shadowOf(a).peekNextStartedActivity() == null ? null
                : shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        assertTrue(peer.post("index", "token", SpUtils.getToken(app)).contains("第二分公司"));
    }
}
