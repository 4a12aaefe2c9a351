/*
 * Shows a centred, full-width confirmation dialog with two text buttons. Confirming calls the
 * host's Listener.relieveAllMute() and then closes the dialog, while cancelling only closes it.
 * The host must supply a Listener through setListener before the confirm button is tapped, because
 * the lateinit field is read only inside the click handler.
 */
package com.fenronix.khbuilib.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.BaseDialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.media.Logger

class DialogRelieveAllMute : BaseDialogFragment() {
    var relieve: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private val logger by lazy {
        Logger("DialogRelieveAllMute")
    }

    /**
     * Must run from onCreateView, while the dialog exists but before its content is set, because
     * requestWindowFeature throws once content has been added. The layout params make the window
     * span the screen width and be only as tall as the inflated layout.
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

    /**
     * Unset until setListener runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mListener: Listener
    fun setListener(listener: Listener) {
        mListener = listener
    }

    private var mRootView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        configDialog()
        mRootView = inflater.inflate(R.layout.dialog_relieve_all_mute, null)
        mRootView?.findViewById<TextView>(R.id.tv_relieve_all_mute)?.apply {
            setOnClickListener {
                mListener.relieveAllMute()
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.tv_cancel)?.apply{
            setOnClickListener {
                dismiss()
            }
        }

        return mRootView
    }


    public interface Listener {
        fun relieveAllMute()
    }

}
