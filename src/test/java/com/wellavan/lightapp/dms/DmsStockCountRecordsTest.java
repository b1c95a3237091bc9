/*
 * Robolectric tests for stock counting and its records against the seeded dms data. Two tests open
 * the records list with a menuId: one opens the first record and checks its difference line, the
 * other narrows the list by start date and queries again. The third opens the counting screen and
 * loads the book stock rows. It checks that submitting with nothing counted sends nothing, then
 * submits one counted product and inspects the record appended to the seed's pdRecords.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.kucunpandian.DMSPDDetailActivity;
import com.wellavan.lightapp.dms.kucunpandian.DMSRecordsListPDActy;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: stock count and its records: counting the book stock, the count list and a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class DmsStockCountRecordsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void recordsListOpensDetailWithDifferences() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSRecordsListPDActy.class);
        // The menuId is passed to each screen exactly as it stands.
        intent.putExtra("menuId", "7064427786682611018");
        DMSRecordsListPDActy list = Robolectric.buildActivity(DMSRecordsListPDActy.class, intent).setup().get();
        android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.dpr_lv_list);
        // The seed holds two count records, so the list is ready once two data rows show.
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("PD20261201001", ((TextView) row.findViewById(R.id.czpli_tv_carno)).getText().toString());
        // The state column shows the resource string for approved, so the test follows the active
        // locale.
        assertEquals(list.getString(R.string.approved), ((TextView) row.findViewById(R.id.state_tv)).getText().toString());

        lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
        DMSPDDetailActivity detail = AppTestRule.next(list, DMSPDDetailActivity.class);
        android.widget.ListView items = (android.widget.ListView) detail.findViewById(R.id.dpd_lv_list);
        // The detail lists one item line for this record.
        AppTestRule.waitFor(() -> items.getAdapter().getCount() == 1);
        TextView value = (TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.tvContent);
        // The line joins three labelled values, book 10箱, real 8箱 and the third label with 2箱,
        // using a full-width colon and four-space gaps. The labels come from string resources.
        assertEquals(detail.getString(R.string.book_value) + "：10箱    " + detail.getString(R.string.real_value) + "：8箱    "
                + detail.getString(R.string.chexiao_pk) + "：2箱", value.getText().toString());
    }

    @Test
    public void dateRangeFiltersRecords() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, DMSRecordsListPDActy.class);
        intent.putExtra("menuId", "7064427786682611018");
        DMSRecordsListPDActy list = Robolectric.buildActivity(DMSRecordsListPDActy.class, intent).setup().get();
        android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.dpr_lv_list);
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        // setDate takes a map keyed year, month and day. Here the start date becomes 2026-12-05.
        java.util.HashMap<String, String> from = new java.util.HashMap<String, String>();
        from.put("year", "2026");
        from.put("month", "12");
        from.put("day", "05");
        ((com.wellavan.lightapp.view.BaseDateView_vertical) list.findViewById(R.id.dpr_dv_start)).setDate(from);
        // Querying reloads the list with the new start date, leaving only the record dated after
        // it, PD20261210002.
        list.findViewById(R.id.dpr_tv_query).performClick();
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);
        android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("PD20261210002", ((TextView) row.findViewById(R.id.czpli_tv_carno)).getText().toString());
    }

    @Test
    public void countingSubmitsARecordWithDifferences() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity.class);
        intent.putExtra("menuId", "7064427786682611018");
        intent.putExtra("title", "库存盘点");
        com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity pd = Robolectric.buildActivity(
                com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity.class, intent).setup().get();
        android.view.ViewGroup rows = (android.view.ViewGroup) pd.findViewById(R.id.dpa_ll_rows);
        // One row is built per stocked product, and the seed has two.
        AppTestRule.waitFor(() -> rows.getChildCount() == 2);
        // stockItemMap is static, so it is shared across screen instances. Product p1's book
        // quantity is 10.
        assertEquals(Double.valueOf(10), com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity.stockItemMap.get("p1").quantity);

        // nothing counted: nothing is sent
        pd.findViewById(R.id.dpa_tv_submit).performClick();
        // idle lets any request run before the count is checked. The seed still holds its two
        // records, so nothing was saved.
        AppTestRule.idle();
        assertEquals(2, app.server.data().seed.getAsJsonObject("dms").getAsJsonArray("pdRecords").size());

        ((android.widget.EditText) rows.findViewWithTag("p1")).setText("8");
        pd.findViewById(R.id.dpa_tv_submit).performClick();
        // The screen finishes after the save reply, so the record exists by the next read.
        AppTestRule.waitFor(pd::isFinishing);
        com.google.gson.JsonArray records = app.server.data().seed.getAsJsonObject("dms").getAsJsonArray("pdRecords");
        assertEquals(3, records.size());
        // The new record is appended after the two seeded ones, at index 2.
        com.google.gson.JsonObject item = records.get(2).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        // The difference is real minus book: 8 - 10 = -2.
        assertEquals("-2", item.get("difference").getAsString());
        assertEquals("8箱", item.get("realValue").getAsString());
        // Product p2 was left blank, so it is not part of the record.
        assertEquals(1, records.get(2).getAsJsonObject().getAsJsonArray("items").size());
    }
}
