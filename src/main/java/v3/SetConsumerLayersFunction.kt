/*
 * Handles an event whose first argument is a spatial layer. It sends setConsumerPreferedLayers for
 * the consumer with that spatial layer and the temporal layer fixed at 2. The reply is only
 * logged, and any error's stack trace is printed.
 */
package v3

import com.fenronix.media.Consumer
import com.fenronix.media.v3.MediasoupRequest

private class SetConsumerLayersFunction(val room: Roomv32, val consumer: Consumer) :
    Function1<Array<Any?>, kotlin.Unit> {
    override fun invoke(p1: Array<Any?>) {
        // A non-Int first argument throws ClassCastException. For example, an argument of [1]
        // requests spatial layer 1 and temporal layer 2.
        val spatialLayer = p1[0] as Int
        val data = HashMap<String, Any>()
        data["consumerId"] = consumer.id
        data["spatialLayer"] = spatialLayer
        data["temporalLayer"] = 2
        val _request = MediasoupRequest("setConsumerPreferedLayers")
        _request.data = data
        room._sendRequest(_request)
            .subscribe(
                SetLayersSuccess(this),
                SetLayersFailure
            )
    }
}

private class SetLayersSuccess(val function: SetConsumerLayersFunction) : io.reactivex.functions.Consumer<String> {
    override fun accept(response: String) {
        function.room.logger.debug("setConsumerPreferedLayers succeeded [consumer:${function.consumer.id}]")
    }
}

private object SetLayersFailure : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
