/*
 * Binds a list of ContactInfo payment rows into a list view. The row layout comes from
 * getLayoutId, and getView fills each row through the ViewHolder passed in. The adapter reads the
 * list it was given directly, with no copy, so getCount, getItem and getView all see any change
 * the caller later makes to that list. getItemId is simply the position.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.chexiao.model.ContactInfo;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class PayListAdapter extends BaseListAdapter{
    private List<ContactInfo> payments;

    public PayListAdapter(Context context, List<ContactInfo> payments) {
        super(context);
        this.payments = payments;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cx_pay_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView iv = holder.findChildView(convertView, R.id.iv);//图标
        TextView tvTime = holder.findChildView(convertView, R.id.tvTime);//时间
        TextView tvNo = holder.findChildView(convertView, R.id.tvNo);//内容
        TextView tvAmount = holder.findChildView(convertView, R.id.tvAmount);//总金额
        View divider= holder.findChildView(convertView, R.id.divider);

        // The last row hides its divider so the list ends without a trailing line; with 3
        // payments, only position 2 gets GONE. Both branches set visibility because row views are
        // reused.
        if(position == payments.size()-1){
            divider.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }
        ContactInfo payment = payments.get(position);

        // status picks the badge text and background. "0", "1" and "2" each map to their own
        // label, and any other value, null included, falls to the generic one.
        if("0".equals(payment.status)){
            iv.setText(getContext().getString(R.string.cash));
            iv.setBackgroundResource(R.drawable.shape_corners_ffb338_50dp);
        }else if("1".equals(payment.status)){
            iv.setText(getContext().getString(R.string.weixin));
            iv.setBackgroundResource(R.drawable.shape_corners_41c93f_50dp);
        }else if("2".equals(payment.status)){
            iv.setText(getContext().getString(R.string.alipay));
            iv.setBackgroundResource(R.drawable.shape_corners_55acee_50dp);
        }else{
            iv.setText(getContext().getString(R.string.other));
            iv.setBackgroundResource(R.drawable.shape_corners_afb8bf_50dp);
        }

        tvTime.setText(payment.remark);
        tvNo.setText(payment.name);
        // The shown amount comes from the type field. PriceUtils formats it with the amount
        // decimal limit, and the currency symbol string goes in front.
        tvAmount.setText(getContext().getString(R.string.currency_symbol) + PriceUtils.formatScaleGrouped(payment.type,PriceUtils.getAmountDecimalMaxLength(),true));
        return convertView;
    }

    public ContactInfo getPayment(int position){
        return payments.get(position);
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
