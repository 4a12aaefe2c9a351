/*
 * Saves three ConfIdBean rows for two user ids and reads them back by userId, as the join screen
 * and the contact search do. init sets up LitePal on the Robolectric application before each test,
 * and this must happen before any save or query.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Local tables (LitePal over SQLite, assets/litepal.xml) as the join screen and the contact search use them. */
@RunWith(RobolectricTestRunner.class)
public class ConfIdBeanTest {

    @Before
    public void init() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void joinedRoomsAreFoundPerUser() {
        save("100000001", "张三的会议室", "10001");
        save("888888888", "在线体验", "-1");
        save("100000002", "李四的会议室", "10001");

        // Two of the three rows belong to user 10001, and the first one returned is expected to be
        // the first one saved, so this also relies on insertion order.
        List<ConfIdBean> mine = DataSupport.where("userId = ?", "10001").find(ConfIdBean.class);
        assertEquals(2, mine.size());
        assertEquals("100000001", mine.get(0).getConfId());
        // The user id -1 holds the row for the online trial.
        List<ConfIdBean> tourist = DataSupport.where("userId = ?", "-1").find(ConfIdBean.class);
        assertEquals("在线体验", tourist.get(0).getConfName());
    }

    /**
     * Builds one row from the three values and saves it to the SQLite table set up for LitePal.
     */
    private static void save(String confId, String name, String userId) {
        ConfIdBean bean = new ConfIdBean();
        bean.setConfId(confId);
        bean.setConfName(name);
        bean.setUserId(userId);
        bean.save();
    }
}
