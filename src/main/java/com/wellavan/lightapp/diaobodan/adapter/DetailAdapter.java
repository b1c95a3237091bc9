/*
 * Binds ProductDetail rows to the dbd_detail_item layout, reusing child views through a ViewHolder
 * kept as the row's tag. In countOnly mode the price and count label are hidden, and countText
 * shows the count line built from classId. Otherwise that count line goes to priceText through
 * DailyReportUtil.highlightText, and countText shows validPeriod. getWarningText summarises the
 * rows where weight exceeds bigPkgNum.
 */
package com.wellavan.lightapp.diaobodan.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.List;

public class DetailAdapter extends BaseAdapter {
	private Context context;
	private List<ProductDetail> items;
	private boolean countOnly;

	/**
	 * items must not be null, since getCount and getView index it directly.
	 */
	public DetailAdapter(Context context, List<ProductDetail> items, boolean countOnly) {
		this.context = context;
		this.items = items;
		this.countOnly = countOnly;
	}

	public ProductDetail getProductAt(int position) {
		return this.items.get(position);
	}

	/**
	 * Counts the rows with weight greater than bigPkgNum and remembers the id of the first one.
	 * For example, rows with (weight, bigPkgNum) of (5,3), (2,4) and (7,1) give a count of 2. The
	 * result is then check_storehouse_tips_2 formatted with the first row's id and "2". A count of
	 * 1 uses check_storehouse_tips with that single id, and a count of 0 returns "".
	 */
	public String getWarningText() {
		int count = 0;
		String maxCode = "";

		for (int i = 0; i < this.items.size(); ++i) {
			ProductDetail detail = this.items.get(i);
			if (detail.weight > detail.bigPkgNum) {
				++count;
				if (count == 1) {
					maxCode = detail.id;
				}
			}
		}

		if (count == 1) {
			return String.format(this.context.getString(R.string.check_storehouse_tips), new Object[]{maxCode});
		} else {
			return count > 1 ? String.format(this.context.getString(R.string.check_storehouse_tips_2), new Object[]{maxCode, "" + count}) : "";
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.getProductAt(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return (long) arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		DetailAdapter.ViewHolder holder;
		final ProductDetail data = this.items.get(arg0);
		if (arg1 == null) {
			holder = new DetailAdapter.ViewHolder();
			arg1 = LayoutInflater.from(this.context).inflate(R.layout.dbd_detail_item, (ViewGroup) null);
			holder.titleText = (TextView) arg1.findViewById(R.id.title_tv);
			holder.propDetailText = (TextView) arg1.findViewById(R.id.tvPropDetail);
			holder.codeText = (TextView) arg1.findViewById(R.id.code_tv);
			holder.priceText = (TextView) arg1.findViewById(R.id.price_tv);
			holder.barcodeText = (TextView) arg1.findViewById(R.id.barcode_tv);
			holder.countText = (TextView) arg1.findViewById(R.id.count_tv);
			holder.countLabel = (TextView) arg1.findViewById(R.id.count_label);
			holder.bottomLine = arg1.findViewById(R.id.bottom_line);
			holder.deleteText = (TextView) arg1.findViewById(R.id.tv_delete);
			arg1.setTag(holder);
		} else {
			holder = (DetailAdapter.ViewHolder) arg1.getTag();
		}

		ProductOfflineCache.getInstance(this.context).getProductById(data.getProductId());
		// The divider is shown on every row except the last.
		if (arg0 < this.items.size() - 1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}

		SpannableStringBuilder cstr = new SpannableStringBuilder();
		// The title is the id and barcode2 joined by two spaces.
		String namestr = data.id + "  " + data.barcode2;
		cstr.append(namestr);

		holder.titleText.setText(cstr);
		if (CommonUtils.isBlank(data.spec)) {
			holder.propDetailText.setVisibility(View.GONE);
		} else {
			holder.propDetailText.setVisibility(View.VISIBLE);
			holder.propDetailText.setText(data.spec);
		}

		if (this.countOnly) {
			holder.countLabel.setVisibility(View.GONE);
			holder.priceText.setVisibility(View.GONE);
			holder.countText.setText(this.context.getString(R.string.count_label) + "：" + data.classId);
		} else {
			holder.countLabel.setVisibility(View.VISIBLE);
			holder.priceText.setVisibility(View.VISIBLE);
			// classId is passed as the text to highlight only when bigPkgNum is below weight, the
			// same condition getWarningText counts; otherwise an empty string is passed.
			holder.priceText.setText(DailyReportUtil.highlightText(this.context.getString(R.string.count_label) + "：" + data.classId, data.bigPkgNum < data.weight ? data.classId : "", -65536));
			holder.countText.setText(data.validPeriod);
		}

		// The barcode and code lines are empty when their field is empty; otherwise each carries
		// its label prefix with a full-width colon.
		holder.barcodeText.setText(TextUtils.isEmpty(data.unit2) ? "" : this.context.getString(R.string.barcode) + "：" + data.unit2);
		holder.codeText.setText(TextUtils.isEmpty(data.picture) ? "" : this.context.getString(R.string.code) + "：" + data.picture);
		// The delete control is hidden on every row this adapter binds.
		holder.deleteText.setVisibility(View.GONE);
		return arg1;
	}

	static class ViewHolder {
		TextView titleText;
		TextView propDetailText;
		TextView codeText;
		TextView priceText;
		TextView barcodeText;
		TextView countText;
		TextView countLabel;
		View bottomLine;
		TextView deleteText;
	}
}
