/*
 * Message envelope with a recipient, an optional Body and metadata; id is untyped, so any value
 * fits.
 */
package com.fenronix.media.handlers.dcenter.bean

class MsgData {
    var to: String = ""
    var body: Body? = null


    var id: Any? = null
    var save = 0
    var name: String? = null
    var from: String? = null
    var ts: Long = 0

}
