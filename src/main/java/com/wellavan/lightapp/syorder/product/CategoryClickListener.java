/*
 * Handles a tap on a category item tagged with its ProductCategoryNode. It selects the item's
 * parent category, or an "all" placeholder with id "-1" when no parent is found, plus the clicked
 * item's id.
 */
package com.wellavan.lightapp.syorder.product;

import android.view.View;

import com.wellavan.lightapp.product.model.ProductCategoryNode;

class CategoryClickListener implements View.OnClickListener {
    final SyProductSelectActivity activity;

    CategoryClickListener(SyProductSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductCategoryNode clickItem = (ProductCategoryNode) v.getTag();
        // The parent is looked up by the clicked node's name, not by its id.
        ProductCategoryNode selectItem = activity.findParentCategory(clickItem.name);
        if(selectItem==null){
            selectItem = new ProductCategoryNode();
            selectItem.id="-1";
            selectItem.code = "全部";
        }
        // The parent or placeholder is the selection, and the clicked child's id says which entry
        // to mark.
        activity.selectCategory(selectItem, clickItem.id);
    }
}
