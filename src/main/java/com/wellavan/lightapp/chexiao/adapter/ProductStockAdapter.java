/*
 * Shows ProductInfo stock rows through BaseListAdapter, which supplies the layout and the
 * child-view holder. Each row shows the name with tags, the remaining quantity, a combined return
 * and change line, and an optional class name. Tapping a row opens product details through
 * ProductClickListener, which reads the ProductInfo stored as the name view's tag.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductStockAdapter extends BaseListAdapter {

	private List<ProductInfo> items;

	public ProductStockAdapter(Context context, List<ProductInfo> items) {
		super(context);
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
		return position;
	}

	@Override
	public int getLayoutId() {
		// The base class inflates this layout, and getView finds its children through the holder.
		return R.layout.czkc_item_layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
		TextView productNameView = (TextView) holder.findChildView(convertView, R.id.tvProductName);
		TextView kcView = (TextView) holder.findChildView(convertView, R.id.tvCZKC);
		TextView thView = (TextView) holder.findChildView(convertView, R.id.tvTH);
		TextView propDetailView = (TextView) holder.findChildView(convertView, R.id.tvPropDetail);
		ProductInfo name = items.get(position);
		// ProductClickListener reads this tag on click, so resetting it on every bind keeps a
		// recycled row pointing at its current product.
		productNameView.setTag(name);

		productNameView.setText(PriceUtils.buildSpannableWithTags(getContext(), name, false));
		// The remaining quantity text comes from PriceUtils.formatItemQuantity.
		kcView.setText(getContext().getString(R.string.car_left_count) + "：" + PriceUtils.formatItemQuantity(name, CarSaleHelper.isProductEnabled()));

		String reduceCount = null;
		// The return and change texts become empty strings when their value, read with a 0.0
		// fallback, is zero.
		String returnCount = CommonUtils.toDoubleOr(name.getReturnNum(), 0.0) == 0 ? "" : PriceUtils.formatBaseQuantity(name.getMinNum(), name.getReturnNum(), CarSaleHelper.isProductEnabled());
		String changeCount = CommonUtils.toDoubleOr(name.getChangeNum(), 0.0) == 0 ? "" : PriceUtils.formatBaseQuantity(name.getMinNum(), name.getChangeNum(), CarSaleHelper.isProductEnabled());
		// The line is built as the return part, then four spaces only if both parts exist, then
		// the change part. Both non-zero gives return:x    change:y, only a change gives change:y,
		// and neither gives empty text.
		if (!CommonUtils.isBlank(returnCount)) {
			reduceCount = getContext().getString(R.string.label_return) + ":" + returnCount;
		}else {
			reduceCount = "";
		}
		if (!CommonUtils.isBlank(changeCount)) {
			if (!CommonUtils.isBlank(reduceCount)) {
				reduceCount = reduceCount + "    ";
			}
			reduceCount = reduceCount + getContext().getString(R.string.label_change) + ":" +changeCount;
		}
		thView.setText(reduceCount);

		// A blank className hides the line; otherwise it is shown again in case a recycled row had
		// hidden it.
		if (CommonUtils.isBlank(name.className)) {
			propDetailView.setVisibility(View.GONE);
		}else {			
		propDetailView.setVisibility(View.VISIBLE);
		propDetailView.setText(name.className);
		}

		
		// A new listener is attached on every bind, replacing the one from the row's previous use.
		convertView.setOnClickListener(new ProductClickListener(this,productNameView));
		return convertView;
	}
}
