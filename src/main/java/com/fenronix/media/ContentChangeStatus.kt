/*
 * Mutable record of a content change: source type, status and source strings, plus optional
 * appData extras and the affected content.
 */
package com.fenronix.media

class ContentChangeStatus {
    var sourceType:String = ""
    var status:String = ""
    var source:String = ""
    var extras:ConsumerAppData? = null
    var content: IContent? = null

    /**
     * Kotlin string templates print null extras or content as the text "null", so this never
     * throws on unset fields.
     */
    override fun toString(): String {
        return "{sourceType = $sourceType status = $status source = $source extras = $extras content = $content}"
    }
}
