/*
 * Copies a return-goods CheXiaoCountView's count, with commas stripped, into the JxcCacheRecord
 * held in its tag, without touching the activity total, while price changes are ignored.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class ReturnGoodsQtyListener implements CheXiaoCountView.CheXiaoCountListener {

    private ProductDetailActivityNewForReturnGoods returnGoodsActivity;
    
    ReturnGoodsQtyListener(ProductDetailActivityNewForReturnGoods returnGoodsActivity) {
        this.returnGoodsActivity = returnGoodsActivity;
    }
    @Override
    public void onCountChanged(String count, CheXiaoCountView view) {
        // The tag must be a JxcCacheRecord, or the cast fails.
        JxcCacheRecord record = (JxcCacheRecord)view.getTag();
        record.setQuantity(CommonUtils.parseDoubleOrNull(count.replaceAll(",","")));
    }

    @Override
    public void onPriceChanged(String price, CheXiaoCountView view) {}

}
