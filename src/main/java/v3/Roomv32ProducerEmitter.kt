/*
 * Calls the supplier on each subscription and emits its Producer; a null result fails the stream
 * through !!.
 */
package v3

import com.fenronix.media.Producer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class Roomv32ProducerEmitter(private val producer: () -> Producer?) : ObservableOnSubscribe<Producer> {
    override fun subscribe(emitter: ObservableEmitter<Producer>) {
        emitter.onNext(producer()!!);
    }
}
