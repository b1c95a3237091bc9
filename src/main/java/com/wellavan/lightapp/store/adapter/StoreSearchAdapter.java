/*
 * Shows order search results, one row per OrderEntity, with name, code, and optional type, date
 * and submitter lines. A null list from the caller is replaced by an empty one, so the count is
 * zero. Each row's views are looked up once at inflation and kept in a holder tag for reuse.
 */
package com.wellavan.lightapp.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.store.model.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class StoreSearchAdapter extends BaseAdapter{

    private Context context;
    private List<OrderEntity> items; // 要显示的数据list

    public StoreSearchAdapter(Context context, List<OrderEntity> list) {
        this.context = context;
        this.items = list;
        // Replacing null with an empty list keeps getCount and getItem from hitting a null list.
        if (null == list) {
            this.items = new ArrayList<OrderEntity>();
        }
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
        StoreSearchViewHolder holder;
        // Views are looked up only for a new row. Recycled rows take the holder from the tag.
        if (convertView == null) {
            holder = new StoreSearchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.store_search_listitem, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.store_search_title_tv);
            holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.store_search_code_ll);
            holder.codeTv = (TextView) convertView.findViewById(R.id.store_search_code_tv);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.store_search_price_ll);
            holder.priceTv = (TextView) convertView.findViewById(R.id.store_search_price_tv);
            holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.store_search_type_ll);
            holder.typeTv = (TextView) convertView.findViewById(R.id.store_search_type_tv);
            holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.store_search_date_ll);
            holder.dateTv = (TextView) convertView.findViewById(R.id.store_search_date_tv);
            holder.confirmEmpTv = (TextView) convertView.findViewById(R.id.store_search_confirmemp_tv);
            convertView.setTag(holder);
        } else {
            holder = (StoreSearchViewHolder)convertView.getTag();
        }
        // position must be below getCount(), or the list access throws.
        OrderEntity model = items.get(position);
        holder.titleTv.setText(model.name);
        holder.codeTv.setText(model.code);
        // 订单类型显示
        if(CommonUtils.isEmpty(model.type)){
            holder.typeLayout.setVisibility(View.GONE);
        } else {
            holder.typeLayout.setVisibility(View.VISIBLE);
            holder.typeTv.setText(model.type);
        }
        // 提交时间显示
        if(model.date != null && !"".equals(model.date)){
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.dateTv.setText(model.date);
        } else {
            holder.dateLayout.setVisibility(View.GONE);
        }

        // When the date is missing, confirmEmpTv is not touched, so a recycled row keeps whatever
        // visibility and text it last had.
        if(model.date != null && !"".equals(model.date)){
            // 提交人显示
            if(model.confirmEmp != null && !"".equals(model.confirmEmp)){
                holder.confirmEmpTv.setVisibility(View.VISIBLE);
                holder.confirmEmpTv.setText(model.confirmEmp);
            } else {
                holder.confirmEmpTv.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's views. The code and price layouts keep the visibility the layout file gives
     * them, since getView never changes it.
     */
    static class StoreSearchViewHolder{
        TextView titleTv;
        LinearLayout codeLayout;
        TextView codeTv;
        LinearLayout priceLayout;
        TextView priceTv;
        LinearLayout typeLayout;
        TextView typeTv;
        LinearLayout dateLayout;
        TextView dateTv;
        TextView confirmEmpTv;
    }

}
