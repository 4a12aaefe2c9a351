/*
 * Shows meeting participants as a grid of video tiles in a RecyclerView. It keeps a list of
 * VideoItem rows in step with join, leave and content open/close events: each user gets one tile
 * per matching content, or one empty placeholder tile. Most list changes go through
 * adapterNotifyChanged, which rebuilds the GridLayoutManager to pick one or two columns. The other
 * changes use a targeted item notify. The scroll listener pauses Consumer streams that are off
 * screen and resumes the visible ones, while switch resumes at most the first three. The
 * constructor's initView forces the lazy root view to inflate, so view() always returns that same
 * wired-up instance.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.content.res.Configuration
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.adapter.GalleryVideoAdapter
import com.fenronix.khbuilib.ui.bean.VideoItem
import com.fenronix.khbuilib.ui.wm.KHBVideoView
import com.fenronix.khbuilib.ui.wm.LocalClickListener
import com.fenronix.media.Consumer
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.Logger

class GalleryView2(isBack: Boolean, context: Context) : KHBVideoView {

    private val logger by lazy { Logger("GalleryView") }

    /**
     * Only stored and handed back by getActiveSpeaker; nothing else here reads it.
     */
    private var currentActiveSpeaker: IUser? = null

    private val mLayoutInflater by lazy {
        LayoutInflater.from(mContext)
    }
    private val mRootView by lazy {
        // Inflated with a null parent, so the XML root's layout_ params are not applied until the
        // caller attaches the view.
        mLayoutInflater.inflate(R.layout.item_video_mode_gallery, null, false)
    }

    private var isBack: Boolean


    private var mContext: Context? = context
    private var mIsSort = false

    /**
     * The adapter holds this same list, so its indices are the adapter positions passed to
     * notifyItemChange and notifyItemRemoved.
     */
    internal val mVideoDatas by lazy {
        ArrayList<VideoItem>()
    }

    private val mVideoAdapter by lazy {
        val adapter = GalleryVideoAdapter(mVideoDatas)
        // Clicks on views inside a tile go to the same local listener as clicks on the root and
        // clickView.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, _ ->
            mLocalClickListener?.onClick(view)
        }
        adapter
    }

    // Pauses consumers scrolled out of view and resumes the visible ones once scrolling stops
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is GridLayoutManager) {
                        // If no row is visible, both calls return -1, so the range -1..-1 matches
                        // no index and every consumer gets paused.
                        val firstVisPos = layoutManager.findFirstVisibleItemPosition()
                        val lastVisPos = layoutManager.findLastVisibleItemPosition()
                        Log.i("GalleryView", "onScrollStateChanged firstVisPos = $firstVisPos  lastVisPos = $lastVisPos")
                        mVideoDatas.forEachIndexed { index, videoItem ->
                            val iContent =  videoItem.iContent
                            if (iContent is Consumer) {
                                if (index in firstVisPos..lastVisPos) {
                                    if ((iContent as Consumer).paused()) {
                                        (iContent as Consumer).resume((iContent as Consumer).appData)

                                        // Rebinds only this tile so it reflects the resumed
                                        // stream.
                                        mVideoAdapter.notifyItemChange(index)
                                    }
                                } else {
                                    if (!(iContent as Consumer).paused()) {
                                        Log.i("GalleryView", " mVideoDatas.forEachIndexed paused index = " + index)
                                        (iContent as Consumer).pause((iContent as Consumer).appData)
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
        this.isBack = isBack
        // Runs after the mContext initializer, which the lazy inflater needs, and before the
        // mLocalClickListener initializer further down.
        initView()
    }

    override fun view(): View {
        return mRootView
    }

    private fun initView() {
        // Single-column placeholder layout; adapterNotifyChanged replaces it on every list change.
        val manager = GridLayoutManager(mContext, 1)
        val snaoHelper = PagerSnapHelper()

        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo).layoutManager = manager
        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo).adapter = mVideoAdapter
        mVideoAdapter.bindToRecyclerView(mRootView.findViewById(R.id.vmgRLVVideo))

        // setOnScrollListener replaces any earlier scroll listener rather than adding another one.
        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo).setOnScrollListener(scrollListener)

        mRootView.findViewById<ConstraintLayout>(R.id.rootConstraintLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mLocalClickListener?.onClick(v)
            }
        })

        mRootView.findViewById<View>(R.id.clickView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mLocalClickListener?.onClick(v)
            }
        })
    }

    override fun isBack(isBack: Boolean) {
        this.isBack = isBack
    }

    /**
     * Its null initializer runs after the init block, so a listener can only be set after
     * construction; the click handlers read it when they fire.
     */
    private var mLocalClickListener: LocalClickListener? = null

    override fun setOnLocalClickListener(listener: LocalClickListener?) {
        this.mLocalClickListener = listener
    }

    override fun userJoin(user: IUser?) {
        var temp: VideoItem? = null
        mVideoDatas.find {
            // Kotlin's nullable equals treats two null IDs as equal, so a null user matches an
            // existing tile whose user is null.
            it.user?.getID().equals(user?.getID())
        }.apply {
            temp = this
        }
        // Adds a placeholder only for a user not yet shown, but the grid is redrawn even for a
        // repeat join.
        if (null == temp) {
            val videoItem = VideoItem(null).apply {
                this.user = user
            }
            mVideoDatas.add(videoItem)
        }
        adapterNotifyChanged()
    }

    override fun userLeave(user: IUser?) {
        logger.debug("dealWithContent userLeave")
        // Collects every tile for that user ID, both placeholders and content tiles, and removes
        // them all.
        val tmp = mVideoDatas.filter {
            it.user?.getID() == user?.getID()
        }

        if (tmp.isNotEmpty()) {
            mVideoDatas.removeAll(tmp)
        }

        adapterNotifyChanged()

    }

    override fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        if (null == content) {
            return
        }
        logger.debug("dealWithContent content = ${content?.getID()}   user = ${content?.user()}")
        // The stream itself is resumed or paused first, for every kind; only "video" then changes
        // tiles.
        if (isOpen) {
            if(content.paused()) {
                content.resume(content.getContentAppData())
            }
        } else {
            if (!content.closed()) {
                content.pause(content.getContentAppData())
            }
        }
        when (content?.getIKind()) {
            "audio" -> {

            }
            "video" -> {
                // Closing: if the user has one tile, it becomes a placeholder by clearing
                // iContent. If the user has several, only the tile holding this content ID is
                // removed. Example: a user with camera and screen tiles closes screen, leaving one
                // tile; closing camera then empties that tile.
                if (!isOpen) {
                    val tmp = mVideoDatas.filter {
                        it.user?.getID().equals(content.user()?.getID())
                    }
                    if (tmp.size == 1) {
                        val videoItem = tmp[tmp.size - 1]
                        videoItem.iContent = null
                        val index = mVideoDatas.indexOf(videoItem)

                        mVideoAdapter.notifyItemChange(index)
                    } else if (tmp.size > 1) {
                        var temp : VideoItem? = null
                        tmp.find {
                            it.iContent?.getID() == content.getID()
                        }.apply {
                            temp = this
                        }
                        temp?.let {
                            val index = mVideoDatas.indexOf(temp)
                            mVideoDatas.removeAt(index)
                            mVideoAdapter.notifyItemRemoved(index)
                            return
                        }
                    }
                    // Every close path returns here or earlier, so setExtrasClick is skipped when
                    // video closes.
                    return
                }
                // Opening: fill the user's empty placeholder if one exists; otherwise append a new
                // tile and redraw the grid.
                var temp : VideoItem? = null
                mVideoDatas.find {
                    it.user?.getID().equals(content.user()?.getID()) && null == it.iContent
                }.apply {
                    temp = this
                }
                temp?.let {
                    val index = mVideoDatas.indexOf(temp)
                    temp?.iContent = content
                    temp?.user = content.user()
                    mVideoAdapter.notifyItemChange(index)
                }?: let {
                    val videoItem = VideoItem(content).apply {
                        this.user = content.user()
                    }
                    mVideoDatas.add(videoItem)
                    adapterNotifyChanged()
                }

            }
        }


        setExtrasClick()
    }

    override fun removeContent(content: IContent?) {
    }

    override fun setToolMenuState(isShow: Boolean) {
    }

    private fun setExtrasClick() {
        // The clickView overlay shows with fewer than four tiles, e.g. 3 tiles gives VISIBLE, and
        // is gone at 4 or more.
        if (mVideoDatas.size < 4) {
            mRootView.findViewById<View>(R.id.clickView).visibility = View.VISIBLE
        } else {
            mRootView.findViewById<View>(R.id.clickView).visibility = View.GONE
        }
    }


    private  fun adapterNotifyChanged() {
        val data = mVideoDatas
        // 1 tile gives 1 column. 2 tiles give 1 column in portrait (stacked) and 2 in landscape. 0
        // tiles or 3 and more give 2 columns.
        var spanCount = when (data.size) {
            1 -> 1
            2 -> {
                if (mContext?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2
            }
            else -> 2
        }

        // Sorts by user ID, so a user's tiles stay next to each other; null IDs sort first.
        if (mIsSort) {
            if (data.size > 1) {
                data?.sortBy {
                    it.user?.getID()
                }
            }
        }

        // A new manager is built on every call, since the span count can change with the tile
        // count or orientation.
        val manager = GridLayoutManager(mContext, spanCount)

        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo).layoutManager = manager
        mRootView.findViewById<RecyclerView>(R.id.vmgRLVVideo).adapter = mVideoAdapter
        mVideoAdapter.notifyDataSetChange()
    }

    override fun clear() {
        mVideoDatas.clear()
        adapterNotifyChanged()
    }

    override fun switch(users: HashMap<String, IUser>, datas: ArrayList<IContent>) {
        // clear already redraws the empty grid, so the grid is rebuilt twice per switch.
        clear()
        mVideoDatas.addAll(assembleList(users, datas))
        var temp = 0
        datas.forEach {
            // Counts every Consumer in datas order, paused or not, and stops after three. Later
            // ones keep their state until the next idle scroll.
            if (it is Consumer && temp < 3) {
                temp++
                if (it.paused()) {
                    it.resume(it.getContentAppData())
                }
            }
        }
        logger.debug("switch datas.size = ${datas.size} mVideoDatas.size = ${mVideoDatas.size}")
        adapterNotifyChanged()
        setExtrasClick()
    }

    /**
     * For each user, one tile per content of theirs that is also in datas, or a single placeholder
     * if none match. Contents in datas owned by no user in the map get no tile. Tile order follows
     * HashMap iteration, which is unspecified.
     */
    private fun assembleList(users: HashMap<String, IUser>, datas: ArrayList<IContent>): ArrayList<VideoItem> {
        var result: ArrayList<VideoItem> = ArrayList()

        users.values.forEach { user ->
            val tmp = ArrayList<VideoItem>()
            user?.getContents()?.forEach { content ->
                if (datas.contains(content)) {
                    tmp.add(VideoItem(content).apply {
                        this.user = user
                    })
                }
            }
            if (tmp.isEmpty()) {
                tmp.add(VideoItem(null).apply {
                    this.user = user
                })
            }
            result.addAll(tmp)

        }

        return result
    }

    override fun refreshUI() {
        // Recomputes the column count, so a 2-tile grid switches between stacked and side by side
        // after an orientation change.
        adapterNotifyChanged()
    }

    override fun onActiveSpeaker(activeSpeaker: IUser?) {
        currentActiveSpeaker = activeSpeaker
    }

    override fun getActiveSpeaker(): IUser? {
        return currentActiveSpeaker
    }
}
