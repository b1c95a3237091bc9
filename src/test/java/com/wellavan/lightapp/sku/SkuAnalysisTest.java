/*
 * Checks the SKU analysis records. The menu's init screen hands over to a list that holds only the
 * logged-in user's records, newest first. A keyword search calls the server's search action and
 * narrows the list, and the detail is loaded by record id. Another user's record must stay hidden
 * in the search, and opening it must show a not-found toast with an empty title.
 */
package com.wellavan.lightapp.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SKU分析: the menu opens the user's analysis records, newest first; a search narrows them and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SkuAnalysisTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The SKU分析 menu (ScriptExecutor.startSKU) opens SKUInitActivity, which hands over to the list. */
    private static SKUListActivity openFromMenu(LoginMainActivity home) {
        Intent intent = new Intent(home, SKUInitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SKUInitActivity init = Robolectric.buildActivity(SKUInitActivity.class, intent).setup().get();
        SKUListActivity list = AppTestRule.next(init, SKUListActivity.class);
        // Waits for either rows or the empty view, so the helper also returns when the user has no
        // records.
        AppTestRule.waitFor(() -> list.adapter.getCount() > 0 || list.emptyView.isShown());
        return list;
    }

    @Test
    public void recordsAreListedSearchedAndOpened() {
        SKUListActivity list = openFromMenu(LoginFlows.login("zhangsan", "123456"));
        // only zhangsan's two records, newest first
        assertEquals(2, list.adapter.getCount());
        assertEquals("好又多便利店", list.skuList.get(0).title);
        // standardCount is the record's number of standard SKUs; the detail later shows the same
        // 12.
        assertEquals(12, list.skuList.get(1).standardCount);

        list.keywordView.setText("华联");
        list.findViewById(R.id.sku_search_btn).performClick();
        AppTestRule.waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("sku1", list.skuList.get(0).id);
        // The recorded calls show the search went to the server rather than filtering the rows
        // already loaded.
        assertTrue(app.server.data().calls().toString().contains("/app/sku/client/v1/searchSkuList.action"));

        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        SKUDetailActivity detail = AppTestRule.next(list, SKUDetailActivity.class);
        AppTestRule.waitFor(() -> detail.titleView.getText().length() > 0);
        assertEquals("华联超市(人民路店)", detail.titleView.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.sku_detail_count_tv)).getText().toString().contains("12"));
    }

    @Test
    public void otherUsersRecordIsNotShown() {
        SKUListActivity list = openFromMenu(LoginFlows.login("zhangsan", "123456"));
        list.keywordView.setText("百佳");
        list.findViewById(R.id.sku_search_btn).performClick();
        // The keyword matches only another user's record, so the search ends on the empty view.
        AppTestRule.waitFor(() -> list.emptyView.isShown());
        assertEquals(0, list.adapter.getCount());

        // sku3 is opened directly by id to check that the detail screen also refuses it.
        Intent intent = new Intent(list, SKUDetailActivity.class).putExtra("skuId", "sku3");
        SKUDetailActivity detail = Robolectric.buildActivity(SKUDetailActivity.class, intent).setup().get();
        AppTestRule.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The toast uses a custom view, so its text is read from ctv_tv rather than from the
        // toast's own text.
        assertEquals("记录不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString());
        assertEquals("", detail.titleView.getText().toString());
    }
}
