/*
 * Accepts a file name only when it contains the text _CAMERA_, without looking at the directory or
 * the held activity.
 */
package com.wellavan.ai;

import java.io.File;
import java.io.FilenameFilter;

class CameraFileFilter implements FilenameFilter {
    final SkuDetectTakePicActivity activity;
    CameraFileFilter(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.contains("_CAMERA_");
    }
}
