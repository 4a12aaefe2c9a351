/*
 * Presents a bottom sheet of six video-quality choices tied to the shared
 * MeetingDataHelper.meetingSetEvent. When the view is created, it marks the item that matches the
 * event's current videoConfig and sets the event's type to 1. Each tap writes a VideoUtils preset
 * into that same event object, posts it on RxBus and closes the sheet. Because the event is one
 * shared mutable instance, other readers of MeetingDataHelper can see the new videoConfig even
 * before the bus delivers it.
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
import com.fenronix.khbuilib.event.MeetingDataHelper
import com.fenronix.khbuilib.ui.view.DialogItem
import com.fenronix.media.Logger
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.utils.VideoConfig
import com.fenronix.media.utils.VideoUtils

class DialogSetDefinition : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private val logger by lazy {
        Logger("DialogSetDefinition")
    }

    /**
     * Called first in onCreateView so that requestWindowFeature runs before any content is
     * attached. The params pin the full-width, wrap-height window to the bottom edge.
     */
    private fun configDialog() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.apply {
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            lp.windowAnimations = R.style.BottomDialogAnimation
            attributes = lp
            setBackgroundDrawable(ColorDrawable())
        }
    }

    private var mRootView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        configDialog()
        // Inflated without a parent, so size and placement come from the window params set in
        // configDialog rather than from a container.
        mRootView = inflater.inflate(R.layout.dialog_set_definition, null)
        // Has to follow the inflation, since setSelectStatus looks items up through mRootView and
        // does nothing while it is null.
        setSelectStatus(MeetingDataHelper.meetingSetEvent.videoConfig)
        mRootView?.findViewById<TextView>(R.id.mTIMoreClose)?.apply {
            setOnClickListener {
                dismiss()
            }
        }
        // Set once per view creation, before any tap, so every event posted from this sheet
        // carries type 1.
        MeetingDataHelper.meetingSetEvent.type = 1
        // Each item handler follows the same three steps: overwrite videoConfig, post the whole
        // event, then dismiss. The mapping is item_1 to r90, item_2 to r180, item_3 to r360,
        // item_4 to r540, item_4plus to r720 and item_5 to r1080.
        mRootView?.findViewById<DialogItem>(R.id.item_1)?.apply {
            setOnClickListener {
                MeetingDataHelper.meetingSetEvent.videoConfig =
                    VideoUtils.instance.r90
                RxBus.send(MeetingDataHelper.meetingSetEvent)
                dismiss()
            }
        }
        mRootView?.findViewById<DialogItem>(R.id.item_2)?.apply {
            setOnClickListener {
                MeetingDataHelper.meetingSetEvent.videoConfig =
                    VideoUtils.instance.r180
                RxBus.send(MeetingDataHelper.meetingSetEvent)
                dismiss()
            }
        }
        mRootView?.findViewById<DialogItem>(R.id.item_3)?.apply {
            setOnClickListener {
                MeetingDataHelper.meetingSetEvent.videoConfig =
                    VideoUtils.instance.r360
                RxBus.send(MeetingDataHelper.meetingSetEvent)
                dismiss()
            }
        }
        mRootView?.findViewById<DialogItem>(R.id.item_4)?.apply {
            setOnClickListener {
                MeetingDataHelper.meetingSetEvent.videoConfig =
                    VideoUtils.instance.r540
                RxBus.send(MeetingDataHelper.meetingSetEvent)
                dismiss()
            }
        }
        mRootView?.findViewById<DialogItem>(R.id.item_4plus)?.apply {
            setOnClickListener {
                MeetingDataHelper.meetingSetEvent.videoConfig =
                    VideoUtils.instance.r720
                RxBus.send(MeetingDataHelper.meetingSetEvent)
                dismiss()
            }
        }
        mRootView?.findViewById<DialogItem>(R.id.item_5)?.apply {
            setOnClickListener {
                MeetingDataHelper.meetingSetEvent.videoConfig =
                    VideoUtils.instance.r1080
                RxBus.send(MeetingDataHelper.meetingSetEvent)
                dismiss()
            }
        }

        return mRootView
    }

    /**
     * Compares with == (equals) against each preset in turn and marks at most the first match. A
     * config equal to none of the six marks nothing, and this method never sets any item back to
     * unselected.
     */
    fun setSelectStatus(videoConfig: VideoConfig) {
        if (videoConfig == VideoUtils.instance.r90)
            mRootView?.findViewById<DialogItem>(R.id.item_1)?.apply {
                setSelectStatus(true)
            }
        else if (videoConfig == VideoUtils.instance.r180) {
            mRootView?.findViewById<DialogItem>(R.id.item_2)?.apply {
                setSelectStatus(true)
            }
        } else if (videoConfig == VideoUtils.instance.r360) {
            mRootView?.findViewById<DialogItem>(R.id.item_3)?.apply {
                setSelectStatus(true)
            }
        } else if (videoConfig == VideoUtils.instance.r540) {
            mRootView?.findViewById<DialogItem>(R.id.item_4)?.apply {
                setSelectStatus(true)
            }
        } else if (videoConfig == VideoUtils.instance.r720) {
            mRootView?.findViewById<DialogItem>(R.id.item_4plus)?.apply {
                setSelectStatus(true)
            }
        } else if (videoConfig == VideoUtils.instance.r1080) {
            mRootView?.findViewById<DialogItem>(R.id.item_5)?.apply {
                setSelectStatus(true)
            }
        }
    }
}
