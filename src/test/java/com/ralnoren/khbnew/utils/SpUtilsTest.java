/*
 * Checks SpUtils' round trips between the flat values the app saves and the beans it reads back.
 * Switches are saved as a flat boolean map and string settings separately, and both come back on
 * one SwitchesBean. Sign-in values are saved under keys that differ from the bean's field names,
 * and clearToken is checked at the end.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;

import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The splash saves switches flat (nested groups as prefix + name); every screen reads them back as the server's bean. */
    @Test
    public void switchesComeBackWithTheirNestedGroups() {
        // With nothing saved, the nested groups are still objects whose flags read false, so
        // callers can chain getters without null checks.
        assertFalse(SpUtils.getSwitches(context).getInvitation().isWechat()); // nothing saved yet: groups still there

        HashMap<String, Boolean> map = new HashMap<>();
        map.put("im", true);
        // The group prefix plus the flag name: "addressbook_show" + "contacts" comes back as
        // getAddressbook_show().isContacts(), and "invitation_copy" as getInvitation().isCopy().
        map.put("addressbook_showcontacts", true);
        map.put("invitation_copy", true);
        SpUtils.saveSwitches(context, map);
        HashMap<String, String> types = new HashMap<>();
        types.put("defaultConfMode", "mainBroadcast");
        // String settings are saved apart from the booleans but appear on the same switches bean.
        SpUtils.saveUserNameType(context, types);

        CloudVersionBean.DataBean.SwitchesBean switches = SpUtils.getSwitches(context);
        assertTrue(switches.isIm());
        // plan and invite were never saved, so they read false.
        assertFalse(switches.isPlan());
        assertTrue(switches.getAddressbook_show().isContacts());
        assertFalse(switches.getAddressbook_show().isInvite());
        assertTrue(switches.getInvitation().isCopy());
        assertEquals("mainBroadcast", switches.getDefaultConfMode());
    }

    /** Sign-in screens save "selfConf"/"confName" and is_owner as an int; the bean reads self_conf, conf_name, is_owner. */
    @Test
    public void userInfoSavedBySignInComesBackAsTheBean() {
        HashMap<String, String> info = new HashMap<>();
        info.put("token", "t1");
        info.put("selfConf", "100000001");
        info.put("confName", "我的会议室");
        info.put("company_id", "3");
        // is_owner goes through the int overload before the string map is saved; both end up in
        // the company_list group.
        SpUtils.saveUserInfo(context, "is_owner", 1);
        SpUtils.saveUserInfo(context, info);

        UserInfoBean user = SpUtils.getUserInfo(context);
        assertEquals("t1", SpUtils.getToken(context));
        // The key changes: "selfConf" becomes self_conf, "confName" becomes conf_name, and
        // company_id is read through getCompany_list().
        assertEquals("100000001", user.getSelf_conf());
        assertEquals("我的会议室", user.getConf_name());
        assertEquals("3", user.getCompany_list().getCompany_id());
        assertEquals(1, user.getCompany_list().getIs_owner());

        SpUtils.clearToken(context);
        // After clearToken the token reads as an empty string, not null.
        assertEquals("", SpUtils.getToken(context));
    }
}
