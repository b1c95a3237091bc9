/*
 * Normalises the amount field of DMSCGOrderInfoActivity through SpanUtil.formatDecimal as the user
 * types; only onTextChanged does any work.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

// 输入监听：规范化输入内容
class DecimalInputWatcher implements TextWatcher {
    final DMSCGOrderInfoActivity activity;

    DecimalInputWatcher(DMSCGOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence ch, int start, int count,
                                  int after) {
        // 不处理
    }

    @Override
    public void onTextChanged(CharSequence ch, int start, int before,
                              int count) {
        // 规范化后的文本与当前不同时回写并把光标移到末尾
        String text = this.activity.amountEdit.getText().toString();
        String formatted = SpanUtil.formatDecimal(text);
        if (!text.equals(formatted)) {
            this.activity.amountEdit.setText(formatted);
            this.activity.amountEdit.setSelection(formatted.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 不处理
    }
}
