/*
 * Handles a tap on a filter row's check icon for single selection. It clears the adapter's earlier
 * pick, marks the row at the captured position, redraws, and reports the captured item through the
 * adapter's listener.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;

class FilterCheckClickListener implements View.OnClickListener {
    final FilterListAdapter owner;
    final int position;
    final CMFilterItem item;
    FilterCheckClickListener(FilterListAdapter owner, final int position, final CMFilterItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }
            @Override
            public void onClick(View v) {
                // Clearing must come first: if the old selection is this same row, clearing
                // afterwards would undo the new mark.
                owner.clearSelection();
                owner.items.get(position).selected = true;
                owner.notifyDataSetChanged();
                owner.notifySelected(item);
            }
}
