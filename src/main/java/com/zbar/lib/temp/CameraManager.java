/*
 * Opens the first back-facing camera and applies preview settings through a configuration manager.
 * If the camera rejects those settings, it restores the previous parameters and retries in safe
 * mode. openCamera must run before getCamera returns a camera. The torch methods change the flash
 * mode on the open camera and do nothing when none is open.
 */
package com.zbar.lib.temp;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import com.zbar.lib.camera.CameraSafeMode;

import java.io.IOException;

public final class CameraManager {

	private static final String logTag = CameraManager.class.getSimpleName();

    private Camera camera;
    private final CameraConfigurationManager configManager;
    /**
     * Set once so that initFromCameraParameters runs only on the first open handled by this
     * manager.
     */
    private boolean configured;
    Context context;
    

    public CameraManager(Context context) {
        this.configManager = new CameraConfigurationManager(context);
        this.context = context;
    }

    public synchronized void openCamera() throws IOException {
    	Camera theCamera = camera;
        // An already open camera is reused. If Camera.open returns null, the method returns
        // without configuring anything and camera stays null.
        if (theCamera == null) {
          theCamera = Camera.open();
          if (theCamera == null) {
            return;
          }
          camera = theCamera;
        }
        if (!configured) {
          configured = true;
          configManager.initFromCameraParameters(theCamera);
        }
        Camera.Parameters parameters = theCamera.getParameters();
        // The flattened string keeps the original settings so they can be written back if the
        // desired parameters throw.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
        try {
          configManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
          Log.w(logTag, "Camera rejected parameters. Setting only minimal safe-mode parameters");
          Log.i(logTag, "Resetting to saved camera params: " + parametersFlattened);
          // Reset:
          if (parametersFlattened != null) {
            // Restoring the saved settings before the second attempt starts safe mode from the
            // camera's own accepted state rather than from the half-applied rejected one.
            parameters = theCamera.getParameters();
            parameters.unflatten(parametersFlattened);
            try {
              theCamera.setParameters(parameters);
              // The retry passes true. If this also throws, the camera keeps whatever parameters
              // were last accepted and no error reaches the caller.
              configManager.setDesiredCameraParameters(theCamera, true);
              CameraSafeMode.onSafeModeApplied();
            } catch (RuntimeException re2) {
              Log.w(logTag, "Camera rejected even safe-mode parameters! No configuration");
            }
          }
        }
    }

    public Camera getCamera() {
    	return camera;
    }
    
    public Point getCameraResolution() {
    	return configManager.getCameraResolution();
    }

	public void enableTorch() {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
		}
	}

	public void disableTorch() {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
		}
	}
}
