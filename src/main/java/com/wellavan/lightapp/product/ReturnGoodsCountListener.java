/*
 * Keeps the JxcCacheRecord tagged on a return-goods CheXiaoCountView in step with its count and
 * price, and refreshes the activity total after each change. A price change also passes the price
 * per base unit and the unit id to the activity's applyUnitPrice.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class ReturnGoodsCountListener implements CheXiaoCountView.CheXiaoCountListener {

    private ProductDetailActivityNewForReturnGoods returnGoodsActivity;
    
    ReturnGoodsCountListener(ProductDetailActivityNewForReturnGoods returnGoodsActivity) {
        this.returnGoodsActivity = returnGoodsActivity;
    }
    
    @Override
    public void onCountChanged(String count, CheXiaoCountView view) {
        JxcCacheRecord record = (JxcCacheRecord)view.getTag();
        // Commas are removed before parsing, so "1,200" becomes 1200.
        record.setQuantity(CommonUtils.parseDoubleOrNull(count.replaceAll(",","")));
        returnGoodsActivity.updateTotal();
    }

    @Override
    public void onPriceChanged(String price, CheXiaoCountView view) {
        JxcCacheRecord record = (JxcCacheRecord)view.getTag();
        OfflineUnit pdUnit = view.getPdUnit();
        record.setPrice(CommonUtils.parseDoubleOrNull(price.replaceAll(",","")));
        double totalPrice = CommonUtils.toDoubleOr(record.getPrice(), 0);
        // price per base unit, derived from the unit's conversion ratio
        returnGoodsActivity.applyUnitPrice(totalPrice/CommonUtils.toDoubleOr(pdUnit.getRatio(),1),pdUnit.getUnitId());
        returnGoodsActivity.updateTotal();
    }

}
