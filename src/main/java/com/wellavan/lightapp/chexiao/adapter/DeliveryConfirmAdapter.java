/*
 * Shows delivery orders for confirmation, one row per DeliveryOrder from the list given at
 * construction. Each row shows the order number, a status badge, a time line and an amount line.
 * The submitted flag picks the labels of the last two lines.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.chexiao.model.DeliveryOrder;

import java.util.List;

/**
 * Rows are built from the base list adapter's view helper. The adapter reads the order list it was
 * given and does not copy it.
 */
public class DeliveryConfirmAdapter extends BaseListAdapter {
    
    private List<DeliveryOrder> orders;
    
    public DeliveryConfirmAdapter(Context context, List<DeliveryOrder> orders) {
        super(context);
        this.orders = orders;
    }

    @Override
    public int getLayoutId() {
        // Layout whose child views getView looks up by id.
        return R.layout.peisong_queren_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container, ViewHolder helper) {
        TextView stateButton = (TextView) helper.findChildView(convertView, R.id.order_search_state_iv);
        TextView tvTime = (TextView) helper.findChildView(convertView, R.id.tvTime);
        TextView tvAmount = (TextView) helper.findChildView(convertView, R.id.tvAmount);
        TextView tvNo = (TextView) helper.findChildView(convertView, R.id.tvNo);
        
        DeliveryOrder item = orders.get(position);
        tvNo.setText(item.orderNo);
        //单据状态
        if("0".equals(item.deliveryStatus)) {
            // Visibility is set in every branch because a recycled row may still carry the badge
            // state of another order.
            stateButton.setVisibility(View.VISIBLE);
            stateButton.setText(getContext().getString(R.string.daipeisong));
            stateButton.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
        } else if("1".equals(item.deliveryStatus)) {
            stateButton.setVisibility(View.VISIBLE);
            stateButton.setText(getContext().getString(R.string.yipeisong));
            stateButton.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
        } else {
            // Any status other than "0" or "1", including null, hides the badge.
            stateButton.setVisibility(View.GONE);
        }
        //时间
        tvTime.setText(("1".equals(item.submittedFlag)?getContext().getString(R.string.submit_date_4): getContext().getString(R.string.apply_time)) + item.time);
        //金额
        tvAmount.setText(("1".equals(item.submittedFlag)?getContext().getString(R.string.label_rg_11): getContext().getString(R.string.label_rg_13)) + getContext().getString(R.string.currency_symbol) + item.amount);
        // For example, submittedFlag "1" shows the submit_date_4 label before the time and
        // label_rg_11 before the amount. Any other value shows apply_time and label_rg_13. The
        // currency symbol always comes before the amount.
        return convertView;
    }

    public DeliveryOrder getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }
}
