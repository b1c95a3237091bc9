/*
 * Exercises collecting payment on a delivery note: the note is opened from its list, its pay
 * screen is started, and the cash, card, pay-code and listing paths are driven through their
 * dialogs. Results are read from the custom toast view, from the next started activity, and from
 * the mock server's posted and seeded data. openNote and openPay are the shared path into a
 * PayActivity, and payCash fills and confirms the amount dialog. Whether the cash box authorises
 * decides whether a prepay is posted at all, so openPay grants it before the note is opened.
 */
package com.wellavan.lightapp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.iboxpay.cashbox.minisdk.CashboxProxy;
import com.wellavan.lightapp.fahuo.FaHuoDanDetailActy;
import com.wellavan.lightapp.fahuo.FaHuoDanListActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: payment of an order: pay (cash / card), pay code, payment list and detail, success. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** 发货 → the note FH202612100001 of order DD001, still owed 34.00. */
    private static FaHuoDanDetailActy openNote(LoginMainActivity home) {
        Intent intent = new Intent(home, FaHuoDanListActivity.class);
        intent.putExtra("title", "发货单");
        FaHuoDanListActivity list = Robolectric.buildActivity(FaHuoDanListActivity.class, intent).setup().get();
        ListView notes = list.findViewById(R.id.list_lv);
        // The adapter must hold at least two rows beyond the headers before any row is clicked.
        AppTestRule.waitFor(() -> notes.getAdapter().getCount() > notes.getHeaderViewsCount() + 1);
        // performItemClick takes an adapter position, so the header count is added to reach the
        // first note row.
        notes.performItemClick(null, notes.getHeaderViewsCount(), 0);
        FaHuoDanDetailActy detail = AppTestRule.next(list, FaHuoDanDetailActy.class);
        // The detail loads asynchronously; a non-empty note code shows that it has arrived.
        AppTestRule.waitFor(() -> detail.findViewById(R.id.sent_code) != null
                && ((TextView) detail.findViewById(R.id.sent_code)).getText().length() > 0);
        return detail;
    }

    /** The note's 去收款. */
    private PayActivity openPay(boolean authorized) {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        if (authorized) {
            // the test's own call: a cash box that authorises the app (the stand-in refuses otherwise)
            CashboxProxy.getInstance(home).grantAuthorisation();
        }
        FaHuoDanDetailActy detail = openNote(home);
        detail.findViewById(R.id.toPay).performClick();
        return AppTestRule.next(detail, PayActivity.class);
    }

    /** CustomerToast shows its text in its own view. */
    private static String lastToast() {
        // With no toast yet this returns null, so waits that compare against a message just keep
        // polling.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // CustomerToast puts its text in the ctv_tv view of its custom layout, so the text is read
        // from there.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString();
    }

    private void payCash(PayActivity acty, String amount) {
        acty.findViewById(R.id.pay_cash).performClick();
        // The dialog opens prefilled with the amount still owed on the note, which the test then
        // overwrites.
        assertEquals("34.00", acty.inputDialog.amountEdit.getText().toString());
        acty.inputDialog.amountEdit.setText(amount);
        acty.inputDialog.remarkEdit.setText("尾款");
        // button1 is the dialog's confirm, reached through the popup's content view.
        acty.inputDialog.popupWindow.getContentView().findViewById(R.id.button1).performClick();
    }

    @Test
    public void cashPaymentIsPrepaidAndShowsSuccess() {
        PayActivity acty = openPay(true);
        payCash(acty, "12.34");
        PaySuccessActivity done = AppTestRule.next(acty, PaySuccessActivity.class);
        assertEquals("DD001", ((TextView) done.findViewById(R.id.pay_order_no)).getText().toString());
        assertEquals("¥12.34", ((TextView) done.findViewById(R.id.pay_amount)).getText().toString());
        String posted = app.server.data().posted("returns.prepay").get(0);
        // The amount is posted in cents, so 12.34 becomes 1234; this cash path posts pay_type=2,
        // while the card path below posts pay_type=1.
        assertTrue(posted, posted.contains("amount=1234") && posted.contains("pay_type=2") && posted.contains("remark=尾款"));
        // The seeded payments list grows by one: the card test shows it starts with a single
        // entry, so the new payment sits at index 1.
        JsonObject pay = app.server.data().seed.getAsJsonObject("returns").getAsJsonArray("payments").get(1).getAsJsonObject();
        assertEquals("DD001", pay.get("order_no").getAsString());
    }

    @Test
    public void withoutCashBoxAuthorisationNothingIsPrepaid() {
        PayActivity acty = openPay(false);
        payCash(acty, "12.34");
        // Without authorisation the confirm ends in this toast, posts nothing and leaves the
        // screen open.
        AppTestRule.waitFor(() -> "未连接收银终端，授权失败".equals(lastToast()));
        assertTrue(app.server.data().posted("returns.prepay").isEmpty());
        assertFalse(acty.isFinishing());
    }

    @Test
    public void zeroAmountIsRefusedAndCardPaymentStaysUnpaid() {
        PayActivity acty = openPay(true);
        // A zero amount is refused before any request and the dialog stays up, so it is dismissed
        // by hand to reach the card button.
        payCash(acty, "0");
        assertEquals("支付金额必须大于0！", lastToast());
        assertTrue(acty.inputDialog.popupWindow.isShowing());
        acty.inputDialog.popupWindow.dismiss();

        // card: prepaid on the server, but the cash box stand-in answers unpaid
        acty.findViewById(R.id.pay_card).performClick();
        AppTestRule.waitFor(() -> "未支付".equals(lastToast()));
        // The prepay still goes out with pay_type=1, but the payments list keeps only its seeded
        // entry because the payment is reported unpaid.
        assertTrue(app.server.data().posted("returns.prepay").get(0).contains("pay_type=1"));
        assertEquals(1, app.server.data().seed.getAsJsonObject("returns").getAsJsonArray("payments").size());
        assertFalse(acty.isFinishing());
    }

    @Test
    public void paymentListOpensDetail() {
        // the note's 查看收款
        FaHuoDanDetailActy note = openNote(LoginFlows.login("zhangsan", "123456"));
        note.findViewById(R.id.tv_view_sk).performClick();
        PayListActivity acty = AppTestRule.next(note, PayListActivity.class);
        // The note has one seeded payment; clicking it opens a detail whose account, type and
        // amount come from that record.
        AppTestRule.waitFor(() -> acty.records.size() == 1);
        acty.listView.performItemClick(null, acty.listView.getHeaderViewsCount(), 0);
        PayDetailActivity detail = AppTestRule.next(acty, PayDetailActivity.class);
        assertEquals("工商银行", ((TextView) detail.findViewById(R.id.pay_account)).getText().toString());
        assertEquals("刷卡", ((TextView) detail.findViewById(R.id.pay_type)).getText().toString());
        assertEquals("¥50.00", ((TextView) detail.findViewById(R.id.pay_amount)).getText().toString());
    }

    @Test
    public void payCodePollsUntilPaid() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, PayCodeActivity.class);
        intent.putExtra("receiveId", "SK001");
        intent.putExtra("dataId", "D1");
        PayCodeActivity acty = Robolectric.buildActivity(PayCodeActivity.class, intent).setup().get();
        // The polling interval is lowered right after setup so the state queries run quickly.
        acty.queryDelay = 50;
        AppTestRule.waitFor(() -> acty.codeText.getText().length() > 0);
        assertEquals("https://pay.example/SK001", acty.codeText.getText().toString());
        // At least one state query must go out before the state is flipped, so the screen is first
        // seen unpaid.
        AppTestRule.waitFor(() -> app.server.data().posted("returns.getPayState").size() >= 1);
        assertFalse(acty.paid);
        // The seed is changed while holding the server data's lock, since the polling requests
        // read that same object.
        synchronized (app.server.data()) {
            app.server.data().seed.getAsJsonObject("returns").getAsJsonArray("payCodes").get(0).getAsJsonObject().addProperty("pay_state", "1");
        }
        // The next poll sees pay_state 1, sets paid and finishes the screen.
        AppTestRule.waitFor(() -> acty.isFinishing());
        assertTrue(acty.paid);
    }
}
