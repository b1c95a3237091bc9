/*
 * Shows each cached stock-check record as a list row with a book value, a real value and the gap
 * between them, using product and unit data looked up in ProductOfflineCache. The mode string
 * picks the book-value formatter, and setMode can change it after construction. The gap is the
 * record's quantity minus its amount. Rows reuse inflated views through a ViewHolder stored as the
 * row's tag. getView also writes the looked-up unit name into each record's barcode, so drawing
 * rows changes records in the shared list.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class CartProductAdapter extends BaseAdapter {
    private Context context;
    private List<JxcCacheRecord> items;
    /**
     * Holds the constructor's canEdit flag and is passed to every PriceUtils formatting call in
     * getView.
     */
    private boolean useRealPrice;
    /**
     * Only the three cache keys tested in getView pick a formatter; any other value, including
     * null, leaves the book value blank, so it falls back to "0" plus the unit name.
     */
    private String mode;

    public CartProductAdapter(Context context, List<JxcCacheRecord> items, boolean canEdit
            , String mode) {
        this.context = context;
        this.items = items;
        this.useRealPrice = canEdit;
        this.mode = mode;
    }

    public JxcCacheRecord getItemAt(int index) {
        return items.get(index);
    }

    /**
     * Affects only rows drawn after the call; rows already on screen keep their text until getView
     * runs for them again.
     */
    public void setMode(String mode) {
        this.mode = mode;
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
        // The position doubles as the id, so ids move when items are inserted or removed.
        return arg0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // Inflation and child lookups happen only for a fresh row; a recycled row gets its holder
        // back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.product_cart_listview_item_for_cxpdcy,
                    null);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tvDisPrice);
            holder.amountView = (TextView) convertView
                    .findViewById(R.id.tvJe);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.product_cart_title_tv);
            holder.detailView = (TextView) convertView
                    .findViewById(R.id.tvPropDetail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JxcCacheRecord jxcCacheRecord = getItemAt(index);
        holder.titleView.setMaxLines(2);
        ProductInfo pd = ProductOfflineCache.getInstance(
                context).getProductById(jxcCacheRecord.getCode());

        OfflineUnit offlineUnit = ProductOfflineCache.getInstance(
                context).getUnitById(jxcCacheRecord.getRemark());
        // The record's remark holds the unit id; the resolved unit name is written into the
        // record's barcode, changing the shared list item.
        if (offlineUnit != null) {
            jxcCacheRecord.setBarcode(offlineUnit.getName());
        }

        String bookValue = "";
        // Missing or unparsable values count as 0. For example, quantity 8 and amount 10 give a
        // diff of -2, which the branches below show under chexiao_pk as 2.
        double diff = CommonUtils.toDoubleOr(jxcCacheRecord.getQuantity(), 0.0) - CommonUtils.toDoubleOr(jxcCacheRecord.getAmount(), 0.0);
        if ("cx_pd_zc_cache".equals(mode)) {
            bookValue = PriceUtils.formatItemQuantity(pd, useRealPrice);
        } else if ("cx_pd_th_cache".equals(mode)) {
            bookValue = PriceUtils.formatItemQuantityBySecondType(pd, useRealPrice);
        } else if ("cx_pd_hh_cache".equals(mode)) {
            bookValue = PriceUtils.formatItemQuantityUnit(pd, useRealPrice);
        }

        // A blank formatter result, including the unmatched-mode case, becomes "0" plus the unit
        // name, or just "0" when no unit was found.
        if (CommonUtils.isBlank(bookValue)) {
            bookValue = "0" + (offlineUnit == null ? "" : offlineUnit.getName());
        }

        holder.priceView
                .setText(context.getString(R.string.book_value) + "：" + bookValue
                        + "    " + context.getString(R.string.real_value)
                        + "："
                        + PriceUtils.formatQuantity(jxcCacheRecord, useRealPrice));

        // An exact zero shows chexiao_pp. Otherwise the sign picks the label, and a negative diff
        // is negated so the formatted amount is always positive.
        if (diff == 0) {
            holder.amountView.setText(context.getString(R.string.chexiao_pp));
        } else if (diff > 0) {
            holder.amountView
                    .setText(context.getString(R.string.chexiao_py)
                            + "："
                            + PriceUtils.formatProductAmount(jxcCacheRecord.getCode(),
                            diff, useRealPrice));
        } else {
            holder.amountView
                    .setText(context.getString(R.string.chexiao_pk)
                            + "："
                            + PriceUtils.formatProductAmount(jxcCacheRecord.getCode(),
                            -diff, useRealPrice));
        }

        holder.titleView.setText(PriceUtils.buildSpannableWithTags(context, pd, true));

        // Visibility is set in both branches so a recycled row does not keep the previous
        // product's class line.
        if (CommonUtils.isBlank(pd.className)) {
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(pd.className);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView priceView;
        TextView amountView;
        TextView titleView;
        TextView detailView;
    }
}
