/*
 * A serialized subject, so send may be called from any thread; subscribers receive only events
 * sent after they subscribe.
 */
package com.fenronix.media.handlers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * 事件总线：send 发出的对象交给 rxBus 的订阅者；订阅按 owner 登记，unRegister 一并取消。
 */
object RxBus {
    val rxBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    /**
     * Keyed by owner equality and touched only inside the synchronized register and unRegister.
     */
    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun send(event: Any) {
        rxBus.onNext(event)
    }

    @Synchronized
    fun register(owner: Any, disposable: Disposable) {
        subscriptions.getOrPut(owner) { CompositeDisposable() }.add(disposable)
    }

    @Synchronized
    fun unRegister(owner: Any) {
        // Disposes every subscription of the owner and forgets the owner; an unknown owner does
        // nothing.
        subscriptions.remove(owner)?.dispose()
    }
}
