/*
 * Cancel button for ModifyFieldActivity: it finishes without calling setResult, so the caller gets
 * Android's default RESULT_CANCELED.
 */
package com.wellavan.base.print;

import android.view.View;

// 进入编辑弹窗后取消
class ModifyFieldCancelListener implements View.OnClickListener {

    final ModifyFieldActivity activity;

    ModifyFieldCancelListener(ModifyFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
