/*
 * Popup for entering a payment amount and remark, built on the first show and reused after that.
 * show fills the amount field with a two-decimal value and anchors the popup near the top of the
 * activity window. The confirm and cancel buttons are wired to ConfirmClickListener and
 * CancelClickListener, which read the fields and callback kept here. The context must be an
 * Activity, because show casts it to reach the decor view.
 */
package com.wellavan.lightapp.pay;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;

import java.text.DecimalFormat;

public class PayInputDialog {

    Context context;
    EditText amountEdit;
    EditText remarkEdit;
    PopupWindow popupWindow;
    /**
     * Optional receiver of confirmed input; ConfirmClickListener checks it for null, so without
     * setCallback a confirm only closes the popup.
     */
    InputCallback callback;

    public PayInputDialog(Context context) {
        this.context = context;
    }

    private void createPopup() {
        // The guard means views and listeners are created once, so a later show keeps the previous
        // remark text and resets only the amount.
        if (popupWindow==null){
            View dialogView = View.inflate(context, R.layout.pay_input_layout,null);
            amountEdit = (EditText) dialogView.findViewById(R.id.etJE);
            remarkEdit = (EditText) dialogView.findViewById(R.id.etBZ);
            remarkEdit.setOnFocusChangeListener(new HintFocusListener(this));
            SpannableStringBuilder sb = new SpannableStringBuilder("添加收款备注");
            sb = SpanUtil.addIcon(context,sb, R.drawable.pay_bz);
            remarkEdit.setHint(sb);
            dialogView.findViewById(R.id.button1).setOnClickListener(new ConfirmClickListener(this));
            dialogView.findViewById(R.id.button2).setOnClickListener(new CancelClickListener(this));

            popupWindow = new PopupWindow(dialogView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(null);
            // Focusable lets the edit texts take keyboard input, and outside touches are not set
            // to dismiss, so the buttons are the way to close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            // Resizing for the soft keyboard keeps the input fields visible above it.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void show(double d){
        createPopup();
        // The pattern always prints at least one integer digit and exactly two decimals, e.g. 12.5
        // becomes "12.50" and 0.3 becomes "0.30".
        amountEdit.setText(new DecimalFormat("########0.00").format(d));
        // Places the cursor after the prefilled amount so typing continues at the end.
        amountEdit.setSelection(amountEdit.getText().toString().length());
        // Anchored top-centre on the decor view, 100 dp down, converted to pixels for the current
        // screen density.
        popupWindow.showAtLocation(((Activity)context).getWindow().getDecorView(),
                Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,CommonUtils.dipToPxRounded(context,100.0F));
    }

    public void setCallback(InputCallback callback){
        this.callback = callback;
    }

    public interface InputCallback{
        void onConfirm(PayInput payInput);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing dialog, as in dialog.new
     * PayInput().
     */
    public class PayInput{
        public String remark;
        public double amount;
    }
}
