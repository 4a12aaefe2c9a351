/*
 * Checks two behaviours of MemberListBean: LitePal saveOrUpdate with a mobile condition keeps one
 * row per mobile, and Collections.sort orders beans by nickname using the bean's own comparison.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MemberListBeanTest {

    /** The phone-book screens store each contact keyed on its mobile: a second save updates the row. */
    @Test
    public void contactsSaveOrUpdateByMobile() {
        // LitePal needs the application context before any save.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        MemberListBean contact = new MemberListBean();
        contact.setNickname("王五");
        contact.setMobile("13800000003");
        contact.saveOrUpdate("mobile = ?", "13800000003");
        MemberListBean again = new MemberListBean();
        again.setNickname("王五");
        again.setMobile("13800000003");
        again.setSelect(true);
        // The mobile is the same, so this updates the first row instead of inserting a new one;
        // only the select flag differs.
        again.saveOrUpdate("mobile = ?", "13800000003");

        // Finding a single row proves no duplicate was inserted, and a select value of true proves
        // the second save won.
        List<MemberListBean> found = DataSupport.where("nickname like ?", "%王%").find(MemberListBean.class);
        assertEquals(1, found.size());
        assertEquals(true, found.get(0).isSelect());
    }

    /** The phone-book lists sort by first letter with names not starting with A–Z last, so each letter's rows stay together. */
    @Test
    public void namesWithoutALetterSortLast() {
        List<MemberListBean> list = new ArrayList<>();
        for (String name : new String[]{"110", "李四", "Anna", "王五"}) {
            MemberListBean bean = new MemberListBean();
            bean.setNickname(name);
            list.add(bean);
        }
        // Sorting uses MemberListBean's compareTo; for these names the Latin one leads and the
        // all-digit one trails, and the order of the two Chinese names in between isn't checked.
        Collections.sort(list);
        assertEquals("110", list.get(3).getNickname());
        assertEquals("Anna", list.get(0).getNickname());
    }
}
