/*
 * Drives the multi-select picker in the order scene. Rows are added to the cart, a quantity typed
 * in a row reaches its cart line, and the detail screen's result replaces the line. Confirming
 * then finishes the picker with RESULT_OK. The detail's result is handed back by hand through
 * receiveResult with the detail's own starting intent, because a built activity does not deliver
 * results by itself. A second test confirms an empty cart and expects a toast while the screen
 * stays open.
 */
package com.wellavan.lightapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.product.view.CountView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Job: cart of the product picker (order scene): add, quantities, detail edit, totals, confirm. */
@RunWith(RobolectricTestRunner.class)
public class ProductCartTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * The scene, multi-select and search flags travel in the param extra, which the picker reads
     * when it is created.
     */
    private static ProductSelectActivityNew openOrderPicker(LoginMainActivity home) {
        Intent intent = new Intent(home, ProductSelectActivityNew.class);
        ProductSearchConfig config = new ProductSearchConfig();
        config.filterType = ProductSelectManager.SceneType.ORDER;
        config.multiSelect = true;
        config.showSearch = true;
        intent.putExtra("param", config);
        return Robolectric.buildActivity(ProductSelectActivityNew.class, intent).setup().get();
    }

    private static View row(ListView lv, int position) {
        // A fresh row view is built on each call, past any headers, so it reflects the current
        // cart.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + position, null, lv);
    }

    @Test
    public void productsGoIntoTheCartWithTheirQuantitiesAndComeBack() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ProductSelectActivityNew select = openOrderPicker(home);
        AppTestRule.waitFor(() -> select.products.size() == 3);
        TextView ok = (TextView) select.findViewById(R.id.psn_tv_ok);
        assertEquals("确定", ok.getText().toString());

        ListView lv = (ListView) select.findViewById(R.id.psn_clv);
        row(lv, 0).findViewById(R.id.rlCart).performClick();
        AppTestRule.idle();
        assertEquals(1, select.cartAdapter.getCartItems().size());
        // The number in brackets follows the cart size.
        assertEquals("确定(1)", ok.getText().toString());
        // The line object is kept so the next steps can show that the row edits this same record.
        JxcCacheRecord line = select.cartAdapter.getCartItems().get(0);
        assertEquals("6001", line.getCode());

        // the quantity typed in the row goes into the cart line
        ((CountView) row(lv, 0).findViewById(R.id.countView)).setCount("3");
        AppTestRule.idle();
        assertEquals(3.0, line.getQuantity(), 0.001);

        // the detail screen edits the line; its result replaces the cart
        row(lv, 0).performClick();
        ProductDetailActivityNew edit = AppTestRule.next(select, ProductDetailActivityNew.class);
        // The detail's starting intent is kept so the result can be matched to it below.
        Intent detail = edit.getIntent();
        AppTestRule.waitFor(() -> edit.product != null);
        assertEquals("橙汁 500ml", ((TextView) edit.findViewById(R.id.pdn_tv_name)).getText().toString());
        // one count per unit: 1 box (12) and 4 bottles
        for (int i = 0; i < edit.primaryCountLayout.getChildCount(); i++) {
            CountView count = (CountView) edit.primaryCountLayout.getChildAt(i);
            count.setCount("瓶".equals(count.getUnit().getName()) ? "4" : "1");
        }
        AppTestRule.idle();
        edit.findViewById(R.id.pdn_tv_save).performClick();
        ShadowActivity shadowEdit = shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadowEdit.getResultCode());
        // receiveResult feeds the detail's result to the picker as onActivityResult would.
        shadowOf(select).receiveResult(detail, Activity.RESULT_OK, shadowEdit.getResultIntent());
        AppTestRule.idle();
        // 16 is 1 box of 12 plus 4 bottles, counted in the smaller unit.
        assertEquals(16.0, select.cartAdapter.getCartItems().get(0).getQuantity(), 0.001);

        // a second product, then confirm returns both
        row(lv, 1).findViewById(R.id.rlCart).performClick();
        AppTestRule.idle();
        assertEquals("确定(2)", ok.getText().toString());
        // Both lines are in the cart, so confirm finishes the picker with a result.
        ok.performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void confirmWithAnEmptyCartSaysSo() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ProductSelectActivityNew select = openOrderPicker(home);
        AppTestRule.waitFor(() -> select.products.size() == 3);
        // confirmSelection is called directly rather than through the button; with an empty cart
        // it only shows a toast.
        select.confirmSelection();
        AppTestRule.idle();
        assertEquals(false, select.isFinishing());
        assertEquals("请选择商品", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString());
    }
}
