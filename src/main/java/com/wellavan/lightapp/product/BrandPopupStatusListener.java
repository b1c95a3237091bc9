package com.wellavan.lightapp.product;

import android.graphics.Color;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.SlidePopupHelper;

// 品牌弹窗监听
class BrandPopupStatusListener implements SlidePopupHelper.PopupStatusListener {
	final ProductSelectActivityNew activity;
	
	BrandPopupStatusListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void popupWindowStatus(boolean show) {
		// Open: orange text and the active arrow. Closed: grey text and the plain arrow.
		if (show) {
			activity.brandTextView.setTextColor(Color.parseColor("#ff9008"));
			ImageView iv = (ImageView) activity.findViewById(R.id.ivBrandArrow);
			iv.setImageResource(R.drawable.spd_t_arrow_c);
			
		} else {
			activity.brandTextView.setTextColor(Color.parseColor("#666666"));
			ImageView iv = (ImageView) activity.findViewById(R.id.ivBrandArrow);
			iv.setImageResource(R.drawable.spd_t_arrow);
		}
	}

}
