/*
 * Orders Camera.Size objects ascending by width, then by height, and never returns 0.
 */
package com.wellavan.compons.camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator{
    final ContinueCameraActivity cameraActivity;

    CameraSizeComparator(ContinueCameraActivity param){
        cameraActivity = param;
    }

    // 先按宽度、再按高度升序
    public int compareSizes(Camera.Size sizeA, Camera.Size sizeB) {
        // Example: 640x480 vs 640x720 gives -1, 800x600 vs 640x480 gives 1, and equal sizes give
        // -1 in both directions.
        return sizeA.width <= sizeB.width
                && (sizeA.width != sizeB.width || sizeA.height <= sizeB.height) ? -1 : 1;
    }

    @Override
    public int compare(Object first, Object second) {
        // An argument that is not a Camera.Size throws ClassCastException.
        return compareSizes((Camera.Size)first, (Camera.Size)second);
    }
}
