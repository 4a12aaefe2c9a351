/*
 * Wraps the account-related server calls (registration, password reset, code sending, password and
 * third-party login, cloud version query, captcha login, logout and feedback) and turns each
 * response into calls on a callback supplied by the presenter. Every public method gets an RxJava
 * Observable from the ApiManager singleton, runs the request on the IO scheduler and delivers
 * results on the Android main thread. For most calls, a response whose isSuccess() is false is
 * sent to the callback's onError with the server message, so that callback's onNext sees only
 * successful beans. Logout and feedback pass every response through to onNext. The model keeps no
 * state besides the callbacks given to its constructor.
 */
package com.ralnoren.khbnew.model;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.bean.CaptchaLoginBean;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.bean.ThirdLoginBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.tencent.qcloud.tim.uikit.TUIKit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Methods are independent: each call starts its own subscription, and overlapping calls of the
 * same method report to the same callback field in whatever order their responses arrive.
 */
public class RegisterModel  {


    /**
     * Callback for register(); it gets the LoginUserBean on success and a message string on any
     * failure.
     */
    RegisterPresenter.AvailableMobileInterface availableMobile;
    RegisterPresenter.ResetPsdInterface resetPsdInterface;
    RegisterPresenter.SendValidateInterface sendValidateInterface;
    /**
     * Shared by login() and captchaloginRegister(), so a presenter cannot tell from the callback
     * alone which of the two requests produced a result.
     */
    RegisterPresenter.LoginInterface loginInterface;
    RegisterPresenter.LoginThirdInterface loginThirdInterface;
    RegisterPresenter.CloudversionInterface cloudversionInterface;
    RegisterPresenter.CaptchaLoginInterface captchaLoginInterface;
    RegisterPresenter.LogoutInterface logoutInterface;
    RegisterPresenter.FeedBackInterface feedBackInterface;


    /**
     * Only stores the callbacks; no request starts here. The callback a method uses must be
     * non-null by the time that method's response arrives, because the subscribers call it without
     * a null check.
     */
    public RegisterModel(RegisterPresenter.AvailableMobileInterface availableMobile, RegisterPresenter.ResetPsdInterface resetPsdInterface, RegisterPresenter.SendValidateInterface sendValidateInterface, RegisterPresenter.LoginInterface loginInterface, RegisterPresenter.LoginThirdInterface loginThirdInterface, RegisterPresenter.CloudversionInterface cloudversionInterface, RegisterPresenter.CaptchaLoginInterface captchaLoginInterface,RegisterPresenter.LogoutInterface logoutInterface,RegisterPresenter.FeedBackInterface feedBackInterface) {
        this.availableMobile = availableMobile;
        this.resetPsdInterface = resetPsdInterface;
        this.sendValidateInterface = sendValidateInterface;
        this.loginInterface = loginInterface;
        this.loginThirdInterface = loginThirdInterface;
        this.cloudversionInterface = cloudversionInterface;
        this.captchaLoginInterface = captchaLoginInterface;
        this.logoutInterface = logoutInterface;
        this.feedBackInterface = feedBackInterface;
    }

