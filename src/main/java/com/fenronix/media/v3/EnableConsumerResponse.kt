/*
 * Holds the paused flag and the preferred and effective profiles. Only effectiveProfile is
 * nullable, and it defaults to "default".
 */
package com.fenronix.media.v3

class EnableConsumerResponse {
    var paused: Boolean = false
    var preferredProfile:  String =""
    var  effectiveProfile : String? = "default"
}
