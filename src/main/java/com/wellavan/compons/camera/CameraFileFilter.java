/*
 * Accepts file names containing _CAMERA, picking out camera-captured files; the directory argument
 * and the stored activity play no part in the test.
 */
package com.wellavan.compons.camera;

import java.io.File;
import java.io.FilenameFilter;

class CameraFileFilter implements FilenameFilter {
    final ContinueCameraNewActivity activity;

    CameraFileFilter(ContinueCameraNewActivity activity) {
        this.activity = activity;
    }

    public boolean accept(File dir, String name) {
        return name.contains("_CAMERA");
    }
}
