/*
 * Displays DeliveryDetail lines in a list, each with its title, unit price and quantity. A mode of
 * "1" switches the price and count labels to the order wording; any other value, including the
 * initial null, uses the return wording. Because the labels are read at bind time, a later setMode
 * call takes effect only when rows are redrawn. Row views are inflated once, and their children
 * are cached in a ViewHolder stored as the view's tag.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.model.DeliveryDetail;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.util.List;

public class ProductDetailAdapter extends BaseAdapter {
	private Context context;
	private List<DeliveryDetail> items;
	private String mode; // 为 "1" 时显示订货价与实际订货数量的文字

	public ProductDetailAdapter(Context context,List<DeliveryDetail> items) {
		this.context = context;
		this.items = items;
	}

	private String getPriceLabel() {
		return "1".equals(mode) ? context.getString(R.string.dinghuo_price) : context.getString(R.string.label_rg_10);
	}

	private String getCountLabel() {
		return "1".equals(mode) ? context.getString(R.string.real_order_num) : context.getString(R.string.real_back_count);
	}

    public void setMode(String mode) {
        this.mode = mode;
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
		ViewHolder holder;
		DeliveryDetail item = items.get(position);
		// Inflating with a null parent means the item root's layout params are not resolved
		// against the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.peisong_detail_view_listview_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.countView = (TextView) convertView.findViewById(R.id.tvCountView);
			holder.modifyLabelView = (TextView) convertView.findViewById(R.id.tvModifyCountLabel);
			holder.bottomLine =convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);// 为View设置一个Holder对象。
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The divider shows under every row except the last.
		if(position<items.size()-1)
        	holder.bottomLine.setVisibility(View.VISIBLE);
        else
        	holder.bottomLine.setVisibility(View.GONE);

		holder.titleView.setTag(item);
		
		SpannableStringBuilder b = new SpannableStringBuilder(item.productName + "  " + item.productSpec);
		// Gift lines get the gift icon appended after the name and spec; a null isGift counts as
		// not a gift.
		if(item.isGift != null && item.isGift ){
		    b = SpanUtil.appendIcon(context, b, R.drawable.icon_zeng);
		}
		if (b.length() == 0) {
			b.append(item.productName);
		}
		holder.titleView.setText(b);
		// The price text is the label, the currency symbol, the price formatted with the app's
		// price decimal limit, then a slash and the unit.
		holder.priceView.setText(getPriceLabel() + context.getString(R.string.currency_symbol)
				+ PriceUtils.formatScaleGrouped(CommonUtils.toDoubleOr(item.price, 0.0) + "", PriceUtils.getPriceDecimalMaxLength(), true) + "/" + item.unit);
		holder.modifyLabelView.setText(getCountLabel());
		// The count uses the quantity decimal limit, and the unit follows the number with no
		// separator.
		holder.countView.setText(PriceUtils.formatScaleGrouped( CommonUtils.toDoubleOr(item.count, 0.0) + "", PriceUtils.getNumDecimalMaxLength(), true) + item.unit);
		return convertView;
	}

	/**
	 * Holds a row's child views so that rebinding a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView titleView;
		TextView priceView;
		TextView modifyLabelView;
		TextView countView;
		View bottomLine;
	}
}
