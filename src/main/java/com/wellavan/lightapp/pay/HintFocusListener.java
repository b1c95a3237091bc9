/*
 * Toggles the remark field's hint in the input dialog: the hint is cleared while the field has
 * focus and rebuilt as text plus icon when focus leaves.
 */
package com.wellavan.lightapp.pay;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;

class HintFocusListener implements View.OnFocusChangeListener {

    final PayInputDialog dialog;

    HintFocusListener(PayInputDialog payInputDialog) {
        this.dialog = payInputDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        SpannableStringBuilder sb;
        if (hasFocus){
            dialog.remarkEdit.setHint("");
        } else {
            // This builds the same hint as createPopup in PayInputDialog, so the two must stay in
            // step or the hint will look different after the first blur.
            sb = new SpannableStringBuilder("添加收款备注");
            sb = SpanUtil.addIcon(dialog.context,sb, R.drawable.pay_bz);
            dialog.remarkEdit.setHint(sb);
        }
    }
}
