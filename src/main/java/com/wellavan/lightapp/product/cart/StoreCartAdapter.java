/*
 * Cart adapter for store stock entries. Each row shows a product, its spec, a remark line, the
 * last reported stock and a quantity editor. Without useCode, the quantity is edited in one
 * CountView with a unit picker. With useCode, the stored quantity is split across one CountView
 * per unit, and edits are summed back as count times ratio. Every row listener reads the current
 * record from the delete button's tag, set on each bind, and writes changes through JxcCache.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.product.ProductCountPopup;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中某个仓库列表
 */
public class StoreCartAdapter extends CartCheckAdapter {
    /**
     * Filled by the focus handlers: one watcher is added on focus gain, and the list is cleared on
     * focus loss. The single-unit and per-unit fields share this list.
     */
    List<TextWatcher>         textWatchers = new ArrayList<>();
    /**
     * One listener instance is shared by every count field in the list.
     */
    private TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(this);

    /**
     * 备注编辑弹框
     */
    ProductCountPopup         deleteHelper = new ProductCountPopup(context, new DeleteCallback(this));


    public  StoreCartAdapter(Context ctx, List<? extends JxcCacheRecord> data, boolean useCode) {
        super(ctx, data, useCode);
    }

    @Override
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * 返回 false 时隐藏备注栏
     */
    public boolean isMultiSelect() {
        return true;
    }

    /**
     * 列表前面的标签
     */
    public String getStoreLabel() {
        return context.getString(R.string.label_store_5);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder holder = null;
        // Listeners are created once per inflated view and bound to its holder. The record they
        // act on comes from the deleteButton tag, which is set on each bind below.
        if (convertView == null) {
            holder = new StoreViewHolder();
            convertView = View.inflate(context, R.layout.product_cart_listview_item_for_store, null);
            holder.title = (TextView) convertView.findViewById(R.id.product_cart_title_tv);
            holder.propDetail = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.count = (TextView) convertView.findViewById(R.id.tvStoreCount);

            holder.remark = (TextView) convertView.findViewById(R.id.product_cart_remark_et);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.deleteText = (TextView) convertView.findViewById(R.id.product_cart_product_delete_tv);
            holder.remarkLayout = convertView.findViewById(R.id.llRemark);
            holder.countLayout = convertView.findViewById(R.id.llCount);
            holder.label = (TextView) convertView.findViewById(R.id.tvLabel);
            holder.countView = (CountView) convertView.findViewById(R.id.countView);

            // 多计量单位时使用的控件
            holder.countLayoutJt = convertView.findViewById(R.id.llCountJT);
            holder.countContainer = (LinearLayout) convertView.findViewById(R.id.llCountViewJT);
            holder.labelJt = (TextView) convertView.findViewById(R.id.tvLabelJT);

            // Pressing Done clears focus and hides the keyboard.
            holder.countView.getCountEdit().setOnEditorActionListener(editorActionListener);

            // 数字改变触发
            holder.countView.setDataListener(new CountChangeHandler(this, holder));

            // 绑定失去焦点的验证器
            holder.countView.setOnFocusChangeListener(new FocusWatcherHandler(this, holder));

            // 删除按钮
            holder.deleteButton.setOnClickListener(new DeleteClickListener2(this, holder));

            // 点击修改备注
            holder.remark.setOnClickListener(new RemarkClickListener(this, holder));

            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }

        final JxcCacheRecord item = items.get(position);
        ProductInfo product = ProductOfflineCache.getInstance(context).getProductById(item.getCode());
        if (product == null) {
            // Rows for products missing from the offline cache stay in the list but are hidden.
            // The VISIBLE call below undoes this when the view is recycled for a known product.
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);
        holder.deleteButton.setTag(item);
        holder.label.setText(getStoreLabel());
        holder.labelJt.setText(getStoreLabel());
        if (!isMultiSelect()) {
            holder.remarkLayout.setVisibility(View.GONE);
        }
        // Loaded once and used both for the unit button state and for the per-unit fields.
        List<OfflineUnit> units = ProductOfflineCache.getInstance(context).listUnits(product.getId());
        if (useCode) {
            // 使用多计量单位，不显示单一数量控件
            holder.countLayout.setVisibility(View.GONE);

            // 显示使用多计量单位时使用的控件
            holder.countLayoutJt.setVisibility(View.VISIBLE);
        } else {
            // 不使用多计量单位，可以显示
            holder.countLayout.setVisibility(View.VISIBLE);

            // 不使用多计量单位时，不显示使用多计量单位时使用的控件
            holder.countLayoutJt.setVisibility(View.GONE);

            // No units shows neither label nor button; one unit shows the label only; several
            // units also show a button to switch unit.
            if (units == null || units.size() == 0) {
                holder.countView.setUnitLabelVisible(false);
                holder.countView.setUnitButtonShown(false);
            } else if (units.size() == 1) {
                holder.countView.setUnitLabelVisible(true);
                holder.countView.setUnitButtonShown(false);
            } else {
                holder.countView.setUnitLabelVisible(true);
                holder.countView.setUnitButtonShown(true);
            }
        }

        if (useCode) {
            // 使用多计量单位时，将数量按照比率拆分到各个计量单位的控件
            holder.countLayoutJt.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.GONE);
            // The per-unit fields are rebuilt on every bind, so a recycled row never keeps fields
            // from the previous product.
            holder.countContainer.removeAllViews();
            // A null quantity is split as 0, which leaves every field empty: the last one because
            // 0 is not above 0, the others because no whole unit fits.
            double count = item.getQuantity() == null ? 0 : item.getQuantity().doubleValue();
            if (units != null && units.size() > 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The split is greedy in list order: each unit takes as many whole units as fit
                // and passes the rest on, and the last unit takes whatever remains. Example: units
                // of ratio 12 then 1 with count 30; the first field gets 2, and 30 − 24 = 6 is
                // left for the second.
                for (int i = 0; i < units.size(); i++) {
                    final OfflineUnit u = units.get(i);
                    CountView cv = new CountView(context);
                    cv.setUnitButtonShown(false);
                    cv.setUnitLabelVisible(true);
                    cv.setUnit(u);

                    // The remainder is written as double text, so 6 shows as "6.0".
                    if (units.size() - 1 == i) {
                        // 最后一个计量单位
                        cv.setCount(count > 0 ? count + "" : "");
                    } else {
                        // The int cast drops the fraction, so 30 / 12 = 2.5 becomes 2.
                        int num = (int) (count / u.getRatio());
                        if (num > 0) {
                            count -= num * u.getRatio();// 除一次，要把整数的数量减去，得到小数部分，继续看
                            cv.setCount(num + "");
                        }
                    }
                    cv.getCountEdit().setOnEditorActionListener(editorActionListener);

                    // 数字改变触发
                    cv.setDataListener(new UnitCountChangeHandler(this, holder));

                    // 绑定失去焦点的验证器
                    cv.setOnFocusChangeListener(new UnitFocusHandler(this, cv));

                    // The first field has no top margin. Later fields get 6 dp above, and all get
                    // 6 dp on the right.
                    if (i != 0) {
                        lp.setMargins(0, CommonUtils.dipToPx(context, 6), CommonUtils.dipToPx(context, 6), 0);
                        holder.countContainer.addView(cv, lp);
                    } else {
                        lp.setMargins(0, 0, CommonUtils.dipToPx(context, 6), 0);
                        holder.countContainer.addView(cv, lp);
                    }
                }
            }
        } else {
            holder.countLayoutJt.setVisibility(View.GONE);
            // 支持多个单位的情况下，绑定单位
            holder.countLayout.setVisibility(View.VISIBLE);

            // The record's remark holds the code of the last chosen unit. When no unit matches it,
            // the product's default unit is used.
            OfflineUnit u = ProductOfflineCache.getInstance(context).getUnitById(item.getRemark()); // 上一次选定的计量单位
            if (u == null) {
                u = ProductOfflineCache.getInstance(context).getUnitOrDefault(item.getCode());
            }
            // Cleared before setting the unit and count so that a recycled view drops the previous
            // row's input.
            holder.countView.clearCount();
            holder.countView.setUnit(u);
            // A null quantity shows as an empty field.
            if (item.getQuantity() == null) {
                holder.countView.setCount("");
            } else {
                holder.countView.setCount("" + item.getQuantity());
            }
        }

