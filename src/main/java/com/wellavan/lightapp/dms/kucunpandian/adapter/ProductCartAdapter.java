/*
 * Feeds a list of cached stock-count lines, one row per JxcCacheRecord, looking each product and
 * unit up in the offline product cache while binding. A row shows the product title with tags, its
 * class name, the book and real quantities, and a surplus or shortfall label computed as quantity
 * minus amount. showRealPrice is passed to every PriceUtils formatting call. When no cached
 * product exists, the record's own name is used as the title.
 */
package com.wellavan.lightapp.dms.kucunpandian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

/**
 * 购物车数据源
 * 
 */
public class ProductCartAdapter extends BaseAdapter
{
	/** 上下文信息 */
	private Context						context;
	/** 条目集合 */
	private List<JxcCacheRecord>		items;
	/** 是否显示实际的值 */
	private boolean						showRealPrice;
	private String 						searchKey;
	
	/**
	 * 构造方法
	 * @param context 上下文信息
	 * @param items 条目集合
	 * @param showRealPrice 是否显示实际的值
	 */
	public ProductCartAdapter(Context context, List<JxcCacheRecord> items, boolean showRealPrice, String searchKey)
	{
		this.context = context;
		this.items = items;
		this.showRealPrice = showRealPrice;
		this.searchKey = searchKey;
	}
	
	/**
	 * 获取指定条目的购物车记录
	 * @param position 当前选中条目
	 * @return 指定条目的购物车记录
	 */
	public JxcCacheRecord getItemAt(int position)
	{
		return items.get(position);
	}
	
	public void setSearchKey(String searchKey)
	{
		this.searchKey = searchKey;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Views are cached in the tag on first inflation and reused for recycled rows.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.product_cart_listview_item_for_cxpdcy,null);
			
			holder.disPrice = (TextView) convertView.findViewById(R.id.tvDisPrice);
			holder.amount = (TextView) convertView.findViewById(R.id.tvJe);
			holder.title = (TextView) convertView.findViewById(R.id.product_cart_title_tv);
			holder.propDetail = (TextView) convertView.findViewById(R.id.tvPropDetail);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		// 读取数据
		JxcCacheRecord record = items.get(position);
		holder.title.setMaxLines(2);
		// The record's code is used as the product id and its remark as the unit id; either lookup
		// may return null, and both cases are handled below.
		ProductInfo pdInfo = ProductOfflineCache.getInstance(context).getProductById(record.getCode());
		OfflineUnit unit = ProductOfflineCache.getInstance(context).getUnitById(record.getRemark());
		// 显示数据
		if (unit != null) {
			// Writes the unit's name into the record's barcode field, so binding a row changes the
			// record itself.
			record.setBarcode(unit.getName());
		}
		// Quantity is read as the real value and amount as the book value, each parsed with 0 as
		// the fallback for blank or unparsable text.
		double realValue = CommonUtils.toDoubleOr(record.getQuantity(), 0);
		double bookValue = CommonUtils.toDoubleOr(record.getAmount(), 0);
		String formatPrice = PriceUtils.formatItemQuantity(pdInfo, showRealPrice);
		// When the book-value text comes back blank, it becomes "0" plus the unit name, or just
		// "0" when no unit was found.
		if(CommonUtils.isBlank(formatPrice))
			formatPrice = "0" + (unit == null ? "" : unit.getName());
		// 显示账面值和实际值
		holder.disPrice.setText(
				context.getString(R.string.book_value) + "：" + formatPrice + 
				"    " + context.getString(R.string.real_value) + "：" + PriceUtils.formatQuantity(record, showRealPrice));
		// 显示盈亏
		double amountValue = realValue - bookValue;
		// Example: quantity "8" and amount "10" give -2, so the row shows the chexiao_pk label
		// with 2 formatted for the product code; equal values show chexiao_pp alone.
		if(amountValue == 0)
			holder.amount.setText(context.getString(R.string.chexiao_pp));
		else 
			holder.amount.setText((amountValue > 0 ? context.getString(R.string.chexiao_py) : context.getString(R.string.chexiao_pk)) + "：" + PriceUtils.formatBaseQuantity(record.getCode(), Math.abs(amountValue), showRealPrice));
		// 购物车中商品名称添加小标签
		holder.title.setText(pdInfo == null ? record.getName() : PriceUtils.buildSpannableWithTags(context, pdInfo, true));
		// 显示产品分类
		if (pdInfo == null || CommonUtils.isBlank(pdInfo.className))
		{
			// Without a cached product, or with a blank class name, the class line is hidden;
			// otherwise it is shown again, since a recycled row may have hidden it.
			holder.propDetail.setVisibility(View.GONE);
		}
		else
		{
			holder.propDetail.setVisibility(View.VISIBLE);
			holder.propDetail.setText(pdInfo.className);
		}
		return convertView;
	}
	
	static class ViewHolder
	{
		TextView title;
		TextView disPrice;
		TextView amount;
		TextView propDetail;
	}
}
