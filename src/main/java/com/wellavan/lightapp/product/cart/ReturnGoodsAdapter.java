/*
 * Binds each product row of the return-goods list. For every row it looks up the product's sale
 * and gift cart records, then shows a price line, an added or not-added icon with per-section
 * totals, a thumbnail and an extra marker. It also wires the cart area and the image to listeners
 * that open detail screens. Cart contents go through getCartItems, which prunes records flagged as
 * printed unless the list is inventory related. Every refresh first reports the cart size to the
 * presenter.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter.ViewHolder;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.order.settings.OrderSettings;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsAdapter extends ProductCartBase {


    public ReturnGoodsAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_return_goods;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
        ProductInfo product = products.get(position);
        // Sale records and gift records (listCartItems with true) are looked up separately and
        // shown as two sections.
        List<JxcCacheRecord> cartItems = findCartItems(product.getId());
        List<JxcCacheRecord> cartGiftItems = listCartItems(product.getId(), true);
        ImageView ivCart = (ImageView) viewHolder.findChildView(convertView, R.id.ivCart);
        RelativeLayout rlCart = (RelativeLayout) viewHolder.findChildView(convertView, R.id.rlCart);
        ImageView ivProductImage = (ImageView) viewHolder.findChildView(convertView, R.id.ivProductImage);
        TextView tvDetail = (TextView) viewHolder.findChildView(convertView, R.id.tvProductCode);
        TextView tvName = (TextView) viewHolder.findChildView(convertView, R.id.tvProductName);
        TextView tvPrice = (TextView) viewHolder.findChildView(convertView, R.id.tvCount);
        viewHolder.findChildView(convertView, R.id.rlProductImage);
        TextView giftTvAdd = (TextView) viewHolder.findChildView(convertView, R.id.order_detail_item_delete);
        TextView tvTotal = (TextView) viewHolder.findChildView(convertView, R.id.tvPrice);

        CheckBox checkBox = (CheckBox) viewHolder.findChildView(convertView, R.id.checkBox);
        checkBox.setTag(product);
        // Both lists ride on the cart area under separate tag keys, so a click handler can read
        // them without another lookup.
        rlCart.setTag(R.id.tag_key_sale, cartItems);
        rlCart.setTag(R.id.tag_key_gift, cartGiftItems);
        rlCart.setOnClickListener(new ReturnGoodsClickListener(this, checkBox));
        ivProductImage.setOnClickListener(new ProductImageClickListener3(this, checkBox));

        ProductOfflineCache.getInstance(getContext()).listUnits(product.getId());
        tvName.setText(PriceUtils.buildSpannable(getContext(), product));

        String className = product.className;
        if (CommonUtils.isBlank(className)) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(className);
        }
        // The price uses the first sale record when there is one and passes null otherwise.
        tvTotal.setText(formatPrice(product, cartItems.size() > 0 ? cartItems.get(0) : null));
        ivCart.setVisibility(View.VISIBLE);
        // Either list being non-empty marks the product as added; for example, sale and gift
        // records together give the return label with the sale total, a spacer, then the gift
        // label with the gift total, while gifts alone give only the gift section.
        if (cartItems.size() > 0 || cartGiftItems.size() > 0) {
            ivCart.setImageResource(R.drawable.chexiao_added);

            tvPrice.setVisibility(View.VISIBLE);

            String text = "";
            if (cartItems.size() > 0) {
                text += getContext().getString(R.string.tab_th) + "：" + PriceUtils.formatItemsTotal(cartItems);
            }

            if (cartGiftItems.size() > 0) {
                if (!CommonUtils.isBlank(text)) {
                    text += "        ";// 排版
                }
                text += getContext().getString(R.string.gift) + "：" + PriceUtils.formatItemsTotal(cartGiftItems);
            }

            tvPrice.setText(text);
        } else {
            ivCart.setImageResource(R.drawable.chexiao_add);

            tvPrice.setVisibility(View.GONE);
        }

        if (product.getImageUrls() != null && !"".equals(product.getImageUrls())) {
            // A string made only of commas splits to an empty array, which is why the length is
            // checked before taking the first entry.
            String[] imageUrl = product.getImageUrls().split(",");
            if (imageUrl.length > 0) {
                String smallImageUrl = imageUrl[0];
                int index = smallImageUrl.lastIndexOf('.');
                StringBuffer temp = new StringBuffer(smallImageUrl);
                // "_small" is inserted before the extension, or appended when there is no dot
                // after the last slash: "p/a.jpg" becomes "p/a_small.jpg" and "v1.2/a" becomes
                // "v1.2/a_small".
                temp.insert(index <= smallImageUrl.lastIndexOf('/') ? temp.length() : index, "_small");
                smallImageUrl = LoginSettings.getInstance().resolveUrl(getContext(), temp.toString());
                ImageLoader.with(getContext()).load(smallImageUrl).into(ivProductImage);
            }
        } else {
            ivProductImage.setImageResource(R.drawable.order_product_no_pic);
        }

        // The marker shows when either the status or the big package unit is the string "0".
        if("0".equals(product.status)|| "0".equals(product.getBigPkgUnit())){
            giftTvAdd.setVisibility(View.VISIBLE);
        }else {
            giftTvAdd.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Both the value and the unit suffix are computed with the flag false; the value is grouped to
     * the configured price decimals and framed by the price label and currency text.
     */
    public String formatPrice(ProductInfo product, JxcCacheRecord cacheItem) {
        double price = PriceUtils.calcItemValueWithFlag(cacheItem, product,false);
        String priceStr = PriceUtils.formatScaleGrouped("" + price, PriceUtils.getPriceDecimalMaxLength(), true);
        String unit_suffix = PriceUtils.unitSuffixWithFlag(cacheItem, product,false);
        return getContext().getString(R.string.price) + "：" + priceStr + getContext().getString(R.string.unit_yuan) + unit_suffix;
    }

    /**
     * Null leaves the cart empty; clearing goes through getCartItems, so outside inventory mode
     * printed records are pruned first.
     */
    @Override
    public void setCartItems(List<JxcCacheRecord> items) {
        getCartItems().clear();
        if (items != null) {
            getCartItems().addAll(items);
        }
    }

    public String getTitle() {
        return ExmobiApp.getInstance().getString(R.string.rg_pd);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever the product list changes.
        return position;
    }

    @Override
    public boolean isModifyPriceCanZero() {
        return OrderSettings.getInstance(ExmobiApp.getInstance()).isPriceModify();
    }

    /**
     * The presenter gets the cart size before the list redraws, and reading that size also prunes
     * printed records.
     */
    @Override
    public void notifyDataSetChanged() {
        if (presenter != null) {
            presenter.onCountChanged(getCartItems().size());
        }
        super.notifyDataSetChanged();
    }

    private List<TextWatcher> textWatchers = new ArrayList<>();

    /**
     * Outside inventory mode, records whose printed flag is true are gathered first and removed
     * after the loop, because removing inside a for-each would throw
     * ConcurrentModificationException; a null flag counts as not printed. The pruning changes the
     * underlying list on every call.
     */
    @Override
    public List<JxcCacheRecord> getCartItems() {
        // 非盘点相关时，去掉标记为true的记录
        if(!isInventoryRelated()){
            List<JxcCacheRecord> cacheRecordList = new ArrayList<>();
            for (JxcCacheRecord record: super.getCartItems()) {
                if(record.getPrinted() != null && record.getPrinted()) {
                    cacheRecordList.add(record);
                }
            }
            super.getCartItems().removeAll(cacheRecordList);
            cacheRecordList.clear();
        }
        return super.getCartItems();
    }
}
