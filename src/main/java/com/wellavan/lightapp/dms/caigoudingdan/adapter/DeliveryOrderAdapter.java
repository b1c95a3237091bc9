/*
 * Feeds an expandable list in which each group is a delivery order and each child is one product
 * line from that order's items. Group rows show the order number, status with customer name, an
 * items total and a logistics entry whose click opens the logistics record screen for the order's
 * sentId. Child rows show name and spec with an optional gift icon, the sent count and a thumbnail
 * found through the offline product cache. Both row kinds inflate a layout once, keep its child
 * views in a holder set as the view's tag, and read that holder back when a view is reused.
 */
package com.wellavan.lightapp.dms.caigoudingdan.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.ImageLoader;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.caigoudingdan.model.DeliveryOrder;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.DeliveryRecord;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class DeliveryOrderAdapter extends BaseExpandableListAdapter {

    /**
     * Kept by reference; group and child counts read this list each time they are asked.
     */
    private List<DeliveryOrder> groups;

    /**
     * Package-visible because LogisticsRecordsClickListener uses it to start the logistics screen.
     */
    Context context;

    public DeliveryOrderAdapter(Context context, List<DeliveryOrder> groups) {
        this.context = context;
        this.groups = groups;
    }

    public DeliveryOrder getDeliveryOrder(int groupPosition) {
        return groups.get(groupPosition);
    }

    public DeliveryRecord getDeliveryItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getDeliveryItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Children are the group's items list in its own order, the same list getChildrenCount
        // measures.
        DeliveryRecord itemInfo = groups.get(groupPosition).items
                .get(childPosition);
        DeliveryItemViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.dms_fahuo_list_item_layout, null);
            holder = new DeliveryItemViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.pdName);
            holder.image = (ImageView) convertView.findViewById(R.id.iv);
            holder.count = (TextView) convertView.findViewById(R.id.pdCount);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.dividerBottom = convertView.findViewById(R.id.divider2);
            convertView.setTag(holder);
        } else {
            holder = (DeliveryItemViewHolder) convertView.getTag();
        }

        // Title text is productName, two spaces, then spec; SpanUtil.appendIcon returns the
        // builder that is used from then on.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(itemInfo.productName);
        ssb.append("  ");
        ssb.append(itemInfo.spec);
        // 赠品处理
        if (itemInfo.isGift() != null && itemInfo.isGift()) {
            // Reached only when isGift() is non-null and true; the null check first keeps unboxing
            // a null Boolean from throwing.
            ssb = SpanUtil.appendIcon(context, ssb, R.drawable.icon_zeng);
        }

        holder.name.setText(ssb);
        // The out_count label is followed directly by the count.
        holder.count.setText(context.getString(R.string.out_count) + itemInfo.count);
        // 分隔条显示
        if (groups.get(groupPosition).items.size() - 1 == childPosition) {
            // The divider shows only under the last child of a group and dividerBottom only on the
            // first, so a group with a single child shows both.
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        if (childPosition == 0) {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        } else {
            holder.dividerBottom.setVisibility(View.GONE);
        }
        // 写入图片
        ProductInfo productInfo = ProductOfflineCache.getInstance(context).getProductById(itemInfo.getProductId());
        // Products missing from the offline cache, or with a null or empty picture field, get the
        // no-picture image instead of a network load.
        if( productInfo != null ){
            if(productInfo.getPicture() != null && !"".equals(productInfo.getPicture())){
                // The picture field may hold several paths separated by commas; only the first is
                // shown. The length check covers text such as ",", which splits to an empty array.
                String[] picStrs = productInfo.getPicture().split(",");
                if(picStrs.length > 0){
                    String allPicPath = picStrs[0];
                    // The small variant inserts "_small" before the last dot, so "p/a.jpg" becomes
                    // "p/a_small.jpg". A first path without a dot is used as it is.
                    int positionPoint = allPicPath.lastIndexOf('.');
                    StringBuffer sb = new StringBuffer(allPicPath);
                    // Comparing with the last slash keeps a dot in a folder name from being used,
                    // e.g. "v1.2/a" has its dot at 3 and its last slash at 4, so nothing is
                    // inserted.
                    if (positionPoint > allPicPath.lastIndexOf('/')) {
                        sb.insert(positionPoint, "_small");
                    }

                    String url = LoginSettings.getInstance().resolveUrl(context, sb.toString());

                    ImageLoader.with(context)
                            .load(url)
                            .into(holder.image);
                }
            }else {
                // Cancels the loader's request tied to this reused ImageView before setting the
                // placeholder, so a load started for the row the view showed earlier is not left
                // running for it.
                ImageLoader.with(context)
                        .getLoader()
                        .cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.order_product_no_pic);
            }
        } else {
            ImageLoader.with(context)
                    .getLoader()
                    .cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.order_product_no_pic);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getDeliveryOrder(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        DeliveryOrder order = groups.get(groupPosition);
        DeliveryGroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.dms_fahuo_list_group_layout, null);
            holder = new DeliveryGroupViewHolder();
            holder.orderNo = (TextView) convertView
                    .findViewById(R.id.fahuodanhao);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.salesKind = (TextView) convertView.findViewById(R.id.tvSalesKind);
            holder.logisticsLayout = convertView.findViewById(R.id.lllogistics);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.arrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (DeliveryGroupViewHolder) convertView.getTag();
        }
        // Expanded groups show the close arrow and hide the divider; collapsed groups show the
        // open arrow and the divider.
        if (isExpanded) {
            holder.arrow.setImageResource(R.drawable.visit_senior_custom_toclose);
            // 分割线
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.arrow.setImageResource(R.drawable.visit_senior_custom_toopen);
            // 分割线
            holder.divider.setVisibility(View.VISIBLE);
        }
        // total_num_2 is a format string filled with PriceUtils.formatItemsTotal over this order's
        // items.
        holder.salesKind.setText(String.format(context.getString(R.string.total_num_2), PriceUtils.formatItemsTotal(order.items) ));
        // Whether the logistics entry shows is read from PurchaseOrderConfig on each bind.
        holder.logisticsLayout.setVisibility(PurchaseOrderConfig.getInstance().isNeedShowLogistics() ? View.VISIBLE : View.GONE);
        // The order's sentId rides on the view's tag so one listener class serves every row;
        // LogisticsRecordsClickListener reads it back on click. A new listener is made on each
        // bind.
        holder.logisticsLayout.setTag(order.sentId);
        holder.logisticsLayout.setOnClickListener(new LogisticsRecordsClickListener(this));
        holder.orderNo.setText(order.orderNo);
        // content repeats the status, then four spaces and the customer name, while status is also
        // set on its own view just below.
        holder.content.setText(order.status + "    " + order.customerName);
        holder.status.setText(order.status);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and cannot be selected.
        return false;
    }

    /**
     * Child views of a group row, found once when the row is inflated.
     */
    static class DeliveryGroupViewHolder {
        TextView orderNo;
        TextView content;
        TextView salesKind;
        TextView status;
        ImageView arrow;
        View divider;

        View logisticsLayout;
    }

    /**
     * Child views of a product row, found once when the row is inflated.
     */
    static class DeliveryItemViewHolder {
        TextView name;
        TextView count;
        ImageView image;
        View divider;
        View dividerBottom;
    }
}
