/*
 * Data class pairing a device ID with a device name; both are required.
 */
package com.fenronix.media.handlers.dcenter.bean

data class Focus(var deviceId:String, var deviceName:String){
}
