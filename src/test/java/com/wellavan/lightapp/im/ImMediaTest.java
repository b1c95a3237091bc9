/*
 * Drives two chat-media screens under Robolectric after a login. The first test walks the file
 * picker from the storage root into a folder, picks a file and checks that the picker hands the
 * file back as its activity result. The second opens the picture pager on a given page and checks
 * its page counter as the pager moves. Each activity is built directly from an Intent, so the test
 * exercises only the activity's handling of its extras and list clicks.
 */
package com.wellavan.lightapp.im;

import static com.wellavan.lightapp.im.ImTestViews.click;
import static com.wellavan.lightapp.im.ImTestViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.im.activity.ImPhotoListActivity;
import com.wellavan.lightapp.im.activity.SelectFileActivity;
import com.wellavan.lightapp.im.domain.IMPhoto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Chat media: picking a file from the storage, paging through a chat's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImMediaTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void aFileIsPickedFolderByFolder() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        // The folder and file exist before the picker starts, so its first listing already
        // contains them.
        dir.mkdirs();
        File plan = new File(dir, "拜访计划.xlsx");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            // One byte is enough because the file only has to exist; its content is never read
            // back.
            out.write(1);
        }
        // A dot-prefixed folder sits beside the visible one, so the assertion further down can
        // show that the picker leaves such entries out.
        new File(Environment.getExternalStorageDirectory(), ".hidden").mkdirs();

        SelectFileActivity select = Robolectric.buildActivity(SelectFileActivity.class,
                new Intent(home, SelectFileActivity.class)).setup().get();
        ListView list = (ListView) select.findViewById(R.id.im_select_file_lv);
        // The listing fills asynchronously, so the test waits for the folder row instead of
        // asserting right after setup; folder rows read as the name followed by a slash.
        AppTestRule.waitFor(() -> row(list, "Documents/") != null);
        assertEquals(null, row(list, ".hidden/"));
        // click throws an AssertionError listing the shown rows if no row matches.
        click(list, "Documents/");
        AppTestRule.waitFor(() -> row(list, "拜访计划.xlsx") != null);
        // Entering a folder adds its name to the breadcrumb strip; texts joins the strip's visible
        // texts, so contains matches a substring.
        assertTrue(ImTestViews.texts(select.findViewById(R.id.im_select_file_ll_crumbs)).contains("Documents"));
        click(list, "拜访计划.xlsx");
        // Picking a file ends the picker with RESULT_OK and puts the file's full path under the
        // filename extra.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(plan.getPath(), shadowOf(select).getResultIntent().getStringExtra("filename"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void thePictureListOpensAtTheTappedPicture() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Three photos with ids 0 to 2; only the list and the starting page are handed to the
        // viewer.
        ArrayList<IMPhoto> photos = new ArrayList<IMPhoto>();
        for (int i = 0; i < 3; i++) {
            IMPhoto photo = new IMPhoto();
            photo.id = String.valueOf(i);
            photo.remoteUrl = "http://127.0.0.1:18765/images/none" + i + ".jpg";
            photos.add(photo);
        }
        // currentPage is zero-based: page 1 is the second of three, shown as 2/3.
        ImPhotoListActivity viewer = Robolectric.buildActivity(ImPhotoListActivity.class,
                new Intent(home, ImPhotoListActivity.class).putExtra("imPhotos", photos).putExtra("currentPage", 1))
                .setup().get();
        TextView index = (TextView) viewer.findViewById(R.id.im_photo_list_tv_index);
        assertEquals("2/3", index.getText().toString());
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.im_photo_list_vp)).setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
    }
}
