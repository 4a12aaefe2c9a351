/*
 * Opens SearchBarFragment with the contact flag, types one character and waits for the result list
 * to hold one member, then taps that result and reads back the Intent it started. Only setText is
 * called and no button is pressed, so typing alone has to start the server request.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static com.ralnoren.khbnew.ui.contact_all.ContactsBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typing in the contact search asks the server; a result opens the member's details. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarFragmentTest {
    private ContactsBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new ContactsBackend();
        backend.login("13800000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void searchFindsAMemberAndOpensHisDetails() throws Exception {
        Bundle args = new Bundle();
        args.putString("flag", "contact");
        SearchBarFragment search = ContactsBackend.open("SearchBarFragment", args);
        // A single character is enough here: it matches one member, whom the next check identifies
        // by his mobile.
        search.getSearchBar().getEtSearch().setText("王");
        waitFor(() -> search.searchListCurrent.size() == 1);
        assertEquals("13800000003", search.searchListCurrent.get(0).getMobile());

        // Position 0 is the first result, since this list has no header offset.
        search.getRvSearchList().findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent next = ContactsBackend.started();
        assertEquals("ContactUserListDetailsFragment", next.getStringExtra("tag"));
        // The member travels as a serialized bean under userBean, the key that the details screen
        // test also uses.
        assertEquals("王五", ((MemberListBean) next.getSerializableExtra("userBean")).getNickname());
    }
}
