/*
 * Checks a price typed into a return-goods CheXiaoCountView and turns it into a per-base-unit
 * price for the activity, while count changes are ignored. When price editing is not allowed, or
 * no return quantity has been entered yet, the last typed character is removed again.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class ReturnGoodsPriceListener implements CheXiaoCountView.CheXiaoCountListener {

    private ProductDetailActivityNewForReturnGoods returnGoodsActivity;
    
    ReturnGoodsPriceListener(ProductDetailActivityNewForReturnGoods returnGoodsActivity) {
        this.returnGoodsActivity = returnGoodsActivity;
    }
    @Override
    public void onCountChanged(String count, CheXiaoCountView view) {}

    @Override
    public void onPriceChanged(String price, CheXiaoCountView view) {
        if(!returnGoodsActivity.canEditPrice()){
            view.setPrice(price.substring(0, price.length()-1), false);
        }else {
            double qty = 0;
            // The quantity sums each child row's record quantity times its unit ratio, leaving out
            // the layout's last child; a null quantity counts as 0 and a null ratio as 1.
            for(int i = 0;i<returnGoodsActivity.countLayout.getChildCount()-1;i++){
                CheXiaoCountView child = (CheXiaoCountView)returnGoodsActivity.countLayout.getChildAt(i);
                JxcCacheRecord record = (JxcCacheRecord)child.getTag();
                double tempQuantity = CommonUtils.toDoubleOr(record.getQuantity(), 0);//退货数量
                OfflineUnit unit = child.getPdUnit();
                qty += tempQuantity*CommonUtils.toDoubleOr(unit.getRatio(), 1);
            }
            if(qty == 0){
                if(price.length() > 0){
                    view.setPrice(price.substring(0, price.length()-1), false);
                }
            }else {
                // Example: 2 units of ratio 6 plus 3 of ratio 1 give 15, so a view price of 30
                // yields 2.0, passed with an empty unit id.
                double unitPrice = CommonUtils.parseDoubleOr(view.getPrice(), 0)/qty;
                returnGoodsActivity.applyUnitPrice(unitPrice, "");
            }
        }
    }

}
