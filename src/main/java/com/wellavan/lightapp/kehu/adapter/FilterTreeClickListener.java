/*
 * Forwards a tap on a tree row's check icon to FilterTreeAdapter.toggleItem for the item captured
 * at bind time.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;

class FilterTreeClickListener implements View.OnClickListener {
    final FilterTreeAdapter owner;
    final CMFilterItem item;
    FilterTreeClickListener(FilterTreeAdapter owner, final CMFilterItem item) {
        this.owner = owner;
        this.item = item;
    }
            @Override
            public void onClick(View v) {
                owner.toggleItem(item);
            }
}
