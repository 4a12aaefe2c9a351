/*
 * Shows video contents as a grid of tiles in a RecyclerView inflated from a layout, with one
 * VideoItem per tile kept in mVideoDatas, the list the adapter renders. dealWithContent adds,
 * refreshes or removes single tiles, while switch rebuilds the whole list from a user map.
 * adapterNotifyChanged then picks the column count from the item count and re-attaches the
 * adapter. When scrolling stops, the scroll listener pauses Consumer contents that are off screen
 * and resumes visible ones. Clicks on tiles, the root layout and clickView all go to the one
 * LocalClickListener.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.adapter.GalleryVideoAdapter
import com.fenronix.khbuilib.ui.bean.VideoItem
import com.fenronix.khbuilib.ui.wm.KHBVideoView
import com.fenronix.khbuilib.ui.wm.LocalClickListener
import com.fenronix.media.Consumer
import com.fenronix.media.DefaultContent
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.Logger

class GalleryView(private var isBack: Boolean, context: Context) :
    KHBVideoView {

    override fun getActiveSpeaker(): IUser? {
        return currentActiveSpeaker
    }

    override fun onActiveSpeaker(activeSpeaker: IUser?) {
        currentActiveSpeaker=activeSpeaker
    }


    /**
     * Only stored by onActiveSpeaker and returned by getActiveSpeaker; nothing else here reads it.
     */
    private var currentActiveSpeaker: IUser? = null
    override fun userJoin(user: IUser?) {
    }

    override fun userLeave(user: IUser?) {
    }

    private var mLocalClickListener: LocalClickListener? = null
    private val logger by lazy { Logger("GalleryView") }

    private var mContext: Context? = context
    private val mLayoutInflater by lazy {
        LayoutInflater.from(mContext)
    }
    private val mRootView by lazy {
        mLayoutInflater.inflate(R.layout.item_video_mode_gallery, null, false)
    }


    private val mVideoDatas by lazy {
        ArrayList<VideoItem>()
    }

    /**
     * Item child clicks pass the tapped child view to the local listener; with no listener set the
     * click is dropped.
     */
    private val mVideoAdapter by lazy {
        GalleryVideoAdapter(mVideoDatas).apply {
            setOnItemChildClickListener { _, view, _ ->
                mLocalClickListener?.run {
                    onClick(view)
                }
            }
        }
    }

    override fun view(): View {
        return mRootView
    }

    override fun setOnLocalClickListener(listener: LocalClickListener?) {
        mLocalClickListener = listener
    }

    override fun removeContent(content: IContent?) {
    }


    private fun initView() {

        // Starts with one column; adapterNotifyChanged later replaces this manager with one sized
        // to the item count.
        val galleryLayoutManager: GridLayoutManager = GridLayoutManager(mContext, 1)
        val linearSnapHelper = PagerSnapHelper()
        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo).apply {
            /**设置布局管理器 */
            layoutManager = galleryLayoutManager
        }

        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo).adapter = mVideoAdapter
        mVideoAdapter.bindToRecyclerView(mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo))

        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo)
            .setOnScrollListener(scrollListener)

        mRootView.findViewById<ConstraintLayout>(R.id.rootConstraintLayout).setOnClickListener {
            mLocalClickListener?.run {
                onClick(it)
            }
        }

        mRootView.findViewById<View>(R.id.clickView).setOnClickListener {
            mLocalClickListener?.run {
                onClick(it)
            }
        }
    }

    /**
     * Must stay declared above the init block, since Kotlin runs property initializers and init
     * blocks in source order; if moved below, initView would register a null listener.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {

                        (recyclerView.layoutManager as? GridLayoutManager)?.let {
                            //可见的第一个下标
                            val firstVisPos = it.findFirstVisibleItemPosition()
                            //可见的最后一个下标
                            val lastVisPos = it.findLastVisibleItemPosition()
                            Log.i(
                                "GalleryView",
                                "onScrollStateChanged firstVisPos = $firstVisPos  lastVisPos = $lastVisPos"
                            )

                            // Visible range example: with firstVisPos 0 and lastVisPos 3, a
                            // Consumer at index 5 is paused and one at index 2 is resumed. If
                            // nothing is visible, both positions are -1, so every index counts as
                            // past lastVisPos and is paused. Each state change refreshes only that
                            // row.
                            mVideoDatas.forEachIndexed { index, videoItem ->
                                //设置可见的appItem为可用
                                (videoItem.iContent as? Consumer)?.let {
                                    if (index < firstVisPos || index > lastVisPos) {
                                        if (!it.paused()) {
                                            Log.i(
                                                "GalleryView",
                                                " mVideoDatas.forEachIndexed paused index = $index"
                                            )
                                            it.pause(it.appData)
                                            mVideoAdapter.notifyItemChange(index)
                                        }
                                    } else {
                                        if (it.paused()) {
                                            it.resume(it.appData)
                                            mVideoAdapter.notifyItemChange(index)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    init {
        initView()
    }

    override fun isBack(isBack: Boolean) {
        this.isBack = isBack;
    }


    /**
     * 处理content
     * 需要的操作为：显示、删除、更新、
     */
    override fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        // A null content is ignored and setExtrasClick is not run.
        if (null == content) return
        logger.debug("dealWithContent")
        // Pause or resume happens before the kind check, so audio and other kinds are also paused
        // or resumed even though only video changes the list.
        if (isOpen) {
            if (content.paused())
                content.resume(content.getContentAppData())
        } else {
            if (!content.closed())
                content.pause(content.getContentAppData())

        }

        when (content.getIKind()) {
            "audio" -> {

            }
            "video" -> {
                var contained = false;
                var index = 0;
                // The first item wins if it holds the same content object, or its content has the
                // same user, or its own user field equals the content's user; the last case
                // matches placeholder items created by switch.
                for ((i, videoItem) in mVideoDatas.withIndex()) {

                    if (videoItem.iContent == content || videoItem.iContent?.user() == content.user()|| videoItem.user==content.user() ) {
                        contained = true;
                        index = i;
                        break;
                    }
                }

                // A closed content drops its tile only if one matched; otherwise nothing changes
                // in the list.
                if (content.closed()) {
                    if (contained) {
                        mVideoDatas.removeAt(index);
                        mVideoAdapter.notifyItemRemoved(index);
                    }
                } else if (!isOpen) { //当前轮询
                    mVideoAdapter.notifyItemChange(index);
                } else if (!contained) {//不在列表中
                    // New open content is appended, so the inserted position is the new last
                    // index.
                    mVideoDatas.add(VideoItem(content));
                    mVideoAdapter.notifyItemInserted(mVideoDatas.size - 1)
                    mVideoAdapter.notifyItemRangeChanged(mVideoDatas.size - 1, 1)
                } else { // 已经存在 只改变状态
                    // A matched tile is replaced only when it holds a DefaultContent or no
                    // content, such as a user tile from switch with no stream yet; a real content
                    // already there is kept and just redrawn.
                    if (mVideoDatas[index].iContent is DefaultContent || mVideoDatas[index].iContent == null) {
                        mVideoDatas[index] = VideoItem(content);
                    }
                    mVideoAdapter.notifyItemChange(index)
                }
            }
            else -> {

            }
        }
        // Runs after every non-null call, whatever the kind, so clickView tracks the current item
        // count.
        setExtrasClick();
    }

    private fun setExtrasClick() {

        // clickView is shown for 0 to 3 items and hidden from 4 up; its clicks reach the local
        // listener wired in initView.
        if (mVideoDatas.size < 4) {
            mRootView.findViewById<View>(R.id.clickView).setVisibility(View.VISIBLE)
        } else {
            mRootView.findViewById<View>(R.id.clickView).setVisibility(View.GONE)

        }
    }

    private fun adapterNotifyChanged() {

        // Column count: 1 item gives 1 column; 2 items give 1 in portrait (orientation value 1)
        // and 2 otherwise; 3 or 4 items give 2; 0 or 5 and more keep the default 2. For example, 3
        // items lay out as two rows, with one empty cell.
        var number: Int = 2;
        when (mVideoDatas.size) {
            1 -> {
                number = 1
            }
            2 -> {
                /// 竖屏时单列显示
                mContext?.run {
                    resources?.run {
                        configuration?.run {
                            number = if (orientation == 1) 1 else 2
                        }
                    }
                }
            }
            3 -> {
                number = 2
            }
            4 -> {
                number = 2
            }
            else -> {

            }
        }
        // A fresh manager is built on every call, and the adapter is set again before a full data
        // set refresh.
        val galleryLayoutManager = GridLayoutManager(mContext, number)
        /**设置布局管理器 */
        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo).let {
            it.layoutManager = galleryLayoutManager
            it.adapter = mVideoAdapter
        }

        mVideoAdapter.notifyDataSetChange()

    }

    override fun clear() {
        // Empties the list the adapter renders, then relayouts, which falls back to 2 columns for
        // 0 items.
        mVideoDatas.clear()
        adapterNotifyChanged()
    }

    override fun refreshUI() {
        adapterNotifyChanged()
    }

    override fun setToolMenuState(isShow: Boolean) {
    }

    override fun switch(users: HashMap<String, IUser>, datas: ArrayList<IContent>) {
        clear()

        // One tile per user, in the map's iteration order; if no content has that user's ID, find
        // yields null and the tile holds only the user until dealWithContent fills it.
        users.values.forEach { user ->

            datas.find {
                it.user()?.getID() == user.getID()
            }.let {
                VideoItem(it).apply {
                    this.user = user
                }
            }.let {
                mVideoDatas.add(it)
            }

        }
        /// 默认轮询前三个
        var count = 0
        // Only the first three Consumer entries of datas are considered, counted whether or not
        // they were paused; later ones keep their state until the scroll listener adjusts them.
        datas.forEach { c ->

            if (c is Consumer && count < 3) {
                count++
                if (c.paused()) {
                    c.resume(c.getContentAppData())
                }
            }
        }

        logger.debug("switch datas.size = ${datas.size} mVideoDatas.size = ${mVideoDatas.size}")
        adapterNotifyChanged()
        setExtrasClick();
    }
}
