/*
 * Keeps the remark input filtered through SpanUtil.filterText on every change, and writes the
 * result back only when it differs.
 */
package com.wellavan.lightapp.store;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

class CartInputFormatWatcher implements TextWatcher {

  final StoreCartActivity cartActivity;

  CartInputFormatWatcher(StoreCartActivity cartActivity) {
    this.cartActivity = cartActivity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String str = cartActivity.remarkInput.getText().toString();
    String newstr = SpanUtil.filterText(str.toString());
    // setText re-enters this watcher, and the second pass finds equal strings and stops, so this
    // check keeps the text from being rewritten forever. The cursor then moves to the end of the
    // text.
    if(!str.equals(newstr)){
    	cartActivity.remarkInput.setText(newstr);
    	cartActivity.remarkInput.setSelection(newstr.length());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

}
