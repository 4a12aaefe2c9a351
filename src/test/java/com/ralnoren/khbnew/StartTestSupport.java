/*
 * Backs the start and sign-in tests. start() brings up a local backend, points ApiManager, the
 * in-memory main URL and the saved main URL at it, and attaches a log handler that captures SMS
 * codes; stop() undoes these steps. The static waitFor and nextStarted advance the main looper
 * while the test thread waits, so callbacks posted from background threads get to run.
 */
package com.ralnoren.khbnew;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import khbstub.backend.BackendServer;

import static org.junit.Assert.fail;

/** Backend stand-in on 127.0.0.1 (port 0) for the start and sign-in tests, and a wait that runs the main looper. */
public class StartTestSupport {
    public BackendServer server;
    /**
     * volatile because the log handler writes it from whichever thread logs, while the test thread
     * reads it.
     */
    public volatile String lastCode;
    private final Handler smsLog = new Handler() {
        @Override
        public void publish(LogRecord r) {
            // Matches log messages of the form "SMS code for <digits> (<word>): <digits>" and
            // keeps the last group of digits. Messages that do not match leave lastCode unchanged.
            Matcher m = Pattern.compile("SMS code for \\d+ \\(\\w+\\): (\\d+)").matcher(String.valueOf(r.getMessage()));
            if (m.find()) lastCode = m.group(1);
        }

        @Override public void flush() { }

        @Override public void close() { }
    };

    /** Starts the backend and stores its address as the app's main URL, as SetServerActivity does. */
    public StartTestSupport start() throws Exception {
        // Started on port 0, so the port the server actually uses is read from server.port()
        // below.
        server = BackendServer.start(0, "http://127.0.0.1:4443");
        Logger.getLogger("backend").addHandler(smsLog);
        String url = "http://127.0.0.1:" + server.port();
        Context ctx = RuntimeEnvironment.getApplication();
        ApiManager.initApi(url);
        // All three places get the same address, so both the running API and any code that reads
        // the saved setting reach this backend.
        CommonDataUrl.setMainUrl(url);
        SpUtils.saveMainUrl(ctx, url);
        return this;
    }

    /** Stops the backend; the next test's Application then starts with the empty memory of a new process. */
    public void stop() {
        Logger.getLogger("backend").removeHandler(smsLog);
        if (server != null) server.stop();
        // Only the in-memory URL is cleared. The saved one stays until the next start() overwrites
        // it.
        CommonDataUrl.setMainUrl("");
    }

    /** Runs the main looper (50 ms of its clock a step) until cond holds; replies come to it from RxJava's io threads. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        // 500 steps of 50 ms looper time plus 10 ms of real sleep: about 25 s of looper clock and
        // at least 5 s of wall time before the test fails.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.call()) return;
            // The real sleep gives background threads time to finish work that advancing the
            // looper clock does not run.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The next activity the app started, once one is started. */
    public static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found.
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // returned only once.
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
