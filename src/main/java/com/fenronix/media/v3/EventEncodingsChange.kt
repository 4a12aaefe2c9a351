/*
 * Wraps one mutable VideoConfig. Because this is a data class, equality and toString follow that
 * config.
 */
package com.fenronix.media.v3

import com.fenronix.media.utils.VideoConfig

data class EventEncodingsChange(var videoConfig: VideoConfig) {
}