    /**
     * Sends the registration fields as given, with no validation here, and reports through
     * availableMobile.
     */
    public void register(String deviceToken, String imei, String ailCode, String phoneCode, String phoneStr){
        // subscribeOn moves the network work to the IO pool, and observeOn makes all three
        // subscriber methods run on the main thread, so callbacks may update views directly.
        ApiManager.getInstance().register(deviceToken,imei,ailCode,phoneCode,phoneStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginUserBean>() {
                    @Override
                    public void onCompleted() {
                        availableMobile.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here; Throwable.toString() gives
                        // the exception class name, followed by its message when there is one.
                        availableMobile.onError(e.toString());
                    }

                    @Override
                    public void onNext(LoginUserBean loginUserBean) {
                        // A server-side failure still comes as a normal onNext item, so
                        // isSuccess() decides the route. On failure the listener gets onError with
                        // getMsg(), and if the stream then completes, onCompleted still follows
                        // that onError.
                        if (loginUserBean.isSuccess()) {
                            availableMobile.onNext(loginUserBean);
                        } else {
                            availableMobile.onError(loginUserBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Same pipeline as register(); the result goes to resetPsdInterface.
     */
    public void resetpwd(String mobile, String password, String code,String areaCode) {
        ApiManager.getInstance().resetpwd(mobile, password, code,areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        resetPsdInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        resetPsdInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // As in register(), a false isSuccess() becomes onError carrying the
                        // server message.
                        if (baseBean.isSuccess()) {
                            resetPsdInterface.onNext(baseBean);
                        } else {
                            resetPsdInterface.onError(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests a code for the mobile number and area code; results go to sendValidateInterface.
     */
    public void send(String mobile,String areaCode) {
        ApiManager.getInstance().send(mobile,areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        sendValidateInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendValidateInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean loginUserBean) {
                        if (loginUserBean.isSuccess()) {
                            sendValidateInterface.onNext(loginUserBean);
                        } else {
                            sendValidateInterface.onError(loginUserBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Password login; results go to loginInterface, the same callback that captchaloginRegister()
     * uses.
     */
    public void login(String mobile, String password) {
        ApiManager.getInstance().login(mobile, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginUserBean>() {
                    @Override
                    public void onCompleted() {
                        loginInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(LoginUserBean loginUserBean) {
                        if (loginUserBean.isSuccess()) {
                            loginInterface.onNext(loginUserBean);
                        } else {
                            loginInterface.onError(loginUserBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Third-party login; the extra app argument is worked out from the running process name before
     * the request is built.
     */
    public void loginThird(String openid, String type, String name, String headImg, String phoneStr) {
        String app;
        // The app code sent to the server depends on which package's process is running. For
        // example, "com.ralnoren.khb" gives "2", "com.ralnoren.skb" gives "3", and any other
        // name gives "1".
        String processName = TUIKit.getAppContext().getApplicationInfo().processName;
        // A switch on a null String throws NullPointerException, so a missing process name is
        // mapped to the empty string, which falls to the default case and gives app "1".
        switch (processName == null ? "" : processName){
            case "com.ralnoren.khb":
                app="2";
                break;
            case "com.ralnoren.skb":
                app="3";
                break;
            // A process name that only starts with one of these package names, such as a secondary
            // process named with a colon suffix, does not match and also gives "1".
            default:app="1";
        }
        ApiManager.getInstance().loginThird(openid, type, name, headImg, phoneStr, app)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdLoginBean>() {
                    @Override
                    public void onCompleted() {
                        loginThirdInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginThirdInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(ThirdLoginBean loginUserBean) {
                        // ThirdLoginBean also carries isSuccess() and getMsg(), so the same
                        // success check applies.
                        if (loginUserBean.isSuccess()) {
                            loginThirdInterface.onNext(loginUserBean);
                        } else {
                            loginThirdInterface.onError(loginUserBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Queries the server version for the given button value; results go to cloudversionInterface.
     */
    public void cloudversion(String button) {
        ApiManager.getInstance().cloudversion(button)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CloudVersionBean>() {
                    @Override
                    public void onCompleted() {
                        cloudversionInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cloudversionInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(CloudVersionBean cloudVersionBean) {
                        if (cloudVersionBean.isSuccess()) {
                            cloudversionInterface.onNext(cloudVersionBean);
                        } else {
                            cloudversionInterface.onError(cloudVersionBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Registration by verification code; results go to loginInterface rather than
     * captchaLoginInterface.
     */
    public void captchaloginRegister(String phoneCode, String password, String code,String name,String phoneNumber,String inviteMent,String deviceToken) {
        ApiManager.getInstance().captchaloginRegister(phoneCode, password, code,name,phoneNumber,inviteMent,deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginUserBean>() {
                    @Override
                    public void onCompleted() {
                        loginInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(LoginUserBean loginUserBean) {
                        if (loginUserBean.isSuccess()) {
                            loginInterface.onNext(loginUserBean);
                        } else {
                            loginInterface.onError(loginUserBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes the same seven arguments as captchaloginRegister() but calls a different endpoint, and
     * reports a CaptchaLoginBean to captchaLoginInterface.
     */
    public void captchalogin(String phoneCode, String password, String code,String name,String phoneNumber,String inviteMent,String deviceToken) {
        ApiManager.getInstance().captchalogin(phoneCode, password, code,name,phoneNumber,inviteMent,deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CaptchaLoginBean>() {
                    @Override
                    public void onCompleted() {
                        captchaLoginInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        captchaLoginInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(CaptchaLoginBean captchaLoginBean) {
                        if (captchaLoginBean.isSuccess()) {
                            captchaLoginInterface.onNext(captchaLoginBean);
                        } else {
                            captchaLoginInterface.onError(captchaLoginBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Unlike the methods above, logout does not inspect isSuccess(): every response bean goes to
     * onNext, so the listener has to check the bean itself.
     */
    public void logout(String deviceId) {
        ApiManager.getInstance().logout(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        logoutInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        logoutInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        logoutInterface.onNext(baseBean);
                    }
                });
    }

    /**
     * Like logout(), forwards each response to onNext whatever its success flag; only transport or
     * parsing errors reach onError.
     */
    public void feedback(String version,String sysInfo) {
        ApiManager.getInstance().feedback(version,sysInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        feedBackInterface.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        feedBackInterface.onError(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        feedBackInterface.onNext(baseBean);
                    }
                });
    }
}
