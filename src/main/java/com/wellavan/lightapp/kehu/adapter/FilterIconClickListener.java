/*
 * Forwards a tap on a filter row's icon to FilterEditAdapter's listener, passing the tapped view,
 * whose tag carries the row position. Nothing happens when no listener is set.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

class FilterIconClickListener implements View.OnClickListener {
    final FilterEditAdapter adapter;
    FilterIconClickListener(FilterEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onIconClick(v);
        }
    }
}
