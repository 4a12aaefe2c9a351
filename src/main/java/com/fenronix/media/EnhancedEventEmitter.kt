/*
 * Wraps emit so that a listener's exception is logged and turned into false instead of reaching
 * the emitter. It also lets an event carry a callback and errback pair, so a listener can answer
 * later into an RxJava ObservableEmitter.
 */
package com.fenronix.media

import com.fenronix.eventemitter.EventEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * EventEmitter whose listeners' exceptions are logged instead of thrown to the emitter.
 */
open class EnhancedEventEmitter(private val logger: Logger) : EventEmitter() {

    /**
     * Returns what emit returns, or false when a listener throws, so false alone cannot tell a
     * missing listener from a failure.
     */
    fun safeEmit(event: String, vararg args: Any): Boolean {
        return try {
            emit(event, *args)
        } catch (e: Throwable) {
            logger.error("safeEmit() | event listener threw an error [event:$event]: $e")
            false
        }
    }

    /**
     * Emits event with args plus a callback and an errback: callback(result) goes to
     * emitter.onNext, errback(error) to emitter.onError. The returned Observable tells whether a
     * listener was there.
     */
    fun <T : Any> safeEmitAsPromise(emitter: ObservableEmitter<T>, event: String, vararg args: Any): Observable<Boolean> {
        // A null result becomes Unit, because RxJava 2 does not accept null in onNext.
        val callback = { result: Any? ->
            @Suppress("UNCHECKED_CAST")
            emitter.onNext((result ?: Unit) as T)
        }
        // A non-Throwable error is wrapped in an Exception; tryOnError drops an error that arrives
        // after the emitter has already ended.
        val errback = { error: Any? ->
            emitter.tryOnError(error as? Throwable ?: Exception(error.toString()))
            Unit
        }
        // The callback and errback are appended after args, so listeners find them as the last two
        // arguments.
        return Observable.just(safeEmit(event, *args, callback, errback))
    }
}
