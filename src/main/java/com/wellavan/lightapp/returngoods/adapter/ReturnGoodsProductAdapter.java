/*
 * Lists one order's products for return and keeps, for each row, a JxcCacheRecord built in the
 * constructor that holds the price, the entered count and its amount. items and records are
 * index-aligned, so getView binds row i's order line with record i; rows are recycled, so every
 * view is reset on each bind. The listeners created in getView are given this adapter and the
 * row's views. setAmountText recomputes a row's amount and reports how many rows are counted, and
 * getCountedRecords yields the lines to return.
 */
package com.wellavan.lightapp.returngoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;
import com.wellavan.lightapp.returngoods.model.ReturnOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of a related order, each with a count to take back (at most what was ordered and not
 * yet returned) and the amount it comes to; the callback hears how many lines are counted.
 */
public class ReturnGoodsProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReturnOrderInfo> items;
    /**
     * Filled only in the constructor, one record per item in the same order.
     */
    private final List<JxcCacheRecord> records = new ArrayList<JxcCacheRecord>();
    private final ProductLoadCallback callback;
    public final List<Object> textWatchers = new ArrayList<Object>();

    public ReturnGoodsProductAdapter(Context context, List<ReturnOrderInfo> items, ProductLoadCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        for (ReturnOrderInfo item : items) {
            JxcCacheRecord record = new JxcCacheRecord();
            record.setCode(item.getId());
            record.setName(item.getName());
            record.setUnit(item.getUnit());
            // The record's price is the line's returnPrice, the unit price the amount is built
            // from.
            record.setPrice(item.returnPrice);
            records.add(record);
        }
    }

    public Context getContext() {
        return context;
    }

    /** The lines with a count above 0. */
    public List<JxcCacheRecord> getCountedRecords() {
        List<JxcCacheRecord> counted = new ArrayList<JxcCacheRecord>();
        for (JxcCacheRecord record : records) {
            // Quantity is read with 0.0 as the fallback, so only counts above 0 are kept: 2.5
            // stays, 0 does not.
            if (CommonUtils.toDoubleOr(record.getQuantity(), 0.0) > 0) {
                counted.add(record);
            }
        }
        return counted;
    }

    void setAmountText(TextView view, JxcCacheRecord record, ProductInfo item) {
        // Count 3 at price 12.5 gives 37.5, stored on the record before it is shown, so a later
        // getView shows the same figure.
        double amount = CommonUtils.toDoubleOr(record.getQuantity(), 0.0) * CommonUtils.toDoubleOr(record.getPrice(), 0.0);
        record.setAmount(amount);
        view.setText("¥" + PriceUtils.format("" + amount, PriceUtils.getAmountScale(), true));
        if (callback != null) {
            // Reports the total number of counted rows, not the change: counts on two rows give 2.
            callback.onCountChanged(getCountedRecords().size());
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.return_goods_product_item, parent, false);
        }
        ReturnOrderInfo item = items.get(position);
        JxcCacheRecord record = records.get(position);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rgpi_rl);
        TextView nameView = (TextView) convertView.findViewById(R.id.rgpi_tv_name);
        TextView infoView = (TextView) convertView.findViewById(R.id.rgpi_tv_info);
        TextView amountView = (TextView) convertView.findViewById(R.id.rgpi_tv_amount);
        CountView countView = (CountView) convertView.findViewById(R.id.rgpi_count);
        layout.setTag(record);
        nameView.setTag(item);
        nameView.setText(item.getName());
        // Most that can still be returned: 10 ordered and 3 returned gives 7, which caps the count
        // view.
        double canReturn = item.orderCount - item.productReturnCount;
        infoView.setText(context.getString(R.string.order_count) + "：" + item.orderCount + "  "
                + context.getString(R.string.rg_returned) + "：" + item.productReturnCount + "  ¥" + item.returnPrice);
        // The old listener is cleared before max and count are set, and a new one is attached only
        // afterwards, so those set calls run with no listener from a recycled row.
        countView.setDataListener(null);
        countView.setMaxCount(canReturn);
        // A null quantity shows an empty field rather than the text null.
        countView.setCount(record.getQuantity() == null ? "" : String.valueOf(record.getQuantity()));
        countView.getCountEdit().setOnFocusChangeListener(new QuantityFocusListener(this, countView, nameView));
        countView.setDataListener(new CountChangeListener2(this, layout, nameView, amountView));
        // Shows the stored amount; it stays 0 until setAmountText has run for this record.
        amountView.setText("¥" + PriceUtils.format("" + CommonUtils.toDoubleOr(record.getAmount(), 0.0), PriceUtils.getAmountScale(), true));
        return convertView;
    }
}
