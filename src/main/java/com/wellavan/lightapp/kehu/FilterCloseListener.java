package com.wellavan.lightapp.kehu;

import android.view.View;

class FilterCloseListener implements View.OnClickListener {
    final CustomerFilterPopup filter;

    FilterCloseListener(CustomerFilterPopup filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        // Goes through dismiss, so the left close view gets the hide animation.
        filter.dismiss();
    }
}
