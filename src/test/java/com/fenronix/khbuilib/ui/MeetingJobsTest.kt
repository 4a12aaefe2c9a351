/*
 * Runs in-meeting jobs on the meeting screen under Robolectric against a local backend and room
 * server, which are started once for the class, while a socket.io client plays a second
 * participant in the same room. Each test calls open, which grants permissions, starts KHBActivity
 * with a conference config and function switches, waits until the screen is in the room, then
 * connects the other peer and waits for the screen to list it. Tests drive the screen through menu
 * actions, dialog taps and user-list rows, or have the peer emit room messages. They then poll
 * with await both the screen's state and the lines the peer has recorded. tearDown closes every
 * screen and disconnects every peer a test created, and the servers stay up until the class ends.
 */
package com.fenronix.khbuilib.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.chat.ChatData
import com.fenronix.khbuilib.engine.ConfActionListener
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.engine.bean.ShorthandContent
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.khbuilib.ui.view.JavaScriptMethods
import com.fenronix.khbuilib.ui.view.WhiteboardWebView
import android.widget.ListView
import com.fenronix.khbuilib.ui.view.DialogItem
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.khbuilib.ui.wm.VideoModeManager
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.dcenter.bean.ChatMessage
import com.fenronix.media.handlers.webRtc.CLVideoModule
import com.fenronix.media.handlers.webRtc.VideoCaptureController
import org.webrtc.CLCameraCapturer
import org.webrtc.Camera1Enumerator
import android.support.v4.app.DialogFragment
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import khbstub.backend.BackendServer
import khbstub.room.RoomServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Collections

