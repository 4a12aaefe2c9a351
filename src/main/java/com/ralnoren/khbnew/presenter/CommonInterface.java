/*
 * Callback a model uses to report one request: onNext with a successful reply, onError with a
 * message string, and onCompleted at the end.
 */
package com.ralnoren.khbnew.presenter;

/**
 * model 向 presenter 回报一次请求的结果
 */
public interface CommonInterface<T> {
    void onCompleted();

    void onError(String msg);

    void onNext(T t);
}
