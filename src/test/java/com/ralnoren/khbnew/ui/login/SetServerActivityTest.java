/*
 * Checks that SetServerActivity writes a chosen server both to CommonDataUrl's static main URL and
 * to SpUtils, and that the app then fetches from that server. Each test first points the main URL
 * somewhere else, so a pass shows the screen itself changed it. setUp saves the static default_url
 * and empties the stored cloud version, and tearDown puts default_url back, because these statics
 * outlive a single test. The fetch is shown by waiting for the cloud version to read public after
 * starting out empty.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A server set on SetServerActivity is stored and used; "restore default" goes back to default_url. */
@RunWith(RobolectricTestRunner.class)
public class SetServerActivityTest {
    private final StartTestSupport support = new StartTestSupport();
    private final Context ctx = RuntimeEnvironment.getApplication();
    private String defaultUrl;

    @Before
    public void setUp() throws Exception {
        defaultUrl = CommonDataUrl.default_url;
        support.start();
        // Emptied so that the public value waited for later must come from a fetch made during
        // this test.
        SpUtils.savecloudversion(ctx, "");
    }

    @After
    public void tearDown() {
        CommonDataUrl.default_url = defaultUrl;
        support.stop();
    }

    @Test
    public void storesSchemeHostPortAndFetchesFromThatServer() throws Exception {
        // A different URL is set first, so the asserts below can only pass if the click replaced
        // it.
        CommonDataUrl.setMainUrl("http://localhost:1");
        SetServerActivity activity = Robolectric.buildActivity(SetServerActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_url)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.et_port)).setText(String.valueOf(support.server.port()));
        ((RadioButton) activity.findViewById(R.id.rb_http)).setChecked(true);
        activity.findViewById(R.id.btn_change).performClick();
        String url = "http://127.0.0.1:" + support.server.port();
        assertEquals(url, CommonDataUrl.getMainUrl());
        assertEquals(url, SpUtils.getMainUrl(ctx));
        assertEquals("http://", SpUtils.getHttp(ctx));
        assertEquals("127.0.0.1", SpUtils.getServerPort(ctx).getServerUrl());
        assertEquals(String.valueOf(support.server.port()), SpUtils.getServerPort(ctx).getPort());
        StartTestSupport.waitFor(() -> "public".equals(SpUtils.getcloudversion(ctx)));
    }

    @Test
    public void restoreDefaultIsOfferedOffTheDefaultAndRestoresIt() throws Exception {
        // default_url is pointed at the test server, so restoring it leads to a server that
        // answers.
        CommonDataUrl.default_url = "http://127.0.0.1:" + support.server.port();
        CommonDataUrl.setMainUrl(CommonDataUrl.default_url);
        SetServerActivity onDefault = Robolectric.buildActivity(SetServerActivity.class).setup().get();
        // While the main URL equals the default, the restore action stays hidden.
        assertEquals(View.GONE, onDefault.findViewById(R.id.right_action).getVisibility());

        CommonDataUrl.setMainUrl("http://localhost:1");
        SetServerActivity activity = Robolectric.buildActivity(SetServerActivity.class).setup().get();
        // Once off the default, the same action is clicked to go back to it.
        activity.findViewById(R.id.right_action).performClick();
        assertEquals(CommonDataUrl.default_url, CommonDataUrl.getMainUrl());
        assertEquals(CommonDataUrl.default_url, SpUtils.getMainUrl(ctx));
        StartTestSupport.waitFor(() -> "public".equals(SpUtils.getcloudversion(ctx)));
    }
}
