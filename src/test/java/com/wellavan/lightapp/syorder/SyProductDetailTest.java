/*
 * Checks that the full product detail screen renders a product passed in its intent: the name, the
 * code, the price with its unit, the stock, and one picture page and one indicator dot per entry
 * in the comma-separated productPic. The product is built by hand with only the fields the screen
 * reads, after a login.
 */
package com.wellavan.lightapp.syorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.product.SyProductDetailFullActivity;
import com.wellavan.lightapp.syorder.view.SyLabelViewHLabelWarpconten;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 速宴订单商品详情: the product the cart row names is shown with its pictures (one page and one dot each). */
@RunWith(RobolectricTestRunner.class)
public class SyProductDetailTest {
    /**
     * JUnit builds a new rule for every test method.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void productIsShownWithItsPictures() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        OrderProduct product = new OrderProduct();
        product.name = "冰红茶500ml";
        product.code = "P001";
        product.barcode = "6900000000018";
        product.unitName = "瓶";
        product.price = 3.5;
        product.storeCount = 12;
        // Two paths separated by a comma: the screen splits them, which gives 2 pager pages and 2
        // dots.
        product.productPic = "pic/a.png,pic/b.png";
        // as the cart row's detail click (syorder.product.adapter.DetailClickListener) opens it
        Intent intent = new Intent(home, SyProductDetailFullActivity.class).putExtra("product", product);
        // setup runs the lifecycle through to resumed, so the views are filled before the asserts.
        SyProductDetailFullActivity detail = Robolectric.buildActivity(SyProductDetailFullActivity.class, intent).setup().get();

        assertEquals("冰红茶500ml", ((TextView) detail.findViewById(R.id.tvProductName)).getText().toString());
        assertEquals("P001", ((SyLabelViewHLabelWarpconten) detail.findViewById(R.id.lvhCode)).getContent());
        // Price and unit are joined as ¥, price, slash, unit; 3.5 is shown as it is, not padded to
        // two decimals.
        assertEquals("¥3.5/瓶", ((SyLabelViewHLabelWarpconten) detail.findViewById(R.id.lvhPrice)).getContent());
        // Only the leading stock count is checked, which leaves room for text after it.
        assertTrue(((SyLabelViewHLabelWarpconten) detail.findViewById(R.id.lvhStoreHouse)).getContent().startsWith("12"));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.llDots)).getChildCount());

        // The top bar's left image acts as back and finishes the screen.
        detail.findViewById(R.id.visit_topbar_img_left).performClick();
        assertTrue(detail.isFinishing());
    }
}
