/*
 * Drives a two-pane picture-in-picture layout: a large focus view and a small bottom view, both
 * CLVideoView11 instances inside one inflated layout. Media events (dealWithContent,
 * onActiveSpeaker, userLeave, switch) update mVideos, the list of open contents. getPos then picks
 * a pane for the affected user, and setFocusUser or setBottomUser assign the user and content,
 * pausing what is displaced. requestLayoutView settles the visibility of the bottom pane and the
 * placeholder images. While sharing, openShare snapshots both panes through backupsForShare and
 * shows a share view or a screen track; closeShare later restores the panes from that snapshot, so
 * it depends on openShare having run first.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.khbuilib.ui.wm.KHBVideoView
import com.fenronix.khbuilib.ui.wm.LocalClickListener
import com.fenronix.media.Consumer
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Peer
import com.fenronix.media.Producer
import com.fenronix.media.handlers.webRtc.CLVideoView11

import kotlinx.android.synthetic.main.item_video_mode_pips.view.*

import org.webrtc.VideoTrack

/**
 * The context is stored and the views are configured during construction, so view() returns a
 * ready root view right away.
 */
class ActiveSpeakerView3(isBack: Boolean, context: Context) : KHBVideoView {
    /**
     * True from the end of openShare until closeShare. While it is set, getPos sends every user to
     * the bottom pane, taps on the bottom view do not swap the panes, and refreshUI does nothing.
     */
    private var mIsShare: Boolean = false
    /**
     * Keyed by getID(), so a second join with the same ID replaces the earlier entry.
     */
    private val mUsers: HashMap<String, IUser> by lazy {
        HashMap<String, IUser>()
    }
    /**
     * Open contents in the order they were added. Several fallbacks pick the last element as the
     * newest one, and dealWithContent checks contains() before adding, so no content appears
     * twice.
     */
    private val mVideos: ArrayList<IContent> by lazy {
        ArrayList<IContent>()
    }

    /**
     * The focus pair is mFocusUser with mLargeContent, and the bottom pair is mBottomUser with
     * mSmallContent; each pair is updated together by its setter.
     */
    private var mFocusUser: IUser? = null
    private var mBottomUser: IUser? = null
    private var mCurrentLargeContent: IContent? = null
    private var mLargeContent: IContent? = null
    private var mSmallContent: IContent? = null
    /**
     * Flipped by every swap of the panes and reset by switch. While it is set, getPos sends new
     * users to the bottom pane so the swapped layout is kept.
     */
    private var isSwappedFeeds: Boolean = false
    private var isBack: Boolean = false

    /**
     * Snapshot written by backupsForShare and read only by restoreAfterSharing.
     */
    private var mBackupsFocusUser: IUser? = null
    private var mBackupsBottomUser: IUser? = null
    private var mBackupsFocusContent: IContent? = null
    private var mBackupsBottomContent: IContent? = null

    /**
     * Keeps the snapshot from being overwritten when openShare is called again during a share. It
     * is cleared only at the end of restoreAfterSharing.
     */
    @Volatile
    private var isBackupsForShare: Boolean = false

    private var currentActiveSpeaker: IUser? = null
    internal var mLocalClickListener: LocalClickListener? = null
    /**
     * Set by openShare and reset to an empty string by closeShare. Whiteboard click type 3 reads
     * it to choose the code passed to the click listener.
     */
    internal var mCurrentShareType: String = ""


    private val logger by lazy {
        Logger(javaClass.simpleName)
    }

