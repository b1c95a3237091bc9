package com.wellavan.lightapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.product.PickerSteps;
import com.wellavan.lightapp.product.ProductSelectActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 订单: the list, a detail with its approval, a new order from cart to submit, shipping notes, a product's past orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** Picks 华联超市 in the cart's customer field through the customer picker's search. */
    static void pickHualian(OrderCartActivity cart) {
        cart.customerSelectView.performClick();
        OfflineCmSelectActivity customers = AppTestRule.next(cart, OfflineCmSelectActivity.class);
        ((EditText) customers.findViewById(R.id.ocs_et_search)).setText("华联");
        AppTestRule.idle();
        ((ListView) customers.findViewById(R.id.ocs_lv_customers)).performItemClick(null, 0, 0);
        AppTestRule.idle();
    }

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
    public void copyStartsACartWithTheOrdersProducts() {
        OrderListActivity list = openList(LoginFlows.login("zhangsan", "123456"));
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        OrderDetailActivity detail = AppTestRule.next(list, OrderDetailActivity.class);
        AppTestRule.waitFor(() -> detail.orderDetail != null);
        detail.findViewById(R.id.order_topbar_more).performClick();
        // 复制 is the menu's first item
        ((ListView) detail.morePopup.getContentView()).performItemClick(null, 0, 0);
        OrderCartActivity cart = AppTestRule.next(detail, OrderCartActivity.class);
        assertEquals("10001", cart.customerId);
        assertEquals("[橙汁 500ml × 10.0]", cart.rows.toString());
    }

    @Test
    public void newOrderThroughThePicker() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        OrderListActivity list = openList(home);
        list.findViewById(R.id.order_topbar_add).performClick();
        OrderCartActivity cart = AppTestRule.next(list, OrderCartActivity.class);
        pickHualian(cart);
        assertEquals("10001", cart.customerId);

        // the picker asks 华联's prices: 橙汁 at its customer price 3.20, 苹果汁 at 6.00
        cart.findViewById(R.id.order_cart_add).performClick();
        ProductSelectActivityNew select = PickerSteps.open(cart);
        String row = PickerSteps.pick(select, 0, "6");
        assertTrue(row, row.contains("¥3.20"));
        PickerSteps.pick(select, 1, "0");
        PickerSteps.confirm(select);
        AppTestRule.waitFor(() -> cart.cartItems.size() == 2);
        assertEquals("[橙汁 500ml × 6.0, 苹果汁 1L × 0.0]", cart.rows.toString());
        cart.nextButton.performClick();
        assertEquals("苹果汁 1L 的数量须大于0", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString());

        cart.findViewById(R.id.order_cart_add).performClick();
        ProductSelectActivityNew again = PickerSteps.open(cart);
        PickerSteps.count(again, 1, "4");
        PickerSteps.confirm(again);
        AppTestRule.waitFor(() -> "[橙汁 500ml × 6.0, 苹果汁 1L × 4.0]".equals(cart.rows.toString()));
        cart.nextButton.performClick();
        OrderInfoActivity info = AppTestRule.next(cart, OrderInfoActivity.class);
        AppTestRule.waitFor(() -> info.submitButton.getVisibility() == View.VISIBLE);
        info.noteEdit.setText("尽快送货");
        info.submitButton.performClick();
        OrderDetailActivity detail = AppTestRule.next(info, OrderDetailActivity.class);
        String posted = app.server.data().posted("orders").get(0);
        assertTrue(posted, posted.contains("\"cmId\":\"10001\"") && posted.contains("\"orderAmount\":43.2")
                && posted.contains("{\"id\":\"6001\",\"name\":\"橙汁 500ml\",\"orderPrice\":\"3.2\",\"confirmCount\":\"6.0\"}"));
        AppTestRule.waitFor(() -> detail.orderDetail != null);
        assertEquals("未审核", ((TextView) detail.findViewById(R.id.order_detail_status)).getText().toString());
        assertEquals("尽快送货", ((TextView) detail.findViewById(R.id.order_detail_remark)).getText().toString());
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
        ListView lines = (ListView) note.findViewById(R.id.order_fahuo_products);
        String line = PickerSteps.texts(lines.getAdapter().getView(0, null, lines));
        assertTrue(line, line.contains("/瓶"));
        // 橙汁 is a new product (isNewProd): its tag is the 新品 icon
        TextView title = lines.getAdapter().getView(0, null, lines).findViewById(R.id.order_detail_item_title_tv);
        assertEquals(R.drawable.label_xp, shadowOf(((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class)[0].getDrawable()).getCreatedFromResId());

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
