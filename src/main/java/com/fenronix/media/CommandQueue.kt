/*
 * Runs commands one at a time. push enqueues under the queue lock and starts next only when no
 * command is running, and each completion calls next again until the queue is empty. close fails
 * every queued command and rejects later pushes, while a command already executing still finishes.
 */
package com.fenronix.media

import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import java.util.LinkedList

/**
 * Runs pushed commands one at a time, in order: each is handed to the "exec" listeners with a
 * PromiseHolder, and the promise they store there gives the command's result (its first item).
 */
class CommandQueue(private val logger: Logger = Logger("CommandQueue")) : EnhancedEventEmitter(logger) {
    class Command(val method: String, val data: Any?)
    class PromiseHolder {
        var promise: Observable<Any>? = null
    }

    private val queue = LinkedList<Pair<Command, ReplaySubject<Any>>>()
    private var busy = false
    private var closed = false

    fun push(method: String, data: Any?): Observable<Any> {
        val result = ReplaySubject.create<Any>()
        synchronized(queue) {
            if (closed) {
                result.onError(InvalidStateError("closed"))
                return result
            }
            queue.add(Pair(Command(method, data), result))
            // A running command will reach this entry through next, so only the first push into an
            // idle queue drives execution.
            if (busy) return result
            busy = true
        }
        next()
        return result
    }

    private fun next() {
        val (command, result) = synchronized(queue) {
            // An empty queue clears busy inside the lock and returns, so the next push restarts
            // the chain.
            queue.poll() ?: run { busy = false; return }
        }
        val holder = PromiseHolder()
        try {
            emit("exec", command, holder)
        } catch (e: Throwable) {
            // A listener that throws fails only this command, and the queue moves on.
            holder.promise = Observable.error(e)
        }
        val promise = holder.promise
        if (promise == null) {
            // When no listener sets a promise, the command completes with Unit.
            result.onNext(Unit)
            result.onComplete()
            next()
            return
        }
        // Only the first item counts; a promise that completes empty yields Unit.
        promise.take(1).defaultIfEmpty(Unit).subscribe({
            result.onNext(it)
            result.onComplete()
            next()
        }, {
            logger.error("exec ${command.method} failed: $it")
            result.onError(it)
            next()
        })
    }

    fun close() {
        val pending = synchronized(queue) {
            closed = true
            ArrayList(queue).also { queue.clear() }
        }
        pending.forEach { it.second.onError(InvalidStateError("closed")) }
    }
}
