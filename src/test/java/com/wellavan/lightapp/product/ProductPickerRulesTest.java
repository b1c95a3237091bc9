/*
 * Checks the category tree that ProductOfflineCache builds and the select screen's category drawer
 * over that tree. The select screen is opened as the home menu would open it, and the test waits
 * for its three products to load before reading the cache. The drawer is then walked one level
 * down and back up, and the product list is checked again at the end.
 */
package com.wellavan.lightapp.product;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The category tree the pickers read, and the picker's way back up a level. */
@RunWith(RobolectricTestRunner.class)
public class ProductPickerRulesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void aTypeNodeShowsItsNameAndKeepsItsParentsId() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ProductSelectActivityNew select = ProductSelectTest.openFromMenu(home);
        AppTestRule.waitFor(() -> select.products.size() == 3);
        // getTypeTree(null) gives the top level. On these nodes, code carries the label the drawer
        // shows and name carries the parent's id, with "-1" at the top level, as the assertions
        // below require.
        List<ProductCategoryNode> top = ProductOfflineCache.getInstance(home).getTypeTree(null);
        assertEquals("饮料", top.get(0).code);
        assertEquals("-1", top.get(0).name);
        assertEquals(2, top.get(0).children.size());
        assertEquals("5001", top.get(0).children.get(0).name);
        assertEquals("果汁", ProductOfflineCache.getInstance(home).getTypeById("5011").code);

        // in the drawer: into 饮料, then its "back" row returns to the top level and lists all again
        LinearLayout level = (LinearLayout) select.findViewById(R.id.psn_category_list);
        select.findViewById(R.id.psn_tab_type).performClick();
        AppTestRule.idle();
        // Row 0 is 饮料, which has children. Clicking it replaces the rows with a back row at index
        // 0, followed by its children.
        level.getChildAt(0).performClick();
        AppTestRule.idle();
        assertEquals("< 饮料", ((TextView) level.getChildAt(0)).getText().toString());
        // The back row leads to the top level again. Only the drawer changes: the product list
        // still holds all three products.
        level.getChildAt(0).performClick();
        AppTestRule.idle();
        assertEquals("饮料", ((TextView) level.getChildAt(0)).getText().toString());
        assertEquals(3, select.products.size());
    }
}
