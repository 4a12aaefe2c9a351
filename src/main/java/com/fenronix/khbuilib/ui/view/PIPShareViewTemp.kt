/*
 * Builds a picture-in-picture share layout from one inflated root holding a screen-share video
 * view, a whiteboard web view and a horizontal list of remote video items. dealWithContent, switch
 * and removeContent edit the mVideoDatas list and then refresh the adapter bound to it. open shows
 * one share surface after shareClear has hidden and released both. The scroll listener reads the
 * same list to pause or resume consumers. Child views are looked up by id on the single root each
 * time they are used.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.adapter.VideoAdapter
import com.fenronix.khbuilib.ui.bean.VideoItem
import com.fenronix.khbuilib.ui.wm.KHBVideoView
import com.fenronix.khbuilib.ui.wm.LocalClickListener
import com.fenronix.media.Consumer
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.Logger
import com.fenronix.media.handlers.webRtc.CLVideoView
import com.google.gson.JsonObject

import org.webrtc.VideoTrack

/**
 * 分享视图，包含共享区域和视频区域
 * 共享内容可以 白板，文档和应用共享
 *
 */
class PIPShareViewTemp(private var isBack: Boolean, context: Context) : KHBVideoView {


    /**
     * open matches these strings. SHARE_TYPE_NONE, SHARE_TYPE_DOCUMENT and any unmatched value
     * leave both share surfaces hidden, because open always runs shareClear first.
     */
    companion object {
        const val SHARE_TYPE_WHITEBOARD = "whiteboard"
        const val SHARE_TYPE_APPLICATION = "application"
        const val SHARE_TYPE_DOCUMENT = "document"
        const val SHARE_TYPE_NONE = "none"
    }

    /**
     * Set through setOnLocalClickListener. While it is null, clicks on the screen view and the
     * whiteboard are dropped.
     */
    private var mLocalClickListener: LocalClickListener? = null

    private val logger by lazy { Logger("PIPShareView") }

    private var mContext: Context? = context

    private val mLayoutInflater by lazy {
        LayoutInflater.from(mContext)
    }

    /**
     * Whiteboard clicks of type 1 are ignored. Any other type reaches the local listener with a
     * null view, whereas the screen view passes the clicked view itself.
     */
    private val mWhiteboardClickListener by lazy {
        object : WhiteboardClickListener {
            override fun onWhiteboardLoaded() {
                TODO("not implemented")
            }

            override fun onWhiteboardClick(type: Int, data: String) {
                if (type == 1) {
                    return
                }
                logger.debug("mWhiteboardClickListener : $mLocalClickListener")
                mLocalClickListener?.apply {
                    onClick(null)
                }
            }
        }
    }

    /**
     * Inflated without a parent, so the XML root's layout params only take effect once a caller
     * adds view() to a container.
     */
    private val mRootView by lazy {
        mLayoutInflater.inflate(R.layout.item_share_mode_pip, null, false)
    }

    /**
     * Holds one VideoItem per open video content. Every method here that changes this list calls
     * notifyDataSetChanged right afterwards.
     */
    private val mVideoDatas by lazy {
        ArrayList<VideoItem>()
    }

    private val mVideoAdapter by lazy {
        VideoAdapter(mVideoDatas)
    }


    /**
     * Wires the screen view for clicks and fit scaling, and sets up the remote list with a
     * horizontal layout, the adapter and the visibility-driven scroll listener.
     */
    private fun initView() {
        mRootView.findViewById<CLVideoView>(R.id.screenView).setOnClickListener {
            mLocalClickListener?.onClick(it)
        }

        mRootView.findViewById<CLVideoView>(R.id.screenView).scalingType =
            CLVideoView.SCALING_FIT

        val llm = LinearLayoutManager(mContext)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        mRootView.findViewById<RecyclerView>(R.id.remoteVideoLl).layoutManager = llm

        mRootView.findViewById<RecyclerView>(R.id.remoteVideoLl).adapter = mVideoAdapter
        mVideoAdapter.bindToRecyclerView(mRootView.findViewById<RecyclerView>(R.id.remoteVideoLl))

        mRootView.findViewById<RecyclerView>(R.id.remoteVideoLl).setOnScrollListener(scrollListener)
    }

