/*
 * Base message that names a method and a target; the notification flag defaults to true.
 */
package com.fenronix.media

open class MediasoupNotify(val method: String, val target: String, val notification: Boolean = true)
