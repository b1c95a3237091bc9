/*
 * Robolectric tests for the document library screens. openFromMenu builds the main screen and
 * waits for its two top items. From there the tests walk into a folder, open and download a file,
 * and see it in my downloads. They also check that a download whose file is deleted is dropped by
 * reconcileDownloadedFiles, and that search shows a file's folder path. The last test saves tabs
 * straight into DocManager and checks isFolderDownloaded, which keeps only items whose folder
 * chain reaches the root.
 */
package com.wellavan.lightapp.docmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Document library (ScriptExecutor.startDocManager): browse, search, open, download, my downloads. */
@RunWith(RobolectricTestRunner.class)
public class DocManagerTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * The main screen is built with FLAG_ACTIVITY_NEW_TASK and returned only after its two
     * top-level items have loaded.
     */
    private static DocManagerMainActivity openFromMenu(LoginMainActivity home) {
        Intent intent = new Intent(home, DocManagerMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DocManagerMainActivity main = Robolectric.buildActivity(DocManagerMainActivity.class, intent).setup().get();
        ListView list = (ListView) main.findViewById(R.id.doc_manager_main_list);
        AppTestRule.waitFor(() -> list.getAdapter().getCount() == 2);
        return main;
    }

    /**
     * Builds the row at position from the adapter and reads its name text.
     */
    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.dm_list_item_name)).getText().toString();
    }

    @Test
    public void browseAFolderDownloadAFileAndFindItInMyDownloads() {
        DocManagerMainActivity main = openFromMenu(LoginFlows.login("zhangsan", "123456"));
        ListView list = (ListView) main.findViewById(R.id.doc_manager_main_list);
        // folders sort before files (tabType "1" < "2")
        assertEquals("产品资料", name(list, 0));
        assertEquals("员工手册.pdf", name(list, 1));

        // Clicks row 0 with a null view, which opens the first folder.
        list.performItemClick(null, 0, 0);
        DocManagerSubFolderActivity folder = AppTestRule.next(main, DocManagerSubFolderActivity.class);
        ListView files = (ListView) folder.findViewById(R.id.doc_manager_list_view);
        assertEquals("价格表.xls", name(files, 0));

        files.performItemClick(null, 0, 0);
        DocManagerFileDetailActivity detail = AppTestRule.next(folder, DocManagerFileDetailActivity.class);
        // The path joins the folder chain from the root down with "->".
        assertEquals("公司文档->产品资料", ((TextView) detail.findViewById(R.id.doc_manager_file_detail_path)).getText().toString());
        Button download = (Button) detail.findViewById(R.id.doc_manager_file_detail_download);
        download.performClick();
        // The download is complete when the button turns to 打开文件.
        AppTestRule.waitFor(() -> "打开文件".equals(download.getText().toString()));
        File saved = new File(DocManagerUtil.downloadPath("dmf2", "价格表.xls"));
        // The saved file's length must equal the size the detail screen reports.
        assertEquals(detail.fileSizeBytes, saved.length());
        // After the download the online-view control is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.doc_manager_file_detail_online_view).getVisibility());

        main.findViewById(R.id.doc_manager_main_mydownload).performClick();
        DocManagerMyDownloadActivity mine = AppTestRule.next(main, DocManagerMyDownloadActivity.class);
        assertEquals("价格表.xls", name((ListView) mine.findViewById(R.id.doc_manager_list_view), 0));

        // a download whose file is gone leaves the list
        assertTrue(saved.delete());
        // Reconciling removes download records whose file no longer exists, so the list empties.
        DocManagerUtil.reconcileDownloadedFiles(mine);
        assertTrue(DocManager.getInstance(mine).listDownloads().isEmpty());
    }

    @Test
    public void searchShowsFilesWithTheirFolderPath() {
        DocManagerMainActivity main = openFromMenu(LoginFlows.login("zhangsan", "123456"));
        main.findViewById(R.id.doc_manager_main_search).performClick();
        DocManagerSearchActivity search = AppTestRule.next(main, DocManagerSearchActivity.class);
        ((EditText) search.findViewById(R.id.doc_manager_list_search)).setText("价格");
        ListView list = (ListView) search.findViewById(R.id.doc_manager_list_view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Search rows show the folder path where folder rows would show a description.
        assertEquals("公司文档->产品资料", ((TextView) row.findViewById(R.id.dm_list_item_desc)).getText().toString());
    }

    @Test
    public void anItemWhoseFolderChainDoesNotReachTheRootIsNotKept() {
        LoginFlows.login("zhangsan", "123456");
        DMtab orphan = new DMtab();
        orphan.setTabId("x1");
        // "missing" matches no saved tab id, so this item's chain breaks.
        orphan.setFilePath("missing");
        DMtab top = new DMtab();
        top.setTabId("dm1");
        // A filePath of -1 is what this test treats as the root, so top's chain ends there.
        top.setFilePath("-1");
        // Both tabs are saved in one call, so the check below can follow chains among them.
        DocManager.getInstance(RuntimeEnvironment.getApplication()).saveTabs(new java.util.ArrayList<>(java.util.Arrays.asList(orphan, top)));
        assertTrue(DocManagerUtil.isFolderDownloaded(RuntimeEnvironment.getApplication(), top));
        assertTrue(!DocManagerUtil.isFolderDownloaded(RuntimeEnvironment.getApplication(), orphan));
    }
}
