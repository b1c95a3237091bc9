/*
 * Handles the no-customer prompt: the dialog is always dismissed first, and button1 then opens
 * customer selection.
 */
package com.wellavan.lightapp.sales;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 未选客户提示：button1 去选客户，其余只关闭。
 */
class NoCustomerButtonListener implements ConfirmDialog.ButtonClickListener {
	final SalesCartActivity activity;

	NoCustomerButtonListener(SalesCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noCustomerDialog.dismiss();
		if (v.getId() == R.id.button1) {
			activity.customerView.selectCustomer();
		}
	}
}