    // Resumes consumers whose items are visible and pauses the others
    private var scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // For example, with 6 items and items 2 to 4 on screen, consumers 2, 3 and 4 are
                // resumed and consumers 0, 1 and 5 are paused. Items whose content is not a
                // Consumer are left alone.
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val endPosition = layoutManager.findLastVisibleItemPosition()
                mVideoDatas.forEachIndexed { index, item ->
                    item.iContent?.apply {
                        if (this is Consumer) {
                            if (index >= firstPosition && index <= endPosition) {
                                // An empty JsonObject is passed as the app data for both resume
                                // and pause.
                                resume(JsonObject())
                            } else {
                                pause(JsonObject())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This block comes after scrollListener is declared, so that property is already assigned when
     * initView attaches it. Moving init above it would attach it before assignment.
     */
    init {
        initView()
    }


    /**
     * Shows exactly one share surface. The application branch shows the screen view, but binds a
     * track only when extras is an IUser whose screen content carries a VideoTrack. Otherwise the
     * view stays visible with nothing bound. isSelf is used only by the whiteboard branch.
     */
    fun open(isSelf: Boolean, shareType: String, extras: Any?) {
        shareClear()
        when (shareType) {
            SHARE_TYPE_APPLICATION -> {
                mRootView.findViewById<CLVideoView>(R.id.screenView).visibility = View.VISIBLE
                if (extras is IUser) {
                    val content = extras.getScreen()
                    logger.debug("contents id = ${content?.getID()} trackId = ${content?.mediaTrack?.id()}")
                    if (content is IContent) {
                        val mediaTrack = content.mediaTrack
                        if (mediaTrack is VideoTrack) {
                            // Resumes the screen content if it was paused, since shareClear pauses
                            // it when a share is closed.
                            if (content.paused()) {
                                content.resume(content.contentAppData)
                            }
                            if (content != mRootView.findViewById<CLVideoView>(R.id.screenView).content) {
                                mRootView.findViewById<CLVideoView>(R.id.screenView).content = content
                                mRootView.findViewById<CLVideoView>(R.id.screenView).videoTrack =
                                    mediaTrack
                            }
                        }
                    }
                }
            }
            SHARE_TYPE_DOCUMENT -> {
            }
            SHARE_TYPE_WHITEBOARD -> {
                mRootView.findViewById<WhiteboardWebView>(R.id.shareView).visibility = View.VISIBLE
                mRootView.findViewById<WhiteboardWebView>(R.id.shareView)
                    .whiteboardClickListener = mWhiteboardClickListener
                mRootView.findViewById<WhiteboardWebView>(R.id.shareView).openShare(isSelf, "")
            }
        }
    }

    override fun userJoin(user: IUser?) {
        TODO("not implemented")
    }

    override fun userLeave(user: IUser?) {
        TODO("not implemented")
    }

    override fun onActiveSpeaker(activeSpeaker: IUser?) {
    }

    /**
     * The root is already inflated at construction, because initView runs in init.
     */
    override fun view(): View = mRootView

    override fun setOnLocalClickListener(listener: LocalClickListener?) {
        mLocalClickListener = listener
    }

    override fun getActiveSpeaker(): IUser? = null

    /**
     * Ignores null content and any kind other than "video". An open video is appended without a
     * duplicate check, so the same content sent twice produces two items. A close is delegated to
     * removeContent.
     */
    override fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        content ?: return
        logger.debug("dealWithContent")
        when (content.getIKind()) {
            "video" -> {
                if (!isOpen) {
                    removeContent(content)
                } else {
                    mVideoDatas.add(VideoItem(content))
                    mVideoAdapter.notifyDataSetChanged()
                }
            }
            "audio" -> {

            }

        }
    }

    override fun isBack(isBack: Boolean) {

    }


    /**
     * Matches by getID and removes only the first match, so duplicated content needs one call per
     * copy. If nothing matches, the list and adapter are left as they are.
     */
    override fun removeContent(content: IContent?) {
        content ?: return
        var item = mVideoDatas.firstOrNull {
            it.iContent?.getID() == content.getID()
        }
        item?.apply {
            mVideoDatas.remove(item)
            mVideoAdapter.notifyDataSetChanged()
        }
    }

    override fun refreshUI() {

    }


    override fun setToolMenuState(isShow: Boolean) {

    }

    /**
     * Pauses the screen content only if it is running, then clears the renderer and unbinds the
     * content and track. It hides both surfaces and releases the whiteboard. The remote video list
     * is left untouched.
     */
    fun shareClear() {

        val content = mRootView.findViewById<CLVideoView>(R.id.screenView).content
        if (content != null && !content.paused()) {
            content.pause(content.contentAppData)
        }
        mRootView.findViewById<CLVideoView>(R.id.screenView).cleanSurfaceViewRenderer()
        mRootView.findViewById<CLVideoView>(R.id.screenView).content = null
        mRootView.findViewById<CLVideoView>(R.id.screenView).videoTrack = null

        mRootView.findViewById<WhiteboardWebView>(R.id.shareView).visibility = View.GONE
        mRootView.findViewById<CLVideoView>(R.id.screenView).visibility = View.GONE
        mRootView.findViewById<WhiteboardWebView>(R.id.shareView).release()
    }


    /**
     * Unbinds the screen content and track, releases the whiteboard and hides both surfaces. It
     * also empties the remote video list, then requests layout and a redraw of the root.
     */
    override fun clear() {
        mRootView.findViewById<CLVideoView>(R.id.screenView).content = null
        mRootView.findViewById<CLVideoView>(R.id.screenView).videoTrack = null

        mRootView.findViewById<WhiteboardWebView>(R.id.shareView).release()
        mVideoDatas.clear()
        mVideoAdapter.notifyDataSetChanged()
        mRootView.findViewById<WhiteboardWebView>(R.id.shareView).visibility = View.GONE

        mRootView.findViewById<CLVideoView>(R.id.screenView).visibility = View.GONE

        mRootView.requestLayout()
        mRootView.invalidate()
    }

    /**
     * Replaces the remote list with the video contents of datas, keeping their order. Audio and
     * other kinds are skipped.
     */
    override fun switch( users: HashMap<String, IUser>, datas: ArrayList<IContent>) {
        mVideoDatas.clear()
        datas.forEach {
            when (it.getIKind()) {
                "video" -> {
                    mVideoDatas.add(VideoItem(it))
                }
                "audio" -> {

                }

            }
        }
        mVideoAdapter.notifyDataSetChanged()
    }


}
