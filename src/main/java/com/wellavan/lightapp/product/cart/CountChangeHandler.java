/*
 * Handles edits in the single-unit CountView of a store cart row. Each time, it reads the record
 * back from the delete button tag, changes it and saves it through JxcCache. A unit switch clears
 * the quantity when the unit code differs. It then rescales the stored price by the ratio of the
 * new unit to the old one. A count change stores the parsed number.
 */
package com.wellavan.lightapp.product.cart;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class CountChangeHandler implements CountView.CountViewListener {

    final StoreCartAdapter store;
    final StoreCartAdapter.StoreViewHolder     holder;

    CountChangeHandler(StoreCartAdapter store, StoreCartAdapter.StoreViewHolder holder) {
        this.store = store;
        this.holder = holder;
    }

    @Override
    public void onUnitChanged(CountView source, OfflineUnit newUnit) {
        JxcCacheRecord item = (JxcCacheRecord) holder.deleteButton.getTag();
        // The old unit must be looked up before the remark is overwritten below, because the
        // remark holds the unit code. A null remark becomes the text "null" through string
        // concatenation.
        OfflineUnit u = ProductOfflineCache.getInstance(store.context).getUnitById(item.getRemark() + ""); // 获得原来的计量单位
        if (!(item.getRemark() + "").equals(newUnit.getCode())) { // 替换成了新的计量单位
            item.setQuantity(null);
        }

        item.setRemark(newUnit.getCode());
        item.setBarcode(newUnit.getName());

        // 按照新的计量单位重新计算金额
        double itemPrice = CommonUtils.toDoubleOr(PriceUtils.calcItemValue(item,
                ProductOfflineCache.getInstance(store.context).getProductById(item.getCode())), 0D);
        // A missing ratio falls back to 1 on either side. Example: old ratio 1, new ratio 12 and a
        // computed price of 2.5 give 2.5 × 12 / 1 = 30.
        double scale = CommonUtils.toDoubleOr(newUnit.getRatio(), 1D)
                / (u != null ? CommonUtils.toDoubleOr(u.getRatio(), 1D) : 1D);
        itemPrice = itemPrice * scale;
        item.setPrice(itemPrice);

        JxcCache.getInstance(store.context).savePdCache(item);
    }

    @Override
    public void onCountChanged(CountView source, String newCount) {

        JxcCacheRecord item = (JxcCacheRecord) holder.deleteButton.getTag();
        // Rows whose tag is not yet set are ignored. Otherwise the new count is saved at once.
        if (item != null) {
            item.setQuantity(CommonUtils.parseDoubleOrNull(newCount));
            JxcCache.getInstance(store.context).savePdCache(item);
        }

    }
}
