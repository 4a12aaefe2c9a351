// Stand-in for the obfuscated serenegiant libcommon RendererHolder callback (outside library, not on Maven Central).
package com.serenegiant.glutils;

import android.view.Surface;

public interface l {
    /** onPrimarySurfaceCreate */
    void a(Surface surface);

    /** onFrameAvailable */
    void a();

    /** onPrimarySurfaceDestroy */
    void b();
}
