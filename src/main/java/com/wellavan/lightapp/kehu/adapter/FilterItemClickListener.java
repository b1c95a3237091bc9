/*
 * Handles a tap on a filter row's check icon. It applies the same single selection that
 * FilterItemAdapter.handleItemClick applies to a leaf, but to any row, parent or leaf.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;

class FilterItemClickListener implements View.OnClickListener
{
    final FilterItemAdapter adapter;
    final int position;
    final CMFilterItem item;

    FilterItemClickListener(FilterItemAdapter adapter, int position, CMFilterItem item)
    {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        this.adapter.clearSelection();
        this.adapter.visibleItems.get(position).selected = true;
        this.adapter.notifyDataSetChanged();
        this.adapter.dispatchResult(this.item);
    }
}
