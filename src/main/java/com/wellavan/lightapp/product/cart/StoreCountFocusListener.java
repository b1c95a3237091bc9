/*
 * Attaches a number-limiting StoreCountTextWatcher to a quantity field while it has focus and
 * removes it on blur, tracking it in ProductStockAdapter's shared textWatchers list. The limit
 * comes from PriceUtils.getMaxAmount, and the warning text is num_check_tips_25 followed by that
 * limit.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 数量输入框焦点变化监听器。
 *
 * <p>输入框获得焦点时创建并注册 {@link StoreCountTextWatcher}，失去焦点时移除。
 *
 * @see StoreCountTextWatcher 文本变化监听器
 */
class StoreCountFocusListener implements View.OnFocusChangeListener {

    /** 数量输入框组件（通过 getCountEdit() 获取 EditText） */
    private final CountView countView;

    /** 外部适配器（直接访问 getContext()、textWatchers） */
    private final ProductStockAdapter owner;

    StoreCountFocusListener(ProductStockAdapter owner, CountView countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v is cast to EditText, so this listener must be registered on the EditText itself, which
        // the watcher also validates through getCountEdit().
        if (hasFocus) {
            // 获得焦点：创建 watcher 并注册
            StoreCountTextWatcher watcher = new StoreCountTextWatcher(this,
                    PriceUtils.getMaxAmount(),
                    this.countView.getCountEdit(),
                    this.owner.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) v).addTextChangedListener(watcher);
            // The list is shared by every field of the adapter; blur removes only its first entry
            // from this field and then clears it.
            this.owner.textWatchers.add(watcher);
        } else {
            // 失去焦点：移除 watcher
            if (this.owner.textWatchers.size() > 0) {
                ((EditText) v).removeTextChangedListener(this.owner.textWatchers.get(0));
            }
            this.owner.textWatchers.clear();
        }
    }
}
