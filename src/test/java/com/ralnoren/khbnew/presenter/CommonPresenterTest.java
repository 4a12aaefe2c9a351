/*
 * Checks that CommonPresenter.update sends its two arguments to the update endpoint and hands the
 * parsed reply to the view. A MockWebServer bound to the loopback address replays one canned JSON
 * reply, and ApiManager is pointed at it before each test. The presenter's callback fills an
 * AtomicReference that RegisterPresenterTest.await waits for on the main looper. The recorded
 * request is then read back to check its path, query parameter and form body.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.view.common.GetCheckVersionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The update check as PadMainActivity makes it: update(version code, process name). */
@RunWith(RobolectricTestRunner.class)
public class CommonPresenterTest {
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, so server.url("/") is only read after start has
        // bound it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        ApiManager.initApi(server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void updateSendsTheVersionCodeAsVersionCodeAndAnswersTheView() throws Exception {
        // Only this one reply is queued; needUpdate is 1 so the later assertion can tell the
        // parsed bean apart from a default zero.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"success\":true,\"msg\":\"ok\",\"data\":{\"needUpdate\":1,\"enforce\":0,\"content\":\"new\",\"downloadurl\":\"http://127.0.0.1/a.apk\"}}"));
        AtomicReference<UpdateAppBean> answer = new AtomicReference<>();
        new CommonPresenter(context, new GetCheckVersionView() {
            @Override
            public void onSuccess(UpdateAppBean bean) {
                answer.set(bean);
            }

            @Override
            public void onError(String msg) {
                // An error answer becomes an AssertionError carrying the presenter's message.
                throw new AssertionError(msg);
            }
        }).update("9", "com.ralnoren.khbnew");
        RegisterPresenterTest.await(answer);
        assertEquals(1, answer.get().getData().getNeedUpdate());

        // takeRequest is only called after the answer has arrived, so the request is already
        // recorded and the call does not wait.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/update", request.getRequestUrl().encodedPath());
        assertEquals("android", request.getRequestUrl().queryParameter("device_plat"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("version_code=9"));
        assertTrue(body, body.contains("client=com.ralnoren.khbnew"));
    }
}
