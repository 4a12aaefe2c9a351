/*
 * Runs the app-update check and provides request, the shared helper that models and presenters use
 * to subscribe to an API Observable and turn the outcome into CommonInterface callbacks. The
 * update call takes its callback once, at construction, and reports through it.
 */
package com.ralnoren.khbnew.model;

import android.content.Context;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.presenter.CommonInterface;
import com.ralnoren.khbnew.presenter.CommonPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本更新检查；request 为各 model / presenter 共用的订阅方式
 */
public class CommonModel {
    private final CommonPresenter.IGetCheckVersion iGetCheckVersion;

    /**
     * The context is accepted but not stored; only the callback is kept.
     */
    public CommonModel(Context context, CommonPresenter.IGetCheckVersion iGetCheckVersion) {
        this.iGetCheckVersion = iGetCheckVersion;
    }

    public void update(String version_code, String client) {
        // The API takes client first and version_code second, which is the reverse of this
        // method's parameter order.
        request(ApiManager.getInstance().update(client, version_code), iGetCheckVersion);
    }

    /**
     * 在 io 线程请求、主线程回调。服务器标记失败（success=false）的回复转为 onError，带服务器的 msg
     */
    public static <T extends BaseBean> void request(Observable<T> observable, final CommonInterface<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures reach the callback as the throwable's toString, while
                        // server-side failures pass the server's msg, so the error strings differ
                        // in form.
                        callback.onError(e.toString());
                    }

                    @Override
                    public void onNext(T bean) {
                        // A reply flagged unsuccessful is not a stream error, so the stream still
                        // completes. The callback therefore gets onError and then onCompleted for
                        // the same request.
                        if (bean.isSuccess()) {
                            callback.onNext(bean);
                        } else {
                            callback.onError(bean.getMsg());
                        }
                    }
                });
    }
}
