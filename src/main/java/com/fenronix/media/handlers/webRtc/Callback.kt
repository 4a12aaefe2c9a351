/*
 * A single-method callback that takes any number of nullable results.
 */
package com.fenronix.media.handlers.webRtc

/**
 * Result callback of the getUserMedia steps.
 */
interface Callback {
    fun invoke(vararg args: Any?)
}
