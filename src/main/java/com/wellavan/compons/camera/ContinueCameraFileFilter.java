/*
 * Accepts names containing _CAMERA_ with both underscores, a narrower match than the _CAMERA test
 * in CameraFileFilter.
 */
package com.wellavan.compons.camera;

import java.io.File;
import java.io.FilenameFilter;

class ContinueCameraFileFilter implements FilenameFilter {
    final ContinueCameraActivity activity;

    ContinueCameraFileFilter(ContinueCameraActivity activity) {
        this.activity = activity;
    }

    public boolean accept(File dir, String filename) {
        return filename.contains("_CAMERA_");
    }
}
