/*
 * Opens a two-button ConfirmDialog when an editable customer field is tapped. The dialog is titled
 * with the widget tip string and shows the view's selectTips text. Taps on a non-editable field
 * are dropped.
 */
package com.wellavan.lightapp.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * A tap on an editable customer field with a change tip asks first; the dialog's answer goes to
 * the field's button listener.
 */
class CustomerTipsClickListener implements View.OnClickListener {
	private final CustomerSelectView_Vertical selectView;

	CustomerTipsClickListener(CustomerSelectView_Vertical selectView) {
		this.selectView = selectView;
	}

	public void onClick(View v) {
		if (selectView.editable) {
			// createButtonListener is called again on every tap, and the dialog's buttons go to
			// whatever it returns then.
			new ConfirmDialog(selectView.context, selectView.context.getString(R.string.widget_tip),
					selectView.selectTips, ConfirmDialog.STYLE_TWO_BUTTONS, selectView.createButtonListener()).show();
		}
	}
}
