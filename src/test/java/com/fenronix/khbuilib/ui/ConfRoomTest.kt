/*
 * Tests the shared ConfRoom singleton directly, without Android; tearDown clears it after each
 * test so one test's config, switches and local user do not leak into the next.
 */
package com.fenronix.khbuilib.ui

import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.fenronix.media.LPeer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The meeting rules the screen reads from ConfRoom: the conference mode, the function switches, who is self and sharing. */
class ConfRoomTest {
    private val room = ConfRoom.getInstance()

    @After
    fun tearDown() = room.clear()

    /**
     * Returns the five mode checks in a fixed order, so index i of this list matches index i of
     * all.
     */
    private fun modes() = listOf(room.confIsBroadcastMode(), room.confIsMainMode(), room.confIsFreeMode(),
        room.confIsVoiceCallMode(), room.confIsIntercomMode())

    @Test
    fun eachConfModeSelectsExactlyOneModeAndTheServerDefaultIsBroadcast() {
        // A default config selects broadcast only.
        room.setConfConfig(KHBConfConfig())
        assertEquals(listOf(true, false, false, false, false), modes())
        val all = listOf(ConfExtraData.CONF_MODE_BROADCAST, ConfExtraData.CONF_MODE_MAIN, ConfExtraData.CONF_MODE_FREE,
            ConfExtraData.CONF_MODE_VOICE_CALL, ConfExtraData.CONF_MODE_INTERCOM)
        all.forEachIndexed { i, mode ->
            room.setConfConfig(KHBConfConfig().also { it.extras = ConfExtraData().also { e -> e.confMode = mode } })
            // Exactly one entry is true, at the mode's own index: for FREE, i is 2, so the
            // expected list is false, false, true, false, false; the mode string labels a failure.
            assertEquals(mode, all.indices.map { it == i }, modes())
        }
    }

    @Test
    fun functionsTheAppLeavesOutAreOff() {
        // Before any ConfFunction is set, or when a key is missing from its map, functionSwitch
        // reads false.
        assertFalse(room.functionSwitch(ConfFunction.KEY_WHITEBOARD_SHARE))
        room.setConfFunction(ConfFunction().also { it.functions[ConfFunction.KEY_WHITEBOARD_SHARE] = true })
        assertTrue(room.functionSwitch(ConfFunction.KEY_WHITEBOARD_SHARE))
        assertFalse(room.functionSwitch(ConfFunction.KEY_MULTILINGUAL))
    }

    @Test
    fun selfAndSharingFollowTheLocalPeer() {
        // With no local user yet, no id counts as self.
        assertFalse(room.isSelf("u1"))
        room.setLocalUser(LPeer("u1", "Alice"))
        room.setCurrentSharePeerId("u2")
        assertTrue(room.isSelf("u1"))
        assertFalse(room.selfIsShare())
        room.setCurrentSharePeerId("u1")
        assertTrue(room.selfIsShare())
    }
}
