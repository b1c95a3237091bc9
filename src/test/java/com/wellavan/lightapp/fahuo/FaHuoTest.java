/*
 * Drives the delivery-note screens under Robolectric. openList logs in through LoginFlows and
 * starts FaHuoDanListActivity with a title extra. Each test then waits for the list to fill from
 * the fake server that AppTestRule holds. One test taps the first row and checks the detail
 * activity's header fields, item rows and amounts. The other sets a start date, searches again,
 * and inspects the second request the server recorded.
 */
package com.wellavan.lightapp.fahuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: shipping notes, list and detail. */
@RunWith(RobolectricTestRunner.class)
public class FaHuoTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Login must come first because the intent is built from the home activity it returns. setup()
     * takes the list through create, start and resume before get() hands it back.
     */
    private FaHuoDanListActivity openList() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, FaHuoDanListActivity.class);
        intent.putExtra("title", "发货单");
        return Robolectric.buildActivity(FaHuoDanListActivity.class, intent).setup().get();
    }

    /**
     * The cast is unchecked, so the id must name a TextView in the activity's current layout.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listOpensNoteWithItsProductsAndDebt() {
        FaHuoDanListActivity list = openList();
        AppTestRule.waitFor(() -> list.deliveryList.size() == 2);
        assertEquals("发货单", text(list, R.id.order_topbar_tv_center));
        assertEquals("华联超市中关村店", list.deliveryList.get(0).title);
        // ListView positions count header views, so passing getHeaderViewsCount() as the position
        // clicks the first data row rather than a header.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        FaHuoDanDetailActy detail = AppTestRule.next(list, FaHuoDanDetailActy.class);
        AppTestRule.waitFor(() -> detail.detail != null);
        assertEquals("华联超市中关村店", text(detail, R.id.cxrxda_tv_customer));
        assertEquals("FH202612100001", text(detail, R.id.sent_code));
        assertEquals("总仓", text(detail, R.id.fahuocangku));
        assertEquals("王店长,13900000001,中关村大街1号后门", text(detail, R.id.address));
        assertEquals("2", text(detail, R.id.cxrxda_tv_sale_list_count));
        assertEquals(2, detail.saleListView.getAdapter().getCount());
        assertEquals("¥84.00", text(detail, R.id.cxrxda_tv_syq));
        assertEquals("¥84.00", text(detail, R.id.yhhje));
        // Building the adapter's first row directly lets its text views be read without the row
        // being laid out on screen.
        View juice = detail.saleListView.getAdapter().getView(0, null, detail.saleListView);
        assertEquals("发货数量：12.00瓶", ((TextView) juice.findViewById(R.id.order_detail_item_fh_tv)).getText().toString());
        assertEquals("发货金额¥42.00", ((TextView) juice.findViewById(R.id.fhje_tv)).getText().toString());
        // 34.00 still owed: the note can be paid from here
        assertEquals(View.VISIBLE, detail.payButton.getVisibility());
    }

    @Test
    public void dateRangeAsksTheServerAgainFromPageOne() {
        FaHuoDanListActivity list = openList();
        AppTestRule.waitFor(() -> list.deliveryList.size() == 2);
        list.startDateView.setValue("2026-12-01", "yyyy-MM-dd");
        list.findViewById(R.id.fahuo_search_btn).performClick();
        AppTestRule.waitFor(() -> list.deliveryList.size() == 1);
        assertEquals("FH202612100001", list.deliveryList.get(0).sentNo);
        // Index 0 is the first load, so index 1 is the post that the search sent. It must carry
        // the chosen start date and must restart at page one.
        String posted = app.server.data().posted("returns.getDeliveryList").get(1);
        assertTrue(posted, posted.contains("sent_date_begin=2026-12-01") && posted.contains("currentPage=1"));
    }
}
