/*
 * Fronts RegisterModel for account flows: stepwise mobile registration, password reset, sending
 * codes, password, third-party and captcha login, the cloud version lookup, logout and feedback.
 * The public methods only forward arguments, and results come back through nine callback objects.
 * Each is a Callback subclass bound to one view interface. A callback uses isInstance to check
 * whether the held view implements that interface and only then delivers the success or the error
 * message, so one presenter can serve pages that implement only some of the interfaces.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.bean.CaptchaLoginBean;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.bean.ThirdLoginBean;
import com.ralnoren.khbnew.model.RegisterModel;
import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.regitser.AvailableMobileRegisterView;
import com.ralnoren.khbnew.view.regitser.CaptchaLoginCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.FeedBackRegisterView;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.LoginThirdCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.LogoutRegisterView;
import com.ralnoren.khbnew.view.regitser.ResetPsdView;
import com.ralnoren.khbnew.view.regitser.SendValidateRegisterView;

/**
 * 登录、注册、找回密码、服务器配置、退出、反馈。结果交给实现了对应视图接口的 view，失败都走 view.onError
 */
public class RegisterPresenter {
    private final BaseView view;
    private final RegisterModel registerModel;

    public RegisterPresenter(Context context, BaseView view) {
        this.view = view;
        // The callback fields are declared below, but instance initializers run before the
        // constructor body, so all nine are built by the time they are passed here. They read view
        // only when a reply arrives, and by then it has been assigned.
        registerModel = new RegisterModel(availableMobileInterface, resetPsdInterface, sendValidateInterface, loginInterface,
                loginThirdInterface, cloudversionInterface, captchaLoginInterface, logoutInterface, feedBackInterface);
    }

    /** 失败回调：view 实现了该次请求对应的视图接口时才转给它 */
    private abstract class Callback<T> implements CommonInterface<T> {
        /**
         * The view interface that this callback's results belong to.
         */
        private final Class<?> viewType;

        Callback(Class<?> viewType) {
            this.viewType = viewType;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String msg) {
            // Errors are filtered the same way as successes: a view that does not implement
            // viewType hears nothing about this request.
            if (viewType.isInstance(view)) {
                view.onError(msg);
            }
        }

        @Override
        public void onNext(T t) {
            if (viewType.isInstance(view)) {
                success(t);
            }
        }

        /**
         * Runs only after the isInstance check, so subclasses cast view to their viewType without
         * checking again.
         */
        abstract void success(T t);
    }

    /**
     * One instance per request kind, reused by every call of that kind for the presenter's
     * lifetime.
     */
    private final AvailableMobileInterface availableMobileInterface = new AvailableMobileInterfaceImpl();
    private final ResetPsdInterface resetPsdInterface = new ResetPsdInterfaceImpl();
    private final SendValidateInterface sendValidateInterface = new SendValidateInterfaceImpl();
    private final LoginInterface loginInterface = new LoginInterfaceImpl();
    private final LoginThirdInterface loginThirdInterface = new LoginThirdInterfaceImpl();
    private final CloudversionInterface cloudversionInterface = new CloudversionInterfaceImpl();
    private final CaptchaLoginInterface captchaLoginInterface = new CaptchaLoginInterfaceImpl();
    private final LogoutInterface logoutInterface = new LogoutInterfaceImpl();
    private final FeedBackInterface feedBackInterface = new FeedBackInterfaceImpl();

    private class AvailableMobileInterfaceImpl extends Callback<LoginUserBean> implements AvailableMobileInterface {
        AvailableMobileInterfaceImpl() {
            super(AvailableMobileRegisterView.class);
        }

        @Override
        void success(LoginUserBean bean) {
            ((AvailableMobileRegisterView) view).onAvailableMobileSuccess(bean);
        }
    }

    private class ResetPsdInterfaceImpl extends Callback<BaseBean> implements ResetPsdInterface {
        ResetPsdInterfaceImpl() {
            super(ResetPsdView.class);
        }

        /**
         * The page learns only that the reset succeeded; the reply's contents are not passed on.
         */
        @Override
        void success(BaseBean bean) {
            ((ResetPsdView) view).onResetSuccess();
        }
    }

    private class SendValidateInterfaceImpl extends Callback<BaseBean> implements SendValidateInterface {
        SendValidateInterfaceImpl() {
            super(SendValidateRegisterView.class);
        }

        @Override
        void success(BaseBean bean) {
            ((SendValidateRegisterView) view).onSendSuccess();
        }
    }

    private class LoginInterfaceImpl extends Callback<LoginUserBean> implements LoginInterface {
        LoginInterfaceImpl() {
            super(LoginCallBackRegisterView.class);
        }

        @Override
        void success(LoginUserBean bean) {
            ((LoginCallBackRegisterView) view).onSuccess(bean);
        }
    }

