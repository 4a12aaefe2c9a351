/*
 * Walks the organisation tree from the top. Opening OrganizationFragment with pid 0 lists two
 * top-level departments; tapping the first records an Intent carrying that department's pid; that
 * Intent is then opened as a second OrganizationFragment whose list holds a sub-department bean
 * followed by a member bean. Each level loads asynchronously, so the test waits on the adapter
 * size before asserting.
 */
package com.ralnoren.khbnew.ui.contact_all;

import static com.ralnoren.khbnew.ui.contact_all.ContactsBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.contact_all.bean.OrganizationBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The top of the tree lists the departments; a department opens its sub-departments and members. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationFragmentTest {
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
    public void aDepartmentOpensItsMembers() throws Exception {
        Bundle args = new Bundle();
        // A pid of 0 selects the root of the tree.
        args.putString("pid", "0");
        args.putString("title", "示例科技有限公司");
        OrganizationFragment top = ContactsBackend.open("OrganizationFragment", args);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) top.recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("研发部", ((OrganizationBean.DataBean.DPBean) adapter.getData().get(0)).getName());

        // The first data row sits after the header views, so the header count is its adapter
        // position.
        top.recyclerView.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
        Intent next = ContactsBackend.started();
        assertEquals("1", next.getStringExtra("pid"));
        // Reopens exactly the Intent the click produced, so its pid and title reach the new screen
        // unchanged.
        OrganizationFragment dept = ContactsBackend.open(next);
        BaseQuickAdapter<?, ?> inner = (BaseQuickAdapter<?, ?>) dept.recyclerView.getAdapter();
        waitFor(() -> inner.getData().size() == 2);
        assertEquals("测试组", ((OrganizationBean.DataBean.DPBean) inner.getData().get(0)).getName());
        // The sub-department is first and the member second in this combined list, so each index
        // is cast to a different bean type.
        assertEquals("张三", ((MemberListBean) inner.getData().get(1)).getNickname());
    }
}
