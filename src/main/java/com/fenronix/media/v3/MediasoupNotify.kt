/*
 * Base for notifications whose method and target are fixed at construction and whose notification
 * flag defaults to true.
 */
package com.fenronix.media.v3

open class MediasoupNotify( val method:String, val target:String,val notification:Boolean = true)  {
}
