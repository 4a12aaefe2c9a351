/*
 * Wraps a ChatMessage; ts and from are body properties, so equality ignores them.
 */
package com.fenronix.media.handlers.dcenter.bean

data class ChatEventData(var to:String="",var id:String="",var save:Int=0,var data:ChatMessage){
    var ts:Long=0
    var from=""
    companion object{
        const val TYPE_CHAT="chat"
    }
}
