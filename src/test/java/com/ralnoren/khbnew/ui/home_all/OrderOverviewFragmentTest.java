/*
 * Opens OrderOverviewFragment for a service sold by the month. The first test waits for the single
 * period, selects it and pays, then waits for the order number that billing writes to the static
 * CommonData.out_trade_no. The second test uses an id with no service detail and only checks that
 * tapping pay and count causes no exception.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.CommonData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A service sold by the month only: its one period can be chosen and the order placed (unpaid, as billing answers). */
@RunWith(RobolectricTestRunner.class)
public class OrderOverviewFragmentTest {
    private HomeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new HomeBackend();
        backend.signIn("13800000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aServiceWithOnePeriodIsOrdered() throws Exception {
        FragmentActivity order = HomeBackend.open("OrderOverviewFragment", new Intent().putExtra("type", "service")
                .putExtra("id", "11").putExtra("orderType", "2").putExtra("select", true));
        RecyclerView periods = order.findViewById(R.id.recycle_list);
        // Only one period is expected for a service sold by the month.
        HomeBackend.waitFor(() -> periods.getAdapter().getItemCount() == 1);
        periods.measure(0, 0);
        periods.layout(0, 0, 1000, 1000);
        // The period is selected before pay is tapped; the layout above makes its row exist.
        periods.findViewHolderForAdapterPosition(0).itemView.performClick();
        order.findViewById(R.id.tv_pay).performClick();
        // The order counts as placed once out_trade_no is set and not empty.
        HomeBackend.waitFor(() -> CommonData.out_trade_no != null && !CommonData.out_trade_no.isEmpty());
    }

    @Test
    public void payAndCountTappedWithoutTheServiceDetailDoNothing() {
        FragmentActivity order = HomeBackend.open("OrderOverviewFragment", new Intent().putExtra("type", "service")
                .putExtra("id", "99").putExtra("orderType", "2").putExtra("select", true));
        // The test passes when these taps throw nothing; it has no assertion.
        order.findViewById(R.id.tv_pay).performClick();
        HomeBackend.idle();
        order.findViewById(R.id.tv_num).performClick();
        HomeBackend.idle(); // ButterKnife takes the next test's click once the looper has run
    }
}
