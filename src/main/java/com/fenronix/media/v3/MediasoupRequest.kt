/*
 * Request base with a mutable method, a nullable target and an untyped data payload, empty or null
 * by default.
 */
package com.fenronix.media.v3

open class MediasoupRequest( var method:String = "", var target:String? = null) {
    var data: Any? = null
}
