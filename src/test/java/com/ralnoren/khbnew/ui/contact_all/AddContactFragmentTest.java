/*
 * Adds members from the device phone book. The add-member hub starts the picker, the picker lists
 * three phone-book contacts, and the chosen ones are sent to the company. ContactsBackend supplies
 * the logged-in backend, opens fragments by tag or by started intent, and waits on conditions.
 * LitePal is initialised on its context because the picker stores choices there. Tests tap rows,
 * refresh the list and post an EventBus event. They then check the selected-count text, the stored
 * choice and the company's member list.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static com.ralnoren.khbnew.ui.contact_all.ContactsBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.contact_all.adapter.AddContactAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.contact_all.event.BackSelEvent;
import com.ralnoren.khbnew.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** From the phone book: the add-member hub opens the picker; chosen contacts join the company. */
@RunWith(RobolectricTestRunner.class)
public class AddContactFragmentTest {
    private ContactsBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new ContactsBackend();
        backend.login("13800000001");
        // LitePal has to be initialised before the picker runs, since its stored choices are read
        // back with DataSupport below.
        LitePal.initialize(backend.context);
        // Installed before any picker opens; picker() then waits for exactly three rows.
        PhoneBook.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private AddContactFragment picker() throws Exception {
        AddMemberFragment hub = ContactsBackend.open("AddMemberFragment", null);
        hub.getView().findViewById(R.id.ll_add_contact).performClick();
        Intent next = ContactsBackend.started();
        AddContactFragment picker = ContactsBackend.open(next);
        // The list fills after an asynchronous load, so the picker is only returned once its
        // adapter holds all three entries.
        waitFor(() -> ((AddContactAdapter) picker.recycleList.getAdapter()).getData().size() == 3);
        return picker;
    }

    private int row(AddContactFragment picker, String nickname) {
        // Searches the three data rows by nickname. Callers add 1 to the result because adapter
        // position 0 comes before the first data row.
        for (int i = 0; i < 3; i++) if (nickname.equals(((AddContactAdapter) picker.recycleList.getAdapter()).getItem(i).getNickname())) return i;
        throw new AssertionError(nickname);
    }

    @Test
    public void chosenPhoneBookContactsJoinTheCompany() throws Exception {
        AddContactFragment picker = picker();
        picker.recycleList.findViewHolderForAdapterPosition(row(picker, "新人") + 1).itemView.performClick();
        assertEquals("1", picker.tvSelectNum.getText().toString());
        // the choice is kept where the search screen reads it
        assertTrue(DataSupport.where("mobile = ?", "13911112222").find(MemberListBean.class).get(0).isSelect());

        picker.tvSure.performClick();
        // The confirm click sends the choice; the wait ends once a fresh list call to the server
        // returns four members.
        waitFor(() -> ApiManager.getInstance().list(SpUtils.getToken(backend.context)).toBlocking().single().getData().getMember_list().size() == 4);
    }

    @Test
    public void aRefreshDropsTheChoiceSoTheNextTapChoosesAgain() throws Exception {
        AddContactFragment picker = picker();
        picker.recycleList.findViewHolderForAdapterPosition(row(picker, "新人") + 1).itemView.performClick();
        // refreshLayout's listener field is private, so it is read by reflection and called
        // directly to start a refresh the way a pull would.
        java.lang.reflect.Field listener = picker.refreshLayout.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(picker.refreshLayout)).onRefresh();
        // A layout pass after the refresh is needed so view holders exist again for
        // findViewHolderForAdapterPosition.
        picker.recycleList.layout(0, 0, 1080, 1920);
        picker.recycleList.findViewHolderForAdapterPosition(row(picker, "新人") + 1).itemView.performClick(); // before the reload has answered
        // Had the refresh kept the earlier choice, this second tap would deselect the row and the
        // count would not be 1. It reads 1 because the refresh dropped the choice.
        assertEquals("1", picker.tvSelectNum.getText().toString());
    }

    @Test
    public void theSearchScreensCapEventOnlySetsTheCount() throws Exception {
        AddContactFragment picker = picker();
        Failures failures = new Failures();
        // Failures is registered only around this post so it collects just the subscriber
        // exceptions from handling this event; EventBus.getDefault is shared by the whole process.
        EventBus.getDefault().register(failures);
        EventBus.getDefault().post(new BackSelEvent(50));
        EventBus.getDefault().unregister(failures);
        assertEquals("50", picker.tvSelectNum.getText().toString());
        // The collected list is used as the failure message, so any subscriber exception is shown
        // when the assertion fails.
        assertTrue(failures.seen.toString(), failures.seen.isEmpty());
    }

    /** Subscriber exceptions, which EventBus only logs. */
    public static class Failures {
        final java.util.List<Throwable> seen = new java.util.ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent e) { seen.add(e.throwable); }
    }
}
