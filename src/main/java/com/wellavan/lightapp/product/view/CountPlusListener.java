/*
 * Steps a CountView's count up by changeValue on click, never above maxCount.
 */
package com.wellavan.lightapp.product.view;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class CountPlusListener implements View.OnClickListener {
    final CountView view;

    CountPlusListener(CountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The value reaches CountView.setCount as Java's double text, for example "4.0" for 3 + 1.
        // A sum at or above maxCount is replaced by maxCount.
        double count = CommonUtils.toDoubleOr(view.getCount(), 0) + view.changeValue;
        if (count < view.maxCount) {
            view.setCount("" + count);
        } else {
            view.setCount("" + view.maxCount);
        }
    }
}
