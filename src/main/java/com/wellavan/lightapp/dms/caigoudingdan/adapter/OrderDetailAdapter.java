/*
 * Binds the product lines shown in one order's detail view. Each row shows the title with an
 * optional gift icon, spec, remark, unit price with unit, amount and quantity, then a block of
 * extra fields laid out two per row. orderType decides which count cells come before those extra
 * fields: an fh_count row for CG_DRK, fh_count and rksl cells for CG_YWC, and none for CG_DFH or
 * any other value. Unit names come from the offline product cache, and whether prices show comes
 * from PurchaseOrderConfig.
 */
package com.wellavan.lightapp.dms.caigoudingdan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.Iterator;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private List<ProductDetail> items;
    private Context context;
    /**
     * Compared only with the three CG_ codes in getView; any other value, including the default
     * empty string, adds no count row.
     */
    private String orderType = ""; //订单状态,XS_XXX销售订单,CG_XXX采购订单

    public OrderDetailAdapter(Context context, List<ProductDetail> items, String orderType) {
        this.context = context;
        this.items = items;
        this.orderType = orderType;
    }

    /**
     * Every extra cell is built here so all of them share the same grey 15sp text.
     */
    private TextView createDetailTextView() {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#808080"));
        tv.setTextSize(15);
        return tv;
    }

    private LinearLayout createRowLayout() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This local shadows the items field, so the list itself is reached as this.items below.
        final ProductDetail items = this.items.get(position);
        OrderDetailViewHolder holder;

        if (convertView == null) {
            holder = new OrderDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dms_cg_order_detail_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.order_detail_item_title_tv);
            holder.propDetail = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.price = (TextView) convertView.findViewById(R.id.order_detail_item_price_tv);
            holder.customExtContainer = (LinearLayout) convertView.findViewById(R.id.llCustomExt);
            holder.count = (TextView) convertView.findViewById(R.id.order_detail_item_count_tv);
            holder.unit = (TextView) convertView.findViewById(R.id.tvUnit);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.divider = convertView.findViewById(R.id.view);

            holder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
            holder.delete = (TextView) convertView.findViewById(R.id.order_detail_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailViewHolder) convertView.getTag();
        }

        // Every row but the last shows the bottom line.
        if (position < this.items.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // 商品标题
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Title text is id, two spaces, then barcode2, as they stand.
        ssb.append(items.id + "  " + items.barcode2);
        // 赠品处理
        if (items.isGift() != null && items.isGift()) {
            ssb = SpanUtil.appendIcon(context, ssb, R.drawable.icon_zeng);
        }
        if (ssb.length() == 0) {
            ssb.append(items.id);
        }
        holder.title.setText(ssb);

        //规格
        if (CommonUtils.isBlank(items.spec)) {
            holder.propDetail.setVisibility(View.GONE);
        } else {
            holder.propDetail.setVisibility(View.VISIBLE);
            holder.propDetail.setText(items.spec);
        }

        //备注
        if (CommonUtils.isBlank(items.getRemark())) {
            holder.remark.setVisibility(View.GONE);
        } else {
            holder.remark.setVisibility(View.VISIBLE);
            // The remark_1 label is followed directly by the remark; blank remarks hide the view
            // instead.
            holder.remark.setText(context.getString(R.string.remark_1) + items.getRemark());
        }

        // The unit is looked up by unitId in the offline cache; when it is missing the price gets
        // no "/unit" suffix.
        OfflineUnit unit = ProductOfflineCache.getInstance(context).getUnitById(items.getUnitId());
        //价格
        String price = context.getString(R.string.price) + "：¥" + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(items.getPrice(), 0.00), PriceUtils.getPriceDecimalMaxLength(), true) + (unit == null ? "" : "/" + unit.getName());
        holder.price.setText(DailyReportUtil.highlightText(price, context.getString(R.string.price) + "：", Color.parseColor("#808080")));
        // 金额
        holder.amount.setText("¥" + PriceUtils.formatScaleGrouped(items.className, PriceUtils.getAmountDecimalMaxLength(), true));


        //自定义字段
        LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows span the width with a 3dp gap above; cells get zero width and weight 1, so two
        // cells split a row evenly and a lone cell fills it.
        rowLayoutParam.topMargin = CommonUtils.dipToPxRounded(context, 3);
        LinearLayout.LayoutParams detailParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailParam.weight = 1;

        // Views are reused, so the rows added on an earlier bind are removed first or they would
        // pile up.
        holder.customExtContainer.removeAllViews();
        //每行最多两列，为true时下一项追加到上一行
        boolean needAppend = false;

        //采购订单
        if ("CG_DFH".equals(orderType)) {
            // 待发货   无需显示发货数、入库数
        } else if ("CG_DRK".equals(orderType)) {
            // 待入库
            needAppend = true;
            // For CG_DRK the row holds only the fh_count cell and needAppend is already true, so
            // the first extra field becomes its second cell.
            TextView itemCol11 = createDetailTextView();
            itemCol11.setText(context.getString(R.string.fh_count) + items.bigPkgUnit);
            LinearLayout row1 = createRowLayout();
            row1.addView(itemCol11, detailParam);
            holder.customExtContainer.addView(row1, rowLayoutParam);
        } else if ("CG_YWC".equals(orderType)) {
            // 已完成
            LinearLayout row10 = createRowLayout();
            // For CG_YWC the row is built full with fh_count and rksl cells; needAppend stays
            // false, so extra fields start on new rows.
            TextView itemCol12 = createDetailTextView();
            itemCol12.setText(context.getString(R.string.fh_count) + items.bigPkgUnit);
            row10.addView(itemCol12, detailParam);
            TextView itemCol13 = createDetailTextView();
            itemCol13.setText(context.getString(R.string.rksl) + items.coalesce);
            row10.addView(itemCol13, detailParam);

            holder.customExtContainer.addView(row10, rowLayoutParam);
        }


        //商品信息扩展字段
        Iterator<String> iterator = items.extraInfoMap.keySet().iterator();
        // Extra fields are placed two per row by toggling needAppend. For CG_DRK with three fields
        // e1, e2 and e3: e1 joins the fh_count row, e2 starts a new row and e3 joins it, giving
        // [fh_count, e1] and [e2, e3].
        while (iterator.hasNext()) {

            ExtraInfo extraInfo = items.extraInfoMap.get(iterator.next());
            // Each cell reads the field's type, the colon string, then its name.
            String value = extraInfo.type + context.getString(R.string.colon) + extraInfo.name;
            TextView itemCol1 = createDetailTextView();
            itemCol1.setText(value);

            if (!needAppend) {
                needAppend = true;
                LinearLayout row = createRowLayout();
                row.addView(itemCol1, detailParam);
                holder.customExtContainer.addView(row, rowLayoutParam);
            } else {
                // When needAppend is true the container's last child is a row holding one cell,
                // and this field becomes its second.
                LinearLayout prevRow = (LinearLayout) holder.customExtContainer.getChildAt(holder.customExtContainer.getChildCount() - 1);
                prevRow.addView(itemCol1, detailParam);
                needAppend = false;
            }
        }

        // The count view shows classId as it stands.
        holder.count.setText(items.classId);
        // The delete control is hidden on every bind of this adapter.
        holder.delete.setVisibility(View.GONE);

        //价格是否可见由配置决定
        if (!PurchaseOrderConfig.getInstance().isPriceVisible()) {
            // Price and amount are hidden when PurchaseOrderConfig turns prices off.
            holder.price.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class OrderDetailViewHolder {
        TextView title;     // 商品名称
        TextView propDetail;   // 商品规格
        TextView price;     // 价格
        TextView amount;    //金额
        LinearLayout customExtContainer;
        TextView count;     // 数量
        TextView delete;    // 删除
        View bottomLine;
        TextView unit;      //单位
        TextView remark;
        View divider;
    }
}
