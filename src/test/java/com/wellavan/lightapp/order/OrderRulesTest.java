package com.wellavan.lightapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.order.model.OrderPickerItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Rules of the order screens: who may cancel or delete, the status filter, an empty cart. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void ownPendingOrderCanBeCancelledButNotDeleted() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, OrderDetailActivity.class).putExtra("orderNo", "DD20261210001")
                .putExtra("isFromPush", true);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> detail.orderDetail != null);
        assertTrue(detail.menuItems().contains("修改"));
        assertFalse(detail.menuItems().contains(detail.getString(R.string.deletes)));

        detail.findViewById(R.id.order_detail_cancel).performClick();
        detail.cancelPopup.remarkEdit.setText("客户取消");
        detail.cancelPopup.remarkEdit.getRootView().findViewById(R.id.order_canclewindow_btn).performClick();
        AppTestRule.waitFor(() -> detail.isFinishing());
        assertEquals("[cancel:o1:客户取消]", app.server.data().posted("orderActions").toString());
    }

    @Test
    public void statusFilterAndEmptyCart() {
        OrderListActivity list = OrderFlowTest.openList(LoginFlows.login("zhangsan", "123456"));
        list.onSelectViewClick();
        AppTestRule.waitFor(() -> list.closeReasons.size() == 4);
        OrderPickerItem shipped = list.closeReasons.get(2);
        list.closeReasonView.setSelectedItem(shipped);
        list.findViewById(R.id.order_search_btn).performClick();
        AppTestRule.waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("DD20261205001", list.orderList.get(0).orderNo);

        OrderCartActivity cart = Robolectric.buildActivity(OrderCartActivity.class,
                new Intent(list, OrderCartActivity.class).putExtra("cmId", "10001").putExtra("cmName", "华联超市中关村店"))
                .setup().get();
        assertFalse(cart.nextButton.isEnabled());
        assertEquals(View.GONE, cart.totalAmountLayout.getVisibility());
    }

    @Test
    public void cancelledUnverifiedCustomerIsNotKeptForTheCart() {
        OrderListActivity list = OrderFlowTest.openList(LoginFlows.login("zhangsan", "123456"));
        ActivityController<OrderCartActivity> controller = Robolectric.buildActivity(OrderCartActivity.class,
                new Intent(list, OrderCartActivity.class)).setup();
        OrderCartActivity cart = controller.get();
        OrderFlowTest.pickHualian(cart);
        // the customer is not verified: 取消 drops it, so the rebuilt screen (e.g. turned) starts without one
        assertTrue(cart.unverifiedDialog.isShowing());
        cart.unverifiedDialog.findViewById(R.id.button2).performClick();
        AppTestRule.idle();
        assertNull(controller.recreate().get().customerId);
    }
}
