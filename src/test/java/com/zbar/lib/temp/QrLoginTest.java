/*
 * Runs the QR login from the home screen under Robolectric: the More tab opens the scan entry,
 * which starts the scanner for a result. Since Robolectric only records started activities, the
 * test builds CaptureActivity itself from the recorded intent, pauses and resumes it to check the
 * camera is released and reopened, and feeds one synthetic preview frame holding the code. The
 * scanner's result is handed back to the entry, the confirm screen is clicked, and the server must
 * receive the scanned text. The frame helper draws the code into an NV21 buffer laid out as the
 * sensor delivers it.
 */
package com.zbar.lib.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.CodeLoginActivity;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.qr.LoginCaptureActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The web page's QR code, scanned from the home screen, logs the web page in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zbar.lib")
public class QrLoginTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** A camera frame (NV21, landscape as the sensor delivers it) showing the QR code upright on a portrait screen. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code image is 120 by 120 pixels, margin included, so it fits inside any preview
        // frame larger than that.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        // NV21 is a full luma plane followed by interleaved chroma at quarter resolution, so width
        // * height * 3 / 2 bytes; 640 by 480 gives 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 255 is white and chroma 128 is neutral, so the frame starts as a plain white
        // picture.
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // upright picture: height columns by width rows; the callback turns the frame by 90 degrees
        int top = (width - qr.getHeight()) / 2;
        int left = (height - qr.getWidth()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Frame pixel (x, y) becomes upright row x - top and column height - 1 - y - left;
                // with height 480, x = 260, y = 299 gives row 0, column 0, the code's top-left
                // pixel.
                int row = x - top;
                int col = height - 1 - y - left;
                if (row >= 0 && row < qr.getHeight() && col >= 0 && col < qr.getWidth() && qr.get(col, row)) {
                    // Only the luma plane is darkened; chroma stays neutral, so the code reads as
                    // black on white.
                    frame[y * width + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void scannedCodeLogsTheWebPageIn() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.findViewById(R.id.login_main_tab_more).performClick();
        home.findViewById(R.id.login_main_more_scan).performClick();
        LoginCaptureActivity entry = AppTestRule.next(home, LoginCaptureActivity.class);

        // The intent the entry started is reused below, so the scanner gets the same extras and
        // receiveResult can match the request.
        ShadowActivity.IntentForResult scan = shadowOf(entry).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup();
        CaptureActivity capture = controller.get();
        // the home button: another app may take the camera; back in front, the scanner opens it again
        controller.pause().stop();
        assertNull(capture.camera);
        // Restart, start and resume are the order Android runs on coming back to the front; the
        // camera must be open again by the time its preview size is read.
        controller.restart().start().resume();
        SurfaceView preview = (SurfaceView) ((FrameLayout) capture.findViewById(R.id.capture_preview)).getChildAt(0);
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 470);
        // The frame is sized from the camera's preview parameters, not from the 320 by 470
        // surface, since the preview callback delivers frames at preview size.
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        shadowOf(capture.camera).invokePreviewCallback(frame("WQLOGIN:web-7f3a", size.width, size.height));
        // One frame must suffice: the scanner decodes it and finishes itself with a result.
        assertTrue(capture.isFinishing());

        // Passes the scanner's result intent back to the entry as if the scanner had returned; the
        // started intent lets Robolectric find the request code.
        shadowOf(entry).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        CodeLoginActivity confirm = AppTestRule.next(entry, CodeLoginActivity.class);
        confirm.findViewById(R.id.login_code_confirm).performClick();
        AppTestRule.waitFor(() -> !app.server.data().posted("qrlogin").isEmpty());
        // The post carries the scanned text behind a 2001: prefix.
        assertEquals("2001:WQLOGIN:web-7f3a", app.server.data().posted("qrlogin").get(0));
    }
}
