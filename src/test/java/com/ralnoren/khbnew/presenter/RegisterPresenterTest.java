/*
 * Drives RegisterPresenter and UserInfoPresenter against BackendServer and supplies the await
 * helper the other presenter tests share. Each test creates a LoginView, calls a presenter method
 * and blocks in await until a callback has filled one of the view's AtomicReferences. It then
 * asserts which reference was filled. Robolectric only runs the main looper when told, so await
 * drains it in a loop. The server is started and ApiManager pointed at it before every test and
 * stopped after.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;
import android.os.Looper;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.bean.UserDataBean;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.view.regitser.FeedBackRegisterView;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.ralnoren.khbnew.view.userinfo.UserInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import khbstub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the app's own presenter, model and ApiManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {
    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    /** A view as LoginActivity is one: success bean or the error message. */
    static class LoginView implements LoginCallBackRegisterView, FeedBackRegisterView {
        final AtomicReference<LoginUserBean> ok = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();
        /**
         * Boolean rather than boolean so that null means the feedback callback never ran.
         */
        final AtomicReference<Boolean> feedback = new AtomicReference<>();

        @Override
        public void onSuccess(LoginUserBean bean) {
            ok.set(bean);
        }

        @Override
        public void onFeedBackSuccess() {
            feedback.set(true);
        }

        @Override
        public void onError(String msg) {
            error.set(msg);
        }
    }

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, "http://127.0.0.1:4443");
        ApiManager.initApi(server.url());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper (where results are delivered) until one of the references is set. */
    static void await(AtomicReference<?>... refs) throws InterruptedException {
        // The deadline is ten seconds; with 10 ms sleeps between rounds, that is at most about a
        // thousand rounds of draining the looper.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle runs every task already posted to the main looper. Without it, deliveries
            // posted there never run and the wait always times out.
            shadowOf(Looper.getMainLooper()).idle();
            for (AtomicReference<?> ref : refs) {
                // Returns on the first non-null reference without saying which one, so callers
                // assert afterwards which callback answered.
                if (ref.get() != null) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer from the presenter");
    }

    @Test
    public void loginAnswersTheViewWithATokenThatLaterCallsUse() throws Exception {
        LoginView view = new LoginView();
        new RegisterPresenter(context, view).login("13800000001", "123456");
        await(view.ok, view.error);
        assertNull(view.error.get());
        LoginUserBean.DataBean data = view.ok.get().getData();
        assertEquals("张三", data.getUser_info().getNickname());
        assertFalse(data.getToken().isEmpty());

        // saved as LoginActivity saves it, then used by the next screen's presenter
        SpUtils.saveUserInfo(context, "token", data.getToken());
        AtomicReference<UserDataBean> user = new AtomicReference<>();
        // Reading the token back through SpUtils.getToken checks that the value saved under
        // "token" is the one the next presenter receives.
        new UserInfoPresenter(context, new UserInfoView() {
            @Override
            public void getUserInfoSuccess(UserDataBean bean) {
                user.set(bean);
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError(msg);
            }
        }).index(SpUtils.getToken(context));
        await(user);
        // The matching uid shows that the token from the login identified the same user to the
        // index call.
        assertEquals(data.getUser_info().getUid(), user.get().getData().getUid());
    }

    @Test
    public void aFailedLoginAnswersOnErrorWithTheServersMessage() throws Exception {
        LoginView view = new LoginView();
        // "wrong" is not the account's password, so the server refuses the login and its message
        // must reach onError unchanged.
        new RegisterPresenter(context, view).login("13800000001", "wrong");
        await(view.ok, view.error);
        assertNull(view.ok.get());
        assertEquals("账号或密码错误", view.error.get());
    }

    @Test
    public void feedbackRefusedByTheServerIsAnError() throws Exception {
        LoginView view = new LoginView();
        RegisterPresenter presenter = new RegisterPresenter(context, view);
        presenter.login("13800000001", "123456");
        await(view.ok, view.error);
        // A single space is sent as the feedback content; the server refuses it, so the answer
        // must come on onError while feedback stays null.
        presenter.feedback(view.ok.get().getData().getToken(), " ");
        await(view.feedback, view.error);
        assertNull(view.feedback.get());
        assertEquals("反馈内容不能为空", view.error.get());
    }

    @Test
    public void anUnreachableServerAnswersOnError() throws Exception {
        // With the server stopped first, the login cannot connect. Since await only returns once
        // ok or error is set, and ok is asserted null, the failure must have reached onError.
        server.stop();
        LoginView view = new LoginView();
        new RegisterPresenter(context, view).login("13800000001", "123456");
        await(view.ok, view.error);
        assertNull(view.ok.get());
    }
}
