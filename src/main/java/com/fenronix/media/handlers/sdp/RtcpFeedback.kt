/*
 * An immutable feedback entry whose equality compares both its type and its optional parameter.
 */
package com.fenronix.media.handlers.sdp

data class RtcpFeedback(val type:String, val parameter:String?=null) {

}
