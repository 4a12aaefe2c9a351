/*
 * Opens KHBActivity under Robolectric with a conference config in its intent. It checks the menu's
 * state, the screen each conference mode opens, and, against a local room server, how joins,
 * leaves, the other peer's camera and his screen share reach the views. Without a server argument
 * the config points at a port nothing listens on, so those tests exercise the screen alone. The
 * media tests run a second Appv32 as bob in the same room and stop the server in finally, even
 * when an await fails.
 */
package com.fenronix.khbuilib.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.fenronix.khbuilib.app.Appv32
import com.fenronix.media.utils.VideoUtils
import khbstub.room.RoomServer
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.ui.adapter.GalleryVideoAdapter
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.media.Consumer
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.webRtc.CLVideoView11
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The meeting screen's menu state and the mode it opens in. */
@RunWith(RobolectricTestRunner::class)
class KHBActivityTest {

    /**
     * Builds the config with the given mode, camera and microphone flags, own id u1-1 and room
     * 8001. It hands the config over under the intent key KHB_CONF_CONFIG and runs the activity up
     * to resume before idling queued main-thread work.
     */
    private fun open(mode: String, cam: Boolean, mic: Boolean, server: String = "http://127.0.0.1:9"): KHBActivity {
        val app = RuntimeEnvironment.getApplication()
        KHBLib.getInstance().init(app)
        val config = KHBConfConfig(server, "u1", "im1", "t", "", "zh", "Alice", "u1-1", "8001", cam, mic, false,
            ConfExtraData().also { it.confMode = mode }, -999999999)
        val intent = Intent(app, KHBActivity::class.java).putExtra("KHB_CONF_CONFIG", config)
        val activity = Robolectric.buildActivity(KHBActivity::class.java, intent).setup().get()
        shadowOf(activity.mainLooper).idle()
        return activity
    }

    private fun tab(activity: KHBActivity, id: Int) = activity.findViewById<TabItem>(id)

