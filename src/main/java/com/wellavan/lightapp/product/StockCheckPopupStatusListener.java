/*
 * Styles the stock-check header as its popup opens or closes. It uses the same colours and arrow
 * drawables as the brand and filter headers, applied to ivFilterPanDianArrow.
 */
package com.wellavan.lightapp.product;

import android.graphics.Color;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.SlidePopupHelper;

// 盘点筛选弹窗监听
class StockCheckPopupStatusListener implements SlidePopupHelper.PopupStatusListener {
	final ProductSelectActivityNew activity;
	
	StockCheckPopupStatusListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void popupWindowStatus(boolean show) {
		if (show) {
			activity.stockCheckTextView.setTextColor(Color.parseColor("#ff9008"));
			ImageView iv = (ImageView) activity.findViewById(R.id.ivFilterPanDianArrow);
			iv.setImageResource(R.drawable.spd_t_arrow_c);
		} else {
			activity.stockCheckTextView.setTextColor(Color.parseColor("#666666"));
			ImageView iv = (ImageView) activity.findViewById(R.id.ivFilterPanDianArrow);
			iv.setImageResource(R.drawable.spd_t_arrow);
		}
	}

}
