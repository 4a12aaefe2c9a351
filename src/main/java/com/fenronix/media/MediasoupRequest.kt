/*
 * Holds a request's method and target, with optional data set afterwards.
 */
package com.fenronix.media

open class MediasoupRequest(val method: String, val target: String ) {
    var data:Object? = null
}
