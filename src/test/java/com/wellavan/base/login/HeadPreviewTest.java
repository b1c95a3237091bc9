/*
 * Taps the head photo on the home screen and checks the photo preview it opens. The checks cover
 * the from extra and a single pager page with the default head drawable, since no photo was
 * uploaded. They also cover the 1/1 counter and that the back key finishes the preview.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.camera.CameraPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The head photo on the home screen opens the photo preview; without an uploaded photo it shows the default head. */
@RunWith(RobolectricTestRunner.class)
public class HeadPreviewTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void headPhotoOpensThePreview() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.headIV.performClick();
        CameraPreviewActivity preview = AppTestRule.next(home, CameraPreviewActivity.class);
        assertEquals("person_head", preview.getIntent().getStringExtra("from"));

        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewpager);
        // The pager adds its pages after layout, so the test waits for exactly one child before
        // reading it.
        AppTestRule.waitFor(() -> pager.getChildCount() == 1);
        ImageView photo = (ImageView) pager.getChildAt(0).findViewById(R.id.camerapreview_pager_item_iv);
        // Robolectric's shadow drawable records the resource id it was built from, and that id
        // identifies the default head image.
        assertEquals(R.drawable.index_more_head_new, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.gallery_total)).getText().toString());

        // onKeyDown is called directly with a back-key event, so the activity's own key handling
        // is what finishes it.
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
    }
}
