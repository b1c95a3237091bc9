/*
 * Filters the products again after every edit of the search field. It combines the typed text with
 * the category, brand and filter keys that the pickers store as view tags. The other listeners
 * trigger it by setting the field's text to itself.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class SearchTextWatcher implements TextWatcher {
    final CXKCActivity activity;

    SearchTextWatcher(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String categoryId;
        // A missing tag becomes an empty string. The "all" category id "-1" is also turned into
        // "", so choosing "all" is passed on the same way as choosing no category.
        categoryId = this.activity.categoryText.getTag() == null ? "" : this.activity.categoryText.getTag().toString();
        String brand = this.activity.brandText.getTag() == null ? "" : this.activity.brandText.getTag().toString();
        String filter = this.activity.filterText.getTag() == null ? "" : this.activity.filterText.getTag().toString();
        if ("-1".equals(categoryId)) {
            categoryId = "";
        }

        this.activity.filterProducts(s.toString(), categoryId, brand, filter);
        // The hint uses the same rule as SearchFocusListener, so text set from code also updates
        // it.
        if (!this.activity.searchEdit.hasFocus() && CommonUtils.isBlank(this.activity.searchEdit.getText().toString())) {
            this.activity.searchHint.setVisibility(View.VISIBLE);
        } else {
            this.activity.searchHint.setVisibility(View.GONE);
        }

    }
}
