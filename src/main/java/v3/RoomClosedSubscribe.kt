/*
 * Fails each subscriber at once with an InvalidStateError carrying "Room closed", and nothing is
 * emitted.
 */
package v3

import com.fenronix.media.InvalidStateError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

private class RoomClosedSubscribe : ObservableOnSubscribe<String> {
    override fun subscribe(it: ObservableEmitter<String>) {
        it.onError(InvalidStateError("Room closed"))
    }
}
