/*
 * Returns the tapped list item to the select activity through back. The item's text is always
 * passed; the item itself is passed as a Selectable only when the adapter reports it holds
 * selectables, and null otherwise.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.dailyreport.model.Selectable;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final SelectActivity owner;

    SelectItemClickListener(SelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        owner.back(parent.getAdapter().getItem(position).toString(),
                ((SelectActivity.SelectAdapter) parent.getAdapter()).hasSelectables()
                        ? (Selectable) parent.getAdapter().getItem(position) : null);
    }
}
