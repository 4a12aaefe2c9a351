/*
 * Registers each peer from the join reply with the room, then marks the room JOINED and returns an
 * Observable that emits room.peers() on subscription.
 */
package v3

import com.fenronix.media.Peer
import io.reactivex.Observable

internal class JoinPeersFunction(val room: Roomv32) : io.reactivex.functions.Function<ArrayList<Peer>, Observable<Any>> {
    override fun apply(t: ArrayList<Peer>): Observable<Any> {

        for (peerData in t) {
            // A peer that throws is logged and skipped, so one bad peer does not abort the join.
            try {
                room._handlePeerData(peerData)
            } catch (error: Exception) {
                room.logger.error("join() | error handling Peer:${error.message}")
            }
        }
        room._state = RoomState.JOINED
        room.logger.debug("join() | joined the Room")
        return Observable.create {
            it.onNext(room.peers())
        }
    }
}
