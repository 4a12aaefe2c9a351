/*
 * Mutable data event holding a video config with integer share and type codes.
 */
package com.fenronix.khbuilib.event

import com.fenronix.media.utils.VideoConfig

data class MeetingSetEvent(var videoConfig: VideoConfig, var share: Int, var type: Int) {

    /**
     * The -1 start values in MeetingDataHelper match none of these codes.
     */
    companion object {

        const val TYPE_MEETING_DEFINITION = 1
        const val TYPE_MEETING_DISPLAY = 0
        const val TYPE_MEETING_SHARE = 2


        /**
         * 文档共享
         */
        const val TYPE_SHARE_WHITE_BOARD = 0

        /**
         * 桌面共享
         */
        const val TYPE_SHARE_SCREEN = 1
    }
}
