/*
 * Expands or collapses a category row in the DMS product selection screen's flat type list, marks
 * it selected and reloads brands. It then loads products, through requestProducts for the node
 * with id "-2" and through a keyword query on page one for any other node. Children are inserted
 * straight after their parent row, so one list holds the tree as rows in display order.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.product.model.ProductCategoryNode;

import java.util.List;

class TreeItemClickListener implements AdapterView.OnItemClickListener {
    final BaseProductSelectActivityDMS activity;

    TreeItemClickListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    /**
     * Walks the subtree depth-first, so grandchildren are removed before their parent's children.
     * For A with child B and B with child C, C goes first, then B; leaf nodes are left alone.
     */
    private void removeChildItems(List<ProductCategoryNode> types, ProductCategoryNode node) {
        if (!node.leaf) {
            for (ProductCategoryNode inner : node.children) {
                removeChildItems(types, inner);
            }
            types.removeAll(node.children);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int which, long arg3) {
        boolean hasParent = true;
        ProductCategoryNode selectedNode = this.activity.types.get(which);
        this.activity.typeAdapter.setSelected(selectedNode);
        if (!selectedNode.leaf) {
            ProductCategoryNode nextNode;
            // The last row has no next row, so a non-leaf node there always expands.
            if (which < this.activity.types.size() - 1) {
                nextNode = this.activity.types.get(which + 1);
            } else {
                nextNode = null;
            }
            // The node counts as expanded when the following row's name equals this node's id;
            // otherwise its children are inserted.
            if (nextNode == null || !nextNode.name.equals(selectedNode.id)) {
                hasParent = false;
            }
            if (hasParent) {
                removeChildItems(this.activity.types, selectedNode);
            } else {
                // Example: types [A, X] with A holding children [A1, A2]. Tapping A at 0 finds X
                // next, X.name differs from A.id, so the list becomes [A, A1, A2, X].
                this.activity.types.addAll(which + 1, selectedNode.children);
            }
        }
        // The adapter is notified and brands reload even for a leaf, whose tap leaves the list
        // unchanged.
        this.activity.typeAdapter.notifyDataSetChanged();
        BaseProductSelectActivityDMS.loadBrands(this.activity);
        // The "-2" node empties the shown products and calls requestProducts, skipping the
        // category and page settings below.
        if (selectedNode.id.equals("-2")) {
            this.activity.products.clear();
            this.activity.adapter.notifyDataSetChanged();
            BaseProductSelectActivityDMS.requestProducts(this.activity);
            return;
        }
        // categoryId is taken from previousSelection, which is read after loadBrands has run.
        this.activity.params.sortType.categoryId = this.activity.previousSelection;
        // The page goes back to "1" so the new category is listed from its first page.
        this.activity.params.sortType.pageIndex = "1";
        this.activity.queryWithKeyword();
    }
}
