/*
 * Keeps one lazily created MeetingSetEvent, share and type starting at -1.
 */
package com.fenronix.khbuilib.event

import com.fenronix.media.utils.VideoUtils

object MeetingDataHelper {

    val meetingSetEvent: MeetingSetEvent by lazy {
        MeetingSetEvent(VideoUtils.instance.r360, -1, -1)
    }
}
