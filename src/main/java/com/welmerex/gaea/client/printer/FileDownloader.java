/*
 * Static helpers that read, write, copy, delete, download and unzip files, where every path goes
 * through getDataPath so relative paths land under the data root taken from AppConfig. Reads go
 * from openInputStream to getFileBytes to readFile, and every write first creates any missing
 * parent folders. Failures become null, false or -1 instead of exceptions; only ensureFile throws.
 * Every stream is closed through closeQuietly. The many one-line methods are other names that
 * delegate to one real method.
 */
package com.welmerex.gaea.client.printer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.welmerex.gaea.client.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件读写、下载、解压。A path that does not start with "/" is taken as relative to the data
 * root (files/&lt;projectName&gt;/), e.g. "data/sys/setting.xml". Text is UTF-8.
 */
public class FileDownloader {

    /**
     * Absolute paths are returned as they are; any other path is put under the data root.
     */
    public static String getDataPath(String path) {
        // Any leading slash counts as absolute. The root is joined by plain concatenation, so no
        // separator is added here.
        if (path.startsWith("/")) {
            return path;
        }
        return AppConfig.getInstance().getDataRoot() + path;
    }

    /**
     * The whole file as text, or null when it is missing or cannot be read.
     */
    public static String readFile(String path, Context context) {
        // A missing file and a failed read both give null, so callers cannot tell them apart.
        byte[] data = getFileBytes(path, context);
        if (data == null) {
            return null;
        }
        try {
            // The catch is needed only because the checked UnsupportedEncodingException is an
            // IOException.
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Another name for readFile, with the same null results.
     */
    public static String readFileToString(String path, Context context) {
        return readFile(path, context);
    }

    public static String readText(String path, Context context) {
        return readFile(path, context);
    }

    public static String getCachedData(String path, Context context) {
        return readFile(path, context);
    }

    public static byte[] getFileBytes(String path, Context context) {
        // The whole file is buffered in memory before it is returned.
        InputStream in = openInputStream(path, context);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Null when the file is missing.
     */
    public static InputStream openInputStream(String path, Context context) {
        // A null path gives null here instead of failing inside getDataPath.
        if (path == null) {
            return null;
        }
        File file = new File(getDataPath(path));
        // isFile is false for folders as well as for missing paths, so a folder name also gives
        // null.
        if (!file.isFile()) {
            return null;
        }
        try {
            // The context is never read, which is why copyFile can pass null.
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces the file's content, creating missing folders. False when it cannot be written.
     */
    public static boolean writeFile(String path, String content) {
        File file = new File(getDataPath(path));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is ignored; if the folders cannot be made, opening the stream
            // below throws and the method returns false.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // The false argument truncates the file, so old content is never kept.
            out = new FileOutputStream(file, false);
            // Null content writes an empty file.
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeText(String path, String content) {
        return writeFile(path, content);
    }

    public static boolean saveText(String path, String content) {
        return writeFile(path, content);
    }

    public static boolean writeDataFile(String path, String content) {
        return writeFile(path, content);
    }

    /**
     * Creates the file and its folders when missing.
     */
    public static File ensureFile(String path) throws IOException {
        File file = new File(getDataPath(path));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            // An existing file keeps its content; only a missing one is created, empty.
            file.createNewFile();
        }
        return file;
    }

    public static boolean copyFile(String from, String to) {
        // The source must be an existing regular file, and any target file is overwritten.
        InputStream in = openInputStream(from, null);
        if (in == null) {
            return false;
        }
        File target = new File(getDataPath(to));
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(getDataPath(path));
        // Only regular files are deleted, so a folder returns false and needs deleteDirectory.
        return file.isFile() && file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /**
     * Deletes the folder with everything in it (or the single file).
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so a file skips the loop and is deleted directly.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; if one fails, the folder stays non-empty and
                // dir.delete() returns false.
                deleteDirectory(child);
            }
        }
        return dir.delete();
    }

    public static boolean deleteDir(File dir) {
        return deleteDirectory(dir);
    }

    public static boolean deleteRecursively(File dir) {
        return deleteDirectory(dir);
    }

    /**
     * Fetches the URL into the file (blocking). False on any failure; a partly written file is
     * removed.
     */
    public static boolean download(String url, String path) {
        File target = new File(getDataPath(path));
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 30 seconds, for connecting and for every read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Any status other than 200, e.g. 404, returns before the target is opened, so a file
            // already at the path is left alone.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            copy(in, out);
            return true;
        } catch (IOException e) {
            // The stream is closed before the delete, and nulled so the finally block does not
            // close it again.
            closeQuietly(out);
            out = null;
            target.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Unpacks the zip into the folder. Returns the number of files written, or -1 when the zip
     * cannot be read or an entry would land outside the folder.
     */
    public static int unzip(String zipPath, String destDir) {
        File dest = new File(getDataPath(destDir));
        ZipInputStream zin = null;
        int count = 0;
        try {
            // The trailing separator stops a sibling such as "/x/dest2" from passing the prefix
            // check meant for "/x/dest".
            String destPath = dest.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new FileInputStream(getDataPath(zipPath)));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                // An entry such as "../a" resolves outside the folder and ends the unzip with -1;
                // files written before it stay.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    return -1;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    // ZipInputStream ends reads at the current entry's end, so this copies one
                    // entry and leaves the zip stream open for the next.
                    copy(zin, out);
                } finally {
                    out.close();
                }
                // Folder entries return earlier, so only files are counted.
                count++;
            }
            return count;
        } catch (IOException e) {
            return -1;
        } finally {
            closeQuietly(zin);
        }
    }

    /**
     * Mime type from the file name's extension, e.g. "a.pdf" gives "application/pdf"; the any-type
     * pattern when unknown.
     */
    public static String getMimeType(String name) {
        String ext = "";
        // lastIndexOf makes "a.tar.gz" give "gz", and lowercasing lets "A.PDF" match like "a.pdf".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            ext = name.substring(dot + 1).toLowerCase(Locale.US);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    /**
     * Opens the file in an app that shows its type; false when no app can.
     */
    public static boolean openFile(Context context, String path) {
        File file = new File(getDataPath(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * e.g. 512 gives "512B", 1536 gives "1.5KB", 3,500,000 gives "3.34MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        // The limits are strict, so exactly 1024 goes to the KB branch and gives "1KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            // The "#.##" pattern drops trailing zeros, so 1048576 gives "1MB", not "1.00MB".
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Copies until read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Errors while closing are swallowed, so cleanup never hides the method's own result.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
