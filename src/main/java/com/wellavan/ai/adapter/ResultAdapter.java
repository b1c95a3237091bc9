/*
 * Shows result items in one row layout that holds three alternative sections, choosing the section
 * from each item's extra field. Extra 1 fills the label section, extra 2 the content section, and
 * any other value, including null, the total section; each section puts key in its left text and
 * value in its right. The list is kept by reference, so changes to it appear once the adapter is
 * refreshed.
 */
package com.wellavan.ai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.ai.model.ResultItem;
import com.wellavan.base.adapter.BaseListAdapter;

import java.util.List;

public class ResultAdapter extends BaseListAdapter {

    private List<ResultItem> items;

    public ResultAdapter(Context context, List<ResultItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ai_result_item_layout;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup, BaseListAdapter.ViewHolder holder) {
        LinearLayout llLabel = (LinearLayout)holder.findChildView(view, R.id.llLabel);
        LinearLayout llContent = (LinearLayout)holder.findChildView(view, R.id.llContent);
        LinearLayout llHeJi = (LinearLayout)holder.findChildView(view, R.id.llHeJi);

        TextView nameLabel = (TextView)holder.findChildView(view, R.id.nameLabel);
        TextView countLabel = (TextView)holder.findChildView(view, R.id.countLabel);
        TextView tv = (TextView)holder.findChildView(view, R.id.tv);
        TextView tvCount = (TextView)holder.findChildView(view, R.id.tvCount);
        TextView tvHj = (TextView)holder.findChildView(view, R.id.tvHj);
        TextView tvCountHj = (TextView)holder.findChildView(view, R.id.tvCountHj);

        ResultItem item = items.get(i);
        // Every branch sets all three visibilities, so whatever kind of item the row showed
        // before, only this item's section stays visible.
        if("1".equals(item.extra)) {
            llLabel.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            llHeJi.setVisibility(View.GONE);

            nameLabel.setText(item.key);
            countLabel.setText(item.value);
        } else if("2".equals(item.extra)) {
            llLabel.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            llHeJi.setVisibility(View.GONE);

            tv.setText(item.key);
            tvCount.setText(item.value);
        } else {
            llLabel.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
            llHeJi.setVisibility(View.VISIBLE);

            tvHj.setText(item.key);
            tvCountHj.setText(item.value);
        }
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes whenever the list is reordered.
        return i;
    }
}
