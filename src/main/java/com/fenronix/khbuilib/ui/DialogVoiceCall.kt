/*
 * Shows a full-screen voice-call panel that slides up from the bottom and turns button taps and
 * the back key into named actions for an IKHBMenu listener. Every action is sent with
 * "ACTION_CLICK". The mic and speaker buttons first flip a local flag and swap their icon, then
 * report the action. Taps do nothing until setMenuActionListener has been called. setActiveSpeaker
 * and changeButtonUI reach into view directly, so they need the view from onCreateView to still
 * exist. setTitile and setContent only store values.
 */
package com.fenronix.khbuilib.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.khbuilib.utils.DisplayUtils
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.Logger

class DialogVoiceCall : DialogFragment() {
    private var mRootView: View? = null
    private val logger by lazy { Logger("DialogVoiceCall") }
    private var mTitleString = ""
    private var mRoomId = ""
    /**
     * Both flags start true and are flipped on every tap of their button in changeButtonUI.
     */
    private var isOpenSpeaker = true
    private var isOpenMic = true
    private var audioContent:IContent?=null




    private var iKHBMenu : IKHBMenu?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    private fun configDialog(){
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        val v =window!!.decorView
        v.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.BottomDialogAnimation
        window.attributes = lp
        window.setBackgroundDrawable(ColorDrawable())
        // The back key is consumed and reported as "end" instead of closing the dialog. The key
        // action is not checked, so this runs for every back-key event, whether down or up.
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            if ( keyCode  == KeyEvent.KEYCODE_BACK ){
                iKHBMenu?.onMenuAction(null,"end","ACTION_CLICK")
                true
            } else {
                false
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        configDialog()
        mRootView = inflater.inflate(R.layout.dialog_voice_call,null)


        mRootView?.findViewById<TextView>(R.id.tvVoiceCallHangUp)?.setOnClickListener {
            logger.debug("close")
            // Hang-up only reports "end" to the listener. This class does not dismiss itself here.
            iKHBMenu?.onMenuAction(null,"end","ACTION_CLICK")
        }


        mRootView?.findViewById<TextView>(R.id.tvVoiceCallMicDes)?.setOnClickListener {
            logger.debug("voice call mic")
            // The icon is updated before the action is reported, so it already shows the new mic
            // state when the listener runs.
            changeButtonUI(R.id.tvVoiceCallMicDes)
            iKHBMenu?.onMenuAction(null,"voice_mode_audio","ACTION_CLICK")
        }


        mRootView?.findViewById<TextView>(R.id.tvVoiceCallSound)?.setOnClickListener {
            logger.debug("voice call speaker")
            changeButtonUI(R.id.tvVoiceCallSound)
            iKHBMenu?.onMenuAction(null,"voice_mode_speaker","ACTION_CLICK")
        }


        mRootView?.findViewById<TextView>(R.id.tvVoiceCallConfUser)?.setOnClickListener {
            logger.debug("voice call conf users")
            // Unlike the other buttons, this one passes the tapped view to the listener instead of
            // null.
            iKHBMenu?.onMenuAction(it,"user","ACTION_CLICK")
        }

        return mRootView
    }

    override fun dismiss() {
        super.dismiss()
    }


    fun setMenuActionListener(ikhbMenu: IKHBMenu){
        iKHBMenu = ikhbMenu
    }


    /**
     * Keeps the raw title as mRoomId and the form returned by DisplayUtils.wrapRoomID as
     * mTitleString.
     */
    fun setTitile(title:String){
        mRoomId = title
        mTitleString = DisplayUtils.wrapRoomID(title)
    }

    fun setContent( audioContent: IContent?){
        this.audioContent = audioContent
    }

    /**
     * A null user clears the speaker name and hides both the name and its label. Any other user
     * makes both visible and shows the user's iNickname. view!! throws if the view has not been
     * created yet or has already been destroyed.
     */
    fun setActiveSpeaker(user: IUser?){
        if( user == null ){
            view!!.findViewById<TextView>(R.id.tvVoiceCallCurrentSpeaker).text = ""
            view!!.findViewById<TextView>(R.id.tvVoiceCallCurrentSpeaker).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvVoiceCallCurrentSpeakerDes).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tvVoiceCallCurrentSpeaker).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvVoiceCallCurrentSpeakerDes).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvVoiceCallCurrentSpeaker).text = user.iNickname
        }
    }

    /**
     * Tracing the mic: isOpenMic starts true, so the first tap sets it false and shows the
     * mic_close icon. For the speaker, the first tap turns true into false and shows sound_normal.
     * setBounds is needed because setCompoundDrawables draws with the bounds the drawable already
     * has and does not apply its intrinsic size.
     */
    private fun changeButtonUI(whichId:Int){
        if( whichId == R.id.tvVoiceCallMicDes){
            isOpenMic = !isOpenMic
            val resId = if( !isOpenMic)R.mipmap.khb_voice_call_mic_close else R.mipmap.khb_voice_call_mic_open
            val drawableTop = resources.getDrawable(resId).apply {
                setBounds(0,0,intrinsicWidth,intrinsicHeight)
            }
            view!!.findViewById<TextView>(R.id.tvVoiceCallMicDes).setCompoundDrawables(null,drawableTop,null,null)

        } else if( whichId == R.id.tvVoiceCallSound  ){
            isOpenSpeaker = !isOpenSpeaker
            val resId = if( isOpenSpeaker ) R.mipmap.khb_voice_call_sound_open else R.mipmap.khb_voice_call_sound_normal
            val drawableTop = resources.getDrawable(resId).apply {
                setBounds(0,0,intrinsicWidth,intrinsicHeight)
            }
            view!!.findViewById<TextView>(R.id.tvVoiceCallSound).setCompoundDrawables(null,drawableTop,null,null)
        }
    }


}
