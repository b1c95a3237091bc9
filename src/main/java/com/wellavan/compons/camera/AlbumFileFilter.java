/*
 * Filename filter that accepts any name containing "_ALBUM", the suffix AlbumSaveThread puts on
 * the album images it saves.
 */
package com.wellavan.compons.camera;

import java.io.File;
import java.io.FilenameFilter;

class AlbumFileFilter implements FilenameFilter {
    final CameraAlbumActivity activity;

    AlbumFileFilter(CameraAlbumActivity activity) {
        this.activity = activity;
    }

    public boolean accept(File dir, String name) {
        return name.contains("_ALBUM");
    }
}
