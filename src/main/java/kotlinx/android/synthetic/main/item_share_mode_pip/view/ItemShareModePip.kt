// View accessors of layout item_share_mode_pip (as kotlin-android-extensions generated them).
package kotlinx.android.synthetic.main.item_share_mode_pip.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.view.WhiteboardWebView

/**
 * Each read calls findViewById on the receiver again, so nothing is cached, and it fails if that
 * view has no child with the id.
 */
val View.remoteVideoLl: RecyclerView get() = findViewById(R.id.remoteVideoLl)
val View.shareView: WhiteboardWebView get() = findViewById(R.id.shareView)
