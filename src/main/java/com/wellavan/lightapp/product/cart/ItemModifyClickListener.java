/*
 * Opens CXXSItemModifyActivity for a ProductCartAdapter row. It passes the product id, the
 * adapter's type code, the whole cart list and the calling activity's class as "notifyClass". A
 * record is first filled with the product code, a price, a barcode and a remark. The barcode and
 * remark come from the product's own unit when countCanZero is set and the product has a unit id,
 * and from the offline default unit otherwise.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.chexiao.CXXSItemModifyActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

class ItemModifyClickListener implements View.OnClickListener {
    final ProductCartAdapter owner;
    final CheckBox checkBox;

    ItemModifyClickListener(ProductCartAdapter owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // 填入初始修改数据
        JxcCacheRecord item = new JxcCacheRecord();
        item.setCode(((ProductInfo) checkBox.getTag()).getId());
        item.setPrice(PriceUtils.calcItemValueWithFlag(item,(ProductInfo) checkBox.getTag(), false));
        if (owner.countCanZero && ((ProductInfo) checkBox.getTag()).getUnitId() != null) {
            item.setBarcode(((ProductInfo) checkBox.getTag()).getUnitBarcode());
            item.setRemark(((ProductInfo) checkBox.getTag()).getUnitRemark());
        } else {
            OfflineUnit unit = ProductOfflineCache.getInstance(owner.getContext()).getUnitOrDefault(item.getCode());
            item.setBarcode(unit.getBarcode());
            item.setRemark(unit.getRemark());
        }

        Intent intent = new Intent(owner.getContext(), CXXSItemModifyActivity.class);
        intent.putExtra("type", "all");
        intent.putExtra("tab_type", owner.getTypeCode());
        intent.putExtra("pId", item.getCode());
        intent.putExtra("selectedList", (Serializable) owner.getCartItems());
        intent.putExtra("isJT", owner.modifyAllowed);
        intent.putExtra("cmId", owner.keyword);
        intent.putExtra("isModify", false);
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        intent.putExtra("notifyClass", ((Activity) owner.getContext()).getClass());

		intent.putExtra("titleName", owner.getContext().getString(R.string.select_pd));
        // It is started with startActivity, so no onActivityResult call comes back from it.
        owner.getContext().startActivity(intent);
    }
}
