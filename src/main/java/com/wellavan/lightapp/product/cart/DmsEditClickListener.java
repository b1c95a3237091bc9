/*
 * Opens DmsProductAdapter's detail class to edit the tapped row's product. It hands over the
 * existing cart record, or a new priced one when the product is not in the cart. Most extras come
 * from public getters on the adapter, so a subclass can change what the detail screen allows
 * without touching this listener. The screen gets the full cart list and is started for a result
 * with request code 1002.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

/**
 * 编辑商品点击监听器
 */
class DmsEditClickListener implements View.OnClickListener {
    final DmsProductAdapter owner;
    final CheckBox checkBox;

    DmsEditClickListener(DmsProductAdapter owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when the detail class is null or is the plain full view activity.
        // DmsProductAdapter's own getDetailClass returns ProductDetailActivityNewForDMS, which
        // passes this test.
        if(owner.getDetailClass() != null && owner.getDetailClass() != ProductDetailFullViewActivity.class ){
            ProductInfo productInfo = (ProductInfo) checkBox.getTag();
            JxcCacheRecord record = owner.findFirstCartItem(productInfo.getId());

            if (record == null) {// 未选择，之前未加入购物车
                record = new JxcCacheRecord();
                record.setCode(((ProductInfo) checkBox.getTag()).getId());
                // The new record is built the same way DmsAddClickListener builds one, but it is
                // not added to the cart here.
                record.setPrice(PriceUtils.calcItemValueWithFlag(record, productInfo, false));
                if (owner.modifyAllowed && productInfo.getUnitId() != null) {
                    record.setBarcode(productInfo.getUnitBarcode());
                    record.setRemark(productInfo.getUnitRemark());
                } else {
                    OfflineUnit unit = ProductOfflineCache.getInstance(owner.getContext()).getUnitOrDefault(record.getCode());
                    record.setBarcode(unit.getBarcode());
                    record.setRemark(unit.getRemark());
                }
            }

            Intent intent = new Intent(owner.getContext(), owner.getDetailClass());
            intent.putExtra("showCustomExt", true);
            intent.putExtra("priceName", owner.getPriceLabel()); // 售价名称
            intent.putExtra("pdCache", record);
            intent.putExtra("pdId", record.getCode());

            // Each flag below is read from the adapter at click time, so a config change applies
            // from the next tap on.
            intent.putExtra("isRelInventory", owner.isInventoryEnabled());
            intent.putExtra("isShowHistory", owner.isShowHistory());
            intent.putExtra("isProductCountCanZero", owner.isProductCountCanZero2());
            intent.putExtra("isCanModifyPrice", owner.isProductCountCanZero());
            intent.putExtra("isLimitPrice", owner.isLimitPrice());
            intent.putExtra("isShowCustomExt", owner.countCanZero);
            intent.putExtra("isProductModifyPriceCanZero", owner.isModifyPriceCanZero());

            intent.putExtra("titleName", owner.getTitleName());

            intent.putExtra("selectedList", (Serializable) owner.getCartItems());
            // Here "isJT" carries modifyPriceCanZero, the same field that switches getView to
            // per-unit count rows.
            intent.putExtra("isJT", owner.modifyPriceCanZero);
            intent.putExtra("cmId", owner.keyword);
            intent.putExtra("isModify", false);
            //是否显示金额
            intent.putExtra("isShowPrice", PurchaseOrderConfig.getInstance().isPriceVisible());
            ((Activity) owner.getContext()).startActivityForResult(intent, 1002);
        }
    }
}
