/*
 * Binds each ProductDetail of a sales order to a row showing its name and spec, unit price, count
 * with unit, line amount and an optional remark. Rows are recycled through a view holder stored as
 * the view's tag.
 */
package com.wellavan.lightapp.salesJP.adapter;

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
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.List;

public class SalesDetailItemAdapter extends BaseAdapter {

	private List<ProductDetail> items; // 数据
	private Context context; // 上下文

	/**
	 * 列表项适配器构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            数据集合
	 */
	public SalesDetailItemAdapter(Context context, List<ProductDetail> items) {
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
		// Ids are list positions, so they are not stable when the list changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductDetail product = items.get(position);
		SalesDetailItemViewHolder holder = null;
		// A new row is inflated only when no recycled view is supplied, and its subviews are found
		// once and kept in the holder.
		if (convertView == null) {
			holder = new SalesDetailItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sales_jp_detail_listview_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
			holder.countView = (TextView) convertView.findViewById(R.id.count_tv);
			holder.totalView = (TextView) convertView.findViewById(R.id.je_tv);
			holder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.remark_ll);
			holder.remarkView = (TextView) convertView.findViewById(R.id.remark_tv);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			
			convertView.setTag(holder);
		} else {
			holder = (SalesDetailItemViewHolder)convertView.getTag();
		}
		ProductOfflineCache.getInstance(context).getProductById(product.getProductId());
		SpannableStringBuilder titleSpan = new SpannableStringBuilder();
		titleSpan.append(product.name);
		// The spec is appended after two spaces only when it is not blank, so a product without a
		// spec shows just its name.
		if (!CommonUtils.isBlank(product.spec)) {
			titleSpan.append("  ");
			titleSpan.append(product.spec);
		}
		holder.titleView.setText(titleSpan);
		// The price is parsed as a double with 0.0 as the fallback, so a missing price shows as
		// zero; the unit suffix is added only when the unit is not empty.
		holder.priceView.setText(context.getString(R.string.price) + "：¥"
				+ PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(product.getPrice(), 0.0) + "",
						PriceUtils.getPriceDecimalMaxLength(), true)
				+ (TextUtils.isEmpty(product.getUnit()) ? "" : "/" + product.getUnit()));
		// Unlike price and count, the amount string is passed to the formatter unconverted, with
		// the amount precision.
		holder.totalView.setText("¥"
				+ PriceUtils.formatScaleGrouped(product.amount, PriceUtils.getAmountDecimalMaxLength(), true));
		// Visibility is set in both branches because a recycled row may still show the remark of
		// an earlier product.
		if (product.getRemark() != null && !"".equals(product.getRemark())) {
			holder.remarkLayout.setVisibility(View.VISIBLE);
			holder.remarkView.setText(product.getRemark());
		} else
			holder.remarkLayout.setVisibility(View.GONE);
		// The count uses the quantity precision and is followed directly by the unit, with no
		// separator.
		holder.countView.setText(PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(product.getCount(), 0.0) + "",
				PriceUtils.getNumDecimalMaxLength(), true)
				+ product.getUnit());
		
		return convertView;
	}
	
	/**
	 * Caches one row's subviews so recycled rows skip findViewById.
	 */
	static class SalesDetailItemViewHolder {
		TextView titleView; // 商品名称
		TextView priceView; // 单价
		TextView countView; // 数量
		TextView totalView; // 合计
		LinearLayout remarkLayout; // 备注
		TextView remarkView; // 备注
		View bottomLine; // 底部横线
	}
}
