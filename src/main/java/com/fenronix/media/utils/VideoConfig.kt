/*
 * Resolution and frame rate, with bitrates computed once from the initial size.
 */
package com.fenronix.media.utils

/**
 * 设置分辨率
 */
class VideoConfig(val tag:String, var width:Int, var height:Int,var fps:Int) {

    var maxBitrate = width * 1024
    var currentBitrate = (width + height) / 2 * 1024
    var minBitrate = 100 * 1024
}
