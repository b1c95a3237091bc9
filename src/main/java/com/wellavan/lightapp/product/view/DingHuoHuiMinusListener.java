/*
 * Steps a DingHuoHuiCountView's count down by changeValue on click, never below minCount.
 */
package com.wellavan.lightapp.product.view;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class DingHuoHuiMinusListener implements View.OnClickListener {
    final DingHuoHuiCountView view;

    DingHuoHuiMinusListener(DingHuoHuiCountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // For example, count 2.5, changeValue 1, minCount 0 gives 1.5, which is above 0 and
        // written as "1.5". If the numeric decimal limit is 0, the watcher then trims that to "1".
        double count = CommonUtils.toDoubleOr(view.getCount(), 0) - view.changeValue;
        if (count > view.minCount) {
            view.setCount("" + count);
        } else {
            view.setCount("" + view.minCount);
        }
    }
}
