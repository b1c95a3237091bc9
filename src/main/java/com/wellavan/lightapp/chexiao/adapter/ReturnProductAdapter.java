/*
 * Binds a product list in which each row can be ticked into a cart and given up to three
 * quantities, labelled chexiao_back_zc, chexiao_back_hh and chexiao_back_th and stored on the
 * row's JxcCacheRecord as quantity, taxRate and amount. getView uses each product's normal-back,
 * change and return flags to decide which sections appear. modifyAllowed decides whether each
 * section is one CountView or a panel of per-unit CountViews built by reSetCountView. Edits flow
 * back through listener objects created on every bind, which find the record through the rlCart
 * tag. Cart changes end in notifyDataSetChanged, which reports the selected count to the
 * presenter.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.cart.ProductCartBase;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

public class ReturnProductAdapter extends ProductCartBase {


    public ReturnProductAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    /**
     * 按多单位拆分数量，重建多单位数量输入控件
     */
    private void reSetCountView(Double count, List<OfflineUnit> units, View parentView, View transferUnitLayout, View layout, LinearLayout countPanel, int type) {
        // Shows the multi-unit layout, hides the single-count layout and rebuilds the panel from
        // scratch; a null count is treated as 0, which leaves every field empty.
        transferUnitLayout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        countPanel.removeAllViews();
        double num = count == null ? 0 : count;
        if (units != null && units.size() > 0) {

            //添加多单位选择控件
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Units are consumed in list order: each but the last takes as many whole multiples of
            // its ratio as fit (truncated by the int cast), and the remainder goes to the last
            // unit without dividing by its ratio. For count 25 with ratios 12 then 1, the first
            // view gets "2" and num drops to 1; the last view gets "1.0", since a double is
            // concatenated.
            for (int i = 0; i < units.size(); i++) {
                OfflineUnit unit = units.get(i);
                CountView tempCountView = new CountView(getContext());
                tempCountView.setUnitSwitchable(false);
                tempCountView.showUnit(true);
                tempCountView.setUnit(unit);
                if (units.size() - 1 == i) { //最后一个单位
                    String current = "";
                    // A zero remainder leaves the last field empty rather than showing 0.
                    if (num > 0) {
                        current = num + "";
                    }
                    tempCountView.setCount(current);
                } else {
                    int numTemp = (int) (num / unit.getRatio());
                    //添加选中的数量及单位
                    if (numTemp > 0) {
                        num -= (numTemp * unit.getRatio());
                        tempCountView.setCount(numTemp + "");
                    }
                }
                // getView passes type 0, 1 or 2 for the ZC, HH and TH panels; parentView is the
                // rlCart layout whose tag holds the record.
                tempCountView.setDataListener(new CountChangeListener(this, parentView, countPanel, type));
                tempCountView.setOnFocusChangeListener(new UnitCountFocusListener(this, tempCountView));

                // The first view gets only a right margin; later ones also get a 6dp top margin to
                // space the stacked rows.
                if (i != 0) {
                    params.setMargins(0, CommonUtils.dipToPx(getContext(), 6.0F), CommonUtils.dipToPx(getContext(), 6.0F), 0);
                    countPanel.addView(tempCountView, params);
                } else {
                    params.setMargins(0, 0, CommonUtils.dipToPx(getContext(), 6.0F), 0);
                    countPanel.addView(tempCountView, params);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_bfhk;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        // findFirstCartItem is called with the product id, the value CartClickListener stores as a
        // record's code; null means the row is not in the cart.
        ProductInfo item = products.get(position);
        JxcCacheRecord pdCache = findFirstCartItem(item.getId());//判断该商品是否选过

        ImageView ivCart = (ImageView) holder.findChildView(convertView, R.id.ivCart);
        RelativeLayout rlCart = (RelativeLayout) holder.findChildView(convertView, R.id.rlCart);
        ImageView ivProductImage = (ImageView) holder.findChildView(convertView, R.id.ivProductImage);
        TextView tvCXKC = (TextView) holder.findChildView(convertView, R.id.tvCXKC);
        TextView tvPropDetail = (TextView) holder.findChildView(convertView, R.id.tvPropDetail);
        TextView tvProductName = (TextView) holder.findChildView(convertView, R.id.tvProductName);

        View rlNums = holder.findChildView(convertView, R.id.llCount);

        // All three sections use the same child ids, so their children are looked up inside
        // viewZC, viewHH and viewTH rather than through the holder.
        View viewZC = holder.findChildView(convertView, R.id.viewZC);
        View rlNumsZC = viewZC.findViewById(R.id.llCount);
        TextView tvLabelZC = viewZC.findViewById(R.id.tvLabel);
        CountView countViewZC = viewZC.findViewById(R.id.countView);
        View rlNumsZCJT = viewZC.findViewById(R.id.llCountJT);
        LinearLayout countViewZCJT = viewZC.findViewById(R.id.llCountViewJT);
        TextView tvLabelZCJT = viewZC.findViewById(R.id.tvLabelJT);

        View viewHH = holder.findChildView(convertView, R.id.viewHH);
        View rlNumsHH = viewHH.findViewById(R.id.llCount);
        TextView tvLabelHH = viewHH.findViewById(R.id.tvLabel);
        CountView countViewHH = viewHH.findViewById(R.id.countView);
        View rlNumsHHJT = viewHH.findViewById(R.id.llCountJT);
        LinearLayout countViewHHJT = viewHH.findViewById(R.id.llCountViewJT);
        TextView tvLabelHHJT = viewHH.findViewById(R.id.tvLabelJT);

        View viewTH = holder.findChildView(convertView, R.id.viewTH);
        View rlNumsTH = viewTH.findViewById(R.id.llCount);
        TextView tvLabelTH = viewTH.findViewById(R.id.tvLabel);
        CountView countViewTH = viewTH.findViewById(R.id.countView);
        View rlNumsTHJT = viewTH.findViewById(R.id.llCountJT);
        LinearLayout countViewTHJT = viewTH.findViewById(R.id.llCountViewJT);
        TextView tvLabelTHJT = viewTH.findViewById(R.id.tvLabelJT);

        // Both tags are read later by listeners: ivCart carries the product for the click
        // listeners, and rlCart carries the cart record (or null) for every count data listener.
        ivCart.setTag(item);
        rlCart.setTag(pdCache);
        // New listeners are made on every bind, replacing those of the row's previous product when
        // the view is recycled.
        rlCart.setOnClickListener(new CartClickListener(this, ivCart));

        ivProductImage.setOnClickListener(new ProductImageClickListener(this, ivCart));

        // units drives both the unit display of the single count views and the split in
        // reSetCountView; it may be null or empty.
        List<OfflineUnit> units = ProductOfflineCache.getInstance(getContext()).listUnits(item.getId());

        tvLabelZC.setText(getContext().getString(R.string.chexiao_back_zc));
        tvLabelZCJT.setText(getContext().getString(R.string.chexiao_back_zc));
        tvLabelHH.setText(getContext().getString(R.string.chexiao_back_hh));
        tvLabelHHJT.setText(getContext().getString(R.string.chexiao_back_hh));
        tvLabelTH.setText(getContext().getString(R.string.chexiao_back_th));
        tvLabelTHJT.setText(getContext().getString(R.string.chexiao_back_th));
        // modifyAllowed shows the multi-unit (JT) layouts. Otherwise single CountViews are used,
        // and their unit display depends on the unit count: none hides the unit, one shows it
        // fixed, and two or more let the user switch.
        if (modifyAllowed) {
            //控制单位选择模式
            rlNumsZC.setVisibility(View.GONE);
            rlNumsZCJT.setVisibility(View.VISIBLE);

            rlNumsHH.setVisibility(View.GONE);
            rlNumsHHJT.setVisibility(View.VISIBLE);

            rlNumsTH.setVisibility(View.GONE);
            rlNumsTHJT.setVisibility(View.VISIBLE);
        } else {
            //控制单位选择模式
            rlNumsZC.setVisibility(View.VISIBLE);
            rlNumsZCJT.setVisibility(View.GONE);

            rlNumsHH.setVisibility(View.VISIBLE);
            rlNumsHHJT.setVisibility(View.GONE);

            rlNumsTH.setVisibility(View.VISIBLE);
            rlNumsTHJT.setVisibility(View.GONE);

            //按照多单位还是单单位调整组件是否可见
            if (units == null || units.size() == 0) {
                countViewZC.showUnit(false);
                countViewZC.setUnitSwitchable(false);

                countViewHH.showUnit(false);
                countViewHH.setUnitSwitchable(false);

                countViewTH.showUnit(false);
                countViewTH.setUnitSwitchable(false);
            } else if (units.size() == 1) {
                countViewZC.showUnit(true);
                countViewZC.setUnitSwitchable(false);

                countViewHH.showUnit(true);
                countViewHH.setUnitSwitchable(false);

                countViewTH.showUnit(true);
                countViewTH.setUnitSwitchable(false);
            } else {
                countViewZC.showUnit(true);
                countViewZC.setUnitSwitchable(true);

                countViewHH.showUnit(true);
                countViewHH.setUnitSwitchable(true);

                countViewTH.showUnit(true);
                countViewTH.setUnitSwitchable(true);
            }
        }
        tvProductName.setText(PriceUtils.buildSpannable(getContext(), item));
        if (!CommonUtils.isBlank(item.getPropDetail())) {
            tvPropDetail.setVisibility(View.VISIBLE);
            tvPropDetail.setText(item.getPropDetail());
        } else {
            tvPropDetail.setVisibility(View.GONE);
        }

        // Builds the stock line: car stock first, then the returnable and changeable texts, each
        // only when its flag is non-null and non-zero and its text is not blank. With return text
        // "5" and change text "3", the result is the car stock text, four spaces, label_return +
        // "5", four spaces, label_change + "3".
        String cxkcStr = getContext().getString(R.string.car_sale_store) + "：" + PriceUtils.getCarStockText(item.getId(), CarSaleHelper.getCarStoreId());
        String ckStr = "";
        if (item.getReturnFlag() == null || item.getReturnFlag() == 0.0) {
        } else {//允许退货 显示可退货数量
            String returnStr = PriceUtils.getReturnableText(item.getId(), CarSaleHelper.getCarStoreId());
            ckStr += CommonUtils.isBlank(returnStr) ? "" : getContext().getString(R.string.label_return) + returnStr;
        }
        if (item.getChangeFlag() == null || item.getChangeFlag() == 0.0) {
        } else {//允许换货 显示可换货数量
            String changeStr = PriceUtils.getChangeableText(item.getId(), CarSaleHelper.getCarStoreId());
            if (!CommonUtils.isBlank(changeStr)) {
                if (!TextUtils.isEmpty(ckStr)) {
                    ckStr += "    ";
                }
                ckStr += CommonUtils.isBlank(changeStr) ? "" : getContext().getString(R.string.label_change) + changeStr;
            }
        }
        if (!CommonUtils.isBlank(cxkcStr)) {
            cxkcStr += "    ";
        }
        cxkcStr += ckStr;
        tvCXKC.setText(cxkcStr);

        // For a ticked row, each section is shown only when its flag (normal-back for ZC, change
        // for HH, return for TH) is non-null and non-zero.
        if (pdCache != null) {//已经选过
            ivCart.setImageResource(R.drawable.daily_checkbox_checked);
            rlNums.setVisibility(View.VISIBLE);
            if (modifyAllowed) {
                if (item.getNormalBackFlag() == null || item.getNormalBackFlag() == 0.0) {
                    viewZC.setVisibility(View.GONE);
                } else {
                    viewZC.setVisibility(View.VISIBLE);
                    // rlCart is passed so the per-unit listeners reach the same record as the
                    // single-count ones.
                    reSetCountView(pdCache.getQuantity(), units, rlCart, rlNumsZCJT, rlNumsZC, countViewZCJT, 0);
                }
                if (item.getChangeFlag() == null || item.getChangeFlag() == 0.0) {
                    viewHH.setVisibility(View.GONE);
                } else {
                    viewHH.setVisibility(View.VISIBLE);
                    reSetCountView(pdCache.getTaxRate(), units, rlCart, rlNumsHHJT, rlNumsHH, countViewHHJT, 1);
                }
                if (item.getReturnFlag() == null || item.getReturnFlag() == 0.0) {
                    viewTH.setVisibility(View.GONE);
                } else {
                    viewTH.setVisibility(View.VISIBLE);
                    reSetCountView(pdCache.getAmount(), units, rlCart, rlNumsTHJT, rlNumsTH, countViewTHJT, 2);
                }
            } else {
                rlNumsZCJT.setVisibility(View.GONE);
                rlNumsZC.setVisibility(View.VISIBLE);

                rlNumsHHJT.setVisibility(View.GONE);
                rlNumsHH.setVisibility(View.VISIBLE);

                rlNumsTHJT.setVisibility(View.GONE);
                rlNumsTH.setVisibility(View.VISIBLE);
                if (item.getNormalBackFlag() == null || item.getNormalBackFlag() == 0.0) {
                    viewZC.setVisibility(View.GONE);
                } else {
                    viewZC.setVisibility(View.VISIBLE);
                    // The unit is looked up by the id read from the record's status, falling back
                    // to getUnitOrDefault for the product when that lookup returns null.
                    OfflineUnit zcUnit = ProductOfflineCache.getInstance(getContext()).getUnitById(pdCache.getStatus());
                    if (zcUnit == null) {
                        zcUnit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(pdCache.getCode());
                    }
                    // Reset, unit and count are applied on every bind because a recycled row may
                    // still hold another product's values; a null quantity shows as an empty field
                    // and 2.0 shows as "2.0".
                    countViewZC.reset();
                    countViewZC.setUnit(zcUnit);
                    if (pdCache.getQuantity() == null) {
                        countViewZC.setCount("");
                    } else {
                        countViewZC.setCount("" + pdCache.getQuantity());
                    }
                }
                if (item.getChangeFlag() == null || item.getChangeFlag() == 0.0) {
                    viewHH.setVisibility(View.GONE);
                } else {
                    viewHH.setVisibility(View.VISIBLE);
                    // Same lookup as above, using the id read from memo.
                    OfflineUnit hhUnit = ProductOfflineCache.getInstance(getContext()).getUnitById(pdCache.getMemo());
                    if (hhUnit == null) {
                        hhUnit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(pdCache.getCode());
                    }
                    countViewHH.reset();
                    countViewHH.setUnit(hhUnit);
                    if (pdCache.getTaxRate() == null) {
                        countViewHH.setCount("");
                    } else {
                        countViewHH.setCount("" + pdCache.getTaxRate());
                    }
                }
                if (item.getReturnFlag() == null || item.getReturnFlag() == 0.0) {
                    viewTH.setVisibility(View.GONE);
                } else {
                    viewTH.setVisibility(View.VISIBLE);
                    // Same lookup, using the id read from batchNo.
                    OfflineUnit thUnit = ProductOfflineCache.getInstance(getContext()).getUnitById(pdCache.getBatchNo());
                    if (thUnit == null) {
                        thUnit = ProductOfflineCache.getInstance(getContext()).getUnitOrDefault(pdCache.getCode());
                    }
                    countViewTH.reset();
                    countViewTH.setUnit(thUnit);
                    if (pdCache.getAmount() == null) {
                        countViewTH.setCount("");
                    } else {
                        countViewTH.setCount("" + pdCache.getAmount());
                    }
                }
            }
        } else {
            // An unticked row hides the whole quantity area, and its data listeners ignore edits
            // because the rlCart tag is null.
            ivCart.setImageResource(R.drawable.daily_checkbox_unchecked);
            rlNums.setVisibility(View.GONE);
        }
        ivProductImage.setVisibility(View.VISIBLE);
        // Only the first comma-separated path is shown, as a thumbnail: "_small" is inserted
        // before the extension, so "p/a.jpg" becomes "p/a_small.jpg". A dot only in a folder name,
        // as in "p.x/a", puts the suffix at the end, giving "p.x/a_small".
        if (item.getImagePaths() != null && !"".equals(item.getImagePaths())) {
            String[] imgs = item.getImagePaths().split(",");
            // The length check guards input such as "," that splits into an empty array.
            if (imgs.length > 0) {
                String imagePath = imgs[0];
                String smallPath = null;
                // A path with no '.' gives -1 here, and the suffix then goes at the end of the
                // path.
                int i = imagePath.lastIndexOf('.');
                if (i <= imagePath.lastIndexOf('/')) {
                    i = imagePath.length();
                }
                StringBuffer s = new StringBuffer(imagePath);
                s = s.insert(i, "_small");
                smallPath = s.toString();
                String imageUrl = LoginSettings.getInstance().resolveUrl(getContext(), smallPath);
                ImageLoader imageLoader = ImageLoader.getInstance(getContext());
                imageLoader.load(imageUrl).into(ivProductImage);
            }
        } else {
            ivProductImage.setImageResource(R.drawable.order_product_no_pic);
        }

        // Data listeners write the single-count views back into the record: ZC to quantity, HH to
        // taxRate and TH to amount. The focus listeners add input range checking.
        countViewZC.setDataListener(new ZcCountDataListener(this, rlCart));
        countViewZC.setOnFocusChangeListener(new ZcCountFocusListener(this, countViewZC));

        countViewHH.setDataListener(new HhCountDataListener(this, rlCart));
        countViewHH.setOnFocusChangeListener(new HhCountFocusListener(this, countViewHH));

        countViewTH.setDataListener(new ThCountDataListener(this, rlCart));
        countViewTH.setOnFocusChangeListener(new ThCountFocusListener(this, countViewTH));

        return convertView;
    }

    /**
     * Watchers attached to the focused count field, shared by all focus listeners of this adapter;
     * they add on focus gain and clear on focus loss.
     */
    List<TextWatcher> textWatchers = new ArrayList<>();

    public ProductInfo getProduct(int position) {
        return products.get(position);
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
        // Row ids are positions, so they do not stay with a product when the list changes.
        return position;
    }


    boolean productEnabled;
    View.OnClickListener selectChangeListener;

    /** The picked rows (the cart of this adapter). */
    public List<JxcCacheRecord> getSelectedList() {
        return getCartItems();
    }

    public void setSelectedList(List<JxcCacheRecord> list) {
        setCartItems(list);
    }

    public void setDisplaySettings(com.wellavan.lightapp.product.model.ProductSearchConfig config) {
        applyDetailConfig(config);
    }

    public void setProductEnabled(boolean enabled) {
        productEnabled = enabled;
    }

    public void setOnSelectChangeListener(View.OnClickListener listener) {
        selectChangeListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The presenter is told the cart size before the list redraws; with no presenter only the
        // redraw happens.
        if (presenter != null)
            presenter.onSelectedCountChanged(getCartItems().size());//通知更新已选商品数
        super.notifyDataSetChanged();
    }
}
