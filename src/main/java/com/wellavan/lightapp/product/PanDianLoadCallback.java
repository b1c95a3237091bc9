/*
 * Wraps DataLoader with a progress dialog, then fetches the product from ProductOfflineCache by
 * the intent's "pdId" extra, showing it when found and finishing the activity otherwise.
 */
package com.wellavan.lightapp.product;

import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class PanDianLoadCallback implements DataLoader.LoadCallback {

	private ProductDetailActivityNewPanDian panDianActivity;
	
	PanDianLoadCallback(ProductDetailActivityNewPanDian panDianActivity) {
		 this.panDianActivity = panDianActivity;
	}
	
	 @Override
    public void onStart() {
        panDianActivity.showProgressDialog("",false);
    }

    @Override
    public void onResult(int pdRsulet) {
    	panDianActivity.dismissProgressDialog();
    	// The int result is not consulted; only the cache lookup decides the outcome.
    	panDianActivity.product = ProductOfflineCache.getInstance(panDianActivity.mContext).getProductById(panDianActivity.getIntent().getStringExtra("pdId"));
        if(panDianActivity.product == null){
        	// 本地找不到，请求失败
        	panDianActivity.finish();
        } else {
        	panDianActivity.showProduct();
        }
    }
}
