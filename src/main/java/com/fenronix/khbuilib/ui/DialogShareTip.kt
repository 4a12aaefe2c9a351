/*
 * Shows a centred, full-width confirm/cancel prompt whose confirm action is supplied by the
 * caller. Confirm forwards the click to the stored View.OnClickListener, if one is set, and then
 * dismisses; cancel just dismisses.
 */
package com.fenronix.khbuilib.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.media.Logger

class DialogShareTip : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private val logger by lazy {
        Logger("DialogShareTip")
    }

    /**
     * Runs from onCreateView before the content view exists, as requestWindowFeature requires. The
     * width fills the screen and the height wraps the layout.
     */
    private fun configDialog() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.apply {
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            lp.windowAnimations = R.style.BottomDialogAnimation
            attributes = lp
            setBackgroundDrawable(ColorDrawable())
        }
    }

    private var mRootView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        configDialog()

        ConfRoom.instance

        mRootView = inflater.inflate(R.layout.dialog_share_tip, null)
        mRootView?.findViewById<TextView>(R.id.confirm)?.apply {
            setOnClickListener {
                // The listener is looked up at tap time and receives the confirm TextView; with
                // none set, the tap only closes the dialog.
                mConfirmClickListener?.onClick(it)
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.cancel)?.apply {
            setOnClickListener {
                dismiss()
            }
        }

        return mRootView
    }

    /**
     * May be set before or after the view is created, since it is read only when confirm is
     * tapped.
     */
    private var mConfirmClickListener: View.OnClickListener? = null

    fun setConfirmClickListener(listener: View.OnClickListener) {
        mConfirmClickListener = listener
    }
}
