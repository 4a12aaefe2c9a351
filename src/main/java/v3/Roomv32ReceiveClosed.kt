/*
 * Fails every subscription at once with an InvalidStateError "Room closed", emitting no items.
 */
package v3

import com.fenronix.media.InvalidStateError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object Roomv32ReceiveClosed : ObservableOnSubscribe<Unit> {
    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        emitter.onError(InvalidStateError("Room closed"));
    }

}
