/*
 * Checks the dealer detail screen end to end. A promotion holding product 6002 is first put into
 * the shared ProductSelectManager, then the screen is opened with a line, its gift and the cart,
 * as a cart row's edit opens it. Per-unit counts on the main layout drive the line's quantity and
 * amount, and counts on the sub layout drive the gift item. The promotion row opens its group, and
 * saving returns the cart with the line and the gift. A second test saves a plain detail with no
 * quantity and expects a refusal.
 */
package com.wellavan.lightapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** Job: product detail, the dealer (DMS) variant with its gift line and promotion groups. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @SuppressWarnings("unchecked")
    @Test
    public void theDealerDetailEditsTheLineAndItsGiftAndShowsItsPromotions() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ProductPromotion promotion = new ProductPromotion();
        promotion.setCode("cx9");
        promotion.setName("苹果汁组合");
        ProductBrief brief = new ProductBrief();
        brief.setProductId("6002");
        promotion.items.add(brief);
        // The promotion goes into the manager singleton, which is shared state; its only item is
        // the product opened below, so the detail lists it.
        ProductSelectManager.getInstance().items.add(promotion);

        JxcCacheRecord line = new JxcCacheRecord();
        line.setCode("6002");
        line.setPrice(6.0);
        line.setQuantity(2.0);
        JxcCacheRecord gift = new JxcCacheRecord();
        gift.setCode("6002");
        // The gift is marked printed; the returned list keeps that flag on its second entry.
        gift.setPrinted(true);
        List<JxcCacheRecord> cart = new ArrayList<JxcCacheRecord>();
        cart.add(line);
        // as DmsEditClickListener opens the adapter's detail class
        Intent intent = new Intent(home, ProductDetailActivityNewForDMS.class);
        intent.putExtra("pdId", "6002");
        intent.putExtra("pdCache", line);
        intent.putExtra("pdCacheGift", gift);
        // The cast picks the Serializable overload of putExtra, so the list travels as one extra.
        intent.putExtra("selectedList", (Serializable) cart);
        ProductDetailActivityNewForDMS detail = Robolectric.buildActivity(ProductDetailActivityNewForDMS.class, intent).setup().get();
        AppTestRule.waitFor(() -> detail.product != null);
        assertEquals("苹果汁 1L", ((TextView) detail.findViewById(R.id.pdn_tv_name)).getText().toString());
        assertEquals("编码：P002", ((TextView) detail.findViewById(R.id.pdn_tv_code)).getText().toString());
        // The amount starts at price times quantity: 6 × 2 = 12.
        assertEquals("12", detail.amountEdit.getText().toString());
        // the stock of the product is asked from the server
        AppTestRule.waitFor(() -> app.server.data().posted("productqueries").stream()
                .anyMatch(q -> q.contains("getStock") && q.contains("\"pd_id\":\"6002\"")));

        // one count per unit (瓶, 箱 of 6): 1 box and 5 bottles make 11 bottles
        for (int i = 0; i < detail.mainCountLayout.getChildCount(); i++) {
            CountView count = (CountView) detail.mainCountLayout.getChildAt(i);
            count.setCount("瓶".equals(count.getUnit().getName()) ? "5" : "1");
        }
        AppTestRule.idle();
        // 11 bottles at price 6 give 66.
        assertEquals("66", detail.amountEdit.getText().toString());
        for (int i = 0; i < detail.subCountLayout.getChildCount(); i++) {
            CountView count = (CountView) detail.subCountLayout.getChildAt(i);
            // On the gift only the 瓶 count is set and the other units are cleared, so its quantity
            // is 2.
            count.setCount("瓶".equals(count.getUnit().getName()) ? "2" : "");
        }
        AppTestRule.idle();
        assertEquals(2.0, detail.subItem.getQuantity(), 0.001);

        LinearLayout promotions = (LinearLayout) detail.findViewById(R.id.pdn_ll_promotion);
        // The promotion row shows the group name; its click starts the group detail with the
        // promotion code as id.
        assertEquals("促销组：苹果汁组合", ((TextView) promotions.getChildAt(0)).getText().toString());
        promotions.getChildAt(0).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CuXiaoZuDetailDMSActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cx9", opened.getStringExtra("id"));

        detail.findViewById(R.id.pdn_tv_save).performClick();
        assertTrue(detail.isFinishing());
        // The cart comes back with the edited line first and the gift as a second entry, although
        // only one line went in.
        List<JxcCacheRecord> back = (List<JxcCacheRecord>) shadowOf(detail).getResultIntent().getSerializableExtra("selectedList");
        assertEquals(2, back.size());
        assertEquals(11.0, back.get(0).getQuantity(), 0.001);
        assertEquals(66.0, back.get(0).getAmount(), 0.001);
        assertTrue(back.get(1).getPrinted());
    }

    @Test
    public void aLineWithoutQuantityIsNotSaved() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, ProductDetailActivityNew.class);
        intent.putExtra("pdId", "6001");
        ProductDetailActivityNew detail = Robolectric.buildActivity(ProductDetailActivityNew.class, intent).setup().get();
        AppTestRule.waitFor(() -> detail.product != null);
        detail.findViewById(R.id.pdn_tv_save).performClick();
        // Saving with no count leaves the screen open and shows a toast.
        assertFalse(detail.isFinishing());
        assertEquals("请输入数量", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.ctv_tv)).getText().toString());
    }
}
