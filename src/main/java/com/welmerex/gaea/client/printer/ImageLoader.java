/*
 * Keeps one shared Picasso instance and turns a path string into a Picasso request, choosing a
 * file load or a URI load from the path's form.
 */
package com.welmerex.gaea.client.printer;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 图片加载：交给 Picasso。A local file path ("/..." without a scheme) is loaded as a file;
 * anything else as a URI (http, https, file, content).
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Picasso picasso;

    private ImageLoader(Context context) {
        // The application context means the shared instance holds no Activity.
        picasso = Picasso.with(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads cannot both create an instance; the first caller's context is
     * the one used.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    /**
     * A blank path loads nothing: the request then shows only its placeholder or error picture.
     */
    public RequestCreator load(String path) {
        if (path == null || path.trim().length() == 0) {
            // The cast selects the String overload; a bare null would be ambiguous among Picasso's
            // load methods.
            return picasso.load((String) null);
        }
        if (path.startsWith("/")) {
            return picasso.load(new File(path));
        }
        return picasso.load(path);
    }

    public Picasso getLoader() {
        return picasso;
    }
}
