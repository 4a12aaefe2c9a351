/*
 * Parses the server's transport JSON into a CreateTransportResponse and uses its id, ICE and DTLS
 * fields to build a receive transport on the room's device, storing it on the room. Its "connect"
 * listener sends the transport id and DTLS parameters as a connectWebRtcTransport request and
 * settles the transport's callbacks from that reply. The step then emits one Unit.
 */
package v3

import com.fenronix.media.utils.JSONUtils
import com.fenronix.media.v3.CreateTransportResponse
import com.fenronix.media.v3.MediasoupRequest
import com.fenronix.media.v3.TransPortAppData
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.webrtc.MediaConstraints

internal class Roomv32JoinStep(private val room: Roomv32) : Function<String, Observable<Unit>> {
    override fun apply(transportInfo: String): Observable<Unit> {
        room.logger.debug("createWebRtcTransport consuming transportInfo = $transportInfo");
        val response = JSONUtils.getInstance().fromJson<CreateTransportResponse>(transportInfo, CreateTransportResponse::class.java)
        // With no device, recvTransport is set to null, every later ?. call is skipped, and the
        // step still emits.
        room.recvTransport = room.mDevice?.createRecvTransport(response.id, response.iceParameters, response.iceCandidates, response.dtlsParameters, ArrayList(), "", MediaConstraints(), TransPortAppData());
        // args: dtlsParameters, success callback, error callback
        room.recvTransport?.on("connect") { args: Array<out Any?> ->
            room.logger.debug("recvTransport is connected!");
            val dtlsParameters = args[0];
            val callback = args[1] as (Any) -> Unit;
            val errback = args[2] as (Throwable) -> Unit;
            val reqParams = MediasoupRequest("connectWebRtcTransport", "");
            val dataReqParams = HashMap<String, Any?>();
            val transportID = room.recvTransport?.id ?: errback(Throwable("transportID must not is null!"));
            dataReqParams["transportId"] = transportID
            dataReqParams["dtlsParameters"] = dtlsParameters
            reqParams.data = dataReqParams
            // The server's reply resolves the transport's callback; any request error goes to
            // errback.
            room._sendRequest(reqParams).subscribe({ callback(it) }, { errback(it) });
        };
        room.recvTransport?.on("consume") { args: Array<out Any?> ->
            room.logger.debug("new consumer is consume!");
        }
        room.logger.debug("recvTransport = ${room.recvTransport}");
        // Emits once and never completes, so only onNext moves the chain forward.
        return Observable.create { emitter ->
            emitter.onNext(Unit);
        }
    }
}
