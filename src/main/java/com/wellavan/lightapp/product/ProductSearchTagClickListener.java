/*
 * Handles tag buttons the same way ProductSearchButtonClickListener handles keyword buttons. The
 * tapped label is selected with true, the keyboard is hidden, and the label is copied into the
 * search box.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.Button;

import com.welmerex.gaea.client.printer.CommonUtils;

class ProductSearchTagClickListener implements View.OnClickListener {
    final ProductSearchActivityNew activity;

    ProductSearchTagClickListener(ProductSearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String keyword = ((Button) view).getText().toString();
        activity.selectKeyword(keyword, true);
        CommonUtils.hideKeyboardView(view);
        activity.searchView.setContent(keyword);
    }
}
