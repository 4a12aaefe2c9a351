/*
 * Fills in AddInputFragment by hand and saves a member. The role comes from a picker the fragment
 * shows in its activity once the server's roles arrive. The department comes from
 * SelDevelopFragment, started as a separate intent and opened through ContactsBackend, and the
 * choice is shown back on the input screen. After addMember the test waits for the success toast,
 * then reads the company list from the server to find the new member by mobile. The second test
 * shows that without a role the fragment answers only with a toast.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static com.ralnoren.khbnew.ui.contact_all.ContactsBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Name, mobile, a role from the server's list, departments picked on their own screen, then saved. */
@RunWith(RobolectricTestRunner.class)
public class AddInputFragmentTest {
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
    public void aMemberAddedByHandJoinsTheCompanyWithRoleAndDepartment() throws Exception {
        AddInputFragment input = ContactsBackend.open("AddInputFragment", null);
        input.etName.setText("赵六");
        input.etMobile.setText("13900000009");
        input.etPosition.setText("工程师");

        input.getView().findViewById(R.id.rl_role).performClick();
        // The role picker only appears after the roles have loaded, so the test waits for its
        // submit button in the activity.
        waitFor(() -> input.getActivity().findViewById(R.id.btnSubmit) != null);
        // Submitting without scrolling takes the first role in the list.
        input.getActivity().findViewById(R.id.btnSubmit).performClick(); // the first role: 管理员
        assertEquals("管理员", input.tvRole.getText().toString());

        input.getView().findViewById(R.id.rl_department).performClick();
        Intent next = ContactsBackend.started();
        assertEquals("SelDevelopFragment", next.getStringExtra("tag"));
        SelDevelopFragment develop = ContactsBackend.open(next);
        // The server supplies three departments; position 0 is the one clicked.
        waitFor(() -> develop.recyclerView.getAdapter().getItemCount() == 3);
        develop.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick(); // 研发部
        // The header's right action confirms the choice, which must then appear on the input
        // screen.
        develop.headerView.getRightAction().performClick();
        assertEquals("研发部", input.tvDepartment.getText().toString());

        input.addMember();
        // The latest toast stays null until addMember's answer shows one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(input.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        MemberListBean added = null;
        // The member is found by the mobile entered above; if no entry matches, added stays null.
        for (MemberListBean m : ApiManager.getInstance().list(SpUtils.getToken(backend.context)).toBlocking().single().getData().getMember_list()) {
            if ("13900000009".equals(m.getMobile())) added = m;
        }
        assertEquals("赵六", added.getNickname());
        assertEquals("管理员", added.getRole());
        assertEquals("工程师", added.getPosition());
        // getDepartmentName returns a list, so the single chosen department is compared as a
        // one-element list.
        assertEquals(Collections.singletonList("研发部"), added.getDepartmentName());
    }

    @Test
    public void noRoleNoRequest() throws Exception {
        AddInputFragment input = ContactsBackend.open("AddInputFragment", null);
        input.etName.setText("赵六");
        input.etMobile.setText("13900000009");
        input.addMember();
        // Checked right after addMember without any wait, so the select_role toast must be shown
        // before any request could be answered.
        assertEquals(input.getString(R.string.select_role), ShadowToast.getTextOfLatestToast());
    }
}
