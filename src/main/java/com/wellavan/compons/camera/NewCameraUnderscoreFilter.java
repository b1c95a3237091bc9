/*
 * Accepts file names containing "_CAMERA_", case-sensitively, for the new camera activity; the
 * trailing underscore makes it stricter than the suffix filter.
 */
package com.wellavan.compons.camera;

import java.io.File;
import java.io.FilenameFilter;

class NewCameraUnderscoreFilter implements FilenameFilter{
    final ContinueCameraNewActivity newCameraActivity;

    NewCameraUnderscoreFilter(ContinueCameraNewActivity newCameraActivity){
        super();
        this.newCameraActivity = newCameraActivity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Example: "X_CAMERA_1.jpg" passes, while "X_CAMERA.jpg" fails.
        if(filename.contains("_CAMERA_"))
        {
            return true;
        }
        return false;
    }
}
