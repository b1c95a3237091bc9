/*
 * Replaces one entry of the DMS activity's identityList with an item carried in the clicked view's
 * tag, then refreshes the list and the views.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.model.ProductIdentity;

import java.util.List;

class DmsItemSwapListener implements View.OnClickListener {

    private ProductDetailActivityNewForDMS dmsActivity;
    DmsItemSwapListener(ProductDetailActivityNewForDMS dmsActivity) {
        this.dmsActivity = dmsActivity;
    }
    @Override
    public void onClick(View v) {
        // tag holds the target index and the replacing item
        List data = (List)v.getTag();
        // The index is parsed from its string form and falls back to 0 when it is not an integer.
        int index = CommonUtils.parseIntOr("" + data.get(0), 0);
        if(dmsActivity.identityList.size() >  index){
            //重复添加判断
            if(dmsActivity.identityList.contains(data.get(1)))
                return;
            // Removing and then inserting at the same position keeps the list size unchanged.
            dmsActivity.identityList.remove(index);
            dmsActivity.identityList.add(index, (ProductIdentity)data.get(1));
            //直接刷新
            dmsActivity.refreshList();
            dmsActivity.refreshViews();
        }
    }
}
