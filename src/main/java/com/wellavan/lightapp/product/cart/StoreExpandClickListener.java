/*
 * Toggles a product's unit quantity rows between showing all units and showing only the default
 * unit. It records the choice so StoreUnitListAdapter.getView can restore it: closedIds collects
 * products the user expanded, and openedIds collects products the user collapsed.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 库存上报展开/收起点击监听器。
 *
 * <p>根据箭头 tag 判断当前展开/收起状态：
 * <ul>
 *   <li>当前为 close：展开并记入 closedIds</li>
 *   <li>当前为 open：收起并记入 openedIds</li>
 * </ul>
 *
 * @see StoreUnitListAdapter
 */
class StoreExpandClickListener implements View.OnClickListener {

    /** 箭头组件 */
    private final ImageView arrow;

    /** 单位数量区布局 */
    private final LinearLayout layout;

    /** 当前商品 */
    private final ProductInfo product;

    /** 外部适配器（直接访问 closedIds / openedIds） */
    private final StoreUnitListAdapter owner;

    StoreExpandClickListener(StoreUnitListAdapter owner, LinearLayout layout,
                             ImageView arrow, ProductInfo product) {
        this.owner = owner;
        this.layout = layout;
        this.arrow = arrow;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // v is the arrow, whose tag expandCounts and collapseCountsExcept set to "open" or
        // "close". "close" means collapsed now, so this click expands.
        if ("close".equals(v.getTag().toString())) {
            owner.expandCounts(layout, arrow);
            // Each branch adds the ID to one list and drops it from the other, so the more recent
            // choice decides the next bind.
            owner.closedIds.add(product.getId());
            if (owner.openedIds.contains(product.getId())) {
                owner.openedIds.remove(product.getId());
            }
        } else {
            // Only the row whose unit ID matches the product's default unit stays visible.
            owner.collapseCountsExcept(layout, product.getDefaultUnitId(), arrow);
            owner.openedIds.add(product.getId());
            if (owner.closedIds.contains(product.getId())) {
                owner.closedIds.remove(product.getId());
            }
        }
    }
}
