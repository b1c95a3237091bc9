/*
 * Tests van sales deliveries: the list of bills to deliver, a bill's detail with editable counts,
 * confirming it, and searching. Counts are typed into a row's CountView, the summary is checked,
 * and confirming posts chexiao.queRenPeiSong. The body is read back from the test server, and its
 * data field is a JSON string of the rows. The last two tests check that a count can go back up to
 * the ordered amount and that more than ordered posts nothing.
 */
package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: deliveries: list, detail, search, confirm delivery. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** Types a count into the count editor of a delivery row, as the user does. */
    static void typeCount(CXPeiSongDetailActivity detail, int row, String count) {
        // Row indexes given here skip the list's header rows, so row 0 is the first delivery line.
        ListView rows = detail.findViewById(R.id.cxpsd_lv_details);
        View v = rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows);
        ((CountView) v.findViewById(R.id.countView)).getCountEdit().setText(count);
    }

    @Test
    public void listOpenAndConfirmDelivery() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CXPeiSongListActivity list = LoginFlows.openTile(home, "车销", "车销配送", CXPeiSongListActivity.class);
        AppTestRule.waitFor(() -> list.orderList.size() == 1);
        // A fresh ListView serves only as the parent for building the row view.
        View row = list.adapter.getView(0, null, new ListView(list));
        assertEquals("联系人：李店长  13800000001", ((TextView) row.findViewById(R.id.tvlxr)).getText().toString());
        assertEquals("业务员：张三", ((TextView) row.findViewById(R.id.tvYWY)).getText().toString());
        assertEquals("华联超市中关村店", ((TextView) row.findViewById(R.id.tvCmName)).getText().toString());
        assertEquals("中关村大街1号", ((TextView) row.findViewById(R.id.tvAddrss)).getText().toString());
        assertEquals("待配送", ((TextView) row.findViewById(R.id.order_search_state_iv)).getText().toString());
        list.openOrderDetail(list.orderList.get(0));
        // The detail is opened for a result; its intent carries the bill id, PS1.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("PS1", open.getStringExtra("peisongId"));

        // The detail screen is built from the captured intent, since Robolectric does not start it
        // by itself.
        CXPeiSongDetailActivity detail = Robolectric.buildActivity(CXPeiSongDetailActivity.class, open).setup().get();
        AppTestRule.waitFor(() -> detail.detailList.size() == 2);
        assertEquals("华联超市中关村店", detail.peiSongInfo.cmName);
        // Row 1 goes from its ordered count down to 10.
        typeCount(detail, 1, "10");
        // 12 × 2.0 + 10 × 3.0
        assertTrue(((TextView) detail.findViewById(R.id.cxpsd_tv_summary)).getText().toString().contains("54"));
        detail.findViewById(R.id.cxpsd_tv_confirm).performClick();
        // Confirming asks in a dialog; button1 accepts.
        VanSaleTest.clickDialogButton(R.id.button1);
        AppTestRule.waitFor(detail::isFinishing);
        JsonObject post = new JsonParser().parse(app.server.data().posted("chexiao.queRenPeiSong").get(0)).getAsJsonObject();
        assertEquals("PS1", post.get("id").getAsString());
        // data holds the rows as a JSON string inside the JSON body, so it is parsed a second
        // time.
        JsonArray rows = new JsonParser().parse(post.get("data").getAsString()).getAsJsonArray();
        assertEquals(2, rows.size());
        // The count may be sent as "10.0", so trailing ".0" is cut before comparing.
        assertEquals("10", rows.get(1).getAsJsonObject().get("num").getAsString().replaceAll("\\.0+$", ""));

        // a confirmed bill leaves the list to confirm
        CXPeiSongQueRenListActivity confirm = Robolectric.buildActivity(CXPeiSongQueRenListActivity.class, new Intent()).setup().get();
        // With no bills left to confirm, the list shows its empty view.
        AppTestRule.waitFor(() -> confirm.noNetView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, confirm.orderList.size());
    }

    @Test
    public void aLoweredCountCanBeRaisedBackToTheOrdered() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CXPeiSongListActivity list = LoginFlows.openTile(home, "车销", "车销配送", CXPeiSongListActivity.class);
        AppTestRule.waitFor(() -> list.orderList.size() == 1);
        list.openOrderDetail(list.orderList.get(0));
        CXPeiSongDetailActivity detail = Robolectric.buildActivity(CXPeiSongDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        AppTestRule.waitFor(() -> detail.detailList.size() == 2);
        // Row 0 is ordered at 12 and lowered to 10 first.
        typeCount(detail, 0, "10");
        // the row is shown again, then + is tapped up to the 12 ordered
        ListView rows = detail.findViewById(R.id.cxpsd_lv_details);
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // Each + adds 1, so two taps take 10 back to 12.
        row.findViewById(R.id.tvPlus).performClick();
        row.findViewById(R.id.tvPlus).performClick();
        assertEquals(12.0, detail.detailList.get(0).realCount, 0.001);
    }

    @Test
    public void moreThanOrderedCannotBeDelivered() {
        LoginFlows.login("zhangsan", "123456");
        CXPeiSongDetailActivity detail = Robolectric.buildActivity(CXPeiSongDetailActivity.class,
                new Intent().putExtra("peisongId", "PS1")).setup().get();
        AppTestRule.waitFor(() -> detail.detailList.size() == 2);
        // 13 is one more than the 12 ordered for row 0.
        typeCount(detail, 0, "13");
        detail.findViewById(R.id.cxpsd_tv_confirm).performClick();
        VanSaleTest.clickDialogButton(R.id.button1);
        // Even after the dialog is accepted, nothing is posted.
        assertEquals(0, app.server.data().posted("chexiao.queRenPeiSong").size());
    }

    @Test
    public void searchFindsByCustomer() {
        LoginFlows.login("zhangsan", "123456");
        CXPeiSongSearchActivity search = Robolectric.buildActivity(CXPeiSongSearchActivity.class, new Intent()).setup().get();
        // Each search replaces the list: 华联 matches one bill, an unknown name none.
        search.search("华联");
        AppTestRule.waitFor(() -> search.orderList.size() == 1);
        search.search("没有这家");
        AppTestRule.waitFor(() -> search.orderList.isEmpty());
    }
}
