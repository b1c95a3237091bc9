/*
 * Lists products for report selection and shows a checked icon on each row the cart already holds
 * a record for. A tap on a row's cart area reaches selectProduct through
 * ProductCheckClickListener. An unselected product is not added directly: a prefilled
 * JxcCacheRecord and the current cart are handed to the detail activity, started for result with
 * request code 1002. A selected product is removed from the cart and the list is redrawn.
 * notifyDataSetChanged reports the cart size to the presenter before each redraw.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductDetailActivityNewJingPinShangBao;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 上报选品列表适配器（{@link ProductCartBase} 子类）。
 *
 * <p>展示商品列表，每行包含选中图标、商品图片、名称和参考价格。
 * 点击选中区域时，未选中则跳转至 {@link ProductDetailActivityNewJingPinShangBao}，已选中则移除记录。
 *
 * @see ProductCartBase
 */
public class JingPinReportAdapter extends ProductCartBase {

    public JingPinReportAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_jpsb;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        ProductInfo p = products.get(position);
        // A null record means the product is not in the cart. It picks the icon below and is
        // stored as the rlCart tag.
        JxcCacheRecord pdCache = findFirstCartItem(p.getId());

        ImageView cart = (ImageView) holder.findChildView(convertView, R.id.ivCart);
        RelativeLayout rlCart = (RelativeLayout) holder.findChildView(convertView, R.id.rlCart);
        ImageView productImage = (ImageView) holder.findChildView(convertView, R.id.ivProductImage);
        TextView productName = (TextView) holder.findChildView(convertView, R.id.tvProductName);
        holder.findChildView(convertView, R.id.rlProductImage);
        TextView tvPrice = (TextView) holder.findChildView(convertView, R.id.tvPrice);
        CheckBox checkBox = (CheckBox) holder.findChildView(convertView, R.id.checkBox);

        // The click listener reads the product back from this tag, so it is set again on every
        // bind because row views are reused.
        checkBox.setTag(p);
        rlCart.setTag(pdCache);
        rlCart.setOnClickListener(new ProductCheckClickListener(this, checkBox));

        productName.setText(PriceUtils.buildSpannable(getContext(), p));
        // Example: price 12.5 and unit "box" give the reference_price2 label, the currency symbol,
        // 12.5 grouped and limited to the price decimal length, then "/box". A null price shows as
        // 0.
        String shPrice = getContext().getString(R.string.reference_price2) + getContext().getString(R.string.currency_symbol)
                + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(p.getPrice(), 0d),
                PriceUtils.getPriceDecimalMaxLength(), true) + "/" + p.getUnitName();
        tvPrice.setText(shPrice);
        cart.setVisibility(View.VISIBLE);
        if (pdCache != null) {
            // The icon reflects only whether a cart record exists, not the check box state.
            cart.setImageResource(R.drawable.daily_checkbox_checked);
        } else {
            cart.setImageResource(R.drawable.daily_checkbox_unchecked);
        }

        return convertView;
    }

    public ProductInfo getProduct(int position) {
        return products.get(position);
    }

    /** 点击选中区域：未选中时跳转详情页，已选中时移除记录 */
    protected void selectProduct(ProductInfo product) {
        // Selection is decided by whether any cart record with this product ID exists.
        JxcCacheRecord pdCache = findFirstCartItem(product.getId());
        if (pdCache == null) {
            // The prepared record uses price for both price and amount. Barcode holds the unit
            // name, and location holds name and spec joined by two spaces.
            JxcCacheRecord cache = new JxcCacheRecord();
            cache.setCode(product.getId());
            cache.setPrice(product.getPrice());
            cache.setBarcode(product.getUnitName());
            cache.setLocation(product.getName() + "  " + product.getSpec());
            cache.setAmount(product.getPrice());

            cache.setBatchNo(product.getBatchNo());
            // getContext() must be an Activity for the startActivityForResult call. The result
            // returns to that activity with request code 1002, and the cart list travels as an
            // extra, so its list type must be Serializable or the cast throws.
            Intent intent = new Intent(getContext(), ProductDetailActivityNewJingPinShangBao.class);
            intent.putExtra("pdCache", cache);
            intent.putExtra("selectedList", (Serializable) getCartItems());
            intent.putExtra("isModify", false);
            ((Activity) getContext()).startActivityForResult(intent, 1002);
        } else {
            // Redraws through the override below, so the presenter sees the reduced count.
            removeCartItemByCode(product.getId());
            notifyDataSetChanged();
        }
    }

    @Override
    public void setCartItems(List<JxcCacheRecord> selectList) {
        // Replaces contents in place rather than the list itself, so holders of getCartItems() see
        // the new items; a null argument just empties the cart.
        getCartItems().clear();
        if (selectList != null) {
            getCartItems().addAll(selectList);
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs, so IDs are not stable when the product list changes.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // Runs before the base redraw so the selected-count display updates along with the rows.
        if (presenter != null) {
            presenter.onCountChanged(getCartItems().size());
        }
        super.notifyDataSetChanged();
    }
}
