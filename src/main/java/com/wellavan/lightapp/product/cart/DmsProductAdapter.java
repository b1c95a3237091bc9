/*
 * Binds each row of DmsProductAdapter's product list and shows how much of each product is in the
 * cart. A product with a cart record gets a checked icon and a quantity area. With
 * modifyPriceCanZero, that area is a stack of one CountView per unit, with the record's quantity
 * split across them; otherwise it is a single CountView in the record's unit. The row checkbox
 * holds its ProductInfo as tag, which the click and count listeners read when events happen. The
 * small getters at the end feed the extras that DmsEditClickListener sends to the detail screen.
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

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.product.ProductDetailActivityNewForDMS;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品
 */
public class DmsProductAdapter extends ProductCartBaseNew {

    List<TextWatcher> textWatchers = new ArrayList<>();

    public DmsProductAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_dms_cg_order;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        ProductInfo product = products.get(position);
        // Null means the product is not in the cart, and both quantity areas are then hidden
        // further down.
        JxcCacheRecord cacheItem = findFirstCartItem(product.getId());
        final ImageView ivCart = (ImageView) holder.findChildView(view, R.id.ivCart);
        final RelativeLayout rlCart = (RelativeLayout) holder.findChildView(view, R.id.rlCart);
        ImageView ivProductImage = (ImageView) holder.findChildView(view, R.id.ivProductImage);

        TextView tvProductCode = (TextView) holder.findChildView(view, R.id.tvProductCode);
        TextView tvProductName = (TextView) holder.findChildView(view, R.id.tvProductName);
        TextView tvCuXiao = (TextView) holder.findChildView(view, R.id.tvCuXiao);
        View rlProductImage = holder.findChildView(view, R.id.rlProductImage);
        TextView tvPrice = (TextView) holder.findChildView(view, R.id.tvPrice);
        TextView tvStoreCount = (TextView) holder.findChildView(view, R.id.tvStoreCount);
        View llCount = holder.findChildView(view, R.id.llCount);
        TextView tvLabel = (TextView) holder.findChildView(view, R.id.tvLabel);
        final CountView countView = (CountView) holder.findChildView(view, R.id.countView);

        View llCountJT = holder.findChildView(view, R.id.llCountJT);
        LinearLayout llCountViewJT = (LinearLayout) holder.findChildView(view, R.id.llCountViewJT);
        TextView tvLabelJT = (TextView) holder.findChildView(view, R.id.tvLabelJT);
        CheckBox checkBox = (CheckBox) holder.findChildView(view, R.id.checkBox);

        checkBox.setTag(product);
        rlCart.setTag(cacheItem);

        // 加入购物车
        rlCart.setOnClickListener(new DmsAddClickListener(this, checkBox));
        // 修改
        tvProductName.setOnClickListener(new DmsEditClickListener(this, checkBox));
        // 查看详情
        ivProductImage.setOnClickListener(new DmsDetailClickListener(this, checkBox));

        // Units are fetched once per bind and used both for the unit label setup and for the
        // per-unit rows.
        List<OfflineUnit> units = ProductOfflineCache.getInstance(getContext()).listUnits(product.getId());

        // This first pass sets visibility from the mode alone. The cart check further down
        // overrides it and hides both areas for products not in the cart.
        if (modifyPriceCanZero) {
            llCount.setVisibility(View.GONE);
            llCountJT.setVisibility(View.VISIBLE);
        } else {
            llCount.setVisibility(View.VISIBLE);
            llCountJT.setVisibility(View.GONE);

            // 填入计量单位，有多个计量单位为按钮，单个为文本
            if (units == null || units.size() == 0) {
                countView.setUnitLabelVisible(false);
                countView.setUnitButtonShown(false);
            } else if (units.size() == 1) {
                countView.setUnitLabelVisible(true);
                countView.setUnitButtonShown(false);
            } else {
                countView.setUnitLabelVisible(true);
                countView.setUnitButtonShown(true);
            }
        }

        tvLabel.setText(getStoreLabel());
        tvLabelJT.setText(getStoreLabel());

        // 库存为空时，隐藏库存
        if (CommonUtils.isBlank(getStatusText(product))) {
            tvStoreCount.setVisibility(View.GONE);
        } else {
            tvStoreCount.setVisibility(View.VISIBLE);
            tvStoreCount.setText(getStatusText(product));
        }


        tvProductName.setText(PriceUtils.buildNameSpannable(getContext(), product, true));

