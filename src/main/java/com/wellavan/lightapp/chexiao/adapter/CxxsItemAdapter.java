/*
 * Builds rows for a sales-style cart of JxcCacheRecord items on top of BaseListAdapter, which
 * supplies the layout hook and a holder for child lookups. A record whose valid flag is true is
 * drawn as a promotion row titled from JxcCache. Other records are drawn from ProductOfflineCache
 * with label icons and a quantity line that depends on cacheKey. Each row also gets an amount,
 * plus modify and delete listeners that read the record back from the delete icon's tag. cacheKey
 * is read both while drawing and on modify clicks; until setCacheKey runs it is null and matches
 * none of the keys.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.DingHuoHui;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

/**
 * 车销销售
 */

public class CxxsItemAdapter extends BaseListAdapter {

    private boolean readOnly;
    private List<JxcCacheRecord> items;
    private List<JxcCacheRecord> selectedItems;
    /**
     * Package-private so DeleteClickListener can call it directly; while null, delete clicks do
     * nothing.
     */
    ItemActionListener listener;
    /**
     * Package-private and read by ModifyClickListener to load the cart and choose the type and
     * title extras.
     */
    String cacheKey;
    private boolean canEdit;//是否允许修改

    public CxxsItemAdapter(Context context, List<JxcCacheRecord> items,
                           List<JxcCacheRecord> selectedItems, boolean readOnly) {
        super(context);
        this.items = items;
        this.selectedItems = selectedItems;
        this.readOnly = readOnly;
        // Evaluated once at construction, so this adapter keeps the CarSaleHelper settings it saw
        // then.
        canEdit = CarSaleHelper.isProductEnabled() && CarSaleHelper.isCarSaleAmountModifiable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cx_xs_item;
    }

