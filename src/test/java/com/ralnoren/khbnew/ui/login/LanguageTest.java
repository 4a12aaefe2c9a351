/*
 * Picks a language on a settings screen, follows the restart intent the app then starts, and reads
 * the texts on the rebuilt screens. The first two tests use the pre-login LanguageActivity and the
 * in-app SetMultiLanguageFragment hosted by NextActivity. The third uses a custom Application that
 * saves English before startup, as a new process would find it.
 */
package com.ralnoren.khbnew.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The chosen language shows on the app's screens, and a new process starts in the saved one. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Reads a TextView's current text as a String so it can be compared.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void englishChosenBeforeLoginShowsOnGuideAndFollowSystemGoesBack() throws Exception {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ((RadioButton) language.findViewById(R.id.rb_english)).setChecked(true);
        // Checking the radio button restarts the screen, and the started intent is replayed to get
        // the screen as the user would see it.
        LanguageActivity reloaded = Robolectric.buildActivity(LanguageActivity.class, StartTestSupport.nextStarted()).setup().get();
        assertEquals("Language", text(reloaded, R.id.header_content));
        // A GuideActivity built afterwards shows English as well, so the choice reaches screens
        // beyond the language page.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("Log in", text(guide, R.id.btn_login));
        assertEquals("Settings", text(guide, R.id.tv_setting));

        // 跟随系统：回到本机的语言（测试机为简体中文）
        ((RadioButton) reloaded.findViewById(R.id.rb_follow_system)).setChecked(true);
        // Each language change starts a new screen, so its intent has to be taken again here.
        LanguageActivity system = Robolectric.buildActivity(LanguageActivity.class, StartTestSupport.nextStarted()).setup().get();
        assertEquals("语言", text(system, R.id.header_content));
    }

    @Test
    public void traditionalChineseChosenInMyShowsTraditionalCharacters() throws Exception {
        // NextActivity shows the fragment named in the tag extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class).putExtra("tag", "SetMultiLanguageFragment");
        NextActivity my = Robolectric.buildActivity(NextActivity.class, intent).setup().get();
        ((RadioButton) my.findViewById(R.id.rb_chinese_tw)).setChecked(true);
        // The choice is saved as zh_TW before the screen restarts.
        assertEquals("zh_TW", SpUtils.getLocalLanguage(my));
        NextActivity reloaded = Robolectric.buildActivity(NextActivity.class, StartTestSupport.nextStarted()).setup().get();
        assertEquals("多語言", text(reloaded, R.id.header_content));
        assertEquals("跟隨系統", text(reloaded, R.id.rb_follow_system));
    }

    /** A new process: the Application starts with English already saved. */
    public static class SavedEnglishApplication extends KHBApplication {
        @Override
        public void onCreate() {
            // The language is saved before super.onCreate, so the application's own startup
            // already sees it.
            SpUtils.saveLocalLanguage(this, "en");
            super.onCreate();
        }
    }

    @Test
    @Config(application = SavedEnglishApplication.class)
    public void aNewProcessStartsInTheSavedLanguage() {
        // The test makes no language choice, so English can only come from what was saved at
        // startup.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("Log in", text(guide, R.id.btn_login));
    }
}
