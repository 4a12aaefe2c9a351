/*
 * Builds item widgets in code, where no XML attributes reach them, and checks the defaults that
 * remain: the title text colour is not fully transparent, and the button still holds its inflated
 * layout.
 */
package com.ralnoren.khbnew.widget.Item;

import android.content.Context;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Item widgets built in code or from a layout without their optional attributes. */
@RunWith(RobolectricTestRunner.class)
public class NormalItemViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTitleWithoutAColourAttributeIsVisible() {
        NormalItemView item = new NormalItemView(context);
        TextView name = item.findViewById(R.id.tv_name);
        // >>> 24 keeps the alpha byte of the ARGB colour: 0xFF000000 gives 0xFF, and a colour left
        // at 0 gives 0, which would mean invisible text.
        assertNotEquals(0, name.getCurrentTextColor() >>> 24);
    }

    @Test
    public void aButtonWithoutAModelKeepsTheLayoutLook() {
        NormalButton button = new NormalButton(context);
        // One child, the root inflated from the layout.
        assertEquals(1, button.getChildCount());
    }
}
