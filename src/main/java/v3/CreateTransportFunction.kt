/*
 * Turns a createWebRtcTransport JSON reply into a send transport on the room's device and stores
 * it in room.sendTransport. It then wires the transport's events to signaling requests. A
 * "connect" event sends connectWebRtcTransport with the transport id and DTLS parameters. A
 * "produce" event forwards the producer's kind, options and RTP parameters as a produce request.
 * If mDevice is null, no transport is created and no handlers are attached. The returned
 * Observable emits one Unit so the chain can continue.
 */
package v3

import com.fenronix.media.utils.JSONUtils
import com.fenronix.media.v3.CreateProducerRequest
import com.fenronix.media.v3.CreateTransportResponse
import com.fenronix.media.v3.MediasoupRequest
import com.fenronix.media.v3.TransPortAppData
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import org.webrtc.MediaConstraints

internal class CreateTransportFunction(val room: Roomv32) : Function<String, Observable<Unit>> {
    override fun apply(t: String): Observable<Unit> {
        room.logger.debug("createWebRtcTransport producing transportInfo = ${t}")

        val transportInfo =
            JSONUtils.getInstance().fromJson(t, CreateTransportResponse::class.java)

        room.sendTransport = room.mDevice?.createSendTransport(
            transportInfo.id, transportInfo.iceParameters, transportInfo.iceCandidates,
            transportInfo.dtlsParameters, ArrayList(), "",
            MediaConstraints(), TransPortAppData()
        )
        // Each handler sends its request through room._sendRequest. The reply goes to a success
        // wrapper and any error to a failure wrapper, and each wrapper holds the transport's
        // callback or errback.
        room.sendTransport?.on("connect") {
                room.logger.debug("sendProducer is connected!")
                // The event arguments are positional: index 0 is the DTLS parameters, 1 the
                // success callback and 2 the failure callback. If a callback argument is not a
                // function, the cast throws ClassCastException.
                val dtlsParameters = it[0]
                // The callback is boxed in a Ref so the ConnectSuccess wrapper can hold it.
                val callback = Ref.ObjectRef<(Any?) -> Unit>()
                callback.element = it[1] as((Any?) -> Unit)
                val errback = Ref.ObjectRef<(Throwable) -> Unit>()
                errback.element = it[2] as ((Throwable) -> Unit)

                val connWebRtcReq = MediasoupRequest("connectWebRtcTransport", "")
                val mData = HashMap<String, Any?>()
                mData["transportId"] = room.sendTransport?.id ?: errback.element.invoke(Throwable("transportID must not is null!"))
                mData["dtlsParameters"] = dtlsParameters
                connWebRtcReq.data = mData
                room._sendRequest(connWebRtcReq)
                    .subscribe(
                        ConnectSuccess(callback),
                        ConnectFailure(errback)
                    )
            }
        room.sendTransport?.on("produce") {
                room.logger.debug("sendProducer is produce!")
                // Here index 0 must be a CreateProducerRequest, and indexes 1 and 2 again carry
                // the callback and errback.
                val produceRequest = it[0] as CreateProducerRequest
                val callback = Ref.ObjectRef<(Any?) -> Unit>()
                callback.element = it[1] as ((Any?) -> Unit)
                val errback = Ref.ObjectRef<(Throwable) -> Unit>()
                errback.element = it[2] as ((Throwable) -> Unit)

                val mData = HashMap<String, Any?>()
                mData["transportId"] = produceRequest.transportId
                mData["kind"] = produceRequest.kind
                mData["codecOptions"] = produceRequest.codecOptions
                mData["appData"] = produceRequest.appData
                mData["paused"] = produceRequest.paused

                // rtpParameters is flattened into a plain map, and each entry is null when
                // rtpParameters is null.
                val params = HashMap<String, Any?>()
                params["codecs"] = produceRequest.rtpParameters?.codecs
                params["headerExtensions"] = produceRequest.rtpParameters?.headerExtensions
                params["rtcp"] = produceRequest.rtpParameters?.rtcp
                params["mid"]  = produceRequest.rtpParameters?.mid
                mData["rtpParameters"] = params
                // encodings is added after params was put into mData, but the request still
                // carries it because mData holds that same map instance.
                params["encodings"]= produceRequest.rtpParameters
                    ?.encodings
                val produceReq = MediasoupRequest("produce", "")
                produceReq.data = mData
                room._sendRequest(produceReq)
                    .subscribe(
                        ProduceSuccess(callback),
                        ProduceFailure(errback)
                    )
            }
        room.sendTransport?.on("connectionstatechange") {
                room.logger.debug("connectionstatechange")
            }
        room.logger.debug("sendTransport = ${room.sendTransport}")
        // The transport is built eagerly in apply, not on subscription. Each subscriber then gets
        // one Unit, and the stream is never completed.
        return Observable.create {
            it.onNext(Unit)
        }
    }
}
