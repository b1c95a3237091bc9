/*
 * Opens the adapter's detail screen for the row's product when its thumbnail is tapped, and asks
 * for a result under request code 1002. The product's cart record goes as "pdCache". When the
 * product is not in the cart, a new record holding only the product id as its code goes instead.
 * The whole cart list, modifyAllowed and keyword ride along as extras.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

class PdsvDetailClickListener implements View.OnClickListener{
    final PdsvListAdapter adapter;
    final CheckBox checkBox;
    PdsvDetailClickListener(PdsvListAdapter adapter,CheckBox checkBox){
        this.adapter=adapter;
        this.checkBox=checkBox;
    }
    @Override
    public void onClick(View view) {
        ProductInfo info = (ProductInfo)checkBox.getTag();
        JxcCacheRecord item = adapter.findFirstCartItem(info.getId());
        if(item==null){
            item = new JxcCacheRecord();
            item.setCode(((ProductInfo)checkBox.getTag()).getId());
        }
        Intent intent = new Intent(adapter.getContext(), adapter.getDetailClass());
        intent.putExtra("pdCache", item);
        intent.putExtra("pdId", item.getCode());
        intent.putExtra("selectedList", (Serializable) adapter.getCartItems());
        intent.putExtra("isJT", adapter.modifyAllowed);
        intent.putExtra("cmId", adapter.keyword);
        intent.putExtra("isModify",false);
        ((Activity)adapter.getContext()).startActivityForResult(intent, 1002);
    }
}
