/*
 * Response fields for enabling a consumer; effectiveProfile is nullable but starts as "default".
 */
package com.fenronix.media

class EnableConsumerResponse {
    var paused :Boolean = false
    var preferredProfile:String = ""
    var effectiveProfile:String? = "default"
}
