/*
 * Adapter that renders a list of ProductDetail rows, reusing a view holder kept in each row's tag.
 * Each row shows name and spec, an optional property detail, unit price with unit, amount, count
 * and an optional remark. Barcode and code come from the offline product cache and are hidden when
 * the product is not cached there. The delete view is hidden on every row.
 */
package com.wellavan.lightapp.sales.adapter;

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
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; getCount and getView read it at each call.
	 */
	private List<ProductDetail> items;

	public ProductListAdapter(Context context, List<ProductDetail> items) {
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
		// The row position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProductDetail product = items.get(position);
		ProductViewHolder holder = null;
		// Inflated only when no recycled view is offered. Otherwise the holder stored in the tag
		// is reused, so each view below must be set again for this row.
		if (convertView == null) {
			holder = new ProductViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sales_detail_listview_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.propDetailView = (TextView) convertView.findViewById(R.id.tvPropDetail);
			holder.codeView = (TextView) convertView.findViewById(R.id.code_tv);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
			holder.barcodeView = (TextView) convertView.findViewById(R.id.barcode_tv);
			holder.countView = (TextView) convertView.findViewById(R.id.count_tv);
			holder.amountView = (TextView) convertView.findViewById(R.id.je_tv);
			holder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.remark_ll);
			holder.remarkView = (TextView) convertView.findViewById(R.id.remark_tv);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.deleteView = (TextView) convertView.findViewById(R.id.delete);

			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		// Looks up the locally cached product by id. It is null when the product is not stored
		// offline, which hides barcode and code below.
		ProductInfo local = ProductOfflineCache.getInstance(context).getProductById(product.getProductId());
		SpannableStringBuilder name = new SpannableStringBuilder();
		name.append(product.name + "  " + product.spec);
		holder.titleView.setText(name);
		if (CommonUtils.isBlank(product.propDetail)) {
			holder.propDetailView.setVisibility(View.GONE);
		} else {
			holder.propDetailView.setVisibility(View.VISIBLE);
			holder.propDetailView.setText(product.propDetail);
		}
		// 单价
		holder.priceView.setText(context.getString(R.string.price) + "："+ "¥" + PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(product.getPrice(), 0.00d), PriceUtils.getPriceDecimalMaxLength(), true) +(TextUtils.isEmpty(product.getUnit())?"":("/"+product.getUnit())));
		// The amount text is built from the className field and formatted with the amount decimal
		// length.
		holder.amountView.setText("¥" + PriceUtils.formatScaleGrouped(product.className, PriceUtils
				.getAmountDecimalMaxLength(), true));

		if (local == null) {
			holder.barcodeView.setVisibility(View.GONE);
			holder.codeView.setVisibility(View.GONE);
		} else {
			// Both views are shown again here because a recycled row may have hidden them. An
			// empty barcode or code leaves its view blank instead of showing a label.
			holder.barcodeView.setVisibility(View.VISIBLE);
			holder.codeView.setVisibility(View.VISIBLE);
			holder.barcodeView.setText(TextUtils.isEmpty(local.getBarcode()) ? "" : (context.getString(R.string.barcode) + "：" + local.getBarcode()));
			holder.codeView.setText(TextUtils.isEmpty(local.getCode()) ? "" : (context.getString(R.string.code) + "：" + local.getCode()));
		}

		if (product.getRemark() == null || "".equals(product.getRemark())) {
			holder.remarkLayout.setVisibility(View.GONE);
		} else {
			holder.remarkLayout.setVisibility(View.VISIBLE);
			holder.remarkView.setText(product.getRemark());
		}
		// 销售数量
		holder.countView.setText(product.classId);
		// Hidden on every row; this adapter attaches no delete action.
		holder.deleteView.setVisibility(View.GONE);
		return convertView;
	}
	
	// 订单商品信息项
	static class ProductViewHolder {
		TextView titleView;
		TextView propDetailView;
		TextView barcodeView;
		TextView codeView;
		TextView priceView;
		TextView countView;
		TextView amountView;
		LinearLayout remarkLayout;
		TextView remarkView;
		View bottomLine;
		TextView deleteView;
	}

}
