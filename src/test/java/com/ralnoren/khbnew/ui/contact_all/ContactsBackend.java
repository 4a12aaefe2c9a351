/*
 * Shared set-up for the contacts tests. The constructor points both CommonDataUrl and ApiManager
 * at the BackendServer and saves the feature switches; login() signs in and writes the reply into
 * SpUtils; the static helpers open a tagged screen, pop the last started Intent and poll a
 * condition. Construct first and then log in, because login calls ApiManager, which the
 * constructor initialises, and call stop() in tearDown to free the port.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.ImPeer;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import khbstub.backend.BackendServer;

/** Tests' set-up: the backend stand-in on a free port, a signed-in user saved as sign-in saves him, screens opened by tag. */
public class ContactsBackend {
    public final BackendServer server;
    /**
     * This is Robolectric's application for the current test; every SpUtils write below goes
     * through it.
     */
    public final Context context = RuntimeEnvironment.getApplication();

    public ContactsBackend() throws Exception {
        // Port 0 lets the server pick any free port, so runs that follow one another don't
        // collide.
        this(BackendServer.start(0, "http://127.0.0.1:4443"));
    }

    /**
     * Takes a server that is already running, as VideoOneToOneCallTest does with its relay's
     * server, so that the REST calls and IM share one endpoint.
     */
    public ContactsBackend(BackendServer server) {
        this.server = server;
        // Both clients are pointed at the same server, so requests made through either one reach
        // it.
        CommonDataUrl.setMainUrl(server.url());
        ApiManager.initApi(server.url());
        Map<String, Boolean> switches = new HashMap<>();
        // All five switches are saved as true so the tests can reach every section they name; a
        // test that needs one off has to save its own map after construction.
        for (String s : new String[]{"address_book", "im", "addressbook_showcontacts", "addressbook_showmyfriend", "addressbook_showinvite"}) {
            switches.put(s, true);
        }
        SpUtils.saveSwitches(context, switches);
    }

    /** Signs in as mobile (password 123456) and saves the reply as the sign-in screens do. */
    public UserInfoBean login(String mobile) {
        // Blocks on the sign-in request, so a failed request throws here and fails the test's
        // setUp.
        LoginUserBean.DataBean data = ApiManager.getInstance().login(mobile, "123456").toBlocking().single().getData();
        UserInfoBean u = data.getUser_info();
        // These keys have to match what SpUtils reads back; the tests rely on SpUtils.getToken
        // returning the token stored here.
        Map<String, String> map = new HashMap<>();
        map.put("token", data.getToken());
        map.put("uid", u.getUid());
        map.put("username", u.getUsername());
        map.put("nickname", u.getNickname());
        map.put("mobile", u.getMobile());
        map.put("avatar", u.getAvatar());
        map.put("selfConf", u.getSelf_conf());
        map.put("company_name", data.getCompany_info().getCompany_name());
        SpUtils.saveUserInfo(context, map);
        return u;
    }

    /** Opens a sub-screen in NextActivity as the screens do and returns its fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(String tag, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class).putExtra("tag", tag);
        // Null args open the screen with only its tag, as MyFriendFragmentTest does.
        if (args != null) {
            intent.putExtras(args);
        }
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(Intent intent) {
        // setup() runs create, start and resume; idling the main looper then lets posted work such
        // as fragment transactions finish before the lookup.
        NextActivity activity = Robolectric.buildActivity(NextActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The lookup uses the tag extra, so a tag that NextActivity doesn't add yields null, and
        // the caller fails when it first uses the result.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(intent.getStringExtra("tag"));
    }

    /** The next screen the app started. */
    public static Intent started() {
        // getNextStartedActivity removes the Intent, so a second call after a single click returns
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public void stop() {
        server.stop();
    }

    public static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // Delegates to ImPeer's poll, so the contacts tests and the call tests wait in the same
        // way.
        ImPeer.waitFor(cond);
    }
}
