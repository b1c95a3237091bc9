/*
 * Attaches a number-limiting text watcher to a quantity field while it has focus and detaches it
 * on blur. The adapter's shared textWatchers list tracks the watcher. The limit comes from
 * PriceUtils.getMaxAmount, and the warning text is num_check_tips_25 followed by that limit.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 商品数量输入框焦点监听器。
 *
 * <p>输入框 focus 时添加 {@link ProductCountTextWatcher}，
 * blur 时移除。
 *
 * @see ProductCountTextWatcher
 */
class ProductCountFocusListener implements View.OnFocusChangeListener {

    /** 数量输入框组件 */
    private final CountView countView;

    /** 外部适配器（直接访问 getContext()、textWatchers） */
    private final ProductStockAdapter owner;

    ProductCountFocusListener(ProductStockAdapter owner, CountView countView) {
        this.owner = owner;
        this.countView = countView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The focused view is cast to EditText, so this listener must be registered on an
            // EditText. The watcher validates countView.getCountEdit().
            ProductCountTextWatcher watcher = new ProductCountTextWatcher(this,
                    PriceUtils.getMaxAmount(),
                    this.countView.getCountEdit(),
                    this.owner.getContext().getString(R.string.num_check_tips_25) + PriceUtils.getMaxAmount());
            ((EditText) view).addTextChangedListener(watcher);
            // The list is shared across all fields of the adapter, not owned by this listener.
            this.owner.textWatchers.add(watcher);
        } else {
            // On blur only the list's first watcher is removed from this field, and then the whole
            // shared list is emptied.
            if (this.owner.textWatchers.size() > 0) {
                ((EditText) view).removeTextChangedListener(this.owner.textWatchers.get(0));
            }
            this.owner.textWatchers.clear();
        }
    }
}
