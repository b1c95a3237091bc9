/*
 * Shows one row per product detail line on a store detail screen. Nearly every value comes from
 * the ProductDetail itself: spec as the detail line, picture after the code label, unit2 after the
 * barcode label, className as the amount and classId as the count. The exception is the unit name,
 * which is fetched from the offline product cache by unit id. Rows are recycled through a holder
 * that caches all of a row's views when it is inflated.
 */
package com.wellavan.lightapp.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.List;

public class ProductDetailAdapter extends BaseAdapter {

    private Context context;
    private List<ProductDetail> items; // 要显示的数据list
    private boolean showRemark;

    public ProductDetailAdapter(Context c, List<ProductDetail> items, boolean showRemark) {
        context = c;
        this.items = items;
        this.showRemark = showRemark;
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

    /**
     * position must be below getCount(), or the list access throws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductDetail model = items.get(position);
        ProductDetailViewHolder holder;
        // Views are looked up only for a newly inflated row. Recycled rows get the holder back
        // from the view's tag.
        if (convertView == null) {
            holder = new ProductDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.store_detail_listview_item, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.propDetailTv = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.codeTv = (TextView) convertView.findViewById(R.id.code_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.barcodeTv = (TextView) convertView.findViewById(R.id.barcode_tv);
            holder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
            holder.amountTv = (TextView) convertView.findViewById(R.id.je_tv);
            holder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.remark_ll);
            holder.remarkTv = (TextView) convertView.findViewById(R.id.remark_tv);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.delete);

            convertView.setTag(holder);
        } else {
            holder = (ProductDetailViewHolder) convertView.getTag();
        }

        // 取得产品单位资料
        OfflineUnit tempUnit = ProductOfflineCache.getInstance(context).getUnitById(model.getUnitId());

        // The title comes from ProductUtils.getDetailName, called with false.
        holder.titleTv.setText(com.wellavan.lightapp.product.util.ProductUtils.getDetailName(context, model, false));

        // Visibility is set both ways on every bind, because a recycled row keeps the previous
        // row's visibility.
        if(CommonUtils.isEmpty(model.spec)){
            holder.propDetailTv.setVisibility(View.GONE);
        } else {
            holder.propDetailTv.setVisibility(View.VISIBLE);
            holder.propDetailTv.setText(model.spec);
        }

        // An empty picture value clears the code text rather than hiding the view.
        holder.codeTv.setText(TextUtils.isEmpty(model.picture)? "" : context.getString(R.string.code) + "："
                + model.picture);

        // For example, a price of 3.5 with unit "box" reads as the price label, "：¥", 3.5
        // formatted to the price scale, then "/box".
        holder.priceTv.setText(context.getString(R.string.price) + "：¥"
                + com.wellavan.lightapp.product.util.ProductUtils.formatNumber(model.getPrice() + "", com.wellavan.lightapp.product.util.ProductUtils.getPriceScale(), true)
                + (tempUnit == null ? "" : "/" + tempUnit.getName()));

        // className is formatted to the amount scale and prefixed with "¥".
        holder.amountTv.setText("¥"+ com.wellavan.lightapp.product.util.ProductUtils.formatNumber(model.className, com.wellavan.lightapp.product.util.ProductUtils.getAmountScale(), true));

        // Same rule as the code line: an empty unit2 clears the barcode text.
        holder.barcodeTv.setText(TextUtils.isEmpty(model.unit2)? "" : context.getString(R.string.barcode) + "："
                + model.unit2);

        // Null and empty remarks both hide the whole remark block.
        if(model.getRemark() == null || "".equals(model.getRemark())){
            holder.remarkLayout.setVisibility(View.GONE);
        } else {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkTv.setText(model.getRemark());
        }
        // classId is shown as is, with no number formatting.
        holder.countTv.setText(model.classId);
        // The delete view is hidden on every bind, so rows in this list never show it.
        holder.deleteTv.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Holds every looked-up view of a row so rebinding skips findViewById.
     */
    static class ProductDetailViewHolder{
        TextView titleTv;
        TextView propDetailTv;
        TextView codeTv;
        TextView priceTv;
        TextView barcodeTv;
        TextView countTv;
        TextView amountTv;
        LinearLayout remarkLayout;
        TextView remarkTv;
        View bottomLine;
        TextView deleteTv;
    }

}
