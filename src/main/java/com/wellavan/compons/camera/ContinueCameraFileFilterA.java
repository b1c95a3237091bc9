/*
 * Accepts file names containing "_CAMERA" anywhere, matched case-sensitively, whatever the
 * directory.
 */
package com.wellavan.compons.camera;

import java.io.File;
import java.io.FilenameFilter;

class ContinueCameraFileFilterA implements FilenameFilter{
    final ContinueCameraActivity cameraActivity;

    ContinueCameraFileFilterA(ContinueCameraActivity param){
        cameraActivity = param;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // So "IMG_CAMERA_1.jpg" passes and "img_camera.jpg" does not.
        if(filename.contains("_CAMERA"))return true;                  
        return false;
    }
}
