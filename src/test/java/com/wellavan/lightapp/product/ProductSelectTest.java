/*
 * Drives ProductSelectActivityNew and ProductSearchActivityNew with Robolectric after a login.
 * openFromMenu builds the config the home menu passes, and ProductPickerRulesTest reuses it. The
 * tests narrow the product list through the category drawer, the brand popup and the search box.
 * They also check that typed keywords are kept as history, separately for each user on the same
 * device. names and labels flatten lists into strings, so one assertion checks both order and
 * content.
 */
package com.wellavan.lightapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.fragment.activity.SettingActivity;
import com.wellavan.lightapp.product.model.ProductCategories;
import com.wellavan.lightapp.product.model.ProductCategory;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSearchConfig;
import com.wellavan.lightapp.product.model.ProductSelectOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: product select, as the home menu's startShangPin opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * The config sets the title, disabled options, the PRODUCT scene and single selection. Its
     * three category tabs (common, recent, all) are taken from one ProductCategories, in that
     * order. The method is package-private and static so the picker test can open the same screen.
     */
    static ProductSelectActivityNew openFromMenu(LoginMainActivity home) {
        Intent intent = new Intent(home, ProductSelectActivityNew.class);
        ProductSearchConfig config = new ProductSearchConfig();
        config.title = "商品";
        config.options = new ProductSelectOptions();
        config.options.enabled = false;
        config.sceneType = ProductSelectManager.SceneType.PRODUCT;
        config.multiSelect = false;
        ProductCategories categories = new ProductCategories();
        config.categories.add(categories.common);
        config.categories.add(categories.recent);
        config.categories.add(categories.all);
        intent.putExtra("param", config);
        return Robolectric.buildActivity(ProductSelectActivityNew.class, intent).setup().get();
    }

    /**
     * Appends ';' after each name, so three products give "a;b;c;" and an empty list gives "".
     */
    private static String names(ProductSelectActivityNew a) {
        StringBuilder sb = new StringBuilder();
        for (ProductInfo p : a.products) {
            sb.append(p.getName()).append(';');
        }
        return sb.toString();
    }

    /**
     * Same shape as names, with '|' after each brand label.
     */
    private static String labels(java.util.List<ProductCategory> options) {
        StringBuilder sb = new StringBuilder();
        for (ProductCategory o : options) {
            sb.append(o.label).append('|');
        }
        return sb.toString();
    }

    @Test
    public void categoriesBrandsAndSearchNarrowTheList() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ProductSelectActivityNew select = openFromMenu(home);
        // Products load asynchronously, so every check waits for the first three. Each click below
        // is followed by idle() so that posted UI work runs before the next assertion.
        AppTestRule.waitFor(() -> select.products.size() == 3);
        assertEquals("商品", ((TextView) select.findViewById(R.id.psn_tv_title)).getText().toString());

        // the drawer lists the top categories; 饮料 opens its children, 果汁 is a leaf and searches
        select.findViewById(R.id.psn_tab_type).performClick();
        AppTestRule.idle();
        LinearLayout level = (LinearLayout) select.findViewById(R.id.psn_category_list);
        assertEquals("饮料", ((TextView) level.getChildAt(0)).getText().toString());
        level.getChildAt(0).performClick();
        AppTestRule.idle();
        // After opening 饮料, index 0 is the back row, so the first child 果汁 sits at index 1.
        assertEquals("果汁", ((TextView) level.getChildAt(1)).getText().toString());
        level.getChildAt(1).performClick();
        AppTestRule.idle();
        // 果汁 has no children, so clicking it searches. The category text takes its label, and the
        // list narrows to the two juices.
        assertEquals("果汁", select.categoryTextView.getText().toString());
        assertEquals("橙汁 500ml;苹果汁 1L;", names(select));

        // all categories again; the brand tab lists the brands and narrows to one
        select.allCategoryView.performClick();
        AppTestRule.idle();
        assertEquals(3, select.products.size());
        select.brandFilterView.performClick();
        // The popup's ListView is read from the popup's content view. Its options are 全部, 清泉 and
        // 演示, in that order.
        ListView brands = (ListView) select.brandPopup.getContentView().findViewById(R.id.lv);
        assertEquals("全部|清泉|演示|", labels(select.brandOptions));
        // The arguments are the view (null), the position and the id. Position 1 is 清泉, which
        // leaves only the mineral water; position 0, 全部, gives all three back.
        brands.performItemClick(null, 1, 1);
        AppTestRule.idle();
        assertEquals("天然矿泉水 550ml;", names(select));
        select.brandFilterView.performClick();
        brands.performItemClick(null, 0, 0);
        AppTestRule.idle();
        assertEquals(3, select.products.size());
        // then a search by code
        EditText search = (EditText) select.findViewById(R.id.psn_et_search);
        // The keyboard's search action runs the search. The code P002 matches only 苹果汁 1L, and the
        // no-data text stays hidden.
        search.setText("P002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestRule.idle();
        assertEquals("苹果汁 1L;", names(select));
        assertTrue(select.findViewById(R.id.psn_tv_nodata).getVisibility() == View.GONE);

        // A keyword with no match shows the no-data text.
        search.setText("没有这个商品");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestRule.idle();
        assertEquals(View.VISIBLE, select.findViewById(R.id.psn_tv_nodata).getVisibility());
    }

    @Test
    public void theSearchScreenKeepsWhatWasSearched() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ProductSearchConfig config = new ProductSearchConfig();
        config.sceneType = ProductSelectManager.SceneType.PRODUCT;
        Intent intent = new Intent(home, ProductSearchActivityNew.class);
        intent.putExtra("param", config);
        ProductSearchActivityNew search = Robolectric.buildActivity(ProductSearchActivityNew.class, intent).setup().get();
        LinearLayout history = (LinearLayout) search.findViewById(R.id.pss_ll_history);
        assertEquals(0, history.getChildCount());

        // typing searches at once; the keyboard's search also keeps the keyword
        search.searchView.setContent("矿泉水");
        AppTestRule.idle();
        // Only one product name contains 矿泉水, so one result is listed.
        assertEquals(1, search.products.size());
        assertEquals("天然矿泉水 550ml", search.products.get(0).getName());
        EditText input = (EditText) search.searchView.findViewById(R.id.sv_et_input);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestRule.idle();

        // clearing the text shows the history; a keyword there searches again
        search.searchView.setContent("");
        AppTestRule.idle();
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("矿泉水", ((TextView) history.getChildAt(0)).getText().toString());
        // Clicking the entry runs its keyword again and gives the same single product.
        history.getChildAt(0).performClick();
        AppTestRule.idle();
        assertEquals(1, search.products.size());
    }

    /** Searches word on a new search screen and clears it, which shows the history. */
    private static LinearLayout searched(LoginMainActivity home, String word) {
        ProductSearchConfig config = new ProductSearchConfig();
        config.sceneType = ProductSelectManager.SceneType.PRODUCT;
        Intent intent = new Intent(home, ProductSearchActivityNew.class).putExtra("param", config);
        ProductSearchActivityNew search = Robolectric.buildActivity(ProductSearchActivityNew.class, intent).setup().get();
        search.searchView.setContent(word);
        AppTestRule.idle();
        ((EditText) search.searchView.findViewById(R.id.sv_et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.searchView.setContent("");
        AppTestRule.idle();
        return (LinearLayout) search.findViewById(R.id.pss_ll_history);
    }

    @Test
    public void eachUserSeesOnlyTheirOwnSearches() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        searched(home, "矿泉水");
        // zhangsan logs out in the settings, and wangwu logs in on the same phone
        home.findViewById(R.id.login_main_tab_more).performClick();
        home.findViewById(R.id.login_main_more_setting).performClick();
        SettingActivity settings = AppTestRule.next(home, SettingActivity.class);
        settings.findViewById(R.id.setting_logout).performClick();
        // Confirms the logout through the dialog's button1. Without it, the first user stays
        // logged in.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        LinearLayout history = searched(LoginFlows.login("wangwu", "123456"), "橙汁");
        assertEquals(1, history.getChildCount());
        assertEquals("橙汁", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
