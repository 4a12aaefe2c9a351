/*
 * sender and picture are body properties, so equals and copy skip them; sender starts as
 * SENDER_RESPONSE.
 */
package com.fenronix.media.handlers.dcenter.bean

data class ChatMessage(var type:String="",var text:String="", var time:Long=0, var name:String="") {

    var sender:String= SENDER_RESPONSE
    var picture:Any?=null

    companion object{
        const val TYPE_MSG="message"
        const val SENDER_RESPONSE="response"
    }

}
