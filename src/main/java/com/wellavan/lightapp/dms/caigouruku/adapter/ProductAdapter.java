/*
 * List adapter for the editable product rows of a stock-in order. getView reuses rows through a
 * ViewHolder and builds each title from name and spec plus label icons looked up in
 * ProductOfflineCache. It shows a CountView for the quantity, whose CountListener writes edits
 * back into the ProductDetail. It also sets the shipped count, the remark row, and a delete marker
 * that depends on the cached product's status. The adapter keeps the list it was given, so callers
 * change that list and then notify the adapter.
 */
package com.wellavan.lightapp.dms.caigouruku.adapter;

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
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

	/**
	 * Holds a row's views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView titleTv;
		TextView propDetailTv;
		TextView codeTv;
		TextView countTv;
		View divider;
		View countLayout;
		CountView countView;
		LinearLayout remarkLayout;
		TextView remarkTv;
		View bottomLine;
		TextView deleteTv;
	}

	private Context context;
	/**
	 * Stored by reference, so the quantities written through CountListener land in the caller's
	 * list.
	 */
	private List<ProductDetail> items;

	public ProductAdapter(Context context, List<ProductDetail> items)
	{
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ProductDetail item = items.get(position);
		ViewHolder holder;
		// A new row is inflated only when there is no row to reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dms_order_detail_listview_item_cgrk, null);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.order_detail_item_title_tv);
			holder.propDetailTv = (TextView) convertView
					.findViewById(R.id.tvPropDetail);
			holder.codeTv = (TextView) convertView
					.findViewById(R.id.order_detail_item_code_tv);
			holder.countTv = (TextView) convertView
					.findViewById(R.id.order_detail_item_count_tv);
			holder.divider = convertView.findViewById(R.id.view);
			holder.countLayout = convertView
					.findViewById(R.id.llCount);
			holder.countView = (CountView) convertView
					.findViewById(R.id.countView);
			holder.remarkLayout = (LinearLayout) convertView
					.findViewById(R.id.order_detail_item_remark_ll);
			holder.remarkTv = (TextView) convertView
					.findViewById(R.id.order_detail_item_remark_tv);
			holder.bottomLine = convertView
					.findViewById(R.id.order_detail_bottom_line);
			holder.deleteTv = (TextView) convertView
					.findViewById(R.id.order_detail_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title tag carries the current item; CountListener reads it to know which product to
		// update.
		holder.titleTv.setTag(item);
		// May be null when the product is not in the offline cache; label icons are then skipped
		// and the delete marker is shown.
		ProductInfo info = ProductOfflineCache.getInstance(context).getProductById(item.getProductId());
		// Only the last row hides its bottom line: with 3 items, positions 0 and 1 show it and
		// position 2 does not.
		if(position < items.size() - 1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(item.name + "  " + item.spec);
		// Label icons are appended in a fixed order (zp, zd, xp, cx) after the name and spec text.
		if (info != null) {
			if (info.isLabelZp())
				sb = SpanUtil.appendIcon(context, sb, R.drawable.label_zp);
			if (info.isLabelZd())
				sb = SpanUtil.appendIcon(context, sb, R.drawable.label_zd);
			if (info.isLabelXp())
				sb = SpanUtil.appendIcon(context, sb, R.drawable.label_xp);
			if (info.isLabelCx())
				sb = SpanUtil.appendIcon(context, sb, R.drawable.label_cx);
		}
		// isGift() is a Boolean, so it is checked for null before unboxing.
		if (item.isGift() != null && item.isGift())
			sb = SpanUtil.appendIcon(context, sb, R.drawable.icon_zeng);
		if (sb.length() == 0)
			sb.append(item.name);
		holder.titleTv.setText(sb);
		if (CommonUtils.isBlank(item.propDetail)) {
			holder.propDetailTv.setVisibility(View.GONE);
		} else {
			holder.propDetailTv.setVisibility(View.VISIBLE);
			holder.propDetailTv.setText(item.propDetail);
		}
		if (item.getQuantity() == null) {
			item.setQuantity(item.getQuantity());
		}
		OfflineUnit unit = ProductOfflineCache.getInstance(context)
				.getUnitById(item.getUnitId());
		// Only the count is editable here; the unit comes from the cached unit for the item's
		// unitId.
		holder.countView.setUnitButtonShown(false);
		holder.countView.setUnit(unit);
		// A null quantity is shown as "0.0", and a quantity of 5 as "5.0".
		holder.countView.setCount(""
				+ CommonUtils.toDoubleOr(item.getQuantity(), 0.0));
		// A new listener is attached on each bind, so the CountView of a reused row reports to
		// this adapter and holder.
		holder.countView.setDataListener(new CountListener(this, holder));
		// Empty when there is no shipped count; otherwise the fh_count label followed by the
		// count.
		holder.codeTv.setText(TextUtils.isEmpty(item.shippedCount) ? "" : context.getString(R.string.fh_count)+item.shippedCount);
		if (item.getRemark() != null && !"".equals(item.getRemark())) {
			holder.remarkLayout.setVisibility(View.VISIBLE);
			holder.remarkTv.setText(item.getRemark());
		} else {
			holder.remarkLayout.setVisibility(View.GONE);
		}
		holder.countTv.setText(item.countText);
		// The delete marker is hidden only when the product is cached and neither status nor
		// getSaleStatus() is "0"; an uncached product shows it.
		if(info != null && !"0".equals(info.status) && !"0".equals(info.getSaleStatus())) {
			holder.deleteTv.setVisibility(View.GONE);
		} else {
			holder.deleteTv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
