package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 上报选品列表选中区域点击监听器。
 *
 * <p>点击时从复选框的 tag 中取出对应的 {@link ProductInfo}，
 * 调用 {@link JingPinReportAdapter#selectProduct(ProductInfo)} 处理选择/取消选择逻辑。
 *
 * @see JingPinReportAdapter#selectProduct 选择逻辑回调
 */
class ProductCheckClickListener implements View.OnClickListener {

    /** 复选框组件（通过 tag 获取关联的 ProductInfo） */
    private final CheckBox checkBox;

    /** 外部适配器（直接访问 selectProduct()） */
    private final JingPinReportAdapter owner;

    ProductCheckClickListener(JingPinReportAdapter owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The product comes from the checkbox tag set in getView, so it always matches the row
        // currently shown.
        ProductInfo product = (ProductInfo) checkBox.getTag();
        owner.selectProduct(product);
    }
}
