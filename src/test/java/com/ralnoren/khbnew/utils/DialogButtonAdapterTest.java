/*
 * Binds two server-style button beans through DialogButtonAdapter in a RecyclerView inside a plain
 * activity, lays the list out synchronously, and checks that the first row shows its text and that
 * clicking the second row reports that button's type.
 */
package com.ralnoren.khbnew.utils;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.bean.ConfDeploy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** The server-built buttons of the join gate dialog (ConfDialogNew), bound by the BRVAH adapter. */
@RunWith(RobolectricTestRunner.class)
public class DialogButtonAdapterTest {

    /**
     * Sets only the type and the text, the two fields the adapter shows and the listener reads.
     */
    private static ConfDeploy.DataBean.EnteryDataBean.ButtonsBean button(String type, String text) {
        ConfDeploy.DataBean.EnteryDataBean.ButtonsBean b = new ConfDeploy.DataBean.EnteryDataBean.ButtonsBean();
        b.setButton_type(type);
        b.setButton_text(text);
        return b;
    }

    @Test
    public void buttonsShowTheirTextAndATapGivesItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ConfDeploy.DataBean.EnteryDataBean.ButtonsBean> data = new ArrayList<>();
        data.add(button("plan", "购买套餐"));
        data.add(button("cancel", "取消"));
        // Without a LayoutManager a RecyclerView lays out no children.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DialogButtonAdapter adapter = new DialogButtonAdapter(R.layout.item_dialog_button, activity, data);
        AtomicReference<String> tapped = new AtomicReference<>();
        // The listener looks the bean up by the clicked position, so clicking row 1 gives the
        // second bean's type, "cancel".
        adapter.setOnItemClickListener((a, view, position) -> tapped.set(adapter.getData().get(position).getButton_type()));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Exact 400×800 specs leave room for both rows; measure and layout create the child views
        // now instead of on a later frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        // One child per bean, in data order.
        assertEquals(2, list.getChildCount());
        assertEquals("购买套餐", ((TextView) list.getChildAt(0).findViewById(R.id.tv_button)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("cancel", tapped.get());
    }
}
