/*
 * Renders a delivery note's ProductDetail lines. When the product id is found in the offline
 * product cache, the cached product's data is used instead of the item's own fields. That lookup
 * decides the title, the spec line, the tag icons and whether the delete marker shows. Price,
 * unit, remark and count come from the item and the unit cache. Rows reuse inflated views through
 * a holder stored on the tag.
 */
package com.wellavan.lightapp.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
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
 * 发货单详情的Listview的适配器
 * 
 */
public class ProductDetailAdapter extends BaseAdapter{
	
	private Context context;
	
	/**
	 * Held by reference and indexed directly by getCount, getItem and getView, so it must not be
	 * null.
	 */
	private List<ProductDetail> items;
	
	public ProductDetailAdapter(Context context,List<ProductDetail> items) {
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
		
		ProductDetailViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ProductDetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fahuodan_detail_listview_item, null);
			
			viewHolder.titleText = (TextView)convertView.findViewById(R.id.order_detail_item_title_tv);
			viewHolder.propText = (TextView)convertView.findViewById(R.id.tvPropDetail);
			viewHolder.priceText = (TextView)convertView.findViewById(R.id.order_detail_item_price_tv);
			viewHolder.countText = (TextView)convertView.findViewById(R.id.order_detail_item_count_tv);
			viewHolder.divider=convertView.findViewById(R.id.view);
			viewHolder.remarkLayout = (LinearLayout)convertView.findViewById(R.id.order_detail_item_remark_ll);
			viewHolder.remarkText = (TextView)convertView.findViewById(R.id.order_detail_item_remark_tv);
			viewHolder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
			viewHolder.deleteText=(TextView)convertView.findViewById(R.id.order_detail_item_delete);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductDetailViewHolder) convertView.getTag();
		}
		
		// This one lookup drives the title text, the icons, the spec line and the delete marker. A
		// null result falls back to the item's own fields.
		ProductInfo proInfo = ProductOfflineCache.getInstance(context).getProductById(item.getProductId());
		// Every row except the last shows the bottom line; a single-item list shows none.
		if(position < items.size() -1){
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			viewHolder.bottomLine.setVisibility(View.GONE);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// With a cached product the title is name, two spaces and spec. Without one it is id, two
		// spaces and barcode2.
		ssb.append(proInfo==null?item.id:proInfo.getName());
		ssb.append("  ");
		ssb.append(proInfo==null?item.barcode2:proInfo.getSpec());
		// Up to four icons are added in a fixed order: new, gift, sale, hot. Each addIcon result
		// replaces ssb, so later icons are added to the text that already holds the earlier ones.
		if (proInfo != null){
			if(proInfo.isTagNew()){
				ssb = SpanUtil.addIcon(context, ssb,R.drawable.label_xp );
			}
			if(proInfo.isTagGift()){
				ssb = SpanUtil.addIcon(context, ssb,R.drawable.label_zp );
			}
			if(proInfo.isTagSale()){
				ssb = SpanUtil.addIcon(context, ssb,R.drawable.label_cx );
			}
			if(proInfo.isTagHot()){
				ssb = SpanUtil.addIcon(context, ssb,R.drawable.label_zd );
			}
		}
		if(ssb.length() == 0)
			ssb.append(item.id);
		viewHolder.titleText.setText(ssb);
		// Without a cached product the spec line uses item.spec; with one it uses the product's
		// className. A blank value hides the line.
		if (CommonUtils.isBlank((proInfo==null?item.spec:proInfo.className))) {
			viewHolder.propText.setVisibility(View.GONE);
		}else {
			viewHolder.propText.setVisibility(View.VISIBLE);
			viewHolder.propText.setText(proInfo==null?item.spec:proInfo.className);
		}
		
		OfflineUnit unit = ProductOfflineCache.getInstance(context).getUnitById(item.getUnitId());
		
		// Price is parsed with a 0.0 fallback and formatted with the price decimal length and
		// grouping. The "/unit" suffix is added only when the unit is found.
		String priceStr = context.getString(R.string.label_pd_17)+"："+"\u00A5" + PriceUtils.formatScaleGrouped(""+CommonUtils.toDoubleOr(item.getPrice(),0.0), PriceUtils.getPriceDecimalMaxLength(), true) ;
		priceStr += (unit==null?"":"/" + unit.getName());
		viewHolder.priceText.setText(DailyReportUtil.highlightText(priceStr , context.getString(R.string.label_pd_17)+"："  , Color.parseColor("#808080")));
		
		// The remark row hides for a null or empty remark and is shown again otherwise, since the
		// row may be recycled.
		if (item.getRemark() == null || "".equals(item.getRemark())) {
			viewHolder.remarkLayout.setVisibility(View.GONE);
		}
		else {
			viewHolder.remarkLayout.setVisibility(View.VISIBLE);
			viewHolder.remarkText.setText(item.getRemark());
		}
		
		viewHolder.countText.setText(item.classId);
		
		// The delete marker hides only when the product is cached and neither status nor sale
		// status is "0". For example, status "1" with saleStatus "0" shows it, and so does a
		// missing product.
		if(proInfo!=null&&(!"0".equals(proInfo.status)&&!"0".equals( proInfo.getSaleStatus()))){
			viewHolder.deleteText.setVisibility(View.GONE);
		}
		else{
			viewHolder.deleteText.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * One holder is created per inflated row and kept as its tag, so findViewById runs only on
	 * first inflation.
	 */
	static class ProductDetailViewHolder{
        TextView titleText;
        TextView propText;
        TextView priceText;
        TextView countText;
        View divider;
        LinearLayout remarkLayout;
        TextView remarkText;
        View bottomLine;
        TextView deleteText;
    }

}
