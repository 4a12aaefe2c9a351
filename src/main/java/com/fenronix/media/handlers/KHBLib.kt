/*
 * Keeps one lazily created, synchronized singleton that stores the Context given to init and
 * returns it as appContext, plus process-wide companion flags. Both init overloads read
 * video_rotation from private preferences and then create the video module; the longer one also
 * sets the encodings and USB camera flags.
 */
package com.fenronix.media.handlers

import android.content.Context
import com.fenronix.media.handlers.webRtc.CLVideoModule

class KHBLib private constructor() {

    private var context: Context? = null
    /**
     * Throws if read before either init overload has stored a context.
     */
    val appContext: Context
        get() = context!!

    companion object {
        var useUsbCamera = false
        var disableAEC = false
        var useGlxssCamera = false
        var setEncodings = false
        var videoRotation = false
        @get:JvmName("instance")
        val instance: KHBLib by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KHBLib()
        }
        fun getInstance() = instance

    }


    fun init(context: Context) {
        this.context = context
        // A missing key yields false, so rotation stays off.
        videoRotation = context.getSharedPreferences("khb_lib", Context.MODE_PRIVATE).getBoolean("video_rotation", false);
        CLVideoModule.getInstance(context)
    }

    fun init(context: Context, priorityHardwareEncoder: Boolean, setEncodings: Boolean, usbCamera: Boolean) {
        this.context = context
        KHBLib.setEncodings = setEncodings
        KHBLib.useUsbCamera = usbCamera
        videoRotation = context.getSharedPreferences("khb_lib", Context.MODE_PRIVATE).getBoolean("video_rotation", false);

        CLVideoModule.getInstance(context, priorityHardwareEncoder)
    }

}
