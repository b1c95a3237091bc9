/*
 * Passes the result Intent from FilterItemAdapter straight to
 * CMCustomerTypePickerActivity.handleResult.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;

import com.wellavan.lightapp.kehu.adapter.FilterItemAdapter;

class TypePickerResultListener implements FilterItemAdapter.ResultCallback {
    final CMCustomerTypePickerActivity activity;

    TypePickerResultListener(CMCustomerTypePickerActivity acty) {
        activity = acty;
    }

    @Override
    public void onResult(Intent intent) {
        activity.handleResult(intent);
    }
}
