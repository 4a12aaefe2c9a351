/*
 * Builds a conference "more" menu dialog: onCreateView inflates the layout, wires each item and
 * sets the host-application and video-mode entries from the local user's role, read from the
 * ConfRoom singleton. Most items forward a fixed tag string to the registered
 * DialogMoreOnClickListener and then dismiss; the settings item starts MeetingSetActivity instead.
 * onResume runs after onCreateView and refreshes the three AI items from the room's feature
 * switches and current multilingual status, or hides the whole function block in private mode.
 * Register the listener before the user taps, otherwise those items only close the dialog.
 */
package com.fenronix.khbuilib.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.media.Logger
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation

class DialogMore: BaseDialogFragment() {
    private val logger: Logger by lazy {
        Logger("DialogMore")
    }

    /**
     * Null until onCreateView inflates it; every lookup goes through ?. so calls made before then
     * change nothing.
     */
    private var mRootView:View?=null
    /**
     * Built on the first apply-host tap in the non-OW path and reused for later taps.
     */
    private val mPasswordDialog by lazy {
        DialogInputPassword()
    }
    /**
     * Single listener, replaced by each setDialogMoreOnClickListener call; while null, item taps
     * only dismiss.
     */
    private var mDialogMoreOnClickListener:DialogMoreOnClickListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mRootView = inflater.inflate(R.layout.dialog_more,null)

