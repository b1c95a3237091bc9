/*
 * Binds a stock-reporting product list. Each row builds one CountView per unit from the offline
 * cache, prefilled from matching cart records, and shows the last reported stock from the map
 * passed to setStoreUnitMap. Each CountView gets a StoreCountChangeListener that maintains one
 * cart record per product and unit, and the arrow gets a StoreExpandClickListener. The arrow's
 * "open"/"close" tag holds the current state, while closedIds and openedIds carry the user's
 * choice across rebinds.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 库存上报多单位列表适配器（{@link ProductCartBaseNew} 子类）。
 *
 * <p>展示商品列表，每行包含商品图片、名称、上次上报库存和各单位数量输入区域。
 * 通过 {@link #setStoreUnitMap(HashMap)} 注入上次上报数据，
 * 用于显示上次上报数量。
 *
 * <p>默认展开：已有缓存记录的单位≥2个或用户手动展开，且用户未手动收起 → 展开全部单位；
 * 否则仅显示默认单位。
 *
 * @see ProductCartBaseNew
 */
public class StoreUnitListAdapter extends ProductCartBaseNew {

    /** 上次上报的库存数据，key 为商品 pdId，value 为 ProductDetail 列表 */
    private HashMap<String, List<ProductDetail>> storeUnitMap;

    /** 用户手动点击展开的商品 ID 集合 */
    List<String> closedIds = new ArrayList<>();

    /** 用户手动点击收起的商品 ID 集合 */
    List<String> openedIds = new ArrayList<>();

