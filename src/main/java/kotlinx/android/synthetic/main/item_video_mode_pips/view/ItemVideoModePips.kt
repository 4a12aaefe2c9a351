// View accessors of layout item_video_mode_pips (as kotlin-android-extensions generated them).
package kotlinx.android.synthetic.main.item_video_mode_pips.view

import android.view.View
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.view.WhiteboardWebView
import com.fenronix.media.handlers.webRtc.CLVideoView11

/**
 * Every accessor searches the receiver's subtree anew on each read, so code that touches one view
 * repeatedly may want to keep the result in a local.
 */
val View.focusVideoView: CLVideoView11 get() = findViewById(R.id.focusVideoView)
val View.bottomVideoView: CLVideoView11 get() = findViewById(R.id.bottomVideoView)
/**
 * The untyped entries come back as plain View, so anything beyond View members needs a cast.
 */
val View.bottomView: View get() = findViewById(R.id.bottomView)
val View.bottomLayout: View get() = findViewById(R.id.bottomLayout)
val View.focusDefaultImage: View get() = findViewById(R.id.focusDefaultImage)
val View.bottomDefaultImage: View get() = findViewById(R.id.bottomDefaultImage)
val View.systemIncompatibilityView: View get() = findViewById(R.id.systemIncompatibilityView)
/**
 * This has the same name as the item_share_mode_pip accessor, but the packages differ, and each
 * finds R.id.shareView inside whatever View it is called on.
 */
val View.shareView: WhiteboardWebView get() = findViewById(R.id.shareView)
val View.mLargeNickname: TextView get() = findViewById(R.id.mLargeNickname)
val View.bottomNickName: TextView get() = findViewById(R.id.bottomNickName)
val View.mShareBackgroundView: View get() = findViewById(R.id.mShareBackgroundView)
