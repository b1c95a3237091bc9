/*
 * Handles the two buttons of the new camera activity's permission dialog. Button1 dismisses it and
 * asks the system for the CAMERA permission with request code 1. Button2 dismisses it and shows a
 * hint toast instead.
 */
package com.wellavan.compons.camera;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.view.ToastUtil;

class PermissionDialogListener implements ConfirmDialog.ButtonClickListener{
    final ContinueCameraNewActivity newCameraActivity;

    PermissionDialogListener(ContinueCameraNewActivity newCameraActivity){
        super();
        this.newCameraActivity = newCameraActivity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.button1:
                newCameraActivity.permissionDialog.dismiss();
                // The outcome comes back to the activity's onRequestPermissionsResult with request
                // code 1.
                ActivityCompat.requestPermissions(newCameraActivity,
                        new String[]{Manifest.permission.CAMERA},
                        1);
                break;
            case R.id.button2:
                newCameraActivity.permissionDialog.dismiss();
                ToastUtil.showToast(newCameraActivity, newCameraActivity.mContext.getString(R.string.camera_permission_hint));
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        } 
    }
}
