/*
 * Styles the filter header as its popup opens or closes. On show the label turns #ff9008 and
 * ivFilterArrow shows spd_t_arrow_c; on hide they revert to #666666 and spd_t_arrow. The arrow
 * view is looked up on every call.
 */
package com.wellavan.lightapp.product;

import android.graphics.Color;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.SlidePopupHelper;

// 筛选弹窗监听
class FilterPopupStatusListener implements SlidePopupHelper.PopupStatusListener {
	final ProductSelectActivityNew activity;
	
	FilterPopupStatusListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void popupWindowStatus(boolean show) {
		if (show) {
			activity.filterTextView.setTextColor(Color.parseColor("#ff9008"));
			ImageView iv = (ImageView) activity.findViewById(R.id.ivFilterArrow);
			iv.setImageResource(R.drawable.spd_t_arrow_c);
			
		} else {
			activity.filterTextView.setTextColor(Color.parseColor("#666666"));
			ImageView iv = (ImageView) activity.findViewById(R.id.ivFilterArrow);
			iv.setImageResource(R.drawable.spd_t_arrow);
		}
	}

}
