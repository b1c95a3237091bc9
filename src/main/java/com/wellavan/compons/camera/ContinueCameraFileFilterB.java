/*
 * Accepts file names containing "_CAMERA" anywhere, matched case-sensitively, whatever the
 * directory.
 */
package com.wellavan.compons.camera;

import java.io.File;
import java.io.FilenameFilter;

class ContinueCameraFileFilterB implements FilenameFilter{
    final ContinueCameraActivity cameraActivity;

    ContinueCameraFileFilterB(ContinueCameraActivity param){
        cameraActivity = param;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // So "A_CAMERA.png" passes and "A_camera.png" does not.
        if(filename.contains("_CAMERA"))return true;                  
        return false;
    }
}
