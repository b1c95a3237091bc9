/*
 * Shows a progress dialog while DataLoader runs, then looks the product up in ProductOfflineCache
 * by the intent's "pdId" extra and either displays it or closes the activity.
 */
package com.wellavan.lightapp.product;

import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class JinXiaoQiLoadCallback implements DataLoader.LoadCallback {

	private ProductDetailActivityNewForJinXiaoQi jinXiaoQiActivity;
	
	JinXiaoQiLoadCallback(ProductDetailActivityNewForJinXiaoQi jinXiaoQiActivity) {
		 this.jinXiaoQiActivity = jinXiaoQiActivity;
	}
	
	 @Override
    public void onStart() {
        jinXiaoQiActivity.showProgressDialog("",false);
    }

    @Override
    public void onResult(int pdRsulet) {
    	jinXiaoQiActivity.dismissProgressDialog();
    	// The result code is ignored; success is judged only by whether the offline cache now
    	// holds the product.
    	jinXiaoQiActivity.product = ProductOfflineCache.getInstance(jinXiaoQiActivity.mContext).getProductById(jinXiaoQiActivity.getIntent().getStringExtra("pdId"));
        if(jinXiaoQiActivity.product == null){
        	// 本地找不到，请求失败
        	jinXiaoQiActivity.finish();
        } else {
        	jinXiaoQiActivity.showProduct();
        }
    }
}
