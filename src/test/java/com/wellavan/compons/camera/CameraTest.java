/*
 * Exercises the two photo screens the H5 photo plugin opens, plus the H5 photo preview, on a
 * logged-in session. picture writes a one-colour JPEG into the cache dir, which the CameraView
 * hook hands back as the next shot or an album row points to; selections subscribes to EventCenter
 * so a test can see the SelectionEvent a screen posts when it finishes. The camera test shoots,
 * turns, watermarks, reviews and deletes, then shoots up to the limit; the album test serves three
 * rows through the Album provider, picks two and checks the scaled copy; the preview test seeds
 * TitleIconRegistry and opens the second photo.
 */
package com.wellavan.compons.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;
import com.wellavan.compons.camera.model.AlbumItem;
import com.wellavan.h5.TitleIconRegistry;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pictures taken one after another with the CameraView camera (turned upright, watermarked,
 * reviewed, deleted) and pictures picked from the album, as the H5 photo plugin opens them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** A landscape picture of one colour, as a camera sensor delivers it. */
    public static File picture(String name, int width, int height, int color) throws Exception {
        // Width greater than height gives the landscape shape that the camera test expects back
        // with its sides swapped.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Full JPEG quality; the file is what the camera hook returns and what the album rows
            // point to.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static List<SelectionEvent> selections() {
        // Observers are added to the shared EventCenter and never removed here, so each call keeps
        // collecting for the rest of the run.
        List<SelectionEvent> events = new ArrayList<>();
        EventCenter.getInstance().addObserver((o, arg) -> {
            // Other event types posted on the same center are ignored.
            if (arg instanceof SelectionEvent) {
                events.add((SelectionEvent) arg);
            }
        });
        return events;
    }

    private static boolean hasWhite(Bitmap bitmap) {
        // Scans every pixel and stops at the first with red and blue both above 200. Pure blue
        // 0x0000FF fails on red 0, while white 0xFFFFFF passes, so on an all-blue shot only
        // something drawn on top, such as the watermark, can match.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.red(bitmap.getPixel(x, y)) > 200 && Color.blue(bitmap.getPixel(x, y)) > 200) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void picturesInARowAreTurnedWatermarkedReviewedAndHandedOver() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Granted before the camera activity is built so it can open the camera during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Subscribed before the camera starts so the final SelectionEvent is not missed.
        List<SelectionEvent> events = selections();
        // as WqGetPhoto opens the new camera
        Intent intent = new Intent(home, ContinueCameraNewActivity.class);
        // returnTo is a tag the camera copies into its SelectionEvent; the test later checks it
        // comes back unchanged.
        intent.putExtra("returnTo", "0X789");
        // nums is the shot limit: the counter reads n/2 and the second kept picture ends the
        // activity.
        intent.putExtra("nums", 2);
        intent.putExtra("singleMode", false);
        intent.putExtra("photoType", "门头照");
        intent.putExtra("customerName", "华联超市");
        intent.putExtra("isWaterMark", true);
        ContinueCameraNewActivity camera = Robolectric.buildActivity(ContinueCameraNewActivity.class, intent).setup().get();
        // Lets posted startup work finish before the counter view is read.
        AppTestRule.idle();
        TextView count = camera.findViewById(R.id.ccn_tv_count);

        // Each shutter press consumes one picture set here, a 160 by 80 landscape.
        CameraView.setNextPicture(picture("a.jpg", 160, 80, Color.BLUE));
        camera.findViewById(R.id.ccn_tv_shutter).performClick();
        AppTestRule.idle();
        assertEquals("已拍1/2张", count.getText().toString());
        File first = camera.photos.get(0);
        Bitmap saved = BitmapFactory.decodeFile(first.getAbsolutePath());
        // Turned upright, the 160 by 80 landscape comes back 80 wide and 160 high.
        assertEquals(80, saved.getWidth());
        assertEquals(160, saved.getHeight());
        assertTrue(hasWhite(saved));
        // The thumbnail appears later than the picture, so the test waits for its file before
        // opening the review.
        AppTestRule.waitFor(() -> new File(BitmapRotateUtil.getThumbnailPath(first.getAbsolutePath())).exists());

        // review it and delete it
        camera.findViewById(R.id.ccn_iv_thumb).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ccn_ll_review).getVisibility());
        // Deleting removes the file from disk, closes the review and lowers the count from 1 to 0.
        camera.findViewById(R.id.ccn_tv_delete).performClick();
        assertFalse(first.exists());
        assertEquals(View.GONE, camera.findViewById(R.id.ccn_ll_review).getVisibility());
        assertEquals("已拍0/2张", count.getText().toString());

        // two more: the second is the last allowed, the folder goes to the requester
        CameraView.setNextPicture(picture("b.jpg", 160, 80, Color.BLUE));
        camera.findViewById(R.id.ccn_tv_shutter).performClick();
        AppTestRule.idle();
        CameraView.setNextPicture(picture("c.jpg", 160, 80, Color.BLUE));
        camera.findViewById(R.id.ccn_tv_shutter).performClick();
        AppTestRule.idle();
        assertTrue(camera.isFinishing());
        // One SelectionEvent only: the shot taken below the limit posted nothing.
        assertEquals(1, events.size());
        assertEquals("0X789", events.get(0).returnTo);
        // The event data is an Intent whose dir extra names the folder holding the kept pictures.
        String dir = ((Intent) events.get(0).data).getStringExtra("dir");
        // Only files ending in _CAMERA_.jpg are counted; the deleted first shot is gone, so the
        // count is exactly two.
        assertEquals(2, new File(dir).listFiles((d, n) -> n.endsWith("_CAMERA_.jpg")).length);
    }

    /** The device's album: two pictures. */
    public static class Album extends ContentProvider {
        /**
         * Static so the test can fill rows before Robolectric creates the provider; each row is id
         * then file path, and the list outlives a single test.
         */
        public static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow whatever projection the caller asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // With selection args only the row whose id equals the first arg is returned; with
                // none, every row.
                if (args != null && !args[0].equals(row[0])) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // _id gets the row id and every other requested column gets the file path, so
                    // any data column resolves to the picture file.
                    values[i] = "_id".equals(projection[i]) ? row[0] : row[1];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The album is read-only here: no type, and writes change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void albumPicturesArePickedUpToTheLimitAndCopiedSmaller() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Clears rows a previous test may have left in the static list.
        Album.rows.clear();
        Album.rows.add(new String[] { "31", picture("p31.jpg", 400, 200, Color.RED).getAbsolutePath() });
        Album.rows.add(new String[] { "32", picture("p32.jpg", 400, 200, Color.GREEN).getAbsolutePath() });
        Album.rows.add(new String[] { "33", picture("p33.jpg", 400, 200, Color.BLUE).getAbsolutePath() });
        // Registered under the authority media, the one MediaStore URIs use, so the album screen's
        // queries land on Album.
        Robolectric.setupContentProvider(Album.class, "media");
        List<SelectionEvent> events = selections();
        Intent intent = new Intent(home, CameraAlbumActivity.class);
        intent.putExtra("returnTo", "0X789");
        // pwidth is the width of the copies made for the picked pictures.
        intent.putExtra("pwidth", 100);
        // nums caps how many pictures can be picked.
        intent.putExtra("nums", 2);
        CameraAlbumActivity album = Robolectric.buildActivity(CameraAlbumActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.cal_gv_images);
        assertEquals(3, grid.getCount());
        // Send stays disabled until at least one picture is picked.
        assertFalse(album.findViewById(R.id.cal_tv_send).isEnabled());

        // Positions 0 and 2 are the rows with ids 31 and 33.
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(2, null, grid).performClick();
        // a third is refused
        grid.getAdapter().getView(1, null, grid).performClick();
        // The count stops at 2 and send becomes enabled.
        assertEquals("2", ((TextView) album.findViewById(R.id.cal_tv_count)).getText().toString());
        assertTrue(album.findViewById(R.id.cal_tv_send).isEnabled());

        album.findViewById(R.id.cal_tv_send).performClick();
        // The test waits until the activity is finishing before reading the event.
        AppTestRule.waitFor(album::isFinishing);
        // Each AlbumItem keeps the provider id in path and the copy's file in name, in click
        // order.
        ArrayList<AlbumItem> picked = (ArrayList<AlbumItem>) ((Intent) events.get(0).data).getSerializableExtra("selectedList");
        assertEquals(2, picked.size());
        assertEquals("31", picked.get(0).path);
        assertEquals("33", picked.get(1).path);
        Bitmap copy = BitmapFactory.decodeFile(picked.get(1).name);
        // 400 by 200 scaled to width 100 keeps the 2:1 ratio: 100 by 50.
        assertEquals(100, copy.getWidth());
        assertEquals(50, copy.getHeight());
        // Album copies carry an _ALBUM marker in their name, unlike the camera's _CAMERA_ files.
        assertTrue(picked.get(1).name.contains("_ALBUM"));
    }

    @Test
    public void theH5PreviewOpensOnTheChosenPhotoWithItsText() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // as WqPhotoPreview's PhotoPreviewLoader hands the page's photos over
        for (String[] p : new String[][] { { "a.jpg", "", "" }, { "b.jpg", "冷柜", "陈列整齐" } }) {
            // Each photo is a map of path, img_title and img_message; the first has empty texts,
            // the second has both.
            HashMap<String, String> photo = new HashMap<>();
            photo.put("path", picture(p[0], 40, 20, Color.RED).getAbsolutePath());
            photo.put("img_title", p[1]);
            photo.put("img_message", p[2]);
            // items is static and not cleared here, so position 1 and the 2/2 total hold only if
            // it starts empty.
            TitleIconRegistry.items.add(photo);
        }
        Intent intent = new Intent(home, com.wellavan.h5.photo.acty.CameraPreviewActivity.class);
        // position is zero-based: 1 opens the second photo, shown as 2/2 in the title.
        intent.putExtra("position", 1);
        intent.putExtra("title", "门店照片");
        com.wellavan.h5.photo.acty.CameraPreviewActivity preview =
                Robolectric.buildActivity(com.wellavan.h5.photo.acty.CameraPreviewActivity.class, intent).setup().get();
        assertEquals("门店照片(2/2)", ((TextView) preview.findViewById(R.id.wip_gallery_total)).getText().toString());
        assertEquals("冷柜", ((TextView) preview.findViewById(R.id.wip_tv_photo_title)).getText().toString());
        assertEquals("陈列整齐", ((TextView) preview.findViewById(R.id.wip_tv_photo_message)).getText().toString());
        // The back button finishes the preview.
        preview.findViewById(R.id.wip_preview_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
