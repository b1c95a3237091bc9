package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for Rong IM's image message content (no registry serves the Rong SDK).
 */
@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {
    private final boolean full;

    private ImageMessage(boolean full) {
        this.full = full;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        // Both URIs are ignored in this stub, unlike Rong's ImageMessage, which keeps them for
        // getThumUri and getLocalUri.
        return new ImageMessage(isFull);
    }

    public boolean isFull() { return full; }

    @Override
    public String getDigest() {
        return "[图片]";
    }
}
