/*
 * Test harness. The constructor initialises LitePal, starts BackendServer on a free port and
 * points CommonDataUrl, SpUtils and ApiManager at its URL. It then saves the server's switches as
 * the start screens do and grants the runtime permissions the screens ask for. signIn saves the
 * user record the screens read. The static helpers open NextActivity screens by tag, pump the main
 * looper, poll for conditions, read started intents and search dialogs. Create an instance before
 * any helper that reaches the server, and call stop afterwards.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;

import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.ui.KHBActivity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import khbstub.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in in-process, a signed-in seed user, screens opened by NextActivity tag. */
public final class HomeBackend {
    /**
     * Running server for this instance; tests reach through it to ops and url().
     */
    final BackendServer server;
    /**
     * Retrofit-style client bound to the server's URL, used for blocking calls during setup.
     */
    final ApiManager api;

    HomeBackend() throws Exception {
        // Done before any screen or test touches the app's LitePal records, such as the recent
        // rooms JoinConfFragmentTest reads.
        org.litepal.LitePal.initialize(app());
        // KhbManager's guard field is static, so a start from an earlier test could otherwise make
        // the first start here be ignored.
        allowNextStart();
        // Port 0 lets the system pick a free port; the actual address is then read back through
        // url().
        server = BackendServer.start(0, "http://127.0.0.1:4443");
        // The app reads the base URL from three places, so all three are set to keep every request
        // on this server.
        CommonDataUrl.setMainUrl(server.url());
        SpUtils.saveMainUrl(app(), server.url());
        ApiManager.initApi(server.url());
        api = ApiManager.getInstance();
        // Must come after ApiManager is initialised, because it calls the cloudversion endpoint
        // through api.
        saveSwitches();
        // Granted up front so camera, audio and storage checks in the screens pass without a
        // permission dialog.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** KhbManager ignores a second start within a second of the last one: clears its last start as a new process has it. */
    public static void allowNextStart() throws ReflectiveOperationException {
        java.lang.reflect.Field last = com.ralnoren.khbnew.utils.KhbManager.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Static field, hence the null target; 0 makes any current time count as more than a
        // second after the last start.
        last.setLong(null, 0L);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves the server's switches as the start screens do (flat keys; address book / invitation groups prefixed). */
    void saveSwitches() {
        // toBlocking().single() waits for the one reply, so the switches are saved before the
        // constructor returns.
        CloudVersionBean.DataBean data = api.cloudversion("").toBlocking().single().getData();
        Map<String, Boolean> flags = new HashMap<>();
        Map<String, String> texts = new HashMap<>();
        // Turns the switches bean back into a JSON tree so its fields can be walked by name, with
        // no code per field.
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(data.getSwitches()).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonObject()) {
                // A nested group's children are saved flat under its key as prefix. For example,
                // group "invitation" with child "x" becomes "invitation_x", while another group
                // "ab" with child "c" becomes "abc", with no separator.
                String prefix = e.getKey().equals("invitation") ? "invitation_" : e.getKey();
                for (Map.Entry<String, JsonElement> g : e.getValue().getAsJsonObject().entrySet()) flags.put(prefix + g.getKey(), g.getValue().getAsBoolean());
            } else if (e.getValue().getAsJsonPrimitive().isBoolean()) {
                flags.put(e.getKey(), e.getValue().getAsBoolean());
            } else {
                texts.put(e.getKey(), e.getValue().getAsString());
            }
        }
        SpUtils.saveSwitches(app(), flags);
        SpUtils.saveUserNameType(app(), texts);
        Map<String, Boolean> modes = new HashMap<>();
        // Every conference-mode switch is read with getAsBoolean, so each value must be a JSON
        // boolean.
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(data.getConfModeSwitches()).getAsJsonObject().entrySet()) modes.put(e.getKey(), e.getValue().getAsBoolean());
        SpUtils.saveConfModeSwitches(app(), modes);
    }

    /** Signs in as LoginActivity does (the saved token and user record), returns the token. */
    String signIn(String mobile) {
        // Every seeded user signs in with the same fixed password.
        LoginUserBean.DataBean data = api.login(mobile, "123456").toBlocking().single().getData();
        UserInfoBean u = data.getUser_info();
        Map<String, String> info = new HashMap<>();
        info.put("uid", u.getUid());
        info.put("nickname", u.getNickname());
        info.put("username", u.getUsername());
        info.put("selfConf", u.getSelf_conf());
        info.put("token", data.getToken());
        // Overwrites the previous user's record, so calling signIn again switches who the screens
        // act as.
        SpUtils.saveUserInfo(app(), info);
        return data.getToken();
    }

    /** Opens a sub-screen the way the app does: NextActivity with the "tag" extra and the arguments. */
    static FragmentActivity open(String tag, Intent args) {
        // setup() runs create, start and resume. The tag extra is added to the caller's intent,
        // which is changed in place.
        FragmentActivity activity = Robolectric.buildActivity(NextActivity.class, args.putExtra("tag", tag)).setup().get();
        idle();
        return activity;
    }

    static Fragment fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (REST replies arrive through it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            // The condition is checked after each looper pass, so replies handled on the main
            // thread are seen as soon as they land.
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // After 400 passes with a 10 ms sleep each (about four seconds plus looper time), one last
        // check fails the test with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next screen started: the tag of a NextActivity, or the class name. */
    static Intent nextStarted() {
        // Each call removes the intent it returns, and returns null once none are left.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the meeting screen and returns the room it was started for. */
    static KHBConfConfig meetingStarted() throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Drains every started intent on each pass and keeps the last meeting-screen one, so
            // screens started before the meeting do not block the wait. Those drained intents are
            // gone for later nextStarted calls.
            while ((i = nextStarted()) != null) {
                if (KHBActivity.class.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        // The meeting screen receives its room configuration as a parcelable under this key.
        return found[0].getParcelableExtra("KHB_CONF_CONFIG");
    }

    /** The first view of a type in a hierarchy. */
    static <V extends View> V first(View root, Class<V> type) {
        // Depth-first and pre-order, and the root itself counts, so the first match in tree order
        // is returned.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = first(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the item with this text in the latest dialog (an AlertView sheet). */
    static void chooseInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Searching from the decor view covers the whole sheet, not just its content area.
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean clickText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // plain text.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            // A matching view that has no click listener returns false here, and the parent then
            // goes on looking for another match.
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the header's right action (complete / save / edit). */
    static void headerRight(FragmentActivity activity) {
        // Looks up the id on the whole activity, so the first header on screen with this id
        // receives the tap.
        activity.findViewById(R.id.fl_right_action).performClick();
    }

    void stop() {
        server.stop();
    }
}
