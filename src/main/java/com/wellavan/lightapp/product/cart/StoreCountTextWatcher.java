/*
 * Number-input watcher for stock quantity fields that re-reads the configured quantity decimal
 * limit on every edit before the base class validates the text against the maximum.
 * StoreCountFocusListener adds and removes it.
 */
package com.wellavan.lightapp.product.cart;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

/**
 * 数量输入框文本变化监听器。
 *
 * <p>继承 {@link NumberInputWatcher}，每次文本变化前重新应用
 * 配置的小数位数限制。</p>
 *
 * <p>该类由 {@link StoreCountFocusListener} 在输入框获得焦点时创建，
 * 失去焦点时由其移除。</p>
 */
class StoreCountTextWatcher extends NumberInputWatcher {

    /** 创建本 watcher 的焦点监听器 */
    private final StoreCountFocusListener owner;

    StoreCountTextWatcher(StoreCountFocusListener owner, double max, EditText et, String msg) {
        super(max, et, msg);
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 每次文本变化时重新应用小数位精度配置
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        // The base class applies the maximum and the decimal limit; isReverted reports whether it
        // undid this edit.
        super.afterTextChanged(s);

        // 输入被还原时不做额外处理
        if (isReverted()) return;
    }
}
