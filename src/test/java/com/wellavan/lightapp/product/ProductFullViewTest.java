/*
 * Opens the full-view product screen with a ProductInfo parsed from JSON, as a picture click in a
 * cart row would. It checks the text fields, the image pager with its index label, the preview
 * that a picture starts, and what the share menu does when the messaging app is missing.
 */
package com.wellavan.lightapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.camera.CameraPreviewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Product detail, full view: opened with the product as a cart row's picture opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProductFullViewTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Reads the text of the view with this id; it throws a cast error if that view is not a
     * TextView.
     */
    private static String text(ProductDetailFullViewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void productIsShownWithItsPicturesAndShared() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        ProductInfo product = new ProductInfo();
        // productPic holds two comma-separated paths, which become the two pager pages; price 3.5
        // is shown with two decimals and the unit.
        product.parseJson(new JSONObject("{\"id\":\"6001\",\"name\":\"橙汁 500ml\",\"code\":\"P001\",\"spec\":\"500ml*12\","
                + "\"unit\":\"瓶\",\"brand\":\"演示\",\"price\":\"3.5\",\"productPic\":\"pd/6001a.png,pd/6001b.png\"}"));
        // as ProductImageClickListener opens it
        Intent intent = new Intent(home, ProductDetailFullViewActivity.class);
        intent.putExtra("product", product);
        ProductDetailFullViewActivity detail = Robolectric.buildActivity(ProductDetailFullViewActivity.class, intent).setup().get();

        assertEquals("橙汁 500ml", text(detail, R.id.pdfv_name));
        assertEquals("商品编码：P001", text(detail, R.id.pdfv_code));
        assertEquals("¥3.50/瓶", text(detail, R.id.pdfv_price));
        // The index label counts from 1 over the number of pictures.
        assertEquals("1/2", text(detail, R.id.pdfv_image_index));

        ViewPager pager = (ViewPager) detail.findViewById(R.id.pdfv_images);
        // Idle lets the pager build its pages before paging; the index label then follows the
        // current item.
        AppTestRule.idle();
        pager.setCurrentItem(1);
        AppTestRule.idle();
        assertEquals("2/2", text(detail, R.id.pdfv_image_index));

        // a picture opens the photo preview at that picture
        View second = pager.findViewWithTag(detail.imagePaths.get(1));
        assertNotNull(second);
        second.performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(CameraPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the position counted from 0, here 1, and the whole list of two paths.
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) preview.getSerializableExtra("photolist")).size());

        // sharing to a friend without WeChat says so
        detail.findViewById(R.id.pdfv_share).performClick();
        // The share menu is a PopupWindow, found through the application's shadow as the latest
        // one shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.cockpit_id_share_lay_haoyou).performClick();
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("未安装微信，无法分享", ((TextView) toast.findViewById(R.id.ctv_tv)).getText().toString());
    }
}
