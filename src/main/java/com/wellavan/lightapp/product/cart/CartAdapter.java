/*
 * Backs a cart list view with cached records: it checks them before submission and renders each
 * one as a row. validateItems walks the records in order and stops at the first one that breaks a
 * limit, then checks the cart-wide total through PriceUtils; validate is the same call with false.
 * getView reuses row views through ViewHolder and attaches one delete listener and one modify
 * listener per inflated row. Those listeners read the bound record back from the delete icon's
 * tag, and the delete path hands it to the ResultCallback that setListener stored.
 */
package com.wellavan.lightapp.product.cart;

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
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;

import java.util.List;

public class CartAdapter extends BaseAdapter {

    Context context;
    private List<JxcCacheRecord> items;
    ResultCallback listener;

    /**
     * Passed unchanged to PriceUtils.sumItemAmount when the cart-wide total is checked.
     */
    private String limitType;

    public CartAdapter(Context context, List<JxcCacheRecord> items, String limitType) {
        this.context = context;
        this.items = items;
        this.limitType = limitType;
    }

    public JxcCacheRecord getCartItem(int position) {
        return items.get(position);
    }

    public CartCheckResult validate() {
        return validateItems(false);
    }

    /**
     * Per-item checks run in a fixed order, so a record that breaks several limits reports only
     * the first: quantity above the maximum, price above the maximum, negative quantity, zero
     * quantity, negative price. For example, quantity 0 at price -1 reports the zero-quantity
     * message, not the price one. The argument does not change which checks run.
     */
    public CartCheckResult validateItems(boolean noCheckZero) {
        CartCheckResult result = new CartCheckResult();
        for (int i = 0; i < items.size(); i++) {
            JxcCacheRecord item = items.get(i);
            String productName = item.getLocation();

            if (CommonUtils.toDoubleOr(item.getQuantity(), 0) > PriceUtils.getMaxAmount()){
                result.valid = false;
                result.message = productName + ExmobiApp.getInstance().getString(R.string.num_check_tips_14) + PriceUtils.getMaxAmount() + item.getBarcode();
                break;
            }

            if (CommonUtils.toDoubleOr(item.getPrice(), 0) > PriceUtils.getMaxPrice()){
                result.valid = false;
                result.message = productName + ExmobiApp.getInstance().getString(R.string.num_check_tips_15) + PriceUtils.getMaxPrice();
                break;
            }

            if (CommonUtils.toDoubleOr(item.getQuantity(), 0) < 0){
                result.valid = false;
                result.message = productName + ExmobiApp.getInstance().getString(R.string.num_check_tips_16) + item.getBarcode();
                break;
            }

            if (CommonUtils.toDoubleOr(item.getQuantity(), 0) == 0){
                result.valid = false;
                result.message = productName + ExmobiApp.getInstance().getString(R.string.num_check_tips_17) + item.getBarcode();
                break;
            }

            if (CommonUtils.toDoubleOr(item.getPrice(), 0) < 0){
                result.valid = false;
                result.message = productName + ExmobiApp.getInstance().getString(R.string.num_check_tips_18);
                break;
            }
        }
        // A run with no item failure leaves the message empty, so no dialog is requested; the
        // check below can still turn it on.
        if (TextUtils.isEmpty(result.message)){
            result.showDialog = false;
        }
        // The cart-wide total is checked only when valid is still set after the item loop, and a
        // failure here always sets showDialog to true.
        if (result.valid && PriceUtils.sumItemAmount(limitType) > PriceUtils.getMaxQuantity()){
            result.valid = false;
            result.showDialog = true;
            result.message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_27), PriceUtils.getMaxQuantity()+"");
        }
        return result;
    }

    // 删除
    public void setListener(ResultCallback delListener) {
        // Only the row's delete action reports through this callback, and it passes the row's
        // record.
        this.listener = delListener;
    }

    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem(int position){
        return getCartItem(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * Holds one row's child views so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView priceView;
        TextView titleView; // 名称
        TextView totalView;
        ImageView deleteView;
        LinearLayout modifyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.product_cart_listview_item_for_jpsb, null);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvDisPrice);
            holder.titleView = (TextView) convertView.findViewById(R.id.product_cart_title_tv);
            holder.totalView = (TextView) convertView.findViewById(R.id.tvJe);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);// 删除
            holder.modifyView = (LinearLayout) convertView.findViewById(R.id.llModify);// 修改

            // Listeners are built once per inflated row and keep the holder rather than a
            // position, so they stay usable after the row is recycled for another record.
            holder.deleteView.setOnClickListener(new DeleteClickListener(this, holder));
            holder.modifyView.setOnClickListener(new ModifyClickListener(this, holder));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JxcCacheRecord item = items.get(position);
        // Rebinding the tag on every call lets those listeners act on the record now shown;
        // without it, a recycled row would delete or edit its earlier record.
        holder.deleteView.setTag(item);

        holder.titleView.setMaxLines(2);
        double price = CommonUtils.toDoubleOr(item.getPrice(), 0);
        holder.titleView.setText(item.getLocation());
        // The price uses the price decimal length and is followed by "/barcode" when a barcode is
        // set; then comes the quantity, using the quantity decimal length, with the barcode
        // appended again.
        holder.priceView.setText(context.getString(R.string.price_2)
                + context.getString(R.string.currency_symbol) +
                PriceUtils.formatScaleGrouped(price + "", PriceUtils.getPriceDecimalMaxLength(), true)
                + (TextUtils.isEmpty(item.getBarcode()) ? "" : ("/" + item.getBarcode())) + "       "
                + context.getString(R.string.order_product_count) + "："
                + PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(item.getQuantity(), 0) + "", PriceUtils.getNumDecimalMaxLength(), true) + item.getBarcode());
        // The line total is computed here as price times parsed quantity (for example 2.5 × 4 =
        // 10) and formatted with the amount decimal length; it is not read from the record.
        holder.totalView.setText("¥" +
                PriceUtils.formatScaleGrouped((price * CommonUtils.toDoubleOr(item.getQuantity(), 0)) + "", PriceUtils.getAmountDecimalMaxLength(), true));

        return convertView;
    }
}
