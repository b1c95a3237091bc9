/*
 * Binds a flattened category tree into a list with one row per node, indenting each row by its
 * level and marking the selected node. setSelected stores the node that getView, getSelectedCode
 * and getSelectedPosition all compare against; the list must be redrawn after a change for the
 * rows to show it. Rows display the node's code as text, an arrow for non-leaf nodes, and a grey
 * background below the top level.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.product.model.ProductCategoryNode;

import java.util.List;

public class ProductTypeAdapter extends BaseListAdapter {
    private List<ProductCategoryNode> items;
    /**
     * Null means nothing is selected; each read below handles that case.
     */
    private ProductCategoryNode selected;

    public ProductTypeAdapter(Context context, List<ProductCategoryNode> items) {
        super(context);
        this.items = items;
    }

    private RelativeLayout.LayoutParams applyIndentMargin(ProductCategoryNode node, RelativeLayout.LayoutParams layoutParams) {
        int margin = 0;
        // Worked example: level 1 gives no margin, and level 3 gives two 5dp steps converted to
        // pixels; levels of 0 or below also give no margin.
        for (int depth = 0; depth < node.level - 1; depth++) {
            margin += CommonUtils.dipToPx(getContext(), 5.0f);
        }
        layoutParams.leftMargin = margin;
        return layoutParams;
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_type_layout_dms;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup, BaseListAdapter.ViewHolder viewHolder) {
        ProductCategoryNode productCategoryNode = this.items.get(i);
        View marginView = viewHolder.findChildView(view, R.id.marginView);
        View selectedView = viewHolder.findChildView(view, R.id.viewSelected);
        TextView textView = (TextView) viewHolder.findChildView(view, R.id.tvName);
        ImageView imageView = (ImageView) viewHolder.findChildView(view, R.id.ivArrow);
        // The selection bar shows only for nodes whose name is empty or "-1", and then only when
        // the node is the selected one, or when it is a non-leaf whose hasId reports the selected
        // id.
        selectedView.setVisibility(this.selected != null
                && (("".equals(productCategoryNode.name) || "-1".equals(productCategoryNode.name)) && this.selected.id.equals(productCategoryNode.id)
                || !productCategoryNode.leaf && ("".equals(productCategoryNode.name) || "-1".equals(productCategoryNode.name)) && productCategoryNode.hasId(this.selected.id))
                ? View.VISIBLE : View.INVISIBLE);
        // Only the selected node's text turns orange; every other row stays grey.
        textView.setTextColor(Color.parseColor((this.selected == null || !this.selected.id.equals(productCategoryNode.id)) ? "#666666" : "#ff9008"));
        textView.setText(productCategoryNode.code);
        marginView.setLayoutParams(applyIndentMargin(productCategoryNode, (RelativeLayout.LayoutParams) marginView.getLayoutParams()));
        // Leaves show no arrow.
        imageView.setVisibility(productCategoryNode.leaf ? View.GONE : View.VISIBLE);
        // The last row always gets the plain arrow; any other row gets the alternate arrow when
        // the next row's name equals this node's id.
        imageView.setImageResource((i >= this.items.size() + -1 || !this.items.get(i + 1).name.equals(productCategoryNode.id)) ? R.drawable.spd_t_arrow : R.drawable.spd_t_arrow_c);
        view.setBackgroundColor(Color.parseColor(productCategoryNode.level > 1 ? "#f4f4f4" : "#ffffff"));
        return view;
    }

    public ProductCategoryNode getProduct(int i) {
        return this.items.get(i);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getProduct(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public void setSelected(ProductCategoryNode productCategoryNode) {
        this.selected = productCategoryNode;
    }

    public String getSelectedCode() {
        // A null selection and a selected id of "-1" both yield an empty code.
        return (this.selected == null || "-1".equals("" + this.selected.id)) ? "" : this.selected.id;
    }

    public int getSelectedPosition() {
        // lastIndexOf relies on the nodes' equals; a missing or null selection gives -1, otherwise
        // the result is one past the found index, so a node at index 2 yields 3.
        int lastIndexOf = this.items.lastIndexOf(this.selected);
        if (lastIndexOf >= this.items.size() || lastIndexOf == -1) {
            return -1;
        }
        return lastIndexOf + 1;
    }
}
