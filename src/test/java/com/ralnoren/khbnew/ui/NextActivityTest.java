/*
 * Checks NextActivity, which shows one fragment chosen by the intent's "tag" extra. The tests
 * resolve its intent action through the package manager and open it with a known tag and extras.
 * They also open it with a tag that matches no screen.
 */
package com.ralnoren.khbnew.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sub-screen host: reached by the action the meeting screen fires; a tag with no screen in the build closes it. */
@RunWith(RobolectricTestRunner.class)
public class NextActivityTest {
    @Test
    public void theNextActivityActionOpensTheHost() {
        // Resolving the bare action through the package manager shows that the manifest routes it
        // to NextActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent("com.ralnoren.khb.nextActivity"), 0);
        assertEquals(NextActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void aTagOpensItsScreenWithTheExtrasAsArguments() {
        NextActivity activity = Robolectric.buildActivity(NextActivity.class, new Intent().putExtra("tag", "CommonWebFragment")
                .putExtra("header", "协议").putExtra("url", "http://127.0.0.1:1/")).setup().get();
        // The fragment is looked up under the same name as the tag extra, and its arguments must
        // carry the header extra.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("CommonWebFragment");
        assertTrue(shown instanceof CommonWebFragment);
        assertEquals("协议", shown.getArguments().getString("header"));
    }

    @Test
    public void anUnknownTagClosesTheHost() {
        // "NoSuchFragment" names no screen, so setup must leave the activity finishing.
        NextActivity activity = Robolectric.buildActivity(NextActivity.class,
                new Intent().putExtra("tag", "NoSuchFragment")).setup().get();
        assertTrue(activity.isFinishing());
    }
}
