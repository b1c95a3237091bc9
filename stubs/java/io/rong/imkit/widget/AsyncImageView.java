package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Rong IM kit's AsyncImageView (no registry serves the kit): shows a
 * "drawable://id" portrait or a local file; for anything else, or when that fails, the default
 * image.
 */
public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String url, int defaultResId) {
        try {
            if (url != null && url.startsWith("drawable://")) {
                setImageResource(Integer.parseInt(url.substring("drawable://".length())));
                return;
            }
            if (url != null && url.startsWith("file://")) {
                setImageURI(android.net.Uri.parse(url));
                if (getDrawable() != null) {
                    return;
                }
            }
        } catch (RuntimeException e) {
            // unknown resource or unreadable file: fall back to the default portrait
        }
        // The kit's view also loads remote portraits, but in this stub an http or any other
        // address ends here with the default image.
        setImageResource(defaultResId);
    }
}
