/*
 * Emits to each subscriber the RTP capabilities held in the shared reference, read at subscription
 * time, and leaves the stream open.
 */
package v3

import com.fenronix.media.v3.RTCRtpCapabilities
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

private class RtpCapabilitiesSubscribe(val rtpCap: Ref.ObjectRef<RTCRtpCapabilities>) :
    ObservableOnSubscribe<RTCRtpCapabilities> {
    override fun subscribe(it: ObservableEmitter<RTCRtpCapabilities>) {
        it.onNext(rtpCap.element)
    }
}
