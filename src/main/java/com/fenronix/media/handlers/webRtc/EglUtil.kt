/*
 * Creates the EglBase lazily on the first read of rootEglBaseContext; release frees it, and a
 * later read creates a fresh one. Both are synchronized, so all threads share one instance.
 */
package com.fenronix.media.handlers.webRtc

import org.webrtc.EglBase

/**
 * The one EGL context shared by the encoders, capturers and renderers.
 */
object EglUtil {
    private var eglBase: EglBase? = null

    val rootEglBaseContext: EglBase.Context?
        @Synchronized get() = (eglBase ?: EglBase.create().also { eglBase = it }).eglBaseContext

    @Synchronized
    fun release() {
        eglBase?.release()
        eglBase = null
    }
}
