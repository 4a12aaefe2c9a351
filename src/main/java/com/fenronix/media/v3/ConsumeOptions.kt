/*
 * Mutable holder of everything needed to set up one consumer, paused or not.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

data class ConsumeOptions (
    var id:String,
    var produceId:String,
    var kind:String ,
    var rtpParameters:RTCRtpParameters,
    var appData: ConsumerAppData,
    var isPaused:Boolean,
)