/**
 * In-meeting jobs from the meeting screen (one peer) with a second participant in the same room of the room server stand-in:
 * a plain socket.io client that joins, sends room messages and records what reaches it.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingJobsTest {

    /**
     * Shared by every test in the class, so each test only opens its own room on servers that are
     * already running.
     */
    companion object {
        lateinit var backend: BackendServer
        lateinit var server: RoomServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The port passed is 0, and the tests later read the servers' locations back through
            // backend.url() and server.port, so no test hard-codes where they listen.
            backend = BackendServer.start(0, "http://127.0.0.1:4443")
            // The room server is given the backend's URL, and start() returns the server itself so
            // it can be stored.
            server = RoomServer("127.0.0.1", 0, backend.url()).start()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // Stopped in the reverse of the start order: the room server first, then the backend
            // it was pointed at.
            server.stop()
            backend.stop()
        }
    }

    /** The other participant: joins the room, records every event that reaches it (event name + JSON). */
    private class OtherPeer(port: Int, room: String, val id: String) {
        /**
         * Socket.io callbacks add to this list from their own threads while the test thread reads
         * it in got(), so the list is synchronized, and got also holds its lock while iterating.
         */
        val received: MutableList<String> = Collections.synchronizedList(ArrayList())
        /**
         * The peer and room ids travel in the query string; websocket-only transport and forceNew
         * give each OtherPeer its own connection instead of a shared manager.
         */
        val socket: Socket = IO.socket("http://127.0.0.1:$port/?peerId=$id&roomId=$room",
            IO.Options().also { it.transports = arrayOf("websocket"); it.forceNew = true })

        init {
            // Listeners are registered before connect() so that nothing arriving right after the
            // connection is lost; each entry is "event firstArg", and an event without arguments
            // is stored with "null".
            listOf("pub-msg", "peer-data-changed", "del-msg", "request", "notification", "cl-closed").forEach { e ->
                socket.on(e) { args -> received.add("$e ${args.getOrNull(0)}") }
            }
            socket.on(Socket.EVENT_CONNECT) {
                // The display name is the id in upper case ("bob" becomes "BOB"), which tapUser
                // and the focus test match on the screen; the peer is not the owner, has empty
                // media lists, and host and share are "none".
                val appData = JSONObject().put("displayName", id.uppercase()).put("isOwner", false).put("imAccount", id)
                    .put("audioList", JSONArray()).put("videoList", JSONArray()).put("host", "none").put("share", "none")
                // The empty Ack ignores the join reply; the test learns of the join only through
                // the screen's user list.
                socket.emit("request", JSONObject().put("method", "join").put("data", JSONObject().put("appData", appData)), Ack {})
            }
            socket.connect()
        }

        /**
         * True when one single recorded line contains every part, so got("pub-msg", "all_mute")
         * needs both in the same event; with no parts it is true as soon as anything has arrived.
         */
        fun got(vararg parts: String) = synchronized(received) { received.any { r -> parts.all { it in r } } }

        /**
         * The string is parsed here on the test thread, so malformed JSON fails the test before
         * anything is sent.
         */
        fun send(event: String, json: String) = socket.emit(event, JSONObject(json))
    }

    /**
     * JUnit makes a new instance for each test, so these lists start empty each time and hold only
     * what tearDown must close.
     */
    private val rooms = ArrayList<OtherPeer>()
    private val screens = ArrayList<ActivityController<KHBActivity>>()
    private var roomNo = 0

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        rooms.forEach { it.socket.disconnect() }
    }

    /**
     * The default room id is "9", then nanoTime mod 100000000, then the per-instance counter; for
     * example, nanoTime ending in 123456789 on the first open gives "9234567890", so runs do not
     * reuse a room.
     */
    private fun open(mode: String = ConfExtraData.CONF_MODE_FREE, cam: Boolean = true, mic: Boolean = true,
                     function: String = "", room: String = "9${System.nanoTime() % 100000000}${roomNo++}"): Pair<KHBActivity, OtherPeer> {
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted up front so the screen can open the camera and microphone
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The media library is initialised with the application before the activity is built.
        KHBLib.getInstance().init(app)
        // Only the room id, the cam and mic flags and confMode come from open's parameters; the
        // other values are fixed for every test.
        val config = KHBConfConfig("http://127.0.0.1:${server.port}", "u1", "im1", "t", "", "zh", "Alice", "alice", room,
            cam, mic, false, ConfExtraData().also { it.confMode = mode }, -999999999)
        // setup() takes the activity through create, start and resume; only the requested function
        // key is switched on.
        val controller = Robolectric.buildActivity(KHBActivity::class.java,
            Intent(app, KHBActivity::class.java).putExtra("KHB_CONF_CONFIG", config)
                .putExtra("KHB_CONF_FUNCTION_CONFIG", ConfFunction().also { it.functions[function] = true })).setup()
        // The controller is recorded before any wait, so tearDown closes the screen even when a
        // later await fails.
        screens.add(controller)
        val activity = controller.get()
        await("the screen is in the room") { ConfRoom.getInstance().getLocalUser() != null }
        // Bob connects only after the screen is in the room, and he is recorded at once so he is
        // disconnected whatever happens.
        val bob = OtherPeer(server.port, room, "bob").also { rooms.add(it) }
        // mJoinUsers is keyed by peer id, so "bob" is the id from the socket query, not the
        // display name.
        await("bob is listed on the screen") { activity.mJoinUsers.containsKey("bob") }
        return activity to bob
    }

    /** Waits for [condition], running the main looper meanwhile unless an endless animation runs ([idle] false). */
    private fun await(what: String, idle: Boolean = true, condition: () -> Boolean) {
        // The condition is polled every 20 ms for up to 15 s, then checked once more so a failure
        // reports the awaited description.
        val deadline = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Idling runs the tasks posted to the main looper, which is where the screen reacts to
            // socket events; with idle false the loop only sleeps.
            if (idle) shadowOf(RuntimeEnvironment.getApplication().mainLooper).idle()
        }
        assertTrue(what, condition())
    }

    /**
     * A depth-first list of the view and its descendants: the root first, then each child's
     * subtree in child order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Taps the view showing [text] in the newest dialog (or in [root]). */
    private fun tap(text: String, root: View = ShadowDialog.getLatestDialog().window!!.decorView) {
        // Only a TextView with exactly this text and a click listener counts, so a plain label
        // with the same text is passed over; first() throws if nothing matches.
        views(root).first { it is TextView && it.text.toString() == text && it.hasOnClickListeners() }.performClick()
        // Idling lets the click's posted work, such as a new dialog or a sent request, run before
        // the caller continues.
        shadowOf(RuntimeEnvironment.getApplication().mainLooper).idle()
    }

    private fun menu(activity: KHBActivity, menu: String) {
        // A click on a menu key is simulated with no view.
        activity.onMenuAction(null, menu, IKHBMenu.ACTION_CLICK)
        shadowOf(activity.mainLooper).idle()
    }

    /** Taps a participant's row in the user list. */
    private fun tapUser(activity: KHBActivity, nickname: String) {
        // The RecyclerView creates its rows only during layout, so it is measured and laid out at
        // 1080x1920 before the rows are searched.
        val list = activity.mUserListDialog.view!!.findViewById<RecyclerView>(R.id.khbUserListRecycler)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The row is the linearLayout whose subtree has a TextView containing the nickname, so
        // "BOB" also matches a longer label that contains it.
        views(list).first { it.id == R.id.linearLayout && views(it).any { v -> v is TextView && nickname in v.text } }.performClick()
        shadowOf(activity.mainLooper).idle()
    }

    /** Apply for host with the room's host password (a wrong one is refused), then act on another participant
     *  and on the room from the user list. */
    @Test
    fun hostAppliesWithPasswordThenMutesRemovesAndManagesTheRoom() {
        val (activity, bob) = open(room = "100000001") // the backend's room, host password "abcd"
        // The wrong password goes first and the right one second, each through the full menu,
        // apply-for-host and confirm sequence.
        for (password in listOf("1234", "abcd")) {
            menu(activity, IKHBMenu.MENU_MORE)
            tap("申请主持人")
            // The password field is read from the newest dialog, which is the one the
            // apply-for-host item has just opened.
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.mEtPassword).setText(password)
            tap("确定")
            // Only the wrong password waits here, for the refusal toast; success is checked after
            // the loop.
            if (password == "1234") await("the room refuses a wrong password") { ShadowToast.getTextOfLatestToast() == "主持人密码错误" }
        }
        await("the room makes the screen's user host and tells bob") {
            // The host change, the "user" value and the correct password must all appear in one
            // peer-data-changed line that bob received.
            ConfRoom.getInstance().seltIsHost() && bob.got("peer-data-changed", "\"host\":\"user\"", "abcd")
        }
        // The refused password never reaches bob in any event.
        assertFalse(bob.got("\"password\":\"1234\""))

        menu(activity, IKHBMenu.MENU_USER)
        // Tapping bob's row opens his action dialog, which the next tap() finds as the newest
        // dialog.
        tapUser(activity, "BOB")
        tap("打开麦克风")
        // The open-microphone action reaches bob as a deviceControl room message with open true
        // for audio.
        await("bob is asked to open his microphone") { bob.got("pub-msg", "deviceControl", "\"open\":true", "audio") }
        // Each action on bob starts again from his row in the user list.
        tapUser(activity, "BOB")
        tap("设为焦点")
        await("everyone is told of the focus on bob") { bob.got("peer-data-changed", "focusData", "\"target\":\"bob\"") }

        // The management button lives in the user-list dialog rather than in the newest dialog, so
        // that dialog's view is given as the root.
        tap("会议管理", activity.mUserListDialog.view!!)
        tap("全体静音")
        await("everyone is muted") { bob.got("pub-msg", "all_mute") }
        tap("会议管理", activity.mUserListDialog.view!!)
        tap("锁定会议")
        await("the room is locked") { bob.got("pub-msg", "lock-room") }

        tapUser(activity, "BOB")
        tap("移出会议")
        // Removal must both close bob's socket session with reason remove-peer and drop bob from
        // the screen's users.
        await("bob is removed and leaves the screen") { bob.got("cl-closed", "remove-peer") && !activity.mJoinUsers.containsKey("bob") }
    }

    /** What the host and the others send changes this screen. */
    @Test
    fun messagesFromTheRoomChangeTheScreen() {
        val (activity, bob) = open()
        // Waits until the screen has an audio producer and bob has been asked to consume its
        // audio.
        await("own microphone is sent") { activity.mLAudioProducer != null && bob.got("request", "newConsumer", "audio") }

        // A deviceControl message addressed to alice, with open false for audio, is the host
        // muting this screen's microphone.
        bob.send("pub-msg", """{"id":1,"save":0,"to":"alice","name":"deviceControl","body":{"type":"audio","deviceId":"","open":false}}""")
        await("the host's mute closes the microphone and the menu shows it") {
            // The mute must close the microphone, take the speak tab out of its default state, and
            // pause the consumer bob holds.
            !activity.isOpenMic && !activity.findViewById<TabItem>(R.id.mTISpeak).mIsDefault && bob.got("notification", "consumerPaused")
        }
        // Deleting the all_mute message for everyone is how the host lifts the all-mute.
        bob.send("del-msg", """{"id":"all_mute","to":"_all_"}""")
        await("relieving all-mute offers to open the microphone") { activity.supportFragmentManager.findFragmentByTag("DialogRelieveAllMute") != null }
        // The button is looked up inside that dialog fragment's view rather than in the newest
        // window dialog.
        tap("解除全体静音", (activity.supportFragmentManager.findFragmentByTag("DialogRelieveAllMute") as DialogRelieveAllMute).view!!)
        // The microphone is open as soon as the tap has been idled; no further wait is needed.
        assertTrue(activity.isOpenMic)

        // The layout message is saved (save 1) and sent to everyone.
        bob.send("pub-msg", """{"id":"layout","save":1,"to":"_all_","name":"layout","body":{"layout":"gallery"}}""")
        await("the host's layout is applied") { activity.mVideoModeManager.currentMode == VideoModeManager.MODE_GALLERY }

        bob.send("pub-msg", """{"id":"chat:1","save":0,"to":"_all_","name":"chat","body":{"type":"message","text":"hi","time":1,"name":"Bob","sender":"bob"}}""")
        await("a chat message counts as unread and shows the badge") { 
            // ChatData is shared state, so the message must land there, raise the unread count
            // above zero and show the badge in the landscape menu.
            ChatData.messages.any { it.data.text == "hi" } && ChatData.getUnReadNum() > 0 &&
                activity.findViewById<View>(R.id.menu_khb_landscape).findViewById<View>(R.id.mTvChatUnread).visibility == View.VISIBLE
        }

        // Setting share to "application" on bob marks bob as the one sharing the screen.
        bob.send("set-peer-data", """{"to":"_all_","target":"bob","data":{"share":"application"}}""")
        await("bob's screen share opens on the screen") { ConfRoom.getInstance().getCurrentSharePeerId() == "bob" }

        bob.send("pub-msg", """{"id":"can_share","save":1,"to":"_all_","name":"can_share","body":{"role":"host"}}""")
        // The can_share message limits sharing to the role "host".
        await("the host's share rights reach the screen") { activity.canShareRole == "host" }
        menu(activity, IKHBMenu.MENU_SHARE)
        // This screen's user was never made host in this test, and the share menu opens no
        // share-tip dialog for them.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("DialogShareTip"))

        bob.send("pub-msg", """{"id":"end-conf","save":0,"to":"_all_","name":"end-conf","body":{}}""")
        // An end-conf message to everyone finishes the activity.
        await("the host ending the meeting closes the screen") { activity.isFinishing }
    }

    /** Mic pause reaches the other peer; sharing my screen after the system's consent sends the screen to bob. */
    @Test
    fun micPauseAndScreenShareReachTheOtherPeer() {
        val (activity, bob) = open()
        // The microphone starts open because open() defaults mic to true, so the speak menu below
        // pauses it.
        await("own microphone is sent") { activity.mLAudioProducer != null && bob.got("request", "newConsumer", "audio") }
        menu(activity, IKHBMenu.MENU_SPEAK)
        await("bob sees the microphone paused") { bob.got("notification", "consumerPaused") }

        // "More" opens the meeting settings and adds a meeting document to the share area
        menu(activity, IKHBMenu.MENU_MORE)
        tap("会议设置")
        // nextStartedActivity takes the intent off the record, so later reads see only newer
        // starts.
        assertEquals(MeetingSetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        menu(activity, IKHBMenu.MENU_MORE)
        tap("添加当前会议文件")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.shareView).visibility)
        // The share area is emptied so the screen share below starts from a free area.
        activity.mVideoModeManager.closeShare()

        menu(activity, IKHBMenu.MENU_SHARE)
        tap("确定", (activity.supportFragmentManager.findFragmentByTag("DialogShareTip") as DialogShareTip).view!!)
        // Confirming the share tip asks the system for screen-capture consent through a
        // start-for-result.
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(KHBActivity.REQUEST_SCREEN_CAPTURE, consent.requestCode)
        // Returning RESULT_OK with an empty intent stands for the user allowing the capture.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        await("bob is told of the share and gets the screen") {
            // Two separate got() calls, since the share-state change and the consumer request
            // arrive as different events.
            bob.got("peer-data-changed", "application") && bob.got("request", "newConsumer", "screen")
        }
        assertTrue(ConfRoom.getInstance().selfIsShare())
        // The tab's label is the first TextView in its subtree, and it switches between the stop
        // and start wording.
        fun shareTab() = (views(activity.findViewById(R.id.mTIShare)).first { it is TextView } as TextView).text.toString()
        assertEquals("停止共享", shareTab())
        menu(activity, IKHBMenu.MENU_SHARE)
        // Pressing share again while sharing stops it, and bob sees share reset to "none".
        await("stopping the share tells bob") { bob.got("peer-data-changed", "\"share\":\"none\"") }
        assertEquals("共享", shareTab())
    }

    /** The host's unlock (deleting the saved lock) reaches this screen, and a newcomer gets in again. */
    @Test
    fun unlockReachesTheScreenAndLetsANewcomerIn() {
        val (activity, bob) = open()
        // The lock is a saved message (save 1), so it stays in the room until it is deleted.
        bob.send("pub-msg", """{"id":"lock-room","save":1,"to":"_all_","name":"lock-room"}""")
        await("the lock reaches the screen") { ShadowToast.getTextOfLatestToast() == "会议已锁定" }
        // Deleting that message is the unlock, and the screen reports it with a toast.
        bob.send("del-msg", """{"id":"lock-room","save":0,"to":"_all_","name":"lock-room"}""")
        await("the unlock reaches the screen") { ShadowToast.getTextOfLatestToast() == "会议已解锁" }
        // Carol joins the room id the screen is actually in; she is recorded so tearDown
        // disconnects her.
        OtherPeer(server.port, ConfRoom.getInstance().confConfig!!.roomID, "carol").also { rooms.add(it) }
        await("a newcomer gets in") { activity.mJoinUsers.containsKey("carol") }
    }

    /** Push-to-talk in intercom mode resumes and pauses the microphone and tells the app when I speak. */
    @Test
    fun intercomPushToTalkSpeaksThroughTheMicrophone() {
        // The listener may be called off the test thread, so the record is synchronized.
        val speaking = Collections.synchronizedList(ArrayList<Boolean>())
        KHBEngine.instance.setConfActionListener(object : ConfActionListener {
            override fun onLocalSpeak(isSpeak: Boolean) { speaking.add(isSpeak) }
            override fun onShorthand(shorthandContent: ShorthandContent) {}
            override fun onStartShorthand() {}
            override fun onStopShorthand() {}
        })
        // Intercom mode with camera and microphone off shows the safe-mode dialog holding the
        // push-to-talk button.
        val (activity, bob) = open(ConfExtraData.CONF_MODE_INTERCOM, cam = false, mic = false)
        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogSafeMode")!!.view!!
        val talk = dialog.findViewById<View>(R.id.flPressSpeakGroup)
        // A long click starts talking, which must create the audio producer and a consumer request
        // for bob.
        talk.performLongClick()
        // the button's speaking animation repeats while it is held
        await("holding the button sends my voice", idle = false) { activity.mLAudioProducer != null && bob.got("request", "newConsumer", "audio") }
        // A plain up event, with zero times, coordinates and meta state, ends the press as a real
        // release would.
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        // The release must close the microphone, pause bob's consumer and report false to
        // onLocalSpeak.
        await("releasing it pauses the microphone") { !activity.isOpenMic && bob.got("notification", "consumerPaused") && false in speaking }
    }

    /** A press taken over by a parent (cancel instead of release) also pauses the microphone. */
    @Test
    fun intercomPushToTalkCancelledPausesTheMicrophone() {
        // The same intercom setup as the release test, but the press ends with a cancel.
        val (activity, bob) = open(ConfExtraData.CONF_MODE_INTERCOM, cam = false, mic = false)
        val talk = activity.supportFragmentManager.findFragmentByTag("DialogSafeMode")!!.view!!.findViewById<View>(R.id.flPressSpeakGroup)
        talk.performLongClick()
        await("holding the button sends my voice", idle = false) { activity.mLAudioProducer != null && bob.got("request", "newConsumer", "audio") }
        fun touch(action: Int) = talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        // A cancel is what a view receives when a parent takes over the gesture.
        touch(android.view.MotionEvent.ACTION_CANCEL)
        // released in the end, so a failing run stops the button's endless animation and the screen can close
        try { await("the cancelled press pauses the microphone", idle = false) { !activity.isOpenMic && bob.got("notification", "consumerPaused") } }
        finally { touch(android.view.MotionEvent.ACTION_UP) }
    }

    /** The whiteboard from the share menu; my drawing goes to the others through the page's bridge. */
    @Test
    fun whiteboardShareSendsMyDrawing() {
        // With the whiteboard-share function on, the share menu lists the whiteboard.
        val (activity, bob) = open(function = ConfFunction.KEY_WHITEBOARD_SHARE)
        menu(activity, IKHBMenu.MENU_SHARE)
        (views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is ListView } as ListView).performItemClick(null, 1, 0)
        // Choosing the list's second item (position 1) starts the whiteboard, and bob is told
        // through his peer data.
        await("bob is told of the whiteboard") { bob.got("peer-data-changed", "whiteboard") }
        val board = activity.findViewById<WhiteboardWebView>(R.id.shareView)
        assertEquals(View.VISIBLE, board.visibility)
        // The page's bridge object is the one registered under the name "Share", so the test can
        // call it as the page would.
        val bridge = shadowOf(board).getJavascriptInterface("Share") as JavaScriptMethods
        // A drawing sent through the bridge goes out as a "draw" room message.
        bridge.send("""{"line":[1,2]}""")
        await("my drawing reaches bob") { bob.got("pub-msg", "draw", "line") }

        val carol = OtherPeer(server.port, ConfRoom.getInstance().confConfig!!.roomID, "carol").also { rooms.add(it) }
        await("carol joins") { activity.mJoinUsers.containsKey("carol") }
        // The main looper's clock moves on three seconds so that work posted with a delay after
        // carol's arrival has run.
        shadowOf(activity.mainLooper).idleFor(java.time.Duration.ofSeconds(3))
        bridge.sendHist("""{"history":[1]}""")
        // The board's history is addressed to the newcomer: carol must get it, and no line bob
        // received may mention history.
        await("the board's history goes to the newcomer only") { carol.got("pub-msg", "draw", "history") && !bob.got("history") }
    }

    /** In voice-call mode the mic button pauses my microphone; hanging up leaves the room. */
    @Test
    fun voiceCallMicAndHangUpLeaveTheRoom() {
        // The camera is off and the microphone on (the default), so the voice-call dialog shows
        // and the microphone is sent.
        val (activity, bob) = open(ConfExtraData.CONF_MODE_VOICE_CALL, cam = false)
        await("own microphone is sent") { activity.mLAudioProducer != null && bob.got("request", "newConsumer", "audio") }
        val call = activity.supportFragmentManager.findFragmentByTag("DialogVoiceCall")!!.view!!
        // The microphone label in the call dialog is clickable and pauses the microphone.
        call.findViewById<View>(R.id.tvVoiceCallMicDes).performClick()
        await("bob sees the microphone paused") { !activity.isOpenMic && bob.got("notification", "consumerPaused") }
        call.findViewById<View>(R.id.tvVoiceCallHangUp).performClick()
        shadowOf(activity.mainLooper).idle()
        // Hanging up asks for confirmation, and the leave item finishes the activity at once.
        tap("离开会议")
        assertTrue(activity.isFinishing)
    }

    /** The host in main mode switches to the gallery and imposes it on everyone, then ends the meeting for all. */
    @Test
    fun hostImposesTheLayoutAndEndsTheMeetingForEveryone() {
        // Main mode; the host role is granted below by bob's peer-data message.
        val (activity, bob) = open(ConfExtraData.CONF_MODE_MAIN)
        // Sending to "_all_and_sender_" with target alice makes this screen's user host.
        bob.send("set-peer-data", """{"to":"_all_and_sender_","target":"alice","data":{"host":"user"}}""")
        await("the screen's user is host") { ConfRoom.getInstance().seltIsHost() }
        val pager = activity.findViewById<View>(R.id.vsvViewPager)
        // The window gets a real 1080x1920 size so the pager has a width to scroll across.
        activity.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        menu(activity, IKHBMenu.MENU_VIDEO_MODE)
        await("the pager settles on the gallery and bob is told") {
            // Every poll moves the looper clock 100 ms and steps the pager's scroller, so the
            // animated switch to the gallery can finish.
            shadowOf(activity.mainLooper).idleFor(java.time.Duration.ofMillis(100))
            pager.computeScroll()
            activity.mVideoModeManager.currentMode == VideoModeManager.MODE_GALLERY && bob.got("pub-msg", "layout", "gallery")
        }
        menu(activity, IKHBMenu.MENU_END)
        // The end-meeting menu asks for confirmation; confirming must send end-conf to the room
        // and close bob's session.
        tap("结束会议")
        await("bob's meeting ends") { bob.got("pub-msg", "end-conf") && bob.got("cl-closed", "end-conf") }
        assertTrue(activity.isFinishing)
    }

    /** The host's focus on a participant puts him in this screen's large view. */
    @Test
    fun theHostsFocusPutsTheUserInTheLargeView() {
        val (activity, bob) = open()
        // The focus is a JSON string inside the message, naming bob's device by his display name.
        bob.send("set-peer-data", """{"to":"_all_and_sender_","target":"bob","focus":"{\"focus\":[{\"deviceId\":\"\",\"deviceName\":\"BOB\"}]}"}""")
        // The large view's nickname starts with "BOB-" once bob is shown there.
        await("bob is in the large view") { activity.findViewById<TextView>(R.id.mLargeNickname).text.startsWith("BOB-") }
    }

    /** My chat goes to the room; safe mode's chat button opens the app's group chat of the meeting. */
    @Test
    fun chatGoesToTheRoomAndSafeModeOpensTheMeetingsGroupChat() {
        val (activity, bob) = open(ConfExtraData.CONF_MODE_INTERCOM, cam = false, mic = false)
        // The chat is sent through the engine's app with type message, time 1 and sender alice.
        KHBEngine.instance.app!!.sendChatMessage(ChatMessage(ChatMessage.TYPE_MSG, "hello all", 1, "Alice").also { it.sender = "alice" }, null)
        // The name, the text and the sender must all be in one room message that bob received.
        await("bob gets my chat") { bob.got("pub-msg", "\"name\":\"chat\"", "hello all", "\"sender\":\"alice\"") }

        activity.supportFragmentManager.findFragmentByTag("DialogSafeMode")!!.view!!.findViewById<View>(R.id.ivSafeModeChat).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        // The started intent is resolved through the package manager to find which activity it
        // opens.
        assertEquals("com.ralnoren.khbnew.ui.NextActivity", activity.packageManager.resolveActivity(chat, 0)!!.activityInfo.name)
        assertEquals("ChatFragment", chat.getStringExtra("tag"))
        assertEquals(ConfRoom.getInstance().confConfig!!.roomID, chat.getStringExtra("id"))
        // Both flags must be set; false is the fallback when an extra is absent.
        assertTrue(chat.getBooleanExtra("isGroup", false) && chat.getBooleanExtra("isFromConf", false))
    }

    /** From the screen: the switch-camera tab, the definition picked in the meeting settings and the zoom reach the camera. */
    @Test
    fun switchCameraDefinitionAndZoomReachTheCamera() {
        val (activity, _) = open()
        await("own camera is sent") { activity.mLVideoProducer != null }
        // Reads a private field declared on the given class, which may be a superclass of the
        // object.
        fun Any.field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val media = CLVideoModule.getInstance(activity).field(CLVideoModule::class.java, "getUserMediaImpl")!!
        // Walks from the video module through its private fields to the camera capturer actually
        // in use.
        val camera = (media.field(media.javaClass, "videoCaptureController") as VideoCaptureController).videoCapturer as CLCameraCapturer
        // The capturer's device name before switching; the tab must change it.
        assertEquals("1", camera.field(Camera1Enumerator.CameraCapturer::class.java, "deviceName"))
        activity.findViewById<View>(R.id.mTISCamera).performClick()
        assertEquals("the back camera is on", "0", camera.field(Camera1Enumerator.CameraCapturer::class.java, "deviceName"))

        menu(activity, IKHBMenu.MENU_MORE)
        tap("会议设置")
        // The settings activity is built from the intent the screen started, so it gets the same
        // extras.
        val settings = Robolectric.buildActivity(MeetingSetActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        (settings.supportFragmentManager.findFragmentByTag("DialogSetDefinition") as DialogFragment).view!!.findViewById<View>(R.id.item_5).performClick()
        // Idling lets the picked definition reach the camera.
        shadowOf(activity.mainLooper).idle()
        // The fifth definition row sets the capture to 1920 by 1080.
        assertEquals(1920 to 1080, camera.width to camera.height)

        KHBEngine.instance.app!!.changeZoom(4)
        KHBEngine.instance.app!!.changeZoom(11)
        // The zoom call with 11 leaves the zoom at the 4 set just before it.
        assertEquals(4, camera.zoom)
    }

    /** A definition row's text size is scaled once: 16sp on a 3x screen is 48 px. */
    @Test @Config(qualifiers = "+xxhdpi")
    fun definitionRowsKeepTheirTextSizeOnADenseScreen() {
        val row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dialog_set_definition, null)
            .findViewById<DialogItem>(R.id.item_5)
        // single() requires exactly one TextView among the row's direct children.
        val title = (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<TextView>().single()
        // The expected size is 16 times the screen's scaledDensity, within 0.01 px.
        assertEquals(16 * row.resources.displayMetrics.scaledDensity, title.textSize, 0.01f)
    }
}