    public StoreUnitListAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    /** 生成"上次上报"提示文本，无数据时返回空串 */
    private String getLastReportText(String pdId) {
        // Returns an empty string when no map is set or it has no entry, so a reused row's old
        // text is cleared.
        String tip = "";
        if (storeUnitMap != null && storeUnitMap.containsKey(pdId)) {
            List<ProductDetail> list = storeUnitMap.get(pdId);
            tip = getContext().getString(R.string.last_report_store_count) + PriceUtils.formatItemsTotal(list);
        }
        return tip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_pd_item_store_dms;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
        ImageView ivProductImage = (ImageView) holder.findChildView(convertView, R.id.ivProductImage);
        TextView productName = (TextView) holder.findChildView(convertView, R.id.tvProductName);
        TextView lastReportCount = (TextView) holder.findChildView(convertView, R.id.tvLastCount);
        LinearLayout llCount = (LinearLayout) holder.findChildView(convertView, R.id.llCount);
        ImageView arrowView = (ImageView) holder.findChildView(convertView, R.id.ivArrow);

        ProductInfo pd = products.get(position);
        ivProductImage.setTag(pd);
        ivProductImage.setOnClickListener(new OpenDetailClickListener2(this, ivProductImage));

        // A null or empty picture string shows the placeholder image.
        if (pd.getPictures() == null || "".equals(pd.getPictures())) {
            ivProductImage.setImageResource(R.drawable.order_product_no_pic);
        } else {
            // Only the first comma-separated path is used, with "_small" added to request the
            // smaller image.
            String[] pics = pd.getPictures().split(",");
            if (pics.length > 0) {
                String pic = pics[0];
                int index = pic.lastIndexOf('.');
                StringBuilder builder = new StringBuilder(pic);
                // Example: "img/a.jpg" becomes "img/a_small.jpg". For "img.v/a" the last dot
                // (index 3) precedes the last slash (index 5), so "_small" goes at the end, giving
                // "img.v/a_small"; a path with no dot is handled the same way.
                builder.insert(index <= pic.lastIndexOf('/') ? builder.length() : index, "_small");
                // The relative path is turned into a full URL through LoginSettings before
                // loading.
                String imgUrl = LoginSettings.getInstance().resolveUrl(getContext(), builder.toString());
                ImageLoader.with(getContext()).load(imgUrl).into(ivProductImage);
            }
        }

        productName.setText(PriceUtils.buildNameSpannable(getContext(), pd, true));
        lastReportCount.setText(getLastReportText(pd.getId()));

        // Unit rows are rebuilt on every bind because row views are reused; without clearing, rows
        // would pile up.
        llCount.removeAllViews();
        ProductOfflineCache cache = ProductOfflineCache.getInstance(getContext());
        List<OfflineUnit> tmpUnitList = cache.listUnits(pd.getId());
        // One or no units hide the arrow; INVISIBLE keeps its layout space.
        arrowView.setVisibility(tmpUnitList != null && tmpUnitList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        // This initial tag is overwritten by expandCounts or collapseCountsExcept below.
        arrowView.setTag("open");
        arrowView.setOnClickListener(new StoreExpandClickListener(this, llCount, arrowView, pd));
        // Counts the units that already have a cart record for this product.
        int i = 0;
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each unit row gets a 6dp bottom margin.
        lParams.setMargins(0, 0, 0, CommonUtils.dipToPx(getContext(), 6));
        for (int j = 0; tmpUnitList != null && j < tmpUnitList.size(); j++) {
            OfflineUnit unit = tmpUnitList.get(j);
            JxcCacheRecord unitCacheRecord = findCartItem(pd.getId(), unit.getId());
            CountView countView = new CountView(getContext());
            // StoreCountChangeListener reads the product ID back from this tag.
            countView.setTag(pd.getId());
            countView.setUnit(unit);
            countView.setUnitButtonShown(false);
            countView.setMinCount(0);
            // A stored quantity is shown trimmed to the quantity decimal limit; a null quantity
            // shows as 0.
            if (unitCacheRecord != null) {
                i++;
                countView.setCount(PriceUtils.formatScaleTrimmed(
                            "" + CommonUtils.toDoubleOr(unitCacheRecord.getQuantity(), 0),
                            PriceUtils.getNumDecimalMaxLength(), false));
            }
            countView.setDataListener(new StoreCountChangeListener(this, pd));
            llCount.addView(countView, lParams);
        }
        // Example: two units with records open the row, and so does one record after the user
        // expanded it. A user collapse in openedIds keeps the row closed either way.
        boolean isDefaultOpen = i >= 2 || closedIds.contains(pd.getId());
        if (openedIds.contains(pd.getId())) {
            isDefaultOpen = false;
        }

        if (isDefaultOpen) {
            expandCounts(llCount, arrowView);
        } else {
            collapseCountsExcept(llCount, pd.getDefaultUnitId(), arrowView);
        }

        return convertView;
    }

    public ProductInfo getProduct(int position) {
        return products.get(position);
    }

    /** 设置上次库存数据映射，key 为商品 pdId */
    public void setStoreUnitMap(HashMap<String, List<ProductDetail>> storeUnitMap) {
        this.storeUnitMap = storeUnitMap;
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

    /** 展开指定商品的单位列表（箭头向上） */
    void expandCounts(LinearLayout llCount, ImageView arrowView) {
        // StoreExpandClickListener reads this tag, so the next tap collapses the row.
        arrowView.setTag("open");
        arrowView.setImageResource(R.drawable.arrow_circle_t);
        for (int j = 0; j < llCount.getChildCount(); j++) {
            View child = llCount.getChildAt(j);
            if (child instanceof CountView) {
                // Only CountView children are shown; other children keep their visibility.
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 收起指定商品的单位列表，仅保留指定单位可见（箭头向下） */
    void collapseCountsExcept(LinearLayout llCount, String closeId, ImageView arrowView) {
        // The "close" tag makes the next tap expand the row.
        arrowView.setTag("close");
        arrowView.setImageResource(R.drawable.arrow_circle_b);
        for (int j = 0; j < llCount.getChildCount(); j++) {
            View child = llCount.getChildAt(j);
            if (child instanceof CountView) {
                OfflineUnit tmpOfflineUnit = ((CountView) child).getUnit();
                // Prefixing with "" turns each ID into text, so a null default unit ID matches a
                // null unit ID as "null", and IDs of different types match when their text is
                // equal.
                if (tmpOfflineUnit != null && ("" + closeId).equals("" + tmpOfflineUnit.getId())) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
