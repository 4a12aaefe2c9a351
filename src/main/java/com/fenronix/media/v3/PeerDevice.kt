package com.fenronix.media.v3

/**
 * Both fields default to empty strings when omitted.
 */
class PeerDevice(var deviceId:String = "", var deviceName: String="") {
}
