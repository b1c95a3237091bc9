/*
 * Fills a list with read-only rows for the product lines of a return order, one ProductDetail per
 * row, reusing recycled views through a holder kept in each row's tag. Optional fields such as
 * properties, code, barcode and remark are hidden when empty. Each row also shows a formatted unit
 * price, the count text, a delete label that depends on status, and a divider on every row but the
 * last.
 */
package com.wellavan.lightapp.returngoods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsDetailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Callers fill this list directly; getView reads it by position, so it must change on the UI
	 * thread before the list is notified.
	 */
	public List<ProductDetail> items;
	public boolean editable  = true ;

	public ReturnGoodsDetailAdapter(Context context, boolean isEdit) {
		this.items = new ArrayList<ProductDetail>();
		this.context = context;
		this.editable = isEdit ;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is the position itself, so ids are not stable across list changes.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		DetailViewHolder quotationItem;
		// A new row is inflated and its views are looked up once. A recycled row reuses the holder
		// stored in its tag.
		if (arg1 == null) {
			arg1 = View.inflate(context,
					R.layout.return_goods_order_detail_listview_item, null);
			quotationItem = new DetailViewHolder();
			quotationItem.customerName = (TextView) arg1.findViewById(R.id.rgodli_tv_customer_name);
			quotationItem.propDetail = (TextView) arg1.findViewById(R.id.tvPropDetail);
			quotationItem.orderCode = (TextView) arg1.findViewById(R.id.rgodli_tv_order_code);
			quotationItem.barCode = (TextView) arg1.findViewById(R.id.rgodli_tv_order_bar_code);
			quotationItem.price = (TextView) arg1.findViewById(R.id.rgodli_tv_return_product_price);
			quotationItem.quantity = (TextView) arg1.findViewById(R.id.rgodli_tv_return_product_num);
			quotationItem.remark = (TextView) arg1.findViewById(R.id.rgodli_tv_remark);
			quotationItem.remarkLayout = (LinearLayout) arg1.findViewById(R.id.rgodli_ll_remark);
			quotationItem.deleteButton = (TextView) arg1.findViewById(R.id.rgodli_tv_detail_item_delete);
			arg1.setTag(quotationItem);
		} else {
			quotationItem = (DetailViewHolder) arg1.getTag();
		}
		
		ProductDetail item = items.get(arg0);
		quotationItem.customerName.setText(PriceUtils.buildItemSpannable(context, item, false));
		// Each optional view has its visibility set in both branches, so a recycled row never
		// keeps the state of the previous item.
		if (!TextUtils.isEmpty(item.propDetail)) {
			quotationItem.propDetail.setVisibility(View.VISIBLE);
			quotationItem.propDetail.setText(item.propDetail);
		} else {
			quotationItem.propDetail.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(item.code)) {
			quotationItem.orderCode.setVisibility(View.VISIBLE);
			quotationItem.orderCode.setText(context.getString(R.string.code) + "：" + item.code);
		}else {
			quotationItem.orderCode.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(item.barcode)) {
			quotationItem.barCode.setVisibility(View.VISIBLE);
			quotationItem.barCode.setText(context.getString(R.string.barcode) + "：" + item.barcode);
		}else {
			quotationItem.barCode.setVisibility(View.GONE);
		}
		// The price is shown as "¥", then the price formatted to the price decimal limit with
		// grouping on, then "/unit" when a unit is set. A price that does not parse becomes 0.0
		// and is passed on as the text "0.0".
		quotationItem.price.setText(
				new StringBuilder().append("¥").append(
				PriceUtils.formatScaleGrouped(
				CommonUtils.parseDoubleOr(item.getPrice(), 0.0) + "", PriceUtils.getPriceDecimalMaxLength(), true))
				.append(TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit()).toString());
		
		// The count is shown as given, with no formatting.
		quotationItem.quantity.setText(item.count);
		
		if (!TextUtils.isEmpty(item.getRemark())) {
			quotationItem.remarkLayout.setVisibility(View.VISIBLE);
			quotationItem.remark.setText(item.getRemark());
		} else {
			quotationItem.remarkLayout.setVisibility(View.GONE);
		}

		// The delete label shows if either status or checkStatus is "0".
		if ("0".equals(item.status) || "0".equals(item.checkStatus)) {
			quotationItem.deleteButton.setVisibility(View.VISIBLE);
		} else {
			quotationItem.deleteButton.setVisibility(View.GONE);
		}
		
		// The divider is hidden only on the last row. With 3 items, rows 0 and 1 show it and row 2
		// hides it.
		if (arg0 < items.size() -1) {
			arg1.findViewById(R.id.order_detail_bottom_line).setVisibility(View.VISIBLE);
		}else {
			arg1.findViewById(R.id.order_detail_bottom_line).setVisibility(View.GONE);
		}
			
		return arg1;
	}
	private class DetailViewHolder {
		public TextView customerName;
		public TextView propDetail;
		public TextView orderCode;
		public TextView barCode;
		public TextView price;
		public TextView quantity;
		public TextView remark;
		public LinearLayout remarkLayout;
		public TextView deleteButton;
	}
}
