/*
 * Keeps only file names that contain _CAMERA anywhere, whatever follows it; neither the directory
 * nor the activity reference is consulted.
 */
package com.wellavan.ai;

import java.io.File;
import java.io.FilenameFilter;

class CameraNameFilterAlt implements FilenameFilter {
    final SkuDetectTakePicActivity activity;
    CameraNameFilterAlt(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.contains("_CAMERA");
    }
}
