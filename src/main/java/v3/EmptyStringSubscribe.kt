/*
 * Emits one empty string to each subscriber and leaves the stream open.
 */
package v3

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

private class EmptyStringSubscribe : ObservableOnSubscribe<String> {
    override fun subscribe(it: ObservableEmitter<String>) {
        it.onNext("")
    }
}
