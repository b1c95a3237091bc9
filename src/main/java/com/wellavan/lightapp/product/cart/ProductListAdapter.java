/*
 * Binds a product list in which each row shows the name, a price per unit and, optionally, a
 * thumbnail. getView puts the product on the image view's tag and attaches
 * ProductImageClickListener to the view1 area, which reads that tag to open the full-view screen.
 * A login setting picks the price source: either cost price with the sales unit, or unit price
 * times big package count with the big package unit.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductListAdapter extends ProductCartBase {

    public ProductListAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_view_lv_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        ProductInfo pd = products.get(position);
        ImageView ivProductImage = (ImageView) holder.findChildView(convertView, R.id.ivProductImage);
        TextView tvProductCode = (TextView) holder.findChildView(convertView, R.id.tvProductCode);
        TextView tvProductName = (TextView) holder.findChildView(convertView, R.id.tvProductName);
        TextView tvType = (TextView) holder.findChildView(convertView, R.id.tvType);
        // This must be set on every bind, because the click listener reads the product from this
        // tag and not from the position.
        ivProductImage.setTag(pd);
        View view1 = holder.findChildView(convertView, R.id.view1);
        view1.setOnClickListener(new ProductImageClickListener(this, ivProductImage));

        tvProductName.setText(PriceUtils.buildSpannable(getContext(), pd));

        // A null class name becomes an empty string before it is displayed and checked.
        String className = "";
        if (pd.className != null) {
            className = pd.className;
        }
        tvProductCode.setText(className);
        if (CommonUtils.isBlank(className)) {
            tvProductCode.setVisibility(View.GONE);
        } else {
            tvProductCode.setVisibility(View.VISIBLE);
        }
        tvProductCode.setVisibility(View.GONE);

        String p;
        String u;
        if (LoginSettings.getInstance().isOriginType()) {
            // The cost price is parsed with 0.0 given as the fallback value.
            p = PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(pd.getCostPrice(), 0.0), PriceUtils.getPriceDecimalMaxLength(), true);
            u = pd.getSalesUnit();
        } else {
            // Worked example: a price of 2.5 with a big package count of 12 gives 30.0 per big
            // package unit; the 1.0 fallback for the count lets the unit price pass through
            // unchanged.
            String priceStr = "" + CommonUtils.toDoubleOr(pd.getPrice(), 0.0) * CommonUtils.toDoubleOr(pd.getBigPkgNum(), 1.0);
            p = PriceUtils.formatScaleGrouped(priceStr, PriceUtils.getPriceDecimalMaxLength(), true);
            u = pd.getBigPkgUnit();
        }
        String text = getContext().getText(R.string.price_2) + "¥" + p + "/" + u;
        tvType.setText(text);

        if (editable) {
            ivProductImage.setVisibility(View.VISIBLE);
            if (pd.getImageUrls() == null || "".equals(pd.getImageUrls())) {
                ivProductImage.setImageResource(R.drawable.order_product_no_pic);
            } else {
                String[] strs = pd.getImageUrls().split(",");
                if (strs.length > 0) {
                    String url = strs[0];
                    int pos = url.lastIndexOf('.');
                    StringBuffer sb = new StringBuffer(url);
                    // The thumbnail URL gets _small before the extension, or at the end when there
                    // is no dot after the last slash.
                    sb.insert(pos <= url.lastIndexOf('/') ? sb.length() : pos, "_small");
                    String urlSmall = sb.toString();
                    urlSmall = LoginSettings.getInstance().resolveUrl(getContext(), urlSmall);
                    ImageLoader.with(getContext()).load(urlSmall).into(ivProductImage);
                }
            }
        } else {
            ivProductImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * getItem delegates here, so both return the same product for a position.
     */
    public ProductInfo getProduct(int position) {
        return products.get(position);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return getProduct(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }
}
