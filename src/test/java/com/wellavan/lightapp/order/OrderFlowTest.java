package com.wellavan.lightapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 订单: the list, a detail with its approval, a new order from cart to submit, shipping notes, a product's past orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    static OrderListActivity openList(LoginMainActivity home) {
        // as startOrder opens it
        Intent intent = new Intent(home, OrderListActivity.class).putExtra("title", "订单");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> list.adapter.getCount() == 2);
        return list;
    }

    @Test
    public void listDetailAndApprove() {
        OrderListActivity list = openList(LoginFlows.login("zhangsan", "123456"));
        assertEquals("DD20261210001", list.orderList.get(0).orderNo);
        assertEquals(View.VISIBLE, list.approvalLayout.getVisibility());
        assertEquals("1", list.approvalCountText.getText().toString());

        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        OrderDetailActivity detail = AppTestRule.next(list, OrderDetailActivity.class);
        AppTestRule.waitFor(() -> detail.orderDetail != null);
        assertEquals("华联超市中关村店", ((android.widget.TextView) detail.findViewById(R.id.order_detail_customer)).getText().toString());
        assertEquals(1, detail.products.size());
        View approve = detail.findViewById(R.id.order_detail_approve);
        assertEquals(View.VISIBLE, approve.getVisibility());

        approve.performClick();
        detail.confirmDialog.findViewById(R.id.button1).performClick();
        detail.auditPopup.remarkEdit.setText("同意发货");
        detail.auditPopup.remarkEdit.getRootView().findViewById(R.id.order_canclewindow_btn).performClick();
        AppTestRule.waitFor(() -> detail.isFinishing());
        assertEquals("[confirm:o1:同意发货]", app.server.data().posted("orderActions").toString());
        // the list reloads itself after the approval
        AppTestRule.waitFor(() -> list.adapter.getCount() == 2 && "1".equals(list.orderList.get(0).orderStatus));
    }

    @Test
    public void cartInfoSubmit() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // a new order for a customer, as the detail's copy opens the cart
        Intent intent = new Intent(home, OrderCartActivity.class).putExtra("cmId", "10001").putExtra("cmName", "华联超市中关村店");
        OrderCartActivity cart = Robolectric.buildActivity(OrderCartActivity.class, intent).setup().get();
        assertEquals("10001", cart.customerId);
        // the product picker hands back the chosen lines
        JxcCacheRecord line = new JxcCacheRecord();
        line.setCode("6001");
        line.setName("橙汁 500ml");
        line.setPrice(3.5);
        line.setQuantity(6.0);
        List<JxcCacheRecord> picked = new ArrayList<JxcCacheRecord>();
        picked.add(line);
        cart.hasData(new com.welmerex.gaea.client.event.EventBus.DataEvent("has_data", picked, null));
        AppTestRule.waitFor(() -> cart.cartItems.size() == 1);
        cart.nextButton.performClick();

        OrderInfoActivity info = AppTestRule.next(cart, OrderInfoActivity.class);
        AppTestRule.waitFor(() -> info.submitButton.getVisibility() == View.VISIBLE);
        info.noteEdit.setText("尽快送货");
        info.submitButton.performClick();
        OrderDetailActivity detail = AppTestRule.next(info, OrderDetailActivity.class);
        String posted = app.server.data().posted("orders").get(0);
        assertTrue(posted, posted.contains("\"cmId\":\"10001\"") && posted.contains("\"orderAmount\":21.0")
                && posted.contains("尽快送货"));
        AppTestRule.waitFor(() -> detail.orderDetail != null);
        assertEquals("0", detail.orderDetail.orderStatus);
        List<JxcCacheRecord> left = JxcCache.getInstance(home).loadPdCaches("10001");
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void shippingNotesAndRating() {
        OrderListActivity list = openList(LoginFlows.login("zhangsan", "123456"));
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 0);
        OrderDetailActivity detail = AppTestRule.next(list, OrderDetailActivity.class);
        AppTestRule.waitFor(() -> detail.orderDetail != null);
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_approve).getVisibility());

        detail.findViewById(R.id.order_detail_fahuo).performClick();
        FaHuoListActivity fahuo = AppTestRule.next(detail, FaHuoListActivity.class);
        AppTestRule.waitFor(() -> fahuo.groupList.size() == 1);
        assertEquals("FH20261206001", fahuo.groupList.get(0).deliveryNo);
        fahuo.listView.performItemClick(null, 0, 0);
        FaHuoDanDetailActivity note = AppTestRule.next(fahuo, FaHuoDanDetailActivity.class);
        AppTestRule.waitFor(() -> note.shipInfo != null);
        assertTrue(((android.widget.TextView) note.findViewById(R.id.order_fahuo_header)).getText().toString().contains("王师傅"));

        detail.findViewById(R.id.order_detail_pingjia).performClick();
        OrderQianShouPingJiaDetailActivity rating = AppTestRule.next(detail, OrderQianShouPingJiaDetailActivity.class);
        assertEquals("送货及时", rating.getComment());
    }

    @Test
    public void productHistory() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, OrderProductHistoryActivity.class).putExtra("cmId", "10001")
                .putExtra("prodId", "6001").putExtra("cmName", "华联超市中关村店").putExtra("prodName", "橙汁 500ml");
        OrderProductHistoryActivity history = Robolectric.buildActivity(OrderProductHistoryActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> history.adapter.getCount() == 2);
        assertEquals("DD20261210001", history.adapter.getOrder(0).orderNo);
        assertEquals("20", history.adapter.getOrder(1).product.count);
    }
}
