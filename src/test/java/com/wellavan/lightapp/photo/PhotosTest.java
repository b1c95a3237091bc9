/*
 * Follows one photo from capture to display. The take-photos screen is opened with a title as a
 * script would open it, and one shot is taken with the continuous camera. Submitting finishes the
 * screen and starts the upload service, which is then run by hand until it stops itself. The mock
 * server's upload records confirm the file went out, and the view screen lists it by day and by
 * month. Leftover queue and photo files are deleted first because the camera folder persists
 * between tests.
 */
package com.wellavan.lightapp.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.UpLoadService;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.camera.ContinueCameraActivity;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Photos taken by menu (takePhotos) are queued, uploaded by the upload service and shown by day,
 * week and month (viewPhotos).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void photosTakenByMenuAreUploadedAndShownByPeriod() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // the camera folder outlives a test: start with an empty upload queue
        new File(PathConstants.cameraDir + "/queue.txt").delete();
        // The photos folder is removed as well, so the grid counts below see only this test's
        // photo.
        FileDownloader.deleteDirectory(new File(TakePhotosActivity.photosDir()));
        // as ScriptExecutor's takePhotos opens it
        Intent intent = new Intent(home, TakePhotosActivity.class);
        intent.putExtra("title", "门店拍照");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TakePhotosActivity take = Robolectric.buildActivity(TakePhotosActivity.class, intent).setup().get();
        // With selection off, the add button opens the camera directly, as the next line expects.
        take.photoField.setAllowSelect(false);
        take.findViewById(R.id.ipv_tv_add).performClick();
        ContinueCameraActivity camera = AppTestRule.next(take, ContinueCameraActivity.class);
        camera.findViewById(R.id.ccc_tv_shutter).performClick();
        camera.findViewById(R.id.ccc_tv_done).performClick();
        // One shutter press followed by done returns exactly one image to the field.
        assertEquals(1, take.photoField.getImages().size());

        take.findViewById(R.id.tp_btn_submit).performClick();
        assertTrue(take.isFinishing());
        // Robolectric only records the service start, so the service is built and started by hand
        // below.
        Intent service = shadowOf(take).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), service.getComponent().getClassName());
        UpLoadService upload = Robolectric.buildService(UpLoadService.class, service).create().get();
        upload.onStartCommand(service, 0, 1);
        // The wait ends once the service stops itself after its work.
        AppTestRule.waitFor(() -> shadowOf(upload).isStoppedBySelf());
        List<String> uploaded = app.server.data().posted("upload");
        assertEquals(1, uploaded.size());
        // Only the upload key's prefix is checked; the rest of the path is free.
        assertTrue(uploaded.get(0), uploaded.get(0).startsWith("photo/1001/"));

        Intent view = new Intent(home, ViewPhotosActivity.class);
        view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ViewPhotosActivity photos = Robolectric.buildActivity(ViewPhotosActivity.class, view).setup().get();
        GridView grid = photos.findViewById(R.id.vp_gv_photos);
        // The default period shows the one photo; switching to month keeps it, hides the empty
        // label and shows a range with " ~ " between its ends.
        assertEquals(1, grid.getAdapter().getCount());
        photos.findViewById(R.id.vp_tv_month).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, photos.findViewById(R.id.vp_tv_empty).getVisibility());
        assertTrue(((android.widget.TextView) photos.findViewById(R.id.vp_tv_period)).getText().toString().contains(" ~ "));
    }
}
