/*
 * Binds each row of CxxsProductAdapter's product list: name, class name, stock line, a checked or
 * unchecked cart icon and, when editable, a thumbnail. Each row's checkbox carries its ProductInfo
 * as tag, and the add, edit and detail listeners read the product from it when clicked. This keeps
 * every action tied to the row's current product even after the view is recycled. Cart records
 * live in the base class's list, and findFirstCartItem decides the icon. notifyDataSetChanged
 * reports the cart size to the presenter before redrawing.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class CxxsProductAdapter extends ProductCartBase {

    public CxxsProductAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_cxxs;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        ProductInfo product = products.get(position);
        // Null when the product has no cart record; this picks the icon below and is stored as
        // rlCart's tag.
        JxcCacheRecord cacheItem = findFirstCartItem(product.getId());

        ImageView cartImage = (ImageView) holder.findChildView(view, R.id.ivCart);
        RelativeLayout rlCart = (RelativeLayout) holder.findChildView(view, R.id.rlCart);
        ImageView ivProductImage = (ImageView) holder.findChildView(view, R.id.ivProductImage);
        TextView tvProductCode = (TextView) holder.findChildView(view, R.id.tvProductCode);
        TextView tvProductName = (TextView) holder.findChildView(view, R.id.tvProductName);
        TextView tvPrice = (TextView) holder.findChildView(view, R.id.tvPrice);
        CheckBox checkBox = (CheckBox) holder.findChildView(view, R.id.checkBox);

        // Tags are reset on every bind because row views are reused, and the listeners created
        // below read the product from this tag at click time.
        checkBox.setTag(product);
        rlCart.setTag(cacheItem);

        // 加入购物车
        rlCart.setOnClickListener(new CxxsAddClickListener(this, checkBox));
        // 修改
        view.setOnClickListener(new CxxsEditClickListener(this, checkBox));
        // 查看详情
        ivProductImage.setOnClickListener(new CxxsDetailClickListener(this, checkBox));

        ProductOfflineCache.getInstance(getContext()).listUnits(product.getId());
        // 长类名标题不显示
        holder.findChildView(view, R.id.ll_product_detail).setVisibility(View.GONE);
        tvProductName.setText(PriceUtils.buildSpannable(getContext(), product));

        String productFullName = product.className;
        if (CommonUtils.isBlank(productFullName)) {
            tvProductCode.setVisibility(View.GONE);
        } else {
            tvProductCode.setVisibility(View.VISIBLE);
            tvProductCode.setText(productFullName);

        }
        tvPrice.setText(getStockText(product));
        cartImage.setVisibility(View.VISIBLE);
        if (cacheItem != null) {// 已选择
            cartImage.setImageResource(R.drawable.daily_checkbox_checked);
        } else {// 未选择
            cartImage.setImageResource(R.drawable.daily_checkbox_unchecked);
        }
        // The thumbnail loads only when editable; otherwise the image view, which is also the
        // detail click target, is hidden.
        if (editable) {
            ivProductImage.setVisibility(View.VISIBLE);
            // Only the first comma-separated URL is used, with "_small" inserted before its last
            // dot, e.g. "p/a.jpg" becomes "p/a_small.jpg", or at its end when it has no dot.
            if (product.getPicUrls() != null && !"".equals(product.getPicUrls())) {
                String pictures[] = product.getPicUrls().split(",");
                if (pictures.length > 0) {
                    String picUrl = pictures[0];
                    int index = picUrl.lastIndexOf('.');
                    StringBuffer stringBuffer = new StringBuffer(picUrl);
                    // If the last dot lies before the last slash, the dot belongs to a folder. For
                    // example, "img.v2/pic" has its dot at 3 and slash at 6, so the suffix goes at
                    // the end, giving "img.v2/pic_small".
                    stringBuffer.insert(index <= picUrl.lastIndexOf('/') ? stringBuffer.length() : index, "_small");
                    String resolvedUrl = LoginSettings.getInstance().resolveUrl(getContext(), stringBuffer.toString());
                    ImageLoader.with(getContext()).load(resolvedUrl).into(ivProductImage);
                }
            } else {
                ivProductImage.setImageResource(R.drawable.order_product_no_pic);
            }
        } else {
            ivProductImage.setVisibility(View.GONE);
        }
        return view;
    }

    public ProductInfo getProductAt(int position) {
        return products.get(position);
    }

    /**
     * Builds the stock label followed by the formatted quantity. A blank quantity falls back to
     * "0" followed by the product's unit.
     */
    public String getStockText(ProductInfo product) {

        String formatText = PriceUtils.formatProductQuantity(product.getId(), CarSaleHelper.isProductEnabled());
        return getContext().getString(R.string.car_left_count_2)+(CommonUtils.isBlank(formatText) ? "0" + product.getUnit() : formatText);
    }

    /**
     * Refills the list the base class already holds rather than replacing it. A null argument
     * leaves the cart empty.
     */
    @Override
    public void setCartItems(List<JxcCacheRecord> cart) {
        getCartItems().clear();
        if (cart != null) {
            getCartItems().addAll(cart);
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProductAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as item id, so ids change when the product list changes.
        return position;
    }

    /**
     * The presenter gets the new cart size before the list redraws, so its count follows every
     * change routed through here.
     */
    @Override
    public void notifyDataSetChanged() {
        if (presenter != null) {
            presenter.onCountChanged(getCartItems().size());
        }
        super.notifyDataSetChanged();
    }
}
