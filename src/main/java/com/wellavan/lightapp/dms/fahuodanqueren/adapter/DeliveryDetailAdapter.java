/*
 * Binds each ProductDetail of a delivery note to a row showing its title with tag icons, spec,
 * ordered quantity, formatted count and fhCount. Product and unit data are fetched from
 * ProductOfflineCache on every bind. The row's title view carries its ProductDetail as a tag, and
 * a CountChangeListener set on each bind writes CountView edits back into that item, so the list
 * holds the edited counts. A DeliveryStateManager flag picks between the editable CountView and a
 * read-only fhCount text. The keyword from setFilterKeyword is read during binding, so it affects
 * rows bound after it is set.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.adapter;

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
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dms.fahuodanqueren.manager.DeliveryStateManager;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.List;

/**
 * 发货单详情数量的adapter
 *
 */
public class DeliveryDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference and its items are changed in place: fhCount is defaulted
     * during binding and updated by row edits.
     */
    private List<ProductDetail> items;
    /**
     * Passed to getFormatCount for every row; it may still be null if setFilterKeyword was never
     * called.
     */
    private String filterKeyword;

    public DeliveryDetailAdapter(Context context, List<ProductDetail> items) {
        this.context = context;
        this.items = items;
    }

    public void setFilterKeyword(String keyword) {
        this.filterKeyword = keyword;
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

    /**
     * Reuses convertView when given, otherwise inflates a row and caches its child views in a
     * holder stored as the view's tag. All fields are rebound on every call because a reused row
     * still shows the previous item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductDetail detail = items.get(position);
        DeliveryDetailViewHolder holder;
        if (convertView == null) {
            holder = new DeliveryDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dms_order_detail_listview_item_fhd, null);
            holder.title = (TextView) convertView.findViewById(R.id.order_detail_item_title_tv);
            holder.propDetail = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.orderCount = (TextView) convertView.findViewById(R.id.order_detail_item_ddsl_tv);
            holder.deliveredCount = (TextView) convertView.findViewById(R.id.order_detail_item_count_tv);
            holder.fhCount = (TextView) convertView.findViewById(R.id.tv_fh_count);
            holder.countView = (CountView) convertView.findViewById(R.id.countView);
            holder.divider = convertView.findViewById(R.id.view);
            holder.countLayout = convertView.findViewById(R.id.llCount);
            holder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.order_detail_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (DeliveryDetailViewHolder) convertView.getTag();
        }

        //取得商品信息
        ProductInfo product = ProductOfflineCache.getInstance(context).getProductById(detail.getProductId());
        // 详情页value之间分割线
        if (position < items.size() - 1) {
            // Every row but the last shows a bottom separator. With 3 items, positions 0 and 1
            // show it and position 2 hides it.
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // CountChangeListener reads this tag to find the item to update, so it must be set before
        // the listener can fire for this row.
        holder.title.setTag(detail);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The title starts as id and barcode2 separated by two spaces; tag icons are appended
        // after it.
        spannableStringBuilder.append(detail.id + "  " + detail.barcode2);

        if (product != null) {
            if (product.isTagNew()) {
                // Icons come only from cached product tags and are appended in a fixed order: new,
                // gift, sale, hot.
                spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.label_xp);
            }

            if (product.isTagGift()) {

                spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.label_zp);
            }
            if (product.isTagSale()) {
                spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.label_cx);
            }
            if (product.isTagHot()) {
                spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.label_zd);
            }
        }
        // 赠品标签
        if (detail.isGift() != null && detail.isGift()) {
            // The per-line gift flag is a nullable Boolean, so it is null-checked before unboxing;
            // null counts as not a gift.
            spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.icon_zeng);
        }
        if (spannableStringBuilder.length() == 0) {
            spannableStringBuilder.append(detail.id);
        }
        holder.title.setText(spannableStringBuilder);

        //规格
        if (CommonUtils.isBlank(detail.spec)) {
            // A blank spec hides the line completely rather than showing an empty one.
            holder.propDetail.setVisibility(View.GONE);
        } else {
            holder.propDetail.setVisibility(View.VISIBLE);
            holder.propDetail.setText(detail.spec);
        }

        if (detail.getFhCount() == null) {
            // The first bind defaults fhCount to the delivery count and stores it on the item.
            // Later binds and CountView edits keep whatever value is there.
            detail.setFhCount(detail.getDeliveryCount());
        }

        String unitName;
        OfflineUnit unit = ProductOfflineCache.getInstance(context).getUnitById(detail.getUnitId());
        // An unknown unit id gives an empty unit name, so quantities show with no suffix.
        unitName = (unit == null) ? "" : unit.getName();
        // A null quantity shows as 0.0. A quantity of 5 with unit name box reads as the
        // order_count label followed by 5.0box, with no space.
        holder.orderCount.setText(context.getString(R.string.order_count) + CommonUtils.toDoubleOr(detail.getQuantity(), 0.0) + unitName);

        // Shows "0" when the formatted count for the current keyword is null.
        holder.deliveredCount.setText(detail.getFormatCount(filterKeyword) == null ? "0" : detail.getFormatCount(filterKeyword));
        //发货数
        holder.fhCount.setText(context.getString(R.string.fh_count) + CommonUtils.toDoubleOr(detail.getFhCount(), 0.0) + unitName);
        // The unit button is hidden, so the count is always edited in the row's own unit.
        holder.countView.setUnitButtonShown(false);
        holder.countView.setUnit(unit);
        holder.countView.setCount("" + CommonUtils.toDoubleOr(detail.getFhCount(), 0.0));
        // The listener is replaced on every bind, so a recycled CountView never keeps the listener
        // of an earlier row.
        holder.countView.setDataListener(new CountChangeListener(DeliveryDetailAdapter.this, holder));
        if (product != null && !"0".equals(product.status) && !"0".equals(product.getBigPkgUnit())) {
            // Delete is hidden only for a cached product whose status and big package unit are
            // both not "0". Any other case, including a product missing from the cache, shows it.
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        if (DeliveryStateManager.getInstance().isDeliveryStateEnabled()) {
            // Delivery state enabled: the editable CountView layout is shown and the read-only
            // fhCount text is hidden; otherwise the reverse.
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.fhCount.setVisibility(View.GONE);
        } else {
            holder.countLayout.setVisibility(View.GONE);
            holder.fhCount.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById.
     */
    static class DeliveryDetailViewHolder {
        TextView title;
        TextView propDetail;
        TextView orderCount;
        TextView deliveredCount;
        TextView fhCount;
        CountView countView;
        View divider;
        View countLayout;
        View bottomLine;
        TextView deleteButton;
    }

}
