/*
 * Handles a tap on a category navigation entry in the drawer. It redraws the category list
 * starting from a node looked up in the offline product cache. If the lookup fails, it falls back
 * to the "all" node with id "-1".
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

class CategoryClickListener implements View.OnClickListener {
    final CXKCActivity activity;

    CategoryClickListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductCategoryNode node = (ProductCategoryNode) v.getTag();
        // The cache is queried with the tapped node's name field as the id. A null result selects
        // the fallback branch below.
        ProductCategoryNode current = ProductOfflineCache.getInstance(this.activity.mContext).getTypeById(node.name);
        if (current == null) {
            ProductCategoryNode all = new ProductCategoryNode();
            all.id = "-1";
            all.code = this.activity.getString(R.string.home_all);
            // Both branches pass the applied category id from the category header's tag, or null
            // when there is none. Rebuilding the list and then highlighting that id keeps the
            // current selection marked.
            this.activity.showCategories(all, this.activity.categoryText.getTag() == null ? null : this.activity.categoryText.getTag().toString());
            this.activity.highlightCategory(this.activity.categoryText.getTag() == null ? null : this.activity.categoryText.getTag().toString());
        } else {
            // The same rebuild and highlight as above, but rooted at the node found in the cache.
            this.activity.showCategories(current, this.activity.categoryText.getTag() == null ? null : this.activity.categoryText.getTag().toString());
            this.activity.highlightCategory(this.activity.categoryText.getTag() == null ? null : this.activity.categoryText.getTag().toString());
        }

    }
}
