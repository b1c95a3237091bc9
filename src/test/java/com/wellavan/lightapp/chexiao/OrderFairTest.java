/*
 * Tests the ordering fair detail screen: for a known fair it shows the name, a supplier line, the
 * product list and the total amount, and for an unknown id it closes itself.
 */
package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the ordering fair's detail: head, products and amounts. */
@RunWith(RobolectricTestRunner.class)
public class OrderFairTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void showsFairWithProductsAndAmounts() {
        LoginFlows.login("zhangsan", "123456");
        DingHuoHuiDetailActivity acty = Robolectric.buildActivity(DingHuoHuiDetailActivity.class,
                new Intent().putExtra("id", "DH1")).setup().get();
        // The head is filled in after loading, so the test waits for the name view.
        AppTestRule.waitFor(() -> acty.findViewById(R.id.name_tv) != null);
        assertEquals("冬季订货会", ((TextView) acty.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("清泉饮品  120", ((TextView) acty.findViewById(R.id.submit_tv)).getText().toString());
        ListView list = (ListView) acty.findViewById(R.id.product_lv);
        // header + two products + footer
        assertEquals(4, list.getAdapter().getCount());
        // Trailing ".0" is cut, so "¥260.0" and "¥260" both match.
        assertEquals("¥260", ((TextView) acty.findViewById(R.id.je_tv)).getText().toString().replaceAll("\\.0+$", ""));
    }

    @Test
    public void unknownFairClosesTheScreen() {
        LoginFlows.login("zhangsan", "123456");
        DingHuoHuiDetailActivity acty = Robolectric.buildActivity(DingHuoHuiDetailActivity.class,
                new Intent().putExtra("id", "NOPE")).setup().get();
        // An id with no fair closes the screen instead of showing it empty.
        AppTestRule.waitFor(acty::isFinishing);
    }
}
