/*
 * Emits to each subscriber the peer list held in the shared reference, read at subscription time,
 * without completing the stream.
 */
package v3

import com.fenronix.media.Peer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

private class PeersSubscribe(val peers: Ref.ObjectRef<ArrayList<Peer>>)
    :ObservableOnSubscribe<ArrayList<Peer>> {
    override fun subscribe(it: ObservableEmitter<ArrayList<Peer>>) {
        it.onNext(peers.element)
    }
}
