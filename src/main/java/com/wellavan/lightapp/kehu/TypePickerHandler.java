/*
 * Applies the type picker's load result on the looper of the thread that creates this handler.
 * Message 10 fills the picker with pickerData and selects the first entry, skipping that if
 * pickerData is null; message 11 shows a load-failure toast. Both close the progress dialog, and
 * any other code is ignored.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

class TypePickerHandler extends Handler {

    final CMCustomerTypePickerActivity activity;

    TypePickerHandler(CMCustomerTypePickerActivity acty) {
        activity = acty;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 10:
                if (activity.pickerData != null) {
                    activity.picker.setData(activity.pickerData);
                    activity.picker.setSelection(0);
                }
                activity.dismissProgressDialog();
                break;
            case 11:
                activity.dismissProgressDialog();
                CustomerToast.showToastWithDuration(activity,
                        activity.getString(R.string.offline_data_load_failure), Toast.LENGTH_SHORT);
                break;

            default:
                break;
        }
    }

}
