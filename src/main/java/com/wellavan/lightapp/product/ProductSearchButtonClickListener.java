/*
 * Handles a tap on a keyword button in product search. The button's label becomes the selected
 * keyword (with true), the keyboard is hidden, and the search box shows the same text.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.Button;

import com.welmerex.gaea.client.printer.CommonUtils;

class ProductSearchButtonClickListener implements View.OnClickListener {
    final ProductSearchActivityNew activity;

    ProductSearchButtonClickListener(ProductSearchActivityNew activity) {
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
