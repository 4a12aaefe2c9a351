/*
 * Runs one conference screen from the KHBConfConfig parcel in its start intent. onCreate records
 * the config in ConfRoom, builds the video area, menu bar, subtitles and the intercom or
 * voice-call dialog, then configures Appv32 with its listeners before join. Room activity comes in
 * two ways: Appv32 callbacks (users joining or leaving, content added, removed, paused or resumed,
 * active speaker) handled by ActivityListenerImpl, and RxBus events (room messages, member data,
 * definition changes) observed on the main thread. Both update shared state: mJoinUsers keyed by
 * user id, the local producers, the isOpenMic/isOpenCamera flags, and the host and sharer ids in
 * the ConfRoom singleton. Every mic, camera and layout change, whether from menus, dialogs or host
 * commands, goes through onMenuAction, and onDestroy leaves the room and clears all of this state.
 */
package com.fenronix.khbuilib.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.Toast
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.app.Appv32
import com.fenronix.khbuilib.chat.ChatData
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.event.MeetingDataHelper
import com.fenronix.khbuilib.event.MeetingSetEvent
import com.fenronix.khbuilib.ui.adapter.OnUserItemClickListener
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.khbuilib.ui.dialog.DiaUtils
import com.fenronix.khbuilib.ui.dialog.NormalDialog
import com.fenronix.khbuilib.ui.dialog.SheetDialog
import com.fenronix.khbuilib.ui.dialog.listener.OnBtnClickL
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.khbuilib.ui.wm.KHBMenuManager
import com.fenronix.khbuilib.ui.wm.KHBSubtitleManager
import com.fenronix.khbuilib.ui.wm.VideoModeManager
import com.fenronix.media.Consumer
import com.fenronix.media.ItemPeerDevice
import com.fenronix.media.ContentChangeStatus
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Peer
import com.fenronix.media.Producer
import com.fenronix.media.app.listener.ActivityListener
import com.fenronix.media.app.listener.NetworkStateListener
import com.fenronix.media.app.listener.OnMsgEvenDataListener
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.bean.CLCloseEventData
import com.fenronix.media.handlers.dcenter.bean.ChatEventData
import com.fenronix.media.handlers.dcenter.bean.Focus
import com.fenronix.media.handlers.dcenter.bean.FocusData
import com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData
import com.fenronix.media.handlers.dcenter.bean.WhiteboardEventData
import com.fenronix.media.handlers.registerInBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 会议页面：KHBEngine.startConf 带会议配置(KHB_CONF_CONFIG)和功能配置(KHB_CONF_FUNCTION_CONFIG)启动，
 * 通过 Appv32 加入房间，显示视频区、菜单栏，按会议模式打开对讲/语音通话界面
 */
class KHBActivity : AppCompatActivity(), IKHBMenu {

    companion object {
        /**
         * Handler() with no argument binds to the looper of the thread that first reads this
         * property, and the companion keeps that one instance for every activity.
         */
        val mDelayedHandler: Handler by lazy { Handler() }

        /** 屏幕共享的系统授权 */
        const val REQUEST_SCREEN_CAPTURE = 1001
    }

    val logger = Logger("KHBActivity")
    /**
     * True when config.extras.isCreateUser is 1; it goes to Appv32.isOW and is copied onto the
     * local LPeer in UserJoinTask.
     */
    var isOW = false
    /**
     * The wanted camera state. It starts from the config, onMenuAction flips it, and it drops to
     * false when the local camera producer is removed; onAddContent reads it to pause or resume a
     * newly created producer.
     */
    var isOpenCamera = false
    /**
     * The wanted mic state, kept the same way as isOpenCamera but for the local audio producer.
     */
    var isOpenMic = false
    /**
     * Speaker output starts on and only MENU_SOUND toggles it.
     */
    var isOpenSound = true
    /**
     * Null until Appv32 hands over the local camera producer in onAddContent, and null again after
     * onRemoveContent; while null, turning the camera on asks Appv32 to produce instead of
     * resuming.
     */
    var mLVideoProducer: Producer? = null
    /**
     * Local mic producer, set and cleared like mLVideoProducer.
     */
    var mLAudioProducer: Producer? = null
    lateinit var mVideoModeManager: VideoModeManager
    lateinit var khbMenuManager: KHBMenuManager
    lateinit var mSubtitleManager: KHBSubtitleManager
    /**
     * Users keyed by id. UserJoinTask adds them and onUserLeave removes them; onPeerData and
     * onActiveSpeaker drop events whose id is not here.
     */
    val mJoinUsers = HashMap<String?, IUser>()
    /**
     * Audio contents now speaking in intercom mode. Being a set, a repeated resume of the same
     * content counts once; when it empties, the safe-mode dialog's speaker name is cleared.
     */
    val mCurrentSpeakers = HashSet<IContent>()
    /**
     * One dialog instance per activity, shown again on every open; MENU_USER checks isAdded before
     * showing it.
     */
    val mUserListDialog = DialogUserList()
    val mDialogSafeMode = DialogSafeMode()
    val mDialogVoiceCall = DialogVoiceCall()
    /**
     * Null before onCreate builds it and after onDestroy, so each app?. call is skipped outside
     * that window.
     */
    var app: Appv32? = null
    /** 谁可以共享（主持人发的 can_share） */
    var canShareRole: String? = null
    /** 多语同传、速记、识别翻译和字幕 */
    val mMultilingualListener by lazy { MultilingualListener(this) }
    /**
     * Set only once a config has been read, so onDestroy can tell whether setup ran.
     */
    private var mConfig: KHBConfConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a config the activity finishes at once; mConfig stays null and onDestroy skips
        // all teardown.
        val config = intent.getParcelableExtra<KHBConfConfig>("KHB_CONF_CONFIG")
        if (config == null) {
            finish()
            return
        }
        mConfig = config
        // Any activityFlags value other than -999999999 is added to the window flags; that value
        // leaves the window unchanged.
        if (config.activityFlags != -999999999) {
            window.addFlags(config.activityFlags)
        }
        setContentView(R.layout.khb_activity_conf)
        // ConfRoom must hold both configs before the mode checks below (confIsIntercomMode,
        // confIsVoiceCallMode) and the feature switch checked by shareMenu.
        ConfRoom.getInstance().setConfConfig(config)
        ConfRoom.getInstance().setConfFunction(intent.getParcelableExtra<ConfFunction>("KHB_CONF_FUNCTION_CONFIG"))
        isOW = config.extras.isCreateUser == 1
        isOpenCamera = config.isOpenCam
        isOpenMic = config.isOpenMic

