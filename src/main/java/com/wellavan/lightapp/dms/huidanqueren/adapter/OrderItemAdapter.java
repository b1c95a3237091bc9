/*
 * Read-only counterpart of the receipt line binding. Each recycled row shows a title with cache
 * and gift icons, spec, unit price with the unit name, received and shipped counts, remark, class
 * id and delete button visibility. Unlike the editable adapter it does not change the
 * ProductDetail objects and has no quantity editor. All row data comes from the list entry plus
 * ProductOfflineCache lookups by code and by name spec.
 */
package com.wellavan.lightapp.dms.huidanqueren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

/**
 * 回单订单详情-订单项只读 adapter。
 * 商品名称与标签、规格、单价、发货数量、收货数量、备注。
 */
public class OrderItemAdapter extends BaseAdapter {

    /**
     * The list passed in by the caller, read on each bind.
     */
    private List<ProductDetail> items;
    private Context context;

    public OrderItemAdapter(Context context, List<ProductDetail> items) {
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
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductDetail productDetail = items.get(position);

        OrderItemViewHolder viewHolder;
        // The holder stored in the row's tag is reused for recycled views, so subviews are looked
        // up once per inflated row.
        if (convertView == null) {
            viewHolder = new OrderItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dms_order_detail_listview_item_hd_view, null);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_title_tv);
            viewHolder.propDetailView = (TextView) convertView.findViewById(R.id.tvPropDetail);
            viewHolder.fhView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_fh_tv);
            viewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_price_tv);
            viewHolder.shView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_sh_tv);
            viewHolder.countView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_count_tv);
            viewHolder.remarkLayout = (LinearLayout) convertView
                    .findViewById(R.id.order_detail_item_remark_ll);
            viewHolder.remarkView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_remark_tv);
            viewHolder.bottomLine = convertView
                    .findViewById(R.id.order_detail_bottom_line);
            viewHolder.deleteButton = (TextView) convertView
                    .findViewById(R.id.order_detail_item_delete);
            viewHolder.divider = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderItemViewHolder) convertView.getTag();
        }

        // Null when the product is missing from the offline cache. That skips the cache icons and
        // leaves the delete button visible.
        ProductInfo productInfo = ProductOfflineCache.getInstance(context).getProductById(
                productDetail.getCode());
        // Only the last row hides its bottom divider.
        if(position < items.size()-1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The title starts with id, two spaces and barcode2. Icons then follow in the order gift,
        // hot, new and sale, and finally the line-level gift icon.
        ssb.append(productDetail.id +"  "+productDetail.barcode2);
        if (null != productInfo) {
            if (productInfo.isTagGift()) {
                ssb = SpanUtil.appendImageSpan(context, ssb,
                        R.drawable.label_zp);
            }
            if (productInfo.isTagHot()) {
                ssb = SpanUtil.appendImageSpan(context, ssb,
                        R.drawable.label_zd);
            }
            if (productInfo.isTagNew()) {
                ssb = SpanUtil.appendImageSpan(context, ssb,
                        R.drawable.label_xp);
            }
            if (productInfo.isTagSale()) {
                ssb = SpanUtil.appendImageSpan(context, ssb,
                        R.drawable.label_cx);
            }
        }

        if (productDetail.isTagGift()) {
            ssb = SpanUtil.appendImageSpan(context, ssb,
                    R.drawable.icon_zeng);
        }
        if (ssb.length() == 0) {
            ssb.append(productDetail.id);
        }
        viewHolder.titleView.setText(ssb);
        if (CommonUtils.isBlank(productDetail.spec)) {
            viewHolder.propDetailView.setVisibility(View.GONE);
        } else {
            viewHolder.propDetailView.setVisibility(View.VISIBLE);
            viewHolder.propDetailView.setText(productDetail.spec);
        }

        // The unit is looked up by name spec. When found, "/" and its name are added after the
        // price.
        OfflineUnit unit = ProductOfflineCache.getInstance(context).getUnitById(
                productDetail.getNameSpec());
        // The text is the label, a full-width colon, ¥ and the formatted price. A null price is
        // formatted as 0.0, and decimal places are capped by PriceUtils.getPriceDecimalMaxLength()
        // with grouping turned on.
        String priceText = context.getString(R.string.label_pd_17) + "："
                + "¥" + PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(productDetail.getPrice(), 0.0) + "",
                PriceUtils.getPriceDecimalMaxLength(), true) +
                (unit == null ? "" : "/" + unit.getName());
        // The label and its colon are passed to highlightText together with the grey #808080,
        // separating them from the price value.
        viewHolder.priceView.setText(DailyReportUtil.highlightText(
                priceText, context.getString(R.string.label_pd_17) + "：", Color.parseColor("#808080")));
        // The received count comes from coalesce and the shipped count from bigPkgUnit, each
        // appended to its label string.
        viewHolder.shView
                .setText(context.getString(R.string.sh_count) + productDetail.coalesce);
        viewHolder.fhView
                .setText(context.getString(R.string.fh_count) + productDetail.bigPkgUnit);

        if (null == productDetail.getRemarkText()
                || "".equals(productDetail.getRemarkText())) {
            viewHolder.remarkLayout.setVisibility(View.GONE);
        } else {
            viewHolder.remarkLayout.setVisibility(View.VISIBLE);
            viewHolder.remarkView.setText(productDetail.getRemarkText());
        }

        // The count view shows classId, not a quantity.
        viewHolder.countView.setText(productDetail.classId);
        // Same delete rule as the editable adapter: the button is hidden only when the product is
        // cached and both its status and bigPkgUnit differ from "0".
        if(productInfo != null && !"0".equals(productInfo.status) && !"0".equals(productInfo.getBigPkgUnit())) {
            viewHolder.deleteButton.setVisibility(View.GONE);

        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);

        }

        return convertView;
    }


    /**
     * Holds the row's subviews and is stored in the row's tag.
     */
    static class OrderItemViewHolder {
        TextView titleView;
        TextView propDetailView;
        TextView fhView;
        TextView priceView;
        TextView shView;
        TextView countView;
        View bottomLine;
        TextView deleteButton;
        LinearLayout remarkLayout;
        TextView remarkView;
        View divider;
    }
}
