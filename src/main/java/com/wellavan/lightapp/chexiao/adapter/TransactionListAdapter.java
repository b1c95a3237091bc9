/*
 * Renders a mixed list of BaseRecord objects in one row layout, choosing what to show by each
 * record's runtime class. The adapter owns its list, which setItems or its alias setData refills,
 * and getView reuses a TransactionHolder kept on each row's tag. Each call first hides the
 * optional code, deal and voucher sections and the status badge, then sets the dividers. One
 * instanceof branch then fills the row and reopens the sections that record type uses.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.BaseRecord;
import com.wellavan.lightapp.chexiao.model.ChexiaoOrder2;
import com.wellavan.lightapp.chexiao.model.ExtraRecordA;
import com.wellavan.lightapp.chexiao.model.ExtraRecordB;
import com.wellavan.lightapp.chexiao.model.ExtraRecordC;
import com.wellavan.lightapp.chexiao.model.ExtraRecordD;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionListAdapter extends BaseAdapter {

    private List<BaseRecord> items;
    public Context context;
    /**
     * One row's looked-up child views, created once per inflated row and kept in its tag. The
     * code, deal and voucher sections each have a layout used for visibility plus a label text and
     * a value text.
     */
    static class TransactionHolder
    {
        //车架号
        private TextView carNoText;
        //时间
        private TextView timeValue;

        private TextView codeValue;

        private TextView codeLabel;

        private TextView dealValue;

        private TextView dealLabel;

        private TextView voucherValue;

        private TextView voucherLabel;

        //提交次数
        private TextView submitValue;
        private LinearLayout codeLayout;
        private LinearLayout dealLayout;
        private LinearLayout voucherLayout;
        //短条
        private LinearLayout shortLine;
        //列表间隔长线条
        private View bottomLine;
        //红冲或者审批状态
        private TextView stateText;
    }

    /**
     * The list starts empty and is never replaced, only cleared and refilled, so getCount is 0
     * before setItems.
     */
    public TransactionListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<BaseRecord>();
    }

    /**
     * Copies the elements in, so the caller's list can change afterwards without affecting the
     * rows; a null argument makes addAll throw. The caller must call notifyDataSetChanged
     * afterwards for the list view to redraw.
     */
    public void setItems(List<BaseRecord> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * The name the exchange and return lists use for setItems.
     */
    public void setData(List<BaseRecord> items) {
        setItems(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, whose class getView uses to pick what the row shows.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransactionHolder holder;
        // Inflation and view lookup happen only for a new row; a reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new TransactionHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chexiao_zhuangche_photo_list_item, null);
            holder.codeLayout = (LinearLayout)convertView.findViewById(R.id.czpli_tv_code);
            holder.codeLabel = (TextView)convertView.findViewById(R.id.czpli_tv_code_label);
            holder.codeValue = (TextView)convertView.findViewById(R.id.czpli_tv_code_value);
            holder.dealLayout = (LinearLayout)convertView.findViewById(R.id.czpli_tv_chengjiao);
            holder.dealLabel = (TextView)convertView.findViewById(R.id.czpli_tv_chengjiao_label);
            holder.dealValue = (TextView)convertView.findViewById(R.id.czpli_tv_chengjiao_value);
            holder.voucherLayout = (LinearLayout)convertView.findViewById(R.id.czpli_tv_shoukuan);
            holder.voucherLabel = (TextView)convertView.findViewById(R.id.czpli_tv_shoukuan_label);
            holder.voucherValue = (TextView)convertView.findViewById(R.id.czpli_tv_shoukuan_value);
            holder.timeValue = (TextView)convertView.findViewById(R.id.czpli_tv_time_value);
            holder.submitValue = (TextView)convertView.findViewById(R.id.czpli_tv_submit_value);
            holder.shortLine = (LinearLayout)convertView.findViewById(R.id.czpli_ll_line_short);
            holder.bottomLine = convertView.findViewById(R.id.czpli_view_bottom_long);
            holder.stateText = (TextView)convertView.findViewById(R.id.czpli_iv_check_state);
            holder.carNoText = (TextView)convertView.findViewById(R.id.czpli_tv_carno);
            convertView.setTag(holder);
        } else {
            holder = (TransactionHolder) convertView.getTag();
        }
        // These four views are the only ones reset on each call. The branches below make visible
        // just the sections their record type fills, so hidden sections from a reused row stay
        // hidden.
        holder.dealLayout.setVisibility(View.GONE);
        holder.voucherLayout.setVisibility(View.GONE);
        holder.codeLayout.setVisibility(View.GONE);
        holder.stateText.setVisibility(View.GONE);

        if(items!=null&&items.size()>0){
            //设置短横，长横线
            if (position == items.size() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.shortLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
                holder.shortLine.setVisibility(View.VISIBLE);
            }

            BaseRecord record = items.get(position);
            // Only the first matching instanceof check runs, so if a class passes more than one
            // check, the earlier branch decides its row. A record of none of these classes gets
            // only the resets and divider settings above.
            if(record instanceof ExtraRecordD){
                // ExtraRecordD fills number, time and submit count and never shows a badge.
                ExtraRecordD ex = (ExtraRecordD)record;
                holder.carNoText.setText(ex.carNo);
                holder.timeValue.setText(ex.time);
                // The submit count is followed by the submit label string; for example, submitNum
                // 2 shows "2" plus that text.
                holder.submitValue.setText(ex.submitNum + context.getString(R.string.submit));
            }else if(record instanceof ExtraRecordC){
                ExtraRecordC ex = (ExtraRecordC)record;
                holder.carNoText.setText(ex.carNo);
                holder.timeValue.setText(ex.time);
                holder.submitValue.setText(ex.submitNum + context.getString(R.string.submit));
                // Invalid wins over approval status. approveStatus "0" and "1" get their badges,
                // and any other value leaves the badge hidden from the reset.
                if(ex.invalid){
                    holder.stateText.setText(context.getString(R.string.dbd_status_3));
                    holder.stateText.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
                    holder.stateText.setVisibility(View.VISIBLE);
                }else{
                    if("0".equals(ex.approveStatus)){
                        holder.stateText.setText(context.getString(R.string.no_approval));
                        holder.stateText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
                        holder.stateText.setVisibility(View.VISIBLE);
                    }else if("1".equals(ex.approveStatus)){
                        holder.stateText.setText(context.getString(R.string.approved));
                        holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
                        holder.stateText.setVisibility(View.VISIBLE);
                    }
                }
            }else if(record instanceof ExtraRecordA){
                // ExtraRecordA is shown exactly like ExtraRecordC.
                ExtraRecordA ex = (ExtraRecordA)record;
                holder.carNoText.setText(ex.carNo);
                holder.timeValue.setText(ex.time);
                holder.submitValue.setText(ex.submitNum + context.getString(R.string.submit));
                if(ex.invalid){
                    holder.stateText.setText(context.getString(R.string.dbd_status_3));
                    holder.stateText.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
                    holder.stateText.setVisibility(View.VISIBLE);
                }else{
                    if("0".equals(ex.approveStatus)){
                        holder.stateText.setText(context.getString(R.string.no_approval));
                        holder.stateText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
                        holder.stateText.setVisibility(View.VISIBLE);
                    }else if("1".equals(ex.approveStatus)){
                        holder.stateText.setText(context.getString(R.string.approved));
                        holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
                        holder.stateText.setVisibility(View.VISIBLE);
                    }
                }
            }else if(record instanceof ExtraRecordB){
                ExtraRecordB ex = (ExtraRecordB)record;
                // ExtraRecordB opens the code section: the title line shows its code, and the code
                // value shows its name next to the exchange number label.
                holder.codeLayout.setVisibility(View.VISIBLE);
                holder.carNoText.setText(ex.code);
                holder.timeValue.setText(ex.time);
                holder.submitValue.setText(ex.submitNum + context.getString(R.string.submit));
                holder.codeLabel.setText(context.getString(R.string.exchange_no) + "：");
                holder.codeValue.setText(ex.name);
                if(ex.invalid){
                    holder.stateText.setText(context.getString(R.string.dbd_status_3));
                    holder.stateText.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
                    holder.stateText.setVisibility(View.VISIBLE);
                }else{
                    if("0".equals(ex.approveStatus)){
                        holder.stateText.setText(context.getString(R.string.no_approval));
                        holder.stateText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
                        holder.stateText.setVisibility(View.VISIBLE);
                    }else if("1".equals(ex.approveStatus)){
                        holder.stateText.setText(context.getString(R.string.approved));
                        holder.stateText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
                        holder.stateText.setVisibility(View.VISIBLE);
                    }
                }
            }else if(record instanceof ChexiaoOrder2){
                // ChexiaoOrder2 shows the code section with the sales code, plus deal and voucher
                // amounts when present. It picks its badge from redType and statusCode, not from
                // invalid or approveStatus.
                ChexiaoOrder2 co = (ChexiaoOrder2) record;
                holder.codeLayout.setVisibility(View.VISIBLE);
                // Turned on here, but the voucher check below sets the final visibility.
                holder.voucherLayout.setVisibility(View.VISIBLE);
                holder.carNoText.setText(co.carNo);
                // Unlike the ExtraRecordB branch, this label comes straight from a string
                // resource, with no colon appended in code.
                holder.codeLabel.setText(context.getString(R.string.sales_code_2));
                holder.codeValue.setText(co.salesCode);
                // The deal section appears only for a non-empty amount that formats without a
                // NumberFormatException. On that exception the section is hidden and the row still
                // renders.
                if (!TextUtils.isEmpty(co.dealAmount)) {
                    try {
                        holder.dealLabel.setText(context.getString(R.string.deal) + "：");
                        // The amount string is formatted with the amount decimal limit and shown
                        // after the ¥ sign.
                        holder.dealValue.setText("¥" + PriceUtils.formatScaleGrouped(co.dealAmount + "",PriceUtils.getAmountDecimalMaxLength(),true));
                        holder.dealLayout.setVisibility(View.VISIBLE);
                    } catch (NumberFormatException ex){
                        holder.dealLayout.setVisibility(View.GONE);
                        ex.printStackTrace();
                    }
                } else {
                    holder.dealLayout.setVisibility(View.GONE);
                }
                // Same rule as the deal amount: an empty or unparsable voucher amount leaves the
                // section hidden.
                if (!TextUtils.isEmpty(co.voucherAmount)) {
                    try {
                        holder.voucherLabel.setText(context.getString(R.string.voucher)  + "：");
                        holder.voucherValue.setText("¥" + PriceUtils.formatScaleGrouped(co.voucherAmount + "",PriceUtils.getAmountDecimalMaxLength(),true));
                        holder.voucherLayout.setVisibility(View.VISIBLE);
                    } catch (NumberFormatException ex){
                        holder.voucherLayout.setVisibility(View.GONE);
                        ex.printStackTrace();
                    }
                } else {
                    holder.voucherLayout.setVisibility(View.GONE);
                }
                holder.timeValue.setText(co.time);
                holder.submitValue.setText(co.submitNum + context.getString(R.string.submit));
                // Badge priority: redType "1" and "2" each get their own label, on the same
                // background, before statusCode is looked at. Only when redType is neither does
                // statusCode "0" give the grey invalid badge, and anything else hides it.
                if("1".equals(co.redType)){
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText(context.getString(R.string.beihongchong));
                    holder.stateText.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
                }else if("2".equals(co.redType)){
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText(context.getString(R.string.hongchong));
                    holder.stateText.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
                }else if("0".equals(co.statusCode)){
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText(context.getString(R.string.dbd_status_3));
                    holder.stateText.setBackgroundResource(R.drawable.shape_rect_a6a6a6_radius_3dp);
                }else {
                    holder.stateText.setVisibility(View.GONE);
                }
            }

        }
        return convertView;
    }
}
