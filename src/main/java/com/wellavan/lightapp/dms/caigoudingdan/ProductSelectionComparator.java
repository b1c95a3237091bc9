package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.lightapp.product.model.ProductBrief;

import java.util.Comparator;

// 产品选择排序比较器 - 按选中状态排序（已选中排后面）
class ProductSelectionComparator implements Comparator {
    final DMSCGOrderDetailActivity activity;

    ProductSelectionComparator(DMSCGOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Both flags are read: equal flags give 0; otherwise a checked product1 gives 1, so it sorts later, and an unchecked one gives -1.
     */
    public int compareByChecked(ProductBrief product1, ProductBrief product2) {
        // 已选中的排在后面
        return product1.isChecked() == product2.isChecked() ? 0 : (product1.isChecked() ? 1 : -1);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Elements must be ProductBrief, or the cast throws.
        return compareByChecked((ProductBrief) obj1, (ProductBrief) obj2);
    }
}
