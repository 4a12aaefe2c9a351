/*
 * CLVideoModule appends suffix after a dot to the record file name and reports the extension back
 * when recording completes.
 */
package com.fenronix.media.handlers.webRtc

/**
 * Format of a recorded audio file.
 */
enum class AudioFileExtension(val suffix: String) {
    AMR("amr")
}
