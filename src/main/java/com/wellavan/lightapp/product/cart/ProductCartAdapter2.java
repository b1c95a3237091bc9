/*
 * Binds one customer's cart records to list rows and checks the cart before it is submitted.
 * getView looks each record up in the offline product cache to price and label it, then tags the
 * row's delete icon with the record. It also wires the delete and modify listeners, which read
 * that tag back. validateCartItems walks the records in order and stops at the first rule one
 * breaks, then checks totals across the customer's cached cart. The flag getters feed both these
 * checks and the intent the modify listener builds.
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
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;

import com.wellavan.lightapp.product.ProductDetailActivityNewForDMS;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.Iterator;
import java.util.List;

public class ProductCartAdapter2 extends BaseAdapter {
    /**
     * Used for inflation, string lookups and cache access; ModifyClickListener3 casts it to
     * Activity, so it must be one.
     */
    Context context;
    /**
     * Held as given, not copied, so changes the caller makes to this list show up in getCount and
     * getView.
     */
    private List<JxcCacheRecord> cartItems;
    /**
     * Passed to PriceUtils.formatQuantity for row counts and sent to the detail screen as isJT.
     */
    boolean jtMode;
    /**
     * Keys the customer cache, the per-customer totals and the cached cart read during validation.
     */
    String customerId;
    /**
     * Receives the record of a row whose delete icon was tapped; may stay null.
     */
    ResultCallback listener;
    /**
     * Null means isCanModifyPrice defers to the order config; a non-null value wins over it.
     */
    private Boolean canModifyPriceOverride;
    boolean showCustomExt;

    public ProductCartAdapter2(Context context, List<JxcCacheRecord> cartItems, boolean jtMode, String customerId) {
        this.context = context;
        this.cartItems = cartItems;
        this.jtMode = jtMode;
        this.customerId = customerId;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setCanModifyPriceOverride(Boolean canModifyPriceOverride) {
        this.canModifyPriceOverride = canModifyPriceOverride;
    }

    public void setShowCustomExt(boolean showCustomExt) {
        this.showCustomExt = showCustomExt;
    }

    public JxcCacheRecord getCartItem(int position) {
        return this.cartItems.get(position);
    }

    public Class<? extends Activity> getDetailActivityClass() {
        return ProductDetailActivityNewForDMS.class;
    }

    /**
     * Same as validateCartItems(false), so a zero quantity passes only if isProductCountCanZero
     * allows it, which here it never does.
     */
    public CartCheckResult validateCart() {
        return this.validateCartItems(false);
    }

    /**
     * The per-item loop stops at the first failing rule, so the message names only that one
     * product. The rules run in this order: missing or status "0" product, below minNum, over max
     * amount, over max price, negative quantity, zero quantity, negative price. Unparsable
     * quantity or price strings count as 0.
     */
    public CartCheckResult validateCartItems(boolean allowZeroCount) {
        CartCheckResult result = new CartCheckResult();

        for(int index = 0; index < this.cartItems.size(); ++index) {
            JxcCacheRecord record = this.cartItems.get(index);
            // A record whose code is not in the offline cache counts as a deleted product.
            ProductInfo product = ProductOfflineCache.getInstance(this.context).getProductById(record.getCode());
            if (product == null || "0".equals(product.status)) {
                result.valid = false;
                result.message = this.context.getString(R.string.has_delete_pd_in_cart);
                break;
            }

            String name = product.getName();
            // When the price floor applies and the computed item value is under the product's
            // minNum, the scan stops with a message but marks the result valid. For example, a
            // value of 8 against a minNum of "10" stops here.
            if (this.isPriceOverrideAllowed() && PriceUtils.calcItemValue(record, product) < CommonUtils.parseDoubleOr(product.minNum, (double)0.0F)) {
                result.valid = true;
                result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_19);
                break;
            }

            // Quantity above PriceUtils.getMaxAmount fails; the message appends that limit and the
            // record's barcode, which getView may have set to the unit name.
            if (CommonUtils.parseDoubleOr(record.getQuantity(), (double)0.0F) > PriceUtils.getMaxAmount()) {
                result.valid = false;
                result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_14) + PriceUtils.getMaxAmount() + record.getBarcode();
                break;
            }

            if (CommonUtils.parseDoubleOr(record.getPrice(), (double)0.0F) > PriceUtils.getMaxPrice()) {
                result.valid = false;
                result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_15) + PriceUtils.getMaxPrice();
                break;
            }

            if (CommonUtils.parseDoubleOr(record.getQuantity(), (double)0.0F) < (double)0.0F) {
                result.valid = false;
                result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_16) + record.getBarcode();
                break;
            }

            // a zero quantity is rejected for flagged items, and for the rest unless zero counts are allowed
            if (CommonUtils.parseDoubleOr(record.getQuantity(), (double)0.0F) == (double)0.0F) {
                // A record flagged valid with quantity 0 always fails, whatever allowZeroCount
                // says.
                if (record.getValid() != null && record.getValid()) {
                    result.valid = false;
                    result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_17) + record.getBarcode();
                    break;
                }

                // For unflagged records, zero fails unless the adapter or the caller allows zero
                // counts.
                if (!this.isProductCountCanZero() && !allowZeroCount) {
                    result.valid = false;
                    result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_17) + record.getBarcode();
                    break;
                }
            }

            if (CommonUtils.parseDoubleOr(record.getPrice(), (double)0.0F) < (double)0.0F) {
                result.valid = false;
                result.message = name + ExmobiApp.getInstance().getString(R.string.num_check_tips_18);
                break;
            }
        }

        // A message-free result never shows a dialog; results that carry a message keep whatever
        // showDialog CartCheckResult holds unless a later step sets it.
        if (TextUtils.isEmpty(result.message)) {
            result.showDialog = false;
        }

        // The cart-wide checks run only when the per-item pass left the result valid, including
        // the minNum case above.
        if (result.valid) {
            // If PriceUtils.sumItemAmount for this customer exceeds getMaxQuantity, the result
            // fails and returns at once, with the limit formatted into the message.
            if (PriceUtils.sumItemAmount(this.customerId) > PriceUtils.getMaxQuantity()) {
                result.valid = false;
                result.showDialog = true;
                result.message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_27), PriceUtils.getMaxQuantity() + "");
                return result;
            }

            // total quantity per product across the cached cart must not exceed the product's maximum
            if (this.isRelInventory()) {
                // This reads the customer's cached cart from JxcCache, not the adapter's list, so
                // it can cover records that are not on screen.
                List cachedItems = JxcCache.getInstance(this.context).loadPdCaches(this.customerId);
                Iterator outer = cachedItems.iterator();

                double totalQuantity;
                while(outer.hasNext()) {
                    JxcCacheRecord item = (JxcCacheRecord)outer.next();
                    // Records flagged valid are skipped both as the product being checked and in
                    // the sum. For code A with unflagged quantities "3" and "4" and maxNum "5",
                    // the total of 7 exceeds 5.
                    if (item.getValid() == null || !item.getValid()) {
                        totalQuantity = (double)0.0F;
                        ProductInfo itemProduct = ProductOfflineCache.getInstance(this.context).getProductById(item.getCode());
                        Iterator inner = cachedItems.iterator();

                        while(inner.hasNext()) {
                            JxcCacheRecord other = (JxcCacheRecord)inner.next();
                            if ((other.getValid() == null || !other.getValid()) && other.getCode().equals(item.getCode())) {
                                totalQuantity += CommonUtils.parseDoubleOr(other.getQuantity(), (double)0.0F);
                            }
                        }

                        // The first product over its maxNum sets a dialog message but leaves the
                        // result valid; the loop then stops.
                        if (totalQuantity > CommonUtils.parseDoubleOr(itemProduct.maxNum, (double)0.0F)) {
                            result.valid = true;
                            result.showDialog = true;
                            result.message = itemProduct.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_20);
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    public String getPriceName() {
        return ExmobiApp.getInstance().getString(R.string.price);
    }

    /**
     * Decides whether the minNum floor check in validateCartItems runs, using isCtrNoLowCostPrice
     * from the dms.order config.
     */
    public boolean isPriceOverrideAllowed() {
        return com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig.getInstance().isCtrNoLowCostPrice();
    }

    /**
     * Turns on the per-product maxNum check across the cached cart, and is sent to the detail
     * screen.
     */
    public boolean isRelInventory() {
        return com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig.getInstance().isRelInventory();
    }

    public boolean isShowHistory() {
        return true;
    }

    public boolean isLimitPrice() {
        return true;
    }

    /**
     * Always false, so only the allowZeroCount argument can let an unflagged zero quantity pass.
     */
    public boolean isProductCountCanZero() {
        return false;
    }

    @Override
    public int getCount() {
        return this.cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getCartItem(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A row is inflated and its listeners are attached only once; recycled rows keep their
        // holder and listeners and just get the new record as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(this.context, R.layout.dms_cg_order_product_cart_item, (ViewGroup)null);
            holder.topDivider = view.findViewById(R.id.line0);
            holder.middleDivider = view.findViewById(io.rong.imkit.R.id.line1);
            holder.bottomDivider = view.findViewById(R.id.line2);
            holder.price = (TextView)view.findViewById(R.id.tvDisPrice);
            holder.title = (TextView)view.findViewById(R.id.product_cart_title_tv);
            holder.amount = (TextView)view.findViewById(R.id.tvJe);
            holder.propDetail = (TextView)view.findViewById(R.id.tvPropDetail);
            holder.deleteIcon = (ImageView)view.findViewById(R.id.ivDelete);
            holder.productDeleteText = (TextView)view.findViewById(R.id.product_cart_product_delete_tv);
            holder.modifyLayout = (LinearLayout)view.findViewById(R.id.llModify);
            holder.deleteIcon.setOnClickListener(new DeleteClickListener3(this, holder));
            holder.modifyLayout.setOnClickListener(new ModifyClickListener3(this, holder));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder)convertView.getTag();
        }

        JxcCacheRecord record = this.cartItems.get(position);
        // Tagging the icon on every bind keeps both listeners pointed at the record now shown in
        // this row.
        holder.deleteIcon.setTag(record);
        holder.title.setMaxLines(2);
        ProductInfo product = ProductOfflineCache.getInstance(this.context).getProductById(record.getCode());
        // With the product cached, the unit price comes from PriceUtils.calcItemValue; without it,
        // the record's own price string is used, or 0 if it does not parse.
        double unitPrice = product == null ? CommonUtils.parseDoubleOr(record.getPrice(), (double)0.0F) : PriceUtils.calcItemValue(record, product);
        // The record's remark is used as a unit id; when a unit is found, its name is written into
        // the record's barcode. This changes the cart record itself and affects the price suffix
        // and validation messages.
        OfflineUnit unit = ProductOfflineCache.getInstance(this.context).getUnitById(record.getRemark());
        if (unit != null) {
            record.setBarcode(unit.getName());
        }

        // Records with a printed flag, or without a cached product, get a title built from the
        // record; the others get a tagged title built from the product.
        if (record.getPrinted() != null || product == null) {
            holder.title.setText(PriceUtils.buildItemSpannable(this.context, new ProductDetail(record), false));
        } else {
            holder.title.setText(PriceUtils.buildSpannableWithTags(this.context, product, false));
        }

        if (product == null || CommonUtils.isBlank(product.className)) {
            holder.propDetail.setVisibility(View.GONE);
        } else {
            holder.propDetail.setVisibility(View.VISIBLE);
            holder.propDetail.setText(product.className);
        }

        // For example, the price name, "：¥", a grouped 12.50 and "/box" when the barcode holds a
        // unit name; without a barcode it falls back to the product's unit, or to no suffix. The
        // trailing spaces separate it from the count text.
        String priceText = this.getPriceName() + "：¥" + PriceUtils.formatScaleGrouped(unitPrice + "", PriceUtils.getPriceDecimalMaxLength(), true) + (TextUtils.isEmpty(record.getBarcode()) ? (product == null || TextUtils.isEmpty(product.getUnit()) ? "" : "/" + product.getUnit()) : "/" + record.getBarcode()) + "       ";
        String countText = this.context.getString(R.string.order_product_count) + "：" + PriceUtils.formatQuantity(record, this.jtMode);
        // When prices are hidden, only the count is shown, and the amount is made INVISIBLE so the
        // row layout keeps its space.
        if (!PurchaseOrderConfig.getInstance().isPriceVisible()) {
            holder.price.setText(countText);
            holder.amount.setVisibility(View.INVISIBLE);
        } else {
            holder.price.setText(priceText + countText);
        }

        // The deleted label shows when the product is missing or either status or bigPkgUnit is "0".
        if (product != null && !"0".equals(product.status) && !"0".equals(product.getBigPkgUnit())) {
            holder.productDeleteText.setVisibility(View.GONE);
        } else {
            holder.productDeleteText.setVisibility(View.VISIBLE);
        }

        // The line amount is unit price times quantity; 2.5 and "4" give 10.0, formatted to the
        // amount decimal length.
        holder.amount.setText("¥" + PriceUtils.formatScaleGrouped(unitPrice * CommonUtils.parseDoubleOr(record.getQuantity(), (double)0.0F) + "", PriceUtils.getAmountDecimalMaxLength(), true));
        // The last row shows the bottom divider instead of the middle one, and only the first row
        // shows the top divider. A one-row list shows both top and bottom.
        if (position == this.cartItems.size() - 1) {
            holder.middleDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.middleDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        }

        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }

        return view;
    }

    public boolean isProductModifyPriceCanZero() {
        return true;
    }

    public boolean isCanModifyPrice() {
        // A null override falls back to isCanModifyPrice in the dms.order config.
        return this.canModifyPriceOverride == null ? com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig.getInstance().isCanModifyPrice() : this.canModifyPriceOverride;
    }

    /**
     * Unlike validateCartItems, this skips records flagged valid, and it reports true as soon as
     * one unflagged record's product is missing or has status "0".
     */
    public boolean hasDeletedProduct() {
        boolean hasDeleted = false;

        for(int index = 0; index < this.cartItems.size(); ++index) {
            JxcCacheRecord record = this.cartItems.get(index);
            if (record.getValid() == null || !record.getValid()) {
                ProductInfo product = ProductOfflineCache.getInstance(this.context).getProductById(record.getCode());
                if (product == null || "0".equals(product.status)) {
                    hasDeleted = true;
                    break;
                }
            }
        }

        return hasDeleted;
    }

    /**
     * Caches one row's views so recycled rows skip findViewById; it is also shared with the row's
     * two click listeners.
     */
    static class ViewHolder {
        TextView title;
        TextView amount;
        TextView price;
        View topDivider;
        View middleDivider;
        View bottomDivider;
        TextView propDetail;
        ImageView deleteIcon;
        TextView productDeleteText;
        LinearLayout modifyLayout;

        ViewHolder() {
        }
    }
}
