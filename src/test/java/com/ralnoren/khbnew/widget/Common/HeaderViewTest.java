/*
 * Builds a HeaderView in code under the English locale and gives it the localised back label. The
 * back arrow image must show and the left text label must be gone.
 */
package com.ralnoren.khbnew.widget.Common;

import android.content.Context;
import android.view.View;

import com.ralnoren.khbnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeaderViewTest {

    /** A left label equal to "back" shows the back arrow, in English too (where the label is upper-cased). */
    @Test
    @Config(qualifiers = "en")
    public void backLabelShowsTheArrowInEnglish() {
        Context context = RuntimeEnvironment.getApplication();
        HeaderView header = new HeaderView(context);
        // The label comes from the string resource, so it is the English text that the view
        // compares.
        header.setLeftText(context.getString(R.string.back_));
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_left_action).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.left_action).getVisibility());
    }
}
