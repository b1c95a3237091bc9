/*
 * Lists ProductInfo entries with a per-row quantity summary whose parts depend on the ProductMode
 * given at construction. ALL shows the remaining count plus any non-zero return and change counts,
 * PDTH only non-zero returns, and PDHH only non-zero changes. Any other mode leaves the summary
 * empty. Row views are cached through a holder in the view tag, and the long bottom line marks the
 * last row.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSelectOptions.ProductMode;

import java.util.ArrayList;
import java.util.List;

public class ProductRecordAdapter extends BaseAdapter {

	private List<ProductInfo> items = new ArrayList<ProductInfo>();
	private Context context;
	private ProductMode mode;

	public ProductRecordAdapter(Context context, List<ProductInfo> items, ProductMode mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
	}

	/**
	 * Copies list into the list object passed to the constructor, so the caller's list changes
	 * too. Because it is cleared before addAll, passing that same list leaves it empty.
	 * notifyDataSetChanged then triggers a redraw.
	 */
	public void setItems(List<ProductInfo> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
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
		ProductRecordViewHolder holder = null;
		if (convertView == null) {
			holder = new ProductRecordViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chexiao_record_detai_product_item, null);
			holder.carNoView = (TextView) convertView.findViewById(R.id.crdpi_tv_carno);
			holder.propDetailView = (TextView) convertView.findViewById(R.id.tvPropDetail);
			holder.saleCountView = (TextView) convertView.findViewById(R.id.crdpi_tv_sale_count);
			holder.returnCountView = (TextView) convertView.findViewById(R.id.crdpi_tv_return_count);
			holder.shortLine = (LinearLayout) convertView.findViewById(R.id.crdpi_ll_line_short);
			holder.bottomLine = convertView.findViewById(R.id.crdpi_view_bottom_long);
			convertView.setTag(holder);

		} else {
			holder = (ProductRecordViewHolder) convertView.getTag();
		}
		ProductInfo item = items.get(position);
		holder.carNoView.setText(PriceUtils.buildSpannableWithTags(context, item, false));
		// A blank className hides the line; otherwise it is made visible again for recycled rows.
		if (CommonUtils.isBlank(item.className)) {
			holder.propDetailView.setVisibility(View.GONE);
		} else {
			holder.propDetailView.setVisibility(View.VISIBLE);
			holder.propDetailView.setText(item.className);
		}
		// Each part ends with four spaces as a separator, except the change count, which always
		// comes last.
		StringBuffer sb = new StringBuffer();
		// 剩余出车数
		if (mode == ProductMode.ALL) {
			// The remaining count is formatProductQuantity of the minimum-unit quantity; a blank
			// result falls back to text built from getStoreCount.
			sb.append(context.getString(R.string.car_left_count) + ":");
			String stockStr = PriceUtils.formatProductQuantity(item.getMinNum(), CarSaleHelper.isProductEnabled());
			sb.append(CommonUtils.isBlank(stockStr)?"0"+item.getStoreCount() : stockStr);
			sb.append("    ");
		}
		// 退货数
		if ((mode == ProductMode.PDTH || mode == ProductMode.ALL) && CommonUtils.toDoubleOr(item.getReturnNum(), 0.0)!=0) {
			// Shown only when the return number, read with a 0.0 fallback, is non-zero.
			// formatBaseQuantity renders it against getMinNum.
			double returnNum = item.getReturnNum();
			sb.append(context.getString(R.string.label_return) + ":");
			sb.append(PriceUtils.formatBaseQuantity(item.getMinNum(), returnNum, CarSaleHelper.isProductEnabled()));
			sb.append("    ");
		}
		// 换货数
		if ((mode == ProductMode.PDHH || mode == ProductMode.ALL) && CommonUtils.toDoubleOr(item.getChangeNum(), 0.0)!=0) {
			// Same rule as returns: PDHH or ALL mode, and a non-zero change number.
			double changeNum = item.getChangeNum();
			sb.append(context.getString(R.string.label_change) + ":");
			sb.append(PriceUtils.formatBaseQuantity(item.getMinNum(), changeNum, CarSaleHelper.isProductEnabled()));
		}
		holder.saleCountView.setText(sb.toString());
		// A short line sits between rows and the long bottom line only after the last. Both are
		// set on every bind because rows are recycled.
		if (this.items.size() - 1 > position) {
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}else {
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.shortLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views between binds.
	 */
	public class ProductRecordViewHolder {
		public TextView carNoView;
		public TextView propDetailView;
		public TextView saleCountView;
		public TextView returnCountView;
		public LinearLayout shortLine;
		public View bottomLine;
	}

}
