/*
 * Read-only list adapter for the product rows of a stock-in order. Like ProductAdapter, it reuses
 * rows through a ViewHolder, builds the title from name, spec and cached label icons, and sets the
 * shipped count, remark and delete marker. It has no count editor, and it adds a row for the
 * item's stockInText that is hidden when that text is empty. The adapter keeps the list it was
 * given and reads it on every getView.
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
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductCheckAdapter extends BaseAdapter {

	/**
	 * Holds a row's views so recycled rows skip findViewById; rkLayout and rkTv show stockInText.
	 */
	static class ViewHolder {
		TextView titleTv;
		TextView propDetailTv;
		TextView codeTv;
		TextView countTv;
		View divider;
		View countLayout;
		LinearLayout remarkLayout;
		TextView remarkTv;
		View bottomLine;
		LinearLayout rkLayout;
		TextView rkTv;
		TextView deleteTv;
	}

	private Context context;
	/**
	 * Kept as given; getCount and getView read it directly, so changes to the caller's list appear
	 * after notifyDataSetChanged.
	 */
	private List<ProductDetail> items;

	public ProductCheckAdapter(Context context, List<ProductDetail> items)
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProductDetail item = items.get(position);
		ViewHolder holder;
		// A new row is inflated from the view-only layout only when there is no row to reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dms_order_detail_listview_item_cgrk_view, null);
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
			holder.remarkLayout = (LinearLayout) convertView
					.findViewById(R.id.order_detail_item_remark_ll);
			holder.remarkTv = (TextView) convertView
					.findViewById(R.id.order_detail_item_remark_tv);
			holder.rkLayout = (LinearLayout) convertView
					.findViewById(R.id.order_detail_item_rk_ll);
			holder.rkTv = (TextView) convertView
					.findViewById(R.id.order_detail_item_rk_tv);
			holder.bottomLine = convertView
					.findViewById(R.id.order_detail_bottom_line);
			holder.deleteTv = (TextView) convertView
					.findViewById(R.id.order_detail_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title tag carries the current item, the same as in ProductAdapter, though this
		// adapter registers no listener that reads it.
		holder.titleTv.setTag(item);
		// May be null for a product not in the offline cache; label icons are then skipped and the
		// delete marker is shown.
		ProductInfo info = ProductOfflineCache.getInstance(context).getProductById(item.getProductId());
		// Hides the bottom line on the last row only; for 2 items, position 0 shows it and
		// position 1 does not.
		if(position < items.size() - 1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(item.name + "  " + item.spec);
		// Label icons are appended in the order zp, zd, xp, cx after the name and spec.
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
		// isGift() can return null, so it is checked before unboxing.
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
		// Blank shipped count gives an empty text; otherwise the fh_count label is prefixed.
		holder.codeTv.setText(TextUtils.isEmpty(item.shippedCount) ? "" : context.getString(R.string.fh_count)+item.shippedCount);
		// Both null and empty stockInText hide the row; views are reset each bind so a reused row
		// does not keep old text.
		if (item.stockInText != null && !"".equals(item.stockInText)) {
			holder.rkLayout.setVisibility(View.VISIBLE);
			holder.rkTv.setText(item.stockInText);
		} else {
			holder.rkLayout.setVisibility(View.GONE);
		}
		if (item.getRemark() != null && !"".equals(item.getRemark())) {
			holder.remarkLayout.setVisibility(View.VISIBLE);
			holder.remarkTv.setText(item.getRemark());
		} else {
			holder.remarkLayout.setVisibility(View.GONE);
		}
		holder.countTv.setText(item.countText);
		// The delete marker is hidden only for a cached product whose status and sale status are
		// both not "0".
		if(info != null && !"0".equals(info.status) && !"0".equals(info.getSaleStatus())) {
			holder.deleteTv.setVisibility(View.GONE);
		} else {
			holder.deleteTv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
