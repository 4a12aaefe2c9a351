package com.fenronix.media.v3

/**
 * App data of a transport; carries nothing yet.
 */
class TransPortAppData : AppData()
