/*
 * Covers the plan and payment flows against ImPeer's server. These are placing an ordinary plan
 * order, opening and closing the time plan, renewing and closing services, the WeChat pay result
 * screen, wallet recharge, and the verify screen. plans() opens the plan list and lays it out so
 * rows exist, confirm() presses the confirm view of the latest dialog, and wechatPayResult builds
 * the intent WXPayEntryActivity receives. No payment ever completes in the app, so an order only
 * becomes paid when the test calls ops.markPaid. The static CommonData.out_trade_no and
 * out_recharge_no fields hold the current order numbers, and tests set them directly where no
 * earlier screen did.
 */
package com.ralnoren.khbnew.ui.my_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.my_all.activity.VerifyActivity;
import com.ralnoren.khbnew.ui.message_all.ImPeer;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Plans → order overview, or the wallet's recharge → WeChat pay request (WeChat absent: it stays unpaid) → the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PlanPayTest {
    /**
     * A new peer is created and signed in before each test and stopped after it.
     */
    private ImPeer peer;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        peer = new ImPeer();
        peer.signIn("13800000001");
    }

    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing reset
        peer.stop();
    }

    @Test
    public void planOrderIsPlacedAndStaysUnpaid() throws Exception {
        NextActivity a = plans();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.getChildAt(1).findViewById(R.id.tv_buy).performClick(); // 标准版, an ordinary order
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals("OrderOverviewFragment", order.getStringExtra("tag"));
        NextActivity o = Robolectric.buildActivity(NextActivity.class, order).setup().get();
        // A non-empty amount shows that the overview has loaded its order before pay is tapped.
        waitFor(() -> ((TextView) o.findViewById(R.id.tv_pay_money)).getText().length() > 0);
        o.findViewById(R.id.tv_pay).performClick();
        // out_trade_no is a static field. It becomes non-empty once the pay step has an order
        // number, and that number is compared with the server's record below.
        waitFor(() -> CommonData.out_trade_no != null && !CommonData.out_trade_no.isEmpty());
        // Lists all of the account's plan records. The first one must be this order, with
        // payStatus "2", which this test treats as unpaid.
        JSONObject held = new JSONArray(peer.post("planrecord", "token", SpUtils.getToken(app), "payStatus", "all")).getJSONObject(0);
        assertEquals(CommonData.out_trade_no, held.getString("orderNum"));
        assertEquals("2", held.getString("payStatus"));
    }

    private NextActivity plans() throws Exception {
        Intent plans = new Intent(app, NextActivity.class).putExtra("tag", "PlanNewFragment").putExtra("isLeft", false);
        NextActivity a = Robolectric.buildActivity(NextActivity.class, plans).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waits for all four plans before laying the list out at 1080 by 1920, so getChildAt
        // returns real plan rows afterwards.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return a;
    }

    /** Confirms the latest ConfDialog (open / close plan). */
    private static void confirm() {
        // getLatestDialog returns null when no dialog has been shown, so a missing dialog makes
        // this throw instead of passing silently.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
    }

    @Test
    public void timePlanOpeningSendsToTheWalletAsTheServerSays() throws Exception {
        NextActivity a = plans();
        ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(2).findViewById(R.id.tv_buy).performClick(); // 计时版
        confirm();
        // peek leaves the intent in place, so the getNextStartedActivity call below still returns
        // it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent wallet = shadowOf(a).getNextStartedActivity();
        assertEquals("MyWalletFragment", wallet.getStringExtra("tag"));
        // The server's answer decides the wallet extra: here button_type must be "3".
        assertEquals("3", wallet.getStringExtra("button_type"));
    }

    @Test
    public void timePlanIsClosedFromTheCurrentPlanTab() throws Exception {
        // Gives the account an open time plan on the server before the screen loads, so the
        // current-plan tab offers to close it.
        peer.server.ops.openTimePlan("13800000001");
        NextActivity a = plans();
        a.findViewById(R.id.ll_current_plan).performClick();
        // Idling the main looper runs the work queued by the tab switch before the wait on the
        // button text begins.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView button = a.findViewById(R.id.tv_up_plan);
        waitFor(() -> a.getString(R.string.close_plan).contentEquals(button.getText()));
        button.performClick();
        confirm();
        waitFor(() -> a.getString(R.string.check_plan).contentEquals(button.getText()));
        // After closing, the server reports plan_type 1 for the current plan, which shows the
        // close reached the server.
        assertTrue(peer.post("currentplan", "token", SpUtils.getToken(app)).contains("\"plan_type\":1"));
    }

    @Test
    public void timeServiceIsClosedAndAnotherRenewed() throws Exception {
        NextActivity a = plans();
        a.findViewById(R.id.ll_current_service).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Two services are expected before layout, so the child indexes below refer to real
        // service rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Renewing starts the order overview at once with no dialog. Closing, below, needs a
        // confirmation and then shrinks the list to one row.
        list.getChildAt(0).findViewById(R.id.tv_sure).performClick(); // 云录制: renew
        assertEquals("OrderOverviewFragment", shadowOf(a).getNextStartedActivity().getStringExtra("tag"));
        list.getChildAt(1).findViewById(R.id.tv_sure).performClick(); // 计时服务: close
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The server's service list must also hold one entry, so the removal did not happen only
        // on screen.
        assertEquals(1, new JSONArray(peer.post("currentservice", "token", SpUtils.getToken(app))).length());
    }

    /** WeChat's answer as its app would deliver it to WXPayEntryActivity (the fields the SDK's handleIntent reads). */
    private Intent wechatPayResult(int errCode, String extData) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://pay", pkg = "com.tencent.mm";
        int sdk = 0x27000D41;
        return new Intent(app, WXPayEntryActivity.class).putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
    }

    @Test
    public void resultScreenReportsUnpaidThenPaidOnceTheServerSaysSo() throws Exception {
        String token = SpUtils.getToken(app);
        // Creates the order directly through appPay and keeps the order number the server returns.
        String orderNum = new JSONObject(peer.post("appPay", "token", token, "id", "2", "period", "m", "kind", "p", "num", "", "index", "", "orderType", "1")).getString("orderNum");
        // Set by hand because no pay screen ran in this test. The result screen takes the order
        // from here.
        CommonData.out_trade_no = orderNum;
        WXPayEntryActivity unpaid = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(0, "pay")).setup().get();
        TextView title = unpaid.findViewById(R.id.tv_title);
        // errCode 0 is not enough to show success. The screen shows failure while the server still
        // holds the order as unpaid.
        waitFor(() -> unpaid.getString(R.string.payment_failure).contentEquals(title.getText()));

        peer.server.ops.markPaid(orderNum); // the test's own call: nothing in the app marks an order paid
        // Set again before the second result screen instead of relying on the value left behind by
        // the first one.
        CommonData.out_trade_no = orderNum;
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(0, "pay")).setup().get();
        TextView paidTitle = paid.findViewById(R.id.tv_title);
        waitFor(() -> paid.getString(R.string.paid_successfully).contentEquals(paidTitle.getText()));
        // The result text must show the amount 99.00 for this order.
        assertTrue(((TextView) paid.findViewById(R.id.tv_result)).getText().toString().contains("99.00"));
    }

    @Test
    public void walletRechargeStaysUnpaidAndItsFailureLeadsBackToTheWallet() throws Exception {
        NextActivity my = Robolectric.buildActivity(NextActivity.class, new Intent(app, NextActivity.class).putExtra("tag", "MyFragment")).setup().get();
        my.findViewById(R.id.rl_wallet).performClick();
        NextActivity w = Robolectric.buildActivity(NextActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        TextView balance = w.findViewById(R.id.tv_balance);
        // A newly signed-in account starts with a zero balance, shown as ¥0.00.
        waitFor(() -> "¥0.00".contentEquals(balance.getText()));
        EditText money = w.findViewById(R.id.et_money);
        // An empty amount and "0.00" are both refused with the same toast, asserted without
        // waiting, so neither reaches the server.
        for (String refused : new String[]{"", "0.00"}) {
            money.setText(refused);
            w.findViewById(R.id.tv_recharge).performClick();
            assertEquals(w.getString(R.string.recharge_money_my), ShadowToast.getTextOfLatestToast());
        }
        money.setText("50");
        w.findViewById(R.id.tv_recharge).performClick();
        // A non-empty out_recharge_no shows the recharge order was created on the server.
        waitFor(() -> !CommonData.out_recharge_no.isEmpty()); // set as WeChat's pay request is sent
        JSONObject held = new JSONArray(peer.post("walletRecord", "token", SpUtils.getToken(app))).getJSONObject(0);
        assertEquals(CommonData.out_recharge_no, held.getString("out_recharge_no"));
        // The server's newest wallet record is this recharge, with transaction_result "2", which
        // this test treats as unfinished.
        assertEquals("2", held.getString("transaction_result"));

        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayResult(0, "recharge")).setup().get();
        TextView title = result.findViewById(R.id.tv_title);
        waitFor(() -> result.getString(R.string.recharged_fail).contentEquals(title.getText()));
        // The intent the result screen started is read here through the wallet activity's shadow.
        // It must reopen the wallet with FLAG_ACTIVITY_CLEAR_TOP.
        Intent back = shadowOf(w).getNextStartedActivity();
        assertEquals("MyWalletFragment", back.getStringExtra("tag"));
        // Masking keeps only CLEAR_TOP, so other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void timePlanOpensOnceTheTestHasCreditedTheWallet() throws Exception {
        String token = SpUtils.getToken(app);
        // Creates a recharge of 50 and marks it paid on the server, which credits the wallet
        // before any screen opens.
        peer.server.ops.markPaid(new JSONObject(peer.post("recharge", "token", token, "money", "50")).getString("orderNum")); // the test's own credit
        NextActivity a = plans();
        ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(2).findViewById(R.id.tv_buy).performClick(); // 计时版
        confirm();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        NextActivity w = Robolectric.buildActivity(NextActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The credited 50 appears as ¥50.00 once the wallet screen has loaded.
        waitFor(() -> "¥50.00".contentEquals(((TextView) w.findViewById(R.id.tv_balance)).getText()));
        w.findViewById(R.id.ll_recharge_history).performClick();
        NextActivity records = Robolectric.buildActivity(NextActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recycle_list);
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_money) != null);
        // The single record row shows the credit with a sign as +50.00.
        assertEquals("+50.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());

        a.findViewById(R.id.ll_current_plan).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView button = a.findViewById(R.id.tv_up_plan);
        // Waiting for the close-plan label shows that the time plan is now open.
        waitFor(() -> a.getString(R.string.close_plan).contentEquals(button.getText()));
        // Starts a meeting in the room given by roomId. While the time plan is open, the meeting
        // is paid from the wallet.
        peer.post("config", "token", token, "roomId", "100000001"); // a meeting in the company's room is paid from the wallet
        // 50.00 minus the 0.10 charged for the meeting leaves 49.90.
        assertEquals("49.90", new JSONObject(peer.post("wallet", "token", token)).getString("money"));
    }

    @Test
    public void verifyScreenReportsTheUnfinishedRechargeAndReturnsToMain() throws Exception {
        // Any non-empty number will do. The screen must clear it to "" after reporting the
        // recharge as unfinished.
        CommonData.out_recharge_no = "R1";
        VerifyActivity v = Robolectric.buildActivity(VerifyActivity.class, new Intent(app, VerifyActivity.class).putExtra("type", "recharge")).setup().get();
        TextView title = v.findViewById(R.id.tv_title);
        waitFor(() -> v.getString(R.string.recharged_fail).contentEquals(title.getText()));
        assertEquals("", CommonData.out_recharge_no);
        v.findViewById(R.id.tv_sure).performClick();
        // Tapping the sure view takes the user back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
    }
}
