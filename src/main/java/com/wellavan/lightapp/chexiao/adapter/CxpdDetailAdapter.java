/*
 * Renders ProductItem rows with name and spec as the title, an optional remark line, and one
 * content line holding current stock, actual stock and a balance label. The sign of diffValue
 * picks the label. The values themselves are shown as the item supplies them, with no arithmetic.
 * Views are recycled through a ViewHolder kept in the row's tag.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.model.ProductItem;

import java.util.List;

public class CxpdDetailAdapter extends BaseAdapter {
    private Context context;
    private List<ProductItem> items;

    public CxpdDetailAdapter(Context context, List<ProductItem> items) {
        this.context = context;
        this.items = items;
    }

    public ProductItem getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getItemAt(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id.
        return arg0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and reused through the tag afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.cxpd_detail_item,
                    null);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tvContent);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.product_cart_title_tv);
            holder.detailView = (TextView) convertView
                    .findViewById(R.id.tvPropDetail);
            holder.lineView = convertView
                    .findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductItem productItem = getItemAt(index);

        holder.titleView.setText(productItem.prodName + "    " + productItem.spec);

        // Both branches set visibility so a recycled row never shows a stale remark.
        if (CommonUtils.isBlank(productItem.remark)) {
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(productItem.remark);
        }

        String diff = "";

        // diffValue is boxed and then compared: zero shows chexiao_pp, negative shows chexiao_pk
        // with diffText, and positive shows chexiao_py with diffText. diffText appears as given,
        // so any sign in it comes from the item.
        if (CommonUtils.toDoubleOr(Double.valueOf(productItem.diffValue), 0) == 0) {
            diff = context.getString(R.string.chexiao_pp);
        } else if (CommonUtils.toDoubleOr(Double.valueOf(productItem.diffValue), 0) < 0) {
            diff = context.getString(R.string.chexiao_pk) + "：" + productItem.diffText;
        } else {
            diff = context.getString(R.string.chexiao_py) + "：" + productItem.diffText;
        }

        // Book and real values plus the balance label are joined into one line with wide spaces
        // between them.
        holder.contentView.setText(context.getString(R.string.book_value) + "："
                + productItem.currentStock + "    "
                + context.getString(R.string.real_value) + "："
                + productItem.actualStock + "    " + diff);

        return convertView;
    }

    static class ViewHolder {
        TextView contentView;
        TextView titleView;
        TextView detailView;
        View lineView;
    }
}
