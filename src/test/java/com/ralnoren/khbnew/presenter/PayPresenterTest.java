/*
 * Checks that PayPresenter.getRechargeBackInfo reports an unfinished recharge on
 * onRechargeBackError, not on onError or the success callback. A blocking login supplies the
 * token, and each of the three view callbacks fills its own AtomicReference.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.bean.PayBackInfoBean;
import com.ralnoren.khbnew.view.pay.RechargeBackView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import khbstub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The recharge result screen (WXPayEntryActivity, VerifyActivity) hears a failed recharge on its own callback. */
@RunWith(RobolectricTestRunner.class)
public class PayPresenterTest {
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
    public void anUnfinishedRechargeAnswersOnRechargeBackError() throws Exception {
        // Logging in directly through ApiManager, blocking with toBlocking().single(), yields a
        // token before the presenter is built.
        String token = ApiManager.getInstance().login("13800000001", "123456").toBlocking().single().getData().getToken();
        AtomicReference<PayBackInfoBean> ok = new AtomicReference<>();
        AtomicReference<String> rechargeError = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        new PayPresenter(context, new RechargeBackView() {
            @Override
            public void onRechargeBackSuccess(PayBackInfoBean bean) {
                ok.set(bean);
            }

            @Override
            public void onRechargeBackError(String msg) {
                rechargeError.set(msg);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        }).getRechargeBackInfo(token, "R0001");
        // Waiting on all three references returns on whichever callback fires first. The
        // assertions then require that it was the recharge-error one and that neither of the other
        // callbacks ran.
        RegisterPresenterTest.await(ok, rechargeError, error);
        assertEquals("充值未完成", rechargeError.get());
        assertNull(error.get());
        assertNull(ok.get());
    }
}
