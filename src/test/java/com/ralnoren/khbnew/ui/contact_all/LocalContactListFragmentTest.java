/*
 * Runs the phone-book screen against PhoneBook, the contacts provider that setUp installs. LitePal
 * is initialised first, because MemberListBean rows are LitePal records. The first test opens the
 * add-friend variant, waits for the three book rows and finds two of them by nickname, since their
 * order is up to the screen; it checks their action labels, taps add, and confirms through
 * contact_all that the server now lists two contacts. The second test starts with READ_CONTACTS
 * denied, checks the runtime request, then grants the permission and replays the result by hand so
 * the screen loads the book.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static com.ralnoren.khbnew.ui.contact_all.ContactsBackend.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The phone book is read from the device once the user allows it, marked by the server; a registered non-friend is added as a friend from his row. */
@RunWith(RobolectricTestRunner.class)
public class LocalContactListFragmentTest {
    private ContactsBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new ContactsBackend();
        backend.login("13800000001");
        // Runs before any screen opens, so the LitePal database exists when the screen first
        // touches it.
        LitePal.initialize(backend.context);
        // Registers the provider under the contacts authority and grants READ_CONTACTS, so the
        // default case needs no permission round trip.
        PhoneBook.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPhoneBookContactIsAddedAsFriend() throws Exception {
        Bundle args = new Bundle();
        // The addfriend flag selects the variant whose rows carry an add action.
        args.putString("flag", "addfriend");
        args.putString("title", "手机通讯录");
        LocalContactListFragment book = ContactsBackend.open("LocalContactListFragment", args);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) book.recycleList.getAdapter();
        // The three rows are PhoneBook's three entries; the wait covers the asynchronous read and
        // the server marking.
        waitFor(() -> adapter.getData().size() == 3);
        // -1 stands for not found; if a name is missing, the view holder lookup below gets no
        // holder and the test fails there.
        int wang = -1, newcomer = -1;
        for (int i = 0; i < 3; i++) {
            String name = ((MemberListBean) adapter.getData().get(i)).getNickname();
            if ("王五".equals(name)) wang = i;
            if ("新人".equals(name)) newcomer = i;
        }
        // Adapter positions count the header views, so the data index is shifted by
        // getHeaderLayoutCount; with one header, data index 1 becomes adapter position 2.
        TextView action = book.recycleList.findViewHolderForAdapterPosition(wang + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.tv_action);
        // A registered member who isn't a friend yet is offered the add action.
        assertEquals(book.getString(R.string.add_contract), action.getText().toString());
        // 新人 has no account: he is offered the SMS invite, not marked as added
        TextView invite = book.recycleList.findViewHolderForAdapterPosition(newcomer + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.tv_action);
        assertEquals(book.getString(R.string.invite_sms), invite.getText().toString());
        assertTrue(invite.isEnabled());

        action.performClick();
        // Adding is asynchronous, so the test polls the server's list until it holds two entries:
        // the existing friend and the new one.
        waitFor(() -> ApiManager.getInstance().contact_all(SpUtils.getToken(backend.context)).toBlocking().single().getData().size() == 2);
    }

    @Test
    public void theInviteListAsksForTheContactsPermissionAndListsThePhoneBookOnceGranted() throws Exception {
        // Overrides the grant made by PhoneBook.install, so opening the screen has to ask for the
        // permission.
        shadowOf((Application) backend.context).denyPermissions(Manifest.permission.READ_CONTACTS);
        Bundle args = new Bundle();
        args.putString("flag", "click");
        LocalContactListFragment book = ContactsBackend.open("LocalContactListFragment", args);
        // Robolectric records the request instead of showing a dialog; its request code is needed
        // to answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(book.getActivity()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);

        shadowOf((Application) backend.context).grantPermissions(Manifest.permission.READ_CONTACTS);
        // No system dialog answers under Robolectric, so the result is delivered to the activity
        // directly, with the grant already in place so a re-check passes.
        book.getActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ((BaseQuickAdapter<?, ?>) book.recycleList.getAdapter()).getData().size() == 3);
    }
}
