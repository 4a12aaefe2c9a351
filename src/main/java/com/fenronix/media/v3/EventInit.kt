/*
 * An open base class holding the nullable bubbles, cancelable and composed flags, each of which
 * defaults to false.
 */
package com.fenronix.media.v3

open class EventInit {
    var bubbles: Boolean? = false
    var cancelable: Boolean? = false
    var composed: Boolean? = false
}
