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
 * when the app holds the CAMERA permission (else callbacks get onCameraPermissionMissing(), an
 * extra of this build), and takePicture() hands the callbacks the bytes of the picture file a
 * test gave {@link #setNextPicture(File)}; with none given, no picture arrives. Callbacks arrive
 * on the main thread.
 */
public class CameraView extends FrameLayout {
    /** Camera events; onCameraPermissionMissing() is this build's extra, for start() without the permission. */
    public abstract static class Callback {
        public void onCameraPermissionMissing() {
        }

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private static File nextPicture;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<Callback>();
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

    public void addCallback(Callback callback) {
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
                for (Callback callback : new ArrayList<Callback>(callbacks)) {
                    if (granted) {
                        callback.onCameraOpened(CameraView.this);
                    } else {
                        callback.onCameraPermissionMissing();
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
                for (Callback callback : new ArrayList<Callback>(callbacks)) {
                    callback.onCameraClosed(CameraView.this);
                }
            }
        });
    }

    public void takePicture() {
        File picture = takeNextPicture();
        // When the camera is not open this returns quietly, unlike the library's camera, which
        // throws IllegalStateException; either way the queued picture is already used up, so a
        // later call after start() gets nothing.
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
                for (Callback callback : new ArrayList<Callback>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    /** There is no lens here: the zoom is ignored. */
    public void setZoom(int zoom) {
    }
}
