/*
 * Checks the decimal places of each edit to a CheXiaoCountView's price field against
 * PriceUtils.getPriceDecimalMaxLength. Rejected text is rewritten through setPrice; accepted text
 * goes to onPriceChanged. Unlike the count watcher, it applies no maximum value.
 */
package com.wellavan.lightapp.product.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.wellavan.lightapp.product.handler.PriceUtils;

class CheXiaoPriceWatcher implements TextWatcher {
    final CheXiaoCountView view;

    CheXiaoPriceWatcher(CheXiaoCountView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // While skipPriceNotify is set, no check runs and nothing is reported; only the flag is
        // cleared.
        if (!view.skipPriceNotify) {
            if (editable.toString().contains(".") && PriceUtils.getPriceDecimalMaxLength() == 0) {
                //如果存在小数点,且价格无精度则认为无效
                view.setPrice(editable.toString().substring(0, editable.toString().lastIndexOf(".")), true);
                //重置文本框的值
                return;//返回，让其重新走这一方法
            } else if (editable.toString().contains(".") &&
                    editable.toString().substring(editable.toString().lastIndexOf(".")).length() - 1 > PriceUtils.getPriceDecimalMaxLength()) {//判断小数位数是否满足条件
                //重置数据
                view.setPrice(editable.toString().substring(0, editable.toString().length() - 1), true);
                // Drops one trailing character per pass; with 2 decimals allowed, pasting "1.2345"
                // re-enters as "1.234" and then "1.23".
                return;//返回，让其重新走这一方法
            } else {
                if (view.listener != null) {
                    view.listener.onPriceChanged(editable.toString(), view);
                }
            }
        }
        // Reached by accepted and skipped passes. The correcting branches return early, but their
        // nested setPrice(..., true) has already left the flag false.
        view.skipPriceNotify = false;
    }
}
