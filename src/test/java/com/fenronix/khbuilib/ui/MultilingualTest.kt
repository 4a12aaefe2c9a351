/*
 * Opens the meeting screen under Robolectric and checks interpreting, Chinese shorthand,
 * translation and subtitles. open() builds the screen for Alice in room "8001" with the
 * multilingual, chineseShorthand and aiTranslate functions. Given a room server URL it waits for
 * the join and makes Alice host; the default URL skips that wait. Each resource a test starts
 * registers a closer, and close() runs the closers in reverse after the test. await polls for up
 * to 20 seconds, draining the main looper between checks.
 */
package com.fenronix.khbuilib.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.app.Appv32
import com.fenronix.khbuilib.engine.ConfActionListener
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.engine.bean.ShorthandContent
import com.fenronix.khbuilib.network.TranslateNetUtil
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.khbuilib.ui.wm.SpeechManager
import com.fenronix.khbuilib.utils.SPUtils
import com.fenronix.media.app.listener.KHBAck
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData
import com.fenronix.media.utils.VideoUtils
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.ralnoren.khbnew.api.ApiManager
import khbstub.backend.BackendServer
import khbstub.room.RoomServer
import khbstub.translator.TranslatorServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection

/** Multilingual interpreting, Chinese shorthand, translation and subtitles from the meeting screen. */
@RunWith(RobolectricTestRunner::class)
class MultilingualTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Closers run last-added first, so a screen opened after room() is destroyed before its room
     * server stops.
     */
    private val closers = ArrayList<() -> Unit>()
    private lateinit var activity: KHBActivity

    /**
     * Each closer is wrapped in runCatching, so a failing one does not skip the rest.
     */
    @After
    fun close() = closers.reversed().forEach { runCatching(it) }

    private fun idle() = shadowOf(app.mainLooper).idle()

    private fun await(what: String, condition: () -> Boolean) {
        // Allows 20 seconds, with a 20 ms sleep and a looper drain each round.
        val deadline = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(what, condition())
    }

    /** The meeting screen of Alice in room 8001 (free mode, every subtitle function on), host once joined. */
    private fun open(server: String = "http://127.0.0.1:9") {
        KHBLib.getInstance().init(app)
        // Peer id "u1-1" is what the interpreting test filters Alice's messages by; camera and
        // microphone start off.
        val config = KHBConfConfig(server, "u1", "im1", "t", "", "zh", "Alice", "u1-1", "8001", false, false, false,
            ConfExtraData().also { it.confMode = ConfExtraData.CONF_MODE_FREE }, -999999999)
        // Turns on the interpreting, shorthand and translation functions; the tests reach each one
        // through the More menu.
        val functions = ConfFunction(hashMapOf("multilingual" to true, "chineseShorthand" to true, "aiTranslate" to true))
        val intent = Intent(app, KHBActivity::class.java).putExtra("KHB_CONF_CONFIG", config)
            .putExtra("KHB_CONF_FUNCTION_CONFIG", functions)
        val controller: ActivityController<KHBActivity> = Robolectric.buildActivity(KHBActivity::class.java, intent).setup()
        closers.add { controller.pause().stop().destroy() }
        activity = controller.get()
        idle()
        // With the default URL no join happens, so those tests check only local settings and
        // views.
        if (server.endsWith(":9")) return
        await("Alice joins") { ConfRoom.getInstance().getLocalUser() != null }
        // Alice becomes host by setting her host type locally rather than through the server.
        ConfRoom.getInstance().getLocalUser()!!.setHostType("user")
    }

    private fun room(): String {
        // Gives each test its own room server on a free port.
        val server = RoomServer("127.0.0.1", 0).start()
        closers.add { server.stop() }
        return "http://127.0.0.1:${server.port}"
    }

    /**
     * Bob joins through the library's Appv32 client without producing audio or video. His leave is
     * registered as a closer, and the call returns only after the screen lists him.
     */
    private fun bob(url: String) = Appv32(app).also {
        it.server(url)
        it.room("8001")
        it.peerID("bob")
        it.nickname("Bob")
        it.isProduce(false, false)
        it.setVideoConfig(VideoUtils.instance.RS540)
        it.join()
        closers.add { it.leave() }
        await("bob joins") { activity.mJoinUsers.containsKey("bob") }
    }

    /** More menu → the item → the settings dialog it opens. */
    private fun settings(item: Int): DialogMultilingualSetting {
        // Opens More, clicks the given item and returns DialogMultilingualSetting; the cast fails
        // if the item opens anything else.
        activity.onMenuAction(null, IKHBMenu.MENU_MORE, IKHBMenu.ACTION_CLICK)
        idle()
        val more = activity.supportFragmentManager.findFragmentByTag("DialogMore") as DialogMore
        more.view!!.findViewById<TextView>(item).performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("DialogMultilingualSetting") as DialogMultilingualSetting
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun hostStartsInterpretingAndTheOthersGetTheRecognisedText() {
        val url = room()
        open(url)
        val atBob = CopyOnWriteArrayList<PubMsgEventData>()
        // Collects pub-msg events from "u1-1" published on the process-wide RxBus, and registers
        // the subscription's disposal as a closer.
        RxBus.rxBus.ofType(PubMsgEventData::class.java).subscribe { if (it.data.from == "u1-1") atBob.add(it) }.let { d -> closers.add { d.dispose() } }
        bob(url)

        val dialog = settings(R.id.meeting_more_language_and_shorthand)
        assertEquals(View.VISIBLE, dialog.mRootView!!.findViewById<View>(R.id.mMSStart).visibility)
        dialog.mRootView!!.findViewById<Switch>(R.id.mMSSelfTextSwitch).isChecked = true
        // With the own-text switch on before starting, the local subtitle shows the recognised
        // text.
        dialog.mRootView!!.findViewById<View>(R.id.mMSStart).performClick()
        await("recognition runs") { SpeechManager.instance.isRunning }
        // Status 1 marks interpreting; the shorthand test expects 2 while it runs and 0 after it
        // ends.
        assertEquals(1, ConfRoom.getInstance().getMultilingualStatus())

        // Feeds text to the speech recognizer in zh-CN; the call must return 1.
        assertEquals(1, SpeechRecognizer.hear("zh-CN", "大家好"))
        await("my own subtitle") { text(R.id.mSubtitleSrcView) == "大家好" }
        await("the Recognizer message reaches Bob") { atBob.any { it.type == PubMsgEventData.TYPE_RECOGNIZER } }
        val body = atBob.first { it.type == PubMsgEventData.TYPE_RECOGNIZER }.data.body!!
        assertEquals("大家好", body.srcText)
        assertEquals("zh-CN", body.srcLanCode)
        assertEquals("Alice", body.nickname)
        assertTrue(atBob.any { it.type == PubMsgEventData.TYPE_MULTSIMINTERPRETING })
    }

    @Test
    fun othersTextIsTranslatedIntoMyLanguage() {
        val translator = TranslatorServer("127.0.0.1", 0).start()
        closers.add { translator.stop() }
        // Translation requests go to the local translator server. HTTPS connections use the socket
        // factory it supplies so they can reach it.
        TranslateNetUtil.translateServer = translator.url
        HttpsURLConnection.setDefaultSSLSocketFactory(translator.trustingSocketFactory())
        // With "英文" as own language, recognition follows in en-US once interpreting starts. The
        // two flags show others' source and translated text.
        SPUtils.putString(app, "key_s_self_language", "英文")
        SPUtils.putBoolean(app, "key_b_other_src_language_text", true)
        SPUtils.putBoolean(app, "key_b_other_translate_language_text", true)
        val url = room()
        open(url)
        val bob = bob(url)
        val ack = object : KHBAck { override fun call(vararg args: Any?) {} }

        // Bob's host starts interpreting: my recognition follows in my own language
        bob.sendPubMsg("multSiminterpreting", "multSiminterpreting", 1, "_all_", JSONObject(), ack)
        // The host's start message arriving from bob is enough to start recognition on this
        // screen.
        await("interpreting starts here") { ConfRoom.getInstance().getMultilingualStatus() == 1 && SpeechManager.instance.isRunning }
        assertEquals("en-US", SpeechManager.instance.speechRecognitionLanguage)

        bob.sendPubMsg("1", "Recognizer", 0, "_all_", JSONObject().put("nickname", "Bob").put("srcLanCode", "zh-CN")
            .put("srcText", "你好大家今天开始会议").put("conf_id", 8001), ack)
        // The subtitle shows the translator server's output for Bob's text, with his source text
        // and nickname beside it.
        await("Bob's text is translated") { text(R.id.mSubtitleTranslateTranslateView) == "hello everyone today start meeting" }
        assertEquals("你好大家今天开始会议", text(R.id.mSubtitleTranslateSrcView))
        assertEquals("Bob:", text(R.id.mSubtitleTranslateSrcViewNickname))

        // the host ends interpreting: my recognition and subtitles stop
        bob.delMsg("multSiminterpreting", "_all_", ack)
        // Deleting the saved interpreting message ends it; recognition stops and the subtitle
        // layout is hidden.
        await("interpreting ends here") { ConfRoom.getInstance().getMultilingualStatus() == 0 && !SpeechManager.instance.isRunning }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mSubtitleLayout).visibility)
    }

    @Test
    fun shorthandRecordsEachUtteranceIntoTheMinutes() {
        // The backend serves the login and the shorthand records.
        val backend = BackendServer.start(0, "http://127.0.0.1:4999")
        closers.add { backend.stop() }
        ApiManager.initApi(backend.url())
        val api = ApiManager.getInstance()
        // The login token is what shorthandRecord and shorthandContactAll need below.
        val token = api.login("13800000001", "123456").toBlocking().single().data.token
        val events = CopyOnWriteArrayList<String>()
        // the app's KhbManager (out of the build while the start part is) uploads each record the same way
        KHBEngine.instance.setConfActionListener(object : ConfActionListener {
            override fun onStartShorthand() { events.add("start") }
            override fun onStopShorthand() { events.add("stop") }
            override fun onLocalSpeak(isSpeak: Boolean) {}
            // Each utterance is uploaded synchronously through toBlocking, so its record exists
            // once events shows it.
            override fun onShorthand(s: ShorthandContent) {
                events.add(s.srcContent)
                api.shorthandRecord(token, s.confId, s.userId, s.userNickname, s.srcContent, s.srcLanguage, s.targetContent,
                    s.targetLanguage, s.ts).toBlocking().single()
            }
        })
        open(room())

        val dialog = settings(R.id.meeting_more_ai_chinese_shorthand)
        dialog.mRootView!!.findViewById<Switch>(R.id.mMSSaveShorthandSwitch).isChecked = true
        dialog.mRootView!!.findViewById<View>(R.id.mMSStart).performClick()
        await("recognition runs") { SpeechManager.instance.isRunning }
        // Status 2 marks shorthand.
        assertEquals(2, ConfRoom.getInstance().getMultilingualStatus())
        assertEquals(1, SpeechRecognizer.hear("zh-CN", "今天讨论项目"))
        await("the record is made") { events.contains("今天讨论项目") }

        val end = settings(R.id.meeting_more_ai_chinese_shorthand)
        // The same dialog, opened again, waits until its start button reads "结束" before ending.
        await("the dialog offers to end") { end.mRootView!!.findViewById<TextView>(R.id.mMSStart).text == "结束" }
        end.mRootView!!.findViewById<View>(R.id.mMSStart).performClick()
        idle()
        // Exactly start, the utterance, then stop, in that order.
        assertEquals(listOf("start", "今天讨论项目", "stop"), events)
        assertEquals(0, ConfRoom.getInstance().getMultilingualStatus())

        // Reads back the room's records from offset 0 with page size "20"; the first record is the
        // one uploaded above.
        val minutes = api.shorthandContactAll(token, "8001", 0, "20").toBlocking().single().data
        assertEquals("今天讨论项目", minutes[0].srcContent)
        assertEquals("Alice", minutes[0].userNickname)
    }

    @Test
    fun subtitleSettingsTakeEffect() {
        // The subtitle position is preset before opening; the ALIGN_PARENT_TOP rule is checked at
        // the end.
        SPUtils.putString(app, "key_s_subtitle_way", "顶部显示")
        open()
        val dialog = settings(R.id.meeting_more_subtitle)
        dialog.mRootView!!.findViewById<Switch>(R.id.mMSSelfTextSwitch).isChecked = true
        // Progress 7 is saved as text size 20, and the view then shows 20 sp.
        dialog.mRootView!!.findViewById<SeekBar>(R.id.mSubtitleTextSize).progress = 7
        dialog.mRootView!!.findViewById<View>(R.id.mFinish).performClick()
        idle()

        assertTrue(SPUtils.getBoolean(app, "key_b_self_language_text", false))
        assertEquals(20, SPUtils.getInt(app, "key_i_subtitle_text_size", 0))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mSubtitleSrcViewLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mSubtitleTranslateSrcViewLayout).visibility)
        val params = activity.findViewById<View>(R.id.mSubtitleLayout).layoutParams as RelativeLayout.LayoutParams
        assertEquals(RelativeLayout.TRUE, params.rules[RelativeLayout.ALIGN_PARENT_TOP])
        // textSize is in pixels, so it is 20 times scaledDensity.
        assertEquals(20f * app.resources.displayMetrics.scaledDensity, activity.findViewById<TextView>(R.id.mSubtitleSrcView).textSize, 0.01f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and broken by width as on a device
    fun twoLineSubtitleKeepsTheLastTwoLines() {
        open()
        // Opening the subtitle manager gives the view a width once the looper has run.
        activity.mSubtitleManager.open()
        idle()
        val view = activity.findViewById<TextView>(R.id.mSubtitleTranslateSrcView)
        val width = view.width
        assertTrue(width > 0)
        // Builds 200 space-separated words "w1" to "w200", far more than two lines of the view.
        val long = (1..200).joinToString(" ") { "w$it" }
        activity.mSubtitleManager.addTranslateSrcContent("Bob", long)
        val shown = view.text.toString()
        // The shown text is a shorter suffix of the input, so the view kept the end and dropped
        // the start.
        assertTrue("the tail of the text", long.endsWith(shown) && shown.length < long.length)
        // Measured on one line the shown text is wider than the view, so it must wrap onto a
        // second line.
        assertTrue("two lines, not one", view.paint.measureText(shown) > width)
    }
}
