/*
 * Binds the product lines of a delivery or return document and lets permitted users edit each
 * line's real count. getView fills a recycled row from a DeliveryDetail and records the item's
 * first-seen realCount as the editor's maximum. It also attaches a CountChangeListener2, which
 * writes edits back to realCount and calls the OnDataChangedListener. The orderType string chooses
 * between order wording ("1") and return wording (anything else) for the labels.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.chexiao.model.DeliveryDetail;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DeliveryDetailAdapter extends BaseAdapter {
    
    private Context context;
    private List<DeliveryDetail> details;
    private String orderType;
    // The realCount each item had when it was first bound, used as the editor's upper limit.
    private final Map<DeliveryDetail, Double> maxCounts = new IdentityHashMap<DeliveryDetail, Double>();

    public DeliveryDetailAdapter(Context context, List<DeliveryDetail> details) {
        this.context = context;
        this.details = details;
    }

    private String getPriceLabel() {
        // Null or any value other than "1" gives label_rg_10; "1" gives dinghuo_price. The two
        // label methods below follow the same rule.
        return orderType == null || (! "1".equals(orderType))? context.getString(R.string.label_rg_10): context.getString(R.string.dinghuo_price);
    }
    
    private String getCountLabel() {
        return orderType == null || (! "1".equals(orderType))? context.getString(R.string.wait_back_count): context.getString(R.string.order_num);
    }

    private String getRealCountLabel() {
        return orderType == null || (! "1".equals(orderType))? context.getString(R.string.real_back_count): context.getString(R.string.real_order_num);
    }
    
    public interface OnDataChangedListener {
        public void onDataChanged();
    }

    /**
     * Package-private so CountChangeListener2 can notify it; it may stay null.
     */
    OnDataChangedListener changeListener;
    
    public void setChangeListener(OnDataChangedListener listener) {
        changeListener = listener;
    }

    /**
     * Has no effect on rows already on screen until they are bound again.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeliveryDetail item = details.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            
            // The view holder is created only for a newly inflated row and is reused through the
            // view tag afterwards.
            convertView = LayoutInflater.from(context).inflate(R.layout.peisong_detail_listview_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.storehouseView = (TextView) convertView.findViewById(R.id.tv_storehouse);
            holder.countView = (TextView) convertView.findViewById(R.id.tvCount);
            holder.countTextView = (TextView) convertView.findViewById(R.id.tvCountView);
            holder.countLabelView = (TextView) convertView.findViewById(R.id.tvModifyCountLabel);
            holder.countEditor = (CountView) convertView.findViewById(R.id.countView);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置分隔条
        if (position < details.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            // The last row has no divider.
            holder.bottomLine.setVisibility(View.GONE);
        }
        
        // Set before the editor is filled, so the CountChangeListener2 on this holder always
        // resolves the item bound now.
        holder.titleView.setTag(item);
        //标题
        SpannableStringBuilder title = new SpannableStringBuilder(item.productName + "  " + item.productSpec);
        //是否赠品
        boolean isGift = item.gift != null && item.gift;
        if(isGift) {
            title = SpanUtil.addIcon(context, title, R.drawable.icon_zeng);
        }
        if(title.length() == 0) {
            title.append(item.productName);
        }
        holder.titleView.setText(title);
        // Gift lines hide their unit price.
        holder.priceView.setVisibility(isGift? View.GONE: View.VISIBLE);
        //单价
        holder.priceView.setText(getPriceLabel() + context.getString(R.string.currency_symbol) + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(item.price, 0), PriceUtils.getPriceDecimalMaxLength(), true) + "/" + item.unitName);
        
        //库存
        String sStorehouse = PriceUtils.formatProductQuantity(item.productId, CarSaleHelper.isProductEnabled());
        // A blank stock string is shown as a formatted zero, so the line never ends empty.
        holder.storehouseView.setText(context.getString(R.string.car_store2) + (CommonUtils.isBlank(sStorehouse)?
                PriceUtils.formatScaleGrouped("0", PriceUtils.getNumDecimalMaxLength(), true) : sStorehouse));

        //待交货数
        holder.countView.setText(getCountLabel() + 
                PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(item.waitCount, 0), PriceUtils.getNumDecimalMaxLength(), true) + item.unitName);

        //实际配送数量
        holder.countLabelView.setText(getRealCountLabel());
        holder.countTextView.setVisibility(item.editable && CarSaleHelper.canModifyDeliveryCount() && CarSaleHelper.canConfirmDeliveryCount()?View.GONE:View.VISIBLE);
        holder.countTextView.setText(PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(item.realCount, 0), PriceUtils.getNumDecimalMaxLength(), true) + item.unitName);
        holder.countEditor.setVisibility(holder.countTextView.getVisibility() == View.VISIBLE?View.GONE: View.VISIBLE);
        holder.countEditor.setUnitButtonShown(false);
        OfflineUnit unit = new OfflineUnit();
        unit.setName(item.unitName);
        unit.setId(item.unitId);
        // Rate 1 with the item's own unit id and name keeps the edited count in the item's unit
        // with no conversion.
        unit.setRate(1d);
        holder.countEditor.setUnit(unit);
        holder.countEditor.setCount("" + CommonUtils.toDoubleOr(item.realCount, 0));
        // The editable range is 0 up to the realCount the item had when first bound. For example,
        // with realCount 5 the range is 0..5, and after an edit to 3 the next bind still gives 0..5.
        Double maxCount = maxCounts.get(item);
        if (maxCount == null) {
            maxCount = CommonUtils.toDoubleOr(item.realCount, 0);
            maxCounts.put(item, maxCount);
        }
        holder.countEditor.setMaxCount(maxCount);
        // The lower bound is fixed at zero whatever the item's waitCount.
        holder.countEditor.setMinCount(0);
        // A fresh listener per bind replaces the one from the row's previous item.
        holder.countEditor.setDataListener(new CountChangeListener2(this, holder));
        return convertView;
    }
    
    static class ViewHolder {
        TextView titleView;
        TextView priceView;
        TextView storehouseView;
        TextView countView;
        TextView countLabelView;
        TextView countTextView;
        CountView countEditor;
        View bottomLine;
    }
}
