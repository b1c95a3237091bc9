/*
 * Opens the select list on click only when the owner has items. With an empty list it runs the
 * owner's empty callback if one is set and otherwise shows a short no-data toast, so an empty list
 * is never opened.
 */
package com.wellavan.lightapp.kehu.view;

import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

class SelectEmptyClickListener implements View.OnClickListener {
    final SelectView_vertical owner;

    SelectEmptyClickListener(SelectView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.items.size() == 0) {
            if (owner.emptyCallback != null) {
                owner.emptyCallback
                        .onAction();
            } else {
                CustomerToast.showToastWithDuration(owner
                        .getContext(), owner
                        .getContext()
                        .getString(
                                R.string.no_data), Toast.LENGTH_SHORT);
            }
        } else {
            owner.showSelectList();
        }
    }
}
