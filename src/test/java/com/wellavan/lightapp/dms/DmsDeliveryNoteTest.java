package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderActivity;
import com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderDetailActivity;
import com.wellavan.lightapp.dms.fahuodanqueren.DMSFHDOrderListActivity;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: delivery-note confirmation: the notes to confirm, one note sent with the count typed, the sent notes' tab. */
@RunWith(RobolectricTestRunner.class)
public class DmsDeliveryNoteTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The drawable of the first icon in the product line's title. */
    private static int firstIcon(ListView lv) {
        TextView title = (TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.order_detail_item_title_tv);
        return shadowOf(((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class)[0].getDrawable()).getCreatedFromResId();
    }

    @Test
    public void noteIsSentWithTheCountTypedAndThenListedAsSent() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        DMSFHDOrderListActivity list = LoginFlows.openTile(home, "经销商", "发货单确认", DMSFHDOrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.dfh_lv_list);
        AppTestRule.waitFor(() -> rows(lv) == 1);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("华联超市中关村店", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        lv.performItemClick(row, lv.getHeaderViewsCount(), 0);

        DMSFHDOrderActivity note = AppTestRule.next(list, DMSFHDOrderActivity.class);
        TextView confirm = (TextView) note.findViewById(R.id.order_topbar_tv_right);
        AppTestRule.waitFor(() -> confirm.getVisibility() == View.VISIBLE && confirm.hasOnClickListeners());
        // every line still has 0 to ship: confirming is refused and nothing reaches the server
        confirm.performClick();
        AppTestRule.idle();
        for (String call : app.server.data().calls()) {
            org.junit.Assert.assertFalse(call, call.contains("confirmFhd"));
        }
        assertEquals("FH_DQR", DmsTestData.doc(app, "fhdOrders", "id", "fhd1").get("status").getAsString());

        ListView products = (ListView) note.findViewById(R.id.order_detail_product_lv);
        View line = products.getAdapter().getView(products.getHeaderViewsCount(), null, products);
        assertEquals(View.VISIBLE, line.findViewById(R.id.llCount).getVisibility());
        org.junit.Assert.assertTrue(((TextView) line.findViewById(R.id.order_detail_item_title_tv)).getText().toString().startsWith("橙汁 500ml  500ml*12"));
        // 橙汁 is a new product (isNewProd): its tag is the 新品 icon, here and on the sent note
        assertEquals(R.drawable.label_xp, firstIcon(products));
        // the line's ordered count (order_num 24)
        assertEquals(note.getString(R.string.order_count) + "24.0", ((TextView) line.findViewById(R.id.order_detail_item_ddsl_tv)).getText().toString());
        ((CountView) line.findViewById(R.id.countView)).setCount("12");
        confirm.performClick();
        DMSFHDOrderDetailActivity sent = AppTestRule.next(note, DMSFHDOrderDetailActivity.class);
        assertEquals("fhd1", sent.getIntent().getStringExtra("sentId"));
        ListView sentProducts = (ListView) sent.findViewById(R.id.order_detail_product_lv);
        AppTestRule.waitFor(() -> sentProducts.getAdapter() != null && rows(sentProducts) == 1);
        assertEquals(R.drawable.label_xp, firstIcon(sentProducts));
        JsonObject fhd1 = DmsTestData.doc(app, "fhdOrders", "id", "fhd1");
        assertEquals("FH_DQS", fhd1.get("status").getAsString());
        assertEquals("12", fhd1.getAsJsonArray("products").get(0).getAsJsonObject().get("sent_num").getAsString());
        assertEquals("42.00", fhd1.get("amount").getAsString());

        list.findViewById(R.id.dfh_tv_sent).performClick();
        AppTestRule.waitFor(() -> rows(lv) == 2);
    }
}
