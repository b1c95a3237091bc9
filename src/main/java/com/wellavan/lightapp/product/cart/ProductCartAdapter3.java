/*
 * Lists cart records with each row comparing a book value, formatted from the product's offline
 * info, against a real value formatted from the cart record, and shows the difference between
 * them. getView looks up the product and unit in ProductOfflineCache, stores the record as the
 * delete icon's tag and attaches ProductCartDeleteListener and ProductCartModifyListener. Those
 * listeners read the tag and this adapter's package-level fields. setFunction can replace the
 * function key, which is forwarded when a row is modified.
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

public class ProductCartAdapter3 extends BaseAdapter {
    Context context;
    boolean isJt;
    String function;
    /**
     * Kept as the caller passed it; getCount and getView read it directly.
     */
    private List<JxcCacheRecord> items;
    ResultCallback deleteListener;
    public ProductCartAdapter3(Context context,List<JxcCacheRecord> items,boolean isJt,String function){
        this.context = context;
        this.items = items;
        this.isJt=isJt;
        this.function=function;
    }

    public JxcCacheRecord getCartItem(int index) {
        return items.get(index);
    }

    public void setDeleteListener(ResultCallback one) {
        deleteListener = one;
    }
    /**
     * Replaces the function key that ProductCartModifyListener sends to the detail screen.
     */
    public void setFunction(String function){
        this.function=function;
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
     * Views and listeners are created once per inflated row; record data is rebound on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.product_cart_listview_item_for_ksfpd, null);

            holder.priceView = (TextView) convertView.findViewById(R.id.tvDisPrice);
            holder.totalView = (TextView) convertView.findViewById(R.id.tvJe);
            holder.titleView = (TextView) convertView.findViewById(R.id.product_cart_title_tv);
            holder.propDetailView = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.deleteTextView = (TextView) convertView.findViewById(R.id.product_cart_product_delete_tv);
            holder.modifyView = (LinearLayout) convertView.findViewById(R.id.llModify);

            holder.deleteView.setOnClickListener(new ProductCartDeleteListener(this, holder));
            holder.modifyView.setOnClickListener(new ProductCartModifyListener(this, holder));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JxcCacheRecord mCartItem = items.get(position);

        // Both listeners read the current record from this tag, so a recycled row must get it
        // again each time.
        holder.deleteView.setTag(mCartItem);

        holder.titleView.setMaxLines(2);
        ProductInfo info = ProductOfflineCache.getInstance(context).getProductById(
                mCartItem.getCode());

        OfflineUnit mUnit = ProductOfflineCache.getInstance(context).getUnitById(
                mCartItem.getRemark());

        // When the remark resolves to a unit, its name overwrites the record's barcode field.
        if (mUnit != null) {
            mCartItem.setBarcode(mUnit.getName());
        }

        // Difference of the record's quantity and amount: quantity 12 and amount 10 give 2. Zero
        // shows chexiao_pp, a positive value chexiao_py and a negative one chexiao_pk; both
        // non-zero cases add the absolute difference formatted for the product code.
        double jeValue = CommonUtils.toDoubleOr(mCartItem.getQuantity(), 0.0)
                - CommonUtils.toDoubleOr(mCartItem.getAmount(), 0.0);

        String dShiJ = PriceUtils.formatItemQuantity(info,isJt);
        // A blank formatted value falls back to "0" followed by the unit name, or just "0" when no
        // unit was found.
        String dCost = CommonUtils.isBlank(dShiJ) ? "0"
                + (mUnit == null ? "" : mUnit.getName()) : dShiJ;
        String dRealK = PriceUtils.formatQuantity(mCartItem,isJt);
        String jxdkValue = CommonUtils.isBlank(dRealK) ? "0"
                + (mUnit == null ? "" : mUnit.getName()) : dRealK;

        String priceStr = context.getString(R.string.book_value) + "：" + dCost
                + "    " + context.getString(R.string.real_value) + "：" + jxdkValue;

        holder.priceView.setText(priceStr);
        if (jeValue == 0) {
            holder.totalView.setText(context.getString(R.string.chexiao_pp));
        } else {
            String productAmount = PriceUtils.formatBaseQuantity(mCartItem.getCode(),Math.abs(jeValue),isJt);
            holder.totalView.setText((jeValue > 0 ? context
                    .getString(R.string.chexiao_py) : context
                    .getString(R.string.chexiao_pk))
                    + "："
                    + productAmount);
        }
        // Without offline product info the record's own name becomes the title.
        holder.titleView.setText(info == null ? mCartItem.getName() : PriceUtils.buildSpannableWithTags(context,info, true));

        if (info == null || CommonUtils.isBlank(info.className)) {
            holder.propDetailView.setVisibility(LinearLayout.GONE);
        } else {
            holder.propDetailView.setVisibility(LinearLayout.VISIBLE);
            holder.propDetailView.setText(info.className);
        }

        // A missing product or either status flag equal to "0" shows the delete marker text.
        if (info == null || "0".equals(info.status) || "0".equals(info.getState())) {

            holder.deleteTextView.setVisibility(LinearLayout.VISIBLE);
        } else {
            holder.deleteTextView.setVisibility(LinearLayout.GONE);
        }
        return convertView;
    }

    /**
     * Cached child views for one row, shared with that row's two listeners.
     */
    static class ViewHolder {
        TextView priceView;
        TextView totalView;
        TextView titleView;
        TextView propDetailView;
        ImageView deleteView;
        TextView deleteTextView;
        LinearLayout modifyView;
    }

}
