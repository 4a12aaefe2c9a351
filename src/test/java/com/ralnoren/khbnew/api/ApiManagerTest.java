/*
 * Each test starts a local backend and checks which server ApiManager talks to by asking for the
 * cloud version, which this backend answers as "public". One test follows the address through
 * memory and preferences into initApi; the other checks that a rejected address leaves the earlier
 * server in place.
 */
package com.ralnoren.khbnew.api;

import android.content.Context;
import android.os.Looper;

import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import khbstub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The server address: kept as the main URL, given to initApi as the setting screens do. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, "http://127.0.0.1:4443");
    }

    @After
    public void stop() {
        server.stop();
    }

    private String version() {
        // Calls through whatever instance ApiManager.getInstance() holds at this moment, so the
        // reply shows which server initApi last accepted.
        return ApiManager.getInstance().cloudversion("").toBlocking().single().getData().getVersion();
    }

    /** SetServerActivity saves "scheme://host:port" (no trailing slash); a later start reads it back into the API. */
    @Test
    public void theSavedMainUrlReachesTheServer() {
        String url = "http://127.0.0.1:" + server.port();
        CommonDataUrl.setMainUrl(url);
        SpUtils.saveMainUrl(context, CommonDataUrl.getMainUrl());

        // The in-memory value is reloaded from preferences, so the request below proves that the
        // saved form works.
        CommonDataUrl.setMainUrl(SpUtils.getMainUrl(context)); // as KHBApplication does at start
        ApiManager.initApi(CommonDataUrl.getMainUrl());
        assertEquals(url, SpUtils.getMainUrl(context));
        assertEquals("public", version());
    }

    /** SetServerActivity treats an exception from initApi as "bad address" and keeps the server it had. */
    @Test
    public void aBadAddressThrowsAndKeepsThePreviousServer() {
        // A working server is set first, so the failing call has a previous server to leave in
        // place.
        ApiManager.initApi(server.url());
        try {
            // An address with a scheme but no host must make initApi throw.
            ApiManager.initApi("http://");
            fail("no exception for a bad address");
        } catch (Exception expected) {
        }
        // The server still answering shows that the failed initApi did not replace the earlier
        // instance.
        assertEquals("public", version());
    }
}
