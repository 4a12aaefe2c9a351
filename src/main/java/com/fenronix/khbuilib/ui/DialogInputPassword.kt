/*
 * Shows a centered password dialog for applying for the host role. The sure view reads the typed
 * password and rejects an empty one with a toast. Otherwise it sends an applyHost request through
 * MsgSendTransferStation, unless the local user is already the current host. The cancel view just
 * dismisses the dialog.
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
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.fenronix.khbuilib.R
import com.fenronix.media.Logger
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation

// fragment实现类似于Window的弹窗，继承DialogFragment类。
class DialogInputPassword : DialogFragment() {

    // dialog rootView
    private var mRootView: View? = null
    private val logger by lazy {
        Logger("DialogInputPassword")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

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
        window.setBackgroundDrawable(ColorDrawable())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        configDialog()
        mRootView = inflater.inflate(R.layout.dialog_host_input_password, null)

        // 申请
        mRootView?.findViewById<TextView>(R.id.mTvSure)?.let {
            it.setOnClickListener {view ->
                val password = mRootView?.findViewById<EditText>(R.id.mEtPassword)?.text.toString()

                // The text is read at the moment of the tap. An empty string shows the
                // password_not_null toast, and nothing is sent.
                if (password.isEmpty()){
                    Toast.makeText(context,R.string.password_not_null,Toast.LENGTH_SHORT).show()
                }else{
                    // With no local user this throws inside the click handler, so the dismiss
                    // below is not reached.
                    val user = ConfRoom.getInstance().localUser ?: throw NullPointerException()
                    val currentHostPeerId = ConfRoom.getInstance().currentHostPeerId
                    // For example, if the local id equals currentHostPeerId, the already_host
                    // toast is shown instead of sending anything; any other id sends ("user",
                    // local id, password, current host id).
                    if (user.id != currentHostPeerId){
                        MsgSendTransferStation.getInstance().applyHost("user",user.id,password,currentHostPeerId)
                    }else{
                        Toast.makeText(context,R.string.already_host,Toast.LENGTH_SHORT).show()
                    }
                }

                // The dialog is dismissed after every branch, including the empty-password toast,
                // so retrying requires showing the dialog again.
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.mTvCancel)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
        return mRootView
    }
}