        // The managers are lateinit and Appv32 callbacks use them, so they are built before join
        // is called.
        mVideoModeManager = VideoModeManager(this, findViewById(R.id.khbVideoStub))
        // The starting menu orientation comes from the current configuration;
        // onConfigurationChanged switches it later.
        khbMenuManager = KHBMenuManager(this, findViewById(R.id.khbMenuHStub), findViewById(R.id.khbMenuVStub), menuOrientation(resources.configuration))
        khbMenuManager.setMenuActionListener(this)
        khbMenuManager.roomName(config.roomID)
        // Seeds the mic and camera buttons with the states the conference starts with.
        khbMenuManager.munuDefault(IKHBMenu.MENU_MIC, isOpenMic)
        khbMenuManager.munuDefault(IKHBMenu.MENU_VIDEO, isOpenCamera)
        mSubtitleManager = KHBSubtitleManager(this, findViewById(R.id.khbSubtitleStub))

        mDialogSafeMode.setMenuActionListener(this)
        mDialogSafeMode.setTitile(config.roomID)
        mDialogSafeMode.setListener(object : DialogSafeMode.SafeModeListener {
            // onMenuAction toggles, so the isOpenMic checks turn press and release into explicit
            // on and off: a press turns the mic on only if it is off, and the return value tells
            // the dialog whether the mic is now open.
            override fun onLongClick(): Boolean {//按住说话
                if (!isOpenMic) onMenuAction(null, IKHBMenu.MENU_SPEAK, IKHBMenu.ACTION_CLICK)
                return isOpenMic
            }

            override fun eventUp() {
                if (isOpenMic) onMenuAction(null, IKHBMenu.MENU_SPEAK, IKHBMenu.ACTION_CLICK)
            }

            override fun close() {
                showExitConfirm()
            }
        })
        mDialogVoiceCall.setMenuActionListener(this)
        mDialogVoiceCall.setTitile(config.roomID)
        // The two modes are exclusive here: intercom shows the push-to-talk dialog, voice call
        // shows the call dialog, and any other mode shows neither.
        if (ConfRoom.getInstance().confIsIntercomMode()) {
            mDialogSafeMode.show(supportFragmentManager, "DialogSafeMode")
        } else if (ConfRoom.getInstance().confIsVoiceCallMode()) {
            mDialogVoiceCall.show(supportFragmentManager, "DialogVoiceCall")
        }

        // All settings and the activity, network and message listeners are set before join at the
        // end, so no callback from joining arrives before its handler exists. isProduce takes the
        // starting camera and mic flags.
        app = Appv32(this).also {
            it.server(config.server)
            it.room(config.roomID)
            it.peerID(config.peerId)
            it.userID(config.userId)
            it.nickname(config.nickname)
            it.imAccount(config.imAccount)
            it.isOW(isOW)
            it.isProduce(isOpenCamera, isOpenMic)
            it.initMedia(config.isBackCam)
            it.setVideoConfig(MeetingDataHelper.meetingSetEvent.videoConfig)
            it.setOnActivityListener(activityListener)
            it.setOnNetwrokStateListener(networkStateListener)
            it.setOnMessageListener(messageListener)
        }
        // The engine keeps this Appv32 for outside callers; onDestroy sets it back to null.
        KHBEngine.instance.app = app
        app?.join()
        // 会议设置里选的清晰度
        RxBus.rxBus.ofType(MeetingSetEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Only definition events change the resolution; every other MeetingSetEvent type is
            // ignored.
            if (it.type == MeetingSetEvent.TYPE_MEETING_DEFINITION) app?.changeResolution(it.videoConfig)
        }.registerInBus(this)
        mMultilingualListener.observe()
        // 房间消息：主持人的控制、布局、结束会议；成员数据：主持人、共享、焦点
        RxBus.rxBus.ofType(PubMsgEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { onRoomMsg(it) }.registerInBus(this)
        RxBus.rxBus.ofType(PeerDataChangeEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { onPeerData(it) }.registerInBus(this)
        // Every close event except one whose action is "close" shows its message as a toast.
        RxBus.rxBus.ofType(CLCloseEventData::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.action != "close") Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
        }.registerInBus(this)
        mUserListDialog.userItemClickListener = object : OnUserItemClickListener {
            override fun onClick(data: Any?, extras: String) {
                // A row's data is either an ItemPeerDevice, whose user is taken, or an IUser
                // itself; any other data returns without showing options.
                userOptions((data as? ItemPeerDevice)?.user ?: data as? IUser ?: return)
            }
        }
        // The manage button opens the host's room-wide options.
        mUserListDialog.manageClickListener = View.OnClickListener { roomOptions() }
    }

    /**
     * Joint hosts count as hosts, so they get the same member and room options and are skipped by
     * all-mute.
     */
    private fun isHost() = ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()

    /** 会议聊天：收到的消息计入未读，菜单显示角标 */
    private val messageListener = object : OnMsgEvenDataListener {
        override fun onPubMsg(pubMsg: String) {}
        override fun onChatEven(chatEvenData: ChatEventData) {
            ChatData.receive(chatEvenData)
            khbMenuManager.updateChatUnreadNum()
        }
        override fun onPeerDataChange(peerDataChange: String) {}
        override fun onDeleteMsg(deleteMsg: String) {}
    }

