/*
 * Emits to each subscriber the Consumer held in the shared reference, read at subscription time,
 * and leaves the stream open.
 */
package v3

import com.fenronix.media.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

private class ConsumerSubscribe(val consumer: Ref.ObjectRef<Consumer>) :
    ObservableOnSubscribe<Consumer> {
    override fun subscribe(it: ObservableEmitter<Consumer>) {
        it.onNext(consumer.element)
    }
}
