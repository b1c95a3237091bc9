/*
 * Toggles a product's unit quantity rows between showing every unit and showing only the default
 * unit. It records the user's choice in the adapter's expandedIds and userToggledIds lists so a
 * later bind can restore it. The clicked view's tag ("close" or "open") decides the direction.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 单位数量区展开/收起点击监听器。
 *
 * <p>根据事件源箭头的 {@code tag} 判断当前状态（"open" / "close"）：
 * <ul>
 *   <li>当前为 close → 展开全部单位，将商品 ID 加入 expandedIds，并从 userToggledIds 移除</li>
 *   <li>当前为 open → 收起，仅保留默认单位，将商品 ID 加入 userToggledIds，并从 expandedIds 移除</li>
 * </ul>
 */
class GroupExpandClickListener implements View.OnClickListener {

    /** 对应商品（用于记录展开/收起状态） */
    private final ProductInfo product;

    /** 对应的单位数量区布局（用于控制可见性） */
    private final LinearLayout layout;

    /** 展开/收起箭头 */
    private final ImageView arrow;

    /** 外部适配器（直接访问 expandedIds / userToggledIds） */
    private final ProductStockAdapter owner;

    GroupExpandClickListener(ProductStockAdapter owner, LinearLayout layout,
                             ImageView arrow, ProductInfo product) {
        this.owner = owner;
        this.layout = layout;
        this.arrow = arrow;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // v is the clicked arrow; a null tag throws here. "close" means the rows are collapsed
        // now, so this click expands them.
        if ("close".equals(v.getTag().toString())) {
            owner.showAllItems(layout, arrow);
            // Each branch adds the ID to one list and drops it from the other, so for this product
            // the more recent choice wins.
            owner.expandedIds.add(product.getId());
            if (owner.userToggledIds.contains(product.getId())) {
                owner.userToggledIds.remove(product.getId());
            }
        } else {
            // Collapsing keeps visible only the row whose unit matches the product's default unit
            // ID.
            owner.filterItems(layout, product.getDefaultUnitId(), arrow);
            owner.userToggledIds.add(product.getId());
            if (owner.expandedIds.contains(product.getId())) {
                owner.expandedIds.remove(product.getId());
            }
        }
    }
}
