/*
 * Lists products for a suggested order. Each row shows the safe, suggested and current quantities,
 * a cart checkbox icon and a count field. Cart membership is looked up for each row by product and
 * unit id. AddRemoveClickListener toggles it from the row's cart area, and CountChangeListener
 * writes typed counts back, both finding the product through the icon's tag. notifyDataSetChanged
 * gives the presenter the cart size before redrawing, so every toggle also updates it.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.List;

public class SuggestOrderAdapter extends ProductCartBaseNew {
    
    public SuggestOrderAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_sug_order;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        ProductInfo productInfo = this.products.get(position);
        // The cart match decides the checkbox icon and whether the count field is enabled and
        // filled.
        JxcCacheRecord cartProduct = findCartItem(productInfo.getProductId(), productInfo.getUnitId());
        RelativeLayout rlCart = (RelativeLayout) holder.findChildView(convertView, R.id.rlCart);
        ImageView ivCart = (ImageView) holder.findChildView(convertView, R.id.ivCart);
        TextView tvName = (TextView) holder.findChildView(convertView, R.id.tvProductName);
        TextView tvAnQuan = (TextView) holder.findChildView(convertView, R.id.tvAnQuan);
        TextView tvJianyi = (TextView) holder.findChildView(convertView, R.id.tvJianyi);
        TextView tvBenCiLabel = (TextView) holder.findChildView(convertView, R.id.tvBenCiLabel);
        TextView tvBenCi = (TextView) holder.findChildView(convertView, R.id.tvBenCi);
        CountView cv = (CountView) holder.findChildView(convertView, R.id.cv);

        String safeQty = PriceUtils.formatProductQuantity(productInfo.getSafeQuantity(), true);
        String suggestQty = PriceUtils.formatProductQuantity(productInfo.getSuggestQuantity(), true);
        String currentQty = PriceUtils.formatProductQuantity(productInfo.getCurrentQuantity(), true);

        // Each quantity is formatted by PriceUtils and then followed by the product's unit name.
        tvAnQuan.setText(safeQty + productInfo.getUnitName());
        tvJianyi.setText(suggestQty + productInfo.getUnitName());
        tvBenCi.setText(currentQty + productInfo.getUnitName());
        // Concatenating with "" turns a null mode into "null", so an unset mode selects the second
        // label instead of throwing.
        if ("fenxiao".equals("" + reportMode)) {
            tvBenCiLabel.setText(getContext().getString(R.string.this_report_store_count2));
        } else {
            tvBenCiLabel.setText(getContext().getString(R.string.this_time_store_count));
        }

        // The tag is set before the listeners are attached, so both listeners read this row's
        // product when the event fires, even after the view is reused for another position.
        ivCart.setTag(productInfo);
        rlCart.setOnClickListener(new AddRemoveClickListener(this, ivCart));

        // The unit label is shown but the unit button is hidden, so the unit stays the product's
        // own unit. The minimum count is 0.
        cv.setUnitLabelVisible(true);
        cv.setUnitButtonShown(false);
        cv.setUnitName(productInfo.getUnitName());
        cv.setMinCount(0d);
        /* 数据更改监听 */
        cv.setDataListener(new CountChangeListener(this, ivCart));
        tvName.setText(PriceUtils.buildNameSpannable(getContext(), productInfo, true));
        // A cart item enables the field and shows its stored quantity as a double, with null as 0,
        // so 3 appears as "3.0". Otherwise the field is cleared and disabled.
        if (cartProduct != null) {
            ivCart.setImageResource(R.drawable.daily_checkbox_checked);
            cv.setEnabled(true);
            cv.setCount(CommonUtils.toDoubleOr(cartProduct.getQuantity(), 0.0) + "");
        } else {
            ivCart.setImageResource(R.drawable.daily_checkbox_unchecked);
            cv.setEnabled(false);
            cv.clearCount();
        }

        return convertView;
    }
    
    /**
     * This is null until setReportMode is called. It is read on each bind, so a new mode shows
     * only after rows redraw.
     */
    private String reportMode;
    
    public void setReportMode(String mode) {
        this.reportMode = mode;
    }

    @Override
    public int getCount() {
        // The row count follows the product list, not the cart.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The presenter is optional. When it is present, it receives the cart size before the rows
        // redraw.
        if (presenter != null) {
            presenter.onCountChanged(getCartItems().size());
        }
        super.notifyDataSetChanged();
    }
}
