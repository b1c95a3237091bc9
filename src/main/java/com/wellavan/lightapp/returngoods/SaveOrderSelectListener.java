/*
 * Forwards a click on the save screen's select view to the activity's onSelectViewClick; it keeps
 * no state besides the activity reference.
 */
package com.wellavan.lightapp.returngoods;

import com.wellavan.lightapp.view.BaseSelectViewNew;

class SaveOrderSelectListener implements BaseSelectViewNew.ClickListener {

    final CustomerReturnGoodsSaveOrderActivity activity;

    SaveOrderSelectListener(CustomerReturnGoodsSaveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.onSelectViewClick();
    }
}
