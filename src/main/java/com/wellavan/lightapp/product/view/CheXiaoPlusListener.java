/*
 * Steps a CheXiaoCountView's count up by changeValue on click, never above maxCount.
 */
package com.wellavan.lightapp.product.view;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class CheXiaoPlusListener implements View.OnClickListener {
    final CheXiaoCountView view;

    CheXiaoPlusListener(CheXiaoCountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The result is written as Java's double text, so 2 + 1 gives "3.0". A sum at or above
        // maxCount is replaced by maxCount itself.
        double count = CommonUtils.toDoubleOr(view.getCount(), 0) + view.changeValue;
        if (count < view.maxCount) {
            view.setCount("" + count);
        } else {
            view.setCount("" + view.maxCount);
        }
    }
}
