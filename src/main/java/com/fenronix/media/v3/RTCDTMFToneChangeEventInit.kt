/*
 * Event init carrying a tone string; being lateinit, reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.fenronix.media.v3

class RTCDTMFToneChangeEventInit : EventInit() {
    lateinit var tone : String
}
