/*
 * Number-input watcher for product quantity fields that re-reads the configured quantity decimal
 * limit on every edit. ProductCountFocusListener creates it while a field has focus.
 */
package com.wellavan.lightapp.product.cart;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

/**
 * 商品数量输入框的文本监听器。
 *
 * <p>在每次文本变化时重新设置小数精度并校验。
 *
 * @see ProductCountFocusListener
 */
class ProductCountTextWatcher extends NumberInputWatcher {

    /** 创建本 watcher 的焦点监听器 */
    private final ProductCountFocusListener owner;

    ProductCountTextWatcher(ProductCountFocusListener owner, double max, EditText et, String msg) {
        super(max, et, msg);
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The limit is set before the base class handles the text, so a changed setting applies to
        // the very next edit.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(s);
        if (isReverted()) ;
    }
}
