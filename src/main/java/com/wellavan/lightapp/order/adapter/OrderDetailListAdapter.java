/*
 * Renders an order's ProductDetail lines in a plain list, with one inflated row per item and a
 * holder kept on the row's tag. Each bind combines the item's own fields with two offline lookups:
 * the product cache by product id and the unit cache by unit id. Together they give a title with
 * an optional gift icon, the spec, a unit price line with a grey label, the remark and the classId
 * count. At the end of every bind the delete, barcode and code views are set to GONE.
 */
package com.wellavan.lightapp.order.adapter;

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

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

/**
 * 订单详情的Listview的适配器
 * 
 */
public class OrderDetailListAdapter extends BaseAdapter{
	
	private Context context;
	
	/**
	 * Held by reference. getCount, getItem and getView all index into it, so it must not be null.
	 */
	private List<ProductDetail> items;
	
	public OrderDetailListAdapter(Context context,List<ProductDetail> items) {
		this.context = context;
		this.items=items;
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		ProductDetail item=items.get(position);
		
		OrderDetailViewHolder viewHolder = null;
		// A new row inflates the layout and stores a holder on its tag. Recycled rows reuse that
		// holder, so each field set below must be set in both branches of every condition.
		if (convertView == null) {
			viewHolder = new OrderDetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_listview_item, null);
			
			viewHolder.titleText = (TextView)convertView.findViewById(R.id.order_detail_item_title_tv);
			viewHolder.propText = (TextView)convertView.findViewById(R.id.tvPropDetail);
			viewHolder.codeText = (TextView)convertView.findViewById(R.id.order_detail_item_code_tv);
			viewHolder.priceText = (TextView)convertView.findViewById(R.id.order_detail_item_price_tv);
			viewHolder.barcodeText = (TextView)convertView.findViewById(R.id.order_detail_item_barcode_tv);
			viewHolder.countText = (TextView)convertView.findViewById(R.id.order_detail_item_count_tv);
			viewHolder.unitText=(TextView)convertView.findViewById(R.id.tvUnit);
			viewHolder.topDivider=convertView.findViewById(R.id.view);
			viewHolder.remarkLayout = (LinearLayout)convertView.findViewById(R.id.order_detail_item_remark_ll);
			viewHolder.remarkText = (TextView)convertView.findViewById(R.id.order_detail_item_remark_tv);
			viewHolder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
			viewHolder.deleteText=(TextView)convertView.findViewById(R.id.order_detail_item_delete);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderDetailViewHolder) convertView.getTag();
		}
		
		// A null result is handled below: it skips the gift icon and takes the branch that hides
		// the barcode and code views.
		ProductInfo proInfo = ProductOfflineCache.getInstance(context).getProductById(item.getProductId());
		// Every row except the last shows the bottom line. With 4 items, positions 0 to 2 show it
		// and position 3 hides it.
		if(position < items.size() -1){
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			viewHolder.bottomLine.setVisibility(View.GONE);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// The title is id, two spaces and barcode2 joined as one string. For example, "A1" and
		// "500g" give "A1  500g".
		ssb.append(item.id+"  "+item.barcode2);
		if (proInfo != null){
			// The gift icon needs both a cached product and an explicit true from isGift; a null
			// Boolean is checked before unboxing.
			if(item.isGift()!=null&&item.isGift()){
				ssb = SpanUtil.addIcon(context, ssb,R.drawable.icon_zeng );
			}
		}
		if(ssb.length() == 0)
			ssb.append(item.id);
		viewHolder.titleText.setText(ssb);
		if (CommonUtils.isBlank(item.spec)) {
			viewHolder.propText.setVisibility(View.GONE);
		}else {
			viewHolder.propText.setVisibility(View.VISIBLE);
			viewHolder.propText.setText(item.spec);
		}
		
		OfflineUnit unit = ProductOfflineCache.getInstance(context).getUnitById(item.getUnitId());
		
		String priceStr = context.getString(R.string.label_pd_17)+"："+"\u00A5" + PriceUtils.formatScaleGrouped(""+CommonUtils.toDoubleOr(item.getPrice(),0.0), PriceUtils.getPriceDecimalMaxLength(), true) ;
		priceStr += (unit==null?"":"/" + unit.getName());
		// The highlighted part is built from the same string resource and full-width colon that
		// start priceStr, and is passed with the grey #808080.
		viewHolder.priceText.setText(DailyReportUtil.highlightText(priceStr , context.getString(R.string.label_pd_17)+"："  , Color.parseColor("#808080")));
		
		if(proInfo==null){
			viewHolder.barcodeText.setVisibility(View.GONE);
			viewHolder.codeText.setVisibility(View.GONE);
		}
		else{
			viewHolder.barcodeText.setVisibility(View.VISIBLE);
			viewHolder.codeText.setVisibility(View.VISIBLE);
			viewHolder.barcodeText.setText(TextUtils.isEmpty(proInfo.getBarcode())?"":context.getString(R.string.barcode) + "："+proInfo.getBarcode());
			viewHolder.codeText.setText(TextUtils.isEmpty(proInfo.getCode())?"":context.getString(R.string.code) + "："+proInfo.getCode());
		}
		
		// The remark row hides for null or empty remarks; any other text, including whitespace,
		// shows it.
		if (item.getRemark() == null || "".equals(item.getRemark())) {
			viewHolder.remarkLayout.setVisibility(View.GONE);
		}
		else {
			viewHolder.remarkLayout.setVisibility(View.VISIBLE);
			viewHolder.remarkText.setText(item.getRemark());
		}
		
		// The count view shows classId unchanged.
		viewHolder.countText.setText(item.classId);
		// These three views end hidden on every bind, whatever the branch above chose.
		viewHolder.deleteText.setVisibility(View.GONE);
		viewHolder.barcodeText.setVisibility(View.GONE);
		viewHolder.codeText.setVisibility(View.GONE);
		
		return convertView;
	}
	
	/**
	 * One holder is created per inflated row and kept as its tag, so lookups by id run only once
	 * per view.
	 */
	static class OrderDetailViewHolder{
        TextView titleText;
        TextView propText;
        TextView codeText;
        TextView priceText;
        TextView barcodeText;
        TextView countText;
        TextView unitText;
        View topDivider;
        LinearLayout remarkLayout;
        TextView remarkText;
        View bottomLine;
        TextView deleteText;
    }

}
