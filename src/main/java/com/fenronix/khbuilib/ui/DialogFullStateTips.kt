/*
 * Shows a full-screen tips dialog that the framework cannot cancel, and reports close requests
 * from both the close view and the back key to the listener as "end". showContent either shows the
 * fragment or, while isShow is set, rewrites the text in the view that is already inflated, so
 * repeated calls update one dialog instead of stacking new ones. isShow is cleared by dismiss,
 * onDestroy and onDetach, so the next call shows the dialog again.
 */
package com.fenronix.khbuilib.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.media.Logger

class DialogFullStateTips : DialogFragment() {

    // dialog rootView
    private var mRootView: View? = null
    private val logger by lazy {
        Logger("DialogFullStateTips")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    var listener: OnDialogFullStateTipsClickListener? = null

    private fun configDialog() {
        //去掉dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: throw NullPointerException()
        //去掉dialog默认的padding
        window.decorView.setPadding(0, 0, 0, 0);
        //设置dialog的宽高为屏幕的宽高
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM

        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        window.attributes = layoutParams
        window.setBackgroundDrawable(ColorDrawable())
        // With cancelling turned off, neither the back key nor an outside tap dismisses the
        // dialog, so closing is left to whoever handles the listener callback.
        isCancelable = false
        // Returning false leaves the key unconsumed. The key action is not checked, so both the
        // press and the release of back reach the listener.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK){
                listener?.onClick("end")
            }
            false
        }
    }

    private var isShow = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        configDialog()
        mRootView = inflater.inflate(R.layout.dialog_full_state_tips, null)

        mRootView?.findViewById<TextView>(R.id.mTIMoreClose)?.let {
            // This only notifies the listener; it does not dismiss the dialog itself.
            it.setOnClickListener {
                listener?.onClick("end")
                logger.debug("close")
            }
        }

        mRootView?.findViewById<TextView>(R.id.mContent)?.let {
            it.text = mCurrentContent
        }

        return mRootView
    }

    override fun dismiss() {
        isShow = false
        super.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        isShow = false
    }

    override fun onDetach() {
        super.onDetach()
        isShow = false
    }

    private var mCurrentContent = ""

    @Synchronized
    fun showContent(fragmentManager: FragmentManager, content: String) {
        mCurrentContent = content
        // The check and the update run under the instance lock, so two calls cannot both reach
        // show. If isShow is set but onCreateView has not run yet, mRootView is still null, and
        // the new text is shown when onCreateView reads mCurrentContent.
        if (isShow){
            mRootView?.findViewById<TextView>(R.id.mContent)?.let {
                it.text = mCurrentContent
            }
        }else{
            show(fragmentManager,"DialogFullStateTips")
        }
        isShow = true
    }
}
