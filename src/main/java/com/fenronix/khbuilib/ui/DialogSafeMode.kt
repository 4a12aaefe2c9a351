/*
 * Shows a full-screen, bottom-anchored conference dialog with a press-and-hold speak button, a
 * video toggle and buttons for chat, users, sound and camera. The host calls setListener,
 * setMenuActionListener and setTitile before the view is created, and setVieo once it exists. Most
 * buttons only forward a string action key to IKHBMenu.onMenuAction. Speaking goes through
 * SafeModeListener: a long press calls onLongClick and starts a looping animation, and releasing
 * calls eventUp. Both the back key and the close button call close() rather than dismissing the
 * dialog themselves.
 */
package com.fenronix.khbuilib.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.khbuilib.utils.AnimationHelper
import com.fenronix.khbuilib.utils.DisplayUtils
import com.fenronix.khbuilib.utils.ViewShotCallback
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.handlers.webRtc.CLVideoView

import org.webrtc.RendererCommon

class DialogSafeMode : DialogFragment() {

    internal val logger: Logger by lazy { Logger("DialogSafeMode") }

    private var iKHBMenu: IKHBMenu? = null
    private var mListener: SafeModeListener? = null
    private var mRootView: View? = null
    /**
     * Tracks the video toggle. It flips after each ivSafeVideo click and is reset to false in
     * dismiss().
     */
    private var isOpenVideo = false
    private var mTitleString = ""
    /**
     * Holds the raw value passed to setTitile. The chat button uses it as the group id and does
     * nothing while it is empty.
     */
    private var mRoomId = ""
    /**
     * The press animation currently running. Each long press replaces it with a new set.
     */
    var viewAnimator: AnimatorSet? = null

