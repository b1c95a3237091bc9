/*
 * Lists product lines with their batches for a store detail screen. Each row looks up its product
 * in the offline data cache by the line's id, then shows the name, the price per unit, and an
 * amount summed over the batches. For products with a batch type, batches are grouped by
 * production date, and each group gets one date line and one count line. Other products get one
 * total count instead. The display helper decides whether groups show their production date or
 * their due date.
 */
package com.wellavan.lightapp.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheDetail;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.lightapp.product.model.Product;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBatchAdapter extends BaseAdapter {

    private Context context;
    private List<ProductDetail> items; // 要显示的数据list
    /**
     * Passed to ProductUtils.getCountText for every count line this adapter builds.
     */
    private boolean showDetail;

    public ProductBatchAdapter(Context c, List<ProductDetail> items, boolean showDetail) {
        context = c;
        this.items = items;
        this.showDetail = showDetail;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be below getCount(), or the list access throws.
        final ProductDetail model = items.get(position);
        ProductBatchViewHolder holder;
        // The four text views are looked up only when a row is first inflated. Recycled rows reuse
        // the holder stored as the view's tag.
        if (convertView == null) {
            holder = new ProductBatchViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.store_detail_listview_item_jinxiaoqi, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.detailTv = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.leftTv = (TextView) convertView.findViewById(R.id.tvLeft);
            holder.rightTv = (TextView) convertView.findViewById(R.id.tvRight);

            convertView.setTag(holder);
        } else {
            holder = (ProductBatchViewHolder) convertView.getTag();
        }

        // 取得产品
        Product product = OfflineDataManager.getInstance(context).getProduct(model.getId());
        // A product missing from the offline cache gets a blanked row, because a recycled view may
        // still hold another product's text.
        if (product == null) {
            holder.titleTv.setText("");
            holder.detailTv.setVisibility(View.GONE);
            holder.leftTv.setText("");
            holder.rightTv.setText("");
            return convertView;
        }

        holder.titleTv.setText(com.wellavan.lightapp.product.util.ProductUtils.getProductName(context, product, false));

        // The line is shown only when model.spec is non-empty, but its text comes from the
        // product's className.
        if(CommonUtils.isEmpty(model.spec)){
            holder.detailTv.setVisibility(View.GONE);
        } else {
            holder.detailTv.setVisibility(View.VISIBLE);
            holder.detailTv.setText(product.className);
        }

        StringBuilder priceTextBuilder = new StringBuilder();
        StringBuilder jeTextBuilder = new StringBuilder();
        StringBuilder dateTextBuilder = new StringBuilder();
        StringBuilder countBuilder = new StringBuilder();

        // Price text that cannot be parsed falls back to 0.0. The value is then formatted to the
        // price scale and followed by the yuan label, "/" and the unit name.
        priceTextBuilder.append(context.getString(R.string.price_2))
                .append(com.wellavan.lightapp.product.util.ProductUtils.formatNumber(CommonUtils.parseDouble(product.getPrice(), 0.0) + "", com.wellavan.lightapp.product.util.ProductUtils.getPriceScale(), true))
                .append(context.getString(R.string.unit_yuan)).append("/").append(product.getUnitName());

        jeTextBuilder.append(context.getString(R.string.amount_2)).append(context.getString(R.string.currency_symbol));
        // The amount sums each batch's className parsed as a number, with unparsable values
        // counted as 0. For example, batches "12.5" and "abc" give 12.5.
        double je = 0.0;
        HashMap<String, List<ProductDetail>> batchMap = new HashMap<String, List<ProductDetail>>();
        for (int i = 0; i < model.batches.size(); i++) {
            ProductDetail dItem = model.batches.get(i);
            je += CommonUtils.parseDouble(dItem.className, 0.0);

            // Grouping happens only when the batch type is non-empty and not "0". Otherwise
            // batchMap stays empty and the output loop below adds nothing.
            if (!CommonUtils.isEmpty(product.getBatchType()) && !"0".equals(product.getBatchType())) {
                // Batches with the same production date share one list and keep their order from
                // model.batches.
                if (batchMap.containsKey(dItem.getProductionDate())) {
                    // 生产日期区分, 已存在时
                    batchMap.get(dItem.getProductionDate()).add(dItem);
                } else {
                    // 生产日期区分, 不存在时
                    List<ProductDetail> tempList = new ArrayList<ProductDetail>();
                    tempList.add(dItem);
                    batchMap.put(dItem.getProductionDate(), tempList);
                }
            }
        }

        // 按照日期排序输出
        List<Map.Entry<String, List<ProductDetail>>> tempList = new ArrayList<Map.Entry<String, List<ProductDetail>>>(
                batchMap.entrySet());
        // HashMap iteration order is unspecified, so the groups are sorted by their date key
        // before output.
        Collections.sort(tempList, new EntryKeyComparator(this));
        for (int i = 0; i < tempList.size(); i++) {
            String dateKey = tempList.get(i).getKey();
            // Each group's first batch supplies the displayed dates. The cast throws if that item
            // is not a JxcCacheDetail.
            JxcCacheDetail warehouse = (JxcCacheDetail) batchMap.get(dateKey).get(0);

            // A newline is added only between groups. Two groups therefore give two date lines
            // with no trailing break.
            if (dateTextBuilder.length() != 0) {
                dateTextBuilder.append("\n");
            }
            // 按生产日期/有效期显示
            if(StoreDisplayHelper.getInstance().getDateMode() == StoreDisplayHelper.DateMode.PRODUCTION_DATE){
                dateTextBuilder.append(context.getString(R.string.production_date));
                dateTextBuilder.append(warehouse.getProductionDate());
            } else {
                dateTextBuilder.append(context.getString(R.string.due_date));
                dateTextBuilder.append(warehouse.getDueDate());
            }

            if (countBuilder.length() != 0) {
                countBuilder.append("\n");
            }
            // Each group's count line matches its date line by position, but counts go in the
            // right-hand text while dates go in the left.
            countBuilder.append(context.getString(R.string.label_store_5));
            countBuilder.append(com.wellavan.lightapp.product.util.ProductUtils.getCountText(batchMap.get(dateKey), showDetail));
        }
        // 无生产日期区分
        if (CommonUtils.isEmpty(product.getBatchType()) || "0".equals(product.getBatchType())) {
            dateTextBuilder.append(context.getString(R.string.label_store_5));
            dateTextBuilder.append(com.wellavan.lightapp.product.util.ProductUtils.getCountText(model.batches, showDetail));
        }

        // The summed amount is formatted to the amount scale.
        jeTextBuilder.append(com.wellavan.lightapp.product.util.ProductUtils.formatNumber(je + "", com.wellavan.lightapp.product.util.ProductUtils.getAmountScale(), true));

        // Left text is the price line followed by date lines or the total count. Right text is the
        // amount line followed by the per-group counts.
        priceTextBuilder.append("\n").append(dateTextBuilder.toString());
        jeTextBuilder.append("\n").append(countBuilder.toString());

        holder.leftTv.setText(priceTextBuilder.toString());
        holder.rightTv.setText(jeTextBuilder.toString());

        return convertView;
    }

    /**
     * Caches a row's text views so recycled rows skip findViewById.
     */
    static class ProductBatchViewHolder {
        TextView titleTv;
        TextView detailTv;
        TextView leftTv;
        TextView rightTv;
    }
}
