/*
 * Lists car-sale orders with customer, number, business type, product name and submit date and
 * time, plus one status badge. A reversal status, when "1" or "2", takes precedence over the
 * approval status. The approval status is used only otherwise, and with neither matching the badge
 * is hidden.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder;

import java.util.List;

public class ReturnOrderAdapter2 extends BaseListAdapter {

    private List<ChexiaoOrder> items;
    
    public ReturnOrderAdapter2(Context context, List<ChexiaoOrder> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        // Layout whose child views getView looks up by id.
        return R.layout.cx_dfhw_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container, ViewHolder helper) {
        TextView cmName = (TextView) helper.findChildView(convertView, R.id.cmName);
        TextView stateButton = (TextView) helper.findChildView(convertView, R.id.iv_state);
        TextView tvLSH = (TextView) helper.findChildView(convertView, R.id.tvLSH);
        TextView tvYWLX = (TextView) helper.findChildView(convertView, R.id.tvYWLX);
        
        TextView tvPdName = (TextView) helper.findChildView(convertView, R.id.tvPdName);
        TextView tvDFSJ = (TextView) helper.findChildView(convertView, R.id.tvDFSJ);
        
        View line1 = helper.findChildView(convertView, io.rong.imkit.R.id.line1);
        View line2 = helper.findChildView(convertView, R.id.line2);
        
        ChexiaoOrder item = items.get(position);
        
        cmName.setText(item.cmName);
        tvLSH.setText(getContext().getString(R.string.label_code) + item.no);
        tvYWLX.setText(getContext().getString(R.string.label_ywlx) + item.businessType);
        tvPdName.setText(getContext().getString(R.string.label_pdname) + item.prodName);
        // Date and submit time share one line, separated by two spaces.
        tvDFSJ.setText(getContext().getString(R.string.label_tjrq) + item.date + "  " + item.submitTime);
        
        /**** 单据状态 ****/
        stateButton.setVisibility(View.VISIBLE);
        // For example, reverseStatus "2" with approvalStatus "1" shows hongchong, because reversal
        // is checked first. The badge is made visible first because a recycled row may have hidden
        // it.
        if("1".equals(item.reverseStatus)) {
            stateButton.setText(getContext().getString(R.string.beihongchong));
            stateButton.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
            
        } else if("2".equals(item.reverseStatus)) {
            stateButton.setText(getContext().getString(R.string.hongchong));
            stateButton.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
            
        } else if("0".equals(item.approvalStatus)) {
            stateButton.setText(getContext().getString(R.string.no_approval));
            stateButton.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
            
        } else if("1".equals(item.approvalStatus)) {
            stateButton.setText(getContext().getString(R.string.approved));
            stateButton.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
            
        } else if("2".equals(item.approvalStatus)) {
            stateButton.setText(getContext().getString(R.string.dbd_status_3));
            stateButton.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
            
        }else {
            // Reached only when neither status matches a known value, including when both are
            // null.
            stateButton.setVisibility(View.GONE);
        }
        
        // The last row swaps line1 for line2. Both are set on every bind, so recycled rows never
        // show both or neither.
        if(position == items.size() -1) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    public ChexiaoOrder getOrder(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