        holder.title.setText(PriceUtils.buildSpannableWithTags(context, product, false));

        // A blank class name hides the spec line.
        if (CommonUtils.isBlank(product.className)) { // 产品规格
            holder.propDetail.setVisibility(View.GONE);
        } else {
            holder.propDetail.setText(product.className);
            holder.propDetail.setVisibility(View.VISIBLE);
        }

        // 备注信息
        String remark = item.getUnit();
        // The user remark is stored in the record's unit field. A blank remark shows the input
        // prompt; otherwise the remark is followed by the modify text, which is highlighted.
        if (remark == null || TextUtils.isEmpty(remark.trim())) {
            CharSequence str = DailyReportUtil.highlightText(context.getString(R.string.input_pd_remark),
                    context.getString(R.string.input_pd_remark), Color.parseColor("#0275d8"));
            holder.remark.setText(str);
        } else {
            CharSequence str = DailyReportUtil.highlightText(
                    remark + "  " + context.getString(R.string.modify_remark), context.getString(R.string.modify_remark),
                    Color.parseColor("#0275d8"));
            holder.remark.setText(str);
        }

        // The record's type field holds the last reported stock. A blank value hides the line, and
        // any other value is shown after the label as it is.
        if (CommonUtils.isBlank(item.getType())) {
            // 未设置上次上报库存
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(context.getString(R.string.last_report_store_count) + item.getType());
        }

        return convertView;
    }

    /**
     * Views of one row. countView and countLayout serve single-unit mode; the Jt views and
     * countContainer serve per-unit mode.
     */
    static class StoreViewHolder {
        TextView  title;

        TextView  propDetail;     // 产品规格
        TextView  count;          // 上次上报的库存
        TextView  remark;         // 备注
        TextView  deleteText;
        ImageView deleteButton;
        View      remarkLayout;
        View      countLayout;
        TextView  label;
        CountView countView;

        // 多计量单位
        View       countLayoutJt;
        LinearLayout countContainer;
        TextView   labelJt;
    }

}