    private val mLayoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(mContext)
    }

    /**
     * Forwards whiteboard clicks to mLocalClickListener. Type 1 is ignored, type 3 becomes 3 for
     * local or cloud documents and 2 for other share types, and any other type becomes null.
     */
    private val mWhiteboardClickListener by lazy {
        object : WhiteboardClickListener {

            override fun onWhiteboardLoaded() {
            }

            override fun onWhiteboardClick(type: Int, data: String) {
                when (type) {
                    1 -> {
                    }
                    3 -> {
                        if (mCurrentShareType == SHARE_TYPE_LOCAL_DOCUMENT || mCurrentShareType == SHARE_TYPE_CLOUD_DOCUMENT) {
                            mLocalClickListener?.onClick(3)
                        } else {
                            mLocalClickListener?.onClick(2)
                        }
                    }
                    else -> {
                        mLocalClickListener?.onClick(null)
                    }
                }
            }
        }

    }
    /**
     * Inflated with no parent on first access, which is initView in the init block. By then
     * mContext has been set, so the lazy inflater already has a context.
     */
    private val mRootView: View by lazy {
        mLayoutInflater.inflate(R.layout.item_video_mode_pips, null, false)
    }

    private var mContext: Context? = null

    /**
     * Property initializers and init blocks run in textual order. This block must therefore stay
     * after the mContext declaration; otherwise that declaration's null initializer would run
     * later and overwrite the context.
     */
    init {
        mContext = context
        this.isBack = isBack
        initView()
    }

    /**
     * Only records the user. The layout changes once that user's content arrives through
     * dealWithContent.
     */
    override fun userJoin(user: IUser?) {
        if (user == null) {
            return
        }
        mUsers.put(user.getID(), user)
    }

    /**
     * If the leaving user held the focus pane and the bottom pane is empty, setFocusUser moves
     * that user's content down to the bottom pane. Otherwise it pauses the large content.
     */
    override fun userLeave(user: IUser?) {
        if (user == null) {
            return
        }
        mUsers.remove(user.getID())
        if (user.getID() == mFocusUser?.getID()) {
            setFocusUser(null, null, true)
        }
        requestLayoutView()
    }

    override fun setToolMenuState(isShow: Boolean) {
        if (isShow) {
            mRootView.bottomView.visibility = View.VISIBLE
        } else {
            mRootView.bottomView.visibility = View.GONE
        }
    }

    override fun getActiveSpeaker(): IUser? {
        return currentActiveSpeaker
    }

    /**
     * The speaker's content is resumed before it is placed. A speaker with no open content gets a
     * pane with null content and so shows the placeholder. A null speaker gives POS_NOT_OPT, and
     * only the layout refresh runs.
     */
    override fun onActiveSpeaker(activeSpeaker: IUser?) {
        logger.debug("onActiveSpeaker $activeSpeaker")
        currentActiveSpeaker = activeSpeaker
        val pos = getPos(activeSpeaker, false)
        val content = findEffectiveContentByUser(activeSpeaker, null)
        content?.resume(content.getContentAppData())
        when (pos) {
            POS_FOCUS -> {
                setFocusUser(activeSpeaker, content, true)
            }

            POS_BOTTOM -> {
                setBottomUser(activeSpeaker, content, true)
            }

            POS_NOT_OPT -> {
            }
        }
        requestLayoutView()
    }


    override fun view(): View {
        return mRootView
    }

    override fun setOnLocalClickListener(listener: LocalClickListener?) {
        mLocalClickListener = listener
    }

    /**
     * Taps on the focus view are passed to the listener together with the view. Taps on the bottom
     * view swap the panes unless a share is active. Only the bottom view enables the hardware
     * scaler.
     */
    private fun initView() {
        val gd = GradientDrawable()
        gd.setStroke(1, Color.WHITE)

        mRootView.bottomLayout.setBackgroundDrawable(gd)
        mRootView.focusVideoView.setOnClickListener {
            mLocalClickListener?.onClick(it)
        }

        mRootView.bottomVideoView.setOnClickListener {
            if (mIsShare) {
                return@setOnClickListener
            }
            swappedFeeds()
        }
        mRootView.focusVideoView.setScalingType(CLVideoView11.SCALING_FIT)
        mRootView.focusVideoView.setEnableHardwareScaler(false)
        mRootView.bottomVideoView.setZOrder(1)
        mRootView.bottomVideoView.setScalingType(CLVideoView11.SCALING_FIT)
        mRootView.bottomVideoView.setEnableHardwareScaler(true)
    }

    /**
     * Users and contents trade places together, and neither content is paused because both remain
     * on screen. The layout is not recomputed here.
     */
    private fun swappedFeeds() {
        isSwappedFeeds = !isSwappedFeeds
        val fTempUser = mFocusUser
        mFocusUser = mBottomUser
        mBottomUser = fTempUser
        val fTempContent = mLargeContent
        mLargeContent = mSmallContent
        mSmallContent = fTempContent

        setLargeViewContent(mFocusUser, mLargeContent)

        setSmallVideoContent(mBottomUser, mSmallContent)
    }

    /**
     * The mirror flag goes to the focus view only if it shows a Producer; in every other case it
     * goes to the bottom view.
     */
    override fun isBack(isBack: Boolean) {
        if (getVideoContent(mRootView.focusVideoView) is Producer) {
            mRootView.focusVideoView.setMirror(isBack)
        } else {
            mRootView.bottomVideoView.setMirror(isBack)
        }
    }

    /**
     * Synchronized on this object, the same monitor as backupsForShare and getVideoContent.
     * Contents of kind "screen" are dropped at once and never enter mVideos.
     */
    @Synchronized
    override fun dealWithContent(content: IContent?, isOpen: Boolean, isJoin: Boolean) {
        if (content == null) {
            return
        }
        if (content.getIKind() == "screen") {
            return
        }
        logger.debug(
            "dealWithContent  isOpen = $isOpen isJoin = $isJoin content " + "peerId = ${content.user()?.getID()}   " + "nickName =  ${content.user()?.getINickname()}   " + "cid =  ${content.getID()}  kind = ${content.getIKind()}" + " pause = ${content.paused()}   " + "lpause =  ${content.localPaused()}   rpause = ${content.remotePaused()}" + " isClose = ${content.closed()}"
        )
        // When opening, this is the content itself; when closing, it is the replacement returned
        // by findNextContent.
        var isSetVideo = false
        var needContent: IContent? = content

        if (isOpen) {
            if (!mVideos.contains(content)) {
                mVideos.add(content)
            }
            // Example: a join arrives while the focus holds a user that is not an LPeer, the
            // bottom pane is occupied, no share is active, and the content's user is in neither
            // pane. Every clause is then false, so the content is recorded in mVideos but is
            // neither resumed nor shown.
            val isNeedSet =
                //如果不是join，置位true
                //如果是join，并且focusUser为空且不在分享，置位true
                //如果是join，并且focusUser是LPeer，bottomUser为空，置位true
                !isJoin ||
                        (isJoin && mFocusUser == null && !mIsShare) ||
                        (isJoin && mFocusUser is LPeer && mBottomUser == null) ||
                        //如果bottomUser是该用户，并且在分享或交换了,bottomContent为空置位true
                        (mBottomUser == content.user() && (mIsShare || isSwappedFeeds) && mSmallContent == null) ||
                        //如果focusUser是该用户，并且不是分享，也没有交换，largeContent为空，置位true
                        (mFocusUser == content.user() && !mIsShare && mLargeContent == null && !isSwappedFeeds) ||
                        //如果mShare,并且用户加入,bottomUser为空或是LPeer，置位true
                        (mIsShare && isJoin && ((mBottomUser == null || mBottomUser is LPeer)))
            isSetVideo = isNeedSet
            logger.debug("dealWithContent isJoin = $isJoin isSetVideo = $isSetVideo")
            if (!isSetVideo) {
                return
            }
            // Resumed only once it is certain the content will be displayed.
            content.resume(content.getContentAppData())
        } else {
            // Closing a content that was never recorded still pauses it, but leaves the panes and
            // the layout unchanged.
            if (!mVideos.contains(content)) {
                content.pause(content.getContentAppData())
                return
            }
            mVideos.remove(content)
            content.pause(content.getContentAppData())
            // The replacement is resumed before it is placed. Because the closed content was
            // removed on the line above, it cannot be chosen again from mVideos. A null
            // replacement gives POS_NOT_OPT in getPos.
            needContent = findNextContent(content)
            needContent?.resume(needContent.getContentAppData())
        }


        val pos = getPos(needContent?.user(), isJoin)

        logger.debug("dealWithContent pos = $pos user = ${needContent?.user()} needContent = $needContent")

        when (pos) {
            POS_FOCUS -> {
                setFocusUser(needContent?.user(), needContent, true)
            }

            POS_BOTTOM -> {
                setBottomUser(needContent?.user(), needContent, true)
            }

            POS_NOT_OPT -> {
            }
        }

        requestLayoutView()
    }

    /**
     * The bottom pane is hidden only when exactly one content is open and the bottom pair is
     * empty. With two open contents and an empty bottom pair, the pane stays visible and shows its
     * placeholder.
     */
    private fun requestLayoutView() {
        if (mVideos.size == 1 && mBottomUser == null && mSmallContent == null) {
            mRootView.bottomLayout.visibility = View.GONE
            mRootView.bottomVideoView.visibility = View.GONE
        } else {
            mRootView.bottomLayout.visibility = View.VISIBLE
            mRootView.bottomVideoView.visibility = View.VISIBLE
        }

        // During a share the focus placeholder stays hidden even without large content, so the
        // share view or screen track is not covered.
        if (mLargeContent != null && !mLargeContent!!.paused()) {
            mRootView.focusDefaultImage.visibility = View.GONE
        } else if (!mIsShare) {
            mRootView.focusVideoView.cleanSurfaceViewRenderer()
            mRootView.focusDefaultImage.visibility = View.VISIBLE
        } else {
            mRootView.focusDefaultImage.visibility = View.GONE
        }

        if (mSmallContent == null || mSmallContent!!.paused()) {
            mRootView.bottomVideoView.cleanSurfaceViewRenderer()
            mRootView.bottomDefaultImage.visibility = View.VISIBLE
        } else {
            mRootView.bottomDefaultImage.visibility = View.GONE
        }
    }

    /**
     * Does nothing if the same pair is set again. If the bottom pane is empty, the old focus moves
     * down instead of being paused. Example: bottom shows B with content c, and setFocusUser(B, c)
     * is called. The bottom is cleared with pause=false, because mSmallContent equals c, so c
     * keeps playing as it moves up.
     */
    private fun setFocusUser(user: IUser?, content: IContent?, isNeedPauseOldContent: Boolean) {
        if (mFocusUser == user && mLargeContent == content) {
            return
        }

        if (mBottomUser == null && mFocusUser != null) {
            setBottomUser(mFocusUser, mLargeContent, true)
        } else if (isNeedPauseOldContent && mLargeContent != null) {
            mLargeContent!!.pause(mLargeContent?.getContentAppData())
        }

        // An LPeer taking the focus always empties the bottom pane.
        if (user is LPeer && mBottomUser != null) {
            setBottomUser(null, null, true)
        } else if (user != null && user == mBottomUser) {
            setBottomUser(null, null, mSmallContent != content)
        }

        mFocusUser = user
        mLargeContent = content
        setLargeViewContent(mFocusUser, mLargeContent)
    }

    /**
     * The old small content is paused only if it is not a Producer and the caller asks for it. The
     * label comes from content.user(), not from the user argument, so a null content leaves the
     * nickname part empty.
     */
    private fun setBottomUser(user: IUser?, content: IContent?, isNeedPauseOldContent: Boolean) {
        if (mBottomUser == user && mSmallContent == content) {
            return
        }

        if (mSmallContent !is Producer && isNeedPauseOldContent) {
            mSmallContent?.pause(mSmallContent?.getContentAppData())
        }

        mBottomUser = user
        mSmallContent = content
        setSmallVideoContent(content?.user(), mSmallContent)
    }

    /**
     * 找到一个是没有close的content，如果只有一个画面在进行操作的画面是closeContent需要将其过滤
     */
    private fun findNextContent(closeContent: IContent?): IContent? {
        // A content with no user, or one already closed, is replaced by the newest open content.
        // In broadcast or main mode, the newest content's user is preferred; otherwise the closing
        // user keeps the pane. Example: user U closes c1 while c2 is open; the call becomes
        // findEffectiveContent(U, c1) and returns c2.
        var u: IUser? = null
        if (closeContent?.user() == null || closeContent.closed() == true) {
            if (!mVideos.isNullOrEmpty()) {
                return mVideos[mVideos.lastIndex]
            }
            return null
        }

        if (ConfRoom.getInstance().confIsBroadcastMode() || ConfRoom.getInstance().confIsMainMode()) {
            if (mVideos.lastIndex == -1) {
                return null
            }
            u = mVideos[mVideos.lastIndex].user() ?: closeContent.user()
        } else {
            u = closeContent.user()
        }
        return findEffectiveContent(u, closeContent)
    }

    /**
     * Falls back to the newest open content when the user has no usable content, so a pane goes
     * empty only when mVideos is empty.
     */
    private fun findEffectiveContent(cUser: IUser?, closeContent: IContent?): IContent? {
        var c = findEffectiveContentByUser(cUser, closeContent)
        if (c != null) {
            return c
        }
        if (!mVideos.isNullOrEmpty()) {
            return mVideos[mVideos.lastIndex]
        }
        return null

    }

    /**
     * The user's default video content wins if it is open and is not the excluded one. Otherwise
     * the first of the user's contents that is still in mVideos is returned. A null user gives
     * null.
     */
    private fun findEffectiveContentByUser(user: IUser?, closeContent: IContent?): IContent? {
        val dc = user?.getDefaultVideoContent()
        if (dc != closeContent && mVideos.contains(dc)) {
            return dc
        }

        return user?.getContents()?.firstOrNull {
            mVideos.contains(it)
        }
    }

    /**
     * The rules are checked in order, and the first match wins. Example: focus is A (not an
     * LPeer), bottom is an LPeer L, no swap, and user B arrives. No earlier rule matches, so B
     * gets POS_FOCUS, and setFocusUser pauses A's content because the bottom is occupied.
     */
    private fun getPos(user: IUser?, jion: Boolean): Int {
        if (user == null) {
            return POS_NOT_OPT
        }
        if (mIsShare) {
            return POS_BOTTOM
        }


        if (mFocusUser == null) {
            return POS_FOCUS
        }

        if (mFocusUser is LPeer) {
            if (isSwappedFeeds && user !is LPeer) {
                return POS_BOTTOM
            }
            return POS_FOCUS
        }

        if (mFocusUser == user) {
            return POS_FOCUS
        }

        //小画面是当前操作的数据 并且视频的个数是1个，放到大的画面中
        if (mBottomUser == user) {
            return if (mVideos.size == 1) POS_FOCUS else POS_BOTTOM
        }

        // An LPeer arriving while the bottom pane is empty goes to the bottom, leaving the focus
        // with the current user.
        if (mBottomUser == null && user is LPeer) {
            return POS_BOTTOM
        }

        if (isSwappedFeeds) {
            return POS_BOTTOM
        }
        return POS_FOCUS
    }

    override fun removeContent(content: IContent?) {
        logger.debug("removeContent")
        if (content == null) {
            return
        }
    }

    override fun clear() {
        currentActiveSpeaker = null
        mFocusUser = null
        mBottomUser = null
    }

    /**
     * Every playing Consumer is paused first, so only the two chosen contents play afterwards. The
     * focus takes the first Consumer, or else the first Producer; the bottom takes the first
     * Producer only when the focus is not one. Contents are resumed last because the two setters
     * pause what they displace.
     */
    override fun switch(users: HashMap<String, IUser>, datas: ArrayList<IContent>) {
        logger.debug("switch")
        isSwappedFeeds = false
        mUsers.clear()
        users?.values?.forEach {
            mUsers.put(it.getID(), it)
        }
        mVideos.clear()
        datas?.forEach {
            mVideos.add(it)
            if (it.paused() == false && it is Consumer) {
                it.pause(it.getContentAppData())
            }
        }
        val focusC = mVideos.firstOrNull {
            it is Consumer
        } ?: mVideos.firstOrNull {
            it is Producer
        }

        setFocusUser(focusC?.user(), focusC, true)

        var bottomContent: IContent? = null
        if (focusC !is Producer) {
            bottomContent = mVideos.firstOrNull {
                it is Producer
            }
            setBottomUser(bottomContent?.user(), bottomContent, true)
        } else {
            setBottomUser(null, null, true)
        }



        focusC?.resume(focusC.getContentAppData())
        bottomContent?.resume(bottomContent.getContentAppData())
    }

    /**
     * Checks the focus view first, then the bottom view, for content whose user is a Peer. It
     * re-picks that user's effective content and swaps it in if it differs, pausing the old
     * content and resuming the new. Only the content field of that pane changes; the user field
     * stays as it was.
     */
    override fun refreshUI() {
        if (mIsShare) {
            return
        }
        logger.debug("refreshUI")
        val localVideoContent: CLVideoView11? = if (mRootView.focusVideoView.getContent()?.user() is Peer) {
            mRootView.focusVideoView
        } else {
            if (mRootView.bottomVideoView.getContent()?.user() is Peer) {
                mRootView.bottomVideoView
            } else {
                null
            }
        }
        if (localVideoContent != null) {
            val targetContent = localVideoContent.getContent()
            val newContent = findEffectiveContentByUser(targetContent?.user(), null)
            if (newContent != localVideoContent.getContent()) {
                localVideoContent.getContent()?.pause(localVideoContent.getContent()?.getContentAppData())
                newContent?.resume(newContent.getContentAppData())
                if (localVideoContent == mRootView.focusVideoView) {
                    mLargeContent = newContent
                    setLargeViewContent(newContent?.user(), newContent)
                } else {
                    mSmallContent = newContent
                    setSmallVideoContent(newContent?.user(), newContent)
                }
            }
        }
        requestLayoutView()
    }

    /**
     * The flag makes sure only one snapshot is taken per share session. pause=false keeps the
     * chosen content playing while it moves. A Producer choice stays wherever setFocusUser put it,
     * and the focus view is reset to fit without mirroring before shared media appears there.
     */
    @Synchronized
    private fun backupsForShare() {
        if (isBackupsForShare) {
            return
        }
        isBackupsForShare = true
        mBackupsFocusUser = mFocusUser
        mBackupsBottomUser = mBottomUser

        mBackupsFocusContent = mLargeContent
        mBackupsBottomContent = mSmallContent
        // Picks the content that stays visible while sharing: a remote Consumer first, the large
        // one before the small one, then a local Producer on the large view, then on the small one.
        var focusTemp: IContent? =
            if (mLargeContent is Consumer) mLargeContent else if (mSmallContent is Consumer) mSmallContent else if (mLargeContent is Producer) mLargeContent else if (mSmallContent is Producer) mSmallContent else null

        setFocusUser(null, null, false)
        if (focusTemp !is Producer) {
            setBottomUser(focusTemp?.user(), focusTemp, false)
        }
        mRootView.focusVideoView.setScalingType(CLVideoView11.SCALING_FIT)
        mRootView.focusVideoView.setMirror(false)
        requestLayoutView()
    }

    /**
     * Case 1, the backed-up focus was an LPeer: it returns to the focus, and the current bottom
     * stays unless it is the same user. Case 2, the backed-up bottom was an LPeer. Example: before
     * the share A was large and L was small, and during the share the bottom held A. Restoring
     * puts A large and L small; if both are the same user, the bottom stays empty.
     */
    private fun restoreAfterSharing() {
        //恢复情况分主要3中，以下是2个画面的都恢复
        setFocusUser(null, null, true)
        if (mBackupsFocusUser is LPeer) {
            val bottomUser = if (mBackupsFocusUser == mBottomUser) null else mBottomUser
            val bottomContent = if (bottomUser == null) null else mSmallContent
            setFocusUser(mBackupsFocusUser, mBackupsFocusContent, true)
            bottomContent?.resume(bottomContent.getContentAppData())
            setBottomUser(bottomUser, bottomContent, false)
        } else if (mBackupsBottomUser is LPeer) {
            val cTemp = if (mBottomUser == null) {
                Pair(mBackupsBottomContent, mBackupsBottomUser)
            } else {
                Pair(mSmallContent, mBottomUser)
            }

            val cTemp2 = if (mBottomUser == null) {
                Pair(null, null)
            } else {
                Pair(mBackupsBottomContent, mBackupsBottomUser)
            }
            //恢复和原来同一个用户的视频i，不是内容1和2，无需置位
            val newVar = if (cTemp.second != cTemp2.second) Pair(
                cTemp.first, cTemp2
                    .first
            ) else Pair(cTemp.first, null)
            val bottomUser = if (cTemp.second != cTemp2.second) cTemp2.second else null
            setFocusUser(cTemp.second, newVar.first, true)
            setBottomUser(bottomUser, newVar.second, false)
        } else {
            // Case 3: the first open content that is not a Producer takes the focus, and the first
            // Producer takes the bottom. If no other content is open, the Producer takes the focus
            // instead.
            val cTemp = mVideos.firstOrNull {
                it !is Producer
            }
            val cTemp2 = mVideos.firstOrNull {
                it is Producer
            }
            val newVar = if (cTemp == null) Pair(cTemp2, cTemp) else Pair(cTemp, cTemp2)
            if (newVar.first != null) {
                newVar.first?.resume(newVar.first?.getContentAppData())
                setFocusUser(newVar.first?.user(), newVar.first, true)
            }
            if (newVar.second != null) {
                newVar.second?.resume(newVar.second?.getContentAppData())
                setBottomUser(newVar.second?.user(), newVar.second, false)
            }
        }
        requestLayoutView()
        // Cleared last, so the next openShare can take a fresh snapshot.
        isBackupsForShare = false
    }

    /**
     * [isSelf] true 是打开方自己,不是则是查看方
     *
     */
    fun openShare(isSelf: Boolean, shareType: String, extras: Any?) {
        // mIsShare is set only at the end, so the snapshot step still uses the normal placement
        // rules. For document and whiteboard types the focus video is hidden in favour of the
        // share view. For application and web page types, a non-Producer screen is drawn in the
        // focus view without changing mLargeContent. A Producer screen is attached to the hidden
        // focus view, and a background view is shown instead.
        mRootView.systemIncompatibilityView.visibility = View.GONE
        backupsForShare()
        mCurrentShareType = shareType
        when (shareType) {
            SHARE_TYPE_LOCAL_DOCUMENT,
            SHARE_TYPE_CLOUD_DOCUMENT,
            SHARE_TYPE_DOCUMENT,
            SHARE_TYPE_WHITEBOARD -> {
                mRootView.focusVideoView.visibility = View.GONE
                mRootView.shareView.visibility = View.VISIBLE
                mRootView.shareView.whiteboardClickListener = mWhiteboardClickListener
                mRootView.shareView.openShare(isSelf, shareType)
                if (extras is IUser) {
                    mRootView.mLargeNickname.text = extras.getINickname()
                }

            }
            SHARE_TYPE_APPLICATION, SHARE_TYPE_WEB_PAGE -> {
                mRootView.focusVideoView.visibility = View.VISIBLE
                mRootView.shareView.visibility = View.GONE
                if (extras is IUser) {
                    val screen = extras.getScreen()
                    logger.debug("openShare contents id = ${screen?.getID()} trackId = ${screen?.getMediaTrack()?.id()}")

                    if (screen is IContent) {
                        val mt = screen.getMediaTrack()
                        if (mt is VideoTrack) {
                            if (screen.paused()) {
                                screen.resume(screen.getContentAppData())
                            }
                            logger.debug("openShare mt state = ${mt.state()} enable = ${mt.enabled()} content lpaused = ${screen.localPaused()}  rpaused = ${screen.remotePaused()}")

                            if (screen !is Producer) {
                                if (screen != mRootView.focusVideoView.getContent()) {
                                    screen.resume(screen.getContentAppData())
                                    setLargeViewContent(screen.user(), screen)
                                }
                            } else {
                                mRootView.focusVideoView.setContent(screen)
                                mRootView.focusVideoView.visibility = View.GONE
                                mRootView.mShareBackgroundView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
        mIsShare = true
    }

    /**
     * mIsShare is cleared before the restore so that placement and layout use the normal rules
     * again.
     */
    fun closeShare() {
        logger.debug("closeShare ${Thread.currentThread().name}")

        mRootView.systemIncompatibilityView.visibility = View.GONE
        mIsShare = false
        mRootView.mShareBackgroundView.visibility = View.GONE
        mRootView.focusVideoView.visibility = View.VISIBLE
        mRootView.shareView.visibility = View.GONE
        val focusContent = mRootView.focusVideoView.getContent()
        // Only when the focus view holds a Producer with source "screen" whose user is an LPeer:
        // every producer of that user with source "screen" or "smic" is closed. They are collected
        // first and closed in a second loop, so the loop over producers() finishes before any
        // close call.
        if (focusContent is Producer) {
            if (focusContent.appData?.source == "screen") {
                val mediaSourceDevice = focusContent.user()
                if (mediaSourceDevice is LPeer) {
                    val producersOfUser = mediaSourceDevice.producers()
                    val producersOfScreen = ArrayList<Producer>()
                    for (item in producersOfUser) {
                        if (item.appData?.source == "screen" || item.appData?.source == "smic") {
                            logger.debug("closeShare contents id = ${item.getID()} trackId = ${item.getMediaTrack()
                                ?.id()} kind = ${item.kind()} source = ${item.appData?.source}")
                            producersOfScreen.add(item)
                        }
                    }
                    for (item in producersOfScreen) {
                        item.close(item.appData)
                    }
                    producersOfScreen.clear()
                }
            }
        }
        // The share view is released only after the panes have been restored.
        restoreAfterSharing()
        mRootView.shareView.release()
        mCurrentShareType = ""
    }

    fun clearLocalShare() {
        mRootView.shareView?.clearHistoryData()
    }

    /**
     * The label is "nickname-deviceName", and a missing part becomes empty, so no user and no
     * content gives "-". The small pane asks a Consumer for the "low" profile, while the large
     * pane asks for "medium".
     */
    private fun setSmallVideoContent(user: IUser?, showContent: IContent?) {
        logger.debug("setSmallVideoContent userID = ${user?.getID()} userNickname = ${user?.getINickname()}")
        if (showContent == null) {
            mRootView.bottomDefaultImage.visibility = View.VISIBLE
        } else {
            mRootView.bottomDefaultImage.visibility = View.GONE
        }

        mRootView.bottomNickName.text = "${user?.getINickname() ?: ""}-${showContent?.getContentAppData()
            ?.deviceName
            ?: ""}"

        if (showContent is Consumer) {
            showContent.setPreferredProfile("low")
        }
        setContentVideoView(mRootView.bottomVideoView, showContent)
    }

    private fun setLargeViewContent(user: IUser?, showContent: IContent?) {
        logger.debug("setLargeViewContent userID = ${user?.getID()} userNickname = ${user?.getINickname()}")
        if (showContent == null) {
            mRootView.focusDefaultImage.visibility = View.VISIBLE
        } else {
            mRootView.focusDefaultImage.visibility = View.GONE
        }
        mRootView.mLargeNickname.text = "${user?.getINickname() ?: ""}-${showContent?.getContentAppData()
            ?.deviceName
            ?: ""}"

        if (showContent is Consumer) {
            showContent.setPreferredProfile("medium")
        }
        // A Producer fills the large view, and everything else is fitted inside it.
        if (showContent is Producer) {
            mRootView.focusVideoView.setScalingType(CLVideoView11.SCALING_FILL)
        } else {
            mRootView.focusVideoView.setScalingType(CLVideoView11.SCALING_FIT)
        }
        setContentVideoView(mRootView.focusVideoView, showContent)
    }

    /**
     * Mirroring is turned off when there is no content, and a null track is passed through for the
     * view to handle.
     */
    private fun setContentVideoView(view: CLVideoView11, content: IContent?) {
        view.setContent(content)
        view.setMirror(if (content == null) false else content.mirror())
        view.setVideoTrack(content?.getMediaTrack())
    }

    /**
     * Shares the monitor with dealWithContent and backupsForShare, so a read waits until either of
     * those finishes.
     */
    @Synchronized
    fun getVideoContent(view: CLVideoView11): IContent? {
        return view.getContent()
    }


    fun setWhiteboardFileChooser(whiteboardFileChooser: WhiteboardFileChooser) {
        mRootView.shareView.setWhiteboardFileChooser(whiteboardFileChooser)
    }

    /**
     * Called with no argument, it hides the incompatibility notice.
     */
    fun systemIncompatibility(isShow: Boolean = false) {
        mRootView.systemIncompatibilityView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Outside a share, the share view is left untouched.
     */
    fun updateWhiteboardToolBarStatus() {
        if (mIsShare) {
            mRootView.shareView.updateToolBarStatus()
        }
    }

    /**
     * The POS_ values are the results of getPos, and only POS_FOCUS and POS_BOTTOM change a pane.
     */
    companion object {
        const val POS_NOT_OPT = -1
        const val POS_FOCUS = 0
        const val POS_BOTTOM = 1

        /**
         * 共享的数据类型
         */
        const val SHARE_TYPE_WHITEBOARD = "whiteboard"
        const val SHARE_TYPE_APPLICATION = "application"
        const val SHARE_TYPE_LOCAL_DOCUMENT = "local-doc"
        const val SHARE_TYPE_CLOUD_DOCUMENT = "cloud-doc"
        const val SHARE_TYPE_DOCUMENT = "document"
        const val SHARE_TYPE_WEB_PAGE = "webpage"
        const val SHARE_TYPE_NONE = "none"
    }


}
