/*
 * Decodes each camera preview frame. It rotates the first width*height bytes 90 degrees into
 * portrait, crops them to the on-screen scan box, and runs the activity's ZBar scanner. On a hit
 * it stops scanning and the preview and vibrates. It then either returns the code to the caller as
 * an activity result or, in manual-input mode, opens the result screen.
 */
package com.zbar.lib.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

class PreviewFrameCallback implements Camera.PreviewCallback {

    final CaptureActivity activity;

    PreviewFrameCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] previewData, Camera camera) {

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();

        // Only the first width*height bytes are rotated, and the rest of rotatedData stays zero.
        byte[] rotatedData = new byte[previewData.length];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // One device model on API 23 or later rotates in the opposite direction.
                // Elsewhere, pixel (x, y) of a 640x480 frame moves to row x, column 479 - y, a
                // clockwise turn.
                if ("Nexus 5X".equals(android.os.Build.MODEL) && Build.VERSION.SDK_INT >= 23) {
                    rotatedData[(size.width - x - 1) * size.height + y] = previewData[y * size.width + x];
                } else {
                    rotatedData[x * size.height + size.height - y - 1] = previewData[x + y * size.width];
                }
            }
        }

        // Width and height are swapped to describe the rotated frame. This edits only the Size
        // object returned by getParameters, not the camera's settings.
        int tmp = size.width;
        size.width = size.height;
        size.height = tmp;

        // cropRect is recomputed on each frame so it follows the current layout.
        activity.updateCropRect();


        Image barcode = new Image(size.width, size.height, "Y800");
        barcode.setData(rotatedData);
        barcode.setCrop(activity.cropRect.left, activity.cropRect.top, activity.cropRect.width(), activity.cropRect.height());

        String code = null;
        int result = activity.imageScanner.scanImage(barcode);
        if (result != 0) {
            SymbolSet syms = activity.imageScanner.getResults();
            // If several symbols are found, the last one iterated is kept.
            for (Symbol sym : syms) {
                code = sym.getData();
            }
        }

        if (!TextUtils.isEmpty(code)) {
            // Stopping the preview and clearing the callback keeps further frames from being
            // decoded while the result is handled.
            activity.scanning = false;
            activity.camera.setPreviewCallback(null);
            activity.camera.stopPreview();
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            if (!activity.byHandInput){
                Intent intent = new Intent();
                intent.putExtra("result", code);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }else{
                activity.openScanResult(code);
            }
            activity.resultFound = true;
        }

    }
}
