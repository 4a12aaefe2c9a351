package com.fenronix.media.v3

/**
 * Base of the app data attached to producers and consumers.
 */
open class AppData
