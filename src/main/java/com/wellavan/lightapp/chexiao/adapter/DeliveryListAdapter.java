/*
 * Lists delivery orders with customer, status badge, address, contact, salesman, order number and
 * distance. The customer name and order number are highlighted using the extraFields list. A
 * contact row with a phone opens a confirm dialog: PhoneClickListener reads the number from the
 * row's tag and calls callPhone, and CallConfirmListener dials when the call button is pressed.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.model.DeliveryOrder;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeliveryListAdapter extends BaseListAdapter {
    
    private List<DeliveryOrder> deliveryOrders;
    /**
     * Starts as an empty list, so highlighting works before setExtraFields is called.
     */
    private List<HashMap<String, Object>> extraFields = new ArrayList<HashMap<String,Object>>();
    
    public DeliveryListAdapter(Context context, List<DeliveryOrder> deliveryOrders) {
        super(context);
        this.deliveryOrders = deliveryOrders;
    }
    
    /**
     * Does nothing for a blank number. Otherwise it shows a two-button dialog with the number as
     * the message: button1 is the orange call button and button2 the black cancel button.
     */
    void callPhone(final String phone) {
        if (!CommonUtils.isBlank(phone)) {
            ConfirmDialog dlg = new ConfirmDialog(getContext(),
                    "", phone,
                    ConfirmDialog.TYPE_DOUBLE_BUTTON,
                    new CallConfirmListener(this, phone));

            dlg.setButtonText(getContext().getString(R.string.cancel), R.id.button2);
            dlg.setButtonText(getContext().getString(R.string.call), R.id.button1);
            // Colors are set by button id, so they must match the ids CallConfirmListener checks.
            dlg.setButtonTextColor(Color.parseColor("#ff9008"), R.id.button1);
            dlg.setButtonTextColor(Color.parseColor("#000000"), R.id.button2);
            dlg.setMessageColor(Color.parseColor("#1a1a1a"));
            dlg.show();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout whose child views getView looks up by id.
        return R.layout.peisong_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container, ViewHolder helper) {
        TextView cmName = (TextView) helper.findChildView(convertView, R.id.tvCmName);
        TextView stateButton = (TextView) helper.findChildView(convertView, R.id.order_search_state_iv);
        TextView addr = (TextView) helper.findChildView(convertView, R.id.tvAddrss);
        LinearLayout callLayout = (LinearLayout) helper.findChildView(convertView, R.id.llCall);
        TextView tvLXR = (TextView) helper.findChildView(convertView, R.id.tvlxr);
        TextView tvYWY = (TextView) helper.findChildView(convertView, R.id.tvYWY);
        TextView tvLSH = (TextView) helper.findChildView(convertView, R.id.tvNo);
        TextView tvDistance = (TextView) helper.findChildView(convertView, R.id.tvDistance);

        DeliveryOrder item = deliveryOrders.get(position);
        
        cmName.setText(DailyReportUtil.highlightMarks(item.customerName, extraFields));
        //单据状态
        if("0".equals(item.deliveryStatus)) {
            stateButton.setVisibility(View.VISIBLE);
            stateButton.setText(getContext().getString(R.string.daipeisong));
            stateButton.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
        } else if("1".equals(item.deliveryStatus)) {
            stateButton.setVisibility(View.VISIBLE);
            stateButton.setText(getContext().getString(R.string.yipeisong));
            stateButton.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
        } else {
            // Statuses other than "0" and "1" hide the badge. Every branch sets visibility because
            // rows are recycled.
            stateButton.setVisibility(View.GONE);
        }
        addr.setText(item.address);
        // A blank address hides its line instead of leaving an empty gap.
        addr.setVisibility(CommonUtils.isBlank(item.address)?View.GONE:View.VISIBLE);
        // The phone is stored on the view, so one listener class serves every row without keeping
        // a position.
        callLayout.setTag(item.contactPhone);
        callLayout.setOnClickListener(new PhoneClickListener(this));
        // The call area is hidden for a blank phone, matching the check in callPhone.
        callLayout.setVisibility(CommonUtils.isBlank(item.contactPhone)?View.GONE:View.VISIBLE);
        // Name and phone share one line, separated by two spaces.
        tvLXR.setText(getContext().getString(R.string.cm_str_contacttop_2) + item.contactName +"  "+ item.contactPhone);
        tvYWY.setText(getContext().getString(R.string.sales_man_2) + item.salesmanName);
        //单号
        SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getString(R.string.label_code2));
        builder.append(DailyReportUtil.highlightMarks(item.orderNo, extraFields));
        tvLSH.setText(builder);
        //距离
        tvDistance.setText(item.distance);
        return convertView;
    }
    
    public DeliveryOrder getOrder(int position) {
        return deliveryOrders.get(position);
    }
    
    public void setExtraFields(List<HashMap<String, Object>> extraFields) {
        // Replaces the reference used for highlighting and does not refresh rows already shown.
        this.extraFields = extraFields;
    }

    @Override
    public int getCount() {
        return deliveryOrders.size();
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
