/*
 * Pairs a required rid with a profile, both mutable and compared by value.
 */
package com.fenronix.media.handlers.sdp

data class SimulcastStream(var rid: String, var profile: String) {

}
