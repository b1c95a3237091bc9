/*
 * Checks rules of the dealer orders against seeded order do1 and the store cart. A cancel needs a
 * remark of at most fifty characters, and the remark is stored with the cancellation. A cart
 * without a customer cannot be submitted. Each step's effect is read back from the server's orders
 * document.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.order.DMSOrderDetailActivity;
import com.wellavan.lightapp.dms.order.DMSOrderCartActivity;
import com.wellavan.lightapp.dms.order.DMSOrderListActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Rules of the dealer orders: cancelling with a remark, the remark's length limit, a cart without customer. */
@RunWith(RobolectricTestRunner.class)
public class DmsOrderRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Opens do1's detail directly and waits until its order number shows, so the later clicks act
     * on a loaded order.
     */
    private DMSOrderDetailActivity openDetail(LoginMainActivity home) {
        Intent intent = new Intent(home, DMSOrderDetailActivity.class);
        intent.putExtra("orderId", "do1");
        DMSOrderDetailActivity detail = Robolectric.buildActivity(DMSOrderDetailActivity.class, intent).setup().get();
        TextView no = (TextView) detail.findViewById(R.id.dod_tv_no);
        AppTestRule.waitFor(() -> "XS20261210001".equals(no.getText().toString()));
        return detail;
    }

    /**
     * Presses cancel, finds the popup as the application's latest popup window, types the remark
     * into it and presses its button. It returns the popup's content view.
     */
    private static View cancelWith(DMSOrderDetailActivity detail, String remark) {
        detail.findViewById(R.id.dod_btn_cancel).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.order_canclewindow_et)).setText(remark);
        content.findViewById(R.id.order_canclewindow_btn).performClick();
        return content;
    }

    @Test
    public void cancellingKeepsTheRemarkAndOnlyWithinFiftyCharacters() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        DMSOrderDetailActivity detail = openDetail(home);
        StringBuilder tooLong = new StringBuilder();
        // Fifty-one characters, one over the limit.
        for (int i = 0; i < 51; i++) {
            tooLong.append('长');
        }
        cancelWith(detail, tooLong.toString());
        AppTestRule.idle();
        // A remark that is too long cancels nothing, and do1 stays XS_DQR.
        assertEquals("XS_DQR", DmsTestData.doc(app, "orders", "id", "do1").get("order_status").getAsString());

        cancelWith(detail, "客户不要了");
        // A short remark does cancel: do1 becomes XS_YQX, and the remark is kept in its posted
        // object.
        AppTestRule.waitFor(() -> "XS_YQX".equals(DmsTestData.doc(app, "orders", "id", "do1").get("order_status").getAsString()));
        assertEquals("客户不要了", DmsTestData.doc(app, "orders", "id", "do1").getAsJsonObject("posted").get("remark").getAsString());
    }

    @Test
    public void aCartWithoutCustomerDoesNotGoOn() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        DMSOrderListActivity list = LoginFlows.openTile(home, "经销商", "门店订单", DMSOrderListActivity.class);
        list.findViewById(R.id.dol_tv_add).performClick();
        ActivityController<DMSOrderCartActivity> cart = DmsTestData.follow(list, DMSOrderCartActivity.class);
        // One product with quantity 1 is picked, but no customer is chosen.
        DmsTestData.pick(cart, R.id.doc_tv_add, "1");
        cart.get().findViewById(R.id.doc_tv_submit).performClick();
        AppTestRule.idle();
        assertNull(org.robolectric.Shadows.shadowOf(cart.get()).getNextStartedActivity());
        // The refusal starts no activity and shows a custom toast, whose text view asks for a
        // customer to be picked.
        assertEquals("请选择客户", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString());
    }
}
