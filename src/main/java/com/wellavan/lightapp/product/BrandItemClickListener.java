/*
 * Reacts to a tap in the brand filter list of the DMS product selection screen by updating the
 * brand label and its tag, closing the filter popup and querying again from page one. It then
 * moves the check mark in the activity's brands list to the chosen key.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BaseProductSelectActivityDMS activity;

    BrandItemClickListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int which, long arg3) {
        SelectableItem filter = ((FilterItemAdapter) parent.getAdapter()).getItemAt(which);
        // The "all" entry is not shown under its own label; the brand text gets the label_print_14
        // string instead.
        if (this.activity.getString(R.string.home_all).equals(filter.label)) {
            this.activity.brandText.setText(this.activity.getString(R.string.label_print_14));
        } else {
            this.activity.brandText.setText(filter.label);
        }
        this.activity.brandText.setTag(filter.key);
        this.activity.filterPopup.dismiss();
        // The page index goes back to "1" before queryWithKeyword, so the new brand's results
        // start on the first page.
        this.activity.params.sortType.pageIndex = "1";
        this.activity.queryWithKeyword();
        for (SelectableItem item : this.activity.brands) {
            // Every item whose key equals the chosen key is checked, and all others are unchecked.
            if (item.key.equals(filter.key)) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }
}
