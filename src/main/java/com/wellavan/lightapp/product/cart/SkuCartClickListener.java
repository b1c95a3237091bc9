/*
 * Toggles a product's cart record in the SKU list when its cart area is tapped. It edits the
 * adapter's cart list directly, then calls notifyDataSetChanged so the presenter receives the
 * rebuilt SKU cart.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductInfo;

class SkuCartClickListener implements View.OnClickListener{
    final CheckBox checkBox;
    final SkuListAdapter adapter;
    SkuCartClickListener(SkuListAdapter adapter,CheckBox checkBox){
        this.adapter=adapter;
        this.checkBox=checkBox;
    }
    @Override
    public void onClick(View view) {
        JxcCacheRecord jcache = new JxcCacheRecord();
        ProductInfo info = (ProductInfo)checkBox.getTag();
        jcache.setCode(info.getId());
        ProductOfflineCache dao = ProductOfflineCache.getInstance(adapter.getContext());
        OfflineUnit un=dao.getUnitOrDefault(jcache.getCode());
        jcache.setBarcode(un.getBarcode());
        jcache.setRemark(un.getRemark());
        JxcCacheRecord jCacheRecord=adapter.findFirstCartItem(jcache.getCode());
        // An existing record whose checked flag is not true is removed, and a checked record flips
        // its deleted flag, with null counting as false. A product with no record gets a new one
        // with checked false and deleted true. Under SkuListAdapter's icon rules every branch
        // inverts the row's tick: absent and unticked becomes added and ticked, while checked and
        // deleted (ticked) becomes checked and not deleted (unticked).
        if(jCacheRecord!=null){
            if((jCacheRecord.getChecked()==null || !jCacheRecord.getChecked())){
                adapter.removeCartItemByCode(jcache.getCode());
            }else if(jCacheRecord.getDeleted()!=null && jCacheRecord.getDeleted()) {
                jCacheRecord.setDeleted(false);
            }else{
                jCacheRecord.setDeleted(true);
            }
        }else{
            jcache.setChecked(false);
            jcache.setDeleted(true);
            adapter.getCartItems().add(jcache);
        }
        adapter.notifyDataSetChanged();
    }
}
