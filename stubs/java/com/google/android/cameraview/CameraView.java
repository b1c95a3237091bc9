package com.google.android.cameraview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cameraview library's CameraView (no registry serves this build of the
 * library): a plain FrameLayout that layouts can hold. There is no camera here: start() opens
 * when the app holds the CAMERA permission (else callbacks get a()), and takePicture() hands the
 * callbacks the bytes of the picture file a test gave {@link #setNextPicture(File)}; with none
 * given, no picture arrives. Callbacks arrive on the main thread.
 */
public class CameraView extends FrameLayout {
    /** Camera events under their short names: a() permission missing, a(view) opened, a(view, data) picture, b(view) closed. */
    public abstract static class a_2 {
        public void a() {
        }

        public void a(CameraView cameraView) {
        }

        public void a(CameraView cameraView, byte[] data) {
        }

        public void b(CameraView cameraView) {
        }
    }

    /** Camera events under their readable names. */
    public abstract static class Callback extends a_2 {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }

        @Override
        public void a(CameraView cameraView) {
            onCameraOpened(cameraView);
        }

        @Override
        public void a(CameraView cameraView, byte[] data) {
            onPictureTaken(cameraView, data);
        }

        @Override
        public void b(CameraView cameraView) {
            onCameraClosed(cameraView);
        }
    }

    private static File nextPicture;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<a_2> callbacks = new ArrayList<a_2>();
    private boolean opened;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Test hook: the next takePicture() delivers this file's bytes. */
    public static synchronized void setNextPicture(File picture) {
        nextPicture = picture;
    }

    private static synchronized File takeNextPicture() {
        File picture = nextPicture;
        nextPicture = null;
        return picture;
    }

    public void addCallback(a_2 callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void start() {
        final boolean granted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        opened = granted;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (a_2 callback : new ArrayList<a_2>(callbacks)) {
                    if (granted) {
                        callback.a(CameraView.this);
                    } else {
                        callback.a();
                    }
                }
            }
        });
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (a_2 callback : new ArrayList<a_2>(callbacks)) {
                    callback.b(CameraView.this);
                }
            }
        });
    }

    public void takePicture() {
        File picture = takeNextPicture();
        if (!opened || picture == null) {
            return;
        }
        final byte[] data = new byte[(int) picture.length()];
        try (FileInputStream in = new FileInputStream(picture)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (a_2 callback : new ArrayList<a_2>(callbacks)) {
                    callback.a(CameraView.this, data);
                }
            }
        });
    }

    /** takePicture() under its short name. */
    public void h() {
        takePicture();
    }

    /** There is no lens here: the zoom is ignored. */
    public void setZoom(int zoom) {
    }
}
