/*
 * Covers the region and language pickers shown before login by checking radio buttons and reading
 * back SpUtils and CommonDataUrl. Between its two screens, the region test empties the main URL
 * and the cloud-server flag. That way SettingActivity's toggle must itself restore the URL the
 * region chose. The language test follows the screen's own restart intent into a fresh
 * LanguageActivity to check that the new language applies to the header.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Before login: region and language choices take effect. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // stop is called on a new instance, since this class keeps no support field and starts
        // none.
        new StartTestSupport().stop();
    }

    @Test
    public void aRegionPointsAtTheSameServerFromBothScreens() {
        SelectCountyActivity county = Robolectric.buildActivity(SelectCountyActivity.class).setup().get();
        ((RadioButton) county.findViewById(R.id.rb_china_tw)).setChecked(true);
        assertEquals("china_tw", SpUtils.getCounty(ctx));
        // The URL the region set, kept for comparison with what SettingActivity picks.
        String chosen = CommonDataUrl.getMainUrl();
        assertEquals(chosen, SpUtils.getMainUrl(ctx));

        // Emptied so that only the cloud-server toggle below can set the URL again.
        CommonDataUrl.setMainUrl("");
        SpUtils.setCloudServer(ctx, false);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The toggle lives inside the cniv_cloud_server item, so it is looked up from that view.
        setting.findViewById(R.id.cniv_cloud_server).findViewById(R.id.tb_choose).performClick();
        assertEquals(chosen, CommonDataUrl.getMainUrl());
    }

    @Test
    public void aLanguageIsStoredAndTheScreenReloads() throws Exception {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ((RadioButton) language.findViewById(R.id.rb_chinese)).setChecked(true);
        assertEquals("zh_CN", SpUtils.getLocalLanguage(ctx));
        // Choosing a language must restart LanguageActivity, and its intent is followed to build
        // the reloaded screen.
        Intent next = StartTestSupport.nextStarted();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        LanguageActivity reloaded = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
        assertEquals("语言", ((TextView) reloaded.findViewById(R.id.header_content)).getText().toString());
    }
}
