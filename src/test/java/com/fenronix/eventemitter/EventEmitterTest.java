/*
 * Checks the emitter's listener handling: on versus once, emit's boolean result, removal, a
 * listener added during an emit, and the per-event listener limit.
 */
package com.fenronix.eventemitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class EventEmitterTest {

    @Test
    public void listenersGetTheirArgumentsAndRemovedOnesStop() throws Exception {
        EventEmitter emitter = new EventEmitter();
        List<Object[]> calls = new ArrayList<>();
        Function1<Object[], Unit> listener = args -> { calls.add(args); return Unit.INSTANCE; };
        emitter.on("produce", listener);
        emitter.once("produce", args -> { calls.add(new Object[]{"once"}); return Unit.INSTANCE; });

        // Returns true because listeners exist; both the on and the once listener run, so calls
        // holds two entries and the first one is the emitted arguments.
        assertTrue(emitter.emit("produce", "video", 2));
        assertArrayEquals(new Object[]{"video", 2}, calls.get(0));
        assertEquals(2, calls.size());

        // The once listener is gone, so only the on listener runs: 2 + 1 = 3.
        emitter.emit("produce", "audio");
        assertEquals("the once listener runs only once", 3, calls.size());

        emitter.removeListener("produce", listener);
        // Both listeners are now gone, so this emit adds nothing.
        emitter.emit("produce", "x");
        assertEquals(3, calls.size());
        assertFalse(emitter.emit("unknown"));
    }

    @Test
    public void aListenerMayAddAnotherWhileBeingEmitted() throws Exception {
        EventEmitter emitter = new EventEmitter();
        List<String> calls = new ArrayList<>();
        emitter.once("e", args -> {
            calls.add("first");
            emitter.addListener("e", more -> { calls.add("added"); return Unit.INSTANCE; }, false);
            return Unit.INSTANCE;
        });
        // The first emit runs the once listener, which registers another; the second emit runs
        // only the new one, giving exactly "first" then "added".
        emitter.emit("e");
        emitter.emit("e");
        assertEquals(Arrays.asList("first", "added"), calls);
    }

    @Test
    public void listenersBeyondTheLimitAreDroppedAndZeroMeansNoLimit() throws Exception {
        EventEmitter emitter = new EventEmitter();
        emitter.setMaxListeners(1);
        emitter.on("e", args -> Unit.INSTANCE);
        emitter.on("e", args -> Unit.INSTANCE);
        assertEquals(1, emitter.listenerCount("e"));
        // With limit 1 the second on was dropped; 0 lifts the limit, so the next one is kept,
        // making 2.
        emitter.setMaxListeners(0);
        emitter.on("e", args -> Unit.INSTANCE);
        assertEquals(2, emitter.listenerCount("e"));
    }
}
