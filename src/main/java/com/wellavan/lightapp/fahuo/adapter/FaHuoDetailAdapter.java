/*
 * Binds the product lines of a delivery note to list rows. Each row shows the title with label
 * icons, optional properties, the unit price, the delivered count and amount, and the ordered
 * count. Row views are inflated once and then reused through a ViewHolder kept in the view tag.
 * The product, gift, featured, new and promotion icons come from the offline product cache, looked
 * up by product id on every bind. The gift mark comes from the line itself.
 */
package com.wellavan.lightapp.fahuo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class FaHuoDetailAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so that a reused row skips the findViewById calls.
     */
    static class ViewHolder {
        TextView titleView;
        TextView propView;
        TextView fhCountView;
        TextView fhAmountView;
        TextView priceView;
        TextView countView;
        View bottomLine;
        View divider;
    }

    private Context context;
    /**
     * The list is held by reference, so getCount and getView read whatever the list holds at that
     * moment.
     */
    private List<ProductDetail> items;

    public FaHuoDetailAdapter(Context context, List<ProductDetail> items) {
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
        // The item id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final ProductDetail detail = items.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the inflater does not apply the root's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.fhd_detail_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.order_detail_item_title_tv);
            holder.propView = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.fhCountView = (TextView) convertView.findViewById(R.id.order_detail_item_fh_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.order_detail_item_price_tv);
            holder.countView = (TextView) convertView.findViewById(R.id.order_detail_item_count_tv);
            holder.divider = convertView.findViewById(R.id.view);
            holder.fhAmountView = (TextView) convertView.findViewById(R.id.fhje_tv);
            holder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A product missing from the offline cache gives null here, and that row then gets no
        // label icons.
        ProductInfo info = ProductOfflineCache.getInstance(context).getProductById(detail.getProductId());
        // Only the last row hides its bottom line; with 3 items, rows 0 and 1 show it and row 2
        // does not. Both branches are needed because a recycled row keeps its old visibility.
        if (position < items.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // String concatenation turns a null name or spec into the text "null".
        builder.append(detail.name + "  " + detail.spec);
        if (info != null) {
            if (info.isGift()) {
                builder = SpanUtil.appendIcon(context, builder, R.drawable.label_zp);
            }
            if (info.isFeatured()) {
                builder = SpanUtil.appendIcon(context, builder, R.drawable.label_zd);
            }
            if (info.isNewProduct()) {
                builder = SpanUtil.appendIcon(context, builder, R.drawable.label_xp);
            }
            if (info.isPromotion()) {
                builder = SpanUtil.appendIcon(context, builder, R.drawable.label_cx);
            }
        }

        // isGift returns a Boolean that can be null, so it is checked before unboxing to avoid a
        // NullPointerException.
        if (detail.isGift() != null && detail.isGift()) {
            builder = SpanUtil.appendIcon(context, builder, R.drawable.icon_zeng);
        }

        if (builder.length() == 0) {
            builder.append(detail.name);
        }
        holder.titleView.setText(builder);

        // A blank property text hides the property view. Both branches set the visibility because
        // rows are recycled.
        if (CommonUtils.isBlank(detail.propDetail)) {
            holder.propView.setVisibility(View.GONE);
        } else {
            holder.propView.setVisibility(View.VISIBLE);
            holder.propView.setText(detail.propDetail);
        }
        // Builds the label, a full-width colon, "¥" and the price formatted at the price scale,
        // with a null price taken as 0.0. It adds "/unit" only when the unit name is not blank, so
        // a price of 12.5 with unit "box" ends in the formatted 12.5 followed by "/box".
        String priceText =
                context.getString(R.string.label_pd_17) + "："
                        + "¥"
                        + PriceUtils.format("" + CommonUtils.toDoubleOr(detail.getPrice(), 0.0),
                                PriceUtils.getPriceScale(), true) + (CommonUtils.isBlank(detail.getUnitName()) ? "" : "/" + detail.getUnitName());
        // Passes highlightText the label with its colon as the part to mark, in the color #808080.
        holder.priceView.setText(DailyReportUtil.highlightText(priceText, context.getString(R.string.label_pd_17) + "：", Color.parseColor("#808080")));
        // The delivery count shown here is the sent count the parser keeps in bigPkgUnit (its
        // amount in className), and the unit name is appended without a blank check.
        holder.fhCountView.setText(context.getString(R.string.fh_count)
                + PriceUtils.format(detail.bigPkgUnit, PriceUtils.getCountScale(), true) + detail.getUnitName());
        // The amount is formatted at the amount scale after "¥" and has no unit.
        holder.fhAmountView.setText(context.getString(R.string.fh_amount) + "¥"
                + PriceUtils.format(detail.className, PriceUtils.getAmountScale(), true));
        // The ordered count is set as raw text, with no formatting and no unit.
        holder.countView.setText(detail.orderCount);

        return convertView;
    }
}
