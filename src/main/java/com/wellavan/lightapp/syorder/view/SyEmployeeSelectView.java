/*
 * Clickable TextView for picking a person: clicks go to EmployeeItemClickListener and the confirm
 * dialog's buttons go to EmployeeDialogClickListener. The fields enabled, selectedEmployee and
 * dialogListener are package-private for those classes.
 */
package com.wellavan.lightapp.syorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.model.Selectable;

/**
 * 人员选择：显示所选人员；点击时已有待选人员则直接选中，否则弹出确认框，确认后交给 dialogListener。
 */
public class SyEmployeeSelectView extends TextView {

	/** 确认框的确定、取消 */
	public interface DialogListener {
		void onConfirm();

		void onCancel();
	}

	boolean enabled = true;
	Selectable selectedEmployee;
	DialogListener dialogListener;
	private final ConfirmDialog dialog;

	public SyEmployeeSelectView(Context context) {
		this(context, null);
	}

	public SyEmployeeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dialog = new ConfirmDialog(context, context.getString(R.string.res_msg_tip), "", ConfirmDialog.TYPE_DEFAULT,
				new EmployeeDialogClickListener(this));
		setOnClickListener(new EmployeeItemClickListener(this));
	}

	public void setEditable(boolean editable) {
		// Only stores the flag; the view's own clickability is not changed here.
		enabled = editable;
	}

	void selectEmployee(Selectable employee) {
		// The text is the employee's toString(), and null clears it; selectedEmployee is not
		// updated here.
		setText(employee == null ? "" : employee.toString());
	}

	/** 弹出或关闭确认框 */
	void toggleDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.show();
		}
	}
}
