/*
 * Opens the adapter's detail screen for a product when its name is tapped. The product's sale and
 * gift records are looked up in the cart first. A missing record is built the same way
 * CartClickListener builds one, but it is not added to the cart. Both records go into the Intent
 * together with the cart list and many adapter settings. The screen is started for a result with
 * request code 1002, so the hosting Activity's onActivityResult receives its reply.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

class OpenDetailClickListener implements View.OnClickListener {

    final SelectPdAdapterDms adapter;

    final CheckBox checkBox;

    OpenDetailClickListener(SelectPdAdapterDms selectPdAdapterDms, CheckBox checkBox) {
        this.adapter = selectPdAdapterDms;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {

        // The full-view activity is excluded because the image tap opens it instead. In this
        // adapter, getDetailClass returns ProductDetailActivityNewForDMS, so this check passes.
        if (adapter.getDetailClass() != null && adapter.getDetailClass() != ProductDetailFullViewActivity.class) {

            ProductInfo product = (ProductInfo) checkBox.getTag();

            JxcCacheRecord aCartItem = adapter.findFirstCartItem(product.getId());

            if (aCartItem == null) {
                aCartItem = new JxcCacheRecord();
                aCartItem.setCode(((ProductInfo) (checkBox.getTag())).getId());
                // As in CartClickListener, the price is calculated before any unit is set on the
                // new record.
                aCartItem.setPrice(PriceUtils.calcItemValueWithFlag(aCartItem, product, false));

                if (adapter.modifyAllowed && product.getUnitName() != null) {
                    aCartItem.setBarcode(product.getUnitBarcode());
                    aCartItem.setRemark(product.getUnitId());
                } else {
                    OfflineUnit unit = ProductOfflineCache.getInstance(adapter.getContext()).getUnitOrDefault(aCartItem.getCode());
                    aCartItem.setBarcode(unit.getBarcode());
                    aCartItem.setRemark(unit.getId());
                }
            }

            // The gift record is looked up with the gift flag true, separately from the sale
            // record.
            JxcCacheRecord aCartItem2 = adapter.findCartItem(product.getId(), true);
            if (aCartItem2 == null) {

                aCartItem2 = new JxcCacheRecord();
                aCartItem2.setCode(((ProductInfo) (checkBox.getTag())).getId());
                aCartItem2.setPrice(0D);
                aCartItem2.setPrinted(true);


                OfflineUnit unit = ProductOfflineCache.getInstance(adapter.getContext()).getUnitOrDefault(aCartItem2.getCode());
                if ((adapter.modifyAllowed && product.getUnitName() != null)) {
                	// This uses the same exact-class-name test as CartClickListener. Here, though,
                	// the subclass path gives the gift record the product's own unit instead of
                	// leaving it unset.
                	if(adapter.getClass().getSimpleName().equals(SelectPdAdapterDms.class.getSimpleName())){
	                    aCartItem2.setBarcode(unit.getBarcode());
	                    aCartItem2.setRemark(unit.getId());
                	}else{
                		aCartItem2.setBarcode(product.getUnitBarcode());//后端的 条码；
	                    aCartItem2.setRemark(product.getUnitId());//后端的 Id；
                	}
                } else {
                    aCartItem2.setBarcode(unit.getBarcode());
                    aCartItem2.setRemark(unit.getId());
                }
            }

            Intent intent = new Intent(adapter.getContext(), adapter.getDetailClass());
            intent.putExtra("priceName", adapter.getPriceName());
            // The found or newly built records are passed as "pdCache" and "pdCacheGift", and
            // "pdId" below is the sale record's code.
            intent.putExtra("pdCache", aCartItem);
            intent.putExtra("pdCacheGift", aCartItem2);
            intent.putExtra("modifyType", adapter.getModifyType());
            intent.putExtra("pdId", aCartItem.getCode());
            intent.putExtra("isRelInventory", adapter.isRelInventory());
            intent.putExtra("isShowHistory", adapter.isShowHistory());
            // This extra takes isProductCountCanZero3(), which is false in this adapter.
            intent.putExtra("isProductCountCanZero", adapter.isProductCountCanZero3());
            // This extra takes isProductCountCanZero(), which here returns canModifyPrice or, when
            // that is null, the purchase config's can-modify-price flag.
            intent.putExtra("isCanModifyPrice", adapter.isProductCountCanZero());
            intent.putExtra("isLimitPrice", adapter.isLimitPrice());
            intent.putExtra("isProductModifyPriceCanZero", adapter.canModifyProductPrice());
            intent.putExtra("titleName", adapter.getTitleName());
            // The cast needs the runtime list to be Serializable. Otherwise it throws
            // ClassCastException before the activity starts.
            intent.putExtra("selectedList", (Serializable) adapter.getCartItems());
            intent.putExtra("isJT", adapter.modifyPriceCanZero);
            intent.putExtra("cmId", adapter.keyword);
            intent.putExtra("isModify", false);
            intent.putExtra("isShowPrice", adapter.isPriceVisible());

            ((Activity)adapter.getContext()).startActivityForResult(intent, 1002);
        }
    }
}
