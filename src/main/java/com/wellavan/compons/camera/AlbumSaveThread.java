/*
 * Copies the album images the user selected into the activity's save directory, with a thumbnail
 * for each, and then hands the results to the activity's handler. For each selected id it resolves
 * a file path, builds a name from a timestamp and a device suffix ending in _ALBUM, and writes the
 * full image as either a plain copy or a compressed file. It also writes a thumbnail under thumb/.
 * Every selected id adds one AlbumItem to results, in selection order, and one message carrying
 * the whole list is sent after the loop.
 */
package com.wellavan.compons.camera;

import android.os.Message;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.wellavan.compons.camera.model.AlbumItem;
import com.wellavan.compons.camera.bitmap.AlbumPathUtil;
import com.wellavan.compons.camera.bitmap.BitmapFileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class AlbumSaveThread extends Thread {
    final CameraAlbumActivity albumActivity;
    final ArrayList results;

    AlbumSaveThread(CameraAlbumActivity activity, ArrayList results){
        this.albumActivity = activity;
        this.results = results;
    }

    public void run(){
        // Holds the name reported for the current id; it is set only when the source file exists,
        // otherwise it keeps its earlier value, which is empty at first.
        String item = "";
        for (int i = 0; i < albumActivity.selectedIds.size(); i++) {
            String path = AlbumPathUtil.getImagePathById(albumActivity, albumActivity.selectedIds.get(i));
            if (path != null && new File(path).exists()) {
                Date d = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String date = sdf.format(d);
                String folder = albumActivity.saveDir;
                // yyyyMMddHHmmssSSS gives 17 digits; then come an underscore, the last eight
                // characters of the IMEI and _ALBUM. The IMEI must have at least eight characters
                // or substring throws.
                String name = date + "_" + AppConfig.getInstance().getImei().substring(AppConfig.getInstance().getImei().length() - 8)
                        + "_ALBUM";
                // The thumbnail reuses the same base name plus _thumb, so the full image and its
                // thumbnail can be paired by name.
                String ndthumb = albumActivity.saveDir + "thumb/" + name + "_thumb"
                        + CameraAlbumActivity.fileExtension(albumActivity, path);
                String filename = folder
                        + (name + CameraAlbumActivity.fileExtension(albumActivity, path));
                item = filename;
                // A compressSize of 0 keeps the original bytes as a straight copy. Otherwise the
                // image is compressed to compressSize, and a plain copy is made if compression
                // reports failure. Both branches build the thumbnail from the source path.
                if (albumActivity.compressSize == 0) {
                    FileDownloader.copyFile(path, filename);
                    BitmapFileUtil.saveBitmap(
                            BitmapFileUtil.loadSampledBitmap(path), 100, ndthumb);
                } else {
                    boolean result = BitmapFileUtil.compressImageFile(path,
                            albumActivity.compressSize, filename, true);
                    if (!result) {
                        FileDownloader.copyFile(path, filename);
                    }
                    BitmapFileUtil.saveBitmap(
                            BitmapFileUtil.loadSampledBitmap(path), 100, ndthumb);
                }
            }
            AlbumItem mItem = new AlbumItem();
            mItem.path = albumActivity.selectedIds.get(i);
            mItem.name = item;
            results.add(mItem);
        }
        // The whole list travels in one message, so the handler sees results only after every id
        // has been processed.
        Message msg = new Message();
        msg.what = 2000;
        msg.obj = results;

        albumActivity.handler.sendMessage(msg);
    }
}
