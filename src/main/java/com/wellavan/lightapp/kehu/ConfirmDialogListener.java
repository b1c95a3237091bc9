/*
 * Handles the button on the tip dialog shown after a share request returns. When built with
 * confirm set, it writes the picked assistant names and ids into the current detail item,
 * refreshes the assistant row and resets the catalog of the activity's first fragment. Otherwise
 * it only closes the dialog.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ConfirmDialogListener implements ConfirmDialog.ButtonClickListener {
    final boolean confirm;
    final CustomerDetailFragment fragment;

    ConfirmDialogListener(CustomerDetailFragment fragment, boolean confirm) {
        this.fragment = fragment;
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                if (confirm) {
                    fragment.confirmDialog.dismiss();
                    // selectedNames and selectedIds were filled by the fragment's update when the
                    // directory selection came back.
                    fragment.currentItem.assistantNames = fragment.selectedNames;
                    fragment.currentItem.value = fragment.selectedIds;
                    if (fragment.assistantLabel != null) {
                        fragment.assistantLabel.setValue(fragment.currentItem.assistantNames);
                    }
                    // Takes the fragment at index 0 of the activity's fragment manager as the list
                    // to reset.
                    CRCListFragment listFragment = (CRCListFragment) fragment.getActivity().getSupportFragmentManager().getFragments().get(0);
                    listFragment.resetCatalog();
                } else {
                    fragment.confirmDialog.dismiss();
                }
                break;
        }
    }
}
