/*
 * List adapter for a stock-count screen: each row shows a product's image, name, properties, book
 * value, counted value and difference, bound to the first cart record for that product. When
 * modifyPriceCanZero is set, a row gets one CountView per product unit in a collapsible container,
 * filled by splitting the cached quantity across the units; otherwise one CountView in the default
 * unit is shown. expandedIds and userToggledIds decide whether multi-unit rows open expanded, and
 * isSelectable checks cart quantities against DMSPDActivity.stockItemMap before deferring to the
 * base class.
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
import android.widget.Toast;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity;
import com.wellavan.lightapp.dms.kucunpandian.model.StockCheckItem;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;
import java.util.List;

public class ProductStockAdapter extends com.wellavan.lightapp.product.cart.ProductCartBaseNew {
    public ProductStockAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    /**
     * Product ids that open expanded on bind; an id also in userToggledIds is collapsed instead,
     * whatever the selection count or this list says.
     */
    List<String> expandedIds = new ArrayList<>();
    List<String> userToggledIds = new ArrayList<>();
    /**
     * Package-private list of attached TextWatchers, reachable from listener classes in this
     * package.
     */
    List<TextWatcher> textWatchers = new ArrayList<>();
    /**
     * Marks the arrow "open", shows the up icon and makes every CountView in the container
     * visible; other children are left alone.
     */
    void showAllItems(LinearLayout countContainer, ImageView arrow) {
        arrow.setTag("open");
        arrow.setImageResource(R.drawable.arrow_circle_t);
        for (int i = 0; i < countContainer.getChildCount(); i++) {
            View child = countContainer.getChildAt(i);
            if (!(child instanceof CountView)) continue;
            child.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the arrow "close" and shows only the CountView whose unit id matches cid; views with
     * no unit are hidden.
     */
    void filterItems(LinearLayout countContainer, String cid, ImageView arrow) {
        arrow.setTag("close");

        arrow.setImageResource(R.drawable.arrow_circle_b);
        for (int i = 0; i < countContainer.getChildCount(); i++) {
            View child = countContainer.getChildAt(i);
            if (!(child instanceof CountView)) continue;
            OfflineUnit unit = ((CountView) child).getUnit();
            // Both sides are joined to an empty string, so ids are compared as text and a null cid
            // does not throw.
            if (unit != null && ("" + cid).equals("" + unit.getId())) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_dms_pd ;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder viewHolder) {
        final ProductInfo pd = (ProductInfo) products.get(position);
        // firstItem is null when the product has no cart record; it drives the prefilled counts
        // and the difference line.
        final JxcCacheRecord firstItem = findFirstCartItem(pd.getId());
        ImageView ivCart = (ImageView) viewHolder.findChildView(convertView, R.id.ivCart);
        RelativeLayout rlCart = (RelativeLayout) viewHolder.findChildView(convertView, R.id.rlCart);
        ImageView ivProductImage = (ImageView) viewHolder.findChildView(convertView, R.id.ivProductImage);
        TextView tvPropDetail = (TextView) viewHolder.findChildView(convertView, R.id.tvPropDetail);
        TextView tvProductName = (TextView) viewHolder.findChildView(convertView, R.id.tvProductName);
        TextView tvStoreCount = (TextView) viewHolder.findChildView(convertView, R.id.tvStoreCount);
        final TextView tvCY = (TextView) viewHolder.findChildView(convertView, R.id.tvCY);// 差异
        View llCount = viewHolder.findChildView(convertView, R.id.llCount);
        TextView tvLabel = (TextView) viewHolder.findChildView(convertView, R.id.tvLabel);
        CountView countView = (CountView) viewHolder.findChildView(convertView, R.id.countView);
        View llCountJT = viewHolder.findChildView(convertView, R.id.llCountJT);
        final LinearLayout llCountViewJT = (LinearLayout) viewHolder.findChildView(convertView, R.id.llCountViewJT);
        TextView tvLabelJT = (TextView) viewHolder.findChildView(convertView, R.id.tvLabelJT);
        final ImageView ivArrow = (ImageView) viewHolder.findChildView(convertView, R.id.ivArrow);
        CheckBox checkBox = (CheckBox) viewHolder.findChildView(convertView, R.id.checkBox);

        // The tags let click and count listeners reach the product and record later without
        // holding the position.
        checkBox.setTag(pd);
        rlCart.setTag(firstItem);
        // 产品图片的点击事件
        ProductImageClickListener2 listener2 = new ProductImageClickListener2(this, checkBox);
        ivProductImage.setOnClickListener(listener2);

        // 产品图片
        if (pd.getImageUrls() != null && !"".equals(pd.getImageUrls())) {
            // Only the first of the comma-separated image URLs is shown.
            String[] urls = pd.getImageUrls().split(",");
            if (urls.length > 0) {
                String url = urls[0];
                int dotpos = url.lastIndexOf('.');
                StringBuilder buff = new StringBuilder(url);
                // "_small" goes before the extension when the last dot follows the last slash,
                // e.g. "p/a.jpg" becomes "p/a_small.jpg"; otherwise, as in "p.d/a", it is
                // appended, giving "p.d/a_small".
                url = buff.insert(dotpos <= url.lastIndexOf('/') ? buff.length() : dotpos, "_small").toString();
                url = LoginSettings.getInstance().resolveUrl(getContext(), url);
                ImageLoader.with(getContext()).load(url).into(ivProductImage);
            }
        } else {
            ivProductImage.setImageResource(R.drawable.order_product_no_pic);
        }

        // 有多个条目 显示箭头图标
        List<OfflineUnit> olUints = ProductOfflineCache.getInstance(getContext()).listUnits(pd.getId());
        // The arrow appears only when the product has more than one unit; INVISIBLE keeps its
        // space in the layout.
        ivArrow.setVisibility(olUints != null && olUints.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        // Rows are recycled, so the tag is reset on each bind; in multi-unit mode showAllItems or
        // filterItems sets it again below.
        ivArrow.setTag("open");
        ivArrow.setOnClickListener(new GroupExpandClickListener(this, llCountViewJT, ivArrow, pd));

        OfflineUnit unit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(pd.getId());
        // 多条目
        if (modifyPriceCanZero) {
            llCount.setVisibility(View.GONE);
            llCountJT.setVisibility(View.VISIBLE);
        } else {
            llCount.setVisibility(View.VISIBLE);
            llCountJT.setVisibility(View.GONE);
            // A minimum of -Double.MAX_VALUE lets a counted value go below zero.
            countView.setMinCount(-Double.MAX_VALUE);
            countView.setInputEnabled(true);
            countView.setStepButtonsVisible(false);
        }
        tvLabel.setText(getContext().getString(R.string.real_value_label));
        tvLabelJT.setText(getContext().getString(R.string.real_value_label));


        // 账面值
        {
            tvStoreCount.setVisibility(View.VISIBLE);
            // When the formatted book value is blank, "0" plus the product's unit name is shown.
            String count = PriceUtils.formatItemQuantity(pd, modifyPriceCanZero);
            if (CommonUtils.isBlank(count)) {
                count = "0" + pd.getUnit();
            }

            tvStoreCount.setText(getContext().getString(R.string.book_value_label) + count);
        }

        tvProductName.setText(PriceUtils.buildNameSpannable(getContext(), pd, true));

        // 属性
        String className = pd.className;

        if (CommonUtils.isBlank(className)) {
            tvPropDetail.setVisibility(View.GONE);

        } else {
            tvPropDetail.setVisibility(View.VISIBLE);
            tvPropDetail.setText(className);
        }


        ivCart.setVisibility(View.VISIBLE);

        // 多条目 盘点数量
        if (modifyPriceCanZero) {
            llCountJT.setVisibility(View.VISIBLE);
            llCount.setVisibility(View.GONE);
            // The container is emptied first because a recycled row may still hold views for
            // another product.
            llCountViewJT.removeAllViews();
            double cacheCount = 0;
            if (firstItem != null && firstItem.getQuantity() != null) {
                cacheCount = firstItem.getQuantity().doubleValue();
            }
            int selectedOptionCount = 0;
            if (olUints != null && olUints.size() > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Units are filled in list order: every unit but the last takes the whole number
                // that fits in the remaining count, and the last takes what is left. Example: 29
                // with ratios 12 and 1 gives 2 (rest 5), then 5.
                for (int j = 0; j < olUints.size(); j++) {
                    final OfflineUnit currentUnit = olUints.get(j);
                    final LinearLayout countContainer = llCountViewJT;
                    CountView newCountView = new CountView(getContext());

                    newCountView.setMinCount(-Double.MAX_VALUE);
                    newCountView.setStepButtonsVisible(false);

                    newCountView.setInputEnabled(true);
                    newCountView.setUnit(currentUnit);
                    if (olUints.size() - 1 == j) {
                        // The last field is filled only for a positive rest, so a cached count of
                        // -3 leaves every field blank.
                        if (cacheCount > 0) {
                            // Appending to an empty string gives the double's text, such as "5.0".
                            newCountView.setCount(cacheCount + "");
                            selectedOptionCount++;
                        } else {
                            newCountView.setCount("");
                        }
                    } else {
                        double itemCount = cacheCount / currentUnit.getRatio();
                        int cc = (int)itemCount;
                        if(cc > 0 ){
                            cacheCount -= cc * currentUnit.getRatio();
                            newCountView.setCount(cc + "");
                            selectedOptionCount++;
                        }
                    }

                    newCountView.setDataListener(new ItemCountChangeListener(this, countContainer, checkBox, tvCY));
                    newCountView.setOnFocusChangeListener(new StoreCountFocusListener(this, newCountView));
                    params.setMargins(0, 0, 0, CommonUtils.dipToPx(getContext(), 6));
                    countContainer.addView(newCountView, params);
                }

                // 折叠
                if (!userToggledIds.contains(pd.getId()) && (selectedOptionCount >= 2 || expandedIds.contains(pd.getId()))) {
                    showAllItems(llCountViewJT, ivArrow);
                } else {
                    filterItems(llCountViewJT, pd.getDefaultUnitId(), ivArrow);
                }
            }
        } else {
            llCountJT.setVisibility(View.GONE);
            llCount.setVisibility(View.VISIBLE);

            OfflineUnit defaultUnit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(pd.getId());
            // Single-unit rows reset the view, set the default unit and show the cached quantity
            // or blank.
            countView.clearCount();
            countView.setUnit(defaultUnit);
            if (firstItem != null && firstItem.getQuantity() != null) {
                countView.setCount(firstItem.getQuantity().doubleValue() + "");
            } else {
                countView.setCount("");
            }
        }

        // 差异
        if (firstItem != null) {
            tvCY.setVisibility(View.VISIBLE);
            // The difference is quantity minus amount, each null read as 0. Example: quantity 10,
            // amount 12 gives -2, shown with the negative label and 2; zero shows a separate label
            // with no number.
            double cy = CommonUtils.toDoubleOr(firstItem.getQuantity(), 0) - CommonUtils.toDoubleOr(firstItem.getAmount(), 0);
            if (cy == 0) {
                tvCY.setText(getContext().getString(R.string.chexiao_pp));
            } else {
                String cyStr = cy > 0 ? getContext().getString(R.string.chexiao_py) : getContext().getString(R.string.chexiao_pk);
                tvCY.setText("" + cyStr + "：" + PriceUtils.formatBaseQuantity(firstItem.getCode(), Math.abs(cy), modifyPriceCanZero));
            }

        } else {
            tvCY.setVisibility(View.GONE);
        }


        // This listener goes on the single countView in both modes, though that view is hidden in
        // multi-unit rows.
        CheckBoxCountChangeListener listener = new CheckBoxCountChangeListener(this, checkBox, tvCY);
        countView.setDataListener(listener);

        countView.setOnFocusChangeListener(new ProductCountFocusListener(this, countView));

        return convertView;
    }

    @Override
    public void setCartItems(List<JxcCacheRecord> records) {

        // The list from getCartItems() is refilled rather than replaced; null records leave it
        // empty.
        getCartItems().clear();
        if (records != null) {
            getCartItems().addAll(records);
        }
    }

    @Override
    public boolean isSelectable() {

        // For each cart record that has a stock entry, its quantity times its unit ratio is
        // compared with the stock quantity times the stock ratio; the first one that is larger
        // shows a toast naming the product and returns false.
        for (int j = 0; j < getCartItems().size(); j++) {
            JxcCacheRecord cacheItem = getCartItems().get(j);
            // -1 marks a record with no stock entry, which skips the check. Example: stock 2 at
            // ratio 12 is 24, and 3 at ratio 10 is 30, so the call fails.
            double stockCount = -1;
            if (DMSPDActivity.stockItemMap != null) {
                StockCheckItem stockItem = DMSPDActivity.stockItemMap.get(cacheItem.getCode());
                if (stockItem != null) {
                    stockCount = CommonUtils.toDoubleOr(stockItem.quantity, 0) * CommonUtils.toDoubleOr(stockItem.ratio, 1);
                }
            }

            if(stockCount >= 0){
                double count = CommonUtils.toDoubleOr(cacheItem.getQuantity(), 0);
                OfflineUnit unit = ProductOfflineCache.getInstance(getContext()).getUnitById(cacheItem.getRemark());
                ProductInfo pd = ProductOfflineCache.getInstance(getContext()).getProductById(cacheItem.getCode());
                if((unit == null ? 1: CommonUtils.toDoubleOr(unit.getRatio(), 1)) * count > stockCount ){
                    CustomerToast.showToastWithDuration(getContext(), String.format(getContext().getString(R.string.num_check_tips_30), pd == null ? "" : pd.getName())  , Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }

        return super.isSelectable();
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The presenter is told the cart record count before the list redraws.
        if (presenter != null) {
            presenter.onCountChanged(getCartItems().size());
        }
        super.notifyDataSetChanged();
    }
}
