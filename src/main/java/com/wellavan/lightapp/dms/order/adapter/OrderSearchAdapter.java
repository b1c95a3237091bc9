/*
 * Shows order search results, one OrderInfo per row, reusing recycled rows through a tagged
 * ViewHolder. getView writes the title, code and formatted amount, then shows the type count, date
 * and time, confirmer and status badge only when each has a value. The status text comes from the
 * OrderStatusManager singleton, falling back to the raw status code. A fixed mapping from status
 * codes to backgrounds colours the badge. Whether the amount row is visible depends on the shared
 * PurchaseConfig.
 */
package com.wellavan.lightapp.dms.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.StatusItem;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseConfig;
import com.wellavan.lightapp.dms.order.config.OrderStatusManager;
import com.wellavan.lightapp.dms.order.model.OrderInfo;
import com.wellavan.lightapp.product.util.PriceFormatUtil;

import java.util.List;

public class OrderSearchAdapter extends BaseAdapter {

    private Context context;

    private List<OrderInfo> orders;
    /**
     * Stores the caller's list directly; the adapter does not copy or own it.
     */
    public OrderSearchAdapter(Context context, List<OrderInfo> items){
        this.context = context;
        this.orders = items;
    }
    
    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dms_order_search_listitem, null);
            holder.title = (TextView) convertView.findViewById(R.id.order_search_title_tv);
            holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.order_search_code_ll);
            holder.code = (TextView) convertView.findViewById(R.id.order_search_code_tv);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.order_search_price_ll);
            holder.price = (TextView) convertView.findViewById(R.id.order_search_price_tv);
            holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.order_search_type_ll);
            holder.type = (TextView) convertView.findViewById(R.id.order_search_type_tv);
            holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.order_search_date_ll);
            holder.date = (TextView) convertView.findViewById(R.id.order_search_date_tv);
            holder.confirmEmp = (TextView) convertView.findViewById(R.id.order_search_confirmemp_tv);
            holder.state = (TextView) convertView.findViewById(R.id.order_search_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        OrderInfo order = orders.get(position);
        holder.title.setText(order.title);
        holder.code.setText(order.code);
        // Only the hide case is handled here; the amount text below is still written.
        if (!PurchaseConfig.getInstance().isShowPrice()) {
            holder.priceLayout.setVisibility(View.GONE);
        }
        // The amount falls back to the 0.0 default when missing or unparsable and is formatted at
        // the amount scale, which differs from the per-item price scale.
        holder.price.setText("¥" + PriceFormatUtil.format((CommonUtils.toDoubleOr(order.amount, 0.0) + ""), PriceFormatUtil.getAmountScale(), true));
        // A typeCount of zero hides the row; any other value, even a negative one, is shown as its
        // decimal string.
        if (order.typeCount != 0) {
            holder.typeLayout.setVisibility(View.VISIBLE);
            holder.type.setText(String.valueOf(order.typeCount));
        }else {
            holder.typeLayout.setVisibility(View.GONE);
        }
        // The row depends only on date; time is appended after two spaces without its own check,
        // so a null time prints "null".
        if (order.date == null || "".equals(order.date)) {
            holder.dateLayout.setVisibility(View.GONE);
        }else {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.date.setText(order.date + "  " + order.time);
        }
        // The confirmer line appears only for a non-null, non-empty value.
        if (order.confirmEmp == null || "".equals(order.confirmEmp)) {
            holder.confirmEmp.setVisibility(View.GONE);
        } else {
            holder.confirmEmp.setVisibility(View.VISIBLE);
            holder.confirmEmp.setText(order.confirmEmp);
        }
        if (order.status != null && !"".equals(order.status)) {
            holder.state.setVisibility(View.VISIBLE);
            // Turns the status code into a display name; codes the manager does not know are shown
            // as the raw code.
            StatusItem item = OrderStatusManager.getInstance().getStatus(order.status);
            if (item!= null) {
                holder.state.setText(item.name);
            }else {
                holder.state.setText(order.status);
            }
            // XS_DFH and XS_DQR share one background, XS_DQS and XS_FHZ share another, and XS_YWC
            // and XS_YQX each have their own.
            if ("XS_DFH".equals(order.status) || "XS_DQR".equals(order.status)) {
                holder.state.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
            }else if ("XS_DQS".equals(order.status)) {
                holder.state.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
            } else if ("XS_YWC".equals(order.status)) {
                holder.state.setBackgroundResource(R.drawable.shape_rect_ffa82c_radius_3dp);
            } else if ("XS_YQX".equals(order.status)) {
                holder.state.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
            } else if ("XS_FHZ".equals(order.status)) {
                holder.state.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
            }else {
                // Any other code gets a transparent colour, which also replaces a drawable left on
                // a recycled row.
                holder.state.setBackgroundColor(Color.TRANSPARENT);
            }
        }else {
            // An empty or null status hides the badge completely.
            holder.state.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    /**
     * Caches the row's views and wrapper layouts so the layouts can be shown or hidden together
     * with their text.
     */
    static class ViewHolder {
        TextView title;
        LinearLayout codeLayout;
        TextView code;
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