    @Override
    public View getView(int index, View convertView,
                            ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        final TextView titleTv = (TextView) holder
                .findChildView(convertView, R.id.title_tv);
        ImageView ivDelete = (ImageView) holder.findChildView(convertView, R.id.ivDelete);
        TextView tvPropDetail = (TextView) holder.findChildView(convertView, R.id.tvPropDetail);
        TextView tvXS = (TextView) holder.findChildView(convertView, R.id.tvXS);
        TextView tvJE = (TextView) holder.findChildView(convertView, R.id.tvJE);
        TextView tvModify = (TextView) holder.findChildView(convertView, R.id.tvModify);

        JxcCacheRecord record = getItemAt(index);
        // The record is tagged on the delete icon so both click listeners, which hold this icon,
        // read the record currently bound to a recycled row.
        ivDelete.setTag(record);
        // A null valid flag is treated as false.
        if (record.getValid() != null && record.getValid()) {
            titleTv.setMaxLines(1);
            titleTv.setText(JxcCache.getInstance(getContext()).loadPromotion(record.getCode()).getName());
            tvPropDetail.setVisibility(View.GONE);

            // The quantity is formatted to getNumDecimalMaxLength places, and the record's barcode
            // text is appended after it.
            String quantityText = PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(record.getQuantity(), 0), PriceUtils.getNumDecimalMaxLength(), true);
            String xs = getContext().getString(R.string.label_store_5) + quantityText + record.getBarcode();

            tvXS.setText(xs);
            tvXS.setVisibility(View.VISIBLE);
            tvJE.setVisibility(View.VISIBLE);
        } else {
            ProductInfo pd = ProductOfflineCache.getInstance(getContext()).getProductById(record.getCode());
            // A product missing from the cache becomes an empty ProductInfo so the title still
            // builds; nullToEmpty keeps null name or spec out of the text.
            if (pd == null) {
                pd = new ProductInfo();
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();

            builder.append(ProductInfo.nullToEmpty(pd.getName()) + "  " + ProductInfo.nullToEmpty(pd.getSpec()));
            // Label icons are appended in a fixed order, and a printed record gets icon_zeng after
            // them.
            if (pd.hasGiftLabel()) {
                builder = SpanUtil.appendIcon(getContext(), builder, R.drawable.label_zp);
            }
            if (pd.hasFeaturedLabel()) {
                builder = SpanUtil.appendIcon(getContext(), builder, R.drawable.label_zd);
            }
            if (pd.hasNewLabel()) {
                builder = SpanUtil.appendIcon(getContext(), builder, R.drawable.label_xp);
            }
            if (pd.hasPromotionLabel()) {
                builder = SpanUtil.appendIcon(getContext(), builder, R.drawable.label_cx);
            }

            if (record.getPrinted() != null && record.getPrinted()) {
                builder = SpanUtil.appendIcon(getContext(), builder, R.drawable.icon_zeng);
            }

            titleTv.setMaxLines(2);
            titleTv.setText(builder);
            tvPropDetail.setText(pd.className);
            tvPropDetail.setVisibility(
                    (CommonUtils.isBlank(pd.className) ? View.GONE : View.VISIBLE));

            String xs = "";
            // the quantity line is only shown for a positive quantity
            if (CommonUtils.toDoubleOr(record.getQuantity(), 0) > 0) {
                xs = xs + getContext().getString(R.string.label_store_5);

                // For the xs keys a printed record hides the amount with INVISIBLE, which keeps
                // its space. A blank sourceNo or "10" adds the gift note only for printed records,
                // and any other sourceNo adds the record's sourceType.
                if ("cxxs_xs_cache".equals(cacheKey) || "cxxs_xs_sv_cache".equals(cacheKey)) {
                    xs = xs + PriceUtils.formatQuantity(record, canEdit);
                    if (record.getPrinted() != null && record.getPrinted()) {
                        tvJE.setVisibility(View.INVISIBLE);
                    } else {
                        tvJE.setVisibility(View.VISIBLE);
                    }

                    if (CommonUtils.isBlank(record.getSourceNo()) || "10".equals(record.getSourceNo())) {
                        if (record.getPrinted() != null && record.getPrinted()) {
                            xs = xs + "        " + getContext().getString(R.string.daily_comment_type) + getContext().getString(R.string.gift);
                        }
                    } else {
                        xs = xs + "        " + getContext().getString(R.string.daily_comment_type) + record.getSourceType();
                    }
                } else if ("cxxs_th_cache".equals(cacheKey) || "cxxs_th_sv_cache".equals(cacheKey)) {
                    xs = xs + PriceUtils.formatQuantity(record, canEdit);
                    tvJE.setVisibility(View.VISIBLE);
                } else if ("cxxs_hh_cache".equals(cacheKey) || "cxxs_hh_sv_cache".equals(cacheKey)) {
                    // The hh keys show the quantity but never the amount.
                    xs = xs + PriceUtils.formatQuantity(record, canEdit);
                    tvJE.setVisibility(View.INVISIBLE);
                } else if ("cxxs_dhh_cache".equals(cacheKey) || "cxxs_dhh_sv_cache".equals(cacheKey)) {
                    xs = xs + PriceUtils.formatQuantity(record, canEdit);
                    tvJE.setVisibility(View.VISIBLE);

                    // operatorName is the lookup key for loadDingHuoHui, and the found entry's
                    // name is appended; nothing is added when no entry is found.
                    String dhhName = record.getOperatorName();
                    DingHuoHui dhh = JxcCache.getInstance(getContext()).loadDingHuoHui(dhhName);
                    if (dhh != null) {
                        xs = xs + "    " + dhh.getName();
                    }
                }
            }
            tvXS.setText(xs);
            // The line is hidden when empty, as happens for a quantity of 0 or less.
            if (CommonUtils.isBlank(xs)) {
                tvXS.setVisibility(View.GONE);
            } else {
                tvXS.setVisibility(View.VISIBLE);
            }
        }

        // Missing values count as 0, and the amount is price times quantity minus price times the
        // record's amount field. Example: price 5, quantity 10 and amount 2 give 40, shown after
        // "¥" to getAmountDecimalMaxLength places.
        double price = CommonUtils.toDoubleOr(record.getPrice(), 0);
        double quantity = CommonUtils.toDoubleOr(record.getQuantity(), 0);

        double discount = CommonUtils.toDoubleOr(record.getAmount(), 0);

        String jeText = "¥" + PriceUtils.formatScaleGrouped("" + (price * quantity - price * discount), PriceUtils.getAmountDecimalMaxLength(), true);

        tvJE.setText(jeText);

        // New listeners are attached on every bind. Both read the record from ivDelete's tag at
        // click time, not when they are created.
        tvModify.setOnClickListener(new ModifyClickListener(this, ivDelete));

        ivDelete.setOnClickListener(new DeleteClickListener(this, ivDelete));

        return convertView;
    }

    public JxcCacheRecord getItemAt(int index) {
        return items.get(index);
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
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
        return arg0;
    }

    /**
     * Receives the record of the row whose delete icon was clicked.
     */
    public interface ItemActionListener {
        public void onAction(JxcCacheRecord record);
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
