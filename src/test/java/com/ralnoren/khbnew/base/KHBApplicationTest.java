/*
 * Signs in through LoginActivity against the local backend, then logs the same user into IM. The
 * backend is then asked to send that user a login notice from the same account. The app must then
 * open LoginNewActivity, clear the saved token, end the server session and log out of IM. tearDown
 * logs out of IM and stops the backend, so the next test starts signed out.
 */
package com.ralnoren.khbnew.base;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signed in elsewhere, the app is forced offline: the server session ends, the token is cleared, login opens. */
@RunWith(RobolectricTestRunner.class)
public class KHBApplicationTest {
    private final StartTestSupport support = new StartTestSupport();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        TIMManager.getInstance().logout(null);
        support.stop();
    }

    @Test
    public void signingInElsewhereForcesThisOneOffline() throws Exception {
        // The cloud version is saved before the activity is built, so its setup already sees it.
        SpUtils.savecloudversion(ctx, "public");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Clicking login sends the account and password. Waiting for the next activity means
        // sign-in has finished and the token is saved.
        login.onViewClicked(login.findViewById(R.id.btn_login));
        StartTestSupport.nextStarted();
        // The token is kept so the test can later check that the server no longer accepts it.
        String token = SpUtils.getToken(ctx);
        String user = SpUtils.getUserInfo(ctx).getUsername();
        // The callback ignores the result. The waitFor below watches the IM login user instead.
        TUIKit.login(user, "sig", new IUIKitCallBack() {
            @Override public void onSuccess(Object data) { }

            @Override public void onError(String module, int errCode, String errMsg) { }
        });
        StartTestSupport.waitFor(() -> user.equals(TIMManager.getInstance().getLoginUser()));

        // the same account signs in on another device: its login notice reaches this one
        HttpURLConnection c = (HttpURLConnection) new URL(support.server.url() + "api/im_send").openConnection();
        // setDoOutput makes the request a POST. The form body names the signed-in user as both
        // sender and receiver, with the URL-encoded notice as the element.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("from=" + user + "&to=" + user + "&group=0&elem=" + URLEncoder.encode("{\"login\":\"elsewhere\"}", "UTF-8")).getBytes("UTF-8"));
        }
        // A 200 only means the backend took the message. Delivery to the app happens later, which
        // is why the next screen is waited for.
        assertEquals(200, c.getResponseCode());

        Intent next = StartTestSupport.nextStarted();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SpUtils.getToken(ctx));
        // The server session can end after the login screen opens, so index is retried on the
        // looper until the old token is refused.
        StartTestSupport.waitFor(() -> !ApiManager.getInstance().index(token).toBlocking().single().isSuccess());
        assertTrue(TIMManager.getInstance().getLoginUser() == null);
    }
}