    private class LoginThirdInterfaceImpl extends Callback<ThirdLoginBean> implements LoginThirdInterface {
        LoginThirdInterfaceImpl() {
            super(LoginThirdCallBackRegisterView.class);
        }

        @Override
        void success(ThirdLoginBean bean) {
            ((LoginThirdCallBackRegisterView) view).onSuccess(bean);
        }
    }

    private class CloudversionInterfaceImpl extends Callback<CloudVersionBean> implements CloudversionInterface {
        CloudversionInterfaceImpl() {
            super(CloudVeisionCallBackRegisterView.class);
        }

        @Override
        void success(CloudVersionBean bean) {
            ((CloudVeisionCallBackRegisterView) view).onSuccess(bean);
        }
    }

    private class CaptchaLoginInterfaceImpl extends Callback<CaptchaLoginBean> implements CaptchaLoginInterface {
        CaptchaLoginInterfaceImpl() {
            super(CaptchaLoginCallBackRegisterView.class);
        }

        @Override
        void success(CaptchaLoginBean bean) {
            ((CaptchaLoginCallBackRegisterView) view).onSuccess(bean);
        }
    }

    /** 退出以本地为准：服务器的回复只把 msg 交给页面 */
    private class LogoutInterfaceImpl extends Callback<BaseBean> implements LogoutInterface {
        LogoutInterfaceImpl() {
            super(LogoutRegisterView.class);
        }

        /**
         * The page gets only the server's msg text, not the bean.
         */
        @Override
        void success(BaseBean bean) {
            ((LogoutRegisterView) view).onLoginCallBackRegisterSuccess(bean.getMsg());
        }
    }

    /** RegisterModel 不检查反馈回复的 success，这里检查 */
    private class FeedBackInterfaceImpl extends Callback<BaseBean> implements FeedBackInterface {
        FeedBackInterfaceImpl() {
            super(FeedBackRegisterView.class);
        }

        @Override
        void success(BaseBean bean) {
            // A reply flagged unsuccessful goes to view.onError with its msg, the same result the
            // shared request helper gives other calls. The view type has already been confirmed by
            // the base class.
            if (bean.isSuccess()) {
                ((FeedBackRegisterView) view).onFeedBackSuccess();
            } else {
                view.onError(bean.getMsg());
            }
        }
    }

    /** step "1" 查号码 / "2" 验证码 / "3" 设密码注册 */
    public void register(String step, String mobile, String code, String password, String source) {
        // The same method serves every step, and all five values are forwarded each time.
        registerModel.register(step, mobile, code, password, source);
    }

    public void resetpwd(String step, String mobile, String code, String password) {
        registerModel.resetpwd(step, mobile, code, password);
    }

    /** type: login / register / resetpwd */
    public void send(String mobile, String type) {
        registerModel.send(mobile, type);
    }

    public void login(String mobile, String password) {
        registerModel.login(mobile, password);
    }

    public void loginThird(String platform, String code, String openid, String expiresIn, String accessToken) {
        registerModel.loginThird(platform, code, openid, expiresIn, accessToken);
    }

    public void cloudversion() {
        // Always passes an empty string to the model, so callers cannot choose that argument.
        registerModel.cloudversion("");
    }

    public void captchalogin(String type, String mobile, String code, String password, String source, String invite, String deviceToken) {
        registerModel.captchalogin(type, mobile, code, password, source, invite, deviceToken);
    }

    /** 结果走登录回调 LoginCallBackRegisterView */
    public void captchaloginRegister(String type, String mobile, String code, String password, String source, String invite, String deviceToken) {
        registerModel.captchaloginRegister(type, mobile, code, password, source, invite, deviceToken);
    }

    public void logout(String token) {
        registerModel.logout(token);
    }

    public void feedback(String token, String content) {
        registerModel.feedback(token, content);
    }

    /**
     * These marker interfaces fix each callback's reply type, so RegisterModel receives the nine
     * callbacks as distinct parameter types.
     */
    public interface AvailableMobileInterface extends CommonInterface<LoginUserBean> {
    }

    public interface ResetPsdInterface extends CommonInterface<BaseBean> {
    }

    public interface SendValidateInterface extends CommonInterface<BaseBean> {
    }

    public interface LoginInterface extends CommonInterface<LoginUserBean> {
    }

    public interface LoginThirdInterface extends CommonInterface<ThirdLoginBean> {
    }

    public interface CloudversionInterface extends CommonInterface<CloudVersionBean> {
    }

    public interface CaptchaLoginInterface extends CommonInterface<CaptchaLoginBean> {
    }

    public interface LogoutInterface extends CommonInterface<BaseBean> {
    }

    public interface FeedBackInterface extends CommonInterface<BaseBean> {
    }
}
