/*
 * Schedules a meeting through ConfPresenter.create against BackendServer and reads it back through
 * ConfPresenter.info. A token comes from a blocking ApiManager login, and a real Activity is built
 * because the presenter takes one. A single ConfView collects both answers plus any error. Each
 * call is followed by RegisterPresenterTest.await, so info only starts once create has answered
 * with a cid.
 */
package com.ralnoren.khbnew.presenter;

import android.app.Activity;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.home_all.bean.CidBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.view.conf.CreateConfView;
import com.ralnoren.khbnew.view.conf.GetConfInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import khbstub.backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Scheduling a meeting with the arguments in the order EditNormalConfFragment passes them, then reading it back. */
@RunWith(RobolectricTestRunner.class)
public class ConfPresenterTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, "http://127.0.0.1:4443");
        ApiManager.initApi(server.url());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * One object implements both view interfaces so one presenter instance can drive both calls;
     * the shared error reference ends either wait early.
     */
    static class ConfView implements CreateConfView, GetConfInfoView {
        final AtomicReference<CidBean> created = new AtomicReference<>();
        final AtomicReference<ConfDetailBean> info = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();

        @Override
        public void onCreateConfSuccess(CidBean bean) {
            created.set(bean);
        }

        @Override
        public void onGetConfInfoSuccess(ConfDetailBean bean) {
            info.set(bean);
        }

        @Override
        public void onError(String msg) {
            error.set(msg);
        }
    }

    @Test
    public void aScheduledMeetingReadsBackAsEntered() throws Exception {
        String token = ApiManager.getInstance().login("13800000001", "123456").toBlocking().single().getData().getToken();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfView view = new ConfView();
        ConfPresenter presenter = new ConfPresenter(activity, view);
        // The fourteen arguments are positional strings. The four flags "1", "0", "1", "0" come
        // back as the integers asserted below. The second password "abcd", the start time and the
        // trailing empty string are not checked.
        presenter.create(token, "周会", "每周例会", "2030-01-07 10:00:00", "2030-01-07 11:30:00", "1234", "abcd", "w",
                "1", "0", "1", "0", "freeCamera", "");
        RegisterPresenterTest.await(view.created, view.error);
        // The cid from the create answer is the only link between the two calls.
        presenter.info(token, view.created.get().getData().getCid());
        RegisterPresenterTest.await(view.info, view.error);

        // Each assertion compares one field of the stored meeting with the argument passed to
        // create.
        ConfDetailBean.ConfdetailBean conf = view.info.get().getData();
        assertEquals("周会", conf.getName());
        assertEquals("每周例会", conf.getDetail());
        assertEquals("2030-01-07 11:30:00", conf.getStopTime());
        assertEquals("1234", conf.getNormalPassword());
        assertEquals("w", conf.getRepeat());
        assertEquals(1, conf.getMainAudio());
        assertEquals(0, conf.getMainVideo());
        assertEquals(1, conf.getParticipantVideo());
        assertEquals(0, conf.getParticipantAudio());
        assertEquals("freeCamera", conf.getConfMode());
    }
}
