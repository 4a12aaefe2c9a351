/*
 * Opens the friend list as the first test account, who starts with one friend, then walks the
 * add-by-phone path. The header's right action shows a PopupWindow menu, its first item opens a
 * Dialog, and the dialog's submit first rejects a ten-digit number with a toast while staying
 * open, then adds an existing member. The result is checked both by the success toast and by the
 * server's contact list.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static com.ralnoren.khbnew.ui.contact_all.ContactsBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

/** My friends, and a friend added by phone number (a number that isn't 11 digits is refused). */
@RunWith(RobolectricTestRunner.class)
public class MyFriendFragmentTest {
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
    public void friendsShowAndAFriendIsAddedByPhone() throws Exception {
        MyFriendFragment friends = ContactsBackend.open("MyFriendFragment", null);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) friends.recyclerView.getAdapter();
        // The friend list loads asynchronously; this account has exactly one friend to begin with.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("李四", ((MemberListBean) adapter.getData().get(0)).getNickname());

        friends.headerView.getRightAction().performClick();
        // The menu is a popup rather than a dialog, so it is reached through Robolectric's record
        // of the latest popup.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) ((RecyclerView) popup.getContentView().findViewById(R.id.recycler_view)).getAdapter();
        // The item listener is invoked directly with a null view instead of tapping a laid-out
        // row.
        menu.getOnItemClickListener().onItemClick(menu, null, 0); // 手机号添加
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.et_main);

        // This number has ten digits, one short of a mobile number, so submit refuses it.
        phone.setText("1380000000");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(friends.getString(R.string.please_input_mobile_or_account), ShadowToast.getTextOfLatestToast());
        // The dialog stays open so the number can be corrected and submitted again.
        assertTrue(dialog.isShowing());

        phone.setText("13800000003");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The add request is asynchronous, and the success toast marks that its reply has arrived.
        waitFor(() -> friends.getString(R.string.add_contract_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server now returns two contacts: the original friend and the one just added.
        assertEquals(2, ApiManager.getInstance().contact_all(SpUtils.getToken(backend.context)).toBlocking().single().getData().size());
    }
}
