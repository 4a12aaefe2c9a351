/*
 * Emits a single Unit to each subscriber and never completes the stream.
 */
package v3

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

private class  ConsumeSubscribe : ObservableOnSubscribe<Any> {
    override fun subscribe(it: ObservableEmitter<Any>) {
        it.onNext(Unit)
    }
}
