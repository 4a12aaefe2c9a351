/*
 * Four RxJava Consumers pass a server reply or an error on to the function held in a shared
 * Ref.ObjectRef. The ref's element is read when accept runs, not when the consumer is built, so
 * whichever function the ref holds at that moment is the one called.
 */
package v3

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/* Hand the server's reply to a transport's connect/produce callbacks. */

internal class ConnectSuccess(private val callback: Ref.ObjectRef<(Any?) -> Unit>) : Consumer<String> {
    override fun accept(response: String) = callback.element(response)
}

internal class ConnectFailure(private val errback: Ref.ObjectRef<(Throwable) -> Unit>) : Consumer<Throwable> {
    override fun accept(error: Throwable) = errback.element(error)
}

internal class ProduceSuccess(private val callback: Ref.ObjectRef<(Any?) -> Unit>) : Consumer<String> {
    override fun accept(response: String) = callback.element(response)
}

internal class ProduceFailure(private val errback: Ref.ObjectRef<(Throwable) -> Unit>) : Consumer<Throwable> {
    override fun accept(error: Throwable) = errback.element(error)
}
