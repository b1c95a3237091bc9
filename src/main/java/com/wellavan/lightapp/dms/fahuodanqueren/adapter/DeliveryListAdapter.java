/*
 * Builds the rows of the delivery note review list from DeliveryOrderItem objects, showing title,
 * code, sales category, amount, order date and salesman. The amount block follows the global price
 * visibility setting in PurchaseOrderConfig. The status label is shown only for a non-empty state
 * code and is coloured by that code. Rows are recycled through a holder stored as the view's tag,
 * so every field is reset on each bind.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryOrderItem;

import java.util.List;

/**
 * Description:
 * <p>
 * 发货单审核list界面adapter
 */
public class DeliveryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to the list show up after the adapter is notified.
     */
    private List<DeliveryOrderItem> items;

    public DeliveryListAdapter(Context context, List<DeliveryOrderItem> items) {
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


    /**
     * Inflates or reuses a row, then fills every field from the item at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeliveryListViewHolder holder;
        if (convertView == null) {
            holder = new DeliveryListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dms_fhd_listitem, null);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.code = (TextView) convertView.findViewById(R.id.code_tv);
            holder.salesAmount = (TextView) convertView.findViewById(R.id.xsje_tv);
            holder.salesCategory = (TextView) convertView.findViewById(R.id.xspz_tv);
            holder.orderDate = (TextView) convertView.findViewById(R.id.xd_date_tv);
            holder.salesman = (TextView) convertView.findViewById(R.id.xdr_tv);
            holder.amountLayout = convertView.findViewById(R.id.llAmount);
            holder.stateText = (TextView) convertView.findViewById(R.id.order_search_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (DeliveryListViewHolder) convertView.getTag();
        }
        if (!PurchaseOrderConfig.getInstance().isPriceVisible()) {
            // The amount block is only ever hidden here, never made visible again. This relies on
            // the price setting being the same for every row.
            holder.amountLayout.setVisibility(View.GONE);
        }
        DeliveryOrderItem deliveryOrderItem = items.get(position);
        holder.title.setText(deliveryOrderItem.title);
        holder.code.setText(deliveryOrderItem.code);
        holder.salesCategory.setText(deliveryOrderItem.salesCategory);
        // The amount is concatenated after a ¥ sign without any number formatting.
        holder.salesAmount.setText("¥" + deliveryOrderItem.salesAmount);
        holder.orderDate.setText(deliveryOrderItem.orderDate);
        holder.salesman.setText(deliveryOrderItem.salesman);
        // A null or empty state code hides the label; otherwise it shows stateText.
        if (deliveryOrderItem.stateCode != null && !"".equals(deliveryOrderItem.stateCode)) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(deliveryOrderItem.stateText);
        } else {
            holder.stateText.setVisibility(View.GONE);
        }

        if (deliveryOrderItem.stateCode != null && !"".equals(deliveryOrderItem.stateCode)) {
            // The three known state codes each get a different background. Any other non-empty
            // code hides the label again, even though its text was just set.
            if ("XS_DFH".equals(deliveryOrderItem.stateCode)) {
                holder.stateText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
            } else if ("XS_DQS".equals(deliveryOrderItem.stateCode)) {
                holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
            } else if ("XS_YWC".equals(deliveryOrderItem.stateCode)) {
                holder.stateText.setBackgroundResource(R.drawable.shape_rect_ffa82c_radius_3dp);
            } else {
                holder.stateText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById.
     */
    static class DeliveryListViewHolder {
        TextView title;
        TextView code;
        TextView salesCategory;
        TextView salesAmount;
        TextView orderDate;
        TextView salesman;
        TextView stateText;
        View amountLayout;
    }


}
