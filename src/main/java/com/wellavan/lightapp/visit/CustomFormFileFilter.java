/*
 * Accepts the files whose names start with the form's filePrefix, except the single name made of
 * that prefix followed by path.
 */
package com.wellavan.lightapp.visit;

import java.io.File;
import java.io.FilenameFilter;

class CustomFormFileFilter implements FilenameFilter {
	final CustomFormActivity form;
	final String path;

	CustomFormFileFilter(CustomFormActivity form, String path) {
		this.form = form;
		this.path = path;
	}

	@Override
	public boolean accept(File dir, String filename) {
        // With prefix "img_" and path "a.jpg", "img_b.jpg" passes and "img_a.jpg" is left out.
        return filename.startsWith(form.filePrefix)
                && !filename.equals(form.filePrefix + path);
	}

}