    /** 收到的房间消息改变自己的界面和设备 */
    private fun onRoomMsg(event: PubMsgEventData) {
        // A null body makes the device-control branch match nothing, the layout branch fall back
        // to PIP and can_share store null.
        val body = event.data.body
        when (event.type) {
            // Host commands go through onMenuAction, so producer and menu stay in step. For
            // example a command with open=false while isOpenMic is true toggles the mic off and
            // pauses its producer; if the mic is already off, nothing happens.
            PubMsgEventData.TYPE_DEVICE_CONTROL -> when (body?.type) {//主持人开关我的麦克风或摄像头
                "audio" -> if (body.open != isOpenMic) onMenuAction(null, IKHBMenu.MENU_SPEAK, IKHBMenu.ACTION_CLICK)
                "video" -> if (body.open != isOpenCamera) onMenuAction(null, IKHBMenu.MENU_VIDEO, IKHBMenu.ACTION_CLICK)
            }
            // Hosts ignore all-mute, and members whose mic is already off are left alone.
            PubMsgEventData.TYPE_ALL_MUTE -> if (!isHost() && isOpenMic) onMenuAction(null, IKHBMenu.MENU_SPEAK, IKHBMenu.ACTION_CLICK)
            // Lifting the mute does not open anyone's mic: non-hosts with the mic off get a
            // dialog, and the mic turns on only if they confirm while it is still off.
            PubMsgEventData.TYPE_MSG_RELIEVE_ALL_MUTE -> if (!isHost() && !isOpenMic) DialogRelieveAllMute().also {
                it.setListener(object : DialogRelieveAllMute.Listener {
                    override fun relieveAllMute() {
                        if (!isOpenMic) onMenuAction(null, IKHBMenu.MENU_SPEAK, IKHBMenu.ACTION_CLICK)
                    }
                })
            }.show(supportFragmentManager, "DialogRelieveAllMute")
            // Any layout other than gallery, including a missing one, switches to PIP.
            PubMsgEventData.TYPE_MSG_CHANGE_LAYOUT -> mVideoModeManager.switchMode(
                if (body?.layout == VideoModeManager.MODE_GALLERY) VideoModeManager.MODE_GALLERY else VideoModeManager.MODE_PIP)
            PubMsgEventData.TYPE_MSG_LOCK_ROOM -> Toast.makeText(this, R.string.conf_locked, Toast.LENGTH_SHORT).show()
            PubMsgEventData.TYPE_MSG_UNLOCK_ROOM -> Toast.makeText(this, R.string.conf_unlocked, Toast.LENGTH_SHORT).show()
            // A stored value of "host" makes shareMenu refuse non-hosts; "all" or null lets anyone
            // share.
            PubMsgEventData.TYPE_MSG_CAN_SHARE -> canShareRole = body?.role
            // Only the named target leaves. A null target becomes "" before the isSelf check.
            PubMsgEventData.TYPE_MSG_REMOVE_PEER -> if (ConfRoom.getInstance().isSelf(body?.target ?: "")) finish()
            // Every member who receives it finishes; onDestroy then leaves the room and clears
            // state.
            PubMsgEventData.TYPE_END_CONF -> finish()
        }
    }

    /** 成员数据变化：主持人、共享、焦点 */
    private fun onPeerData(event: PeerDataChangeEventData) {
        val target = event.data.target
        // A change for a user not yet in mJoinUsers is dropped and is not replayed later.
        val user = mJoinUsers[target] ?: return
        when (event.type) {
            PeerDataChangeEventData.TYPE_HOST_CHANGE -> {
                val host = event.data.data?.host
                user.setHostType(host)
                // The host id is cleared only if this user was the recorded host, so demoting
                // someone else never wipes the current host.
                if (user.isHost) {
                    ConfRoom.instance.setCurrentHostPeerId(target)
                } else if (target == ConfRoom.instance.getCurrentHostPeerId()) {
                    ConfRoom.instance.setCurrentHostPeerId("")
                }
                mUserListDialog.notifyList()
            }
            PeerDataChangeEventData.TYPE_SHARE_CHANGE -> {
                user.setShareType(event.data.data?.share)
                // Same rule as host changes: a user who stops sharing clears the sharer id and the
                // share area only if they were the recorded sharer.
                if (user.isShare) {
                    ConfRoom.instance.setCurrentSharePeerId(target)
                    mVideoModeManager.openShare(ConfRoom.instance.isSelf(target), user.shareType, user)
                } else if (target == ConfRoom.instance.getCurrentSharePeerId()) {
                    ConfRoom.instance.setCurrentSharePeerId("")
                    mVideoModeManager.closeShare()
                }
                mUserListDialog.notifyList()
            }
            PeerDataChangeEventData.TYPE_FOCUS_CHANGE -> mVideoModeManager.activeSpeaker(user)//主持人设的焦点放到大画面
        }
    }

    /** 主持人对一个参会人的操作 */
    private fun userOptions(user: IUser) {
        // Only hosts get options, and never for their own row.
        if (!isHost() || ConfRoom.getInstance().isSelf(user.id)) return
        // A missing audio content counts as closed, so the menu offers "open mic"; likewise for
        // video.
        val audioOpen = user.defaultAudioContent?.remotePaused() == false
        val video = user.defaultVideoContent
        val videoOpen = video?.remotePaused() == false
        // Item indexes 0 to 4 are what showOptions passes back to the when below.
        val items = arrayListOf(OptItem(0, getString(if (audioOpen) R.string.user_opt_close_mic else R.string.user_opt_open_mic), Color.BLACK),
            OptItem(1, getString(if (videoOpen) R.string.user_opt_close_camera else R.string.user_opt_open_camera), Color.BLACK),
            OptItem(2, getString(R.string.user_opt_broadcast), Color.BLACK), OptItem(3, getString(R.string.user_opt_focus), Color.BLACK), OptItem(4, getString(R.string.user_opt_remove), Color.RED))
        showOptions(items) {
            val send = MsgSendTransferStation.getInstance()
            when (it) {
                // Asks the member to set the opposite state; their onRoomMsg compares it with
                // their own flag before toggling.
                0 -> send.deviceControl(user.id, "audio", "", !audioOpen)
                1 -> send.deviceControl(user.id, "video", "", !videoOpen)
                // Only when the video is a Consumer: the broadcast flag is flipped from its
                // current value, with "" when no device id is known.
                2 -> (video as? Consumer)?.let { c -> send.broadcast(user.id, c.producerId, c.appData?.deviceId ?: "", !c.broadcast()) }
                // Focus names this user's video device and nickname, using empty strings for any
                // that are missing; receivers move that user into the large view.
                3 -> send.changeFocusMsg(user.id, FocusData().also { f -> f.focus = listOf(Focus(video?.contentAppData?.deviceId ?: "", user.iNickname ?: "")) })
                // The target leaves when its own onRoomMsg sees itself as the removal target.
                4 -> send.removePeer(user.id, "您已被主持人移出会议")
            }
        }
    }

