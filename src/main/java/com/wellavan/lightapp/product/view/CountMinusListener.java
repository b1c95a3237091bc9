/*
 * Steps a CountView's count down by changeValue on click, never below minCount.
 */
package com.wellavan.lightapp.product.view;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class CountMinusListener implements View.OnClickListener {
    final CountView view;

    CountMinusListener(CountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The value reaches CountView.setCount as Java's double text, for example "2.0" for 3 - 1,
        // and setCount formats it to the allowed decimals.
        double count = CommonUtils.toDoubleOr(view.getCount(), 0) - view.changeValue;
        if (count > view.minCount) {
            view.setCount("" + count);
        } else {
            view.setCount("" + view.minCount);
        }
    }
}
