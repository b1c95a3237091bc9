/*
 * Accepts any file name containing _CAMERA, including names where no underscore follows it; the
 * directory and activity play no part.
 */
package com.wellavan.ai;

import java.io.File;
import java.io.FilenameFilter;

class CameraNameFilter implements FilenameFilter {
    final SkuDetectTakePicActivity activity;
    CameraNameFilter(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.contains("_CAMERA");
    }
}
