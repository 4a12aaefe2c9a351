package com.ralnoren.khbnew.ui.contact_all;

import static com.ralnoren.khbnew.ui.contact_all.ContactsBackend.waitFor;
import static org.junit.Assert.assertEquals;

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

/** E5: the phone book is read from the device, marked by the server; a registered non-friend is added as a friend from his row. */
@RunWith(RobolectricTestRunner.class)
public class LocalContactListFragmentTest {
    private ContactsBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new ContactsBackend();
        backend.login("13800000001");
        LitePal.initialize(backend.context);
        PhoneBook.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPhoneBookContactIsAddedAsFriend() throws Exception {
        Bundle args = new Bundle();
        args.putString("flag", "addfriend");
        args.putString("title", "手机通讯录");
        LocalContactListFragment book = ContactsBackend.open("LocalContactListFragment", args);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) book.recycleList.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        int wang = -1;
        for (int i = 0; i < 3; i++) if ("王五".equals(((MemberListBean) adapter.getData().get(i)).getNickname())) wang = i;
        TextView action = book.recycleList.findViewHolderForAdapterPosition(wang + adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.tv_action);
        assertEquals(book.getString(R.string.add_contract), action.getText().toString());

        action.performClick();
        waitFor(() -> ApiManager.getInstance().contact_all(SpUtils.getToken(backend.context)).toBlocking().single().getData().size() == 2);
    }
}
