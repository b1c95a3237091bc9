/*
 * Shows a dialog for entering a remark, with a title and hint the caller sets. Both buttons close
 * it, and only OK hands the typed text to the registered listener, so the listener has to be set
 * before the user taps OK.
 */
package com.wellavan.lightapp.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

/**
 * 填写备注的对话框：确定时把输入交给 OnRemarkConfirmListener。
 */
public class RemarkDialog extends Dialog implements View.OnClickListener {

	public interface OnRemarkConfirmListener {
		void onConfirm(String result);
	}

	private final EditText remarkEdit;
	private final TextView titleView;
	/**
	 * May be null; OK then only closes the dialog and the text is dropped.
	 */
	private OnRemarkConfirmListener listener;

	public RemarkDialog(Context context) {
		super(context, R.style.CustomAlertDialog);
		setContentView(R.layout.order_remark_dialog);
		titleView = (TextView) findViewById(R.id.order_remark_title);
		remarkEdit = (EditText) findViewById(R.id.order_remark_et);
		findViewById(R.id.order_remark_ok).setOnClickListener(this);
		findViewById(R.id.order_remark_cancel).setOnClickListener(this);
	}

	public void setTitleAndHint(String title, String hint) {
		titleView.setText(title);
		remarkEdit.setHint(hint);
	}

	public void setOnConfirmListener(OnRemarkConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the check means both buttons close the dialog; the text is read
		// afterwards from the EditText this dialog still holds.
		dismiss();
		if (v.getId() == R.id.order_remark_ok && listener != null) {
			listener.onConfirm(remarkEdit.getText().toString());
		}
	}
}
