/*
 * Copies the count typed into a CheXiaoCountView onto the JxcCacheRecord stored as that view's
 * tag, while price changes are ignored.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class JinXiaoQiCountListener implements CheXiaoCountView.CheXiaoCountListener {

    private ProductDetailActivityNewForJinXiaoQi jinXiaoQiActivity;
    
    JinXiaoQiCountListener(ProductDetailActivityNewForJinXiaoQi jinXiaoQiActivity) {
        this.jinXiaoQiActivity = jinXiaoQiActivity;
    }
    
    @Override
    public void onCountChanged(String count, CheXiaoCountView view) {
        // The view's tag must be a JxcCacheRecord, or the cast fails.
        JxcCacheRecord record = (JxcCacheRecord)view.getTag();
        // Commas are stripped first, so "1,200" is stored as 1200.
        record.setQuantity(CommonUtils.parseDoubleOrNull(count.replaceAll(",","")));
    }

    @Override
    public void onPriceChanged(String price, CheXiaoCountView view) {
        
    }

}
