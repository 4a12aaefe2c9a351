/*
 * Offers preset VideoConfig objects for landscape and portrait sizes from 1080p down to 90p. Each
 * preset is built on first access and held by one shared, lazily created instance.
 */
package com.fenronix.media.utils

import kotlin.LazyThreadSafetyMode

/**
 * 设置分辨
 */
class VideoUtils {



    /**
     * 宽高设置
     */
    private val TAG_R1080 = "R1080"
    private val TAG_R720 = "R720"
    private val TAG_R540 = "R540"
    private val TAG_R360 = "R360"
    private val TAG_R180 = "R180"
    private val TAG_R90 = "R90"


    /**
     * The presets are mutable and shared, so a change to one's fields is seen by every later
     * caller.
     */
    val r1080 by  lazy { VideoConfig(TAG_R1080, 1920, 1080, 20) }
    /**
     * RS presets swap width and height for portrait and run at 3 fps.
     */
    val RS1080 by  lazy { VideoConfig(TAG_R1080, 1080, 1920, 3) }
    val RS540 by  lazy { VideoConfig(TAG_R1080, 540, 960, 3) }

    val RS720 by  lazy { VideoConfig(TAG_R720, 720, 1280, 3) }
    val r720 by  lazy { VideoConfig(TAG_R720, 1280, 720, 20) }
    val r540 by  lazy { VideoConfig(TAG_R540, 960, 540, 20) }

    val r360 by  lazy { VideoConfig(TAG_R360, 640, 360, 20) }
    val r180 by  lazy { VideoConfig(TAG_R180, 320, 180, 15) }
    val r90 by  lazy { VideoConfig(TAG_R90, 160, 90, 15) }



    companion object {
        val instance: VideoUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoUtils()
        }
    }
}