    /** 主持人的会议管理 */
    private fun roomOptions() {
        // Indexes 0 to 5 map to the six room commands below.
        val items = arrayListOf(OptItem(0, getString(R.string.all_mute), Color.BLACK), OptItem(1, getString(R.string.relieve_all_mute), Color.BLACK),
            OptItem(2, getString(R.string.lock_conf), Color.BLACK), OptItem(3, getString(R.string.unlock_conf), Color.BLACK),
            OptItem(4, getString(R.string.share_all), Color.BLACK), OptItem(5, getString(R.string.share_host_only), Color.BLACK))
        showOptions(items) {
            val send = MsgSendTransferStation.getInstance()
            when (it) {
                0 -> send.allMute(false)
                1 -> send.relieveAllMute()
                2 -> send.lockRoom()
                3 -> send.unlockRoom()
                // "all" and "host" become canShareRole on every receiver.
                4 -> send.canShare("all")
                5 -> send.canShare("host")
            }
        }
    }

    /**
     * Each call creates a new dialog; a tap runs action with the item's index and then dismisses.
     */
    private fun showOptions(items: ArrayList<OptItem>, action: (Int) -> Unit) = DialogUserListOpt().also {
        it.setOptContent(items)
        it.listener = object : DialogUserListOpt.OnOptClickListener {
            override fun OnClick(dialog: DialogFragment, optItem: OptItem) {
                action(optItem.index)
                dialog.dismiss()
            }
        }
    }.show(supportFragmentManager, "DialogUserListOpt")

    /** 共享：正在共享时停止；否则选屏幕或白板，屏幕共享确认后向系统申请录屏 */
    private fun shareMenu() {
        // Stopping comes before the permission check, so anyone already sharing can always stop.
        // Then a host-only rule blocks non-hosts, and with the whiteboard feature switched off it
        // goes straight to screen sharing.
        if (ConfRoom.getInstance().selfIsShare()) return stopShare()
        if (canShareRole == "host" && !isHost()) return Toast.makeText(this, R.string.share_forbidden, Toast.LENGTH_SHORT).show()
        if (!ConfRoom.getInstance().functionSwitch(ConfFunction.KEY_WHITEBOARD_SHARE)) return shareScreen()
        SheetDialog(this, arrayOf(getString(R.string.share_screen), getString(R.string.share_whiteboard)), null).apply {
            // Position 0 is the screen; any other position starts a whiteboard share with no
            // system prompt.
            setOnOperItemClickL { _, _, position, _ ->
                dismiss()
                if (position == 0) shareScreen() else startShare("whiteboard")
            }
        }.show()
    }

