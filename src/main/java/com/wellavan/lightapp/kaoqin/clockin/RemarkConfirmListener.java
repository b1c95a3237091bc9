/*
 * Confirm button for ClockRecordFragment's explanation popup: closes it, stores the typed remark
 * both in params under data.remark and in searchText, then submits. A non-empty mode selects
 * submitSupplement; a null or empty mode selects submitExplain.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.text.TextUtils;
import android.view.View;

class RemarkConfirmListener implements View.OnClickListener {
    final ClockRecordFragment host;
    final String mode;

    RemarkConfirmListener(ClockRecordFragment host, String mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (host.explainPopup != null && host.explainPopup.isShowing()) {
            host.explainPopup.dismiss();
        }
        host.params.put("data.remark", host.explainEditText.getText().toString());
        host.searchText = host.explainEditText.getText().toString();
        if (!TextUtils.isEmpty(mode)) {
            host.submitSupplement();
        } else {
            host.submitExplain();
        }
    }
}
