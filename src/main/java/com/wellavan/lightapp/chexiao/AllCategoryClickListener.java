/*
 * Handles a tap on the "all categories" entry of the category drawer. It selects a stand-alone
 * category node with id "-1", closes the drawer and shows that entry as selected. It then re-runs
 * the product search.
 */
package com.wellavan.lightapp.chexiao;

import android.graphics.Color;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

class AllCategoryClickListener implements View.OnClickListener {
    final CXKCActivity activity;

    AllCategoryClickListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductCategoryNode all = new ProductCategoryNode();
        all.id = "-1";
        all.code = this.activity.getString(R.string.home_all);
        v.setTag(all);
        this.activity.categoryText.setText(this.activity.getString(R.string.classification));
        // The id "-1" stored as the tag is what SearchTextWatcher turns into an empty category
        // value.
        this.activity.categoryText.setTag(all.id);
        this.activity.closeDrawer();
        this.activity.highlightCategory(all.id);
        this.activity.allCategoryText.setBackgroundColor(Color.WHITE);
        this.activity.allCategoryText.setTextColor(this.activity.selectedTextColor);
        // Writing the current text back into the field fires SearchTextWatcher, which filters
        // again using the new category tag.
        CharSequence searchKey = this.activity.searchEdit.getText();
        this.activity.searchEdit.setText(searchKey);
    }
}
