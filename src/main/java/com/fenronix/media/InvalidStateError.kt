/*
 * Error that carries a message and a fixed name, "InvalidStateError".
 */
package com.fenronix.media

class InvalidStateError(message: String?) : Throwable(message) {
    val name: String = "InvalidStateError"
}
