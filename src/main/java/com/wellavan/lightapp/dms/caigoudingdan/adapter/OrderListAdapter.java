/*
 * Binds the order summary list. Each row shows the title, the total price, the type label and,
 * only when present, the order number, date, confirmEmp and a state tag. The tag's background and
 * text color come from stateCode, which covers both CG_ and XS_ codes. Views are reused through a
 * holder kept as the row's tag, and whether prices show is read from PurchaseOrderConfig.
 */
package com.wellavan.lightapp.dms.caigoudingdan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.caigoudingdan.model.OrderItem;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private List<OrderItem> items;
    private Context context;

    public OrderListAdapter(Context context, List<OrderItem> items) {
        this.context = context;
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListViewHolder holder;

        if (null == convertView) {
            holder = new OrderListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dms_cg_order_listitem, null);

            holder.title = (TextView) convertView
                    .findViewById(R.id.order_search_title_tv);
            holder.orderNoLayout = (LinearLayout) convertView.findViewById(R.id.order_search_order_no_ll);
            holder.orderNo = (TextView) convertView
                    .findViewById(R.id.order_search_order_no_tv);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.order_search_price_ll);
            holder.price = (TextView) convertView
                    .findViewById(R.id.order_search_price_tv);
            holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.order_search_type_ll);
            holder.type = (TextView) convertView
                    .findViewById(R.id.order_search_type_tv);
            holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.order_search_date_ll);
            holder.date = (TextView) convertView
                    .findViewById(R.id.order_search_date_tv);
            holder.confirmEmp = (TextView) convertView
                    .findViewById(R.id.order_search_confirmemp_tv);
            holder.state = (TextView) convertView
                    .findViewById(R.id.order_search_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (OrderListViewHolder) convertView.getTag();
        }

        OrderItem item = items.get(position);

        holder.title.setText(item.title);

        // The price is turned into text with + "" and formatted to the amount decimal limit, not
        // the price limit.
        holder.price.setText("¥" + PriceUtils.formatScaleGrouped(item.price + "", PriceUtils.getAmountDecimalMaxLength(), true));

        if (!PurchaseOrderConfig.getInstance().isPriceVisible()) {
            holder.priceLayout.setVisibility(View.GONE);
        }

        holder.type.setText(String.valueOf(item.typeLabel));

        // Order number, date, confirmEmp and state each hide when null or empty and show
        // otherwise; both branches set visibility, so a reused row never keeps another row's
        // state.
        if (item.orderNo != null && !"".equals(item.orderNo)) {
            holder.orderNoLayout.setVisibility(View.VISIBLE);
            holder.orderNo.setText(item.orderNo);
        } else {
            holder.orderNoLayout.setVisibility(View.GONE);
        }

        if (item.date != null && !"".equals(item.date)) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.date.setText(item.date);
        } else {
            holder.dateLayout.setVisibility(View.GONE);
        }

        if (item.confirmEmp != null && !"".equals(item.confirmEmp)) {
            holder.confirmEmp.setVisibility(View.VISIBLE);
            holder.confirmEmp.setText(item.confirmEmp);
        } else {
            holder.confirmEmp.setVisibility(View.GONE);
        }

        if (item.state != null && !"".equals(item.state)) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(item.state);
        } else {
            holder.state.setVisibility(View.GONE);
        }

        //标签字体颜色统一设置为白色
        holder.state.setTextColor(Color.WHITE);

        // The text color is reset to white on each bind before this choice, because only the
        // fallback branches change it; without that reset a row reused from a fallback row would
        // keep the dark text. Unknown, empty or null codes get a transparent background with dark
        // text.
        if (item.stateCode != null && !"".equals(item.stateCode)) {
            // 待发货、待确认
            if ("CG_DFH".equals(item.stateCode) || "CG_DQR".equals(item.stateCode)
                    || "XS_DFH".equals(item.stateCode) || "XS_DQR".equals(item.stateCode)) {
                // CG_DFH, CG_DQR, XS_DFH and XS_DQR share one background.
                holder.state.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
            } else if ("CG_DRK".equals(item.stateCode) || "XS_DQS".equals(item.stateCode)) { // 待入库/待收货
                // CG_DRK and XS_DQS use the same background as the XS_FHZ and CG_FHZ branch below.
                holder.state.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
            } else if ("CG_YWC".equals(item.stateCode) || "XS_YWC".equals(item.stateCode)) { // 已完成
                // CG_YWC and XS_YWC share one background, and XS_YQX and CG_YQX another.
                holder.state.setBackgroundResource(R.drawable.shape_rect_ffa82c_radius_3dp);
            } else if ("XS_YQX".equals(item.stateCode) || "CG_YQX".equals(item.stateCode)) { // 已取消
                holder.state.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
            } else if ("XS_FHZ".equals(item.stateCode) || "CG_FHZ".equals(item.stateCode)) { // 发货中
                holder.state.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
            } else {
                //其他则不显示标签背景色及黑色文字
                holder.state.setBackgroundColor(Color.TRANSPARENT);
                //标签字体颜色设置为#1a1a1a
                holder.state.setTextColor(Color.parseColor("#1a1a1a"));
            }
        } else {
            //其他则不显示标签背景色及黑色文字
            holder.state.setBackgroundColor(Color.TRANSPARENT);
            //标签字体颜色设置为#1a1a1a
            holder.state.setTextColor(Color.parseColor("#1a1a1a"));
        }


        return convertView;
    }

    static class OrderListViewHolder {
        TextView title;
        LinearLayout orderNoLayout;
        TextView orderNo;
        LinearLayout priceLayout;
        TextView price;
        LinearLayout typeLayout;
        TextView type;
        LinearLayout dateLayout;
        TextView date;

        TextView confirmEmp;
        TextView state;
    }

}
