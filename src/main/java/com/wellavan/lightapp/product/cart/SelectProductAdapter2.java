/*
 * Binds the rows of a product list that depends on a cache type and the modifyAllowed flag. Each
 * row shows the product's recorded value, a checkbox-style cart icon, and, for products in the
 * cart, the entered count labelled by the sign of its difference from the record's amount. When
 * modifyAllowed is set, the cart quantity is split across one CountView per product unit;
 * otherwise a single CountView shows it in the record's unit. Cart-area clicks go to
 * AddToCartClickListener2, and count edits go to UnitCountChangeListener or
 * SingleCountChangeListener, which write back to the record tagged on the cart area. The focus
 * listeners of all rows share the textWatchers list.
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
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter.ViewHolder;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

public class SelectProductAdapter2 extends ProductCartBase {

    /**
     * One of three known strings decides which product value feeds the book line and
     * AddToCartClickListener2's quantity; any other value sets no book text and no quantity.
     */
    String cacheType;

    public SelectProductAdapter2(Context context, List<ProductInfo> products, String cacheType) {
        super(context, products);
        this.cacheType = cacheType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_pd;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
        ProductInfo product = products.get(position);
        // Only the first cart record for the product is shown and edited in this row.
        JxcCacheRecord cartItem = findFirstCartItem(product.getId());
        ImageView ivCart = (ImageView) viewHolder.findChildView(convertView, R.id.ivCart);
        RelativeLayout rlCart = (RelativeLayout) viewHolder.findChildView(convertView, R.id.rlCart);
        TextView tvCode = (TextView) viewHolder.findChildView(convertView, R.id.tvPropDetail);
        TextView tvProductName = (TextView) viewHolder.findChildView(convertView, R.id.tvProductName);
        TextView tvPrice = (TextView) viewHolder.findChildView(convertView, R.id.tvStoreCount);
        TextView tvCount = (TextView) viewHolder.findChildView(convertView, R.id.tvCY);

        View llCount = viewHolder.findChildView(convertView, R.id.llCount);
        TextView tvLabel = (TextView) viewHolder.findChildView(convertView, R.id.tvLabel);
        CountView countView = (CountView) viewHolder.findChildView(convertView, R.id.countView);

        View llCountJT = viewHolder.findChildView(convertView, R.id.llCountJT);
        LinearLayout llCountViewJT = (LinearLayout) viewHolder.findChildView(convertView, R.id.llCountViewJT);
        TextView tvLabelJT = (TextView) viewHolder.findChildView(convertView, R.id.tvLabelJT);

        CheckBox checkBox = (CheckBox) viewHolder.findChildView(convertView, R.id.checkBox);
        checkBox.setTag(product);
        // The record, or null when the product is not in the cart, is the tag the count listeners
        // read, so it has to be current before they fire.
        rlCart.setTag(cartItem);
        rlCart.setOnClickListener(new AddToCartClickListener2(this, checkBox));

        // These units drive the per-unit split below when modifyAllowed is set.
        List<OfflineUnit> units = ProductOfflineCache.getInstance(getContext()).listUnits(product.getId());
        ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(product.getId());

        if(modifyAllowed){
            llCount.setVisibility(View.GONE);
            llCountJT.setVisibility(View.VISIBLE);
        } else {
            llCount.setVisibility(View.VISIBLE);
            llCountJT.setVisibility(View.GONE);

            countView.setUnitLabelVisible(true);
            countView.setUnitButtonShown(false);
        }

        tvLabel.setText(getContext().getString(R.string.real_value_label));
        tvLabelJT.setText(getContext().getString(R.string.real_value_label));

        tvPrice.setVisibility(View.VISIBLE);
        if("cx_pd_zc_cache".equals(cacheType)){
            tvPrice.setText(getContext().getString(R.string.book_value_label)+PriceUtils.formatItemQuantity(product, modifyAllowed));
        } else if("cx_pd_hh_cache".equals(cacheType)){
            tvPrice.setText(getContext().getString(R.string.book_value_label) + PriceUtils.formatItemQuantityUnit(product, modifyAllowed));
        } else if("cx_pd_th_cache".equals(cacheType)){
            tvPrice.setText(getContext().getString(R.string.book_value_label) + PriceUtils.formatItemQuantityBySecondType(product, modifyAllowed));
        }

        tvProductName.setText(PriceUtils.buildSpannable(getContext(), product));
        String className = product.className;
        if (CommonUtils.isBlank(className)) {
            tvCode.setVisibility(View.GONE);
        } else {
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText(className);
        }

        ivCart.setVisibility(View.VISIBLE);
        // Worked case: quantity 12 and amount 10 give delta 2, shown with the chexiao_py label and
        // 2; quantity 8 gives the chexiao_pk label and 2; equal values give the chexiao_pp label
        // alone. Missing values count as 0.
        if (cartItem != null) {
            ivCart.setImageResource(R.drawable.daily_checkbox_checked);
            tvCount.setVisibility(View.VISIBLE);
            double countreal = CommonUtils.toDoubleOr(cartItem.getQuantity(), 0d);
            double countBok = CommonUtils.toDoubleOr(cartItem.getAmount(), 0d);
            double delta = countreal - countBok;
            if (delta == 0d) {
                tvCount.setText(getContext().getString(R.string.chexiao_pp));
            } else {
                tvCount.setText((delta > 0 ? getContext().getString(R.string.chexiao_py) : getContext().getString(R.string.chexiao_pk)) +
                        "：" + PriceUtils.formatBaseQuantity(product.getId(), Math.abs(delta), modifyAllowed));
            }
            if (modifyAllowed) {
                llCountJT.setVisibility(View.VISIBLE);
                llCount.setVisibility(View.GONE);
                // Unit views are rebuilt on every bind, so a recycled row never keeps the previous
                // product's unit rows.
                llCountViewJT.removeAllViews();
                // The quantity is handed out over the units in the order listUnits returns them;
                // each unit except the last takes as many whole ratios as fit.
                double remainQuantity = cartItem.getQuantity() == null ? 0d : cartItem.getQuantity().doubleValue();

                if (units != null && units.size() > 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    for (int i = 0; i < units.size(); ++i) {
                        OfflineUnit unit = units.get(i);
                        CountView countView2 = new CountView(getContext());
                        countView2.setUnitButtonShown(false);
                        countView2.setUnitLabelVisible(true);
                        countView2.setUnit(unit);
                        // The last unit takes whatever remains as a decimal string: 25 over ratios
                        // 12 and 1 gives "2" then "1.0", and a zero remainder leaves it empty;
                        // earlier units with a zero count keep their blank count.
                        if (units.size() - 1 == i) {
                            countView2.setCount(remainQuantity > 0
                                    ? ("" + remainQuantity)
                                    : "");
                        } else {
                            int count = (int) (remainQuantity / (double) unit.getRatio());
                            if (count > 0) {
                                remainQuantity -= count * unit.getRatio();
                                countView2.setCount(count + "");
                            }
                        }
                        // Every unit view gets its own listener objects; UnitCountChangeListener
                        // sums all siblings in llCountViewJT, which reverses this split.
                        countView2.setDataListener(new UnitCountChangeListener(this, rlCart, llCountViewJT, checkBox, tvCount));
                        // 重设textwatcher
                        countView2.setOnFocusChangeListener(new CountFocusListener3(this, countView2));

                        if (i != 0) {
                            layoutParams.setMargins(0, CommonUtils.dipToPx(getContext(), 6), CommonUtils.dipToPx(getContext(), 6), 0);
                            llCountViewJT.addView(countView2, layoutParams);
                        } else {
                            layoutParams.setMargins(0, 0, CommonUtils.dipToPx(getContext(), 6), 0);
                            llCountViewJT.addView(countView2, layoutParams);
                        }
                    }
                }
            } else {
                llCountJT.setVisibility(View.GONE);
                llCount.setVisibility(View.VISIBLE);

                // The remark holds the unit code written when the record was added; when no unit
                // matches it, the product's default unit is used instead.
                OfflineUnit cartUnit = ProductOfflineCache.getInstance(getContext()).getUnitById(cartItem.getRemark());
                if (cartUnit == null) {
                    cartUnit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(cartItem.getCode());
                }
                countView.clearCount();
                countView.setUnit(cartUnit);
                // A null quantity shows an empty field rather than 0.
                if (cartItem.getQuantity() == null) {
                    countView.setCount("");
                } else {
                    countView.setCount("" + cartItem.getQuantity().doubleValue());
                }
            }
        } else {
            ivCart.setImageResource(R.drawable.daily_checkbox_unchecked);
            llCount.setVisibility(View.GONE);
            llCountJT.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }
        // These are set on every bind, including rows not in the cart, where the tag is null and
        // SingleCountChangeListener does nothing.
        countView.setDataListener(new SingleCountChangeListener(this, rlCart, checkBox, tvCount));
        countView.setOnFocusChangeListener(new SingleCountFocusListener(this, countView));// 重设，事件回调对象

        return convertView;
    }

    /**
     * Shared by the focus listeners of all rows; it holds the watcher of the count field that has
     * focus.
     */
    List<TextWatcher> textWatchers = new ArrayList<>();

    @Override
    public void setCartItems(List<JxcCacheRecord> items) {
        // Null leaves the cart empty.
        getCartItems().clear();
        if (items != null) {
            getCartItems().addAll(items);
        }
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

    @Override
    public void notifyDataSetChanged() {
        // The presenter gets the cart size before the list redraws.
        if (presenter != null) {
            presenter.onCountChanged(getCartItems().size());
        }
        super.notifyDataSetChanged();
    }
}
