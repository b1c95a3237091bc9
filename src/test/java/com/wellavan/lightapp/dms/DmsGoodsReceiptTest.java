/*
 * Covers goods receipt and its sign-off rating. The tests list the receipts, sign one with a
 * rating and a comment, check that a rating needs content and at least one star, and show a signed
 * receipt's rating. The outcome is checked by reading the receipt records straight from the
 * server's seeded cgrkOrders array.
 */
package com.wellavan.lightapp.dms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dms.caigouruku.DMSCGRKAddQianShouPingJiaActivity;
import com.wellavan.lightapp.dms.caigouruku.DMSCGRKOrderDetailActivity;
import com.wellavan.lightapp.dms.caigouruku.DMSCGRKOrderListActivity;
import com.wellavan.lightapp.dms.caigouruku.DMSCGRKQianShouPingJiaDetailActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: goods receipt and sign-off rating. */
@RunWith(RobolectricTestRunner.class)
public class DmsGoodsReceiptTest {
    /**
     * A fresh rule per test means every test starts from the same receipt states, for example rk1
     * waiting to be signed.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Looks up a receipt by id in the live seed each time it is called, so repeated calls see
     * updates the app has posted. It returns null when no receipt has that id.
     */
    private JsonObject receipt(String id) {
        for (JsonElement e : app.server.data().seed.getAsJsonObject("dms").getAsJsonArray("cgrkOrders")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void signingAReceiptStoresTheRating() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        DMSCGRKOrderListActivity list = Robolectric.buildActivity(DMSCGRKOrderListActivity.class,
                new Intent(home, DMSCGRKOrderListActivity.class)).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.dcl_lv_list);
        // Two receipts are listed, and the first data row is one still awaiting sign-off.
        AppTestRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("待签收", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());

        lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
        DMSCGRKOrderDetailActivity detail = AppTestRule.next(list, DMSCGRKOrderDetailActivity.class);
        View sign = detail.findViewById(R.id.dcd_tv_sign);
        // The sign button appears only after the detail has loaded.
        AppTestRule.waitFor(() -> sign.getVisibility() == View.VISIBLE);
        sign.performClick();
        DMSCGRKAddQianShouPingJiaActivity add = AppTestRule.next(detail, DMSCGRKAddQianShouPingJiaActivity.class);
        ((RatingBar) add.findViewById(R.id.dcp_rb_score)).setRating(3.0f);
        ((EditText) add.findViewById(R.id.dcp_et_content)).setText("到货及时");
        add.findViewById(R.id.dcp_tv_submit).performClick();
        // A successful submit finishes the rating screen. After that, rk1 holds FH_YQS, score 3
        // and the typed content.
        AppTestRule.waitFor(add::isFinishing);
        assertEquals("FH_YQS", receipt("rk1").get("stateCode").getAsString());
        // The rating 3.0f is stored as the string "3".
        assertEquals("3", receipt("rk1").get("score").getAsString());
        assertEquals("到货及时", receipt("rk1").get("content").getAsString());
    }

    @Test
    public void ratingNeedsContentAndAtLeastOneStar() {
        LoginFlows.login("zhangsan", "123456");
        // An empty Intent carrying only the order id is enough to open the rating form.
        Intent intent = new Intent();
        intent.putExtra("orderId", "rk1");
        DMSCGRKAddQianShouPingJiaActivity add = Robolectric.buildActivity(DMSCGRKAddQianShouPingJiaActivity.class, intent).setup().get();
        RatingBar bar = (RatingBar) add.findViewById(R.id.dcp_rb_score);
        bar.setRating(0f);
        // The bar refuses zero: setting 0 leaves the rating at 1.0, so at least one star is always
        // given.
        assertEquals(1.0f, bar.getRating(), 0.01f);
        add.findViewById(R.id.dcp_tv_submit).performClick();
        AppTestRule.idle();
        // With no content typed, the submit is refused: the screen stays open and rk1 keeps
        // FH_DQS.
        assertEquals(false, add.isFinishing());
        assertEquals("FH_DQS", receipt("rk1").get("stateCode").getAsString());
    }

    @Test
    public void signedReceiptShowsItsRating() {
        LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent();
        // This screen takes the id under order_id, unlike the rating form's orderId.
        intent.putExtra("order_id", "rk2");
        DMSCGRKQianShouPingJiaDetailActivity acty = Robolectric.buildActivity(DMSCGRKQianShouPingJiaDetailActivity.class, intent).setup().get();
        TextView comment = (TextView) acty.findViewById(R.id.pingjia_comment_tv);
        // The test waits for the stored comment to load before checking the four-star rating.
        AppTestRule.waitFor(() -> "包装完好".equals(comment.getText().toString()));
        assertEquals(4.0f, ((RatingBar) acty.findViewById(R.id.pingjia_score_rb)).getRating(), 0.01f);
    }
}