    private fun shareScreen() {
        DialogShareTip().also {
            // The system capture prompt opens only after the tip is confirmed; its answer arrives
            // in onActivityResult.
            it.setConfirmClickListener(View.OnClickListener {
                val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE)
            })
        }.show(supportFragmentManager, "DialogShareTip")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Declining the prompt, any other request, or a missing intent returns without any share
        // message, so nobody sees a share start.
        if (requestCode != REQUEST_SCREEN_CAPTURE || resultCode != RESULT_OK || data == null) return
        // Capture starts from the granted intent, then the room is told the share type is
        // "application".
        app?.startScreen(data)
        startShare("application")
    }

    /** 告诉房间我在共享，并打开共享区 */
    private fun startShare(type: String) {
        val self = ConfRoom.getInstance().getLocalUser() ?: return
        // The message carries the previous sharer's id, possibly "", because it is read before the
        // next lines replace it with our own id.
        MsgSendTransferStation.getInstance().shareWhiteboardMsg(type, self.id, ConfRoom.getInstance().getCurrentSharePeerId())
        self.setShareType(type)
        ConfRoom.getInstance().setCurrentSharePeerId(self.id)
        mVideoModeManager.openShare(true, type, self)
        // Sets the share button to its false state; stopShare sets it back to true.
        khbMenuManager.munuDefault(IKHBMenu.MENU_SHARE, false)
    }

    private fun stopShare() {
        val self = ConfRoom.getInstance().getLocalUser() ?: return
        // Screen capture is stopped even when the share was a whiteboard.
        app?.stopScreen()
        // "none" tells the room this user stopped sharing, with our id both as sender and as the
        // current sharer.
        MsgSendTransferStation.getInstance().shareWhiteboardMsg("none", self.id, self.id)
        self.setShareType("none")
        ConfRoom.getInstance().setCurrentSharePeerId("")
        mVideoModeManager.closeShare()
        khbMenuManager.munuDefault(IKHBMenu.MENU_SHARE, true)
    }

    /** 竖屏用底部横向菜单，横屏用侧边竖向菜单（含会议号和结束按钮） */
    private fun menuOrientation(configuration: Configuration) =
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) KHBMenuManager.VERTICAL else KHBMenuManager.HORIZONTAL

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The menu is rebuilt for the new orientation and the video area adjusts to it.
        khbMenuManager.switchOrientation(menuOrientation(newConfig))
        mVideoModeManager.onConfigurationChanged(newConfig)
    }

    private val networkStateListener = object : NetworkStateListener {
        override fun onNetworkState(state: String, msg: String?) {
            // Connection errors, timeouts and failed reconnects share one tip, disconnect has its
            // own, and every other state returns with no tip.
            val tip = when (state) {
                NetworkStateListener.EVENT_CONNECT_ERROR, NetworkStateListener.EVENT_CONNECT_TIMEOUT,
                NetworkStateListener.EVENT_RECONNECT_FAILED -> getString(R.string.conf_connect_failed)
                NetworkStateListener.EVENT_DISCONNECT -> getString(R.string.conf_disconnected)
                else -> return
            }
            // one tip at a time: reconnect attempts repeat the same event
            if (isFinishing || supportFragmentManager.findFragmentByTag(DiaUtils.TAG_DIALOG_DIALOG_CENTER_TIPS) != null) return
            DiaUtils.instance.showCenterTips(supportFragmentManager, tip)
            // Commits the dialog at once so that findFragmentByTag sees it when the next repeated
            // event arrives.
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Returns true for every menu it knows and false for any other, so the caller can handle
     * unknown menus itself.
     */
    override fun onMenuAction(view: View?, menu: String, action: String): Boolean {
        logger.debug("onMenuAction menu = $menu action = $action")
        when (menu) {
            IKHBMenu.MENU_SOUND -> {
                isOpenSound = !isOpenSound
                app?.sound(isOpenSound)
                khbMenuManager.munuDefault(IKHBMenu.MENU_SOUND, isOpenSound)
            }
            IKHBMenu.MENU_SPEAK, IKHBMenu.MENU_VOICE_MODE_AUDIO -> {
                // Both menus toggle the mic. With no producer yet, turning on asks Appv32 for one,
                // and onAddContent resumes it because isOpenMic is already true; turning off with
                // no producer only changes the flag.
                isOpenMic = !isOpenMic
                val producer = mLAudioProducer
                if (producer == null) {
                    if (isOpenMic) app?.produceAudio(false)
                } else if (isOpenMic) {
                    producer.resume(producer.appData)
                } else {
                    producer.pause(producer.appData)
                }
                khbMenuManager.munuDefault(IKHBMenu.MENU_MIC, isOpenMic)
            }
            IKHBMenu.MENU_VIDEO, IKHBMenu.MENU_SAFE_MODE_VIDEO, IKHBMenu.MENU_SAFE_MODE_VIDEO_CLOSE -> {
                // MENU_VIDEO toggles; the safe-mode menus set the state outright, so
                // MENU_SAFE_MODE_VIDEO_CLOSE leaves the camera off whatever it was before.
                isOpenCamera = if (menu == IKHBMenu.MENU_VIDEO) !isOpenCamera else menu == IKHBMenu.MENU_SAFE_MODE_VIDEO
                val producer = mLVideoProducer
                if (producer == null) {
                    if (isOpenCamera) app?.produceVideo(false)
                } else if (isOpenCamera) {
                    producer.resume(producer.appData)
                    // Shows or hides the local preview along with the producer.
                    mVideoModeManager.dealWithContent(true, producer, false)
                } else {
                    producer.pause(producer.appData)
                    mVideoModeManager.dealWithContent(false, producer, false)
                }
                khbMenuManager.munuDefault(IKHBMenu.MENU_VIDEO, isOpenCamera)
            }
            IKHBMenu.MENU_SWITCH_CAMERA -> app?.switchCamera()
            IKHBMenu.MENU_VIDEO_MODE -> {
                // Any mode other than gallery switches to gallery, and gallery switches back to
                // PIP; the button gets the opposite of the new gallery state.
                val toGallery = mVideoModeManager.currentMode != VideoModeManager.MODE_GALLERY
                mVideoModeManager.switchMode(if (toGallery) VideoModeManager.MODE_GALLERY else VideoModeManager.MODE_PIP)
                khbMenuManager.munuDefault(IKHBMenu.MENU_VIDEO_MODE, !toGallery)
            }
            // Flips speakerphone by reading its current state from Appv32.
            IKHBMenu.MENU_VOICE_MODE_SPEAKER -> app?.let { it.setSpeakerphoneOn(!it.getSpeakerphoneOn()) }
            // isAdded prevents showing an already added fragment again.
            IKHBMenu.MENU_USER -> if (!mUserListDialog.isAdded) mUserListDialog.show(supportFragmentManager, "DialogUserList")
            IKHBMenu.MENU_SHARE -> shareMenu()
            IKHBMenu.MENU_MORE -> DialogMore().also {
                it.setDialogMoreOnClickListener(object : DialogMoreOnClickListener {
                    // The two upload tags pick the current-meeting or cloud-disk upload; every
                    // other tag goes to the multilingual handler.
                    override fun onClick(tag: String) {
                        when (tag) {
                            "添加当前会议文件" -> mVideoModeManager.openUploadDoc(true)
                            "添加文件到云盘" -> mVideoModeManager.openUploadDoc(false)
                            else -> mMultilingualListener.onClick(tag)
                        }
                    }
                })
            }.show(supportFragmentManager, "DialogMore")
            IKHBMenu.MENU_END -> showExitConfirm()
            else -> return false
        }
        return true
    }

    /**
     * Back never leaves directly; it always asks for confirmation.
     */
    override fun onBackPressed() {
        showExitConfirm()
    }

    /**
     * 离开会议确认；主持人可以结束会议（通知所有人）
     */
    private fun showExitConfirm(): NormalDialog {
        // lateinit lets the button callbacks refer to the dialog before it is assigned; they run
        // only after show, when it is set.
        lateinit var dialog: NormalDialog
        val isHost = ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()
        // Only hosts get the end-conference text; for others that button's text is empty.
        dialog = DiaUtils.instance.showExitConfConfirm(this, getString(R.string.cancel), if (isHost) getString(R.string.end_conf) else "", getString(R.string.leave_conf),
            OnBtnClickL { dialog.dismiss() },
            OnBtnClickL {
                dialog.dismiss()
                // Ending sends endRoom before finishing; other members finish when they receive
                // the end message.
                MsgSendTransferStation.getInstance().endRoom()
                finish()
            },
            OnBtnClickL {
                dialog.dismiss()
                finish()
            })
        dialog.show()
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips teardown when onCreate finished early without a config.
        if (mConfig == null) return
        // Bus subscriptions are dropped first, so no room event reaches the activity while it
        // tears down.
        RxBus.unRegister(this)
        mMultilingualListener.release()
        // The room is left before the engine's reference is cleared.
        app?.leave()
        app = null
        KHBEngine.instance.app = null
        // 会议结束，应用据此允许再次入会
        KHBEngine.instance.config = null
        // The guard keeps a video manager that was never built from throwing.
        if (::mVideoModeManager.isInitialized) mVideoModeManager.clear()
        ConfRoom.getInstance().clear()
        ChatData.clear()
        DiaUtils.instance.release()
    }

    /**
     * lazy accepts the factory because it is a () -> ActivityListenerImpl; the first read, in
     * onCreate's Appv32 setup, creates the single instance.
     */
    private val activityListener by lazy(ActivityListenerFactory(this))

    /**
     * 群会议房间内容监听[com.fenronix.media.app.listener.ActivityListener]
     */
    private class ActivityListenerFactory(val activity: KHBActivity): () -> ActivityListenerImpl {
        override fun invoke(): ActivityListenerImpl {
            return ActivityListenerImpl(this)
        }
    }

    /**
     * Most callbacks post their work with runOnUiThread, because they touch views and the
     * activity's collections.
     */
    private class ActivityListenerImpl(private val provider: ActivityListenerFactory) : ActivityListener {

        /**
         * Runs on the UI thread and registers a joined user with the video area, ConfRoom, the map
         * and the user list.
         */
        private class UserJoinTask(private val listener: ActivityListenerImpl,
                                   val user: IUser?): Runnable {
            override fun run() {
                user?.let {

                    // The local LPeer gets the activity's owner flag and becomes ConfRoom's local
                    // user, which startShare and stopShare need.
                    if (it is LPeer) {
                        //本地用户
                        it.isOW = listener.provider.activity.isOW
                        ConfRoom.instance.setLocalUser(it)
                    } else if (it is Peer) {
                        // A remote peer is the owner when its own appData says so.
                        it.isOW = it.isOwner()
                    }

                    // The video area learns of the user before the host, map and share updates
                    // below.
                    listener.provider.activity.mVideoModeManager.userJoin(it)

                    if (it.isHost) {
                        //设置谁是主持人
                        ConfRoom.instance.setCurrentHostPeerId(it.id)
                    }
                    // Joining again with the same id replaces the earlier entry.
                    listener.provider.activity.mJoinUsers.put(it.id, it)
                    listener.provider.activity.mUserListDialog.addUser(it)

                    //加入的用户正在共享，打开共享显示
                    if (it.isShare) {
                        ConfRoom.instance.setCurrentSharePeerId(it.id)
                        listener.provider.activity.mVideoModeManager
                            .openShare(ConfRoom.instance.isSelf(it.id), it.shareType, it)
                    }

                    // While we share, 2000 ms after each join the joiner's id goes out on RxBus as
                    // "new_user_join", which the white-board side uses to send its history.
                    if (ConfRoom.instance.selfIsShare()) {
                        //自己正在共享时，延迟2秒处理新加入的用户
                        Handler().postDelayed(UserJoinDelayedTask(this), 2000)
                    }

                    //主讲模式下，加入的用户不是主持人或联席主持人时锁定布局
                    if (ConfRoom.instance.confIsMainMode()) {
                        if (!user.isHost && !user.isJointHost) {
                            listener.provider.activity.mVideoModeManager.lockLayout(true)
                        } else {
                            listener.provider.activity.mVideoModeManager.lockLayout(false)
                        }
                    }
                }
            }
        }
        /**
         * Holds the join task only to read the joined user when the delay ends.
         */
        private class UserJoinDelayedTask(private val task: UserJoinTask): Runnable {//延迟发送
            override fun run() {
                //白板历史发给新加入的用户
                task.user?.let { RxBus.send(WhiteboardEventData("new_user_join", it.id)) }
            }
        }

        /**
         * In voice-call mode the dialog gets the user, which is null for an unknown id; broadcast
         * mode ignores speakers; other modes need a known user.
         */
        override fun onActiveSpeaker(userId: String?) {
            provider.activity.runOnUiThread {
                if (ConfRoom.instance.confIsVoiceCallMode()) {
                    val user = provider.activity.mJoinUsers.get(userId)
                    provider.activity.mDialogVoiceCall.setActiveSpeaker(user)
                } else if (ConfRoom.instance.confIsBroadcastMode()) {
                    //广播模式不显示活跃发言人
                } else {
                    //其他模式显示活跃发言人
                    val user = provider.activity.mJoinUsers.get(userId) ?: return@runOnUiThread
                    provider.activity.mVideoModeManager.activeSpeaker(user)
                }
            }
        }

        /**
         * A null content only refreshes the user list. Local changes matter only in intercom mode;
         * remote ones are handled in each mode.
         */
        override fun onContentChangeStatus(contentChangeStatus: ContentChangeStatus) {
            provider.activity.runOnUiThread {
                val content: IContent? = contentChangeStatus.content
                provider.activity.logger.debug("activityListener onContentChangeStatus " + contentChangeStatus.toString() + " ")
                if (content == null) {
                    provider.activity.mUserListDialog.notifyList()
                    return@runOnUiThread
                }

                when(contentChangeStatus.source) {
                    "local" -> {
                        if (ConfRoom.instance.confIsIntercomMode()) {
                            //对讲模式下，本地音频暂停时从发言的用户集合移除，
                            // 没有发言人时当前发言人改成空；恢复时加入集合并显示发言人
                            when(contentChangeStatus.status) {
                                "pause" -> {
                                    // Local audio pause: the content leaves the speaker set, the
                                    // label clears when the set empties, and our own pause reports
                                    // not speaking.
                                    if ("audio" == content.iKind) {
                                        provider.activity.mCurrentSpeakers.remove(content)
                                        if (provider.activity.mCurrentSpeakers.size == 0) {
                                            provider.activity.mDialogSafeMode
                                                .upDateCurrentSpeaker("")
                                        }
                                        if (ConfRoom.instance.isSelf(content.user()?.id ?: "")) {
                                            //说话状态刷新本次
                                            KHBEngine.instance.getConfActionListener()?.onLocalSpeak(false)
                                        }
                                    }
                                }
                                "resume" -> {
                                    // A resume counts only if the content is not also paused
                                    // remotely. Our own producer is added to the set but not shown
                                    // as the speaker name.
                                    if ("audio" == content.iKind && !content.remotePaused()) {
                                        provider.activity.mCurrentSpeakers.add(content)
                                        if (content !is Producer) {
                                            provider.activity.mDialogSafeMode.upDateCurrentSpeaker("${content.user()?.iNickname}")
                                        }

                                        if (content.paused()) {
                                            provider.activity.mVideoModeManager.dealWithContent(true, content, false)
                                        }

                                        if (ConfRoom.instance.isSelf(content.user()?.id ?: "")) {
                                            //说话状态刷新本次
                                            KHBEngine.instance.getConfActionListener()?.onLocalSpeak(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    "remote" -> {
                        //远程内容的暂停和恢复
                        when(contentChangeStatus.status) {
                            "pause" -> { //发布人暂停的是数据

                                // In broadcast mode only hosts hide paused video; main and free
                                // mode hide any paused kind; intercom handles audio only.
                                if (ConfRoom.instance.confIsBroadcastMode()) {
                                    if ("video" == content.iKind && (ConfRoom.instance.seltIsHost()
                                                || ConfRoom.instance.seltIsJointHost())) {
                                        provider.activity.mVideoModeManager.dealWithContent(false, content, false)
                                    }
                                } else if (ConfRoom.instance.confIsMainMode()) {
                                    provider.activity.mVideoModeManager.dealWithContent(false, content, false)
                                } else if (ConfRoom.instance.confIsFreeMode()) {
                                    provider.activity.mVideoModeManager.dealWithContent(false, content, false)
                                } else if (ConfRoom.instance.confIsIntercomMode()) {
                                    //对讲模式只处理音频
                                    if ("audio" == content?.iKind) {
                                        provider.activity.mCurrentSpeakers.remove(content)
                                        if (provider.activity.mCurrentSpeakers.size == 0) {
                                            provider.activity.mDialogSafeMode.upDateCurrentSpeaker("")
                                        }
                                    }
                                }
                            }
                            "resume" -> { //发布人恢复的是数据

                                // In broadcast mode resumed content is shown only to hosts; main
                                // and free show it to everyone.
                                if (ConfRoom.instance.confIsBroadcastMode()) {


                                    if (ConfRoom.instance.seltIsHost()
                                        || ConfRoom.instance.seltIsJointHost()) {
                                        provider.activity.mVideoModeManager.dealWithContent(true, content, false)
                                    }
                                } else if (ConfRoom.instance.confIsMainMode()) {
                                    provider.activity.mVideoModeManager.dealWithContent(true, content, false)
                                } else if (ConfRoom.instance.confIsFreeMode()) {
                                    provider.activity.mVideoModeManager.dealWithContent(true, content, false)
                                } else if (ConfRoom.instance.confIsIntercomMode()) {
                                    //对讲模式只处理音频
                                    if ("audio" == content.iKind) {
                                        // Intercom resume: adds the speaker, names them unless it
                                        // is our own producer, and shows the content.
                                        provider.activity.mCurrentSpeakers.add(content)
                                        if (content !is Producer) {
                                            provider.activity.mDialogSafeMode.upDateCurrentSpeaker("${content.user()?.iNickname}")
                                        }
                                        provider.activity.mVideoModeManager.dealWithContent(true, content, false)
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after every non-null change so the list shows the new mute states.
                provider.activity.mUserListDialog.notifyList()
            }
        }

        /**
         * Receives each new local producer and remote consumer and decides by kind and mode
         * whether to resume, pause or show it.
         */
        override fun onAddContent(content: IContent?, isJoin: Boolean) {

            // Unlike the other callbacks, onAddContent does its work on the calling thread without
            // runOnUiThread: Appv32 hands consumers and the camera and screen producers over on the main thread.
            provider.activity.logger.debug("activityListener onAddContent content = $content  kind = ${content?.iKind} isJoin = $isJoin ")

            if (content is Producer) {
                // A screen producer refreshes the share area only while its owner is the recorded
                // sharer.
                if ("screen" == content.appData?.source) {
                    if (ConfRoom.instance.getCurrentSharePeerId() == content.user()?.id) {
                        provider.activity.mVideoModeManager.refreshShare(
                            true, "application", content.user())
                    }
                } else if ("video" == content.kind()) {
                    provider.activity.mLVideoProducer = content
                    // In intercom mode the camera producer only goes to the push-to-talk dialog,
                    // with no pause, resume or display here.
                    if (ConfRoom.instance.confIsIntercomMode()) {
                        provider.activity.mDialogSafeMode.setVieo(provider.activity.mLVideoProducer)
                        return
                    }

                    //主动发布了视频资源，需要判断是否恢复或者暂停
                    if (provider.activity.isOpenCamera) {
                        if (provider.activity.mLVideoProducer?.paused() == true) {
                            provider.activity.mLVideoProducer?.resume(provider.activity.mLVideoProducer?.appData)
                        }
                    } else {
                        //暂停视频数据
                        provider.activity.mLVideoProducer?.pause(provider.activity.mLVideoProducer?.appData)
                    }

                    // Voice-call mode has no branch, so the local video is not shown there; main
                    // mode hides it while it is paused remotely.
                    if (provider.activity.isOpenCamera) {
                        if (ConfRoom.instance.confIsFreeMode()) {
                            //自由模式显示本地视频
                            provider.activity.mVideoModeManager.dealWithContent(
                                true, content, isJoin)
                        } else if (ConfRoom.instance
                                .confIsBroadcastMode()) {

                            //广播模式显示本地视频
                            provider.activity.mVideoModeManager.dealWithContent(
                                true, content, isJoin)
                        } else if (ConfRoom.instance.confIsMainMode()) {
                            //主讲模式按远程暂停状态决定是否显示
                            if (content.remotelyPaused) {
                                provider.activity.mVideoModeManager.dealWithContent(
                                    false, content, isJoin)
                            } else {
                                provider.activity.mVideoModeManager.dealWithContent(
                                    true, content, isJoin)
                            }
                        }
                    }
                } else if ("audio" == content.kind()) {
                    provider.activity.mLAudioProducer = content
                    // In intercom mode the mic is always resumed and reported as speaking;
                    // otherwise it follows isOpenMic.
                    if (ConfRoom.instance.confIsIntercomMode()) {//对讲模式下自由发言
                        provider.activity.mLAudioProducer?.resume(provider.activity.mLAudioProducer?.appData)
                        //说话状态刷新本次
                        KHBEngine.instance.getConfActionListener()?.onLocalSpeak(true)
                    } else if (provider.activity.isOpenMic) {
                        provider.activity.mLAudioProducer?.resume(provider.activity.mLAudioProducer?.appData)
                    } else {
                        //暂停音频数据
                        provider.activity.mLAudioProducer?.pause(provider.activity.mLAudioProducer?.appData)
                    }
                }
            } else if (content is Consumer) {
                provider.activity.logger.debug("khbActivity get a Consumer ${content.kind} content ： paused = ${content.paused()}" +
                        "  remotePause = ${content.remotelyPaused}  localPause = ${content.localPaused()}")

                // A screen consumer refreshes the share area, as the remote side, for the recorded
                // sharer's peer.
                if ("screen" == content.appData?.source) {
                    if (ConfRoom.instance.getCurrentSharePeerId() == content.user()?.id) {
                        provider.activity.mVideoModeManager.refreshShare(
                            false, "application", content.peer)
                    }
                } else if (ConfRoom.instance.confIsBroadcastMode()) {
                    //广播模式
                    when(content.iKind) {
                        "audio" -> {
                            provider.activity.mVideoModeManager.dealWithContent(true, content, isJoin)
                        }
                        "video" -> {
                            // Broadcast video is shown only if it is broadcast or we are a host,
                            // and never while paused remotely.
                            if (content.broadcast() || ConfRoom.instance.seltIsHost() || ConfRoom.instance.seltIsJointHost()) {
                                if (!content.remotelyPaused) {
                                    provider.activity.mVideoModeManager.dealWithContent(true, content, isJoin)
                                }
                            }
                        }
                    }
                } else if (ConfRoom.instance.confIsMainMode()) {
                    //主讲模式，按远程暂停状态显示或关闭Consumer
                    if (!content.remotelyPaused) {
                        provider.activity.mVideoModeManager.dealWithContent(true, content, isJoin)
                    } else {
                        provider.activity.mVideoModeManager.dealWithContent(false, content, isJoin)
                    }
                } else if (ConfRoom.instance.confIsFreeMode()) {
                    //自由模式
                    when(content.iKind) {
                        "audio" -> { //暂停的音频需要恢复
                            // In free mode audio consumers are resumed if paused but not given to
                            // the video area.
                            if (content.paused()) {
                                provider.activity.logger.debug("khbActivity get a Consumer is paused and need resume!")
                                content.resume(content.appData)
                            }

                        }
                        "video" -> {
                            if (!content.remotelyPaused) {
                                provider.activity.mVideoModeManager.dealWithContent(true, content, isJoin)
                            }
                        }
                    }
                } else if (ConfRoom.instance.confIsIntercomMode()) {
                    //对讲模式，记录当前发言人并恢复暂停的音频
                    when(content.iKind) {
                        "audio" -> {

                            // In intercom mode a paused audio consumer names its owner as speaker
                            // and is resumed; video consumers are ignored.
                            if (content.paused()) {
                                provider.activity.mDialogSafeMode.upDateCurrentSpeaker(content.user()?.iNickname ?: "")
                                content.resume(content.appData)
                            }
                        }
                        "video" -> {
                        }
                    }
                } else if (ConfRoom.instance.confIsVoiceCallMode()) {
                    //语音通话模式，设置本地音频内容
                    if ("audio" == content.iKind) {
                        // Any remote audio gives the call dialog our own audio producer, which is
                        // null until onAddContent has stored it.
                        provider.activity.mDialogVoiceCall.setContent(provider.activity.mLAudioProducer)
                    }
                }
            }

            // Also runs for null content and for contents that no branch handled.
            provider.activity.mUserListDialog.notifyList()
        }

        /**
         * 内容被移除时，关闭显示并刷新状态
         */
        override fun onRemoveContent(content: IContent?) {
            // Closes the display for every kind first, then resets local state for our own
            // producers.
            provider.activity.runOnUiThread {
                provider.activity.logger.debug("activityListener onRemoveContent content = $content")
                //关闭该内容的显示
                provider.activity.mVideoModeManager.dealWithContent(false, content, false)
                if (content is Producer) {

                    provider.activity.mUserListDialog.notifyList()
                    when(content.kind()) {
                        "video" -> {
                            // Removing the camera producer, but not a screen producer, turns the
                            // camera off and forgets it, so the next camera-on calls produceVideo.
                            if ("screen" != content.appData?.source) {

                                provider.activity.isOpenCamera = false
                                provider.activity.khbMenuManager.munuDefault("video", provider.activity.isOpenCamera)
                                provider.activity.mLVideoProducer = null
                            }
                        }
                        "audio" -> {

                            // Removing the mic producer turns the mic off and forgets it, the same
                            // way as the camera.
                            provider.activity.isOpenMic = false
                            provider.activity.khbMenuManager.munuDefault("mic", provider.activity.isOpenMic)
                            provider.activity.mLAudioProducer = null
                        }
                    }
                } else if (content is Consumer) {
                    // Removed consumers only refresh the user list.
                    provider.activity.mUserListDialog.notifyList()
                }
            }
        }

        override fun onUserLeave(user: IUser?) {
            provider.activity.runOnUiThread {
                provider.activity.logger.debug("activityListener onUserLeave peerId = ${user?.id} appData = ${user?.iNickname}离开房间!")
                user?.let {
                    // The user leaves the map first, so later events for their id are ignored.
                    provider.activity.mJoinUsers.remove(it.id)
                    provider.activity.mUserListDialog.removeUser(it)

                    // If the leaver was the recorded sharer, the share id is cleared and the share
                    // area closed before the video area removes them.
                    if (it.id == ConfRoom.instance.getCurrentSharePeerId()) {
                        // 是分享人退出了,关闭分享
                        ConfRoom.instance.setCurrentSharePeerId("")
                        provider.activity.mVideoModeManager.closeShare()
                    }
                    provider.activity.mVideoModeManager.userLeave(it)
                }
            }
        }

        /**
         * 用户加入房间
         * @param user 加入的用户
         */
        override fun onUserJoin(user: IUser) {
            // Appv32 may call this off the main thread, so the join work is posted to the UI
            // thread as a UserJoinTask.
            provider.activity.runOnUiThread(UserJoinTask(this, user))
        }
    }
}
