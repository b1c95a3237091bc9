/*
 * Builds the rows of the read-only price view of a delivery note's product lines. Each row shows a
 * title with tag icons, spec, unit price, fh quantity with its amount, remark and ordered
 * quantity. Product and unit data are fetched from ProductOfflineCache on every bind. Prices and
 * amounts go through PriceUtils using its configured decimal lengths. When PurchaseOrderConfig
 * hides prices, the price line is hidden and the amount is left out of the quantity line. Unlike
 * the count adapter, no listener is attached and the items are not changed during binding.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.adapter;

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
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

/**
 * 发货单详情价格的adapter
 *
 */
public class DeliveryPriceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; each bind reads the item at its position and writes nothing back.
	 */
	private List<ProductDetail> items;

	public DeliveryPriceAdapter(Context context, List<ProductDetail> items) {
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

	/**
	 * Reuses convertView through the holder in its tag, or inflates a fresh row. All fields are
	 * rebound because a reused row still shows the previous item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductDetail detail = items.get(position);
		DeliveryPriceViewHolder holder;
		if (convertView == null) {
			holder = new DeliveryPriceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dms_order_detail_listview_item_fhd_view, null);
			holder.title = (TextView) convertView.findViewById(R.id.order_detail_item_title_tv);
			holder.propDetail = (TextView) convertView.findViewById(R.id.tvPropDetail);
			holder.deliveryCount = (TextView) convertView.findViewById(R.id.order_detail_item_fh_tv);
			holder.price = (TextView) convertView.findViewById(R.id.order_detail_item_price_tv);
			holder.orderCount = (TextView) convertView.findViewById(R.id.order_detail_item_count_tv);
			holder.divider = convertView.findViewById(R.id.view);
			holder.remarkLayout = (LinearLayout) convertView.findViewById(R.id.order_detail_item_remark_ll);
			holder.remarkText = (TextView) convertView.findViewById(R.id.order_detail_item_remark_tv);
			holder.bottomLine = convertView.findViewById(R.id.order_detail_bottom_line);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.order_detail_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (DeliveryPriceViewHolder) convertView.getTag();
		}

		//取得商品信息
		ProductInfo product = ProductOfflineCache.getInstance(context).getProductById(detail.getProductId());
		// 详情页value之间分割线
		if (position < items.size() - 1) {
			// Every row but the last shows a bottom separator. With 4 items, positions 0 to 2 show
			// it and position 3 hides it.
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// The title starts as id and barcode2 separated by two spaces; tag icons are appended
		// after it.
		spannableStringBuilder.append(detail.id + "  " + detail.barcode2);

		// Tag icons appear only when the product is cached, in the order new, gift, sale, hot.
		if (product != null) {
			if (product.isTagNew()) {
				spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.label_xp);
			}

			if (product.isTagGift()) {

				spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.label_zp);
			}
			if (product.isTagSale()) {
				spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.label_cx);
			}
			if (product.isTagHot()) {
				spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.label_zd);
			}
		}

        // 赠品标签
        if (detail.isGift() != null && detail.isGift()) {
            // Added only when the line's nullable gift flag is true; null counts as not a gift.
            spannableStringBuilder = SpanUtil.appendIcon(context, spannableStringBuilder, R.drawable.icon_zeng);
        }
        
		if (spannableStringBuilder.length() == 0) {
			spannableStringBuilder.append(detail.id);
		}
		holder.title.setText(spannableStringBuilder);

		//规格
		if (CommonUtils.isBlank(detail.spec)) {
			// A blank spec hides the line completely.
			holder.propDetail.setVisibility(View.GONE);
		} else {
			holder.propDetail.setVisibility(View.VISIBLE);
			holder.propDetail.setText(detail.spec);
		}

		// One unit lookup serves both the price suffix and the ordered quantity; a missing unit
		// drops both.
		OfflineUnit unit = ProductOfflineCache.getInstance(context).getUnitById(detail.getUnitId());
		//价格
		String resultPrice = context.getString(R.string.label_pd_17) + "：¥"
				+ PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(detail.getPrice(), 0.0), PriceUtils.getPriceDecimalMaxLength(), true)
				+ (unit == null ? "" : "/" + unit.getName());
		// The text is the label_pd_17 label, then "：¥", then the formatted price, then "/unit
		// name" when a unit is known. A null price is formatted as 0.0. Only the label part is
		// drawn in gray.
		holder.price.setText(DailyReportUtil.highlightText(resultPrice, context.getString(R.string.label_pd_17) + "：", Color.parseColor("#808080")));
        //是否显示价格
        if (!PurchaseOrderConfig.getInstance().isPriceVisible()) {
            // The price text is always built, then only hidden here; it is never made visible
            // again, so this relies on the setting being the same for every row.
            holder.price.setVisibility(View.GONE);
        }
		//发货数量

		String fhTotalMoney = "";
		// With prices hidden the amount stays empty and the quantity line shows the count alone.
		// Otherwise the amount follows after four spaces, using the amount decimal length.
		if (PurchaseOrderConfig.getInstance().isPriceVisible()) {
			fhTotalMoney = "    " + context.getString(R.string.fh_amount) + "¥" + PriceUtils.formatScaleGrouped(detail.fhAmount, PriceUtils.getAmountDecimalMaxLength(), true);
		}
		// deliveryQty is concatenated as stored, with no unit and no number formatting.
		holder.deliveryCount.setText(context.getString(R.string.fh_count) + detail.deliveryQty + fhTotalMoney);

		//备注
		if (detail.getRemark() != null && !"".equals(detail.getRemark())) {
			// A remark that is null or empty hides the whole remark layout.
			holder.remarkLayout.setVisibility(View.VISIBLE);
			holder.remarkText.setText(detail.getRemark());
		} else {
			holder.remarkLayout.setVisibility(View.GONE);
		}

		// A null quantity shows as 0.0, with the unit name right after it and no space.
		holder.orderCount.setText(context.getString(R.string.order_count) + CommonUtils.toDoubleOr(detail.getQuantity(), 0.0) + (unit == null ? "" : unit.getName()));

		if (product != null && !"0".equals(product.status) && !"0".equals(product.getBigPkgUnit())) {
			// Delete is hidden only for a cached product whose status and big package unit are
			// both not "0"; otherwise it is shown.
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so binding does not repeat findViewById.
	 */
	static class DeliveryPriceViewHolder {
		TextView title;
		TextView propDetail;
		TextView deliveryCount;
		TextView price;
		TextView orderCount;
		View divider;
		LinearLayout remarkLayout;
		TextView remarkText;
		View bottomLine;
		TextView deleteButton;
	}

}
