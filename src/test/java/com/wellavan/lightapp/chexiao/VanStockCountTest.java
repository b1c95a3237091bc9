/*
 * Robolectric tests for counting the van's stock on CXPDActivity: each product shows its book
 * stock, the counter types what is there, and the submit posts book, counted and difference per
 * product. A count that is not a number stops the submit with a toast, and an empty one is sent as
 * the book stock. Counts are then read back through the count records list and its detail, and a
 * login with no van bound gets a toast and no post.
 */
package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job: count the van's stock (book against counted), submit it, and find it in the count records. */
@RunWith(RobolectricTestRunner.class)
public class VanStockCountTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Logs in, opens the count screen with its title, and returns it only once both products'
     * count edits exist, so callers can type at once.
     */
    private CXPDActivity open() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, CXPDActivity.class);
        intent.putExtra("title", "车销盘点");
        CXPDActivity acty = Robolectric.buildActivity(CXPDActivity.class, intent).setup().get();
        // Two edits, one per van product, mean the product rows have been built from the server's
        // answer.
        AppTestRule.waitFor(() -> acty.countEdits.size() == 2);
        return acty;
    }

    /**
     * Reads the latest toast's text from its ctv_tv view; it fails with a NullPointerException if
     * no toast has been shown.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv)).getText().toString();
    }

    @Test
    public void countSubmitAndSeeInRecords() {
        CXPDActivity acty = open();
        assertEquals("车A-001", acty.carNoView.getText().toString());
        // The product rows are children of productLayout, with the product name as the first child
        // of each row.
        assertTrue(((TextView) ((ViewGroup) acty.productLayout.getChildAt(0)).getChildAt(0)).getText().toString().startsWith("橙汁 500ml"));
        // 98 counted against a book stock of 100 gives a difference of −2, checked after the post.
        acty.countEdits.get(0).setText("98");
        ((EditText) acty.findViewById(R.id.cxpd_et_remark)).setText("月末盘点");
        // a count that is not a number is refused, not taken as the book stock
        acty.countEdits.get(1).setText("2x");
        // The bad "2x" count must stop the submit before anything is sent, as the two checks after
        // the idle show.
        acty.findViewById(R.id.cxpd_tv_submit).performClick();
        AppTestRule.idle();
        assertEquals("请输入正确的实盘数量", toastText());
        assertEquals(0, app.server.data().posted("chexiao.baoCunCheLiangPanDian").size());
        // Clearing the count turns it from refused into the book-stock case checked further down.
        acty.countEdits.get(1).setText("");
        acty.findViewById(R.id.cxpd_tv_submit).performClick();

        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.baoCunCheLiangPanDian").size() == 1);
        List<String> posts = app.server.data().posted("chexiao.baoCunCheLiangPanDian");
        JsonObject form = new JsonParser().parse(posts.get(0)).getAsJsonObject();
        assertEquals("car1", form.get("data.car_id").getAsString());
        assertEquals("月末盘点", form.get("data.remark").getAsString());
        JsonArray prods = new JsonParser().parse(form.get("data.prods").getAsString()).getAsJsonArray();
        JsonObject first = prods.get(0).getAsJsonObject();
        assertEquals("6001", first.get("id").getAsString());
        // difference_stock is counted minus book: 98 − 100 = −2.
        assertEquals(-2.0, Double.parseDouble(first.get("difference_stock").getAsString()), 0.001);
        // an empty count is the book stock: no difference
        JsonObject second = prods.get(1).getAsJsonObject();
        // Both stocks are sent as strings, so an empty count shows up as an equal string, not as
        // zero.
        assertEquals(second.get("current_stock").getAsString(), second.get("actual_stock").getAsString());
        // Finishing after the post shows the save was accepted.
        AppTestRule.waitFor(acty::isFinishing);

        // the records list shows the count
        CXRecordsListPDActy list = Robolectric.buildActivity(CXRecordsListPDActy.class, new Intent()).setup().get();
        // The record list reads from the same server data, so the count just saved is its only
        // item.
        AppTestRule.waitFor(() -> list.items.size() == 1);
        assertEquals("PD1", list.items.get(0).inventoryId);
        // RedemptionTest.rowText reads a given view's text from a list row.
        String row = RedemptionTest.rowText(list.listView, 0, R.id.czpli_tv_time);
        // The row gives the submit date and then the submitter's name with 提交; only the ends are
        // checked, since the date varies.
        assertTrue(row, row.startsWith("提交日期：20") && row.endsWith("张三提交"));
    }

    @Test
    public void countOpensInDetailFromRecords() {
        CXPDActivity acty = open();
        // 20 counted against a book stock of 24 is expected to show −4 in the detail.
        acty.countEdits.get(1).setText("20");
        acty.findViewById(R.id.cxpd_tv_submit).performClick();
        AppTestRule.waitFor(acty::isFinishing);
        CXRecordsListPDActy list = Robolectric.buildActivity(CXRecordsListPDActy.class, new Intent()).setup().get();
        AppTestRule.waitFor(() -> list.items.size() == 1);
        // The click skips the header views so it lands on the first record.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        // The detail is started from the list; the Intent taken from it is used to build the
        // detail by hand.
        Intent open = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        CXPDDetailActivity detail = Robolectric.buildActivity(CXPDDetailActivity.class, open).setup().get();
        AppTestRule.waitFor(() -> detail.items.size() == 2);
        // differenceStock is kept as a string; 20 − 24 = −4.
        assertEquals(-4.0, Double.parseDouble(detail.items.get(1).differenceStock), 0.001);
        View row = detail.adapter.getView(1, null, detail.listView);
        assertTrue(((TextView) row.findViewById(R.id.product_cart_title_tv)).getText().toString().startsWith("苹果汁 1L"));
        String counts = ((TextView) row.findViewById(R.id.tvContent)).getText().toString();
        // The row's content shows both the book stock 24 and the counted 20.
        assertTrue(counts, counts.contains("24") && counts.contains("20"));
    }

    @Test
    public void vanWithoutCarCannotBeCounted() {
        // Removing "car" from the seed makes the server answer with no van for this login.
        app.server.data().seed.getAsJsonObject("chexiao").remove("car");
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CXPDActivity acty = Robolectric.buildActivity(CXPDActivity.class, new Intent(home, CXPDActivity.class)).setup().get();
        // The toast comes from the load's answer, so the wait is for any toast before its text is
        // read.
        AppTestRule.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("当前账号未绑定车辆", toastText());
        // Submitting without a van must send nothing.
        acty.findViewById(R.id.cxpd_tv_submit).performClick();
        AppTestRule.idle();
        assertEquals(0, app.server.data().posted("chexiao.baoCunCheLiangPanDian").size());
        // The screen stays open with its default title even though no title extra was passed.
        assertEquals("车销盘点", acty.titleView.getText().toString());
    }
}
