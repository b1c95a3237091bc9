/*
 * Lists the product lines waiting for delivery, each with an editable delivery count. Each bind
 * stores the ProductDetail on the title view's tag and attaches a new ProductCountListener, so
 * CountView edits are written back into that detail's deliver count and the list ends up holding
 * the counts the user entered. Rows show the title with a gift mark, the order count, the order
 * price per unit, and the pending and stock counts. The count editor appears only when the pending
 * count is above zero. Rows reuse their views through a ViewHolder in the tag.
 */
package com.wellavan.lightapp.fahuo.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

import java.util.List;

public class ProductItemAdapter extends BaseAdapter {

    private Context context;
    private List<ProductDetail> items;

    public ProductItemAdapter(Context context, List<ProductDetail> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final ProductDetail detail = items.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.daifahuo_detail_listview_item_fhd, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.order_detail_item_title_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.order_detail_item_ddsl_tv);
            holder.storeCountView = (TextView) convertView.findViewById(R.id.tv_store_count);
            holder.daifahuoCountView = (TextView) convertView.findViewById(R.id.tv_dfh_count);
            holder.countView = (CountView) convertView.findViewById(R.id.countView);
            holder.divider = convertView.findViewById(R.id.view);
            holder.countLayout = convertView.findViewById(R.id.llCount);
            holder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the last row hides its bottom line, and both branches are set because rows are
        // recycled.
        if (position < items.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // The tag has to hold this position's detail on every bind, because ProductCountListener
        // reads it to find which detail to update.
        holder.titleView.setTag(detail);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(detail.name + "  " + detail.spec);

        // isGift can return null, so it is checked before unboxing.
        if (detail.isGift() != null && detail.isGift()) {
            builder = SpanUtil.appendIcon(context, builder, R.drawable.icon_zeng);
        }
        if (builder.length() == 0) {
            builder.append(detail.name);
        }
        holder.titleView.setText(builder);

        // the delivery count defaults to the pending count
        if (detail.getDeliverCount() == null) {
            // The default is filled in only while no count is set, so a count the user entered
            // survives scrolling and rebinding.
            detail.setDeliverCount(CommonUtils.parseDoubleOrNull(detail.pendingCount));
        }
        // The order count is appended as raw text, with no formatting or unit.
        holder.orderCountView.setText(context.getString(R.string.order_count) + detail.orderCount);

        StringBuilder priceText = new StringBuilder();
        priceText.append(context.getString(R.string.dinghuo_price)).append(context.getString(R.string.currency_symbol));
        priceText.append(PriceUtils.format("" + CommonUtils.toDoubleOr(detail.getPrice(), 0.0), PriceUtils.getPriceScale(), true));
        // The unit name is appended with no blank check, unlike the price line in
        // FaHuoDetailAdapter.
        priceText.append("/").append(detail.getUnitName());
        holder.priceView.setText(priceText.toString());
        // The pending and stock counts are parsed with a fallback of 0.0, formatted at the count
        // scale and followed by the unit name.
        holder.daifahuoCountView.setText(context.getString(R.string.daifahuo_count)
                + PriceUtils.format("" + CommonUtils.parseDoubleOr(detail.pendingCount, 0.0), PriceUtils.getCountScale(), true) + detail.getUnitName());
        holder.storeCountView.setText(context.getString(R.string.store_count)
                + PriceUtils.format("" + CommonUtils.parseDoubleOr(detail.stockCount, 0.0), PriceUtils.getCountScale(), true) + detail.getUnitName());

        // Pending "3" shows the count editor, while a pending count of "0" or text that cannot be
        // parsed (read as 0.0) hides it.
        holder.countLayout.setVisibility(CommonUtils.parseDoubleOr(detail.pendingCount, 0.0) > 0.0 ? View.VISIBLE : View.GONE);
        // A new unit object is built from the detail's unit name and id on every bind, and the
        // unit cannot be changed in the editor.
        OfflineUnit unit = new OfflineUnit();
        unit.setName(detail.getUnitName());
        unit.setId(detail.getUnitId());
        holder.countView.setUnitSelectable(false);
        holder.countView.setUnit(unit);
        // A null deliver count shows as 0.0; with pending "5" and no earlier edit, the editor
        // receives "5.0".
        holder.countView.setCount("" + CommonUtils.toDoubleOr(detail.getDeliverCount(), 0.0));
        // The listener is replaced on every bind, so a recycled CountView reports edits through a
        // listener tied to this row's holder.
        holder.countView.setDataListener(new ProductCountListener(this, holder));

        return convertView;
    }


    /**
     * Caches the row's child views, including the CountView editor, so that reused rows skip
     * findViewById.
     */
    static class ViewHolder {
        TextView titleView;
        TextView orderCountView;
        TextView storeCountView;
        TextView daifahuoCountView;
        CountView countView;
        View bottomLine;
        TextView priceView;
        View divider;
        View countLayout;
    }
}
