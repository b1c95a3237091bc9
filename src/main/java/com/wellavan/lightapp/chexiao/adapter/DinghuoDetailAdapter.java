/*
 * Lists the products of an order-meeting record, looking up each line's product and unit in
 * ProductOfflineCache by id on every bind. Each row shows name and barcode, unit price, quantity
 * and line amount. Quantity and amount appear only when setAmountVisible(true) was called, and are
 * hidden by default.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.DingHuoHuiPd;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class DinghuoDetailAdapter extends BaseAdapter {
    
    private Context context;
    private List<DingHuoHuiPd> items;
    /**
     * False until set, which hides the count and amount lines.
     */
    private boolean amountVisible;
    
    public DinghuoDetailAdapter(Context context, List<DingHuoHuiPd> items) {
        this.context = context;
        this.items = items;
    }
    
    public void setAmountVisible(boolean amountVisible) {
        this.amountVisible = amountVisible;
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
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        DingHuoHuiPd item = items.get(position);
        ProductInfo product;
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dinghuohui_detail_listview_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
            holder.countView = (TextView) convertView.findViewById(R.id.count_tv);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // The cache is queried on each bind, so a product added to the cache later shows the next
        // time the row is drawn.
        product = ProductOfflineCache.getInstance(context).getProductById(item.getProductId());
        if(product == null) {
            // Clears a recycled row's old title when the product is not in the cache.
            holder.titleView.setText("");
        }
        OfflineUnit offlineUnit = ProductOfflineCache.getInstance(context).getUnitById(item.getUnitId());
        //商品名称、条码
        if(product != null) {
            holder.titleView.setText(product.getName() +"  "+ product.getBarcode());
        }
        //单价
        holder.priceView.setText(context.getString(R.string
                .price) + "：¥" + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(item.getPrice(), 0), PriceUtils.getPriceDecimalMaxLength(), true) + (offlineUnit == null?"":"/" + offlineUnit.getName()));
        //金额
        holder.amountView.setText(context.getString(R.string.label_amount_2) + "¥" + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(item.getPrice(), 0) * CommonUtils.toDoubleOr(item.getQuantity(), 0), PriceUtils.getAmountDecimalMaxLength(), true));
        //订货数量
        holder.countView.setText(context.getString(R.string.label_store_5) + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(item.getQuantity(), 0), PriceUtils.getNumDecimalMaxLength(), true) + (offlineUnit == null?"":offlineUnit.getName()));
        //设置分隔线
        if(position != items.size() - 1) {
            // Every row but the last shows the divider.
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        //是否可见
        holder.countView.setVisibility(amountVisible?View.VISIBLE:View.GONE);
        // Hides quantity and amount together; the unit price stays visible.
        holder.amountView.setVisibility(amountVisible?View.VISIBLE:View.GONE);
        return convertView;
    }
    
    static class ViewHolder {
        TextView titleView;
        TextView priceView;
        TextView countView;
        TextView amountView;
        View bottomLine;
    }

}
