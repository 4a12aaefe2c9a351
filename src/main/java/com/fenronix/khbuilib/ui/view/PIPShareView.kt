/*
 * Builds a picture-in-picture share layout: a share view plus a horizontal list of remote video
 * contents. Content events arrive through dealWithContent, removeContent, switch and clear, which
 * edit mVideoDatas and then refresh mVideoAdapter. A scroll listener resumes the Consumer behind
 * each visible row and pauses the rest. After open, whiteboard clicks from the share view become
 * onClick(null) on the local click listener.
 */
package com.fenronix.khbuilib.ui.view

import android.annotation.SuppressLint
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
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.item_share_mode_pip.view.*

class PIPShareView(isBack: Boolean, context: Context) : KHBVideoView {

    private var isBack = false

    private var mContext: Context? = null

    companion object {
        const val SHARE_TYPE_WHITEBOARD = "whiteboard"
        const val SHARE_TYPE_DOCUMENT = "document"
        const val SHARE_TYPE_APPLICATION = "application"
    }

    /**
     * 布局对象
     */
    private val mLayoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(mContext)
    }

    // Inflated without a parent, so layout_ attributes on the XML root are not applied here;
    // view() hands the view to whoever places it.
    private val mRootView: View by lazy {
        mLayoutInflater.inflate(
            R.layout.item_share_mode_pip, null, false
        )
    }

    // Type 1 clicks are dropped, and any other type becomes onClick(null). mLocalClickListener is
    // read at click time, so a later setOnLocalClickListener still takes effect.
    private val mWhiteboardClickListener: WhiteboardClickListener by lazy {
        object : WhiteboardClickListener {
            override fun onWhiteboardLoaded() {
                TODO("not implemented")
            }

            override fun onWhiteboardClick(type: Int, data: String) {
                if (type == 1) {
                    return
                }
                logger.debug("mWhiteboardClickListener : $mLocalClickListener")
                mLocalClickListener?.onClick(null)
            }

        }
    }

    /**
     * 视频列表数据
     */
    private val mVideoDatas: ArrayList<VideoItem> by lazy {
        ArrayList<VideoItem>()
    }

    /**
     * 视频列表适配器
     */
    private val mVideoAdapter: VideoAdapter by lazy {
        VideoAdapter(mVideoDatas)
    }

    private var mLocalClickListener: LocalClickListener? = null

    override fun view(): View = mRootView

    override fun setOnLocalClickListener(listener: LocalClickListener?) {
        mLocalClickListener = listener
    }

    override fun isBack(isBack: Boolean) {
    }

    @SuppressLint("CheckResult")
    override fun setToolMenuState(isShow: Boolean) {
    }

    // The scroll listener only acts when the layout manager is a LinearLayoutManager, which is the
    // one set here.
    private fun initView() {

        mRootView.remoteVideoLl.apply {
            layoutManager = LinearLayoutManager(mContext).also { layoutManager ->
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            }
        }

        mRootView.remoteVideoLl.adapter = mVideoAdapter

        mVideoAdapter.bindToRecyclerView(mRootView.remoteVideoLl)

        mRootView.remoteVideoLl.setOnScrollListener(scrollListener)

    }

    fun open(isSelf: Boolean) {
        mRootView.shareView.apply {
            whiteboardClickListener = mWhiteboardClickListener
            openShare(isSelf, "")
        }
    }

    override fun onActiveSpeaker(activeSpeaker: IUser?) {
    }

    override fun getActiveSpeaker(): IUser? = null

    // Null content and any kind other than "video" are ignored. For video, isOpen true appends a
    // row and false removes it by ID.
    override fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        if (content == null) {
            return
        }
        when (content.getIKind()) {
            "audio" -> {
            }
            "video" -> {
                if (isOpen) {
                    mVideoDatas.add(VideoItem(content))
                    mVideoAdapter.notifyDataSetChanged()
                } else removeContent(content)
            }
        }
    }

    // Matches on getID() and removes only the first matching row; if none matches, the adapter is
    // not notified.
    override fun removeContent(content: IContent?) {
        if (content == null) {
            return
        }
        var contentId = content.getID()
        val videoItem = mVideoDatas.find {
            it.iContent?.getID() == contentId
        }
        if (videoItem != null) {
            mVideoDatas.remove(videoItem)
            mVideoAdapter.notifyDataSetChanged()
        }
    }

    override fun userJoin(user: IUser?) {
    }

    override fun userLeave(user: IUser?) {
    }

    override fun refreshUI() {

    }

    override fun clear() {
        mRootView.shareView.release()
        mVideoDatas.clear()
        mVideoAdapter.notifyDataSetChanged()
    }

    // Rebuilds the list from datas only; users is unused, and the adapter is notified once, also
    // when datas is empty.
    override fun switch(users: java.util.HashMap<String, IUser>, datas: ArrayList<IContent>) {
        mVideoDatas.clear()
        datas.forEach { content ->
            when (content.getIKind()) {
                "audio" -> {
                }
                "video" -> {
                    mVideoDatas.add(VideoItem(content))
                }
            }
        }
        mVideoAdapter.notifyDataSetChanged()
    }


    // On each scroll state change, walks every row and compares its index with the inclusive
    // visible range. With rows 1 to 3 visible out of 5, rows 1, 2 and 3 resume while 0 and 4
    // pause. Non-Consumer contents are skipped, and rows added later are untouched until the next
    // scroll state change.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            var layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                mVideoDatas.forEachIndexed { index, videoItem ->
                    val consumer = videoItem.iContent
                    if (consumer is Consumer) {
                        if (index >= firstVisiblePos && index <= lastVisiblePos) {
                            consumer.resume(JsonObject())
                        } else {
                            consumer.pause(JsonObject())
                        }
                    }
                }

            }
        }
    }

    private val logger: Logger by lazy {
        Logger("PIPShareView")
    }

    // This block sits last so scrollListener is already initialized when initView uses it.
    // mContext is set before that call because the lazy inflater reads it on first access.
    init {
        this.isBack = isBack
        this.mContext = context

        initView()
    }
}
