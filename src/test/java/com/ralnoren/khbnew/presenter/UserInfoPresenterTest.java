/*
 * Uploads an avatar through UserInfoPresenter.changeavatar and checks that the server then lists
 * the returned URL as the user's avatar. The token comes from a blocking ApiManager login. The
 * upload answer is collected in AtomicReferences and awaited on the main looper. A second blocking
 * call, index, reads the profile back for comparison.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.my_all.bean.AvatarBean;
import com.ralnoren.khbnew.view.userinfo.UploadImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import khbstub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Changing the avatar (UserInfoDetailsFragment): the picked bitmap goes up as a multipart file with the token. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPresenterTest {
    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, "http://127.0.0.1:4443");
        ApiManager.initApi(server.url());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anUploadedAvatarBecomesTheUsersAvatar() throws Exception {
        String token = ApiManager.getInstance().login("13800000001", "123456").toBlocking().single().getData().getToken();
        // An 8 by 8 ARGB_8888 bitmap filled with red gives the upload real pixel content while
        // keeping it tiny.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        AtomicReference<AvatarBean> uploaded = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        new UserInfoPresenter(context, new UploadImageView() {
            @Override
            public void onUploadImageSuccess(AvatarBean bean) {
                uploaded.set(bean);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        }).changeavatar(token, Collections.singletonList(bitmap));
        // Either reference ends the wait. error is asserted null first, so a failed upload shows
        // the server's message instead of a NullPointerException on uploaded.
        RegisterPresenterTest.await(uploaded, error);
        assertNull(error.get());
        // The URL the upload answered with must equal the avatar field that the profile call now
        // returns.
        assertEquals(uploaded.get().getData().getUrl(),
                ApiManager.getInstance().index(token).toBlocking().single().getData().getAvatar());
    }
}
