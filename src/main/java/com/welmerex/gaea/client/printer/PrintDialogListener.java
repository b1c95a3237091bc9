/*
 * Handles the two buttons of the Bluetooth print confirm dialog. button1 opens
 * PrintSettingActivity for a result, with the "back" extra set and a slide transition. button2
 * only closes the dialog, and both buttons dismiss the shared CommonUtils.dialog. The stored
 * context is cast to Activity, so it must be one.
 */
package com.welmerex.gaea.client.printer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.PrintSettingActivity;

/**
 * 蓝牙打印dialog触发响应事件
 * 
 */
final class PrintDialogListener implements
        com.wellavan.compons.view.ConfirmDialog.ButtonClickListener {

    final Context context;

    PrintDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.button1:
            // The request code sent below works out to 999999 & 0xffff = 0x423F = 16959.
            intent = new Intent(context, PrintSettingActivity.class);
            intent.putExtra("back", true);
            // FragmentActivity takes request codes of 16 bits only
            ((Activity) context).startActivityForResult(intent, 999999 & 0xffff);
            ((Activity) context).overridePendingTransition(
                    R.anim.slide_right_in, R.anim.slide_left_out);
            CommonUtils.dialog.dismiss();
            break;
        case R.id.button2:
            CommonUtils.dialog.dismiss();
            break;
        default:
            break;
        }

    }

}
