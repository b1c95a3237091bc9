/*
 * Binds each order line of the receipt confirmation detail to a recycled row. The title combines
 * id, barcode2 and tag icons taken from the offline product cache, followed by spec, shipped
 * quantity with unit, remark and delete button visibility. OrderModifyConfig chooses between a
 * read-only shipped-quantity text and an inline CountView. Edits in the CountView flow through
 * CountViewListener into the same ProductDetail objects held in the caller's list, and a missing
 * quantity is also filled in here on first bind.
 */
package com.wellavan.lightapp.dms.huidanqueren.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.wellavan.lightapp.dms.huidanqueren.config.OrderModifyConfig;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.List;

/**
 * 回单确认订单详情的订单项 Adapter
 * 每行商品名称 + 标签、规格、发货数量；按配置可用 CountView 修改数量，并写回当前商品的数量。
 */
public class HdOrderItemAdapter extends BaseAdapter {

    /**
     * This is the caller's list, not a copy. Its ProductDetail objects are changed in place by
     * getView and by count edits.
     */
    private List<ProductDetail> items;
    private Context context;

    public HdOrderItemAdapter(Context context, List<ProductDetail> items) {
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
        // Row ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductDetail productDetail = items.get(position);

        HdOrderItemViewHolder viewHolder;
        // A row is inflated only when no recycled view is given. The holder kept in the view's tag
        // avoids repeating findViewById.
        if (convertView == null) {
            viewHolder = new HdOrderItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dms_order_detail_listview_item_hd, null);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_title_tv);
            viewHolder.propDetailView = (TextView) convertView.findViewById(R.id.tvPropDetail);
            viewHolder.codeView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_code_tv);
            viewHolder.countView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_count_tv);
            viewHolder.hdCountView = (TextView) convertView
                    .findViewById(R.id.tv_hd_count);
            viewHolder.unitView = (TextView) convertView.findViewById(R.id.tvUnit);
            viewHolder.remarkLayout = (LinearLayout) convertView
                    .findViewById(R.id.order_detail_item_remark_ll);
            viewHolder.remarkView = (TextView) convertView
                    .findViewById(R.id.order_detail_item_remark_tv);
            viewHolder.bottomLine = convertView
                    .findViewById(R.id.order_detail_bottom_line);
            viewHolder.deleteButton = (TextView) convertView
                    .findViewById(R.id.order_detail_item_delete);
            viewHolder.divider = convertView.findViewById(R.id.view);
            viewHolder.countLayout = convertView.findViewById(R.id.llCount);
            viewHolder.countWidget = (CountView) convertView.findViewById(R.id.countView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HdOrderItemViewHolder) convertView.getTag();
        }
        // Tagging the title with the current product on every bind lets CountViewListener find the
        // right product after recycling. The tag is set before the count widget is refreshed
        // below, so any count callback during this bind writes to this row's product.
        viewHolder.titleView.setTag(productDetail);
        // Null when the product is not in the offline cache. In that case no cache icons are shown
        // and the delete button stays visible.
        ProductInfo productInfo = ProductOfflineCache.getInstance(context).getProductById(
                productDetail.getCode());
        // The divider is hidden only on the last row. With 4 rows, rows 0, 1 and 2 show it.
        if (position < items.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Icons are appended in a fixed order: gift, hot, new and sale from the cache, then the
        // line-level gift icon.
        ssb.append(productDetail.id + "  " + productDetail.barcode2);
        if (null != productInfo) {
            if (productInfo.isTagGift()) {
                ssb = SpanUtil.appendImageSpan(context, ssb,
                        R.drawable.label_zp);
            }
            if (productInfo.isTagHot()) {
                ssb = SpanUtil.appendImageSpan(context, ssb,
                        R.drawable.label_zd);
            }
            if (productInfo.isTagNew()) {
                ssb = SpanUtil.appendImageSpan(context, ssb,
                        R.drawable.label_xp);
            }
            if (productInfo.isTagSale()) {
                ssb = SpanUtil.appendImageSpan(context, ssb,
                        R.drawable.label_cx);
            }
        }

        if (productDetail.isTagGift()) {
            ssb = SpanUtil.appendImageSpan(context, ssb,
                    R.drawable.icon_zeng);
        }
        if (ssb.length() == 0) {
            ssb.append(productDetail.id);
        }
        viewHolder.titleView.setText(ssb);
        if (CommonUtils.isBlank(productDetail.spec)) {
            viewHolder.propDetailView.setVisibility(View.GONE);
        } else {
            viewHolder.propDetailView.setVisibility(View.VISIBLE);
            viewHolder.propDetailView.setText(productDetail.spec);
        }

        // A null quantity is replaced with suggestPrice and stored on the model, so the default
        // persists for later binds and for anyone reading the list.
        if (productDetail.getQuantity() == null){
            productDetail.setQuantity(productDetail.suggestPrice);
        }
        OfflineUnit unit = ProductOfflineCache.getInstance(context).getUnitById(
                productDetail.getNameSpec());
        // The quantity is shown as a double, with 0.0 when null, e.g. 3 becomes "3.0". The unit
        // name follows if the unit lookup found one.
        viewHolder.hdCountView.setText(
                context.getString(R.string.fh_count)
                        + CommonUtils.toDoubleOr(productDetail.getQuantity(),
                        0.0)
                        + (unit == null ? "" : unit.getName()));
        viewHolder.countWidget.setUnitChangeable(false);
        viewHolder.countWidget.setUnit(unit);
        viewHolder.countWidget.setCount(CommonUtils.toDoubleOr(
                productDetail.getQuantity(), 0.0) + "");
        // A new listener is attached on each bind so edits reach this holder. Its write target is
        // the title tag set above.
        viewHolder.countWidget.setDataListener(new CountViewListener(this, viewHolder));
        // A null or empty bigPkgUnit leaves this text blank; otherwise it is prefixed with the
        // shipped-count label.
        viewHolder.codeView
                .setText(TextUtils.isEmpty(productDetail.bigPkgUnit) ? "" :
                        context.getString(R.string.fh_count)
                                + productDetail.bigPkgUnit);

        if (null == productDetail.getRemarkText()
                || "".equals(productDetail.getRemarkText())) {
            viewHolder.remarkLayout.setVisibility(View.GONE);
        } else {
            viewHolder.remarkLayout.setVisibility(View.VISIBLE);
            viewHolder.remarkView.setText(productDetail.getRemarkText());
        }

        viewHolder.countView.setText(productDetail.classId);
        // The delete button is hidden only when the product is cached, its status is not "0" and
        // its bigPkgUnit is not "0". In every other case it is shown.
        if (productInfo != null
                && !"0".equals(productInfo.status)
                && !"0".equals(productInfo.getBigPkgUnit())) {
            viewHolder.deleteButton.setVisibility(View.GONE);

        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);

        }
        // Exactly one of the editable count layout and the read-only count text is visible,
        // depending on the global config.
        if (OrderModifyConfig.getInstance().isSignNumModifiable()) {
            viewHolder.countLayout.setVisibility(View.VISIBLE);
            viewHolder.hdCountView.setVisibility(View.GONE);

        } else {
            viewHolder.countLayout.setVisibility(View.GONE);
            viewHolder.hdCountView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Caches the row's subviews. One instance lives in the tag of each inflated row.
     */
    static class HdOrderItemViewHolder {

        TextView titleView;
        TextView propDetailView;
        TextView codeView;
        TextView countView;

        TextView unitView;
        TextView hdCountView;


        View bottomLine;
        TextView deleteButton;
        LinearLayout remarkLayout;
        TextView remarkView;
        View divider;
        View countLayout;
        CountView countWidget;
    }
}
