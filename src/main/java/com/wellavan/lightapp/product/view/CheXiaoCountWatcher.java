/*
 * Checks each edit of a CheXiaoCountView's count field, rewrites rejected text through setCount,
 * and only then reports the accepted value and updates the minus and plus buttons.
 */
package com.wellavan.lightapp.product.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;

class CheXiaoCountWatcher implements TextWatcher {
    final CheXiaoCountView view;

    CheXiaoCountWatcher(CheXiaoCountView view) {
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
        // Each correction calls setCount with notify true, which clears skipCountNotify, so the
        // trimmed text is reported even when the rejected text came from setCount(count, false).
        if (editable.toString().contains(".") && PriceUtils.getNumDecimalMaxLength() == 0) {
            //如果存在小数点,且数量无精度则认为无效
            view.setCount(editable.toString().substring(0, editable.toString().lastIndexOf(".")), true);
            //重置文本框的值
            return;//返回，让其重新走这一方法
        } else if (editable.toString().contains(".") &&
                editable.toString().substring(editable.toString().lastIndexOf(".")).length() - 1 > PriceUtils.getNumDecimalMaxLength() ||
                CommonUtils.parseDoubleOr(editable.toString(), 0) > view.maxCount) {//判断小数位数是否满足条件
            // Because && binds tighter than ||, this branch runs for too many decimals or for any
            // value above maxCount and drops the last character. The nested pass keeps dropping
            // until the text is accepted; for example, with maxCount 50, pasting "999" becomes
            // "99" and then "9".
            view.setCount(editable.toString().substring(0, editable.toString().length() - 1), true);
            return;//返回，让其重新走这一方法
        } else {
            if (view.listener != null && !view.skipCountNotify) {
                view.listener.onCountChanged(editable.toString(), view);
            }
            // Cleared after the notify check so that a skip covers only this one change.
            view.skipCountNotify = false;

            // Parsed with 0 as the fallback; with minCount 0, a count of 0 disables the minus
            // button.
            double count = CommonUtils.parseDoubleOr(editable.toString(), 0);
            if (count > view.minCount) {
                view.minusButton.setEnabled(true);
            } else {
                view.minusButton.setEnabled(false);
            }
            if (count < view.maxCount) {
                view.plusButton.setEnabled(true);
            } else {
                view.plusButton.setEnabled(false);
            }
        }
    }
}
