/*
 * Receives connection-state events as string codes and relays each one to onNetworkState on the
 * Android main thread. Implementers override onNetworkState, and callers invoke onNetwork.
 */
package com.fenronix.media.app.listener

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

interface NetworkStateListener {


    @SuppressLint("CheckResult")
    fun onNetwork(state: String, msg: String?) {
        // Pairs the state with the message and delivers the pair asynchronously on the main
        // thread. The subscription is discarded, hence the CheckResult suppression.
        Observable.just(state to msg)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                onNetworkState(event.first, event.second)
            }
    }

    /**
     * The default does nothing, so overriding it is optional.
     */
    fun onNetworkState(state: String, msg: String?) {
    }

    companion object {
        // connection state events
        const val EVENT_CONNECT = "EVENT_CONNECT"
        const val EVENT_CONNECTING = "EVENT_CONNECTING"
        const val EVENT_DISCONNECT = "EVENT_DISCONNECT"
        const val EVENT_RECONNECT = "EVENT_RECONNECT"
        const val EVENT_RECONNECTING = "EVENT_RECONNECTING"
        const val EVENT_CONNECT_TIMEOUT = "EVENT_CONNECT_TIMEOUT"
        const val EVENT_RECONNECT_FAILED = "EVENT_RECONNECT_FAILED"
        const val EVENT_CONNECT_ERROR = "EVENT_CONNECT_ERROR"

    }

}
