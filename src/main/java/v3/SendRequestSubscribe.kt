/*
 * Sends one signaling request by emitting it on the room as a "request" event together with a
 * callback and an errback. The outcome becomes a single emission or an error. A timer fails the
 * request after room._settings.requestTimeout milliseconds. The callback, the errback and
 * RequestTimeoutTask share one BooleanRef, so only the first of them reports and the others return
 * at once. When the room has closed, both the callback and the errback report an error instead of
 * the reply.
 */
package v3

import com.fenronix.media.utils.JSONUtils
import com.fenronix.media.v3.MediasoupRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Timer
import kotlin.jvm.internal.Ref

private class SendRequestSubscribe(val room: Roomv32, val request: MediasoupRequest) :
    ObservableOnSubscribe<String> {
    override fun subscribe(it: ObservableEmitter<String>) {
        // Shared with the timeout task so that only the first outcome is reported
        val sent = Ref.BooleanRef()
        sent.element = false
        var timer: Timer? = Timer()

        // The timeout is scheduled before the event is emitted, so it covers the whole round trip.
        timer?.schedule(RequestTimeoutTask(this, sent, it), room._settings.requestTimeout)

        val callback = object : ((String) -> Unit) {
            override fun invoke(p1: String) {
                if (sent.element)
                    return

                sent.element = true
                timer?.cancel()
                // A successful reply still becomes an error if the room closed while the request
                // was pending.
                if (room.closed()) {
                    room.logger.error("request failed [method:${request.method}]: Room closed")
                    it.onError(Error("Room closed"))
                } else {
                    room.logger.debug("request succeeded [method:${request.method}, response:${p1}]")
                    it.onNext(p1)
                }
            }
        }

        val errback = object : ((Throwable) -> Unit) {
            override fun invoke(p1: Throwable) {
                if (sent.element)
                    return

                sent.element = true

                timer?.cancel()

                if (room.closed()) {
                    room.logger.error("request failed [method:${request.method}]: Room closed")
                    it.onError(Error("Room closed"))
                } else {
                    room.logger.error("request failed [method:${request.method}]:${p1.message}")
                    it.onError(p1)
                }
            }
        }
        // The JSON is built only for the debug log, and the room receives the request object
        // itself.
        val _req = JSONUtils.getInstance().toJson(request)
        room.logger.debug("Room sendRequest : ${_req} ")
        room.safeEmit("request", request, callback, errback)
    }
}

/**
 * Fails the request when no reply came within the room's requestTimeout.
 */
private class RequestTimeoutTask(
    val subscribe: SendRequestSubscribe,
    val sent: Ref.BooleanRef,
    val emitter: ObservableEmitter<String>
) : java.util.TimerTask() {
    /**
     * Runs on the Timer's own thread.
     */
    override fun run() {
        if (sent.element) return
        sent.element = true
        subscribe.room.logger.error("request timeout [method:${subscribe.request.method}]")
        // tryOnError does not throw when the subscriber has already been disposed.
        emitter.tryOnError(Error("request timeout"))
    }
}
