/*
 * Mutable pair linking a simulcast rid to a profile name; both are required.
 */
package com.fenronix.media.v3

data class SimulcastStream(
    var rid:String,
    var profile:String
)
