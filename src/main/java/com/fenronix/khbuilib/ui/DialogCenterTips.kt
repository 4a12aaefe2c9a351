/*
 * Shows a centered, screen-wide tips dialog that displays the message passed to showContent and
 * closes when the confirm view is tapped. The message is kept across fragment recreation by saving
 * it in the instance Bundle under the key "mShowContent".
 */
package com.fenronix.khbuilib.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.media.Logger

// fragment实现类似于Window的弹窗，继承DialogFragment类。
class DialogCenterTips : DialogFragment() {

    // dialog rootView
    private var mRootView: View? = null
    private val logger by lazy {
        Logger("DialogCenterTips")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh creation the Bundle is null, so the text already set by showContent is kept;
        // after recreation the saved string replaces the empty default.
        mShowContent = savedInstanceState?.getString("mShowContent") ?: mShowContent
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mShowContent", mShowContent)
    }

    /**
     * Runs from onCreateView, before the inflated view becomes the dialog's content, which is when
     * requestWindowFeature can still take effect.
     */
    private fun configDialog() {
        //去掉dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: throw NullPointerException()
        //去掉dialog默认的padding
        window.decorView.setPadding(0, 0, 0, 0);
        //设置dialog的宽为屏幕的宽，高自适应
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER

        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        window.attributes = layoutParams
        // A ColorDrawable created without a color is transparent, so only the layout's own
        // background is drawn.
        window.setBackgroundDrawable(ColorDrawable())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        configDialog()
        mRootView = inflater.inflate(R.layout.dialog_center_tips, null)

        mRootView?.findViewById<TextView>(R.id.tipConfirm)?.let {
            it.setOnClickListener {view ->
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.tipsContent)?.let {
            it.text = mShowContent
        }

        return mRootView
    }

    private var mShowContent: String = ""

    /**
     * The content has to be assigned before show, because the text view that displays it is only
     * built later, in onCreateView.
     */
    fun showContent(fragmentManager: FragmentManager, content: String) {
        mShowContent = content
        show(fragmentManager,"DialogCenterTips")
    }
}
