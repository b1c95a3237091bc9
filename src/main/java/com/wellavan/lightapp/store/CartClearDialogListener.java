/*
 * Handles the two buttons of the cart's clear dialog: button1 empties the cart adapter and closes
 * the dialog, and button2 only closes it.
 */
package com.wellavan.lightapp.store;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CartClearDialogListener implements ConfirmDialog.ButtonClickListener {

  final StoreCartActivity cartActivity;

  CartClearDialogListener(StoreCartActivity cartActivity) {
    this.cartActivity = cartActivity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.button1:
    	// The adapter is cleared before the dialog is dismissed; any other view id falls through
    	// to the default branch and does nothing.
    	this.cartActivity.cartAdapter.clearAll();
        cartActivity.clearDialog.dismiss();
        break;
      case R.id.button2:
        cartActivity.clearDialog.dismiss();
        break;
      default:
        break;
    }
  }

}
