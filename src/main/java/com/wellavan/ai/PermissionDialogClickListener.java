/*
 * Handles the two buttons of the activity's camera permission dialog: button1 closes it and asks
 * the system for the CAMERA permission, while button2 closes it and shows the permission hint
 * toast instead. Any other view id is ignored.
 */
package com.wellavan.ai;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.view.CustomerToast;

class PermissionDialogClickListener implements ConfirmDialog.ButtonClickListener {
    final SkuDetectTakePicActivity activity;
    PermissionDialogClickListener(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                activity.permissionDialog.dismiss();
                // The request code 1 comes back with the user's answer in the activity's
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                break;
            case R.id.button2:
                activity.permissionDialog.dismiss();
                CustomerToast.showToast(activity.mContext ,activity.mContext.getString(R.string.camera_permission_hint));
                break;
            default:
                break;
        }
    }
}
