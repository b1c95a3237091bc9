/*
 * Accepts file names that contain "_CAMERA" or "_ALBUM" anywhere, case-sensitively and whatever
 * the directory; the stored preview is never consulted.
 */
package com.wellavan.lightapp.syorder.view;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter {

	final SyImagePreview preview;

	ImageFileFilter(SyImagePreview preview) {
		this.preview = preview;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.contains("_CAMERA") || filename.contains("_ALBUM");
	}

}
