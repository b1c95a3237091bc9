/*
 * Keeps one cart record per product and unit in step with a single unit quantity field. The record
 * is found by the product ID in the field's tag plus the field's unit ID. A first entry creates
 * it, a blank entry on an existing record removes it, and any other entry updates its quantity.
 * The presenter then receives the new cart size, so it must be set before any edit.
 */
package com.wellavan.lightapp.product.cart;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 库存数量变化监听器。
 *
 * <p>监听 {@link CountView} 的数量变化事件，同步更新：
 * <ul>
 *   <li>单位数量缓存记录（JxcCacheRecord）</li>
 *   <li>购物车列表</li>
 *   <li>通知外部监听者已选数量</li>
 * </ul>
 *
 * @see StoreUnitListAdapter
 */
class StoreCountChangeListener implements CountView.CountViewListener {

    /** 当前商品 */
    private final ProductInfo product;

    /** 外部适配器（直接访问字段） */
    private final StoreUnitListAdapter owner;

    StoreCountChangeListener(StoreUnitListAdapter owner, ProductInfo product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onUnitChanged(CountView countView, OfflineUnit unit) {
    }

    @Override
    public void onCountChanged(CountView countView, String value) {
        // The tag holds the product ID string set by StoreUnitListAdapter; a null tag throws here.
        String pdId = countView.getTag().toString();
        // 在购物车列表中查找当前单位对应的缓存记录
        JxcCacheRecord cacheRecord = owner.findCartItem(pdId, countView.getUnit().getId());
        // With no record yet, one is created even when the value is blank, and its quantity is
        // whatever parseDoubleOrNull gives for that text.
        if (cacheRecord == null) {
            // 首次输入：创建新的缓存记录并加入购物车
            cacheRecord = new JxcCacheRecord();
            // Example: product price 5 and conversion rate 12 give a unit price of 60. A missing
            // price counts as 0 and a missing rate counts as 1.
            cacheRecord.setPrice(CommonUtils.toDoubleOr(product.getPrice(), 0) * CommonUtils.toDoubleOr(countView.getUnit().getConversionRate(), 1D));
            cacheRecord.setQuantity(CommonUtils.parseDoubleOrNull(value));
            cacheRecord.setBarcode(countView.getUnit().getName());
            cacheRecord.setRemark(countView.getUnit().getId());
            cacheRecord.setCode(pdId);
            owner.getCartItems().add(cacheRecord);
        } else if (CommonUtils.isBlank(value)) {
            // 清空输入：从购物车移除
            owner.getCartItems().remove(cacheRecord);
        } else {
            // 更新记录数量
            cacheRecord.setQuantity(CommonUtils.parseDoubleOrNull(value));
        }
        // 通知已选数量变化
        owner.presenter.onCountChanged(owner.getCartItems().size());
    }
}
