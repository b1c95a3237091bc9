/*
 * Save button for ModifyFieldActivity: it returns the typed text to the caller under "modifyVaule"
 * with RESULT_OK, then closes the screen.
 */
package com.wellavan.base.print;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

// 进入编辑界面弹出后确认
class ModifyFieldSaveListener implements View.OnClickListener {

    final ModifyFieldActivity activity;

    ModifyFieldSaveListener(ModifyFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Blank input sets no result, so the screen still closes but the caller sees a cancel.
        if (!CommonUtils.isBlank(activity.inputView.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("modifyVaule", activity.inputView.getText().toString());
            // The extras the activity was started with are copied into the result and come back
            // beside the new value.
            intent.putExtras(activity.getIntent().getExtras());
            activity.setResult(Activity.RESULT_OK, intent);
        }

        activity.finish();
    }
}
