/*
 * Holds three mutable device description strings, defaulting to "android", "android" and "1.0.0".
 */
package com.fenronix.media.v3

class AndroidDevice {
    var flag: String = "android"
    var name: String = "android"
    var version: String = "1.0.0"
}