        String productFullName = product.className;
        if (CommonUtils.isBlank(productFullName)) {
            tvProductCode.setVisibility(View.GONE);
        } else {
            tvProductCode.setVisibility(View.VISIBLE);
            tvProductCode.setText(productFullName);

        }
        // 售价：￥9.99 ／箱
        tvPrice.setText(getPriceText(product, cacheItem));
        // The price line is hidden when the purchase order config turns prices off.
        if(!PurchaseOrderConfig.getInstance().isPriceVisible()){
            tvPrice.setVisibility(View.GONE);
        }
        ivCart.setVisibility(View.VISIBLE);
        if (cacheItem != null) {// 已选择
            ivCart.setImageResource(R.drawable.daily_checkbox_checked);

            // 每个计量单位一个数量输入框
            if (modifyPriceCanZero) {
                llCountJT.setVisibility(View.VISIBLE);
                llCount.setVisibility(View.GONE);

                // The rows are rebuilt on every bind because this view may be recycled from
                // another product.
                llCountViewJT.removeAllViews();

                // A missing quantity counts as zero, which leaves every unit field blank.
                double totalQty = cacheItem.getQuantity() == null ? 0 : cacheItem.getQuantity();

                if (units != null && units.size() > 0) {
                    // 插入N条
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Quantity is split from the first unit to the last: each unit takes whole
                    // multiples of its ratio, and the last takes the remainder. For 25 with ratios
                    // 12 then 1, the first row gets (int)(25/12)=2, leaving 25-24=1. The last row
                    // then shows "1.0", because a double is turned into text.
                    for (int i = 0; i < units.size(); i++) {
                        OfflineUnit unit = units.get(i);

                        final CountView unitCountView = new CountView(getContext());
                        unitCountView.setUnitButtonShown(false);
                        unitCountView.setUnitLabelVisible(true);
                        unitCountView.setUnit(unit);

                        // 如果是最后一行，或者转化后个数不为0
                        if ((units.size() - 1) == i) {
                            unitCountView.setCount(totalQty > 0 ? totalQty + "" : "");
                        } else {
                            int ratio = (int) (totalQty / unit.getRatio());
                            // A unit that fits zero times keeps an empty field instead of showing
                            // 0.
                            if (ratio > 0) {
                                totalQty -= ratio * unit.getRatio();
                                unitCountView.setCount(ratio + "");
                            }
                        }

                        unitCountView.setDataListener(new SubtotalListener(this, rlCart, llCountViewJT));
                        unitCountView.setOnFocusChangeListener(new DefaultQtyFocusListener(this, unitCountView, checkBox));
                        // The first row gets no top margin and later rows get 6dp; every row gets
                        // a 6dp right margin.
                        if (i != 0) {
                            // 边距
                            params.setMargins(0, CommonUtils.dipToPx(getContext(), 6), CommonUtils.dipToPx(getContext(), 6), 0);
                            llCountViewJT.addView(unitCountView, params);
                        } else {
                            params.setMargins(0, 0, CommonUtils.dipToPx(getContext(), 6), 0);
                            llCountViewJT.addView(unitCountView, params);
                        }
                    }
                }

            } else {
                llCountJT.setVisibility(View.GONE);
                llCount.setVisibility(View.VISIBLE);

                // The record's remark is looked up as a unit id. When no unit matches, the
                // product's default unit is shown instead.
                OfflineUnit unit = ProductOfflineCache.getInstance(getContext()).getUnitById(cacheItem.getRemark());
                if (unit == null) {
                    unit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(cacheItem.getCode());
                }
                // The old count is cleared before the unit is set, since a recycled CountView may
                // still hold another product's value.
                countView.clearCount();
                countView.setUnit(unit);
                if (cacheItem.getQuantity() == null) {
                    countView.setCount("");
                } else {
                    countView.setCount(cacheItem.getQuantity() + "");
                }
            }
        } else {// 未选择
            ivCart.setImageResource(R.drawable.daily_checkbox_unchecked);

            llCount.setVisibility(View.GONE);
            llCountJT.setVisibility(View.GONE);
        }
        // The image area, including the promotion tag, is shown only when editable.
        if (editable) {
            rlProductImage.setVisibility(View.VISIBLE);
            // Only the first comma-separated URL is used, with "_small" inserted before its last
            // dot, or at its end when it has none.
            if (product.getPicUrls() != null && !"".equals(product.getPicUrls())) {
                String pictures[] = product.getPicUrls().split(",");
                if (pictures.length > 0) {
                    String picUrl = pictures[0];
                    int index = picUrl.lastIndexOf('.');
                    StringBuffer stringBuffer = new StringBuffer(picUrl);
                    // As in CxxsProductAdapter, a dot before the last slash belongs to a folder,
                    // so "_small" goes at the end of the URL.
                    stringBuffer.insert(index <= picUrl.lastIndexOf('/') ? stringBuffer.length() : index, "_small");
                    String resolvedUrl = LoginSettings.getInstance().resolveUrl(getContext(), stringBuffer.toString());
                    ImageLoader.with(getContext()).load(resolvedUrl).into(ivProductImage);
                }
            } else {
                ivProductImage.setImageResource(R.drawable.order_product_no_pic);
            }

            // The promotion tag needs both a visible title and a promotion record for this product
            // in JxcCache.
            if(isTitleVisible() && JxcCache.getInstance(getContext()).hasPromotionsV2(product.getId())){
                tvCuXiao.setVisibility(View.VISIBLE);
            }else{
                tvCuXiao.setVisibility(View.GONE);
            }
        } else {
            rlProductImage.setVisibility(View.GONE);
        }

