/*
 * Mutable data holder extending AppData for a device's id and name, broadcast and main-device
 * flags, and source, each defaulting to empty or false.
 */
package com.fenronix.media

import com.fenronix.media.v3.AppData

class ConsumerAppData(var deviceId:String = "",
        var deviceName:String = "",
        var broadcast:Boolean = false,
        var mainDevice:Boolean = false,
                      var source:String = "")
    :AppData()
