/*
 * A Throwable that carries the unhandled data next to its message, along with a fixed name string.
 */
package com.fenronix.media

/**
 * Raised when an operation is not supported, with the data that could not be handled.
 */
class UnsupportedError(message: String, val data: Any?) : Throwable(message) {
    val name: String = "UnsupportedError"
}