        // These listeners are attached on every bind, even while countView is hidden, and replace
        // the ones set for the row's previous product.
        countView.setDataListener(new PriceChangeListener(this, rlCart, checkBox, tvPrice));
        countView.setOnFocusChangeListener(new SuggestQtyFocusListener(this, countView, checkBox));

        return view;
    }

    /**
     * Returns an empty string, so getView hides tvStoreCount unless this method is overridden.
     */
    public String getStatusText(ProductInfo product) {

        return "";
    }

    /**
     * With modifyAllowed, the flag-based price and unit functions are called with false; otherwise
     * the plain ones are used. Both paths format the value with the configured maximum decimals
     * and grouping. They then join the price label, a full-width colon, the currency symbol, the
     * value and the unit suffix.
     */
    public String getPriceText(ProductInfo product, JxcCacheRecord record) {

        if (modifyAllowed) {
            String value = PriceUtils.formatScaleGrouped(PriceUtils.calcItemValueWithFlag(record, product, false) + "", PriceUtils.getPriceDecimalMaxLength(), true);
            String unit = PriceUtils.unitSuffixWithFlag(record, product,false);
            return getContext().getString(R.string.price) + "：" + getContext().getString(R.string.currency_symbol) + value + unit;
        } else {
            String value = PriceUtils.formatScaleGrouped(PriceUtils.calcItemValue(record, product) + "", PriceUtils.getPriceDecimalMaxLength(), true);
            String unit = PriceUtils.unitSuffix(record, product);
            return getContext().getString(R.string.price) + "：" + getContext().getString(R.string.currency_symbol) + value + unit;
        }
    }

    /**
     * Refills the existing cart list; a null argument empties the cart.
     */
    @Override
    public void setCartItems(List<JxcCacheRecord> cart) {
        getCartItems().clear();
        if (cart != null) {
            getCartItems().addAll(cart);
        }
    }

    /**
     * DmsEditClickListener opens the detail screen only when this is neither null nor the full
     * view activity.
     */
    @Override
    public Class<?> getDetailClass() {
        return ProductDetailActivityNewForDMS.class;
    }

    /**
     * Both the field and the purchase order price setting must be true. DmsEditClickListener sends
     * this value as "isCanModifyPrice".
     */
    @Override
    public boolean isProductCountCanZero() {
        return productCountCanZero && PurchaseOrderConfig.getInstance().isPriceAdjustable();
    }

    /**
     * Always false here; DmsEditClickListener sends it as "isProductCountCanZero".
     */
    public boolean isProductCountCanZero2() {
        return false;
    }

    /**
     * Read from the application instance rather than from the adapter's context.
     */
    public String getPriceLabel() {
        return ExmobiApp.getInstance().getString(R.string.price);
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
        return position;
    }

    /**
     * Sent as "isRelInventory"; it follows the purchase order config's own-order setting.
     */
    public boolean isInventoryEnabled() {
        return PurchaseOrderConfig.getInstance().isOwnOrderAllowed();
    }

    public String getTitleName() {
        return ExmobiApp.getInstance().getString(R.string.order_pd);
    }

    /**
     * Used for both the normal and the per-unit quantity labels.
     */
    public String getStoreLabel(){
        return getContext().getString(R.string.label_store_5);
    }

    /**
     * This and the next two methods return fixed values. DmsEditClickListener sends them as
     * "isShowHistory", "isProductModifyPriceCanZero" and "isLimitPrice".
     */
    public boolean isShowHistory(){
        return false;
    }
    public boolean isModifyPriceCanZero(){
        return true;
    }

    public boolean isLimitPrice(){
        return true;
    }

    /**
     * Reports the cart size to the presenter before the list redraws; DmsAddClickListener calls
     * this after each toggle.
     */
    @Override
    public void notifyDataSetChanged() {
        if (presenter != null) {
            presenter.onCountChanged(getCartItems().size());
        }
        super.notifyDataSetChanged();
    }
}
