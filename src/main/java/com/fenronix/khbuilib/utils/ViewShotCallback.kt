/*
 * Callback handed the resulting bitmap when a shot completes.
 */
package com.fenronix.khbuilib.utils

import android.graphics.Bitmap

interface ViewShotCallback {
    fun onShotComplete(bitmap: Bitmap)
}
