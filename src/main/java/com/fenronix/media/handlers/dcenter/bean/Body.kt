/*
 * Mutable message payload: string fields start empty, numbers start at zero and the rest start at
 * null, so an instance can always be created with no arguments.
 */
package com.fenronix.media.handlers.dcenter.bean

class Body {
    var text = ""
    var name = ""
    var sender = ""
    var nickname = ""
    var srcLanCode = ""
    var srcText = ""
    var time: Long = 0
    var role: String? = null
    var picture: Any? = null
    var type: String? = null
    var deviceId: String? = null
    var target: String? = null
    var state: Boolean? = null
    var message: String? = null
    var conf_id: Long = 0
    var layout: String? = null
    var broadcast: Boolean? = null
    var open: Boolean? = null
    var relieve: Boolean? = null
}
