package com.fenronix.khbuilib.ui

import android.content.Intent
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.view.TabItem
import com.fenronix.khbuilib.ui.wm.IKHBMenu
import com.fenronix.media.handlers.KHBLib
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

    private fun open(mode: String, cam: Boolean, mic: Boolean): KHBActivity {
        val app = RuntimeEnvironment.getApplication()
        KHBLib.getInstance().init(app)
        val config = KHBConfConfig("http://127.0.0.1:9", "u1", "im1", "t", "", "zh", "Alice", "u1-1", "8001", cam, mic, false,
            ConfExtraData().also { it.confMode = mode }, -999999999)
        val intent = Intent(app, KHBActivity::class.java).putExtra("KHB_CONF_CONFIG", config)
        val activity = Robolectric.buildActivity(KHBActivity::class.java, intent).setup().get()
        shadowOf(activity.mainLooper).idle()
        return activity
    }

    private fun tab(activity: KHBActivity, id: Int) = activity.findViewById<TabItem>(id)

    @Test
    fun menuFollowsCameraMicAndSoundAndEndAsksFirst() {
        val activity = open(ConfExtraData.CONF_MODE_FREE, cam = false, mic = true)
        assertFalse(tab(activity, R.id.mTIVideo).mIsDefault)
        assertTrue(tab(activity, R.id.mTISpeak).mIsDefault)

        activity.onMenuAction(null, IKHBMenu.MENU_VIDEO, IKHBMenu.ACTION_CLICK)
        assertTrue(activity.isOpenCamera)
        assertTrue(tab(activity, R.id.mTIVideo).mIsDefault)
        activity.onMenuAction(null, IKHBMenu.MENU_SPEAK, IKHBMenu.ACTION_CLICK)
        assertFalse(activity.isOpenMic)
        assertFalse(tab(activity, R.id.mTISpeak).mIsDefault)
        activity.onMenuAction(null, IKHBMenu.MENU_SOUND, IKHBMenu.ACTION_CLICK)
        assertFalse(tab(activity, R.id.mTISound).mIsDefault)

        activity.onMenuAction(null, IKHBMenu.MENU_END, IKHBMenu.ACTION_CLICK)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun intercomAndVoiceCallModesOpenTheirScreens() {
        val intercom = open(ConfExtraData.CONF_MODE_INTERCOM, cam = false, mic = false)
        assertNotNull(intercom.supportFragmentManager.findFragmentByTag("DialogSafeMode"))
        val voice = open(ConfExtraData.CONF_MODE_VOICE_CALL, cam = false, mic = false)
        assertNotNull(voice.supportFragmentManager.findFragmentByTag("DialogVoiceCall"))
        assertEquals(null, voice.supportFragmentManager.findFragmentByTag("DialogSafeMode"))
    }
}
