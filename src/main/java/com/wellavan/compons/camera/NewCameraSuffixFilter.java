/*
 * Accepts file names containing "_CAMERA" at any position, case-sensitively, for the new camera
 * activity; the directory is not checked.
 */
package com.wellavan.compons.camera;

import java.io.File;
import java.io.FilenameFilter;

class NewCameraSuffixFilter implements FilenameFilter{
    final ContinueCameraNewActivity newCameraActivity;

    NewCameraSuffixFilter(ContinueCameraNewActivity newCameraActivity){
        super();
        this.newCameraActivity = newCameraActivity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Example: "X_CAMERA.jpg" and "X_CAMERA_2.jpg" both pass.
        if(filename.contains("_CAMERA"))
        {
            return true;
        }
        return false;
    }
}
