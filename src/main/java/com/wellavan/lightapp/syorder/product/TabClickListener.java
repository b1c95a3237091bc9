/*
 * Handles a tap on a top-level category tab tagged with its ProductCategoryNode. It first resets
 * the all-categories view to a transparent background with the normal text colour, then highlights
 * the tab's id and reports the category to the activity.
 */
package com.wellavan.lightapp.syorder.product;

import android.graphics.Color;
import android.view.View;

import com.wellavan.lightapp.product.model.ProductCategoryNode;

class TabClickListener implements View.OnClickListener {
    final SyProductSelectActivity activity;
    TabClickListener(SyProductSelectActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ProductCategoryNode categoryNode = (ProductCategoryNode) v.getTag();
        // Unstyling the "all" entry here is the reverse of what AllCategoryClickListener applies.
        activity.allCategoryView.setBackgroundColor(Color.TRANSPARENT);
        activity.allCategoryView.setTextColor(activity.normalTextColor);
        activity.highlightCategory(categoryNode.id);
        activity.onSelectedCategory(categoryNode);
    }
}
