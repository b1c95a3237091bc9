/*
 * Shows a list of ChepuOrder records, one row each, and reuses child views through a holder stored
 * in the row's tag. Title, code and price are set on every bind. The type, date and confirmer
 * lines are shown or hidden according to their values. The status line is hidden for every row.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.ChepuOrder;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class SearchItemAdapter extends BaseAdapter {

    private Context context;

    private List<ChepuOrder> items;

    public SearchItemAdapter(Context context, List<ChepuOrder> items) {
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
        // Child views are looked up once per inflated row; recycled rows reuse the holder from
        // getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dms_cp_search_listitem, null);

            viewHolder.title = (TextView) convertView.findViewById(R.id.order_search_title_tv);
            viewHolder.codeLayout = (LinearLayout) convertView.findViewById(R.id.order_search_code_ll);
            viewHolder.code = (TextView) convertView.findViewById(R.id.order_search_code_tv);
            viewHolder.priceLayout = (LinearLayout) convertView.findViewById(R.id.order_search_price_ll);
            viewHolder.price = (TextView) convertView.findViewById(R.id.order_search_price_tv);
            viewHolder.typeLayout = (LinearLayout) convertView.findViewById(R.id.order_search_type_ll);
            viewHolder.type = (TextView) convertView.findViewById(R.id.order_search_type_tv);
            viewHolder.dateLayout = (LinearLayout) convertView.findViewById(R.id.order_search_date_ll);
            viewHolder.date = (TextView) convertView.findViewById(R.id.order_search_date_tv);
            viewHolder.confirmEmp = (TextView) convertView.findViewById(R.id.order_search_confirmemp_tv);
            viewHolder.state = (TextView) convertView.findViewById(R.id.order_search_state_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The order is read after the holder is ready, so new and recycled rows are filled the
        // same way.
        final ChepuOrder detail = items.get(position);

        viewHolder.title.setText(detail.title);

        viewHolder.code.setText(detail.code);
        // The price uses the amount decimal limit, not the unit-price one, and a value that can't
        // be converted is treated as 0.0.
        viewHolder.price.setText("¥" + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(detail.price, 0.0), PriceUtils.getAmountDecimalMaxLength(), true));

        //类型
        if(detail.type == 0){
            viewHolder.typeLayout.setVisibility(View.GONE);
        }else{
            viewHolder.typeLayout.setVisibility(View.VISIBLE);
            viewHolder.type.setText(String.valueOf(detail.type));
        }

        //日期
        if(detail.date == null || "".equals(detail.date)){
            viewHolder.dateLayout.setVisibility(View.GONE);
        }else{
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.date.setText(detail.date);

            //回执
            if(detail.confirmEmp==null || "".equals(detail.confirmEmp)){
                viewHolder.confirmEmp.setVisibility(View.GONE);
            }else{
                viewHolder.confirmEmp.setVisibility(View.VISIBLE);
                viewHolder.confirmEmp.setText(detail.confirmEmp + context.getString(R.string.submit));
            }
        }

        //状态
        viewHolder.state.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Holds the row's child views so that getView avoids a findViewById for each one when a row is
     * reused.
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
        TextView confirmEmp;//回执
        TextView state;//状态
    }

}
