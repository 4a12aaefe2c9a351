/*
 * Drives KHBEngine as an app would: init, notification and conference config, function switches,
 * then startConf. Robolectric records the started intent instead of launching it, so the test
 * builds KHBActivity from that intent. It then checks the video area, the menu and the formatted
 * room number, waits for the join error dialog, and destroys the activity to see the engine drop
 * its config and app. The second test shows that init overwrites the hardware-encoder preference
 * on every call, not only the first.
 */
package com.fenronix.khbuilib.engine

import android.view.View
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.KHBActivity
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.media.handlers.webRtc.CLVideoModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app configures the engine and starts the meeting the way KhbManager does; the meeting screen opens. The encoding choice. */
@RunWith(RobolectricTestRunner::class)
class KHBEngineStartConfTest {

    @Test
    fun startConfOpensTheMeetingScreenWithVideoAreaAndMenu() {
        val app = RuntimeEnvironment.getApplication()
        val engine = KHBEngine.instance
        engine.init(app, false)
        engine.notificationConfig = KHBNotificationConfig("KHB", "会议中", R.mipmap.khb_menu_plain)
        // no room server listens on this port: joining fails, the screen stays and reports it
        engine.config = KHBConfConfig("http://127.0.0.1:9", "u1", "im1", "token", "", "zh", "Alice", "u1-12345678", "123456789",
            false, false, false, ConfExtraData().also { it.confMode = ConfExtraData.CONF_MODE_FREE }, 6815872)
        // Only the whiteboard-share switch is given; other functions are left out of the map.
        val functions: MutableMap<String, Boolean> = HashMap()
        functions[ConfFunction.KEY_WHITEBOARD_SHARE] = true
        engine.confFunction = ConfFunction().also { it.functions = functions }
        engine.startConf(app)

        // Reads the intent startConf handed to the system; it is null if nothing was started, and
        // then the next line throws.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(KHBActivity::class.java.name, intent.component!!.className)
        // setup runs the activity through resume and makes it visible, so the screen is fully
        // built before its views are checked.
        val controller = Robolectric.buildActivity(KHBActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(activity.mainLooper).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vsvViewPager).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menu_khb_landscape).visibility)
        assertNotNull(activity.findViewById<View>(R.id.mTIUser))
        assertSame(activity.app, engine.app)
        // The nine-digit room number is shown in groups of three: 123456789 becomes 123 456 789.
        assertEquals("123 456 789", activity.findViewById<android.widget.TextView>(R.id.roomName).text.toString())

        // the absent room server is reported on the screen
        val deadline = System.currentTimeMillis() + 15000
        // Polls every 50 ms for up to 15 s, idling the main looper each round so the failed join
        // can post its dialog.
        while (activity.supportFragmentManager.findFragmentByTag("DialogCenterTips") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(activity.mainLooper).idle()
        }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("DialogCenterTips"))

        // Tearing the screen down is what clears the engine's config and app.
        controller.pause().stop().destroy()
        // the app reads a set config as "already in a meeting"
        assertNull(engine.config)
        assertNull(engine.app)
    }

    @Test
    fun eachStartAppliesTheEncodingChoiceGivenThen() {
        // KhbManager inits the engine with the stored choice on every start; the peer connections read the module after
        val app = RuntimeEnvironment.getApplication()
        KHBEngine.instance.init(app, false)
        // Each init applies its own flag, false and then true, and each is visible in
        // CLVideoModule right after.
        assertFalse(CLVideoModule.getInstance(app).priorityHardwareEncoder)
        KHBEngine.instance.init(app, true)
        assertTrue(CLVideoModule.getInstance(app).priorityHardwareEncoder)
    }
}