    /**
     * Keeps the press animation looping. onAnimationEnd restarts the set, and onAnimationCancel is
     * the only way to stop the loop.
     */
    private val animatorListener: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                logger.debug("onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                // Restart so the press animation keeps looping until cancelled
                viewAnimator?.start()
                logger.debug("onAnimationEnd")
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                logger.debug("onAnimationCancel")
                // AnimatorSet.cancel() reports onAnimationCancel and then onAnimationEnd. Removing
                // the listeners first stops that end callback from restarting the loop.
                viewAnimator?.removeAllListeners()
                viewAnimator?.end()
            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                logger.debug("onAnimationRepeat")
            }
        }
    }

    private val viewShotCallback: ViewShotCallback by lazy {
        object : ViewShotCallback {
            override fun onShotComplete(bitmap: Bitmap) {
                // Uses view!!, so a shot completing after the view is destroyed would throw.
                val imageView = view!!.findViewById<ImageView>(R.id.ivTakePicture)
                imageView?.setImageBitmap(bitmap)
            }
        }
    }

    fun setListener(safeModeListener: SafeModeListener) {
        this.mListener = safeModeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * An empty name hides the speaker group and shows the mic status line instead. Before
     * onCreateView, mRootView is null and every call here does nothing.
     */
    fun upDateCurrentSpeaker(currentSpeaker: String) {
        if (currentSpeaker.isEmpty()) {
            mRootView?.findViewById<LinearLayout>(R.id.llCurrentSpeakerGroup)?.visibility = View.GONE
            mRootView?.findViewById<TextView>(R.id.tv_speaker_status)?.visibility = View.VISIBLE

        } else {
            mRootView?.findViewById<TextView>(R.id.tv_speaker_status)?.visibility = View.GONE
            mRootView?.findViewById<LinearLayout>(R.id.llCurrentSpeakerGroup)?.visibility = View.VISIBLE
            mRootView?.findViewById<TextView>(R.id.tv_current_speaker)?.setText(currentSpeaker)
        }
    }

    /**
     * Opening always makes the status visible in the accent colour. Muting only changes the text
     * and colour, so visibility stays whatever upDateCurrentSpeaker last set.
     */
    fun updateSelfMicStatus(isOpen: Boolean) {
        if (isOpen) {
            mRootView?.findViewById<TextView>(R.id.tv_speaker_status)?.visibility = View.VISIBLE
            mRootView?.findViewById<TextView>(R.id.tv_speaker_status)?.setText(R.string.safe_mode_mic_opened)
            mRootView?.findViewById<TextView>(R.id.tv_speaker_status)?.setTextColor(resources.getColor(R.color.colorAccent))
        } else {
            mRootView?.findViewById<TextView>(R.id.tv_speaker_status)?.setText(R.string.safe_mode_mic_muted)
            mRootView?.findViewById<TextView>(R.id.tv_speaker_status)?.setTextColor(Color.parseColor("#ffffff"))
        }

    }

    /**
     * Runs at the start of onCreateView, before the view is returned to the dialog.
     * requestWindowFeature must be called before content is set.
     */
    private fun configDialog() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.BottomDialogAnimation
        window.attributes = lp
        // A ColorDrawable created with no colour is transparent, so only the inflated layout is
        // drawn.
        window.setBackgroundDrawable(ColorDrawable())

        // Back is consumed and routed to the listener, which decides whether to dismiss. Other
        // keys fall through to the default handling.
        dialog.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            var handled = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mListener?.close()
                handled = true
            }
            handled
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        configDialog()
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // window attributes above set the size.
        mRootView = inflater.inflate(R.layout.dialog_safe_mode, null)

        mRootView?.findViewById<TextView>(R.id.mTIMoreClose)?.setOnClickListener {
            logger.debug("close")
            mListener?.close()
        }

        // The null check flag == true makes a missing listener count as a muted mic. Returning
        // false leaves the long click unconsumed.
        mRootView?.findViewById<FrameLayout>(R.id.flPressSpeakGroup)?.setOnLongClickListener {
            logger.debug("OnLongClick")
            changeButtonUI(true, it)
            val flag = mListener?.onLongClick()
            updateSelfMicStatus(flag == true)
            return@setOnLongClickListener false
        }

        // Returning false lets the view keep its own click and long-click detection, which the
        // long-press handler above relies on. Only release events are handled here.
        mRootView?.findViewById<FrameLayout>(R.id.flPressSpeakGroup)?.setOnTouchListener { view, motionEvent ->

            when (motionEvent.action) {
                // ACTION_UP and ACTION_CANCEL both end speaking, so a gesture taken over by a
                // parent also resets the mic status, animation and listener state.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    logger.debug("ACTION_UP")
                    updateSelfMicStatus(false)
                    changeButtonUI(false, view)
                    mListener?.eventUp()
                }
            }

            return@setOnTouchListener false
        }


        // Sends the room id with the group and conference flags in an implicit intent. If no
        // activity resolves it, the resulting exception is caught and printed.
        mRootView?.findViewById<TextView>(R.id.ivSafeModeChat)?.setOnClickListener { view ->
            if (mRoomId != "") {
                try {
                    val intent = Intent("com.ralnoren.khb.nextActivity")
                    val bundle = Bundle()
                    bundle.putBoolean("isGroup", true)
                    bundle.putString("id", mRoomId)
                    bundle.putBoolean("isFromConf", true)
                    intent.putExtras(bundle)
                    intent.putExtra("tag", "ChatFragment")
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        mRootView?.findViewById<TextView>(R.id.ivSafeModeConfUser)?.setOnClickListener { view ->
            iKHBMenu?.onMenuAction(view, "user", "ACTION_CLICK")
        }

        // While video is open, a click sends the close action and restores the send-video label
        // and icon; otherwise it sends the open action and shows the selected icon. isOpenVideo is
        // flipped after either branch.
        mRootView?.findViewById<TextView>(R.id.ivSafeVideo)?.setOnClickListener { view ->
            if (isOpenVideo) {
                mRootView?.findViewById<TextView>(R.id.ivSafeVideo)?.text = this.context?.getText(R.string.safe_mode_send_video)
                val safe_mode_video_icon = resources.getDrawable(R.mipmap.khb_safe_mode_video_icon)
                // setCompoundDrawables draws with the bounds the drawable already has, so they are
                // set to its intrinsic size first.
                safe_mode_video_icon.setBounds(0, 0, safe_mode_video_icon.intrinsicWidth, safe_mode_video_icon.intrinsicHeight)
                iKHBMenu?.onMenuAction(view, "safe_mode_video_close", "ACTION_CLICK")
                mRootView?.findViewById<TextView>(R.id.ivSafeVideo)?.setCompoundDrawables(null, safe_mode_video_icon, null, null)

            } else {

                mRootView?.findViewById<TextView>(R.id.ivSafeVideo)?.text = this.context?.getText(R.string.safe_mode_close_video)
                val safe_mode_video_icon = resources.getDrawable(R.mipmap.khb_safe_mode_video_selected_icon)
                safe_mode_video_icon.setBounds(0, 0, safe_mode_video_icon.intrinsicWidth, safe_mode_video_icon.intrinsicHeight)
                iKHBMenu?.onMenuAction(view, "safe_mode_video", "ACTION_CLICK")
                mRootView?.findViewById<TextView>(R.id.ivSafeVideo)?.setCompoundDrawables(null, safe_mode_video_icon, null, null)
            }
            isOpenVideo = !isOpenVideo
        }

        mRootView?.findViewById<ImageView>(R.id.ivTakePicture)?.setOnClickListener { }

        mRootView?.findViewById<ImageView>(R.id.mTIVideoClose)?.setOnClickListener { view ->
            iKHBMenu?.onMenuAction(view, "safe_mode_video_close", "ACTION_CLICK")
        }

        // After forwarding the action, the item is switched by passing the negation of its current
        // mIsDefault.
        mRootView?.findViewById<TabItem>(R.id.mTISound)?.setOnClickListener { view ->
            iKHBMenu?.onMenuAction(view, "sound", "ACTION_CLICK")
            (view as TabItem).autoChangeStatus(!view.mIsDefault)
        }

        mRootView?.findViewById<TabItem>(R.id.mTISCamera)?.setOnClickListener { view ->
            iKHBMenu?.onMenuAction(view, "switch_camera", "ACTION_CLICK")
            (view as TabItem).autoChangeStatus(!view.mIsDefault)
        }

        // The title is read only here, so setTitile must be called before the view is created for
        // it to show.
        mRootView?.findViewById<TextView>(R.id.tvSafeModeTitle)?.setText(mTitleString)
        return mRootView
    }

    /**
     * Each click on a visibility toggle flips its target, so calling this twice restores the
     * original visibility. Text size and background follow isVideo directly.
     */
    private fun changeUI(isVideo: Boolean) {
        view!!.findViewById<TextView>(R.id.tvPressSpeakDes).textSize = if (isVideo) 10f else 18f
        view!!.findViewById<ImageView>(R.id.ivPressSpeakBG).setImageResource(if (isVideo) R.mipmap.khb_safe_mode_video_press_speak_bg else R.mipmap.khb_safe_mode_press_speak_bg)
        view!!.findViewById<ImageView>(R.id.mTIVideoClose).visibility = if (view!!.findViewById<ImageView>(R.id.mTIVideoClose).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        view!!.findViewById<TextView>(R.id.mTIMoreClose).visibility = if (view!!.findViewById<TextView>(R.id.mTIMoreClose).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        view!!.findViewById<ImageView>(R.id.ivTakePicture).visibility = if (view!!.findViewById<ImageView>(R.id.ivTakePicture).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.llSafeModeMoreGroup).visibility = if (view!!.findViewById<LinearLayout>(R.id.llSafeModeMoreGroup).visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * A long press builds a fresh AnimationHelper.translate set on the pressed view and starts the
     * loop. Release cancels it, which goes through the listener's cancel path above.
     */
    private fun changeButtonUI(isLongClick: Boolean, v: View) {
        if (isLongClick) {
            view!!.findViewById<TextView>(R.id.tvPressSpeakDes).text = context?.getText(R.string.safe_mode_loosen_end_speak)
            viewAnimator = AnimationHelper.translate(1800, v)
            viewAnimator?.addListener(animatorListener)
            viewAnimator?.start()
        } else {
            view!!.findViewById<TextView>(R.id.tvPressSpeakDes).text = context?.getText(R.string.safe_mode_press_speak)
            viewAnimator?.cancel()
        }
    }

    /**
     * Clears the video flag so the next show starts with video treated as off.
     */
    override fun dismiss() {
        isOpenVideo = false
        super.dismiss()
    }

    fun setMenuActionListener(ikhbMenu: IKHBMenu) {
        this.iKHBMenu = ikhbMenu
    }

    /**
     * Uses view!!, so it may only be called after onCreateView. A null producer passes a null
     * track and null content.
     */
    fun setVieo(producer: Producer?) {
        view!!.findViewById<CLVideoView>(R.id.clvvVideoView)?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        view!!.findViewById<CLVideoView>(R.id.clvvVideoView)?.setVideoTrack(producer?.track)
        view!!.findViewById<CLVideoView>(R.id.clvvVideoView)?.setContent(producer)
    }

    /**
     * Keeps the raw value as the chat room id and displays the DisplayUtils.wrapRoomID form.
     */
    fun setTitile(title: String) {
        this.mRoomId = title
        this.mTitleString = DisplayUtils.wrapRoomID(title)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        logger.debug("onConfigurationChanged " + newConfig?.orientation)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * onLongClick returns whether the mic opened, which sets the status text. eventUp follows
     * every release or cancel, and close handles both the back key and the close button.
     */
    interface SafeModeListener {
        fun onLongClick(): Boolean
        fun eventUp()
        fun close()
    }
}
