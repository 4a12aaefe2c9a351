/*
 * Names the string keys for the default, medium, high and low video profiles.
 */
package com.fenronix.media.utils

object KHBVideoProfile{
    const val VIDEO_PROFILE_DEFAULT = "default"
    const val VIDEO_PROFILE_MEDIUM = "medium"
    const val VIDEO_PROFILE_HIGH = "high"
    const val VIDEO_PROFILE_LOW = "low"
}
