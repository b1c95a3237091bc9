/*
 * Lists DMS cart records and checks the cart before submission. A true valid flag marks a
 * promotion entry; any other value marks a plain product entry. getView looks each row up in
 * JxcCache or ProductOfflineCache, stores the record as the delete icon's tag and attaches
 * DmsDeleteListener and DmsModifyListener, which read that tag back and use this adapter's fields
 * and flag methods. checkCart first checks each line against limits, then the cart total and, when
 * isRelInventory is true, stock. The small flag methods hold this variant's rules, and subclasses
 * can override them.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.common.CartCheckResult;

import com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig;
import com.wellavan.lightapp.product.ProductDetailActivityNewForDMS;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.util.List;

/**
 * Description:购物车适配器
 */

public class DmsProductCartAdapter extends BaseAdapter {
    /**
     * Used for resource strings and cache lookups; DmsModifyListener casts it to Activity to start
     * the detail screen, so it must be an Activity whenever rows can be modified.
     */
    Context context;
    /**
     * Passed to PriceUtils.formatQuantity for the row count and forwarded to the detail screen as
     * isJT.
     */
    boolean isJt;
    /**
     * Key that selects this cart's records in JxcCache and in PriceUtils.sumItemAmount, and that
     * picks the cm record in DmsModifyListener.
     */
    String function;
    /**
     * Kept as the caller passed it, so the caller's changes show after notifyDataSetChanged.
     */
    private List<JxcCacheRecord> items;
    /**
     * Receives the record of a row whose delete icon was tapped; DmsDeleteListener reads it
     * directly and skips the call while it is null.
     */
    ResultCallback deleteListener;

    public DmsProductCartAdapter(Context context, List<JxcCacheRecord> items, boolean isJt, String function) {
        this.context = context;
        this.items = items;
        this.isJt = isJt;
        this.function = function;
    }

    public JxcCacheRecord getCartItem(int index) {
        return items.get(index);
    }

