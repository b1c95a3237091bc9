/*
 * Handles a tap on a category item in the drawer. An item that has children in the offline cache
 * is expanded in place. A leaf item is applied as the category filter: the drawer closes and the
 * search runs again.
 */
package com.wellavan.lightapp.chexiao;

import android.graphics.Color;
import android.view.View;

import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

import java.util.List;

class CategoryItemClickListener implements View.OnClickListener {
    final CXKCActivity activity;

    CategoryItemClickListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductCategoryNode node = (ProductCategoryNode) v.getTag();
        // Any item tap removes the selected look from the "all" entry, since a specific category
        // is now being browsed or chosen.
        this.activity.allCategoryText.setBackgroundColor(Color.TRANSPARENT);
        this.activity.allCategoryText.setTextColor(this.activity.normalTextColor);
        List<ProductCategoryNode> nodes = ProductOfflineCache.getInstance(this.activity.mContext).listChildTypes(node);
        // A null or empty child list marks the node as a leaf.
        if (nodes != null && nodes.size() > 0) {
            // For a parent node the applied filter is unchanged, so the highlight still uses the
            // header's existing tag.
            this.activity.showCategories(node, this.activity.categoryText.getTag() == null ? null : this.activity.categoryText.getTag().toString());
            this.activity.highlightCategory(this.activity.categoryText.getTag() == null ? null : this.activity.categoryText.getTag().toString());
        } else {
            v.setTag(node);
            this.activity.categoryText.setText(node.code);
            // SearchTextWatcher uses this id tag as the category filter; the code field is only
            // the visible label.
            this.activity.categoryText.setTag(node.id);
            this.activity.closeDrawer();
            this.activity.highlightCategory(node.id);
            // Setting the text to itself fires SearchTextWatcher, so the products are filtered by
            // the new category.
            CharSequence searchKey = this.activity.searchEdit.getText();
            this.activity.searchEdit.setText(searchKey);
        }

    }
}
