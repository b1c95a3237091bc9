/*
 * Tests two product entry screens by opening them with the extras their list rows send and reading
 * back their result intents. A promotion group is first added to ProductSelectManager's shared
 * items, and the group detail screen is then opened for its code "cx1". On that screen the number
 * of groups drives the amount and each item's line, and saving returns the cart list. The dealer
 * screen is opened from the same id and shows the group read-only. The competitor report screen
 * turns price and count into an amount, and a typed amount back into a price.
 */
package com.wellavan.lightapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.view.CountView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Jobs: promotion groups in the product flow, and the competitor product report entry. */
@RunWith(RobolectricTestRunner.class)
public class ProductPromotionAndJingPinTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Builds a group priced at 9.00 per group, holding 2 of 橙汁 500ml and 1 of 苹果汁 1L per group.
     * Spec and unit hold the start and end date strings, which the dealer screen joins into its
     * validity line.
     */
    private static ProductPromotion promotion() {
        ProductPromotion p = new ProductPromotion();
        p.setCode("cx1");
        p.setName("果汁买二送一");
        p.setPrice(9.0);
        p.setSpec("2026-01-01");
        p.setUnit("2026-12-31");
        ProductBrief a = new ProductBrief();
        a.name = "橙汁 500ml";
        a.setNum(2.0);
        ProductBrief b = new ProductBrief();
        b.name = "苹果汁 1L";
        b.setNum(1.0);
        p.items.add(a);
        p.items.add(b);
        return p;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPromotionGroupIsCountedByGroupsAndSavedIntoTheCart() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // The manager is a singleton, so this entry is shared state. It is added before either
        // group screen is built, and both screens then show its name, items and period.
        ProductSelectManager.getInstance().items.add(promotion());
        // as PromotionDetailClickListener opens it for a promotion row not yet in the cart
        JxcCacheRecord record = new JxcCacheRecord();
        record.setCode("cx1");
        record.setPrice(9.0);
        record.setValid(true);
        // The extras copy what the promotion row passes: the cached record, the same id, an empty
        // selected list (the group is not in the cart yet) and the prefix for the price label.
        Intent intent = new Intent(home, CuXiaoZuDetailActivity.class);
        intent.putExtra("pdCache", record);
        intent.putExtra("pdId", "cx1");
        intent.putExtra("selectedList", (Serializable) new ArrayList<JxcCacheRecord>());
        intent.putExtra("priceName", "促销价：");
        CuXiaoZuDetailActivity detail = Robolectric.buildActivity(CuXiaoZuDetailActivity.class, intent).setup().get();
        assertEquals("果汁买二送一", ((TextView) detail.findViewById(R.id.cxz_tv_name)).getText().toString());
        // The label is the passed prefix, then the 9.00 group price with two decimals, then "/组".
        assertEquals("促销价：¥9.00/组", ((TextView) detail.findViewById(R.id.cxz_tv_price)).getText().toString());

        // no groups yet: saving is refused
        detail.findViewById(R.id.cxz_tv_save).performClick();
        assertFalse(detail.isFinishing());

        ((CountView) detail.findViewById(R.id.cxz_count)).setCount("2");
        AppTestRule.idle();
        assertEquals("金额：¥18.00", ((TextView) detail.findViewById(R.id.cxz_tv_amount)).getText().toString());
        LinearLayout items = (LinearLayout) detail.findViewById(R.id.cxz_ll_items);
        assertEquals("橙汁 500ml  2 × 2 = 4", ((TextView) items.getChildAt(0)).getText().toString());

        detail.findViewById(R.id.cxz_tv_save).performClick();
        assertTrue(detail.isFinishing());
        // The cart comes back as the "selectedList" extra of the result intent. It holds one
        // record for the whole group, with quantity 2 groups and amount 18.00.
        Intent result = shadowOf(detail).getResultIntent();
        List<JxcCacheRecord> cart = (List<JxcCacheRecord>) result.getSerializableExtra("selectedList");
        assertEquals(1, cart.size());
        assertEquals(2.0, cart.get(0).getQuantity(), 0.001);
        assertEquals(18.0, cart.get(0).getAmount(), 0.001);

        // the dealer's read-only view of the same group
        Intent dms = new Intent(home, CuXiaoZuDetailDMSActivity.class);
        dms.putExtra("id", "cx1");
        CuXiaoZuDetailDMSActivity view = Robolectric.buildActivity(CuXiaoZuDetailDMSActivity.class, dms).setup().get();
        assertEquals("有效期：2026-01-01 ~ 2026-12-31", ((TextView) view.findViewById(R.id.cxz_tv_period)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.cxz_tv_save).getVisibility());
        assertEquals(2, ((LinearLayout) view.findViewById(R.id.cxz_ll_items)).getChildCount());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aCompetitorProductIsReportedWithPriceCountAndAmount() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // as JingPinReportAdapter opens it for a product not yet reported
        JxcCacheRecord cache = new JxcCacheRecord();
        cache.setCode("6003");
        cache.setPrice(2.0);
        cache.setBarcode("瓶");
        cache.setLocation("天然矿泉水 550ml  550ml*24");
        Intent intent = new Intent(home, ProductDetailActivityNewJingPinShangBao.class);
        intent.putExtra("pdCache", cache);
        intent.putExtra("selectedList", (Serializable) new ArrayList<JxcCacheRecord>());
        intent.putExtra("isModify", false);
        ProductDetailActivityNewJingPinShangBao entry = Robolectric.buildActivity(ProductDetailActivityNewJingPinShangBao.class, intent).setup().get();
        assertEquals("天然矿泉水 550ml  550ml*24", ((TextView) entry.findViewById(R.id.jpd_tv_name)).getText().toString());

        // A count of 6 at price 2.0 fills the amount field with 12.
        entry.countView.setCount("6");
        AppTestRule.idle();
        assertEquals("12", entry.amountEdit.getText().toString());
        // the amount typed gives the price back
        entry.amountEdit.requestFocus();
        entry.amountEdit.setText("15");
        assertEquals("2.5", entry.priceEdit.getText().toString());

        // Saving sets RESULT_OK and returns one record with the count 6 and the back-computed
        // price 2.5.
        entry.findViewById(R.id.jpd_tv_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        List<JxcCacheRecord> list = (List<JxcCacheRecord>) shadowOf(entry).getResultIntent().getSerializableExtra("selectedList");
        assertEquals(1, list.size());
        assertEquals(6.0, list.get(0).getQuantity(), 0.001);
        assertEquals(2.5, list.get(0).getPrice(), 0.001);
    }
}
