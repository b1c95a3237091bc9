/*
 * Drives the dealer picker base class through a small subclass that fixes its title and ok label
 * and keeps whatever selection it is handed. The store-scene options go in as the param extra. The
 * test then checks the page size the picker settles on, expands a category branch in the type list
 * and filters by a leaf. Finally it returns to all and searches.
 */
package com.wellavan.lightapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.product.model.ProductCategoryNode;
import com.wellavan.lightapp.product.model.ProductSearchOptions;
import com.wellavan.lightapp.product.model.ProductSelectOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job: the dealer's stock-item picker (BaseProductSelectActivityDMS), opened as the visit's store step opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDmsPickerTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The base class's own subclass for the test, as the dealer's store and distribution screens are. */
    public static class Picker extends BaseProductSelectActivityDMS {
        /**
         * Holds the list last handed to onProductsSelected.
         */
        List<JxcCacheRecord> picked;

        @Override
        public String getTitleText(ProductSearchOptions param) {
            return "门店上报";
        }

        @Override
        public String getOkLabel(ProductSearchOptions params) {
            return "下一步";
        }

        @Override
        public void onProductsSelected(List<JxcCacheRecord> records) {
            picked = records;
        }
    }

    @Test
    public void typesAndSearchListTheStockItems() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ProductSearchOptions options = new ProductSearchOptions();
        options.filterType = ProductSelectManager.SceneType.DMS_STORE;
        options.editable = true;
        options.showSummary = false;
        options.label = "c1";
        options.showSearch = true;
        options.sortType = new ProductSelectOptions();
        options.sortType.sortByName = true;
        Intent intent = new Intent(home, Picker.class);
        intent.putExtra("param", options);
        Picker picker = Robolectric.buildActivity(Picker.class, intent).setup().get();
        AppTestRule.waitFor(() -> picker.products.size() == 3);
        // No page size was set in the options, so the 20 read here comes from the picker.
        assertEquals("20", picker.params.sortType.pageSize);

        // the type list: all, then the tree; a branch expands in place, a leaf filters
        ListView types = (ListView) picker.findViewById(R.id.type);
        // The first type is the all entry, whose id is -1.
        assertEquals("-1", picker.types.get(0).id);
        int drinks = -1;
        // Categories are matched by code, and the last match wins.
        for (int i = 0; i < picker.types.size(); i++) {
            if ("饮料".equals(picker.types.get(i).code)) {
                drinks = i;
            }
        }
        assertTrue(drinks > 0);
        int before = picker.types.size();
        // The click position is used as an index into types, so the type list is treated as having
        // no header rows.
        types.performItemClick(null, drinks, 0);
        AppTestRule.idle();
        // Expanding a branch inserts its two children right after it; the second child, at drinks
        // + 2, is the leaf clicked next.
        assertEquals(before + 2, picker.types.size());
        ProductCategoryNode water = picker.types.get(drinks + 2);
        assertEquals("矿泉水", water.code);
        types.performItemClick(null, drinks + 2, 0);
        AppTestRule.idle();
        // A leaf narrows the products to its category: one item here.
        assertEquals(1, picker.products.size());
        assertEquals("天然矿泉水 550ml", picker.products.get(0).getName());

        // back to all and a search
        types.performItemClick(null, 0, 0);
        AppTestRule.idle();
        ((EditText) picker.findViewById(R.id.etSearch)).setText("汁");
        AppTestRule.idle();
        // After idle the search text has filtered the list: two of the three products match.
        assertEquals(2, picker.products.size());
    }
}
