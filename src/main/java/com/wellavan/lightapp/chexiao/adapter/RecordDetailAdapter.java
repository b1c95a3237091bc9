/*
 * Renders ProductDetail records as detail rows whose lower lines depend on a mode fixed at
 * construction. getView reuses a RecordDetailHolder stored in each row's tag and first resets the
 * line visibility that varies per row. It then builds the title from sale mode, name, spec and an
 * optional gift or promotion icon. Last, it fills stock, price, amount and reason text according
 * to mode. The records list is held by reference, so the count and rows follow whatever the caller
 * does to it.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 车销记录明细适配器
 */

public class RecordDetailAdapter extends BaseAdapter {
    private Context context;
    //数据列表
    private List<ProductDetail> records = new ArrayList<ProductDetail>();
    //类型 0、1、2、3
    private int mode = 0;

    public RecordDetailAdapter(Context context,List<ProductDetail> records,int mode){
        this.context = context;
        this.records = records;
        this.mode = mode;
    }

    public ProductDetail getRecord(int position){
        return records.get(position);
    }
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordDetailHolder holder = null;
        // A row is inflated and its child views looked up only once. A reused row brings its
        // holder back through the view tag, which avoids repeated findViewById calls.
        if (null == convertView){
            holder = new RecordDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chexiao_record_detail_list_item,null);
            holder.carNoText = (TextView)convertView.findViewById(R.id.cxrli_tv_carno);
            holder.timeText = (TextView)convertView.findViewById(R.id.cxrli_tv_time);
            holder.codeText = (TextView)convertView.findViewById(R.id.cxrli_tv_code);
            holder.propText = (TextView)convertView.findViewById(R.id.cxrli_tvPropDetail);
            holder.shortLine = (LinearLayout)convertView.findViewById(R.id.cxrli_ll_line_short);
            holder.bottomLine = convertView.findViewById(R.id.cxrli_view_bottom_long);
            holder.stateIcon = (ImageView)convertView.findViewById(R.id.cxrli_iv_check_state);
            holder.moneyText = (TextView)convertView.findViewById(R.id.cxrli_tv_money);
            convertView.setTag(holder);
        }else {
            holder = (RecordDetailHolder) convertView.getTag();
        }

        // The final row swaps the short inset line for the long bottom line. Every row sets both
        // because a reused row may carry the other state.
        if (position == records.size()-1){
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.shortLine.setVisibility(View.GONE);
        }else{
            holder.bottomLine.setVisibility(View.GONE);
            holder.shortLine.setVisibility(View.VISIBLE);
        }

        // Resets to a known state before the mode branches, since a recycled row may still show
        // lines from a record rendered earlier; each branch then turns on only what it fills.
        holder.carNoText.setVisibility(View.VISIBLE);
        holder.timeText.setVisibility(View.GONE);
        holder.codeText.setVisibility(View.GONE);
        holder.moneyText.setVisibility(View.GONE);

        ProductDetail record = records.get(position);


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        StringBuilder str = new StringBuilder();
        // A sale mode that is set, not blank and not "10" puts a bracketed label in front of the
        // name. For example, sale mode "20" with label X gives "[X]name  spec", while "10" gives
        // "name  spec".
        String prefix = (record.getSaleMode() != null && !CommonUtils.isBlank(record.getSaleMode())
                && !"10".equals(record.getSaleMode())) ? "[" + record.getSaleModeLabel() + "]" : "";
        str.append(prefix).append(record.name);
        str.append("  ").append(record.spec);
        spannableStringBuilder.append(str.toString());
        // isGift returns a nullable Boolean, so it is null-checked before unboxing; a gift gets
        // the gift icon appended after the text.
        if (record.isGift() != null && record.isGift()) {
            spannableStringBuilder = SpanUtil.appendIcon(context,spannableStringBuilder,R.drawable.icon_zeng);
        }
        // The promotion icon needs a non-blank flag other than "-1" and is skipped for gifts, so a
        // row never shows both icons.
        if (!CommonUtils.isBlank(record.getPromoFlag()) && !"-1".equals(record.getPromoFlag()) &&
                (record.isGift() == null || !record.isGift())) {
            spannableStringBuilder = SpanUtil.appendIcon(context,spannableStringBuilder,R.drawable.icon_cu);
        }
        if (spannableStringBuilder.length() == 0) {
            spannableStringBuilder.append(record.name);
        }
        holder.carNoText.setText(spannableStringBuilder);
        // The property line is shown only when propDetail has content; hiding it otherwise keeps a
        // recycled row from showing another record's properties.
        if (CommonUtils.isBlank(record.propDetail)) {
            holder.propText.setVisibility(View.GONE);
        } else {
            holder.propText.setVisibility(View.VISIBLE);
            holder.propText.setText(record.propDetail);
        }
        if(mode==0){
            if(record.getStock()!=null&&record.getPrice()!=null){
                String showStock = PriceUtils.formatStockText(record, CarSaleHelper.isProductEnabled());
                holder.codeText.setText(context.getString(R.string.label_store_5) + (CommonUtils.isBlank(showStock)?"0":showStock)+"    "
                        + context.getString(R.string.price_2) + "¥" + PriceUtils.formatScaleGrouped(record.getPrice().doubleValue() + "",PriceUtils.getPriceDecimalMaxLength(),true) +
                        (CommonUtils.isBlank(record.getUnitSuffix())?"":("/"+ record.getUnitSuffix())));
                holder.moneyText.setText(context.getString(R.string.amount_2) + "¥" + PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(record.className, 0d) + "",PriceUtils.getAmountDecimalMaxLength(),true));
                holder.codeText.setVisibility(View.VISIBLE);
                holder.moneyText.setVisibility(View.VISIBLE);
            }else{
                holder.codeText.setVisibility(View.GONE);
                holder.moneyText.setVisibility(View.GONE);
            }

            holder.timeText.setVisibility(View.GONE);
        } else if (mode == 1) {

            // Mode 1 differs from mode 0 in two ways: the stock text is used even when blank, and
            // className is formatted as is, without conversion to double.
            if(record.getStock()!=null&&record.getPrice()!=null ){
                holder.codeText.setText(context.getString(R.string.label_store_5) +
                        PriceUtils.formatStockText(record, CarSaleHelper.isProductEnabled())+"    " + context.getString(R.string.price_2) + "¥" +
                        PriceUtils.formatScaleGrouped(record.getPrice().doubleValue()+"",PriceUtils.getPriceDecimalMaxLength(),true) + (CommonUtils.isBlank(record.getUnitSuffix())?"":("/"+ record.getUnitSuffix())));
                holder.moneyText.setText(context.getString(R.string.amount_2) + "¥" + PriceUtils.formatScaleGrouped(record.className,PriceUtils.getAmountDecimalMaxLength(),true));
                holder.codeText.setVisibility(View.VISIBLE);
                holder.moneyText.setVisibility(View.VISIBLE);
            }else{
                holder.codeText.setVisibility(View.GONE);
                holder.moneyText.setVisibility(View.GONE);
            }
            // Only mode 1 uses the time line, here showing the reason when it is non-empty.
            if (!TextUtils.isEmpty(record.getReason())) {
                holder.timeText.setText(context.getString(R.string.reason) + "：" + record.getReason());
                holder.timeText.setVisibility(View.VISIBLE);
            }else{
                holder.timeText.setVisibility(View.GONE);
            }
        }else if(mode == 2){
            // Mode 2 needs only stock and shows the stock line alone; price is not read, so a null
            // price does not hide it.
            if(record.getStock()!=null){
                holder.codeText.setText(context.getString(R.string.label_store_5) + PriceUtils.formatStockText(record, CarSaleHelper.isProductEnabled()));

                holder.codeText.setVisibility(View.VISIBLE);
                holder.moneyText.setVisibility(View.GONE);
            }else{
                holder.codeText.setVisibility(View.GONE);
                holder.moneyText.setVisibility(View.GONE);
            }

            holder.timeText.setVisibility(View.GONE);
        }else if(mode == 3){
            // Mode 3 fills the same lines with the same formatting and conditions as mode 0.
            if(record.getStock()!=null&&record.getPrice()!=null ){
                String showStock = PriceUtils.formatStockText(record, CarSaleHelper.isProductEnabled());
                holder.codeText.setText(context.getString(R.string.label_store_5) +(CommonUtils.isBlank(showStock)?"0":showStock)+"    " + context.getString(R.string.price_2) + "¥" +
                        PriceUtils.formatScaleGrouped(record.getPrice().doubleValue()+"",PriceUtils.getPriceDecimalMaxLength(),true) + (CommonUtils.isBlank(record.getUnitSuffix())?"":("/"+ record.getUnitSuffix())));
                holder.moneyText.setText(context.getString(R.string.amount_2) + "¥" + PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(record.className,0d)+"",PriceUtils.getAmountDecimalMaxLength(),true));
                holder.codeText.setVisibility(View.VISIBLE);
                holder.moneyText.setVisibility(View.VISIBLE);
            }else{
                holder.codeText.setVisibility(View.GONE);
                holder.moneyText.setVisibility(View.GONE);
            }

            holder.timeText.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Holds the looked-up child views of one inflated row; an instance lives in the row's tag for
     * as long as that row view is reused.
     */
    static class RecordDetailHolder
    {
        //车架号
        public TextView carNoText;
        //时间
        public TextView timeText;
        //产品码
        public TextView codeText;
        public TextView moneyText;
        //短条
        public LinearLayout shortLine;
        //列表间隔长线条
        public View bottomLine;
        //状态图标
        public ImageView stateIcon;
        public TextView propText;
    }
}