    /**
     * Stops at the first failing line and reports it through the returned result. The per-line
     * checks run in a fixed order, so a line breaking several rules reports the first one:
     * quantity above the maximum, price above the maximum, negative quantity, zero quantity, then
     * negative price. isFromCheckInout lets plain product lines keep a zero quantity.
     */
    public CartCheckResult checkCart(boolean isFromCheckInout) {
        CartCheckResult result = new CartCheckResult();
        for (int i = 0; i < items.size(); i++) {
            JxcCacheRecord mCartItem = items.get(i);
            String mLable = "";
            // Promotion entries have their code looked up as a promotion; plain entries have it
            // looked up as a product id in the offline cache.
            if (mCartItem.getValid() != null && mCartItem.getValid()) {
                ProductPromotion promotion = JxcCache.getInstance(context).loadPromotion(
                        mCartItem.getCode());
                if ((promotion == null) || (!promotion.isEffective())) {
                    result.valid = false;
                    result.message = String.format(context.getString(R.string.has_invaild_cxz_in_cart),
                            promotion == null ? "" : promotion.getName());
                    break;
                }
                mLable = promotion.getName();
            } else {
                ProductInfo mProductInfo = ProductOfflineCache.getInstance(context).getProductById(
                        mCartItem.getCode());
                // A missing product or a status of "0" counts as removed, the same test
                // hasMissingProduct uses.
                if (mProductInfo == null || "0".equals(mProductInfo.status)) {
                    result.valid = false;
                    result.message = context.getString(R.string.has_delete_pd_in_cart);
                    break;
                }
                mLable = mProductInfo.getName();
                // A line valued below the product's lowest price sets a message but leaves the
                // result valid and ends the loop, so later items go unchecked; the total or stock
                // checks below can still replace that message.
                if (isCheckLowPrice()) {
                    double itemValue = PriceUtils.calcItemValue(mCartItem, mProductInfo);
                    double lowestPrice = CommonUtils.toDoubleOr(mProductInfo.getLowestPrice(), 0.0);
                    if (itemValue < lowestPrice) {
                        result.valid = true;
                        result.message = mLable
                                + ExmobiApp
                                .getInstance()
                                .getString(
                                        R.string.num_check_tips_19
                                );
                        break;
                    }
                }
            }
            // The barcode field is appended after the limit; getView writes the unit name into
            // that field when a unit is found.
            if (CommonUtils.toDoubleOr(mCartItem.getQuantity(), 0.0) > PriceUtils.getMaxAmount()) {
                result.valid = false;
                result.message = mLable
                        + ExmobiApp
                        .getInstance()
                        .getString(
                                R.string.num_check_tips_14)
                        + PriceUtils.getMaxAmount()
                        + mCartItem.getBarcode();
                break;
            }
            if (CommonUtils.toDoubleOr(mCartItem.getPrice(), 0.0) > PriceUtils.getMaxPrice()) {
                result.valid = false;
                result.message = mLable
                        + ExmobiApp
                        .getInstance()
                        .getString(
                                R.string.num_check_tips_15)
                        + PriceUtils.getMaxPrice();
                break;
            }
            if (CommonUtils.toDoubleOr(mCartItem.getQuantity(), 0.0) < 0) {
                result.valid = false;
                result.message = mLable
                        + ExmobiApp
                        .getInstance()
                        .getString(
                                R.string.num_check_tips_16)
                        + mCartItem.getBarcode();
                break;
            }

            // A zero quantity is always rejected for promotion entries; for plain entries it
            // passes when isProductCountCanZero is true or isFromCheckInout is true.
            if (CommonUtils.toDoubleOr(mCartItem.getQuantity(), 0.0) == 0) {
                if (mCartItem.getValid() != null && mCartItem.getValid()) {
                    result.valid = false;
                    result.message = mLable
                            + ExmobiApp
                            .getInstance()
                            .getString(
                                    R.string.num_check_tips_17)
                            + mCartItem.getBarcode();
                    break;
                } else if (!isProductCountCanZero() && !isFromCheckInout) {
                    result.valid = false;
                    result.message = mLable
                            + ExmobiApp
                            .getInstance()
                            .getString(
                                    R.string.num_check_tips_17)
                            + mCartItem.getBarcode();
                    break;
                }
            }
            if (CommonUtils.toDoubleOr(mCartItem.getPrice(), 0.0) < 0) {
                result.valid = false;
                result.message = mLable
                        + ExmobiApp
                        .getInstance()
                        .getString(
                                R.string.num_check_tips_18);
                break;
            }
        }

        // With no message there is nothing to show, so the dialog is turned off; a message leaves
        // showDialog unchanged.
        if (TextUtils.isEmpty(result.message)) {
            result.showDialog = false;
        }

        // Cart-wide checks run only when no line made the result invalid.
        if (result.valid) {
            double mSumBooks = PriceUtils.sumItemAmount(function);
            // The total comes from PriceUtils using the function key, not from the items list.
            if (mSumBooks > PriceUtils.getMaxQuantity()) {
                result.valid = false;
                result.showDialog = true;
                result.message = String.format(ExmobiApp.getInstance().getString(
                        R.string.num_check_tips_27),
                        "" + PriceUtils.getMaxQuantity());
            } else if (isRelInventory()) {
                List<JxcCacheRecord> promotions = JxcCache.getInstance(context).loadMarkedPdCaches(
                        function);
                List<JxcCacheRecord> caches = JxcCache.getInstance(context)
                        .loadPdCaches(function);
                for (JxcCacheRecord cach : caches) {
                    // A promotion entry is checked through each product it lists.
                    if (cach.getValid() != null && cach.getValid()) {
                        List<ProductBrief> pds = JxcCache.getInstance(context).loadPromotionPds(
                                cach.getCode());
                        if (pds != null) {
                            for (ProductBrief brief : pds) {
                                double rel = 0;
                                ProductInfo product = ProductOfflineCache.getInstance(context)
                                        .getProductById(brief.getOrderNo());
                                for (JxcCacheRecord one : caches) {
                                    if (one.getValid() != null && one.getValid()) {
                                        continue;
                                    }
                                    if (one.getCode().equals(brief.getOrderNo())) {
                                        rel += CommonUtils.toDoubleOr(one.getQuantity(), 0.0);
                                    }
                                }

                                for (JxcCacheRecord promotion : promotions) {
                                    List<ProductBrief> promotionPds = JxcCache.getInstance(context)
                                            .loadPromotionPds(promotion.getCode());
                                    if (promotionPds != null) {
                                        for (ProductBrief one : promotionPds) {
                                            if (one.getOrderNo().equals(brief.getOrderNo())) {
                                                rel += CommonUtils.toDoubleOr(one.getDiscount(), 0.0)
                                                        * CommonUtils.toDoubleOr(promotion.getQuantity(), 0.0);
                                            }
                                        }
                                    }
                                }

                                // Going over stock is a warning, not a rejection: the result stays
                                // valid, the dialog is shown and the method returns at once.
                                if (rel > CommonUtils.toDoubleOr(product.getStock(), 0.0)) {
                                    result.valid = true;
                                    result.showDialog = true;
                                    result.message = product.getName()
                                            + ExmobiApp
                                            .getInstance()
                                            .getString(
                                                    R.string.num_check_tips_20);
                                    return result;
                                }
                            }
                        }
                    } else {
                        // A plain entry runs the same sum for its own code; a product referenced
                        // by several entries is summed again each time with the same result.
                        double rel = 0;
                        ProductInfo product = ProductOfflineCache.getInstance(context)
                                .getProductById(cach.getCode());
                        for (JxcCacheRecord one : caches) {
                            if (one.getValid() != null && one.getValid()) {
                                continue;
                            }
                            if (one.getCode().equals(cach.getCode())) {
                                rel += CommonUtils.toDoubleOr(one.getQuantity(), 0.0);
                            }
                        }

                        for (JxcCacheRecord promotion : promotions) {
                            List<ProductBrief> promotionPds = JxcCache.getInstance(context)
                                    .loadPromotionPds(promotion.getCode());
                            if (promotionPds != null) {
                                for (ProductBrief one : promotionPds) {
                                    if (one.getOrderNo().equals(cach.getCode())) {
                                        rel += CommonUtils.toDoubleOr(one.getDiscount(), 0.0)
                                                * CommonUtils.toDoubleOr(promotion.getQuantity(), 0.0);
                                    }
                                }
                            }
                        }
                        // Same warning as the promotion path; the break leaves the loop and
                        // reaches the same return.
                        if (rel > CommonUtils.toDoubleOr(product.getStock(), 0.0)) {
                            result.valid = true;
                            result.showDialog = true;
                            result.message = product.getName()
                                    + ExmobiApp
                                    .getInstance()
                                    .getString(
                                            R.string.num_check_tips_20);
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    public void setDeleteListener(ResultCallback one) {
        deleteListener = one;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCartItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView keeps its holder and both click listeners, which are created once per
     * inflated row; the per-position data is bound on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DmsViewHolder holder = null;
        if (convertView == null) {
            holder = new DmsViewHolder();
            convertView = View.inflate(context, R.layout.dms_product_cart_listview_item_new,
                    null);

            holder.lineTop = convertView.findViewById(R.id.line0);
            holder.lineMiddle = convertView.findViewById(io.rong.imkit.R.id.line1);
            holder.lineBottom = convertView.findViewById(R.id.line2);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvDisPrice);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.product_cart_title_tv);
            holder.totalView = (TextView) convertView.findViewById(R.id.tvJe);
            holder.propDetailView = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.deleteTextView = (TextView) convertView
                    .findViewById(R.id.product_cart_product_delete_tv);
            holder.modifyView = (LinearLayout) convertView.findViewById(R.id.llModify);

            holder.deleteView.setOnClickListener(new DmsDeleteListener(this, holder));
            holder.modifyView.setOnClickListener(new DmsModifyListener(this, holder));

            convertView.setTag(holder);
        } else {
            holder = (DmsViewHolder) convertView.getTag();
        }

        JxcCacheRecord mCartItem = items.get(position);

        // Both listeners read the current record from this tag, so it must be reset on every bind
        // of a recycled view.
        holder.deleteView.setTag(mCartItem);

        double price = 0.0;
        // Promotion rows show the promotion name on one line and the record's own price, without
        // any product lookup.
        if (mCartItem.getValid() != null && mCartItem.getValid()) {
            holder.titleView.setMaxLines(1);
            ProductPromotion promotion = JxcCache.getInstance(context).loadPromotion(
                    mCartItem.getCode());
            price = CommonUtils.toDoubleOr(mCartItem.getPrice(), 0.0);
            String title = promotion == null ? "" : promotion.getName();
            holder.titleView.setText(title);
            holder.propDetailView.setVisibility(LinearLayout.GONE);

            StringBuilder mValue = new StringBuilder();
            if (isShowPrice()) {
                mValue.append(context.getString(R.string.cuxiaojia)).append("：¥")
                        .append(PriceUtils.formatScaleGrouped(price + "", PriceUtils.getPriceDecimalMaxLength(), true));
                mValue.append("/").append(mCartItem.getBarcode()).append("       ");
            }

            mValue.append(context.getString(R.string.order_product_count))
                    .append("：")
                    .append(PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(mCartItem.getQuantity(), 0.0) + "", PriceUtils.getNumDecimalMaxLength(), true)).append(
                    mCartItem.getBarcode());

            holder.priceView.setText(mValue.toString());

            // The delete marker text flags a promotion that is missing or no longer effective, the
            // same condition checkCart rejects.
            if (promotion == null || !promotion.isEffective()) {
                holder.deleteTextView.setVisibility(LinearLayout.VISIBLE);
            } else {
                holder.deleteTextView.setVisibility(LinearLayout.GONE);
            }
        } else {
            // Product rows price the line with PriceUtils.calcItemValue, the same value checkCart
            // compares with the lowest price.
            holder.titleView.setMaxLines(2);
            ProductInfo info = ProductOfflineCache.getInstance(context).getProductById(
                    mCartItem.getCode());
            // An unknown product clears the row and shows the delete marker, returning before the
            // total and divider lines are set.
            if (info == null) {
                holder.titleView.setText("");
                holder.propDetailView.setVisibility(LinearLayout.GONE);
                holder.priceView.setText("");
                holder.totalView.setText("");
                holder.deleteTextView.setVisibility(LinearLayout.VISIBLE);
                return convertView;
            }

            price = PriceUtils.calcItemValue(mCartItem, info);

            // The record's remark is looked up as a unit id; when a unit is found its name is
            // written into the record's barcode field, which changes the shared record that the
            // price text and checkCart messages read.
            OfflineUnit mUnit = ProductOfflineCache.getInstance(context).getUnitById(
                    mCartItem.getRemark());
            if (mUnit != null) {
                mCartItem.setBarcode(mUnit.getName());
            }

            // Any non-null printed flag, true or false, takes the ProductDetail title path, while
            // DmsModifyListener treats only true as a gift.
            if (mCartItem.getPrinted() != null) {
                //加载赠品
                ProductDetail detail = new ProductDetail(mCartItem);
                holder.titleView.setText(PriceUtils.buildItemSpannable(context, detail, false));
            } else {
                holder.titleView.setText(PriceUtils.buildSpannableWithTags(context, info, false));
            }

            if (CommonUtils.isBlank(info.className)) {
                holder.propDetailView.setVisibility(LinearLayout.GONE);
            } else {
                holder.propDetailView.setVisibility(LinearLayout.VISIBLE);
                holder.propDetailView.setText(info.className);
            }

            StringBuilder mValue = new StringBuilder();
            if (isShowPrice()) {
                // The unit after the price is the barcode field if set, otherwise the product's
                // unit name, otherwise nothing.
                mValue.append(getPriceName()).append("：¥")
                        .append(PriceUtils.formatScaleGrouped(price + "", PriceUtils.getPriceDecimalMaxLength(), true))
                        .append((!TextUtils.isEmpty(mCartItem.getBarcode())) ? "/" + mCartItem.getBarcode()
                                : (!TextUtils.isEmpty(info.getUnitName()) ? "/" + info.getUnitName() : ""))
                        .append("       ");
            }
            mValue.append(context.getString(R.string.order_product_count))
                    .append("：")
                    .append(PriceUtils.formatQuantity(mCartItem, isJt));

            String limit = null;
            if (!TextUtils.isEmpty(limit)) {
                holder.priceView.setText(mValue.append(limit));
                limit = null;
            } else {
                holder.priceView.setText(mValue.toString());
            }
            // Either status flag equal to "0" marks the product as removed.
            if ("0".equals(info.status) || "0".equals(info.getState())) {
                holder.deleteTextView.setVisibility(LinearLayout.VISIBLE);
            } else {
                holder.deleteTextView.setVisibility(LinearLayout.GONE);
            }
        }
        // The row total is price times quantity before formatting, for example 2.5 × 4 = 10;
        // promotion rows use the record's price and product rows the computed value.
        holder.totalView.setText("¥" + PriceUtils.formatScaleGrouped((price * CommonUtils.toDoubleOr(
                mCartItem.getQuantity(), 0.0)) + "", PriceUtils.getAmountDecimalMaxLength(), true));
        // INVISIBLE rather than GONE keeps the total's space in the layout when prices are hidden.
        holder.totalView.setVisibility(isShowPrice() ? View.VISIBLE : View.INVISIBLE);
        // The last row swaps the middle divider for the bottom one and only the first row shows
        // the top one, so a single row shows both the top and bottom lines.
        if (position == items.size() - 1) {
            holder.lineMiddle.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        } else {
            holder.lineMiddle.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.GONE);
        }
        if (position == 0)
            holder.lineTop.setVisibility(View.VISIBLE);
        else
            holder.lineTop.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * checkCart reads this; false means plain lines need a non-zero quantity unless
     * isFromCheckInout is true. It is also forwarded to the detail screen.
     */
    public boolean isProductCountCanZero() {
        return false;
    }

    /**
     * Only forwarded to the detail screen by DmsModifyListener.
     */
    public boolean isProductModifyPriceCanZero() {
        return true;
    }

    /**
     * A non-null modifyPriceFlag takes precedence; otherwise the purchase-order configuration
     * decides.
     */
    public boolean canModifyPrice() {
        return modifyPriceFlag == null ? PurchaseOrderConfig.getInstance()
                .isCanModifyPrice() : modifyPriceFlag.booleanValue();
    }

    public boolean isShowHistory() {
        return true;
    }

    /**
     * False here skips the stock part of checkCart; a subclass returning true turns it on.
     */
    public boolean isRelInventory() {
        return false;
    }

    /**
     * Turns on the lowest-price warning in checkCart, as set by the purchase-order configuration.
     */
    public boolean isCheckLowPrice() {
        return PurchaseOrderConfig.getInstance().isCtrNoLowCostPrice();
    }

    public boolean isLimitPrice() {
        return true;
    }

    /**
     * Label shown before the price in product rows and passed to the detail screen.
     */
    public String getPriceName() {
        return ExmobiApp.getInstance().getString(R.string.label_pd_17);
    }

    /**
     * Reads price visibility from the caigoudingdan PurchaseOrderConfig, a different class from
     * the imported dms.order.config one. It controls the price text, the row total and the flag
     * passed on modify.
     */
    public boolean isShowPrice() {
        return com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig.getInstance().isPriceVisible();
    }


    /**
     * Null means canModifyPrice falls back to the configuration.
     */
    private Boolean modifyPriceFlag;

    /**
     * 获得商品选购的Activity
     */
    public Class<? extends Activity> getDetailActivity() {
        // DmsModifyListener starts this activity; a subclass can return a different screen.
        return ProductDetailActivityNewForDMS.class;
    }

    /**
     * Runs only checkCart's removed-product test, over plain entries, and returns true at the
     * first failure.
     */
    public boolean hasMissingProduct() {
        boolean hasMissingProduct = false;
        for (int i = 0; i < items.size(); i++) {
            JxcCacheRecord mCartItem = items.get(i);
            if (mCartItem.getValid() == null || !mCartItem.getValid()) {
                ProductInfo mProductInfo = ProductOfflineCache.getInstance(context).getProductById(
                        mCartItem.getCode());
                if (mProductInfo == null || "0".equals(mProductInfo.status)) {
                    hasMissingProduct = true;
                    break;
                }
            }
        }
        return hasMissingProduct;
    }
    /**
     * Full check without the isFromCheckInout relaxation for zero quantities.
     */
    public CartCheckResult checkCartDefault() {
        return checkCart(false);
    }

    /**
     * Caches a row's child views; one instance sits in each inflated row's tag and is shared with
     * that row's two listeners.
     */
    static class DmsViewHolder {
        TextView priceView;
        TextView totalView;
        TextView titleView;
        TextView propDetailView;
        ImageView deleteView;
        TextView deleteTextView;
        LinearLayout modifyView;
        View lineTop;
        View lineMiddle;
        View lineBottom;
    }
}
