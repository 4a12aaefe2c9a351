/*
 * Drives the contacts tab against the local BackendServer, signed in as the first test account.
 * ContactAllFragment is added to a bare FragmentActivity, its child ContactFragment is found by
 * view id, and the test waits until both the list and the header counters are filled before
 * asserting on them. Header rows are clicked and the Intent that Robolectric records is read back
 * through ContactsBackend.started(), which pops it, so each click is followed by exactly one read.
 * The second test runs under the large-screen qualifier, where search is expected as a fragment in
 * the ContactAllFragment.id container that cancel removes again.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static com.ralnoren.khbnew.ui.contact_all.ContactsBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.contact_all.bean.Level0Item;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contacts tab (ContactAllFragment hosting ContactFragment) lists the company with its counters; header rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    private ContactsBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new ContactsBackend();
        // Saves the sign-in in SpUtils before each test, so every screen built afterwards starts
        // as a signed-in user.
        backend.login("13800000001");
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started; each test gets its own server and port.
        backend.stop();
    }

    @Test
    public void theContactsTabListsTheCompanyWithCounts() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactAllFragment tab = new ContactAllFragment();
        // commitNow runs the transaction synchronously, so the child ContactFragment can be looked
        // up on the very next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ContactFragment contacts = (ContactFragment) tab.getChildFragmentManager().findFragmentById(R.id.fragment_contactfragment);
        // listConf is read straight from the fragment, so the test depends on that field staying
        // visible within the package.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) contacts.listConf.getAdapter();
        // Data arrives asynchronously, so the wait needs both four rows and a non-empty
        // organisation counter; this keeps the assertions below from racing either load.
        waitFor(() -> adapter.getData().size() == 4 && !"".equals(((TextView) activity.findViewById(R.id.tv_organization_num)).getText().toString()));

        // Row 0 is the company group, and its num string holds the member count, 3 here, which the
        // organisation counter checked below repeats.
        Level0Item group = (Level0Item) adapter.getData().get(0);
        assertEquals(activity.getString(R.string.corporate_contact), group.title);
        assertEquals("3", group.num);
        assertEquals("李四", ((MemberListBean) adapter.getData().get(2)).getNickname());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_friend_num)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_organization_num)).getText().toString());

        // The click only records an Intent; started() removes it from the queue so that the later
        // read returns the invite's Intent and not this one.
        activity.findViewById(R.id.rl_organization).performClick();
        android.content.Intent next = ContactsBackend.started();
        assertEquals("OrganizationFragment", next.getStringExtra("tag"));
        // A pid of 0 opens the organisation screen at the root of the tree, the same way
        // OrganizationFragmentTest opens it.
        assertEquals("0", next.getStringExtra("pid"));
        assertEquals("示例科技有限公司", next.getStringExtra("title"));
        // The list is scrolled to its last item and the main looper is idled so that item is laid
        // out before btn_invite is looked up through the activity.
        contacts.listConf.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_invite).performClick();
        assertEquals("AddMemberFragment", ContactsBackend.started().getStringExtra("tag"));
    }

    @Test
    @Config(qualifiers = "large")
    public void onATabletSearchOpensInThePaneAndCancelClosesIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactAllFragment()).commitNow();
        // The search row only exists once the tab has inflated its content, so the test polls for
        // it.
        waitFor(() -> activity.findViewById(R.id.ll_search) != null);
        activity.findViewById(R.id.ll_search).performClick();
        // Idling runs the fragment transaction that the click posted, so the search fragment is in
        // the container before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        SearchBarFragment search = (SearchBarFragment) activity.getSupportFragmentManager().findFragmentById(ContactAllFragment.id);
        search.getSearchBar().getTvClose().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel has to remove the fragment, which leaves the container empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(ContactAllFragment.id));
    }
}
