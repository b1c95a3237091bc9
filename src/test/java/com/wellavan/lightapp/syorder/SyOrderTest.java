/*
 * Drives the order screens end to end under Robolectric against the rule's fake server. Each test
 * logs in, opens the list through its init screen, and then walks a flow by clicking real views.
 * Results are checked both on screen and in the server data under syorder/orders, which starts
 * with one order awaiting confirmation; tests that need more orders copy that one first. The cart
 * is a singleton read through SyOrderCart.getInstance, so the new-order test checks that it is
 * emptied once the order is saved. Activity results are handed back by hand where a flow needs
 * them.
 */
package com.wellavan.lightapp.syorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.syorder.product.SyProductDetailFullActivity;
import com.wellavan.lightapp.syorder.product.SyProductSelectActivity;
import com.wellavan.lightapp.syorder.product.model.SyProductParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 溯源订单: list, new order (customer, products, count, info, submit), detail with confirm and 打回, product browsing. */
@RunWith(RobolectricTestRunner.class)
public class SyOrderTest {
    /**
     * JUnit builds a new rule for every test method, so an order added or changed in one test is
     * not seen by the next.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The 溯源订单 menu (ScriptExecutor.startSyOrder) opens SyOrderInitActivity, which hands over to the list. */
    private static SyOrderListActivity openList() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, SyOrderInitActivity.class).putExtra("title", "溯源订单");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Built with the menu's title extra and the NEW_TASK flag, the way the menu starts it;
        // setup runs the screen through to resumed.
        SyOrderInitActivity init = Robolectric.buildActivity(SyOrderInitActivity.class, intent).setup().get();
        SyOrderListActivity list = AppTestRule.next(init, SyOrderListActivity.class);
        // The list loads asynchronously, so the wait ends on either outcome: at least one order,
        // or the empty view shown. Waiting only for orders would hang when the server has none.
        AppTestRule.waitFor(() -> list.orderList.size() > 0 || list.emptyView.isShown());
        return list;
    }

    /**
     * Reads the live server-side order array, so orders added by the app appear on the next call.
     * Call it again after each action instead of keeping the result.
     */
    private JsonArray orders() {
        return app.server.data().object("syorder").getAsJsonArray("orders");
    }

    /**
     * Builds a fresh row view from the adapter instead of finding it on screen, so it works before
     * the list is laid out. The position includes header rows.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The app's toasts use a custom layout with their text in ctv_tv, so the text is read there.
     * This throws if no toast was shown.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString();
    }

    private static SyOrderDetailActivity openFirst(SyOrderListActivity list) {
        // Header rows come first in the adapter, so position getHeaderViewsCount() is the first
        // order row.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        SyOrderDetailActivity detail = AppTestRule.next(list, SyOrderDetailActivity.class);
        // The detail screen fetches its order after it opens, so fields are read only once order
        // is set.
        AppTestRule.waitFor(() -> detail.order != null);
        return detail;
    }

    @Test
    public void newOrderIsBuiltAndSubmitted() {
        SyOrderListActivity list = openList();
        // The one order comes from the server data, and the approval count shows 1.
        assertEquals(1, list.orderList.size());
        assertEquals("1", list.approvalCountView.getText().toString());
        list.findViewById(R.id.sy_list_add).performClick();
        SyOrderCartActivity cart = AppTestRule.next(list, SyOrderCartActivity.class);

        // no customer yet: adding products asks for one first
        cart.findViewById(R.id.empAddP).performClick();
        // With no customer chosen, the add-products button opens a dialog instead of the product
        // picker; button1 leads on to the customer picker.
        assertTrue(cart.customerDialog.isShowing());
        cart.customerDialog.findViewById(R.id.button1).performClick();
        OfflineCmSelectActivity picker = AppTestRule.next(cart, OfflineCmSelectActivity.class);
        ((EditText) picker.findViewById(R.id.ocs_et_search)).setText("华联");
        ((ListView) picker.findViewById(R.id.ocs_lv_customers)).performItemClick(null, 0, 0);
        // Lets the pick travel back, after which the shared cart holds the chosen customer's id.
        AppTestRule.idle();
        assertEquals("10001", SyOrderCart.getInstance().getCustomer().id);

        cart.findViewById(R.id.empAddP).performClick();
        SyProductSelectActivity select = AppTestRule.next(cart, SyProductSelectActivity.class);
        ListView products = select.findViewById(R.id.sy_select_lv);
        // Waits for three product rows, leaving the list's headers and footers out of the count.
        AppTestRule.waitFor(() -> products.getAdapter().getCount() - products.getHeaderViewsCount() - products.getFooterViewsCount() == 3);
        // Tapping the cart area of the first product row selects it, and the bottom counter shows
        // 1.
        row(products, products.getHeaderViewsCount()).findViewById(R.id.rlCart).performClick();
        assertTrue(((TextView) select.findViewById(R.id.sy_select_count)).getText().toString().contains("1"));
        select.findViewById(R.id.sy_select_ok).performClick();
        assertTrue(select.isFinishing());
        // The picker finished with its result, but the cart is told by hand, with 1111 as the
        // request code.
        cart.onActivityResult(1111, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals(1, SyOrderCart.getInstance().getItems().size());

        // a zero count is refused, then 4 boxes of 3.5
        cart.findViewById(R.id.submit).performClick();
        // The new item has a count of zero, so the first submit is refused with a toast.
        assertTrue(toast().contains("数量不能等于0"));
        ListView cartList = cart.findViewById(R.id.order_cart_product_lv);
        ((EditText) row(cartList, cartList.getHeaderViewsCount()).findViewById(R.id.etCount)).setText("4");
        // The total follows the typed count: 4 × 3.5 = 14, shown with two decimals.
        assertEquals("¥14.00", ((TextView) cart.findViewById(R.id.order_cart_product_price)).getText().toString());
        cart.findViewById(R.id.submit).performClick();
        // A valid cart moves on to the info screen, which shows the cart customer's name.
        SyOrderInfoActivity info = AppTestRule.next(cart, SyOrderInfoActivity.class);
        assertEquals("华联超市中关村店", ((TextView) info.findViewById(R.id.sy_info_customer)).getText().toString());
        ((EditText) info.findViewById(R.id.sy_info_delivery)).setText("2026-12-20");
        ((EditText) info.findViewById(R.id.sy_info_remark)).setText("下午送");
        info.findViewById(R.id.sy_info_submit).performClick();
        // Saving is asynchronous: first the server holds a second order, then the info screen
        // closes.
        AppTestRule.waitFor(() -> orders().size() == 2);
        AppTestRule.waitFor(info::isFinishing);

        // The new order is appended after the existing one, at index 1; amount 14.0 and count 4.0
        // match the cart.
        JsonObject saved = orders().get(1).getAsJsonObject();
        assertEquals("10001", saved.get("cmId").getAsString());
        assertEquals("2026-12-20", saved.get("deliveryDate").getAsString());
        assertEquals(14.0, saved.get("actualAmount").getAsDouble(), 0.001);
        assertEquals(4.0, saved.getAsJsonArray("products").get(0).getAsJsonObject().get("orderCount").getAsDouble(), 0.001);
        // Submitting clears the shared cart, so the next order starts empty.
        assertTrue(SyOrderCart.getInstance().getItems().isEmpty());
    }

    @Test
    public void moreOrdersLoadAtTheEndUntilAShortPage() {
        JsonObject first = orders().get(0).getAsJsonObject();
        for (int i = 1; i <= 20; i++) { // 21 orders: a full page, then one more
            // deepCopy keeps each added order apart from the first, so setting id and time leaves
            // the original unchanged.
            JsonObject order = first.deepCopy();
            order.addProperty("id", "sy1-" + i);
            // Each copy's createTimeStr is one lower than the previous one, which keeps all of
            // them distinct.
            order.addProperty("createTimeStr", String.valueOf(1796000000000L - i));
            orders().add(order);
        }
        SyOrderListActivity list = openList();
        // Only 20 of the 21 orders come in the first load, so a page holds 20, and the load-more
        // footer is visible.
        assertEquals(20, list.orderList.size());
        View footer = list.listView.findViewById(R.id.clv_ll_foot);
        assertEquals(View.VISIBLE, footer.getVisibility());

        // Each poll scrolls by one list height until reaching the end loads the next page. That
        // page holds one order, which makes 21.
        AppTestRule.waitFor(() -> { // swiped on to the end of the list
            list.listView.scrollListBy(list.listView.getHeight());
            return list.orderList.size() == 21;
        });
        // A page shorter than 20 ends paging and hides the footer.
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void detailIsShownAndConfirmed() {
        SyOrderListActivity list = openList();
        SyOrderDetailActivity detail = openFirst(list);
        // Values come from the first order in the server data; the status text goes with
        // orderStatus "0".
        assertEquals("SY20261201001", ((TextView) detail.findViewById(R.id.sy_detail_no)).getText().toString());
        assertEquals("待确认", ((TextView) detail.findViewById(R.id.sy_detail_status)).getText().toString());
        // One child view is shown per product line of the order.
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.sy_detail_products)).getChildCount());

        detail.findViewById(R.id.sy_detail_confirm).performClick();
        // Confirming needs the dialog's button1. The order then gets orderStatus "1" and the
        // confirming employee's name.
        detail.confirmDialog.findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(detail::isFinishing);
        assertEquals("1", orders().get(0).getAsJsonObject().get("orderStatus").getAsString());
        assertEquals("张三", orders().get(0).getAsJsonObject().get("confirmEmpName").getAsString());
    }

    @Test
    public void rejectNeedsAReason() {
        SyOrderDetailActivity detail = openFirst(openList());
        detail.findViewById(R.id.sy_detail_cancel).performClick();
        // With the reason field empty, ok only shows a toast: nothing is saved, and orderStatus
        // stays "0".
        detail.cancelDialog.contentView.findViewById(R.id.sy_order_dialog_ok).performClick();
        assertEquals("请填写打回原因", toast());
        assertEquals("0", orders().get(0).getAsJsonObject().get("orderStatus").getAsString());

        ((EditText) detail.cancelDialog.contentView.findViewById(R.id.sy_order_dialog_et)).setText("价格不对");
        detail.cancelDialog.contentView.findViewById(R.id.sy_order_dialog_ok).performClick();
        AppTestRule.waitFor(detail::isFinishing);
        JsonObject order = orders().get(0).getAsJsonObject();
        // A rejected order gets orderStatus "2" and keeps the typed reason as cancelReason.
        assertEquals("2", order.get("orderStatus").getAsString());
        assertEquals("价格不对", order.get("cancelReason").getAsString());
    }

    @Test
    public void emptyCartAndBadDeliveryDateAreRefused() {
        SyOrderListActivity list = openList();
        list.findViewById(R.id.sy_list_add).performClick();
        SyOrderCartActivity cart = AppTestRule.next(list, SyOrderCartActivity.class);
        // An empty cart disables submit, so the info screen cannot be reached that way; the test
        // builds it directly below.
        assertFalse(cart.findViewById(R.id.submit).isEnabled());

        CustomerInfo customer = new CustomerInfo();
        customer.id = "10002";
        customer.name = "快客便利五道口店";
        Intent intent = new Intent(cart, SyOrderInfoActivity.class).putExtra("customer", customer);
        // The screen is built with a CustomerInfo extra the way the cart passes it, with only id
        // and name filled.
        SyOrderInfoActivity info = Robolectric.buildActivity(SyOrderInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.sy_info_delivery)).setText("12/20");
        info.findViewById(R.id.sy_info_submit).performClick();
        // The delivery date must match yyyy-MM-dd, and a shorter form is refused before any order
        // is sent.
        assertEquals("配送日期格式应为 yyyy-MM-dd", toast());
        // The server still holds only the first order.
        assertEquals(1, orders().size());
    }

    /** Product rows of the list: the "more" footer is added once a page has come. */
    private static int rows(ListView list) {
        // Example: an adapter count of 5 with one header and one footer leaves 3 product rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void productsAreBrowsedByCategory() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        SyProductParam param = new SyProductParam();
        // With both flags off, the bottom selection bar stays hidden, as asserted below.
        param.multiSelect = false;
        param.editable = false;
        Intent intent = new Intent(home, SyProductSelectActivity.class).putExtra("param", param);
        SyProductSelectActivity select = Robolectric.buildActivity(SyProductSelectActivity.class, intent).setup().get();
        ListView products = select.findViewById(R.id.sy_select_lv);
        AppTestRule.waitFor(() -> rows(products) == 3);
        assertFalse(select.findViewById(R.id.sy_select_bottom).isShown());

        android.view.ViewGroup tabs = select.findViewById(R.id.sy_select_tabs);
        // There are two category tabs. Tapping the first reloads the list with that category's two
        // products and shows its two subtabs.
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(0).performClick(); // 乳品: 纯奶 and 酸奶
        AppTestRule.waitFor(() -> rows(products) == 2);
        assertEquals(2, ((android.view.ViewGroup) select.findViewById(R.id.sy_select_subtabs)).getChildCount());

        // With selection off, the same cart area that selected a product in the new-order test
        // opens the full product detail instead.
        row(products, products.getHeaderViewsCount()).findViewById(R.id.rlCart).performClick();
        AppTestRule.next(select, SyProductDetailFullActivity.class);
    }
}
