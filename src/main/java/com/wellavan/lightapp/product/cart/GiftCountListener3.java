/*
 * Keeps the gift record stored under the layout's tag_key_gift tag in step with its CountView. A
 * unit change writes the new unit code into the remark and the unit barcode into the barcode. A
 * count change stores the parsed quantity.
 */
package com.wellavan.lightapp.product.cart;

import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

class GiftCountListener3 implements CountView.CountViewListener {

	final RelativeLayout layout;
	final CheckBox checkBox;
	final SelectProductAdapter adapter;

	GiftCountListener3(SelectProductAdapter adapter,
			RelativeLayout layout, CheckBox checkBox) {
		this.adapter = adapter;
		this.layout = layout;
		this.checkBox = checkBox;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit offlineUnit) {
		ProductInfo product = (ProductInfo) checkBox.getTag();
		JxcCacheRecord record = (JxcCacheRecord) layout
				.getTag(R.id.tag_key_gift);
		// 单位变化时清空数量
		if (!record.getRemark().equals(offlineUnit.getUnitCode()))
			record.setQuantity((Double) null);
		record.setRemark(offlineUnit.getUnitCode());
		record.setBarcode(offlineUnit.getUnitBarcode());
	}

	@Override
	public void onCountChanged(CountView countView, String value) {
		JxcCacheRecord record = (JxcCacheRecord) layout
				.getTag(R.id.tag_key_gift);
		// Unlike onUnitChanged, this tolerates a row with no tagged record. The quantity takes
		// whatever parseDoubleOrNull returns for the text.
		if (record != null)
			record.setQuantity(CommonUtils.parseDoubleOrNull(value));
	}

}
