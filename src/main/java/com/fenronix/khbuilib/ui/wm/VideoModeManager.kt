/*
 * Manages the video area of a conference screen. It inflates a layout from a view stub and places
 * an active-speaker view (page 0) and a gallery view (page 1) in a pager, then sends user, content
 * and active-speaker events to whichever view is current, while share calls go straight to the
 * active-speaker view. It keeps a map of users and a content list held in the companion object,
 * and hands both to a view when the pager settles on it, after clearing the previous view. Opening
 * a share forces thumbnail mode and locks paging. Closing it restores the lock last requested
 * through lockLayout.
 */
package com.fenronix.khbuilib.ui.wm

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.khbuilib.ui.view.ActiveSpeakerView3
import com.fenronix.khbuilib.ui.view.GalleryView2
import com.fenronix.khbuilib.ui.view.NoTouchViewPager
import com.fenronix.khbuilib.ui.view.WhiteboardFileChooser
import com.fenronix.media.DefaultContent
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.Logger
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation

import java.util.ArrayList
import java.util.HashMap

/**
 * The stub is inflated in init, so each instance needs a stub that has not been inflated yet.
 */
class VideoModeManager(
        private val context: Context,
        viewStub: ViewStub
) {
    private val logger by lazy { Logger("VideoModeManager") }
    /**
     * The pager listener only assigns MODE_PIP or MODE_GALLERY, while switchMode stores whatever
     * string it is given.
     */
    var currentMode: String = MODE_PIP//流布局模式 支持 active|gallery|thumbnail
    private var currentPagerPosition = 0//当前页面位置
    /**
     * This is compared with currentPagerPosition so that views are swapped only when the settled
     * page differs from the previous one.
     */
    private var lastPagerPosition = 0//上一次页面位置
    private var isOpenShare = false //是否打开了分享
    private var isBack = false //是否在后台
    private var isLockLayout = false//是否锁定流布局，锁定不能切换
    /**
     * The lazy reads isBack on first access, which happens in init through mModeViewDatas, so both
     * views are built with the initial false; later changes reach only the active-speaker view,
     * through setIsBack.
     */
    private val mGalleryView by lazy { GalleryView2(isBack, context) }
    private val mActiveSpeakerView by lazy { ActiveSpeakerView3(isBack, context) }
    /**
     * List order is the pager index that the listener and switchMode rely on: 0 is the
     * active-speaker view and 1 is the gallery view.
     */
    private val mModeViewDatas by lazy {
        ArrayList<KHBVideoView>().apply {
            add(mActiveSpeakerView)
            add(mGalleryView)
        }
    }
    private val mVideoViewAdapter by lazy { VideoViewAdapter(mModeViewDatas) }

    /**
     * Keyed by user ID, so a second join with the same ID replaces the earlier entry.
     */
    private val mUsers by lazy { HashMap<String, IUser>() }

    private var mCurrentView: KHBVideoView? = null
    private var mRootView: View? = null //根View

    private var listener: LocalClickListener? = null

    init {
        viewStub.layoutResource = R.layout.view_show_video
        mRootView = viewStub.inflate()
        // The starting view matches pager page 0 and the default MODE_PIP.
        mCurrentView = mModeViewDatas[0]
        mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.let { viewPager ->
            viewPager.adapter = mVideoViewAdapter
        }
        mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.let { viewPager ->
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    currentPagerPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // A scroll that settles back on the same page changes nothing, because both
                    // conditions must hold.
                    if (state == ViewPager.SCROLL_STATE_IDLE && lastPagerPosition != currentPagerPosition) {//页面停着的时候
                        lastPagerPosition = currentPagerPosition
                        // For example, settling on page 1 sets MODE_GALLERY and, if the local user
                        // is host or joint host and the conference is in main mode, also sends the
                        // gallery layout to the room.
                        currentMode = when (currentPagerPosition) {
                            0 -> {
                                if ((ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) &&
                                        ConfRoom.getInstance().confIsMainMode()
                                ) {
                                    MsgSendTransferStation.getInstance().changeLayout(MODE_PIP)//主代理/主持人同步布局到房间中
                                }
                                MODE_PIP
                            }
                            1 -> {
                                if ((ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) &&
                                        ConfRoom.getInstance().confIsMainMode()
                                ) {
                                    MsgSendTransferStation.getInstance().changeLayout(MODE_GALLERY)//主代理/主持人同步布局到房间中
                                }
                                MODE_GALLERY
                            }
                            else -> MODE_PIP
                        }
                        // The outgoing view's active speaker is saved and the view cleared; the
                        // incoming view is rebuilt from the full user map and content list and is
                        // given the click listener again.
                        mCurrentActiveSpeaker = mCurrentView?.getActiveSpeaker()
                        mCurrentView?.clear()
                        mCurrentView = mModeViewDatas[currentPagerPosition]
                        mCurrentView?.switch(mUsers, mIContents)
                        mCurrentView?.setOnLocalClickListener(listener)
                    }
                }
            })
        }
        // Clicks on the root are forwarded to the same listener the video views use.
        mRootView?.setOnClickListener {
            listener?.onClick(it)
        }
    }

    /**
     * The map is updated before forwarding, so a view switched in later still receives this user.
     */
    fun userJoin(user: IUser?) {
        if (user == null) return
        mUsers[user.getID()] = user
        mCurrentView?.userJoin(user)
    }

    fun userLeave(user: IUser?) {
        if (user == null) return
        mUsers.remove(user.getID())
        mCurrentView?.userLeave(user)
    }

    /**
     * 处理视频，音频数据
     */
    fun dealWithContent(isOpen: Boolean, content: IContent?, isJoin: Boolean) {
        logger.debug("dealWithContent ")
        content ?: return
        // Screen-share content is dropped before the kind check, so it never enters the list or
        // reaches a view.
        if (content.getContentAppData()?.source == "screen") {//屏幕分享图层，不处理
            return
        }
        logger.debug("dealWithContent isOpen = $isOpen nickName = ${content.user()?.getINickname()} content id = ${content.getID()} kind = ${content.getIKind()} source = ${content.getContentAppData()?.source}")

        // Only video content is tracked in the list and passed to the current view; audio is
        // paused or resumed on the content itself, and other kinds are ignored.
        when (content.getIKind()) {
            "video" -> {//视频
                when {
                    // Closed content is removed whatever isOpen says, and the current view is
                    // still told about it afterwards.
                    content.closed() -> {
                        mIContents.remove(content)
                    }
                    isOpen -> {
                        addIContents(content)
                    }
                    else -> {//关闭视频
                        mIContents.remove(content)
                    }

                }
                mCurrentView?.dealWithContent(content, isOpen, isJoin)

            }
            "audio" -> {//音频
                if (isOpen) {
                    if (content.paused()) {
                        content.resume(content.getContentAppData())
                    }
                } else {
                    if (!content.closed())
                        content.pause(content.getContentAppData())
                }
            }
        }
    }

    /**
     * Each DefaultContent whose user ID matches the new content's user is replaced in place;
     * otherwise the content is added only if no equal entry exists. Example: with [DefaultContent
     * for user A, X], adding A's video replaces index 0, and adding X again leaves the list
     * unchanged.
     */
    fun addIContents(newContent: IContent) {
        var found = false
        for ((index, iContent) in mIContents.withIndex()) {
            val uid = if (newContent.user() == null) "" else newContent.user()?.getID() ?: ""
            if (iContent is DefaultContent) {
                if (iContent.user.getID() == uid) {
                    mIContents[index] = newContent
                    return
                }
            }
            found = iContent == newContent
            if (found) break
        }
        if (!found) mIContents.add(newContent)
    }


    /**
     * The stored listener is also reapplied to each view the pager switches to.
     */
    fun setOnLocalClickListener(listener: LocalClickListener) {
        this.listener = listener
        mCurrentView?.setOnLocalClickListener(listener)
    }

    //设置是否在后台
    fun setIsBack(isBack: Boolean) {
        // Only the active-speaker view is told; the gallery view keeps the value it was built
        // with.
        this.isBack = isBack
        mActiveSpeakerView.isBack(isBack)
    }

    fun onConfigurationChanged(newConfig: Configuration?) {
        mCurrentView?.refreshUI()
    }

    /**
     * 分享打开
     */
    fun openShare(isLocal: Boolean, shareType: String, extras: Any?) {
        // Whiteboard and document shares need API 24 (N) plus their function switch, webpage and
        // application need API 21 (Lollipop), and any other type is treated as unsupported.
        val enable = when (shareType) {//系统是否支持此类型分享
            "whiteboard" -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    ConfRoom.getInstance().functionSwitch("whiteboardShare")
            "webpage", "application" -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            "document" -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    ConfRoom.getInstance().functionSwitch("documentShare")
            else -> false
        }

        // switchMode runs before isOpenShare is set because it returns early while a share is
        // open; a second open call while sharing does nothing, and refreshShare updates the share
        // instead.
        if (!isOpenShare && enable) {//如果没有正在分享，则切换成缩略图模式，再打开分享
            switchMode(MODE_PIP)
            mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.setNoScroll(true)
            isOpenShare = true
            mActiveSpeakerView.openShare(isLocal, shareType, extras)
        }
        // Unsupported types flag the active-speaker view; closeShare always resets this flag.
        if (!enable) {
            mActiveSpeakerView.systemIncompatibility(true)
        }
    }

    fun openUploadDoc(isLocal: Boolean) {
        if (isLocal)
            mActiveSpeakerView.openShare(true, "local-doc", ConfRoom.getInstance().getLocalUser())
        else
            mActiveSpeakerView.openShare(true, "cloud-doc", ConfRoom.getInstance().getLocalUser())
    }

    fun refreshShare(isLocal: Boolean, shareType: String, extras: Any?) {
        if (isOpenShare) {
            mActiveSpeakerView.openShare(isLocal, shareType, extras)
        }
    }

    /**
     * 分享关闭
     */
    @Synchronized
    fun closeShare(isFocus:Boolean = false) {
        mActiveSpeakerView.systemIncompatibility(false)
        if (!isOpenShare && !isFocus) return
        isOpenShare = false
        // openShare turned paging off, so the last requested lock is applied again once
        // isOpenShare is false; otherwise the pager would stay locked.
        lockLayout(isLockLayout)
        mActiveSpeakerView.closeShare()

    }

    fun clearShareData(){
        mActiveSpeakerView.clearLocalShare()
    }

    /*
       流布局模式切换
     */
    fun switchMode(mode: String) {
        // Mode changes are ignored while a share is open.
        if (isOpenShare) return
        currentMode = mode
        mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)?.visibility = View.GONE
        mRootView?.findViewById<FrameLayout>(R.id.flShareGroup)?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.visibility = View.VISIBLE
        // Strings other than the gallery and thumbnail modes update currentMode without moving the
        // pager; a move lets the pager listener swap views once scrolling is idle.
        when (mode) {
            MODE_GALLERY -> mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.setCurrentItem(1, true)
            MODE_PIP -> mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.setCurrentItem(0, true)
        }
        mCurrentView?.setOnLocalClickListener(listener)
    }

    /**
     * The lock is stored even while sharing, so closeShare can apply it later.
     */
    fun lockLayout(isLock: Boolean) {
        isLockLayout = isLock
        if (isOpenShare) return
        mRootView?.findViewById<NoTouchViewPager>(R.id.vsvViewPager)?.setNoScroll(isLock)
    }

    fun clear() {
        // With isFocus false, this closes only a share that is open. The user map is kept, but the
        // content list, which is shared, is emptied.
        closeShare()
        mIContents.clear()
        mCurrentView?.clear()
    }

    fun updateWhiteboardToolBarStatus(){
        // Acts only while page 0's active-speaker view is current.
        if (mCurrentView is ActiveSpeakerView3)
            (mCurrentView as ActiveSpeakerView3).updateWhiteboardToolBarStatus()
    }

    /**
     * 主讲人事件
     */
    private var mCurrentActiveSpeaker: IUser? = null
    fun activeSpeaker(userId: String) {
    }

    /**
     * Stored and forwarded only to the current view.
     */
    fun activeSpeaker(user: IUser?) {
        mCurrentActiveSpeaker = user
        logger.debug("activeSpeaker userNickName = ${user?.getINickname()}")
        mCurrentView?.onActiveSpeaker(user)
    }

    fun setToolMenuState(isShow: Boolean) {
        mCurrentView?.setToolMenuState(isShow)
    }

    fun refreshView() {
        mCurrentView?.refreshUI()
    }

    /**
     * 白板操作
     */
    fun setWhiteboardFileChooser(whiteboardFileChooser: WhiteboardFileChooser) {
        // Has an effect only while the active-speaker view is current.
        if (mCurrentView is ActiveSpeakerView3) {
            (mCurrentView as ActiveSpeakerView3).setWhiteboardFileChooser(whiteboardFileChooser)
        }
    }

    /**
     * The mode strings are the values sent to the room by changeLayout.
     */
    companion object {
        const val MODE_ACTIVE_SPEAKER = "active"
        const val MODE_GALLERY = "gallery"
        const val MODE_PIP = "thumbnail"
        /**
         * Held in the companion, so all instances share and change this one list.
         */
        val mIContents by lazy { ArrayList<IContent>() }
    }
}
