/*
 * A list adapter that shows one stock-count row per cart record, with a book value and a real
 * value and the difference between them. For each row, getView finds the record's product and unit
 * in the offline cache and picks a book-value formatter by the current type. It labels the
 * difference under one of three strings according to its sign. Rows are recycled through a
 * ViewHolder. The delete and modify listeners are wired once per inflated row, and the delete
 * button's tag is refreshed on each bind.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

/**
 * 
 * 盘点商品列表适配器，显示账面数与实盘数
 *
 */
public class CartAdapter4 extends BaseAdapter {
    Context context;
    /**
     * These are the records shown, held by reference, so a change made to the list elsewhere
     * appears at the next redraw. getView also writes unit names into them.
     */
    private List<JxcCacheRecord> items;
    /**
     * Passed to every PriceUtils formatting call in getView.
     */
    boolean showPrice;
    /**
     * Chooses the book-value formatter in getView. It is read on each bind, so after setType only
     * rows that are redrawn change.
     */
    String type;

    ResultCallback selectListener;

    public CartAdapter4(Context context, List<JxcCacheRecord> items,
                        boolean showPrice, String type) {
        super();
        this.context = context;
        this.items = items;
        this.showPrice = showPrice;
        this.type = type;
    }

    /**
     * Positions outside the list throw from List.get, so callers must pass a value below getCount.
     */
    public JxcCacheRecord getCartItem(int position) {
        return items.get(position);
    }

    public void setSelectListener(ResultCallback listener) {
        this.selectListener = listener;
    }

    public void setType(String type) {
        this.type = type;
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
        // Ids are plain positions, so they do not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when nothing can be recycled. Child lookups and listeners are
        // set up once here, and later binds reuse them from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.product_cart_listview_item_for_cxpd, null);
            viewHolder.priceTV = (TextView) convertView
                    .findViewById(R.id.tvDisPrice);
            viewHolder.amountTV = (TextView) convertView
                    .findViewById(R.id.tvJe);
            viewHolder.nameTV = (TextView) convertView
                    .findViewById(R.id.product_cart_title_tv);
            viewHolder.propDetailTV = (TextView) convertView
                    .findViewById(R.id.tvPropDetail);
            viewHolder.deleteBT = (ImageView) convertView
                    .findViewById(R.id.ivDelete);
            viewHolder.productInputBT = (TextView) convertView
                    .findViewById(R.id.product_cart_product_delete_tv);
            viewHolder.llModify = (LinearLayout) convertView
                    .findViewById(R.id.llModify);
            // Each listener gets the holder rather than a position, so it must read the row's
            // current record from what each bind stores, such as the delete button's tag.
            viewHolder.deleteBT.setOnClickListener(new ItemClickListener(
                    this, viewHolder));
            viewHolder.llModify.setOnClickListener(
                    new ModifyClickListener2(this, viewHolder));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JxcCacheRecord cartProduct = items.get(position);
        // This is refreshed on every bind because recycled rows would otherwise keep the previous
        // record.
        viewHolder.deleteBT.setTag(cartProduct);
        viewHolder.nameTV.setMaxLines(2);

        ProductInfo productInfo = ProductOfflineCache.getInstance(context)
                .getProductById(cartProduct.getCode());
        // The product is missing from the offline cache. Every field is blanked or hidden because
        // a recycled row would otherwise show another product's data.
        if (productInfo == null) {
            viewHolder.priceTV.setText("");
            viewHolder.amountTV.setText("");
            viewHolder.nameTV.setText("");
            viewHolder.propDetailTV.setVisibility(View.GONE);
            viewHolder.productInputBT.setVisibility(View.GONE);
        } else {
            OfflineUnit unit = ProductOfflineCache.getInstance(context)
                    .getUnitById(cartProduct.getRemark());
            if (unit != null) {
                // This writes the unit name into the record itself while rendering, so the list's
                // records pick up the cached unit name.
                cartProduct.setBarcode(unit.getName());
            }
            String realValue = "";
            // The difference is quantity minus amount, with a null taken as 0. For example,
            // quantity 12 and amount 10 give 2, and quantity 8 and amount 10 give -2.
            double je = CommonUtils.toDoubleOr(cartProduct.getQuantity(), 0.0)
                    - CommonUtils.toDoubleOr(cartProduct.getAmount(), 0.0);
            // Three cache-type keys each select a PriceUtils formatter for the book value. Any
            // other type leaves it empty.
            if ("cx_pd_zc_cache"
                    .equals(type)) {
                realValue = PriceUtils.formatItemQuantity(productInfo,
                        showPrice);
            } else if ("cx_pd_th_cache".equals(type)) {
                realValue = PriceUtils.formatItemQuantityBySecondType(
                        productInfo, showPrice);
            } else if ("cx_pd_hh_cache".equals(type)) {
                realValue = PriceUtils.formatItemQuantityUnit(productInfo,
                        showPrice);
            }


            // An empty book value is shown as 0 followed by the unit name, or as just 0 when the
            // unit is not in the cache.
            if (CommonUtils.isBlank(realValue)) {
                realValue = "0" + (null == unit ? "" : unit.getName());
            }
            viewHolder.priceTV.setText(
                    context.getString(R.string.book_value) + "：" + realValue
                            + "    " + context.getString(R.string.real_value)
                            + "："
                            + PriceUtils.formatQuantity(cartProduct, showPrice));
            // A zero difference shows chexiao_pp alone. A positive one shows chexiao_py with the
            // amount. A negative one shows chexiao_pk with the amount negated, so -2 is shown as
            // 2.
            if (je == 0) {
                viewHolder.amountTV.setText(context.getString(R.string.chexiao_pp));
            } else if (je > 0) {
                viewHolder.amountTV
                        .setText(context.getString(R.string.chexiao_py) + "：" + PriceUtils
                                .formatBaseQuantity(cartProduct.getCode(), je,
                                        showPrice));
            } else {
                viewHolder.amountTV
                        .setText(context.getString(R.string.chexiao_pk) + "：" + PriceUtils
                                .formatBaseQuantity(cartProduct.getCode(), -je,
                                        showPrice));
            }
            viewHolder.nameTV.setText(
                    PriceUtils.buildSpannableWithTags(context, productInfo, true));
            if (CommonUtils.isBlank(productInfo.className)) {
                viewHolder.propDetailTV.setVisibility(View.GONE);
            } else {
                viewHolder.propDetailTV.setVisibility(View.VISIBLE);
                viewHolder.propDetailTV.setText(productInfo.className);
            }
            // This button shows when either the status or the enable status is the string "0". Any
            // other value, including null, hides it.
            if ("0".equals(productInfo.status)
                    || "0".equals(productInfo.getEnableStatus())) {
                viewHolder.productInputBT.setVisibility(View.VISIBLE);
            } else {
                viewHolder.productInputBT.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView priceTV;
        TextView amountTV;
        TextView nameTV;
        TextView propDetailTV;
        ImageView deleteBT;
        LinearLayout llModify;
        TextView productInputBT;
    }

}
