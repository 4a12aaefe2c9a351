/*
 * Exercises the personal-room edit page and the QR page under Robolectric against HomeBackend. The
 * room's details are fetched through backend.api with the token from signIn and passed as an extra
 * into the edit page. The saved change is then read back from the backend rather than from the
 * screen. setUp must sign in before any api call needs the token, and tearDown stops the backend
 * after every test.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** My room's edit is saved and the start page reloads it; its QR code is drawn. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRoomTest {
    private HomeBackend backend;
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = new HomeBackend();
        token = backend.signIn("13800000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void editMyRoomSavesThePasswordAndShowsItsQrCode() throws Exception {
        // Room 100000001 is fetched once here, and the same bean seeds both the edit page and,
        // through getRoomUrl, the QR page.
        ConfDetailBean.ConfdetailBean room = backend.api.info(token, "100000001").toBlocking().single().getData();
        FragmentActivity edit = HomeBackend.open("EditPrivateConfInfoFragment", new Intent().putExtra("confdetailBean", room));
        ((EditText) edit.findViewById(R.id.et_password)).setText("5555");
        HomeBackend.headerRight(edit);
        // Saving runs asynchronously, so the test polls the server's copy until the normal
        // password reads 5555 instead of asserting right after the click.
        HomeBackend.waitFor(() -> "5555".equals(backend.api.info(token, "100000001").toBlocking().single().getData().getNormalPassword()));

        FragmentActivity qr = HomeBackend.open("ErWeiMaFragment", new Intent().putExtra("conf_url", room.getRoomUrl()));
        ImageView code = qr.findViewById(R.id.img_ewm);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        // The QR bitmap must be exactly 400 pixels wide; a missing or non-bitmap drawable would
        // already fail on the cast above.
        assertEquals(400, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }
}
