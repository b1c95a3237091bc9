package io.rong.message;

import android.net.Uri;

import java.io.File;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for Rong IM's file message content (no registry serves the Rong SDK). obtain gives null
 * when the URI names no readable local file.
 */
@MessageTag("RC:FileMsg")
public class FileMessage extends MessageContent {
    private final String name;
    private final long size;
    private String type;

    private FileMessage(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public static FileMessage obtain(Uri localUrl) {
        if (localUrl == null || localUrl.getPath() == null) {
            return null;
        }
        File file = new File(localUrl.getPath());
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        return new FileMessage(file.getName(), file.length());
    }

    public String getName() { return name; }
    public long getSize() { return size; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    @Override
    public String getDigest() {
        return "[文件] " + name;
    }
}