    /**
     * Uses the same polling as elsewhere: up to 20 s in 20 ms steps, idling the main looper each
     * round, then a final assert that names the failed wait.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(RuntimeEnvironment.getApplication().mainLooper).idle()
        }
        assertTrue(what, condition())
    }

    @Test
    fun joinsTheRoomAndShowsItsOwnMediaAndTheOtherPeer() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val server = RoomServer("127.0.0.1", 0).start()
        try {
            val activity = open(ConfExtraData.CONF_MODE_FREE, cam = true, mic = true, server = "http://127.0.0.1:${server.port}")
            await("own camera and microphone are sent") { activity.mLVideoProducer != null && activity.mLAudioProducer != null }
            // u1-1 is the id given in the config, and ConfRoom's local user carries the same id.
            assertTrue(activity.mJoinUsers.containsKey("u1-1"))
            assertEquals("u1-1", ConfRoom.getInstance().getLocalUser()!!.getID())

            val bob = joinBob(app, server, audio = true)
            await("bob is listed") { activity.mJoinUsers.containsKey("bob") }
            // The user menu click adds the user list dialog fragment; idling lets the fragment
            // transaction run before isAdded is checked.
            activity.onMenuAction(null, IKHBMenu.MENU_USER, IKHBMenu.ACTION_CLICK)
            shadowOf(activity.mainLooper).idle()
            assertTrue(activity.mUserListDialog.isAdded)
            bob.leave()
            await("bob's leave reaches the screen") { !activity.mJoinUsers.containsKey("bob") }
        } finally {
            server.stop()
        }
    }

    /** The other's camera, sent by his own Appv32, shows in my large view and in the gallery, his screen in the share area. */
    @Test
    fun theOthersCameraShowsInMyLargeViewAndGallery() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val server = RoomServer("127.0.0.1", 0).start()
        try {
            // The microphone is off here and bob sends no audio, so only video contents are
            // involved.
            val activity = open(ConfExtraData.CONF_MODE_FREE, cam = true, mic = false, server = "http://127.0.0.1:${server.port}")
            await("own camera is sent") { activity.mLVideoProducer != null }
            val bob = joinBob(app, server, audio = false)
            val large = activity.findViewById<CLVideoView11>(R.id.focusVideoView)
            await("bob's camera is in my large view") {
                (large.getContent() as? Consumer)?.let { it.peerId == "bob" && it.kind == "video" } == true
            }
            // The large view's label begins with bob's nickname followed by a dash.
            assertTrue(activity.findViewById<TextView>(R.id.mLargeNickname).text.startsWith("Bob-"))
            // Gives the window a fixed 1080 by 1920 size so the views, the gallery list included,
            // have dimensions to lay out in.
            activity.window.decorView.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            activity.onMenuAction(null, IKHBMenu.MENU_VIDEO_MODE, IKHBMenu.ACTION_CLICK)
            // Each round advances the main looper 100 ms and steps the pager's scroll so the
            // switch to the gallery can settle. The gallery must hold the very same content object
            // as the large view, compared by identity.
            await("bob's camera is in the gallery") {
                shadowOf(activity.mainLooper).idleFor(java.time.Duration.ofMillis(100))
                activity.findViewById<View>(R.id.vsvViewPager).computeScroll()
                (activity.findViewById<RecyclerView>(R.id.vmgRLVVideo).adapter as GalleryVideoAdapter).data.any { it.iContent === large.getContent() }
            }
            // Bob shares his screen (his share goes out through the process's one message station)
            bob.startScreen(Intent())
            MsgSendTransferStation.getInstance().shareWhiteboardMsg("application", "bob", "")
            // The large view switches to bob's content whose appData source is screen, so his
            // share replaces his camera there.
            await("bob's screen is in my share area") {
                (large.getContent() as? Consumer)?.let { it.peerId == "bob" && it.appData?.source == "screen" } == true
            }
            bob.leave()
        } finally {
            server.stop()
        }
    }

    /** With my own video swapped into the large view, a share that opens and closes gives the other's video back to the small view. */
    @Test
    fun theOthersSmallVideoComesBackAfterAShare() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val server = RoomServer("127.0.0.1", 0).start()
        try {
            val activity = open(ConfExtraData.CONF_MODE_FREE, cam = true, mic = false, server = "http://127.0.0.1:${server.port}")
            await("own camera is sent") { activity.mLVideoProducer != null }
            val bob = joinBob(app, server, audio = false)
            val large = activity.findViewById<CLVideoView11>(R.id.focusVideoView)
            await("bob's camera is in my large view") { (large.getContent() as? Consumer)?.peerId == "bob" }
            val bobsVideo = large.getContent()
            val small = activity.findViewById<CLVideoView11>(R.id.bottomVideoView)
            // Clicking the small view swaps the two views' contents, which puts bob's video in the
            // small view.
            small.performClick()
            assertTrue(small.getContent() === bobsVideo)
            // The share is opened and closed directly through the mode manager; the idle lets
            // posted view updates run before the small view is checked.
            activity.mVideoModeManager.openShare(false, "webpage", null)
            activity.mVideoModeManager.closeShare()
            shadowOf(activity.mainLooper).idle()
            assertTrue("bob's camera is back in the small view", small.getContent() === bobsVideo)
            bob.leave()
        } finally {
            server.stop()
        }
    }

    /** Bob joins room 8001 with his own Appv32 and sends his camera, and his microphone when asked. */
    private fun joinBob(app: Application, server: RoomServer, audio: Boolean) = Appv32(app).also {
        it.server("http://127.0.0.1:${server.port}")
        // Room 8001 is the room open() puts in the config, which is how bob meets the screen's own
        // user.
        it.room("8001")
        // peerID bob is the key the screen's mJoinUsers uses for him, since no userID is set.
        it.peerID("bob")
        it.nickname("Bob")
        it.isProduce(true, audio)
        it.setVideoConfig(VideoUtils.instance.RS540)
        it.join()
    }

    @Test
    fun menuFollowsCameraMicAndSoundAndEndAsksFirst() {
        val activity = open(ConfExtraData.CONF_MODE_FREE, cam = false, mic = true)
        // Each tab's mIsDefault mirrors its device's state: camera off reads false, microphone on
        // reads true.
        assertFalse(tab(activity, R.id.mTIVideo).mIsDefault)
        assertTrue(tab(activity, R.id.mTISpeak).mIsDefault)

        // Each click toggles its device and the tab follows: the camera goes on, the microphone
        // goes off, and sound, which starts on, goes off.
        activity.onMenuAction(null, IKHBMenu.MENU_VIDEO, IKHBMenu.ACTION_CLICK)
        assertTrue(activity.isOpenCamera)
        assertTrue(tab(activity, R.id.mTIVideo).mIsDefault)
        activity.onMenuAction(null, IKHBMenu.MENU_SPEAK, IKHBMenu.ACTION_CLICK)
        assertFalse(activity.isOpenMic)
        assertFalse(tab(activity, R.id.mTISpeak).mIsDefault)
        activity.onMenuAction(null, IKHBMenu.MENU_SOUND, IKHBMenu.ACTION_CLICK)
        assertFalse(tab(activity, R.id.mTISound).mIsDefault)

        // End shows a confirmation dialog instead of finishing the screen at once.
        activity.onMenuAction(null, IKHBMenu.MENU_END, IKHBMenu.ACTION_CLICK)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun intercomAndVoiceCallModesOpenTheirScreens() {
        // Each mode opens its own dialog fragment, found by tag, and voice call does not open the
        // intercom's safe-mode one.
        val intercom = open(ConfExtraData.CONF_MODE_INTERCOM, cam = false, mic = false)
        assertNotNull(intercom.supportFragmentManager.findFragmentByTag("DialogSafeMode"))
        val voice = open(ConfExtraData.CONF_MODE_VOICE_CALL, cam = false, mic = false)
        assertNotNull(voice.supportFragmentManager.findFragmentByTag("DialogVoiceCall"))
        assertEquals(null, voice.supportFragmentManager.findFragmentByTag("DialogSafeMode"))
    }
}
