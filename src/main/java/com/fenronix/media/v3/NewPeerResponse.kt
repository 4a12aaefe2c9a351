/*
 * Pairs a method string with an optional NewPeerNotify payload, empty or null by default.
 */
package com.fenronix.media.v3

class NewPeerResponse(var method:String = "", var data:NewPeerNotify?=null) {

}
