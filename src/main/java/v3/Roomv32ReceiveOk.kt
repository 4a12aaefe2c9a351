/*
 * Emits one Unit on each subscription and leaves the stream open, never completing.
 */
package v3

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object Roomv32ReceiveOk : ObservableOnSubscribe<Unit> {
    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        emitter.onNext(Unit);
    }
}
