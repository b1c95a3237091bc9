/*
 * Applies an option picked from the filter popup. The header shows the option's label, or a fixed
 * prompt when the option's key is blank. The key is stored as the header's tag, the popup closes
 * and the search runs again.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final CXKCActivity activity;

    FilterItemClickListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterItemAdapter adapter = (FilterItemAdapter) parent.getAdapter();
        SelectableItem item = adapter.getItemAt(position);
        this.activity.filterText.setText(item.label);
        // A blank key marks the no-filter option, so the header shows the prompt instead of that
        // option's label.
        if (CommonUtils.isBlank(item.key)) {
            this.activity.filterText.setText(this.activity.getString(R.string.share_str_customrshare_select));
        } else {
            this.activity.filterText.setText(item.label);
        }

        // The key is stored even when blank, and SearchTextWatcher passes the tag on as the filter
        // value.
        this.activity.filterText.setTag(item.key);
        this.activity.filterPopup.dismiss();
        // Setting the text to itself fires SearchTextWatcher, so the new filter applies at once.
        CharSequence searchKey = this.activity.searchEdit.getText();
        this.activity.searchEdit.setText(searchKey);
    }
}
