/*
 * Robolectric tests that drive the shelf-recognition screens end to end: a login, the entry
 * screen's take button, the camera screen fed a generated picture, and the result screen. The
 * recogniser's answer comes from the test server's seeded skuDetect data. The first test checks
 * the listed rows and the uploaded record; the second removes that data to exercise the refusal
 * and retake path.
 */
package com.wellavan.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.ai.model.ResultItem;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The AI shelf check: a shelf picture is taken, uploaded to the recogniser (the fixed address,
 * pointed at the stand-in by the setting) and what it recognised is listed, largest count first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkuDetectTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static File shelf() throws Exception {
        // The picture's content does not matter because the answer is seeded; it only has to be a
        // real JPEG file for the upload.
        Bitmap bitmap = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Takes the shelf picture from the menu's entry screen and returns the result screen. */
    private SkuDetectShowPicActivity takeShelfPicture() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Granted before the camera screen opens so it does not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // as ScriptExecutor's startSKUDetect opens it
        Intent intent = new Intent(home, SkuDetectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SkuDetectActivity entry = Robolectric.buildActivity(SkuDetectActivity.class, intent).setup().get();
        entry.findViewById(R.id.sd_btn_take).performClick();
        SkuDetectTakePicActivity camera = AppTestRule.next(entry, SkuDetectTakePicActivity.class);
        // Lets the camera screen finish starting before the next picture is set and the shutter is
        // pressed.
        AppTestRule.idle();
        CameraView.setNextPicture(shelf());
        camera.findViewById(R.id.stp_tv_shutter).performClick();
        return AppTestRule.next(camera, SkuDetectShowPicActivity.class);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is a ResultItem; key and value are joined with ":" so the expected list
            // reads as one string.
            ResultItem item = (ResultItem) adapter.getItem(i);
            rows.add(item.key + ":" + item.value);
        }
        return rows;
    }

    @Test
    public void theShelfPictureIsRecognisedAndListedLargestFirst() throws Exception {
        SkuDetectShowPicActivity result = takeShelfPicture();
        ListView list = result.findViewById(R.id.ssp_lv_result);
        // Recognition finishes asynchronously, and the adapter appears only once the reply has
        // been handled.
        AppTestRule.waitFor(() -> list.getAdapter() != null);
        // Two sections, each opening with a header row and ending with its total, largest count
        // first: 12 + 5 + 3 = 20 by product and 12 + 8 = 20 by brand.
        assertEquals("[商品:数量, 矿泉水550ml:12, 绿茶500ml:5, 冰红茶500ml:3, 合计:20, 品牌:数量, 农夫山泉:12, 康师傅:8, 合计:20]",
                rows(list).toString());
        assertEquals(result.getString(R.string.sku_done), ((TextView) result.findViewById(R.id.ssp_tv_state)).getText().toString());
        String upload = app.server.data().posted("skuUpload").get(0);
        // The full record is the failure message, so a mismatch shows what was posted.
        assertTrue(upload, upload.startsWith("1001 ") && upload.contains("_CAMERA_.jpg "));
    }

    @Test
    public void aRecogniserThatRefusesOffersARetake() throws Exception {
        app.server.data().seed.remove("skuDetect");
        // An empty array in place of the recogniser's data makes the screen show its refusal text.
        app.server.data().seed.add("skuDetect", new com.google.gson.JsonArray());
        SkuDetectShowPicActivity result = takeShelfPicture();
        TextView state = result.findViewById(R.id.ssp_tv_state);
        AppTestRule.waitFor(() -> "未开通SKU识别".equals(state.getText().toString()));
        com.wellavan.compons.view.ConfirmDialog dialog =
                (com.wellavan.compons.view.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the dialog opens the camera screen again and finishes the result screen.
        dialog.findViewById(R.id.button1).performClick();
        AppTestRule.next(result, SkuDetectTakePicActivity.class);
        assertTrue(result.isFinishing());
    }
}