        // Initial guess only: notifyHostView at the end of onCreateView sets this view's
        // visibility again and its result wins.
        if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()){
            mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.visibility = View.VISIBLE
        }else{
            mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.visibility = View.GONE
        }
        mRootView?.findViewById<TextView>(R.id.mTIMoreClose)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                dismiss()
            }

        })
        // The activity is started from the dialog's context before dismissing, so the dialog
        // closes behind the new screen.
        mRootView?.findViewById<TextView>(R.id.tv_meeting_set)?.setOnClickListener {
            startActivity(Intent(context, MeetingSetActivity::class.java))
            dismiss()
        }
        mRootView?.findViewById<TextView>(R.id.meeting_more_language_and_shorthand)
            ?.setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View) {
                    // The listener gets only this literal string, so it is what tells the items
                    // apart; change it together with whatever compares it.
                    mDialogMoreOnClickListener?.onClick("多语同传及速记")
                    dismiss()
                }
            })
        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_chinese_shorthand)
            ?.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("AI中文会议速记")
                dismiss()
            }
        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_recognition_translation)
            ?.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("AI识别翻译")
                dismiss()
            }
        mRootView?.findViewById<TextView>(R.id.meeting_more_subtitle)?.setOnClickListener {
            mDialogMoreOnClickListener?.onClick("字幕")
            dismiss()
        }
        mRootView?.findViewById<TextView>(R.id.tv_add_current_conf_file)
            ?.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("添加当前会议文件")
                dismiss()
            }
        mRootView?.findViewById<TextView>(R.id.tv_add_file_cloud)
            ?.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("添加文件到云盘")
                dismiss()
            }

        // Feature switches for the three AI items, read once per view creation.
        val multilingualStatus =
            ConfRoom.getInstance().functionSwitch("multilingual")
        val simultaneousTranslationStatus =
            ConfRoom.getInstance().functionSwitch("chineseShorthand")
        val aiTranslate =
            ConfRoom.getInstance().functionSwitch("aiTranslate")

        // Must run after the setOnClickListener calls above, because setting a click listener
        // makes a view clickable again and would undo a false value set earlier.
        mRootView?.findViewById<TextView>(R.id.meeting_more_language_and_shorthand)?.isClickable =
            multilingualStatus
        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_chinese_shorthand)?.isClickable =
            simultaneousTranslationStatus
        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_recognition_translation)?.isClickable =
            aiTranslate

        // Called last so its role-based visibility overrides the line-34 default.
        notifyHostView()

        return mRootView
    }

    override fun onResume() {
        super.onResume()
        // In private mode the whole mMoreFunction container is hidden and the per-item enable
        // logic below is skipped.
        if (ConfRoom.getInstance().functionSwitch("private")) {
            mRootView?.findViewById<LinearLayout>(R.id.mMoreFunction)?.visibility =
                View.GONE
        } else {
            val multilingualStatus =
                ConfRoom.getInstance().functionSwitch("multilingual")
            val chineseShorthandStatus =
                ConfRoom.getInstance().functionSwitch("chineseShorthand")
            val aiTranslateStatus =
                ConfRoom.getInstance().functionSwitch("aiTranslate")
            // Status 0 means nothing is running, so each item follows its own switch; 1, 2 and 3
            // enable only the item for the running function and grey the other two, whatever the
            // switches say. For example status 2 enables only the Chinese shorthand item. Any
            // other value matches no branch, leaving the clickability set in onCreateView.
            when (ConfRoom.getInstance().getMultilingualStatus()) {
                //无开启
                0 -> {
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_language_and_shorthand),
                        multilingualStatus
                    )
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_chinese_shorthand),
                        chineseShorthandStatus
                    )
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_recognition_translation),
                        aiTranslateStatus
                    )
                }
                //开启多语同传
                1 -> {
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_language_and_shorthand),
                        true
                    )
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_chinese_shorthand),
                        false
                    )
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_recognition_translation),
                        false
                    )
                }
                //开启中文速记
                2 -> {
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_language_and_shorthand),
                        false
                    )
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_chinese_shorthand),
                        true
                    )
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_recognition_translation),
                        false
                    )
                }
                //开启翻译
                3 -> {
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_language_and_shorthand),
                        false
                    )
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_chinese_shorthand),
                        false
                    )
                    setEnableTextViewStatus(
                        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_recognition_translation),
                        true
                    )
                }
            }
        }
    }

    /**
     * Enables the view and paints it blue when result is true, otherwise disables it and paints it
     * light grey; a null view is ignored.
     */
    private fun setEnableTextViewStatus(textView:TextView?,result:Boolean){
        if (result){
            textView?.setTextColor(context?.resources?.getColor(R.color.khb_text_blue) ?: 0xFFFFFF)
            textView?.isEnabled = true
        }else{
           textView?.setTextColor(context?.resources?.getColor(R.color.light_grey) ?: 0xFFFFFF)
            textView?.isEnabled = false
        }
    }


    /**
     * Call before the dialog is shown so menu taps reach the caller.
     */
    fun setDialogMoreOnClickListener(listener:DialogMoreOnClickListener){
        this.mDialogMoreOnClickListener = listener
    }

    private fun notifyHostView(){
        // OW rooms let a non-host send a host request straight away; other rooms go through the
        // password dialog below.
        if (ConfRoom.getInstance().seltIsOW()) {
            if (!ConfRoom.getInstance().seltIsHost()) {
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.visibility = View.VISIBLE
                //查询当前是否有主持人
                if (ConfRoom.getInstance().hasHost()) {
                    mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.setText(
                        context?.resources?.getString(
                            R.string.user_list_bottom_take_host
                        )
                    )
                    mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.setOnClickListener {
                        MsgSendTransferStation.getInstance().applyHost(
                            "user",
                            ConfRoom.getInstance().getLocalUser()?.id ?: return@setOnClickListener,
                            "", ConfRoom.getInstance().getCurrentHostPeerId() ?: ""
                        )
                        dismiss()
                    }
                } else {
                    mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.setText(
                        context?.resources?.getString(
                            R.string.user_list_bottom_apply_host
                        )
                    )
                    mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.setOnClickListener {
                        MsgSendTransferStation.getInstance().applyHost(
                            "user",
                            ConfRoom.getInstance().getLocalUser()?.id ?: return@setOnClickListener, "",
                            ConfRoom.getInstance().getCurrentHostPeerId() ?: ""
                        )
                        dismiss()
                    }
                }
            }else{
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.visibility = View.GONE
            }
        } else {
            //若自己不是主持人，不是副主持，并且主持人为空的时候，显示申请主持人按钮
            if (!ConfRoom.getInstance().seltIsHost() && !ConfRoom.getInstance().seltIsJointHost() && !ConfRoom.getInstance().hasHost()) {
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.visibility = View.VISIBLE
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.setText(
                    context?.resources?.getString(
                        R.string.user_list_bottom_apply_host
                    )
                )
                //申请主持人，输入密码弹窗控件
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.setOnClickListener {
                    // This dialog's fragmentManager shows the password dialog before this dialog
                    // dismisses itself.
                    mPasswordDialog.show(
                        fragmentManager,
                        "DialogInputPassword"
                    )
                    dismiss()
                }
            } else {
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.visibility = View.GONE
            }
        }

        //是主持人时，视频模式按钮显示
        if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) {
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomVideoMode)?.visibility =
                View.VISIBLE
        } else {
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomVideoMode)?.visibility =
                View.GONE
        }
    }
}
