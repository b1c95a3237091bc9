/*
 * Tests the resource package download a login reply can trigger. serverOffers edits the server's
 * seeded version object so the reply names version 2.0.1 and a download path on the same server;
 * LoginFlows then logs in, and the package should be unzipped into the data root's apps folder by
 * the time login returns. One test plants a two-byte partial file in the download cache first;
 * another points at a missing file and expects a dialog offering to try again.
 */
package com.wellavan.compons.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.shennongke.server.StandInServer;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginHomeActivity;
import com.wellavan.compons.view.ConfirmDialog;

import java.io.File;
import java.nio.file.Files;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A login reply naming a resource package: the app downloads it before the home opens and unzips
 * it into its apps folder; a download that fails offers to try again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private void serverOffers(String path) {
        // Changes the seed the server answers from, so it must be called before logging in.
        JsonObject version = app.server.data().seed.getAsJsonObject("version");
        version.addProperty("appversion", "2.0.1");
        // appurl is absolute, built from the server's base url plus the path.
        version.addProperty("appurl", StandInServer.url() + path);
    }

    @Test
    public void theNewResourcePackageIsUnzippedIntoTheAppsFolder() throws Exception {
        serverOffers("/download/app.zip");
        LoginFlows.login("zhangsan", "123456");
        // The folder is the data root plus apps/ plus appFolder; its config.xml must carry the
        // offered version.
        File folder = new File(AppConfig.getInstance().getDataRoot() + "apps/" + AppConfig.getInstance().appFolder);
        String config = new String(Files.readAllBytes(new File(folder, "config.xml").toPath()), "UTF-8");
        // The config text doubles as the failure message, showing what was found.
        assertTrue(config, config.contains("<version>2.0.1</version>"));
        assertTrue(new File(folder, "index.html").exists());
    }

    @Test
    public void aBrokenOffDownloadIsFetchedWholeAgain() throws Exception {
        serverOffers("/download/app.zip");
        // an earlier download broke off after two bytes; the server answers a retry with the whole file
        File part = new File(AppConfig.getInstance().getSdcardDir() + "data/cuslogindown/"
                + CommonUtils.md5Hex(StandInServer.url() + "/download/app.zip") + ".zip");
        part.getParentFile().mkdirs();
        // Two bytes are too short to be a zip, so index.html appears only if the whole file is
        // fetched again.
        Files.write(part.toPath(), "PK".getBytes("UTF-8"));
        LoginFlows.login("zhangsan", "123456");
        File folder = new File(AppConfig.getInstance().getDataRoot() + "apps/" + AppConfig.getInstance().appFolder);
        assertTrue(new File(folder, "index.html").exists());
    }

    @Test
    public void aFailedDownloadOffersToTryAgain() {
        serverOffers("/download/missing.zip");
        // submit only sends the form and returns the login screen, which is where the dialog
        // shows.
        LoginHomeActivity form = LoginFlows.submit("demo", "zhangsan", "123456");
        AppTestRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Matched against the string resource so the check holds in any language.
        assertEquals(form.getString(R.string.res_msg_totryupdate),
                ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString());
    }
}
