/*
 * Handles a tap on the "all categories" entry. It builds a placeholder category with id "-1" and
 * code "全部", passes it to the activity as the selection, and restyles the all-categories view as
 * selected.
 */
package com.wellavan.lightapp.syorder.product;

import android.graphics.Color;
import android.view.View;

import com.wellavan.lightapp.product.model.ProductCategoryNode;

class AllCategoryClickListener implements View.OnClickListener {
    final SyProductSelectActivity activity;

    AllCategoryClickListener(SyProductSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductCategoryNode categoryNode = new ProductCategoryNode();
        categoryNode.id="-1";
        categoryNode.code = "全部";
        activity.onSelectedCategory(categoryNode);
        activity.highlightCategory(categoryNode.id);
        // This styling runs after highlightCategory, so whatever that call did to this view, it
        // ends up white with the selected text colour.
        activity.allCategoryView.setBackgroundColor(Color.WHITE);
        activity.allCategoryView.setTextColor(activity.selectedTextColor);
    }
}
