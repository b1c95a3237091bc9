/*
 * Shows the product lines of one order, one ProductItem per row, reusing recycled rows through a
 * tagged ViewHolder. For each row, getView builds a title from id and barcode2, with a gift icon
 * when flagged. It shows the spec and a price line whose unit name comes from the offline product
 * cache, plus up to two count lines and a remark. The shared PurchaseConfig singleton decides on
 * every bind whether the price line is visible, and ProductOfflineCache is queried once per bound
 * row. The delete control in the layout is always hidden by this adapter.
 */
package com.wellavan.lightapp.dms.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.lightapp.dailyreport.util.TextColorUtil;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseConfig;
import com.wellavan.lightapp.product.util.PriceFormatUtil;
import com.wellavan.lightapp.product.model.ProductItem;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list is held by reference, so the caller owns its contents and ordering.
     */
    private List<ProductItem> items;
    
    public OrderDetailAdapter(Context context, List<ProductItem> items){
        this.context = context;
        this.items = items;
    }

    /**
     * Reads the global config on each call, so a change affects only rows bound afterwards.
     */
    public boolean isPriceVisible(){
        return PurchaseConfig.getInstance().isShowPrice();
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
        ViewHolder holder = null;
        ProductItem item = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dms_order_detail_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.order_detail_item_title_tv);
            holder.propDetail = (TextView) convertView.findViewById(R.id.tvPropDetail);
            holder.fhCount = (TextView) convertView.findViewById(R.id.order_detail_item_fh_tv);
            holder.price = (TextView) convertView.findViewById(R.id.order_detail_item_price_tv);
            holder.shCount = (TextView) convertView.findViewById(R.id.order_detail_item_sh_tv);
            holder.count = (TextView) convertView.findViewById(R.id.order_detail_item_count_tv);
            holder.unit = (TextView) convertView.findViewById(R.id.tvUnit);
            holder.divider = convertView.findViewById(R.id.view);
            holder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.order_detail_item_remark_ll);
            holder.remark = (TextView) convertView.findViewById(R.id.order_detail_item_remark_tv);
            holder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
            holder.delete = (TextView) convertView.findViewById(R.id.order_detail_item_delete);
            
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Hides the bottom line on the last row only; both branches run so recycled rows are
        // reset.
        if (position < items.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
        ssbuilder.append(item.id + "  " + item.barcode2);
        // isGift() returns a Boolean, so it is null-checked before unboxing; only true adds the
        // gift icon.
        if (item.isGift() != null && item.isGift()) {
            // appendIcon returns the builder to use, so its result replaces ssbuilder.
            ssbuilder = SpanUtil.appendIcon(context, ssbuilder, R.drawable.icon_zeng);
        }
        if (ssbuilder.length() == 0) {
            ssbuilder.append(item.id);
        }
        holder.title.setText(ssbuilder);
        
        if (CommonUtils.isEmpty(item.spec)) {
            holder.propDetail.setVisibility(View.GONE);
        } else {
            holder.propDetail.setVisibility(View.VISIBLE);
            holder.propDetail.setText(item.spec);
        }
        
        // Looks up the unit by id; a null result drops the "/unit" suffix from the price.
        OfflineUnit u = ProductOfflineCache.getInstance(context).getUnitById(item.getUnitId());
        // A missing or unparsable price falls back to the 0.0 default, then goes through
        // PriceFormatUtil at the price scale. For example, price "12.5" with unit name "box"
        // yields the label, a full-width colon, "¥", the formatted 12.5 and "/box".
        String priceStr = context.getString(R.string.label_pd_17) + "：" + "¥" + PriceFormatUtil.format(CommonUtils.toDoubleOr(item.getPrice(), 0.0) + "", PriceFormatUtil.getPriceScale(), true)
                + (u == null ? "" : "/" + u.getName());
        // This must be exactly the start of priceStr, because colorPrefix greys (#808080) only
        // that leading label and leaves the amount in the normal colour.
        String prefix = context.getString(R.string.label_pd_17) + "：";
        holder.price.setText(TextColorUtil.colorPrefix(priceStr, prefix, Color.parseColor("#808080")));

        // The text is always built; only visibility follows the config.
        if (isPriceVisible()) {
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the line.
        if (TextUtils.isEmpty(item.coalesce)) {
            holder.shCount.setVisibility(View.GONE);
        } else {
            holder.shCount.setVisibility(View.VISIBLE);
            holder.shCount.setText(context.getString(R.string.sh_count) + item.coalesce);
        }
        // A non-empty bigPkgUnit wins and is shown with the fh_count label. Otherwise coalesce1 is
        // shown with the rksl label, and if both are empty the line is hidden. For example,
        // bigPkgUnit "" and coalesce1 "3" give the rksl label followed by "3".
        if (TextUtils.isEmpty(item.bigPkgUnit)) {
            if (TextUtils.isEmpty(item.coalesce1)) {
                holder.fhCount.setVisibility(View.GONE);
            } else {
                holder.fhCount.setVisibility(View.VISIBLE);
                holder.fhCount.setText(context.getString(R.string.rksl) + item.coalesce1);
                
            }
        } else {
            holder.fhCount.setVisibility(View.VISIBLE);
            holder.fhCount.setText(context.getString(R.string.fh_count) + item.bigPkgUnit);
        }
        // The whole remark layout, not just the text, is hidden for a null or empty remark.
        if (item.getRemark() == null || "".equals(item.getRemark())) {
            holder.remarkLayout.setVisibility(View.GONE);
        } else {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remark.setText(item.getRemark());
        }
        // The count view shows classId as text.
        holder.count.setText(item.classId);
        // Set on every bind, so a recycled row can never show the delete control.
        holder.delete.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the child views looked up when the row is first inflated.
     */
    static class ViewHolder {
        TextView title;
        TextView propDetail;
        TextView shCount;
        TextView fhCount;
        TextView price;
        TextView remark;
        TextView count;
        TextView unit;
        TextView delete;
        View divider;
        LinearLayout remarkLayout;
        View bottomLine;
    }
}
