/*
 * Applies a brand picked from the brand popup list. The header shows the item's label, or a fixed
 * placeholder when the "all" item is picked. The item's key is stored as the header's tag, the
 * popup closes and the search runs again with the new brand.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final CXKCActivity activity;

    BrandItemClickListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterItemAdapter adapter = (FilterItemAdapter) parent.getAdapter();
        SelectableItem item = adapter.getItemAt(position);
        // The "all" item is recognised by its label text, not by its key.
        if (this.activity.getString(R.string.home_all).equals(item.label)) {
            this.activity.brandText.setText(this.activity.getString(R.string.label_print_14));
        } else {
            this.activity.brandText.setText(item.label);
        }

        // SearchTextWatcher reads the brand filter from this tag, not from the displayed text.
        this.activity.brandText.setTag(item.key);
        this.activity.brandPopup.dismiss();
        // Setting the text to itself fires SearchTextWatcher, so the list is filtered at once.
        CharSequence searchKey = this.activity.searchEdit.getText();
        this.activity.searchEdit.setText(searchKey);
    }
}
