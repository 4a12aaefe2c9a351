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

/**
 * Builds the send transport from the server's JSON reply and wires its events to server requests.
 */
internal class CreateTransportFunction(val room: Roomv32) : Function<String, Observable<Unit>> {
    override fun apply(t: String): Observable<Unit> {
        room.logger.debug("createWebRtcTransport producing transportInfo = ${t}")

        val transportInfo =
            JSONUtils.getInstance().fromJson(t, CreateTransportResponse::class.java)

        // If mDevice is null, sendTransport stays null and none of the handlers below are
        // registered.
        room.sendTransport = room.mDevice?.createSendTransport(
            transportInfo.id, transportInfo.iceParameters, transportInfo.iceCandidates,
            transportInfo.dtlsParameters, ArrayList(), "",
            MediaConstraints(), TransPortAppData()
        )
        // Event arguments are dtlsParameters, a success callback and an error callback, in that
        // order.
        room.sendTransport?.on("connect") {
                room.logger.debug("sendProducer is connected!")
                val cb0 = it[0]
                val cb1 = Ref.ObjectRef<(Any?) -> Unit>()
                cb1.element = it[1] as((Any?) -> Unit)
                val cb2 = Ref.ObjectRef<(Throwable) -> Unit>()
                cb2.element = it[2] as ((Throwable) -> Unit)

                val connWebRtcReq = MediasoupRequest("connectWebRtcTransport", "")
                val mData = HashMap<String, Any?>()
                // When the id is null the error callback runs and the request still goes out with
                // Unit as transportId.
                mData["transportId"] = room.sendTransport?.id ?: cb2.element.invoke(Throwable("transportID must not is null!"))
                mData["dtlsParameters"] = cb0
                connWebRtcReq.data = mData
                room._sendRequest(connWebRtcReq)
                    .subscribe(
                        ConnectSuccess(cb1),
                        ConnectFailure(cb2)
                    )
            }
        // Arguments are the produce request, then success and error callbacks.
        room.sendTransport?.on("produce") {
                room.logger.debug("sendProducer is produce!")
                val action = it[0] as CreateProducerRequest
                val cb1 = Ref.ObjectRef<(Any?) -> Unit>()
                cb1.element = it[1] as ((Any?) -> Unit)
                val cb2 = Ref.ObjectRef<(Throwable) -> Unit>()
                cb2.element = it[2] as ((Throwable) -> Unit)

                val mData = HashMap<String, Any?>()
                mData["transportId"] = action.transportId
                mData["kind"] = action.kind
                mData["codecOptions"] = action.codecOptions
                mData["appData"] = action.appData
                mData["paused"] = action.paused

                val params = HashMap<String, Any?>()
                params["codecs"] = action.rtpParameters?.codecs
                params["headerExtensions"] = action.rtpParameters?.headerExtensions
                params["rtcp"] = action.rtpParameters?.rtcp
                params["mid"]  = action.rtpParameters?.mid
                mData["rtpParameters"] = params
                params["encodings"]= action.rtpParameters
                    ?.encodings
                val produceReq = MediasoupRequest("produce", "")
                produceReq.data = mData
                room._sendRequest(produceReq)
                    .subscribe(
                        ProduceSuccess(cb1),
                        ProduceFailure(cb2)
                    )
            }
        room.sendTransport?.on("connectionstatechange") {
                room.logger.debug("connectionstatechange")
            }
        room.logger.debug("sendTransport = ${room.sendTransport}")
        // Emits once the handlers are attached; it does not wait for the transport to connect.
        return Observable.create {
            it.onNext(Unit)
        }
    }
}
