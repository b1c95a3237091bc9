/*
 * Shows a progress dialog while DataLoader runs, then loads the product whose id was given at
 * construction from ProductOfflineCache, showing it or finishing the activity when it is absent.
 */
package com.wellavan.lightapp.product;

import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class ReturnGoodsLoadCallback implements DataLoader.LoadCallback {

    private ProductDetailActivityNewForReturnGoods returnGoodsActivity;
    /**
     * The product id is captured at construction and looked up on each result.
     */
    private String pdId;
    
    ReturnGoodsLoadCallback(ProductDetailActivityNewForReturnGoods returnGoodsActivity, String pdId) {
        this.returnGoodsActivity = returnGoodsActivity;
        this.pdId = pdId;
    }
    
    @Override
    public void onStart() {
        returnGoodsActivity.showProgressDialog("", false);
    }

    @Override
    public void onResult(int pdRsulet) {
        returnGoodsActivity.dismissProgressDialog();
        // The result code is unused; presence in the offline cache alone decides between
        // showProduct and finish.
        returnGoodsActivity.product = ProductOfflineCache.getInstance(returnGoodsActivity.mContext).getProductById(pdId);
        if(returnGoodsActivity.product == null){
            // 本地找不到，请求失败
            returnGoodsActivity.finish();
        }else {
            returnGoodsActivity.showProduct();
        }
    }

}
