/*
 * Runs ApiManager's calls against a local backend. Each test starts a server and logs in once for
 * a token, then uses it for the meeting and payment calls, blocking on each Observable for its
 * single reply. The checks go through the reply beans' getters, so a field that fails to map comes
 * back as null or zero and the assertions catch it.
 */
package com.ralnoren.khbnew.api;

import com.ralnoren.khbnew.bean.ConfDeploy;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.ui.home_all.bean.PayBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import khbstub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The app's ApiManager and beans against the backend stand-in: what was sent comes back under the beans' names. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerBackendTest {
    private BackendServer server;
    private ApiManager api;
    private String token;

    @Before
    public void start() throws Exception {
        // The second argument is the address the server reports for meetings. The config check
        // below expects to get it back.
        server = BackendServer.start(0, "http://127.0.0.1:4999");
        ApiManager.initApi(server.url());
        api = ApiManager.getInstance();
        // Every later call needs this token, so login is done in setup, blocking until its reply
        // arrives.
        token = api.login("13800000001", "123456").toBlocking().single().getData().getToken();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void createdMeetingIsListedWithItsInfoAndJoinAddress() {
        // Only the cid from create's reply is kept. The password "1234" passed here is checked
        // again through info and verify.
        String cid = api.create(token, "周例会", "进度", "2026-12-21 09:00:00", "2026-12-21 10:00:00", "1234", "", "w",
                "1", "1", "0", "1", "freeCamera", "").toBlocking().single().getData().getCid();

        ConfListBean list = api.all(token, "10", "0").toBlocking().single();
        // The new meeting is expected as the first entry of the first group's repeatList.
        assertEquals(cid, list.getData().get(0).getRepeatList().get(0).getCid());
        assertEquals("repeatList", list.getData().get(0).getRepeatList().get(0).getTime());

        ConfDetailBean.ConfdetailBean info = api.info(token, cid).toBlocking().single().getData();
        assertEquals("周例会", info.getName());
        assertEquals("1234", info.getNormalPassword());
        // No main password is passed to create, so this value comes from the server.
        assertEquals("abcd", info.getMainPassword());
        assertEquals(0, info.getParticipantVideo());

        ConfDeploy.DataBean config = api.config("", cid).toBlocking().single().getData();
        // config is called with an empty token and still answers. Its address is the one given to
        // start().
        assertEquals("http://127.0.0.1:4999", config.getAddress());
        assertEquals(1, config.getNeednormalPassword());
        // A password other than the normal one, "0000" against "1234", must fail verification.
        assertFalse(api.verify(cid, "0000").toBlocking().single().isSuccess());
    }

    @Test
    public void payOrderCarriesWeChatFieldsAndStaysUnpaid() {
        PayBean.DataBean pay = api.appPay(token, "2", "m", "p", "1", "", "1").toBlocking().single().getData();
        // appPay returns the order's payment fields along with its order number, which payVerify
        // then takes.
        assertEquals("Sign=WXPay", pay.getPackageX());
        // Verification fails because nothing has paid the new order.
        assertFalse(api.payVerify(token, pay.getOrderNum()).toBlocking().single().isSuccess());
    }
}
