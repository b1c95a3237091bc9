/*
 * Renders the lines of an order detail in a list, one ProductDetail per row, with a view holder
 * stored in each row's tag so recycled rows skip the lookups. Each bind sets every changing part
 * of the row: bottom line, title with an optional gift icon, property text, price with unit,
 * remark and quantity. The unit name comes from the offline product cache, and the delete control
 * is always hidden here.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.adapter;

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
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.List;

public class DetailItemAdapter extends BaseAdapter {
    private Context context;
    private List<ProductDetail> items;

    public DetailItemAdapter(Context context, List<ProductDetail> items) {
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
        ViewHolder viewHolder;

        final ProductDetail item = items.get(position);

        // Child views are inflated and looked up only for a new row; a recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dms_cp_detail_listview_item, null);

            viewHolder.title = (TextView) convertView.findViewById(R.id.order_detail_item_title_tv);
            viewHolder.propDetail = (TextView) convertView.findViewById(R.id.tvPropDetail);
            viewHolder.price = (TextView) convertView.findViewById(R.id.order_detail_item_price_tv);
            viewHolder.count = (TextView) convertView.findViewById(R.id.order_detail_item_count_tv);
            viewHolder.divider = convertView.findViewById(R.id.view);
            viewHolder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.order_detail_item_remark_ll);
            viewHolder.remark = (TextView) convertView.findViewById(R.id.order_detail_item_remark_tv);
            viewHolder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
            viewHolder.delete = (TextView)convertView.findViewById(R.id.order_detail_item_delete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //查找产品
        ProductOfflineCache.getInstance(context).getProductById(item.id);

        // Every row but the last shows the bottom line. With three items, positions 0 and 1 show
        // it and position 2 hides it.
        if (position < items.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }

        SpannableStringBuilder str = new SpannableStringBuilder();
        // The title starts as the id and the second barcode joined by two spaces.
        str.append(item.id + "  " + item.barcode2);
        // isGift returns a Boolean, so null is checked before unboxing, and only true appends the
        // gift icon.
        if(item.isGift() != null && item.isGift()){
            str = SpanUtil.appendIcon(context, str, R.drawable.icon_zeng);
        }
        if(str.length()==0){
            str.append(item.name);
        }

        viewHolder.title.setText(str);
        //显示属性
        if(CommonUtils.isBlank(item.propDetail)){
            viewHolder.propDetail.setVisibility(View.GONE);
        }else{
            viewHolder.propDetail.setVisibility(View.VISIBLE);
            viewHolder.propDetail.setText(item.propDetail);
        }

        String priceType = context.getString(R.string.label_pd_17);

        // A unit missing from the offline cache gives null, and the price then gets no "/unit"
        // suffix.
        OfflineUnit o = ProductOfflineCache.getInstance(context).getUnitById(item.getUnitId());
        // A price that can't be converted counts as 0.0. It is then formatted with grouping and at
        // most the configured price decimals, so with unit name "box" the text reads label, "：¥",
        // the formatted price and "/box".
        String price = "" + CommonUtils.toDoubleOr(item.getPrice(), 0.0);
        String pstr = priceType + "：" + "¥" + PriceUtils.formatScaleGrouped(price, PriceUtils.getPriceDecimalMaxLength(), true) + (o==null ? "" : "/" + o.getName());
        // The label and its colon are passed to highlightText with gray #808080 so they stand
        // apart from the amount.
        viewHolder.price.setText(DailyReportUtil.highlightText(pstr, priceType + "：", Color.parseColor("#808080")));

        //备注
        if (item.getRemark() == null || "".equals(item.getRemark())) {
            viewHolder.remarkLayout.setVisibility(View.GONE);
        } else {
            viewHolder.remarkLayout.setVisibility(View.VISIBLE);
            viewHolder.remark.setText(item.getRemark());
        }

        // count is shown exactly as stored, with no formatting.
        viewHolder.count.setText(item.count);
        viewHolder.delete.setVisibility(View.GONE);//订单详情中不显示删除按钮

        return convertView;
    }

    static class ViewHolder {
        TextView title;//名称、属性
        TextView propDetail;//属性明细
        TextView price;
        TextView count;
        View divider;
        LinearLayout remarkLayout;
        TextView remark;
        View bottomLine;
        TextView delete;
    }
}
