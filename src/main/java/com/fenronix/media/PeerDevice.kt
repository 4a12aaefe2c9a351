/*
 * Holds a device id and name, both mutable and defaulting to empty strings.
 */
package com.fenronix.media

class PeerDevice(var deviceId:String = "", var deviceName: String="") {
}
