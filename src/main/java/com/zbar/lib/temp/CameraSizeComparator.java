/*
 * Orders camera sizes by pixel area, largest first, so 1920x1080 sorts before 1280x720. Both
 * arguments of compare are cast to Camera.Size.
 */
package com.zbar.lib.temp;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator {

	final CameraConfigurationManager configManager;

	CameraSizeComparator(CameraConfigurationManager configManager) {
		this.configManager = configManager;
	}

	public int compareSizes(Camera.Size a, Camera.Size b) {
		
		int aPixels = a.height * a.width;
		int bPixels = b.height * b.width;
		if (bPixels < aPixels) {
			return -1;
		}
		if (bPixels > aPixels) {
			return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object a, Object b) {
		return compareSizes((Camera.Size) a, (Camera.Size) b);
	}
}
