/*
 * Handles a tap on a category tab tagged with its ProductCategoryNode. It resolves the parent by
 * the node's name, falls back to an "all" placeholder with id "-1", and asks the activity to
 * select that parent with the tab's id.
 */
package com.wellavan.lightapp.syorder.product;

import android.view.View;

import com.wellavan.lightapp.product.model.ProductCategoryNode;

class CategoryTabClickListener implements View.OnClickListener {
    final SyProductSelectActivity activity;

    CategoryTabClickListener(SyProductSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductCategoryNode clickItem = (ProductCategoryNode) v.getTag();
        // A null result means the tab has no parent category, so the placeholder stands in for it.
        ProductCategoryNode selectItem = activity.findParentCategory(clickItem.name);
        if(selectItem==null){
            selectItem = new ProductCategoryNode();
            selectItem.id="-1";
            selectItem.code = "全部";
        }
        activity.selectCategory(selectItem, clickItem.id);
    }
}
