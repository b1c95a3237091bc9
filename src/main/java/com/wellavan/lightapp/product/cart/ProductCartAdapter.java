/*
 * Binds a cart-style list that shows either promotion groups or plain products, and builds each
 * product's price line. When extraList holds any entries, the layout, count, items and row binding
 * all switch to promotion mode over extraList; otherwise they use products. Each row looks up its
 * cart record with findFirstCartItem and stores it on the rlCart tag, while the row's data object
 * goes on the checkbox tag, so click listeners can read both back later. notifyDataSetChanged
 * reports the cart size to the presenter before redrawing. Subclasses change the type code,
 * deletability and price text.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

public class ProductCartAdapter extends ProductCartBase {

    private List<TextWatcher> textWatchers = new ArrayList<>();

    public ProductCartAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        // The same non-empty extraList test is repeated in getView, getCount and getItem; all four
        // must agree, or positions would index the wrong list.
        if (extraList != null && extraList.size() > 0) {
            return R.layout.select_pd_item_cuxiaozu;
        } else {
            return R.layout.select_pd_item_cxxs;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        if (extraList != null && extraList.size() > 0) {
            ProductPromotion promotion = extraList.get(position);
            // Promotions are matched to cart records by code; a non-null result means the group is
            // already in the cart and selects the added icon below.
            JxcCacheRecord jxcCache = findFirstCartItem(promotion.getCode());

            ImageView ivCart = (ImageView) holder.findChildView(convertView, R.id.ivCart);
            RelativeLayout rlCart = (RelativeLayout) holder.findChildView(convertView, R.id.rlCart);
            ImageView ivProductImage = (ImageView) holder.findChildView(convertView, R.id.ivProductImage);
            TextView tvTime = (TextView) holder.findChildView(convertView, R.id.tvTime);
            TextView tvName = (TextView) holder.findChildView(convertView, R.id.tvName);
            TextView tvPrice = (TextView) holder.findChildView(convertView, R.id.tvPrice);
            View llCount = holder.findChildView(convertView, R.id.llCount);
            TextView tvLabel = (TextView) holder.findChildView(convertView, R.id.tvLabel);
            CountView countView = (CountView) holder.findChildView(convertView, R.id.countView);
            View llCountJT = holder.findChildView(convertView, R.id.llCountJT);
            LinearLayout llCountViewJT = (LinearLayout) holder.findChildView(convertView, R.id.llCountViewJT);
            TextView tvLabelJT = (TextView) holder.findChildView(convertView, R.id.tvLabelJT);
            CheckBox checkBox = (CheckBox) holder.findChildView(convertView, R.id.checkBox);
            // The checkbox tag carries the promotion to PromotionDetailClickListener, which reads
            // it back when the whole row is tapped.
            checkBox.setTag(promotion);
            rlCart.setTag(jxcCache);
            convertView.setOnClickListener(new PromotionDetailClickListener(this, checkBox));
            // Promotion rows show neither quantity editor.
            llCount.setVisibility(View.GONE);
            llCountJT.setVisibility(View.GONE);

            tvName.setText(promotion.getName());
            // The text after the end-date label comes from the promotion's unit field.
            tvTime.setText(getContext().getString(R.string.end_date) + "：" + promotion.getUnit());
            tvPrice.setText(getContext().getString(R.string.cuxiaojia) + "：¥" + promotion.getPrice() + "/" + getContext().getString(R.string.unit_zu));

            ivCart.setVisibility(View.VISIBLE);
            if (jxcCache != null) {
                ivCart.setImageResource(R.drawable.chexiao_added);
            } else {
                ivCart.setImageResource(R.drawable.chexiao_add);
            }

            if (editable) {
                ivProductImage.setVisibility(View.VISIBLE);
                // The promotion's remark is read as a comma-separated list of image URLs, and only
                // the first one is used.
                if (promotion.getRemark() == null || "".equals(promotion.getRemark())) {
                    ivProductImage.setImageResource(R.drawable.order_product_no_pic);
                } else {
                    String[] strs = promotion.getRemark().split(",");
                    if (strs.length > 0) {
                        String url = strs[0];
                        int pos = url.lastIndexOf('.');
                        StringBuffer sb = new StringBuffer(url);
                        // Thumbnail name: for img/a.jpg the suffix goes before the last dot,
                        // giving img/a_small.jpg; for v1.2/img the last dot comes before the last
                        // slash, so _small is appended at the end, giving v1.2/img_small.
                        sb.insert(pos <= url.lastIndexOf('/') ? sb.length() : pos, "_small");
                        String urlSmall = sb.toString();
                        urlSmall = LoginSettings.getInstance().resolveUrl(getContext(), urlSmall);
                        ImageLoader.with(getContext()).load(urlSmall).into(ivProductImage);
                    }
                }
            } else {
                ivProductImage.setVisibility(View.GONE);
            }
            ivProductImage.setVisibility(View.GONE);
        } else {
            ProductInfo pd = products.get(position);
            // Products are matched to cart records by id rather than by code.
            JxcCacheRecord jxcCache = findFirstCartItem(pd.getId());

            ImageView ivCart = (ImageView) holder.findChildView(convertView, R.id.ivCart);
            RelativeLayout rlCart = (RelativeLayout) holder.findChildView(convertView, R.id.rlCart);
            TextView tvCuXiao = (TextView) holder.findChildView(convertView, R.id.tvCuXiao);
            View rlProductImage = holder.findChildView(convertView, R.id.rlProductImage);
            ImageView ivProductImage = (ImageView) holder.findChildView(convertView, R.id.ivProductImage);
            TextView tvProductCode = (TextView) holder.findChildView(convertView, R.id.tvProductCode);
            TextView tvProductName = (TextView) holder.findChildView(convertView, R.id.tvProductName);
            TextView tvPrice = (TextView) holder.findChildView(convertView, R.id.tvPrice);
            TextView tvModifyCount = (TextView) holder.findChildView(convertView, R.id.tvModifyCount);
            TextView tvModifyPrice = (TextView) holder.findChildView(convertView, R.id.tvModifyPrice);
            TextView tvDel = (TextView) holder.findChildView(convertView, R.id.order_detail_item_delete);
            LinearLayout ll_product_detail = (LinearLayout) holder.findChildView(convertView, R.id.ll_product_detail);
            CheckBox checkBox = (CheckBox) holder.findChildView(convertView, R.id.checkBox);
            checkBox.setTag(pd);
            rlCart.setTag(jxcCache);
            // Both listeners receive the checkbox, whose tag holds this row's product.
            rlCart.setOnClickListener(new ItemModifyClickListener(this, checkBox));
            ivProductImage.setOnClickListener(new DetailClickListener(this, checkBox));

            tvProductName.setText(PriceUtils.buildSpannable(getContext(), pd));

            String className = pd.className;
            // A blank class name hides the code line instead of leaving an empty gap.
            if (CommonUtils.isBlank(className)) {
                tvProductCode.setVisibility(View.GONE);
            } else {
                tvProductCode.setVisibility(View.VISIBLE);
                tvProductCode.setText(className);
            }

            // Overridable, so ProductPriceAdapter can replace the price format while keeping the
            // rest of the binding.
            tvPrice.setText(buildPriceText(pd, jxcCache));

            ivCart.setVisibility(View.VISIBLE);
            // Only the cart icon differs between the two cases; the detail panel is hidden in
            // both.
            if (jxcCache != null) {
                ivCart.setImageResource(R.drawable.chexiao_added);
                ll_product_detail.setVisibility(View.GONE);
            } else {
                ivCart.setImageResource(R.drawable.chexiao_add);
                ll_product_detail.setVisibility(View.GONE);
            }

            if (editable) {
                rlProductImage.setVisibility(View.VISIBLE);
                if (pd.getImageUrls() == null || "".equals(pd.getImageUrls())) {
                    ivProductImage.setImageResource(R.drawable.order_product_no_pic);
                } else {
                    String[] strs = pd.getImageUrls().split(",");
                    if (strs.length > 0) {
                        String url = strs[0];
                        int pos = url.lastIndexOf('.');
                        StringBuffer sb = new StringBuffer(url);
                        sb.insert(pos <= url.lastIndexOf('/') ? sb.length() : pos, "_small");
                        String urlSmall = sb.toString();
                        urlSmall = LoginSettings.getInstance().resolveUrl(getContext(), urlSmall);
                        ImageLoader.with(getContext()).load(urlSmall).into(ivProductImage);
                    }
                }
                // The promotion badge shows only when prices are locked and the cache lists
                // promotions for this product id.
                if (isPriceLocked() && JxcCache.getInstance(getContext()).hasPromotions(pd.getId())) {
                    tvCuXiao.setVisibility(View.VISIBLE);
                } else {
                    tvCuXiao.setVisibility(View.GONE);
                }
            } else {
                rlProductImage.setVisibility(View.GONE);
            }

            // The delete button shows for products whose status or store flag is "0", and only
            // when isDeletable is true, which here is false and in ProductReturnAdapter is true.
            if (("0".equals(pd.status) || "0".equals(pd.getStoreFlag())) && isDeletable()) {
                tvDel.setVisibility(View.VISIBLE);
            } else {
                tvDel.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    public String buildPriceText(ProductInfo pd, JxcCacheRecord jxcCache) {
        String text;
        // With countCanZero set, the flagged PriceUtils helpers are used with false; otherwise the
        // plain helpers are used. Both build the price label, the currency symbol, the price
        // grouped at the configured decimal limit, and a unit suffix.
        if (countCanZero) {
            StringBuffer sb = new StringBuffer();
            sb.append(getContext().getString(R.string.price)).append("：");
            sb.append(getContext().getString(R.string.currency_symbol));
            // The number is turned into text because formatScaleGrouped is given a string.
            String priceStr = "" + PriceUtils.calcItemValueWithFlag(jxcCache, pd, false);
            sb.append(PriceUtils.formatScaleGrouped(priceStr, PriceUtils.getPriceDecimalMaxLength(), true));
            sb.append(PriceUtils.unitSuffixWithFlag(jxcCache, pd, false));

            text = sb.toString();

        } else {
            String priceStr = "" + PriceUtils.calcItemValue(jxcCache, pd);
            String formatPrice = PriceUtils.formatScaleGrouped(priceStr, PriceUtils.getPriceDecimalMaxLength(), true);
            String unitSuffix = PriceUtils.unitSuffix(jxcCache, pd);
            text = getContext().getString(R.string.price) + "：" + getContext().getString(R.string.currency_symbol) + formatPrice + unitSuffix;
        }

        return text;
    }

    @Override
    public void setCartItems(List<JxcCacheRecord> cartItems) {
        // The existing list is cleared and refilled in place rather than replaced; a null argument
        // just leaves it empty.
        getCartItems().clear();
        if (cartItems != null) {
            getCartItems().addAll(cartItems);
        }
    }

    /**
     * Each subclass returns its own type code, and this base returns cxxs.
     */
    public String getTypeCode() {
        return "cxxs";
    }

    /**
     * False by default; ProductReturnAdapter overrides it to true.
     */
    public boolean isDeletable() {
        return false;
    }

    @Override
    public int getCount() {
        if (extraList != null && extraList.size() > 0) {
            return extraList.size();
        }
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        if (extraList != null && extraList.size() > 0) {
            return extraList.get(i);
        }
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id changes whenever rows are added or removed.
        return (long) i;
    }

    @Override
    public Class<?> getDetailClass() {
        return super.getDetailClass();
    }

    @Override
    public void notifyDataSetChanged() {
        // The presenter is told the cart record count before the list redraws; without a presenter
        // only the redraw happens.
        if (presenter != null) {
            presenter.onCountChanged(getCartItems().size());
        }
        super.notifyDataSetChanged();
    }
}
