/*
 * Keeps the remark field filtered while the user types. After each change it runs the whole text
 * through SpanUtil.filterText and, if the result differs, writes it back with the cursor at the
 * end.
 */
package com.wellavan.lightapp.dms.order;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

class DMSOrderInfoRemarkWatcher implements TextWatcher{
    final DMSOrderInfoActivity activity;
    DMSOrderInfoRemarkWatcher(DMSOrderInfoActivity DMSOrderInfoActivity) {
        this.activity = DMSOrderInfoActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String editStr = activity.remarkEdit.getText().toString();
        String alterStr = SpanUtil.filterText(editStr);
        // Writing back only on a difference stops setText, which fires this watcher again, from
        // recursing without end.
        if (!editStr.equals(alterStr)) {
            activity.remarkEdit.setText(alterStr);
            activity.remarkEdit.setSelection(alterStr.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
